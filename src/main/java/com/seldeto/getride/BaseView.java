/*
 * Empty marker type for view implementations; it declares no methods of its own.
 */
package com.seldeto.getride;

public interface BaseView {

}
