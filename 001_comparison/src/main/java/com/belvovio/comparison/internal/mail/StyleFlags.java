/*
 * Holds up to four bit flags (1, 2, 4, 8) on a NamedReference, compares them by their bits alone
 * and renders them as text. The name and MailMessage passed to the base take no part in equality.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.framework.lang.Strings;
import com.belvovio.comparison.internal.mail.framework.util.TypeCheck;

public class StyleFlags extends NamedReference {
    /**
     * Private presets for no flags and for each single bit.
     */
    private static final StyleFlags NONE = new StyleFlags(0);
    private static final StyleFlags FLAG_ONE = new StyleFlags(1);
    private static final StyleFlags FLAG_TWO = new StyleFlags(2);
    private static final StyleFlags FLAG_FOUR = new StyleFlags(4);
    private static final StyleFlags FLAG_EIGHT = new StyleFlags(8);
    private final int flagBits;

    StyleFlags()
    {
        this(0, null);
    }

    StyleFlags(int flags)
    {
        this(flags, (MailMessage)null);
    }

    StyleFlags(int flags, MailMessage c)
    {
        super(StringDecoder.decode(new byte[]{}), c);
        this.flagBits = flags;
    }
    
    /**
     * Two nulls are equal and one null against a non-null is unequal; otherwise only flagBits
     * count, so 5 matches 5 but not 4.
     */
    public static boolean equalFlags(StyleFlags flags1, StyleFlags flags2) {
        if ((flags1 == null && flags2 == null))
            return true;
        if ((flags1 != null && flags2 == null) || (flags1 == null))
            return false;
        return flags1.flagBits == flags2.flagBits;
    }

    public boolean equals(Object obj) {
        if (!TypeCheck.isInstance(obj, StyleFlags.class))
            return false;
        return equalFlags(this, (StyleFlags) obj);
    }

    public String toString() {
        final com.belvovio.comparison.internal.mail.framework.text.ParamBuilder paramBuilder = new com.belvovio.comparison.internal.mail.framework.text.ParamBuilder();
        // Each set bit, lowest first, adds one word with a space before every word but the first;
        // flagBits 5 gives two words.
        if((flagBits & 1) > 0) paramBuilder.append(paramBuilder.length() > 0 ? " " : "").append(StringDecoder.decode(new byte[]{}));
        if((flagBits & 2) > 0) paramBuilder.append(paramBuilder.length() > 0 ? " " : "").append(StringDecoder.decode(new byte[]{}));
        if((flagBits & 4) > 0) paramBuilder.append(paramBuilder.length() > 0 ? " " : "").append(StringDecoder.decode(new byte[]{}));
        if((flagBits & 8) > 0) paramBuilder.append(paramBuilder.length() > 0 ? " " : "").append(StringDecoder.decode(new byte[]{}));
        // The name prefix and closing "')" are added only when some bit is set, so flagBits 0
        // yields an empty string.
        if(paramBuilder.length() > 0) {
            paramBuilder.insert(0, Strings.format(StringDecoder.decode(new byte[]{}), new Object[] {name, "="})).append("')");
        }
        return paramBuilder.toString();
    }

}
