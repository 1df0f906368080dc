package codec;

/**
 * Scores an item (here: a codec for a format).
 */
public interface ScoreProvider {
    int score(Object item);
}
