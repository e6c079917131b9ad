/*
 * Evaluates a family of statistical, ranking, regression, matrix, conditional-aggregate and
 * array-reshaping formula functions, each as a static method that takes parsed CalcValue arguments
 * and an EvalContext. Most methods follow one path. They turn an argument into a Fragment with
 * toRange and return its top-left cell when Flags.isError reports a failed range. They then pull
 * the cells into double arrays, or stream them into an accumulator through Flags.evaluateInto or
 * RegressionFitter.selectExtremeResult. Each Fragment is released with release(true), and the
 * result is wrapped in a NumberValue, VectorSeries, FittedSeries or MatrixResult. Several methods
 * switch on a numeric function id and return null for ids they do not handle. computeStatistic and
 * the three MatchBuilder methods keep per-node work in the ValueOwner cache when ctx.isCaching is
 * set.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.engine.formula.functions.common.math.IntArrayUtils;
import com.belvovio.comparison.internal.engine.formula.functions.common.math.RoundingHelper;
import com.belvovio.comparison.internal.engine.formula.functions.text.convert.StringConverter;

import java.util.Arrays;

/**
 * No fields; every method is static, so all state lives in the arguments, the EvalContext and the
 * per-node ValueOwner caches.
 */
class StatisticalFunctions {

    /**
     * Collects the numbers of args[0] into data[0..count) and reads any further arguments as
     * numbers into storeSlots, then picks the statistic by the function's typeBits. Branches that
     * need order sort data in place. numSeed is used only when args[0] is a single cell converted
     * with toNumber. A typeBits value not listed in the switch returns null.
     */
    public static CalcValue computeStatistic(FunctionNode node, CalcValue[] args, EvalContext ctx, int numSeed) {
        // count stays -1 until the values are known; a non-negative count after the cache lookup
        // means a cached array was found and collection is skipped.
        double[] data = null;
        int count = -1;
        // non-zero while the collected values still have to be sorted
        int actualSeed = 1;
        // slot is the cache entry still waiting to receive the collected array. It is null
        // whenever nothing will be stored: caching is off, the entry is unusable, or the array
        // came from the cache.
        CacheEntry slot;
        if (ctx.isCaching) {
            ValueOwner store = node.getOwner();
            if (store == null) {
                ValueOwner store1 = new ValueOwner();
                slot = new CacheEntry();
                store1.cache = slot;
            } else if (store.cache == null) {
                slot = new CacheEntry();
                store.cache = slot;
            } else {
                slot = (CacheEntry) store.cache;
                // Kind 3 caches one array for the whole node, kind 2 one array per row of
                // ctx.range and kind 1 one array per column. A hit sets actualSeed to 0, skipping
                // the sort. The sorting branches below sort a freshly stored array in place, even
                // on their error returns, so it is ordered on the next call.
                if (slot.kind == 3) {
                    data = (double[]) (double[]) slot.data;
                    count = data.length;
                    actualSeed = 0;
                    slot = null;
                } else if (slot.kind == 2) {
                    double[][] entry = (double[][]) (double[][]) slot.data;
                    // The row offset selects the array: with range.firstRow 5 and ctx.row 7 the
                    // entry is index 2. A null entry means this row has not been computed yet, so
                    // slot is kept and filled after collection.
                    data = entry[ctx.row - ctx.range.firstRow];
                    if (data != null) {
                        count = data.length;
                        actualSeed = 0;
                        slot = null;
                    }
                } else if (slot.kind == 1) {
                    double[][] entry = (double[][]) (double[][]) slot.data;
                    // Same lookup by column offset, ctx.col minus range.firstCol, with the same
                    // handling of a missing entry.
                    data = entry[ctx.col - ctx.range.firstCol];
                    if (data != null) {
                        count = data.length;
                        actualSeed = 0;
                        slot = null;
                    }
                } else {
                    // Any other kind, including an entry whose kind canAssign left at 0 on an
                    // earlier call, turns caching off for this call without asking canAssign
                    // again.
                    slot = null;
                }
            }
        } else {
            slot = null;
        }
        // Empty branch: a cache hit already set data and count, so only the miss path below
        // collects values.
        if (count >= 0) {
        } else {
            CalcValue arg = args[0];
            Fragment fragment = arg.toRange(ctx, Flags.bit(64) | 2);
            // A failed conversion yields an error range; its top-left cell carries the error that
            // is returned after the range is released.
            if (Flags.isError(fragment)) {
                fragment.release(true);
                return fragment.valueAt(0, 0);
            }
            // A single cell whose argument typeBits is 64 is converted directly with toNumber
            // using numSeed, giving a one-element array. A null conversion means the cell is not
            // numeric and yields REF.
            if (fragment.isSingle() && arg.typeBits() == 64) {
                NumberValue number = arg.toNumber(ctx, numSeed);
                if (number == null) {
                    return CommonResults.REF;
                }
                data = new double[]{number.value()};
                count = 1;
            } else {
                // The builder's initial capacity is the range size when rows, columns and size all
                // stay within 128, else 128. A 10 by 10 range starts at 100 slots, and a 200 by 1
                // or a 20 by 20 range starts at 128. The last flag is true only when ctx.mode is
                // 8.
                FragmentBuilder builder = new FragmentBuilder(fragment.rows() <= 128 && fragment.cols() <= 128 && fragment.size() <= 128 ? fragment.size() : 128, false, false, ctx.mode == 8);
                CalcValue outcome = Flags.evaluateInto(fragment, builder, ctx, true, true);
                fragment.release(true);
                // A collection error is returned as is, except that the function with typeBits 62
                // reports REF for any such error.
                if (outcome != null && outcome.isError()) {
                    if (node.getFunction().typeBits() == 62) {
                        return CommonResults.REF;
                    }
                    return outcome;
                }
                // values() can be longer than count because the builder's array may have spare
                // capacity; only data[0..count) is meaningful from here on.
                data = builder.values();
                count = builder.count();
            }
            // Only a successful collection reaches this point, so a cached array never stands in
            // for an error.
            if (slot != null) {
                if (slot.kind == 0) {
                    // A new entry learns its kind from canAssign on the first evaluation; 0 means
                    // the argument is not cached for this node.
                    slot.kind = args[0].canAssign(ctx, true);
                }
                if (slot.kind == 0) {
                    slot = null;
                } else {
                    // The array is trimmed to exactly count values because the hit path takes
                    // count from data.length. For example, 40 values held in a 128-slot array are
                    // copied into a new array of 40.
                    if (data.length != count) {
                        double temp[] = new double[count];
                        System.arraycopy(data, 0, temp, 0, count);
                        data = temp;
                    }
                    if (slot.kind == 3) {
                        slot.data = data;
                    } else if (slot.kind == 2) {
                        double[][] entry;
                        if (slot.data == null) {
                            // The per-row table is created lazily with one slot per row of
                            // ctx.range and is reused when later rows of the same range are
                            // evaluated.
                            entry = new double[ctx.range.rowCount()][];
                            slot.data = entry;
                        } else {
                            entry = (double[][]) (double[][]) slot.data;
                        }
                        entry[ctx.row - ctx.range.firstRow] = data;
                    } else {
                        double[][] entry;
                        if (slot.data == null) {
                            // Column variant of the table above, one slot per column of ctx.range.
                            entry = new double[ctx.range.colCount()][];
                            slot.data = entry;
                        } else {
                            entry = (double[][]) (double[][]) slot.data;
                        }
                        entry[ctx.col - ctx.range.firstCol] = data;
                    }
                }
            }
        }
        // storeSlots receives args[1..] converted to numbers. It stays null with a single
        // argument, and of the cases below only typeBits 62 checks for that, falling back to 0.1.
        double[] storeSlots = null;
        if (args.length > 1) {
            storeSlots = new double[args.length - 1];
            // An error from any secondary argument ends the evaluation before the statistic is
            // chosen.
            CalcValue secondaryError = FormulaValues.collectNumbers(args, ctx, 1, storeSlots, 15);
            if (secondaryError != null) {
                return secondaryError;
            }
        }
        switch (node.getFunction().typeBits()) {
            case 61:
                // Needs at least one value; the first two secondary numbers are handed to
                // Distribution.compute together with data[0..count).
                if (count < 1) return CommonResults.NUM;
                return Distribution.compute(data, 0, count, storeSlots[0], storeSlots[1]);
            case 62:
                // An empty collection from an argument that accepts typeBits 64 and whose widthFor
                // is not 96 yields REF instead of a result.
                if (count == 0 && args[0].acceptsType(ctx, Flags.bit(64))
                        && args[0].widthFor(ctx) != 96) return CommonResults.REF;
                // Narrows the values to the span between the first and last non-zero entries:
                // trimSampleLen skips leading zeros and count is pulled back over trailing zeros.
                // For [0,0,3,5,0] with count 5, the outer loop stops at index 2 and count drops to
                // 3, where data[3] is 5. The final increment gives the half-open span [2,4)
                // holding 3 and 5. With all zeros, trimSampleLen reaches count and the span is
                // empty.
                int trimSampleLen = 0;
                while (trimSampleLen < count) {
                    if (data[trimSampleLen] == 0) {
                        trimSampleLen++;
                        continue;
                    }
                    // The decrement turns count into the index of the last element so the inner
                    // loop can test data[count]; the increment after that loop makes it an
                    // exclusive end again.
                    count--;
                    for (; count > trimSampleLen; count--) {
                        if (data[count] != 0) {
                            break;
                        }
                    }
                    count++;
                    break;
                }
                // At least two values must remain in the span: [0,3,0] leaves [1,2), one value,
                // and gives NA.
                if (trimSampleLen >= count - 1) return CommonResults.NA;
                // trimmedMean receives the span bounds on the original array rather than a copy,
                // together with the trim fraction.
                double trimTrimPercent = storeSlots == null ? 0.1 : storeSlots[0];
                return Trimmed.trimmedMean(data, trimSampleLen, count, trimTrimPercent);
            case 324:
            case 543:
                // Both typeBits values need at least two data points. With a third argument, the
                // two-parameter Distributions.compute is used and a zero second parameter is
                // rejected with NUM; otherwise computeOne takes only the first parameter. An
                // infinite result also becomes NUM.
                if (count < 2) return CommonResults.NUM;
                double betaOut;
                if (storeSlots.length > 1) {
                    if (storeSlots[1] == 0) return CommonResults.NUM;
                    betaOut = Distributions.compute(data, 0, count, storeSlots[0], storeSlots[1]);
                } else {
                    betaOut = Distributions.computeOne(data, 0, count, storeSlots[0]);
                }
                if (Double.isInfinite(betaOut)) return CommonResults.NUM;
                return new NumberValue(betaOut);
            case 325:
                // k is rounded up, so 2.1 asks for the third largest value. After an ascending
                // sort that is data[count - 3], which for count 5 is the element at index 2.
                int kbLarge = (int) Math.ceil(storeSlots[0]);
                if (kbLarge < 1 || kbLarge > count) {
                    // Even for an out-of-range k the array is sorted when it has just been cached,
                    // keeping the stored copy ordered for later hits. actualSeed 0 means the array
                    // came from the cache already sorted.
                    if (actualSeed != 0 && slot != null) Arrays.sort(data, 0, count);
                    return CommonResults.NA;
                }
                if (actualSeed != 0) {
                    Arrays.sort(data, 0, count);
                }
                return new NumberValue(data[count - kbLarge]);
            case 326:
                // k is truncated rather than rounded, so 2.9 selects data[1], the second smallest
                // value after sorting.
                int ksmall = (int) storeSlots[0];
                if (ksmall < 1 || ksmall > count) {
                    if (actualSeed != 0 && slot != null) Arrays.sort(data, 0, count);
                    return CommonResults.NA;
                }
                if (actualSeed != 0) {
                    Arrays.sort(data, 0, count);
                }
                return new NumberValue(data[ksmall - 1]);
            case 327:
            case 497:
                if (count < 1) return CommonResults.NA;
                // The selector is truncated by the cast. 0 means the minimum, 1 to 3 the positions
                // (count - 1) times 0.25, 0.5 or 0.75, and 4 the maximum. With count 6 the first
                // quartile asks quantileAt for position 1.25.
                switch ((int) storeSlots[0]) {
                    case 0:
                        // When the array has just been cached it is sorted, so later hits stay
                        // ordered, and the minimum is data[0]. Otherwise a linear scan finds the
                        // minimum without sorting.
                        if (actualSeed != 0 && slot != null) {
                            Arrays.sort(data, 0, count);
                            return new NumberValue(data[0]);
                        }
                        double minV = data[0];
                        for (int i = 1; i < count; i++) {
                            if (data[i] < minV) minV = data[i];
                        }
                        return new NumberValue(minV);
                    case 1:
                        if (actualSeed != 0)
                            Arrays.sort(data, 0, count);
                        return new NumberValue(Distributions.quantileAt(data, (count - 1) * 0.25));
                    case 2:
                        if (actualSeed != 0)
                            Arrays.sort(data, 0, count);
                        return new NumberValue(Distributions.quantileAt(data, (count - 1) * 0.5));
                    case 3:
                        if (actualSeed != 0)
                            Arrays.sort(data, 0, count);
                        return new NumberValue(Distributions.quantileAt(data, (count - 1) * 0.75));
                    case 4:
                        // A freshly collected array is sorted and its last element returned; a
                        // cached, already sorted array is scanned linearly instead.
                        if (actualSeed != 0) {
                            Arrays.sort(data, 0, count);
                            return new NumberValue(data[count - 1]);
                        }
                        double maxE = data[0];
                        for (int i = 1; i < count; i++) {
                            if (data[i] > maxE) maxE = data[i];
                        }
                        return new NumberValue(maxE);
                }
                // A selector outside 0 to 4 gives NA, after sorting an array that has just been
                // cached.
                if (actualSeed != 0 && slot != null) Arrays.sort(data, 0, count);
                return CommonResults.NA;
            case 328:
            case 495:
                if (count < 1) return CommonResults.NA;
                // The fraction must lie in [0, 1] and scales the last index: count 11 and 0.3 give
                // position 3.0, the fourth smallest value.
                double perc = storeSlots[0];
                if (perc < 0 || perc > 1) {
                    if (actualSeed != 0 && slot != null) Arrays.sort(data, 0, count);
                    return CommonResults.NA;
                }
                if (actualSeed != 0) {
                    Arrays.sort(data, 0, count);
                }
                return new NumberValue(Distributions.quantileAt(data, (count - 1) * perc));
            case 329:
            case 529:
            case 530:
                // Locates storeSlots[0] within the data. With a single value, only an exact match
                // is defined, and it gives 1.
                if (count < 1) return CommonResults.VALUE;
                if (count == 1) {
                    if (storeSlots[0] == data[0]) return NumberValue.ONE;
                    return CommonResults.VALUE;
                }
                // pra is the number of decimals kept, 3 by default. A third argument of 0 keeps
                // the default only when that argument is empty; any other value below 1 gives NA.
                int pra = 3;
                if (storeSlots.length > 1) {
                    pra = (int) storeSlots[1];
                    if (pra < 1) {
                        if (pra == 0 && args[2].isEmpty()) pra = 3;
                        else {
                            if (actualSeed != 0 && slot != null) Arrays.sort(data, 0, count);
                            return CommonResults.NA;
                        }
                    }
                }
                if (actualSeed != 0) {
                    Arrays.sort(data, 0, count);
                }
                // After sorting, a value below the minimum or above the maximum lies outside the
                // data and yields VALUE.
                if (storeSlots[0] < data[0] || storeSlots[0] > data[count - 1])
                    return CommonResults.VALUE;
                double z;
                // typeBits 530 uses computeAlt and the other two use percentRank; both read the
                // sorted data.
                if (node.getFunction().typeBits() == 530) {
                    z = Distributions.computeAlt(data, count, storeSlots[0]);
                } else {
                    z = Distributions.percentRank(data, count, storeSlots[0]);
                }
                // An invalid z is replaced by NumberValue.INVALID. Otherwise z passes through
                // RoundingHelper.sanitize, and exactly 1.0 is returned as the shared ONE constant.
                if (NumericChecks.isInvalid(z))
                    return NumberValue.INVALID;
                z = RoundingHelper.sanitize(z);
                if (z == 1.0) return NumberValue.ONE;
                // More than 15 decimals returns z unchanged. Otherwise the cast to long truncates
                // toward zero instead of rounding: z 0.66667 with pra 3 becomes 666.67, then 666,
                // then 0.666.
                if (pra > 15) return new NumberValue(z);
                double scale = Math.pow(10, pra);
                z = (long) (z * scale);
                z /= scale;
                return new NumberValue(z);
            case 331:
                if (count < 1) return CommonResults.NA;
                double fraction = storeSlots[0];
                // The fraction must be in [0, 1). cutoff is half of the truncated product count
                // times fraction: count 10 and 0.25 give (int) 2.5 = 2 and cutoff 1.
                // standardDeviation then gets the sorted array with bounds 1 and 9.
                if (fraction < 0 || fraction >= 1) {
                    if (actualSeed != 0 && slot != null) Arrays.sort(data, 0, count);
                    return CommonResults.NA;
                }
                if (actualSeed != 0)
                    Arrays.sort(data, 0, count);
                int cutoff = (int) (count * fraction) / 2;
                return new NumberValue(ArrayStatistics.standardDeviation(data, cutoff, count - cutoff));
            case 496:
                if (count < 1) return CommonResults.NA;
                // position is the 0-based rank p times (count + 1) minus 1, so count 9 and p 0.25
                // give 1.5. It must fall inside [0, count - 1]; p 0.05 with count 9 gives -0.5 and
                // so NA.
                double position = storeSlots[0] * (count + 1) - 1;
                if (position < 0 || position > count - 1) {
                    if (actualSeed != 0 && slot != null) Arrays.sort(data, 0, count);
                    return CommonResults.NA;
                }
                if (actualSeed != 0)
                    Arrays.sort(data, 0, count);
                return new NumberValue(Distributions.quantileAt(data, position));
            case 498:
                if (count < 1) return CommonResults.NA;
                // The selector is truncated to an int; 1 and 3 need at least three values, 2 does
                // not. Positions are (count + 1) times a quarter, half or three quarters, minus 1,
                // so count 7 and selector 1 give position 1.0. Any other selector yields NA.
                int q = (int) storeSlots[0];
                switch (q) {
                    case 1:
                        if (count < 3) {
                            if (actualSeed != 0 && slot != null) Arrays.sort(data, 0, count);
                            return CommonResults.NA;
                        }
                        if (actualSeed != 0)
                            Arrays.sort(data, 0, count);
                        return new NumberValue(Distributions.quantileAt(data, (count + 1) * 0.25 - 1));
                    case 2:
                        if (actualSeed != 0)
                            Arrays.sort(data, 0, count);
                        return new NumberValue(Distributions.quantileAt(data, (count + 1) * 0.5 - 1));
                    case 3:
                        if (count < 3) {
                            if (actualSeed != 0 && slot != null) Arrays.sort(data, 0, count);
                            return CommonResults.NA;
                        }
                        if (actualSeed != 0)
                            Arrays.sort(data, 0, count);
                        return new NumberValue(Distributions.quantileAt(data, (count + 1) * 0.75 - 1));
                    default:
                        if (actualSeed != 0 && slot != null) Arrays.sort(data, 0, count);
                        return CommonResults.NA;
                }
            default:
                // Not one of the statistics handled here; the caller receives null.
                return null;
        }
    }

    /**
     * Ranks numbers[0] within the numeric cells of args[1]. The leading arguments are read as
     * numbers into an array of length precision, and opts controls how args[1] is converted. Ids
     * other than 216, 532 and 533 return null.
     */
    public static CalcValue computeRank(int id, CalcValue[] args, EvalContext ctx, int precision, ProcessingOptions opts) {
        double[] numbers = new double[precision];
        CommonResults error = FormulaValues.collectNumbers(args, ctx, 0, numbers, 15);
        if (error != null) return error;
        double[] fallback = null;
        int dataLen = 0;
        // evaluateInto fills fallback with the numeric cells and returns their count as a
        // NumberValue; only fallback[0..dataLen) is used. A null args[1] leaves dataLen 0, which
        // yields VALUE below.
        if (args[1] != null) {
            Fragment fragment = args[1].toRange(ctx, Flags.bit(64) | 2);
            if (Flags.isError(fragment)) {
                fragment.release(true);
                return fragment.valueAt(0, 0);
            }
            fallback = new double[fragment.size()];
            fragment.rewind();
            CalcValue outcome = fragment.evaluateInto(fallback, ctx, opts);
            fragment.release(true);
            if (outcome.isError()) return outcome;
            dataLen = (int) ((NumberValue) outcome).value();
        }
        switch (id) {
            case 216:
            case 532:
            case 533:
                // below comes from the third argument: true ranks from the smallest value upward,
                // false from the largest downward.
                boolean below = false;
                if (args.length > 2) {
                    boolean[] holder = new boolean[1];
                    error = FormulaValues.collectBooleans(args, ctx, 2, holder);
                    if (error != null) return error;
                    below = holder[0];
                }
                if (dataLen < 1) {
                    return CommonResults.VALUE;
                }
                // Sorting lets binarySearch find the value. The search may land on any of several
                // equal entries, so the branches below scan the neighbours to find the whole run
                // of ties. A value that is absent gives VALUE.
                Arrays.sort(fallback, 0, dataLen);
                int index = Arrays.binarySearch(fallback, 0, dataLen, numbers[0]);
                if (index < 0) {
                    return CommonResults.VALUE;
                }
                // Id 532 gives tied values the mean of the ranks they occupy; units counts the run
                // of equal values.
                if (id == 532) {
                    int units = 1;
                    double compare = numbers[0];
                    if (below) {
                        // Ascending order counts ties to the right, then to the left, moving index
                        // to the first tie. For sorted [1,2,2,2,5] and a hit at index 2, the right
                        // side adds index 3, the left side adds index 1, and index ends at 1.
                        // units is 3, and the result is (2 + 4) / 2 = 3, the mean of ranks 2, 3
                        // and 4.
                        if (index < dataLen - 1 && fallback[index + 1] == compare) {
                            units++;
                            for (int j = index + 2; j < dataLen && fallback[j] == compare; j++) {
                                units++;
                            }
                        }
                        if (index > 0 && fallback[index - 1] == compare) {
                            units++;
                            // index jumps two places left because index - 1 was already counted;
                            // the loop overshoots the run by one, which the increment after it
                            // undoes.
                            index -= 2;
                            for (; index > -1 && fallback[index] == compare; index--) {
                                units++;
                            }
                            index++;
                        }
                        if (units > 1) {
                            return new NumberValue((index + 1 + index + units) / 2d);
                        }
                        return new NumberValue(index + 1);
                    }
                    // Descending order counts ties to the left first, then to the right, moving
                    // index to the last tie. For the same [1,2,2,2,5] index ends at 3 and units at
                    // 3. The last tie ranks 5 - 3 = 2 and the first tie 5 - 1 = 4, averaging 3.
                    if (index > 0 && fallback[index - 1] == compare) {
                        units++;
                        for (int j = index - 2; j > -1 && fallback[j] == compare; j--) {
                            units++;
                        }
                    }
                    if (index < dataLen - 1 && fallback[index + 1] == compare) {
                        units++;
                        index += 2;
                        for (; index < dataLen && fallback[index] == compare; index++) {
                            units++;
                        }
                        index--;
                    }
                    if (units > 1) {
                        return new NumberValue((dataLen - index + dataLen - (index - units + 1)) / 2d);
                    }
                    return new NumberValue(dataLen - index);
                }
                // Without averaging, ascending order returns the 1-based position of the first
                // tie. j walks left past the run and stops one before it, so j + 2 is that
                // position: in [1,2,2,2,5] a hit at index 3 stops j at 0 and returns 2.
                if (below) {
                    if (index > 0 && fallback[index - 1] == numbers[0]) {
                        int j = index - 2;
                        double compare = numbers[0];
                        for (; j > -1 && fallback[j] == compare; j--) ;
                        return new NumberValue(j + 2);
                    }
                    return new NumberValue(index + 1);
                }
                // Descending order returns the rank of the last tie. j stops one past the run, so
                // for [1,2,2,2,5] and a hit at index 2, j ends at 4 and dataLen - j + 1 is 2.
                if (index < dataLen - 1 && fallback[index + 1] == numbers[0]) {
                    int j = index + 2;
                    double compare = numbers[0];
                    for (; j < dataLen && fallback[j] == compare; j++) ;
                    return new NumberValue(dataLen - j + 1);
                }
                return new NumberValue(dataLen - index);
        }
        return null;
    }

    /**
     * Collects ranges starting at args[count], so count is the index of the first range argument
     * and flags caps how many are read. It then dispatches on id to a regression fit or a pairwise
     * accumulator. Each case that reaches the end releases all collected ranges; an id not listed
     * returns the null collection result.
     */
    public static CalcValue computePairwise(int id, CalcValue[] args, EvalContext ctx, int count, int flags) {

        Fragment[] ranges = new Fragment[Math.min(args.length - count, flags)];
        CalcValue error = FormulaValues.collectArrays(args, ctx, count, ranges, null, Flags.bit(64) | 1);
        if (error != null) {
            // For ids 49 and 51, a failed collection in which the first or second range is a
            // single error cell of elementType 32 releases the ranges and reports REF instead of
            // the collection error.
            if ((id == 51 || id == 49) && ranges[0] != null
                    && (ranges[0].isSingle() && Flags.isError(ranges[0]) && ranges[0].elementType() == 32
                    || ranges.length > 1 && ranges[1] != null && ranges[1].isSingle() && Flags.isError(ranges[1])
                    && ranges[1].elementType() == 32)) {
                ranges[0].release(true);
                if (ranges.length > 1 && ranges[1] != null) {
                    ranges[1].release(true);
                }
                return CommonResults.REF;
            }
            return error;
        }
        // hasConst defaults to true and is overridden only when the third argument is not empty;
        // the fourth argument, when present, sets forecast.
        boolean hasConst = true;
        boolean forecast = false;
        switch (id) {
            case 49:
            case 51:
                if (args.length > 2) {
                    boolean[] holder = new boolean[args.length - 2];
                    error = FormulaValues.collectBooleans(args, ctx, 2, holder);
                    if (error != null) return error;
                    if (!args[2].isEmpty()) {
                        hasConst = holder[0];
                    }
                    if (holder.length > 1) {
                        forecast = holder[1];
                    }
                }
                // The second range is optional; the last flag tells fitLeastSquares whether id 51
                // is being evaluated.
                error = RegressionFitter.fitLeastSquares(ranges[0], ranges.length > 1 ? ranges[1] : null, ctx, hasConst, forecast, id == 51);
                break;
            case 303:
                // The accumulator cases walk both ranges side by side, so they require the same
                // number of cells and give VALUE otherwise.
                if (ranges[0].size() != ranges[1].size()) {
                    return CommonResults.VALUE;
                }
                error = RegressionFitter.selectExtremeResult(ctx, ranges[0], ranges[1], new SumXMinusYSquared());
                break;
            case 304:
                if (ranges[0].size() != ranges[1].size()) {
                    return CommonResults.VALUE;
                }
                error = RegressionFitter.selectExtremeResult(ctx, ranges[0], ranges[1], new SumXPlusYSquared());
                break;
            case 305:
                if (ranges[0].size() != ranges[1].size()) {
                    return CommonResults.VALUE;
                }
                error = RegressionFitter.selectExtremeResult(ctx, ranges[0], ranges[1], new SumXSquaredMinusYSquared());
                break;
            case 306:
            case 511:
                error = RegressionFitter.computeFitResult(ranges[0], ranges[1], ctx);
                break;
            case 307:
            case 308:
            case 314:
            case 514:
            case 515:
                Fragment xf = ranges[0];
                // The accumulator receives both the id and the common cell count rs.
                int rs = xf.size();
                if (rs != ranges[1].size()) {
                    return CommonResults.VALUE;
                }
                error = RegressionFitter.selectExtremeResult(ctx, xf, ranges[1], new PairedSumAccumulator(id, rs));
                break;
            case 309:
            case 311:
            case 315:
            case 556:
                if (ranges[0].size() != ranges[1].size()) {
                    return CommonResults.VALUE;
                }
                // ScalarRegressionAccumulator receives the context and the first argument besides
                // the id.
                error = RegressionFitter.selectExtremeResult(ctx, ranges[0], ranges[1], new ScalarRegressionAccumulator(id, ctx, args[0]));
                break;
            case 312:
                if (ranges[0].size() != ranges[1].size()) {
                    return CommonResults.VALUE;
                }
                error = RegressionFitter.selectExtremeResult(ctx, ranges[0], ranges[1], new SumSquaredAccumulator());
                break;
            case 313:
                if (ranges[0].size() != ranges[1].size()) {
                    return CommonResults.VALUE;
                }
                error = RegressionFitter.selectExtremeResult(ctx, ranges[0], ranges[1], new SumSquaredAccumulator());
                // Id 313 squares the result of the same accumulator used by 312, so 0.8 becomes
                // 0.64; a result that is not a number passes through unchanged.
                if (!error.isNumber()) break;
                double v = ((NumberValue) error).value();
                error = new NumberValue(v * v);
                break;
        }
        // Releases every collected range once the result is known; slots left null by a short
        // collection are skipped.
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i] != null) {
                ranges[i].release(true);
            }
        }
        return error;
    }

    /**
     * Reads up to three ranges from the leading arguments, of which only the first is required. An
     * optional fourth argument decides whether the fit has an intercept. paired and quadratic are
     * forwarded unchanged to RegressionFitter.fitCurve.
     */
    public static CalcValue computeTestStatistic(CalcValue[] args, EvalContext ctx, boolean paired, boolean quadratic) {
        Fragment[] ranges = new Fragment[Math.min(args.length, 3)];
        CalcValue error = FormulaValues.collectArrays(args, ctx, 0, ranges, null, Flags.bit(64) | 1);
        if (error != null) return error;
        // Without a first range there is nothing to fit: the other ranges are released and REF is
        // returned.
        if (ranges[0] == null) {
            for (int i = 0; i < ranges.length; i++) {
                if (ranges[i] != null) {
                    ranges[i].release(true);
                }
            }
            return CommonResults.REF;
        }
        boolean intercept = true;
        if (args.length > 3) {
            CalcValue val = args[3];
            // When ctx.firstCellOnly is set and the argument is not a scalar, only the top-left
            // cell of its range is used.
            if (!ctx.firstCellOnly || val.isScalar()) {
                val = val.evaluate(ctx);
            } else {
                Fragment fragment = val.toRange(ctx, Flags.bit(64));
                val = fragment.valueAt(0, 0);
                fragment.release(true);
            }
            // Kind 1 keeps the default intercept, kind 3 is read as the boolean, kind 4 is
            // returned as it is, and any other kind gives NAME. Each early exit releases the
            // ranges first.
            switch (val.kind()) {
                case 1:
                    break;
                case 3:
                    intercept = ((BooleanValue) val).booleanValue();
                    break;
                case 4:
                    for (int i = 0; i < ranges.length; i++) {
                        if (ranges[i] != null) {
                            ranges[i].release(true);
                        }
                    }
                    return val;
                default:
                    for (int i = 0; i < ranges.length; i++) {
                        if (ranges[i] != null) {
                            ranges[i].release(true);
                        }
                    }
                    return CommonResults.NAME;
            }
        }
        error = RegressionFitter.fitCurve(ranges[0], ranges.length > 1 ? ranges[1] : null, ranges.length > 2 ? ranges[2] : null, ctx, intercept, paired, quadratic);
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i] != null) {
                ranges[i].release(true);
            }
        }
        return error;
    }

    /**
     * Computes either the determinant of args[0] or its inverse. The range is copied into a rows
     * by cols double matrix. The determinant needs a square range, and a matrix that invert
     * rejects yields a matrix filled with NA.
     */
    public static CalcValue computeMatrixStatistic(boolean isDeterminant, CalcValue[] args, EvalContext ctx) {
        CalcValue arg = args[0];
        // An empty argument gives REF and an error argument is returned before any range is built.
        if (arg.isEmpty()) return CommonResults.REF;
        if (arg.isError()) return arg;
        Fragment fragment = arg.toRange(ctx, Flags.bit(64));
        if (Flags.isError(fragment)) {
            fragment.release(true);
            return fragment.valueAt(0, 0);
        }
        if (isDeterminant && fragment.rows() != fragment.cols()) {
            fragment.release(true);
            return CommonResults.REF;
        }
        // One array per row, each stride long, is allocated before evaluateInto fills the matrix.
        double[][] data = new double[fragment.rows()][];
        int stride = fragment.cols();
        for (int i = 0; i < data.length; i++) {
            data[i] = new double[stride];
        }
        fragment.rewind();
        ProcessingOptions opts = new ProcessingOptions();
        // Mode 0 with REF as the default value and the alternate setting enabled; any non-null
        // return from evaluateInto is passed on as the result.
        opts.setMode(0);
        opts.setDefault(CommonResults.REF);
        opts.setAlternate(true, null);
        CalcValue error = fragment.evaluateInto(data, ctx, opts);
        fragment.release(true);
        if (error != null) {
            return error;
        }
        if (isDeterminant) {
            return new NumberValue(RegressionFitter.determinant(data));
        }
        double[][] inv = RegressionFitter.invert(data);
        // A null from invert gives a ScalarMatrix of NA, built with data[0].length and data.length
        // as its sizes.
        if (inv == null) {
            return new ScalarMatrix(CommonResults.NA, data[0].length, data.length, 64, 15, false);
        }
        return new FittedSeries(new MatrixData(inv), 64, 15, false);
    }

    /**
     * Multiplies args[0] by args[1] as matrices once the first range's column count equals the
     * second's row count. The path is chosen by each operand's shape: two single cells, a dot
     * product, scaling by a single cell, an outer product, a matrix times a column, or the general
     * triple loop.
     */
    public static CalcValue multiplyMatrices(CalcValue[] args, EvalContext ctx) {
        CalcValue mat1 = args[0];
        Fragment range1 = mat1.toRange(ctx, Flags.bit(64));
        if (Flags.isError(range1)) {
            range1.release(true);
            return range1.valueAt(0, 0);
        }
        CalcValue mat2 = args[1];
        Fragment range2 = mat2.toRange(ctx, Flags.bit(64));
        if (Flags.isError(range2)) {
            range1.release(true);
            range2.release(true);
            return range2.valueAt(0, 0);
        }
        // Incompatible inner sizes give REF: a 2 by 3 range times another 2 by 3 range fails
        // because 3 differs from 2.
        if (range1.cols() != range2.rows()) {
            range1.release(true);
            range2.release(true);
            return CommonResults.REF;
        }
        // Given the size check, a first operand that is both a row and a column vector is 1 by 1,
        // which forces the second to have one row. If that second operand is also a column vector,
        // both are single cells and their numbers are multiplied directly.
        if (range1.isRowVector()) {
            if (range2.isColVector()) {
                if (range1.isColVector()) {
                    range1.release(true);
                    range2.release(true);
                    CalcValue left = range1.valueAt(0, 0).evaluate(ctx);
                    if (left.isError()) return left;
                    if (!left.isNumber()) return CommonResults.REF;
                    CalcValue right = range2.valueAt(0, 0).evaluate(ctx);
                    if (right.isError()) return right;
                    if (!right.isNumber()) return CommonResults.REF;
                    return new NumberValue(((NumberValue) left).value() * ((NumberValue) right).value());
                }
                // A 1 by n row times an n by 1 column is a dot product, summed by
                // ProductAccumulator while both ranges are walked together.
                range1.rewind();
                range2.rewind();
                ProductAccumulator acc = new ProductAccumulator();
                mat1 = RegressionFitter.selectExtremeResult(ctx, range1, range2, acc);
                range1.release(true);
                range2.release(true);
                return mat1;
            }
            // A single first cell times a row of several cells scales each element of that row.
            if (range1.isColVector()) {
                return multiplyByScalar(range1, range2, ctx);
            }

            // For each i below range2.cols(), the row range1 is paired with range2.rowAt(i)
            // through ProductAccumulator, and the sums form a VectorSeries of that length. range1
            // is rewound and acc reset at each step because both are reused across iterations.
            double[] data = new double[range2.cols()];

            ProductAccumulator acc = new ProductAccumulator();
            for (int i = 0; i < data.length; i++) {
                range1.rewind();
                Fragment other = range2.rowAt(i);
                other.rewind();
                acc.reset();
                mat1 = RegressionFitter.selectExtremeResult(ctx, range1, other, acc);
                other.release(true);
                if (mat1.isError()) {
                    range1.release(true);
                    range2.release(true);
                    return mat1;
                }
                data[i] = ((NumberValue) mat1).value();
            }
            range1.release(true);
            range2.release(true);
            return new VectorSeries(new VectorData(data), false, 64, 15, false);
        } else if (range1.isColVector()) {
            // A column of n > 1 rows has one column, so the second operand has one row; if it is
            // also a column vector, it is a single cell and the column is scaled.
            if (range2.isColVector()) {
                return multiplyByScalar(range1, range2, ctx);
            }

            // Otherwise this is an outer product: rightData holds the column's n values, leftData
            // the row's m values, and dest[i][j] = rightData[i] * leftData[j]. For example, [2;3]
            // times [4 5] gives [[8,10],[12,15]].
            double[] rightData = new double[range1.rows()];

            range1.rewind();
            ProcessingOptions opts = new ProcessingOptions();
            opts.setMode(0);
            opts.setDefault(CommonResults.REF);
            opts.setAlternate(true, null);
            mat1 = range1.evaluateInto(rightData, ctx, opts);
            range1.release(true);
            if (mat1.isError()) {
                range2.release(true);
                return mat1;
            }

            double[] leftData = new double[range2.cols()];

            range2.rewind();
            mat2 = range2.evaluateInto(leftData, ctx, opts);
            range2.release(true);
            if (mat2.isError()) {
                return mat2;
            }

            double[][] dest = new double[rightData.length][];
            for (int i = 0; i < dest.length; i++) {
                double[] target = new double[leftData.length];
                dest[i] = target;
                double leftEntry = rightData[i];
                for (int j = 0; j < target.length; j++) {
                    target[j] = leftEntry * leftData[j];
                }
            }
            return new FittedSeries(new MatrixData(dest), 64, 15, false);
        } else if (range2.isColVector()) {

            // For each i below range1.rows(), range1.colAt(i) is paired with the column range2
            // through the reset accumulator, and the sums form a VectorSeries built with true.
            double[] rightData = new double[range1.rows()];

            ProductAccumulator acc = new ProductAccumulator();
            for (int i = 0; i < rightData.length; i++) {
                range2.rewind();
                Fragment other = range1.colAt(i);
                other.rewind();
                acc.reset();
                mat1 = RegressionFitter.selectExtremeResult(ctx, other, range2, acc);
                other.release(true);
                if (mat1.isError()) {
                    range1.release(true);
                    range2.release(true);
                    return mat1;
                }
                rightData[i] = ((NumberValue) mat1).value();
            }
            range1.release(true);
            range2.release(true);
            return new VectorSeries(new VectorData(rightData), true, 64, 15, false);
        } else {

            // General case: both ranges are copied into row arrays, and dest[i][j] is the sum over
            // k of rowData[k] * leftData[k][j]. [[1,2],[3,4]] times [[5,6],[7,8]] gives 1*5 + 2*7
            // = 19 in the top-left cell.
            double[][] rightData = new double[range1.rows()][];
            int cols = range1.cols();
            for (int i = 0; i < rightData.length; i++) {
                rightData[i] = new double[cols];
            }

            range1.rewind();
            ProcessingOptions opts = new ProcessingOptions();
            opts.setMode(0);
            opts.setDefault(CommonResults.REF);
            opts.setAlternate(true, null);
            mat1 = range1.evaluateInto(rightData, ctx, opts);
            range1.release(true);
            // Here evaluateInto signals failure by returning a non-null value, which is returned
            // after the other range is released.
            if (mat1 != null) {
                range2.release(true);
                return mat1;
            }

            double[][] leftData = new double[range2.rows()][];
            // cols is reused as the second operand's width, which is also the width of each result
            // row.
            cols = range2.cols();
            for (int i = 0; i < leftData.length; i++) {
                leftData[i] = new double[cols];
            }

            range2.rewind();
            mat2 = range2.evaluateInto(leftData, ctx, opts);
            range2.release(true);
            if (mat2 != null) {
                return mat2;
            }

            double[][] dest = new double[rightData.length][];
            for (int i = 0; i < dest.length; i++) {
                double[] target = new double[cols];
                dest[i] = target;
                double[] rowData = rightData[i];
                for (int j = 0; j < target.length; j++) {
                    double value = 0;
                    for (int k = 0; k < rowData.length; k++) {
                        value += rowData[k] * leftData[k][j];
                    }
                    target[j] = value;
                }
            }
            return new FittedSeries(new MatrixData(dest), 64, 15, false);
        }

    }

    /**
     * Scales the cells of one operand by the number in the other, the single-cell one. The scalar
     * must evaluate to a number: an error is returned and any other kind gives REF. The iteration
     * may skip cells; flatIndex reveals the gaps, which are filled with the default slice value
     * times the scalar, evaluated once on first need.
     */
    private static CalcValue multiplyByScalar(Fragment range1, Fragment range2, EvalContext ctx) {
        Fragment other;
        CalcValue error;
        double scalar;
        double[] data;
        if (range1.isSingle()) {
            range1.release(true);
            error = range1.valueAt(0, 0).evaluate(ctx);
            if (error.isError()) {
                range2.release(true);
                return error;
            }
            if (!error.isNumber()) {
                range2.release(true);
                return CommonResults.REF;
            }
            scalar = ((NumberValue) error).value();
            other = range2;
            data = new double[other.size()];

        } else {
            range2.release(true);
            error = range2.valueAt(0, 0).evaluate(ctx);
            if (error.isError()) {
                range1.release(true);
                return error;
            }
            if (!error.isNumber()) {
                range1.release(true);
                return CommonResults.REF;
            }
            scalar = ((NumberValue) error).value();
            other = range1;
            data = new double[other.size()];
        }

        int i = 0;
        other.rewind();
        boolean start = true;
        double filler = 0;
        // With a scalar of exactly 1.0 the values are copied without multiplying; otherwise the
        // two loops are the same.
        if (scalar == 1.0) {
            while (other.advance()) {
                // Example: for size 5 with cells only at flat indices 1 and 3, index 0 is filled,
                // index 1 stored, index 2 filled and index 3 stored, and the tail check below
                // fills index 4. start stays true until the default value has been evaluated.
                if (other.flatIndex() != i) {
                    if (start) {
                        error = other.getDefaultSlice().evaluate(ctx);
                        if (error.isError()) {
                            other.release(true);
                            return error;
                        }
                        if (!error.isNumber()) {
                            other.release(true);
                            return CommonResults.REF;
                        }
                        start = false;
                        filler = ((NumberValue) error).value();
                    }
                    // fill the skipped cells with the default value
                    IntArrayUtils.fill(data, i, (i = other.flatIndex()), filler);
                }
                error = other.getSlice().evaluate(ctx);
                if (error.isError()) {
                    other.release(true);
                    return error;
                }
                if (!error.isNumber()) {
                    other.release(true);
                    return CommonResults.REF;
                }
                data[i++] = ((NumberValue) error).value();
            }
            // Empty branch when the visited cells reached the end; otherwise the trailing cells
            // take the filler, evaluating the default value now if no gap came earlier.
            if (i >= data.length) {
            } else {
                if (start) {
                    error = other.getDefaultSlice().evaluate(ctx);
                    if (error.isError()) {
                        other.release(true);
                        return error;
                    }
                    if (!error.isNumber()) {
                        other.release(true);
                        return CommonResults.REF;
                    }
                    filler = ((NumberValue) error).value();
                }
                IntArrayUtils.fill(data, i, data.length, filler);
            }
        } else {
            while (other.advance()) {
                if (other.flatIndex() != i) {
                    if (start) {
                        error = other.getDefaultSlice().evaluate(ctx);
                        if (error.isError()) {
                            other.release(true);
                            return error;
                        }
                        if (!error.isNumber()) {
                            other.release(true);
                            return CommonResults.REF;
                        }
                        start = false;
                        filler = ((NumberValue) error).value() * scalar;
                    }
                    IntArrayUtils.fill(data, i, (i = other.flatIndex()), filler);
                }
                error = other.getSlice().evaluate(ctx);
                if (error.isError()) {
                    other.release(true);
                    return error;
                }
                if (!error.isNumber()) {
                    other.release(true);
                    return CommonResults.REF;
                }
                data[i++] = ((NumberValue) error).value() * scalar;
            }
            if (i >= data.length) {
            } else {
                if (start) {
                    error = other.getDefaultSlice().evaluate(ctx);
                    if (error.isError()) {
                        other.release(true);
                        return error;
                    }
                    if (!error.isNumber()) {
                        other.release(true);
                        return CommonResults.REF;
                    }
                    filler = ((NumberValue) error).value() * scalar;
                }
                IntArrayUtils.fill(data, i, data.length, filler);
            }
        }
        other.release(true);
        // The flag passed to VectorSeries is true when the second operand was the scalar.
        return new VectorSeries(new VectorData(data), range2.isSingle(), 64, 15, false);
    }

    /**
     * Counts how many numeric cells of args[0] fall into each bin bounded by the values of
     * args[1], plus one final count for values above every bound. The result is an IntData vector
     * of binCount + 1 counts in the bins' original order.
     */
    public static CalcValue computeFrequencyCounts(CalcValue[] args, EvalContext ctx) {
        CalcValue arg1 = args[0];
        if (arg1.isEmpty()) return CommonResults.REF;
        Fragment data = arg1.toRange(ctx, Flags.bit(64));
        if (Flags.isError(data)) {
            data.release(true);
            return data.valueAt(0, 0);
        }
        arg1 = args[1];
        if (arg1.isEmpty()) return CommonResults.REF;
        Fragment bins = arg1.toRange(ctx, Flags.bit(64));
        if (Flags.isError(bins)) {
            data.release(true);
            bins.release(true);
            return bins.valueAt(0, 0);
        }
        Fragment dataIt = SliceIterator.create(bins, ctx);
        // The array has one slot more than the bin range's cell count; evaluateInto returns the
        // number of bin values it wrote, which becomes binCount.
        double[] binArray = new double[dataIt.count() + 1];
        dataIt.rewind();
        ProcessingOptions opts = new ProcessingOptions();
        opts.setMode(0);
        opts.setEnabled(true);
        CalcValue error = dataIt.evaluateInto(binArray, ctx, opts);
        dataIt.release(true);
        dataIt = SliceIterator.create(data, ctx);
        // When the bins fail, the data range is scanned first, so an error in the data is reported
        // in preference to the bin error.
        if (error.isError()) {
            dataIt.rewind();
            while (dataIt.advance()) {
                arg1 = dataIt.getSlice().evaluate(ctx);
                if (arg1.isError()) {
                    dataIt.release(true);
                    return arg1;
                }
            }
            dataIt.release(true);
            return error;
        }
        int binCount = (int) ((NumberValue) error).value();
        int[] binOrder = null;
        // Scans the bounds from the end for any descending pair; only then are they sorted, with
        // binOrder recording the permutation so the counts can be put back in the given order.
        // Bounds already in ascending order skip the sort.
        if (binCount > 0) {
            for (int i = binCount - 2; i > -1; i--) {
                if (binArray[i] > binArray[i + 1]) {
                    binOrder = new int[binCount];
                    IndexSorter.sortIndexed(binArray, 0, binCount, binOrder, 0);
                    break;
                }
            }
        }
        int[] counts = new int[binCount + 1];
        dataIt.rewind();
        while (dataIt.advance()) {
            arg1 = dataIt.getSlice().evaluate(ctx);
            switch (arg1.kind()) {
                case 1:
                    // Without bins, every number lands in the single overflow count.
                    if (binCount < 1) {
                        counts[0]++;
                    } else {
                        // binarySearch gives the bin directly on an exact match, otherwise an
                        // insertion point, the first bound above the value. With bounds [1,5], 3
                        // gives -2 and so bin 1, and 5 gives bin 1. A value of 7 gives insertion
                        // point 2, the overflow count.
                        int idx = Arrays.binarySearch(binArray, 0, binCount, ((NumberValue) arg1).value());
                        if (idx < 0) {
                            idx = -idx - 1;
                            counts[idx]++;
                        } else {
                            counts[idx]++;
                        }
                    }
                    break;
                // A cell of kind 4 ends counting with that value; cells of other kinds are
                // ignored.
                case 4:
                    return arg1;
                default:
            }
        }
        dataIt.release(true);
        if (binOrder != null) {
            // map the counts back to the original bin order
            int[] temp = new int[counts.length];
            // The overflow count stays last; binOrder[i] is taken as the original position of the
            // i-th sorted bin.
            temp[binCount] = counts[binCount];
            for (int i = binCount - 1; i > -1; i--) {
                temp[binOrder[i]] = counts[i];
            }
            counts = temp;
        }
        return new VectorSeries(new IntData(counts), true, 64, 15, false);
    }

    /**
     * Pairs the cells of two equally sized ranges and feeds the pairs, with one or two numbers
     * from args[2..], to an ArgPairer whose result is returned. Collection errors release the
     * ranges. When a number argument fails, the error is replaced by a cell that locate reports in
     * the first range, or failing that the second.
     */
    static CalcValue computeRegression(CalcValue[] args, EvalContext ctx) {
        Fragment[] ranges = new Fragment[2];
        CalcValue error = FormulaValues.collectArrays(args, ctx, 0, ranges, CommonResults.VALUE, Flags.bit(64));
        if (error != null) {
            if (ranges[0] != null) {
                ranges[0].release(true);
            }
            if (ranges[1] != null) {
                ranges[1].release(true);
            }
            return error;
        }
        Fragment yRange = ranges[0];
        Fragment xRange = ranges[1];
        if (yRange.size() != xRange.size()) {
            yRange.release(true);
            xRange.release(true);
            return CommonResults.VALUE;
        }
        double[] values = new double[args.length - 2];
        error = FormulaValues.collectNumbers(args, ctx, 2, values, 15);
        if (error != null) {
            // With -1 from locate on both ranges, the error from the number arguments is kept.
            int index = yRange.locate(ctx, true);
            if (index > -1) {
                error = yRange.valueAt(index);
            } else {
                index = xRange.locate(ctx, true);
                if (index > -1) {
                    error = xRange.valueAt(index);
                }
            }
        } else {
            ArgPairer acc;
            Fragment combined;
            CalcValue[] pairValues = new CalcValue[2];
            // The same two-slot pairValues array is handed to PairCombiner and to the ArgPairer,
            // so both work on one shared buffer.
            combined = Flags.combineFragments(64, 15, yRange, xRange, ctx, new PairCombiner(pairValues));
            if (values.length > 1) {
                // With two numbers the ArgPairer receives both; with one, only the first.
                acc = new ArgPairer(values[0], values[1], pairValues);
            } else {
                acc = new ArgPairer(values[0], pairValues);
            }
            combined.rewind();
            error = Flags.evaluateInto(combined, acc, ctx, false, true, true);
            if (error != null) {
                if (error.isError()) {
                    return error;
                }
            }
            return acc.result();
        }
        yRange.release(true);
        xRange.release(true);
        return error;
    }

    /**
     * Compounds a start value by each cell of args[1]: value = start times the product of (1 + x).
     * Start 1000 with cells 0.1 and 0.2 gives 1000 * 1.1 * 1.2 = 1320. A cell that toNumber cannot
     * convert gives REF.
     */
    public static CalcValue computeProduct(CalcValue[] args, EvalContext ctx) {
        if (args[0].isEmpty() || args[1].isEmpty()) {
            return CommonResults.VALUE;
        }
        double[] start = new double[1];
        CalcValue error = FormulaValues.collectNumbers(args, ctx, 0, start, 15);
        if (error != null) {
            return error;
        }
        Fragment fragment = args[1].toRange(ctx, Flags.bit(64));
        if (Flags.isError(fragment)) {
            fragment.release(true);
            return fragment.valueAt(0, 0);
        }
        double value = start[0];
        fragment = SliceIterator.create(fragment, ctx);
        fragment.rewind();
        while (fragment.advance()) {
            NumberValue number = fragment.getSlice().toNumber(ctx, 4);
            if (number == null) {
                return CommonResults.REF;
            }
            value = value * (1 + number.value());
        }
        fragment.release(true);
        return new NumberValue(value);
    }

    /**
     * Builds a Criteria from one value. Numbers, booleans, blank text and errors become code 11
     * criteria directly, as does kind 5, which is read as 0. Other text is read for a leading
     * operator, whose code goes to the factory with the rest of the text parsed by
     * FormulaValues.parseLiteral.
     */
    static Criteria parseCriteria(CalcValue baseValue, EvalContext ctx, CriteriaFactory fct) {
        CalcValue criterionValue = baseValue.evaluate(ctx);
        switch (criterionValue.kind()) {
            case 1:
                return fct.create((byte) 11, ((NumberValue) criterionValue).value(), ctx);
            case 3:
                return fct.create((byte) 11, ((BooleanValue) criterionValue).booleanValue(), ctx);
            case 2:
                if (((TextValue) criterionValue).isBlank()) {
                    return fct.create((byte) 11, TextValue.EMPTY_STRING, ctx);
                }
                break;
            case 4:
                return fct.create((byte) 11, (CommonResults) criterionValue, ctx);
            case 5:
                return fct.create((byte) 11, 0d, ctx);
        }

        // a leading comparison operator selects the kind of criteria
        int action = 11;
        String text = StringConverter.describe(criterionValue.rawValue());
        int start;
        // Operators map to codes: '=' to 11, '<' to 9, '<=' to 10, '<>' to 14, '>=' to 12 and '>'
        // to 13. A lone '=' or '<>' creates criteria without an operand, and a lone '<' uses the
        // empty text. Text with no operator keeps code 11 over the whole string. For example,
        // '<=5' gives code 10 with parseLiteral of '5'.
        switch (text.charAt(0)) {
            case '=':
                if (text.length() == 1) {
                    return fct.create((byte) action, ctx);
                }
                action = 11;
                start = 1;
                break;
            case '<':
                if (text.length() > 1) {
                    action = 9;
                    start = 1;
                    if (text.charAt(1) == '=') {
                        action = 10;
                        start = 2;
                    } else if (text.charAt(1) == '>') {
                        action = 14;
                        if (text.length() == 2) {
                            return fct.create((byte) action, ctx);
                        }
                        start = 2;
                    }
                    break;
                } else {
                    return fct.create((byte) 9, TextValue.EMPTY_STRING, ctx);
                }
            case '>':
                if (text.length() > 1 && text.charAt(1) == '=') {
                    action = 12;
                    start = 2;
                } else {
                    action = 13;
                    start = 1;
                }
                break;
            default:
                start = 0;
                break;
        }
        return fct.create((byte) action, FormulaValues.parseLiteral(start > 0 ? text.substring(start) : text, ctx), ctx);
    }

    /**
     * Sums or averages, by kind, the cells that satisfy args[1]. Without a third argument, or when
     * that argument starts at the same cell on the same sheet as args[0], the criteria range
     * itself is aggregated. Otherwise the third range, reshaped to the criteria range's size, is
     * aggregated position by position against it.
     */
    public static CalcValue computeConditionalAggregate(int kind, CalcValue[] args, EvalContext ctx) {
        CalcValue arg = FormulaValues.dereferenceValue(args[0], ctx);
        // A first argument that does not dereference to a region of kind 11 is returned as the
        // result.
        if (arg.kind() != 11)
            return arg;
        RegionOperand rangeOperand = (RegionOperand) arg;
        Criteria criteria = parseCriteria(args[1], ctx, new AggregateCriteriaFactory());
        Fragment aggregateRange = null;
        boolean endReached = false;
        if (args.length > 2) {
            FragmentKind region1 = rangeOperand.getArea();
            arg = FormulaValues.dereferenceValue(args[2], ctx);
            if (arg.kind() != 11)
                return arg;
            endReached = true;
            FragmentKind region2 = ((RegionOperand) arg).getArea();
            // Once a third argument exists, endReached means a separate aggregate range is needed;
            // it is cleared when both regions share the top-left corner and the sheet.
            if (region1.top() != region2.top() || region1.left() != region2.left()) {
            } else {
                // Differing sheet references still count as the same sheet in two cases. One is
                // missing and the other names a single local sheet equal to ctx.sheetId, or both
                // name the same book and sheet span.
                if (region1.sheetRef() != region2.sheetRef()) {
                    CellRef refToCompare = null;
                    if (region1.sheetRef() == null) {
                        refToCompare = region2.sheetRef();
                    } else if (region2.sheetRef() == null) {
                        refToCompare = region1.sheetRef();
                    }
                    if (refToCompare != null) {
                        if (ctx.book.isLocal(refToCompare.bookIndex & 0xffff) && refToCompare.firstSheet == refToCompare.lastSheet && (refToCompare.firstSheet & 0xffff) == ctx.sheetId) {
                            endReached = false;
                        }
                    } else {
                        CellRef ref1 = region1.sheetRef();
                        CellRef ref2 = region2.sheetRef();
                        if (ref1.bookIndex == ref2.bookIndex && ref1.firstSheet == ref2.firstSheet && ref1.lastSheet == ref2.lastSheet) {
                            endReached = false;
                        }
                    }
                } else {
                    endReached = false;
                }
            }
            // A differently sized aggregate region gives REF for kinds 482 and 484. For the others
            // it is resized to the criteria region's height and width from its own top-left,
            // clipped to the book's last row and column. Criteria 3 by 2 with an aggregate
            // starting at row 10, column 4 becomes rows 10 to 12 and columns 4 to 5.
            if (endReached) {
                int width = region1.width();
                int height = region1.height();
                if (region2.height() != height || region2.width() != width) {
                    switch (kind) {
                        case 482:
                        case 484:
                            return CommonResults.REF;
                    }
                    int lastRow = Math.min(region2.top() + height - 1, ctx.book.maxRow());
                    int lastColumn = Math.min(region2.left() + width - 1, ctx.book.maxColumn());
                    arg = new RegionOperand(((RegionOperand) arg).typeBits(), region2.withBounds(region2.top(), region2.left(), lastRow, lastColumn));
                }
                aggregateRange = arg.toRange(ctx, Flags.bit(64));
            }
        }
        // Single-range path: criteria of kind 1 test numbers with matchesNumber, and otherwise
        // criteria whose typeCode is not 11 use matchesValue. Criteria with typeCode 11 and
        // another kind skip the scan, leaving total and count at zero. Only numeric cells are
        // added.
        if (!endReached) {
            Fragment criteriaRange = SliceIterator.create(rangeOperand.toRange(ctx, Flags.bit(64)), ctx);
            double total = 0;
            int count = 0;
            if (criteria.kind() == 1) {
                criteriaRange.rewind();
                while (criteriaRange.advance()) {
                    CalcValue slice = criteriaRange.getSlice().evaluate(ctx);
                    if (slice.isNumber() && criteria.matchesNumber(slice)) {
                        count++;
                        total += ((NumberValue) slice).value();
                    }
                }
            } else if (criteria.typeCode() != 11) {
                criteriaRange.rewind();
                while (criteriaRange.advance()) {
                    CalcValue slice = criteriaRange.getSlice().evaluate(ctx);
                    if (!slice.isNumber() || !criteria.matchesValue(slice)) continue;
                    count++;
                    total += ((NumberValue) slice).value();
                }
            }
            criteriaRange.release(true);
            return aggregate(kind, total, count);
        }
        Fragment aggregateIt = SliceIterator.create(aggregateRange, ctx);
        aggregateIt.rewind();
        // An empty aggregate range gives the result for zero cells, which is NUM for the averaging
        // kinds.
        if (!aggregateIt.advance()) {
            aggregateIt.release(true);
            return aggregate(kind, 0, 0);
        }
        // seek may return the matching criteria cells directly, with 1 as the last argument when
        // typeCode is not 11 or kind is 2. Those cells are crossed with the aggregate cells in a
        // CartesianFragment and streamed into a sum accumulator for kinds 345 and 482, or an
        // average accumulator otherwise.
        Fragment criteriaCells = rangeOperand.seek(ctx, criteria, criteria.typeCode() != 11 || criteria.kind() == 2 ? 1 : 0);
        if (criteriaCells != null) {
            RunningAggregate accumulator;
            if (kind == 345 || kind == 482)
                accumulator = new SumAggregate(false);
            else
                accumulator = new AverageAggregate(false, false);
            Fragment ifOperand = new CartesianFragment(32, 11, criteriaCells, aggregateIt, new EvalWrapper(ctx), ctx);
            CalcValue result = Flags.evaluateInto(ifOperand, accumulator, ctx, true, true);
            ifOperand.release(true);
            if (result != null) {
                if (result.isError()) {
                    return result;
                }
            }
            return accumulator.result();
        }
        // When seek returns null, both ranges are walked together by row and column position,
        // since either iterator may skip cells.
        Fragment criteriaIt = SliceIterator.create(rangeOperand.toRange(ctx, Flags.bit(64)), ctx);

        double aggtotal = 0;
        int count = 0;
        criteriaIt.rewind();
        // matchEmpty records whether the criteria accept an empty tile; if so, aggregate cells
        // whose criteria cell the iterator skips are counted as matches.
        boolean matchEmpty = criteria.matchesValue(EmptyTile.EMPTY);
        if (criteriaIt.advance()) {

            // walk both ranges in row/column order, aligning their positions
            int criteriaRowIndex = criteriaIt.rowIndex();
            int criteriaColIndex = criteriaIt.colIndex();
            int aggrRowIndex = aggregateIt.rowIndex();
            int aggrColIndex = aggregateIt.colIndex();
            for (; ; ) {
                // At the same position, the criteria cell is tested and a numeric aggregate cell
                // is added; an error in a matching aggregate cell ends the call with that error.
                // Both iterators then advance: the end of the aggregate range finishes the result,
                // and the end of the criteria range leaves the loop.
                if (criteriaRowIndex == aggrRowIndex) {
                    if (criteriaColIndex == aggrColIndex) {
                        CalcValue slice = criteriaIt.getSlice().evaluate(ctx);
                        if (criteria.matchesValue(slice)) {
                            slice = aggregateIt.getSlice().evaluate(ctx);
                            if (slice.isNumber()) {
                                count++;
                                aggtotal += ((NumberValue) slice).value();
                            } else if (slice.isError()) {
                                criteriaIt.release(true);
                                aggregateIt.release(true);
                                return slice;
                            }
                        }
                        if (!aggregateIt.advance()) {
                            criteriaIt.release(true);
                            aggregateIt.release(true);
                            return aggregate(kind, aggtotal, count);
                        }
                        if (!criteriaIt.advance()) {
                            break;
                        }
                        criteriaRowIndex = criteriaIt.rowIndex();
                        criteriaColIndex = criteriaIt.colIndex();
                        aggrRowIndex = aggregateIt.rowIndex();
                        aggrColIndex = aggregateIt.colIndex();
                        continue;
                    }
                    // Same row with the criteria behind: jump the criteria iterator to the
                    // aggregate position; false means the criteria range is exhausted.
                    if (criteriaColIndex < aggrColIndex) {
                        if (!criteriaIt.seek(aggrRowIndex, aggrColIndex)) {
                            break;
                        }
                        criteriaRowIndex = criteriaIt.rowIndex();
                        criteriaColIndex = criteriaIt.colIndex();
                        continue;
                    }
                    // Same row with the aggregate behind: jump the aggregate iterator forward to
                    // the criteria position, finishing when it runs out.
                    if (!aggregateIt.seek(criteriaRowIndex, criteriaColIndex)) {
                        criteriaIt.release(true);
                        aggregateIt.release(true);
                        return aggregate(kind, aggtotal, count);
                    }
                    aggrRowIndex = aggregateIt.rowIndex();
                    aggrColIndex = aggregateIt.colIndex();
                    continue;
                }
                // Criteria on an earlier row: move them forward to the aggregate position.
                if (criteriaRowIndex < aggrRowIndex) {
                    if (!criteriaIt.seek(aggrRowIndex, aggrColIndex)) {
                        break;
                    }
                    criteriaRowIndex = criteriaIt.rowIndex();
                    criteriaColIndex = criteriaIt.colIndex();
                    continue;
                }
                // Aggregate on an earlier row than the next criteria cell, so its criteria
                // counterpart is empty. With matchEmpty the cell is added and the aggregate moves
                // on one cell; without it, the aggregate jumps to the criteria position.
                if (matchEmpty) {
                    CalcValue slice = aggregateIt.getSlice().evaluate(ctx);
                    if (slice.isNumber()) {
                        count++;
                        aggtotal += ((NumberValue) slice).value();
                    }
                    if (!aggregateIt.advance()) {
                        criteriaIt.release(true);
                        aggregateIt.release(true);
                        return aggregate(kind, aggtotal, count);
                    }
                } else {
                    if (!aggregateIt.seek(criteriaRowIndex, criteriaColIndex)) {
                        criteriaIt.release(true);
                        aggregateIt.release(true);
                        return aggregate(kind, aggtotal, count);
                    }
                }
                aggrRowIndex = aggregateIt.rowIndex();
                aggrColIndex = aggregateIt.colIndex();
            }
        }
        criteriaIt.release(true);
        // After the criteria range ends, each remaining aggregate cell, starting with the current
        // one, has an empty criteria counterpart and is added only when empty values match.
        if (matchEmpty) {
            CalcValue slice;
            do {
                slice = aggregateIt.getSlice().evaluate(ctx);
                if (slice.isNumber()) {
                    count++;
                    aggtotal += ((NumberValue) slice).value();
                }
            } while (aggregateIt.advance());
        }
        aggregateIt.release(true);
        return aggregate(kind, aggtotal, count);

    }

    /**
     * Kinds 345 and 482 return the total, and 483 and 484 the mean: total 12 over 3 cells gives 4,
     * and no counted cell gives NUM. Any other kind returns 0.
     */
    private static CalcValue aggregate(int kind, double total, int count) {
        switch (kind) {
            case 345:
            case 482:
                return new NumberValue(total);
            case 483:
            case 484:
                if (count == 0)
                    return CommonResults.NUM;
                return new NumberValue(total / count);
            default:
                return new NumberValue(0);
        }
    }

    /**
     * Matches lhs against rhs in a one-pair MatchBuilder, builds the matching tuples and streams
     * them into a ResultCollector seeded with TRUE. When caching, the builder is kept in the
     * node's ValueOwner, and matching runs after ctx.enter with ctx.depth restored to its saved
     * value afterwards, so the extra level does not reach the caller.
     */
    public static CalcValue computeTwoArgumentStatistic(FunctionNode node, CalcValue lhs, CalcValue rhs, EvalContext ctx) {
        MatchBuilder matchCollector;
        int depth = ctx.depth;
        if (ctx.isCaching) {
            ValueOwner owner = node.getOwner();
            ctx.enter();
            if (owner == null) {
                ValueOwner owner1 = new ValueOwner();
                matchCollector = new MatchBuilder(1);
                owner1.cache = matchCollector;
            } else if (owner.cache == null) {
                matchCollector = new MatchBuilder(1);
                owner.cache = matchCollector;
            } else {
                matchCollector = (MatchBuilder) owner.cache;
            }
        } else {
            matchCollector = new MatchBuilder(1);
        }
        CalcValue error = matchCollector.match(lhs, rhs, ctx);
        if (ctx.isCaching) {
            ctx.restoreDepth(depth);
        }
        if (error != null) {
            return error;
        }
        ResultCollector results = new ResultCollector(BooleanValue.TRUE);
        Fragment tuples = matchCollector.build(ctx);
        // Only an error from the streaming step is returned; any other return still yields the
        // collector's result.
        error = Flags.evaluateInto(tuples, results, ctx, true, true);
        tuples.release(true);
        if (error != null) {
            if (error.isError()) {
                return error;
            }
        }
        return results.result();
    }

    /**
     * Works like the two-argument form, but args holds consecutive pairs (args[0], args[1]),
     * (args[2], args[3]) and so on. They are matched in order into a builder sized for args.length
     * / 2 pairs. The depth is restored on the error path too, before returning the first match
     * error.
     */
    public static CalcValue computeArrayPairs(FunctionNode node, CalcValue[] args, EvalContext ctx) {
        MatchBuilder matchCollector;
        int depth = ctx.depth;
        if (ctx.isCaching) {
            ValueOwner owner = node.getOwner();
            ctx.enter();
            if (owner == null) {
                ValueOwner owner1 = new ValueOwner();
                matchCollector = new MatchBuilder(args.length / 2);
                owner1.cache = matchCollector;
            } else if (owner.cache == null) {
                matchCollector = new MatchBuilder(args.length / 2);
                owner.cache = matchCollector;
            } else {
                matchCollector = (MatchBuilder) owner.cache;
            }
        } else {
            matchCollector = new MatchBuilder(args.length / 2);
        }
        for (int j = 0; j < args.length; j += 2) {
            CalcValue error = matchCollector.match(args[j], args[j + 1], ctx);
            if (error != null) {
                if (ctx.isCaching) {
                    ctx.restoreDepth(depth);
                }
                return error;
            }
        }
        if (ctx.isCaching) {
            ctx.restoreDepth(depth);
        }
        ResultCollector results = new ResultCollector(BooleanValue.TRUE);
        Fragment tuples = matchCollector.build(ctx);
        CalcValue error = Flags.evaluateInto(tuples, results, ctx, true, true);
        tuples.release(true);
        if (error != null) {
            if (error.isError()) {
                return error;
            }
        }
        return results.result();
    }

    /**
     * Aggregates the region in args[0] through the supplied accumulator over the cells selected by
     * the condition pairs (args[1], args[2]), (args[3], args[4]) and so on. The MatchBuilder is
     * sized to the region's height and width and may come from the node's cache. Its tuples are
     * crossed with the region's cells in a CartesianFragment before streaming.
     */
    public static CalcValue computeConditionalSum(FunctionNode node, CalcValue[] args, EvalContext ctx, RunningAggregate accumulator) {
        CalcValue arg1 = FormulaValues.dereferenceValue(args[0], ctx);
        if (arg1.kind() != 11)
            return arg1;
        MatchBuilder matchCollector;
        int depth = ctx.depth;
        if (ctx.isCaching) {
            ValueOwner owner = node.getOwner();
            ctx.enter();
            if (owner == null) {
                ValueOwner owner1 = new ValueOwner();
                FragmentKind range0 = ((RegionOperand) arg1).getArea();
                matchCollector = new MatchBuilder(args.length / 2, range0.height(), range0.width());
                owner1.cache = matchCollector;
            } else if (owner.cache == null) {
                FragmentKind range0 = ((RegionOperand) arg1).getArea();
                matchCollector = new MatchBuilder(args.length / 2, range0.height(), range0.width());
                owner.cache = matchCollector;
            } else {
                matchCollector = (MatchBuilder) owner.cache;
            }
        } else {
            FragmentKind range0 = ((RegionOperand) arg1).getArea();
            matchCollector = new MatchBuilder(args.length / 2, range0.height(), range0.width());
        }
        // Pairs are matched only while the builder reports it is not empty; the depth entered for
        // caching is restored on every path out of matching.
        if (!matchCollector.isEmpty()) {
            for (int i = 1; i < args.length; i += 2) {
                CalcValue error = matchCollector.match(args[i], args[i + 1], ctx);
                if (error != null) {
                    if (ctx.isCaching) {
                        ctx.restoreDepth(depth);
                    }
                    return error;
                }
            }
        }
        if (ctx.isCaching) {
            ctx.restoreDepth(depth);
        }
        Fragment tuples = matchCollector.build(ctx);
        tuples = new CartesianFragment(32, 11, tuples, arg1.toRange(ctx, Flags.bit(64)), new EvalWrapper(ctx), ctx);
        CalcValue error = Flags.evaluateInto(tuples, accumulator, ctx, true, true);
        tuples.release(true);
        if (error != null) {
            if (error.isError()) {
                return error;
            }
        }
        return accumulator.result();

    }

    /**
     * Counts the blank cells of the region in args[0] as its area minus the visited cells that are
     * neither kind 5 nor blank text. Cells the iterator never visits therefore count as blank: a 4
     * by 3 region with 5 non-blank cells gives 7.
     */
    public static CalcValue countBlankCells(CalcValue arg, EvalContext ctx) {
        CalcValue arg1 = FormulaValues.dereferenceValue(arg, ctx);
        if (arg1.kind() != 11)
            return arg1;

        Fragment range = arg1.toRange(ctx, Flags.bit(64));
        range = SliceIterator.create(range, ctx);

        int nonBlankCount = 0;
        range.rewind();
        while (range.advance()) {
            arg1 = range.getSlice().evaluate(ctx);
            if (arg1.kind() != 5 && (arg1.kind() != 2 || !((TextValue) arg1).isBlank())) {
                nonBlankCount++;
            }
        }
        range.release(true);
        return new NumberValue(range.rows() * range.cols() - nonBlankCount);
    }

    /**
     * Sums a power series. With x, n and m from the first three arguments and coefficients c0, c1,
     * ... from args[3], the result is the sum of ci * x^(n + i*m). x 2, n 1, m 2 and coefficients
     * 1 and 3 give 1*2 + 3*8 = 26. A coefficient that toNumber cannot convert gives REF.
     */
    public static CalcValue computePowerSeries(CalcValue[] args, EvalContext ctx) {
        double[] parms = new double[3];
        CalcValue error = FormulaValues.collectNumbers(args, ctx, 0, parms, 15);
        if (error != null) {
            return error;
        }
        // The coefficient argument is required; an empty one gives VALUE.
        if (args[3].isEmpty()) {
            return CommonResults.VALUE;
        }
        Fragment range = args[3].toRange(ctx, Flags.bit(64));
        if (Flags.isError(range)) {
            range.release(true);
            return range.valueAt(0, 0);
        }
        range = SliceIterator.create(range, ctx);
        double start = parms[0];
        double end = parms[1];
        double increment = parms[2];
        double result = 0;
        int offset = 0;
        range.rewind();
        while (range.advance()) {
            NumberValue coeffs = range.getSlice().toNumber(ctx, 4);
            if (coeffs == null) {
                range.release(true);
                return CommonResults.REF;
            }
            double value = Math.pow(start, end + offset * increment);
            result += coeffs.value() * value;
            offset++;
        }
        range.release(true);
        return new NumberValue(result);
    }

    /**
     * Reads the two data arguments into flat double arrays, with 0.0 passed as the fill value,
     * plus two integer selectors from args[2] and args[3]. The first selector must be 1 or 2 and
     * the second 1, 2 or 3. A second selector of 1 also needs both arrays to have the same length.
     * Valid inputs go to Distributions.crossStatistic.
     */
    public static CalcValue computeCrossStatistic(CalcValue[] args, EvalContext ctx) {
        if (args[0].isEmpty() || args[1].isEmpty()) {
            return CommonResults.VALUE;
        }
        ProcessingOptions opts = new ProcessingOptions();
        opts.setMode(0);
        opts.setAlternate(true, null);
        double[][] dataArrays = new double[2][];
        CalcValue error = FormulaValues.collectMatrices(args, ctx, 0, dataArrays, opts, 0.0);
        if (error != null) {
            return error;
        }
        double[] statParms = new double[2];
        error = FormulaValues.collectNumbers(args, ctx, 2, statParms, 15);
        if (error != null) {
            return error;
        }
        switch ((int) statParms[0]) {
            case 1:
            case 2:
                switch ((int) statParms[1]) {
                    case 1:
                        // Falls through to the shared break once the lengths agree.
                        if (dataArrays[0].length != dataArrays[1].length) {
                            return CommonResults.VALUE;
                        }
                    case 2:
                    case 3:
                        break;
                    default:
                        return CommonResults.NA;
                }
                break;
            default:
                return CommonResults.NA;
        }
        return Distributions.crossStatistic(dataArrays[0], dataArrays[1], (int) statParms[0], (int) statParms[1]);

    }

    /**
     * Discounts each value in args[2]'s companion range args[1] by (1 + rate) raised to the days
     * since the first date over 365, then returns the sum. For example, rate 0.1 with a first date
     * of 100 and a value of 110 on day 465 contributes 110 / 1.1 = 100. Both ranges must have the
     * same cell count, and every cell must be visited in order.
     */
    public static CalcValue computeXirr(CalcValue[] args, EvalContext ctx) {
        if (args[0].isEmpty()) {
            return CommonResults.VALUE;
        }
        double[] params = new double[1];
        CalcValue error = FormulaValues.collectNumbers(args, ctx, 0, params, 15);
        if (error != null) {
            return error;
        }
        double rate = params[0];
        // A rate of zero or below gives NA before the ranges are read.
        if (rate <= 0) {
            return CommonResults.NA;
        }
        error = args[1];
        if (error.isEmpty()) {
            return CommonResults.VALUE;
        }
        if (error.isError()) {
            return error;
        }
        Fragment values = error.toRange(ctx, Flags.bit(64));
        if (Flags.isError(values)) {
            values.release(true);
            return values.valueAt(0, 0);
        }
        error = args[2];
        if (error.isEmpty()) {
            values.release(true);
            return CommonResults.VALUE;
        }
        if (error.isError()) {
            values.release(true);
            return error;
        }
        Fragment dates = error.toRange(ctx, Flags.bit(64));
        if (Flags.isError(dates)) {
            values.release(true);
            return dates.valueAt(0, 0);
        }
        int sizeV = values.rows() * values.cols();
        if (dates.rows() * dates.cols() != sizeV) {
            values.release(true);
            dates.release(true);
            return CommonResults.NA;
        }
        double result = 0;
        int count = 0;
        int firstDate = 0;
        double base = rate + 1d;
        values = SliceIterator.create(values, ctx);
        dates = SliceIterator.create(dates, ctx);
        values.rewind();
        dates.rewind();
        // Both iterators must visit every position in step. A missing value, or a flat index on
        // either side that differs from count, means a skipped cell and gives NA.
        while (dates.advance()) {
            if (values.advance()) {
            } else {
                values.release(true);
                dates.release(true);
                return CommonResults.NA;
            }
            if (dates.flatIndex() == count) {
            } else {
                values.release(true);
                dates.release(true);
                return CommonResults.NA;
            }
            // date is the position of the value cell, so a value below 1 marks the first pair,
            // whose day becomes the reference date.
            int date = values.flatIndex();
            if (date == count) {
            } else {
                values.release(true);
                dates.release(true);
                return CommonResults.NA;
            }
            count++;
            NumberValue dayVal;
            error = dates.getSlice().evaluate(ctx);
            if (error.kind() == 1) {
                dayVal = (NumberValue) error;
            } else {
                values.release(true);
                dates.release(true);
                return error.isError() ? error : CommonResults.REF;
            }
            // Dates are truncated to whole days and may not fall before the reference date;
            // because firstDate starts at 0, a negative first date is rejected as well.
            int day = (int) dayVal.value();
            if (day < firstDate) {
                values.release(true);
                dates.release(true);
                return CommonResults.NA;
            }
            if (date < 1) {
                firstDate = day;
            }
            // A value that is not a number gives NA, whereas a bad date passes its own error
            // through.
            error = values.getSlice().evaluate(ctx);
            if (error.kind() == 1) {
                result += ((NumberValue) error).value() / Math.pow(base, (day - firstDate) / 365d);
            } else {
                values.release(true);
                dates.release(true);
                return CommonResults.NA;
            }
        }
        values.release(true);
        dates.release(true);
        // count below sizeV means the iteration ended early, which also gives NA.
        if (count != sizeV) {
            return CommonResults.NA;
        }
        return new NumberValue(result);
    }

    /**
     * Returns an empty argument as EMPTY, and a single cell or failed range as its top-left value.
     * Row vectors are passed to slice with their column count and true, and column vectors with
     * their row count and false. Any other range uses transposed.
     */
    public static CalcValue computeTranspose(CalcValue[] args, EvalContext ctx) {
        if (args[0].isEmpty()) {
            return EmptyTile.EMPTY;
        }
        Fragment range = args[0].toRange(ctx, Flags.bit(64));
        if (range.isSingle() || Flags.isError(range)) {
            range.release(true);
            return range.valueAt(0, 0);
        }
        Fragment fragment;
        if (range.isRowVector()) {
            fragment = range.slice(0, range.cols(), true, 64, 15);
        } else if (range.isColVector()) {
            fragment = range.slice(0, range.rows(), false, 64, 15);
        } else {
            fragment = range.transposed();
            fragment.setFlags(64);
        }
        return new MatrixResult(fragment);
    }

    /**
     * Requires two ranges of identical shape with more than one cell. The first holds values and
     * the second numbers truncated to int identifiers. Entries whose value is zero are dropped
     * along with their identifier. The rest go to Interpolator.interpolate with a cutoff that
     * defaults to 0.1 and may come from a third argument.
     */
    public static CalcValue computeHistogram(CalcValue[] args, EvalContext ctx) {
        if (args[0].isEmpty() || args[1].isEmpty()) {
            return CommonResults.VALUE;
        }
        Fragment rangeData = args[0].toRange(ctx, Flags.bit(64));
        if (Flags.isError(rangeData)) {
            rangeData.release(true);
            return rangeData.valueAt(0, 0);
        }
        Fragment rangeBins = args[1].toRange(ctx, Flags.bit(64));
        if (Flags.isError(rangeBins)) {
            rangeData.release(true);
            rangeBins.release(true);
            return rangeBins.valueAt(0, 0);
        }
        if (rangeData.rows() != rangeBins.rows() || rangeData.cols() != rangeBins.cols()) {
            rangeData.release(true);
            rangeBins.release(true);
            return CommonResults.NA;
        }
        if (rangeData.isSingle()) {
            rangeData.release(true);
            rangeBins.release(true);
            return CommonResults.VALUE;
        }
        double[] data = new double[rangeData.size()];
        rangeData.rewind();
        ProcessingOptions opts = new ProcessingOptions();
        // Mode 13 with REF as the default; the same options then read the second range.
        opts.setMode(13);
        opts.setDefault(CommonResults.REF);
        opts.setAlternate(true, null);
        CalcValue error = rangeData.evaluateInto(data, ctx, opts);
        rangeData.release(true);
        if (error.isError()) {
            rangeBins.release(true);
            return error;
        }
        double[] bins = new double[data.length];
        rangeBins.rewind();
        error = rangeBins.evaluateInto(bins, ctx, opts);
        rangeBins.release(true);
        if (error.isError()) {
            return error;
        }
        int[] binIds = new int[bins.length];
        // Each identifier must be finite according to ctx.isFinite, otherwise NA.
        if (!ctx.isFinite(bins[0])) return CommonResults.NA;
        binIds[0] = (int) bins[0];
        IndexList gaps = new IndexList(Math.min(4, bins.length - 2));
        for (int i = 1; i < bins.length; i++) {
            if (!ctx.isFinite(bins[i])) return CommonResults.NA;
            // From the second entry on, a value whose magnitude is below Double.MIN_NORMAL counts
            // as zero and its index is recorded in gaps.
            if (data[i] < 2.2250738585072014E-308 && data[i] > -2.2250738585072014E-308) {
                gaps.add(i);
            }
            binIds[i] = (int) bins[i];
        }
        double cutoff = 0.1;
        if (args.length > 2) {
            double[] thresholds = new double[1];
            error = FormulaValues.collectNumbers(args, ctx, 2, thresholds, 15);
            if (error != null) {
                return error;
            }
            cutoff = thresholds[0];
        }
        if (gaps.size() > 0) {
            // drop the entries whose value is zero
            double[] tempData = new double[data.length - gaps.size()];
            int[] tempBins = new int[tempData.length];
            int end = data.length;
            // Copies the surviving runs back to front: with i earlier removals, the cells after
            // index idx shift to idx - i. Data of length 6 with zeros at 2 and 4 keeps d0, d1, d3
            // and d5.
            for (int i = gaps.size() - 1; i > -1; i--) {
                int idx = gaps.get(i);
                int len = end - (idx + 1);
                if (len > 0) {
                    System.arraycopy(data, idx + 1, tempData, idx - i, len);
                    System.arraycopy(binIds, idx + 1, tempBins, idx - i, len);
                }
                end = idx;
            }
            System.arraycopy(data, 0, tempData, 0, end);
            System.arraycopy(binIds, 0, tempBins, 0, end);
            data = tempData;
            binIds = tempBins;
        }
        return Interpolator.interpolate(data, binIds, cutoff);
    }

    /**
     * Returns the rows of args[0] with repeats removed, or its columns when the first flag is
     * true; the second flag instead keeps only entries that occur once. A single cell is returned
     * as its value. A column vector when columns are compared, or a row vector when rows are, has
     * one entry and is returned unchanged. Two-dimensional ranges go through groupRows, transposed
     * before and after when columns are compared.
     */
    public static CalcValue computeCumulative(CalcValue[] args, EvalContext ctx) {
        Fragment fragment = args[0].toRange(ctx, Flags.bit(64));
        if (Flags.isError(fragment)) {
            fragment.release(true);
            return fragment.valueAt(0, 0);
        }
        boolean isRows = false;
        boolean createRanges = false;
        if (args.length > 1) {
            boolean[] values = new boolean[args.length - 1];
            CalcValue error = FormulaValues.collectBooleans(args, ctx, 1, values);
            if (error != null) {
                fragment.release(true);
                return error;
            }
            isRows = values[0];
            if (values.length > 1) {
                createRanges = values[1];
            }
        }
        if (fragment.isColVector()) {
            if (fragment.isRowVector()) {
                fragment.release(true);
                return fragment.valueAt(0, 0);
            }
            if (isRows) {
                fragment.setFlags(96);
                return new MatrixResult(fragment);
            }
        } else if (fragment.isRowVector()) {
            if (!isRows) {
                fragment.setFlags(96);
                return new MatrixResult(fragment);
            }
        } else {
            if (isRows) {
                Fragment other = fragment.transposed();
                Fragment reformat = groupRows(other, createRanges, ctx);
                // groupRows returns its input when nothing changed, and then the original range is
                // kept instead of being transposed twice.
                if (reformat != other) {
                    fragment = reformat.transposed();
                }
            } else {
                fragment = groupRows(fragment, createRanges, ctx);
            }
            fragment.setFlags(96);
            return new MatrixResult(fragment);
        }
        // The remaining vector cases are gathered by a TableCollector, or an OrderedTableCollector
        // when the second flag is set, and built with !isRows.
        TableCollector result;
        if (createRanges) {
            result = new OrderedTableCollector();
        } else {
            result = new TableCollector();
        }
        result.init(fragment.rows(), fragment.cols());
        Flags.evaluateInto(fragment, result, ctx, true, true);
        return result.build(!isRows);
    }

    /**
     * Builds the distinct rows of source in first-seen order, comparing rows with equalsValue.
     * When ranges is true, unique flags each kept row that was seen again, and those rows are
     * removed at the end. Cells the iterator skips take the default slice value, and rows it skips
     * entirely share one all-default row added at the first such gap. Iteration stops early when
     * the budget refuses another 100 units.
     */
    private static Fragment groupRows(Fragment source, boolean ranges, EvalContext ctx) {
        CalcValue[][] data = new CalcValue[Math.min(source.rows(), 32)][];

        BoolList unique;
        if (ranges) {
            unique = new BoolList(data.length);
        } else {
            unique = null;
        }

        int start = 0;
        CalcValue[] chunk = new CalcValue[source.cols()];
        int currentRow = -1;
        int currentStart = -1;
        boolean isNew = false;
        // chunk holds the row being read, pre-filled with the default value so columns the
        // iterator skips carry it.
        CalcValue defValue = source.getDefaultSlice().evaluate(ctx);
        IntArrayUtils.fill(chunk, 0, chunk.length, defValue);
        source.rewind();
        Budget budget = ctx.book.limits.newBudget();
        budget.reset();
        while (source.advance() && budget.tryConsume(100)) {
            // A higher row index means the previous row is complete. It is compared with the
            // stored rows from newest back to index 0. It is stored as a new row when nothing
            // matches, and otherwise the match is flagged in unique.
            if (source.rowIndex() > currentRow) {
                if (currentRow > -1) {
                    if (start > 0) {
                        // look for an equal row among the collected ones
                        isNew = false;
                        int i = start - 1;
                        while (true) {
                            CalcValue[] compare = data[i];
                            for (int j = compare.length - 1; j > -1; j--) {
                                if (!compare[j].equalsValue(chunk[j])) {
                                    isNew = true;
                                    break;
                                }
                            }
                            if (isNew) {
                                if (i != 0) {
                                    isNew = false;
                                    i--;
                                    continue;
                                }
                            } else if (ranges) {
                                unique.set(i, true);
                            }
                            if (isNew) {
                                // data grows by doubling when full; its initial length is the
                                // smaller of the row count and 32.
                                if (start == data.length) {
                                    CalcValue[][] temp = new CalcValue[start << 1][];
                                    System.arraycopy(data, 0, temp, 0, start);
                                    data = temp;
                                }
                                data[start++] = chunk;
                                if (ranges) {
                                    unique.add(false);
                                }
                                chunk = new CalcValue[chunk.length];
                            }
                            break;
                        }
                    } else {
                        data[0] = chunk;
                        if (ranges) {
                            unique.add(false);
                        }
                        start = 1;
                        chunk = new CalcValue[chunk.length];
                    }
                    IntArrayUtils.fill(chunk, 0, chunk.length, defValue);
                }
                // currentRow++ followed by a larger row index means whole rows were skipped. The
                // first such gap stores one default row and remembers it in currentStart; later
                // gaps only flag that row when ranges is set.
                int row = source.rowIndex();
                currentRow++;
                if (currentRow < row) {
                    currentRow = row;
                    if (currentStart < 0) {
                        if (start == data.length) {
                            CalcValue[][] temp = new CalcValue[start << 1][];
                            System.arraycopy(data, 0, temp, 0, start);
                            data = temp;
                        }
                        data[start++] = chunk;
                        if (ranges) {
                            unique.add(false);
                        }
                        currentStart = start - 1;
                        chunk = new CalcValue[chunk.length];
                        IntArrayUtils.fill(chunk, 0, chunk.length, defValue);
                    } else if (ranges) {
                        unique.set(currentStart, true);
                    }
                }
            }
            // Each visited cell overwrites its column in the current row.
            chunk[source.colIndex()] = source.getSlice().evaluate(ctx);
        }
        // The last row read is finished here in the same way, compared from the newest stored row
        // back to index 0.
        int height;
        if (start > 0) {
            isNew = false;
            int i = start - 1;
            while (true) {
                CalcValue[] compare = data[i];
                for (int j = compare.length - 1; j > -1; j--) {
                    if (!compare[j].equalsValue(chunk[j])) {
                        isNew = true;
                        break;
                    }
                }
                if (!isNew) {
                    if (ranges) {
                        unique.set(i, true);
                    }
                    break;
                }
                if (i == 0) {
                    break;
                }
                isNew = false;
                i--;
            }
            height = source.rows();
            currentRow++;
            if (isNew) {
                if (start == data.length) {
                    // When full, the array grows by one slot, or by two if trailing rows were
                    // skipped and a default row may still be added.
                    CalcValue[][] temp = new CalcValue[start + (currentRow < height ? 2 : 1)][];
                    System.arraycopy(data, 0, temp, 0, start);
                    data = temp;
                }
                data[start++] = chunk;
                if (ranges) {
                    unique.add(false);
                }
            }
        } else {
            height = source.rows();
            currentRow++;
        }
        // Rows after the last visited one are missing too. They add the default row unless one
        // exists, in which case it is flagged; a chunk that was just stored is replaced by a fresh
        // array before being refilled.
        if (currentRow < height) {
            if (currentStart < 0) {
                if (start == data.length) {
                    CalcValue[][] temp = new CalcValue[start + 1][];
                    System.arraycopy(data, 0, temp, 0, start);
                    data = temp;
                }
                if (isNew) {
                    chunk = new CalcValue[chunk.length];
                }
                IntArrayUtils.fill(chunk, 0, chunk.length, defValue);
                data[start++] = chunk;
                if (ranges) {
                    unique.add(false);
                }
            } else if (ranges) {
                unique.set(currentStart, true);
            }
        }
        // With ranges, each flagged row is dropped, and if every row was flagged the result is a
        // REF constant. Rows [1,2], [3,4], [1,2] keep [1,2] and [3,4] without ranges, and only
        // [3,4] with ranges.
        if (ranges && unique.any()) {
            if (unique.all()) {
                return new ConstantFragment(CommonResults.REF, 64, 15, false);
            }
            CalcValue[][] temp = new CalcValue[start][];
            int pos = 0;
            for (int i = 0; i < start; i++) {
                if (!unique.get(i)) {
                    temp[pos++] = data[i];
                }
            }
            data = temp;
            start = pos;
        } else if (start == source.rows()) {
            return source;
        }
        // A single remaining row becomes a MatrixSeries over that row; otherwise data is trimmed
        // to start rows and wrapped as RowGroups.
        if (start == 1) {
            return new MatrixSeries(96, 15, new ResultList(data[0]), false, 0, chunk.length, defValue, 0, false, false);
        } else if (start < data.length) {
            CalcValue[][] temp = new CalcValue[start][];
            System.arraycopy(data, 0, temp, 0, start);
            data = temp;
        }
        return new MatrixCursor(new RowGroups(data), false);
    }

    /**
     * Selects rows (isRow) or columns of args[0] by 1-based positions given in args[1..], each a
     * single cell or a row or column vector. Negative positions count from the end: with 5 rows, 2
     * selects index 1 and -1 selects index 4, while 0 and 6 give REF. Positions may repeat and
     * come in any order.
     */
    static CalcValue computeIndex(CalcValue[] args, EvalContext ctx, boolean isRow) {
        Fragment range = args[0].toRange(ctx, Flags.bit(64) | 1);
        if (Flags.isError(range)) {
            range.release(true);
            return range.valueAt(0, 0);
        }
        IndexList selection = new IndexList(args.length - 1);

        // sorted stays true while the positions strictly increase. n strictly increasing positions
        // below n are exactly 0 to n - 1, so in that case the range is kept without calling
        // selectRows or selectCols.
        boolean sorted = true;
        int lastIndex = -1;
        int targetSize = isRow ? range.rows() : range.cols();

        for (int i = 1; i < args.length; i++) {
            CalcValue currentArg = args[i];
            Fragment argFragment = currentArg.toRange(ctx, Flags.bit(64));
            if (Flags.isError(argFragment)) {
                range.release(true);
                argFragment.release(true);
                return argFragment.valueAt(0, 0);
            }
            if (argFragment.isSingle()) {
                CalcValue c = argFragment.valueAt(0, 0).evaluate(ctx);
                // A position that toNumber cannot convert gives REF after both ranges are
                // released.
                NumberValue n = c.toNumber(ctx, 15);
                if (n == null) {
                    range.release(true);
                    argFragment.release(true);
                    return CommonResults.REF;
                }
                // negative positions count from the end
                int index = n.intValue();
                if (index < 0) {
                    index += targetSize;
                } else {
                    index--;
                }
                if (index < 0 || index >= targetSize) {
                    range.release(true);
                    argFragment.release(true);
                    return CommonResults.REF;
                }
                if (sorted) {
                    if (index > lastIndex) {
                        lastIndex = index;
                    } else {
                        sorted = false;
                    }
                }
                selection.add(index);
            } else {
                // A multi-cell position argument must be a row or column vector; a two-dimensional
                // one gives REF.
                if (!argFragment.isRowVector() && !argFragment.isColVector()) {
                    argFragment.release(true);
                    range.release(true);
                    return CommonResults.REF;
                }
                argFragment.rewind();
                while (argFragment.advance()) {
                    CalcValue c = argFragment.getSlice().evaluate(ctx);

                    NumberValue n = c.toNumber(ctx, 15);
                    if (n == null) {
                        range.release(true);
                        argFragment.release(true);
                        return CommonResults.REF;
                    }
                    int index = n.intValue();
                    if (index < 0) {
                        index += targetSize;
                    } else {
                        index--;
                    }
                    if (index < 0 || index >= targetSize) {
                        range.release(true);
                        argFragment.release(true);
                        return CommonResults.REF;
                    }
                    if (sorted) {
                        if (index > lastIndex) {
                            lastIndex = index;
                        } else {
                            sorted = false;
                        }
                    }
                    selection.add(index);
                }
            }
            argFragment.release(true);
        }
        // An empty selection gives REF.
        if (selection.size() < 1) {
            range.release(true);
            return CommonResults.REF;
        }
        if (isRow) {
            if (!sorted || selection.size() != range.rows()) {
                range = range.selectRows(selection.toArray(false), !sorted, 64, 15);
            }
        } else if (!sorted || selection.size() != range.cols()) {
            range = range.selectCols(selection.toArray(false), !sorted, 64, 15);
        }

        return MatrixResult.of(range);
    }

    /**
     * Flattens args[0] into one vector. args[1] picks a type from 0 to 3, and args[2], when true,
     * transposes the range first. Type 0 reshapes the whole range; the other types copy the
     * values, with type 3 dropping both blank and error cells. repeat is passed negated to reshape
     * or VectorSeries.
     */
    static CalcValue computeOffsetRange(CalcValue[] args, EvalContext ctx, boolean repeat) {
        Fragment range = args[0].toRange(ctx, Flags.bit(64) | 1);
        // A single-cell range is released here, and if it holds an error that error is returned.
        if (range.isSingle()) {
            range.release(true);
            if (Flags.isError(range)) {
                return range.valueAt(0, 0);
            }
        }
        int type = 0;

        if (args.length > 1) {
            // Errors in args[1] or args[2] are returned before the type is checked. A type that is
            // not a number, or falls outside 0 to 3, gives REF.
            CalcValue arg = args[1].evaluate(ctx);
            if (arg.isError()) {
                return arg;
            }
            NumberValue option = arg.toNumber(ctx, 15);

            if (args.length > 2) {
                arg = args[2].evaluate(ctx);
                if (arg.isError()) {
                    return arg;
                }
                if (option == null) {
                    return CommonResults.REF;
                }
                type = option.intValue();
                if (type < 0 || type > 3) {
                    return CommonResults.REF;
                }
                // toReference turns the third argument into a BooleanValue; null gives REF.
                BooleanValue isRow = arg.toReference(ctx);
                if (isRow == null) {
                    return CommonResults.REF;
                }
                if (isRow.booleanValue()) {
                    range = range.transposed();
                }
            } else {
                if (option == null) {
                    return CommonResults.REF;
                }
                type = option.intValue();
                if (type < 0 || type > 3) {
                    return CommonResults.REF;
                }
            }
        }
        if (range.isSingle()) {
            return range.valueAt(0, 0);
        }
        // For a two-dimensional range, rows times cols must fit in an int: 70000 by 70000 exceeds
        // Integer.MAX_VALUE and gives NA.
        if (!range.isRowVector() && !range.isColVector() && range.rows() > Integer.MAX_VALUE / range.cols()) {
            return CommonResults.NA;
        }
        if (type == 0) {
            return new MatrixResult(range.reshape(0, range.size(), !repeat));
        }
        // type 1 keeps errors, type 2 keeps blanks
        CalcValue[] values = new CalcValue[range.size()];
        range.rewind();
        CalcValue temp = null;
        boolean valid = true;
        int pos = 0;
        int index = 0;
        // Gaps in the iteration are filled with the default slice value, evaluated once. If that
        // value is of a kind the type drops, valid turns false and every later gap is left out,
        // since all gaps share the same value.
        while (range.advance()) {
            if (valid) {
                int dif = range.flatIndex() - index;
                if (dif > 0) {
                    if (temp == null) {
                        temp = range.getDefaultSlice().evaluate(ctx);
                        if (temp.isEmpty()) {
                            if (type != 2) {
                                valid = false;
                            }
                        } else if (temp.isError() && type != 1) {
                            valid = false;
                        }
                    }
                    if (valid) {
                        if (dif == 1) {
                            values[pos++] = temp;
                        } else {
                            IntArrayUtils.fill(values, pos, pos + dif, temp);
                            pos += dif;
                        }
                        index += dif;
                    }
                }
            }
            CalcValue value = range.getSlice().evaluate(ctx);
            if (value.isEmpty()) {
                if (type == 2) {
                    values[pos++] = value;
                }
            } else {
                if (!value.isError() || type == 1) {
                    values[pos++] = value;
                }
            }
            // index counts the positions consumed so far, matching flatIndex across visited cells
            // and filled gaps while valid holds.
            index++;
        }
        // Trailing positions after the last visited cell are filled the same way.
        if (valid && index < values.length) {
            if (temp == null) {
                temp = range.getDefaultSlice().evaluate(ctx);
                if (temp.isEmpty()) {
                    if (type != 2) {
                        valid = false;
                    }
                } else if (temp.isError() && type != 1) {
                    valid = false;
                }
            }
            if (valid) {
                int dif = values.length - index;
                if (dif == 1) {
                    values[pos++] = temp;
                } else {
                    IntArrayUtils.fill(values, pos, pos + dif, temp);
                    pos += dif;
                }
            }
        }
        // pos is the number of kept values, so the vector covers values[0..pos) and ignores the
        // unused tail.
        return new VectorSeries(new ResultList(values), !repeat, 0, pos, 0, 1, EmptyTile.EMPTY, 64, 15, false);
    }

    /**
     * Stacks the arguments' ranges into one MatrixResult. Ranges with fewer rows (vertical) or
     * columns (otherwise) than the largest are padded first. The common start slice becomes the
     * stack's fill value only when every range shares it; otherwise the fill is VALUE.
     */
    static CalcValue computeStackArrays(CalcValue[] args, EvalContext ctx, boolean vertical) {
        // A single argument becomes a 1 by 1 ScalarMatrix unless it is an error, which is
        // returned.
        if (args.length == 1) {
            if (args[0].isError()) {
                return args[0];
            }
            return new ScalarMatrix(args[0], 1, 1, 96, 15, false);
        }
        int flags = Flags.bit(64) | 2 | 1;
        Fragment range = args[0].toRange(ctx, flags);
        // A range of kind 4 aborts with its top-left value; inside the loop, the ranges read so
        // far are released first.
        if (range.kind() == 4) {
            range.release(true);
            return range.valueAt(0, 0);
        }
        Fragment[] ranges = new Fragment[args.length];
        ranges[0] = range;
        CalcValue fill = range.getStartSlice();
        int target = vertical ? range.rows() : range.cols();
        boolean pad = false;

        for (int i = 1; i < ranges.length; i++) {
            range = args[i].toRange(ctx, flags);
            if (range.kind() == 4) {
                range.release(true);
                for (i--; i > -1; i--) {
                    ranges[i].release(true);
                }
                return range.valueAt(0, 0);
            }
            int l = vertical ? range.rows() : range.cols();
            if (l > target) {
                pad = true;
                target = l;
            } else if (l < target) {
                pad = true;
            }
            ranges[i] = range;
            // fill compares start slices by reference, so equal but distinct values still reset it
            // to null.
            if (fill != null && fill != range.getStartSlice()) {
                fill = null;
            }
        }

        // Pads from the last range to the first. Single cells become a PairTile of their value and
        // VALUE over the target length. Vectors along the padded side use resizeRows, and other
        // ranges use extendRows or resizeCols.
        if (pad) {
            for (int i = ranges.length - 1; i > -1; i--) {
                Fragment f = ranges[i];
                if (vertical) {
                    if (f.rows() < target) {
                        if (f.isSingle()) {
                            ranges[i] = new PairTile(64, 15, f.valueAt(0, 0), CommonResults.VALUE, target, 1, 0, 0);
                        } else if (f.isColVector()) {
                            ranges[i] = Flags.resizeRows(64, 15, f, target);
                        } else {
                            ranges[i] = Flags.extendRows(64, 15, f, target);
                        }
                    }
                } else {
                    if (f.cols() < target) {
                        if (f.isSingle()) {
                            ranges[i] = new PairTile(64, 15, f.valueAt(0, 0), CommonResults.VALUE, 1, target, 0, 0);
                        } else if (f.isRowVector()) {
                            ranges[i] = Flags.resizeRows(64, 15, f, target);
                        } else {
                            ranges[i] = Flags.resizeCols(64, 15, f, target);
                        }
                    }
                }
            }
        }

        if (vertical) {
            return new MatrixResult(new VerticalStack(96, 15, ranges, fill == null ? CommonResults.VALUE : fill));
        }
        return new MatrixResult(new HorizontalStack(96, 15, ranges, fill == null ? CommonResults.VALUE : fill));

    }

    /**
     * Drops leading or trailing rows and columns of args[0]: a positive count removes that many
     * from the start, a negative one from the end. A count whose magnitude reaches the range's
     * size gives REF, and 0 for both returns the range as it is. A 5 by 4 range with rows 2 and
     * cols -1 yields subFragment(2, 0, 3, 3).
     */
    static CalcValue computeOffsetMatrix(CalcValue[] args, EvalContext ctx) {
        int flags = Flags.bit(64) | 2 | 1;
        Fragment range = args[0].toRange(ctx, flags);
        if (Flags.isError(range)) {
            range.release(true);
            return range.valueAt(0, 0);
        }
        // The row count is required; the column count is optional and stays 0 when absent.
        double[] data = new double[args.length - 1];
        CalcValue error = FormulaValues.collectNumbers(args, ctx, 1, data, 15);
        if (error != null) {
            return error;
        }
        int rows = (int) data[0];
        if (Math.abs(rows) >= range.rows()) {
            return CommonResults.REF;
        }
        int cols = 0;
        if (data.length > 1) {
            cols = (int) data[1];
            if (Math.abs(cols) >= range.cols()) {
                return CommonResults.REF;
            }
        }
        if (rows == 0 && cols == 0) {
            return MatrixResult.of(range);
        } else if (rows >= 0) {
            if (cols >= 0) {
                return MatrixResult.of(range.subFragment(rows, cols, range.rows() - rows, range.cols() - cols));
            }
            return MatrixResult.of(range.subFragment(rows, 0, range.rows() - rows, range.cols() + cols));
        } else if (cols >= 0) {
            return MatrixResult.of(range.subFragment(0, cols, range.rows() + rows, range.cols() - cols));
        }
        return MatrixResult.of(range.subFragment(0, 0, range.rows() + rows, range.cols() + cols));
    }

}
