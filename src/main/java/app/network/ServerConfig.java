/*
 * Holds the chosen environment and the API base URL, plus fixed path and third-party URL
 * constants. setEnvironment records the environment and sets baseUrl; both branches read the same
 * system property with the same default, so DEV and PRODUCT give the same address. baseUrl stays
 * empty until setEnvironment runs, because the DEV initial value of environment does not call it.
 */
package app.network;

public class ServerConfig {
    public enum Environment2 {
        DEV,
        PRODUCT,
    }
    // 接口地址
    public static String baseUrl = "";
    public static Environment2 environment = Environment2.DEV;

    /**
     * The API server address is a setting: this Java system property, read when the environment is
     * set; unset, it is the local stand-in address (stubs/stubserver/ApiStubServer in tests).
     */
    public static final String SERVER_URL_PROPERTY = "app.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8090/";

    public static final int maxConcurrent = 10;
    public static final int maxAttempts = 10;

    // 环境切换，固定接口地址，第三方地址不变
    public static void setEnvironment(Environment2 env) {
        environment = env;
        switch (env) {
            case DEV:
                useDevUrls();
                break;
            case PRODUCT:
                useProductUrls();
                break;
            // A null env is stored first and then makes the switch throw NullPointerException, so
            // this branch is never reached for it.
            default:
                useDevUrls();
                break;
        }
    }

    /**
     * 发布线上接口地址
     */
    public static void useProductUrls(){
        // The property is read on each call, so a value set later takes effect only after
        // setEnvironment runs again.
        baseUrl = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
    }

    /**
     * 开发测试接口地址
     */
    public static void useDevUrls(){
        baseUrl = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
    }

    /**
     * 第三方地址
     */
    public interface ExternalUrls{
        String defaultUrl = "";
        String trackingUrl = "http://pv.sohu.com/";
    }

    /**
     * Relative paths without a leading slash, so Retrofit resolves them beneath the base URL's
     * path, which must end in a slash.
     */
    public interface ApiPaths{
        String baseInfoPath = "acs/app/baseInfoV1";
        String registerPath = "acs/app/registerV1";
        String reportPath = "acs/log/reportV1";
        String versionPath = "acs/app/versionV1";
    }
}
