package keystore;

public final class Logs {
    /**
     * One logger keyed to this holder class, created at class load.
     */
    public static final logging.AppLogger log = logging.AppLoggers.forClass(Logs.class);
}
