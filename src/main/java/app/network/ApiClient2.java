/*
 * Builds one shared Retrofit instance and hands out ApiService proxies from it. The OkHttp client
 * beneath it trusts the platform's default certificates, resolves hosts through CustomDns, logs
 * headers, and has its dispatcher limited to one request at a time. Replies are parsed by the
 * scalars converter first and by gson second, and calls can return RxJava 2 types.
 */
package app.network;

import app.network.dns.CustomDns;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient2 {
    public static ApiClient2 instance;
    public static Retrofit retrofit;
    public static String baseUrl;

    public ApiClient2() {
        initRetrofit();
    }

    /**
     * baseUrl is written on every call, but Retrofit reads it only when the instance is first
     * created, so later URLs change the field and not where requests go.
     */
    public static ApiClient2 getInstance(String url) {
        baseUrl = url;
        if (instance == null) {
            synchronized (ApiClient2.class) {
                if (instance == null) {
                    instance = new ApiClient2();
                }
            }
        }
        return instance;
    }

    public static OkHttpClient createOkHttpClient() {
        // HEADERS logs request and response lines with their headers but no bodies, through
        // JkLogUtils.d.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> JkLogUtils.d("OkHttp:", message));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        synchronized (ApiClient2.class) {
            OkHttpClient.Builder builder = configureSsl(new OkHttpClient.Builder());
            builder.retryOnConnectionFailure(true);//是否重复链接
            builder.connectTimeout(10, TimeUnit.MINUTES);//设置10分钟后未连接成功则超时
            builder.readTimeout(10, TimeUnit.MINUTES);
            builder.writeTimeout(10, TimeUnit.MINUTES);
            builder.connectionPool(new ConnectionPool(5, 5, TimeUnit.MINUTES));//保持5个链接5分钟；当下次进行请求时，如果有连接avaliable，将直接重用
            builder.addInterceptor(httpLoggingInterceptor);
            builder.dns(new CustomDns());  // 设置自定义的dns解析器

            OkHttpClient client = builder.build();
            // Dispatcher limits govern asynchronous calls; with both set to 1, enqueued requests
            // run one after another, even to different hosts.
            client.dispatcher().setMaxRequestsPerHost(1);// 每个域名的最大请求数
            client.dispatcher().setMaxRequests(1);// 同时最大请求数
            return client;
        }
    }

    private void initRetrofit() {
        // Scalars is added first because gson would claim every type; String returns such as
        // getCityInfo are read as raw text, and other types fall through to gson.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .client(createOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    public ApiService getApi() {
        // Builds a new proxy on each call from the shared static Retrofit.
        return retrofit.create(ApiService.class);
    }

    // 使用系统默认的证书校验配置 SSL
    public static OkHttpClient.Builder configureSsl(OkHttpClient.Builder builder) {
        try {
            // A null KeyStore loads the platform's default trusted certificates, and the first
            // manager is cast to X509TrustManager.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(context.getSocketFactory(), trustManager);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return builder;
    }
}
