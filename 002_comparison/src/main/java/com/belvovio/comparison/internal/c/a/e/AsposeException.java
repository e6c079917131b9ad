/*
 * Base exception holding a plain message plus report data: location, source, details and error
 * details. A caller sets a location with setLocation and then calls report, which stores source
 * and details and passes the exception to br. After that getMessage returns a long form built from
 * message, source, location and details. toString reads through getMessage, so subclass overrides
 * and the long form both reach it.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.V;
import com.belvovio.comparison.internal.c.a.e.internal.B.s;
import com.belvovio.comparison.internal.c.a.e.internal.f.t;
import com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception;

public class AsposeException extends Exception {
    public AsposeException() {
        super();
    }

    public AsposeException(String message) {
        super(message);
        // Field initializers run after super() and before this body, so this assignment replaces
        // the s.a default declared below.
        this.message = message;
    }

    private String message = s.a;

    /**
     * Returns the plain message, or a detailed one once a source has been reported.
     */
    @Override
    public String getMessage() {
        // Source keeps its s.a default until report stores one; while s.a reports true for it, the
        // plain message comes back unchanged.
        if (s.a(this.source))
            return this.message;

        // Backslashes in source are replaced before the location is appended, and details go last
        // in the array given to s.a.
        String detailsString =
                s.a(new String[]{this.message,
                        V.b(),
                        V.b(),
                        FU.a(new byte[]{}),
                        V.b(), FU.a(new byte[]{}),
                        source.replace("\\", FU.a(new byte[]{})) + FU.a(new byte[]{})
                                + getLocation(),
                        FU.a(new byte[]{}), V.b(),
                        this.details});
        return detailsString;
    }

    void setMessage(String value) {
        this.message = value;
    }

    public AsposeException(String message, Throwable innerException) {
        super(message, innerException);
        this.message = message;
    }

    public AsposeException(Throwable innerException) {
        super(innerException == null ? null : innerException.getMessage(), innerException);
        this.message = innerException == null ? null : innerException.getMessage();
    }

    public AsposeException(String messageFormat, String param) {
        this(s.a(messageFormat, new Object[]{param}));
    }

    public AsposeException(String messageFormat, Object... param) {
        this(s.a(messageFormat, param));
    }


    private final String innerSeparator = FU.a(new byte[]{});

    @Override
    public String toString() {
        final String message = getMessage();
        final String typeHeader = getType().h();
        final t sb = new t(s.a(message) ? typeHeader : s.a(new String[]{typeHeader, ": ", message}));

        if (this.getInnerException() != null) {
            sb.efc().zf(FU.a(new byte[]{}));
            sb.zf(this.getInnerException().toString()).efc().zf(innerSeparator);
        }
        if (getStackTrace() != null) {
            sb.efc().dJ(getStackTrace());
        }

        return sb.toString();
    }

    private String details = s.a;

    private Object errorDetails;

    public final Object getErrorDetails() {
        return this.errorDetails;
    }

    final void setErrorDetails(Object value) {
        this.errorDetails = value;
    }

    private String location = "";

    final String getLocation() {
        return this.location;
    }

    final void setLocation(String value) {
        this.location = value;
    }

    private String source = s.a;

    /**
     * Returns false and stores nothing while s.a reports true for the location, so setLocation
     * must come first. Source and details are stored before br is called, so the text later sent
     * to br.dNu is already the long form.
     */
    final boolean report(String source, String details) {
        if (s.a(this.getLocation())) {
            return false;
        }

        this.source = source;
        this.details = details;

        boolean result = false;
        if (br.dNt() != null) {
            result = br.dNt().b(this, combine(source, this.getLocation()));
        } else {
            result = br.a(this, combine(source, this.getLocation()));
        }

        if (result && br.dNu() != null) {
            br.dNu().vy(this.getMessage());
        }
        return result;
    }

    private String combine(String s1, String s2) {

        // Source "a" and location "b" give s.a the array {"a", "\\", "b"}.
        return s.a(new String[]{s1, "\\", s2});

    }
}
