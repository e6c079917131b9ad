package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.imaging.core.graphics.platform.ext.shapes.geom.util.GeometryUtils;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.runtime.Holder;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.ArgumentValueException;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.CloneFailedException;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.DeepCloneable;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.InvalidPathException;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.NullArgumentException;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.NullValueException;
import com.belvovio.comparison.internal.drawing.geometry.ArrowHead2;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.SymbolPaint;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.validation.InvalidArgumentException;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Defines an object used to draw lines and curves.
 */
public final class Pen implements DeepCloneable, Disposable, Stroke, Cloneable {
    /**
     * Preset dash lengths, scaled by the pen width in buildStroke: at width 2, {3, 1} becomes {6,
     * 2}. buildStroke reads these arrays and never writes to them.
     */
    static float[] dotPattern = new float[]{1.0f, 1.0f};
    static float[] dashPattern = new float[]{3.0f, 1.0f};
    static float[] dashDotPattern = new float[]{3.0f, 1.0f, 1.0f, 1.0f};
    static float[] dashDotDotPattern = new float[]{3.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    private float[] dashArray = new float[0];
    boolean mutable = true;
    private Painter brush;
    private int dashStyle;
    private int dashCap;
    private int startCap;
    private int endCap;
    ArrowHead2 customStartCap;
    ArrowHead2 customEndCap;
    private int lineJoin;
    private int alignment;
    private Matrix transform;
    private float width;
    private float dashOffset;
    private Holder<float[]> dashData;
    private float miterLimit;
    private boolean disposed = false;

    /**
     * Initializes a new instance of the {@link Pen} class with the specified
     * {@link Painter} and a width equal to 1.0.
     *
     * @param brush the brush that determines the fill of the pen
     */
    public Pen(Painter brush) {
        this(brush, 1.0f);
    }

    /**
     * Initializes a new instance of the {@link Pen} class based on the specified
     * {@link StrokeFactory} with a width equal to 1.0.
     *
     * @param color the color of the pen
     */
    public Pen(StrokeFactory color)
    {
        this(color.copy(), 1.0f);
    }

    /**
     * Initializes a new instance of the {@link Pen} class based on the specified {@link StrokeFactory} and {@link Float}
     *
     * @param color the color of the pen
     * @param width the width of the pen
     */
    public Pen(StrokeFactory color, float width) {
        this(new SolidBrush(color.copy()), width);
    }

    /**
     * Initializes a new instance of the {@link Pen} class with the specified {@link Painter} and {@link Float}
     *
     * @param brush the brush that determines the fill of the pen
     * @param width the width of the pen
     */
    public Pen(Painter brush, float width) {
        if (brush == null) {
            throw new NullArgumentException("Value of 'brush' cannot be null");
        }

        // Null is rejected above because copyBrush would dereference it.
        this.brush = copyBrush(brush);
        this.width = width;
        dashStyle = 0;
        startCap = 0;
        dashCap = 0;
        endCap = 0;
        alignment = 0;
        lineJoin = 0;
        miterLimit = 10.0f;
        transform = new Matrix();
    }

    /**
     * Each preset style wraps a shared static array in a new Holder. Style 5 (custom) leaves
     * dashData untouched.
     */
    private void applyDashStyle(int dashStyle) {
        switch (dashStyle) {
        case 0:
            dashData = new Holder<>(new float[0]);
            break;
        case 1:
            dashData = new Holder<>(dashPattern);
            break;
        case 2:
            dashData = new Holder<>(dotPattern);
            break;
        case 3:
            dashData = new Holder<>(dashDotPattern);
            break;
        case 4:
            dashData = new Holder<>(dashDotDotPattern);
            break;
        case 5:
            break;
        default:
            throw new RuntimeException();
        }

        this.dashStyle = dashStyle;
    }

    /**
     * Gets the alignment for this {@link Pen}.
     *
     * @return A value that specifies the alignment for this {@link Pen}.
     */
    public int getAlignment() {
        return alignment;
    }

    /**
     * Sets the alignment for this {@link Pen}.
     *
     * @param value A value that specifies the alignment for this {@link Pen}.
     */
    public void setAlignment(int value) {
        checkMutable();
        // Mutability is checked first, then the range 0 to 4, then disposal.
        if ((value >= 0 && value <= 4)) {
            if (disposed) {
                throw new ArgumentValueException("Pen is already disposed");
            }

            this.alignment = value;
        } else {
            throw new InvalidArgumentException("alignment value");
        }
    }

    /**
     * Gets a {@link Painter} that determines attributes of this {@link Pen}.
     *
     * @return A {@link Painter} that determines the fill properties of this {@link Pen}.
     */
    public Painter getBrush() {
        // Returns a deep clone, not the brush held by the pen.
        return (Painter) this.brush.deepClone();
    }

    /**
     * Sets a {@link Painter} that determines attributes of this {@link Pen}.
     *
     * @param value A {@link Painter} that determines the fill properties of this {@link Pen}.
     */
    public void setBrush(Painter value) {
        checkMutable();
        if (value == null) {
            throw new NullArgumentException("brush");
        }

        this.brush = value;
    }

    /**
     * SolidBrush goes through copy(); every other Painter, SymbolPaint included, goes through
     * deepClone().
     */
    private static Painter copyBrush(Painter brush) {
        if (brush instanceof SolidBrush) {
            return ((SolidBrush)brush).copy();
        }
        else if (brush instanceof SymbolPaint) {
            return (Painter) (((SymbolPaint)brush).deepClone());
        }
        return (Painter) (brush.deepClone());
    }

    /**
     * Brushes other than SolidBrush and SymbolPaint report a copy of black.
     */
    private static StrokeFactory getBrushColor(Painter brush) {
        if (brush instanceof SolidBrush) {
            return ((SolidBrush)brush).getBrushData();
        }
        else if (brush instanceof SymbolPaint) {
            return ((SymbolPaint)brush).getFillPaint();
        }

        return StrokeFactory.BLACK.copy();
    }

    /**
     *  Gets the color of this {@link Pen}
     *
     * @return the color taken from the brush of this {@link Pen}
     */
    public StrokeFactory getColor() {
        return getBrushColor(this.brush);
    }

    /**
     * True for even-length arrays of two or more entries, except exactly {0, 1}. The default empty
     * array gives false.
     */
    boolean isCompoundArray() {
        float[] compd = getDashArray();
        if (compd != null &&
            compd.length > 1 &&
            compd.length % 2 != 1 &&
            !(compd.length == 2 && compd[0] == 0f && compd[1] == 1f)) {
            return true;
        }
        return false;
    }

    /**
     *  Gets the user defined dash array
     *
     * @return the user defined dash array
     */
    public float[] getDashArray() {
        return dashArray;
    }

    /**
     *  Sets the user defined dash array
     *
     * @param value an even-length array of ascending values between 0 and 1
     */
    public void setDashArray(float[] value) {
        if (value == null) {
            throw new NullValueException();
        }
        if (value.length == 0 || value.length % 2 == 1) {
            throw new ArgumentValueException();
        }
        // Rejected while alignment is 1. Values must be non-decreasing and within [0, 1]; because
        // prevValue starts at 0, a negative first entry fails. Example: {0, 0.4, 0.6, 1} passes,
        // while {0.5, 0.2} fails.
        if (getAlignment() == 1) {
            throw new InvalidPathException();
        }

        float prevValue = 0f;
        for (float i : value) {
            if (i < prevValue || i > 1f) {
                throw new ArgumentValueException();
            }
            prevValue = i;
        }

        // Stores a copy, so later changes to the caller's array do not affect the pen.
        this.dashArray = new float[value.length];
        ArrayHelper.copy(ArrayHelper.asArray(value), 0, ArrayHelper.asArray(dashArray), 0, value.length);
    }

    private ArrowHead2 getCustomStartCapCopy() {
        if (customStartCap != null) {
            return (ArrowHead2) customStartCap.deepClone();
        }

        return null;
    }

    private ArrowHead2 getCustomEndCapCopy() {
        if (customEndCap != null) {
            return (ArrowHead2) customEndCap.deepClone();
        }

        return null;
    }

    /**
     * Gets the custom end cap for this {@link Pen}.
     *
     * @return The custom end cap for the {@link Pen}
     */
    public ArrowHead2 getCustomEndCap() {
        if (customEndCap == null) {
            throw new ArgumentValueException("customEndCap member is null");
        }

        // Throws when no custom end cap is set, whereas getCustomCaps returns null for it.
        return getCustomEndCapCopy();
    }

    /**
     * Sets the custom end cap.
     *
     * @param value The custom end cap for the {@link Pen}
     */
    public void setCustomEndCap(ArrowHead2 value) {
        if (value == null) {
            throw new ArgumentValueException("Parameter 'value' cannot be null");
        }

        if (!mutable) {
            throw new ArgumentValueException("Pen object is immutable");
        }

        // setEndCap(255) also clears customEndCap, so it must run before the new cap is stored. In
        // the other order the cap just set would be dropped.
        setEndCap(255);
        customEndCap = (ArrowHead2) value.deepClone();
    }

    /**
     * Gets the custom start cap for this {@link Pen}.
     *
     * @return The custom start cap for the {@link Pen}
     */
    public ArrowHead2 getCustomStartCap() {
        if (customStartCap == null) {
            throw new ArgumentValueException("customStartCap member is null");
        }

        return getCustomStartCapCopy();
    }

    /**
     * Sets the custom start cap of the Pen.
     *
     * @param value The custom start cap for the {@link Pen}
     */
    public void setCustomStartCap(ArrowHead2 value) {
        if (value == null) {
            throw new ArgumentValueException("Parameter 'value' cannot be null");
        }

        if (!mutable) {
            throw new ArgumentValueException("Pen object is immutable");
        }

        // Must precede the assignment, because setStartCap clears customStartCap.
        setStartCap(255);
        customStartCap = (ArrowHead2) value.deepClone();
    }

    /**
     * Gets the custom start and end cap of the pen.
     *
     * @return copies of the custom start and end caps, either of which may be null
     */
    public ArrowHead2[] getCustomCaps() {
        // An entry is null when that cap is not set; set caps are returned as deep clones.
        return new ArrowHead2[] { getCustomStartCapCopy(), getCustomEndCapCopy() };
    }

    /**
     * Gets the style used at the beginning of dashes in dashed lines drawn with this {@link Pen}.
     *
     * @return The DashCap enum value that specifies the style used at the beginning and end of dashes that make up a dashed line.
     */
    public int getDashCap() {
        return dashCap;
    }

    /**
     * Sets the style used at the beginning of dashes in dashed lines drawn with this {@link Pen}.
     *
     * @param value The DashCap enum value that specifies the style used at the beginning and end of dashes that make up a dashed line.
     */
    public void setDashCap(int value) {
        // Only 0, 2 and 3 are accepted, and the value is checked before mutability.
        switch (value) {
            case 0:
            case 2:
            case 3:
                break;
            default:
                throw new InvalidArgumentException("DashCap value");
        }

        checkMutable();
        dashCap = value;
    }

    /**
     * Gets the distance from the start of a line to the beginning of a dash pattern.
     *
     * @return The distance from the start of a line to the beginning of a dash pattern.
     */
    public float getDashOffset() {
        return dashOffset;
    }

    /**
     * Sets the distance from the start of a line to the beginning of a dash pattern.
     *
     * @param value The distance from the start of a line to the beginning of a dash pattern.
     */
    public void setDashOffset(float value) {
        checkMutable();
        dashOffset = value;
    }

    /**
     * Gets an array of custom dashes and spaces.
     *
     * @return An array of custom dashes and spaces.
     */
    public float[] getDashPattern() {
        // dashData stays null after construction until setDashStyle or setDashPattern runs, so a
        // new pen reports style 0 yet throws here. A copy is returned, so callers never receive
        // the preset arrays themselves.
        if (dashData == null) {
            throw new CloneFailedException("dashPattern");
        }

        return (float[]) dashData.value.clone();
    }

    /**
     * Sets an array of custom dashes and spaces.
     *
     * @param value An array of custom dashes and spaces.
     */
    public void setDashPattern(float[] value) {
        checkMutable();
        if (value == null || value.length == 0) {
            throw new ArgumentValueException("Argument 'value' is invalid");
        }

        for (float fl : value) {
            if (fl <= 0) {
                throw new ArgumentValueException("Parameter is invalid");
            }
        }
        // Sets the style straight to custom (5) without going through applyDashStyle. Every entry
        // must be strictly positive.
        dashStyle = 5;
        dashData = new Holder<>(value);
    }

    /**
     * Gets the style used for dashed lines drawn with this {@link Pen}.
     *
     * @return The dash style used for dashed lines drawn with this {@link Pen}.
     */
    public int getDashStyle() {
        return dashStyle;
    }

    /**
     * Sets the style used for dashed lines drawn with this {@link Pen}.
     *
     * @param value The dash style used for dashed lines drawn with this {@link Pen}.
     */
    public void setDashStyle(int value) {
        if (value < 0 || value > 5) {
            throw new InvalidArgumentException("DashStyle value");
        }

        checkMutable();
        // For style 5, applyDashStyle keeps the current dashData, so an earlier custom pattern
        // survives; when there is none, the {1} fallback below applies. The range check makes the
        // default throw in applyDashStyle unreachable from here.
        applyDashStyle(value);
        // a custom style without a pattern falls back to a single-element pattern
        if (value == 5
            && (dashData == null
                || dashData.value == null
                || dashData.value.length == 0)) {
            dashData = new Holder<>(new float[] { 1 });
        }
    }

    /**
     * Gets the cap style to use at the beginning of lines drawn with this {@link Pen}.
     *
     * @return The cap style used at the beginning of lines drawn with this {@link Pen}.
     */
    public int getStartCap() {
        return startCap;
    }

    /**
     * Sets the cap style to use at the beginning of lines drawn with this {@link Pen}.
     *
     * @param value The cap style used at the beginning of lines drawn with this {@link Pen}.
     */
    public void setStartCap(int value) {
        // Accepts a fixed set of codes, including the 255 that setCustomStartCap uses. Storing any
        // code also drops customStartCap.
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 240:
            case 255:
                break;
            default:
                throw new InvalidArgumentException("StartCap value");
        }

        checkMutable();
        customStartCap = null;
        startCap = value;
    }

    /**
     * Gets the cap style to use at the end of lines drawn with this {@link Pen}.
     *
     * @return The cap style used at the end of lines drawn with this {@link Pen}.
     */
    public int getEndCap() {
        return endCap;
    }

    /**
     * Sets the cap style to use at the end of lines drawn with this {@link Pen}.
     *
     * @param value The cap style used at the end of lines drawn with this {@link Pen}.
     */
    public void setEndCap(int value) {
        // Accepts a fixed set of codes, including the 255 that setCustomEndCap uses. Storing any
        // code also drops customEndCap.
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 240:
            case 255:
                break;
            default:
                throw new InvalidArgumentException("EndCap value");
        }

        checkMutable();
        customEndCap = null;
        endCap = value;
    }

    /**
     * Gets the join style for the ends of two consecutive lines drawn with this {@link Pen}.
     *
     * @return The join style for the ends of two consecutive lines drawn with this Pen.
     */
    public int getLineJoin() {
        return lineJoin;
    }

    /**
     * Sets the join style for the ends of two consecutive lines drawn with this {@link Pen}.
     *
     * @param value The join style for the ends of two consecutive lines drawn with this Pen.
     */
    public void setLineJoin(int value) {
        if (value < 0 || value > 3) {
            throw new InvalidArgumentException("LineJoin");
        }

        checkMutable();
        lineJoin = value;
    }

    /**
     * Gets the limit of the thickness of the join on a mitered corner.
     *
     * @return The limit of the thickness of the join on a mitered corner. The default is 10.0.
     */
    public float getMiterLimit() {
        return miterLimit;
    }

    /**
     * Sets the limit of the thickness of the join on a mitered corner.
     *
     * @param value The limit of the thickness of the join on a mitered corner; values below 1.0 are raised to 1.0.
     */
    public void setMiterLimit(float value) {
        checkMutable();
        miterLimit = value < 1.0f ? 1.0f : value;
    }

    /**
     * Gets the geometric transformation for this {@link Pen}.
     *
     * @return {@link Matrix} that represents the geometric transformation for this {@link Pen}
     */
    public Matrix getTransform() {
        return this.transform.copy();
    }

    /**
     * Sets the geometric transformation for this {@link Pen}.
     *
     * @param value {@link Matrix} that represents the geometric transformation for this {@link Pen}
     */
    public void setTransform(Matrix value) {
        checkMutable();

        if (value == null) {
            throw new NullArgumentException("Value of 'value' cannot be null");
        }
        if (!value.isInvertible()) {
            throw new ArgumentValueException("Matrix 'value' must be invertible");
        }

        // The values are copied into the pen's existing transform. Non-invertible matrices are
        // rejected, and mutability is checked before null.
        value.copyTo(transform);
    }

    /**
     * Gets the width of this {@link Pen}.
     *
     * @return A value that specifies the width, in world units, of this {@link Pen}
     */
    public float getWidth() {
        return width;
    }

    /**
     * Gets the width of this {@link Pen}, with negative widths treated as zero.
     *
     * @return The width of this {@link Pen}, never negative.
     */
    public float getAbsoluteWidth() {
        // Only negative widths are raised; zero stays 0.
        return this.width < 0 ? 0 : width;
    }

    /**
     * Sets the width of this {@link Pen}.
     *
     * @param value A value that specifies the width, in world units, of this {@link Pen}.
     */
    public void setWidth(float value) {
        checkMutable();
        width = value;
    }

    @Override
    public Object deepClone() {
        // cloneObject is a field-by-field copy. The steps below give the clone its own transform
        // and a fresh dash values array.
        Pen result = (Pen)cloneObject();
        if (result.transform != null) {
            result.transform = result.transform.copy();
        }

        if (result.dashData != null && result.dashData.value != null) {
            result.dashData.value = result.dashData.value.clone();
        }

        // A clone is always editable, even when this pen is not.
        result.mutable = true;

        return result;
    }

    /**
     *  Creates a deep-copy clone of this Pen,
     *  except from custom caps property that would be cleared
     *
     * @return a copy of this pen without custom caps
     */
    public Pen copyWithoutCaps() {
        Pen clone = (Pen) deepClone();
        // deepClone leaves the clone mutable, so setEndCap does not throw here even when this pen
        // is read-only. setEndCap(0) already nulls customEndCap.
        if (clone.getEndCap() == 255 || clone.customEndCap != null) {
            clone.setEndCap(0);
            clone.customEndCap = null;
        }

        if (clone.getStartCap() == 255 || clone.customStartCap != null) {
            clone.setStartCap(0);
            clone.customStartCap = null;
        }

        return clone;
    }

    public Pen copyWithoutDashArray() {
        Pen clone = (Pen) deepClone();
        // A new empty array is assigned rather than clearing the existing one, because after
        // deepClone the clone shares dashArray with this pen.
        clone.dashArray = new float[0];
        return clone;
    }

    @Override
    public void dispose() {
        disposeInternal(true);
    }

    private void disposeInternal(boolean disposing) {
        // Disposing a read-only pen throws before the disposed flag is set.
        if (!mutable && disposing) {
            throw new ArgumentValueException("You may not change this Pen because it does not belong to you.");
        }

        disposed = true;
        if (!disposing) {
            this.mutable = true;
        }
    }

    public void multiplyTransform(Matrix matrix) {
        transform.append(matrix);
    }

    /**
     * Any dash cap other than 2 or 3 is stored as 0 instead of being rejected.
     */
    public void setCaps(int startCap, int endCap, int dashCap) {
        if (!mutable) {
            throw new ArgumentValueException("Pen is not modifiable");
        }

        this.startCap = startCap;
        this.endCap = endCap;
        switch (dashCap) {
            case 3:
            case 2:
                setDashCap(dashCap);
                break;
            default:
                setDashCap(0);
                break;
        }
    }

    private void checkMutable() {
        if (!mutable) {
            throw new ArgumentValueException("You may not change this Pen because it does not belong to you.");
        }
    }

    /**
     * Computes compensated stroke width
     *
     * @param matrix the transformation applied to the stroke
     * @return the compensated width
     */
    double computeScaledWidth(AffineTransform matrix) {
        AffineTransform penTx = this.transform.getTransform();
        double penScaleX = penTx.getScaleX();
        double penShearY = penTx.getShearY();
        double penShearX = penTx.getShearX();
        double penScaleY = penTx.getScaleY();

        double txScaleX = matrix.getScaleX();
        double txShearY = matrix.getShearY();
        double txShearX = matrix.getShearX();
        double txScaleY = matrix.getScaleY();

        double test1 = penScaleX * penScaleY;
        double test2 = penShearY * penShearX;
        double test3 = txScaleX * txScaleY - txShearY * txShearX;

        // The two pen terms combine to the pen transform's determinant (scaleX * scaleY - shearY *
        // shearX). The result is therefore width squared times the absolute product of both
        // determinants. Example: width 2, a pen transform with determinant 1 and a uniform scale
        // of 3 (determinant 9) give 4 * 1 * 9 = 36.
        return Math.abs(this.getWidth() * this.getWidth() * (test1 * test3 - test2 * test3));
    }

    Stroke createStroke(AffineTransform intm, int flags) {
        return buildStroke(null, intm, flags, false, false, false, null);
    }

    Stroke createStrokeWithMode(AffineTransform intm, int flags, StrokeMode mode) {
        return buildStroke(null, intm, flags, false, false, true, mode);
    }

    Stroke createStrokeForTransform(AffineTransform system, AffineTransform intm, int flags, boolean ignoreAlignment) {
        return buildStroke(system, intm, flags, ignoreAlignment, false, true, null);
    }

    Stroke createFlatStroke(AffineTransform system, AffineTransform intm, int flags, boolean ignoreAlignment) {
        return buildStroke(system, intm, flags, ignoreAlignment, false, false, null);
    }

    /**
     * Shared builder behind every create*Stroke method. The outline path takes no dash cap or
     * stroke mode. The system transform is used only for widths below 1.
     */
    Stroke buildStroke(AffineTransform system, AffineTransform intm, int flags, boolean ignoreAlignment, boolean outline, boolean customMode, StrokeMode mode) {
        float[] compoundDashArray = null;

        int dashCapStitch = getDashCap();

        int style = getDashStyle();
        switch (style) {
        case 0:
            // Solid style: there is no dash array, and the dash cap is forced to 0 whatever
            // getDashCap holds.
            dashCapStitch = 0;
            break;
        case 1:
            compoundDashArray = new float[dashPattern.length];
            for (int i = 0; i < compoundDashArray.length; i++) {
                compoundDashArray[i] = dashPattern[i] * getAbsoluteWidth();
            }
            break;
        case 2:
            compoundDashArray = new float[dotPattern.length];
            for (int i = 0; i < compoundDashArray.length; i++) {
                compoundDashArray[i] = dotPattern[i] * getAbsoluteWidth();
            }
            break;
        case 3:
            compoundDashArray = new float[dashDotPattern.length];
            for (int i = 0; i < compoundDashArray.length; i++) {
                compoundDashArray[i] = dashDotPattern[i] * getAbsoluteWidth();
            }
            break;
        case 4:
            compoundDashArray = new float[dashDotDotPattern.length];
            for (int i = 0; i < compoundDashArray.length; i++) {
                compoundDashArray[i] = dashDotDotPattern[i] * getAbsoluteWidth();
            }
            break;
        case 5:
            if (this.dashData != null) {
                // A single-entry pattern, including the {1} fallback from setDashStyle, leaves the
                // dash array null.
                if (this.dashData.value.length == 1) {
                    compoundDashArray = null;
                }
                else if (this.dashData.value.length % 2 != 0) {
                    // Odd-length custom patterns get a trailing zero-length entry so the array has
                    // even length. With width 2, {2, 1, 3} becomes {4, 2, 6, 0}.
                    compoundDashArray = new float[this.dashData.value.length + 1];
                    compoundDashArray[compoundDashArray.length - 1] = 0;
                }
                else {
                    compoundDashArray = new float[this.dashData.value.length];
                }

                // Custom patterns are scaled by a width of at least 1. The preset styles above are
                // scaled by getAbsoluteWidth, which is 0 for zero or negative widths, so all their
                // dash lengths become 0.
                float absoluteWidth = this.getWidth() < 1 ? 1 : getWidth();

                if (compoundDashArray != null) {
                    for (int i = 0, j = 0; i < this.dashData.value.length; i++, j++) {
                        compoundDashArray[j] = dashData.value[i] * absoluteWidth;
                    }
                }
            }
            break;
        default:
            break;
        }

        // Ignoring alignment forces join style 0 and replaces the pen transform with
        // computeInverseTransform of it.
        int lineJoinStyle = ignoreAlignment ? 0 : getLineJoin();

        AffineTransform penTx = transform.getTransform();

        if (ignoreAlignment) {
            penTx = computeInverseTransform(this.transform).getTransform();
        }

        // thin pens also take the system transformation into account
        if (system != null && !system.isIdentity() && this.getWidth() < 1)
        {
            // The concatenation is applied to a clone, so the system transform lands only on this
            // stroke's copy and not on the object getTransform returned.
            penTx = (AffineTransform)penTx.clone();
            penTx.concatenate(system);
        }

        // Outline strokes always use a width of at least 1. Plain strokes keep a width in [0, 1)
        // only when customMode is set, as in createStrokeWithMode and createStrokeForTransform.
        // Otherwise, and for negative widths, they use 1.
        return outline ?
            StrokeBuilder.createOutlineStroke(getWidth() >= 1 ? getWidth() : 1,
            getStartCap(),
            getEndCap(),
            lineJoinStyle,
            getMiterLimit(),
            compoundDashArray,
            getDashOffset(),
            penTx,
            intm,
            flags)
            : StrokeBuilder.createStroke((getWidth() >= 1) || (customMode && getWidth() >= 0) ? getWidth() : 1,
            getStartCap(),
            getEndCap(),
            lineJoinStyle,
            getMiterLimit(),
            compoundDashArray,
            getDashOffset(),
            dashCapStitch,
            penTx,
            intm,
            flags,
            mode
            );
    }

    /**
     * Builds a matrix whose scale factors between 0 and 1 are compensated
     * by the width of this pen; the other elements are taken from the given matrix.
     *
     * @param matrix the source matrix
     * @return the compensated matrix
     */
    public Matrix computeInverseTransform(Matrix matrix) {
        float[] scale = GeometryUtils.getScale(matrix);
        double scaleX = scale[0];
        double scaleY = scale[1];

        double absX = Math.abs(scaleX);
        double absY = Math.abs(scaleY);

        // Only scale magnitudes strictly between 0 and 1 are replaced; zero and magnitudes of 1 or
        // more stay as they are. Example: width 2 and scale 0.25 give 1 / (2 * 0.25) = 2. A zero
        // width turns such a scale into infinity.
        if (absX < 1 && absX > 0) {
            scaleX = 1.0f / (getWidth() * scaleX);
        }

        if (absY < 1 && absY > 0) {
            scaleY = 1.0f / (getWidth() * scaleY);
        }

        float[] mf = matrix.toArray();

        // Elements 1, 2, 4 and 5 are copied unchanged from matrix; only the two scale slots are
        // rebuilt.
        Matrix result = new Matrix((float) scaleX, mf[1], mf[2], (float) scaleY, mf[4], mf[5]);

        return result;
    }

    @Override
    public Shape createStrokedShape(Shape p) {
        // Stroke entry point: no transforms and flags 0. customMode is off, so widths below 1 are
        // drawn as 1.
        return this.createStroke(null, 0).createStrokedShape(p);
    }

    public Shape createOutlineShape(Shape p)
    {
        // Outline variant with no transforms; the width is also at least 1.
        return this.buildStroke(null, null, 0, false, true, false, null).createStrokedShape(p);
    }

    protected Object cloneObject() {
        try {
            // Pen implements Cloneable, so Object.clone does not throw here; the catch only
            // satisfies the checked exception.
            return this.clone();
        }
        catch (CloneNotSupportedException e) {
            // it should never happen
            throw new IllegalStateException(e);
        }
    }
}
