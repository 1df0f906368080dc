package app.auth;

import safeparcel.ParcelableMarker;

public interface CredentialMarker extends ParcelableMarker{
}
