// Stand-in for the China Mobile one-key login SDK: login-page theme; the builder keeps nothing
// because the page is never shown here.
package com.cmic.gen.sdk.view;

import android.view.View;

/**
 * Setters ignore every argument, including the three listener setters, so no login, check-box or
 * checked-change callback registered here is ever called; the class offers no build method.
 */
public class GenAuthThemeConfig {

    public static class Builder {

        public Builder setStatusBar(int color, boolean isLightColor) {
            return this;
        }

        public Builder setAuthContentView(View view) {
            return this;
        }

        public Builder setNavTextSize(int size) {
            return this;
        }

        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumFieldOffsetY_B(int offsetY) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnImgPath(String imgPath) {
            return this;
        }

        public Builder setLogBtnText(String text, int color, int size, boolean bold) {
            return this;
        }

        public Builder setLogBtnOffsetY_B(int offsetY) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnMargin(int marginLeft, int marginRight) {
            return this;
        }

        public Builder setCheckTipText(String text) {
            return this;
        }

        public Builder setLogBtnClickListener(GenLoginClickListener listener) {
            return this;
        }

        public Builder setGenCheckBoxListener(GenCheckBoxListener listener) {
            return this;
        }

        public Builder setGenCheckedChangeListener(GenCheckedChangeListener listener) {
            return this;
        }

        public Builder setCheckedImgPath(String imgPath) {
            return this;
        }

        public Builder setUncheckedImgPath(String imgPath) {
            return this;
        }

        public Builder setCheckBoxImgPath(String checkedImgPath, String uncheckedImgPath, int width, int height) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setPrivacyAlignment(String text, String clause1, String clauseUrl1, String clause2, String clauseUrl2, String clause3, String clauseUrl3, String clause4, String clauseUrl4) {
            return this;
        }

        public Builder setPrivacyText(int size, int textColor, int clauseColor, boolean gravityCenter, boolean bold) {
            return this;
        }

        public Builder setClauseColor(int textColor, int clauseColor) {
            return this;
        }

        public Builder setPrivacyMargin(int marginLeft, int marginRight) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            return this;
        }

        public Builder setCheckBoxLocation(int location) {
            return this;
        }

        public Builder setAppLanguageType(int type) {
            return this;
        }

        public Builder setBackButton(boolean visible) {
            return this;
        }

        public Builder setWebDomStorage(boolean enable) {
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean enable) {
            return this;
        }

        public Builder setAuthPageWindowMode(int width, int height) {
            return this;
        }

        public Builder setThemeId(int themeId) {
            return this;
        }
    }
}
