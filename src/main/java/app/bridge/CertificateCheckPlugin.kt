/*
 * Exposes a Flutter method channel and runs its one recognized method on a background
 * single-thread executor by wrapping the call in a DispatchTask. Any exception raised while
 * dispatching is sent back to the main looper as an ErrorReporter that holds the pending result.
 * The static helper is separate from the channel plumbing. It opens an HTTPS connection, hashes
 * the server's leaf certificate with the requested algorithm, and reports whether the formatted
 * digest matches any of the expected fingerprints once they are normalized to the same text form.
 */
package app.bridge

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import android.os.Handler
import android.os.Looper
import app.security.StringDecryptor
import app.callbacks.DispatchTask
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection

class CertificateCheckPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * With a single worker thread, queued channel calls run one at a time in the order they were
     * submitted.
     */
    val executor: ExecutorService? = Executors.newSingleThreadExecutor()
    /**
     * Bound to the main looper, so error replies posted through it run on the main thread.
     */
    val handler: Handler? = Handler(Looper.getMainLooper())

    companion object {
        // Compares the digest of the server's first certificate with the expected fingerprints.
        @JvmStatic
        fun verifyServerCertificate(
            url: String,
            fingerprints: List<String>,
            headers: Map<String, String>,
            timeOut: Int,
            algorithm: String
        ): Boolean {
            val connection = URL(url).openConnection() as HttpsURLConnection
            // timeOut is in seconds and is converted to milliseconds, so 15 becomes 15000 ms. Zero
            // or a negative value leaves the default connect timeout in place. Only the connect
            // timeout is set here.
            if (timeOut > 0) {
                connection.connectTimeout = timeOut * 1000
            }
            for ((generalParameter, value) in headers) connection.setRequestProperty(
                generalParameter,
                value
            )
            // connect() performs the TLS handshake. HttpsURLConnection only exposes
            // serverCertificates after the connection is established.
            connection.connect()

            val serverCerts = connection.serverCertificates
            // Index 0 is the peer's own certificate. Intermediate and root certificates in the
            // chain are never compared.
            val serverCert = serverCerts[0]

            // The digest uses whatever algorithm name the caller passes in. An unknown name makes
            // MessageDigest.getInstance throw NoSuchAlgorithmException to the caller.
            val sha1 = MessageDigest.getInstance(algorithm)
            val digest = sha1.digest(serverCert.encoded)

            // Each digest byte is rendered with a format pattern, and the pieces are joined with a
            // separator. The expected fingerprints must therefore be rewritten into this exact
            // form before comparing.
            val serverFingerprint = digest.map {
                String.format(StringDecryptor.getDecryptedString("xsrz"), it)
            }.joinToString(StringDecryptor.getDecryptedString("}y"))

            // Each expected fingerprint is upper-cased with Locale.ROOT so the device locale
            // cannot change the letters. A regex replacement then inserts the same separator used
            // above. The result is true only if one normalized entry equals the server string
            // exactly.
            return fingerprints.map {
                Regex(StringDecryptor.getDecryptedString("xsr{"))
                    .replace(it.uppercase(Locale.ROOT), StringDecryptor.getDecryptedString("}y"))
            }.contains(serverFingerprint)
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            StringDecryptor.getDecryptedString("xsrt")
        )
        // The handler registered here is a new plugin instance, not this one, so channel calls use
        // that instance's executor and main-thread handler.
        channel.setMethodCallHandler(CertificateCheckPlugin())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    /**
     * A matching method name queues a DispatchTask carrying this plugin, the call, the result and
     * the value 10, so the reply is produced later on the executor thread. Any other name is
     * answered at once with notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result?) {
        try {
            when (call.method) {
                StringDecryptor.getDecryptedString("xsru") -> executor?.execute(DispatchTask(this, call, result, 10))
                else -> result!!.notImplemented()
            }
        } catch (e: Exception) {
            // Any exception thrown while submitting is not rethrown into the channel. It is posted
            // to the main thread inside an ErrorReporter together with the result.
            handler?.post(ErrorReporter(result, e, 0))
        }
    }
}
