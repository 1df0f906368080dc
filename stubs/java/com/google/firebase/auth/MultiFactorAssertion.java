package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's MultiFactorAssertion (firebase-auth is not served): the second
 * factor that a multi-factor sign-in is finished with. The project's assertions extend it.
 */
public abstract class MultiFactorAssertion {
}
