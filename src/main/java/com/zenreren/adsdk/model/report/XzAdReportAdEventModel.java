/*
 * The report body is put together through the nested Builder, and each setter returns the builder
 * so the calls chain.
 */
package com.zenreren.adsdk.model.report;

import java.util.Map;

/**
 * One event report; its JSON is the body POSTed to the log URL.
 */
public class XzAdReportAdEventModel {
    public String action;
    public Map<String, Object> target;
    /**
     * Holds string values only, unlike target and commonInfo, which take any Object.
     */
    public Map<String, String> extendParam;
    public Map<String, Object> commonInfo;

    public static class Builder {
        /**
         * Each builder writes straight into one instance created up front. So build() returns that
         * same object every time, and a setter called after build() still changes it.
         */
        private final XzAdReportAdEventModel model = new XzAdReportAdEventModel();

        public Builder setAction(String action) {
            model.action = action;
            return this;
        }

        public Builder setTarget(Map<String, Object> target) {
            model.target = target;
            return this;
        }

        public Builder setExtendParam(Map<String, String> extendParam) {
            model.extendParam = extendParam;
            return this;
        }

        public Builder setCommonInfo(Map<String, Object> commonInfo) {
            model.commonInfo = commonInfo;
            return this;
        }

        public XzAdReportAdEventModel build() {
            return model;
        }
    }
}
