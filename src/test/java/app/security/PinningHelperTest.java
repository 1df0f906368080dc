/*
 * Tests PinningHelper.validatePinning with a two-certificate chain loaded from chain.pem, with the
 * leaf first and the root second. AnchorTrustManager checks the chain against a chosen anchor key.
 * X509TrustManagerExtensions wraps it to produce the trusted chain. A fake HttpsURLConnection
 * serves the chain with no network access. Pins are Base64 SHA-256 hashes of the public keys.
 * Validation passes only when the chain is trusted and at least one certificate in it matches a
 * pin.
 */
package app.security;

import static org.junit.Assert.assertThrows;

import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

@RunWith(RobolectricTestRunner.class)
public class PinningHelperTest {

    /** Trusts a chain whose last certificate is signed by the anchor's key, as the platform's check does. */
    public static class AnchorTrustManager implements X509TrustManager {
        private final PublicKey anchor;

        AnchorTrustManager(PublicKey anchor) {
            this.anchor = anchor;
        }

        /**
         * Each certificate must be signed by the next one's key and the last by the anchor. An
         * empty chain fails at chain.length - 1 = -1, and that failure, like a bad signature, is
         * wrapped in CertificateException. The host argument is ignored.
         */
        public List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host) throws CertificateException {
            try {
                for (int i = 0; i + 1 < chain.length; i++) {
                    chain[i].verify(chain[i + 1].getPublicKey());
                }
                chain[chain.length - 1].verify(anchor);
            } catch (Exception e) {
                throw new CertificateException(e);
            }
            // On success the presented chain itself is returned as the trusted chain.
            return Arrays.asList(chain);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The two-argument form delegates with a null host, which the three-argument form
            // never reads.
            checkServerTrusted(chain, authType, null);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * The anonymous subclass only reports the given chain as the server certificates; connect,
     * disconnect and the other members are inert, so nothing is opened.
     */
    private static HttpsURLConnection connection(Certificate[] chain) throws Exception {
        return new HttpsURLConnection(new URL("https://localhost/report")) {
            @Override
            public Certificate[] getServerCertificates() {
                return chain;
            }

            @Override
            public String getCipherSuite() {
                return null;
            }

            @Override
            public Certificate[] getLocalCertificates() {
                return null;
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public void connect() {
            }
        };
    }

    private static String pin(Certificate certificate) throws Exception {
        // Hashes the encoded public key, not the whole certificate, and NO_WRAP keeps the Base64
        // text free of line breaks so it can be compared as an exact string.
        return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded()), Base64.NO_WRAP);
    }

    @Test
    public void aTrustedChainMustHoldAPinnedKey() throws Exception {
        Certificate[] chain;
        // The resource resolves next to this class, and the try block closes the stream.
        try (InputStream in = getClass().getResourceAsStream("chain.pem")) {
            chain = CertificateFactory.getInstance("X.509").generateCertificates(in).toArray(new Certificate[0]);
        }
        Certificate leaf = chain[0];
        Certificate root = chain[1];
        // The root's key is the anchor, so the leaf-to-root chain is trusted.
        X509TrustManagerExtensions trusted = new X509TrustManagerExtensions(new AnchorTrustManager(root.getPublicKey()));

        // The root's pin alone is enough.
        PinningHelper.validatePinning(trusted, connection(chain), Collections.singletonList(pin(root)));
        // An unknown pin is skipped, and the leaf's pin still matches.
        PinningHelper.validatePinning(trusted, connection(chain), Arrays.asList("other", pin(leaf)));

        // The chain is trusted but no pin matches, so validation fails.
        assertThrows(SSLPeerUnverifiedException.class,
                () -> PinningHelper.validatePinning(trusted, connection(chain), Collections.singletonList("other")));
        // With the leaf's key as the anchor, the root's signature fails verification. Trust fails
        // even though the root's pin is listed.
        X509TrustManagerExtensions otherAnchor = new X509TrustManagerExtensions(new AnchorTrustManager(leaf.getPublicKey()));
        assertThrows(SSLPeerUnverifiedException.class,
                () -> PinningHelper.validatePinning(otherAnchor, connection(chain), Collections.singletonList(pin(root))));
    }
}
