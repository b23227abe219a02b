/*
 * Declares View callbacks for mobile login; Presenter declares no methods.
 */
package com.seldeto.getride.biz.login.mobile;

public interface MobileContract {

    interface View {
        void checkingMobileNumber();
        void backActivity();
    }

    interface Presenter {

    }
}
