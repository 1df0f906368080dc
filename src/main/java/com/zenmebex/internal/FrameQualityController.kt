/*
 * Keeps an analysis client in step with the connection state of a wrapped ImagePath, called
 * mediaFetcher. A coroutine started at construction collects that state: a configured status
 * builds a new ApiService through metaData, and any other status resets it to null. Callers poll
 * for that client with awaitAnnotations. Connect, query, stop and analyze calls pass straight
 * through to mediaFetcher.
 */
package com.zenmebex.internal

import com.zenmebex.internal.ApiService
import com.zenmebex.internal.ConfigValidator
import com.zenmebex.internal.ImagePath
import com.zenmebex.internal.OzAbstractMediaCompanion
import com.zenmebex.internal.OzActionCompanion
import com.zenmebex.internal.ServerType
import com.zenmebex.internal.setMetaData
import com.zenmebex.liveness.sdk.network.AuthType
import com.zenmebex.liveness.sdk.network.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class FrameQualityController(
    scope: CoroutineScope,
    validate: ConfigValidator,
    settings: ServerType,
    metaData: setMetaData,
    listener: StatusListener,
) {
    private val settings = settings
    private val metaData = metaData
    private val listener = listener
    private val mediaFetcher = ImagePath(
        settings,
        validate.storage,
        metaData,
        listener,
    )
    /**
     * Written only by the collector launched in init, so it stays null until the first configured
     * status arrives.
     */
    private var annotations: ApiService? = null


    init {
        // Construction returns without waiting for a status, and the collection lasts as long as
        // the given scope.
        scope.launch {
            mediaFetcher.connectionState().collect { status: OzAbstractMediaCompanion ->
                annotations = when (status) {
                    is OzAbstractMediaCompanion.ConfiguredMediaCompanion -> {
                        // The basic auth type builds annotations from single config values only.
                        if (status.getNetworkClient().authType() != AuthType.BASIC) {
                            // Every new configured status replaces the previous client, so the
                            // field always matches the latest network client.
                            metaData.setAnalyses(
                                settings,
                                status.getNetworkClient(),
                                mediaFetcher,
                                true,
                                listener,
                            )
                        } else {
                            metaData.create(
                                status.getNetworkClient().baseUrl,
                                listener,
                                status.getNetworkClient().sslPins,
                            )
                        }
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * A false result can mean either that no status has arrived yet or that the latest status was
     * not configured.
     */
    fun hasAnnotations(): Boolean {
        return annotations != null
    }

    suspend fun analyzeSource(source: ServerConfig?): OzActionCompanion? {
        return mediaFetcher.connect(source)
    }

    fun currentSource(): ServerConfig? {
        return mediaFetcher.getConnection()
    }

    /**
     * Only mediaFetcher is stopped; the collector started in init keeps running until its scope is
     * cancelled.
     */
    fun stop() {
        mediaFetcher.stop()
    }

    /** Loads the connection kept from an earlier run (the SDK's start-up calls it on both connections). */
    fun analyze() {
        mediaFetcher.analyze()
    }

    // Polls every 200 ms until annotations are available, giving up after 2 s.
    suspend fun awaitAnnotations(): ApiService? {
        // Gives up after ten 200 ms polls at most; withTimeoutOrNull then returns null instead of
        // throwing.
        return withTimeoutOrNull(2000L) {
            while (!hasAnnotations()) {
                delay(200L)
            }
            annotations
        }
    }

    /**
     * The factory only renames its arguments; dispatcherProvider becomes the scope that runs the
     * status collector.
     */
    companion object Factory {
        fun create(
            validator: ConfigValidator,
            defaultPath: ServerType,
            metaData: setMetaData,
            statusListener: StatusListener,
            dispatcherProvider: CoroutineScope,
        ): FrameQualityController {
            return FrameQualityController(
                scope = dispatcherProvider,
                validate = validator,
                settings = defaultPath,
                metaData = metaData,
                listener = statusListener,
            )
        }
    }
}
