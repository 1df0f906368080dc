package app.http;

import java.util.concurrent.CompletableFuture;

/**
 * The future a call adapter hands out for an HTTP call; the call's callback completes it.
 */
public class CallFuture<T> extends CompletableFuture<T> {
}
