/*
 * Builds the Retrofit service used for the app's API calls. It combines a lenient Gson converter,
 * an RxJava2 call adapter, the base URL from AppConstants and an OkHttp client whose interceptor
 * adds a bearer Authorization header. getInstance builds a new APIClient on every call, stores it
 * in the static field, and getService hands out its ApiInterface. A static helper also formats a
 * version label from bundled properties.
 */
package com.lanlenex.fabhouse.data.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.Tools;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static class APIClient {
        /**
         * A static builder that each createClient call replaces with a new one.
         */
        private static OkHttpClient.Builder httpClient;
        private static OkHttpClient mOkHttpClient;
        private Retrofit mRetrofitClient;
        private ApiInterface mService;
        /**
         * Overwritten by every getInstance call and never checked before building, so it does not
         * act as a cache.
         */
        private static APIClient instance = null;

        private APIClient(Context mContext) {
            // Lenient parsing lets Gson accept some JSON that breaks the strict grammar, such as
            // unquoted names.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            mRetrofitClient = new Retrofit.Builder()
                    .baseUrl(AppConstants.API_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(createClient(mContext))
                    .build();
            mService = mRetrofitClient.create(ApiInterface.class);
        }

        /**
         * Every call creates a new Retrofit instance and OkHttp client.
         */
        public static APIClient getInstance(Context mContext) {
            instance = new APIClient(mContext);
            return instance;
        }

        public ApiInterface getService() {
            return mService;
        }


        /**
         * Builds a version label from the bundled properties.
         *
         * @param context context
         * @return the version label, or an empty string if the properties cannot be read
         */
        public static String versionInfo(Context context) {
            String version = "";
            try {
                // The label is "V", the VERSION_NAME property, two spaces, then the VERSION_DATE
                // property. If reading throws IOException, the empty initial value is returned.
                version = "V" + Tools.getProperty("VERSION_NAME", context) + "  "
                        + Tools.getProperty("VERSION_DATE", context);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return version;
        }


        public static OkHttpClient createClient(Context mContext) {
            // Interceptor
            httpClient = new OkHttpClient.Builder();
            AppPreferencesHelper.getAccessToken(mContext);
            // The token is read inside the interceptor for each request, so a token saved after
            // this client is built is still sent on the next call. The header value is "Bearer "
            // followed by that token.
            httpClient.addInterceptor((Interceptor.Chain chain) -> {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader("Authorization", "Bearer " + AppPreferencesHelper.getAccessToken())
                        .build();
                return chain.proceed(request);
            });
            return httpClient.build();
        }
    }

}
