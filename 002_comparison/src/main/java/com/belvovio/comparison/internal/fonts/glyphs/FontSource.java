/*
 * Indexes one font provider by name. The constructor reads the provider's definitions once, and
 * findFont turns a matching definition into a FontFace through BaseFont.fromDefinition, returning
 * null when the name is absent.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.vendor.office.core.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.vendor.office.core.util.collections.Dictionary;
import com.belvovio.comparison.internal.c.a.opentype.BaseFont;
import com.belvovio.comparison.internal.vendor.office.fonts.FontDefinition;
import com.belvovio.comparison.internal.vendor.office.fonts.FontFace;
import com.belvovio.comparison.internal.c.a.opentype.FontProgramsProvider;

class FontSource {

    private final Dictionary<String, FontDefinition> fontsByName;

    public FontSource(FontProgramsProvider source) {

        if (null == source) {
            throw new NullArgumentException("source");
        }
        this.fontsByName = new Dictionary<String, FontDefinition>();

        for (FontDefinition definition : source.getDescriptors()) {
            // When two definitions share a name, the first one is kept and later duplicates are
            // skipped rather than replacing it.
            if (!this.fontsByName.containsKey(definition.getName())) {
                fontsByName.addItem(definition.getName(), definition);
            }
        }
    }

    FontFace findFont(String name) {
        if (this.fontsByName.containsKey(name)) {
            // Each hit calls fromDefinition again, because nothing is cached in this class.
            return BaseFont.fromDefinition(this.fontsByName.get_Item(name));
        }

        return null;
    }
}
