package com.zenmebex.internal

/** The `stages` of a podium config ([PodiumConfig]); no file reads its members, and none are written. */
class StageSettings
