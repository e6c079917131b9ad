/*
 * Exposes a fill pattern's style and its foreground and background colours, and turns a pattern
 * into a small bitmap. The style is read from and written to data held by the parent reference,
 * falling back to a default when that holds none. Changes to either colour child, to the style, or
 * through assign all end in notifyChanged, which runs every handler of changedEvent. The patterns
 * table is read once, when the class loads, from a zipped resource. createPatternImage looks a
 * style up in that table and blends the two colours for each cell into an image.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.BitArray;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.exceptions.EndOfStreamException;
import com.belvovio.comparison.internal.c.a.s.internal.DOMResourcesUtils;
import com.belvovio.comparison.internal.c.a.s.internal.diagnostics.ExceptionHandler;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.EffectInput;
import com.belvovio.comparison.internal.c.a.s.internal.io.BinaryDataReader;
import com.belvovio.comparison.internal.c.a.s.internal.io.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.zip.ZipEntryStream;
import com.belvovio.comparison.internal.c.a.s.internal.zip.ZipFile;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;

public class PatternFormat extends PVIObject implements IPatternFormat {
    /**
     * One decoded pattern: a grid of blend weights, plus the number of distinct weight values it
     * uses.
     */
    static class PatternData
    {
        /**
         * Indexed [row][column], so the outer length is the height and the inner length is the
         * width; each byte is read unsigned, from 0 to 255.
         */
        byte[][] cells;
        /**
         * Count of distinct unsigned cell values, for example 2 for a grid holding only 0 and 255.
         */
        int bitCount;
    }

    private ChangeAction changedAction;
    /**
     * The anonymous subclass's initializer assigns changedAction while this field is initialized;
     * changedAction has no initializer of its own, so that assignment is not overwritten.
     */
    final ChangeEvent<ChangeAction> changedEvent = new ChangeEvent<ChangeAction>()
    {
        {
            {
                PatternFormat.this.changedAction = new ChangeAction()
                {
                    @Override
                    public void invoke()
                    {
                        for (ChangeAction action : handlers)
                        {
                            action.invoke();
                        }
                    }
                };
            }
        }
    };
    /**
     * Registered on both colour children, so editing either colour raises this object's change
     * event.
     */
    private final ChangeListener2 patternChangedListener = new ChangeListener2()
    {
        @Override
        public String getDelegateId()
        {
            return "Aspose.Slides.PatternFormat.OnPatternFormatChanged()";
        }

        @Override
        public void onUpdate()
        {
            notifyChanged();
        }
    };
    private ColorFormat foreColor;
    private ColorFormat backColor;

    PatternFormat(ParentElement parentImmediate)
    {
        super(parentImmediate);
    }

    @Override
    void createChildren()
    {
        foreColor = new ColorFormat(this, 7);
        backColor = new ColorFormat(this, 7);
        // Without these listeners, colour edits would not reach changedEvent handlers.
        foreColor.changeNotifier.addListener(patternChangedListener);
        backColor.changeNotifier.addListener(patternChangedListener);
    }

    @Override
    Object getValue() {
        // Builds the data object around the same two colour children rather than new ones.
        return new PatternFormatImpl(getParent_Immediate(), foreColor, backColor);
    }

    final PatternFormatImpl getFormatData()
    {
        return (PatternFormatImpl) getParentReference().getData();
    }

    @Override
    public final byte getPatternStyle()
    {
        if (getParentReference().hasValue())
        {
            return getFormatData().getPatternStyle();
        }
        return PatternFormatImpl.DEFAULT.getPatternStyle();
    }

    @Override
    public final void setPatternStyle(byte value)
    {
        // The default and the new style are passed to prepareChange; the value is stored and
        // handlers are notified only if the reference holds data afterwards.
        getParentReference().prepareChange(PatternFormatImpl.DEFAULT.getPatternStyle(), value);
        if (getParentReference().hasValue())
        {
            getFormatData().setPatternStyle(value);
            notifyChanged();
        }
    }

    @Override
    public final IColorFormat getForeColor() {
        // Loads the parent's data before the colour child is handed out.
        getParentReference().ensureLoaded();
        return foreColor;
    }

    @Override
    public final IColorFormat getBackColor() {
        getParentReference().ensureLoaded();
        return backColor;
    }

    EffectInput renderPattern(Color2 fore, Color2 back)
    {
        // With no data, the default style is rendered directly; the colours are copied so the
        // caller's values are not shared.
        if (!getParentReference().hasValue()) return createPatternImage(false, PatternFormatImpl.DEFAULT.getPatternStyle(), fore.copy(), back.copy());
        else return getFormatData().buildImage(fore.copy(), back.copy());
    }

    final void assign(IPatternFormat format)
    {
        // Returns without notifying when neither side holds data. The argument is cast to
        // PVIObject here, so it must be one.
        if (!getParentReference().hasValue() && !((PVIObject)format).getParentReference().hasValue()) return;

        getParentReference().ensureDefined();

        PatternFormat srcFormat = TypeChecks.castOrNull(format, PatternFormat.class);
        if (srcFormat != null)
        {
            if (srcFormat.getParentReference().hasValue())
            {
                getFormatData().assignData(srcFormat.getFormatData());
            }
            else
            {
                // A source without data clears this object's data, so the two end up alike.
                getParentReference().setData(null);
            }
        }
        else if (TypeChecks.isOfType(format, PatternFormatImpl.class))
        {
            getFormatData().assignData(format);
        }

        // Runs for every path past the early return, including the clearing one.
        notifyChanged();
    }

    final void applyEffectiveData(IPatternFormatEffectiveData data)
    {
        getParentReference().ensureDefined();
        getFormatData().setEffectiveData(data);
    }

    /**
     * Follows the same branches as assign, but uses copyData and raises no change notification.
     */
    final void copyFrom(IPatternFormat format)
    {
        if (!getParentReference().hasValue() && !((PVIObject)format).getParentReference().hasValue()) return;

        getParentReference().ensureDefined();

        PatternFormat srcFormat = TypeChecks.castOrNull(format, PatternFormat.class);
        if (srcFormat != null)
        {
            if (srcFormat.getParentReference().hasValue())
            {
                getFormatData().copyData(srcFormat.getFormatData());
            }
            else
            {
                getParentReference().setData(null);
            }
        }
        else if (TypeChecks.isOfType(format, PatternFormatImpl.class))
        {
            getFormatData().copyData(format);
        }
    }

    final void notifyChanged() {
        // Reads the field once into a local, then invokes it only when the event has at least one
        // handler.
        ChangeAction tmpH = changedAction;
        if (tmpH != null && !changedEvent.isEmpty())
            tmpH.invoke( );
    }

    /**
     * Loaded during class initialization, so a failure while reading makes the class itself fail
     * to load.
     */
    static final Dictionary<Integer, PatternData> patterns = loadPatterns("patterns.bin");

    private static Dictionary<Integer, PatternData> loadPatterns(String resourceName) {
        Dictionary<Integer, PatternData> ret = new Dictionary<Integer, PatternData>();
        DataStream dataStream = DOMResourcesUtils.getResourceStream("templates.zip");
        try {
            ZipFile zipFile = ZipFile.open(dataStream);
            try {
                ZipEntryStream entry2 = zipFile.getEntry(resourceName).openStream();
                try {
                    BinaryDataReader br = new BinaryDataReader(entry2);
                    try {
                        boolean isTermReached = true;
                        try {
                            while (true) {
                                // A fresh 256-entry set for each record, with one entry per
                                // possible cell value.
                                BitArray hasCell = new BitArray(256, false);

                                isTermReached = true;
                                // Stops cleanly when at most two bytes remain; for a length of 100
                                // the loop ends once position reaches 98.
                                if (entry2.getPosition() >= entry2.getLength() - 2)
                                    break;

                                // A signed 16-bit key. An end of stream here still counts as a
                                // clean end, because isTermReached is still true.
                                int index = br.readInt16();
                                isTermReached = false;
                                // Masking keeps the width and height in the range 0 to 255 instead
                                // of going negative for bytes above 127.
                                int width = ((int)br.readByte()) & 0xFF;
                                int height = ((int)br.readByte()) & 0xFF;
                                byte[][] cells = new byte[height][width];
                                for (int j = 0; j < height; j++)
                                    for (int k = 0; k < width; k++) {
                                        cells[j][k] = br.readByte();
                                        hasCell.set_Item(((int)cells[j][k]) & 0xFF, true);
                                    }

                                PatternData pdat = new PatternData();
                                pdat.cells = cells;
                                pdat.bitCount = 0;
                                // Counts the set entries; a grid of the values 0, 128 and 255
                                // gives 3.
                                for (int i = 0; i < hasCell.size(); i++)
                                    if (hasCell.get_Item(i))
                                        pdat.bitCount++;

                                ret.set_Item(index, pdat);
                            }
                        } catch (EndOfStreamException e) {
                            // The exception is swallowed here; whether it is fatal is decided by
                            // isTermReached below.
                            ExceptionHandler.ignore(e);
                        }
                        // Reaching this point with false means the stream ended after a key but
                        // before its grid was complete.
                        if (!isTermReached)
                            throw new PptxException("Internal error: can't initialize pattern data.");
                    } finally {
                        // The nested finally blocks dispose of the reader, the entry stream, the
                        // zip file and the resource stream in the reverse order they were opened.
                        if (br != null) {
                            br.dispose();
                        }
                    }
                } finally {
                    if (entry2 != null) {
                        entry2.dispose();
                    }
                }
            } finally {
                if (zipFile != null) {
                    zipFile.dispose();
                }
            }
        } finally {
            if (dataStream != null) {
                dataStream.dispose();
            }
        }
        return ret;
    }

    static EffectInput createPatternImage(boolean openGl, byte patternStyle, Color2 clr1, Color2 clr2)
    {
        PatternData[] tmp = new PatternData[1];
        // tryGetValue returns its value through the one-element array.
        boolean useDefaultStyle = !patterns.tryGetValue((int) patternStyle, tmp);
        PatternData pat = tmp[0];
        if (useDefaultStyle)
        {
            // Unknown styles fall back to the pattern stored under key 1.
            pat = patterns.get_Item(1);
        }

        // Opaque only when both alphas are 255; the flag picks the image's third constructor
        // argument.
        boolean opaque = ((int)clr1.getA() & 0xFF) >= 0xFF && (((int)clr2.getA()) & 0xFF) >= 0xFF;
        float f1, f2;
        // Width is the column count and height is the row count, taken from the grid's upper
        // bounds plus one.
        EffectInput input = new EffectInput(ArrayTarget.wrap(pat.cells, 2).getUpperBound(1) + 1, ArrayTarget.wrap(pat.cells, 2).getUpperBound(0) + 1, opaque ? 137224 : 2498570);
        for (int y = 0; y <= ArrayTarget.wrap(pat.cells, 2).getUpperBound(0); y++)
            for (int x = 0; x <= ArrayTarget.wrap(pat.cells, 2).getUpperBound(1); x++)
            {
                // Weight of the second colour: cell 0 gives 0, so the pixel is clr1; cell 255
                // gives 1, so the pixel is clr2.
                f2 = ((float)(pat.cells[y][x] & 0xFF)) / 255.0f;
                f1 = (1.0f - f2);

                // Each channel is blended the same way; with cell 128, R1 = 0 and R2 = 255, the
                // result is round(0.498·0 + 0.502·255) = 128.
                input.setPixel(x, y, Color2.fromArgb(TypeChecks.convertTo(MathF.round(((int)clr1.getA() & 0xFF) * f1 + ((int)clr2.getA() & 0xFF) * f2), 14),
                        TypeChecks.convertTo(MathF.round(((int)clr1.getR() & 0xFF) * f1 + ((int)clr2.getR() & 0xFF) * f2), 14),
                        TypeChecks.convertTo(MathF.round(((int)clr1.getG() & 0xFF) * f1 + ((int)clr2.getG() & 0xFF) * f2), 14),
                        TypeChecks.convertTo(MathF.round(((int)clr1.getB() & 0xFF) * f1 + ((int)clr2.getB() & 0xFF) * f2), 14)).copy());
            }
        // Fixes the bitmap at 72 dpi in both directions.
        input.setResolution(72.0f, 72.0f);

        return input;
    }
}
