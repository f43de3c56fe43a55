/*
 * Builds Retrofit service proxies for the configurable base URL. Every request carries the given
 * User-Agent and is logged under the given tag, and callbacks are delivered on the main thread.
 */
package kr.e777.daeriya.jang1079.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DefaultRestClient {

    // 서버 주소 설정값: -Djang1079.server=... 로 바꾼다 (실행과 테스트는 이 기계를 가리킴)
    public static String getBaseUrl() {
        // Read on every getClient call, so changing the property affects only clients built
        // afterwards.
        return System.getProperty("jang1079.server", "https://app.service.example/app/");
    }

    public <T> T getClient(Class<T> service, String userAgent, String tag) {
        // Each call builds a new OkHttpClient; the interceptor logs the URL, then sends a copy of
        // the request with the User-Agent header replaced.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Log.d(tag, chain.request().url().toString());
            return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
        }).build();
        // Posting callbacks to the main looper lets onResponse and onFailure touch views directly.
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(getBaseUrl()).client(client)
                .callbackExecutor(handler::post) // 응답은 UI 스레드에서 처리
                .addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }
}
