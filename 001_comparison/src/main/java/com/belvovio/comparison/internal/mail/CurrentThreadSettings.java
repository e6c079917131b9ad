package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.globalization.Culture;
import com.belvovio.comparison.internal.mail.core.threading.ThreadContext;

import java.util.Locale;

/**
 * Configuration settings for current thread.
 * 
 */
public class CurrentThreadSettings
{
    /**
     * Gets the culture of the current thread.
     * 
     * @return The current locale.
     */
    public static Locale getLocale()
    {
        return Culture.toLocale(ThreadContext.getCurrent().getCulture());
    }

    /**
     * Sets the culture of the current thread.
     * 
     * @param locale The locale to use.
     */
    public static void setLocale(Locale locale)
    {
        ThreadContext.getCurrent().setCulture(Culture.fromLocale(locale));
    }

    /**
     * Sets the culture of the current thread.
     * 
     * @param localeName Such as <c>en-US</c>
     */
    public static void setLocale(String localeName)
    {
        ThreadContext.getCurrent().setCulture(new Culture(localeName));
    }
}
