/*
 * Holds one constant string that names the API build.
 */
package com.taldelor.api;

public class Version {
    public static final String VERSION = "TaldelorAPI-v2.0-201409231332";
}
