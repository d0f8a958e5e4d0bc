/*
 * Retrofit declaration of the backend calls: four POST endpoints whose paths come from
 * ServerConfig.ApiPaths, plus a cityjson call. The three that take a RequestBody return RxJava
 * Observables wrapping a Response envelope; getVersion and getCityInfo return plain Calls that the
 * caller must execute or enqueue.
 */
package app.network;

import com.box.wifihomelib.base.Response;
import com.box.wifihomelib.entity.BaseConfigEntity;
import com.box.wifihomelib.entity.RegisterEntity;
import com.box.wifihomelib.entity.VersionEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * The RequestBody is sent exactly as given; String replies go through the scalars converter,
     * typed ones through gson.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST(ServerConfig.ApiPaths.baseInfoPath)
    Observable<Response<BaseConfigEntity>> getBaseInfo(@Body RequestBody body);


    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST(ServerConfig.ApiPaths.registerPath)
    Observable<Response<RegisterEntity>> register(@Body RequestBody params);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST(ServerConfig.ApiPaths.reportPath)
    Observable<Response<Object>> reportLog(@Body RequestBody params);

    /**
     * Sends no body and no explicit headers, unlike the other calls.
     */
    @POST(ServerConfig.ApiPaths.versionPath)
    Call<VersionEntity> getVersion();

    /**
     * Relative path, resolved against the base URL of the Retrofit instance that built this proxy.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("cityjson")
    Call<String> getCityInfo();
}
