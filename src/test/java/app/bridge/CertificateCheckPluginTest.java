package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.security.MainActivity;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.flutter.embedding.engine.DartSide;
import io.flutter.plugin.common.BinaryMessenger;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Dart's certificate check on the launcher's engine, against an HTTPS server on this machine.
 * Channel, method and argument names are the hidden strings' keys (the string stand-in keeps them).
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateCheckPluginTest {
    private final HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
    /**
     * Kept so tearDown can put back the process-wide default, which every later test would
     * otherwise inherit.
     */
    private final SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private HttpsServer server;
    private BinaryMessenger messenger;

    @Before
    public void setUp() throws Exception {
        // From here on, HttpsURLConnection in this process trusts the test certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        messenger = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    /**
     * A new server for each check: the JDK's server handshakes on its one dispatcher thread and
     * then waits for a request that the check never sends.
     */
    private String url() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        // Port 0 lets the system pick a free port, read back from getAddress for the URL.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server presents the same certificate that the client was set to trust.
        server.setHttpsConfigurator(new HttpsConfigurator(
                new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext()));
        server.createContext("/", exchange -> {
            // 204 with -1 sends no body; this answer only matters if a request ever arrives.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Restoring the factory after stopping the server leaves the process as it was before
        // setUp.
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
    }

    private List<Object> check(String url, List<String> fingerprints, String algorithm) {
        Map<String, Object> args = new HashMap<>();
        args.put("x|v", url);
        args.put("x|t", fingerprints);
        args.put("x|z", Collections.singletonMap("X-Test", "1"));
        args.put("xsr", 5);
        args.put("xsp", algorithm);
        // On success the reply is "success" then the result; on failure it is "error" then either
        // code, message and details, or the exception's text.
        return DartSide.invoke(messenger, "xsrt", "xsru", args);
    }

    @Test
    public void connectsAndComparesTheServerCertificateDigest() throws Exception {
        // With no expected fingerprint the connection is made and the digest taken: no match.
        assertEquals(Arrays.asList("success", false), check(url(), Collections.emptyList(), "SHA-256"));

        // An expected fingerprint is normalised with a hidden pattern; its key is no valid regex,
        // so the check fails there and Dart gets the exception.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.certificate().getEncoded());
        // %064x pads the 32-byte SHA-256 digest to 64 lowercase hex digits, keeping leading zero
        // bytes.
        List<Object> answer = check(url(), Collections.singletonList(String.format("%064x", new java.math.BigInteger(1, digest))), "SHA-256");
        assertEquals("error", answer.get(0));
        assertTrue(String.valueOf(answer.get(1)).startsWith("java.util.regex.PatternSyntaxException"));
    }

    @Test
    public void failuresAnswerDartWithAnError() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket leaves a port that is almost surely unbound, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A refused connection is an I/O failure: kind 2's code and message, the exception's message as details.
        List<Object> refused = check("https://127.0.0.1:" + closedPort + "/", Collections.emptyList(), "SHA-256");
        assertEquals(Arrays.asList("error", "x|{{", "x|{t"), refused.subList(0, 3));
        assertTrue(String.valueOf(refused.get(3)).contains("refused"));
        // A host that no name server knows (".invalid" is reserved) is kind 0's code and message.
        assertEquals(Arrays.asList("error", "xsr|", "xsr}"),
                check("https://no-such-host.invalid/", Collections.emptyList(), "SHA-256").subList(0, 3));

        // An unknown digest name reaches Dart as the NoSuchAlgorithmException's text, not as one
        // of the I/O failure codes.
        List<Object> badAlgorithm = check(url(), Collections.emptyList(), "NO-SUCH-DIGEST");
        assertEquals("error", badAlgorithm.get(0));
        assertTrue(String.valueOf(badAlgorithm.get(1)).startsWith("java.security.NoSuchAlgorithmException"));

        // Any other method name on the channel gets the not-implemented reply.
        assertEquals(Collections.singletonList("notImplemented"), DartSide.invoke(messenger, "xsrt", "other", null));
    }
}
