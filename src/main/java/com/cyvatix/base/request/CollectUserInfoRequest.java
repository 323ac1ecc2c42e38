/*
 * Profile fields for a user, plus a completeness check.
 */
package com.cyvatix.base.request;

public class CollectUserInfoRequest {
    public int userid;
    public String name;
    public String gender;
    public String lifetime;
    public String country;
    public String abroadTime;
    public String examTime;

    /**
     * Requires a nonzero userid, non-null name, lifetime, country, abroadTime and examTime, and a
     * non-empty name; gender is not checked, so a null gender still passes.
     */
    public boolean isValid() {
        return userid != 0
                && name != null && lifetime != null
                && country != null && abroadTime != null
                && examTime != null
                && !name.equals("") && name.length() != 0;
    }
}
