package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.NotSupportedException;

/**
 Class SaveOptions.
 
*/
public abstract class SaveOptions {
    private MailMessageSaveType saveType;
    private ConversionProgressEventHandler customProgressHandler;
    private static final com.belvovio.comparison.internal.converters.messaging.email.internal.util.MediaTypeMap formatLookup;

    /**
     Initializes a new instance of the SaveOptions class.
     
    */
    protected SaveOptions() {
        saveType = MailMessageSaveType.getEmlFormat();
    }

    /**
     Sets or gets a custom progress handler.
     
    */
    public final ConversionProgressEventHandler getCustomProgressHandler() {
        return customProgressHandler;
    }

    /**
     Sets or gets a custom progress handler.
     
    */
    public final void setCustomProgressHandler(ConversionProgressEventHandler value) {
        customProgressHandler = value;
    }

    /**
     Returns the type of the mail message save.
     
    */
    public final MailMessageSaveType getMailMessageSaveType() {
        return saveType;
    }

    /**
     Sets the type of the mail message save; it must match the concrete options class.
     
    */
    public final void setMailMessageSaveType(MailMessageSaveType value) {
        if ((com.belvovio.comparison.internal.converters.messaging.email.internal.util.ObjectCasts.isInstance(this, MsgSaveOptions.class) && value != MailMessageSaveType.getOutlookMessageFormat() && value != MailMessageSaveType.getOutlookMessageFormatUnicode()) || (com.belvovio.comparison.internal.converters.messaging.email.internal.util.ObjectCasts.isInstance(this, EmlSaveOptions.class) && value != MailMessageSaveType.getEmlFormat() && value != MailMessageSaveType.getEmlxFormat())) {
            throw new ArgumentException(StringDecoder.a(new byte[] {}));
        }
        saveType = value;
    }

    /**
     Returns an instance of SaveOptions to Eml.
     
    */
    public static EmlSaveOptions getDefaultEml() {
        return new EmlSaveOptions(MailMessageSaveType.getEmlFormat());
    }

    /**
     Returns an instance of MsgSaveOptions for the Outlook message format.
     
     @return An object.
    */
    public static MsgSaveOptions getDefaultMsg() {
        return new MsgSaveOptions(MailMessageSaveType.getOutlookMessageFormat());
    }

    /**
     Returns an instance of MsgSaveOptions for the Unicode Outlook message format.
     
    */
    public static MsgSaveOptions getDefaultMsgUnicode() {
        return new MsgSaveOptions(MailMessageSaveType.getOutlookMessageFormatUnicode());
    }

    /**
     Returns an instance of MhtSaveOptions with default properties.
     
    */
    public static MhtSaveOptions getDefaultMhtml() {
        return new MhtSaveOptions();
    }

    /**
     Creates the instance of concrete SaveOptions class.
     
    */
    public static SaveOptions createSaveOptions(MailMessageSaveType saveType) {
        switch (formatLookup.indexOf(saveType.toString())) {
            case 0:
            case 1:
                {
                    return new EmlSaveOptions(saveType);
                }
            case 2:
                {
                    return new MsgSaveOptions(saveType);
                }
            case 3:
                {
                    return new MhtSaveOptions();
                }
            case 4:
                {
                    return new HtmlSaveOptions();
                }
            default:
                {
                    throw new NotSupportedException(StringDecoder.a(new byte[] {}));
                }
        }
    }

    static {
        formatLookup = new com.belvovio.comparison.internal.converters.messaging.email.internal.util.MediaTypeMap(StringDecoder.a(new byte[] {}), StringDecoder.a(new byte[] {}), StringDecoder.a(new byte[] {}),
            StringDecoder.a(new byte[] {}), StringDecoder.a(new byte[] {}));
    }
}
