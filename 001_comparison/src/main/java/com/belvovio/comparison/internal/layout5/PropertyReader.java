/*
 * Static accessors that each take a DocumentContext and return one property as an Object. Most
 * look the property up by a TypeCodes member, either directly or through its numeric code. The
 * rest derive numbers from the context's items, its parent or its font data, and return width,
 * height, item count and position as doubles.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.Defaults;

class PropertyReader {
    static Object readName(DocumentContext context) {
        return context.getByCode(TypeCodes.NAME.getCode());
    }

    static Object readValue(DocumentContext context) {
        // Unlike readName, this returns the looked-up entry's getValue rather than the entry
        // itself.
        return context.getByCode(TypeCodes.VALUE.getCode()).getValue();
    }
    static Object readLabel(DocumentContext context) {
        return context.getByCode(TypeCodes.LABEL.getCode());
    }
    static Object readRef(DocumentContext context) {
        return context.get(TypeCodes.REF);
    }
    static Object readStyle(DocumentContext context) {
        return context.get(TypeCodes.STYLE);
    }
    static Object readSize(DocumentContext context) {
        return context.get(TypeCodes.SIZE);
    }
    static Object readWeight(DocumentContext context) {
        return context.get(TypeCodes.WEIGHT);
    }
    static Object readFonts(DocumentContext context) {
        // Returns null when there is no font data or no data array. Otherwise the first byte, read
        // unsigned, picks one of three results: one for 0, one for 1 and one for any other value.
        if (context.getFontData() != null && context.getFontData().getData() != null) {
            if ((context.getFontData().getData()[0] & 0xff) == 0)
                return Defaults.EmptyValues.concat(new String[] { StringDecoder.decode(new byte[] {}), ResourceLabels.getLabel() });
            else if ((context.getFontData().getData()[0] & 0xff) == 1)
                return Defaults.EmptyValues.concat(new String[] {});
            else
                return Defaults.EmptyValues.EMPTY;
        } else
            return null;
    }
    static Object readColor(DocumentContext context) {
        return context.get(TypeCodes.COLOR);
    }

    static Object readOffset(DocumentContext context) {
        return context.getByCode(TypeCodes.OFFSET.getCode());
    }
    static Object readAlign(DocumentContext context) {
        return context.get(TypeCodes.ALIGN);
    }
    static Object readIndex(DocumentContext context) {
        return context.getByCode(TypeCodes.INDEX.getCode());
    }
    static Object readWidth(DocumentContext context) {
        // intValue drops any fraction before the value is widened, so a stored 12.7 comes back as
        // 12.0.
        return (double) context.getByCode(TypeCodes.WIDTH.getCode()).intValue();
    }
    static Object readHeight(DocumentContext context) {
        return (double) context.getByCode(TypeCodes.HEIGHT.getCode()).intValue();
    }
    static Object countItems(DocumentContext context) {
        // The size of the item list as a double, so an empty list gives 0.0.
        return (double) context.getItems().size();
    }
    static Object readStart(DocumentContext context) {
        return context.get(TypeCodes.START);
    }
    static Object readEnd(DocumentContext context) {
        return context.get(TypeCodes.END);
    }
    static Object readMode(DocumentContext context) {
        return context.getByCode(TypeCodes.MODE.getCode());
    }
    static Object readPosition(DocumentContext context) {
        // The parent's child count minus one. With 3 children this gives 2.0, and with none it
        // gives -1.0.
        return (double) (ValueHelper.count(context.getParent().getChildren()) - 1);
    }
    static Object readLimit(DocumentContext context) {
        return context.getByCode(TypeCodes.LIMIT.getCode());
    }

}
