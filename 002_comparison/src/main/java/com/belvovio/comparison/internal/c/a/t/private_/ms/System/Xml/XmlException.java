package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.L;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class XmlException extends SystemException {
    /**
     * Stays 0 unless a constructor sets it, and 0 makes getMessage skip the location suffix.
     */
    private int lineNumber;
    private int linePosition;
    private String sourceUri;
    /**
     * The message constructors store the pattern "{0}" with the message as its only argument. The
     * default constructor stores a fixed text and a one-slot array that is left null.
     */
    private String formatMessage;
    private String[] formatArgs;

    public XmlException() {
        formatMessage = "An XML error has occurred";
        formatArgs = new String[1];
    }

    public XmlException(String message, Exception innerException) {
        super(message, innerException);
        formatMessage = "{0}";
        formatArgs = new String[]{message};
    }

    public XmlException(String message) {
        super(message);
        formatMessage = "{0}";
        formatArgs = new String[]{message};
    }

    public XmlException(ag lineInfo, String sourceUri, String message) {
        this(lineInfo, null, sourceUri, message);
    }

    public XmlException(ag lineInfo, Exception innerException, String sourceUri, String message) {
        this(message, innerException);
        // With a null lineInfo the line and position stay 0, so the message is reported without a
        // location.
        if (lineInfo != null) {
            lineNumber = lineInfo.n();
            linePosition = lineInfo.o();
        }
        this.sourceUri = sourceUri;
    }

    public XmlException(String message, Exception innerException, int lineNumber, int linePosition) {
        this(message, innerException);
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
    }

    @Override
    public String getMessage() {
        if (lineNumber == 0)
            return super.getMessage();

        // The pattern places argument 3, sourceUri, between the message and "Line {1}, position
        // {2}", and sourceUri may be null here.
        return L.b(com.belvovio.comparison.internal.c.a.t.private_.I.d.rnd(), "{0} {3} Line {1}, position {2}.",
                super.getMessage(), lineNumber, linePosition, sourceUri);
    }
}
