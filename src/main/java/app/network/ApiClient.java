package app.network;

import android.content.Context;
import android.util.Log;

import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;

import hf.e_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import nb.g_2;

import nf.g0_2;

import ue.b0_2;
import ue.d0_2;
import ue.e0_2;
import ue.v_2;
import ue.w_2;
import ue.z_2;

public class ApiClient {

    public static final String apiUrl = PelreLorApplication.getApiUrl();
    public static final String apiUrlAlt = PelreLorApplication.getApiUrlAlt();
    public static final String apiUrlDebug = PelreLorApplication.getApiUrlDebug();
    public Context context;
    private ApiService service;

    public ApiClient(Context context) {
        this.context = context;
        z_2 okClient = new z_2.a_2()
                .c(60, TimeUnit.SECONDS)
                .H(60, TimeUnit.SECONDS)
                .a(new LoggingInterceptor()).b();

        service = (ApiService) new g0_2.b_2()
                .c(apiUrl)
                .g(okClient)
                .b(of.a_2.f())
                .a(g_2.d())
                .e()
                .b(ApiService.class);
    }

    public ApiClient(Context context, String url, boolean interceptor) {
        this.context = context;
        z_2.a_2 builder = new z_2.a_2()
                .c(60, TimeUnit.SECONDS)
                .H(60, TimeUnit.SECONDS);
        if (interceptor)
            builder.a(new AuthInterceptor());
        else
            builder.a(new LoggingInterceptor());

        z_2 okClient = builder.b();

        service = (ApiService) new g0_2.b_2()
                .c(url)
                .g(okClient)
                .b(of.a_2.f())
                .a(g_2.d())
                .e()
                .b(ApiService.class);
    }
    public ApiClient(Context context, boolean isDebug) {
        this.context = context;
        z_2 okClient = new z_2.a_2()
                .c(60, TimeUnit.SECONDS)
                .H(60, TimeUnit.SECONDS)
                .a(new LoggingInterceptor()).b();

        service = (ApiService) new g0_2.b_2().c(apiUrlAlt)
                .g(okClient).b(of.a_2.f())
                .a(g_2.d()).e().b(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }

    /** Adds basic auth and form content type, and logs the response body. */
    class AuthInterceptor implements w_2 {

        @Override
        public d0_2 a(w_2.a_2 chain) {

            b0_2 request = chain.i();
            Log.e("request", request.toString());
            v_2 route = request.j().k().c();

            b0_2 newRequest = request.h().i(route).a("Authorization", context.getString(R.string.basic_auth)).a("Content-Type", "application/x-www-form-urlencoded").b();

            d0_2 response = chain.a(newRequest);

            String data = new String(response.d().d());

            Log.d("Invent URL Response: ", data);

            d0_2 myChain = response.K()
                    .b(e0_2.r(response.d().l(), data))
                    .c();
            return myChain;
        }
    }

    /** Adds the API token, user bearer token and referrer headers, and logs the exchange. */
    class LoggingInterceptor implements w_2 {

        @Override
        public d0_2 a(w_2.a_2 chain) {

            b0_2 request = chain.i();

            String reqString = String.format("Sending request %s on %s%n%s", request.j(), chain.b(), request.e());
            Log.e("request", request.g().compareToIgnoreCase("post") == 0 ? "\n" + reqString + "\n" + bodyToString(request) : reqString);
            v_2 route = request.j().k().c();
            String token = PelreLorApplication.getPreferences("shared_key", 0).getString("userlogintoken", "");
            String app_ref = PelreLorApplication.getPreferences("on_application_referrer", 0).getString("application_referrer", null);

            b0_2.a_2 builder = request.h().i(route)
                    .a("token", "YOUR_API_TOKEN")
                    .a("Authorization", "Bearer " + token);

            Log.d("application-referrer", app_ref != null ? app_ref : "NO REFERRER");
            if (app_ref != null) {
                builder.a("application-referrer", app_ref);
            }
            b0_2 newRequest = builder.b();

            long t1 = System.nanoTime();
            String requsetInfo = String.format("Sending request %s on %s%n%s",
                    newRequest.j(), chain.b(), request.e());

            Log.d(requsetInfo, "");
            Log.d("mytag", String.format("Requested Api Url ::", newRequest.j(), chain.b(), newRequest.e()));

            d0_2 response = chain.a(newRequest);

            long t2 = System.nanoTime();

            String responseInfo = String.format("Received response for %s in %.1fms%n%s",
                    response.W().j(), (t2 - t1) / 1e6d, response.E());
            Log.d(responseInfo, "");
            String message = new String(response.d().d());

            Log.d("mytag", "Response : " + message);

            Log.d("Response: ", message);
            d0_2 myChain = response.K()
                    .b(e0_2.r(response.d().l(), message))
                    .c();
            return myChain;
        }

    }

    public static String bodyToString(final b0_2 request) {
        try {
            final b0_2 copy = request.h().b();
            final e_2 buffer = new e_2();
            copy.a().i(buffer);
            return buffer.C0();
        } catch (final IOException e) {
            return "Please try again";
        }
    }
}
