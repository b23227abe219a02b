/*
 * Pairs the mobile-login screen with its presenter: the presenter logs an account in, and the view
 * shows loading, success or invalid-token outcomes.
 */
package com.seldeto.getride.ui.activities.login

import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.Account

interface LoginWithMobileContract {

    interface View : BaseView {
        fun showLoading()
        fun showInvalidToken()
        fun hideLoading()
        fun loginSuccess()
    }

    interface Presenter : BasePresenter {
        fun login(account: Account)
    }

}
