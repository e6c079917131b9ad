/*
 * Computes the results of built-in worksheet functions from argument values that have already been
 * parsed. Most evaluators first convert a fixed run of leading arguments through the
 * FormulaValues.collect* helpers into typed arrays of numbers, strings, booleans or DateValue
 * items. They return the first conversion error unchanged, then switch on the function id, and an
 * id they do not handle gives null. Failures are mostly CommonResults constants, reference results
 * are RegionOperand views, and array results are Fragments, usually wrapped in ResultWrapper. Text
 * splitting runs either eagerly in evaluateTextSplit or per element through SplitTextSource, and
 * both rely on splitString. Random arrays are inner classes that draw every element from the
 * shared AddressUtil.random generator.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.engine.formula.functions.common.helpers.ColumnLetters;
import com.belvovio.comparison.internal.engine.formula.functions.common.helpers.IntArrayUtils;
import com.belvovio.comparison.internal.engine.formula.functions.common.helpers.ListUtils;
import com.belvovio.comparison.internal.engine.formula.functions.common.helpers.ReferenceHelper;
import com.belvovio.comparison.internal.engine.formula.functions.common.helpers.RoundingHelper;
import com.belvovio.comparison.internal.engine.formula.functions.util.lang.MathUtils;
import com.belvovio.comparison.internal.engine.formula.functions.util.lang.RadixUtils;
import com.belvovio.comparison.internal.engine.formula.functions.util.lang.RandomUtils;
import com.belvovio.comparison.internal.engine.formula.functions.util.lang.StringUtils;
import com.belvovio.comparison.internal.engine.formula.functions.util.lang.TextUtils;
import com.belvovio.comparison.internal.engine.formula.functions.util.lang.collections.Lists;
import com.belvovio.comparison.internal.engine.formula.functions.util.lang.text.StringBuilders;
import com.belvovio.comparison.internal.engine.formula.functions.util.lookup.tables.InfoTypeTable;

import java.util.ArrayList;
import java.util.Random;

// Evaluates built-in worksheet functions, dispatched by function id.
class FormulaFunctions {
    /**
     * Keyword table for evaluateInfo. That method upper-cases the keyword and switches on the
     * index returned by indexOf, so each entry's position is the case label that handles it: index
     * 0 is "COL", and indexes 4 to 11 share the per-cell branch. Reordering or inserting an entry
     * changes which branch every later keyword reaches.
     */
    private static final InfoTypeTable infoTypes = new InfoTypeTable(
        "COL",
        "ROW",
        "ADDRESS",
        "FILENAME",
        "WIDTH",
        "FORMAT",
        "PREFIX",
        "PROTECT",
        "CONTENTS",
        "TYPE",
        "COLOR",
        "PARENTHESES");

    /**
     * The constructor is private, yet evaluateRandArray still calls it. The random array and
     * matrix classes are inner (non-static) classes, so creating one needs an enclosing
     * FormulaFunctions instance.
     */
    private FormulaFunctions() {
    }

    /**
     * Handles functions whose arguments are all read as numbers, up to maxNums of them, with
     * flagsArg passed on to FormulaValues.collectNumbers. Optional trailing arguments are detected
     * from the length of nums. Required positions are indexed without bounds checks, so each id
     * relies on having at least its required number of arguments.
     */
    public static Value evaluateNumeric(FunctionNode fn, Value[] args, EvalContext ctx, int maxNums, int flagsArg) {
        // The array is as long as the supplied arguments, capped at maxNums. With three arguments
        // and maxNums 5 it holds three values, so nums.length > 3 is false and the fourth argument
        // counts as absent.
        double[] nums = new double[Math.min(args.length, maxNums)];
        // Collection starts at argument 0, and a conversion failure is returned as the function's
        // value before any id-specific work.
        CommonResults err = FormulaValues.collectNumbers(args, ctx, 0, nums, flagsArg);
        if (err != null) {
            return err;
        }

        // Dispatch uses the descriptor id of the calling node, and the nested switches below read
        // the same id again.
        switch (fn.getDescriptor().getId()) {
            // Ids 13 and 204 format the first number as currency text through formatCurrency. The
            // optional second number gives the decimal count, which defaults to 2.
            case 13:
            case 204: {
                int digits = 2;
                if (nums.length > 1) {
                    // The cast truncates toward zero, so 2.9 decimals become 2 and -1.5 becomes
                    // -1. Counts above 127 are rejected, while negative counts reach
                    // formatCurrency and round to tens, hundreds and so on.
                    digits = (int)nums[1];
                    if (digits > 127) {
                        return CommonResults.VALUE_ERROR;
                    }
                }
                return new TextValue(formatCurrency(nums[0], digits, ctx));
            }
            // Id 14 formats a number as plain text. It takes an optional decimal count (default 2)
            // and an optional third argument read as a boolean, which selects the ungrouped "0"
            // pattern in formatNumber.
            case 14: {
                int digits = 2;
                if (nums.length > 1) {
                    digits = (int)nums[1];
                }
                boolean flag = false;
                // The boolean is converted only when a third argument exists, starting at argument
                // index 2. Its conversion error is returned before the decimal limits below are
                // checked, so it takes precedence over them.
                if (args.length > 2) {
                    boolean[] bools = new boolean[1];
                    CommonResults err2 = FormulaValues.collectBooleans(args, ctx, 2, bools);
                    if (err2 != null) {
                        return err2;
                    }
                    flag = bools[0];
                }
                if (digits > 127) {
                    return CommonResults.VALUE_ERROR;
                }
                // Below -323, formatNumber would compute Math.pow(10, decimals). At -324 that
                // underflows to 0.0 in double arithmetic and the later division gives NaN, so the
                // result is fixed at "0" instead.
                if (digits < -323) {
                    return new TextValue("0");
                }
                return new TextValue(formatNumber(nums[0], digits, flag, ctx));
            }
            // Ids 56 to 60 share one layout: three required numbers, an optional fourth that
            // defaults to 0, and an optional fifth that is read as a flag.
            case 56:
            case 57:
            case 58:
            case 59:
            case 60: {
                double num1 = 0.0;
                boolean flag = false;
                if (nums.length > 3) {
                    if (nums.length > 4) {
                        double num2 = nums[4];
                        // The fifth number counts as true when its magnitude is at least
                        // Double.MIN_NORMAL (2.2250738585072014E-308). 0 and subnormal values
                        // leave the flag false, while 1 or -1 set it.
                        if (num2 >= 2.2250738585072014E-308 || num2 <= -2.2250738585072014E-308) {
                            flag = true;
                        }
                    }
                    // The fourth number replaces the 0.0 default only when it is present. It is
                    // always present whenever a fifth number is, since nums.length > 4 implies
                    // nums.length > 3.
                    num1 = nums[3];
                }
                // A second dispatch on the same id picks the calculation. Ids 56, 57 and 59 wrap a
                // raw double in a NumberValue, while 58 and 60 return the Value from StatFunctions
                // directly, which may be an error result.
                switch (fn.getDescriptor().getId()) {
                    case 56:
                        return new NumberValue(StatFunctions.presentValue(nums[0], nums[1], nums[2], num1, flag));
                    case 57:
                        return new NumberValue(StatFunctions.futureValue(nums[0], nums[1], nums[2], num1, flag));
                    case 58:
                        return StatFunctions.periodCount(nums[0], nums[1], nums[2], num1, flag);
                    case 59:
                        // For id 59, a second number whose magnitude is below Double.MIN_NORMAL is
                        // treated as zero and gives a NUM error before payment is called.
                        if (nums[1] < 2.2250738585072014E-308 && nums[1] > -2.2250738585072014E-308) {
                            return CommonResults.NUM_ERROR;
                        }
                        return new NumberValue(StatFunctions.payment(nums[0], nums[1], nums[2], num1, flag));
                    case 60: {
                        // The sixth number defaults to 0.1, and an explicit 0 is also replaced by
                        // 0.1, so rate never receives zero in that position.
                        double num2 = 0.1;
                        if (nums.length > 5) {
                            num2 = nums[5];
                            if (num2 == 0.0) {
                                num2 = 0.1;
                            }
                        }
                        return StatFunctions.rate(nums[0], nums[1], nums[2], num1, flag, num2);
                    }
                    default:
                        return null;
                }
            }
            // Id 109 requires a positive first number. The optional base defaults to 10 and must
            // be positive, and a base of exactly 1 gives a division-by-zero result. For 8 with
            // base 2 both checks pass and MathUtils.logBase(8, 2) becomes the result.
            case 109: {
                if (nums[0] <= 0.0) {
                    return CommonResults.NUM_ERROR;
                }
                double num1;
                if (nums.length > 1) {
                    num1 = nums[1];
                    if (num1 <= 0.0) {
                        return CommonResults.NUM_ERROR;
                    }
                    if (num1 == 1.0) {
                        return CommonResults.DIV_ZERO;
                    }
                } else {
                    num1 = 10.0;
                }
                return new NumberValue(MathUtils.logBase(nums[0], num1));
            }
            // Ids 144, 222 and 247 share a zero check on the third number, which gives a
            // division-by-zero result for all three. Each id then applies its own range test on
            // the fourth or fifth number.
            case 144:
            case 222:
            case 247: {
                if (nums[2] == 0.0) {
                    return CommonResults.DIV_ZERO;
                }
                if (fn.getDescriptor().getId() == 247) {
                    // Id 247 accepts the fourth number only if it is at most the third plus one. A
                    // fourth number above the third is allowed only when a fifth number other than
                    // 12 is given. With a third number of 5, a fourth of 5 passes, a fourth of 6
                    // passes only with a fifth such as 7, and 6.5 is rejected.
                    if (!(nums[3] > nums[2] + 1.0) && (!(nums[3] > nums[2]) || nums.length >= 5 && nums[4] != 12.0)) {
                        // A first number of exactly 0 returns the shared ZERO constant without
                        // calling decliningBalance. Otherwise the fifth number defaults to 12.0.
                        if (nums[0] == 0.0) {
                            return NumberValue.ZERO;
                        }
                        return new NumberValue(StatFunctions.decliningBalance(nums[0], nums[1], nums[2], nums[3], nums.length > 4 ? nums[4] : 12.0));
                    }
                    return CommonResults.NUM_ERROR;
                }
                if (fn.getDescriptor().getId() == 144) {
                    // Id 144 rejects a fourth number at or above the third plus one, so with a
                    // third number of 5 the value 6 already fails. The fifth number defaults to
                    // 2.0.
                    if (nums[3] >= nums[2] + 1.0) {
                        return CommonResults.NUM_ERROR;
                    }
                    return new NumberValue(StatFunctions.doubleDecliningBalance(nums[0], nums[1], nums[2], nums[3], nums.length > 4 ? nums[4] : 2.0));
                }
                // Id 222 tests the fifth number against the third plus one. It takes an optional
                // sixth number (default 2.0) and an optional seventh argument, read as a boolean
                // from argument index 6.
                if (nums[4] > nums[2] + 1.0) {
                    return CommonResults.NUM_ERROR;
                }
                double num1 = 2.0;
                boolean flag = false;
                if (nums.length > 5) {
                    num1 = nums[5];
                    if (nums.length > 6) {
                        boolean[] bools = new boolean[1];
                        CommonResults err2 = FormulaValues.collectBooleans(args, ctx, 6, bools);
                        if (err2 != null) {
                            return err2;
                        }
                        flag = bools[0];
                    }
                }
                return new NumberValue(StatFunctions.variableDecliningBalance(nums[0], nums[1], nums[2], nums[3], nums[4], num1, flag));
            }
            // Ids 167 and 168 need a non-negative first number, a second number of at least 1, and
            // a third whose truncated value is not below the truncated second; any failure is a
            // NUM error. The optional fifth number (default 0) and sixth flag follow the same
            // Double.MIN_NORMAL rule as ids 56 to 60.
            case 167:
            case 168:
                if (!(nums[0] < 0.0) && !(nums[1] < 1.0) && (int)nums[2] >= (int)nums[1]) {
                    double num1 = 0.0;
                    boolean flag = false;
                    if (nums.length > 4) {
                        if (nums.length > 5) {
                            double num2 = nums[5];
                            if (num2 >= 2.2250738585072014E-308 || num2 <= -2.2250738585072014E-308) {
                                flag = true;
                            }
                        }
                        num1 = nums[4];
                    }
                    if (fn.getDescriptor().getId() == 168) {
                        // Both ids convert their double through FormulaValues.fromFiniteDouble
                        // rather than wrapping it in a plain NumberValue. Id 168 uses
                        // principalPayment and id 167 uses interestPayment.
                        return FormulaValues.fromFiniteDouble(StatFunctions.principalPayment(nums[0], nums[1], nums[2], nums[3], num1, flag));
                    }
                    return FormulaValues.fromFiniteDouble(StatFunctions.interestPayment(nums[0], nums[1], nums[2], nums[3], num1, flag));
                }
                return CommonResults.NUM_ERROR;
            case 197:
                // Id 197 truncates the first number through RoundingHelper.truncate. The optional
                // digit count defaults to 0 and is itself cast toward zero first.
                return new NumberValue(RoundingHelper.truncate(nums[0], nums.length > 1 ? (int)nums[1] : 0, true));
            // Id 219 builds a cell address as text from a row number and a column number. It
            // accepts an optional style number (default 1), an optional boolean (default true) and
            // an optional sheet name, and skips each optional position when its argument
            // isMissing.
            case 219: {
                int infoType = 1;
                boolean flag = true;
                String sheetName = null;
                if (args.length > 2) {
                    if (!args[2].isMissing()) {
                        infoType = (int)nums[2];
                        // Style numbers outside 1 to 8 are rejected, and outside legacy mode only
                        // 1 to 4 are accepted, so style 6 is valid only when ctx.isLegacy() holds.
                        if (infoType < 1 || infoType > 8 || !ctx.isLegacy() && infoType > 4) {
                            return CommonResults.VALUE_ERROR;
                        }
                    }
                    if (args.length > 3) {
                        if (!args[3].isMissing()) {
                            boolean[] bools = new boolean[1];
                            CommonResults err2 = FormulaValues.collectBooleans(args, ctx, 3, bools);
                            if (err2 != null) {
                                return err2;
                            }
                            flag = bools[0];
                        }
                        if (args.length > 4 && !args[4].isMissing()) {
                            String[] strs = new String[1];
                            CommonResults err2 = FormulaValues.collectStrings(args, ctx, 4, strs);
                            if (err2 != null) {
                                return err2;
                            }
                            sheetName = strs[0];
                        }
                    }
                }

                // absRow and absCol are set to 1 for the parts that come out relative. The A1
                // branch writes '$' only when the value is 0, and the R1C1 branch brackets the
                // number only when it is 1. Styles 1 and 5 keep both values at 0, so both parts
                // are absolute, while styles 4 and 8 make both parts relative.
                int absRow = 0;
                int absCol = 0;
                switch (infoType) {
                    case 2:
                    case 6:
                        absCol = 1;
                        break;
                    case 3:
                    case 7:
                        absRow = 1;
                        break;
                    case 4:
                    case 8:
                        absRow = 1;
                        absCol = 1;
                        break;
                    default:
                        break;
                }

                int row = (int) nums[0];
                int col = (int) nums[1];
                // A true flag selects the '$'-style form. There both numbers must be at least 1
                // and at most one past the book's maxRow() or maxColumn().
                if (flag) {
                    if (row < 1 || col < 1 || row > ctx.book.maxRow()+1 || col > ctx.book.maxColumn()+1) {
                        return CommonResults.VALUE_ERROR;
                    }

                    StringBuilder builder = new StringBuilder();
                    // A sheet name is escaped only when SheetNameUtils.needsEscaping asks for it,
                    // and it is followed by '!' in every case. The legacy setting is passed as
                    // both of needsEscaping's last two arguments.
                    if (sheetName != null) {
                        if (SheetNameUtils.needsEscaping(sheetName, false, ctx.isLegacy(), ctx.isLegacy())) {
                            SheetNameUtils.appendEscaped(sheetName, builder);
                        } else {
                            builder.append(sheetName);
                        }

                        builder.append('!');
                    }

                    if (absCol == 0) {
                        builder.append('$');
                    }

                    // The column is written zero-based through AddressUtil.appendColumn, hence col
                    // - 1, while the row text comes from ColumnLetters.toLetters applied to the
                    // one-based row.
                    AddressUtil.appendColumn(builder, col - 1);
                    if (absRow == 0) {
                        builder.append('$');
                    }

                    builder.append(ColumnLetters.toLetters(row));
                    return new TextValue(TextUtils.toText(builder));
                }

                // In the R1C1 form only the absolute parts need a number of at least 1. A relative
                // row or column may be zero or negative.
                if ((absRow == 0 && row < 1) || (absCol == 0 && col < 1)) {
                    return CommonResults.VALUE_ERROR;
                }

                StringBuilder builder = new StringBuilder();
                if (sheetName != null) {
                    if (SheetNameUtils.needsEscaping(sheetName, false, ctx.isLegacy(), ctx.isLegacy())) {
                        SheetNameUtils.appendEscaped(sheetName, builder);
                    } else {
                        builder.append(sheetName);
                    }

                    builder.append('!');
                }

                // An absolute part is written bare after its letter, a relative nonzero part is
                // written in brackets, and a relative zero is left out. Style 4 with row 0 and
                // column 2 therefore gives "R" followed by "C[", the column text and "]".
                builder.append('R');
                if (absRow == 0) {
                    builder.append(ColumnLetters.toLetters(row));
                } else if (row != 0) {
                    builder.append('[').append(ColumnLetters.toLetters(row)).append(']');
                }

                builder.append('C');
                if (absCol == 0) {
                    builder.append(ColumnLetters.toLetters(col));
                } else if (col != 0) {
                    builder.append('[').append(ColumnLetters.toLetters(col)).append(']');
                }

                return new TextValue(TextUtils.toText(builder));
            }
            // Ids 270, 272 and 504 take three required numbers plus optional fourth and fifth
            // numbers that default to 0 and 1. Id 270 calls betaDistribution with its last
            // argument fixed to true, and the other two call betaInverse.
            case 270:
            case 272:
            case 504: {
                double num1 = 0.0;
                double num2 = 1.0;
                if (nums.length > 3) {
                    num1 = nums[3];
                    if (nums.length > 4) {
                        num2 = nums[4];
                    }
                }

                if (fn.getDescriptor().getId() == 270) {
                    return ProbabilityFunctions.betaDistribution(nums[0], nums[1], nums[2], num1, num2, true);
                } else {
                    return ProbabilityFunctions.betaInverse(nums[0], nums[1], nums[2], num1, num2);
                }
            }
            // Id 387 converts to base 2. The bounds keep values strictly between -513 and 512, so
            // after truncation the integer lies between -512 and 511, which is the range of ten
            // binary digits in two's complement (2^9 = 512).
            case 387:
                if (!(nums[0] >= 512.0) && !(nums[0] <= -513.0)) {
                    if (nums.length < 2) {
                        // Without a digit count, a result longer than ten characters is cut to its
                        // last ten. The substring's end expression works out to text.length().
                        String text = RadixUtils.toBase((int)nums[0], 2);
                        if (text.length() > 10) {
                            text = text.substring(text.length() - 10, text.length() - 10 + 10);
                        }

                        return new TextValue(text.toUpperCase());
                    }

                    // A digit count must be at least 1 and below 11, otherwise the result is NUM.
                    // padded then pads the text or rejects it.
                    return !(nums[1] < 1.0) && !(nums[1] >= 11.0)
                        ? padded(RadixUtils.toBase((int)nums[0], 2), (int)nums[1])
                        : CommonResults.NUM_ERROR;
                }
                return CommonResults.NUM_ERROR;
            case 388:
                // Id 388 converts to base 16 through a long cast. The bounds are plus and minus
                // 2^39 (5.49755813888E11), so after truncation the value lies between -2^39 and
                // 2^39 - 1 and fits ten hex digits as 40-bit two's complement.
                if (!(nums[0] >= 5.49755813888E11) && !(nums[0] <= -5.49755813889E11)) {
                    if (nums.length < 2) {
                        String text = RadixUtils.toBase((long)nums[0], 16);
                        if (text.length() > 10) {
                            text = text.substring(text.length() - 10, text.length() - 10 + 10);
                        }

                        return new TextValue(text.toUpperCase());
                    }

                    return !(nums[1] < 1.0) && !(nums[1] >= 11.0)
                        ? padded(RadixUtils.toBase((long)nums[0], 16), (int)nums[1])
                        : CommonResults.NUM_ERROR;
                }
                return CommonResults.NUM_ERROR;
            case 389:
                // Id 389 converts to base 8 through an int cast. The bounds are 2^29
                // (5.36870912E8) on both sides, which is the range of ten octal digits (30 bits)
                // in two's complement.
                if (!(nums[0] >= 5.36870912E8) && !(nums[0] <= -5.36870913E8)) {
                    if (nums.length < 2) {
                        String text = RadixUtils.toBase((int)nums[0], 8);
                        if (text.length() > 10) {
                            text =  text.substring(text.length() - 10, text.length() - 10 + 10);
                        }

                        return new TextValue(text.toUpperCase());
                    }

                    return !(nums[1] < 1.0) && !(nums[1] >= 11.0)
                        ? padded(RadixUtils.toBase((int)nums[0], 8), (int)nums[1])
                        : CommonResults.NUM_ERROR;
                }
                return CommonResults.NUM_ERROR;
            // Id 411 builds a complex number from real and imaginary parts. A third argument must
            // be exactly "i" or "j", compared case-sensitively, or the result is VALUE. The text
            // is formatted with the book locale's decimal separator.
            case 411: {
                if (args.length > 2) {
                    String[] strs = new String[1];
                    CommonResults err2 = FormulaValues.collectStrings(args, ctx, 2, strs);
                    if (err2 != null) {
                        return err2;
                    }

                    if ("i".equals(strs[0]) || "j".equals(strs[0])) {
                        ComplexNumber complex = new ComplexNumber(nums[0], nums[1], strs[0].charAt(0));
                        return new TextValue(complex.format(ctx.book.formats.locale().decimalSeparator()));
                    }

                    return CommonResults.VALUE_ERROR;
                }

                ComplexNumber complex = new ComplexNumber(nums[0], nums[1], 'i');
                return new TextValue(complex.format(ctx.book.formats.locale().decimalSeparator()));
            }
            case 418:
                // Ids 418 and 419 return 1 or 0: 418 tests exact equality and 419 tests first >=
                // second. The second number defaults to 0.0, so a single argument of 3 gives 0 for
                // 418 and 1 for 419.
                return new NumberValue(nums[0] == (nums.length > 1 ? nums[1] : 0.0) ? 1.0 : 0.0);
            case 419:
                return new NumberValue(nums[0] >= (nums.length > 1 ? nums[1] : 0.0) ? 1.0 : 0.0);
            case 423:
                // Id 423 rejects a negative first number. With two numbers it also rejects a
                // negative second and returns the difference of their BaseConversion.magnitudeOf
                // values.
                if (nums[0] < 0.0) {
                    return CommonResults.NUM_ERROR;
                } else if (nums.length < 2) {
                    return new NumberValue(BaseConversion.magnitudeOf(nums[0]));
                } else {
                    return nums[1] < 0.0 ? CommonResults.NUM_ERROR : new NumberValue(BaseConversion.magnitudeOf(nums[0]) - BaseConversion.magnitudeOf(nums[1]));
                }
            // Id 554 rounds to a multiple of the significance. A value that DoubleChecks.isInvalid
            // flags returns 0, an absent significance takes the ceiling of the normalized value,
            // and a zero significance returns 0. A positive significance takes the ceiling of the
            // quotient and a negative one the floor: a quotient of 2.1 gives 3 * 2 = 6 with
            // significance 2, and 2 * -2 = -4 with significance -2.
            case 554: {
                double value = nums[0];
                if (DoubleChecks.isInvalid(value)) {
                    return NumberValue.ZERO;
                }
                if (nums.length < 2) {
                    return new NumberValue(Math.ceil(RoundingHelper.normalize(value)));
                }
                double significance = nums[1];
                if (significance == 0.0) {
                    return NumberValue.ZERO;
                }

                double quotient = RoundingHelper.normalize(value) / significance;
                return new NumberValue((significance < 0.0 ? Math.floor(quotient) : Math.ceil(quotient)) * significance);
            }
            // Id 555 works like id 554, except that a nonzero third number rounds the quotient
            // away from zero, using floor for negative quotients.
            case 555: {
                double value = nums[0];
                if (DoubleChecks.isInvalid(value)) {
                    return NumberValue.ZERO;
                }
                if (nums.length < 2) {
                    return new NumberValue(Math.ceil(RoundingHelper.normalize(value)));
                }
                double significance = nums[1];
                if (significance == 0.0) {
                    return NumberValue.ZERO;
                }

                double quotient = RoundingHelper.normalize(value) / significance;
                // Trace for value -4.2 with significance 2: the quotient is -2.1. With the third
                // number set, floor gives -3 and the result -6; without it, the positive
                // significance takes ceil, -2, giving -4.
                if (nums.length >= 3 && nums[2] != 0.0) {
                    return new NumberValue((quotient < 0.0 ? Math.floor(quotient) : Math.ceil(quotient)) * significance);
                }
                return new NumberValue((significance < 0.0 ? Math.floor(quotient) : Math.ceil(quotient)) * significance);
            }
            // Id 566 is the floor counterpart. By default it uses floor for a positive
            // significance and ceil for a negative one, and with a nonzero third number it rounds
            // the quotient toward zero.
            case 566: {
                double value = nums[0];
                if (DoubleChecks.isInvalid(value)) {
                    return NumberValue.ZERO;
                }
                if (nums.length < 2) {
                    return new NumberValue(Math.floor(RoundingHelper.normalize(value)));
                }
                double significance = nums[1];
                if (significance == 0.0) {
                    return NumberValue.ZERO;
                }

                double quotient = RoundingHelper.normalize(value) / significance;
                // Trace for value -4.2 with significance 2: the quotient is -2.1. With the third
                // number set, ceil gives -2 and the result -4; without it, floor gives -3 and the
                // result -6.
                if (nums.length >= 3 && nums[2] != 0.0) {
                    return new NumberValue((quotient < 0.0 ? Math.ceil(quotient) : Math.floor(quotient)) * significance);
                }
                return new NumberValue((significance < 0.0 ? Math.ceil(quotient) : Math.floor(quotient)) * significance);
            }

            // Ids not listed here return null rather than an error result.
            default:
                return null;
        }
    }

    /**
     * Turns a text argument into a reference. The optional boolean defaults to true, and
     * parse.useA1 is set to its negation; parse.scope takes textFlag. Conversion errors of the
     * arguments are returned as they are, while every later tokenize, parse or dereference failure
     * becomes a REF error.
     */
    public static Value evaluateRowOrColumn(Value[] args, EvalContext ctx, int textFlag) {
        String[] strs = new String[1];
        CommonResults err = FormulaValues.collectStrings(args, ctx, 0, strs);
        if (err != null) {
            return err;
        }

        boolean flag = true;
        if (args.length > 1) {
            boolean[] bools = new boolean[1];
            CommonResults err2 = FormulaValues.collectBooleans(args, ctx, 1, bools);
            if (err2 != null) {
                return err2;
            }
            flag = bools[0];
        }

        // Texts shorter than two characters are rejected before any parsing, so a single character
        // never reaches the tokenizer.
        char[] chars = strs[0].toCharArray();
        if (chars.length < 2) {
            return CommonResults.REF_ERROR;
        }
        ParseContext parse = ctx.newParseContext();
        parse.useA1 = !flag;
        parse.scope = textFlag;
        FormulaParser formulaParser = parse.tokenize(chars, 0, chars.length);
        // Both a null parser from tokenize and a null parse result end in a REF error.
        if (formulaParser == null) {
            return CommonResults.REF_ERROR;
        }

        Value parsed = formulaParser.parse(chars, parse);
        if (parsed == null) {
            return CommonResults.REF_ERROR;
        }

        // Special case for text ending in '#' that parses to a function node (kind 15) with id
        // 605. Its first argument is resolved through ArgumentResolver.resolveSafeArgument; if
        // that gives an error, a first argument of kind 14 is dereferenced directly. Any other
        // shape, an error or an invalid view gives REF.
        if (parsed.kind() == 15 && chars[chars.length-1] == '#') {
            FunctionNode fn = (FunctionNode)parsed;
            if (fn.getDescriptor().getId() == 605) {
                parsed = ArgumentResolver.resolveSafeArgument(fn.getArguments()[0], ctx);
                if (parsed.isError()) {
                    Value first = fn.getArguments()[0];
                    if (first.kind() != 14) {
                        return CommonResults.REF_ERROR;
                    }

                    parsed = FormulaValues.dereferenceValue(first, ctx);
                    if (parsed.isError() || ((RegionOperand)parsed).getView().isInvalid()) {
                        return CommonResults.REF_ERROR;
                    }
                }
            }
        }

        // Dereferencing must produce a non-error, and the result is then cast to RegionOperand
        // without a kind check.
        Value deref = FormulaValues.dereferenceValue(parsed, ctx);
        if (deref.isError()) {
            return CommonResults.REF_ERROR;
        }

        RegionOperand region = (RegionOperand)deref;
        // Sheet indexes are masked with 0xFFFF to read them as unsigned 16-bit values, so a stored
        // short of -2 compares equal to 65534. The plain-view rebuild is skipped only when the
        // view has a sheet reference whose masked first index is 65534 and ctx.contextType is 2.
        // Otherwise, with the flag set, a plain view is rebuilt as a normalized range over the
        // same corners.
        if (region.getView().getSheetRef() == null || ctx.contextType != 2 || (region.getView().getSheetRef().first & '\uffff') != 65534) {
            FragmentKind view = region.getView();
            if (flag && view.isPlain()) {
                deref = new RegionOperand(region.getKind(), view.range(view.getFirstRow(), view.getFirstCol(), view.getLastRow(), view.getLastCol()).normalize());
            }
        }

        // The view is normalized again from the original region. When normalize returns a
        // different object the result is rebuilt around it; otherwise deref is returned as it
        // stands.
        FragmentKind view = region.getView().normalize();
        if (view != region.getView()) {
            deref = new RegionOperand(region.getKind(), view);
        }

        return deref;
    }

    /**
     * Resolves the first argument and returns its error unchanged. With one argument the result is
     * its text form, or VALUE when toText gives null. With two or more arguments, the second is
     * resolved and returned whatever the first holds.
     */
    public static Value valueOrFallback(Value[] args, EvalContext ctx) {
        Value first = args[0].resolve(ctx);
        if (first.isError()) {
            return first;
        }

        if (args.length < 2) {
            TextValue text = first.toText(ctx);
            if (text != null) {
                return text;
            }

            return CommonResults.VALUE_ERROR;
        } else {
            return args[1].resolve(ctx);
        }
    }

    /**
     * Handles functions that take strCount leading strings followed by up to numCount numbers,
     * with numLimit passed on to collectNumbers. nums stays null when no argument follows the
     * strings, and each branch tests for that to apply its defaults.
     */
    public static Value evaluateText(int fnId, Value[] args, EvalContext ctx, int strCount, int numCount, int numLimit) {
        String[] strs = new String[strCount];
        CommonResults err = FormulaValues.collectStrings(args, ctx, 0, strs);
        if (err != null) {
            return err;
        }

        double[] nums = null;
        if (args.length > strCount) {
            nums = new double[Math.min(args.length - strCount, numCount)];
            CommonResults err2 = FormulaValues.collectNumbers(args, ctx, strCount, nums, numLimit);
            if (err2 != null) {
                return err2;
            }
        }

        switch (fnId) {
            case 82:
            case 206: {
                // Ids 82 and 206 reject an empty second string. The optional start is one-based
                // and must be at least 1; it is cast by truncation, so 2.7 starts at 2.
                if ("".equals(strs[1])) {
                    return CommonResults.VALUE_ERROR;
                }

                int start = 1;
                if (nums != null) {
                    if (nums[0] < 1.0) {
                        return CommonResults.VALUE_ERROR;
                    }

                    start = (int)nums[0];
                }

                // With ctx.book.useR1C1 set, id 206 calls TextFunctions.findUpper on upper-cased
                // copies of both strings with the one-based start. Every other case calls
                // TextFunctions.find with the start converted to zero-based.
                if (ctx.book.useR1C1 && fnId == 206) {
                    return TextFunctions.findUpper(strs[0].toUpperCase(), strs[1].toUpperCase(), start);
                }

                return TextFunctions.find(strs[0], strs[1], start - 1);
            }
            case 115:
            case 116:
            case 208:
            case 209: {
                // Ids 115, 116, 208 and 209 take a count of characters from the start or end of
                // the text, default 1. A negative count is VALUE, and a count of 0 returns empty
                // text before any other check.
                int count = 1;
                if (nums != null) {
                    if (nums[0] < 0.0) {
                        return CommonResults.VALUE_ERROR;
                    }

                    count = (int)nums[0];
                    if (count == 0) {
                        return new TextValue("");
                    }
                }

                // Without useR1C1, ids 208 and 209 are remapped to 115 and 116, so they take the
                // plain substring branch instead of TextFunctions.bytesSlice or bytesRight.
                if (!ctx.book.useR1C1) {
                    if (fnId == 208) {
                        fnId = 115;
                    } else if (fnId == 209) {
                        fnId = 116;
                    }
                }

                switch (fnId) {
                    case 208:
                        return new TextValue(TextFunctions.bytesSlice(strs[0], 1, count));
                    case 209:
                        return new TextValue(TextFunctions.bytesRight(strs[0], count));
                    default:
                        // A count at or beyond the text length returns the whole string. Otherwise
                        // "abcdef" with count 2 gives "ab" for id 115 and "ef" for id 116.
                        if (count >= strs[0].length()) {
                            return new TextValue(strs[0]);
                        }

                        if (fnId == 115) {
                            return new TextValue(strs[0].substring(0, 0 + count));
                        } else {
                            return new TextValue(strs[0].substring(strs[0].length() - count));
                        }
                }
            }
            // Id 120 replaces text. Without an instance number, every occurrence of the second
            // string is replaced through StringUtils.replace, except that an empty second string
            // returns the first unchanged.
            case 120: {
                if (nums == null) {
                    if ("".equals(strs[1])) {
                        return new TextValue(strs[0]);
                    }

                    return new TextValue(StringUtils.replace(strs[0], strs[1], strs[2]));
                }

                int instance = (int)nums[0];
                // An instance number must be at least 1, and instance 1 is also rejected when the
                // fourth argument resolves to kind 3. The loop finds the n-th occurrence, starting
                // each search one character after the previous match start, so matches may
                // overlap: in "aaa" the second "aa" is found at index 1, and replacing it with "X"
                // gives "aX". If fewer occurrences exist, the text comes back unchanged.
                if (instance >= 1 && (instance != 1 || args[3].resolve(ctx).kind() != 3)) {
                    if ("".equals(strs[1])) {
                        return new TextValue(strs[0]);
                    }

                    int pos = -1;
                    String source = strs[0];
                    String target = strs[1];
                    int n = 0;

                    while (true) {
                        if (n < instance) {
                            pos = source.indexOf(target, pos + 1);
                            if (pos >= 0) {
                                ++n;
                                continue;
                            }

                            return new TextValue(source);
                        }

                        return new TextValue(source.substring(0, 0 + pos) + strs[2] + source.substring(pos + target.length()));
                    }
                }
                return CommonResults.VALUE_ERROR;
            }
            // Ids 124 and 205 return the one-based position of the first string inside the second.
            // They search from the optional one-based start, which defaults to 1 and must be at
            // least 1. With useR1C1, id 205 goes to TextFunctions.findUpper without upper-casing.
            case 124:
            case 205: {
                int start = 1;
                if (nums != null) {
                    if (nums[0] < 1.0) return CommonResults.VALUE_ERROR;
                    start = (int) nums[0];
                }

                if (ctx.book.useR1C1 && fnId == 205) {
                    return TextFunctions.findUpper(strs[0], strs[1], start);
                }

                // An empty search text matches at the start itself, as long as start is at most
                // one past the text length. In "abc", start 4 returns 4 and start 5 gives VALUE.
                if ("".equals(strs[0])) {
                    if (start <= strs[1].length() +1) {
                        return new NumberValue(start);
                    }

                    return CommonResults.VALUE_ERROR;
                }

                // A start beyond the text length is rejected. Otherwise the zero-based indexOf
                // result is turned back into a position, so "c" in "abcabc" searched from start 4
                // is found at index 5 and returned as 6.
                if (strs[1].length() < start) {
                    return CommonResults.VALUE_ERROR;
                }

                int indexOf = strs[1].indexOf(strs[0], start - 1);
                if (indexOf < 0) {
                    return CommonResults.VALUE_ERROR;
                }

                return new NumberValue(indexOf + 1.0);
            }
            // Id 384 converts base 16 to base 2. BaseConversion.fromHex returns null for input it
            // cannot use, which gives NUM. The length and leading characters of its text limit the
            // value: up to three characters with a first character no higher than '1' (at most
            // 0x1FF, which is 511), or ten characters starting with "FFFFFFF" followed by 'F' or
            // 'E'. The conversion itself then uses the original argument text.
            case 384: {
                String text = BaseConversion.fromHex(strs[0]);
                if (text == null) {
                    return CommonResults.NUM_ERROR;
                }

                switch (text.length()) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        if (text.charAt(0) > '1') {
                            return CommonResults.NUM_ERROR;
                        }
                        break;
                    case 10:
                        // When the prefix test fails, this case falls through into default and
                        // returns NUM.
                        if (text.startsWith("FFFFFFF") && (text.charAt(7) == 'F' || text.charAt(7) == 'E')) {
                            break;
                        }
                    default:
                        return CommonResults.NUM_ERROR;
                }

                return convertBase(strs[0], 16, 2, nums);
            }
            // Id 386 converts base 16 to base 8. Eight characters need a first character no higher
            // than '1' (at most 0x1FFFFFFF, which is 2^29 - 1), nine characters are rejected, ten
            // must start with "FF" followed by 'F' or 'E', and every other length passes. The
            // conversion again uses the original argument text.
            case 386: {
                String text = BaseConversion.fromHex(strs[0]);
                if (text == null) {
                    return CommonResults.NUM_ERROR;
                }

                switch (text.length()) {
                    case 8:
                        if (text.charAt(0) > '1') {
                            return CommonResults.NUM_ERROR;
                        }
                        break;
                    case 9:
                        return CommonResults.NUM_ERROR;
                    case 10:
                        if (text.startsWith("FF") && (text.charAt(2) == 'F' || text.charAt(2) == 'E')) {
                            break;
                        }
                        return CommonResults.NUM_ERROR;
                    default:
                        break;
                }

                return convertBase(strs[0], 16, 8, nums);
            }
            // Id 390 converts base 8 to base 2. The text from fromOctal may have at most three
            // characters, or exactly ten starting with "7777777", and the conversion uses the
            // original argument text.
            case 390: {
                String text = BaseConversion.fromOctal(strs[0]);
                if (text == null) {
                    return CommonResults.NUM_ERROR;
                }

                if (text.length() > 3) {
                    if (text.length() != 10) {
                        return CommonResults.NUM_ERROR;
                    }

                    if (!text.startsWith("7777777")) {
                        return CommonResults.NUM_ERROR;
                    }
                }

                return convertBase(strs[0], 8, 2, nums);
            }
            // Ids 391, 394 and 395 apply no length limits. They pass the text returned by
            // fromOctal or fromBinary to convertBase, not the raw argument.
            case 391: {
                String text = BaseConversion.fromOctal(strs[0]);
                if (text == null) {
                    return CommonResults.NUM_ERROR;
                }

                return convertBase(text, 8, 16, nums);
            }
            case 394: {
                String text = BaseConversion.fromBinary(strs[0]);
                if (text == null) {
                    return CommonResults.NUM_ERROR;
                }

                return convertBase(text, 2, 8, nums);
            }
            case 395: {
                String text = BaseConversion.fromBinary(strs[0]);
                if (text == null) {
                    return CommonResults.NUM_ERROR;
                }

                return convertBase(text, 2, 16, nums);
            }
            // Id 594 returns the text before a delimiter occurrence and id 595 the text after it.
            // The optional instance defaults to 1 and may be negative to count from the end. 0 is
            // rejected, as is an instance that cannot fit: with source "abc", delimiter "bc" and
            // instance 3, 3 + 2 - 1 = 4 exceeds the length 3.
            case 594:
            case 595: {
                String source = strs[0];
                String target = strs[1];

                int instance = 1;
                int reverse = 0;
                if (nums != null) {
                    instance = (int)nums[0];
                    if (instance == 0 || (target.length() > 0 && Math.abs(instance) + target.length() - 1 > source.length())) {
                        return CommonResults.VALUE_ERROR;
                    }

                    if (nums.length > 1) {
                        // Case mode 1 upper-cases copies of both texts for matching only, and the
                        // results are still cut from strs[0]. Match mode 1 sets reverse. A value
                        // other than 0 or 1 in either mode is VALUE.
                        int caseMode = (int)nums[1];
                        if (caseMode == 1) {
                            source = source.toUpperCase();
                            target = target.toUpperCase();
                        } else if (caseMode != 0) {
                            return CommonResults.VALUE_ERROR;
                        }

                        if (nums.length > 2) {
                            int matchMode = (int)nums[2];
                            if (matchMode == 1) {
                                reverse = 1;
                            } else if (matchMode != 0) {
                                return CommonResults.VALUE_ERROR;
                            }
                        }
                    }
                }

                // With an empty delimiter, id 594 returns empty text for a non-negative instance
                // and the whole text for a negative one; id 595 does the opposite.
                if (target.length() == 0) {
                    if ((instance < 0 ? 1 : 0) == (fnId == 595 ? 1 : 0)) {
                        return TextValue.EMPTY;
                    } else {
                        return new TextValue(strs[0]);
                    }
                } else {
                    // A negative instance searches from the end for the (-instance)-th occurrence,
                    // and a positive one searches forward.
                    int found = instance < 0 ? TextFunctions.searchBackward(source, target, -instance) : TextFunctions.searchForward(source, target, instance);
                    if (found < 0) {
                        // With match mode 1, when no occurrence is found, id 594 returns the whole
                        // text for a positive instance and empty text for a negative one; id 595
                        // does the reverse.
                        if (reverse != 0) {
                            if ((instance > 0 ? 1 : 0) == (fnId == 595 ? 1 : 0)) {
                                return TextValue.EMPTY;
                            } else {
                                return new TextValue(strs[0]);
                            }
                        }

                        // Otherwise, when no occurrence is found, the sixth argument converted to
                        // text becomes the result, or N/A when there is no sixth argument.
                        if (args.length < 6) {
                            return CommonResults.NOT_AVAILABLE;
                        } else {
                            return args[5].toText(ctx);
                        }
                    }

                    // The found index comes from the possibly upper-cased source and is applied to
                    // the original strs[0].
                    if (fnId == 595) {
                        return new TextValue(strs[0].substring(found + target.length()));
                    } else {
                        return new TextValue(strs[0].substring(0, 0 + found));
                    }
                }
            }
            default:
                return null;
        }
    }

    /**
     * Handles functions whose first refCount arguments are collected as DateValue items by
     * FormulaValues.collectReferences, followed by up to numCount numbers. Recurring rules: each
     * listed item pair must pass ReferenceHelper.isCompatible, an optional basis number must lie
     * in [0, 5) and is cast by truncation (default 0), and a frequency, where read, must truncate
     * to 1, 2 or 4. Any failure is a NUM error.
     */
    public static Value evaluateRangeStatistic(int fnId, Value[] args, EvalContext ctx, int refCount, int numCount, int numLimit) {
        DateValue[] refs = new DateValue[refCount];
        CommonResults err = FormulaValues.collectReferences(args, ctx, 0, refs, numLimit);
        if (err != null) {
            return err;
        }

        double[] nums = null;
        if (args.length > refCount) {
            nums = new double[Math.min(args.length - refCount, numCount)];
            CommonResults err2 = FormulaValues.collectNumbers(args, ctx, refCount, nums, numLimit);
            if (err2 != null) {
                return err2;
            }
        }

        switch (fnId) {
            case 431:
                // Id 431 checks the pairs (third, first) and (first, second), needs both numbers
                // non-negative, and reads the basis from the third number.
                if (ReferenceHelper.isCompatible(refs[2], refs[0]) && ReferenceHelper.isCompatible(refs[0], refs[1]) && nums[0] >= 0.0 && nums[1] >= 0.0) {
                    int mode = 0;
                    if (nums.length > 2) {
                        if (nums[2] < 0.0 || nums[2] >= 5.0) {
                            return CommonResults.NUM_ERROR;
                        }
                        mode = (int)nums[2];
                    }

                    return new NumberValue(StatFunctions.maturityPrice(refs[0], refs[1], refs[2], nums[0], nums[1], mode));
                }
                return CommonResults.NUM_ERROR;
            case 432:
                // Id 432 differs from 431 only in requiring a strictly positive second number and
                // calling maturityYield.
                if (ReferenceHelper.isCompatible(refs[2], refs[0]) && ReferenceHelper.isCompatible(refs[0], refs[1]) && nums[0] >= 0.0 && nums[1] > 0.0) {
                    int mode = 0;
                    if (nums.length > 2) {
                        if (nums[2] < 0.0 || nums[2] >= 5.0) {
                            return CommonResults.NUM_ERROR;
                        }
                        mode = (int)nums[2];
                    }

                    return new NumberValue(StatFunctions.maturityYield(refs[0], refs[1], refs[2], nums[0], nums[1], mode));
                }
                return CommonResults.NUM_ERROR;
            case 433:
            case 434:
            case 435:
            case 436:
            case 437:
                // Ids 433 to 437 share the same checks: one item pair and two strictly positive
                // numbers, with the basis taken from the third number. The inner switch then picks
                // the calculation.
                if (ReferenceHelper.isCompatible(refs[0], refs[1]) && nums[0] > 0.0 && nums[1] > 0.0) {
                    int mode = 0;
                    if (nums.length > 2) {
                        if (nums[2] < 0.0 || nums[2] >= 5.0) {
                            return CommonResults.NUM_ERROR;
                        }
                        mode = (int)nums[2];
                    }

                    switch (fnId) {
                        case 433:
                            return new NumberValue(StatFunctions.discountRate(refs[0], refs[1], nums[0], nums[1], mode));
                        case 434:
                            return new NumberValue(StatFunctions.interestRate(refs[0], refs[1], nums[0], nums[1], mode));
                        case 435:
                            return new NumberValue(StatFunctions.discountedPrice(refs[0], refs[1], nums[0], nums[1], mode));
                        case 436:
                            return new NumberValue(StatFunctions.amountReceived(refs[0], refs[1], nums[0], nums[1], mode));
                        case 437:
                            return new NumberValue(StatFunctions.discountYield(refs[0], refs[1], nums[0], nums[1], mode));
                        default:
                            break;
                    }
                }
                return CommonResults.NUM_ERROR;
            case 441:
                if (ReferenceHelper.isCompatible(refs[0], refs[1]) && nums[0] >= 0.0 && nums[1] >= 0.0 && nums[2] > 0.0) {
                    // The fourth number, truncated, is the frequency. Values other than 1, 2 or 4
                    // leave the switch and end in NUM, as failed checks do.
                    switch ((int)nums[3]) {
                        case 1:
                        case 2:
                        case 4:
                            int mode = 0;
                            if (nums.length > 4) {
                                if (nums[4] < 0.0 || nums[4] >= 5.0) {
                                    return CommonResults.NUM_ERROR;
                                }
                                mode = (int)nums[4];
                            }

                            return new NumberValue(StatFunctions.bondPrice(refs[0], refs[1], nums[0], nums[1], (int)nums[2], (int)nums[3], mode));
                    }
                }
                return CommonResults.NUM_ERROR;
            case 442:
                if (ReferenceHelper.isCompatible(refs[0], refs[1]) && nums[0] >= 0.0 && nums[1] > 0.0 && nums[2] > 0.0) {
                    switch ((int)nums[3]) {
                        case 1:
                        case 2:
                        case 4:
                            int mode = 0;
                            if (nums.length > 4) {
                                if (nums[4] < 0.0 || nums[4] >= 5.0) {
                                    return CommonResults.NUM_ERROR;
                                }
                                mode = (int)nums[4];
                            }

                            // bondYield already returns a Value, so its result is not wrapped.
                            return StatFunctions.bondYield(refs[0], refs[1], nums[0], nums[1], (int)nums[2], (int)nums[3], mode);
                    }
                }
                return CommonResults.NUM_ERROR;
            case 452:
            case 453:
            case 454:
            case 455:
            case 456:
            case 457:
                // Ids 452 to 457 need only one compatible item pair. The first number is the
                // frequency and the second the optional basis.
                if (ReferenceHelper.isCompatible(refs[0], refs[1])) {
                    switch ((int)nums[0]) {
                        case 1:
                        case 2:
                        case 4:
                            int mode = 0;
                            if (nums.length > 1) {
                                if (nums[1] < 0.0 || nums[1] >= 5.0) {
                                    return CommonResults.NUM_ERROR;
                                }
                                mode = (int)nums[1];
                            }

                            switch (fnId) {
                                case 452:
                                    return new NumberValue(StatFunctions.couponDaysBeforeSettlement(refs[0], refs[1], (int)nums[0], mode));
                                case 453:
                                    return new NumberValue(StatFunctions.couponDays(refs[0], refs[1], (int)nums[0], mode));
                                case 454:
                                    return new NumberValue(StatFunctions.couponDaysToNextCoupon(refs[0], refs[1], (int)nums[0], mode));
                                case 455:
                                    // Ids 455 and 457 pass 12 / frequency, so 1, 2 and 4 become
                                    // 12, 6 and 3. Their results go through ctx.wrapResult, and
                                    // the basis is not passed to them.
                                    return ctx.wrapResult(StatFunctions.nextCouponDate(refs[0], refs[1], 12 / (int)nums[0]));
                                case 456:
                                    return new NumberValue(StatFunctions.couponCount(refs[0], refs[1], (int)nums[0], mode));
                                case 457:
                                    return ctx.wrapResult(StatFunctions.previousCouponDate(refs[0], refs[1], 12 / (int)nums[0]));
                            }
                    }
                }
                return CommonResults.NUM_ERROR;
            case 458:
            case 459:
                // Ids 458 and 459 share one calculation, whose last argument is true only for 459.
                if (ReferenceHelper.isCompatible(refs[0], refs[1]) && nums[0] >= 0.0 && nums[1] >= 0.0) {
                    switch ((int)nums[2]) {
                        case 1:
                        case 2:
                        case 4:
                            int mode = 0;
                            if (nums.length > 3) {
                                if (nums[3] < 0.0 || nums[3] >= 5.0) {
                                    return CommonResults.NUM_ERROR;
                                }
                                mode = (int)nums[3];
                            }

                            return new NumberValue(StatFunctions.duration(refs[0], refs[1], nums[0], nums[1], (int)nums[2], mode, fnId == 459));
                    }
                }
                return CommonResults.NUM_ERROR;
            case 460:
            case 461:
                // Ids 460 and 461 check three items and three non-negative numbers, and pass true
                // as the last argument only for 460.
                if (ReferenceHelper.isCompatible(refs[2], refs[0]) && ReferenceHelper.isCompatible(refs[0], refs[1]) && nums[0] >= 0.0 && nums[1] >= 0.0 && nums[2] >= 0.0) {
                    switch ((int)nums[3]) {
                        case 1:
                        case 2:
                        case 4:
                            int mode = 0;
                            if (nums.length > 4) {
                                if (nums[4] < 0.0 || nums[4] >= 5.0) {
                                    return CommonResults.NUM_ERROR;
                                }
                                mode = (int)nums[4];
                            }

                            return new NumberValue(StatFunctions.oddLastCouponValue(refs[0], refs[1], refs[2], nums[0], nums[1], nums[2], (int)nums[3], mode, fnId == 460));
                    }
                }
                return CommonResults.NUM_ERROR;
            case 462:
                // Ids 462 and 463 take four items chained through three compatibility checks. Id
                // 463 also needs strictly positive second and third numbers, and returns a
                // DistributionResult built with 0.05 and then given withAlpha(0.05).
                if (ReferenceHelper.isCompatible(refs[2], refs[0]) && ReferenceHelper.isCompatible(refs[0], refs[3]) && ReferenceHelper.isCompatible(refs[3], refs[1]) && nums[0] >= 0.0 && nums[1] >= 0.0 && nums[2] >= 0.0) {
                    switch ((int)nums[3]) {
                        case 1:
                        case 2:
                        case 4:
                            int mode = 0;
                            if (nums.length > 4) {
                                if (nums[4] < 0.0 || nums[4] >= 5.0) {
                                    return CommonResults.NUM_ERROR;
                                }
                                mode = (int)nums[4];
                            }

                            return new NumberValue(StatFunctions.oddFirstCouponPrice(refs[0], refs[1], refs[2], refs[3], nums[0], nums[1], nums[2], (int)nums[3], mode));
                    }
                }
                return CommonResults.NUM_ERROR;
            case 463:
                if (ReferenceHelper.isCompatible(refs[2], refs[0]) && ReferenceHelper.isCompatible(refs[0], refs[3]) && ReferenceHelper.isCompatible(refs[3], refs[1]) && nums[0] >= 0.0 && nums[1] > 0.0 && nums[2] > 0.0) {
                    switch ((int)nums[3]) {
                        case 1:
                        case 2:
                        case 4:
                            int mode = 0;
                            if (nums.length > 4) {
                                if (nums[4] < 0.0 || nums[4] >= 5.0) {
                                    return CommonResults.NUM_ERROR;
                                }
                                mode = (int)nums[4];
                            }

                            return (new DistributionResult(refs[0], refs[1], refs[2], refs[3], nums[0], nums[1], (int)nums[2], (int)nums[3], mode, 0.05)).withAlpha(0.05);
                    }
                }
                return CommonResults.NUM_ERROR;
            case 469:
                // Id 469 checks the pair (first, third) rather than (first, second) and needs the
                // first two numbers strictly positive. Its result is the Value returned by
                // couponYield.
                if (ReferenceHelper.isCompatible(refs[0], refs[2]) && nums[0] > 0.0 && nums[1] > 0.0) {
                    switch ((int)nums[2]) {
                        case 1:
                        case 2:
                        case 4:
                            int mode = 0;
                            boolean isCompatible = true;
                            if (nums.length > 3) {
                                if (nums[3] < 0.0 || nums[3] >= 5.0) {
                                    return CommonResults.NUM_ERROR;
                                }
                                mode = (int)nums[3];
                                if (args.length > 7) {
                                    boolean[] bools = new boolean[1];
                                    CommonResults err2 = FormulaValues.collectBooleans(args, ctx, 2, bools);
                                    if (err2 != null) {
                                        return err2;
                                    }

                                    isCompatible = bools[0];
                                }
                            }

                            return StatFunctions.couponYield(refs[0], refs[1], refs[2], nums[0], nums[1], (int)nums[2], mode);
                    }
                }
                return CommonResults.NUM_ERROR;
            case 470:
                if (ReferenceHelper.isCompatible(refs[0], refs[1]) && nums[0] > 0.0) {
                    // Id 470 takes an optional second number that defaults to 1000.0 and must be
                    // strictly positive, followed by the optional basis.
                    double num1 = 1000.0;
                    int mode = 0;
                    if (nums.length > 1) {
                        if (nums[1] <= 0.0) {
                            return CommonResults.NUM_ERROR;
                        }
                        num1 = nums[1];
                        if (nums.length > 2) {
                            if (nums[2] < 0.0 || nums[2] >= 5.0) {
                                return CommonResults.NUM_ERROR;
                            }
                            mode = (int)nums[2];
                        }
                    }

                    return new NumberValue(StatFunctions.securityValue(refs[0], refs[1], nums[0], num1, mode));
                }
                return CommonResults.NUM_ERROR;
            default:
                return null;
        }
    }

    /**
     * Collects exactly numCount leading numbers, then flagCount booleans starting right after
     * them. Only id 503 is handled.
     */
    public static Value evaluateSeries(int fnId, Value[] args, EvalContext ctx, int numCount, int flagCount, int numLimit) {
        double[] nums = new double[numCount];
        CommonResults err = FormulaValues.collectNumbers(args, ctx, 0, nums, numLimit);
        if (err != null) {
            return err;
        }

        boolean[] bools = new boolean[flagCount];
        CommonResults err2 = FormulaValues.collectBooleans(args, ctx, numCount, bools);
        if (err2 != null) {
            return err2;
        }

        switch (fnId) {
            case 503:
                double num1 = 0.0;
                double num2 = 1.0;
                // Arguments from index 4 onward are collected again as numbers. The first of them
                // defaults to 0.0 and the second to 1.0, and betaDistribution gets the first
                // boolean as its last argument.
                if (args.length > 4) {
                    double[] extra = new double[args.length - 4];
                    CommonResults err3 = FormulaValues.collectNumbers(args, ctx, 4, extra, numLimit);
                    if (err3 != null) {
                        return err3;
                    }

                    num1 = extra[0];
                    if (extra.length > 1) {
                        num2 = extra[1];
                    }
                }

                return ProbabilityFunctions.betaDistribution(nums[0], nums[1], nums[2], num1, num2, bools[0]);
            default:
                return null;
        }
    }

    /**
     * Reads numCount numbers, then refCount DateValue items, then up to numLimit further numbers;
     * numLimit2 is the limit each collector receives. extra stays null when nothing follows the
     * items.
     */
    public static Value evaluateDistributionRange(int fnId, Value[] args, EvalContext ctx, int numCount, int refCount, int numLimit, int numLimit2) {
        double[] nums = new double[numCount];
        CommonResults err = FormulaValues.collectNumbers(args, ctx, 0, nums, numLimit2);
        if (err != null) {
            return err;
        }

        DateValue[] refs = new DateValue[refCount];
        CommonResults err2 = FormulaValues.collectReferences(args, ctx, numCount, refs, numLimit2);
        if (err2 != null) {
            return err2;
        }

        double[] extra = null;
        if (args.length > numCount + refCount) {
            extra = new double[Math.min(args.length - numCount - refCount, numLimit)];
            CommonResults err3 = FormulaValues.collectNumbers(args, ctx, numCount + refCount, extra, numLimit2);
            if (err3 != null) {
                return err3;
            }
        }

        switch (fnId) {
            case 466:
                // Ids 466 and 467 read three required extra numbers and an optional fourth,
                // truncated to an int with default 0.
                return StatFunctions.depreciationDegressive(nums[0], refs[0], refs[1], extra[0], extra[1], extra[2], extra.length > 3 ? (int)extra[3] : 0);
            case 467:
                return StatFunctions.depreciationLinear(nums[0], refs[0], refs[1], extra[0], extra[1], extra[2], extra.length > 3 ? (int)extra[3] : 0);
            default:
                return null;
        }
    }

    /**
     * Builds a reference shifted from the first argument's region. A dereferenced result of a kind
     * other than 11 is returned as is. Offsets and the optional height and width come from up to
     * four numbers starting at argument 1. The new corners are checked against the book limits,
     * any out-of-range corner gives REF, and the result's kind is fnId.
     */
    static Value evaluateOffset(int fnId, Value[] args, EvalContext ctx) {
        Value first = FormulaValues.dereferenceValue(args[0], ctx);
        if (first.kind() != 11) {
            return first;
        }

        FragmentKind view = ((RegionOperand)first).getView();
        // A defined-range view must span a single sheet. That sheet's style entry must also have
        // entries or a fallback, otherwise the result is VALUE.
        if (view.isDefinedRange()) {
            SheetRef sheetRef = view.getBounds(ctx);
            if (sheetRef.first != sheetRef.last) {
                return CommonResults.VALUE_ERROR;
            }

            StyleEntry styleEntry = ctx.book.sheets.getStyles().getEntry(sheetRef.sheetIndex & '\uffff');
            if (styleEntry.size() == 0 && styleEntry.fallback == null) {
                return CommonResults.VALUE_ERROR;
            }
        }

        int baseRows = view.getRowCount();
        int baseCols = view.getColCount();
        // Up to four numbers are read: row offset, column offset, height and width. The first two
        // are indexed unconditionally, so at least three arguments are expected.
        double[] nums = new double[Math.min(args.length - 1, 4)];
        CommonResults err = FormulaValues.collectNumbers(args, ctx, 1, nums, 15);
        if (err != null) {
            return err;
        } else {
            // The row and column offsets are truncated and added to the region's first row and
            // column. The sums must lie between 0 and maxRow() or maxColumn().
            int top = view.getFirstRow() + (int)nums[0];
            if (top >= 0 && top <= ctx.book.maxRow()) {
                int left = view.getFirstCol() + (int)nums[1];
                if (left >= 0 && left <= ctx.book.maxColumn()) {
                    if (nums.length > 2) {
                        // Height and width come from arguments 3 and 4 only when those arguments
                        // are not empty. A zero is REF, and other values go through roundingSign,
                        // so 2.7 becomes 2 and 0.5 becomes -2; otherwise the region's own size is
                        // kept.
                        if (!args[3].isEmpty()) {
                            if (nums[2] == 0.0) {
                                return CommonResults.REF_ERROR;
                            }

                            baseRows = roundingSign(nums[2]);
                        }

                        if (nums.length > 3 && !args[4].isEmpty()) {
                            if (nums[3] == 0.0) {
                                return CommonResults.REF_ERROR;
                            }

                            baseCols = roundingSign(nums[3]);
                        }
                    }

                    int bottom;
                    // A non-positive height extends upward from top: with top 10 and height -3 the
                    // rows run from 8 to 10. A positive height of 3 from row 10 ends at row 12.
                    if (baseRows <= 0) {
                        bottom = top;
                        top = top + baseRows + 1;
                        if (top < 0 || top > ctx.book.maxRow()) {
                            return CommonResults.REF_ERROR;
                        }
                    } else {
                        bottom = top + baseRows - 1;
                        if (bottom < 0 || bottom > ctx.book.maxRow()) {
                            return CommonResults.REF_ERROR;
                        }
                    }

                    int right;
                    // Widths follow the same rule on columns.
                    if (baseCols <= 0) {
                        right = left;
                        left = left + baseCols + 1;
                        if (left < 0 || left > ctx.book.maxColumn()) {
                            return CommonResults.REF_ERROR;
                        }
                    } else {
                        right = left + baseCols - 1;
                        if (right < 0 || right > ctx.book.maxColumn()) {
                            return CommonResults.REF_ERROR;
                        }
                    }

                    // A one-cell result is built with view.single, and anything larger with
                    // view.range.
                    if (top == bottom && left == right) {
                        return new RegionOperand(fnId, view.single(top, left));
                    } else {
                        return new RegionOperand(fnId, view.range(top, left, bottom, right));
                    }
                } else {
                    return CommonResults.REF_ERROR;
                }
            } else {
                return CommonResults.REF_ERROR;
            }
        }
    }

    /**
     * Picks a row, column or cell from the first argument. Expressions are unwrapped first, and
     * isValid records that an op-code-16 node was reached; that is the only path that accepts an
     * area number above 1. Otherwise the argument becomes a matrix fragment. Arrays and references
     * are then indexed by separate branches at the end.
     */
    static Value evaluateIndex(int fnId, Value[] args, EvalContext ctx) {
        Value first = args[0];
        if (first.isEmpty()) {
            return CommonResults.VALUE_ERROR;
        }

        boolean isValid = false;
        if (first.isExpression()) {
            int seenRange = 0;

            while(true) {
                // Op code 18 unwraps one operand and sets seenRange; reaching op code 16 after
                // that is a VALUE error. Op code 21 unwraps and keeps looping only while the
                // operand is still an expression. Any other op code stops the walk.
                switch (((ExprNode)first).getOpCode()) {
                    case 16:
                        if (seenRange != 0) {
                            return CommonResults.VALUE_ERROR;
                        }

                        isValid = true;
                        break;
                    case 18:
                        // In legacy mode a constant that is not a formula is rejected here, and
                        // again after the walk for whichever node the walk ends on.
                        if (ctx.isLegacy() && first.isConstant() && !first.isFormula()) {
                            return CommonResults.VALUE_ERROR;
                        }

                        seenRange = 1;
                        first = ((UnaryNode) first).getOperand();
                        continue;
                    case 21:
                        first = ((UnaryNode) first).getOperand();
                        if (first.isExpression()) {
                            continue;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
        }

        if (ctx.isLegacy() && first.isConstant() && !first.isFormula()) {
            return CommonResults.VALUE_ERROR;
        }
        Fragment frag = null;
        if (!isValid) {
            // On the non-area path the argument becomes a matrix, and a scalar matrix result is
            // returned at once. Shape 32 replaces first with FormulaValues.evaluateFully of
            // first.isEmptyFrom(ctx). In legacy mode, a single shape-64 element that is not a
            // formula is VALUE.
            frag = Flags.resolveMatrix(first, ctx);
            if (Flags.isScalarMatrix(frag)) {
                return frag.getRowBuffer(0, 0);
            }

            if (frag.getShape() == 32) {
                first = FormulaValues.evaluateFully(first.isEmptyFrom(ctx), ctx);
            } else if (frag.isScalar() && ctx.isLegacy() && frag.getShape() == 64 && first.classOf(ctx) == 64 && !frag.getRowBuffer(0, 0).resolve(ctx).isFormula()) {
                return CommonResults.VALUE_ERROR;
            }
        }

        // Up to three numbers follow: a row index (required, at least 0), a column index
        // (optional, -1 meaning absent, at least 0) and an area number (at least 1).
        double[] nums = new double[Math.min(args.length - 1, 3)];
        CommonResults err = FormulaValues.collectNumbers(args, ctx, 1, nums, 15);
        if (err != null) {
            return err;
        }

        int rowIndex = (int)nums[0];
        if (rowIndex < 0) {
            return CommonResults.VALUE_ERROR;
        }

        int colIndex = -1;
        if (nums.length > 1) {
            colIndex = (int)nums[1];
            if (colIndex < 0) {
                return CommonResults.VALUE_ERROR;
            }

            if (nums.length > 2) {
                int area = (int)nums[2];
                if (area < 1) {
                    return CommonResults.VALUE_ERROR;
                }

                // An area above 1 needs the area path and takes the matching operand of the
                // flattened expression: area 2 dereferences the second operand. An area beyond
                // their count is REF, and an error from dereferencing is returned.
                if (area > 1) {
                    if (!isValid) {
                        return CommonResults.REF_ERROR;
                    }

                    Value[] areaArgs = FormulaValues.flattenArguments((BinaryExpr)first);
                    if (area > areaArgs.length) {
                        return CommonResults.REF_ERROR;
                    }

                    first = FormulaValues.dereferenceValue(areaArgs[area - 1], ctx);
                    if (first.isError()) {
                        return first;
                    }
                }
            }
        }

        // On the area path with no area number above 1, the expression itself is not a reference.
        // Its first flattened operand is used instead and must be one.
        if (isValid && !first.isReference()) {
            first = FormulaValues.flattenArguments((BinaryExpr)first)[0];
            if (!first.isReference()) {
                return CommonResults.REF_ERROR;
            }
        }

        // Array branch: frag was set above, because this branch is reached only when isValid is
        // false. Shape 64 is switched to 96 before slicing.
        if (!isValid && !first.isReference()) {
            if (frag.getShape() == 64) {
                frag.setShape(96);
            }

            // Row 0 with no column, or column 0, returns the whole array; with column k it returns
            // the k-th column, and k beyond the column count is REF.
            if (rowIndex == 0) {
                if (colIndex <= 0) {
                    return new ResultWrapper(frag);
                } else if (colIndex > frag.cols()) {
                    return CommonResults.REF_ERROR;
                } else {
                    return new ResultWrapper(frag.sliceColumns(colIndex - 1));
                }
            } else if (colIndex < 0) {
                if (rowIndex > frag.rows()) {
                    if (frag.isRowVector() && rowIndex <= frag.cols()) {
                        return new ResultWrapper(frag.sliceColumns(rowIndex - 1));
                    } else {
                        return CommonResults.REF_ERROR;
                    }
                } else {
                    return new ResultWrapper(frag.sliceRows(rowIndex - 1));
                }
            } else if (colIndex == 0) {
                if (rowIndex > frag.rows()) {
                    return CommonResults.REF_ERROR;
                } else {
                    return new ResultWrapper(frag.sliceRows(rowIndex - 1));
                }
            } else if (rowIndex <= frag.rows() && colIndex <= frag.cols()) {
                return frag.getRowBuffer(rowIndex - 1, colIndex - 1);
            } else {
                return CommonResults.REF_ERROR;
            }
        }

        // Reference branch: indexes are one-based offsets from the view's first row and column,
        // and every result keeps the region's kind.
        RegionOperand region = (RegionOperand)first;
        FragmentKind view = region.getView();
        if (rowIndex == 0) {
            if (colIndex < 0) {
                // Row 0 with no column returns the reference only if the view is row-only or
                // column-only. Row 0 with column 0 returns it whatever its shape.
                if (view.isRowOnly() || view.isColOnly()) {
                    return first;
                } else {
                    return CommonResults.REF_ERROR;
                }
            } else if (colIndex == 0) {
                return first;
            } else if (colIndex > view.getColCount()) {
                return CommonResults.REF_ERROR;
            } else {
                // Column k of the view: with first column 3 (zero-based) and k = 2, col is 4, and
                // the range covers all rows of the view.
                int col = colIndex + (view.getFirstCol() -1);
                return new RegionOperand(region.getKind(), view.rangeOf(view.getFirstRow(), col, view.getLastRow(), col));
            }
        } else if (colIndex < 0) {
            // A single index counts columns along a row-only view and rows along a column-only
            // view. Any other shape, or an index past the end, is REF.
            if (view.isRowOnly()) {
                if (rowIndex <= view.getColCount()) {
                    return new RegionOperand(region.getKind(), view.offset(view.getFirstRow(), view.getFirstCol() + rowIndex - 1));
                }
            } else if (view.isColOnly() && rowIndex <= view.getRowCount()) {
                return new RegionOperand(region.getKind(), view.offset(view.getFirstRow() + rowIndex - 1, view.getFirstCol()));
            }

            return CommonResults.REF_ERROR;
        } else if (colIndex == 0) {
            if (rowIndex > view.getRowCount()) {
                return CommonResults.REF_ERROR;
            } else {
                // Row k with column 0 spans every column of the view on that row.
                int row = rowIndex + (view.getFirstRow() -1);
                return new RegionOperand(region.getKind(), view.rangeOf(row, view.getFirstCol(), row, view.getLastCol()));
            }
        } else if (rowIndex <= view.getRowCount() && colIndex <= view.getColCount()) {
            return new RegionOperand(region.getKind(), view.offset(view.getFirstRow() + rowIndex - 1, view.getFirstCol() + colIndex - 1));
        } else {
            return CommonResults.REF_ERROR;
        }
    }

    /**
     * Returns a one-based row or column number. With an argument it is the first row or column of
     * the dereferenced region, and an error is returned as is. Without an argument it is the
     * current cell of ctx.
     */
    public static Value evaluateArrayOrRowCount(Value[] args, EvalContext ctx, boolean byRow) {
        if (args != null && args.length >= 1) {
            Value first = FormulaValues.dereferenceValue(args[0], ctx);
            if (first.isError()) {
                return first;
            }

            FragmentKind view = ((RegionOperand)first).getView();
            // A region starting at zero-based row 4 gives 5.
            return new NumberValue(1.0 + (byRow ? view.getFirstRow() : view.getFirstCol()));
        } else {
            // In context type 8, for the three listed condition types, target.refresh(ctx) may
            // update ctx.row and ctx.col. The values read after it are used, then the saved ones
            // are restored, so the evaluation position seen by later code is unchanged.
            if (ctx.contextType == 8) {
                FormatCondition condition = (FormatCondition)ctx.activeFormat;
                if (condition.getType() == 32768 || condition.getType() == 131072 || condition.getType() == 65536) {
                    int savedRow = ctx.row;
                    short savedCol = ctx.col;
                    condition.target.refresh(ctx);
                    int result = byRow ? ctx.row : ctx.col;
                    ctx.row = savedRow;
                    ctx.col = savedCol;
                    return new NumberValue(result + 1);
                }
            }

            // ctx.col is a short and is cast to int before 1 is added.
            return new NumberValue((byRow ? ctx.row : (int) ctx.col) + 1);
        }
    }

    /**
     * Answers information about a cell or the workbook, chosen by the first argument's keyword
     * through infoTypes. An optional second argument supplies the reference; without it, most
     * keywords use the current cell of the active sheet, located through its cell key.
     */
    public static Value evaluateInfo(Value[] args, EvalContext ctx) {
        String[] strs = new String[1];
        CommonResults err = FormulaValues.collectStrings(args, ctx, 0, strs);
        if (err != null) {
            return err;
        }

        // Upper-casing makes the keyword match case-insensitive, since every infoTypes entry is
        // upper case.
        strs[0] = strs[0].toUpperCase();
        switch (infoTypes.indexOf(strs[0])) {
            case 0: {
                // Without a reference, the active sheet index must be in range, the sheet's type
                // must be 1, the cell key must not be -1 and the column must not be negative; each
                // failing case gives N/A. The zero-based column becomes one-based, with 0 mapping
                // to the shared ONE constant.
                if (args.length < 2) {
                    int sheetIndex = ctx.book.sheets.getActiveIndex();
                    if (sheetIndex >= 0 && sheetIndex < ctx.book.sheets.getCount()) {
                        FormattingContext sheet = ctx.book.sheets.getSheet(sheetIndex);
                        if (sheet.getType() != 1) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        long cellKey = sheet.getCellKey();
                        if (cellKey == -1L) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        int colValue = Cell.colOf(cellKey);
                        if (colValue < 0) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        return (colValue == 0) ? NumberValue.ONE : new NumberValue(colValue + 1.0);
                    }

                    return CommonResults.NOT_AVAILABLE;
                }

                // With a reference, the argument is dereferenced and a result of a kind other than
                // 11 is returned as is. A view whose sheet index the book rejects gives N/A.
                Value first = FormulaValues.dereferenceValue(args[1], ctx);
                if (first.kind() != 11) {
                    return first;
                }

                FragmentKind view = ((RegionOperand) first).getView();
                if (view.getSheetRef() != null && !ctx.book.isSheetIndexValid(view.getSheetRef().sheetIndex & '\uffff')) {
                    return CommonResults.NOT_AVAILABLE;
                }

                return new NumberValue((double) (view.getFirstCol() + 1));
            }
            // Same as the column case, using the row of the cell key or of the view.
            case 1: {
                if (args.length < 2) {
                    int sheetIndex = ctx.book.sheets.getActiveIndex();
                    if (sheetIndex >= 0 && sheetIndex < ctx.book.sheets.getCount()) {
                        FormattingContext sheet = ctx.book.sheets.getSheet(sheetIndex);
                        if (sheet.getType() != 1) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        long cellKey = sheet.getCellKey();
                        if (cellKey == -1L) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        int rowValue = Cell.rowOf(cellKey);
                        if (rowValue < 0) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        return (rowValue == 0) ? NumberValue.ONE : new NumberValue(rowValue + 1.0);
                    }

                    return CommonResults.NOT_AVAILABLE;
                }

                Value first = FormulaValues.dereferenceValue(args[1], ctx);
                if (first.kind() != 11) {
                    return first;
                }

                FragmentKind view = ((RegionOperand) first).getView();
                if (view.getSheetRef() != null && !ctx.book.isSheetIndexValid(view.getSheetRef().sheetIndex & '\uffff')) {
                    return CommonResults.NOT_AVAILABLE;
                }

                return new NumberValue((double)(view.getFirstRow() + 1));
            }
            // Builds an absolute address. A sheet name is added only when the cell lies on a sheet
            // other than ctx.currentSheetIndex, and a reference spanning several sheets is VALUE.
            case 2: {
                String sheetName = null;
                int row = -1;
                int col = -1;
                int rowValue;
                int colValue;
                if (args.length < 2) {
                    int sheetIndex = ctx.book.sheets.getActiveIndex();
                    if (sheetIndex >= 0 && sheetIndex < ctx.book.sheets.getCount()) {
                        FormattingContext sheet = ctx.book.sheets.getSheet(sheetIndex);
                        if (sheet.getType() != 1) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        long cellKey = sheet.getCellKey();
                        if (cellKey == -1L) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        rowValue = Cell.rowOf(cellKey);
                        colValue = Cell.colOf(cellKey);
                        if (sheet.getIndex() != ctx.currentSheetIndex) {
                            sheetName = sheet.getName();
                        }
                    } else {
                        return CommonResults.NOT_AVAILABLE;
                    }
                } else {
                    Value first = FormulaValues.dereferenceValue(args[1], ctx);
                    if (first.kind() != 11) {
                        return first;
                    }

                    FragmentKind view = ((RegionOperand) first).getView();
                    SheetRef ref = view.getSheetRef();
                    if (ref != null) {
                        if (!ctx.book.isSheetIndexValid(ref.sheetIndex & '\uffff')) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        if (ref.first != ref.last) {
                            return CommonResults.VALUE_ERROR;
                        }

                        if ((ref.first & '\uffff') != ctx.currentSheetIndex && (ref.first & '\uffff') < ctx.book.sheets.getCount()) {
                            sheetName = ctx.book.sheets.getSheet(ref.first & '\uffff').getName();
                        }
                    }

                    rowValue = view.getFirstRow();
                    colValue = view.getFirstCol();
                }

                // Cells on the current sheet use AddressUtil.toAddress with both parts absolute.
                if (sheetName == null) {
                    return new TextValue(AddressUtil.toAddress(rowValue, colValue, true, true));
                } else {
                    StringBuilder builder = new StringBuilder();
                    boolean needsQuotes = SheetNameUtils.needsQuotes(sheetName, ctx.getSheetNameRules());
                    if (needsQuotes) {
                        builder.append('\'');
                    }

                    // Qualified form: the file name has '/' turned into '\', and only the part
                    // after the last backslash (char 92) is kept, so "docs/q1.xlsx" yields
                    // "[q1.xlsx]". With a sheet "My Data" that needs quotes, the text starts
                    // "'[q1.xlsx]My Data'!$", followed by the column, '$' and
                    // ColumnLetters.toLetters of the one-based row.
                    String fileName = ctx.book.document.getFileName();
                    if (!StringUtils.isBlank(fileName)) {
                        String s1 = fileName.replace('/', '\\');
                        builder.append('[');
                        builder.append(s1.substring(s1.lastIndexOf(92) + 1));
                        builder.append(']');
                    }

                    builder.append(sheetName);
                    if (needsQuotes) {
                        builder.append('\'');
                    }

                    builder.append("!$");
                    AddressUtil.appendColumn(builder, colValue);
                    builder.append('$').append(ColumnLetters.toLetters(rowValue + 1));
                    return new TextValue(TextUtils.toText(builder));
                }
            }
            // Returns the workbook path with the file name in brackets, followed by a sheet name.
            // The sheet is the referenced one when a reference names one in range, and the current
            // sheet otherwise. "c:/work/a[1].xlsx" becomes "c:\work\[a(1).xlsx]" plus the name,
            // with brackets inside the file name turned into parentheses. No file name gives empty
            // text.
            case 3: {
                String name = ctx.currentSheet.getName();
                StringBuilder builder = new StringBuilder();
                if (args.length > 1) {
                    Value first = FormulaValues.dereferenceValue(args[1], ctx);
                    if (first.kind() != 11) {
                        return first;
                    }

                    SheetRef ref = ((RegionOperand) first).getView().getSheetRef();
                    if (ref != null) {
                        if (!ctx.book.isSheetIndexValid(ref.sheetIndex & '\uffff')) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        if ((ref.first & '\uffff') < ctx.book.sheets.getCount()) {
                            name = ctx.book.sheets.getSheet(ref.first & '\uffff').getName();
                        }
                    }
                }

                String fileName = ctx.book.document.getFileName();
                if (fileName != null && !"".equals(fileName)) {
                    String s = fileName.replace('/', '\\');
                    int lastSlash = s.lastIndexOf(92);
                    builder.append(s.substring(0, 0 + (lastSlash + 1)));
                    builder.append('[').append(s.substring(lastSlash + 1).replace('[', '(').replace(']', ')')).append(']');
                    builder.append(name);
                    return new TextValue(TextUtils.toText(builder));
                } else {
                    return TextValue.EMPTY;
                }
            }
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            // Per-cell attributes, for indexes 4 to 11. The position comes from the reference or
            // from the active sheet's current cell. The cells come from the referenced sheet when
            // the reference carries one, and from the current sheet otherwise.
            case 11: {
                CellGrid cells = null;
                int rowValue;
                int colValue;
                if (args.length > 1) {
                    Value first = FormulaValues.dereferenceValue(args[1], ctx);
                    if (first.isError()) {
                        return first;
                    }

                    FragmentKind view = ((RegionOperand)first).getView();
                    rowValue = view.getFirstRow();
                    colValue = view.getFirstCol();
                    if (view.getSheetRef() != null) {
                        SheetRef ref = view.getSheetRef();
                        Workbook sheets = ctx.book.sheets;
                        // The reference's sheetIndex must equal the workbook's id, otherwise N/A.
                        // Its first sheet must exist, otherwise REF.
                        if ((ref.sheetIndex & '\uffff') != sheets.getId()) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        if ((ref.first & '\uffff') >= sheets.getCount()) {
                            return CommonResults.REF_ERROR;
                        }

                        cells = sheets.getSheet(ref.first & '\uffff').getCells();
                    }
                } else {
                    int sheetIndex = ctx.book.sheets.getActiveIndex();
                    if (sheetIndex >= 0 && sheetIndex < ctx.book.sheets.getCount()) {
                        FormattingContext sheetX = ctx.book.sheets.getSheet(sheetIndex);
                        if (sheetX.getType() != 1) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        long cellKey = sheetX.getCellKey();
                        if (cellKey == -1L) {
                            return CommonResults.NOT_AVAILABLE;
                        }

                        rowValue = Cell.rowOf(cellKey);
                        colValue = Cell.colOf(cellKey);
                    } else {
                        return CommonResults.NOT_AVAILABLE;
                    }
                }

                if (cells == null) {
                    cells = ctx.currentSheet.getCells();
                }

                // The same keyword index is switched on again, now to choose the attribute. In the
                // contents case, a null cell value maps to 0.
                switch (infoTypes.indexOf(strs[0])) {
                    case 4:
                        return new NumberValue(MathUtils.toWidth(cells.getColumn(colValue)));
                    case 5:
                        return new TextValue(CellInfo.formatOf(cells, rowValue, colValue, ctx));
                    case 6:
                        return new TextValue(CellInfo.prefixOf(cells, rowValue, colValue, ctx));
                    case 7:
                        return new NumberValue(CellInfo.isLocked(cells, rowValue, colValue, ctx));
                    case 8: {
                        Value contents = FormulaValues.getCellValue(cells, rowValue, colValue, true, ctx);
                        if (contents == null) {
                            return NumberValue.ZERO;
                        } else {
                            return contents;
                        }
                    }
                    case 9:
                        return new TextValue(CellInfo.typeOf(cells, rowValue, colValue, ctx));
                    case 10:
                        return new NumberValue(CellInfo.colorOf(cells, rowValue, colValue, ctx));
                    case 11:
                        return new NumberValue(CellInfo.parenthesesOf(cells, rowValue, colValue, ctx));
                    default:
                        break;
                }
                // Unknown keywords and cases that break out of the switch reach the code below.
                break;
            }
            default:
                break;
        }

        // For these, a given reference is still dereferenced, so its error, or N/A for an invalid
        // sheet, takes precedence over the final VALUE.
        if (args.length > 1) {
            Value first = FormulaValues.dereferenceValue(args[1], ctx);
            if (first.kind() != 11) {
                return first;
            }

            FragmentKind view = ((RegionOperand) first).getView();
            if (view.getSheetRef() != null && !ctx.book.isSheetIndexValid(view.getSheetRef().sheetIndex & '\uffff')) {
                return CommonResults.NOT_AVAILABLE;
            }
        }

        return CommonResults.VALUE_ERROR;
    }

    /**
     * Conditional choice: returns the second argument when the first is true and the third, or
     * FALSE, otherwise. A single argument gives the condition itself, and the chosen branch is
     * returned unresolved.
     */
    static Value evaluateChoose(Value[] args, EvalContext ctx) {
        Value first = args[0];
        // Style is propagated from a non-constant condition to the branches before anything is
        // resolved.
        if (!first.isConstant() && args.length > 1) {
            FormulaValues.propagateStyle(first, args[1]);
            if (args.length > 2) {
                FormulaValues.propagateStyle(first, args[2]);
            }
        }

        Value resolved = first.resolve(ctx);
        if (resolved.isError()) {
            return resolved;
        }

        // A condition that toBool cannot convert is VALUE; errors were already returned just
        // above.
        BooleanValue condition = resolved.toBool(ctx);
        if (condition == null) {
            return CommonResults.VALUE_ERROR;
        } else if (args.length < 2) {
            return condition;
        } else if (condition.isTrue()) {
            return args[1];
        } else {
            return args.length > 2 ? args[2] : BooleanValue.FALSE;
        }
    }

    /**
     * Splits text by column and optional row delimiters. With filter set, only the first piece is
     * returned as text; otherwise the result is a series of pieces. Without filter, a
     * multi-element or type-0 source is split lazily per element through BufferedRasterView and
     * SplitTextSource, while a single text is split at once by splitString. rowDelimDefault, taken
     * from the sixth argument or N/A, is passed to each built series.
     */
    static Value evaluateTextSplit(Value[] args, EvalContext ctx, boolean filter) {
        Fragment source = args[0].toMatrix(ctx, Flags.matrixFlags(64));
        // A type-4 source is reduced to its single element, which is returned at once.
        if (source.getType() == 4) {
            source.setScalar(true);
            return source.getRowBuffer(0, 0);
        }

        String colDelimiter = null;
        int hasNoColumns = 0;
        // hasNoColumns is set to 1 for the lazy per-element path. The other path reads the single
        // source text into colDelimiter, which from here on holds the text to split, not a
        // delimiter.
        if (!filter && (!source.isScalar() || source.getType() == 0)) {
            if (!source.isScalar() || source.getType() == 0) {
                hasNoColumns = 1;
            }
        } else {
            source.setScalar(true);
            Value sourceValue = source.getRowBuffer(0, 0).resolve(ctx);
            if (sourceValue.isError()) {
                return sourceValue;
            }

            TextValue text = sourceValue.toText(ctx);
            if (text == null) {
                return CommonResults.VALUE_ERROR;
            }

            colDelimiter = text.getText();
        }

        Value colDelimArg = args[1];
        int colDelimCount;
        String[] colDelimiters;
        // The column-delimiter argument may be skipped only when a third argument exists to supply
        // row delimiters.
        if (colDelimArg.isMissing()) {
            if (args.length < 3) {
                return CommonResults.VALUE_ERROR;
            }

            colDelimiters = null;
            colDelimCount = 0;
        } else {
            Fragment delimMatrix = colDelimArg.toMatrix(ctx, Flags.matrixFlags(64));
            if (Flags.isScalarMatrix(delimMatrix)) {
                return delimMatrix.getRowBuffer(0, 0);
            }

            // Delimiters are gathered from any matrix shape by the private collectStrings, which
            // drops case-insensitive duplicates and rejects empty or non-text entries. Its
            // NumberValue gives the count actually stored.
            colDelimiters = new String[delimMatrix.count()];
            Value collected = collectStrings(delimMatrix, colDelimiters, ctx);
            if (collected.isError()) {
                return collected;
            }

            colDelimCount = ((NumberValue) collected).intValue();
            if (colDelimCount < 1) {
                return CommonResults.VALUE_ERROR;
            }
        }

        boolean ignoreEmpty = false;
        boolean ignoreCaseRows = false;
        Value rowDelimDefault = CommonResults.NOT_AVAILABLE;
        if (args.length > 2) {
            Value rowDelimArg = args[2];
            int rowDelimCount;
            String[] rowDelimiters;
            // Row delimiters may be skipped only when at least one column delimiter was given, so
            // at least one of the two sets is non-empty.
            if (rowDelimArg.isMissing()) {
                if (colDelimCount < 1) {
                    return CommonResults.VALUE_ERROR;
                }

                rowDelimiters = null;
                rowDelimCount = 0;
            } else {
                Fragment rowMatrix = rowDelimArg.toMatrix(ctx, Flags.matrixFlags(64));
                if (Flags.isScalarMatrix(rowMatrix)) {
                    return rowMatrix.getRowBuffer(0, 0);
                }

                rowDelimiters = new String[rowMatrix.count()];
                Value collected = collectStrings(rowMatrix, rowDelimiters, ctx);
                if (collected.isError()) {
                    return collected;
                }

                rowDelimCount = ((NumberValue)collected).intValue();
                if (rowDelimCount < 1) {
                    return CommonResults.VALUE_ERROR;
                }
            }

            if (args.length > 3) {
                // The fourth argument, converted through toBool, turns ignoreEmpty on when true.
                Value ignoreEmptyArg = args[3].resolve(ctx);
                if (ignoreEmptyArg.isError()) {
                    return ignoreEmptyArg;
                }

                BooleanValue flagValue = ignoreEmptyArg.toBool(ctx);
                if (flagValue == null) {
                    return CommonResults.VALUE_ERROR;
                }
                if (flagValue.isTrue()) {
                    ignoreEmpty = true;
                }

                if (args.length > 4) {
                    Value ignoreCaseArg = args[4].resolve(ctx);
                    if (ignoreCaseArg.isError()) {
                        return ignoreCaseArg;
                    }

                    // The fifth argument's intValue must be 0 or 1. A value of 1 sets
                    // ignoreCaseRows and reduces both delimiter lists to upper-cased distinct
                    // entries, because splitString upper-cases only the text being searched.
                    NumberValue caseFlagValue = ignoreCaseArg.toNumber(ctx, 15);
                    if (caseFlagValue == null) {
                        return CommonResults.VALUE_ERROR;
                    }
                    int caseFlag = caseFlagValue.intValue();
                    if (caseFlag == 1) {
                        ignoreCaseRows = true;
                        if (colDelimCount > 0) {
                            colDelimCount = distinctValues(colDelimiters, colDelimCount);
                        }

                        if (rowDelimCount > 0) {
                            rowDelimCount = distinctValues(rowDelimiters, rowDelimCount);
                        }
                    } else if (caseFlag != 0) {
                        return CommonResults.VALUE_ERROR;
                    }

                    if (args.length > 5) {
                        rowDelimDefault = args[5];
                    }
                }
            }

            // When rows are split out of a single text, exactly one resulting row falls through to
            // the plain column split below, which is run on that row.
            if (rowDelimCount > 0) {
                if (hasNoColumns != 0) {
                    // Lazy path: row delimiters go into SplitTextSource's first slot and column
                    // delimiters into its second. Each element is therefore split into rows first,
                    // and the first row is then split into columns.
                    return new ResultWrapper(new BufferedRasterView(96, 15, source, new SplitTextSource(ctx, rowDelimCount, rowDelimiters, colDelimCount, colDelimiters, ignoreCaseRows, ignoreEmpty), ctx));
                }

                // Rows are split from the single text, and an empty result, where every piece was
                // ignored, is CALC.
                String[] rows = splitString(colDelimiter, rowDelimiters, rowDelimCount, ignoreCaseRows, ignoreEmpty, filter);
                if (rows.length < 1) {
                    return CommonResults.CALC_ERROR;
                } else if (filter) {
                    if (rows[0].length() < 1) {
                        return TextValue.EMPTY;
                    } else {
                        if (colDelimCount > 0) {
                            rows = splitString(rows[0], colDelimiters, colDelimCount, ignoreCaseRows, ignoreEmpty, filter);
                            if (rows.length < 1) {
                                return CommonResults.CALC_ERROR;
                            }
                        }

                        if (rows[0].length() < 1) {
                            return TextValue.EMPTY;
                        } else {
                            return new TextValue(rows[0]);
                        }
                    }
                } else if (rows.length > 1) {
                    // Several rows without column delimiters give a VectorSeries flagged true.
                    // With column delimiters, every row is split and the grid is as wide as its
                    // longest row. "a,b;c" with ";" and "," gives rows "a,b" and "c", a grid two
                    // rows by two columns whose second row holds one piece.
                    if (colDelimCount < 1) {
                        Value[] rowValues = new Value[rows.length];

                        for(int i = rowValues.length-1; i > -1; --i) {
                            rowValues[i] = new TextValue(rows[i]);
                        }

                        return new VectorSeries(new ResultList(rowValues), true, 0, rows.length, 0, 1, rowDelimDefault, 64, 15, false);
                    } else {
                        int maxWidth = 0;
                        Value[][] grid = new Value[rows.length][];

                        for(int r = rows.length-1; r > -1; --r) {
                            String[] cells = splitString(rows[r], colDelimiters, colDelimCount, ignoreCaseRows, ignoreEmpty, filter);
                            Value[] rowCells = new Value[cells.length];
                            grid[r] = rowCells;

                            for(int c = rowCells.length-1; c > -1; --c) {
                                rowCells[c] = new TextValue(cells[c]);
                            }

                            if (cells.length > maxWidth) {
                                maxWidth = cells.length;
                            }
                        }

                        return new FittedSeries(new ValueMatrix(grid), 0, rows.length, 0, maxWidth, rowDelimDefault, 64, 15, false);
                    }
                }
                colDelimiter = rows[0];
            }
        }

        // Lazy path with column delimiters only. They go into the second slot, which
        // SplitTextSource uses alone when the first slot is empty.
        if (hasNoColumns != 0) {
            return new ResultWrapper(new BufferedRasterView(96, 15, source, new SplitTextSource(ctx, 0, null, colDelimCount, colDelimiters, ignoreCaseRows, ignoreEmpty), ctx));
        }

        // Column split of the single text, or of the single row left over above; a count of 0
        // returns the text as one piece. Without filter the pieces form a VectorSeries flagged
        // false, whereas the row split above used true.
        String[] parts = splitString(colDelimiter, colDelimiters, colDelimCount, ignoreCaseRows, ignoreEmpty, filter);
        if (filter) {
            if (parts.length < 1) {
                return CommonResults.CALC_ERROR;
            } else if (parts[0].length() < 1) {
                return TextValue.EMPTY;
            } else {
                return new TextValue(parts[0]);
            }
        } else {
            Value[] partValues = new Value[parts.length];

            for(int i = partValues.length-1; i > -1; --i) {
                partValues[i] = new TextValue(parts[i]);
            }

            return new VectorSeries(new ResultList(partValues), false, 0, parts.length, 0, 1, rowDelimDefault, 64, 15, false);
        }
    }

    // With filter set, only the first part is returned.
    private static String[] splitString(String text, String[] delimiters, int count, boolean flag, boolean ignoreEmpty, boolean filter) {
        // flag upper-cases only the searched copy, and pieces are cut from the original text at
        // the indexes found in that copy. Both paths drop empty pieces when ignoreEmpty is set.
        // With filter set and no non-empty piece, both return an empty array, which callers turn
        // into CALC; for example "," with ignoreEmpty and filter gives no pieces.
        String haystack = flag ? text.toUpperCase() : text;
        // Single-delimiter path: when the delimiter does not occur, the text is returned as the
        // only piece.
        if (count == 1) {
            String delimiter = delimiters[0];
            int indexOf = haystack.indexOf(delimiter);
            if (indexOf < 0) {
                return new String[]{text};
            }

            int afterDelim;
            // With filter set, the piece before the first match is returned at once, unless it is
            // empty and ignoreEmpty is set. In that case the loop looks for the first non-empty
            // piece, so ",,b" yields "b".
            if (filter && (!ignoreEmpty || indexOf > 0)) {
                return new String[]{text.substring(0, 0 + indexOf)};
            } else {
                // The capacity is non-negative, because a match means the text is at least as long
                // as the delimiter.
                ArrayList list = new ArrayList<>(Math.min(text.length() - delimiter.length(), 8));
                if (!ignoreEmpty || indexOf > 0) {
                    Lists.add(list, text.substring(0, 0 + indexOf));
                }

                while(true) {
                    afterDelim = indexOf + delimiter.length();
                    // A delimiter at the very end produces a trailing empty piece unless
                    // ignoreEmpty is set, so "a," splits into "a" and "".
                    if (afterDelim == text.length()) {
                        if (!ignoreEmpty) {
                            if (filter) {
                                return new String[]{""};
                            }

                            Lists.add(list, "");
                        }
                        break;
                    }

                    int nextIndex = haystack.indexOf(delimiter, afterDelim);
                    if (nextIndex >= 0) {
                        // Adjacent delimiters produce an empty piece, so "a,,b" gives "a", "" and
                        // "b", or only "a" and "b" with ignoreEmpty.
                        if (nextIndex == afterDelim) {
                            if (!ignoreEmpty) {
                                if (filter) {
                                    return new String[]{""};
                                }

                                Lists.add(list, "");
                            }
                        } else {
                            if (filter) {
                                return new String[]{text.substring(afterDelim, afterDelim + (nextIndex - afterDelim))};
                            }

                            Lists.add(list, text.substring(afterDelim, afterDelim + (nextIndex - afterDelim)));
                        }

                        indexOf = nextIndex;
                    } else {
                        if (filter) {
                            return new String[]{text.substring(afterDelim)};
                        }

                        Lists.add(list, text.substring(afterDelim));
                        break;
                    }
                }

                String[] result = new String[list.size()];
                ListUtils.toArray(list, result);
                return result;
            }
        } else {
            // Multi-delimiter path, also taken with count 0, where no delimiter is scanned and the
            // text is returned whole. positions caches each delimiter's next match, and length
            // holds the end of the current piece.
            ArrayList list = filter ? null : new ArrayList<>(Math.min(text.length(), 8));
            int[] positions = new int[count];
            int length = text.length();
            int which = -1;

            // The first scan keeps the earliest match. On a tie the delimiter listed later wins,
            // because the loop runs from the last index down and only a strictly earlier match
            // replaces the choice.
            for(int i = count - 1; i > -1; --i) {
                int indexOf = haystack.indexOf(delimiters[i]);
                positions[i] = indexOf;
                if (indexOf > -1 && indexOf < length) {
                    which = i;
                    length = indexOf;
                }
            }

            if (which < 0) {
                return new String[]{text};
            }

            int start = 0;

            while(true) {
                if (length == start) {
                    if (!ignoreEmpty) {
                        if (filter) {
                            return new String[]{""};
                        }

                        Lists.add(list, "");
                    }
                } else {
                    if (filter) {
                        return new String[]{text.substring(start, start + (length - start))};
                    }

                    Lists.add(list, text.substring(start, start + (length - start)));
                }

                // Skips past the delimiter that ended the piece. Reaching the text end adds a
                // trailing empty piece unless ignoreEmpty is set.
                start = length + delimiters[which].length();
                if (start == text.length()) {
                    if (!ignoreEmpty) {
                        if (filter) {
                            return new String[]{""};
                        }

                        Lists.add(list, "");
                    }
                    break;
                }

                // Only the delimiter just used is searched again here. When it has no further
                // match, the piece end falls back to the text end.
                length = haystack.indexOf(delimiters[which], start);
                positions[which] = length;
                if (length < 0) {
                    length = text.length();
                    which = -1;
                }

                // Other cached positions that now lie before start are searched again from start,
                // and the earliest position overall becomes the next piece end.
                for(int j = count -1; j > -1; --j) {
                    int pos = positions[j];
                    if (pos >= 0) {
                        if (pos < start) {
                            int indexOf = haystack.indexOf(delimiters[j], start);
                            positions[j] = indexOf;
                            if (indexOf > -1 && indexOf < length) {
                                which = j;
                                length = indexOf;
                            }
                        } else if (pos < length) {
                            which = j;
                            length = pos;
                        }
                    }
                }

                // When no delimiter is left, the rest of the text becomes the last piece.
                if (which < 0) {
                    if (!filter) {
                        Lists.add(list, text.substring(start));
                        break;
                    }

                    return new String[]{text.substring(start)};
                }
            }

            // list is null only with filter set, and this point is reached when ignoreEmpty
            // skipped every piece.
            if (list == null) {
                return new String[0];
            }

            String[] result = new String[list.size()];
            ListUtils.toArray(list, result);
            return result;
        }
    }

    /**
     * Upper-cases values in place and compacts the distinct ones to the front, returning how many
     * remain: {"a", "B", "A"} becomes {"A", "B"} with a result of 2. count must be at least 1,
     * since values[0] is read unconditionally.
     */
    private static int distinctValues(String[] values, int count) {
        int kept = 1;
        values[0] = values[0].toUpperCase();

        for(int i = 1; i < count; ++i) {
            String current = values[i].toUpperCase();
            int isNew = 1;

            for(int j = kept -1; j > -1; --j) {
                if (StringUtils.equalsIgnoreCase(current, values[j])) {
                    isNew = 0;
                    break;
                }
            }

            if (isNew != 0) {
                values[kept++] = current;
            }
        }

        return kept;
    }

    /**
     * Stores each distinct non-empty text of the matrix in strs and returns the stored count as a
     * NumberValue, or the first error. Besides the iterated elements, the value from
     * matrix.getFirstRow() is offered once: either when the current row first changes, or after
     * the loop if it never did and lastRow is below strs.length. Duplicates offered this way are
     * not counted twice.
     */
    private static Value collectStrings(Fragment matrix, String[] strs, EvalContext ctx) {
        int found = 0;
        matrix.begin();
        int lastRow = 0;

        while(matrix.hasNext()) {
            Value value = collectOneString(matrix.getCachedColumn(), strs, found, ctx);
            if (value.isError()) {
                return value;
            }

            if (((BooleanValue)value).isTrue()) {
                ++found;
            }

            if (lastRow > -1) {
                if (matrix.getCurrentRow() != lastRow) {
                    Value value2 = collectOneString(matrix.getFirstRow(), strs, found, ctx);
                    if (value2.isError()) {
                        return value2;
                    }

                    if (((BooleanValue)value2).isTrue()) {
                        ++found;
                    }

                    lastRow = -1;
                } else {
                    ++lastRow;
                }
            }
        }

        if (lastRow > -1 && lastRow < strs.length) {
            Value value = collectOneString(matrix.getFirstRow(), strs, found, ctx);
            if (value.isError()) {
                return value;
            }

            if (((BooleanValue)value).isTrue()) {
                ++found;
            }
        }

        return new NumberValue(found);
    }

    /**
     * Puts the text at strs[index] and returns TRUE, or returns FALSE when an earlier entry
     * matches ignoring case. It returns VALUE for a value toText cannot convert or for empty text,
     * and errors from resolving come back unchanged.
     */
    private static Value collectOneString(Value source, String[] strs, int index, EvalContext ctx) {
        Value resolved = source.resolve(ctx);
        if (resolved.isError()) {
            return resolved;
        }

        TextValue text = resolved.toText(ctx);
        if (text != null && !text.isEmptyText()) {
            String s = text.getText();
            if (index > 0) {
                for(int i = index -1; i > -1; --i) {
                    if (StringUtils.equalsIgnoreCase(strs[i], s)) {
                        return BooleanValue.FALSE;
                    }
                }
            }

            strs[index] = s;
            return BooleanValue.TRUE;
        }

        return CommonResults.VALUE_ERROR;
    }

    /**
     * Converts the first argument to text. The optional mode must be a number in [0, 2), otherwise
     * the result is VALUE. Mode 1 wraps text values in quotes with inner quotes doubled, so He
     * said "hi" becomes "He said ""hi""". Mode 0 falls through to plain conversion.
     */
    static Value evaluateQuoteText(Value[] args, EvalContext ctx) {
        if (args.length > 1) {
            Value quoteFlag = args[1].resolve(ctx);
            if (quoteFlag.isError()) {
                return quoteFlag;
            }

            NumberValue quoteMode = quoteFlag.toNumber(ctx, 15);
            if (quoteMode != null && !(quoteMode.getValue() >= 2.0) && !(quoteMode.getValue() < 0.0)) {
                if (quoteMode.intValue() == 1) {
                    Value text = args[0].resolve(ctx);
                    if (text.isText()) {
                        return new TextValue("\"" + StringUtils.replace(((TextValue)text).getText(), "\"", "\"\"") + "\"");
                    } else {
                        return text.toText(ctx);
                    }
                }
            } else {
                return CommonResults.VALUE_ERROR;
            }
        }

        return args[0].toText(ctx);
    }

    static Value evaluateArrayToText(Value[] args, EvalContext ctx) {
        // Renders an array as text. By default the elements are joined by the list separator and a
        // space. With mode 1 the result is written in braces, with texts quoted, columns divided
        // by the column separator and rows by the row separator.
        Fragment frag = args[0].toMatrix(ctx, Flags.matrixFlags(64) |1);
        if (Flags.isScalarMatrix(frag)) {
            frag.setScalar(true);
            return frag.getRowBuffer(0, 0);
        }

        Value scalar = null;
        // A single-element source is resolved once, and an empty value is VALUE.
        if (frag.isScalar()) {
            frag.setScalar(true);
            scalar = frag.getRowBuffer(0, 0).resolve(ctx);
            if (scalar.isEmpty()) {
                return CommonResults.VALUE_ERROR;
            }
        }

        if (args.length > 1) {
            Value modeValue = args[1].resolve(ctx);
            if (modeValue.isError()) {
                return modeValue;
            }

            NumberValue mode = modeValue.toNumber(ctx, 15);
            // The mode must be a number in [0, 2); a non-number or a value outside that range is
            // VALUE.
            if (mode != null && !(mode.getValue() >= 2.0) && !(mode.getValue() < 0.0)) {
                if (mode.intValue() == 1) {
                    if (scalar != null) {
                        if (scalar.isText()) {
                            return new TextValue("{\"" + StringUtils.replace(((TextValue)scalar).getText(), "\"", "\"\"") + "\"}");
                        }

                        return new TextValue("{" + scalar.toText(ctx).getText() + "}");
                    } else {
                        StringBuilder builder = new StringBuilder();
                        frag.begin();
                        builder.append('{');
                        // Grid form. The iteration may skip positions, so rowsDone and colsDone
                        // track how far the output has got. Skipped cells are written as filler,
                        // made of the text of frag.getFirstRow() plus the column separator and
                        // created when first needed. At each row end the last column separator is
                        // overwritten with the row separator. For {1,2;3,4} with ',' and ';',
                        // every cell is visited and the output is "{1,2;3,4}".
                        if (!frag.isRowVector() && !frag.isColumnVector()) {
                            String separator = null;
                            char colSep = ctx.book.separators.getColSeparator();
                            char rowSep = ctx.book.separators.getRowSeparator();
                            int rowsDone = 0;
                            int colsDone = 0;

                            while(frag.hasNext()) {
                                int rowIdx = frag.getNextRow();
                                int colIdx = frag.getNextColumn();
                                // A jump to a later row first fills the rest of the current row,
                                // then any wholly skipped rows, ending each with the row
                                // separator.
                                if (rowsDone < rowIdx) {
                                    if (separator == null) {
                                        separator = frag.getFirstRow().toText(ctx).getText() + colSep;
                                    }

                                    for(; colsDone < frag.cols(); ++colsDone) {
                                        builder.append(separator);
                                    }

                                    builder.setCharAt(builder.length() - 1, rowSep);
                                    ++rowsDone;

                                    for(; rowsDone < rowIdx; ++rowsDone) {
                                        int k = 0;

                                        while(true) {
                                            if (k >= frag.cols()) {
                                                builder.setCharAt(builder.length() - 1, rowSep);
                                                break;
                                            }

                                            builder.append(separator);
                                            ++k;
                                        }
                                    }

                                    colsDone = 0;
                                }

                                // A jump to a later column fills the gap in this row before the
                                // cell is written, and colsDone ends one past the cell.
                                if (colsDone < colIdx) {
                                    if (separator == null) {
                                        separator = frag.getFirstRow().toText(ctx).getText() + colSep;
                                    }

                                    for(; colsDone < colIdx; ++colsDone) {
                                        builder.append(separator);
                                    }

                                    colsDone = colIdx+1;
                                } else {
                                    ++colsDone;
                                }

                                Value cell = frag.getCachedColumn().resolve(ctx);
                                if (cell.isText()) {
                                    builder.append('"');
                                    builder.append(StringUtils.replace(((TextValue)cell).getText(), "\"", "\"\""));
                                    builder.append('"');
                                } else {
                                    builder.append(cell.toText(ctx).getText());
                                }

                                if (colsDone == frag.cols()) {
                                    ++rowsDone;
                                    colsDone = 0;
                                    builder.append(rowSep);
                                } else {
                                    builder.append(colSep);
                                }
                            }

                            // Rows the iteration never reached are filled up to the row count.
                            if (rowsDone < frag.rows()) {
                                if (separator == null) {
                                    separator = frag.getFirstRow().toText(ctx).getText() + colSep;
                                }

                                for(; colsDone < frag.cols(); ++colsDone) {
                                    builder.append(separator);
                                }

                                builder.setCharAt(builder.length() - 1, rowSep);
                                ++rowsDone;

                                for(; rowsDone < frag.rows(); ++rowsDone) {
                                    int k = 0;

                                    while(true) {
                                        if (k >= frag.cols()) {
                                            builder.setCharAt(builder.length() - 1, rowSep);
                                            break;
                                        }

                                        builder.append(separator);
                                        ++k;
                                    }
                                }
                            }

                            // The trailing separator is replaced by the closing brace.
                            builder.setCharAt(builder.length() - 1, '}');
                            return new TextValue(TextUtils.toText(builder));
                        } else {
                            // Vector form uses one separator kind: the column separator for a row
                            // vector and the row separator for a column vector.
                            // frag.getCurrentRow() is taken as the element position, gaps get
                            // extra separators, and trailing positions are filled up to
                            // frag.count().
                            char sepChar = frag.isRowVector() ? ctx.book.separators.getColSeparator() : ctx.book.separators.getRowSeparator();
                            int done = 0;

                            while(frag.hasNext()) {
                                int colIdx = frag.getCurrentRow();
                                if (done < colIdx) {
                                    StringBuilders.appendRepeated(builder, sepChar, colIdx - done);
                                    done = colIdx +1;
                                } else {
                                    ++done;
                                }

                                Value cell = frag.getCachedColumn().resolve(ctx);
                                if (cell.isText()) {
                                    builder.append('"');
                                    builder.append(StringUtils.replace(((TextValue)cell).getText(), "\"", "\"\""));
                                    builder.append('"');
                                } else {
                                    builder.append(cell.toText(ctx).getText());
                                }
                                builder.append(sepChar);
                            }

                            if (done < frag.count()) {
                                StringBuilders.appendRepeated(builder, sepChar, frag.count() - done);
                            }

                            builder.setCharAt(builder.length() - 1, '}');
                            return new TextValue(TextUtils.toText(builder));
                        }
                    }
                }
            } else {
                return CommonResults.VALUE_ERROR;
            }
        }

        // Without mode 1, a single element becomes plain text, and an array is joined by
        // Flags.appendTo into a ResultBuilder that uses the list separator plus a space.
        if (scalar != null) {
            return scalar.toText(ctx);
        } else {
            ResultBuilder result = new ResultBuilder(false, ctx.book.separators.getListSeparator() + " ", true, new StringBuilder());
            Flags.appendTo(frag, result, ctx, false, true);
            return result.build();
        }
    }

    /**
     * Concatenates the text of the cells in a reference. A failed dereference gives
     * EmptyTile.INSTANCE rather than an error, and a result with no text is the shared empty text.
     */
    static Value evaluateReferenceText(Value value, EvalContext ctx) {
        Value resolved = FormulaValues.dereferenceValue(value, ctx);
        if (resolved.isError()) {
            return EmptyTile.INSTANCE;
        } else {
            RegionOperand region = (RegionOperand)resolved;
            FragmentKind view = region.getView();
            SheetRef sheetRef = view.resolveSheetRef(ctx);
            Bounds bounds = view.getCellArea();
            StringBuilder builder = new StringBuilder();
            // With no sheet reference, the current sheet is read. A sheet index the book rejects
            // falls back to the matrix form, which keeps only text values. A sheet span visits
            // each sheet from first to last inclusive, with indexes masked to unsigned 16 bits;
            // otherwise the single referenced sheet is read.
            if (sheetRef == null) {
                ctx.currentSheet.getCells().forEach(bounds, new RichTextCollector(ctx.currentSheet, builder, ctx), false, false);
            } else if (!ctx.book.isSheetIndexValid(sheetRef.sheetIndex & '\uffff')) {
                Fragment frag = region.toMatrix(ctx, Flags.matrixFlags(64));
                frag.begin();

                while (frag.hasNext()) {
                    Value cell = frag.getCachedColumn().resolve(ctx);
                    if (cell.isText()) {
                        builder.append(((TextValue) cell).getText());
                    }
                }
            } else if (sheetRef.first != sheetRef.last) {
                for (int i = sheetRef.first & '\uffff'; i <= (sheetRef.last & '\uffff'); i++) {
                    FormattingContext sheet = ctx.book.sheets.getSheet(i);
                    sheet.getCells().forEach(bounds, new RichTextCollector(sheet, builder, ctx), false, false);
                }
            } else {
                FormattingContext sheet = ctx.book.sheets.getSheet(sheetRef.first & '\uffff');
                sheet.getCells().forEach(bounds, new RichTextCollector(sheet, builder, ctx), false, false);
            }

            if (builder.length() < 1) {
                return TextValue.EMPTY;
            } else {
                return new TextValue(TextUtils.toText(builder));
            }
        }
    }

    /**
     * Parses text as a number, using optional decimal and group separator texts of which only the
     * first character counts. When the number parse fails, a date parse is tried.
     */
    static Value evaluateNumberValue(Value[] args, EvalContext ctx) {
        String[] strs = new String[Math.min(args.length, 3)];
        CommonResults err = FormulaValues.collectStrings(args, ctx, 0, strs);
        if (err != null) {
            return err;
        }

        FormatSettings formats = ctx.book.formats;
        char decimalChar;
        char groupChar;
        // A blank separator text is VALUE, and a decimal character that is a space means the
        // locale's decimal separator. Without a group text, a decimal equal to the locale's group
        // character swaps roles: with locale decimal '.' and group ',', a decimal of ',' makes '.'
        // the group character.
        if (strs.length > 1) {
            String s = strs[1];
            if (StringUtils.isBlank(s)) {
                return CommonResults.VALUE_ERROR;
            }

            decimalChar = s.charAt(0);
            if (decimalChar == ' ') {
                decimalChar = formats.locale().decimalSeparator();
            }

            if (strs.length > 2) {
                String s1 = strs[2];
                if (StringUtils.isBlank(s1)) {
                    return CommonResults.VALUE_ERROR;
                }

                groupChar = s1.charAt(0);
            } else if (decimalChar == formats.locale().groupSeparator()) {
                groupChar = formats.locale().decimalSeparator();
            } else {
                groupChar = formats.locale().groupSeparator();
            }
        } else {
            decimalChar = formats.locale().decimalSeparator();
            groupChar = formats.locale().groupSeparator();
        }

        // Spaces are removed first. A group character after the decimal character is VALUE;
        // otherwise every group character is removed. "1.234,5" with decimal ',' and group '.' has
        // its '.' at index 1, before the ',' at index 5, and becomes "1234,5".
        String s = StringUtils.replace(strs[0], " ", "");
        if (groupChar != ' ') {
            int decimalPos = s.indexOf(decimalChar);
            if (decimalPos > -1 && s.indexOf(groupChar) > decimalPos) {
                return CommonResults.VALUE_ERROR;
            }

            s = StringUtils.replace(s, groupChar + "", "");
        }

        // Text that is blank after these removals, such as "  ", gives 0.
        if (StringUtils.isBlank(s)) {
            return NumberValue.ZERO;
        } else {
            // Parsing is strict and uses the book's options. Custom separators are built only when
            // the decimal character differs from the locale's.
            NumberParseOptions parseOptions = new NumberParseOptions();
            parseOptions.setLocale(formats.options());
            parseOptions.setStrict(true);
            parseOptions.setInfo(null);
            LocaleSeparators separators = decimalChar != formats.locale().decimalSeparator() ?
                new LocaleSeparators(formats.locale(), decimalChar, groupChar) :
                formats.locale();

            Object number = new NumberParser(parseOptions, separators).parse(s);
            if (number != null) {
                return FormulaValues.fromDouble((Double) number);
            } else {
                Object date = new DateParser(parseOptions, separators).parse(s);
                if (date != null) {
                    FeatureSet features = formats.features().featureSet();
                    if (features.has(543) && features.has(224)) {
                        return CommonResults.VALUE_ERROR;
                    } else {
                        return FormulaValues.fromDouble(ctx.toDouble((DateValue)date));
                    }
                } else {
                    return CommonResults.VALUE_ERROR;
                }
            }
        }
    }

    /**
     * Produces a sequence from up to four numbers: rows, columns, start and step, with positions
     * past the last argument keeping the preset 1. Rows and columns must truncate to at least 1. A
     * 1x1 request gives just the start number, one row gives a LinearSequence of cols flagged
     * false, one column a LinearSequence of rows flagged true, and anything larger a SequenceGrid.
     */
    static Value evaluateSequence(Value[] args, EvalContext ctx) {
        double[] nums = new double[4];
        IntArrayUtils.fill(nums, 0, nums.length, 1.0);
        CommonResults err = FormulaValues.collectNumbersInRange(args, ctx, 0, nums, 0, Math.min(args.length, nums.length), 15);
        if (err != null) {
            return err;
        }

        int rows = (int)nums[0];
        if (rows < 1) {
            return CommonResults.VALUE_ERROR;
        } else {
            int cols = (int)nums[1];
            if (cols < 1) {
                return CommonResults.VALUE_ERROR;
            } else {
                double start = nums[2];
                double step = nums[3];
                if (rows == 1) {
                    return (Value)(cols == 1 ? new NumberValue(start) : new ResultWrapper(new LinearSequence(cols, false, start, step)));
                } else {
                    return (Value)(cols == 1 ? new ResultWrapper(new LinearSequence(rows, true, start, step)) : new ResultWrapper(new SequenceGrid(rows, cols, start, step)));
                }
            }
        }
    }

    /**
     * Keeps the first or last rows and columns of an array. Counts default to the full size,
     * negative counts take from the end with a magnitude above the size keeping everything, and 0
     * is CALC. With 5 rows, -2 keeps zero-based rows 3 and 4 and -7 keeps all five; 3 keeps rows 0
     * to 2 and 9 keeps all five.
     */
    static Value evaluateTake(Value[] args, EvalContext ctx) {
        Fragment frag = args[0].toMatrix(ctx, Flags.matrixFlags(64));
        if (Flags.isScalarMatrix(frag)) {
            frag.setScalar(true);
            return frag.getRowBuffer(0, 0);
        }

        // nums is sized by the argument count, so a column count is read only when a third
        // argument exists. The presets keep the full size for any position that is not filled.
        double[] nums = new double[args.length -1];
        int rows = frag.rows();
        int cols = frag.cols();
        nums[0] = rows;
        if (nums.length > 1) {
            nums[1] = cols;
        }

        CommonResults err = FormulaValues.collectNumbersInRange(args, ctx, 1, nums, 0, nums.length, 15);
        if (err != null) {
            return err;
        }

        int takeRows = (int)nums[0];
        int startRow;
        if (takeRows < 0) {
            int fromEnd = -takeRows;
            if (fromEnd > rows) {
                startRow = 0;
            } else {
                rows = fromEnd;
                startRow = frag.rows() - fromEnd;
            }
        } else {
            if (takeRows == 0) {
                return CommonResults.CALC_ERROR;
            }

            if (takeRows < rows) {
                rows = takeRows;
            }

            startRow = 0;
        }

        int startCol = 0;
        if (nums.length > 1) {
            int takeCols = (int)nums[1];
            if (takeCols < 0) {
                int fromEnd = -takeCols;
                if (fromEnd > cols) {
                    startCol = 0;
                } else {
                    cols = fromEnd;
                    startCol = frag.cols() - fromEnd;
                }
            } else {
                if (takeCols == 0) {
                    return CommonResults.CALC_ERROR;
                }

                if (takeCols < cols) {
                    cols = takeCols;
                }

                startCol = 0;
            }
        }

        return new ResultWrapper(frag.subMatrix(startRow, startCol, rows, cols, 96, 15));
    }

    /**
     * Random array from up to five numbers: rows (1), columns (1), minimum (0), maximum (1), and a
     * fifth whose DoubleChecks.isInvalid result picks between whole-number and fractional values.
     */
    static Value evaluateRandArray(Value[] args, EvalContext ctx) {
        double[] nums = new double[5];
        nums[0] = 1.0;
        nums[1] = 1.0;
        nums[3] = 1.0;
        CommonResults err = FormulaValues.collectNumbersInRange(args, ctx, 0, nums, 0, Math.min(args.length, nums.length), 15);
        if (err != null) {
            return err;
        }

        int rows = (int)nums[0];
        if (rows < 1) {
            return CommonResults.VALUE_ERROR;
        }

        int cols = (int)nums[1];
        if (cols < 1) {
            return CommonResults.VALUE_ERROR;
        }

        if (!DoubleChecks.isInvalid(nums[4])) {
            // Whole-number mode: the minimum and maximum must equal their int casts, so 2.5 is
            // VALUE, and so is 3e9, since the cast saturates to 2147483647. The maximum must not
            // be below the minimum, and equal bounds give a constant.
            int lowInt = (int)nums[2];
            if (lowInt != nums[2]) {
                return CommonResults.VALUE_ERROR;
            }

            int highInt = (int)nums[3];
            if (highInt < lowInt || highInt != nums[3]) {
                return CommonResults.VALUE_ERROR;
            }

            if (lowInt == highInt) {
                if (rows == 1 && cols == 1) {
                    return new NumberValue(lowInt);
                } else {
                    return new ScalarMatrix(new NumberValue(lowInt), rows, cols, 64, 15, false);
                }
            }

            // The bound handed to the generators is the maximum plus one, so a minimum of 1 and
            // maximum of 6 pass 1 and 7.
            ++highInt;
            if (rows == 1) {
                if (cols == 1) {
                    return new NumberValue(RandomUtils.randomInRange(AddressUtil.random, lowInt, highInt));
                }

                // Array results need an enclosing FormulaFunctions instance, because the random
                // classes are inner classes.
                FormulaFunctions gen = new FormulaFunctions();
                return new ResultWrapper(gen.newRandomIntArray(cols, false, lowInt, highInt, ctx));
            }

            FormulaFunctions gen = new FormulaFunctions();
            if (cols == 1) {
                return new ResultWrapper(gen.newRandomIntArray(rows, true, lowInt, highInt, ctx));
            }

            return new ResultWrapper(gen.newRandomIntMatrix(rows, cols, lowInt, highInt, ctx));
        } else {
            // Fractional mode: a negative span is VALUE, and a span that DoubleChecks.isInvalid
            // flags gives a constant equal to the minimum. A single value is low + nextDouble() *
            // span, which lies in [low, high) because nextDouble is in [0, 1); a minimum of 2 and
            // maximum of 5 give values from 2 up to just below 5.
            double low = nums[2];
            double span = nums[3] - low;
            if (span < 0.0) {
                return CommonResults.VALUE_ERROR;
            } else {
                if (DoubleChecks.isInvalid(span)) {
                    if (rows == 1 && cols == 1) {
                        return new NumberValue(low);
                    } else {
                        return new ScalarMatrix(new NumberValue(low), rows, cols, 64, 15, false);
                    }
                }

                if (rows == 1) {
                    if (cols == 1) {
                        return new NumberValue(low + AddressUtil.random.nextDouble() * span);
                    }

                    FormulaFunctions gen = new FormulaFunctions();
                    return new ResultWrapper(gen.newRandomDoubleArray(cols, false, low, nums[3], ctx));
                }

                FormulaFunctions gen = new FormulaFunctions();
                if (cols == 1) {
                    return new ResultWrapper(gen.newRandomDoubleArray(rows, true, low, nums[3], ctx));
                }

                return new ResultWrapper(gen.newRandomDoubleMatrix(rows, cols, low, nums[3], ctx));
            }
        }
    }

    /**
     * Checks the requested dimensions for expanding an array. A type-4 fragment returns its single
     * element. Otherwise up to two numbers from argument 1, defaulting to the current rows and
     * columns, must both be at least the current size, and they are returned as a BinaryExpr pair;
     * anything smaller is VALUE.
     */
    static Value resolveSubsetRange(Fragment frag, Value[] args, EvalContext ctx) {
        if (frag.getType() == 4) {
            return frag.getRowBuffer(0, 0);
        } else {
            double[] nums = new double[]{(double)frag.rows(), (double)frag.cols()};
            CommonResults err = FormulaValues.collectNumbersInRange(args, ctx, 1, nums, 0, Math.min(args.length - 1, nums.length), 11);
            if (err != null) {
                return err;
            } else if ((int)nums[0] >= frag.rows() && (int)nums[1] >= frag.cols()) {
                BinaryExpr expr = BinaryExpr.create();
                expr.setLeft(new NumberValue(nums[0]));
                expr.setRight(new NumberValue(nums[1]));
                return expr;
            } else {
                return CommonResults.VALUE_ERROR;
            }
        }
    }

    /**
     * Expands the first argument to the requested rows and columns, padding with the fourth
     * argument or N/A. An unchanged size returns the same fragment.
     */
    static Fragment resolveArrayArgument(Value[] args, EvalContext ctx) {
        Fragment frag = args[0].toMatrix(ctx, Flags.matrixFlags(64));
        if (frag.getType() == 4) {
            return frag;
        } else {
            double[] nums = new double[]{(double)frag.rows(), (double)frag.cols()};
            CommonResults err = FormulaValues.collectNumbersInRange(args, ctx, 1, nums, 0, Math.min(args.length - 1, nums.length), 11);
            if (err != null) {
                // Errors are wrapped in a MatrixSlice because this method returns a Fragment, not
                // a Value.
                return new MatrixSlice(err, 96, 15, false);
            } else if ((int)nums[0] >= frag.rows() && (int)nums[1] >= frag.cols()) {
                int rowCount = (int)nums[0];
                int colCount;
                // With equal rows and more columns, row vectors go through expandVector and other
                // shapes through expandColumns. With more rows and equal columns, a single column
                // goes through expandVector and others through expandRows, so a 2x3 array asked
                // for 4x3 uses expandRows with 4. When both grow, expand is used.
                if (rowCount == frag.rows()) {
                    colCount = (int)nums[1];
                    if (colCount == frag.cols()) {
                        return frag;
                    }

                    if (frag.isRowVector()) {
                        return Flags.expandVector(96, 15, frag, args.length > 3 ? args[3] : CommonResults.NOT_AVAILABLE, colCount);
                    }

                    return Flags.expandColumns(96, 15, frag, args.length > 3 ? args[3] : CommonResults.NOT_AVAILABLE, colCount);
                } else {
                    colCount = (int)nums[1];
                    if (colCount == frag.cols()) {
                        if (colCount == 1) {
                            return Flags.expandVector(96, 15, frag, args.length > 3 ? args[3] : CommonResults.NOT_AVAILABLE, rowCount);
                        }

                        return Flags.expandRows(96, 15, frag, args.length > 3 ? args[3] : CommonResults.NOT_AVAILABLE, rowCount);
                    } else {
                        return Flags.expand(96, 15, frag, args.length > 3 ? args[3] : CommonResults.NOT_AVAILABLE, rowCount, colCount);
                    }
                }
            } else {
                return new MatrixSlice(CommonResults.VALUE_ERROR, 96, 15, false);
            }
        }
    }

    /**
     * Takes count elements from the start of a row or column vector or, with fromEnd, from its
     * end. Other shapes are VALUE, and counts below 1 after intValue are NUM. Counts other than 1
     * that do not cover the whole vector use a MatrixGridSlice padded with the third argument or
     * N/A.
     */
    static Value evaluateSubset(Value[] args, EvalContext ctx, boolean fromEnd) {
        Fragment frag = args[0].toMatrix(ctx, Flags.matrixFlags(64));
        if (!frag.isRowVector() && !frag.isColumnVector()) {
            return CommonResults.VALUE_ERROR;
        }

        NumberValue countValue = args[1].toNumber(ctx, 15);
        if (countValue == null) {
            return CommonResults.VALUE_ERROR;
        }

        int count = countValue.intValue();
        if (count < 1) {
            return CommonResults.NUM_ERROR;
        }

        // When count covers the whole vector, a single element is returned as its value. Otherwise
        // fromEnd returns a column vector unchanged and !fromEnd a row vector, while the other
        // orientation goes through copyWithLeftEdge.
        if (count >= frag.count()) {
            if (frag.isScalar()) {
                frag.setScalar(true);
                return frag.getRowBuffer(0, 0);
            }

            if (fromEnd) {
                if (frag.isColumnVector()) {
                    return new ResultWrapper(frag);
                }
            } else if (frag.isRowVector()) {
                return new ResultWrapper(frag);
            }

            return new ResultWrapper(frag.copyWithLeftEdge());
        }

        // Count 1 follows the same pattern with the orientations swapped: fromEnd returns a row
        // vector as is, and !fromEnd a column vector.
        if (count == 1) {
            if (fromEnd) {
                if (frag.isRowVector()) {
                    return new ResultWrapper(frag);
                }
            } else if (frag.isColumnVector()) {
                return new ResultWrapper(frag);
            }

            return new ResultWrapper(frag.copyWithLeftEdge());
        }

        return new ResultWrapper(new MatrixGridSlice(frag, args.length > 2 ? args[2] : CommonResults.NOT_AVAILABLE, count, fromEnd));
    }

    /**
     * A text shorter than ten characters must not exceed digits, otherwise NUM, and is padded to
     * digits with '0' through StringUtils.padLeft. A text of exactly ten characters is kept as it
     * is whatever digits says, and a longer one is cut to its last ten. For example, a
     * three-character text with digits 2 is NUM.
     */
    private static Value padded(String text, int digits) {
        if (text.length() < 10) {
            if (text.length() > digits) {
                return CommonResults.NUM_ERROR;
            }

            text = StringUtils.padLeft(text, digits, '0');
        } else if (text.length() > 10) {
            text = text.substring(text.length() - 10, text.length() - 10 + 10);
        }

        return new TextValue(text);
    }

    /**
     * Without a digit count, the converted text is cut to its last ten characters. With one, the
     * count must be at least 1 and below 11, and padded is applied.
     */
    private static Value convertBase(String text, int fromRadix, int toRadix, double[] nums) {
        if (nums == null) {
            String converted = BaseConversion.convertBase(text, fromRadix, toRadix);
            if (converted.length() > 10) {
                converted = converted.substring(converted.length() - 10, converted.length() - 10 + 10);
            }

            return new TextValue(converted);
        } else {
            return nums[0] < 1.0 || nums[0] >= 11.0 ?
                CommonResults.NUM_ERROR :
                padded(BaseConversion.convertBase(text, fromRadix, toRadix), (int)nums[0]);
        }
    }

    /**
     * Negative values are formatted by magnitude and wrapped in parentheses, but only when the
     * rounded magnitude is still above zero. Negative decimals round half up: 1234.5 with -2 gives
     * floor(12.345 + 0.5) = 12, which is 1200. -40 with -2 rounds to 0 and gets no parentheses.
     */
    private static String formatCurrency(double value, int decimals, EvalContext ctx) {
        int negative = 0;
        if (value < 0.0) {
            negative = 1;
            value = Math.abs(value);
        }

        String format;
        // A positive decimal count adds that many zero decimals, so 3 gives "$#,##0.000".
        if (decimals > 0) {
            format = "$#,##0." + StringUtils.repeat('0', decimals);
        } else {
            if (decimals < 0) {
                value = Math.floor(value / Math.pow(10.0, (double)(-decimals)) + 0.5) * Math.pow(10.0, (double)(-decimals));
            }

            format = "$#,##0";
        }

        String formatted = ctx.book.formatValue(format, 14, Double.valueOf(value)).toDisplayString();
        return negative != 0 && value > 0.0 ? "(" + formatted + ")" : formatted;
    }

    /**
     * Builds a pattern and formats the value through ctx.book.formatValue. zeroBased selects "0"
     * without grouping, otherwise "#,##0" is used, and positive decimals append that many zero
     * decimals.
     */
    private static String formatNumber(double value, int decimals, boolean zeroBased, EvalContext ctx) {
        String format;
        if (zeroBased) {
            format = "0";
        } else {
            format = "#,##0";
        }

        if (decimals > 0) {
            format = format + "." + StringUtils.repeat('0', decimals);
        } else if (decimals < 0) {
            // Negative decimals round half away from zero to a power of ten before formatting.
            // With -2, pow is 0.01, so 1260 becomes floor(12.6 + 0.5) / 0.01, about 1300, and
            // -1250 becomes ceil(-12.5 - 0.5) / 0.01, about -1300.
            double pow = Math.pow(10.0, decimals);
            if (value > 0.0) {
                value = Math.floor(value * pow + 0.5) / pow;
            } else {
                value = Math.ceil(value * pow - 0.5) / pow;
            }
        }

        return ctx.book.formatValue(format, 14, Double.valueOf(value)).toDisplayString();
    }

    /**
     * Maps a nonzero height or width to a span for evaluateOffset. Values of 1 or more truncate,
     * values in (0, 1) give -2, values in (-1, 0) give 2, values in (-2, -1] give 1, and -2 or
     * less truncate toward zero. Zero never arrives here, because the caller rejects it first.
     */
    private static int roundingSign(double value) {
        if (value >= 1.0) {
            return (int)value;
        } else if (value > 0.0) {
            return -2;
        } else if (value > -1.0) {
            return 2;
        } else {
            return value > -2.0 ? 1 : (int)value;
        }
    }

    /**
     * The four factories below build the inner random classes around the shared
     * AddressUtil.random, so every random array draws from that one generator.
     */
    private Fragment newRandomDoubleMatrix(int rows, int cols, double lowerBound, double upperBound, EvalContext ctx) {
        return new RandomDoubleMatrix(rows, cols, AddressUtil.random, lowerBound, upperBound);
    }

    private Fragment newRandomDoubleArray(int count, boolean vertical, double lowerBound, double upperBound, EvalContext ctx) {
        return new RandomDoubleArray(count, vertical, AddressUtil.random, lowerBound, upperBound);
    }

    private Fragment newRandomIntMatrix(int rows, int cols, int lowerBound, int upperBound, EvalContext ctx) {
        return new RandomIntMatrix(rows, cols, AddressUtil.random, lowerBound, upperBound);
    }

    private Fragment newRandomIntArray(int count, boolean vertical, int lowerBound, int upperBound, EvalContext ctx) {
        return new RandomIntArray(count, vertical, AddressUtil.random, lowerBound, upperBound);
    }

    /**
     * Appends the visible text of each visited cell to a shared builder, including formula cells
     * whose resolved value is text.
     */
    private static class RichTextCollector implements ValueCallback {
        /**
         * Reusable holder passed to every reader.read call.
         */
        private final TypedValue value = new TypedValue();
        private final EvalContext ctx;
        private final FormattingContext sheet;
        private final StringBuilder builder;

        RichTextCollector(FormattingContext sheet, StringBuilder builder, EvalContext ctx) {
            this.sheet = sheet;
            this.builder = builder;
            this.ctx = ctx;
        }

        @Override
        public boolean visit(CellReader reader, int row) {
            // The cell is read with kind 4 requested. A kind-4 result holds a TextHolder, and a
            // kind-5 result is resolved through FormulaValues.resolveCellValue.
            TypedValue read = reader.read(row, this.value, 4);
            if (read.kind == 4) {
                TextHolder holder = (TextHolder)read.data;
                String text = holder.text;
                // Rich text with runs is rebuilt from the plain text between runs plus each run's
                // own text. "abcdef" with one run starting at 2 with length 2 and text "XY" gives
                // "ab" + "XY" + "ef". Runs are consumed in iteration order.
                if (holder.isRich()) {
                    RunList runs = ((RichText) holder).getData().runs;
                    if (runs.getCount() > 0) {
                        StringBuilder out = this.builder;
                        int pos = 0;

                        for (TextRun run : (Iterable<TextRun>)runs) {
                            if (run.start > pos) {
                                out.append(text, pos, pos + (run.start - pos));
                            }
                            out.append(run.text);
                            pos = run.start + run.length;
                        }

                        if (pos < text.length()) {
                            out.append(text, pos, pos + (text.length() - pos));
                        }

                        return true;
                    }
                }

                this.builder.append(text);
                return true;
            } else if (read.kind == 5) {
                Value resolved = FormulaValues.resolveCellValue(this.sheet, read, false, this.ctx);
                if (resolved.isText()) {
                    this.builder.append(((TextValue)resolved).getText());
                    return true;
                }
            }

            // Returns true only when text was appended.
            return false;
        }
    }

    /**
     * Per-element splitter for the lazy path of evaluateTextSplit. The first delimiter set, held
     * in the columnDelimiter fields, is applied first; when the second set is also present, it
     * splits the first resulting piece. Splitting always runs with filter set, so each element
     * yields one piece.
     */
    private static class SplitTextSource implements ValueFilter {
        private final EvalContext context;
        private final int columnDelimiterCount;
        private final String[] columnDelimiters;
        private final int rowDelimiterCount;
        private final String[] rowDelimiters;
        private final boolean ignoreCase;
        private final boolean ignoreEmpty;

        SplitTextSource(EvalContext context, int columnDelimiterCount, String[] columnDelimiters, int rowDelimiterCount, String[] rowDelimiters, boolean ignoreCase, boolean ignoreEmpty) {
            this.context = context;
            this.columnDelimiterCount = columnDelimiterCount;
            this.columnDelimiters = columnDelimiters;
            this.rowDelimiterCount = rowDelimiterCount;
            this.rowDelimiters = rowDelimiters;
            this.ignoreCase = ignoreCase;
            this.ignoreEmpty = ignoreEmpty;
        }

        /**
         * The remaining ValueFilter methods do no work of their own: isRange returns false,
         * setFlag and prepare are empty, bind returns this, and evaluate delegates to apply.
         */
        @Override
        public boolean isRange() {
            return false;
        }

        @Override
        public void setFlag(boolean b) {
        }

        @Override
        public void prepare(EvalContext ctx) {
        }

        @Override
        public FilterHandle bind(EvalContext ctx) {
            return this;
        }

        @Override
        public Value apply(Value value) {
            // Resolving and text conversion use the context stored at construction. An error
            // resolves to itself, and a value toText cannot convert gives VALUE.
            Value resolved = value.resolve(context);
            if (resolved.isError()) {
                return resolved;
            }

            TextValue text = resolved.toText(context);
            if (text == null) {
                return CommonResults.VALUE_ERROR;
            }

            String[] parts;
            if (columnDelimiterCount > 0) {
                if (rowDelimiterCount > 0) {
                    String[] rowParts = FormulaFunctions.splitString(text.getText(), columnDelimiters, columnDelimiterCount, ignoreCase, ignoreEmpty, true);
                    if (rowParts.length < 1) {
                        return CommonResults.CALC_ERROR;
                    }

                    parts = FormulaFunctions.splitString(rowParts[0], rowDelimiters, rowDelimiterCount, ignoreCase, ignoreEmpty, true);
                } else {
                    parts = FormulaFunctions.splitString(text.getText(), columnDelimiters, columnDelimiterCount, ignoreCase, ignoreEmpty, true);
                }
            } else {
                parts = FormulaFunctions.splitString(text.getText(), rowDelimiters, rowDelimiterCount, ignoreCase, ignoreEmpty, true);
            }

            // No piece at all, because every piece was ignored, is CALC. A piece that
            // StringUtils.isBlank accepts becomes the shared empty text.
            if (parts.length < 1) {
                return CommonResults.CALC_ERROR;
            } else {
                return StringUtils.isBlank(parts[0]) ? TextValue.EMPTY : new TextValue(parts[0]);
            }
        }

        @Override
        public Value evaluate(Value value, boolean b) {
            return this.apply(value);
        }
    }

    /**
     * Whole-number random vector in which every element is a fresh RandomUtils.randomInRange draw
     * between the stored bounds, as evaluateRandArray passed them with the maximum already raised
     * by one. Copies share the Random instance and the bounds, and bit 256 of flags is read back
     * as the vertical orientation.
     */
    private class RandomIntArray extends RandomArrayBase {
        private final int lowerBound;
        private final int upperBound;

        RandomIntArray(int count, boolean vertical, Random random, int lowerBound, int upperBound) {
            super(count, vertical, random);
            this.lowerBound = lowerBound;
            this.upperBound = upperBound;
        }

        @Override
        public Fragment copyWithClipKey() {
            return new RandomIntArray(this.count, (this.flags & 256) != 0, this.random, this.lowerBound, this.upperBound);
        }

        @Override
        public Fragment copyWithRegion(EvalContext ctx) {
            return new RandomIntArray(this.count, (this.flags & 256) != 0, this.random, this.lowerBound, this.upperBound);
        }

        @Override
        protected double nextValue() {
            return RandomUtils.randomInRange(this.random, this.lowerBound, this.upperBound);
        }

        @Override
        protected Fragment resize(int rows, int cols) {
            // resize keeps the orientation and takes cols as the new length.
            return new RandomIntArray(cols, (this.flags & 256) != 0, this.random, this.lowerBound, this.upperBound);
        }
    }

    /**
     * Whole-number random grid; reshape yields a RandomIntArray of the given length and
     * orientation with the same generator and bounds.
     */
    private class RandomIntMatrix extends RandomMatrixBase {
        private final int lowerBound;
        private final int upperBound;

        RandomIntMatrix(int rows, int cols, Random random, int lowerBound, int upperBound) {
            super(rows, cols, random);
            this.lowerBound = lowerBound;
            this.upperBound = upperBound;
        }

        @Override
        public Fragment copyWithClipKey() {
            return new RandomIntMatrix(this.rows, this.cols, this.random, this.lowerBound, this.upperBound);
        }

        @Override
        public Fragment copyWithRegion(EvalContext ctx) {
            return new RandomIntMatrix(this.rows, this.cols, this.random, this.lowerBound, this.upperBound);
        }

        @Override
        protected double nextValue() {
            return RandomUtils.randomInRange(this.random, this.lowerBound, this.upperBound);
        }

        @Override
        protected Fragment reshape(int cols, boolean vertical) {
            return new RandomIntArray(cols, vertical, this.random, this.lowerBound, this.upperBound);
        }
    }

    /**
     * Fractional random vector storing the lower bound and the span; copies rebuild the upper
     * bound as lowerBound + span. Each element is lowerBound + nextDouble() * span.
     */
    private class RandomDoubleArray extends RandomArrayBase {
        private final double lowerBound;
        private final double span;

        RandomDoubleArray(int count, boolean vertical, Random random, double lowerBound, double upperBound) {
            super(count, vertical, random);
            this.lowerBound = lowerBound;
            this.span = upperBound - lowerBound;
        }

        @Override
        public Fragment copyWithClipKey() {
            return new RandomDoubleArray(this.count, (this.flags & 256) != 0, this.random, this.lowerBound, this.lowerBound + this.span);
        }

        @Override
        public Fragment copyWithRegion(EvalContext ctx) {
            return new RandomDoubleArray(this.count, (this.flags & 256) != 0, this.random, this.lowerBound, this.lowerBound + this.span);
        }

        @Override
        protected double nextValue() {
            return this.lowerBound + this.random.nextDouble() * this.span;
        }

        @Override
        protected Fragment resize(int rows, int cols) {
            return new RandomDoubleArray(cols, (this.flags & 256) != 0, this.random, this.lowerBound, this.lowerBound + this.span);
        }
    }

    /**
     * Fractional random grid using the same arithmetic as RandomDoubleArray; reshape returns such
     * an array.
     */
    private class RandomDoubleMatrix extends RandomMatrixBase {
        private final double lowerBound;
        private final double span;

        RandomDoubleMatrix(int rows, int cols, Random random, double lowerBound, double upperBound) {
            super(rows, cols, random);
            this.lowerBound = lowerBound;
            this.span = upperBound - lowerBound;
        }

        @Override
        public Fragment copyWithClipKey() {
            return new RandomDoubleMatrix(this.rows, this.cols, this.random, this.lowerBound, this.lowerBound + this.span);
        }

        @Override
        public Fragment copyWithRegion(EvalContext ctx) {
            return new RandomDoubleMatrix(this.rows, this.cols, this.random, this.lowerBound, this.lowerBound + this.span);
        }

        @Override
        protected double nextValue() {
            return this.lowerBound + this.random.nextDouble() * this.span;
        }

        @Override
        protected Fragment reshape(int cols, boolean vertical) {
            return new RandomDoubleArray(cols, vertical, this.random, this.lowerBound, this.lowerBound + this.span);
        }
    }

    /**
     * Base for random vectors. Values are never stored, so every read of an element, through
     * getColumnBuffer, getCachedColumn or either fill, draws a new number, and two reads of the
     * same position give different values. The edge copies return this.
     */
    private abstract class RandomArrayBase extends AbstractMatrix {
        protected final Random random;

        protected RandomArrayBase(int count, boolean vertical, Random random) {
            super(64, 15, count, vertical);
            this.random = random;
        }

        protected abstract double nextValue();

        @Override
        public Fragment copyWithLeftEdge() {
            return this;
        }

        @Override
        public Fragment copyWithRightEdge() {
            return this;
        }

        @Override
        public Value getColumnBuffer(int index) {
            return new NumberValue(this.nextValue());
        }

        @Override
        public Value getCachedColumn() {
            return new NumberValue(this.nextValue());
        }

        /**
         * Fills the first count entries and returns count as a NumberValue, so values must hold at
         * least count entries.
         */
        @Override
        public Value fill(double[] values, EvalContext ctx, ProcessingOptions options) {
            for(int i = 0; i < this.count; ++i) {
                values[i] = this.nextValue();
            }

            return new NumberValue(this.count);
        }

        /**
         * A vertical vector writes column 0 of count rows, and a horizontal one writes row 0; null
         * means no error.
         */
        @Override
        public CommonResults fill(double[][] values, EvalContext ctx, ProcessingOptions options) {
            double[] row;
            int i;
            if ((this.flags & 256) != 0) {
                for(i = 0; i < this.count; ++i) {
                    values[i][0] = this.nextValue();
                }
            } else {
                row = values[0];

                for(i = 0; i < this.count; ++i) {
                    row[i] = this.nextValue();
                }
            }

            return null;
        }
    }

    /**
     * Base for random grids, following the same draw-on-read rule. Slicing or cropping never
     * copies values; it returns this, a one-element MatrixSlice holding a fresh draw, or a
     * reshaped random array of the needed length.
     */
    private abstract class RandomMatrixBase extends AbstractGrid {
        protected final Random random;

        protected RandomMatrixBase(int rows, int cols, Random random) {
            super(64, 15, rows, cols);
            this.random = random;
        }

        protected abstract double nextValue();

        protected abstract Fragment reshape(int length, boolean vertical);

        @Override
        public Fragment copyWithLeftEdge() {
            return this;
        }

        @Override
        public Fragment copyWithRightEdge() {
            return this;
        }

        @Override
        public Value getRowBuffer(int row, int col) {
            return new NumberValue(this.nextValue());
        }

        @Override
        public Value getColumnBuffer(int index) {
            return new NumberValue(this.nextValue());
        }

        @Override
        public Value getCachedColumn() {
            return new NumberValue(this.nextValue());
        }

        /**
         * The row chosen by index makes no difference here. A single-row grid returns itself, a
         * single-column grid one fresh value, and any other grid a horizontal array of cols draws.
         */
        @Override
        public Fragment sliceRows(int index) {
            if (this.rows == 1) {
                return this;
            }
            return (this.cols == 1) ? new MatrixSlice(new NumberValue(this.nextValue()), 64, 15, false) : this.reshape(this.cols, false);
        }

        /**
         * Cropping the whole of a single-row grid returns this. A length of 1 gives one fresh
         * value with the requested kind and flags, and any other length a horizontal array of that
         * length.
         */
        @Override
        public Fragment cropRows(int index, int start, int length, int resultKind, int resultFlags) {
            if (this.rows == 1 && start == 0 && length == this.cols) {
                return this;
            } else {
                return (length == 1) ? new MatrixSlice(new NumberValue(this.nextValue()), resultKind, resultFlags, false) : this.reshape(length, false);
            }
        }

        /**
         * Column counterpart of sliceRows, producing vertical arrays of rows draws.
         */
        @Override
        public Fragment sliceColumns(int index) {
            if (this.cols == 1) {
                return this;
            } else {
                return (this.rows == 1) ? new MatrixSlice(new NumberValue(this.nextValue()), 64, 15, false) : this.reshape(this.rows, true);
            }
        }

        /**
         * Column counterpart of cropRows, returning this only for the whole of a single-column
         * grid.
         */
        @Override
        public Fragment cropColumns(int index, int start, int length, int resultKind, int resultFlags) {
            if (this.cols == 1 && start == 0 && length == this.rows) {
                return this;
            }
            return (length == 1) ? new MatrixSlice(new NumberValue(this.nextValue()), resultKind, resultFlags, false) : this.reshape(length, true);
        }

        /**
         * Fills rows * cols entries, so a 3x4 grid needs an array of at least 12, and that total
         * is returned.
         */
        @Override
        public Value fill(double[] values, EvalContext ctx, ProcessingOptions options) {
            int total = this.rows * this.cols;

            for(int i = 0; i < total; ++i) {
                values[i] = this.nextValue();
            }

            return new NumberValue(total);
        }

        /**
         * Fills the grid row by row; values must supply rows arrays of at least cols entries each.
         */
        @Override
        public CommonResults fill(double[][] values, EvalContext ctx, ProcessingOptions options) {
            for(int i = 0; i < this.rows; ++i) {
                double[] row = values[i];

                for(int j = 0; j < this.cols; ++j) {
                    row[j] = this.nextValue();
                }
            }

            return null;
        }
    }
}
