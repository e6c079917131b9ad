/*
 * Exception that keeps its own message in message2 and reports it through getMessage instead of
 * the superclass message. The no-argument and single-message constructors set message2 directly;
 * the formatting constructors pass the formatted text to the superclass. toString starts with the
 * type name, adding ": " and the message when the message is non-empty, as in "X: bad". It then
 * appends the inner exception, followed by the suffix, when present, and the stack trace when
 * non-null.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

public class OperationException extends FormattedException
{
    private final String suffix;
    private String message2;
    
    public OperationException() {
        this.suffix = StringDecoder.decode(new byte[] {});
        this.message2 = StringUtils.EMPTY;
        this.message2 = "Operation is not supported";
    }
    
    public OperationException(final String message) {
        super(message);
        this.suffix = StringDecoder.decode(new byte[] {});
        this.message2 = StringUtils.EMPTY;
        this.message2 = message;
    }
    
    public OperationException(final String format, final String arg) {
        super(StringUtils.format(format, new Object[] { arg }));
        this.suffix = StringDecoder.decode(new byte[] {});
        this.message2 = StringUtils.EMPTY;
    }
    
    /**
     * A call with exactly one String argument binds to the (String, String) constructor instead,
     * since Java tries non-varargs overloads first; both format the same way.
     */
    public OperationException(final String format, final Object... args) {
        super(StringUtils.format(format, args));
        this.suffix = StringDecoder.decode(new byte[] {});
        this.message2 = StringUtils.EMPTY;
    }
    
    /**
     * Returning message2 means setMessage changes what callers and toString see.
     */
    @Override
    public String getMessage() {
        return this.message2;
    }
    
    @Override
	void setMessage(final String value) {
        this.message2 = value;
    }
    
    @Override
    public String toString() {
        final String msg = this.getMessage();
        final String name = this.getTypeInfo().getName();
        final ParamBuilder sb = new ParamBuilder(StringUtils.isNullOrEmpty(msg) ? name : StringUtils.concat(new String[] { name, ": ", msg }));
        if (this.getInnerException() != null) {
            // The inner exception's text sits between a decoded prefix line and the suffix, each
            // on its own line.
            sb.appendLine().append(StringDecoder.decode(new byte[] {})).append(this.getInnerException().toString()).appendLine().append(this.suffix);
        }
        if (this.getStackTrace() != null) {
            sb.appendLine().appendStackTrace(this.getStackTrace());
        }
        return sb.toString();
    }
}
