package com.zenmebex.liveness.sdk.customization

/** The look of the capture screen ([SessionConfig.uiState]): face frame, hint gradient and background. */
data class SessionSettings(
    val frameStyle: FrameStyle = FrameStyle(),
    val gradientStyle: GradientStyle = GradientStyle(),
    val backgroundStyle: BackgroundStyle = BackgroundStyle()
)
