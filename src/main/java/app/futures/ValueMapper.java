package app.futures;

/**
 * Maps a future's value.
 */
public interface ValueMapper {
    Object map(Object value);
}
