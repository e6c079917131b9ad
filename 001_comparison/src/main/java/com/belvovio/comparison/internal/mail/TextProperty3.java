/*
 * Base for a named parameter whose value comes from a subclass, written as name=value. The value
 * is escaped through ValueFormatter and is also quoted when the raw value holds a colon, semicolon
 * or comma. Equality and hashing combine the name with whatever getValue returns at the time of
 * the call, so they follow changes in the subclass value.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.system.base.ObjectUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.system.types.BitMask;

abstract class TextProperty3 {
    // A value holding any of these characters is written quoted.
    private static final char[] QUOTED_CHARACTERS = {':', ';', ','};
    static final String PARAM_NAME_1 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_2 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_3 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_4 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_5 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_6 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_7 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_8 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_9 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_10 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_11 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_12 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_13 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_14 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_15 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_16 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_17 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_18 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_19 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_20 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_21 = StringDecoder.decode(new byte[]{});
    static final String PARAM_NAME_22 = StringDecoder.decode(new byte[]{});
    private final String name;

    protected boolean needsQuoting() {
        String value = getValue();
        // indexOfAny gives -1 when none of the characters occurs, and a null value is never
        // quoted.
        if (value == null || StringUtils.indexOfAny(value, QUOTED_CHARACTERS) <= -1) {
            return false;
        }
        return true;
    }

    public String getName() {
        return this.name;
    }

    protected TextProperty3(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The quote test looks at the raw value, not the escaped text. A value containing ',' is
        // written as name= followed by the escaped value in quotes, while a plain value is written
        // bare.
        String escape = ValueFormatter.escape((Object) getValue());
        return getName() + "=" + (needsQuoting() ? ValueFormatter.quote((Object) escape) : escape);
    }

    protected abstract String getValue();

    /**
     * Compares only the name and the subclass value with equalsValues. The class check happens in
     * equals, not here.
     */
    public boolean equalsProperty(TextProperty3 textProperty3) {
        if (ObjectUtils.refEquals(null, textProperty3)) {
            return false;
        }
        if (ObjectUtils.refEquals(this, textProperty3)) {
            return true;
        }
        return ObjectUtils.equalsValues(textProperty3.name, this.name) && ObjectUtils.equalsValues(textProperty3.getValue(), getValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.refEquals(null, obj)) {
            return false;
        }
        if (ObjectUtils.refEquals(this, obj)) {
            return true;
        }
        if (ObjectUtils.classOf(obj) != BitMask.typeOf(TextProperty3.class)) {
            return false;
        }
        return equalsProperty((TextProperty3) obj);
    }

    @Override
    public int hashCode() {
        // A null name or value hashes as the empty string. The name goes through StringUtils.toKey
        // first, while equalsProperty compares names as they are given.
        String str = this.name == null ? "" : this.name;
        String value = getValue();
        return StringUtils.toKey(str).hashCode() + (value == null ? "" : value).hashCode();
    }
}
