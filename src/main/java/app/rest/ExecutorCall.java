/*
 * Retrofit Call wrapper; clone is redeclared abstract so each subclass must return its own copy.
 */
package app.rest;

import retrofit2.Call;

/**
 * An HTTP call whose callbacks run on an executor; delegate is the call it wraps.
 */
public abstract class ExecutorCall implements Call<Object> {
    public Call<Object> delegate;

    @Override
    public abstract Call<Object> clone();
}
