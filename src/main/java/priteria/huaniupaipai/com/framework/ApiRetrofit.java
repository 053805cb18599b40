package priteria.huaniupaipai.com.framework;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.netUtil.ApiService;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

/**
 * Retrofit on MyApplication.BaseUrl. Requests to that host carry the saved login token as header
 * "token", like the live-room socket.
 */
public class ApiRetrofit {
    private static ApiRetrofit instance;
    private final String baseUrl;
    private final ApiService apiService;

    private ApiRetrofit(final String baseUrl) {
        this.baseUrl = baseUrl;
        final String host = HttpUrl.get(baseUrl).host();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = SPUtils.getInstance(MyApplication.context).getString("token", "");
                        if (!TextUtils.isEmpty(token) && request.url().host().equals(host)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Every presenter comes here first, so a change of the MyApplication URL fields (the
     * environment switch in SettingActivity) is picked up here: RequestUrlMap is refreshed and
     * Retrofit is rebuilt on the new base URL.
     */
    public static synchronized ApiRetrofit getInstance() {
        RequestUrlMap.refresh();
        if (instance == null || !instance.baseUrl.equals(MyApplication.BaseUrl)) {
            instance = new ApiRetrofit(MyApplication.BaseUrl);
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
