package com.zenmebex.internal

import com.zenmebex.liveness.sdk.network.AuthType
import com.zenmebex.liveness.sdk.network.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class FrameQualityController(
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
        validate,
        metaData,
        listener,
    )
    private var annotations: FrameQualityAnnotations? = null


    init {
        scope.launch {
            mediaFetcher.stateFlow.collect { status: MediaState ->
                annotations = when (status) {
                    is MediaState.Ready -> {
                        // The basic auth type builds annotations from single config values only.
                        if (status.config().authType() != AuthType.BASIC) {
                            metaData.createFull(
                                settings,
                                status.config(),
                                mediaFetcher,
                                true,
                                listener,
                            )
                        } else {
                            metaData.createBasic(
                                status.config().timeout(),
                                listener,
                                status.config().url(),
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

    suspend fun analyzeSource(source: ServerConfig): ActionResult {
        return mediaFetcher.execute(source)
    }

    fun currentSource(): ServerConfig {
        return mediaFetcher.onStateChanged()
    }

    fun stop() {
        mediaFetcher.stop()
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
            validate: Validator,
            release: CaptureSettings,
            data: AnnotationsFactory,
            listenerdefault: StatusListener,
            scope: CoroutineScope,
        ): FrameQualityController {
            return FrameQualityController(
                scope = scope,
                validate = validate,
                settings = release,
                metaData = data,
                listener = listenerdefault,
            )
        }
    }
}
