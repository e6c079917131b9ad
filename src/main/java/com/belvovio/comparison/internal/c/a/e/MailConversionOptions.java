/*
 * Holds three conversion flags that all start false. Only preserveEmbeddedMessageFormat can be
 * changed through this class; the other two are exposed only by their getters.
 */
package com.belvovio.comparison.internal.c.a.e;

public class MailConversionOptions {
    private boolean convertAsTnef;
    private boolean preserveEmbeddedMessageFormat;
    private boolean keepOriginalEmailAddresses;

    public final boolean getConvertAsTnef() {
        return this.convertAsTnef;
    }

    public final boolean getPreserveEmbeddedMessageFormat() {
        return this.preserveEmbeddedMessageFormat;
    }

    public final void setPreserveEmbeddedMessageFormat(boolean value) {
        this.preserveEmbeddedMessageFormat = value;
    }

    public final boolean getKeepOriginalEmailAddresses() {
        return this.keepOriginalEmailAddresses;
    }
}
