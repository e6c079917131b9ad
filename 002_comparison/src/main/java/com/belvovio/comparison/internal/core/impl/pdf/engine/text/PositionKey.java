/*
 * A hash key made of a code, a display mode and an offset. equals compares all three fields, while
 * hashCode hashes the text form "(name,mode,offset)", where the name comes from CodeLookup for the
 * code.
 */
package com.belvovio.comparison.internal.core.impl.pdf.engine.text;

import com.belvovio.comparison.internal.core.impl.pdf.engine.drawing.DisplayMode;
import com.belvovio.comparison.internal.core.impl.pdf.engine.html.ValueFormatter;
import com.belvovio.comparison.internal.core.impl.pdf.engine.interop.CssUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.strings.StringBuilder;

public class PositionKey {

    public PositionKey(int code, int offset, DisplayMode units) {
        this.code = code;
        this.offset = offset;
        // The argument is not stored; a fresh DisplayMode is passed to the argument's attach
        // instead.
        this.units = new DisplayMode();
        units.attach(this.units);
    }
    public int code;
    public DisplayMode units;
    public int offset;

    @Override
    public int hashCode() {
        // Depends on toString, so changing the text format changes every hash. Changing the public
        // fields of a key already in a hash collection changes its hash.
        return this.toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) { return false; }
        if (obj == this) { return true; }
        if (CssUtils.isInstance(obj, PositionKey.class))
        {
            PositionKey key2 = (PositionKey) obj;
            // The other key's units are unwrapped through CssUtils before they are compared.
            return ((this.code == key2.code) && (this.units.equals(CssUtils.unwrap(key2.units))) && (this.offset == key2.offset));
        }
        return false;
    }

    private String codeName() {
        return CodeLookup.fromCode(this.code).getName();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.appendChar('(');
        builder.appendString(this.codeName());
        builder.appendChar(',');
        builder.appendString(ValueFormatter.format(this.units.getMode()));
        builder.appendChar(',');
        builder.appendInt(this.offset);
        builder.appendChar(')');
        return builder.toString();
    }

}
