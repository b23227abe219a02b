/*
 * Holds the request field name for a social login token; FBConstants inherits it.
 */
package com.seldeto.getride.biz.welcome;

public interface AuthConstants {

    String FIELDS_TOKEN = "social_token";
}
