/*
 * Holds a pattern style byte plus a foreground and a background colour, and turns them into a
 * small bitmap. Style reads and writes go through the inherited state object. Getters fall back to
 * PatternProperties.EMPTY until that state is overridden. Setters report the change to the state
 * before storing into the PatternProperties that createValue builds from the parent and the two
 * ColorFormat fields. The static PATTERNS table is read once, at class initialization, from a zip
 * resource, and buildPattern maps a pattern's byte matrix to pixels by blending the two colours.
 * Changes to either colour, and copyFrom, reach the registered PatternListener through
 * notifyChanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.archive.zip.EntryStream;
import com.belvovio.comparison.internal.shapes.archive.zip.ZipArchive;
import com.belvovio.comparison.internal.shapes.collections.BitArray;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.platform.core.ArgumentException;
import com.belvovio.comparison.internal.shapes.platform.core.ArrayHelper;
import com.belvovio.comparison.internal.shapes.platform.core.Encoding;
import com.belvovio.comparison.internal.shapes.platform.core.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.platform.core.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.platform.core.io.EndOfStreamException;
import com.belvovio.comparison.internal.shapes.platform.core.io.InputOutputStream;
import com.belvovio.comparison.internal.shapes.platform.util.BitOps;
import com.belvovio.comparison.internal.shapes.platform.util.Event;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

import java.util.Locale;
import java.util.MissingResourceException;

public class OutlineList extends ParagraphFormatBase implements ColorFormatBase, VersionedSource<CalculationTypeDecoder> {
    /**
     * The instance initializer of this anonymous Event runs as the field is initialized, right
     * after super(o) returns. By the time the constructor body runs, listener already holds a
     * PatternListenerImpl wrapping this event, and notifyChanged relies on that field.
     */
    final Event<PatternListener> changeHandler = new Event<PatternListener>() {
        {
            OutlineList.this.listener = new PatternListenerImpl(this);
        }
    };

    private ColorFormat foregroundColor;
    private ColorFormat backgroundColor;

    PatternListener listener;

    /**
     * Filled during class initialization, so any exception from loadPatterns, such as the
     * FormatException for a record cut short, surfaces as a failure to initialize the class.
     */
    static final Dictionary<Integer, PatternData> PATTERNS = loadPatterns("patterns.bin");

    OutlineList(ParentNode o) {
        super(o);
    }

    @Override
    void initState() {
        // Each colour gets its own listener that forwards to notifyChanged, so editing either
        // colour through its getter notifies this object's listener.
        foregroundColor = new ColorFormat(this, 7);
        backgroundColor = new ColorFormat(this, 7);

        foregroundColor.changeHandler.addListener(new ChangeCallback() {
            @Override public String getDelegateId() { return "Aspose.Slides.PatternFormat.OnPatternFormatChanged()"; }
            @Override public void invoke() { notifyChanged(); }
        });

        backgroundColor.changeHandler.addListener(new ChangeCallback() {
            @Override public String getDelegateId() { return "Aspose.Slides.PatternFormat.OnPatternFormatChanged()"; }
            @Override public void invoke() { notifyChanged(); }
        });
    }

    @Override
    Object createValue() {
        return new PatternProperties(getParent(), foregroundColor, backgroundColor);
    }

    final PatternProperties getPatternProperties() {
        // The cast assumes the state's value is the PatternProperties produced by createValue.
        return (PatternProperties)getState().createValue();
    }

    @Override
    public final byte getPatternStyle() {
        // While the state is not overridden, no own properties are consulted and the style of
        // PatternProperties.EMPTY is reported.
        if (getState().isOverridden())
            return getPatternProperties().getPatternStyle();
        else
            return PatternProperties.EMPTY.getPatternStyle();
    }

    @Override
    public final void setPatternStyle(byte b) {
        // trackChange receives the default style and the new one first. The style is stored only
        // if the state reports overridden afterwards.
        getState().trackChange(PatternProperties.EMPTY.getPatternStyle(), b);
        if (getState().isOverridden())
            getPatternProperties().setPatternStyle(b);
    }

    @Override
    public final ColorTransform getForegroundColor() {
        // Marks the state read without forcing own properties; the same ColorFormat field is
        // returned whether or not the state is overridden.
        getState().markRead();
        return foregroundColor;
    }

    @Override
    public final ColorTransform getBackgroundColor() {
        getState().markRead();
        return backgroundColor;
    }

    Anchor blend(StrokeFactory r1, StrokeFactory r2) {
        // Without own properties the bitmap is built from the default style with buildPattern's
        // first argument false; otherwise the properties do the blending. Both colours are passed
        // as copies.
        if (!getState().isOverridden())
            return buildPattern(false, PatternProperties.EMPTY.getPatternStyle(), r1.copy(), r2.copy());
        else
            return getPatternProperties().blend(r1.copy(), r2.copy());
    }

    final void copyFrom(ColorFormatBase c1) {
        // Returns early when neither side has own properties; c1 must be a ParagraphFormatBase for
        // this check, or the cast fails. An OutlineList source without own properties clears this
        // object's value to null, and a PatternProperties source is merged directly. Past the
        // early return, listeners are notified in every case.
        if (!getState().isOverridden() && !((ParagraphFormatBase)c1).getState().isOverridden())
            return;

        getState().forWrite();
        OutlineList l = BitOps.safeCast(c1, OutlineList.class);
        if (l != null) {
            if (l.getState().isOverridden())
                getPatternProperties().mergeFrom(l.getPatternProperties());
            else
                getState().setValue(null);
        } else if (BitOps.isInstance(c1, PatternProperties.class))
            getPatternProperties().mergeFrom(c1);

        notifyChanged();
    }

    final void applyTo(PatternFormat d) {
        // forWrite runs first so that getPatternProperties has a value to cast.
        getState().forWrite();
        getPatternProperties().applyTo(d);
    }

    final void mergeFrom(ColorFormatBase c1) {
        // Same branching as copyFrom, but calls the properties' copyFrom where copyFrom calls
        // mergeFrom, and notifies no listener.
        if (!getState().isOverridden() && !((ParagraphFormatBase)c1).getState().isOverridden())
            return;

        getState().forWrite();
        OutlineList l = BitOps.safeCast(c1, OutlineList.class);
        if (l != null) {
            if (l.getState().isOverridden())
                getPatternProperties().copyFrom(l.getPatternProperties());
            else
                getState().setValue(null);
        } else if (BitOps.isInstance(c1, PatternProperties.class))
            getPatternProperties().copyFrom(c1);
    }

    /**
     * Reads records from the named entry of the templates.zip resource. Each record is a short id,
     * a column count byte, a row count byte, then rows × columns bytes stored row by row. Reading
     * stops once two or fewer bytes remain in the entry. If the data runs out after an id has been
     * read, patternFileLoaded stays false and FormatException is thrown. If it runs out before an
     * id, the loop ends without error.
     */
    private static Dictionary<Integer, PatternData> loadPatterns(String resourceName) {
        Dictionary<Integer, PatternData> patterns = new Dictionary<>();

        // Load resource from ZIP
        InputOutputStream resource = ResourceLoader.loadResource("resources", "templates.zip");

        boolean c1252Installed, patternFileLoaded = true;
        Locale savedLocale = Locale.getDefault();
        try {
            try {
                // If the default locale lacks ISO3 codes or the encoding lookup throws,
                // c1252Installed becomes false, and the default locale is switched to English for
                // the read and restored after it.
                c1252Installed = Locale.getDefault().getISO3Language() != null
                        && Locale.getDefault().getISO3Country() != null;
                Encoding.getEncoding("1");
            } catch (MissingResourceException | ArgumentException e) {
                c1252Installed = false;
            }

            // Fall back to English while reading if the default locale is not usable
            if (!c1252Installed)
                Locale.setDefault(new Locale("en"));

            // Load patterns descriptions
            ZipArchive zipFile = ZipArchive.open(resource);
            try {
                EntryStream entry = zipFile.getEntry(resourceName).openStream();
                try {
                    BinaryReader patternsReader = new BinaryReader(entry);
                    try {
                        try {
                            // Read all patterns from file
                            do {
                                // One bit for each of the 256 byte values, rebuilt per record so
                                // each pattern's count is independent.
                                BitArray bits = new BitArray(256, false);
                                // Reset at the start of every record, so only a record interrupted
                                // after its id leaves the flag false.
                                patternFileLoaded = true;

                                if (entry.getPosition() >= entry.getLength() - 2) // Stop before the last two bytes
                                {
                                    break;
                                }

                                // Get pattern index (keys)
                                short patternId = patternsReader.readShort();

                                patternFileLoaded = false;

                                // Get pattern data (values)
                                int columns = BitOps.toInt(patternsReader.readByte(), 6);
                                int rows = BitOps.toInt(patternsReader.readByte(), 6);

                                // The second count byte gives the outer dimension, so the matrix
                                // is indexed [row][column].
                                byte[][] bytes = new byte[rows][columns];

                                for (int i = 0; i < rows; i++)
                                    for (int j = 0; j < columns; j++) {
                                        bytes[i][j] = patternsReader.readByte();
                                        bits.set_Item(BitOps.toInt(bytes[i][j], 6), true);
                                    }

                                PatternData pattern = new PatternData();
                                pattern.matrix = bytes;

                                pattern.count = 0;

                                // count is the number of distinct byte values in the matrix; for
                                // example, a 2×2 matrix of 0, 9, 9, 0 gives 2.
                                for (int i = 0; i < bits.size(); i++)
                                    if (bits.get_Item(i))
                                        pattern.count++;

                                patterns.set_Item((int)patternId, pattern);

                            } while (true);
                        } catch (EndOfStreamException e) {
                            ChecksumFormat.handle(e);
                        }

                        if (!patternFileLoaded)
                            throw new FormatException("Internal error: can't initialize pattern data.");
                    } finally {
                        if (patternsReader != null)
                            patternsReader.dispose();
                    }
                } finally {
                    if (entry != null)
                        entry.dispose();
                }
            } finally {
                if (zipFile != null)
                    zipFile.dispose();
            }
        } finally {
            if (resource != null)
                resource.dispose();
        }

        if (!c1252Installed)
            Locale.setDefault(savedLocale);

        return patterns;
    }

    static Anchor buildPattern(boolean fWriteToTemp, byte ptn, StrokeFactory rgbFore, StrokeFactory rgbBack) {
        // tryGetValue reports through a one-element array, and a style missing from the table
        // falls back to the entry with key 1.
        PatternData[] pd = new PatternData[]{null};
        boolean noPattern = !PATTERNS.tryGetValue(Integer.valueOf(ptn), pd);

        PatternData pattern = pd[0];

        if (noPattern)
            pattern = PATTERNS.get_Item(1); // Get default pattern

        // alpha is true when either colour's converted alpha is below 255, and it chooses between
        // the two pixel format constants given to the bitmap.
        boolean alpha = BitOps.toInt(Byte.valueOf(rgbFore.getA()), 6) < 255 || BitOps.toInt(Byte.valueOf(rgbBack.getA()), 6) < 255;

        // Width is the column count (upper bound of dimension 1 plus one) and height is the row
        // count; a matrix of 8 rows of 8 bytes gives an 8×8 bitmap.
        Anchor pBitmap =
                new Anchor(ArrayHelper.wrap(pattern.matrix, 2).getUpperBound(1) + 1,
                        ArrayHelper.wrap(pattern.matrix, 2).getUpperBound(0) + 1,
                        alpha ? 2498570 : 137224);

        for (int row = 0; row <= ArrayHelper.wrap(pattern.matrix, 2).getUpperBound(0); row++)
            for (int col = 0; col <= ArrayHelper.wrap(pattern.matrix, 2).getUpperBound(1); col++) {
                // ratio = cell / 255, then every channel is back × ratio + fore × (1 − ratio),
                // rounded. A cell of 0 gives exactly the foreground colour. A cell of 51 with back
                // red 100 and fore red 50 gives 100 × 0.2 + 50 × 0.8 = 60.
                float colorRatio = (float)BitOps.toFloat(pattern.matrix[row][col], 6) / 255f;

                pBitmap.setPixel(col, row,
                        StrokeFactory.fromArgb(
                                BitOps.toInt(Double.valueOf(MathHelper.round(BitOps.toFloat(Byte.valueOf(rgbBack.getA()), 6) * colorRatio + BitOps.toFloat(Byte.valueOf(rgbFore.getA()), 6) * (1 - colorRatio))), 14),
                                BitOps.toInt(Double.valueOf(MathHelper.round(BitOps.toFloat(Byte.valueOf(rgbBack.getR()), 6) * colorRatio + BitOps.toFloat(Byte.valueOf(rgbFore.getR()), 6) * (1 - colorRatio))), 14),
                                BitOps.toInt(Double.valueOf(MathHelper.round(BitOps.toFloat(Byte.valueOf(rgbBack.getG()), 6) * colorRatio + BitOps.toFloat(Byte.valueOf(rgbFore.getG()), 6) * (1 - colorRatio))), 14),
                                BitOps.toInt(Double.valueOf(MathHelper.round(BitOps.toFloat(Byte.valueOf(rgbBack.getB()), 6) * colorRatio + BitOps.toFloat(Byte.valueOf(rgbFore.getB()), 6) * (1 - colorRatio))), 14)).copy());
            }

        // Resolution is fixed at 72 in both directions whatever the pattern.
        pBitmap.setResolution(72f, 72f);

        return pBitmap;
    }

    /**
     * matrix is indexed [row][column]; count is the number of distinct values found when the
     * pattern was loaded.
     */
    static class PatternData {
        byte[][] matrix;
        int count;
    }

    final void notifyChanged() {
        // Reads the field once into a local, so the null check and the call use the same listener.
        PatternListener l = listener;
        if (l != null)
            l.onChanged();
    }
}
