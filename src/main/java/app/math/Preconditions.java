package app.math;

import app.security.StringDecryptor;

public final class Preconditions {
    private Preconditions() {}
    
    /**
     * Ensures that {@code arg} is not negative, and throws an {@code
     * IllegalArgumentException} otherwise.
     *
     * @param arg the argument
     * @param name the name of the argument used in the exception message
     */
    public static void checkNonNegative(long arg, String name) {
        // Zero passes; only values below zero throw, with name and arg in the message.
        if (arg < 0) {
            throw new IllegalArgumentException(name + StringDecryptor.decrypt("}}u") + arg + StringDecryptor.decrypt("}}zz~"));
        }
    }
}
