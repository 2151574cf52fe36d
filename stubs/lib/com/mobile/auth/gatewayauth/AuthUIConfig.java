// Replacement written for this project: stands in for the one-tap sign-in SDK's AuthUIConfig,
// the look of the sign-in page, with only the settings the app makes. The stand-in page uses the
// colours, texts, logo, background and button drawable; animations, the web view and the
// orientation are kept only.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    String privacyBefore = "";
    String appPrivacyOneName;
    String appPrivacyOneUrl;
    String appPrivacyTwoName;
    String appPrivacyTwoUrl;
    int privacyBaseColor = 0xFF999999;
    int privacyColor = 0xFF026ED2;
    String vendorPrivacyPrefix = "";
    String vendorPrivacySuffix = "";
    boolean switchAccHidden;
    boolean logBtnToastHidden;
    int navColor = 0xFF026ED2;
    int statusBarColor;
    int webViewStatusBarColor;
    boolean lightColor;
    int bottomNavColor;
    int webNavTextSizeDp;
    String authPageActIn;
    String authPageActInOut;
    String authPageActOut;
    String authPageActOutIn;
    String protocolShakePath;
    String pageBackgroundPath;
    String logoImgPath;
    String logBtnBackgroundPath;
    int screenOrientation;

    private AuthUIConfig() {
    }

    public static class Builder {

        private final AuthUIConfig config = new AuthUIConfig();

        /** Text before the privacy links. */
        public Builder setPrivacyBefore(String privacyBefore) {
            config.privacyBefore = privacyBefore;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.appPrivacyOneName = name;
            config.appPrivacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.appPrivacyTwoName = name;
            config.appPrivacyTwoUrl = url;
            return this;
        }

        /** Colour of the privacy text and of the links in it. */
        public Builder setAppPrivacyColor(int baseColor, int color) {
            config.privacyBaseColor = baseColor;
            config.privacyColor = color;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            config.vendorPrivacyPrefix = prefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            config.vendorPrivacySuffix = suffix;
            return this;
        }

        /** Hides the page's own "other way to sign in" link. */
        public Builder setSwitchAccHidden(boolean hidden) {
            config.switchAccHidden = hidden;
            return this;
        }

        /** Hides the page's own toast when the sign-in button is tapped with the privacy box unticked. */
        public Builder setLogBtnToastHidden(boolean hidden) {
            config.logBtnToastHidden = hidden;
            return this;
        }

        public Builder setNavColor(int color) {
            config.navColor = color;
            return this;
        }

        public Builder setStatusBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        public Builder setWebViewStatusBarColor(int color) {
            config.webViewStatusBarColor = color;
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            config.lightColor = lightColor;
            return this;
        }

        public Builder setBottomNavColor(int color) {
            config.bottomNavColor = color;
            return this;
        }

        public Builder setWebNavTextSizeDp(int size) {
            config.webNavTextSizeDp = size;
            return this;
        }

        public Builder setAuthPageActIn(String in, String out) {
            config.authPageActIn = in;
            config.authPageActInOut = out;
            return this;
        }

        public Builder setAuthPageActOut(String in, String out) {
            config.authPageActOutIn = in;
            config.authPageActOut = out;
            return this;
        }

        public Builder setProtocolShakePath(String name) {
            config.protocolShakePath = name;
            return this;
        }

        /** Name of the drawable behind the page. */
        public Builder setPageBackgroundPath(String name) {
            config.pageBackgroundPath = name;
            return this;
        }

        /** Name of the drawable or mipmap shown as the logo. */
        public Builder setLogoImgPath(String name) {
            config.logoImgPath = name;
            return this;
        }

        /** Name of the drawable behind the sign-in button. */
        public Builder setLogBtnBackgroundPath(String name) {
            config.logBtnBackgroundPath = name;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            config.screenOrientation = screenOrientation;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
