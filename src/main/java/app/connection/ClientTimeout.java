/*
 * A single get() that returns an untyped value; what the value is depends on the implementation.
 */
package app.connection;

/**
 * A provider: get() hands back its value. PackageLookup hands back the context it was made with;
 * DoubleCheckedLazy asks its delegate once and keeps the answer.
 */
public interface ClientTimeout {
    Object get();
}
