/*
 * Declares an empty public Distance class with no fields or methods.
 */
package com.seldeto.getride.models;

public class Distance {
}
