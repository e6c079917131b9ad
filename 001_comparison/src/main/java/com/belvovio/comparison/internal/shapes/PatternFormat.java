/*
 * Describes a two-colour pattern fill: a pattern type kept in a lazily created state, foreground
 * and background ColorFormat children, and code that renders a pattern tile bitmap. Pattern
 * bitmaps are loaded once at class initialisation from an entry inside a zipped resource into
 * patternTable, keyed by pattern code. buildPattern blends the two colours per pixel, using each
 * stored byte as a weight. blendColors calls it directly when no state exists and otherwise
 * delegates to the state. Changes to the type, to either colour or to the whole state funnel into
 * notifyChanged, which fans out to the registered handlers.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.BitArray;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.core.ResourceLoader;
import com.belvovio.comparison.internal.shapes.core.diagnostics.ErrorLog;
import com.belvovio.comparison.internal.shapes.core.drawing.Bitmap;
import com.belvovio.comparison.internal.shapes.core.drawing.ColorRef;
import com.belvovio.comparison.internal.shapes.core.holder.EventHolder;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.core.io.ImageResource;
import com.belvovio.comparison.internal.shapes.core.zip.ZipArchive;
import com.belvovio.comparison.internal.shapes.core.zip.ZipEntryStream;
import com.belvovio.comparison.internal.shapes.exceptions.EndOfStreamException;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.MathUtil;

public final class PatternFormat extends StyleBase2 implements PatternFormatApi {
    /**
     * Its initializer sets changedHandler to a dispatcher that calls each non-null handler in the
     * holder's list; changedHandler is declared afterwards without an initializer, and adding one
     * would overwrite this assignment.
     */
    final EventHolder<ChangeHandler> handlerHolder = new EventHolder<ChangeHandler>() {
            {
                changedHandler = new ChangeHandler() {
                    @Override
                    public void invoke() {
                        for (ChangeHandler handler : handlers) {
                            if (handler != null)
                                handler.invoke();
                        }
                    }
                };
            }
        };
        private ChangeHandler changedHandler;

    @Override
    void initChildren() {
        // Both colour formats forward their change events to notifyChanged, so editing either
        // colour notifies this pattern's listeners.
        foregroundFormat = new ColorFormat(this, 7);
        backgroundFormat = new ColorFormat(this, 7);

        foregroundFormat.formatChanged.add(new ChangeDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PatternFormat.OnPatternFormatChanged()";
            }

            @Override
            public void invoke() {
                PatternFormat.this.notifyChanged();
            }
        });

        backgroundFormat.formatChanged.add(new ChangeDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PatternFormat.OnPatternFormatChanged()";
            }

            @Override
            public void invoke() {
                PatternFormat.this.notifyChanged();
            }
        });
    }

    @Override
    Object createState() {
        return new PatternFormatState(this.getParentObject(), foregroundFormat, backgroundFormat);
    }

    final PatternFormatState getState() {
        return (PatternFormatState)getStateObject();
    }

    /**
     * A stateless pattern reports 1; otherwise the state's version is used.
     */
    @Override
    public long getLayoutId() {
        if (!hasState())
            return 1;

        return getState().getPatternStateVersion();
    }

    @Override
    public final byte getPatternType() {
        byte defaultValue = -1;
        if (hasState())
            return getState().getStoredPatternType();
        return defaultValue;
    }

    @Override
    public final void setPatternType(byte value) {
        // prepareChange uses the same -1 default that getPatternType returns without state; the
        // store and the notification happen only if a state exists afterwards.
        prepareChange((byte)-1, value);
        if( hasState() )
        {
            getState().setStoredPatternType(value);
            notifyChanged();
        }
    }

    @Override
    public final ColorFormatApi getForeground() {
        ensureChildren();
        return foregroundFormat;
    }

    @Override
    public final ColorFormatApi getBackground() {
        ensureChildren();
        return backgroundFormat;
    }

    PatternFormat(ChartContext tableModel) {
        super(tableModel);
    }

    private ColorFormat foregroundFormat;
    private ColorFormat backgroundFormat;

    /**
     * Without state, -1 is passed as the pattern type, which falls back to the key 1 pattern when
     * the table has no -1 entry; both colours are copied before use.
     */
    final Bitmap blendColors(ColorRef background, ColorRef foreground) {
        if (!hasState())
            return buildPattern(false, (byte)-1, background.copy(), foreground.copy());
        return getState().getTileImage(background.copy(), foreground.copy());
    }

    final void resetPattern() {
        clearPattern(true);
    }

    /**
     * Does nothing for a stateless pattern; otherwise the state is dropped, and listeners are told
     * only when notify is true.
     */
    final void clearPattern(boolean notify) {
        if (!hasState())
            return;

        ensureState();
        setState(null);

        if (notify)
            notifyChanged();
    }

    /**
     * Mirrors the source: if both are stateless it returns early, a stateless source clears this
     * state, and otherwise the state is assigned. Past the early return it always notifies once,
     * unlike copyPattern.
     */
    final void assignFrom(PatternFormat value) {
        if (!hasState() && !value.hasState())
            return;

        ensureState();
        if (value.hasState())
            getState().assignState(value.getState());
        else
            setState(null);

        notifyChanged();
    }

    final void applyState(RecordSource state) {
        ensureState();
        getState().applyRecord(state);
    }

    /**
     * Same state handling as assignFrom, but raises no change notification.
     */
    final void copyPattern(PatternFormat source) {
        if (!hasState() && !source.hasState())
            return;

        ensureState();
        if (source.hasState())
            getState().copyState(source.getState());
        else
            setState(null);
    }

    /**
     * Filled once during class initialisation, so any failure in loadPatterns surfaces there.
     */
    static final Dictionary2<Integer, PatternData> patternTable = loadPatterns("patterns.bin");

    /**
     * Reads records made of a 16-bit pattern code, a width byte, a height byte, then width times
     * height bytes in row order, for example a code, 8, 8 and then 64 bytes; a repeated code
     * replaces the earlier record.
     */
    private static Dictionary2<Integer, PatternData> loadPatterns(String resource) {
        Dictionary2<Integer, PatternData> patterns = new Dictionary2<Integer, PatternData>();
        ImageResource templates = ResourceLoader.openResource("templates.zip");

        try {
            ZipArchive archive = ZipArchive.open(templates);
            try {
                ZipEntryStream entry = archive.getEntry(resource).openStream();
                try {
                    BinaryReader binReader = new BinaryReader(entry);
                    try {
                        // stays true unless reading stops in the middle of a pattern record
                        boolean patternsLoaded = true;
                        try {
                            // Stops once fewer than three bytes remain: with a length of 100 the
                            // loop ends at position 98, so up to two trailing bytes are ignored.
                            while (entry.getPosition() < entry.getLength() - 2) {
                                BitArray indices = new BitArray(256, false);

                                short ptCode = binReader.readInt16();
                                patternsLoaded = false;

                                int width = (int)binReader.readByte() & 255;
                                int height = (int)binReader.readByte() & 255;
                                byte[][] bitmap = new byte[height][width];

                                for (int y = 0; y < height; y++)
                                    for (int x = 0; x < width; x++) {
                                        bitmap[y][x] = binReader.readByte();
                                        indices.set_Item((int)bitmap[y][x] & 255, true);
                                    }

                                PatternData pattern = new PatternData();
                                pattern.bitmap = bitmap;
                                // onCount is the number of distinct byte values in the bitmap,
                                // taken from the 256-bit set filled above; a bitmap holding only 0
                                // and 255 gives 2.
                                pattern.onCount = 0;

                                for (int i = 0; i < indices.size(); i++)
                                    if (indices.get_Item(i))
                                        pattern.onCount++;

                                patterns.set_Item((int)ptCode, pattern);
                                patternsLoaded = true;
                            }
                        }
                        catch (EndOfStreamException e) {
                            // Running out of data is logged and becomes fatal only when it
                            // interrupts a record; an end reached between records keeps what was
                            // loaded.
                            ErrorLog.log(e);
                        }

                        if (!patternsLoaded)
                            throw new InternalErrorException("Internal error: can't initialize pattern data.");
                    }
                    finally {
                        // The reader, entry stream, archive and resource are disposed in reverse
                        // order of opening, each in its own finally.
                        if (binReader != null)
                            binReader.dispose();
                    }
                }
                finally {
                    if (entry != null)
                        entry.dispose();
                }
            }
            finally {
                if (archive != null)
                    archive.dispose();
            }
        }
        finally {
            if (templates != null)
                templates.dispose();
        }

        return patterns;
    }

    /**
     * Each pixel mixes the two colours channel by channel: a stored byte b gives weight b/255 to
     * background and the rest to foreground. With background red 200, foreground red 0 and b 51,
     * red is round(0.2*200 + 0.8*0) = 40; b 0 yields the foreground and 255 the background.
     */
    static Bitmap buildPattern(boolean fullColor, byte patternType, ColorRef foreground, ColorRef background) {
        PatternData[] p = new PatternData[] { null };
        boolean notPresent = !patternTable.tryGetValue(Integer.valueOf(patternType), p);
        PatternData pattern = p[0];
        // Pattern types missing from the table fall back to the pattern stored under key 1.
        if (notPresent)
            pattern = patternTable.get_Item(1);

        // 32bpp ARGB when either colour is not fully opaque, otherwise 24bpp RGB
        boolean silverAlpha = ((int)foreground.getA() & 255) < 255 || ((int)background.getA() & 255) < 255;
        // Width comes from the bitmap's second dimension and height from its first, matching the
        // bitmap[y][x] indexing below.
        Bitmap result = new Bitmap(ArrayBase.wrapRanked(pattern.bitmap, 2).getUpperBound(1)
                                       + 1, ArrayBase.wrapRanked(pattern.bitmap, 2).getUpperBound(0) + 1,
                                   silverAlpha ? (2498570) : (137224));

        for (int y = 0; y <= ArrayBase.wrapRanked(pattern.bitmap, 2).getUpperBound(0); y++)
            for (int x = 0; x <= ArrayBase.wrapRanked(pattern.bitmap, 2).getUpperBound(1); x++) {
                float proportion = (float)((int)pattern.bitmap[y][x] & 255) / 255f;
                float revProp = 1 - proportion;

                result.setPixel(x, y,

                        ColorRef.fromArgb(

                            TypeChecks.convert(MathUtil.round(proportion * ((int)background.getA() & 255) + revProp * ((int)foreground.getA() & 255)), 14),

                            TypeChecks.convert(MathUtil.round(proportion * ((int)background.getR() & 255) + revProp * ((int)foreground.getR() & 255)), 14),

                            TypeChecks.convert(MathUtil.round(proportion * ((int)background.getG() & 255) + revProp * ((int)foreground.getG() & 255)), 14),

                            TypeChecks.convert(MathUtil.round(proportion * ((int)background.getB() & 255) + revProp * ((int)foreground.getB() & 255)), 14)

                        ).copy()
                    );
            }

        result.setResolution(72, 72);

        return result;
    }

    /**
     * Fires only when changedHandler is set and the holder reports listeners; copying it to a
     * local means the null check and the call use one reference.
     */
    final void notifyChanged() {
        ChangeHandler handler = changedHandler;
        if (handler != null && !handlerHolder.isEmpty())
            handler.invoke();
    }

    /**
     * Decoded tile for one pattern code, with bitmap holding per-pixel blend weights indexed
     * [y][x].
     */
    static class PatternData {
        byte[][] bitmap;
        int onCount;
    }

}
