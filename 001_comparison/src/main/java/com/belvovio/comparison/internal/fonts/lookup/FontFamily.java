/*
 * Groups the faces of one family by their style integer and picks the closest face for a requested
 * style. addFont keeps one face per style. findFont falls back through related styles when no
 * exact match exists, unless the caller asks for a strict match, in which case a miss returns
 * null.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.base.graphics.fonts.platform.system.Disposable;
import com.belvovio.comparison.internal.core.base.graphics.fonts.platform.system.collections.generic.ItemDictionary;
import com.belvovio.comparison.internal.core.base.graphics.fonts.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.base.graphics.fonts.platform.util.TypeUtils;

import java.util.Iterator;

public class FontFamily {

    private final String familyName;
    private final ItemDictionary<Integer, FontFace> fontsByStyle;

    public FontFamily(String familyName) {
        this.familyName = familyName;
        this.fontsByStyle = new ItemMap<Integer, FontFace>();
    }

    /**
     * A face whose style is already present replaces the earlier one, so the last face added for
     * each style wins.
     */
    public void addFont(FontFace font) {
        if (fontsByStyle.containsKey(font.getStyle())) {
            fontsByStyle.set_Item(font.getStyle(), font);
        } else {
            fontsByStyle.addItem(font.getStyle(), font);
        }
    }

    /**
     * Each fallback clears one bit from the requested style on its own, not cumulatively, in the
     * order 4, 8, 2, 1, then tries style 0. For style 3 with only styles 2 and 0 present, clearing
     * 4 or 8 leaves 3 (absent), clearing 2 gives 1 (absent), and clearing 1 gives 2, which is
     * returned.
     */
    public FontFace findFont(int style, boolean strict) {
        FontFace styleFont = fontsByStyle.containsKey(style)
                ? fontsByStyle.get_Item(style)
                : null;

        if (styleFont != null) {
            return styleFont;
        } else if (strict) {
            return null;
        }

        //Try the style with one flag cleared at a time
        FontFace style4 = fontsByStyle.containsKey(style & ~4)
                ? fontsByStyle.get_Item(style & ~4)
                : null;
        if (style4 != null) {
            return style4;
        }

        FontFace style8 = fontsByStyle.containsKey(style & ~8)
                ? fontsByStyle.get_Item(style & ~8)
                : null;
        if (style8 != null) {
            return style8;
        }

        FontFace style2 = fontsByStyle.containsKey(style & ~2)
                ? fontsByStyle.get_Item(style & ~2)
                : null;
        if (style2 != null) {
            return style2;
        }

        FontFace style1 = fontsByStyle.containsKey(style & ~1)
                ? fontsByStyle.get_Item(style & ~1)
                : null;
        if (style1 != null) {
            return style1;
        }

        //Use style 0
        FontFace style0 = fontsByStyle.containsKey(0)
                ? fontsByStyle.get_Item(0)
                : null;
        if (style0 != null) {
            return style0;
        }

        //Finally use any font available
        Iterator iterator = fontsByStyle.getValues().createIterator();
        // Returns the first value the iterator yields, or null when the family is empty. The
        // finally block disposes the iterator when it is Disposable, and it does so even on that
        // early return.
        try {
            while (iterator.hasNext()) {
                return (FontFace) iterator.next();
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) (iterator)).dispose();
            }
        }

        return null;
    }
}
