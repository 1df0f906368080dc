package app.connection;

/**
 * Something that holds a context; PackageLookup hands back the one it was made with.
 */
public interface ClientTimeout {
    Object getContext();
}
