/*
 * Holds a logical font read from a metafile record and resolves it to a Font through FontRegistry.
 * The RectangleValue reader reads 16-bit fields and decodes the face name with the charset's
 * encoding. The CellRef reader reads 32-bit fields and a leading handle. Both read a 32-unit face
 * name, trim it at the null and then strip a leading '@'. createFont derives the style bits from
 * weight and the three flags, and the height from rawHeight, with a default face as fallback.
 */
package com.belvovio.comparison.internal.core.render.shared.metafile.records.gdi.objects;

import com.belvovio.comparison.internal.core.render.shared.metafile.Charsets;
import com.belvovio.comparison.internal.core.render.shared.metafile.StringValue;
import com.belvovio.comparison.internal.core.render.shared.metafile.fonts.FontRegistry;
import com.belvovio.comparison.internal.core.render.shared.metafile.graphics.Font;
import com.belvovio.comparison.internal.core.render.shared.platform.runtime.BitOps;
import com.belvovio.comparison.internal.core.render.shared.platform.system.MathHelper;
import com.belvovio.comparison.internal.core.render.shared.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.render.shared.platform.system.text.Encoding;

public class FontObject implements GdiObject {
    private int handle;
    /**
     * Acts as a cache: once it is nonzero, computeStyleFlags returns it unchanged, and readFont
     * never clears it.
     */
    private int styleFlags;
    private int rawHeight = 0x0;
    /**
     * getHeight returns this value divided by ten, so 450 gives 45. GraphicsState uses that result
     * as a rotation.
     */
    private int heightTenths = 0x0;
    private int weight = 0x0;
    private boolean italic;
    private boolean underline;
    private boolean strikeOut;
    private int charset;
    private String faceName;

    public FontObject() {
        styleFlags = 0x0;
        italic = false;
        underline = false;
        strikeOut = false;
        faceName = "Microsoft Sans Serif";
    }

    public final void readFont(RectangleValue record) {
        rawHeight = record.readShort();
        record.readShort();
        heightTenths = record.readShort();
        record.readShort();
        weight = record.readShort();
        italic = record.readBool();
        underline = record.readBool();
        strikeOut = record.readBool();
        // The mask keeps the charset in 0..255 when the byte comes back signed.
        charset = record.readByte() & 0xff;

        // Four bytes lie between the charset and the face name and are skipped.
        record.readByte();
        record.readByte();
        record.readByte();
        record.readByte();
        // The charset was read just above, so the face name is decoded with this record's charset
        // and not with a previous one.
        faceName = StringValue.trimNull(record.readString(0x20, getEncoding()));

        normalizeFaceName();
    }

    public final void readFont(CellRef record) {
        handle = record.readInt();
        rawHeight = record.readInt();
        record.readInt();
        heightTenths = record.readInt();
        record.readInt();
        weight = record.readInt();
        italic = record.readBool();
        underline = record.readBool();
        strikeOut = record.readBool();
        charset = record.readByte() & 0xff;

        record.readByte();
        record.readByte();
        record.readByte();
        record.readByte();
        faceName = StringValue.trimNull(record.readString(0x20));

        normalizeFaceName();
    }

    public final Font createFont() {
        return FontRegistry.getInstance().getFontWithFallback(faceName, computeHeight(), computeStyleFlags(), "Microsoft Sans Serif");
    }

    /**
     * Bits are 1 bold, 2 italic, 4 underline and 8 strike-out. For example, weight 700 with italic
     * gives 3, and weight 400 with no flags gives 0, which is recomputed on every call.
     */
    private int computeStyleFlags() {
        if (styleFlags != 0x0) {
            return styleFlags;
        }

        // Weights of 700 and above are bold
        if (weight >= 700) {
            styleFlags |= 1;
        }

        if (italic) {
            styleFlags |= 2;
        }

        if (underline) {
            styleFlags |= 4;
        }

        if (strikeOut) {
            styleFlags |= 8;
        }

        return styleFlags;
    }

    private float computeHeight() {
        // The sign is dropped, so -16 and 16 both give 16. Zero falls back to 12.
        if (rawHeight != 0x0) {
            return MathHelper.absInt(rawHeight);
        }
        return 12f;
    }

    @Override
    public final int getType() {
        return 0x6;
    }

    @Override
    public final int getHandle() {
        return handle;
    }

    @Override
    public final void setHandle(int value) {
        handle = value;
    }

    public final Encoding getEncoding() {
        // Looks up the code page for the charset, passing 0x4e4 as the fallback.
        return Encoding.getEncoding(Charsets.getCodePage(getCharset(), 0x4e4));
    }

    public final float getHeight() {
        return heightTenths / 10f;
    }

    public final String getFaceName() {
        return faceName;
    }

    public final void setFaceName(String value) {
        faceName = value;
    }

    public final int getCharset() {
        return charset;
    }

    // Strips a leading '@' from the face name and shrinks the height
    private void normalizeFaceName() {
        if (StringUtil.startsWith(faceName, "@")) {
            // Shrinks to 80 percent, rounded, so a rawHeight of 20 becomes 16.
            rawHeight = BitOps.castToInt(MathHelper.round(rawHeight * 0.8), 0xe);
            faceName = StringUtil.substring(faceName, 0x1, faceName.length() - 0x1);
        }
    }
}
