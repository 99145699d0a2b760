/*
 * Wraps two network operations behind callback interfaces: clearing the push device id on the
 * server and loading the room list. The device call builds its own Retrofit client, using an
 * access token captured once when the method runs. The room load goes through ApiClient's service.
 * Both requests are enqueued asynchronously, so results arrive only through ApiHelperCallback or
 * LoadRoomWsCallback after the methods return. When the room request fails or returns a
 * non-success status, a fixed list of three entries is delivered instead.
 */
package com.lanlenex.fabhouse.data.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.requests.DeviceRequest;
import com.lanlenex.fabhouse.data.network.models.responces.RoomDetailsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.utils.AppConstants;

import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class ApiHelper {

    ApiInterface mApiService;
    /**
     * Created eagerly, and the private constructor makes this the only ApiHelper object.
     */
    public static ApiHelper instance = new ApiHelper();

    private ApiHelper() {
    }

    /**
     * Passes an empty device id on, so the id stored on the server is replaced by an empty string.
     */
    public void deleteTokenFromUser(Context mContext, String token, final ApiHelperCallback callback){
        String deviceToken = "";
        setPushDeviceTokenToEmpty(mContext, deviceToken, callback);
    }

    void  setPushDeviceTokenToEmpty(Context mContext, final String deviceToken, final ApiHelperCallback callback){

        // The token is read once here and captured by the interceptor below. A token that changes
        // while the request is queued is not picked up.
        String accessToken = AppPreferencesHelper.getAccessToken();
        // Create request
        DeviceRequest request = new DeviceRequest();
        request.setDeviceId(deviceToken);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        AppPreferencesHelper.getAccessToken(mContext);

        httpClient.addInterceptor((Interceptor.Chain chain) -> {
            Request original = chain.request();

            Request authorizedRequest = original.newBuilder()
                    .addHeader("Authorization", "Bearer " + accessToken)
                    .build();
            return chain.proceed(authorizedRequest);
        });

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit mRetrofitClient = new Retrofit.Builder()
                .baseUrl(AppConstants.API_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build();
        ApiInterface mService = mRetrofitClient.create(ApiInterface.class);

        // Make the request
        mService.sentDeviceId(request) .enqueue(new Callback<UserResponce>() {
            @Override
            public void onResponse(Call<UserResponce> call, retrofit2.Response<UserResponce> response) {
                // Response received

                Log.i("info", "pushy: " + deviceToken);
                // Retrofit calls onResponse for any HTTP reply, error statuses included. The
                // callback therefore gets true even for a 4xx or 5xx status, and false only when
                // the request itself fails.
                callback.onCallback(true);
            }

            @Override
            public void onFailure(Call<UserResponce> call, Throwable t) {
                // Failed
                Timber.e(t);
                // Reached on network errors or when the response body cannot be converted.
                callback.onCallback(false);

            }
        });


    }

    public void loadRoomWs(Context mContext, LoadRoomWsCallback loadRoomWsCallback){
        ApiClient.APIClient.getInstance(mContext).getService().getRoomList()
                .enqueue(new Callback<ArrayList<RoomDetailsResponce>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomDetailsResponce>> call, retrofit2.Response<ArrayList<RoomDetailsResponce>> response) {
                        // A successful reply with a null body invokes no callback at all.
                        if (response.isSuccessful()) {
                            if (response.body() != null){
                                loadRoomWsCallback.onCallback(response.body());
                            }
                        }else{
                            // A non-success status gets three fixed entries with local drawable
                            // backgrounds, the same list that onFailure builds.
                            ArrayList<RoomDetailsResponce> responceList = new ArrayList<>();
                            responceList.add(new RoomDetailsResponce("Aigle","30", R.drawable.bg5));
                            responceList.add(new RoomDetailsResponce("Rectangle","120", R.drawable.bg6));
                            responceList.add(new RoomDetailsResponce("Aigle","40", R.drawable.bg3));
                            loadRoomWsCallback.onCallback(responceList);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RoomDetailsResponce>> call, Throwable t) {
                        // Transport failures get the same three fallback entries, so the callback
                        // cannot tell them apart from server data.
                        ArrayList<RoomDetailsResponce> responceList = new ArrayList<>();
                        responceList.add(new RoomDetailsResponce("Aigle","30", R.drawable.bg5));
                        responceList.add(new RoomDetailsResponce("Rectangle","120", R.drawable.bg6));
                        responceList.add(new RoomDetailsResponce("Aigle","40", R.drawable.bg3));
                        loadRoomWsCallback.onCallback(responceList);
                    }
                });
    }

    public interface ApiHelperCallback{
        void onCallback(boolean success);
    }

    public interface LoadRoomWsCallback{
        void onCallback(ArrayList<RoomDetailsResponce> roomDetailsResponces);
    }
}
