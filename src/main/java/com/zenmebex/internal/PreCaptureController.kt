package com.zenmebex.internal

/**
 * The pre-capture controller that owns a PreCaptureEmitter (written from its one use: the emitter keeps it; no file
 * reads its members, and none are written). Nothing in the first commit creates one.
 */
class PreCaptureController

/**
 * The object that PreCaptureEmitter's dispatch fetches from a static field and hands a value, both named by hidden
 * strings (written from that use; which field and method they are is in no file, and none are written).
 */
class ReflectiveTarget
