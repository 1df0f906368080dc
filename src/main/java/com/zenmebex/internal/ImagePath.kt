/*
 * Keeps the authenticated server connection for one ServerType key and publishes it as a StateFlow
 * with three states: default (pending or unset), configured with a ServerConfig, or empty.
 * analyze() seeds the state from ConnectionStorage. connect() and execute() change it through
 * updateState, which writes storage before publishing, so the stored config and the flow move
 * together. Each network call uses an ApiService built from the config's base URL and SSL pins.
 * The companion exposes a route that starts the refresh coroutine from a raw continuation, and the
 * string routine that builds the refresh error message.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.network.AuthType
import com.zenmebex.liveness.sdk.network.ServerConfig
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.sign
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.security.StringDecryptor

class ImagePath(
    private val connectionKey: ServerType,
    private val storage: ConnectionStorage,
    private val clientFactory: ApiClientFactory,
    private val logger: StatusListener,
) : TokenSource {
    /**
     * Starts in the default state, so getConnection() and getToken() return null until analyze()
     * or connect() runs.
     */
    private val state = MutableStateFlow<OzAbstractMediaCompanion>(OzAbstractMediaCompanion.DefaultMediaCompanion)

    // Persists the connection for the new state before publishing it.
    private fun updateState(companion: OzAbstractMediaCompanion) {
        when (companion) {
            is OzAbstractMediaCompanion.ConfiguredMediaCompanion -> {
                storage.save(connectionKey, companion.getNetworkClient())
            }
            OzAbstractMediaCompanion.EmptyMediaCompanion -> {
                storage.save(connectionKey, null)
                storage.reset()
            }
            // The default state writes nothing, so a credentials login in progress does not erase
            // the saved config.
            OzAbstractMediaCompanion.DefaultMediaCompanion -> {}
        }
        state.value = companion
    }

    /**
     * Builds a new ApiService on each call from the given config, so a refreshed or re-authorized
     * config is always used as passed.
     */
    private fun createClient(networkClient: ServerConfig): ApiService {
        return clientFactory.create(
            networkClient.baseUrl,
            logger,
            networkClient.sslPins
        )
    }

    // Refreshes the token of the current connection, stored and in use.
    suspend fun execute(): OzActionCompanion? {
        val result = runCatching {
            val networkClient = getConnection()
            val token = getToken()
            val refreshToken = token?.getSecond()
            // A missing connection, token or refresh token (getSecond) fails the refresh. The
            // exception thrown below is caught by runCatching, logged, empties the state, and is
            // then rethrown by getOrThrow.
            if (networkClient == null || token == null || refreshToken == null) {
                val maxVolume = AudioTrack.getMaxVolume()
                // The message comes from decrypt, with arguments computed from platform calls. The
                // sign of maxVolume adds -1, 0 or 1 to 177 for the offset; for example, a max
                // volume of 1.0 gives 178.
                val message = decrypt(
                    18 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    "",
                    true,
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 177,
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 19
                ).intern()
                throw IllegalArgumentException(message)
            }
            val client = createClient(networkClient)
            // Sends the primary token together with the refresh token. The returned tokens replace
            // the config's token through ServerConfig.withToken, and updateState persists that
            // config before it is published.
            val refreshed = client.refreshToken(token.getPrimary(), RefreshRequest(refreshToken)).tokens
            updateState(OzAbstractMediaCompanion.ConfiguredMediaCompanion(ServerConfig.withToken(networkClient, refreshed)))
            refreshed
        }
        // CancellationException is skipped, so a cancelled caller leaves the log and state
        // unchanged, though getOrThrow still rethrows it. Any other failure logs the stack trace
        // and empties the state, after which getConnection() returns null.
        result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let {
            logger.error(it.stackTraceToString())
            updateState(OzAbstractMediaCompanion.EmptyMediaCompanion)
        }
        return result.getOrThrow()
    }

    fun connectionState(): StateFlow<OzAbstractMediaCompanion> {
        return state
    }

    /**
     * A stored config counts as connected only if it uses EXTERNAL auth or carries a token. For
     * example, a stored CREDENTIALS config with no token yields the empty state. The state is set
     * directly here, not through updateState, so nothing is written back to storage.
     */
    fun analyze() {
        storage.load(connectionKey).let { networkClient ->
            val companion = if (networkClient != null &&
                (networkClient.authType == AuthType.EXTERNAL || networkClient.token != null)
            ) {
                OzAbstractMediaCompanion.ConfiguredMediaCompanion(networkClient)
            } else {
                OzAbstractMediaCompanion.EmptyMediaCompanion
            }
            state.value = companion
        }
    }

    /**
     * Reads the token from the current flow value, not from storage.
     */
    fun getToken(): OzActionCompanion? = getConnection()?.token

    /** Whether a connection is open. */
    fun isAvailable(): Boolean = getConnection() != null

    /** Stops the connection (FrameQualityController.stop): what it does is in no file of the first commit. */
    fun stop(): Unit = throw UnsupportedOperationException("ImagePath.stop: not in the first commit")

    /**
     * TokenSource.fetch delegates to connect, so fetching also opens, stores and publishes the
     * connection.
     */
    override suspend fun fetch(config: ServerConfig): OzActionCompanion? = connect(config)

    /**
     * Only the configured state yields a config; the default and empty states both give null.
     */
    fun getConnection(): ServerConfig? =
        (connectionState().value as? OzAbstractMediaCompanion.ConfiguredMediaCompanion)?.getNetworkClient()

    // Opens a connection; credentials are exchanged for a token first.
    suspend fun connect(networkClient: ServerConfig?): OzActionCompanion? {
        // A null config drops the connection, which also clears storage, and returns null.
        if (networkClient == null) {
            updateState(OzAbstractMediaCompanion.EmptyMediaCompanion)
            return null
        }
        val connected = when (networkClient.authType) {
            // These auth types are kept unchanged, and their token, which may be null, is
            // returned.
            AuthType.TOKEN, AuthType.BASIC, AuthType.DISABLED -> networkClient
            AuthType.EXTERNAL -> {
                // For EXTERNAL auth, the external token and key are saved separately, and only
                // when present.
                networkClient.externalToken?.let { storage.saveExternalToken(it) }
                networkClient.externalKey?.let { storage.saveExternalKey(it) }
                networkClient
            }
            AuthType.CREDENTIALS -> {
                val result = runCatching {
                    // Publishing the default state first makes the connection read as absent while
                    // authorization runs.
                    updateState(OzAbstractMediaCompanion.DefaultMediaCompanion)
                    val client = createClient(networkClient)
                    val response = client.authorize(
                        AnalysisSession(AnalysisSession.Credentials(networkClient.login, networkClient.password))
                    )
                    val token = response.tokens
                    val accountId = response.currentUserId
                    // A successful login replaces the credentials config with a TOKEN config that
                    // carries the returned tokens and user id. The password is not carried over.
                    ServerConfig(
                        baseUrl = networkClient.baseUrl,
                        authType = AuthType.TOKEN,
                        login = networkClient.login,
                        accountId = accountId,
                        token = token,
                        sslPins = networkClient.sslPins,
                    )
                }
                // Unlike in execute, CancellationException is not filtered here, so a cancelled
                // login is also logged and empties the state before being rethrown.
                result.exceptionOrNull()?.let {
                    logger.error(it.stackTraceToString())
                    updateState(OzAbstractMediaCompanion.EmptyMediaCompanion)
                }
                result.getOrThrow()
            }
        }
        // Reached only when no branch threw. Persists and publishes the connection, then returns
        // its token.
        updateState(OzAbstractMediaCompanion.ConfiguredMediaCompanion(connected))
        return connected.token
    }

    companion object {
        private val refresh: suspend ImagePath.() -> OzActionCompanion? = { execute() }

        /** Route = first + second: 0 refreshes the token of the connection (args: the ImagePath, the continuation). */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? = when (first + second) {
            // When first + second is 0 (for example 3 and -3), the refresh is started on args[0],
            // and args[1] is the continuation. The call returns either the finished result or the
            // suspension marker, and the continuation is resumed later. Any other sum throws.
            0 -> @Suppress("UNCHECKED_CAST") refresh.startCoroutineUninterceptedOrReturn(
                args[0] as ImagePath, args[1] as Continuation<OzActionCompanion?>
            )
            else -> throw IllegalArgumentException("route ${first + second}")
        }

        private val methodNameData = byteArrayOf()
        /**
         * Passed as the second argument to every transform call in decrypt.
         */
        private const val CIPHER_KEY = 1463744913

        /**
         * Builds size * 4 + 1 bytes. The first byte is base * 4 + 107, and each later byte adds
         * methodNameData values read from index start + 5 onward. With size 0 the result is one
         * byte: 107 for base 0, 111 for base 1.
         */
        private fun methodName(base: Int, start: Int, size: Int): String {
            val length = size * 4 + 1
            var position = start + 4
            var value = base * 4 + 107
            val bytes = ByteArray(length)
            var index = 0
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                position++
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += methodNameData[position]
                index = next
            }
        }

        // Decodes an obfuscated string through reflectively resolved cipher steps.
        private fun decrypt(rotation: Int, encrypted: String, reverse: Boolean, offset: Int, length: Int): String {
            // Shifts each input char by offset, then passes it with CIPHER_KEY to a method that
            // MethodCache looks up by id and resolves and caches on a miss. A second resolved
            // method receives cipher twice. The loop never increments cipher.index itself and
            // relies on that call to advance it.
            val source = encrypted.toCharArray()
            val cipher = CipherState()
            var result = CharArray(length)
            cipher.index = 0
            while (cipher.index < length) {
                val position = cipher.index
                cipher.current = source[position]
                val shifted = (offset + cipher.current.code).toChar()
                result[position] = shifted
                try {
                    var transform: Any? = MethodCache.lookup(-1173746958)
                    if (transform == null) {
                        transform = MethodCache.resolve(
                            (TextUtils.lastIndexOf(StringDecryptor.decrypt(""), '0', 0, 0) + 31982).toChar(),
                            ExpandableListView.getPackedPositionForChild(0, 0).sign + 43,
                            Color.green(0) + 1336,
                            76724107,
                            false,
                            methodName(0, -1, 0),
                            arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                        )
                    }
                    result[position] = (transform as Method).invoke(null, shifted.code, CIPHER_KEY) as Char
                } catch (e: Throwable) {
                    // Reflective invoke wraps errors, so rethrowing the cause surfaces the
                    // original exception.
                    throw e.cause ?: e
                }
                try {
                    var advance: Any? = MethodCache.lookup(-1931793624)
                    if (advance == null) {
                        advance = MethodCache.resolve(
                            (AndroidCharacter.getMirror('0').code + 977).toChar(),
                            42 - ViewConfiguration.getZoomControlsTimeout().sign,
                            3041 - Color.alpha(0),
                            843290193,
                            false,
                            methodName(1, -1, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, cipher, cipher)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation positions. For example, with length 5 and rotation 2,
            // "abcde" becomes "cdeab". rotation must not exceed length.
            if (rotation > 0) {
                cipher.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - cipher.rotation, cipher.rotation)
                System.arraycopy(copy, cipher.rotation, result, 0, length - cipher.rotation)
            }
            // Reverses the result. Here too, the index advances only through the resolved method.
            if (reverse) {
                val reversed = CharArray(length)
                cipher.index = 0
                while (cipher.index < length) {
                    val position = cipher.index
                    reversed[position] = result[length - position - 1]
                    try {
                        var advance: Any? = MethodCache.lookup(-1931793624)
                        if (advance == null) {
                            advance = MethodCache.resolve(
                                ((ViewConfiguration.getPressedStateDuration() shr 16) + 1025).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 41,
                                ExpandableListView.getPackedPositionGroup(0L) + 3041,
                                843290193,
                                false,
                                methodName(1, -1, 0),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (advance as Method).invoke(null, cipher, cipher)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            return String(result)
        }
    }
}
