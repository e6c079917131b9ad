/*
 * Extends DocumentInfo with a display name that can only be read.
 */
package com.belvovio.comparison.internal.mail;

public final class TextProperty5 extends DocumentInfo
{

    private String displayName;

    public final String getDisplayName()
    { return displayName; }
}
