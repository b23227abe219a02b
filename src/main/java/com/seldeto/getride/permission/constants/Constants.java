/*
 * Shared string labels for the two permission outcomes, "grant" and "denied".
 */
package com.seldeto.getride.permission.constants;

public class Constants {
    public static final String GRANT = "grant";
    public static final String DENIED = "denied";
}
