/*
 * Lists the fonts inside a TrueType collection file. getFonts reads the collection header from the
 * source and collects one offset per contained font. For each offset, it clones the source,
 * positions the clone at that offset and reads the font's name and style through FontInfoReader.
 * Each result is returned as a FontDescriptor that carries an IndexedFontEntry for later access to
 * that font's data.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import java.util.ArrayList;
import java.util.List;

import com.belvovio.comparison.internal.c.a.pd.e.dotnet.system.ArrayHelper;
import com.belvovio.comparison.internal.c.a.pd.e.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.interop.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.util.ActionList;

/**
 * Reads TrueType collection containing more than one font in single file.
 */
public class TtcFontCollection implements FontProvider {
    private FontStream source;

    /**
     * Initializes new instance of the TrueType font collection.
     *
     * @param source
     * Source stream that contains TrueType file.
     */
    public TtcFontCollection(FontStream source) {
        this.source = source;
    }

    /**
     * Initializes new instance of the TrueType font collection.
     *
     * @param filePath
     * Path to the TrueType file.
     */
    public TtcFontCollection(String filePath) {
        this.source = new AbstractGraphics(filePath);
    }

    /**
     * Gets list of fonts.
     */
    public FontDescriptor[] getFonts() {
        try {
            ActionList fonts = new ActionList();

            BinaryFontReader reader = new BinaryFontReader(source);

            try {

                // The first four bytes must be the ttcf tag; anything else aborts with
                // TtcParseException.
                String tag = reader.readString(4, "us-ascii");
                if (StringUtils.compare(tag, "ttcf", true) != 0) {
                    throw new TtcParseException("Incorrect TTC file header.");
                }

                // Skip version information
                reader.readInt32();

                // The font count is an unsigned 32-bit value, masked so that large values stay
                // positive in the loop bound.
                long fontCount = reader.readUInt32() & 0xFFFFFFFFL;
                // Offsets are read one by one, so the list never grows beyond the data actually present.
                List<Long> fontOffsets = new ArrayList<Long>();
                for (long i = 0; i < fontCount; i++) {
                    fontOffsets.add(Long.valueOf(reader.readUInt32()));
                }

                for (int i = 0; i < fontOffsets.size(); i++) {
                    long fontOffset = fontOffsets.get(i).longValue();
                    // Each font reads from its own clone positioned at its start; the original
                    // source itself is never repositioned.
                    FontStream fontSource = (FontStream) source.deepClone();
                    fontSource.setOffset(fontOffset);

                    // The loop index becomes the entry's collection index, so indices stay tied to
                    // directory order even when fonts are skipped below.
                    IndexedFontEntry entry = new IndexedFontEntry(i, OutlineTypes.getTrueType(), fontSource,
                            fontOffset & 0xFFFFFFFFL);

                    FontDescriptor fontData = new FontInfoReader().read(entry.createReader());
                    // Fonts for which FontInfoReader returns null are left out of the result.
                    if (fontData != null) {
                        fonts.addItem(new FontDescriptor(fontData.getFontName(), fontData.getStyle(), 0, entry));
                    }
                }
            } finally {
                // Disposed in finally, so the reader is released on both success and parse
                // failure.
                if (reader != null) {
                    reader.dispose();
                }
            }

            return (FontDescriptor[]) ArrayHelper.unwrap(fonts.toArray(CssUtils.typeOf(FontDescriptor.class)));

        } catch (FontLoadException cause) {
            throw cause;
        } catch (RuntimeException cause) {
            throw new TtcParseException("Unexpected font parsing exception", cause);
        }
    }
}
