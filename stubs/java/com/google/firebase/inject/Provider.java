package com.google.firebase.inject;

/**
 * Stand-in for Firebase's component Provider (firebase-components is not served): hands out an
 * instance of a dependency on request.
 */
public interface Provider<T> {
    T get();
}
