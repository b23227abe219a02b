/*
 * Declares the contract between the user profile screen and its presenter. The presenter loads,
 * updates and uploads profile data and handles logout, and it reports back through the view's
 * loading, profile, message and invalid-token callbacks.
 */
package com.seldeto.getride.ui.fragments.profile

import com.seldeto.getride.BasePresenter
import com.seldeto.getride.BaseView
import com.seldeto.getride.models.Account

interface UserProfileContract {
    interface View: BaseView {
        fun showLoading()
        fun hideLoading()
        fun showProfile(account: Account)
        fun startWelcomeScreen()
        fun showToastMessage(message: String)
        fun showInvalidToken()
    }
    interface Presenter: BasePresenter {
        fun updateInfo(account:Account)
        fun getUserProfile()
        fun logout()
        fun getLocalProfile()
        fun uploadAvatar(filePath: String)
    }
}
