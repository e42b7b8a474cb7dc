/*
 * Retrofit interface for the lobby calls: each method returns a Call that the caller executes or
 * enqueues, and each path is resolved against the caller's base URL. Path values are URL-encoded
 * into the path. Retrofit leaves out query parameters whose value is null.
 */
package com.ralvetro.slidergame.retrofitclient;

import com.ralvetro.slidergame.model.gamelist.GameListRequest;
import com.ralvetro.slidergame.model.gamelist.GameListResponseObj;
import com.ralvetro.slidergame.model.kpitracking.KPIReqModel;
import com.ralvetro.slidergame.model.rcpu.RCPUGameInitResponse;
import com.ralvetro.slidergame.model.rcpu.RCPUResponseObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The lobby services PosSliderImpl calls; each base URL is given by the caller.
 */
public interface SGAPIClient {

    @POST("gamelist")
    Call<GameListResponseObj> getGameList(@Body GameListRequest request);

    /**
     * For example, gameId g1 gives gameinit/g1?lang=…&optInStatus=true&bioCountry=false…; the two
     * booleans are always sent as true or false.
     */
    @GET("gameinit/{gameId}")
    Call<RCPUGameInitResponse> getGameInitRequest(@Path("gameId") String gameId,
                                                  @Query("lang") String language,
                                                  @Query("channelId") String gameChannel,
                                                  @Query("gameMode") String gameMode,
                                                  @Query("invokerProduct") String invokerProduct,
                                                  @Query("optInStatus") boolean optInStatus,
                                                  @Query("bioCountry") boolean bioCountry,
                                                  @Query("ssoToken") String ssoToken);

    @GET("rcpu/{gameId}")
    Call<RCPUResponseObj> getRCPUMessage(@Path("gameId") String gameId,
                                         @Query("feature") String feature,
                                         @Query("invokerProduct") String invokerProduct,
                                         @Query("ssoToken") String ssoToken);

    /**
     * The model is sent as the request body through the client's converter, and the reply is read
     * as a String.
     */
    @POST("kpi/{game}")
    Call<String> sendGameDetailsKPI(@Path("game") String game, @Body KPIReqModel model);
}
