package com.zenmebex.internal;

import com.zenmebex.liveness.sdk.customization.ABFlags;
import com.zenmebex.liveness.sdk.network.model.AnalysesResponse;
import com.zenmebex.liveness.sdk.network.model.AnalysisBatch;
import com.zenmebex.liveness.sdk.network.model.FolderInfo;
import com.zenmebex.liveness.sdk.network.model.Media;

import java.util.List;

import kotlin.coroutines.Continuation;

import n8.a_2;
import n8.f_2;
import n8.i_2;
import n8.k_2;
import n8.l_2;
import n8.o_2;
import n8.q_2;
import n8.s_2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.base.y_2;

public interface ApiService {
    @k_2({"Content-Type: application/json", "Cache-Control: no-cache"})
    @o_2("api/authorize/auth")
    Object authorize(@a_2 AuthRequest authRequest, Continuation<? super AuthResponse> continuation);


    @k_2({"Content-Type: application/json", "Cache-Control: no-cache"})
    @o_2("api/authorize/refresh")
     Object refreshToken(@i_2( "X-Forensic-Access-Token") String accessToken, @a_2 RefreshRequest refreshRequest, Continuation<? super AuthResponse> continuation);


    @f_2("api/ab-testings-configs")
    Object getAbTestingConfigs(Continuation<? super ABFlags> continuation);


    @l_2
    @o_2("api/folders")
    Object createFolder(@q_2 MultipartBody.Part part, Continuation<? super FolderInfo> continuation);


    @k_2({"Content-Type: application/json", "Cache-Control: no-cache"})
    @f_2("api/folders/{folder_id}/analyses")
     Object getFolderAnalyses(@s_2("folder_id") String folderId, Continuation<? super List<AnalysesResponse>> continuation);

    @o_2("api/folders/{folder_id}/analyses")
    @k_2({"Content-Type: application/json", "Cache-Control: no-cache"})
    Object createAnalyses(@s_2("folder_id") String folderId, @a_2 AnalysisBatch analysisBatch, Continuation<? super List<AnalysesResponse>> continuation);

    @l_2
    @o_2("api/folders/{folder_id}/media")
    Object uploadMedia(@s_2("folder_id") String folderId, @q_2 MultipartBody.Part part, @q_2 MultipartBody.Part part2, Continuation<? super List<Media>> continuation);

    @o_2("api/event_sessions")
    Object createEventSession(@a_2 EventSessionRequest eventSessionRequest, Continuation<? super y_2> continuation);

    @n8.b_2("api/folders/{folder_id}")
    @k_2({"Content-Type: application/json", "Cache-Control: no-cache"})
    Object deleteFolder(@s_2("folder_id") String folderId, Continuation<? super y_2> continuation);

    @f_2("api/folders/{folder_id}/")
    Object getFolder(@s_2("folder_id") String folderId, Continuation<? super FolderDetails> continuation);

    @f_2("api/folders/{folder_id}/media/")
    Object listMedia(@s_2("folder_id") String folderId, Continuation<? super List<Media>> continuation);

    @o_2("api/instant/folders")
    Object createInstantFolder(@a_2 RequestBody requestBody, Continuation<? super InstantFolderResponse> continuation);

    @f_2("api/analyses/{analyse_id}")
    @k_2({"Content-Type: application/json", "Cache-Control: no-cache"})
    Object getAnalysis(@s_2("analyse_id") String analyseId, Continuation<? super AnalysesResponse> continuation);
}
