/*
 * Builds a PinningHostnameVerifier from one HashToken, a chain cleaner that trusts a single
 * self-made certificate, the current time and a StatusListener. It then checks which pins survive
 * construction and how verify behaves. The session is a dynamic proxy that answers only
 * getPeerCertificates, so the verifier sees exactly one certificate and every other session method
 * returns null.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zenmebex.liveness.sdk.network.HashToken;

import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's certificate pinning: pins past their expiry are dropped, and with none left the platform's hostname
 * check decides; with a pin left a session is not let through that way. (Whether a certificate matches a pin can't
 * be seen here: the pin hash's digest name is hidden.)
 */
@RunWith(RobolectricTestRunner.class)
public class PinningHostnameVerifierTest {

    /**
     * Base64 of an arbitrary UTF-8 string. The test only needs a well-formed pin value, and
     * getPins is expected to hold its decoded bytes.
     */
    private static final String PIN = ByteString.encodeUtf8("a pinned key hash").base64();

    private final HeldCertificate certificate = new HeldCertificate.Builder().commonName("server.test").build();

    private PinningHostnameVerifier verifier(Date expiry) {
        HandshakeCertificates trust = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        return new PinningHostnameVerifier(Collections.singletonList(new HashToken(PIN, expiry)),
                CertificateChainCleaner.Companion.get(trust.trustManager()), new Date(), new StatusListener());
    }

    private SSLSession session() {
        return (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> method.getName().equals("getPeerCertificates")
                        ? new Certificate[]{certificate.certificate()} : null);
    }

    @Test
    public void withOnlyExpiredPinsThePlatformCheckDecides() {
        // An expiry one minute before the verifier's current date, so the pin is dropped when the
        // verifier is built.
        PinningHostnameVerifier verifier = verifier(new Date(System.currentTimeMillis() - 60_000));
        SSLSession session = session();

        assertEquals(Collections.emptySet(), verifier.getPins());
        // With no pins left, verify must give the same answer as the platform default verifier for
        // the same host and session.
        assertEquals(HttpsURLConnection.getDefaultHostnameVerifier().verify("server.test", session),
                verifier.verify("server.test", session));
    }

    @Test
    public void anUnexpiredPinIsKeptAndTheSessionIsNotPassedOn() {
        PinningHostnameVerifier verifier = verifier(new Date(System.currentTimeMillis() + 60_000));

        // The kept pin appears as its decoded bytes, not as the Base64 text it was given in.
        assertEquals(Collections.singleton(ByteString.decodeBase64(PIN)), verifier.getPins());
        // Only some exception is required: with a pin kept, verify does not return the platform
        // check's answer for this session.
        assertThrows(Exception.class, () -> verifier.verify("server.test", session()));
    }
}
