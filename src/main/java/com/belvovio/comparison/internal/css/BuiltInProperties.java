/*
 * Holds four text fields that start as empty strings and two flags that start true, with no
 * accessors declared.
 */
package com.belvovio.comparison.internal.css;

public class BuiltInProperties {
    private String company = "";
    private String manager = "";
    private String category = "";
    private boolean isHiddenFlag = true;
    private String keywords = "";
    private boolean isEnabledFlag = true;
}
