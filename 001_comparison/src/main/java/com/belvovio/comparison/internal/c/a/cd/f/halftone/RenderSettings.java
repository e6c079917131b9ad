/*
 * Gathers the settings for one halftone render: channel ranges, scales, offsets, tables, buffers,
 * raw data, planes and a palette held as a GraphicsObject. Callers set value1 to value3 and then
 * call addSample, which clamps each into its min/max range and writes the resulting color into the
 * palette, but only while bypassClamp is false; setColorBuffer switches that flag by palette type.
 * selectEntry copies one palette color out as the fill color. The same flag narrows hashCode to
 * depth and palette when it is set, and equals when it is set on both sides.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.lib.imaging.core.graphics.bitmapcodec.DefaultPalette;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.GraphicsObject;
import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.lib.imaging.core.graphics.operators.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import java.util.Arrays;

public class RenderSettings {
    /**
     * Starts true; the constructors taking a boolean override it and setColorBuffer recomputes it.
     * While true, addSample stores nothing.
     */
    boolean bypassClamp = true;
    int tag;
    /**
     * Palette that addSample writes into and selectEntry reads from; initDefaults fills it with a
     * DefaultPalette.
     */
    GraphicsObject colorBuffer;
    /**
     * Passed to setColorSpace on the fill color chosen by selectEntry; it counts in equality and
     * the hash in both modes.
     */
    int depth;
    /**
     * Inclusive per-channel clamp limits used by addSample; the defaults give 0 to 255 for all
     * three channels.
     */
    float minChannel1 = 0;
    float maxChannel1 = 255;
    float minChannel2 = 0;
    float maxChannel2 = 255;
    float minChannel3 = 0;
    float maxChannel3 = 255;
    int horizontalScale = 1;
    int verticalScale = 1;
    int offset;
    float threshold = 0;
    /**
     * The three tables and both buffers below are deep-copied by copy but take no part in equals
     * or hashCode.
     */
    float[] lookupTable;
    float[] rampTable;
    float[] curveTable;
    float rangeStart;
    float rangeEnd;
    float[] bufferA;
    float[] bufferB;
    RawData rawData;
    public int mode;
    RasterPlane[] layers;
    int phase = 0;
    int rowOffset = 0;
    int angle;
    /**
     * Pending channel values for the next addSample; they start at -1, which the default ranges
     * clamp to 0, and addSample resets them to 0 after storing.
     */
    float value1 = -1;
    float value2 = -1;
    float value3 = -1;
    int lineCount;
    boolean flipped = false;
    /**
     * The constructors set this index without loading fillColor, which stays black until
     * selectEntry runs.
     */
    int selectedIndex = 0;
    Color2 fillColor = new Color2(0, 0, 0);

    /**
     * Shared by every constructor and run before the constructor's own assignments, so those
     * assignments win.
     */
    private void initDefaults() {
        colorBuffer = new DefaultPalette();
        depth = 0;
        offset = 0;
        lineCount = 0;
    }

    /**
     * Worked example: with the default 0 to 255 ranges, pending values 300, -20 and 128 become the
     * color (255, 0, 128) stored at index; TypeUtils.toInt turns each clamped float into its int
     * component.
     */
    public void addSample(int index) {
        // Returns with the pending values untouched, so they carry over to a later call.
        if (bypassClamp) {
            return;
        }
        // Clamp each channel into its configured range before storing the color
        if (value1 < minChannel1) {
            value1 = minChannel1;
        } else if (value1 > maxChannel1) {
            value1 = maxChannel1;
        }
        if (value2 < minChannel2) {
            value2 = minChannel2;
        } else if (value2 > maxChannel2) {
            value2 = maxChannel2;
        }
        if (value3 < minChannel3) {
            value3 = minChannel3;
        } else if (value3 > maxChannel3) {
            value3 = maxChannel3;
        }
        Color2 color = new Color2(TypeUtils.toInt(value1), TypeUtils.toInt(value2), TypeUtils.toInt(value3));
        colorBuffer.setColor(color, index);
        // Because of this reset, a channel the caller does not set before the next call
        // contributes 0, or its minimum if that is above 0.
        value1 = value2 = value3 = 0;
    }

    /**
     * The palette color is deep-copied, so later changes to that entry do not reach fillColor, and
     * its color space is taken from the current depth.
     */
    public void selectEntry(int index) {
        selectedIndex = index;
        fillColor = (Color2) colorBuffer.getColor(selectedIndex).deepCopy();
        fillColor.setColorSpace(depth);
    }

    /**
     * Returns the stored instance, not a copy.
     */
    public Color2 getFillColor() {
        return fillColor;
    }

    public void setTag(int value) {
        tag = value;
    }

    public GraphicsObject getColorBuffer() {
        return colorBuffer;
    }

    /**
     * A null argument keeps the current palette, and an argument equal to it keeps the existing
     * instance; the flag below is still decided from the argument even when nothing is replaced.
     */
    public void setColorBuffer(GraphicsObject graphics) {
        if (graphics != null) {
            if (!graphics.equals(this.colorBuffer)) {
                colorBuffer = graphics;
            }
        }
        // Only these palette kinds take clamped samples
        if ((TypeUtils.isInstanceOf(graphics, CustomPalette.class) || TypeUtils.isInstanceOf(graphics, FourColorPalette.class))
                || TypeUtils.isInstanceOf(graphics, EightColorPalette2.class)) {
            bypassClamp = false;
        } else {
            bypassClamp = true;
        }
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        depth = value;
    }

    public float getMinChannel1() {
        return minChannel1;
    }

    public void setMinChannel1(float value) {
        minChannel1 = value;
    }

    public float getMaxChannel1() {
        return maxChannel1;
    }

    public void setMaxChannel1(float value) {
        maxChannel1 = value;
    }

    public float getMinChannel2() {
        return minChannel2;
    }

    public void setMinChannel2(float value) {
        minChannel2 = value;
    }

    public float getMaxChannel2() {
        return maxChannel2;
    }

    public void setMaxChannel2(float value) {
        maxChannel2 = value;
    }

    public float getMinChannel3() {
        return minChannel3;
    }

    public void setMinChannel3(float value) {
        minChannel3 = value;
    }

    public float getMaxChannel3() {
        return maxChannel3;
    }

    public void setMaxChannel3(float value) {
        maxChannel3 = value;
    }

    public int getHorizontalScale() {
        return horizontalScale;
    }

    public void setHorizontalScale(int value) {
        horizontalScale = value;
    }

    public int getVerticalScale() {
        return verticalScale;
    }

    public void setVerticalScale(int value) {
        verticalScale = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    public void setThreshold(float value) {
        threshold = value;
    }

    public void setRawData(RawData raw) {
        rawData = raw;
    }

    public void setLayers(RasterPlane[] value) {
        layers = value;
    }

    public void setValue1(float value) {
        value1 = value;
    }

    public void setValue2(float value) {
        value2 = value;
    }

    public void setValue3(float value) {
        value3 = value;
    }

    public void setLineCount(int value) {
        lineCount = value;
    }

    public void setFlipped(boolean value) {
        flipped = value;
    }

    public void setPhase(int value) {
        phase = value;
    }

    public void setRowOffset(int value) {
        rowOffset = value;
    }

    public void setAngle(int value) {
        angle = value;
    }

    public void setLookupTable(float[] table) {
        lookupTable = table;
    }

    public void setRampTable(float[] table) {
        rampTable = table;
    }

    public void setCurveTable(float[] table) {
        curveTable = table;
    }

    public RenderSettings(boolean bypassClamp) {
        initDefaults();
        this.bypassClamp = bypassClamp;
    }

    /**
     * Leaves bypassClamp at its field default of true.
     */
    public RenderSettings(int index) {
        initDefaults();
        selectedIndex = index;
    }

    public RenderSettings(boolean bypassClamp, int index) {
        initDefaults();
        this.bypassClamp = bypassClamp;
        selectedIndex = index;
    }

    /**
     * Copies only these four fields; fillColor is shared by reference here, whereas copy makes a
     * deep copy of it.
     */
    public void copyStateTo(RenderSettings obj) {
        obj.lineCount = lineCount;
        obj.flipped = flipped;
        obj.selectedIndex = selectedIndex;
        obj.fillColor = fillColor;
    }

    public void setRangeStart(float value) {
        rangeStart = value;
    }

    public void setRangeEnd(float value) {
        rangeEnd = value;
    }

    public void setBufferA(float[] buffer) {
        bufferA = buffer;
    }

    public void setBufferB(float[] buffer) {
        bufferB = buffer;
    }

    /**
     * Goes through the two-argument constructor, so the DefaultPalette made by initDefaults is
     * replaced at once by a copy of this palette.
     */
    public final Object copy() {
        RenderSettings dup = new RenderSettings(bypassClamp, selectedIndex);
        dup.tag = tag;
        dup.depth = depth;
        dup.colorBuffer = (GraphicsObject) colorBuffer.copy();
        dup.minChannel1 = minChannel1;
        dup.maxChannel1 = maxChannel1;
        dup.minChannel2 = minChannel2;
        dup.maxChannel2 = maxChannel2;
        dup.minChannel3 = minChannel3;
        dup.maxChannel3 = maxChannel3;
        dup.horizontalScale = horizontalScale;
        dup.verticalScale = verticalScale;
        dup.offset = offset;
        dup.threshold = threshold;
        // Each non-null array is copied into a new array of the same length; a null one stays null
        // in the copy.
        if (lookupTable != null) {
            dup.lookupTable = new float[lookupTable.length];
            ArrayUtils.copy(lookupTable, 0, dup.lookupTable, 0, lookupTable.length);
        }
        if (rampTable != null) {
            dup.rampTable = new float[rampTable.length];
            ArrayUtils.copy(rampTable, 0, dup.rampTable, 0, rampTable.length);
        }
        if (curveTable != null) {
            dup.curveTable = new float[curveTable.length];
            ArrayUtils.copy(curveTable, 0, dup.curveTable, 0, curveTable.length);
        }
        dup.rangeStart = rangeStart;
        dup.rangeEnd = rangeEnd;
        if (bufferA != null) {
            dup.bufferA = new float[bufferA.length];
            ArrayUtils.copy(bufferA, 0, dup.bufferA, 0, bufferA.length);
        }
        if (bufferB != null) {
            dup.bufferB = new float[bufferB.length];
            ArrayUtils.copy(bufferB, 0, dup.bufferB, 0, bufferB.length);
        }
        if (rawData != null) {
            dup.rawData = (RawData) rawData.copy();
        }
        dup.mode = mode;
        // An empty layers array is not reproduced and the copy keeps null; each plane is
        // duplicated through its own copy method.
        if ((layers != null) && (layers.length > 0)) {
            dup.layers = new RasterPlane[layers.length];
            int index = 0;
            for (RasterPlane layer : layers) {
                dup.layers[index++] = (RasterPlane) layer.copy();
            }
        }
        dup.phase = phase;
        dup.rowOffset = rowOffset;
        dup.angle = angle;
        dup.value1 = value1;
        dup.value2 = value2;
        dup.value3 = value3;
        dup.lineCount = lineCount;
        dup.flipped = flipped;
        // When fillColor is null the copy keeps its default black color.
        if (fillColor != null) {
            dup.fillColor = (Color2) fillColor.deepCopy();
        }
        return dup;
    }

    /**
     * With bypassClamp set, only depth and the palette are hashed, which matches what equals
     * compares when both sides bypass. In the other mode the tables, buffers, angle, pending
     * values, lineCount, flipped, selectedIndex and fillColor still take no part.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        if (bypassClamp) {
            result = prime * result + EnumHelper.getHashCode(depth);
            result = prime * result + ((colorBuffer == null) ? 0 : colorBuffer.hashCode());
            return result;
        }
        result = prime * result + verticalScale;
        result = prime * result + horizontalScale;
        result = prime * result + ((rawData == null) ? 0 : rawData.hashCode());
        result = prime * result + EnumHelper.getHashCode(depth);
        result = prime * result + EnumHelper.getHashCode(tag);
        result = prime * result + (Arrays.hashCode(layers));
        // Floats are widened to double, turned into long bits and then cut to int by
        // TypeUtils.toInt; equals applies the same conversion to threshold, rangeStart and
        // rangeEnd.
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(threshold)));
        result = prime * result + rowOffset;
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(maxChannel1)));
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(maxChannel2)));
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(maxChannel3)));
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(minChannel1)));
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(minChannel2)));
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(minChannel3)));
        result = prime * result + ((colorBuffer == null) ? 0 : colorBuffer.hashCode());
        result = prime * result + EnumHelper.getHashCode(offset);
        result = prime * result + EnumHelper.getHashCode(mode);
        result = prime * result + phase;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (bypassClamp ? 1231 : 1237);
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(rangeStart)));
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(rangeEnd)));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ObjectUtils.getType(this) != ObjectUtils.getType(obj)) {
            return false;
        }
        RenderSettings other = (RenderSettings) obj;
        if (depth != other.depth) {
            return false;
        }
        if ((colorBuffer != null) && !colorBuffer.equals(other.colorBuffer)) {
            return false;
        }
        // Equality ends here only when both sides bypass; if just one does, the full comparison
        // below runs.
        if (bypassClamp && other.bypassClamp) {
            return true;
        }
        if (verticalScale != other.verticalScale) {
            return false;
        }
        if (horizontalScale != other.horizontalScale) {
            return false;
        }
        if ((rawData != null) && !rawData.equals(other.rawData)) {
            return false;
        }
        if (tag != other.tag) {
            return false;
        }
        if ((layers != null) && !Arrays.equals(layers, other.layers)) {
            return false;
        }
        // Uses the same bit conversion as hashCode, so thresholds equal here add equal terms to
        // the hash.
        if (TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(threshold))) != TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(other.threshold)))) {
            return false;
        }
        if (rowOffset != other.rowOffset) {
            return false;
        }
        if (maxChannel1 != other.maxChannel1) {
            return false;
        }
        if (maxChannel2 != other.maxChannel2) {
            return false;
        }
        if (maxChannel3 != other.maxChannel3) {
            return false;
        }
        if (minChannel1 != other.minChannel1) {
            return false;
        }
        if (minChannel2 != other.minChannel2) {
            return false;
        }
        if (minChannel3 != other.minChannel3) {
            return false;
        }
        // Unlike the check above, this also rejects a null palette here against a non-null one in
        // other.
        if (colorBuffer == null) {
            if (other.colorBuffer != null) {
                return false;
            }
        } else if (!colorBuffer.equals(other.colorBuffer)) {
            return false;
        }
        if (offset != other.offset) {
            return false;
        }
        if (mode != other.mode) {
            return false;
        }
        if (phase != other.phase) {
            return false;
        }
        if (TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(rangeStart))) != TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(other.rangeStart)))) {
            return false;
        }
        if (TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(rangeEnd))) != TypeUtils.toInt(ByteArrayUtil.doubleToInt64Bits(TypeUtils.toDouble(other.rangeEnd)))) {
            return false;
        }

        return true;
    }

}
