/*
 * Parses a GUID string that may carry a prefix before a colon, and renders it back in the same
 * shape. The constructor rejects null, empty or badly formed input, stores the parsed GuidValue
 * and keeps the prefix. getXmpRepresentation joins the two again.
 */
package com.belvovio.comparison.internal.c.a.i.xmp.types.derived;

import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.core.GuidValue;
import com.belvovio.comparison.internal.c.a.i.internal.core.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.xmp.types.XmpTypeBase;

/**
 * Represents guid value.
 */
public final class XmpGuid extends XmpTypeBase {
    private String prefix;
    private GuidValue guid;

    /**
     * Initializes a new instance of XmpGuid class.
     * 
     * @param value
     *            A guid string.
     */
    public XmpGuid(String value) {
        this.guid = new GuidValue();
        if (StringFormatter.isNullOrEmpty(value)) {
            throw new ArgumentNullException("value");
        }

        String[] items = StringFormatter.split(value, ':');
        // Example: "uuid:X" gives two items, prefix "uuid" and guid text "X". Input with no colon
        // is used whole as the guid. Input with two or more colons gives more than two items and
        // is rejected.
        if (items.length > 2) {
            throw new ArgumentException("Invalid guid form", "value");
        }

        String g = items.length == 2 ? items[1] : items[0];

        // Any RuntimeException from parsing is rethrown as ArgumentException, so a malformed guid
        // always reaches callers as that one type.
        try {
            this.setValueInternal(new GuidValue(g).copy());
        } catch (RuntimeException e) {
            throw new ArgumentException("Invalid guid value", "value");
        }

        // The prefix is set only after parsing succeeds; with a single item it stays null.
        this.prefix = items.length == 2 ? items[0] : null;
    }

    /**
     * Gets guid value.
     * 
     * @return A <see cref="GuidValue"/> value.
     */
    public GuidValue getGuid() {
        return this.guid.copy();
    }

    /*package*/ void setValueInternal(GuidValue value) {
        this.guid = value.copy();
    }

    @Override
    public String getXmpRepresentation() {
        // With no prefix, only the guid text is written; otherwise the output is prefix:guid.
        return this.prefix == null ? this.getGuid().toString() : StringFormatter.format("{0}:{1}", new Object[]{this.prefix, this.getGuid()});
    }
}
