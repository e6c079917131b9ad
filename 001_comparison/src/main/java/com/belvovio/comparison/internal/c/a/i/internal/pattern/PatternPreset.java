/*
 * Holds one named pattern entry (version, color mode, size, name, description and a PatternBitmap)
 * and serializes it as a block. create builds an entry from a PatternSource, or a default 2x3
 * two-color pattern when none is given. setPixels keeps width, height and the bitmap in step, and
 * getDataLength sums the pieces writeTo emits, in the same order.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pattern;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.api.imaging.internal.arrays.ArrayConstants;
import com.belvovio.comparison.internal.imaging.effects.ByteUtil;
import com.belvovio.comparison.internal.core.api.imaging.internal.descriptors.PatternSource;
import com.belvovio.comparison.internal.core.api.imaging.internal.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.imaging.internal.runtime.FilterSettings;
import com.belvovio.comparison.internal.core.api.imaging.internal.runtime.StringFormatter;
import com.belvovio.comparison.internal.linelayout.StreamUtil;

public final class PatternPreset {
    private static final String DEFAULT_PATTERN_KEY = "$$$/Presets/Patterns/Pattern=Pattern\0";
    private static final char NULL_CHAR = '\0';
    private String name;
    private String description;
    private int version;
    private short colorMode = 3;
    private short width;
    private short height;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public short getColorMode() {
        return this.colorMode;
    }

    public void setColorMode(short colorMode) {
        this.colorMode = colorMode;
    }

    public short getWidth() {
        return this.width;
    }

    public void setWidth(short width) {
        this.width = width;
    }

    public short getHeight() {
        return this.height;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        // Trailing NUL characters are stripped, and writeTo and getDataLength each append exactly
        // one after the name.
        this.name = name != null ? StringFormatter.trimEnd(name, new char[]{NULL_CHAR}) : name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        // The description is normalized, then stripped of trailing NULs; null passes through
        // unchanged.
        this.description = description != null
                ? StringFormatter.trimEnd(StringFormatter.normalize(description), new char[]{NULL_CHAR})
                : description;
    }

    private PatternBitmap bitmap;

    public int[] getPixels() {
        // Gives the bitmap's own array, or a shared empty array when no bitmap is set.
        if (bitmap != null)
            return bitmap.getPixels();
        return ArrayConstants.EMPTY_INTS;
    }

    public int getDataLength() {
        // 12 covers version and color mode (4 bytes each) plus height and width (2 each), and the
        // final 4 is the zero block writeTo adds; bitmap must be non-null here, since its length
        // is read directly.
        return 12 + StreamUtil.paddedStringSize(StringFormatter.concat(new Object[]{this.name, NULL_CHAR})) + StreamUtil.stringSize(description) + bitmap.getDataLength() + 4;
    }

    public PatternBitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(PatternBitmap value) {
        bitmap = value;
    }

    public PatternPreset() {
        this.version = 1;
    }

    public static PatternPreset createDefault() {
        return create(null);
    }

    public static PatternPreset create(PatternSource source) {
        PatternPreset preset = new PatternPreset();
        // Every preset starts with the 4x1 default bitmap, which is replaced only when pixels are
        // set, so a source with null pixels keeps it while width and height stay 0.
        preset.bitmap = new PatternBitmap();
        if (source == null) {
            preset.setDescription(StringFormatter.normalize(FilterSettings.create().toString()));
            preset.setName(DEFAULT_PATTERN_KEY);
            int baseArgb = ArgbColor.ofKnownIndex164().toArgb();
            int accentArgb = ArgbColor.ofKnownIndex35().toArgb();
            // Six pixels for 2x3 bounds: two base pixels then one accent pixel, twice over.
            int[] presetPixels = new int[]{baseArgb, baseArgb, accentArgb, baseArgb, baseArgb, accentArgb};
            preset.setPixels(presetPixels, new Rectangle2(0, 0, 2, 3));
        } else {
            preset.setDescription(source.getDescription());
            preset.setName(source.getName());
            if (source.getPixels() != null) {
                preset.setPixels(source.getPixels(), new Rectangle2(0, 0, source.getWidth(), source.getHeight()));
            }
        }
        return preset;
    }

    public void writeTo(OffsetStream targer) {
        // Fields are written in the order getDataLength counts them, and the start position taken
        // here is passed to LineReader.patchLength at the end.
        long blockStartPosition = targer.getPosition();
        targer.write(ByteUtil.intBytes(version));
        targer.write(ByteUtil.intBytes((int) colorMode));
        targer.write(ByteUtil.shortBytes(height));
        targer.write(ByteUtil.shortBytes(width));
        StreamUtil.writePaddedString(targer, StringFormatter.concat(new Object[]{name, NULL_CHAR}));
        StreamUtil.writeString(targer, description);
        targer.write(bitmap.getData());
        targer.write(new byte[4]);
        LineReader.patchLength(targer, blockStartPosition);
    }

    /**
     * Width and height are cast to short, so dimensions above 32767 wrap; the area check runs
     * before anything is changed.
     */
    public void setPixels(int[] pixels, Rectangle2 bounds) {
        if (bounds.getWidth() * bounds.getHeight() != pixels.length)
            throw new ArgumentException("Pixels array length must be equal to bounds area");
        width = (short) bounds.getWidth();
        height = (short) bounds.getHeight();
        if (bitmap == null)
            bitmap = new PatternBitmap();
        bitmap.setPixelsWithBounds(pixels, bounds);
    }
}
