/*
 * Serves as the common base of the cmap subtable formats, holding the platform and encoding ids
 * and the owning font. Its read and write do nothing, getGlyphIndex returns 0 and buildCmap
 * returns null until a subclass overrides them. Subclasses reach the font through getFont and cast
 * it to CmapTable when building mappings.
 */
package com.belvovio.comparison.internal.font.cmap2;

import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataWriter;
import com.belvovio.comparison.internal.fonts.lookup.CharMapping;
import com.belvovio.comparison.internal.fonts.lookup.FontTable;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetricsTable;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.system.LittleEndianConverter;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.system.text.EncodingHelper;

public class CmapSubtable {
    private int platformId;
    private int encodingId;
    private FontTable font;

    public FontTable getFont() {
        return this.font;
    }

    public int getPlatformId() {
        return this.platformId;
    }

    public int getEncodingId() {
        return this.encodingId;
    }

    public CmapSubtable(FontTable font) {
        this.font = font;
    }

    public CmapSubtable(int platformId, int encodingId, FontTable font) {
        this(font);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    public void read(FontDataReader reader) {
    }

    public void write(FontDataWriter writer) {
    }

    public int getGlyphIndex(char c) {
        return 0;
    }

    public CharMapping buildCmap(HorizontalMetricsTable hmtx) {
        return null;
    }

    public boolean isUnicodeEncoding() {
        // Only the (3, 4) platform and encoding pair counts as non-Unicode, which is the one case
        // encodeChar converts.
        return (this.platformId & 0xFFFF) != 3 || (this.encodingId & 0xFFFF) != 4;
    }

    public byte[] encodeChar(char cr) {
        if ((this.platformId & 0xFFFF) == 3 && (this.encodingId & 0xFFFF) == 4) {
            // For that pair the char is first encoded with the default EncodingHelper, and the
            // bytes are then converted to big5; any other pair gets the two bytes from
            // LittleEndianConverter.
            EncodingHelper encoding2 = EncodingHelper.forName("big5");
            byte[] bytes = EncodingHelper.getInstance().encode(new char[]{cr});
            return EncodingHelper.convert(EncodingHelper.getInstance(), encoding2, bytes);
        } else
            return LittleEndianConverter.toBytes((short) cr);
    }
}
