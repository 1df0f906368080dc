/*
 * Declares an empty enum and an empty class that serve only as type names.
 */
package liveness

/**
 * The kinds of the liveness plugin's events and their descriptor, which RunSuspendLambda names (it only loads them
 * before it sends an event); no file tells their members, and none are written.
 */
enum class EventKind

class EventDescriptor
