package app.liveness

/** The type of a [DetectionResult] event; the code names none of its values. */
enum class ResultType
