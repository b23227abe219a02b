/*
 * Declares the View callbacks that open mobile or Facebook login; Presenter declares no methods.
 */
package com.seldeto.getride.biz.welcome;

public interface WelcomeContract {

    interface View {

        void showActivityLoginWithMobile();

        void showActivityLoginWithFacebook();
    }

    interface Presenter {

    }
}
