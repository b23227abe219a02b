/*
 * Empty interface for Facebook login; it declares no members.
 */
package com.seldeto.getride.biz.login.facebook;

public interface FacebookContract {
}
