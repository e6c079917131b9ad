/*
 * Holds one gradient fill: its shape, direction, linear angle, scaled flag, tile flip, start and
 * end colour sources, and a list of stops. It also turns these into a position-to-colour map. A
 * fill is populated either from a GradientFill3 through loadFrom, which onApply routes to, or from
 * another GradientFill through copyFrom. The stop list and both colour sources are created once in
 * the constructor and refilled in place, never replaced. matchesFill backs isEqualTo.
 * buildColorStops reads the stops, pads the end to position 1.0, and for plain two-stop and
 * mirrored three-stop gradients adds extra stops blended in linear colour space.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.bidi2.ColorSource;
import com.belvovio.comparison.internal.shapes.bidi2.EmptyRecord;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.system.lang.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.lang.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.system.util.BitOps;

import java.util.Iterator;

final class GradientFill extends AbstractDataItem implements FillDefinition, FillProperties {
    /**
     * Created once in the constructor; copyFrom and loadFrom clear it and re-add entries, and
     * buildColorStops reads it in iteration order.
     */
    private GradientStopList stops;
    int tileFlip;
    int gradientDirection;
    float linearGradientAngle;
    boolean linearGradientScaled;
    byte gradientShape;
    private ColorSource startColor;
    private ColorSource endColor;
    /**
     * Offsets used to place the extra stops, paired index by index with STOP_WEIGHTS and mirrored
     * around the ends, so 0.05 also yields a stop at 0.95.
     */
    private static final float[] STOP_OFFSETS = new float[]{0.05F, 0.1F, 0.2F, 0.3F, 0.4F};
    /**
     * Fraction of the way from the first colour to the second at the matching offset. Offset 0.05
     * gets 0.014 and its mirror 0.95 gets 0.986, so the colour changes slowly near the ends.
     */
    private static final float[] STOP_WEIGHTS = new float[]{0.014F, 0.033F, 0.096F, 0.2F, 0.333F};

    GradientFill() {
        this.stops = new GradientStopList();
        this.stops.clear();
        this.startColor = new ColorSource();
        this.endColor = new ColorSource();
        // Starts at -1, the same value loadFrom treats as unset on a source; loadFrom with a
        // non-null source always replaces it.
        this.gradientDirection = -1;
    }

    /**
     * A null argument leaves this fill unchanged. Colour sources are copied into the existing
     * objects. Stops are re-added as the objects the other list's iterator returns, cast to
     * GradientStop.
     */
    void copyFrom(GradientFill other) {
        if (other != null) {
            this.tileFlip = other.tileFlip;
            this.gradientDirection = other.getGradientDirection();
            this.linearGradientAngle = other.linearGradientAngle;
            this.linearGradientScaled = other.linearGradientScaled;
            this.gradientShape = other.gradientShape;
            this.startColor.copyFrom(other.startColor);
            this.endColor.copyFrom(other.endColor);
            this.stops.clear();
            Iterator<StopIterable> iterator = other.stops.iterator();

            while(iterator.hasNext()) {
                StopIterable stop = iterator.next();
                this.stops.add((GradientStop)stop);
            }

        }
    }

    /**
     * super.onApply runs first, even for a null source. After that, a source value of -1, a
     * missing angle, or a null start colour means unset and keeps this fill's current value;
     * gradientDirection is the only field always assigned.
     */
    void loadFrom(GradientFill3 source) {
        super.onApply(source);
        if (source != null) {
            if (source.getGradientShape() != -1) {
                this.gradientShape = source.getGradientShape();
            }

            // Only an explicit direction also loads the end colour, built from the source's four
            // ref values. Without one, shape 2 picks direction 4 and any other shape picks 0; for
            // example, shape 2 with direction -1 ends with direction 4.
            if (source.getGradientDirection() != -1) {
                this.gradientDirection = source.getGradientDirection();
                this.endColor.copyFrom(new ColorSource(source.getLeftRef(), source.getTopRef(), source.getRightRef(), source.getBottomRef()));
            } else if (source.getGradientShape() == 2) {
                this.gradientDirection = 4;
            } else {
                this.gradientDirection = 0;
            }

            if (!BoundsChecker.isMissing(source.getLinearGradientAngle())) {
                this.linearGradientAngle = source.getLinearGradientAngle();
            }

            if (source.getLinearGradientScaled() != -1) {
                // The source flag is three-state: -1 keeps the current value, 1 gives true, and
                // any other value gives false.
                this.linearGradientScaled = source.getLinearGradientScaled() == 1;
            }

            if (source.getTileFlip() != -1) {
                this.tileFlip = source.getTileFlip();
            }

            if (source.getStartColor() != null) {
                this.startColor.copyFrom(source.getStartColor());
            }

            // Stops are replaced only when the source supplies at least one; a null or empty
            // source list keeps the existing stops.
            if (source.getStopSources() != null && source.getStopSources().size() > 0) {
                this.stops.clear();
                Iterator<GradientStopSource> iterator = source.getStopSources().iterator();

                while(iterator.hasNext()) {
                    GradientStopSource srcStop = iterator.next();
                    this.stops.add(srcStop.getPosition(), (ColorFormat)srcStop.getColor());
                }

            }
        }
    }

    /**
     * Forwards the style sheet and render options to each stop in list order.
     */
    @Override
    void visit(IStyleSheet styleSheet, RenderOptions ro) {
        Iterator<StopIterable> iterator = this.stops.iterator();

        while(iterator.hasNext()) {
            GradientStop stop = (GradientStop)iterator.next();
            stop.visit(styleSheet, ro);
        }

    }

    @Override
    void accept(IStyleSheet styleSheet) {
    }

    /**
     * A null argument never matches, and direction and shape must both agree. Shape 0 then
     * compares the angle (through ChecksumFormat.equalsFloat), the scaled flag, tile flip and the
     * stops. Shapes 1 and 2 return the direction comparison, already passed here, and any other
     * shape matches. Start and end colour sources are never compared.
     */
    boolean matchesFill(GradientFill other) {
        if (other == null) {
            return false;
        } else if (this.gradientDirection != other.getGradientDirection()) {
            return false;
        } else if (this.gradientShape != other.getGradientShape()) {
            return false;
        } else {
            switch(this.gradientShape) {
                case 0:
                    if (!ChecksumFormat.equalsFloat(this.linearGradientAngle, other.linearGradientAngle) || this.linearGradientScaled != other.linearGradientScaled || this.tileFlip != other.getTileFlip() || this.stops.size() != other.getStops().size()) {
                        return false;
                    }

                    // Positions are compared exactly, and stops are paired by index, so the same
                    // stops in a different order do not match.
                    for(int i = 0; i < this.stops.size(); ++i) {
                        if (this.stops.get(i).getPosition() != other.getStops().get(i).getPosition() || !StrokeFactory.isSameColor(((ColorValue)this.stops.get(i)).getStroke(), ((ColorValue)other.getStops().get(i)).getStroke())) {
                            return false;
                        }
                    }

                    return true;
                case 1:
                case 2:
                    return this.gradientDirection == other.getGradientDirection();
                default:
                    return true;
            }
        }
    }

    @Override
    public int getTileFlip() {
        return this.tileFlip;
    }

    @Override
    public int getGradientDirection() {
        return this.gradientDirection;
    }

    @Override
    public float getLinearGradientAngle() {
        return this.linearGradientAngle;
    }

    @Override
    public boolean getLinearGradientScaled() {
        return this.linearGradientScaled;
    }

    @Override
    public byte getGradientShape() {
        return this.gradientShape;
    }

    @Override
    public StopCollection getStops() {
        return this.stops;
    }

    /**
     * Returns the live object, so changes made by the caller affect this fill.
     */
    ColorSource getStartColorSource() {
        return this.startColor;
    }

    ColorSource getEndColorSource() {
        return this.endColor;
    }

    // Converts a linear component back to gamma space (exponent 1/2.2).
    private static float gammaEncode(float v) {
        return BitOps.quantize(MathHelper.pow(v, 0.45454543828964233), 14);
    }

    // Converts a gamma-space component to linear space (exponent 2.2).
    private static float gammaDecode(float v) {
        return BitOps.quantize(MathHelper.pow(v, 2.200000047683716), 14);
    }

    /**
     * Returns null when there are fewer than two stops. Otherwise each stop's position maps to a
     * copy of its stroke colour.
     */
    Dictionary2<Float, StrokeFactory> buildColorStops() {
        if (this.stops.size() < 2) {
            return null;
        } else {
            Dictionary2<Float, StrokeFactory> colorStops = new Dictionary2<Float, StrokeFactory>();
            // Starting below any stop position means the first stop always sets lastPosition and
            // lastColor.
            float lastPosition = -1.0F;
            StrokeFactory lastColor = StrokeFactory.DEFAULT.copy();
            Iterator<StopIterable> iterator = this.stops.iterator();

            while(iterator.hasNext()) {
                GradientStop stop = (GradientStop)iterator.next();
                // When two stops share a position, the map keeps the colour of the first one.
                if (!colorStops.containsKey(stop.getPosition())) {
                    colorStops.addItem(stop.getPosition(), stop.getStroke().copy());
                }

                // Because of >=, the last stop in list order among those at the greatest position
                // supplies lastColor, which can differ from the colour the map keeps for that
                // position.
                if (stop.getPosition() >= lastPosition) {
                    lastPosition = stop.getPosition();
                    lastColor.setFrom(stop.getStroke());
                }
            }

            // When the map's last key is below 1.0, a closing stop at 1.0 repeats lastColor; for
            // example, stops at 0 and 0.6 gain a 1.0 stop with the 0.6 colour.
            if (colorStops.keys().get_Item(colorStops.size() - 1) < 1.0F) {
                colorStops.addItem(1.0F, lastColor.copy());
            }

            // Two- and symmetric three-stop gradients get extra interpolated stops blended in linear color space.
            StrokeFactory startColor;
            // Requires exactly two stops at positions 0 and 1, with no duplicate position and no
            // padding added above.
            if (this.stops.size() == 2 && colorStops.size() == 2 && colorStops.keys().get_Item(0) == 0.0F && colorStops.keys().get_Item(1) == 1.0F) {
                startColor = colorStops.values().get_Item(0).copy();
                StrokeFactory endColor = colorStops.values().get_Item(1).copy();
                // No stops are added when the end colour equals BitOps.invert of the start colour.
                if (!endColor.equals(BitOps.invert(startColor))) {
                    // Each channel is read unsigned and scaled to 0..1, then decoded to linear
                    // space. For example, a 0 to 255 red channel blended with weight 0.014 becomes
                    // 0.014, which re-encodes to about 0.144 before quantizing.
                    float startR = gammaDecode(ChecksumFormat.toUnsigned(startColor.getRed()) / 255.0F);
                    float startG = gammaDecode(ChecksumFormat.toUnsigned(startColor.getGreen()) / 255.0F);
                    float startB = gammaDecode(ChecksumFormat.toUnsigned(startColor.getBlue()) / 255.0F);
                    float startA = gammaDecode(ChecksumFormat.toUnsigned(startColor.getAlpha()) / 255.0F);
                    float endR = gammaDecode(ChecksumFormat.toUnsigned(endColor.getRed()) / 255.0F);
                    float endG = gammaDecode(ChecksumFormat.toUnsigned(endColor.getGreen()) / 255.0F);
                    float endB = gammaDecode(ChecksumFormat.toUnsigned(endColor.getBlue()) / 255.0F);
                    float endA = gammaDecode(ChecksumFormat.toUnsigned(endColor.getAlpha()) / 255.0F);
                    // Twelve slots: the two existing stops plus two per weight.
                    colorStops.setCapacity(2 + STOP_WEIGHTS.length * 2);

                    for(int k = 0; k < STOP_WEIGHTS.length; ++k) {
                        // Each pass adds a near-start stop and its mirror near the end, for
                        // example 0.05 with weight 0.014 and 0.95 with 0.986.
                        colorStops.addItem(STOP_OFFSETS[k], (new EmptyRecord(gammaEncode(startR + (endR - startR) * STOP_WEIGHTS[k]), gammaEncode(startG + (endG - startG) * STOP_WEIGHTS[k]), gammaEncode(startB + (endB - startB) * STOP_WEIGHTS[k]), gammaEncode(startA + (endA - startA) * STOP_WEIGHTS[k]))).getStroke().copy());
                        colorStops.addItem(1.0F - STOP_OFFSETS[k], (new EmptyRecord(gammaEncode(startR + (endR - startR) * (1.0F - STOP_WEIGHTS[k])), gammaEncode(startG + (endG - startG) * (1.0F - STOP_WEIGHTS[k])), gammaEncode(startB + (endB - startB) * (1.0F - STOP_WEIGHTS[k])), gammaEncode(startA + (endA - startA) * (1.0F - STOP_WEIGHTS[k])))).getStroke().copy());
                    }
                }
            } else if (this.stops.size() == 3 && colorStops.size() == 3 && colorStops.values().get_Item(0).equals(BitOps.invert(colorStops.values().get_Item(2))) && colorStops.keys().get_Item(0) == 0.0F && colorStops.keys().get_Item(2) == 1.0F) {
                startColor = colorStops.values().get_Item(0).copy();
                StrokeFactory endColor = colorStops.values().get_Item(1).copy();
                if (!endColor.equals(BitOps.invert(startColor))) {
                    float startR = gammaDecode(ChecksumFormat.toUnsigned(startColor.getRed()) / 255.0F);
                    float startG = gammaDecode(ChecksumFormat.toUnsigned(startColor.getGreen()) / 255.0F);
                    float startB = gammaDecode(ChecksumFormat.toUnsigned(startColor.getBlue()) / 255.0F);
                    float startA = gammaDecode(ChecksumFormat.toUnsigned(startColor.getAlpha()) / 255.0F);
                    float endR = gammaDecode(ChecksumFormat.toUnsigned(endColor.getRed()) / 255.0F);
                    float endG = gammaDecode(ChecksumFormat.toUnsigned(endColor.getGreen()) / 255.0F);
                    float endB = gammaDecode(ChecksumFormat.toUnsigned(endColor.getBlue()) / 255.0F);
                    float endA = gammaDecode(ChecksumFormat.toUnsigned(endColor.getAlpha()) / 255.0F);
                    colorStops.setCapacity(2 + STOP_WEIGHTS.length * 2);
                    // Middle stop position, read as the second key in the map's key order.
                    float mid = colorStops.keys().get_Item(1);

                    for(int k = 0; k < STOP_WEIGHTS.length; ++k) {
                        // Four stops per pass mirror the same start-to-middle blend on both
                        // halves. With mid 0.5, pass 0 adds 0.025 (weight 0.014), 0.475 (0.986),
                        // 0.975 (0.014) and 0.525 (0.986).
                        colorStops.addItem(mid * STOP_OFFSETS[k], (new EmptyRecord(gammaEncode(startR + (endR - startR) * STOP_WEIGHTS[k]), gammaEncode(startG + (endG - startG) * STOP_WEIGHTS[k]), gammaEncode(startB + (endB - startB) * STOP_WEIGHTS[k]), gammaEncode(startA + (endA - startA) * STOP_WEIGHTS[k]))).getStroke().copy());
                        colorStops.addItem(mid * (1.0F - STOP_OFFSETS[k]), (new EmptyRecord(gammaEncode(startR + (endR - startR) * (1.0F - STOP_WEIGHTS[k])), gammaEncode(startG + (endG - startG) * (1.0F - STOP_WEIGHTS[k])), gammaEncode(startB + (endB - startB) * (1.0F - STOP_WEIGHTS[k])), gammaEncode(startA + (endA - startA) * (1.0F - STOP_WEIGHTS[k])))).getStroke().copy());
                        colorStops.addItem(1.0F - (1.0F - mid) * STOP_OFFSETS[k], (new EmptyRecord(gammaEncode(startR + (endR - startR) * STOP_WEIGHTS[k]), gammaEncode(startG + (endG - startG) * STOP_WEIGHTS[k]), gammaEncode(startB + (endB - startB) * STOP_WEIGHTS[k]), gammaEncode(startA + (endA - startA) * STOP_WEIGHTS[k]))).getStroke().copy());
                        colorStops.addItem(mid + (1.0F - mid) * STOP_OFFSETS[k], (new EmptyRecord(gammaEncode(startR + (endR - startR) * (1.0F - STOP_WEIGHTS[k])), gammaEncode(startG + (endG - startG) * (1.0F - STOP_WEIGHTS[k])), gammaEncode(startB + (endB - startB) * (1.0F - STOP_WEIGHTS[k])), gammaEncode(startA + (endA - startA) * (1.0F - STOP_WEIGHTS[k])))).getStroke().copy());
                    }
                }
            }

            return colorStops;
        }
    }

    /**
     * Casts the argument, so an item that is not a GradientFill throws ClassCastException, while
     * null passes the cast and yields false.
     */
    @Override
    boolean isEqualTo(AbstractDataItem other) {
        return this.matchesFill((GradientFill)other);
    }

    /**
     * Routes to loadFrom, which calls the superclass onApply rather than this override, so there
     * is no recursion.
     */
    @Override
    void onApply(Object value) {
        this.loadFrom((GradientFill3)value);
    }

    @Override
    void copyFrom(AbstractDataItem original) {
        this.copyFrom((GradientFill)original);
    }
}
