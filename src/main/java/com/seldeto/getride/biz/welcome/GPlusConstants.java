/*
 * Adds nothing of its own; it inherits every Facebook and auth constant through FBConstants.
 */
package com.seldeto.getride.biz.welcome;

public interface GPlusConstants extends FBConstants {

}
