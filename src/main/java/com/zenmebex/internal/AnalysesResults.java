package com.zenmebex.internal;

import com.google.gson.annotations.SerializedName;

import com.zenmebex.liveness.sdk.network.model.AnalysesResponse;

import java.util.List;

/**
 * Holds the list of analyses read from a response.
 */
public final class AnalysesResults {

    @SerializedName("analyses")
    private List<AnalysesResponse> analysesResults;

    /**
     * Returns the stored analysesResults attribute
     *
     * @return the analysesResults attribute
     */
    public final List<AnalysesResponse> getAnalysesResults() {
        return this.analysesResults;
    }

}
