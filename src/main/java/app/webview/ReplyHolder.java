package app.webview;

/**
 * Holds the reply to one web view client request.
 */
public class ReplyHolder {
    public final int kind;

    public ReplyHolder(int kind) {
        this.kind = kind;
    }
}
