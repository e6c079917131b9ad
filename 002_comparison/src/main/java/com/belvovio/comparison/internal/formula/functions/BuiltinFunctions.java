/*
 * Evaluates the formula's built-in functions, selected by integer function codes. Each entry point
 * first gathers its arguments through FormulaValues into typed arrays of doubles, strings,
 * booleans, complex numbers or ranges, and returns any collection error before computing. A switch
 * on the code then builds a NumberValue, StringValue or BooleanValue. Where a case checks its
 * domain, it returns a CommonResults error such as NUM, DIV0, VALUE or NA instead of a NaN or
 * infinite number. Heavier math goes to helpers such as Distributions, NormalDistribution,
 * RoundingHelper and MathFunctions, and EvalContext supplies the charset, settings, random
 * reseeding and sheet lookups. The remaining methods coerce, test or dereference single values by
 * their kind codes and resolve references to cells or named regions.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.formula.functions.support.helpers.ErrorLog;
import com.belvovio.comparison.internal.formula.functions.support.helpers.HexDigits;
import com.belvovio.comparison.internal.formula.functions.support.helpers.ReferenceHelper;
import com.belvovio.comparison.internal.formula.functions.support.helpers.RoundingHelper;
import com.belvovio.comparison.internal.formula.functions.compat.helpers.CodePoints;
import com.belvovio.comparison.internal.formula.functions.compat.helpers.Powers;
import com.belvovio.comparison.internal.formula.functions.compat.helpers.RadixNumbers;
import com.belvovio.comparison.internal.formula.functions.compat.helpers.RandomHelper;
import com.belvovio.comparison.internal.formula.functions.compat.helpers.ShortBytes;
import com.belvovio.comparison.internal.formula.functions.compat.helpers.Strings;

/**
 * Evaluates built-in functions by their function code.
 */
class BuiltinFunctions {
    /**
     * Collects up to numSize numbers from argument 0 into data, passing argsCount through to
     * FormulaValues.collectNumbers, and returns its error before the switch. Because of this,
     * every case can read data[0], data[1] and so on directly. An unknown funcCode returns null
     * rather than an error value.
     */
    public static Value evaluateNumeric(int funcCode, Value[] args, EvalContext context, int argsCount, int numSize) {
        double[] data = new double[numSize];
        CommonResults error1 = FormulaValues.collectNumbers(args, context, 0, data, argsCount);
        if (error1 != null) {
            return error1;
        }
        switch (funcCode) {
            case 15:
                return new NumberValue(Math.sin(data[0]));
            case 16:
                return new NumberValue(Math.cos(data[0]));
            case 17: {
                final double s = Math.tan(data[0]);
                return Double.isInfinite(s) ? CommonResults.NUM : new NumberValue(s);
            }
            case 18:
                return new NumberValue(Math.atan(data[0]));
            // Square root is undefined for negatives, so they give NUM; zero is allowed and
            // returns 0.
            case 20:
                if (data[0] < 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Math.sqrt(data[0]));
            // Math.exp overflows to infinity above about 709.78, so exp(710) is reported as NUM
            // rather than as an infinite number; the tangent case above treats an infinite result
            // the same way.
            case 21: {
                final double s = Math.exp(data[0]);
                return Double.isInfinite(s) ? CommonResults.NUM : new NumberValue(s);
            }
            // Both logarithms reject zero as well as negatives, because Math.log(0) would be
            // negative infinity.
            case 22:
                if (data[0] <= 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Math.log(data[0]));
            case 23:
                if (data[0] <= 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Math.log10(data[0]));
            case 24:
                return new NumberValue(Math.abs(data[0]));
            case 25:
                return new NumberValue(Math.floor(data[0]));
            // Both comparisons fail for 0.0 and -0.0, so either zero falls through to 0.
            case 26:
                if (data[0] < 0.0) {
                    return new NumberValue(-1.0);
                }
                if (data[0] > 0.0) {
                    return new NumberValue(1.0);
                }
                return new NumberValue(0.0);
            case 27:
                // The first argument is cleaned by RoundingHelper and rounded to the digit count
                // truncated from the second, so 2.7 digits act as 2.
                return new NumberValue(RoundingHelper.roundTo(RoundingHelper.clean(data[0]), (int) data[1], true));
            // The result takes the divisor's sign. Java's % keeps the dividend's sign, so when the
            // signs differ and the remainder is nonzero, the divisor is added. Example: -7 and 3
            // give -7 % 3 = -1, the signs differ, and -1 + 3 = 2; 7 and -3 give 1 + (-3) = -2. A
            // magnitude below Double.MIN_VALUE can only be zero, so a zero divisor gives DIV0.
            case 39: {
                if (Math.abs(data[1]) < Double.MIN_VALUE) {
                    return CommonResults.DIV0;
                }
                // A zero dividend short-circuits to 0 before signum is compared, since signum(0)
                // matches neither sign.
                if (Math.abs(data[0]) < Double.MIN_VALUE) {
                    return new NumberValue(0.0);
                }
                double res = data[0] % data[1];
                if (res != 0.0 && Math.signum(data[0]) != Math.signum(data[1])) {
                    res += data[1];
                }
                return new NumberValue(res);
            }
            // Builds a date number from year, month and day. A year below 1900 is taken as an
            // offset from 1900, so 99 becomes 1999 while 1950 stays as it is. Year, month and day
            // are each reduced by one before being applied to CellRange.DATES, and
            // context.numberOf turns the resulting range into a number.
            case 65: {
                if (data[0] < 0.0) {
                    return CommonResults.NUM;
                }
                int year = (int) data[0];
                if (year < 1900) {
                    year += 1900;
                }
                try {
                    // Month and day are truncated from doubles. An exception while building or
                    // converting the date is logged through ErrorLog and falls through to NUM, as
                    // does a negative result.
                    final double d = context.numberOf(CellRange.DATES.atYear(year - 1).atMonth((int) data[1] - 1).atDay((int) data[2] - 1));
                    if (d >= 0.0) {
                        return FormulaValues.fromDouble(d);
                    }
                } catch (Exception e) {
                    ErrorLog.log(e);
                }
                return CommonResults.NUM;
            }
            // Each of hours, minutes and seconds is truncated before scaling to hours, and the
            // total is divided by 24. From one full day upward only the fraction is kept: 25, 0, 0
            // gives 25/24 = 1.0417, so 0.0417 is returned, while 12, 30, 0 gives 0.5208 as is.
            // Negative parts are accepted as long as the total stays non-negative.
            case 66: {
                final double time = (int) data[0] + (int) data[1] / 60.0 + (int) data[2] / 3600.0;
                if (time < 0.0) {
                    return CommonResults.NUM;
                }
                final double d = time / 24.0;
                return new NumberValue((d < 1.0) ? d : (d - (int) d));
            }
            // The arguments are x then y and are passed to Math.atan2 in reverse order. The origin
            // has no angle and gives DIV0.
            case 97: {
                if (data[0] == 0.0 && data[1] == 0.0) {
                    return CommonResults.DIV0;
                }
                return new NumberValue(Math.atan2(data[1], data[0]));
            }
            // Arcsine here, and arccosine below, are defined only on [-1, 1]; values outside give
            // NUM instead of the NaN that Math would return.
            case 98:
                if (data[0] > 1.0 || data[0] < -1.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Math.asin(data[0]));
            case 99:
                if (data[0] > 1.0 || data[0] < -1.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Math.acos(data[0]));
            // The truncated first number indexes args directly, so 1 selects the argument right
            // after the index. The chosen Value is returned as given, without being resolved. An
            // index below 1, above 255 or past the last argument gives VALUE.
            case 100: {
                int n1 = (int) data[0];
                if (n1 >= 1 && n1 <= 255 && n1 < args.length) {
                    return args[n1];
                }
                return CommonResults.VALUE;
            }
            // Turns a character code into a one-character string. With no charset, only codes up
            // to 255 are accepted and cast straight to a char. With a charset, the code is split
            // into bytes and decoded, and substring(0, 1) keeps only the first decoded char.
            case 111: {
                int code = (int) data[0];
                if (code < 1 || code > 65535) {
                    return CommonResults.VALUE;
                }
                if (context.env.charset == null) {
                    if (code > 255) {
                        return CommonResults.VALUE;
                    }
                    return new StringValue(Character.toString((char) code));
                } else {
                    final int cp = context.env.charset.codePage();
                    byte[] bytes;
                    // For code pages 50220 to 50222, single-byte codes are decoded with Shift-JIS
                    // rather than the environment charset. Larger codes are decoded as a five-byte
                    // sequence that ends with the code's high byte and then its low byte.
                    if (cp >= 50220 && cp <= 50222) {
                        if (code < 256) {
                            byte[] bytes2 = {(byte) code};
                            return new StringValue(Charsets.forName("Shift-JIS").decode(bytes2).substring(0, 1));
                        }
                        bytes = new byte[] {27, 36, 66, (byte) (code >> 8), (byte) (code & 255)};
                    } else if (code < 256) {
                        bytes = new byte[] {(byte) code};
                    } else {
                        if (code < 33025) {
                            return CommonResults.VALUE;
                        }
                        bytes = new byte[] {(byte) (code >> 8), (byte) (code & 255)};
                    }
                    return new StringValue(context.env.charset.decode(bytes).substring(0, 1));
                }
            }
            // Two codes share (data[0] - data[1]) / data[2]; a zero divisor gives DIV0. Example:
            // 10, 4, 2 gives 3.
            case 142:
            case 297: {
                if (data[2] == 0.0) {
                    return CommonResults.DIV0;
                }
                return new NumberValue((data[0] - data[1]) / data[2]);
            }
            // Requires data[3] to be positive and no greater than data[2]. The result is (data[0]
            // - data[1]) * (data[2] - data[3] + 1) * 2 / (data[2] * (data[2] + 1)). Example: 10,
            // 0, 4, 1 gives 10 * 4 * 2 / 20 = 4, and with data[3] = 4 it gives 10 * 1 * 2 / 20 =
            // 1.
            case 143:
                if (data[3] <= 0.0 || data[2] < data[3]) {
                    return CommonResults.NUM;
                }
                return new NumberValue((data[0] - data[1]) * (data[2] - data[3] + 1.0) * 2.0 / (data[2] * (data[2] + 1.0)));
            // Factorial of the truncated argument, so 4.9 yields 4! = 24; negative arguments give
            // NUM.
            case 184:
                if (data[0] < 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(ArrayStatistics.factorial((int) data[0]));
            // Floors to the truncated digit count; a count of -309 or lower gives NUM before
            // RoundingHelper is called.
            case 212:
                if (data[1] <= -309.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(RoundingHelper.floorTo(data[0], (int) data[1], true));
            case 213:
                return new NumberValue(RoundingHelper.ceilTo(data[0], (int) data[1], true));
            case 229:
                return new NumberValue(Math.sinh(data[0]));
            case 230:
                return new NumberValue(Math.cosh(data[0]));
            case 231:
                return new NumberValue(Math.tanh(data[0]));
            // Inverse hyperbolic sine as log(x + sqrt(x^2 + 1)). The two cases after it use log(x
            // + sqrt(x^2 - 1)) for x of at least 1, and 0.5 * log((1 + x) / (1 - x)) for x
            // strictly between -1 and 1; those bounds keep each logarithm's argument positive and
            // finite.
            case 232:
                return new NumberValue(Math.log(data[0] + Math.sqrt(data[0] * data[0] + 1.0)));
            case 233:
                if (data[0] < 1.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Math.log(data[0] + Math.sqrt(data[0] * data[0] - 1.0)));
            case 234:
            case 283:
                if (data[0] >= 1.0 || data[0] <= -1.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(0.5 * Math.log((1.0 + data[0]) / (1.0 - data[0])));
            // Gamma is evaluated only for positive arguments; zero and all negative values give
            // NUM.
            case 271:
                if (data[0] <= 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Gamma.of(data[0]));
            // The second argument is truncated to long, and the Value from Distributions is
            // returned as is, with no checks here.
            case 274:
            case 508:
                return Distributions.combinations(data[0], (long) data[1]);
            case 275:
            case 510:
                return Distributions.permutations(data[0], (long) data[1]);
            // Combinations from three factorials of the truncated arguments, requiring 0 <= k <=
            // n. Example: 5 and 2 give 120 / (2 * 6) = 10.
            case 276:
                if (data[0] < 0.0 || data[1] < 0.0 || data[0] < data[1]) {
                    return CommonResults.NUM;
                }
                return new NumberValue(ArrayStatistics.factorial((int) data[0]) / (ArrayStatistics.factorial((int) data[1]) * ArrayStatistics.factorial((int) data[0] - (int) data[1])));
            // Computes the standard normal quantile at 1 - alpha / 2, times the deviation, divided
            // by the square root of the size. Example: alpha 0.05, deviation 2.5 and size 50 take
            // the quantile at 0.975 (about 1.96), giving about 0.693.
            case 277:
            case 512:
                if (data[0] <= 0.0 || data[0] >= 1.0 || data[1] <= 0.0 || data[2] < 1.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(NormalDistribution.quantile(1.0 - data[0] * 0.5) * data[1] / Math.sqrt(data[2]));
            case 278:
                return Distributions.criticalBinomial((int) data[0], data[1], data[2]);
            // Rounds away from zero to an even integer. Otherwise floor(|x| + 1) is taken, and one
            // more is added if that is odd. Example: 3 gives floor(4) = 4; 2.5 gives floor(3.5) =
            // 3, which is odd, so 4; -1.5 gives 2, and the sign is restored to -2.
            case 279: {
                final double num = data[0];
                // A remainder under 1e-14 in magnitude, as for 4 or 4.000000000000001, counts as
                // already even, and the value is returned without rounding.
                if (Math.abs(num % 2.0) < 1.0E-14) {
                    return new NumberValue(num);
                }
                final boolean neg = num < 0.0;
                final double val = Math.floor(Math.abs(num) + 1.0);
                if (val % 2.0 < 1.0E-14) {
                    return new NumberValue(neg ? (-val) : val);
                }
                return new NumberValue(neg ? (-val - 1.0) : (val + 1.0));
            }
            // This path always passes true as the last flag to Distributions.hypergeometric; the
            // statistical dispatcher passes the collected boolean instead.
            case 281:
            case 517:
                return Distributions.hypergeometric(data[0], (long) data[1], (long) data[2], true);
            case 282:
            case 519:
                return Distributions.negBinomial(data[0], (long) data[1], (long) data[2]);
            case 284: {
                final double d = Math.exp(data[0] * 2.0);
                return new NumberValue((d - 1.0) / (d + 1.0));
            }
            // Rounds toward zero to a multiple of significance. A zero value gives 0, a zero
            // significance gives DIV0, and a positive value with a negative significance gives
            // NUM. A negative value with a positive significance gives NUM under strictDivision.
            // Without strictDivision, when the magnitude is at most the significance, the result
            // is -significance: -0.3 with 1 gives -1.
            case 285: {
                final double value = data[0];
                final double significance = data[1];
                if (value == 0.0) {
                    return NumberValue.ZERO;
                } else if (significance == 0.0) {
                    return CommonResults.DIV0;
                } else if (value < 0.0) {
                    if (significance > 0.0) {
                        if (context.env.strictDivision) {
                            return CommonResults.NUM;
                        }
                        if (-value <= significance) {
                            return new NumberValue(-significance);
                        }
                    }
                } else if (significance < 0.0) {
                    return CommonResults.NUM;
                }
                // The quotient is truncated by an int cast. For significances of magnitude up to 1
                // the value is multiplied by the reciprocal instead of divided. Example: 7 and 2
                // give 2 * (int) 3.5 = 6; 0.75 and 0.5 give (int) (0.75 * 2) * 0.5 = 0.5; -7 and
                // -2 give -2 * 3 = -6.
                if (significance >= -1.0 && significance <= 1.0) {
                    return new NumberValue((int) (value * (1.0 / significance)) * significance);
                } else {
                    return new NumberValue(significance * (int) (value / significance));
                }
            }
            case 287:
            case 522:
                return Distributions.weibull(data[0], data[1], data[2]);
            // Rounds up to a multiple of significance. The quotient is cleaned by RoundingHelper
            // before Math.ceil, so 7 and 2 give ceil(3.5) * 2 = 8, and -7 and 2 give ceil(-3.5) *
            // 2 = -6. A zero value or zero significance yields 0, and a positive value with a
            // negative significance gives NUM.
            case 288: {
                final double value = data[0];
                final double significance = data[1];
                if (value == 0.0 || significance == 0.0) {
                    return NumberValue.ZERO;
                } else if (value > 0.0 && significance < 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Math.ceil(RoundingHelper.clean(value / significance)) * significance);
            }
            case 289:
                return Distributions.betaRange(data[0], data[1], data[2], data[3]);
            // Standard normal CDF of (ln x - mean) / deviation, with x and the deviation both
            // required to be positive.
            case 290:
                if (data[0] <= 0.0 || data[2] <= 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(NormalDistribution.cdf((Math.log(data[0]) - data[1]) / data[2]));
            // Inverse of the case above: exp(mean + deviation * z), where z is the standard normal
            // quantile of a probability strictly between 0 and 1.
            case 291:
                if (data[0] <= 0.0 || data[0] >= 1.0 || data[2] <= 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Math.exp(data[1] + data[2] * NormalDistribution.quantile(data[0])));
            // Starts from p^r and multiplies by (j + r) / (j + 1) * (1 - p) for each j from 0
            // while j < x. For whole x this equals C(x + r - 1, x) * p^r * (1 - p)^x. Example: x =
            // 2, r = 1, p = 0.5 starts at 0.5, then becomes 0.25 at j = 0 and 0.125 at j = 1.
            case 292:
                if (data[0] < 0.0 || data[1] < 0.0 || data[2] < 0.0 || data[2] > 1.0) {
                    return CommonResults.NUM;
                }
                double fracProb = 1.0 - data[2];
                double resProb = Math.pow(data[2], data[1]);
                for (double j = 0.0; j < data[0]; ++j) {
                    resProb *= (j + data[1]) / (j + 1.0) * fracProb;
                }
                return new NumberValue(resProb);
            // Standard normal CDF of the single argument, with no domain check.
            case 294:
                return new NumberValue(NormalDistribution.cdf(data[0]));
            // Quantile of a normal distribution with mean data[1] and deviation data[2]; it
            // requires 0 < p < 1 and a positive deviation.
            case 295:
            case 501:
                if (data[0] <= 0.0 || data[0] >= 1.0 || data[2] <= 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(NormalDistribution.normalQuantile(data[0], data[1], data[2]));
            // The standard quantile is requested only for probabilities strictly inside (0, 1),
            // where it stays finite; 0.5 maps to 0.
            case 296:
            case 502:
                if (data[0] <= 0.0 || data[0] >= 1.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(NormalDistribution.quantile(data[0]));
            // Rounds away from zero to an odd integer: ceil(|x|) is kept when odd and raised by
            // one when even. Example: 1.2 gives 2, which is even, so 3; 3 stays 3; 0 gives 1; -0.5
            // gives 1, which is odd, so -1.
            case 298: {
                final double val = data[0];
                final boolean neg = val < 0.0;
                final double val2 = Math.ceil(Math.abs(val));
                if (val2 % 2.0 <= 1.0E-14) {
                    return new NumberValue(neg ? (-val2 - 1.0) : (val2 + 1.0));
                }
                return new NumberValue(neg ? (-val2) : val2);
            }
            // Unlike the factorial-based case above, the arguments are not truncated here;
            // Distributions.combinationDouble receives them after the 0 <= k <= n check.
            case 299:
                if (data[0] < 0.0 || data[1] < 0.0 || data[0] < data[1]) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Distributions.combinationDouble(data[0], data[1]));
            // The third argument is truncated and passed on; codes 535 and 536 below call the same
            // routine with 2 and 1 fixed in that position.
            case 301:
                return Distributions.studentT(data[0], data[1], (int) data[2]);
            case 332:
            case 538:
                return Distributions.studentTInverse(data[0], (long) data[1]);
            // Goes through power so that zero and negative bases get its error handling.
            case 337:
                return BuiltinFunctions.power(data[0], data[1]);
            // Multiplying by pi / 180 turns degrees into radians, and the next case reverses it;
            // 180 gives pi.
            case 342:
                return new NumberValue(data[0] * 3.141592653589793 / 180.0);
            case 343:
                return new NumberValue(data[0] * 180.0 / 3.141592653589793);
            // Returns data[0] * data[3] * (data[1] / data[2] - 1), and only a zero data[2] is
            // checked. Example: 100, 110, 100, 2 gives 100 * 2 * 0.1 = 20.
            case 350:
                if (data[2] == 0.0) {
                    return CommonResults.DIV0;
                }
                return new NumberValue(data[0] * data[3] * (data[1] / data[2] - 1.0));
            case 415:
                if (data[0] < 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(ArrayStatistics.factorialDouble((int) data[0]));
            // Square root of x times pi for non-negative x; 1 gives about 1.7725.
            case 416:
                if (data[0] < 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Math.sqrt(data[0] * 3.141592653589793));
            // The int cast truncates toward zero, so 7 and 2 give 3 and -7 and 2 give -3.
            // Quotients beyond the int range are clamped to its limits by the cast.
            case 417:
                if (data[1] == 0.0) {
                    return CommonResults.DIV0;
                }
                return new NumberValue((int) (data[0] / data[1]));
            // The even test here and the odd test below both truncate first, so 2.9 counts as 2
            // and is even. For negatives Java's % gives -1, which still differs from 0, so -3 is
            // odd.
            case 420:
                return (0 == (int) data[0] % 2) ? BooleanValue.TRUE : BooleanValue.FALSE;
            case 421:
                return (0 != (int) data[0] % 2) ? BooleanValue.TRUE : BooleanValue.FALSE;
            // Rounds to the nearest multiple. If either magnitude is below the smallest normal
            // double, the result is 0, and differing signs give NUM. Otherwise the cleaned
            // quotient plus 0.5 is truncated to long: 7 and 3 give (long) 2.83 = 2, hence 6, and 8
            // and 3 give (long) 3.17 = 3, hence 9.
            case 422:
                if ((data[0] < 2.2250738585072014E-308 && data[0] > -2.2250738585072014E-308) || (data[1] < 2.2250738585072014E-308 && data[1] > -2.2250738585072014E-308)) {
                    return new NumberValue(0.0);
                } else if (Math.signum(data[0]) != Math.signum(data[1])) {
                    return CommonResults.NUM;
                } else {
                    return new NumberValue(data[1] * (long) (RoundingHelper.clean(data[0]) / data[1] + 0.5));
                }
            // Complement of the error function, for non-negative arguments only.
            case 424:
                if (data[0] < 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(1.0 - MathFunctions.erf(data[0]));
            // In the four Bessel cases, the order is the truncated second argument and must be
            // non-negative; the first argument is passed on unchecked.
            case 425:
                if (data[1] < 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(MathFunctions.besselI(data[0], (int) data[1]));
            case 426:
                if (data[1] < 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(MathFunctions.besselJ(data[0], (int) data[1]));
            case 427:
                if (data[1] < 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(MathFunctions.besselK(data[0], (int) data[1]));
            case 428:
                if (data[1] < 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(MathFunctions.besselY(data[0], (int) data[1]));
            // Keeps the integer part, divides the fractional part by the truncated second
            // argument, and scales it by ten to the power of that argument's digit count. Example:
            // 1.02 with 16 keeps 1, and 0.02 / 16 * 10^2 = 0.125, giving 1.125. A negative second
            // argument gives NUM, and one that truncates to 0, such as 0.5, gives DIV0.
            case 443: {
                if (data[1] < 0.0) {
                    return CommonResults.NUM;
                } else {
                    final int d1 = (int) data[1];
                    if (d1 == 0) {
                        return CommonResults.DIV0;
                    }
                    return new NumberValue((int) data[0] + data[0] % 1.0 / d1 * Math.pow(10.0, 1.0 + (int) Math.floor(Math.log10(d1))));
                }
            }
            // Reverse of the case above: 1.125 with 16 gives 1 + 0.125 * 16 / 100 = 1.02.
            case 444: {
                if (data[1] < 0.0) {
                    return CommonResults.NUM;
                } else {
                    final int d1 = (int) data[1];
                    if (d1 == 0) {
                        return CommonResults.DIV0;
                    }
                    return new NumberValue((int) data[0] + data[0] % 1.0 * d1 / Math.pow(10.0, 1.0 + (int) Math.floor(Math.log10(d1))));
                }
            }
            // Computes ((1 + r)^(1 / n) - 1) * n, with n truncated to an int; 0.126825 with 12
            // gives 0.12.
            case 445: {
                if (data[0] <= 0.0 || data[1] < 1.0) {
                    return CommonResults.NUM;
                }
                final int d1 = (int) data[1];
                return new NumberValue((Math.pow(1.0 + data[0], 1.0 / d1) - 1.0) * d1);
            }
            // Computes (1 + r / n)^n - 1, with n truncated; 0.12 with 12 gives 1.01^12 - 1, about
            // 0.1268, which the case above turns back into 0.12.
            case 446: {
                if (data[0] <= 0.0 || data[1] < 1.0) {
                    return CommonResults.NUM;
                }
                final int d1 = (int) data[1];
                return new NumberValue(Math.pow(1.0 + data[0] / d1, d1) - 1.0);
            }
            // Draws a random number between two bounds after context.env.reseed() prepares the
            // shared RandomSource. A lower bound above the upper gives NUM. Bounds within the int
            // range use int arithmetic, bounds within the long range use long arithmetic, and
            // anything wider falls back to a plain scaled double.
            case 464:
                context.env.reseed();
                if (data[0] > data[1]) {
                    return CommonResults.NUM;
                } else if (data[1] > 2.147483647E9 || data[0] < -2.147483648E9) {
                    if (data[1] > 9.223372036854776E18 || data[0] < -9.223372036854776E18) {
                        return new NumberValue(data[0] + (data[1] - data[0]) * RandomSource.random.nextDouble());
                    } else {
                        // Both bounds are rounded up to longs, and the result is the ceiling of a
                        // point scaled between them.
                        long min2 = (long) Math.ceil(data[0]);
                        long max2 = (long) Math.ceil(data[1]);
                        if (min2 == max2) {
                            return new NumberValue(min2);
                        }
                        return new NumberValue(Math.ceil(min2 + (max2 - min2) * RandomSource.random.nextDouble()));
                    }
                } else {
                    // Both bounds are rounded up; equal ceilings, as for 2.1 and 2.9, return that
                    // single value.
                    int min1 = (int) Math.ceil(data[0]);
                    int max1 = (int) Math.ceil(data[1]);
                    if (min1 == max1) {
                        return new NumberValue(min1);
                    }
                    // When truncation and ceiling of the upper bound agree, as for 6 or -2.5, max1
                    // is raised by one before RandomHelper.between is called. For 5.5 the ceiling
                    // 6 differs from the truncation 5, and max1 stays 6.
                    if ((int) data[1] == max1) {
                        ++max1;
                    }
                    return new NumberValue(RandomHelper.between(RandomSource.random, min1, max1));
                }
            // Exponential of the normal quantile with the given mean and deviation, for
            // probabilities strictly between 0 and 1.
            case 525:
                if (data[0] <= 0.0 || data[0] >= 1.0 || data[2] <= 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Math.exp(NormalDistribution.normalQuantile(data[0], data[1], data[2])));
            case 535:
                return Distributions.studentT(data[0], data[1], 2);
            case 536:
                return Distributions.studentT(data[0], data[1], 1);
            // Builds a string from a Unicode code point. Values outside 1 to 0x10FFFF give VALUE,
            // while the surrogate range 0xD800 to 0xDFFF and the two highest code points give NA.
            case 562: {
                int code = (int) data[0];
                if (code < 1 || code > 1114111) {
                    return CommonResults.VALUE;
                }
                if (code > 1114109 || (code >= 55296 && code <= 57343)) {
                    return CommonResults.NA;
                }
                return new StringValue(CodePoints.fromCodePoint(code));
            }
            // Cotangent as 1 / tan: a zero tangent, as at x = 0, gives DIV0, and an infinite
            // tangent maps to 0.
            case 600: {
                final double s = Math.tan(data[0]);
                if (s == 0.0) {
                    return CommonResults.DIV0;
                }
                return Double.isInfinite(s) ? NumberValue.ZERO : new NumberValue(1.0 / s);
            }
            // Hyperbolic cotangent in the same way; tanh(0) is 0, so that input gives DIV0.
            case 601: {
                final double s = Math.tanh(data[0]);
                if (s == 0.0) {
                    return CommonResults.DIV0;
                }
                return Double.isInfinite(s) ? NumberValue.ZERO : new NumberValue(1.0 / s);
            }
            // Unknown codes return null rather than an error value.
            default:
                return null;
        }
    }

    /**
     * Raises v1 to v2, reporting errors instead of NaN or infinity. A base that
     * NumericChecks.isZero accepts gives DIV0 for negative exponents, 0 for positive ones and NUM
     * when the exponent is also zero. A negative base with a zero exponent gives 1.
     */
    static Value power(double v1, double v2) {
        if (NumericChecks.isZero(v1)) {
            if (v2 < 0.0) {
                return CommonResults.DIV0;
            } else if (v2 > 0.0) {
                return NumberValue.ZERO;
            } else {
                return CommonResults.NUM;
            }
        } else {
            if (v1 < 0.0) {
                if (NumericChecks.isZero(v2)) {
                    return NumberValue.ONE;
                } else if (v2 < 1.0 && v2 > -1.0) {
                    final double le = 1.0 / v2;
                    final int ceil = (int) le;
                    if (le - ceil > 1.0E-15 || ceil % 2 == 0) {
                        return CommonResults.NUM;
                    }
                    v1 = -v1;
                    final double d = -Math.pow(v1, v2);
                    if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                        return new NumberValue(d);
                    } else {
                        return CommonResults.NUM;
                    }
                }
            }
            // All other inputs go to Math.pow, and a NaN or infinite result, such as -8 to 1.5 or
            // 10 to 400, becomes NUM.
            final double d = Math.pow(v1, v2);
            if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                return new NumberValue(d);
            } else {
                return CommonResults.NUM;
            }
        }
    }

    /**
     * Needs its first three arguments present, or it returns NA. The first two are collected as
     * cell ranges and the third as one number from index 2, and either collection error is
     * returned. The computation runs only when the number is positive, ReferenceHelper finds the
     * ranges not mismatched, the first range's row is at most 9998, and the first range shifted by
     * atYear(1) does not overlap the second. Any failed condition gives NUM.
     */
    public static Value evaluateFDistribution(int funcCode, Value[] args, EvalContext context) {
        for (int i = 0; i < 3; ++i) {
            if (args[i].isMissing()) {
                return CommonResults.NA;
            }
        }
        final CellRange[] data1 = new CellRange[2];
        final CommonResults collectRanges = FormulaValues.collectReferences(args, context, 0, data1, 15);
        if (collectRanges != null) {
            return collectRanges;
        }
        final double[] data2 = new double[1];
        final CommonResults collectNums = FormulaValues.collectNumbers(args, context, 2, data2, 15);
        if (collectNums != null) {
            return collectNums;
        }
        if (!(data2[0] <= 0.0) && !ReferenceHelper.isMismatched(data1[0], data1[1]) && data1[0].row() <= 9998
                && !ReferenceHelper.overlaps(data1[0].atYear(1), data1[1])) {
            double result = 0;
            // With valid input, a code other than 438, 439 or 440 returns null instead of NUM.
            switch (funcCode) {
                case 438:
                    result = FDistributions.fDist(data1[0], data1[1], data2[0]);
                    return new NumberValue(result);
                case 439:
                    result = FDistributions.fDistRight(data1[0], data1[1], data2[0]);
                    return new NumberValue(result);
                case 440:
                    result = FDistributions.fInv(data1[0], data1[1], data2[0]);
                    return new NumberValue(result);
                default:
                    return null;
            }
        }
        return CommonResults.NUM;
    }

    /**
     * Requires six present arguments collected as numbers. The first four must be positive,
     * data[3] must not exceed data[4], and data[5] must be exactly 0 or 1, which becomes the
     * boolean flag. data[3] and data[4] are truncated to int when passed to FDistributions. A code
     * other than 447 or 448 leaves result at 0, and FormulaValues.fromFiniteDouble turns the
     * double into the returned Value.
     */
    public static Value evaluateBetaDistribution(int funcCode, Value[] args, EvalContext context) {
        for (int i = 0; i < 6; ++i) {
            if (args[i].isMissing()) {
                return CommonResults.NA;
            }
        }
        final double[] data = new double[6];
        final CommonResults nums = FormulaValues.collectNumbers(args, context, 0, data, 1);
        if (nums != null) {
            return nums;
        }
        if (data[0] <= 0.0 || data[1] <= 0.0 || data[2] <= 0.0 || data[3] <= 0.0 || data[3] > data[4] || (data[5] != 0.0 && data[5] != 1.0)) {
            return CommonResults.NUM;
        }
        double result = 0;
        switch (funcCode) {
            case 447:
                result = FDistributions.betaDist(data[0], data[1], data[2], (int) data[3], (int) data[4], data[5] != 0.0);
                break;
            case 448:
                result = FDistributions.betaInv(data[0], data[1], data[2], (int) data[3], (int) data[4], data[5] != 0.0);
                break;
        }
        return FormulaValues.fromFiniteDouble(result);
    }

    /**
     * Collects numSize numbers from argument 0, then one boolean from argument index numSize, so
     * the flag always follows the numbers; either error is returned first. In the cases computed
     * inline here, the flag chooses between a cumulative sum or CDF and a single-point value.
     */
    public static Value evaluateStatistical(int funcCode, Value[] args, EvalContext context, int argsCount, int numSize) {
        double[] nums = new double[numSize];
        CommonResults error1 = FormulaValues.collectNumbers(args, context, 0, nums, argsCount);
        if (error1 != null) {
            return error1;
        }
        boolean[] bool = new boolean[1];
        CommonResults error2 = FormulaValues.collectBooleans(args, context, numSize, bool);
        if (error2 != null) {
            return error2;
        }
        switch (funcCode) {
            case 273:
            case 505:
                return Distributions.binomial((int) nums[0], (int) nums[1], nums[2], bool[0]);
            // Exponential distribution with rate nums[1]: 1 - e^(-rate * x) when cumulative,
            // otherwise rate * e^(-rate * x). Example: x = 1 and rate 2 give about 0.8647, or
            // about 0.2707.
            case 280:
                if (nums[0] < 0.0 || nums[1] <= 0.0) {
                    return CommonResults.NUM;
                }
                if (bool[0]) {
                    return new NumberValue(1.0 - Math.exp(-nums[1] * nums[0]));
                }
                return new NumberValue(nums[1] * Math.exp(-nums[1] * nums[0]));
            case 286:
            case 521:
                return Distributions.gammaCdf(nums[0], nums[1], nums[2], bool[0]);
            case 293:
            case 499:
                // Only the deviation is checked; x and the mean may take any value.
                if (nums[2] <= 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(NormalDistribution.normal(nums[0], nums[1], nums[2], bool[0]));
            // Poisson probabilities with the count truncated. A zero mean puts all weight on 0, so
            // the result is 1 unless a single-point value is asked for a nonzero count, which
            // gives 0.
            case 300:
            case 531:
                if (nums[0] < 0.0 || nums[1] < 0.0) {
                    return CommonResults.NUM;
                }
                else if (nums[1] == 0.0) {
                    return new NumberValue((!bool[0] && nums[0] != 0.0) ? 0.0 : 1.0);
                }
                else {
                    // The cumulative form sums e^(-mean) * mean^k / k! for k from 0 to the count:
                    // count 1 and mean 2 give e^-2 * (1 + 2), about 0.406. The single-point form
                    // returns only the last term, e^-2 * 2, about 0.271.
                    int i = (int) nums[0];
                    if (bool[0]) {
                        double sum = 0.0;
                        for (int ix = 0; ix <= i; ++ix) {
                            sum += Math.exp(-nums[1]) * Math.pow(nums[1], ix) / ArrayStatistics.factorial(ix);
                        }
                        return new NumberValue(sum);
                    }
                    return new NumberValue(Math.exp(-nums[1]) * Math.pow(nums[1], i) / ArrayStatistics.factorial(i));
                }
            // Requires a non-negative first argument and positive second and third arguments
            // before Distributions.gammaDist runs.
            case 302:
            case 542:
                if (nums[0] < 0.0 || nums[1] <= 0.0 || nums[2] <= 0.0) {
                    return CommonResults.NUM;
                }
                return new NumberValue(Distributions.gammaDist(nums[0], nums[1], nums[2], bool[0]));
            // Standard normal: the mean is fixed at 0 and the deviation at 1.
            case 500:
                return new NumberValue(NormalDistribution.normal(nums[0], 0.0, 1.0, bool[0]));
            case 507:
                return Distributions.chiSquareDist(nums[0], nums[1], bool[0]);
            case 516:
                return Distributions.hypergeometric(nums[0], (long) nums[1], (long) nums[2], bool[0]);
            case 523:
                return Distributions.betaRange(nums[0], nums[1], nums[2], nums[3]);
            // The density is the normal density of ln x divided by x, by the chain rule for y = ln
            // x. The cumulative form matches the lognormal case in evaluateNumeric.
            case 524:
                if (nums[0] <= 0.0 || nums[2] <= 0.0) {
                    return CommonResults.NUM;
                }
                if (bool[0]) {
                    return new NumberValue(NormalDistribution.cdf((Math.log(nums[0]) - nums[1]) / nums[2]));
                }
                return new NumberValue(NormalDistribution.normal(Math.log(nums[0]), nums[1], nums[2], false) / nums[0]);
            // Same product as the code-292 case in evaluateNumeric, applied to nums.
            case 528:
                if (nums[0] < 0.0 || nums[1] < 0.0 || nums[2] < 0.0 || nums[2] > 1.0) {
                    return CommonResults.NUM;
                }
                double fracProb = 1.0 - nums[2];
                double resProb = Math.pow(nums[2], nums[1]);
                for (double i = 0.0; i < nums[0]; ++i) {
                    resProb *= (i + nums[1]) / (i + 1.0) * fracProb;
                }
                return new NumberValue(resProb);
            default:
                return null;
        }
    }

    /**
     * Collects argsCount strings from argument 0 and then dispatches on the code; an unknown code
     * returns null.
     */
    public static Value evaluateText(int funcCode, Value[] args, EvalContext context, int argsCount) {
        String[] strs = new String[argsCount];
        CommonResults strings = FormulaValues.collectStrings(args, context, 0, strs);
        if (strings != null) {
            return strings;
        }
        switch (funcCode) {
            case 32:
                return new NumberValue(strs[0].length());
            case 112:
                return new StringValue(strs[0].toLowerCase());
            case 113:
                return new StringValue(strs[0].toUpperCase());
            case 114:
                return new StringValue(TextFunctions.properCase(strs[0]));
            // Exact, case-sensitive comparison through String.equals.
            case 117:
                return strs[0].equals(strs[1]) ? BooleanValue.TRUE : BooleanValue.FALSE;
            case 118:
                // The decimal count comes from the environment settings rather than from an
                // argument.
                return new StringValue(TextFunctions.dollar(strs[0], context.env.settings.decimals()));
            // Returns the character code of the first char, and empty text gives VALUE. With no
            // charset this is the char's UTF-16 value. With a charset, the char is encoded and the
            // bytes are read back as a number.
            case 121: {
                if (strs[0].length() < 1) {
                    return CommonResults.VALUE;
                }
                if (context.env.charset == null) {
                    return new NumberValue(strs[0].charAt(0));
                }
                final char c = strs[0].charAt(0);
                byte[] bytes = context.env.charset.encode(new char[] { c });
                // An encoding longer than three bytes that starts with byte 27 is handled by code
                // page. Outside 50220 to 50222, the first two bytes are swapped and read as a
                // word. Inside that range, a second byte of 40 returns the fourth byte, and chars
                // from U+FF61 to U+FF9F are re-encoded with Shift-JIS and go on to the general
                // path. Other chars have bytes 3 and 4 swapped and read as a word from offset 3.
                if (bytes.length > 3 && bytes[0] == 27) {
                    final int cp = context.env.charset.codePage();
                    if (cp < 50220 || cp > 50222) {
                        if (bytes.length < 2) {
                            return new NumberValue(bytes[0] & 255 & 255);
                        }
                        final byte b = bytes[0];
                        bytes[0] = bytes[1];
                        bytes[1] = b;
                        return new NumberValue(ShortBytes.readWord(bytes, 0));
                    }
                    else if (bytes[1] == 40) {
                        return new NumberValue(bytes[3]);
                    }
                    else {
                        if (c >= '\uff61' && c <= '\uff9f') {
                            bytes = Charsets.forName("Shift-JIS").encode(new char[] { c });
                        }
                        else {
                            final byte b2 = bytes[3];
                            bytes[3] = bytes[4];
                            bytes[4] = b2;
                            return new NumberValue(ShortBytes.readWord(bytes, 3));
                        }
                    }
                }
                // General path: a single byte is returned unsigned, so 0xE9 becomes 233 rather
                // than -23. Two or more bytes have the first pair swapped and are read from offset
                // 0 by ShortBytes.readWord.
                if (bytes.length < 2) {
                    return new NumberValue(bytes[0] & 255 & 255);
                }
                final byte b3 = bytes[0];
                bytes[0] = bytes[1];
                bytes[1] = b3;
                return new NumberValue(ShortBytes.readWord(bytes, 0));
            }
            case 162:
                return new StringValue(TextFunctions.clean(strs[0]));
            // In double-byte mode with a charset, the encoded byte count from charset.byteLength
            // is returned; otherwise the char count.
            case 211:
                if (context.env.doubleByte && context.env.charset != null) {
                    return new NumberValue(context.env.charset.byteLength(strs[0]));
                }
                return new NumberValue(strs[0].length());
            // Half-width conversion here, and full-width conversion below, apply only in
            // double-byte mode; otherwise the text is returned unchanged.
            case 214:
                if (context.env.doubleByte) {
                    return new StringValue(TextFunctions.toHalfWidth(strs[0]));
                }
                return new StringValue(strs[0]);
            case 215:
                if (context.env.doubleByte) {
                    return new StringValue(TextFunctions.toFullWidth(strs[0]));
                }
                return new StringValue(strs[0]);
            case 385: {
                final String value = strs[0];
                if (value.length() == 0) {
                    return NumberValue.ZERO;
                } else {
                    final String normalized = MathFunctions.normalizeHex(value);
                    if (normalized == null) {
                        return CommonResults.NUM;
                    } else {
                        return new NumberValue(RadixNumbers.toDouble(MathFunctions.convert(normalized, 16, 10)));
                    }
                }
            }
            case 392: {
                final String value = strs[0];
                if (value.length() == 0) {
                    return NumberValue.ZERO;
                } else {
                    final String normalized = MathFunctions.normalizeOct(value);
                    if (normalized == null) {
                        return CommonResults.NUM;
                    } else {
                        return new NumberValue(RadixNumbers.toDouble(MathFunctions.convert(normalized, 8, 10)));
                    }
                }
            }
            case 393: {
                final String value = strs[0];
                if (value.length() == 0) {
                    return NumberValue.ZERO;
                } else {
                    final String normalized = MathFunctions.normalizeBin(value);
                    if (normalized == null) {
                        return CommonResults.NUM;
                    } else {
                        return new NumberValue(RadixNumbers.toDouble(MathFunctions.convert(normalized, 2, 10)));
                    }
                }
            }
            // Character.codePointAt reads a surrogate pair as one value, so a character above
            // U+FFFF yields its full code point rather than its high surrogate.
            case 563:
                if (strs[0].length() < 1) {
                    return CommonResults.VALUE;
                }
                return new NumberValue(Character.codePointAt(strs[0], 0));
            // Percent-encodes text. ASCII letters, digits, '-', '.' and '_' are kept, and every
            // other char is UTF-8 encoded with each byte written as '%' plus two uppercase hex
            // digits. Example: "a b" becomes "a%20b" and "é" becomes "%C3%A9". Empty text returns
            // StringValue.EMPTY.
            case 593: {
                String value = strs[0];
                if (value.length() == 0) {
                    return StringValue.EMPTY;
                } else {
                    StringBuilder sb = null;
                    // start marks the first char not yet copied. It stays 0 only while nothing has
                    // been encoded, so start == 0 both triggers creating sb and, after the loop,
                    // signals that the original text can be returned as is.
                    int start = 0;
                    char[] chars = new char[1];
                    for (int i = 0; i < value.length(); ++i) {
                        final char c = value.charAt(i);
                        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                            // Character is safe, continue
                        } else {
                            switch (c) {
                                case '-':
                                case '.':
                                case '_':
                                    // Safe characters, continue
                                    break;
                                default:
                                    // Need to encode this character
                                    if (start == 0) {
                                        sb = new StringBuilder(value.length() + 32);
                                    }
                                    // Kept chars from start up to i are flushed before the escape;
                                    // when start already equals i, only the encoded char is
                                    // stepped over. Example: in "a b c" the first space flushes
                                    // "a" and moves start to 2, and the second flushes "b" and
                                    // moves start to 4.
                                    if (start < i) {
                                        final int n1 = i - start;
                                        sb.append(value, start, start + n1);
                                        start = i + 1;
                                    } else {
                                        ++start;
                                    }
                                    chars[0] = c;
                                    byte[] bytes = Charsets.utf8().encode(chars);
                                    for (byte b : bytes) {
                                        sb.append('%');
                                        // Each byte is written high nibble first, then low nibble.
                                        // Values below 10 come from HexDigits, and values 10 to 15
                                        // become 'A' to 'F' by offsetting from 65, the code of
                                        // 'A'.
                                        final int n = (b & 255) >> 4;
                                        if (n < 10) {
                                            sb.append(HexDigits.digit(n));
                                        } else {
                                            sb.append((char) (65 + (n - 10)));
                                        }
                                        int l = b & 255 & 15;
                                        if (l < 10) {
                                            sb.append(HexDigits.digit(l));
                                        } else {
                                            sb.append((char) (65 + (l - 10)));
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    if (start == 0) {
                        return new StringValue(value);
                    }
                    // Any kept tail after the last escape is appended before the builder becomes
                    // the result.
                    if (start < value.length()) {
                        final int next = value.length() - start;
                        sb.append(value, start, start + next);
                    }
                    value = Strings.of(sb);
                    return new StringValue(value);
                }
            }
            default:
                return null;
        }
    }

    /**
     * Collects argsCount booleans from argument 0 and returns the negation of the first one; a
     * collection error is returned instead.
     */
    public static Value evaluateBoolean(int funcCode, Value[] args, EvalContext context, int argsCount) {
        final boolean[] array = new boolean[argsCount];
        final CommonResults booleans = FormulaValues.collectBooleans(args, context, 0, array);
        if (booleans != null) {
            return booleans;
        }
        return array[0] ? BooleanValue.FALSE : BooleanValue.TRUE;
    }

    /**
     * Collects argsCount complex values from argument 0 and applies the operation for the code.
     * Complex results are formatted as text with the suffix of the settings' complex format, while
     * absolute value, argument and the real and imaginary parts come back as numbers. Unknown
     * codes return null.
     */
    public static Value evaluateComplex(int funcCode, Value[] args, EvalContext context, int argsCount) {
        Complex[] complexes = new Complex[argsCount];
        CommonResults error = FormulaValues.collectTypedRanges(args, context, 0, complexes);
        if (error != null) {
            return error;
        }
        switch (funcCode) {
            case 396:
                return new StringValue(complexes[0].add(complexes[1]).format(context.env.settings.complexFormat().suffix()));
            // A null quotient from Complex.divide becomes NUM.
            case 397: {
                final Complex divide = complexes[0].divide(complexes[1]);
                if (divide == null) {
                    return CommonResults.NUM;
                }
                final String format = divide.format(context.env.settings.complexFormat().suffix());
                return new StringValue(format);
            }
            case 399:
                return new NumberValue(complexes[0].abs());
            case 400:
                return new StringValue(complexes[0].sin().format(context.env.settings.complexFormat().suffix()));
            case 401:
                return new StringValue(complexes[0].cos().format(context.env.settings.complexFormat().suffix()));
            case 402: {
                final Complex c = new Complex(Powers.pow(2.718281828459045, 2.0), 0.0);
                return new StringValue(complexes[0].cos().multiply(c).format(context.env.settings.complexFormat().suffix()));
            }
            case 403: {
                final Complex c = new Complex(Math.log10(2.718281828459045), 0.0);
                return new StringValue(complexes[0].cos().multiply(c).format(context.env.settings.complexFormat().suffix()));
            }
            case 404:
                return new StringValue(complexes[0].sqrt().format(context.env.settings.complexFormat().suffix()));
            case 405:
                return new StringValue(complexes[0].ln().format(context.env.settings.complexFormat().suffix()));
            case 406:
                return new StringValue(complexes[0].log10().format(context.env.settings.complexFormat().suffix()));
            case 407:
                return new NumberValue(complexes[0].arg());
            case 408:
                return new StringValue(complexes[0].sinh().format(context.env.settings.complexFormat().suffix()));
            case 409:
                return new NumberValue(complexes[0].imag());
            case 410:
                return new NumberValue(complexes[0].real());
            default:
                return null;
        }
    }

    /**
     * Takes the complex base from argument 0 and a real exponent from argument 1. The power is
     * formatted as text with the settings' complex-format suffix.
     */
    public static Value evaluateComplexPower(Value[] args, EvalContext context) {
        Complex[] complexes = new Complex[1];
        CommonResults error = FormulaValues.collectTypedRanges(args, context, 0, complexes);
        if (error != null) {
            return error;
        }
        double[] data = new double[1];
        CommonResults error2 = FormulaValues.collectNumbers(args, context, 1, data, 15);
        if (error2 != null) {
            return error2;
        }
        // Zero raised to a negative power is undefined
        if (complexes[0].real() == 0.0 && complexes[0].imag() == 0.0 && data[0] < 0.0) {
            return CommonResults.NUM;
        }
        return new StringValue(complexes[0].pow(data[0]).format(context.env.settings.complexFormat().suffix()));
    }

    /**
     * Resolves the argument first; kind 4 values are returned unchanged, and every kind other than
     * 2 and 4 gives VALUE.
     */
    public static Value evaluateRounding(int funcCode, Value arg, EvalContext context) {
        final Value resolve = arg.resolve(context);
        Value mode;
        switch (resolve.kind()) {
            case 4:
                return resolve;
            // Text is treated as a defined name. It must be found by names().lookup, and the name
            // then returned by current() must match the sheet context, or the result is VALUE. A
            // name of kind 4 is read as a range through context.numberOf, and any other as a boxed
            // Double.
            case 2:
                final String text = ((StringValue)resolve).text();
                if (context.env.settings.names().lookup(text) == null) {
                    break;
                }
                final TargetName current = context.env.settings.names().current();
                if (!current.matches(context.env.sheetContext)) {
                    break;
                }
                double result;
                if (current.kind() == 4) {
                    result = context.numberOf((CellRange)current.value());
                }
                else {
                    result = (Double)current.value();
                }
                // 140 truncates toward zero and 141 keeps the signed remainder: 3.75 gives 3 and
                // 0.75, and -3.75 gives -3 and -0.75. Other codes give VALUE.
                switch (funcCode) {
                    case 140:
                        return new NumberValue((int)result);
                    case 141:
                        mode = new NumberValue(result - (int)result);
                        return mode;
                }
                break;
        }
        return CommonResults.VALUE;
    }

    /**
     * Collects textCount strings from argument 0, then numCount numbers starting right after them
     * at index textCount; numIndex is passed through to the number collection. The replacement
     * cases fetch one more string from argument index 3.
     */
    public static Value evaluateTextWithNumbers(int funcCode, Value[] args, EvalContext context, int textCount, int numCount, int numIndex) {
        String[] strs = new String[textCount];
        CommonResults strings1 = FormulaValues.collectStrings(args, context, 0, strs);
        if (strings1 != null) {
            return strings1;
        }
        double[] nums = new double[numCount];
        CommonResults nums1 = FormulaValues.collectNumbers(args, context, textCount, nums, numIndex);
        if (nums1 != null) {
            return nums1;
        }
        switch (funcCode) {
            // Repeats the text a truncated number of times. Results longer than 32767 chars give
            // VALUE, and empty text gives an empty string. Example: "ab" with 3 copies the chars
            // into a 6-char buffer at offsets 0, 2 and 4, giving "ababab".
            case 30: {
                if (nums[0] < 0.0) {
                    return CommonResults.VALUE;
                }
                final int times = (int)nums[0];
                if (strs[0].length() * times > 32767) {
                    return CommonResults.VALUE;
                }
                if (strs[0].length() < 1) {
                    return new StringValue("");
                }
                final char[] chars = new char[strs[0].length() * times];
                final char[] charArray = strs[0].toCharArray();
                for (int i = 0; i < times; ++i) {
                    System.arraycopy(charArray, 0, chars, i * charArray.length, charArray.length);
                }
                return new StringValue(new String(chars));
            }
            // One-based substring: start 2 and length 3 on "hello" give j = 1 and "ell". The
            // length is clipped at the end of the text, and a start past the end or a zero length
            // gives an empty string.
            case 31: {
                if (nums[0] < 1.0 || nums[1] < 0.0) {
                    return CommonResults.VALUE;
                }
                int j = (int)nums[0];
                final int length = (int)nums[1];
                --j;
                if (length > 0 && j < strs[0].length()) {
                    return new StringValue(strs[0].substring(j, j + Math.min(length, strs[0].length() - j)));
                }
                return new StringValue("");
            }
            // Replaces count chars from a one-based start with the string from argument 3, and a
            // start beyond the text appends it. Example: "abcdef", 2, 3, "X" builds a 4-char array
            // from "a", "X" and "ef", giving "aXef". When start plus count reaches the end, only
            // the prefix before start is kept and the replacement appended.
            case 119: {
                if (nums[0] < 1.0 || nums[1] < 0.0) {
                    return CommonResults.VALUE;
                }
                String[] array = new String[1];
                CommonResults strings2 = FormulaValues.collectStrings(args, context, 3, array);
                if (strings2 != null) {
                    return strings2;
                } else {
                    int index = (int) nums[0];
                    final int count = (int) nums[1];
                    if (index > strs[0].length()) {
                        return new StringValue(strs[0] + array[0]);
                    }
                    --index;
                    if (index + count < strs[0].length()) {
                        final char[] chars2 = strs[0].toCharArray();
                        final char[] chars3 = array[0].toCharArray();
                        final char[] chars4 = new char[chars2.length - count + chars3.length];
                        if (index > 0) {
                            System.arraycopy(chars2, 0, chars4, 0, index);
                        }
                        System.arraycopy(chars3, 0, chars4, index, chars3.length);
                        System.arraycopy(chars2, index + count, chars4, index + chars3.length, chars2.length - index - count);
                        return new StringValue(new String(chars4));
                    }
                    return new StringValue(strs[0].substring(0, 0 + index) + array[0]);
                }
            }
            // Same validation and fourth-argument fetch as the case above, with the work passed to
            // TextFunctions.replaceText; the next case passes its arguments to
            // TextFunctions.midText.
            case 207: {
                if (nums[0] < 1.0 || nums[1] < 0.0) {
                    return CommonResults.VALUE;
                }
                String[] array = new String[1];
                CommonResults strings2 = FormulaValues.collectStrings(args, context, 3, array);
                if (strings2 != null) {
                    return strings2;
                } else {
                    return new StringValue(TextFunctions.replaceText(strs[0], (int) nums[0], (int) nums[1], array[0]));
                }
            }
            case 210:  {
                if (nums[0] < 1.0 || nums[1] < 0.0) {
                    return CommonResults.VALUE;
                } else {
                    return new StringValue(TextFunctions.midText(strs[0], (int) nums[0], (int) nums[1]));
                }
            }
            default:
                return null;
        }
    }

    /**
     * Both arguments must be whole numbers from 0 to 281474976710655 (2^48 - 1), and the n !=
     * array comparison rejects fractions such as 2.5. Example: 12 and 10 give 8 for AND, 14 for OR
     * and 6 for XOR. Codes other than these three give NAME.
     */
    public static Value evaluateBitwise(int funcCode, Value[] args, EvalContext context) {
        final double[] array = new double[2];
        final CommonResults numbers = FormulaValues.collectNumbers(args, context, 0, array, 15);
        if (numbers != null) {
            return numbers;
        }
        final long n1 = (long)array[0];
        if (n1 < 0L || n1 > 281474976710655L || n1 != array[0]) {
            return CommonResults.NUM;
        }
        final long n2 = (long) array[1];
        if (n2 < 0L || n2 > 281474976710655L || n2 != array[1]) {
            return CommonResults.NUM;
        }
        long result = 0L;
        switch (funcCode) {
            case 490:
                result = (n1 & n2);
                return FormulaValues.fromLong(result);
            case 491:
                result = (n1 | n2);
                return FormulaValues.fromLong(result);
            case 492:
                result = (n1 ^ n2);
                return FormulaValues.fromLong(result);
            default:
                return CommonResults.NAME;
        }
    }

    /**
     * Shifts a whole number from 0 to 2^48 - 1 by the truncated second argument, whose magnitude
     * may not exceed 53. A negative amount reverses the direction: a left shift of 16 by -2 gives
     * 16 >> 2 = 4, and a left shift of 1 by 3 gives 8.
     */
    public static Value evaluateBitShift(Value[] args, EvalContext context, boolean isLeft) {
        final double[] array = new double[2];
        final CommonResults numbers = FormulaValues.collectNumbers(args, context, 0, array, 15);
        if (numbers != null) {
            return numbers;
        }
        final long n1 = (long)array[0];
        if (n1 < 0L || n1 > 281474976710655L || n1 != array[0]) {
            return CommonResults.NUM;
        }
        final int abs = (int) array[1];
        if (Math.abs(abs) > 53) {
            return CommonResults.NUM;
        } else {
            long result = 0L;
            if (isLeft) {
                result = (abs >= 0) ? (n1 << abs) : (n1 >> -abs);
            } else {
                result = (abs >= 0) ? (n1 >> abs) : (n1 << -abs);
            }
            return FormulaValues.fromLong(result);
        }
    }

    /**
     * Dereferences the value and returns any error unchanged. For a reference, the fragment is
     * resolved against the context and the text of its top-left cell is returned. An unresolvable
     * fragment gives VALUE; a non-reference, or a cell without text, gives NA.
     */
    public static Value resolveCellValue(final Value value, final EvalContext env) {
        final Value dereferenceValue = value.dereference(env);
        if (dereferenceValue.isError()) {
            return dereferenceValue;
        }
        if (dereferenceValue.isReference()) {
            final DocumentModel resolve = ((RegionOperand)dereferenceValue).fragment().resolve(env);
            if (resolve == null) {
                return CommonResults.VALUE;
            }
            final Cell cellAt = resolve.cellAt(0, 0);
            if (cellAt != null && cellAt.hasText()) {
                return new StringValue(cellAt.text());
            }
        }
        return CommonResults.NA;
    }

    /**
     * Reports whether the top-left cell of the dereferenced region is empty. An error gives FALSE
     * rather than propagating, and a null cell also gives FALSE. Any other dereferenced value is
     * expected to be a RegionOperand, as the cast shows.
     */
    public static Value isCellEmpty(final Value value, final EvalContext env) {
        final Value dereferenceValue = FormulaValues.dereferenceValue(value, env);
        if (dereferenceValue.isError()) {
            return BooleanValue.FALSE;
        }
        final DocumentModel resolve = ((RegionOperand)dereferenceValue).fragment().resolve(env);
        final Cell cellAt = resolve.cellAt(0, 0);
        return (cellAt != null && cellAt.isEmpty()) ? BooleanValue.TRUE : BooleanValue.FALSE;
    }

    /**
     * Converts a value to text with an optional format. The resolved kind picks the raw object and
     * the type code n handed to env.env.convert. n is 14 for kind 1 and for a named number found
     * for text, TypeCodes' code for the raw value's class for other kinds, 18 for text without a
     * named number, and 3 for kind 3; kind 4 is returned at once.
     */
    public static Value evaluateTextConversion(final Value value, final Value value2, final EvalContext env) {
        Value format = null;
        int n = 14;
        final Value resolve = value.resolve(env);
        Object o;
        switch (resolve.kind()) {
            default: {
                o = resolve.rawValue();
                if (o != null) {
                    n = TypeCodes.of(o.getClass());
                    break;
                }
                break;
            }
            case 1: {
                o = resolve.rawValue();
                break;
            }
            case 2: {
                final NumberValue resolveNamedValue = FormulaValues.resolveNamedValue(((StringValue)resolve).text(), env);
                if (resolveNamedValue != null) {
                    o = resolveNamedValue.number();
                    break;
                }
                o = resolve.rawValue();
                n = 18;
                break;
            }
            case 3: {
                o = resolve.rawValue();
                n = 3;
                break;
            }
            case 4: {
                return resolve;
            }
        }
        String formatter = "";
        // In the optional format argument, an error is returned as is and a kind 3 value gives
        // VALUE. Otherwise its text form is normalized by NameFormatter against the settings.
        if (value2 != null) {
            final Value resolve2 = value2.resolve(env);
            if (resolve2.isError()) {
                return resolve2;
            }
            if (resolve2.kind() == 3) {
                return CommonResults.VALUE;
            }
            final StringValue asText = resolve2.asText(env);
            if (asText != null) {
                formatter = NameFormatter.normalize(asText.text(), env.env.settings, true);
            }
        }
        // A missing raw value is converted as 0.0.
        if (o == null) {
            o = 0.0;
        }
        // Both a failed CalcResult and any exception thrown during conversion give VALUE.
        try {
            final CalcResult convert = env.env.convert(formatter, n, o);
            if (convert.isOk()) {
                format = new StringValue(convert.value());
            }
            else {
                format = CommonResults.VALUE;
            }
        }
        catch (Exception ex) {
            format = CommonResults.VALUE;
        }
        return format;
    }

    /**
     * Text and kind 4 values pass through after resolving; every other kind becomes the empty
     * string.
     */
    public static Value coerceToText(Value a, EvalContext ctx)
    {
        a = a.resolve(ctx);
        switch (a.kind())
        {
            case 2:
            case 4:
                return a;
            default:
                return StringValue.EMPTY;
        }
    }

    /**
     * After resolving, booleans become 1 or 0, kinds 1 and 4 pass through, and any other kind
     * becomes 0.
     */
    public static Value coerceToNumber(Value a, EvalContext ctx)
    {
        a = a.resolve(ctx);
        switch (a.kind())
        {
            case 3:
                return ((BooleanValue)a).isTrue() ? NumberValue.ONE : NumberValue.ZERO;
            case 1:
            case 4:
                return a;
            default:
                break;
        }
        return new NumberValue(0D);
    }

    /**
     * Text is accepted only when FormulaValues.resolveNamedValue yields a number for it. Kind 5
     * becomes 0, kinds 1 and 4 pass through, and anything else, including unresolvable text, gives
     * VALUE.
     */
    public static Value coerceNumericText(Value a, EvalContext ctx)
    {
        a = a.resolve(ctx);
        switch (a.kind())
        {
            case 2:
                // Try to interpret text as number
                final NumberValue n = FormulaValues.resolveNamedValue(((StringValue)a).text(), ctx);
                if (n != null)
                {
                    return n;
                }
                break;
            case 5:
                return NumberValue.ZERO;
            case 1:
            case 4:
                return a;
            default:
                break;
        }
        return CommonResults.VALUE;
    }

    /**
     * Kind 0 is tested on the unresolved value, so it yields 64 before resolving could change the
     * kind. After resolving, kinds map to 2, 4, 16 or 1, and any other kind gives 0.
     */
    public static Value getInfoTypeCode(Value a, EvalContext ctx)
    {
        if (a.kind() == 0)
        {
            return new NumberValue(64.0);
        }
        a = a.resolve(ctx);
        switch (a.kind())
        {
            case 2:
                return new NumberValue(2.0);
            case 3:
                return new NumberValue(4.0);
            case 4:
                return new NumberValue(16.0);
            case 1:
            case 5:
                return NumberValue.ONE;
            default:
                break;
        }
        return NumberValue.ZERO;
    }

    /**
     * For a non-error the result is NA; for an error, the error it carries through original() is
     * returned.
     */
    public static Value unwrapArray(Value a, EvalContext ctx)
    {
        a = a.resolve(ctx);
        if (a.isError())
        {
            // Unwrap the real error
            return ((CommonResults)a).original();
        }
        return CommonResults.NA;
    }

    /**
     * Reads packed dimensions from a.bits with a mask that combines Flags.mask(64) and bit 1, and
     * returns the high half when isColumns and the low half otherwise. A single-cell size is
     * handled apart: the fragment is marked evaluated, and if Flags.isSet holds and no placeholder
     * is found, the cell's own value is returned. Otherwise the single-cell result is 1.
     */
    public static Value evaluateRange(boolean isColumns, Value a, EvalContext ctx)
    {
        final int flags = Flags.mask(64) | 1;
        long x = a.bits(ctx, flags);
        // Both packed halves equal one: a single-cell size
        if (x == 4294967297L)
        {
            Fragment fr = a.fragmentOf(ctx, flags);
            fr.setEvaluated(true);
            if (Flags.isSet(fr))
            {
                // A new visitor for each call keeps found false at the start of every scan.
                ExpressionVisitor visitor = new ExpressionVisitor();
                visitor.visit(a);
                if (!visitor.isFound())
                {
                    return fr.valueAt(0, 0);
                }
            }
            return NumberValue.ONE;
        }
        return FormulaValues.fromInt(isColumns ? HighLowWords.high(x) : HighLowWords.low(x));
    }

    /**
     * Code 105 tests the dereferenced value for a reference, before resolving would replace the
     * reference by its content. Every other code tests the resolved value, and unknown codes give
     * FALSE.
     */
    public static BooleanValue evaluateTypeTest(int funcCode, Value a, EvalContext ctx)
    {
        if (funcCode == 105)
        {
            final Value opRef = a.dereference(ctx);
            if (opRef.isReference())
            {
                return BooleanValue.TRUE;
            }
            return BooleanValue.FALSE;
        }
        a = a.resolve(ctx);
        switch (funcCode)
        {
            // Only the shared NA instance matches, since the test is by identity.
            case 2:
                return a == CommonResults.NA ? BooleanValue.TRUE : BooleanValue.FALSE;
            // Besides real errors, text longer than 255 chars counts as an error when the context
            // is strict about text and the options do not allow long text.
            case 3:
                if (a.isText() && ctx.strictText && ((StringValue)a).text().length() > 255 && !ctx.options.allowsLongText())
                {
                    return BooleanValue.TRUE;
                }
                return a.isError() ? BooleanValue.TRUE : BooleanValue.FALSE;
            // TRUE for every error except NA.
            case 126:
                return a.isError() && a != CommonResults.NA ? BooleanValue.TRUE : BooleanValue.FALSE;
            case 127:
                return a.isText() ? BooleanValue.TRUE : BooleanValue.FALSE;
            case 128:
                return a.isNumber() ? BooleanValue.TRUE : BooleanValue.FALSE;
            case 129:
                return a.isMissing() ? BooleanValue.TRUE : BooleanValue.FALSE;
            // TRUE for any kind other than 2; kind 2 values are StringValue, as the casts
            // elsewhere in this class show.
            case 190:
                return a.kind() != 2 ? BooleanValue.TRUE : BooleanValue.FALSE;
            case 198:
                return a.kind() == 3 ? BooleanValue.TRUE : BooleanValue.FALSE;
            default:
                break;
        }
        return BooleanValue.FALSE;
    }

    // Adds up the operands of composite values
    public static Value sumArrayValues(Value a, EvalContext ctx)
    {
        // Kind 11 counts as 1, and kind 4 is returned unchanged. Kind 13 is a CompositeValue: a
        // simple one is recursed into as a WrappedValue, and otherwise it is read as a BinaryExpr
        // whose two recursive results are added. The first error met is returned, and any other
        // kind yields 0.
        a = a.dereference(ctx);
        switch (a.kind())
        {
            case 11:
                return NumberValue.ONE;
            case 4:
                return a;
            case 13:
            {
                final CompositeValue op = (CompositeValue)a;
                if (op.isSimple())
                {
                    return sumArrayValues((WrappedValue)op, ctx);
                }
                final BinaryExpr bin = (BinaryExpr)a;
                Value v1 = sumArrayValues(bin.operand(), ctx);
                if (v1.isError())
                {
                    return v1;
                }
                final double d1 = ((NumberValue)v1).number();
                v1 = sumArrayValues(bin.operand(), ctx);
                if (v1.isError())
                {
                    return v1;
                }
                final double d2 = ((NumberValue)v1).number();
                return new NumberValue(d1 + d2);
            }
            default:
                break;
        }
        return NumberValue.ZERO;
    }

    // Resolves the referenced region through the sheet's lookup table
    public static Value resolveFormulaReference(Value arg, EvalContext context)
    {
        // Dereferencing errors return unchanged, and an invalid fragment gives REF. The fragment's
        // name and index are looked up in the names table of the grid's owner. The grid comes from
        // the referenced sheet, or from the context when there is no sheet reference. Only a
        // lookup result of type 5 is used, and anything else gives REF.
        final Value dr = FormulaValues.dereferenceValue(arg, context);
        if (dr.isError())
        {
            return dr;
        }
        final FragmentKind fr = ((RegionOperand)dr).fragment();
        if (!fr.isValid())
        {
            return CommonResults.REF;
        }
        final SheetRef sr = fr.sheetRef(context);
        CellGrid grid;
        if (sr != null)
        {
            // The external sheet must be registered
            if (!context.env.hasExternal(sr.externalIndex & 65535))
            {
                return CommonResults.REF;
            }
            // Only the low 16 bits of externalIndex and sheetIndex are used.
            grid = context.env.sheets.sheetAt(sr.sheetIndex & 65535).grid();
        }
        else
        {
            grid = context.grid;
        }
        final TypedValue val = grid.owner().names.lookup(fr.name(), new TypedValue(fr.index()), 4);
        if (val == null || val.type != 5)
        {
            return CommonResults.REF;
        }
        // An unresolved relative value leaves the original dereferenced operand as the result,
        // while an invalid one gives REF.
        final RelativeValue ra = (RelativeValue)val.data;
        if (!ra.isResolved())
        {
            return dr;
        }
        if (!ra.isValid())
        {
            return CommonResults.REF;
        }
        // In mode 4, with a nonzero sheet index, the reference updater receives the address on the
        // current grid's sheet before the region is built.
        if (context.env.mode == 4 && ((AreaRef)ra).sheetIndex() != 0)
        {
            context.env.refUpdater.update(RelativeValue.of(grid.sheet.getIndex(), ra.address), context);
        }
        // An empty region also returns the original operand. Otherwise a new RegionOperand with
        // flag 32 spans the bounds and keeps the sheet reference when there was one.
        final Bounds region = ((AreaRef)ra).bounds();
        if (region.isEmpty())
        {
            return dr;
        }
        return new RegionOperand(32, (sr == null) ? FragmentKind.of(region.row1, region.row2, region.col1, region.col2)
            : FragmentKind.ofSheet(sr, region.row1, region.row2, region.col1, region.col2));
    }

    /**
     * Visitor that records whether a value contains a flagged placeholder operand.
     */
    private static class ExpressionVisitor extends Visitor
    {
        /**
         * Set once a placeholder is seen and never reset, so each instance serves a single scan.
         */
        private boolean found = false;

        @Override
        public int kindMask()
        {
            return 6;
        }

        @Override
        public boolean isFound()
        {
            return found;
        }

        /**
         * Kind 0 values are cast to Placeholder and can only mark a find. Every other value
         * receives accept(this), which is how the search moves on from it. Both paths return
         * false.
         */
        @Override
        public boolean visit(Value a)
        {
            if (a.kind() == 0)
            {
                if (((Placeholder)a).isPlaceholder())
                {
                    found = true;
                }
                return false;
            }
            a.accept(this);
            return false;
        }
    }
}
