package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.StrokeStyle;
import com.belvovio.comparison.internal.css.internal.ArrowHead;
import com.belvovio.comparison.internal.css.internal.EmptyColors;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.awt.Color;

/**
 * Line settings backed by a LinePeer. Getters and setters delegate to the peer, and the stroke
 * style built from those values is cached here.
 */
public class LineFormat implements LineFormatSettings {

    private LinePeer peer;
    /**
     * No setter clears this, so it keeps the values read when it was first built.
     */
    private StrokeStyle cachedStrokeStyle;

    LineFormat(LinePeer peer) {
        this.peer = peer;
    }

    /**
     * Gets value indicating whether the line is visible.
     */
    public boolean isVisible() {
        return getVisible();
    }

    /**
     * Sets value indicating whether the line is visible.
     */
    public void setVisibleState(boolean value) {
        setVisible(value);
    }

    /**
     * Gets the color of the line.
     */
    public Color getColor() {
        return getPeerColor();
    }

    /**
     * Sets the color of the line.
     */
    public void setColor(Color value) {
        setPeerColor(value);
    }

    /// <summary>
    /// Gets the color of the line.
    /// </summary>
    /// <value>Color of the line.</value>
    public Color getPeerColor() {
        // Reads the peer's stroke color, while setPeerColor writes through the peer's applyFill.
        return getPeerStrokeColor().toColor();
    }

    /**
     * Sets the color of the line.
     */
    public void setPeerColor(Color value) {
        // The color is wrapped as a ClockSource brush before it reaches the peer.
        setPeerBrush(ClockSource.fromColor(value));
    }

    /**
     * Returns a Boolean value indicating whether the line is visible.
     *
     * @return The bool value.
     */
    public boolean getVisible() {
        return peer.getVisibleState();
    }

    /**
     * Sets a Boolean value indicating whether the line is visible.
     *
     * @param value The bool value.
     */
    public void setVisible(boolean value) {
        peer.setVisibleState(value);
    }

    /**
     * Returns the value of the transparency for the line.
     *
     * @return The transparency value assigned to the shape line.
     */
    public double getTransparency() {
        return peer.getTransparencyValue();
    }

    /**
     * Gets the line weight.
     */
    public double getWeight() {
        return peer.getWeight();
    }

    /**
     * Sets the line weight.
     */
    public void setWeight(double value) {
        peer.setWeight(value);
    }

    /**
     * Gets the dash style of the line.
     *
     * @return The DashStyle.
     */
    public int getDashStyle() {
        return peer.getDashStyle();
    }

    /**
     * Sets the dash style of the line.
     *
     * @param value The dash style.
     */
    public void setDashStyle(int value) {
        peer.setDashStyle(value);
    }

    /**
     * Gets the join style of the line.
     *
     * @return The join style.
     */
    public int getJoinStyle() {
        return peer.getJoinStyle();
    }

    /**
     * Sets the join style of the line.
     *
     * @param value The join style.
     */
    public void setJoinStyle(int value) {
        peer.setJoinStyle(value);
    }

    /**
     * Gets the end cap style of the line.
     *
     * @return The end cap style.
     */
    public int getEndCap() {
        return peer.getEndCap();
    }

    /**
     * Reflects the style of the caps at the ends of lines in the LineFormat
     * object.
     *
     * @return The cap style.
     */
    public int getCapStyle() {
        return peer.getCapStyle();
    }

    /**
     * Reflects the style of the caps at the ends of lines in the LineFormat
     * object.
     *
     * @param value The cap style.
     */
    public void setCapStyle(int value) {
        peer.setCapStyle(value);
    }

    /**
     * Returns a value that represents the style of the arrowhead at the
     * beginning of the line.
     *
     * @return The beginning arrow head style.
     */
    public int getBeginArrowType() {
        return peer.getBeginArrowType();
    }

    /**
     * Returns a value that represents the style of the arrowhead at the end
     * of the line.
     *
     * @return The end arrow head style.
     */
    public int getEndArrowType() {
        return peer.getEndArrowType();
    }

    /**
     * Returns a value that represents the width of the arrowhead at the
     * beginning of the line.
     *
     * @return The beginning arrow head width.
     */
    public int getBeginArrowWidth() {
        return peer.getBeginArrowWidth();
    }

    /**
     * Returns a value that represents the length of the arrowhead at the
     * beginning of the line.
     *
     * @return The beginning arrow head length.
     */
    public int getBeginArrowLength() {
        return peer.getBeginArrowLength();
    }

    /**
     * Returns a value that represents the width of the arrowhead at the end
     * of the line.
     *
     * @return The end arrow head width.
     */
    public int getEndArrowWidth() {
        return peer.getEndArrowWidth();
    }

    /**
     * Returns a value that represents the length of the arrowhead at the end
     * of the line.
     *
     * @return The end arrow head length.
     */
    public int getEndArrowLength() {
        return peer.getEndArrowLength();
    }

    /**
     * Returns the opacity of the line.
     *
     * @return The opacity value.
     */
    public double getOpacity() {
        // Opacity is the complement of transparency, so a transparency of 0.25 gives an opacity of
        // 0.75.
        return 1 - getTransparency();
    }

    /**
     * Gets the raw image data for the line.
     *
     * @return The image raw data.
     * @throws Exception When the image data cannot be read.
     */
    public byte[] getImageBytes() throws Exception {
        return peer.getImageData();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void applyFillFormat(FillType fillType) {
        final BorderNode borderNode;
        // Accepts only a BorderNode whose fill type is 5, 1 or 3. Any other fill type or class
        // throws IllegalStateException.
        if ((borderNode = TypeCast.cast(fillType, BorderNode.class)) != null
                && (borderNode.getFillType() == 5
                || borderNode.getFillType() == 1
                || borderNode.getFillType() == 3)) {

            // The border node is applied to this format first, then handed to the peer as its
            // fill.
            borderNode.applyTo(this);
            peer.applyFill(borderNode);

        } else {
            throw new IllegalStateException("Invalid fill type for this object.");
        }
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public Color getFillColor() {
        return getFillColorValue();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setFillColor(Color value) {
        setFillColorValue(value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public byte[] getFillImageData() {
        // A line keeps no fill image, so this always returns null.
        return null;
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public Color getFillColorValue() {
        // A hidden line returns the empty color without reading the peer's stroke color.
        if (hasFill())
            return peer.getStrokeColor().getSolidColor().toColor();

        return EmptyColors.EMPTY;
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setFillColorValue(Color value) {
        peer.applyFill(ClockSource.fromColor(value));
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public boolean hasFill() {
        // Fill visibility is the same peer flag as line visibility, so setFillVisible and
        // setVisible change the same state.
        return peer.getVisibleState();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setFillVisible(boolean value) {
        peer.setVisibleState(value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setFillOpacity(double value) {
        peer.setFillOpacityValue(value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public ShapeAttributeSource getFillPattern() {
        return peer.getFillPattern();
    }

    final ClockSource getPeerStrokeColor() {
        return peer.getStrokeColor();
    }

    final void setPeerBrush(ClockSource value) {
        peer.applyFill(value);
    }

    final ClockSource getPeerBrush() {
        return peer.getFillBrush();
    }

    final int getPeerPattern() {
        return peer.getPattern();
    }

    final StrokeStyle getStrokeStyle() {
        // Built on first call only. Later weight, cap or arrow changes do not rebuild it.
        if (cachedStrokeStyle == null) {
            buildStrokeStyle();
        }
        return cachedStrokeStyle;
    }

    final boolean hasArrowHeads() {
        // True when either end has an arrow type other than 0.
        if (getBeginArrowType() == 0 && getEndArrowType() == 0) {
            return false;
        } else {
            return true;
        }
    }

    private void buildStrokeStyle() {
        // Any out-of-range arrow or cap value throws before cachedStrokeStyle is assigned, so the
        // next getStrokeStyle call tries again.
        ArrowHead ah1 = new ArrowHead();
        ah1.setType(toArrowType(getBeginArrowType()));
        ah1.setLength(toArrowLength(getBeginArrowLength()));
        ah1.setWidth(toArrowWidth(getBeginArrowWidth()));
        ArrowHead ah2 = new ArrowHead();
        ah2.setType(toArrowType(getEndArrowType()));
        ah2.setLength(toArrowLength(getEndArrowLength()));
        ah2.setWidth(toArrowWidth(getEndArrowWidth()));
        int cs = toEndCapStyle(getEndCap());
        // The stroke takes the weight as a float, narrowed from the double.
        float lineWidth = (float) getWeight();
        cachedStrokeStyle = new StrokeStyle(ah1, ah2, cs, lineWidth);
    }

    /**
     * Types 0 to 5 pass through unchanged. Anything else throws IllegalArgumentException, which
     * surfaces from getStrokeStyle.
     */
    private static int toArrowType(int type) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: type");
        }
    }

    /**
     * Only 0, 1 and 2 are valid. Other widths throw.
     */
    private static int toArrowWidth(int width) {
        switch (width) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: width");
        }
    }

    /**
     * Only 0, 1 and 2 are valid. Other lengths throw.
     */
    private static int toArrowLength(int length) {
        switch (length) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: length");
        }
    }

    // Maps the line's end cap value onto the stroke style's cap numbering.
    private static int toEndCapStyle(int endCap) {
        // The numbering is rotated: 0 becomes 2, 1 becomes 0 and 2 becomes 1. Any other value
        // throws.
        switch (endCap) {
            case 0:
                return 2;
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: endCap");
        }
    }
}
