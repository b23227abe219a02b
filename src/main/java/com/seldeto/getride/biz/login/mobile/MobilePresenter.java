/*
 * Forwards each user action directly to the View it was built with and adds no logic; the view
 * must be non-null before either call.
 */
package com.seldeto.getride.biz.login.mobile;

public class MobilePresenter {

    private MobileContract.View view;

    public MobilePresenter( MobileContract.View view) {
        this.view = view;
    }

    public void onCheckingMobileNumber() {
        view.checkingMobileNumber();
    }

    public void onBackActivity(){
        view.backActivity();
    }


}
