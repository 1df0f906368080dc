package com.google.firebase;

/**
 * Stand-in for Firebase's app options: the API key.
 */
public final class FirebaseOptions {
    private final String apiKey;

    public FirebaseOptions(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
