/*
 * Declares the pre-login contract: the view toggles loading and receives a response or failure
 * message, and the presenter sends phone number, uid and area code.
 */
package com.seldeto.getride.ui.activities.login

import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.PreLoginResponse

interface PreLoginContract {
    interface View: BaseView{
        fun preLoginSuccess(response: PreLoginResponse)
        fun preLoginFailed(message: String)
        fun hideLoading()
        fun showLoading()
    }
    interface Presenter: BasePresenter {
        fun preLogin(phone_number: String, uid: String, area_code: String)

    }
}
