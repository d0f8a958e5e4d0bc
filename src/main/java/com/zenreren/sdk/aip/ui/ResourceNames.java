/*
 * String keys grouped by resource kind: color names, web page asset names, a download dialog name
 * and one empty group. Every value starts with clt_sdk_, so a lookup by name, such as through
 * ResourceUtils, resolves only if resources with exactly these names exist.
 */
package com.zenreren.sdk.aip.ui;

public final class ResourceNames {

    public final static class ColorNames {
        public static final String rootViewKey = "clt_sdk_colorid_api2_root_view";
        public static final String adTitleKey = "clt_sdk_colorid_api2_ad_title";
        public static final String viewKey = "clt_sdk_colorid_api2_view";
        public static final String textWhiteKey = "clt_sdk_text_white";
    }

    public final static class WebNames {
        public final static String webBackKey = "clt_sdk_web_back";
        public final static String downloadKey = "clt_sdk_download";
        public final static String dltSkipBgKey = "clt_sdk_dlt_skipbg";
        public final static String apiSplBgKey = "clt_sdk_apispl_clkad_bg";
    }

    public final static class DownloadDialogNames {
        public final static String downloadDialogKey = "clt_sdk_download_confirm_dialog";
    }

    public final static class EmptyNames {
    }
}
