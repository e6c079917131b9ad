/*
 * Maps Integer keys to Glyph objects in an ItemMap and owns a HeadTable of its own, which
 * allocates a 54-byte FontBuffer as it is built. Static sizing constants sit alongside.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

import com.belvovio.comparison.internal.core.engine.render.base.system.lang.collections.generic.ItemDictionary;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.engine.render.base.glyphs.Glyph;

public class GlyphCache {
    private static int cacheSize = 65536;
    private static int offsetBits = 12;
    private static int glyphBits = 16;
    private static int flagBits = 4;
    private ItemDictionary<Integer, Glyph> glyphMap = new ItemMap<Integer, Glyph>();

    private HeadTable headTable = new HeadTable();
}
