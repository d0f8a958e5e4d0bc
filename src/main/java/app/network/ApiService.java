package app.network;

import com.box.wifihomelib.base.Response;
import com.box.wifihomelib.entity.BaseConfigEntity;
import com.box.wifihomelib.entity.RegisterEntity;
import com.box.wifihomelib.entity.VersionEntity;

import f.a.b0;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * The RequestBody is sent exactly as given; the scalars converter only handles String
     * responses.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST(ServerConfig.ApiPaths.baseInfoPath)
    b0<Response<BaseConfigEntity>> getBaseInfo(@Body RequestBody body);


    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST(ServerConfig.ApiPaths.registerPath)
    b0<Response<RegisterEntity>> register(@Body RequestBody params);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST(ServerConfig.ApiPaths.reportPath)
    b0<Response<Object>> reportLog(@Body RequestBody params);

    @POST
    Call<VersionEntity> getVersion();

    /**
     * The path is relative to the client's baseUrl, and the response comes back as a raw String.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("cityjson")
    Call<String> getCityInfo();
}
