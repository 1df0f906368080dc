/*
 * Checks an HTTPS server's public key in two steps. prepTrustManager wraps the first X509 trust
 * manager of the platform's default factory. validatePinning hands a connection's certificates to
 * that trust manager for the ordinary chain and host checks, then hashes each key of the chain it
 * returns and compares the hashes with the given pins. The trust manager holds no per-connection
 * state here, so one can serve many connections.
 */
package app.security;

import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Public-key pinning for an HTTPS connection: the chain the server sent is first checked by the
 * platform's trust manager, then one of its keys must match a pin (the Base64 SHA-256 of the
 * certificate's SubjectPublicKeyInfo).
 */
public class PinningHelper {

    /** The platform's default X509 trust manager, with the chain-returning check. */
    public static X509TrustManagerExtensions prepTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trust anchors. The cast
        // selects the KeyStore overload of init rather than the ManagerFactoryParameters one.
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return new X509TrustManagerExtensions((X509TrustManager) trustManager);
            }
        }
        throw new KeyStoreException("No X509TrustManager");
    }

    /**
     * Throws unless the server's chain is trusted and a key of the trusted chain matches one of
     * validPins. Call it after the connection is established.
     */
    public static void validatePinning(X509TrustManagerExtensions trustManagerExt, HttpsURLConnection conn, List<String> validPins) throws SSLException {
        Certificate[] serverCertificates = conn.getServerCertificates();
        // Copies the certificates into an X509Certificate array, the type checkServerTrusted
        // takes; a certificate of any other type throws ArrayStoreException here.
        X509Certificate[] untrusted = Arrays.copyOf(serverCertificates, serverCertificates.length, X509Certificate[].class);
        List<X509Certificate> trustedChain;
        try {
            // Passing the host lets the platform apply host-specific checks. The returned list is
            // the chain the platform built up to a trust anchor, which can differ from the list
            // the server sent.
            trustedChain = trustManagerExt.checkServerTrusted(untrusted, "RSA", conn.getURL().getHost());
        } catch (CertificateException e) {
            throw new SSLPeerUnverifiedException("Untrusted server chain: " + e.getMessage());
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Any certificate of the trusted chain may match, whether leaf, intermediate or root.
            // digest() resets the digest after each call, so one instance serves the whole loop.
            for (X509Certificate certificate : trustedChain) {
                // NO_WRAP keeps line breaks out of the Base64 text, so it can equal a pin string
                // exactly, padding included.
                String pin = Base64.encodeToString(digest.digest(certificate.getPublicKey().getEncoded()), Base64.NO_WRAP);
                if (validPins.contains(pin)) {
                    return;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new SSLException(e);
        }
        // This line is also reached when validPins is empty, so an empty list rejects every
        // server.
        throw new SSLPeerUnverifiedException("No key of the server's chain matches a pin");
    }
}
