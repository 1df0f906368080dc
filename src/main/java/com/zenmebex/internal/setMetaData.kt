/*
 * Builds Retrofit service proxies for the SDK's backend. Each proxy sits on an OkHttp client, and
 * every client goes through buildClient, which adds the same interceptors, timeouts and event
 * listener. buildClient also installs a hash-pinning hostname verifier when pins are given, and on
 * Android N and older a socket factory whose trust store adds a bundled certificate to the system
 * issuers. buildClient hands back the builder unbuilt, so setAnalyses can add an auth interceptor
 * before building. Strings needed at runtime are produced by decodeChars and decodeBlocks, which
 * write into result[0] and reach helper methods by reflection through getIndex.AnalysisRequest.
 */
package com.zenmebex.internal

import com.zenmebex.internal.ServerType
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.liveness.sdk.network.HashToken
import com.zenmebex.liveness.sdk.network.ServerConfig
import app.liveness2.LivenessSdk
import com.zenmebex.liveness.sdk.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import okhttp3.internal.tls.CertificateChainCleaner
import okhttp3.tls.HandshakeCertificates

/**
 * A singleton implementing ApiClientFactory, so every caller shares the one lazily built
 * certificate chain cleaner below.
 */
object setMetaData : ApiClientFactory {
    /**
     * Byte table read by methodName from index offset * 2 + 4 onward, one signed delta per extra
     * character.
     */
    private val nameBytes: ByteArray = byteArrayOf()
    /**
     * This constant, intKey and charKey are each XORed with the same 64-bit mask inside
     * decodeChars before being folded into every output character.
     */
    private val longKey = 678855343714796030L
    private val intKey = -1610677762
    private val charKey = '\u2a50'
    /**
     * Source subkeys for decodeBlocks, which passes each one through a reflective transform before
     * use; rounds 0 to 15 and the final whitening read indices 0 to 17 of the result.
     */
    private val cipherKeys: IntArray = intArrayOf()

    /**
     * Kotlin's default lazy is synchronized, so the cleaner is built at most once, on the first
     * client that carries pins; unpinned clients never trigger it.
     */
    private val certificateChainCleaner: CertificateChainCleaner by lazy(CertificateCleanerProvider())

    /**
     * The !! throws NullPointerException for a null baseUrl before any Retrofit work starts.
     */
    override fun create(baseUrl: String?, logger: StatusListener, sslPins: List<HashToken>): ApiService =
        getAnalyses(baseUrl!!, logger, sslPins)

    /**
     * Gives ActivationApi a client with 20-second timeouts and no pins, so buildClient skips the
     * pinning branch and never emits the init-parameters event.
     */
    private fun fetchMedia(host: String, listener: StatusListener): ActivationApi {
        val builder = Retrofit.Builder()
        builder.baseUrl(host)
        // A null converter source aborts with NullPointerException before the Retrofit builder is
        // used; the same guard repeats in the other two factories.
        val gson = setTextAlpha.AnalysisRequest()
            ?: throw NullPointerException(StringDecryptor.getDecryptedString(""))
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        // Passing emptyList keeps pinnedCertificates.isNotEmpty() false, so only the shared
        // interceptors, timeouts and event listener are set.
        builder.client(buildClient(host, emptyList(), 20L, listener).build())
        return builder.build().create(ActivationApi::class.java)
    }

    /**
     * Public pass-through that lets code outside the object reach the private fetchMedia without
     * changing its behaviour.
     */
    fun fetchMediaPublic(host: String, listener: StatusListener): ActivationApi {
        return fetchMedia(host, listener)
    }

    /**
     * Builds ApiService with caller-supplied pins. The named listener argument leaves timeoutSec
     * at its 120-second default.
     */
    fun getAnalyses(
        host: String,
        listener: StatusListener,
        hashTokens: List<HashToken>
    ): ApiService {
        val builder = Retrofit.Builder()
        builder.baseUrl(host)
        val gson = setTextAlpha.AnalysisRequest()
            ?: throw NullPointerException(StringDecryptor.getDecryptedString(""))
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        // analysisType stays null here, so even with pins the init-parameters event is never sent
        // from this path.
        builder.client(buildClient(host, hashTokens, listener = listener).build())
        return builder.build().create(ApiService::class.java)
    }

    /**
     * The only path that passes analysisType and useRefactoredAnalysisPassMode into buildClient.
     * It is therefore the only one able to emit the init-parameters event, and the only one that
     * adds AuthInterceptor.
     */
    fun setAnalyses(
        analysisType: ServerType,
        mediaSet: ServerConfig,
        serverConfig: ImagePath,
        useRefactoredAnalysisPassMode: Boolean,
        listener: StatusListener
    ): ApiService {
        val builder = Retrofit.Builder()
        // The !! throws NullPointerException when the config has no base URL; the same value is
        // read again for buildClient.
        builder.baseUrl(mediaSet.baseUrl!!)
        val gson = setTextAlpha.AnalysisRequest()
            ?: throw NullPointerException(StringDecryptor.getDecryptedString(""))
        builder.addConverterFactory(GsonConverterFactory.create(gson))

        val clientBuilder = buildClient(mediaSet.baseUrl!!, mediaSet.sslPins, listener = listener,
            analysisType = analysisType, useRefactoredAnalysisPassMode = useRefactoredAnalysisPassMode)
        // OkHttp runs application interceptors in the order they are added, so AuthInterceptor
        // runs after HeadersInterceptor and NetworkLogInterceptor.
        clientBuilder.addInterceptor(AuthInterceptor(serverConfig))

        builder.client(clientBuilder.build())
        return builder.build().create(ApiService::class.java)
    }

    /**
     * Lazy initializer for certificateChainCleaner. It copies every issuer accepted by OkHttp's
     * platform trust manager into a HandshakeCertificates builder and builds a cleaner from the
     * resulting trust manager. A GeneralSecurityException is turned into an AssertionError, so the
     * lazy property fails and lazy retries on the next access.
     */
    private class CertificateCleanerProvider : Function0<CertificateChainCleaner> {
        override fun invoke(): CertificateChainCleaner {
            val localhost = HandshakeCertificates.Builder()
            val trustManager = Platform.get().platformTrustManager()
            for (issuer in trustManager.acceptedIssuers) {
                localhost.addTrustedCertificate(issuer)
            }
            val trustManager1 = try {
                localhost.build().trustManager
            } catch (e: GeneralSecurityException) {
                throw AssertionError(e)
            }

            return CertificateChainCleaner.get(
                trustManager1
            )
        }
    }

    /**
     * Shared client setup. Every client gets the headers and logging interceptors, equal connect,
     * read and write timeouts, and an SslPinningEventListener. Pins add a hostname verifier, and
     * old Android versions get a custom socket factory.
     */
    private fun buildClient(
        host: String,
        pinnedCertificates: List<HashToken>,
        timeoutSec: Long = 120,
        listener: StatusListener,
        analysisType: ServerType? = null,
        useRefactoredAnalysisPassMode: Boolean = false
    ): OkHttpClient.Builder {
        val clientBuilder = OkHttpClient.Builder()
        // Application context and record settings are read from LivenessSdk at the moment each
        // client is built, not per request.
        clientBuilder.addInterceptor(HeadersInterceptor(LivenessSdk.appContext, LivenessSdk.getRecordSettings()))
        clientBuilder.addInterceptor(NetworkLogInterceptor(listener))
        clientBuilder.connectTimeout(timeoutSec, TimeUnit.SECONDS)
        clientBuilder.readTimeout(timeoutSec, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(timeoutSec, TimeUnit.SECONDS)

        // OkHttp keeps only one event listener per client, so a later eventListener call on this
        // builder would replace this one.
        val responseInterceptor = SslPinningEventListener(listener)
        clientBuilder.eventListener(responseInterceptor)

        // The decoded marker only feeds arithmetic arguments to Android utility calls below; its
        // text is not used otherwise.
        val marker = StringDecryptor.getDecryptedString("")
        if (pinnedCertificates.isNotEmpty()) {
            val cleaner = certificateChainCleaner
            // Pins are enforced through the hostname verifier rather than OkHttp's
            // CertificatePinner. The verifier gets the shared cleaner so it can rebuild the chain
            // before comparing hashes.
            val trustConfig = PinningHostnameVerifier(pinnedCertificates, cleaner, listener = listener)
            clientBuilder.hostnameVerifier(trustConfig)
            // Reports the pinning setup only when the caller opted in and named a server type.
            // Otherwise nothing is sent to the listener.
            if (useRefactoredAnalysisPassMode && analysisType != null) {
                val pinnedCertificatesStr: String = if (pinnedCertificates.isEmpty()) {
                    val result = arrayOfNulls<Any>(1)
                    decodeChars(
                        (KeyEvent.getMaxKeyCode() shr 16) + 2058544346,
                        "", "\u0000\u0000\u0000\u0000", "",
                        (MotionEvent.axisFromString(marker) + 1).toChar(),
                        result
                    )
                    (result[0] as String).intern()
                } else if (trustConfig.pins.isEmpty()) {
                    // Only the sign of the thread time matters: a non-negative reading adds 1 to
                    // the seed, -1 adds 0, and anything lower subtracts 1.
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val result = arrayOfNulls<Any>(1)
                    decodeChars(
                        (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 1361365160,
                        "", "\u0000\u0000\u0000\u0000", "",
                        Color.red(0).toChar(),
                        result
                    )
                    (result[0] as String).intern()
                } else {
                    val result = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), 7 - View.MeasureSpec.getSize(0), result)
                    (result[0] as String).intern()
                }

                // Both enum values are covered, so the when yields a label without an else branch;
                // a new ServerType constant would stop this from compiling.
                val refactoredAnalysisStr: String = when (analysisType) {
                    ServerType.MAIN -> {
                        // A positive elapsed time gives length 1 + 2 = 3, so decodeBlocks keeps 3
                        // of the 4 characters from its one two-int block.
                        val elapsed = SystemClock.elapsedRealtimeNanos()
                        val result = arrayOfNulls<Any>(1)
                        decodeBlocks(
                            intArrayOf(-1742353462, 649004084),
                            (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 2,
                            result
                        )
                        (result[0] as String).intern()
                    }
                    ServerType.ALTERNATIVE -> {
                        val result = arrayOfNulls<Any>(1)
                        decodeChars(
                            TextUtils.indexOf(marker, '0', 0) + 1933345096,
                            "", "\u0000\u0000\u0000\u0000", "",
                            ExpandableListView.getPackedPositionType(0L).toChar(),
                            result
                        )
                        (result[0] as String).intern()
                    }
                }

                // Sends the copy event with the pin label, the host and the analysis label to the
                // caller's listener, once per client built.
                listener.AnalysisRequest(
                    clearActionVideos.setAnalyses.copy,
                    clearActionVideos.AnalysisRequestInitParameters(
                        pinnedCertificates = pinnedCertificatesStr,
                        host = host,
                        refactoredAnalysis = refactoredAnalysisStr
                    )
                )
            }
        }

        // Older Android versions get a trust store that also holds the bundled CA certificate.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            // The factory mixes the bundled certificate with system issuers, so servers signed by
            // either chain are accepted on these versions.
            val trustManagerFactory = buildTrustManagerFactory(LivenessSdk.getAppContext())

            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val protocolResult = arrayOfNulls<Any>(1)
            decodeBlocks(
                intArrayOf(738341141, -1473036804),
                3 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                protocolResult
            )
            // The SSLContext is initialised with no key managers and the default SecureRandom, so
            // clients present no certificate of their own.
            val sslContext = SSLContext.getInstance((protocolResult[0] as String).intern())
            sslContext.init(
                null,
                trustManagerFactory.trustManagers,
                null
            )

            val sslSocketFactory: SSLSocketFactory? = sslContext.socketFactory
            // OkHttp's sslSocketFactory overload needs the matching X509TrustManager alongside the
            // factory, so the first trust manager is cast and passed with it.
            val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
            if (sslSocketFactory == null) {
                // A null socket factory aborts the build instead of silently keeping the platform
                // default.
                throw NullPointerException(StringDecryptor.getDecryptedString(""))
            }
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager)
        }

        // Returned unbuilt so setAnalyses can still add an interceptor before build().
        return clientBuilder
    }

    /**
     * Reads the raw resource as UTF-8 text and re-encodes it to bytes before parsing, so
     * generateCertificate receives the first certificate in the file.
     */
    private fun buildTrustManagerFactory(context: Context): TrustManagerFactory {
        val inputStream: InputStream = context.resources.openRawResource(R.raw.ca_certs)
        val marker = StringDecryptor.getDecryptedString("")
        val certificateText = InputStreamReader(inputStream, Charsets.UTF_8).readText()

        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val typeResult = arrayOfNulls<Any>(1)
        decodeChars(
            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) - 133036914,
            "", "\u0000\u0000\u0000\u0000", "",
            (44702 - TextUtils.indexOf(marker, '0', 0, 0)).toChar(),
            typeResult
        )
        // The certificate type name comes from decodeChars at call time.
        val cf: CertificateFactory = CertificateFactory.getInstance((typeResult[0] as String).intern())
        val ca = certificateText
            .toByteArray(StandardCharsets.UTF_8)
            .inputStream()
            .use { cf.generateCertificate(it) }

        // load(null, null) initialises an empty in-memory store; setCertificateEntry would throw
        // KeyStoreException on an unloaded store.
        val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            .also { it.load(null, null) }
            .also {
                val aliasResult = arrayOfNulls<Any>(1)
                decodeChars(
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 1059468689,
                    "", "\u0000\u0000\u0000\u0000", "",
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                    aliasResult
                )
                it.setCertificateEntry((aliasResult[0] as String).intern(), ca)
            }

        // init with a null KeyStore gives the platform's default trust anchors.
        var trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)

        // System issuers are stored under their index as alias, "0", "1" and so on.
        val acceptedIssuers = (trustManagerFactory.trustManagers[0] as X509TrustManager).acceptedIssuers
        for (index in acceptedIssuers.indices) {
            keyStore.setCertificateEntry(index.toString(), acceptedIssuers[index])
        }

        // A fresh factory is needed because the first one was initialised from the default store;
        // this one trusts exactly the merged keyStore.
        trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)

        return trustManagerFactory
    }

    // Builds the name of a reflectively looked-up method from the name byte table.
    private fun methodName(offset: Int, lengthSeed: Short, start: Int): String {
        // Each output byte is the running sum of start + 102 and the table deltas read so far,
        // truncated to a byte. The size is 1 - lengthSeed * 4, so lengthSeed 0 gives size 1 and
        // returns at once without reading the table, while lengthSeed -2 gives size 9 and reads 8
        // deltas starting at offset * 2 + 4.
        var position = offset * 2 + 4
        val source = nameBytes
        var current = start + 102
        val size = 1 - lengthSeed * 4
        val bytes = ByteArray(size)
        var index = 0
        while (true) {
            val next = index + 1
            bytes[index] = current.toByte()
            if (next == size) {
                // This String constructor sets each char's high byte to 0, so every character is
                // the unsigned value of its byte.
                return java.lang.String(bytes, 0).toString()
            }
            current += source[position]
            position++
            index = next
        }
    }

    // Decodes an obfuscated string; the result is stored in result[0].
    private fun decodeChars(
        seedShift: Int,
        encrypted: String,
        table: String,
        key: String,
        keyMask: Char,
        result: Array<Any?>
    ) {
        // The key and table are copied, so the masking and the per-character rewrites below never
        // touch the caller's strings.
        val keySource = key.toCharArray()
        val tableSource = table.toCharArray()
        val encryptedChars = encrypted.toCharArray()
        val state = onStatusChange()
        val keyChars = CharArray(keySource.size)
        val tableChars = CharArray(tableSource.size)
        System.arraycopy(keySource, 0, keyChars, 0, keySource.size)
        System.arraycopy(tableSource, 0, tableChars, 0, tableSource.size)
        // Only the first key character is masked, and only the third table character is shifted by
        // seedShift, with Char plus Int wrapping modulo 65536.
        keyChars[0] = (keyChars[0].code xor keyMask.code).toChar()
        tableChars[2] = tableChars[2] + seedShift
        val output = CharArray(encryptedChars.size)
        // state.getMediaSet is the loop counter and is also read by the reflective helpers, so it
        // must be reset before the first lookup.
        state.getMediaSet = 0
        while (state.getMediaSet < encryptedChars.size) {
            var tableIndexMethod: Any?
            try {
                // Each helper is looked up first by its numeric id. A null result falls back to a
                // lookup by descriptor, and an invocation failure is rethrown as its underlying
                // cause.
                tableIndexMethod = getIndex.AnalysisRequest(539989520)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val marker = StringDecryptor.getDecryptedString("")
            val tableIndex: Int
            val keyIndex: Int
            try {
                if (tableIndexMethod == null) {
                    tableIndexMethod = getIndex.AnalysisRequest(
                        (TextUtils.getOffsetBefore(marker, 0) + 43198).toChar(),
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 35,
                        242 - TextUtils.indexOf(marker, marker),
                        -1632162967, false,
                        StringDecryptor.getDecryptedString(""),
                        arrayOf<Class<*>>(Any::class.java)
                    )
                }
                // The table index comes back from the helper given the whole state, and is then
                // used to read tableChars.
                tableIndex = (tableIndexMethod as Method).invoke(null, state) as Int
                var keyIndexMethod = getIndex.AnalysisRequest(41683385)
                if (keyIndexMethod == null) {
                    keyIndexMethod = getIndex.AnalysisRequest(
                        (47938 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                        (ViewConfiguration.getScrollBarSize() shr 8) + 42,
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 3524,
                        -1125862208, false,
                        methodName(0, 0, 10),
                        arrayOf<Class<*>>(Any::class.java)
                    )
                }
                keyIndex = (keyIndexMethod as Method).invoke(null, state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The key character at position modulo 4 is scaled by 32718 and passed with the table
            // character to the mixing helper, which works only through state.
            val scaledKey = keyChars[state.getMediaSet % 4].code * 32718
            val tableChar = tableChars[tableIndex]
            try {
                var mixMethod = getIndex.AnalysisRequest(-1293735170)
                if (mixMethod == null) {
                    mixMethod = getIndex.AnalysisRequest(
                        (34362 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 44,
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 1491,
                        209426311, false,
                        methodName(0, 0, 11),
                        arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                    )
                }
                (mixMethod as Method).invoke(null, state, scaledKey, tableChar.code)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val scaledEntry = keyChars[keyIndex].code * 32718
            val entryChar = tableChars[tableIndex]
            val mixedChar: Char
            try {
                var charMethod = getIndex.AnalysisRequest(812944297)
                if (charMethod == null) {
                    charMethod = getIndex.AnalysisRequest(
                        TextUtils.indexOf(marker, marker, 0, 0).toChar(),
                        39 - Color.alpha(0),
                        16777868 + Color.rgb(0, 0, 0),
                        -1897122096, false,
                        methodName(0, 0, 12),
                        arrayOf<Class<*>>(Int::class.java, Int::class.java)
                    )
                }
                // The char helper combines the scaled key entry with the table entry; its result
                // overwrites tableChars[keyIndex], so later positions see the updated table.
                mixedChar = (charMethod as Method).invoke(null, scaledEntry, entryChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            tableChars[keyIndex] = mixedChar
            // state.e1 is read only after the mixing helper has run, so changing the order of
            // these calls would change every later character.
            keyChars[keyIndex] = state.e1
            val keyChar = keyChars[keyIndex]
            val position = state.getMediaSet
            // The three field constants are each XORed with the same mask. The int and char terms
            // are narrowed by toInt and toChar, so only their low bits survive, and the final
            // toInt().toChar() keeps the low 16 bits of the whole XOR.
            output[position] = (keyChar.code.toLong()
                    xor encryptedChars[position].code.toLong()
                    xor (longKey xor 0x96bc7569fff01feL)
                    xor (intKey.toLong() xor 0x96bc7569fff01feL).toInt().toLong()
                    xor (charKey.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong())
                .toInt().toChar()
            // Advancing the counter here is what ends the loop after encrypted.length characters.
            state.getMediaSet = position + 1
        }
        result[0] = String(output)
    }

    // Decodes an obfuscated string from 32-bit blocks; the result is stored in result[0].
    private fun decodeBlocks(data: IntArray, length: Int, result: Array<Any?>) {
        // Each pair of ints in data is split into four 16-bit characters and run through 16
        // Feistel-style rounds with 18 subkeys. The output array holds data.size * 2 characters,
        // and result[0] is cut to length. For example, two ints give 4 characters, and length 3
        // keeps the first three.
        val state = BlockCipherState()
        val block = CharArray(4)
        val output = CharArray(data.size * 2)
        var transformedKeys = cipherKeys
        val marker = StringDecryptor.getDecryptedString("")
        val firstPass = IntArray(transformedKeys.size)
        for (index in transformedKeys.indices) {
            val value: Int
            try {
                var method = getIndex.AnalysisRequest(-1334966654)
                if (method == null) {
                    method = getIndex.AnalysisRequest(
                        (3078 - MotionEvent.axisFromString(marker)).toChar(),
                        (KeyEvent.getMaxKeyCode() shr 16) + 41,
                        TextUtils.indexOf(marker, marker) + 943,
                        251051003, false,
                        methodName(0, 0, 1),
                        arrayOf<Class<*>>(Int::class.java)
                    )
                }
                value = (method as Method).invoke(null, transformedKeys[index]) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            firstPass[index] = value
        }
        // firstPass fixes the size of keys; the values actually copied into keys come from the
        // second pass over cipherKeys.
        transformedKeys = firstPass
        val keys = IntArray(transformedKeys.size)
        var copiedKeys = cipherKeys
        val secondPass = IntArray(copiedKeys.size)
        for (index in copiedKeys.indices) {
            val value: Int
            try {
                var method = getIndex.AnalysisRequest(-1334966654)
                if (method == null) {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = getIndex.AnalysisRequest(
                        (3079 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar(),
                        41 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        943 - TextUtils.getOffsetAfter(marker, 0),
                        251051003, false,
                        methodName(0, 0, 1),
                        arrayOf<Class<*>>(Int::class.java)
                    )
                }
                value = (method as Method).invoke(null, copiedKeys[index]) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            secondPass[index] = value
        }
        copiedKeys = secondPass
        // keys ends up holding the second-pass values, one per entry of cipherKeys.
        System.arraycopy(copiedKeys, 0, keys, 0, transformedKeys.size)
        state.setAnalyses = 0
        while (state.setAnalyses < data.size) {
            val index = state.setAnalyses
            val word = data[index]
            val c1 = (word shr 16).toChar()
            block[0] = c1
            val c2 = word.toChar()
            block[1] = c2
            val c3 = (data[index + 1] shr 16).toChar()
            block[2] = c3
            val c4 = data[index + 1].toChar()
            block[3] = c4
            // The left half is built from the first int's two chars and the right half from the
            // second int's, so each block consumes data[index] and data[index + 1].
            state.getMediaSet = (c1.code shl 16) + c2.code
            state.getAnalyses = (c3.code shl 16) + c4.code
            // BlockCipherState.getMediaSet runs on keys before the rounds and again after the
            // block is formed, so the key array it sees changes around each block.
            BlockCipherState.getMediaSet(keys)
            for (round in 0 until 16) {
                // Each round XORs the left half with that round's subkey, mixes it, gets the new
                // right half from the reflective helper and swaps the halves.
                state.getMediaSet = state.getMediaSet xor keys[round]
                val mixed = BlockCipherState.getAnalyses(state.getMediaSet)
                val next: Int
                try {
                    var method = getIndex.AnalysisRequest(87033342)
                    if (method == null) {
                        method = getIndex.AnalysisRequest(
                            (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                            44 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            Color.rgb(0, 0, 0) + 16780174,
                            -1146570617, false,
                            methodName(0, 0, 2),
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java)
                        )
                    }
                    next = (method as Method).invoke(null, state, mixed, state, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                state.getMediaSet = state.getAnalyses
                state.getAnalyses = next
            }
            // The last round's swap is undone, then keys[16] and keys[17] whitening is applied to
            // the right and left halves respectively.
            val left = state.getMediaSet
            val right = state.getAnalyses
            state.getMediaSet = right
            state.getAnalyses = left
            val newRight = left xor keys[16]
            state.getAnalyses = newRight
            val newLeft = right xor keys[17]
            state.getMediaSet = newLeft
            block[0] = (newLeft ushr 16).toChar()
            block[1] = newLeft.toChar()
            block[2] = (newRight ushr 16).toChar()
            block[3] = newRight.toChar()
            BlockCipherState.getMediaSet(keys)
            val position = state.setAnalyses
            // Writes four characters from position * 2, so the block helper must step
            // state.setAnalyses by 2 for the writes to stay inside output.
            output[position * 2] = block[0]
            output[position * 2 + 1] = block[1]
            output[position * 2 + 2] = block[2]
            output[position * 2 + 3] = block[3]
            // This helper is the only step in the loop that can advance state.setAnalyses; without
            // it the while loop would not end.
            try {
                var method = getIndex.AnalysisRequest(-1638091051)
                if (method == null) {
                    method = getIndex.AnalysisRequest(
                        (21446 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 46,
                        2911 - android.os.Process.getGidForName(marker),
                        549718956, false,
                        methodName(0, 0, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The final string keeps only the first length characters of the decoded output.
        result[0] = String(output, 0, length)
    }
}
