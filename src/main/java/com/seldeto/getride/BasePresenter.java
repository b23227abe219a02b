/*
 * Declares the start and stop lifecycle calls that every presenter implementation must provide.
 */
package com.seldeto.getride;

public interface BasePresenter {

    void start();

    void stop();

}
