/*
 * Builds the app's single ApiService proxy through Retrofit over an OkHttp client with 60-second
 * connect and read timeouts, a Gson converter and an RxJava2 call adapter. The three constructors
 * differ only in base URL and interceptor. The default constructor uses apiUrl and posts callbacks
 * to the main looper. The url-and-flag constructor takes a caller's URL and picks AuthInterceptor
 * or LoggingInterceptor. The boolean constructor uses apiUrlAlt. Each interceptor adds headers to
 * the outgoing request, proceeds, reads the whole response body into a string for logging, then
 * returns a rebuilt response carrying a fresh body.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;


import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ApiClient {

    /**
     * These are evaluated once, when the class initializes, so every constructor sees the same
     * values; apiUrl feeds the default constructor and apiUrlAlt the boolean one.
     */
    public static final String apiUrl = PelreLorApplication.getApiUrl();
    public static final String apiUrlAlt = PelreLorApplication.getApiUrlAlt();
    public static final String apiUrlDebug = PelreLorApplication.getApiUrlDebug();
    /**
     * Kept so AuthInterceptor can read the basic-auth string resource from it on each request.
     */
    public Context context;
    private ApiService service;

    public ApiClient(Context context) {
        this.context = context;
        // A request may wait up to 60 s to connect and 60 s per read before OkHttp throws; the
        // other constructors use the same limits.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor()).build();

        // Only this constructor sets a callback executor; the other two keep Retrofit's platform
        // default for callbacks of enqueued Calls.
        service = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(okClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post) // replies on the main thread, on any host
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The flag adds exactly one interceptor: true adds AuthInterceptor, false adds
     * LoggingInterceptor. Retrofit rejects a url whose path does not end in '/'.
     */
    public ApiClient(Context context, String url, boolean interceptor) {
        this.context = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        if (interceptor)
            builder.addInterceptor(new AuthInterceptor());
        else
            builder.addInterceptor(new LoggingInterceptor());

        OkHttpClient okClient = builder.build();

        service = new Retrofit.Builder()
                .baseUrl(url)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
    /**
     * Builds against apiUrlAlt with LoggingInterceptor and no callback executor.
     */
    public ApiClient(Context context, boolean isDebug) {
        this.context = context;
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor()).build();

        service = new Retrofit.Builder().baseUrl(apiUrlAlt)
                .client(okClient).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ApiService.class);
    }

    /**
     * Returns the one proxy built in the constructor, so repeated calls share it and its OkHttp
     * client.
     */
    public ApiService getService() {
        return service;
    }

    /** Adds basic auth and form content type, and logs the response size. */
    class AuthInterceptor implements Interceptor {

        /**
         * addHeader appends rather than replaces, so an Authorization header already on the
         * request stays alongside the one added here.
         */
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request request = chain.request();
            Log.e("request", request.toString());
            HttpUrl route = request.url().newBuilder().build();

            Request newRequest = request.newBuilder().url(route).addHeader("Authorization", context.getString(R.string.basic_auth)).addHeader("Content-Type", "application/x-www-form-urlencoded").build();

            Response response = chain.proceed(newRequest);

            // bytes() loads the whole body into memory and closes it, so the response must be
            // rebuilt below or callers would get a consumed body; the bytes are decoded with the
            // platform default charset.
            String data = new String(response.body().bytes());

            Log.d("Invent URL Response: ", data.length() + " chars");

            // Keeps status and headers and wraps the string in a new body with the original
            // content type, so the Gson converter downstream can still read it.
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), data))
                    .build();
        }
    }

    /** Adds the API token, user bearer token and referrer headers, and logs the exchange. */
    class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request request = chain.request();

            String reqString = String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers());
            // POST requests get a leading newline in the log; other methods are logged as is.
            Log.e("request", request.method().compareToIgnoreCase("post") == 0 ? "\n" + reqString : reqString);
            HttpUrl route = request.url().newBuilder().build();
            // With no stored login token the default is an empty string, so the header goes out as
            // "Bearer " with nothing after it.
            String token = PelreLorApplication.getPreferences("shared_key", 0).getString("userlogintoken", "");
            // The null default lets the check below leave out the referrer header when none is
            // stored.
            String app_ref = PelreLorApplication.getPreferences("on_application_referrer", 0).getString("application_referrer", null);

            Request.Builder builder = request.newBuilder().url(route)
                    .addHeader("token", "YOUR_API_TOKEN")
                    .addHeader("Authorization", "Bearer " + token);

            Log.d("application-referrer", app_ref != null ? app_ref : "NO REFERRER");
            if (app_ref != null) {
                builder.addHeader("application-referrer", app_ref);
            }
            Request newRequest = builder.build();

            // t1 is taken after the request is built, so the timing covers only chain.proceed:
            // later interceptors, the network and receipt of the response headers.
            long t1 = System.nanoTime();
            String requsetInfo = String.format("Sending request %s on %s%n%s",
                    newRequest.url(), chain.connection(), request.headers());

            Log.d(requsetInfo, "");
            Log.d("mytag", String.format("Requested Api Url ::", newRequest.url(), chain.connection(), newRequest.headers()));

            Response response = chain.proceed(newRequest);

            long t2 = System.nanoTime();

            // Converts nanoseconds to milliseconds: a gap of 123,400,000 ns is logged as 123.4ms.
            String responseInfo = String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers());
            Log.d(responseInfo, "");
            // Consumes the body as in AuthInterceptor; the rebuild below gives callers a readable
            // copy.
            String message = new String(response.body().bytes());

            Log.d("mytag", "Response : " + message.length() + " chars");

            Log.d("Response: ", message.length() + " chars");
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), message))
                    .build();
        }

    }
}
