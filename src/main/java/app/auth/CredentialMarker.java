package app.auth;


public interface CredentialMarker extends SafeParcelable{
}
