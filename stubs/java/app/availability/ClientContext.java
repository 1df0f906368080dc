package app.availability;

/**
 * Stand-in for the signing certificates of Google's Play services and Play Store packages, which
 * are Google's and can't be had here. It holds one placeholder certificate (all zero bytes) that no
 * package is signed with, so no installed package passes as genuinely Google-signed: the
 * availability check answers 9 for any Play services package it finds.
 */
public final class ClientContext {
    public static final SignatureHash[] knownSignatures = {new ByteSignature(new byte[25])};

    private ClientContext() {
    }
}
