/*
 * Evaluates one formula operator over boxed operands. Unary calls go through applyUnary; binary
 * calls go through evaluateBinary or evaluateBinaryTyped, which test operand kinds in a fixed
 * order and pass the first matching pair to a private helper chosen by the operator's type code.
 * Strings are tried as numbers first, then as Coordinate text, then as 'PT' duration text.
 * Booleans become -1.0 or 0.0, and Coordinates become day counts measured from a shared static
 * reference. The priority field is used only by hasHigherPriority.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.NumberSupport.Coordinate;
import com.belvovio.comparison.internal.fields.system.NumberSupport.DoubleParser;
import com.belvovio.comparison.internal.fields.system.NumberSupport.IntParser;
import com.belvovio.comparison.internal.fields.system.NumberSupport.LongMath;
import com.belvovio.comparison.internal.fields.system.NumberSupport.StringUtils;
import com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.system.text.TextBuilder;
import com.belvovio.comparison.internal.fields.system.globalization.NumberFormats;

/**
 * An operator token that keeps its type code and text in FunctionCopy and adds a priority used to
 * order operators against each other.
 */
class FormulaOperator extends FunctionCopy {
    /**
     * Set once in the constructor, kept by copy, and read only by hasHigherPriority.
     */
    private int priority;
    // Reference value and offset used to turn a Coordinate into a number
    private static double dadj = 30682.33;
    /**
     * Both statics are shared by every instance, so changing either one shifts the result of every
     * applyVector and applyScalar helper.
     */
    private static Coordinate cax = new Coordinate(1984, 1, 1, 8, 0, 0);

    public FormulaOperator(int type, String lit, int prio) {
        super(type, lit);
        this.priority = prio;
    }

    /**
     * Types 22, 23 and 24 are unary. In applyUnary, 24 negates a Double, 22 applies logical not,
     * and 23 returns its operand unchanged.
     */
    public boolean isUnary() {
        return this.getType() == 23 || this.getType() == 24 || this.getType() == 22;
    }

    /**
     * True maps to -1.0 rather than 1.0. applyArithmetic types 20 and 21 test for a negative value
     * as "true", so this mapping keeps them consistent.
     */
    public static double boolToDouble(boolean val) {
        return val ? -1.0 : 0.0;
    }

    public static boolean isSpecialValue(String literalI) {
        String lower = StringUtils.toLowerCase(literalI);
        return StringUtils.areEqual(lower, StringDecoder.decode(new byte[]{})) || StringUtils.areEqual(lower, StringDecoder.decode(new byte[]{})) || StringUtils.areEqual(lower, StringDecoder.decode(new byte[]{})) || StringUtils.areEqual(lower, StringDecoder.decode(new byte[]{}));
    }

    public static boolean isNumericLiteral(String literal) {
        return StringUtils.contains(literal, StringDecoder.decode(new byte[]{})) && (StringUtils.contains(literal, StringDecoder.decode(new byte[]{})) || StringUtils.contains(literal, StringDecoder.decode(new byte[]{})));
    }

    public static boolean isBooleanLiteral(String literal) {
        String lower = StringUtils.toLowerCase(literal);
        return StringUtils.areEqual(lower, StringDecoder.decode(new byte[]{})) || StringUtils.areEqual(lower, StringDecoder.decode(new byte[]{}));
    }

    public static String boolToText(boolean v) {
        return v ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{});
    }

    /**
     * Strictly greater, so two operators with equal priority (for example 3 and 3) return false.
     */
    public boolean hasHigherPriority(FormulaOperator op) {
        return this.priority > op.priority;
    }

    @Override
    public FunctionCopy copy() {
        return new FormulaOperator(this.getType(), this.getText(), this.priority);
    }

    /**
     * Values that do not match a handled type/class pair are returned as they are. For example,
     * type 24 on a String or type 22 on a Coordinate passes through unchanged.
     */
    public Object applyUnary(Object v) {
        if (this.getType() == 24 && v instanceof Double) {
            return BitUtils.box(-((Double)v));
        }
        if (this.getType() == 22) {
            if (v instanceof Double) {
                // Logical not in the numeric -1/0 encoding. An input nearly equal to 0 gives -1.0,
                // and anything else gives -0.0, which compares equal to 0.0.
                return BitUtils.box(ValueFormatter.nearlyEqual(0.0, ((Double)v).doubleValue()) ? -1.0 : -0.0);
            }
            if (v instanceof Boolean) {
                return BitUtils.box(!((Boolean)v).booleanValue());
            }
        }
        return v;
    }

    /**
     * Same dispatch as evaluateBinary, plus two extra steps driven by returnType. Code 6 enables
     * mixing Coordinates and 'PT' duration strings with numbers. Codes 2 and 8 let a parsed
     * Coordinate on the left be shifted by a number on the right. If nothing matches, a boxed 0 is
     * returned.
     */
    public Object evaluateBinaryTyped(Object left, Object right, int returnType) {
        if (this.getType() == 10) {
            // Type 10 concatenates the toString forms of both operands before any other test, so
            // both must be non-null and even two Doubles are joined as text.
            return StringUtils.concat(new String[]{left.toString(), right.toString()});
        }
        if (left instanceof Double && right instanceof Double) {
            return BitUtils.box(this.applyArithmetic(((Double)left).doubleValue(), ((Double)right).doubleValue()));
        }
        // Strings that parse as doubles are handled here as plain numbers, so the Coordinate and
        // duration checks below only see operands that failed the numeric parse.
        Double boxL = this.parseDouble(left);
        Double boxR = this.parseDouble(right);
        if (boxL != null && boxR != null) {
            return BitUtils.box(this.applyArithmetic(boxL, boxR));
        }
        Coordinate dvL = BitUtils.tryCast(left, Coordinate.class);
        Coordinate dvR = BitUtils.tryCast(right, Coordinate.class);
        // dvL/dvR hold operands that already are Coordinates. dvlp/dvrp are parsed from each
        // operand's toString, so a Coordinate operand can appear in both.
        Coordinate dvlp = this.parseVector(left);
        Coordinate dvrp = this.parseVector(right);
        boolean textDatedL = this.isDurationString(left);
        boolean textDatedR = this.isDurationString(right);
        // Inside this branch each Coordinate is turned into a number before the arithmetic, so the
        // result is a double rather than a Coordinate.
        if (returnType == 6) {
            if (dvlp != null && dvrp != null) {
                return BitUtils.box(this.applyVectorPair(dvlp.copy(), dvrp.copy()));
            }
            if (dvlp != null && boxR != null) {
                return BitUtils.box(this.applyVectorScalar(dvlp.copy(), boxR));
            }
            if (boxL != null && dvrp != null) {
                return BitUtils.box(this.applyScalarVector(boxL, dvrp.copy()));
            }
            if (left instanceof Double && dvR != null) {
                return BitUtils.box(this.applyScalarVector(((Double)left).doubleValue(), dvR.copy()));
            }
            if (dvL != null && right instanceof Double) {
                return BitUtils.box(this.applyVectorScalar(dvL.copy(), ((Double)right).doubleValue()));
            }
            if (dvL != null && dvR != null) {
                return BitUtils.box(this.subtractVectors(dvL.copy(), dvR.copy()));
            }
            // Duration strings are turned into numbers by parseDuration and then combined with
            // type codes 6 to 9. Any other type code yields 0.0.
            if (textDatedL && textDatedR) {
                return BitUtils.box(this.combineValues(this.parseDuration((String)left), this.parseDuration((String)right)));
            }
            if (textDatedL && boxR != null) {
                return BitUtils.box(this.combineValuesAlt(this.parseDuration((String)left), boxR));
            }
            if (boxL != null && textDatedR) {
                return BitUtils.box(this.combineValues(boxL, this.parseDuration((String)right)));
            }
            if (textDatedL && dvrp != null) {
                return BitUtils.box(this.applyScalarVectorAlt(this.parseDuration((String)left), dvrp.copy()));
            }
            if (dvlp != null && textDatedR) {
                return BitUtils.box(this.applyVectorScalarAlt(dvlp.copy(), this.parseDuration((String)right)));
            }
        }
        // Only reached when the returnType 6 checks did not return. Here the result stays a
        // Coordinate moved by boxR days.
        if ((returnType == 2 || returnType == 8) && dvlp != null && boxR != null) {
            return BitUtils.box(this.scaleVector(dvlp.copy(), boxR));
        }
        // The remaining checks repeat evaluateBinary's order from the Coordinate tests onward.
        if (dvL != null && dvR != null) {
            return BitUtils.box(this.subtractVectors(dvL.copy(), dvR.copy()));
        }
        if (left instanceof Double && dvR != null) {
            return BitUtils.box(this.scaleVectorLeft(((Double)left).doubleValue(), dvR.copy()));
        }
        if (dvL != null && right instanceof Double) {
            return BitUtils.box(this.scaleVector(dvL.copy(), ((Double)right).doubleValue()));
        }
        // Two booleans are combined numerically. For example, true AND true under type 20 becomes
        // -1.0 and -1.0, both negative, giving -1.0.
        if (left instanceof Boolean && right instanceof Boolean) {
            return BitUtils.box(this.applyArithmetic(FormulaOperator.boolToDouble((Boolean)left), FormulaOperator.boolToDouble((Boolean)right)));
        }
        if (left instanceof Boolean && right instanceof Double) {
            return BitUtils.box(this.applyBooleanOperand(((Double)right).doubleValue(), (Boolean)left));
        }
        if (left instanceof Double && right instanceof Boolean) {
            return BitUtils.box(this.applyBooleanOperand(((Double)left).doubleValue(), (Boolean)right));
        }
        // tryCast yields null for non-String operands, so the string branches only fire for real
        // String objects.
        String strL = BitUtils.tryCast(left, String.class);
        String strR = BitUtils.tryCast(right, String.class);
        if (strL != null && strR != null) {
            // Two strings that did not parse as numbers are joined as text, whatever the operator
            // type.
            return StringUtils.concat(new String[]{strL, strR});
        }
        if (strL != null && right instanceof Double) {
            return BitUtils.box(this.applyStringOperand(((Double)right).doubleValue(), strL));
        }
        if (strR != null && left instanceof Double) {
            return BitUtils.box(this.applyStringOperand(((Double)left).doubleValue(), strR));
        }
        // Fallback when no operand pairing matched.
        return BitUtils.box(0);
    }

    public Object evaluateBinary(Object left, Object right) {
        // i is never read.
        int i = 0;
        if (this.getType() == 10) {
            return StringUtils.concat(new String[]{left.toString(), right.toString()});
        }
        if (left instanceof Double && right instanceof Double) {
            return BitUtils.box(this.applyArithmetic(((Double)left).doubleValue(), ((Double)right).doubleValue()));
        }
        Double boxL = this.parseDouble(left);
        Double boxR = this.parseDouble(right);
        if (boxL != null && boxR != null) {
            return BitUtils.box(this.applyArithmetic(boxL, boxR));
        }
        Coordinate dvL = BitUtils.tryCast(left, Coordinate.class);
        Coordinate dvR = BitUtils.tryCast(right, Coordinate.class);
        if (dvL != null && dvR != null) {
            return BitUtils.box(this.subtractVectors(dvL.copy(), dvR.copy()));
        }
        if (left instanceof Double && dvR != null) {
            return BitUtils.box(this.scaleVectorLeft(((Double)left).doubleValue(), dvR.copy()));
        }
        if (dvL != null && right instanceof Double) {
            return BitUtils.box(this.scaleVector(dvL.copy(), ((Double)right).doubleValue()));
        }
        if (left instanceof Boolean && right instanceof Boolean) {
            return BitUtils.box(this.applyArithmetic(FormulaOperator.boolToDouble((Boolean)left), FormulaOperator.boolToDouble((Boolean)right)));
        }
        if (left instanceof Boolean && right instanceof Double) {
            return BitUtils.box(this.applyBooleanOperand(((Double)right).doubleValue(), (Boolean)left));
        }
        if (left instanceof Double && right instanceof Boolean) {
            return BitUtils.box(this.applyBooleanOperand(((Double)left).doubleValue(), (Boolean)right));
        }
        String strL = BitUtils.tryCast(left, String.class);
        String strR = BitUtils.tryCast(right, String.class);
        if (strL != null && strR != null) {
            return StringUtils.concat(new String[]{strL, strR});
        }
        if (strL != null && right instanceof Double) {
            return BitUtils.box(this.applyStringOperand(((Double)right).doubleValue(), strL));
        }
        if (strR != null && left instanceof Double) {
            return BitUtils.box(this.applyStringOperand(((Double)left).doubleValue(), strR));
        }
        return BitUtils.box(0);
    }

    private double applyBooleanOperand(double value, boolean operand) {
        return this.applyArithmetic(value, FormulaOperator.boolToDouble(operand));
    }

    /**
     * First checks whether the string is a special value; if so, isBooleanLiteral decides true
     * (-1.0) or false (0.0). Otherwise, text accepted by isNumericLiteral is converted through
     * RectangleValue.parseComponents, and all other text through DoubleParser.parse.
     */
    private double applyStringOperand(double value, String str) {
        return FormulaOperator.isSpecialValue(str) ? this.applyBooleanOperand(value, FormulaOperator.isBooleanLiteral(str)) : (FormulaOperator.isNumericLiteral(str) ? this.applyArithmetic(value, RectangleValue.parseComponents(str).toDouble()) : this.applyArithmetic(value, DoubleParser.parse(str)));
    }

    /**
     * Unknown type codes leave the result at 0.0. Types 20 and 21 read any negative operand as
     * true. For example, -1 and 5 give 0.0 under type 20 and -1.0 under type 21.
     */
    private double applyArithmetic(double left, double right) {
        double result = 0.0;
        switch (this.getType()) {
            case 6: {
                result = left + right;
                break;
            }
            case 20: {
                result = left < 0.0 && right < 0.0 ? -1.0 : 0.0;
                break;
            }
            case 21: {
                result = left < 0.0 || right < 0.0 ? -1.0 : 0.0;
                break;
            }
            case 7: {
                result = left - right;
                break;
            }
            case 8: {
                result = left * right;
                break;
            }
            case 9: {
                result = left / right;
                break;
            }
            case 12: {
                result = LongMath.pow(left, right);
                break;
            }
            case 11: {
                // Types 11 and 13 first pass both operands through BitUtils.unbox with code 14,
                // then apply % or / to the converted values.
                result = BitUtils.unbox(Double.valueOf(left), 14) % BitUtils.unbox(Double.valueOf(right), 14);
                break;
            }
            case 13: {
                result = BitUtils.unbox(Double.valueOf(left), 14) / BitUtils.unbox(Double.valueOf(right), 14);
                break;
            }
        }
        return result;
    }

    /**
     * Only type 7 has a case. It returns the day span from dvr to dvl; every other type returns
     * 0.0.
     */
    private double subtractVectors(Coordinate dvl, Coordinate dvr) {
        double result = 0.0;
        switch (this.getType()) {
            case 7: {
                result = Coordinate.subtract(dvl, dvr).getTotalDays();
                break;
            }
        }
        return result;
    }

    /**
     * Starts from a copy of Coordinate.ZERO, so any type other than 6 or 7 returns that zero
     * value. Type 7 moves dv backwards by the given number of days.
     */
    private Coordinate scaleVector(Coordinate dv, double value) {
        Coordinate zero = Coordinate.ZERO;
        Coordinate result = zero.copy();
        switch (this.getType()) {
            case 6: {
                dv.addDays(value).copyTo(result);
                break;
            }
            case 7: {
                dv.addDays(-value).copyTo(result);
            }
        }
        return result;
    }

    private Coordinate scaleVectorLeft(double value, Coordinate dv) {
        // The number is passed as the second argument, so type 7 also subtracts it from the
        // Coordinate here.
        return this.scaleVector(dv.copy(), value);
    }

    /**
     * tryParse writes its output into the one-element array. That value is copied into
     * parsedValue, and null is returned when parsing failed.
     */
    private Coordinate parseVector(Object text) {
        Coordinate parsedValue = new Coordinate();
        Coordinate[] result = new Coordinate[]{parsedValue};
        boolean parsed = Coordinate.tryParse(text.toString(), NumberFormats.getDefault(), 0, result);
        result[0].copyTo(parsedValue);
        return parsed ? parsedValue : null;
    }

    private Double parseDouble(Object text) {
        // Uses a one-element array as an out parameter. It returns null rather than 0.0 on
        // failure, so callers can tell an unparsable value from a real zero.
        double[] container = new double[]{0.0};
        boolean parsed = DoubleParser.tryParse(text.toString(), container);
        double result = container[0];
        return parsed ? Double.valueOf(result) : null;
    }

    /**
     * Used for duration strings. Types 6 to 9 give +, -, * and /, and any other type gives 0.0.
     */
    private double combineValues(double left, double right) {
        double result = 0.0;
        switch (this.getType()) {
            case 6: {
                result = left + right;
                break;
            }
            case 7: {
                result = left - right;
                break;
            }
            case 8: {
                result = left * right;
                break;
            }
            case 9: {
                result = left / right;
                break;
            }
        }
        return result;
    }

    private double combineValuesAlt(double left, double right) {
        double result = 0.0;
        switch (this.getType()) {
            case 6: {
                result = left + right;
                break;
            }
            case 7: {
                result = left - right;
                break;
            }
            case 8: {
                result = left * right;
                break;
            }
            case 9: {
                result = left / right;
                break;
            }
        }
        return result;
    }

    private double applyVectorScalar(Coordinate dv, double scalar) {
        // The Coordinate is turned into a number by taking its day span from cax and adding dadj.
        // The same conversion is repeated in every applyVector and applyScalar helper.
        double dvs = Coordinate.subtract(dv, cax).getTotalDays() + dadj;
        double result = 0.0;
        switch (this.getType()) {
            case 6: {
                result = dvs + scalar;
                break;
            }
            case 7: {
                result = dvs - scalar;
                break;
            }
            case 8: {
                result = dvs * scalar;
                break;
            }
            case 9: {
                result = dvs / scalar;
                break;
            }
        }
        return result;
    }

    private double applyScalarVector(double scalar, Coordinate dv) {
        // The scalar is the left operand here, so subtraction and division compute scalar minus or
        // over the converted Coordinate, not the reverse.
        double dvs = Coordinate.subtract(dv, cax).getTotalDays() + dadj;
        double result = 0.0;
        switch (this.getType()) {
            case 6: {
                result = scalar + dvs;
                break;
            }
            case 7: {
                result = scalar - dvs;
                break;
            }
            case 8: {
                result = dvs * scalar;
                break;
            }
            case 9: {
                result = scalar / dvs;
                break;
            }
        }
        return result;
    }

    private double applyVectorPair(Coordinate dvl, Coordinate dvr) {
        // Both Coordinates are converted to numbers the same way before combining them.
        double dvls = Coordinate.subtract(dvl, cax).getTotalDays() + dadj;
        double dvrs = Coordinate.subtract(dvr, cax).getTotalDays() + dadj;
        double result = 0.0;
        switch (this.getType()) {
            case 6: {
                result = dvls + dvrs;
                break;
            }
            case 7: {
                result = dvls - dvrs;
                break;
            }
            case 8: {
                result = dvls * dvrs;
                break;
            }
            case 9: {
                result = dvls / dvrs;
                break;
            }
        }
        return result;
    }

    private double applyVectorScalarAlt(Coordinate dv, double scalar) {
        // Reached with a duration number as the scalar, when the left operand is parsed Coordinate
        // text.
        double dvs = Coordinate.subtract(dv, cax).getTotalDays() + dadj;
        double result = 0.0;
        switch (this.getType()) {
            case 6: {
                result = dvs + scalar;
                break;
            }
            case 7: {
                result = dvs - scalar;
                break;
            }
            case 8: {
                result = dvs * scalar;
                break;
            }
            case 9: {
                result = dvs / scalar;
                break;
            }
        }
        return result;
    }

    private double applyScalarVectorAlt(double scalar, Coordinate dv) {
        // Reached when the left operand is a duration string and the right one is parsed
        // Coordinate text.
        double dvs = Coordinate.subtract(dv, cax).getTotalDays() + dadj;
        double result = 0.0;
        switch (this.getType()) {
            case 6: {
                result = scalar + dvs;
                break;
            }
            case 7: {
                result = scalar - dvs;
                break;
            }
            case 8: {
                result = scalar * dvs;
                break;
            }
            case 9: {
                result = scalar / dvs;
                break;
            }
        }
        return result;
    }

    /**
     * Non-String and empty input return false. A String counts only if it has at least 8
     * characters and starts with "PT"; the rest of the text is not checked here.
     */
    private boolean isDurationString(Object obj) {
        String str = BitUtils.tryCast(obj, String.class);
        if (StringUtils.isNullOrEmpty(str)) {
            return false;
        }
        return str.length() >= 8 && str.charAt(0) == 'P' && str.charAt(1) == 'T';
    }

    // Combines the numbers found between 'T'/'H', 'H'/'M' and 'M'/'S'
    private double parseDuration(String s) {
        // Traced on "PT1H30M0S": the fields are 1, 30 and 0, so the result is (1 + (30 + 0 * 60) *
        // 60) * 60 = 108060.
        return (this.extractField(s, 'T', 'H') + (this.extractField(s, 'H', 'M') + this.extractField(s, 'M', 'S') * 60) * 60) * 60;
    }

    /**
     * Collects the characters from just after the first begin character up to, but not including,
     * the first end character. It expects at least one character between them, because the
     * do-while appends before testing the position.
     */
    private int extractField(String s, char begin, char end) {
        int result = 0;
        TextBuilder stringBuffer = new TextBuilder();
        int spos = StringUtils.indexOf(s, begin) + 1;
        int epos = StringUtils.indexOf(s, end);
        do {
            stringBuffer.append(s.charAt(spos));
        } while (++spos != epos);
        int[] container = new int[]{result};
        // Unparsable text, such as a field containing letters, makes this field contribute 0
        // instead of throwing.
        boolean parsed = IntParser.tryParse(stringBuffer.toString(), container);
        result = container[0];
        return parsed ? result : 0;
    }
}
