/*
 * Callback interface with a no-argument grant hook and a denial hook taking a permission string.
 */
package com.seldeto.getride.permission.callback;

public interface OnRequestPermissionsCallBack {
    void onGrant();
    void onDenied(String permission);
}
