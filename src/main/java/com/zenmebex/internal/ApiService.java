/*
 * Declares the Retrofit endpoints the SDK calls for authorization, ABFlags, folders, media,
 * analyses and event sessions. Each method takes a trailing Continuation, which is how a Kotlin
 * suspend function looks from Java. Retrofit therefore runs each call asynchronously, and the
 * Object return is either the parsed body or the coroutine suspension marker. Paths are relative,
 * so they resolve against the base URL of the Retrofit instance that builds this interface.
 */
package com.zenmebex.internal;

import com.zenmebex.liveness.sdk.customization.ABFlags;
import com.zenmebex.liveness.sdk.network.model.AnalysesResponse;
import com.zenmebex.liveness.sdk.network.model.AnalysisBatch;
import com.zenmebex.liveness.sdk.network.model.FolderInfo;
import com.zenmebex.liveness.sdk.network.model.Media;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import kotlin.Unit;

public interface ApiService {
    @Headers({"Content-Type: application/json", "Cache-Control: no-cache"})
    @POST("api/authorize/auth")
    Object authorize(@Body AnalysisSession authRequest, Continuation<? super AuthResponse> continuation);


    @Headers({"Content-Type: application/json", "Cache-Control: no-cache"})
    @POST("api/authorize/refresh")
     Object refreshToken(@Header( "X-Forensic-Access-Token") String accessToken, @Body RefreshRequest refreshRequest, Continuation<? super AuthResponse> continuation);


    @GET("api/ab-testings-configs")
    Object getAbTestingConfigs(Continuation<? super ABFlags> continuation);


    @Multipart
    @POST("api/folders")
    Object createFolder(@Part MultipartBody.Part part, Continuation<? super FolderInfo> continuation);


    @Headers({"Content-Type: application/json", "Cache-Control: no-cache"})
    @GET("api/folders/{folder_id}/analyses")
     Object getFolderAnalyses(@Path("folder_id") String folderId, Continuation<? super List<AnalysesResponse>> continuation);

    @POST("api/folders/{folder_id}/analyses")
    @Headers({"Content-Type: application/json", "Cache-Control: no-cache"})
    Object createAnalyses(@Path("folder_id") String folderId, @Body AnalysisBatch analysisBatch, Continuation<? super List<AnalysesResponse>> continuation);

    @Multipart
    @POST("api/folders/{folder_id}/media")
    Object uploadMedia(@Path("folder_id") String folderId, @Part MultipartBody.Part part, @Part MultipartBody.Part part2, Continuation<? super List<Media>> continuation);

    @POST("api/event_sessions")
    Object createEventSession(@Body EventSessionRequest eventSessionRequest, Continuation<? super Unit> continuation);

    @DELETE("api/folders/{folder_id}")
    @Headers({"Content-Type: application/json", "Cache-Control: no-cache"})
    Object deleteFolder(@Path("folder_id") String folderId, Continuation<? super Unit> continuation);

    @GET("api/folders/{folder_id}/")
    Object getFolder(@Path("folder_id") String folderId, Continuation<? super FolderDetails> continuation);

    @GET("api/folders/{folder_id}/media/")
    Object listMedia(@Path("folder_id") String folderId, Continuation<? super List<Media>> continuation);

    @POST("api/instant/folders")
    Object createInstantFolder(@Body RequestBody requestBody, Continuation<? super InstantFolderResponse> continuation);

    @GET("api/analyses/{analyse_id}")
    @Headers({"Content-Type: application/json", "Cache-Control: no-cache"})
    Object getAnalysis(@Path("analyse_id") String analyseId, Continuation<? super AnalysesResponse> continuation);
}
