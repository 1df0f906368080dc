package com.zenmebex.internal

/** The `actions` of an upload step ([OzUploadResult]); no file reads its members, and none are written. */
class ActionSet
