/*
 * Maps each welcome-screen action to the matching View method with no other logic or state; the
 * View passed in must be non-null before either method is called.
 */
package com.seldeto.getride.biz.welcome;

public class WelcomePresenter {
    private WelcomeContract.View view;

    public WelcomePresenter(WelcomeContract.View view) {
       this.view = view;
    }

    public void onOpenActivityLoginWithMobile() {
       view.showActivityLoginWithMobile();
    }

    public void onOpenLoginWithFacebook() {
        view.showActivityLoginWithFacebook();
    }

}
