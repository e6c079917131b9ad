package com.belvovio.comparison.format.properties;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.elements2.model.TransformAccessor;
import com.belvovio.comparison.internal.shapes.cR;
import com.belvovio.comparison.internal.shapes.SlideAutoShape;
import com.belvovio.comparison.internal.shapes.oK;
import com.belvovio.comparison.internal.shapes.uI;
import com.belvovio.comparison.internal.shapes.uq;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;

/**
 * Shape format properties
 */
public class ShapeProperties implements PropertyAccessor {

    /**
     * The shape is held by reference and every getter reads it on each call, so values follow
     * later changes to the shape. ChartProperties and ShapeBoundsProperties instead keep a
     * snapshot.
     */
    private final SlideAutoShape shape;
    /**
     * Never read from or written to the shape; stays null until setXForm is called.
     */
    private TransformAccessor xForm;

    public ShapeProperties(SlideAutoShape shape) {
        this.shape = shape;
    }

    /**
     * Returns the line dash style
     *
     * @return the line dash style
     */
    @ComparisonAttribute(value = "DashStyle")
    public final String getDashStyle() {
        // Null when the shape has no lPO() object; the matching setter then does nothing.
        return shape.lPO() != null ? oK.getName(oK.class, shape.lPO().mkn()) : null;
    }

    /**
     * Sets the line dash style
     *
     * @param value the line dash style
     */
    @ComparisonAttribute(value = "DashStyle", enabled = false)
    public final void setDashStyle(String value) {
        if (shape.lPO() != null) {
            // Parsed with Utils.parseDashType, whereas ShapeBorderProperties uses oK.getValue for
            // dash styles. The int is narrowed to byte, keeping only its low eight bits.
            shape.lPO().ho((byte) Utils.parseDashType(value));
        }
    }

    /**
     * Returns the alternative text for shape
     *
     * @return the alternative text for shape
     */
    @ComparisonAttribute(value = "AlternativeText")
    public String getAlternativeText() {
        // Returned as the shape gives it, so null stays null, unlike AlternativeTextTitle.
        return shape.Bh();
    }

    /**
     * Sets the alternative text for shape
     *
     * @param value the alternative text for shape
     */
    @ComparisonAttribute(value = "AlternativeText", enabled = false)
    public void setAlternativeText(String value) {
        shape.eW(value);
    }

    /**
     * Returns the title of alternativeText
     *
     * @return the title of alternativeText
     */
    @ComparisonAttribute(value = "AlternativeTextTitle")
    public String getAlternativeTextTitle() {
        String result = shape.kut();
        // A missing title reads as an empty string, so a null title and an empty title compare
        // equal.
        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * Sets the title of alternativeText
     *
     * @param value the title of alternativeText
     */
    @ComparisonAttribute(value = "AlternativeTextTitle", enabled = false)
    public void setAlternativeTextTitle(String value) {
        shape.ahO(value);
    }

    /**
     * Returns the fill type
     *
     * @return the fill type
     */
    @ComparisonAttribute(value = "FillType")
    public final String getFillType() {
        // No null check on lPr(), unlike DashStyle; if lPr() returns null, this getter and the
        // setter throw NullPointerException.
        return cR.getName(cR.class, shape.lPr().mfp());
    }

    /**
     * Sets the fill type
     *
     * @param value the fill type
     */
    @ComparisonAttribute(value = "FillType", enabled = false)
    public final void setFillType(String value) {
        shape.lPr().hf((byte) Utils.parseFillStyle(value));
    }

    /**
     * Returns the color
     *
     * @return the color
     */
    @ComparisonAttribute(value = "FillColor")
    public final Color getFillColor() {
        return shape.lPr().mfq().getColor();
    }

    /**
     * Sets the color
     *
     * @param value the color
     */
    @ComparisonAttribute(value = "FillColor", enabled = false)
    public final void setFillColor(Color value) {
        shape.lPr().mfq().setColor(value);
    }

    /**
     * Returns the background color of shape
     *
     * @return the background color of shape
     */
    @ComparisonAttribute(value = "ShapeFillColor")
    public final Color getShapeFillColor() {
        // Without an mgG() object, the default colour from ColorValue2 is returned instead of null.
        return shape.mgG() != null ? shape.mgG().moh().getColor() : ColorValue2.fromDefault().toAwtColor();
    }

    /**
     * Sets the background color of shape
     *
     * @param value the background color of shape
     */
    @ComparisonAttribute(value = "ShapeFillColor", enabled = false)
    public final void setShapeFillColor(Color value) {
        // Nothing is written when mgG() is null.
        if (shape.mgG() != null) {
            shape.mgG().moh().setColor(value);
        }
    }

    /**
     * Returns the height of the shape
     *
     * @return the height of the shape
     */
    @ComparisonAttribute(value = "Height")
    public final float getHeight() {
        return shape.getHeight();
    }

    /**
     * Sets the height of the shape
     *
     * @param value the height of the shape
     */
    @ComparisonAttribute(value = "Height", enabled = false)
    public final void setHeight(float value) {
        shape.setHeight(value);
    }

    /**
     * Returns the width of the shape
     *
     * @return the width of the shape
     */
    @ComparisonAttribute(value = "Width")
    public final float getWidth() {
        return shape.getWidth();
    }

    /**
     * Sets the width of the shape
     *
     * @param value the width of the shape
     */
    @ComparisonAttribute(value = "Width", enabled = false)
    public final void setWidth(float value) {
        shape.setWidth(value);
    }

    /**
     * Returns the anchoring type
     *
     * @return the anchoring type
     */
    @ComparisonAttribute(value = "AnchoringType")
    public final String getAnchoringType() {
        // Null without an lNB() object; the setter then ignores the value.
        return shape.lNB() != null ? uq.getName(uq.class, shape.lNB().mpb().mpd()) : null;
    }

    /**
     * Sets the anchoring type
     *
     * @param value the anchoring type
     */
    @ComparisonAttribute(value = "AnchoringType", enabled = false)
    public final void setAnchoringType(String value) {
        if (shape.lNB() != null) {
            // The value goes through int, then byte, so anything above 127 wraps: 200 becomes -56.
            shape.lNB().mpb().hH((byte) (int) uq.getValue(uq.class, value));
        }
    }

    /**
     * Represents the text vertical type.
     *
     * @return the text vertical type
     */
    @ComparisonAttribute(value = "TextVerticalType")
    public final String getTextVerticalType() {
        return shape.lNB() != null ? uI.getName(uI.class, shape.lNB().mpb().lSs()) : null;
    }

    /**
     * Represents the text vertical type.
     *
     * @param value the text vertical type
     */
    @ComparisonAttribute(value = "TextVerticalType", enabled = false)
    public final void setTextVerticalType(String value) {
        if (shape.lNB() != null) {
            shape.lNB().mpb().gX((byte) (int) uI.getValue(uI.class, value));
        }
    }

    /**
     * Returns the color
     *
     * @return the color
     */
    @ComparisonAttribute(value = "LineColor")
    public final Color getLineColor() {
        Color color;
        try {
            // Falls back to the fill colour both when there is no lPO() object and when reading
            // the line colour throws. The exception is logged before the fallback.
            color = shape.lPO() != null ? shape.lPO().mkl().mfq().getColor() : getFillColor();
        } catch (Exception e) {
            ComparisonLogger.error(e, "a95a3cc475a8");
            // This call is outside the try, so an exception from getFillColor itself propagates to
            // the caller.
            color = getFillColor();
        }

        return color;
    }

    /**
     * Sets the color
     *
     * @param value the color
     */
    @ComparisonAttribute(value = "LineColor", enabled = false)
    public final void setLineColor(Color value) {
        if (shape.lPO() != null) {
            shape.lPO().mkl().mfq().setColor(value);
        }
    }

    /**
     * Returns the line color of shape
     *
     * @return the line color of shape
     */
    @ComparisonAttribute(value = "ShapeLineColor")
    public final Color getShapeLineColor() {
        return shape.mgG() != null ? shape.mgG().mof().getColor() : ColorValue2.fromDefault().toAwtColor();
    }

    /**
     * Sets the line color of shape
     *
     * @param value the line color of shape
     */
    @ComparisonAttribute(value = "ShapeLineColor", enabled = false)
    public final void setShapeLineColor(Color value) {
        if (shape.mgG() != null) {
            shape.mgG().mof().setColor(value);
        }
    }

    /**
     * Returns the width of the line
     *
     * @return the width of the line
     */
    @ComparisonAttribute(value = "LineWidth")
    public final double getLineWidth() {
        // A result of 0 means no line, a zero-width line or a failed read; callers cannot tell
        // these cases apart.
        double result = 0;
        try {
            if (shape.lPO() == null) {
                result = 0;
            } else {
                result = shape.lPO().getWidth();
            }
        } catch (Exception e) {
            ComparisonLogger.error(e, "23684460b39c");
        }

        return result;
    }

    /**
     * Sets the width of the line
     *
     * @param value the width of the line
     */
    @ComparisonAttribute(value = "LineWidth", enabled = false)
    public final void setLineWidth(double value) {
        if (shape.lPO() != null) {
            shape.lPO().setWidth(value);
        }
    }

    /**
     * Returns the rotation
     *
     * @return the rotation
     */
    @ComparisonAttribute(value = "Rotation")
    public final float getRotation() {
        return shape.HK();
    }

    /**
     * Sets the rotation
     *
     * @param value the rotation
     */
    @ComparisonAttribute(value = "Rotation", enabled = false)
    public final void setRotation(float value) {
        shape.hb(value);
    }

    /**
     * Returns true, if the shape flipped vertically.
     *
     * @return true, if the shape flipped vertically
     */
    @ComparisonAttribute(value = "FlipV")
    public final boolean isFlipV() {
        // Only the value 1 counts as flipped; any other value reads as false. FlipV and FlipH have
        // no setters in this class.
        return shape.mca().mod() == 1;
    }

    /**
     * Returns true, if the shape flipped horizontally.
     *
     * @return true, if the shape flipped horizontally
     */
    @ComparisonAttribute(value = "FlipH")
    public final boolean isFlipH() {
        // Same rule as FlipV: only 1 means flipped.
        return shape.mca().moc() == 1;
    }

    /**
     * Returns the XForm
     *
     * @return the XForm
     */
    @ComparisonAttribute(value = "XForm")
    public TransformAccessor getXForm() {
        return xForm;
    }

    /**
     * Sets the XForm
     *
     * @param value the XForm
     */
    @ComparisonAttribute(value = "XForm", enabled = false)
    public void setXForm(TransformAccessor value) {
        xForm = value;
    }

}
