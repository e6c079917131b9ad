/*
 * Exception carrying an integer status, with a message that is taken as given, built by
 * StringFormat from a format and arguments, or formatted together with the status.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.lib.mail.runtime.text.SerializableMarker;
import com.belvovio.comparison.internal.shaded.lib.mail.runtime.text.StringFormat;

@SerializableMarker
public class FormattedException2 extends FormattedException
{
    private int status;

    public FormattedException2()
    {
    }

    public FormattedException2(String message)
    {
        // Delegates with status 0, which takes the branch that formats the message alone, without
        // the status.
        this(0, message);
    }

    public FormattedException2(String format, Object... args)
    {
        super(StringFormat.format(format, args));
    }

    // A non-zero status is included in the message.
    FormattedException2(int stat, String message)
    {
        super(stat != 0
                ? StringFormat.format(StringDecoder.decode(new byte[] {}), 
                    new Object[] {Integer.valueOf(stat), message})
                : StringFormat.format(StringDecoder.decode(new byte[] {}), 
                    new Object[] {message}));
        // Only this constructor sets status; the no-argument and format constructors leave it at
        // its default of 0.
        this.status = stat;
    }
}
