/*
 * Stores custom shape geometry: adjust values, guides, connection sites, handles, paths and text
 * rectangle corners. It also defines how a single long encodes a guide reference. Values from the
 * lower bound to the upper bound are literal numbers. Values above the upper bound index
 * adjustValues, so upper bound + 1 is index 0. Values below the lower bound take eleven builtin
 * slots and then the guide list. parseAdjustRef turns text into references, evaluateGuideFormula
 * folds constant formulas or reuses identical guides, evaluateGuide resolves a reference against
 * computed values, and formatGuideRef turns a reference back into text.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.Xml.XmlConverter;

class Geometry2DPPTXUnsupportedProps extends PptxUnsupportedProps {
    /**
     * Index k names the reference lower bound - 1 - k, so formatGuideRef returns "width" for lower
     * bound - 2 and "bottom" for lower bound - 11.
     */
    static final String[] builtinNames = {"0", "width", "height", "0", "0", "0", "0", "left", "top", "right", "bottom"};
    private Geometry2DPPTXUnsupportedProps parentProps;
    private int shapeType = -1;
    private AdjustValueData[] adjustValues = new AdjustValueData[0];
    private ConnectionSite[] connectionSites;
    private AdjustHandle[] adjustHandles;
    private ShapeGuide[] guides;
    private ShapePath[] paths;
    private ShapePoint[] rectTopLeft;
    private ShapePoint[] rectBottomRight;

    /**
     * Byte-backed flag constants whose non-zero values are distinct bits, from 1 for Left to 16
     * for Calculated.
     */
    public static final class GeometryRef extends ConstantEnumBase {
        static {
            ConstantEnumBase.register(new ConstantEnumBase.EnumDescriptor(GeometryRef.class, Byte.class) {
                {
                    addConstant("None", 0L);
                    addConstant("Left", 1L);
                    addConstant("Right", 2L);
                    addConstant("Top", 4L);
                    addConstant("Bottom", 8L);
                    addConstant("Calculated", 16L);
                }
            });
        }

        private GeometryRef() {
        }
    }

    public final AdjustValueData[] getAdjustValues() {
        return this.adjustValues;
    }

    public final void setAdjustValues(AdjustValueData[] adjustValues) {
        this.adjustValues = adjustValues;
    }

    public final ConnectionSite[] getConnectionSites() {
        return this.connectionSites;
    }

    public final void setConnectionSites(ConnectionSite[] connectionSites) {
        this.connectionSites = connectionSites;
    }

    public final AdjustHandle[] getAdjustHandles() {
        return this.adjustHandles;
    }

    public final void setAdjustHandles(AdjustHandle[] adjustHandles) {
        this.adjustHandles = adjustHandles;
    }

    public final ShapeGuide[] getGuides() {
        return this.guides;
    }

    public final void setGuides(ShapeGuide[] guides) {
        this.guides = guides;
    }

    public final ShapePath[] getPaths() {
        return this.paths;
    }

    public final void setPaths(ShapePath[] paths) {
        this.paths = paths;
    }

    public final ShapePoint[] getRectTopLeft() {
        return this.rectTopLeft;
    }

    public final void setRectTopLeft(ShapePoint[] rectTopLeft) {
        this.rectTopLeft = rectTopLeft;
    }

    public final ShapePoint[] getRectBottomRight() {
        return this.rectBottomRight;
    }

    public final void setRectBottomRight(ShapePoint[] rectBottomRight) {
        this.rectBottomRight = rectBottomRight;
    }

    public final int getShapeType() {
        return this.shapeType;
    }

    public final void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public final Geometry2DPPTXUnsupportedProps getParentProps() {
        return this.parentProps;
    }

    public final void setParentProps(Geometry2DPPTXUnsupportedProps parentProps) {
        this.parentProps = parentProps;
    }

    public Geometry2DPPTXUnsupportedProps() {
    }

    /**
     * Unlike the default constructor, which leaves shapeType at -1, this one sets it to 0; the
     * rectangle arrays are created only when a top-left point is given, and bottom-right is then
     * wrapped even if it is null.
     */
    public Geometry2DPPTXUnsupportedProps(AdjustValueData[] adjustments, ShapeGuide[] geomGuides, ConnectionSite[] connSites, AdjustHandle[] adjustHandles, ShapePath[] paths, ShapePoint rectTopLeft, ShapePoint rectBottomRight) {
        this.shapeType = 0;
        this.adjustValues = adjustments;
        this.connectionSites = connSites;
        this.adjustHandles = adjustHandles;
        this.guides = geomGuides;
        this.paths = paths;
        if (rectTopLeft != null) {
            this.rectTopLeft = new ShapePoint[1];
            this.rectTopLeft[0] = rectTopLeft;
            this.rectBottomRight = new ShapePoint[1];
            this.rectBottomRight[0] = rectBottomRight;
        }
    }

    // Parses a literal number or a named reference; unknown names with a numeric suffix become new guides
    public static long parseAdjustRef(String str, Dictionary<String, Integer> dictionary, List<ShapeGuide> list) {
        // Null or empty text yields Long.MAX_VALUE, which formatGuideRef turns back into an empty
        // string.
        if (StringUtil.isNullOrEmpty(str)) {
            return Long.MAX_VALUE;
        }
        long number = 0;
        int i = 0;
        int length = str.length();
        // Spaces are skipped before the sign and again after it, so " -  12" parses as -12.
        while (i < length && str.charAt(i) == ' ') {
            i++;
        }
        int sign = 1;
        if (str.charAt(i) == '-') {
            i++;
            sign = -1;
            while (i < length && str.charAt(i) == ' ') {
                i++;
            }
        } else if (str.charAt(i) == '+') {
            i++;
            while (i < length && str.charAt(i) == ' ') {
                i++;
            }
        }
        boolean isNumber = true;
        while (i < length) {
            char charAt = str.charAt(i);
            if (charAt < '0' || charAt > '9') {
                isNumber = false;
                break;
            } else {
                number = (10 * number) + ((long) (charAt - '0'));
                i++;
            }
        }
        if (isNumber) {
            return ((long) sign) * number;
        }
        // Dictionary values map to references relative to the two bounds: a negative value v gives
        // lower bound + v, so -1 is the first builtin slot, and a non-negative value v gives upper
        // bound + v.
        Integer[] indexHolder = {0};
        boolean notFound = !dictionary.tryGetValue(str, indexHolder);
        int intValue = indexHolder[0].intValue();
        if (notFound) {
            // An unknown name is read as an optional leading factor, a base name and an optional
            // "d" plus divisor; "2hd3" yields factor 2, base "h" and divisor 3, while "2w" yields
            // base "w" with divisor 1, and a missing factor counts as 1.
            if (number == 0) {
                number = 1;
            }
            int end = str.length() - 1;
            long multiplier = 1;
            long suffix = 0;
            while (i < end && str.charAt(end) >= '0' && str.charAt(end) <= '9') {
                int next = end - 1;
                suffix += ((long) (str.charAt(end) - '0')) * multiplier;
                multiplier *= 10;
                end = next;
            }
            if (suffix == 0) {
                end++;
                suffix = 1;
            } else if (end == i || str.charAt(end) != 'd') {
                throw new PptxReadException(StringUtil.format("Invalid adjustable \"{0}\"", str));
            }
            String baseName = StringUtil.substring(str, i, end - i);
            // A name with no leading sign or digits and no divisor would recurse on itself, so it
            // is rejected.
            if (StringUtil.areEqual(str, baseName)) {
                throw new PptxReadException(StringUtil.format("Invalid adjustable \"{0}\"", str));
            }
            // The null placeholder and the dictionary entry are added before the recursive parse
            // of the base name, fixing this guide's index and letting later lookups of the same
            // text find it even if the recursion appends more guides; "2hd3" becomes a formula-0
            // guide computing h * 2 / 3.
            list.addItem(null);
            // With n guides after the placeholder, lower bound + intValue equals lower bound - 12
            // - (n - 1), which matches encodeGuideIndex(n - 1).
            intValue = -list.size() - 11;
            dictionary.set_Item(str, Integer.valueOf(intValue));
            list.set_Item(list.size() - 1, new ShapeGuide(str, (byte) 0, parseAdjustRef(baseName, dictionary, list), ((long) sign) * number, suffix, true));
        }
        if (intValue < 0) {
            return -27273042329600L + ((long) intValue);
        }
        return 27273042316900L + ((long) intValue);
    }

    public final float getAdjustValue(double[] guideValues, byte[] guideFlags, long reference) {
        byte[] flag = {0};
        float evaluateGuide = evaluateGuide(guideValues, guideFlags, reference, flag);
        byte flagValue = flag[0];
        return evaluateGuide;
    }

    public final float getAdjustDegrees(double[] guideValues, byte[] guideFlags, long reference) {
        byte[] flag = {0};
        // The evaluated value is divided by 60000 before being returned.
        float evaluateGuide = evaluateGuide(guideValues, guideFlags, reference, flag) / 60000.0f;
        byte flagValue = flag[0];
        return evaluateGuide;
    }

    // References below the lower bound index the guide values, references above the upper bound
    // index the adjust values, anything in between is a literal number
    public final float evaluateGuide(double[] guideValues, byte[] guideFlags, long reference, byte[] flagOut) {
        // The flag is copied from guideFlags only for guide-list references; literals and adjust
        // values report 0.
        flagOut[0] = (byte) 0;
        if (reference < -27273042329600L) {
            // guideValues is indexed with the eleven builtin slots first, so builtin k sits at
            // index k and guide i at index 11 + i; for example lower bound - 12 reads index 11.
            flagOut[0] = guideFlags[(int) ((-27273042329600L - reference) - 1)];
            return (float) guideValues[(int) ((-27273042329600L - reference) - 1)];
        } else if (reference <= 27273042316900L) {
            return (float) reference;
        } else {
            return this.adjustValues[(int) ((reference - 27273042316900L) - 1)].getValue();
        }
    }

    public static String formatGuideRef(long reference, ShapeGuide[] guides, AdjustValueData[] adjustValues, String[] names) {
        if (reference >= -27273042329600L) {
            if (reference > 27273042316900L) {
                // Long.MAX_VALUE is the empty-text marker from parseAdjustRef; other adjust
                // references print as "$" plus the adjust value's name.
                if (reference == Long.MAX_VALUE) {
                    return "";
                }
                return StringUtil.concat("$", adjustValues[(int) ((reference - 27273042316900L) - 1)].getName());
            }
            return XmlConverter.toString(reference);
        } else if (reference <= -27273042329612L) {
            return StringUtil.concat("?", guides[(int) (-27273042329612L - reference)].getName());
        } else {
            return builtinNames[(int) (-27273042329601L - reference)];
        }
    }

    public static long evaluateGuideFormula(List<ShapeGuide> list, byte formula, long x, long y, long z) {
        // When all three arguments are literals the formula is computed now and folded into a
        // literal instead of creating a guide.
        if (x >= -27273042329600L && x <= 27273042316900L && y >= -27273042329600L && y <= 27273042316900L && z >= -27273042329600L && z <= 27273042316900L) {
            double dx = (double) x;
            double dy = (double) y;
            double dz = (double) z;
            double result = 0.0d;
            switch (formula) {
                case 0:
                    result = (dx * dy) / dz;
                    break;
                case 1:
                    result = (dx + dy) - dz;
                    break;
                case 2:
                    result = (dx + dy) / dz;
                    break;
                case 3:
                    return x > 0 ? y : z;
                case 4:
                    return MathF.abs(x);
                case 5:
                    result = MathF.atan2(dy, dx) / 2.9088820866572157e-07d;
                    break;
                case 6:
                    result = dx * MathF.cos(MathF.atan2(dz, dy));
                    break;
                case 7:
                    result = dx * MathF.cos(dy * 2.9088820866572157e-07d);
                    break;
                case 8:
                    return MathF.max(x, y);
                case 9:
                    return MathF.min(x, y);
                case 10:
                    result = MathF.sqrt((dx * dx) + (dy * dy) + (dz * dz));
                    break;
                case 11:
                    result = dx > dy ? dx : dy > dz ? dz : dy;
                    break;
                case 12:
                    result = dx * MathF.sin(MathF.atan2(dz, dy));
                    break;
                case 13:
                    result = dx * MathF.sin(dy * 2.9088820866572157e-07d);
                    break;
                case 14:
                    result = MathF.sqrt(dx);
                    break;
                case 15:
                    result = dx * MathF.tan(dy * 2.9088820866572157e-07d);
                    break;
                case 16:
                    result = dx;
                    break;
                default:
                    break;
            }
            // A non-zero result is kept only if rounding moves it by under 1 percent in relative
            // terms: 100 * 1 / 3 = 33.33 becomes 33, while 10 * 1 / 3 = 3.33 gives a ratio near
            // 0.05 and falls through to 0; cases 3, 4, 8 and 9 return before this check.
            if (result != 0.0d) {
                double rounded = MathF.round(result);
                if (MathF.abs((rounded - result) / (rounded + result)) < 0.01d) {
                    return TypeChecks.castToLong(rounded, 14);
                }
            }
            return 0;
        }
        // With a reference among the arguments, identities still shortcut the result: for formulas
        // 0 and 1, x == z leaves y and y == z leaves x, and a zero factor in formula 0 gives 0;
        // formula 2 with z == 1 and a zero operand gives the other operand, and formula 3 with a
        // literal x picks its branch.
        if (formula != 1 && formula != 0) {
            if (formula == 2 && z == 1) {
                if (x == 0) {
                    return y;
                }
                if (y == 0) {
                    return x;
                }
            } else if (formula == 3 && x >= -27273042329600L && x <= 27273042316900L) {
                return x > 0 ? y : z;
            }
        } else {
            if (x == z) {
                return y;
            }
            if (y == z) {
                return x;
            }
            if (formula == 0 && (x == 0 || y == 0)) {
                return 0;
            }
        }
        // An existing guide with the same formula and arguments is reused, so repeated expressions
        // share one guide index.
        for (int i = 0; i < list.size(); i++) {
            ShapeGuide guide = list.get_Item(i);
            if (guide != null && guide.getFormula() == formula && guide.getArg1() == x && guide.getArg2() == y && guide.getArg3() == z) {
                return encodeGuideIndex(i);
            }
        }
        // The new guide is named "GT" plus its future index, since size() is read before the add.
        list.addItem(new ShapeGuide(StringUtil.concat("GT", IntConverter.toString(list.size())), formula, x, y, z));
        return encodeGuideIndex(list.size() - 1);
    }

    /**
     * Guide index i is placed below the eleven builtin slots: index 0 becomes lower bound - 12 and
     * index 3 becomes lower bound - 15, matching formatGuideRef.
     */
    private static long encodeGuideIndex(int i) {
        return ((-27273042329600L - ((long) i)) - 11) - 1;
    }
}
