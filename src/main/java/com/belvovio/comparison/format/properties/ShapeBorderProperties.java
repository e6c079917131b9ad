package com.belvovio.comparison.format.properties;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.internal.shapes.cR;
import com.belvovio.comparison.internal.shapes.SlideTableCell;
import com.belvovio.comparison.internal.shapes.oK;

import java.awt.Color;

/**
 * Shape border format properties
 */
public class ShapeBorderProperties implements PropertyAccessor {

    /**
     * Every accessor goes through lSy() without null checks, so a shape whose lSy() returns null
     * makes every getter and setter here throw NullPointerException. Each call walks the chain
     * again from shape; nothing is cached between calls.
     */
    private final SlideTableCell shape;

    public ShapeBorderProperties(SlideTableCell shape) {
        this.shape = shape;
    }

    /**
     * Returns the fill type
     *
     * @return the fill type
     */
    @ComparisonAttribute(value = "FillType")
    public final String getFillType() {
        // Fill type is mapped directly through cR in both directions, whereas ShapeProperties
        // parses its fill type with Utils.parseFillStyle.
        return cR.getName(cR.class, shape.lSy().lPr().mfp());
    }

    /**
     * Sets the fill type
     *
     * @param value the fill type
     */
    @ComparisonAttribute(value = "FillType", enabled = false)
    public final void setFillType(String value) {
        // The cR.getValue result is cast to int, then to byte; values outside -128..127 wrap, e.g.
        // 300 becomes 44.
        shape.lSy().lPr().hf((byte) (int) cR.getValue(cR.class, value));
    }

    /**
     * Returns the color
     *
     * @return the color
     */
    @ComparisonAttribute(value = "FillColor")
    public final Color getFillColor() {
        return shape.lSy().lPr().mfq().getColor();
    }

    /**
     * Sets the color
     *
     * @param value the color
     */
    @ComparisonAttribute(value = "FillColor", enabled = false)
    public final void setFillColor(Color value) {
        shape.lSy().lPr().mfq().setColor(value);
    }

    /**
     * Returns the height of the shape
     *
     * @return the height of the shape
     */
    @ComparisonAttribute(value = "Height")
    public final double getHeight() {
        // Height and width are read-only here and returned as double, while ShapeProperties
        // exposes them as settable float values.
        return shape.getHeight();
    }

    /**
     * Returns the width of the shape
     *
     * @return the width of the shape
     */
    @ComparisonAttribute(value = "Width")
    public final double getWidth() {
        return shape.getWidth();
    }

    /**
     * Returns the dash style of the up diagonal border
     *
     * @return the dash style of the up diagonal border
     */
    @ComparisonAttribute(value = "BorderUpDiagonalDashStyle")
    public final String getBorderUpDiagonalDashStyle() {
        // Up diagonal border: every accessor in this group goes through lSX(). The getter maps the
        // stored value to a name with oK.getName and the setter maps a name back with oK.getValue,
        // so strings written here are expected to be names oK.getName can return.
        return oK.getName(oK.class, shape.lSy().lSX().mkn());
    }

    /**
     * Sets the dash style of the up diagonal border
     *
     * @param value the dash style of the up diagonal border
     */
    @ComparisonAttribute(value = "BorderUpDiagonalDashStyle", enabled = false)
    public final void setBorderUpDiagonalDashStyle(String value) {
        // Same int-then-byte narrowing as setFillType; a value above 127 wraps to a negative byte.
        shape.lSy().lSX().ho((byte) (int) oK.getValue(oK.class, value));
    }

    /**
     * Returns the width of the up diagonal border
     *
     * @return the width of the up diagonal border
     */
    @ComparisonAttribute(value = "BorderUpDiagonalWidth")
    public final double getBorderUpDiagonalWidth() {
        // Widths are read and written as double without range checks; a negative value is passed
        // to the border unchanged.
        return shape.lSy().lSX().getWidth();
    }

    /**
     * Sets the width of the up diagonal border
     *
     * @param value the width of the up diagonal border
     */
    @ComparisonAttribute(value = "BorderUpDiagonalWidth", enabled = false)
    public final void setBorderUpDiagonalWidth(double value) {
        shape.lSy().lSX().setWidth(value);
    }

    /**
     * Returns the color of the up diagonal border
     *
     * @return the color of the up diagonal border
     */
    @ComparisonAttribute(value = "BorderUpDiagonalColor")
    public final Color getBorderUpDiagonalColor() {
        // The colour sits two levels below the border, under mkl().mfq(); a null at either level
        // throws NullPointerException.
        return shape.lSy().lSX().mkl().mfq().getColor();
    }

    /**
     * Sets the color of the up diagonal border
     *
     * @param value the color of the up diagonal border
     */
    @ComparisonAttribute(value = "BorderUpDiagonalColor", enabled = false)
    public final void setBorderUpDiagonalColor(Color value) {
        shape.lSy().lSX().mkl().mfq().setColor(value);
    }


    /**
     * Returns the dash style of the bottom border
     *
     * @return the dash style of the bottom border
     */
    @ComparisonAttribute(value = "BorderBottomDashStyle")
    public final String getBorderBottomDashStyle() {
        // Bottom border: every accessor in this group goes through lSV(). The getter and setter
        // for each property must use the same border call, or a value set here would not read
        // back.
        return oK.getName(oK.class, shape.lSy().lSV().mkn());
    }

    /**
     * Sets the dash style of the bottom border
     *
     * @param value the dash style of the bottom border
     */
    @ComparisonAttribute(value = "BorderBottomDashStyle", enabled = false)
    public final void setBorderBottomDashStyle(String value) {
        shape.lSy().lSV().ho((byte) (int) oK.getValue(oK.class, value));
    }

    /**
     * Returns the width of the bottom border
     *
     * @return the width of the bottom border
     */
    @ComparisonAttribute(value = "BorderBottomWidth")
    public final double getBorderBottomWidth() {
        return shape.lSy().lSV().getWidth();
    }

    /**
     * Sets the width of the bottom border
     *
     * @param value the width of the bottom border
     */
    @ComparisonAttribute(value = "BorderBottomWidth", enabled = false)
    public final void setBorderBottomWidth(double value) {
        shape.lSy().lSV().setWidth(value);
    }

    /**
     * Returns the color of the bottom border
     *
     * @return the color of the bottom border
     */
    @ComparisonAttribute(value = "BorderBottomColor")
    public final Color getBorderBottomColor() {
        return shape.lSy().lSV().mkl().mfq().getColor();
    }

    /**
     * Sets the color of the bottom border
     *
     * @param value the color of the bottom border
     */
    @ComparisonAttribute(value = "BorderBottomColor", enabled = false)
    public final void setBorderBottomColor(Color value) {
        shape.lSy().lSV().mkl().mfq().setColor(value);
    }

    /**
     * Returns the dash style of the left border
     *
     * @return the dash style of the left border
     */
    @ComparisonAttribute(value = "BorderLeftDashStyle")
    public final String getBorderLeftDashStyle() {
        // Left border: every accessor in this group goes through lSS().
        return oK.getName(oK.class, shape.lSy().lSS().mkn());
    }

    /**
     * Sets the dash style of the left border
     *
     * @param value the dash style of the left border
     */
    @ComparisonAttribute(value = "BorderLeftDashStyle", enabled = false)
    public final void setBorderLeftDashStyle(String value) {
        shape.lSy().lSS().ho((byte) (int) oK.getValue(oK.class, value));
    }

    /**
     * Returns the width of the left border
     *
     * @return the width of the left border
     */
    @ComparisonAttribute(value = "BorderLeftWidth")
    public final double getBorderLeftWidth() {
        return shape.lSy().lSS().getWidth();
    }

    /**
     * Sets the width of the left border
     *
     * @param value the width of the left border
     */
    @ComparisonAttribute(value = "BorderLeftWidth", enabled = false)
    public final void setBorderLeftWidth(double value) {
        shape.lSy().lSS().setWidth(value);
    }

    /**
     * Returns the color of the left border
     *
     * @return the color of the left border
     */
    @ComparisonAttribute(value = "BorderLeftColor")
    public final Color getBorderLeftColor() {
        return shape.lSy().lSS().mkl().mfq().getColor();
    }

    /**
     * Sets the color of the left border
     *
     * @param value the color of the left border
     */
    @ComparisonAttribute(value = "BorderLeftColor", enabled = false)
    public final void setBorderLeftColor(Color value) {
        shape.lSy().lSS().mkl().mfq().setColor(value);
    }

    /**
     * Returns the dash style of the right border
     *
     * @return the dash style of the right border
     */
    @ComparisonAttribute(value = "BorderRightDashStyle")
    public final String getBorderRightDashStyle() {
        // Right border: every accessor in this group goes through lSU().
        return oK.getName(oK.class, shape.lSy().lSU().mkn());
    }

    /**
     * Sets the dash style of the right border
     *
     * @param value the dash style of the right border
     */
    @ComparisonAttribute(value = "BorderRightDashStyle", enabled = false)
    public final void setBorderRightDashStyle(String value) {
        shape.lSy().lSU().ho((byte) (int) oK.getValue(oK.class, value));
    }

    /**
     * Returns the width of the right border
     *
     * @return the width of the right border
     */
    @ComparisonAttribute(value = "BorderRightWidth")
    public final double getBorderRightWidth() {
        return shape.lSy().lSU().getWidth();
    }

    /**
     * Sets the width of the right border
     *
     * @param value the width of the right border
     */
    @ComparisonAttribute(value = "BorderRightWidth", enabled = false)
    public final void setBorderRightWidth(double value) {
        shape.lSy().lSU().setWidth(value);
    }

    /**
     * Returns the color of the right border
     *
     * @return the color of the right border
     */
    @ComparisonAttribute(value = "BorderRightColor")
    public final Color getBorderRightColor() {
        return shape.lSy().lSU().mkl().mfq().getColor();
    }

    /**
     * Sets the color of the right border
     *
     * @param value the color of the right border
     */
    @ComparisonAttribute(value = "BorderRightColor", enabled = false)
    public final void setBorderRightColor(Color value) {
        shape.lSy().lSU().mkl().mfq().setColor(value);
    }

    /**
     * Returns the dash style of the top border
     *
     * @return the dash style of the top border
     */
    @ComparisonAttribute(value = "BorderTopDashStyle")
    public final String getBorderTopDashStyle() {
        // Top border: every accessor in this group goes through lST().
        return oK.getName(oK.class, shape.lSy().lST().mkn());
    }

    /**
     * Sets the dash style of the top border
     *
     * @param value the dash style of the top border
     */
    @ComparisonAttribute(value = "BorderTopDashStyle", enabled = false)
    public final void setBorderTopDashStyle(String value) {
        shape.lSy().lST().ho((byte) (int) oK.getValue(oK.class, value));
    }

    /**
     * Returns the width of the top border
     *
     * @return the width of the top border
     */
    @ComparisonAttribute(value = "BorderTopWidth")
    public final double getBorderTopWidth() {
        return shape.lSy().lST().getWidth();
    }

    /**
     * Sets the width of the top border
     *
     * @param value the width top border
     */
    @ComparisonAttribute(value = "BorderTopWidth", enabled = false)
    public final void setBorderTopWidth(double value) {
        shape.lSy().lST().setWidth(value);
    }

    /**
     * Returns the color of the top border
     *
     * @return the color of the top border
     */
    @ComparisonAttribute(value = "BorderTopColor")
    public final Color getBorderTopColor() {
        return shape.lSy().lST().mkl().mfq().getColor();
    }

    /**
     * Sets the color of the top border
     *
     * @param value the color of the top border
     */
    @ComparisonAttribute(value = "BorderTopColor", enabled = false)
    public final void setBorderTopColor(Color value) {
        shape.lSy().lST().mkl().mfq().setColor(value);
    }

    /**
     * Returns the dash style of the down diagonal border
     *
     * @return the dash style of the down diagonal border
     */
    @ComparisonAttribute(value = "BorderDownDiagonalDashStyle")
    public final String getBorderDownDiagonalDashStyle() {
        // Down diagonal border: every accessor in this group goes through lSW().
        return oK.getName(oK.class, shape.lSy().lSW().mkn());
    }

    /**
     * Sets the dash style of the down diagonal border
     *
     * @param value the dash style of the down diagonal border
     */
    @ComparisonAttribute(value = "BorderDownDiagonalDashStyle", enabled = false)
    public final void setBorderDownDiagonalDashStyle(String value) {
        shape.lSy().lSW().ho((byte) (int) oK.getValue(oK.class, value));
    }

    /**
     * Returns the width of the down diagonal border
     *
     * @return the width of the down diagonal border
     */
    @ComparisonAttribute(value = "BorderDownDiagonalWidth")
    public final double getBorderDownDiagonalWidth() {
        return shape.lSy().lSW().getWidth();
    }

    /**
     * Sets the width of the down diagonal border
     *
     * @param value the width of the down diagonal border
     */
    @ComparisonAttribute(value = "BorderDownDiagonalWidth", enabled = false)
    public final void setBorderDownDiagonalWidth(double value) {
        shape.lSy().lSW().setWidth(value);
    }

    /**
     * Returns the color of the down diagonal border
     *
     * @return the color of the down diagonal border
     */
    @ComparisonAttribute(value = "BorderDownDiagonalColor")
    public final Color getBorderDownDiagonalColor() {
        return shape.lSy().lSW().mkl().mfq().getColor();
    }

    /**
     * Sets the color of the down diagonal border
     *
     * @param value the color of the down diagonal border
     */
    @ComparisonAttribute(value = "BorderDownDiagonalColor", enabled = false)
    public final void setBorderDownDiagonalColor(Color value) {
        shape.lSy().lSW().mkl().mfq().setColor(value);
    }

}
