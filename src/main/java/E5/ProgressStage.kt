/*
 * AnalysisStarted and PROCESSING are singleton objects, so a receiver can match them by identity
 * or in a when branch without reading any field.
 */
package E5

/**
 * A stage of an analysis run that its callback is told of (written from its callers: the run reports that an
 * analysis started and that the server processes the analyses; the upload reports each media's progress as an
 * `app.validation.ResultEvent`). [Step] is a stage without details.
 */
abstract class ProgressStage {
    abstract class Step : ProgressStage()

    object AnalysisStarted : Step()

    object PROCESSING : Step()
}
