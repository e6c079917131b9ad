/*
 * Describes a border line: style, width, color, distance from text, shadow, mirroring,
 * head/tail/join strings and a nil flag. While parentSource is set, the line is inherited: each
 * resolving getter returns the value of the line that
 * parentSource.fetchInheritedBorderAttr(parentIndex) yields. A setter that calls
 * materializeInherited first copies those resolved values in and detaches. Width is held as an
 * integer rawWidth. Static dash and compound tables feed the width and spacing calculations, and
 * pickPreferred decides which of two conflicting lines wins.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.BooleanUtil;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.IntKeyMap;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.StringCompare;

import java.awt.Color;

public class LineFormat implements IComplexAttr, Cloneable {

    /**
     * Non-null means this line is inherited; clearFormatting and materializeInherited set it to
     * null.
     */
    private IBorderSource parentSource;
    private int parentIndex;
    private int lineStyle;
    /**
     * Width in eighths when the style is below 64, so 0.75 is stored as 6; from style 64 up it is
     * the width itself, rounded.
     */
    private int rawWidth;
    private ColorValue color = ColorValue.EMPTY;
    /**
     * Whole number; the setters keep it within 0 to 31 and drop any fraction.
     */
    private int distanceFromText;
    private boolean shadow;
    private boolean mirrored;
    private String headStyle;
    private String tailStyle;
    private String joinStyle;
    /**
     * Set by createNil and by setLineStyle when the style ends at 0; it is part of isSameAs and
     * hashCode, and clearFormatting leaves it alone.
     */
    private boolean nilFlag;

    /**
     * Dash patterns keyed by line style, as relative lengths; getDashPattern hands out copies.
     */
    private static IntKeyMap dashPatterns;
    private static IntKeyMap compoundPatterns;

    static {
        dashPatterns = new IntKeyMap();
        dashPatterns.add(6, new float[]{1.0F, 1.0F});
        dashPatterns.add(22, new float[]{4.0F, 1.0F});
        dashPatterns.add(7, new float[]{4.0F, 4.0F});
        dashPatterns.add(8, new float[]{7.0F, 3.0F, 3.0F, 3.0F});
        dashPatterns.add(9, new float[]{6.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F});

        // Compound patterns keyed by line style: positive entries are multiplied by the width, and
        // negative ones are fixed sizes of their absolute value. Style 11 at width 2 gives 2,
        // 0.75, 0.75, which totals 3.5.
        compoundPatterns = new IntKeyMap();
        compoundPatterns.add(3, new float[]{1.0F, 1.0F, 1.0F});
        compoundPatterns.add(10, new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F});
        compoundPatterns.add(11, new float[]{1.0F, -0.75F, -0.75F});
        compoundPatterns.add(12, new float[]{-0.75F, -0.75F, 1.0F});
        compoundPatterns.add(14, new float[]{1.0F, 0.5F, 0.5F});
        compoundPatterns.add(15, new float[]{0.5F, 0.5F, 1.0F});
        compoundPatterns.add(17, new float[]{-1.5F, 1.0F, -0.75F});
        compoundPatterns.add(18, new float[]{-0.75F, 1.0F, -1.5F});
        compoundPatterns.add(13, new float[]{-0.75F, -0.75F, 1.0F, -0.75F, -0.75F});
        compoundPatterns.add(16, new float[]{0.5F, 0.5F, 1.0F, 0.5F, 0.5F});
        compoundPatterns.add(19, new float[]{-0.75F, 1.0F, -1.5F, 1.0F, -0.75F});
        compoundPatterns.add(24, new float[]{0.25F, 0.0F, 1.0F, 0.0F, 0.25F});
        compoundPatterns.add(25, new float[]{0.25F, 0.0F, 1.0F, 0.0F, 0.25F});
    }

    /**
     * Shared line built by the no-argument constructor, so it has no style and no width.
     */
    static LineFormat defaultInstance = new LineFormat();

    LineFormat() {
        clearFormatting();
    }

    /**
     * Takes the width in raw stored units, not points, and has no parent.
     */
    LineFormat(int lineStyle, int rawWidth, ColorValue color) {
        this.lineStyle = lineStyle;
        this.rawWidth = rawWidth;
        this.color = color;
    }

    /**
     * Creates an inherited line; its own fields stay at defaults until a setter materializes it.
     */
    LineFormat(IBorderSource parentSource, int parentIndex) {
        this.parentSource = parentSource;
        this.parentIndex = parentIndex;
    }

    /**
     * Detaches from any parent and resets the stored values; nilFlag and parentIndex keep their
     * values.
     */
    public void clearFormatting() {
        parentSource = null;
        lineStyle = 0;
        rawWidth = 0;
        color = ColorValue.EMPTY;
        distanceFromText = 0;
        shadow = false;
        mirrored = false;
        headStyle = null;
        tailStyle = null;
        joinStyle = null;
    }

    public int getLineStyle() throws Exception {
        if (isInherited())
            return getInheritedLine().getLineStyle();
        return lineStyle;
    }

    /**
     * After the style is applied, a visible style with zero width gets 0.25, stored as 2 eighths,
     * so setLineStyle(1) on a blank line leaves rawWidth 2. nilFlag ends up true only when the
     * style ended at 0.
     */
    public void setLineStyle(int value) throws Exception {
        applyLineStyle(value);
        if (value != 0 && IntParser.isZero(getLineWidth()))
            setLineWidth(0.25);
        nilFlag = (lineStyle == 0);
    }

    /**
     * Materializes first so the inherited values are copied in before the style changes. Style 0
     * forces width 0, and that call does not come back here, because setLineWidthChecked only
     * reapplies a style for widths above 0.
     */
    final void applyLineStyle(int value) throws Exception {
        materializeInherited();
        lineStyle = value;
        if (value == 0)
            setLineWidth(0.0);
        nilFlag = false;
    }

    public double getLineWidth() throws Exception {
        if (isInherited())
            return getInheritedLine().getLineWidth();

        // Example: rawWidth 6 reads as 0.75 for style 1 but as 6 for a style of 64 or more.
        if (usesRawWidth()) {
            return rawWidth;
        } else {
            // stored in eighths
            return rawWidth / 8.0;
        }
    }

    public void setLineWidth(double value) throws Exception {
        setLineWidthChecked(value, true);
    }

    /**
     * Gives 0.25 for a visible line with zero width, so that it still takes up space; an invisible
     * line stays at 0.
     */
    final double getEffectiveLineWidth() throws Exception {
        double width = getLineWidth();
        if (width == 0.0 && isVisible())
            return 0.25;
        return width;
    }

    final boolean usesRawWidth() throws Exception {
        return getLineStyle() >= 64;
    }

    public boolean isVisible() throws Exception {
        return getLineStyle() != 0;
    }

    /**
     * Because && binds tighter than ||, a positive distance alone makes this true even with style
     * 0; otherwise both a style and a positive width are needed.
     */
    static boolean isRenderable(int lineStyle, float borderWidth, float distance) {
        if (lineStyle != 0 && borderWidth > 0.0F || distance > 0.0F)
            return true;
        return false;
    }

    final float getBorderWidth() throws Exception {
        return computeBorderWidth(getLineStyle(), (float) getEffectiveLineWidth());
    }

    /**
     * Example: style 1, width 1, shadow on and distance 4 give 1 * 2 + 4 = 6. An invisible line
     * takes no space, whatever its distance.
     */
    final float getTotalBorderSpace() throws Exception {
        if (!isVisible())
            return 0;
        float gap = getBorderWidth();
        if (getShadow())
            gap *= 2;
        gap += (float) getDistanceFromText();
        return gap;
    }

    public Color getColor() throws Exception {
        return getColorValue().toColor();
    }

    public void setColor(Color value) throws Exception {
        setColorValue(ColorValue.fromColor(value));
    }

    final ColorValue getColorValue() throws Exception {
        if (isInherited())
            return getInheritedLine().getColorValue();
        return color;
    }

    final void setColorValue(ColorValue value) throws Exception {
        materializeInherited();
        color = value;
    }

    public double getDistanceFromText() throws Exception {
        if (isInherited())
            return getInheritedLine().getDistanceFromText();
        return distanceFromText;
    }

    public void setDistanceFromText(double value) throws Exception {
        setDistanceChecked(value, true);
    }

    public boolean getShadow() throws Exception {
        if (isInherited())
            return getInheritedLine().getShadow();
        return shadow;
    }

    public void setShadow(boolean value) throws Exception {
        materializeInherited();
        shadow = value;
    }

    final boolean isMirrored() throws Exception {
        if (isInherited())
            return getInheritedLine().isMirrored();
        return mirrored;
    }

    final void setMirrored(boolean value) throws Exception {
        materializeInherited();
        mirrored = value;
    }

    /**
     * The three style strings are read and set on this object's own fields, with no inheritance
     * lookup and no materializing.
     */
    final String getHeadStyle() {
        return headStyle;
    }

    final void setHeadStyle(String headStyle) {
        this.headStyle = headStyle;
    }

    final String getTailStyle() {
        return tailStyle;
    }

    final void setTailStyle(String tailStyle) {
        this.tailStyle = tailStyle;
    }

    final String getJoinStyle() {
        return joinStyle;
    }

    final void setJoinStyle(String joinStyle) {
        this.joinStyle = joinStyle;
    }

    final int getRawWidth() {
        return rawWidth;
    }

    final void setRawWidth(int rawWidth) {
        this.rawWidth = rawWidth;
    }

    final int getRawDistance() {
        return distanceFromText;
    }

    final void setRawDistance(int distance) {
        distanceFromText = distance;
    }

    /**
     * Number of stacked strokes: the length of the compound pattern, for example 5 for style 10,
     * or 1 when the style has no compound pattern.
     */
    final int getCompoundSegmentCount() throws Exception {
        int lineStyle = getLineStyle();
        float[] pattern = (float[]) compoundPatterns.get(lineStyle);
        if (pattern == null)
            return 1;
        return pattern.length;
    }

    /**
     * Clamps an out-of-range width into 0 to 31 instead of throwing.
     */
    final void setLineWidthLenient(double value) throws Exception {
        setLineWidthChecked(value, false);
    }

    /**
     * The range check runs on the raw input, so strict mode throws for 31.5 while lenient mode
     * stores 31. Materializing before the conversion lets usesRawWidth see the inherited style;
     * 1.5 in eighths becomes 12. A positive width on an invisible line switches on style 1.
     */
    private void setLineWidthChecked(double value, boolean strict) throws Exception {
        double clamped = IntParser.clamp(value, 0.0, 31.0);
        if (clamped != value && strict)
            throw new IllegalArgumentException("Parameter name: lineWidth");

        materializeInherited();
        LineFormat self = this;
        if (usesRawWidth()) {
            self.rawWidth = IntParser.roundToInt(clamped);
        } else {
            self.rawWidth = IntParser.roundToInt(clamped * 8);
        }
        if (clamped > 0 && getLineStyle() == 0)
            applyLineStyle(1);
    }

    final void setDistanceLenient(double value) throws Exception {
        setDistanceChecked(value, false);
    }

    /**
     * Out-of-range values throw in strict mode and are pinned to 0 or 31 otherwise; the int cast
     * then truncates, so 2.9 is stored as 2.
     */
    private void setDistanceChecked(double value, boolean strict) throws Exception {
        if (value < 0) {
            if (strict)
                throw new IllegalArgumentException("Parameter name: distanceFromText");
            value = 0;
        } else if (value > 31) {
            if (strict)
                throw new IllegalArgumentException("Parameter name: distanceFromText");
            value = 31;
        }
        materializeInherited();
        LineFormat self = this;
        self.distanceFromText = (int) value;
    }

    /**
     * Style, width, color, distance, mirroring and shadow are compared as resolved through
     * inheritance, while the style strings and nilFlag come from each object's own fields. Checked
     * exceptions from the getters are rethrown wrapped in RuntimeException.
     */
    final boolean isSameAs(LineFormat other) {
        try {
            if (CharUtil.referenceEquals(null, other))
                return false;
            if (CharUtil.referenceEquals(this, other))
                return true;
            return getLineStyle() == other.getLineStyle() &&
                    getLineWidth() == other.getLineWidth() &&
                    getColorValue().equals(other.getColorValue()) &&
                    getDistanceFromText() == other.getDistanceFromText() &&
                    isMirrored() == other.isMirrored() &&
                    getShadow() == other.getShadow() &&
                    StringCompare.equals(headStyle, other.headStyle) &&
                    StringCompare.equals(tailStyle, other.tailStyle) &&
                    StringCompare.equals(joinStyle, other.joinStyle) &&
                    nilFlag == other.nilFlag;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Only objects whose class is exactly LineFormat can be equal; an instance of a subclass never
     * is.
     */
    @Override
    public boolean equals(Object other) {
        if (CharUtil.referenceEquals(null, other))
            return false;
        if (CharUtil.referenceEquals(this, other))
            return true;
        if (other.getClass() != LineFormat.class)
            return false;
        return isSameAs((LineFormat) other);
    }

    /**
     * Folds the stored fields together, multiplying by 397 and XORing each one in.
     */
    @Override
    public int hashCode() {
        LineFormat self = this;
        int hash = self.lineStyle;
        hash = (hash * 397) ^ rawWidth;
        hash = (hash * 397) ^ (color != null ? color.hashCode() : 0);
        hash = (hash * 397) ^ distanceFromText;
        hash = (hash * 397) ^ BooleanUtil.getHashCode(shadow);
        hash = (hash * 397) ^ BooleanUtil.getHashCode(mirrored);
        hash = (hash * 397) ^ (headStyle != null ? headStyle.hashCode() : 0);
        hash = (hash * 397) ^ (tailStyle != null ? tailStyle.hashCode() : 0);
        hash = (hash * 397) ^ (joinStyle != null ? joinStyle.hashCode() : 0);
        hash = (hash * 397) ^ (nilFlag ? 1 : 0);
        return hash;
    }

    final boolean isVisibleAndSame(LineFormat other) throws Exception {
        return isVisible() && isSameAs(other);
    }

    /**
     * Maps only the first style of each pair to its partner (11 to 12, 14 to 15, 17 to 18) and
     * gives 0 for any other style, so callers check both directions.
     */
    private static int getPairedStyle(int style) {
        switch (style) {
            case 11:
                return 12;
            case 14:
                return 15;
            case 17:
                return 18;
            default:
                return 0;
        }
    }

    /**
     * usedPaired is a one-element out-parameter that every path sets. If this line alone is
     * invisible or single-stroke, the result is false. Otherwise the lines match when their styles
     * are equal or paired and their width and mirroring agree. Style 11 against 12 at equal width
     * returns true with usedPaired true.
     */
    final boolean isCompatibleWith(LineFormat other, boolean[] usedPaired) throws Exception {
        if (!isVisible() || getCompoundSegmentCount() == 1) {
            usedPaired[0] = false;
            return false;
        }

        LineFormat self = this;
        LineFormat otherLine = other;
        int thisStyle = self.getLineStyle();
        int otherStyle = otherLine.getLineStyle();

        usedPaired[0] = (getPairedStyle(thisStyle) != 0 && getPairedStyle(thisStyle) == otherStyle) ||
                       (getPairedStyle(otherStyle) != 0 && getPairedStyle(otherStyle) == thisStyle);

        return (getLineStyle() == other.getLineStyle() || usedPaired[0]) &&
               getLineWidth() == other.getLineWidth() &&
               isMirrored() == other.isMirrored();
    }

    private LineFormat getInheritedLine() throws Exception {
        return (LineFormat) parentSource.fetchInheritedBorderAttr(parentIndex);
    }

    @Override
    @Deprecated
    public boolean isInheritedComplexAttr() {
        return isInherited();
    }

    @Override
    @Deprecated
    public IComplexAttr copyAttr() {
        return cloneOwned();
    }

    final boolean isInherited() {
        return parentSource != null;
    }

    /**
     * Refuses inherited lines; otherwise returns a field-by-field copy from Object.clone, which
     * shares the ColorValue reference.
     */
    final LineFormat cloneOwned() {
        if (isInherited())
            throw new IllegalStateException("Cannot clone an inherited attribute.");
        return (LineFormat) memberwiseClone();
    }

    /**
     * Style, color, shadow and mirroring go through the source's getters, so chained inheritance
     * resolves, as do width and distance. Strings are copied from the source's own fields. After this,
     * parentSource is null.
     */
    private void materializeInherited() throws Exception {
        if (isInherited()) {
            LineFormat source = getInheritedLine();
            LineFormat target = this;

            if (source == null) {
                throw new NullPointerException("src");
            }

            target.parentIndex = source.parentIndex;
            target.lineStyle = source.getLineStyle();
            // Width is converted back into raw units by the source's scale rule; the target now
            // has the source's style, so both use the same scale. A source width of 0.75 below
            // style 64 becomes 6.
            target.rawWidth = source.usesRawWidth()
                    ? IntParser.roundToInt(source.getLineWidth())
                    : IntParser.roundToInt(source.getLineWidth() * 8);
            target.color = source.getColorValue();
            target.distanceFromText = (int) source.getDistanceFromText();
            target.shadow = source.getShadow();
            target.mirrored = source.isMirrored();
            target.headStyle = source.headStyle;
            target.tailStyle = source.tailStyle;
            target.joinStyle = source.joinStyle;
            target.nilFlag = source.nilFlag;
            // Cleared last; from here on every getter reads this object's own fields.
            parentSource = null;
        }
    }

    /**
     * Null when the style has no dash entry; otherwise a copy, so callers can change it without
     * touching the shared table.
     */
    static float[] getDashPattern(int lineStyle, float units) {
        float[] pattern = (float[]) dashPatterns.get(lineStyle);
        if (pattern == null)
            return null;

        float[] result = new float[pattern.length];
        System.arraycopy(pattern, 0, result, 0, pattern.length);

        for (int i = 0; i < result.length; i++) {
            result[i] = result[i];
        }
        return result;
    }

    static float[] getCompoundPattern(int lineStyle, float units) {
        float[] pattern = (float[]) compoundPatterns.get(lineStyle);
        // A style without a compound entry draws one stroke as wide as units.
        if (pattern == null)
            return new float[]{units};

        // Example: style 17 with units 2 gives 1.5, 2, 0.75.
        float[] result = new float[pattern.length];
        System.arraycopy(pattern, 0, result, 0, pattern.length);

        // negative entries are fixed sizes and are not scaled by the width
        for (int i = 0; i < result.length; i++) {
            if (result[i] >= 0)
                result[i] *= units;
            else
                result[i] = Math.abs(result[i]);
        }
        return result;
    }

    /**
     * Single and dashed styles take the width itself, styles 2 and 5 a fixed 0.75, compound styles
     * the sum of their scaled pattern, and 20 and 21 fixed multiples of the width. Style 3 at
     * width 0.5 gives 1.5; style 21 at width 2 gives 13.5.
     */
    static float computeBorderWidth(int lineStyle, float width) {
        switch (lineStyle) {
            case 0:
                return 0.0f;
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 22:
                return width;
            case 2:
            case 5:
                return 0.75f;
            case 3:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 24:
            case 25:
                {
                    float[] pattern = getCompoundPattern(lineStyle, width);
                    float totalWidth = 0.0f;
                    for (float seg : pattern)
                        totalWidth += seg;
                    return totalWidth;
                }
            case 20:
                return width * 2.5f;
            case 21:
                return width * 6.75f;
            case 23:
            case 26:
            default:
                return width;
        }
    }

    /**
     * Rank used when comparing styles: most styles rank as their own number, but 5 ranks as 1, 6
     * as 4 and 7 as 5. Unlisted styles, such as 4 or anything above 27, rank 0.
     */
    private int getStyleIndex() throws Exception {
        switch (getLineStyle()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 1;
            case 6:
                return 4;
            case 7:
                return 5;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19:
                return 19;
            case 20:
                return 20;
            case 21:
                return 21;
            case 22:
                return 22;
            case 23:
                return 23;
            case 24:
                return 24;
            case 25:
                return 25;
            case 26:
                return 26;
            case 27:
                return 27;
            default:
                return 0;
        }
    }

    /**
     * Styles 6 and 7 always weigh 1; other styles weigh their rank times the stored rawWidth, so
     * style 3 with rawWidth 6 weighs 18.
     */
    private int getStyleWeight() throws Exception {
        if (getLineStyle() == 6 || getLineStyle() == 7)
            return 1;
        return getStyleIndex() * rawWidth;
    }

    /**
     * A blank line with nilFlag set, which makes it unequal to a plain blank line.
     */
    static LineFormat createNil() {
        LineFormat result = new LineFormat();
        result.nilFlag = true;
        return result;
    }

    final boolean isNil() {
        return nilFlag;
    }

    final void setNil(boolean value) {
        nilFlag = value;
    }

    /**
     * If either side is null, the other is returned. Otherwise the heavier weight wins, then the
     * higher rank, then the lower color weight, then the lower blue-plus-twice-green sum, then the
     * lower green. A full tie returns first. Style 1 with rawWidth 4 (weight 4) loses to style 3
     * with rawWidth 2 (weight 6).
     */
    static LineFormat pickPreferred(LineFormat first, LineFormat second) throws Exception {
        if (first == null)
            return second;
        if (second == null)
            return first;

        if (first.getStyleWeight() != second.getStyleWeight())
            return first.getStyleWeight() > second.getStyleWeight() ? first : second;

        int firstIndex = first.getStyleIndex();
        int secondIndex = second.getStyleIndex();

        if (firstIndex != secondIndex)
            return firstIndex > secondIndex ? first : second;

        int firstColor = first.getColorWeight();
        int secondColor = second.getColorWeight();

        if (firstColor != secondColor)
            return firstColor < secondColor ? first : second;

        int firstBlue = first.getBlueGreenWeight();
        int secondBlue = second.getBlueGreenWeight();

        if (firstBlue != secondBlue)
            return firstBlue < secondBlue ? first : second;

        return first.getGreenValue() <= second.getGreenValue() ? first : second;
    }

    /**
     * Red plus blue plus twice green, each from 0 to 255, so pure red gives 255 and white gives
     * 1020.
     */
    private int getColorWeight() throws Exception {
        return (getColor().getRed() & 0xFF) + (getColor().getBlue() & 0xFF) + 2 * (getColor().getGreen() & 0xFF);
    }

    private int getBlueGreenWeight() throws Exception {
        return (getColor().getBlue() & 0xFF) + 2 * (getColor().getGreen() & 0xFF);
    }

    private int getGreenValue() throws Exception {
        return getColor().getGreen() & 0xFF;
    }

    final boolean isKnownStyle() throws Exception {
        return getLineStyle() >= 0 && getLineStyle() <= 27;
    }

    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
