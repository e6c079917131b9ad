package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.core.PropertySet;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.core.StringHelper;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.util.ObjectCasts;

/**
 * Defines the formats a MailMessage can be saved in.
 */
public final class MailMessageSaveType {
    private final PropertySet id = new PropertySet();
    private static MailMessageSaveType mhtmlFormat;
    private static MailMessageSaveType emlFormat = new MailMessageSaveType(new PropertySet(StringDecoder.decode(new byte[]{})));
    private static MailMessageSaveType emlxFormat;
    private static MailMessageSaveType outlookMessageFormat;
    private static MailMessageSaveType outlookMessageFormatUnicode;
    private static MailMessageSaveType htmlFormat;

    private MailMessageSaveType(PropertySet properties) {
        properties.copyTo(this.id);
    }

    @Override
    public boolean equals(Object obj) {
        MailMessageSaveType type = ObjectCasts.tryCast(obj, MailMessageSaveType.class);
        if (type == null) {
            return false;
        } else {
            return PropertySet.areEqual(this.id, type.id);
        }
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        if (this != outlookMessageFormat && this != outlookMessageFormatUnicode) {
            if (this == emlFormat) {
                return StringDecoder.decode(new byte[]{});
            } else if (this == mhtmlFormat) {
                return StringDecoder.decode(new byte[]{});
            } else if (this == emlxFormat) {
                return StringDecoder.decode(new byte[]{});
            } else if (this == htmlFormat) {
                return StringDecoder.decode(new byte[]{});
            } else {
                return StringHelper
                        .concat(new Object[]{StringDecoder.decode(new byte[]{}), this.id, "]"});
            }
        } else {
            return StringDecoder.decode(new byte[]{});
        }
    }

    /**
     * Saves the MailMessage as EML format.
     *
     * @return The Save Type.
     */
    public static MailMessageSaveType getEmlFormat() {
        return emlFormat;
    }

    /**
     * Saves the MailMessage as EMLX format.
     *
     * @return The Save Type.
     */
    public static MailMessageSaveType getEmlxFormat() {
        return emlxFormat;
    }

    /**
     * Saves the MailMessage as MHTML format.
     *
     * @return The Save Type.
     */
    public static MailMessageSaveType getMHtmlFormat() {
        return mhtmlFormat;
    }

    /**
     * Saves the MailMessage as Outlook MSG format.
     *
     * @return The Save Type.
     */
    public static MailMessageSaveType getOutlookMessageFormat() {
        return outlookMessageFormat;
    }

    /**
     * Saves the MailMessage as Outlook MSG Unicode format.
     *
     * @return The Save Type.
     */
    public static MailMessageSaveType getOutlookMessageFormatUnicode() {
        return outlookMessageFormatUnicode;
    }

    /**
     * Saves the MailMessage as HTML format.
     *
     * @return The Save Type.
     */
    public static MailMessageSaveType getHtmlFormat() {
        return htmlFormat;
    }

    static {
        mhtmlFormat = new MailMessageSaveType(new PropertySet(StringDecoder.decode(new byte[]{})));
        outlookMessageFormat = new MailMessageSaveType(new PropertySet(StringDecoder.decode(new byte[]{})));
        outlookMessageFormatUnicode = new MailMessageSaveType(new PropertySet(StringDecoder.decode(new byte[]{})));
        emlxFormat = new MailMessageSaveType(new PropertySet(StringDecoder.decode(new byte[]{})));
        htmlFormat = new MailMessageSaveType(new PropertySet(StringDecoder.decode(new byte[]{})));
    }
}
