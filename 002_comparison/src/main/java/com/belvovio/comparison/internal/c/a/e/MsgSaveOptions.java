/*
 * Save options limited to the two Outlook message save types. The constructor checks the type
 * before passing it to the inherited setter.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;

public class MsgSaveOptions extends SaveOptions {

    public MsgSaveOptions(MailMessageSaveType saveType) {
        // The test compares references against the two instances the getters return. Any other
        // instance throws an argument exception, so the setter is never reached.
        if (saveType != MailMessageSaveType.getOutlookMessageFormat() && saveType != MailMessageSaveType.getOutlookMessageFormatUnicode()) {
            throw new ArgumentException(StringDecoder.decode(new byte[] {}));
        }

        setMailMessageSaveType(saveType);
    }

    private boolean preserveOriginalDates;


    private boolean preserveSignature;
    public final boolean getPreserveOriginalDates() {
        return preserveOriginalDates;
    }

    private boolean saveAsTemplate;


    public final boolean getPreserveSignature() {
        return preserveSignature;
    }


    public final boolean getSaveAsTemplate() {
        return saveAsTemplate;
    }
}
