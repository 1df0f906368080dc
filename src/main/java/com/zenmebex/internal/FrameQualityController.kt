package com.zenmebex.internal

import com.zenmebex.liveness.sdk.network.AuthType
import com.zenmebex.liveness.sdk.network.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import com.zenmebex.internal.setMetaData as AnnotationsFactory
import com.zenmebex.internal.ApiService as FrameQualityAnnotations
import com.zenmebex.internal.ConfigValidator as Validator
import com.zenmebex.internal.ImagePath as MediaFetcher
import com.zenmebex.internal.OzAbstractMediaCompanion as MediaState
import com.zenmebex.internal.OzActionCompanion as ActionResult
import com.zenmebex.internal.ServerType as CaptureSettings

class FrameQualityController(
    scope: CoroutineScope,
    validate: Validator,
    settings: CaptureSettings,
    metaData: AnnotationsFactory,
    listener: StatusListener,
) {
    private val settings = settings
    private val metaData = metaData
    private val listener = listener
    private val mediaFetcher = MediaFetcher(
        settings,
        validate.storage,
        metaData,
        listener,
    )
    private var annotations: FrameQualityAnnotations? = null


    init {
        scope.launch {
            mediaFetcher.connectionState().collect { status: MediaState ->
                annotations = when (status) {
                    is MediaState.ConfiguredMediaCompanion -> {
                        // The basic auth type builds annotations from single config values only.
                        if (status.getNetworkClient().authType() != AuthType.BASIC) {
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

    fun hasAnnotations(): Boolean {
        return annotations != null
    }

    suspend fun analyzeSource(source: ServerConfig?): ActionResult? {
        return mediaFetcher.connect(source)
    }

    fun currentSource(): ServerConfig? {
        return mediaFetcher.getConnection()
    }

    fun stop() {
        mediaFetcher.stop()
    }

    /** Loads the connection kept from an earlier run (the SDK's start-up calls it on both connections). */
    fun analyze() {
        mediaFetcher.analyze()
    }

    // Polls every 200 ms until annotations are available, giving up after 2 s.
    suspend fun awaitAnnotations(): FrameQualityAnnotations? {
        return withTimeoutOrNull(2000L) {
            while (!hasAnnotations()) {
                delay(200L)
            }
            annotations
        }
    }

    companion object Factory {
        fun create(
            validator: Validator,
            defaultPath: CaptureSettings,
            metaData: AnnotationsFactory,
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
