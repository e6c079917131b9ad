/*
 * Turns a pen into line commands, emitting only what differs from the last pen seen. Line cap,
 * line join and width changes are gathered into one LineAttributes command, and a new dash pattern
 * is written into one of eight slots before a LineType command points at it. Every call ends with
 * a pen width command, whether or not anything changed. The cached last values persist across
 * calls, so the output depends on the order in which pens arrive.
 */
package com.belvovio.comparison.internal.render.canvas;

import com.belvovio.comparison.internal.core.shared.imaging.format.pens.MaterialBinding;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.units.measure.ArrayFill;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.FontUnits;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.TextAlignment2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.drawing.commands.FloatListOperator;
import com.belvovio.comparison.internal.drawing.commands.PenWidthCommand;
import com.belvovio.comparison.internal.drawing.commands.LineAttributes;
import com.belvovio.comparison.internal.drawing.commands.LineType;

public class ShapeStyleWriter extends ContentWriterBase {
    /**
     * Holds the last line cap, not a colour mode; it starts at 0, so a first pen with cap 0 emits
     * no cap change.
     */
    private int lastColorMode;
    /**
     * Holds the last line join, compared the same way as the cap.
     */
    private int lastDashMode;
    private float lastLineWidth;
    private int lastStrokeKind;
    private float[] lastDashes;
    /**
     * Starts at -1, so the first pattern slot that is chosen is always announced with a LineType
     * command.
     */
    private int lastPaletteIndex = -1;
    private float[][] palette = new float[8][];
    /**
     * The next slot to write; it wraps to 0 after the eighth new pattern.
     */
    private int paletteSize;

    /**
     * Cap, join and width changes share one LineAttributes command, which is added only if at
     * least one of them changed. Dash patterns are checked against the palette, a pattern that is
     * not found is written to the next slot, and a LineType command follows whenever the selected
     * slot differs from the last one.
     */
    public final void applyStyle(MaterialBinding pen, boolean drawPen) {
        this.graphicsState.getClipState().drawElement(pen.getBrush(), drawPen);
        LineAttributes opLinecapWidth = new LineAttributes();

        if (pen.getLineCap() != this.lastColorMode) {
            // The cap code is mapped before conversion; for example, a pen cap of 2 becomes 3.
            opLinecapWidth.setType(FontUnits.toCode(this.mapLineCap(pen.getLineCap())));
            opLinecapWidth.dirty = true;
            this.lastColorMode = pen.getLineCap();
        }

        if (pen.getLineJoin() != this.lastDashMode) {
            opLinecapWidth.setPattern(TextAlignment2.toCode(this.mapLineJoin(pen.getLineJoin())));
            opLinecapWidth.dirty = true;
            this.lastDashMode = pen.getLineJoin();

        }

        if (pen.getLineWidth() != this.lastLineWidth) {
            opLinecapWidth.setLength(pen.getLineWidth());
            opLinecapWidth.dirty = true;
            this.lastLineWidth = pen.getLineWidth();
        }

        if (opLinecapWidth.dirty) {
            this.commandSink.add(opLinecapWidth);
        }

        // The pen scale, converted through the current and pending matrices, sets both the pattern
        // length and the final pen width.
        float scale = this.toPoints(pen.getScale());

        if (pen.getStrokeKind() != this.lastStrokeKind || !this.sameDashes(pen.getDashes(), this.lastDashes)) {
            Float[] dashes = this.normalizeDashes(pen.getDashes());
            int index = this.findPaletteIndex(pen.getDashes());
            if (index == -1) {
                FloatListOperator dashCommand = new FloatListOperator();
                dashCommand.setValues(dashes);
                // Slot numbers in commands are 1-based, so internal slot 0 is written as level 1.
                dashCommand.setLevel(this.paletteSize + 1);
                dashCommand.dirty = true;
                this.commandSink.add(dashCommand);
                // After eight new patterns the counter wraps to 0, so the ninth new pattern takes
                // slot 1 again.
                index = this.paletteSize;
                ++this.paletteSize;
                if (this.paletteSize == 8) {
                    this.paletteSize = 0;
                }
            }

            if (index != this.lastPaletteIndex) {
                // The pattern length is the sum of the dash values times the scale, so dashes {2,
                // 1} at scale 3 give 9.
                float total = this.totalLength(pen.getDashes(), scale);
                LineType dashRef = new LineType();
                dashRef.setType(index + 1);
                dashRef.setPatternLength(total);
                dashRef.setPattern(1);
                dashRef.dirty = true;
                this.commandSink.add(dashRef);
                this.lastPaletteIndex = index;
            }
        }

        this.emitOpacity(scale);
    }

    public final void setOverprint(boolean overprint) {
    }

    /**
     * Multiplies the width by the absolute product of the current and pending x scales, divides by
     * 0.75, and then applies the two unit conversions in that order. For example, a width of 1.5
     * with scales 2 and 1 gives 4 before the conversions.
     */
    public final float toPoints(float width) {
        return MeasureUnits.pointsToMm(MeasureUnits.scaleByPoint24((width * MathUtils.abs(this.graphicsState.getStrokeState().getCurrentMatrix().getScaleX() * this.graphicsState.getStrokeState().getPendingMatrix().getScaleX())) / 0.75f));

    }

    /**
     * Emits a pen width command with the given width, and takes its cap value from the image
     * state's current colour index.
     */
    public final void emitOpacity(float lineWidth) {
        PenWidthCommand lineOp = new PenWidthCommand();
        lineOp.setWidth(lineWidth);
        lineOp.setCap(this.graphicsState.getImageState().getCurrentIndex());
        lineOp.dirty = true;
        this.commandSink.add(lineOp);
    }

    private int mapLineCap(int capValue) {
        // Codes 2 and 18 map to 3, codes 1 and 17 map to 1, 3 maps to 2, and any other code maps
        // to 0.
        if (capValue == 2 || capValue == 18) {
            return 3;
        } else if (capValue == 1 || capValue == 17) {
            return 1;
        } else if (capValue == 3) {
            return 2;
        }

        return 0;
    }

    private int mapLineJoin(int joinValue) {
        // Join 1 maps to 4, join 2 maps to 3, and any other join maps to 0.
        if (joinValue == 1) {
            return 4;
        } else if (joinValue == 2) {
            return 3;
        }

        return 0;
    }

    private boolean sameDashes(float[] dashes, float[] otherDashes) {
        return ArrayFill.arraysEqual(dashes, otherDashes);
    }

    /**
     * Rescales each value to a percentage of the total, so {2, 1, 1} gives {50, 25, 25}. The total
     * covers every value but only the first 20 are kept, so a longer pattern yields percentages
     * that add up to less than 100. An all-zero pattern divides by zero and gives NaN.
     */
    private Float[] normalizeDashes(float[] values) {
        float total = this.sumValues(values);
        int count = values.length;
        if (count > 20) {
            count = 20;
        }

        Float[] normalized = new Float[count];

        for (int i = 0; i < count; ++i) {
            normalized[i] = values[i] / total * (float) 100;
        }
        return normalized;
    }

    private int findPaletteIndex(float[] values) {
        // Only slots below paletteSize are searched, and the search stops at the first empty slot.
        // It returns -1 when no slot matches.
        for (int i = 0; i < this.paletteSize; ++i) {
            float[] candidate = this.palette[i];
            if (candidate == null) {
                break;
            }

            if (this.sameDashes(candidate, values)) {
                return i;
            }
        }
        return -1;
    }

    private float sumValues(float[] array) {
        float total = 0.0F;

        float element;
        for (float value : array) {
            element = value;
            total += element;
        }
        return total;
    }

    private float totalLength(float[] values, float scale) {
        float length = this.sumValues(values);
        return length * scale;
    }
}
