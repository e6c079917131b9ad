package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.mail.runtime.lang.StringUtils;

/**
 * Reference with a name and an associated context
 */
public abstract class NamedReference
{
    // region Properties
    /**
     * Reference name
     */
    protected final String name;

    /**
     * Owning context
     */
    protected MailMessage3 context;
    // endregion

    // region Constructors
    /**
     * Initializes a new instance of the class
     * @param name The reference name; must not be null or empty
     * @param context The owning context
     */
    protected NamedReference(String name, MailMessage3 context)
    {
        if (StringUtils.isNullOrEmpty(name))
        {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        this.name = name;
        this.context = context;
    }
    // endregion
}
