/*
 * Empty class; it declares no fields or methods.
 */
package com.seldeto.getride.biz.login.facebook;

public class FacebookPresenter {
}
