/*
 * A Token created with code 29 that keeps a lazily created BoundedBlockList and a separator.
 * toText writes the token text, a decoded opening string, the items joined by the separator, and a
 * decoded closing string.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.system.Coordinate;
import com.belvovio.comparison.internal.fields.platform.system.LongMath;
import com.belvovio.comparison.internal.fields.platform.system.StringUtils;
import com.belvovio.comparison.internal.fields.platform.text.TextBuilder;

class ListValue2 extends Token {
    private BoundedBlockList items;
    private char separator;

    public ListValue2(String v) {
        super(29, v);

    }

    public BoundedBlockList getItems() {
        // The list is created on the first call with computeCount() as its size, and that same
        // instance is returned on every later call.
        return this.items == null ? this.items = new BoundedBlockList(computeCount()) : this.items;
    }

    public void setSeparator(char value) {
        this.separator = value;
    }

    public String toText() {
        TextBuilder sb = new TextBuilder();

        sb.appendString(this.getText());
        sb.appendString(XorStringDecoder.decode(new byte[] {}));
        // Reads the field rather than calling getItems, so a list is never created here; without
        // one, only the text and the two decoded strings are written.
        if (this.items != null) {
            int i = 0;
            for (Object element : this.items) {
                sb.appendValue((ElementList) element);
                // The separator goes only between elements, so three items get two separators.
                if ((++i < this.items.size())) {
                    sb.appendChar(this.separator);
                }
            }
        }

        sb.appendString(XorStringDecoder.decode(new byte[] {}));
        return sb.toString();
    }

    public Object convertValue(Object value) {
        return null;
    }

    @Override
    public Token copy() {
        // The copy carries only the text; items and separator are not copied.
        return new ListValue2(this.getText());
    }

    public int getCount() {
        return this.computeCount();
    }

    protected int computeCount() {
        return 0;
    }

    protected String formatText() {
        return StringUtils.format(XorStringDecoder.decode(new byte[] {}), new Object[] { this.getText() });
    }

    // Whole days elapsed since 1900-01-01, offset by two.
    protected double toDateSerial(Coordinate value) {
        Coordinate begin = new Coordinate(1900, 1, 1);
        // A value equal to begin gives a difference of 0 days and returns 2.0.
        return LongMath.floor(Coordinate.subtract(value, begin).getDays()) + 2.0;
    }
}
