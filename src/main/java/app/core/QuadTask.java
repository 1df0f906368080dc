/*
 * An immutable record of three untyped values and an integer kind; whoever runs it casts the
 * values according to kind.
 */
package app.core;

/**
 * A critical section over four values (kind 1: persist an event for its context); the guard that runs it reads them.
 */
public final class QuadTask {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public QuadTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
