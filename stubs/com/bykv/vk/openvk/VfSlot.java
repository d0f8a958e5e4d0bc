package com.bykv.vk.openvk;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): what an ad request asks for. */
public class VfSlot {
    final String codeId;
    final int adCount;
    final float expressWidth;
    final float expressHeight;
    final String rewardName;
    final int rewardAmount;

    VfSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
    }

    public static class Builder {
        String codeId;
        int adCount = 1;
        float expressWidth;
        float expressHeight;
        String rewardName;
        int rewardAmount;

        public Builder setCodeId(String id) {
            codeId = id;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        /**
         * Ignored in this stub, as are deep link, orientation and user ID; the real SDK sends them
         * with the ad request.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String name) {
            rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public VfSlot build() {
            return new VfSlot(this);
        }
    }
}
