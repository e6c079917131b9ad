package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.system.DateTime;

import java.util.Date;

public abstract class BaseSearchConditions
{
    private boolean useUId;
    private String charset;
    private String text;
    private DateTime since;

    /**
     * Gets a value indicating whether to use unique identifiers.
     */
    public final boolean getUseUId()
    {
        return useUId;
    }

    /**
     * Gets the charset.
     */
    public final String getCharset()
    {
        return charset;
    }

    /**
     * Gets the text.
     */
    public final String getText()
    {
        return text;
    }

    /**
     * Gets the date and time.
     */
    public final Date getSince()
    {
        return DateTime.toJava(getSinceDateTime());
    }

    DateTime getSinceDateTime()
    {
        return since;
    }
}
