/*
 * Wraps the slider game's HTTP calls through Retrofit: the game list, the game init (RCPU) data,
 * RCPU messages and game launch KPI reports. Each request reads the authorize data from
 * PGConnectionUtils, builds a new Retrofit instance for its base URL and enqueues the call
 * asynchronously. The game init and RCPU calls take their base URL from the brand DNS in the
 * stored game list response, so they send nothing until a game list request has succeeded. Results
 * are not returned to the caller; they are written into shared singletons (GameListResponseObj,
 * PGConnectionUtils) or handed to GameFragment.
 */
package com.ralvetro.slidergame.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ralvetro.gameserver.impl.PGConnectionOpener;
import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.fragments.GameFragment;
import com.ralvetro.slidergame.model.gamelist.GameListRequest;
import com.ralvetro.slidergame.model.gamelist.GameListResponseObj;
import com.ralvetro.slidergame.model.kpitracking.KPIReqModel;
import com.ralvetro.slidergame.model.rcpu.RCPUGameInitResponse;
import com.ralvetro.slidergame.model.rcpu.RCPUResponseObj;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;
import com.ralvetro.slidergame.retrofitclient.SGAPIClient;
import com.ralvetro.slidergame.utils.SliderGameConstants;
import com.ralvetro.slidergame.utils.SliderGameUtils;

import logging.DebugLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PosSliderImpl {
    /**
     * Static, so it is shared by every instance and holds only the most recently started RCPU
     * call; cancelRCPUServiceCall reaches that one call, whichever instance started it.
     */
    private static Call<RCPUResponseObj> rcpuCall;
    /**
     * Used for PGConnectionUtils lookups and for the failure toast in getGameList.
     */
    private Context mContext;
    /**
     * Static, and replaced with a new service on every getRCPUMessage call.
     */
    private static SGAPIClient api;

    public PosSliderImpl(Context context) {
        mContext = context;
    }



    /*********************GET GAME LIST*********************/

    private GameListRequest createGameListRequest(SliderAuthorize sliderAuthorize) {
        // The lobby type is fixed to "slider", and the user IP, account name and source session
        // key are sent as empty strings.
        GameListRequest request = new GameListRequest();
        request.setBrandId(sliderAuthorize.getBrand());
        request.setInvokerProduct(sliderAuthorize.getInvokerProduct());
        request.setChannelId(sliderAuthorize.getGameChannel());
        request.setLang(sliderAuthorize.getLanguage());
        request.setLobbyType("slider");
        request.setUserIp("");
        request.setObject(true);
        request.setAccountName("");
        request.setSourceSessionKey("");
        return request;
    }
    private void getGameList(GameListRequest request, String baseUrl) {
        Retrofit retrofit = getRetrofitObject(baseUrl);
        SGAPIClient service = retrofit.create(SGAPIClient.class);
        Call<GameListResponseObj> call = service.getGameList(request);
        call.enqueue(new Callback<GameListResponseObj>() {

            @Override
            public void onResponse(Call<GameListResponseObj> call, Response<GameListResponseObj> response) {
                if (response.body() != null) {
                    // The body is stored in the singleton before the adapter refresh, so the
                    // adapter reads the new list; getGameInitRequest and getRCPUMessage later read
                    // the brand DNS from this stored response.
                    GameListResponseObj.getInstance().setsGameListResponseObj(response.body());
                    GameFragment.getInstance().updateGameListAdapter();
                }
            }

            @Override
            public void onFailure(Call<GameListResponseObj> call, Throwable t) {
                // Only network or conversion failures reach here; an HTTP error status arrives in
                // onResponse with a null body and is ignored there.
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void sendGameListRequest() {
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(mContext).getSliderAuthorize();
        // Without authorize data, the request is silently skipped.
        if (sliderAuthorize != null) {
            String sliderGamesListBaseURL = sliderAuthorize.getSliderGamesListBaseURL();
            // A null or empty URL returns early, so it never reaches Retrofit's baseUrl, which
            // rejects URLs it cannot parse.
            if (sliderGamesListBaseURL == null || sliderGamesListBaseURL.isEmpty())
                return;
            GameListRequest request = createGameListRequest(sliderAuthorize);
            DebugLog.debug(SliderGameConstants.TAG_TO_GAME_SERVER,"getGameList from LMT");
            getGameList(request, sliderAuthorize.getSliderGamesListBaseURL());
        }
    }
/**********************GET GAME INIT REQUEST**************/
    public void getGameInitRequest(String gameId){
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(mContext).getSliderAuthorize();
        String baseURL=null;
            String language="en_US";
            String invokerProduct="BETTING";
            String gameChannel="AN";
            String ssoSecureToken=null;
        if (sliderAuthorize != null) {
            ssoSecureToken= sliderAuthorize.getSsoSecureToken();

            // The brand DNS comes only from the last stored game list response; if none has
            // arrived yet, baseURL stays null and no request is made.
            GameListResponseObj responseObj = GameListResponseObj.getInstance().getsGameListResponseObj();
            if(responseObj != null) {
                baseURL = responseObj.getBrandDNS();
            }
            invokerProduct=sliderAuthorize.getInvokerProduct();
            gameChannel=sliderAuthorize.getGameChannel();
            language=sliderAuthorize.getLanguage();
        }
        if(baseURL != null && !baseURL.isEmpty()){
            Retrofit retrofit = getRetrofitObject(baseURL);
            SGAPIClient service = retrofit.create(SGAPIClient.class);
            Call<RCPUGameInitResponse> call = service.getGameInitRequest(gameId,language,gameChannel,"real",invokerProduct,true,true,ssoSecureToken);
            call.enqueue(new Callback<RCPUGameInitResponse>() {
                @Override
                public void onResponse(Call<RCPUGameInitResponse> call, Response<RCPUGameInitResponse> response) {
                    // Only an HTTP 200 with a body counts; other success codes are ignored.
                    if (response.code() == 200 && response.body() != null) {

                        // Must be stored before the check below, because isUKUser reads
                        // BIO_COUNTRY from this stored response.
                        PGConnectionUtils.getInstance(mContext).setRCPUGameInitResponse(response.body());
                        // The RTMS connection is opened only for UK users, and only when it is not
                        // already connected, so repeated init responses do not open it twice.
                        if(SliderGameUtils.isUKUser(mContext) && (!PGConnectionOpener.getInstance().isRTMSServerConnected)){
                            PGConnectionOpener.getInstance().connectRTMSServer();
                        }
                    }
                }

                // Failures are ignored; any earlier stored init response stays in place.
                @Override
                public void onFailure(Call<RCPUGameInitResponse> call, Throwable t) {
                }


            });
        }
    }
    /**********************RCPU Message**************/
    public void getRCPUMessage(String gameId){
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(mContext).getSliderAuthorize();
        String baseURL=null;
        String invokerProduct="BETTING";
        String ssoSecureToken=null;
        if (sliderAuthorize != null) {
            ssoSecureToken= sliderAuthorize.getSsoSecureToken();

            GameListResponseObj responseObj = GameListResponseObj.getInstance().getsGameListResponseObj();
            if(responseObj != null) {
                baseURL = responseObj.getBrandDNS();
            }
            invokerProduct=sliderAuthorize.getInvokerProduct();

        }
        if(baseURL != null && !baseURL.isEmpty()){
            Retrofit retrofit = getRetrofitObject(baseURL);
            api = retrofit.create(SGAPIClient.class);
              // Kept in the static field so cancelRCPUServiceCall can cancel it; starting a new
              // call replaces the reference to the previous one.
              rcpuCall = api.getRCPUMessage(gameId,"RCP",invokerProduct,ssoSecureToken);
            rcpuCall.enqueue(new Callback<RCPUResponseObj>() {
                @Override
                public void onResponse(Call<RCPUResponseObj> call, Response<RCPUResponseObj> response) {
                    if(response.body() != null) {
                        // The parsed message is handed to the GameFragment singleton.
                        GameFragment.getInstance().processRCPUResponse(response.body());
                    }
                }

                @Override
                public void onFailure(Call<RCPUResponseObj> call, Throwable t){
                }

            });
        }


    }

    /**
     * Does nothing if no RCPU call has been started. Cancelling an in-flight call sends it to the
     * empty onFailure, so nothing is processed.
     */
    public void cancelRCPUServiceCall(){
        if(rcpuCall !=null ) {
            Log.v("kkkk cancelled in pos", "");
            rcpuCall.cancel();
        }
    }
    /**********************Send KPI**************/
    public void sendGameDetailsKPI(String game, KPIReqModel model){
        // KPI data goes to the authorize data's game launch KPI URL; nothing is sent without one.
        // Both the response and any failure are ignored.
        SliderAuthorize sliderAuthorize = PGConnectionUtils.getInstance(mContext).getSliderAuthorize();
        String baseURL = sliderAuthorize != null ? sliderAuthorize.getGameLaunchKPIURL() : null;
        if (baseURL == null || baseURL.isEmpty())
            return;
        Retrofit retrofit = getRetrofitObject(baseURL);
        SGAPIClient service = retrofit.create(SGAPIClient.class);
        Call<String> call = service.sendGameDetailsKPI(game,model);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /****************Build Retrofit Object ********************/
    private Retrofit getRetrofitObject(String baseUrl) {
        // At level NONE the interceptor logs nothing; raising the level is how request and
        // response traffic would be shown.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(logging);
        // Connect, read and write each time out after RETROFIT_TIMEOUT seconds (20).
        // retryOnConnectionFailure lets OkHttp retry a failed connection silently.
        httpClient.connectTimeout(SliderGameConstants.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(SliderGameConstants.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(SliderGameConstants.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        // A new client, and so a new connection pool, is built for every request; no connections
        // are shared between calls.
        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Callbacks touch views and show toasts, so they run on the main thread (Retrofit's
                // default on a device, made explicit for runs where it does not detect Android).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }
}
