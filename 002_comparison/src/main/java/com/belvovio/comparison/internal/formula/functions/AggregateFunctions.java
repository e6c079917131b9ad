/*
 * Static spreadsheet function implementations that read their arguments, feed cell values into
 * evaluators or collectors, and turn the outcome into a result Value or an error value. Most
 * functions follow one pattern: turn an argument into a Fragment, walk it with
 * Flags.evaluateFragment into an Evaluator or collector, release the fragment, and stop at the
 * first error value returned. reduceArguments combines aligned cells across its arguments,
 * multiplying them in its single-cell shortcuts, and picks among scalar shortcuts, productRange,
 * line or grid operations and an error-only scan according to shapes and bounds.
 * percentileFunction either aggregates with an evaluator chosen by a kind code or sorts collected
 * numbers and picks an order statistic. Reference-only paths go through evaluateReference, which
 * streams a sheet range into an Accumulator and returns null when the caller should continue.
 */
package com.belvovio.comparison.internal.formula.functions;

import java.util.Arrays;

/**
 * Holds only static functions and no fields, so no state is shared between calls; each call builds
 * its own evaluators and collectors.
 */
abstract class AggregateFunctions {

    /**
     * Feeds args[start..end) into result in order and returns result.result() after the last one.
     * The first argument whose evaluation returns an error value ends the loop, and that error is
     * returned instead. References go straight to result.evaluate with array mode off; other
     * arguments are turned into fragments first.
     */
    public static Value evaluateArgs(Evaluator result, Value[] args, EvalContext ctx, int start, int end) {
        for (int i = start; i < end; i++) {
            Value arg = args[i];
            if (arg.isReference()) {
                Value argv = result.evaluate(arg, ctx, false);
                if (argv != null && argv.isError()) {
                    return argv;
                }
            } else {
                // The fragment is released after use, and on the error path as well, since the
                // release comes before the error test.
                Fragment frag = arg.toFragment(ctx, Flags.bits(64) | 2);
                // Array mode is used when the fragment type is 32, or when it is 96 and either its
                // extra value is 0 or the argument itself reports type 96 in this context.
                boolean arrayMode = frag.getType() == 32 || (frag.getType() == 96 && (frag.getExtra() == 0 || arg.typeAt(ctx) == 96));
                // An array fragment contributes only its top-left cell; any other fragment is
                // walked as a whole, in array mode also when the context already has it.
                Value argv2 = frag.isArray() ? result.evaluate(frag.getCell(0, 0), ctx, arrayMode) : Flags.evaluateFragment(frag, result, ctx, arrayMode || ctx.arrayMode, true);
                frag.release(true);
                if (argv2 != null && argv2.isError()) {
                    return argv2;
                }
            }
        }
        return result.result();
    }

    /**
     * Splits on argument count: one, two, or three and more, each with its own shortcuts. Errors
     * found in arguments take precedence over shape problems, and a plain scalar argument ends the
     * call by returning that scalar's cell.
     */
    public static Value reduceArguments(Value[] args, EvalContext ctx) {
        // Every conversion and evaluation below uses this array context, never ctx itself.
        EvalContext context = ctx.asArrayContext();
        if (args.length == 1) {
            Value v = args[0];
            // An argument error is turned into VALUE_ERROR; any other error is returned unchanged.
            if (v.isArgError()) {
                return CommonResults.VALUE_ERROR;
            }
            if (v.isError()) {
                return v;
            }
            Fragment left = Flags.toFragment(v, context);
            if (Flags.isScalar(left)) {
                left.release(true);
                return left.getCell(0, 0);
            }
            // A one-cell array counts only through its first cell: a number or an error is
            // returned as it is, and anything else gives ZERO when the fragment's extra value is
            // 0, otherwise VALUE_ERROR.
            if (left.isArray()) {
                left.release(true);
                Value arg0 = left.getCell(0, 0).evaluate(context);
                if (arg0.isNumber()) {
                    return arg0;
                }
                if (arg0.isError()) {
                    return arg0;
                }
                return left.getExtra() == 0 ? NumberValue.ZERO : CommonResults.VALUE_ERROR;
            }
            // Otherwise the fragment is walked into a SimpleEvaluator, whose result is used unless
            // the walk returned an error.
            SimpleEvaluator sum = new SimpleEvaluator(false);
            Value argv = Flags.evaluateFragment(left, sum, context, true, true);
            left.release(true);
            if (argv == null || !argv.isError()) {
                return sum.result();
            }
            return argv;
        } else if (args.length == 2) {
            Value arg0L = args[0];
            if (arg0L.isError()) {
                return arg0L;
            }
            if (arg0L.isArgError()) {
                return CommonResults.VALUE_ERROR;
            }
            Fragment left2 = Flags.toFragment(arg0L, context);
            if (Flags.isScalar(left2)) {
                left2.release(true);
                return left2.getCell(0, 0);
            }
            Value arg1L = args[1];
            if (arg1L.isError()) {
                return arg1L;
            }
            if (arg1L.isArgError()) {
                return CommonResults.VALUE_ERROR;
            }
            Fragment right = Flags.toFragment(arg1L, context);
            // A scalar second argument wins even though the first one is a range; both fragments
            // are released before its cell is returned.
            if (Flags.isScalar(right)) {
                left2.release(true);
                right.release(true);
                return right.getCell(0, 0);
            } else if (left2.getRows() != right.getRows() || left2.getCols() != right.getCols()) {
                ListCollector prod = new ListCollector();
                Value argv2 = Flags.evaluateFragment(left2, prod, context, true, true);
                left2.release(true);
                if (argv2 != null && argv2.isError()) {
                    right.release(true);
                    return argv2;
                }
                Value argv22 = Flags.evaluateFragment(right, prod, context, true, true);
                right.release(true);
                return (argv22 == null || !argv22.isError()) ? CommonResults.VALUE_ERROR : argv22;
            } else if (left2.isArray()) {
                left2.release(true);
                right.release(true);
                Value x = left2.getCell(0, 0).evaluate(context);
                if (x.isNumber()) {
                    double xVal = ((NumberValue) x).number();
                    Value y = right.getCell(0, 0).evaluate(context);
                    if (y.isNumber()) {
                        return (xVal == 0.0 || ((NumberValue) y).isZero()) ? NumberValue.ZERO : new NumberValue(xVal * ((NumberValue) y).number());
                    } else if (y.isError()) {
                        return y;
                    } else {
                        // The second cell is neither number nor error: ZERO when the first
                        // fragment's extra value is 0, otherwise VALUE_ERROR.
                        return left2.getExtra() == 0 ? NumberValue.ZERO : CommonResults.VALUE_ERROR;
                    }
                } else if (x.isError()) {
                    return x;
                } else {
                    // A first cell that is neither number nor error is only tolerated when the
                    // first argument's kind is 96; then the second cell decides between its own
                    // error, ZERO and VALUE_ERROR.
                    if (args[0].getKind() != 96) {
                        return CommonResults.VALUE_ERROR;
                    }
                    Value y2 = right.getCell(0, 0).evaluate(context);
                    if (y2.isError()) {
                        return y2;
                    }
                    return (y2.isNumber() || right.getExtra() == 0) ? NumberValue.ZERO : CommonResults.VALUE_ERROR;
                }
            } else {
                // Two equal-shaped ranges: CombinedOperation reads left2 and right together and
                // passes its output to a SimpleEvaluator, while sum2 is handed to the operation
                // and its count is consulted if an error comes back.
                CounterState sum2 = new CounterState(context);
                CombinedOperation prod2 = new CombinedOperation(64, 15, left2, right, sum2, context);
                SimpleEvaluator sum3 = new SimpleEvaluator(false);
                Value argv3 = Flags.evaluateFragment(prod2, sum3, context, true, true);
                if (argv3 != null && argv3.isError()) {
                    // When the combined walk fails and sum2 reports a positive count, the first
                    // range is rescanned with the last flag false; an error it yields replaces the
                    // combined error, so the reported error is taken from the first argument when
                    // it has one.
                    if (sum2.count() > 0) {
                        ListCollector prod3 = new ListCollector();
                        Value argv4 = Flags.evaluateFragment(left2, prod3, context, true, false);
                        if (argv4 != null && argv4.isError()) {
                            argv3 = argv4;
                        }
                    }
                    left2.release(true);
                    right.release(true);
                    return argv3;
                }
                left2.release(true);
                right.release(true);
                return sum3.result();
            }
        } else {
            // Three or more arguments: all fragments are collected first while the loop tracks the
            // common shape (rows, cols), a common window top/left3/bottom/right2, and two flags.
            // gone means the arguments cannot be combined and leads to VALUE_ERROR unless an
            // argument error is found; needFallbackOnceRefs leads to the error-only scan or the
            // first-cell checks after the loop.
            Fragment[] frags = new Fragment[args.length];
            int rows = 0;
            int cols = 0;
            int top = -1;
            int left3 = -1;
            int bottom = -1;
            int right2 = -1;
            int i = 0;
            int gone = 0;
            int needFallbackOnceRefs = 0;
            while (true) {
                if (i >= args.length) {
                    break;
                }
                Value v2 = args[i];
                // Before returning early, each fragment already stored in frags[0..i) is released;
                // the current argument has no fragment yet.
                if (v2.isArgError()) {
                    for (int j = 0; j < i; j++) {
                        frags[j].release(true);
                    }
                    return CommonResults.VALUE_ERROR;
                } else if (v2.isError()) {
                    for (int j2 = 0; j2 < i; j2++) {
                        frags[j2].release(true);
                    }
                    return v2;
                } else {
                    Fragment frag = Flags.toFragment(v2, context);
                    // A scalar argument ends the whole call with its own cell, after all earlier
                    // fragments and this one are released.
                    if (Flags.isScalar(frag)) {
                        for (int j3 = 0; j3 < i; j3++) {
                            frags[j3].release(true);
                        }
                        frag.release(true);
                        return frag.getCell(0, 0);
                    }
                    frags[i] = frag;
                    // The first argument fixes the shape and the starting window that every later
                    // argument is compared against.
                    if (i == 0) {
                        rows = frag.getRows();
                        cols = frag.getCols();
                        top = frag.getTop();
                        // A negative top leaves the window unset, so the corner value decides: a
                        // nonzero type 1 number opens the window to the full shape, for example
                        // rows 0..2 and columns 0..3 for a 3x4 argument; a zero number, type 5 or
                        // any other type forces the fallback, and type 4 sets gone.
                        if (top < 0) {
                            Value cr = frag.getCorner().evaluate(context);
                            switch (cr.getType()) {
                                case 1:
                                    if (((NumberValue) cr).isZero()) {
                                        needFallbackOnceRefs = 1;
                                        break;
                                    } else {
                                        top = 0;
                                        bottom = rows - 1;
                                        left3 = 0;
                                        right2 = cols - 1;
                                        break;
                                    }
                                case 4:
                                    gone = 1;
                                    break;
                                case 5:
                                    needFallbackOnceRefs = 1;
                                    break;
                                default:
                                    needFallbackOnceRefs = 1;
                                    break;
                            }
                        } else {
                            // A bounded fragment's bounds become the window. If they miss part of
                            // the rows x cols shape, a nonzero numeric corner widens the window
                            // back to the full shape, e.g. rows 1..3 of 5 become 0..4; otherwise
                            // the narrower window stays.
                            bottom = frag.getBottom();
                            left3 = frag.getLeft();
                            right2 = frag.getRight();
                            if (!(top <= 0 && left3 <= 0 && bottom >= rows - 1 && right2 >= cols - 1)) {
                                Value cr2 = frag.getCorner().evaluate(context);
                                if (cr2.isNumber() && !((NumberValue) cr2).isZero()) {
                                    top = 0;
                                    left3 = 0;
                                    bottom = rows - 1;
                                    right2 = cols - 1;
                                }
                            }
                        }
                    } else if (gone == 0) {
                        // Later arguments are inspected only while gone is clear; a shape
                        // different from the first argument's makes them not combinable. Their
                        // fragments are still stored so they can be scanned and released later.
                        if (rows != frag.getRows() || cols != frag.getCols()) {
                            gone = 1;
                        } else if (needFallbackOnceRefs == 0) {
                            int ft = frag.getTop();
                            if (ft < 0) {
                                Value cr3 = frag.getCorner().evaluate(context);
                                // Any other error sets gone. A corner that is an argument error,
                                // the shared ZERO, a non-number or a numeric zero forces the fallback.
                                if (cr3.isError() && !cr3.isArgError()) {
                                    gone = 1;
                                } else if (cr3.isArgError() || cr3 == NumberValue.ZERO || !cr3.isNumber() || ((NumberValue) cr3).number() == 0.0) {
                                    needFallbackOnceRefs = 1;
                                }
                            } else {
                                int fb = frag.getBottom();
                                int fl = frag.getLeft();
                                int fr = frag.getRight();
                                // Only a window that misses part of the shape needs its corner: an
                                // error corner sets gone, a non-number or zero corner narrows the
                                // common window, and a nonzero number leaves the window as it was.
                                if (!(ft <= 0 && fl <= 0 && fb >= rows - 1 && fr >= cols - 1)) {
                                    Value cr4 = frag.getCorner().evaluate(context);
                                    if (cr4.isError()) {
                                        gone = 1;
                                    } else if (!cr4.isNumber() || ((NumberValue) cr4).isZero()) {
                                        // Narrow the common window to the overlap of all bounded arguments.
                                        if (fb < top || ft > bottom || fr < left3 || fl > right2) {
                                            // Disjoint windows, for example rows 0..1 against rows
                                            // 3..4, share no cell, so the fallback is taken.
                                            needFallbackOnceRefs = 1;
                                        } else {
                                            // Example: a common window of rows 0..4 and this
                                            // argument's rows 2..6 leave rows 2..4.
                                            if (fb < bottom) {
                                                bottom = fb;
                                            }
                                            if (ft > top) {
                                                top = ft;
                                            }
                                            if (fr < right2) {
                                                right2 = fr;
                                            }
                                            if (fl > left3) {
                                                left3 = fl;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    i++;
                }
            }
            // All arguments share a shape and a usable window, so evaluation is chosen by shape.
            // One cell per argument is multiplied directly, a window of a single cell goes to
            // productRange, and larger windows run a LineOperation (one-row or one-column shape)
            // or a GridOperation into a RowCounter and a SimpleEvaluator.
            if (gone == 0 && needFallbackOnceRefs == 0) {
                Operation prod4 = null;
                RowCounter sum4 = null;
                if (rows == 1) {
                    if (cols == 1) {
                        // Shape 1x1: numbers are multiplied left to right into theRest, so 2, 3
                        // and 4 give 24. After a zero, or a non-number on a fragment with extra
                        // value 0, emptyCorner stops the multiplying and the result becomes ZERO,
                        // yet later cells are still checked, so a type 4 cell or a non-combinable
                        // cell still decides the outcome.
                        double theRest = 1.0d;
                        boolean emptyCorner = false;
                        for (int i3 = 0; i3 < frags.length; i3++) {
                            Value v3 = frags[i3].getCell(0, 0).evaluate(context);
                            switch (v3.getType()) {
                                case 1:
                                    if (!emptyCorner) {
                                        NumberValue nv = (NumberValue) v3;
                                        if (nv.isZero()) {
                                            emptyCorner = true;
                                            break;
                                        }
                                        theRest *= nv.number();
                                    }
                                    break;
                                case 4:
                                    // Returning a type 4 cell releases this fragment and every
                                    // later one; earlier fragments were released at the end of
                                    // their own iterations.
                                    for (; i3 < frags.length; i3++) {
                                        frags[i3].release(true);
                                    }
                                    return v3;
                                case 5:
                                    gone = 1;
                                    break;
                                default:
                                    if (frags[i3].getExtra() == 0) {
                                        emptyCorner = true;
                                        break;
                                    }
                                    gone = 1;
                                    break;
                            }
                            frags[i3].release(true);
                        }
                        // Any cell that set gone, of type 5 or a non-number on a fragment with
                        // nonzero extra value, makes the whole product VALUE_ERROR.
                        if (gone != 0) {
                            return CommonResults.VALUE_ERROR;
                        }
                        return emptyCorner ? NumberValue.ZERO : new NumberValue(theRest);
                    } else if (left3 == right2) {
                        return productRange(frags, context, 0, left3);
                    } else {
                        sum4 = new RowCounter(context);
                        prod4 = new LineOperation(64, 15, frags, sum4, context);
                    }
                } else if (cols == 1) {
                    // In a one-column shape, equal top and bottom bounds mean a single cell, read
                    // at that row of column 0.
                    if (top == bottom) {
                        return productRange(frags, context, top, 0);
                    }
                    sum4 = new RowCounter(context);
                    prod4 = new LineOperation(64, 15, frags, sum4, context);
                } else if (top == bottom) {
                    if (left3 == right2) {
                        return productRange(frags, context, top, left3);
                    }
                    sum4 = new RowCounter(context);
                    prod4 = new GridOperation(64, 15, frags, sum4, context);
                } else {
                    sum4 = new RowCounter(context);
                    prod4 = new GridOperation(64, 15, frags, sum4, context);
                }
                SimpleEvaluator sum5 = new SimpleEvaluator(false);
                // The chosen operation walks all fragments together. On an error with a positive
                // RowCounter count, the first count fragments are rescanned one by one and the
                // first error they yield replaces the combined error; without an error the
                // SimpleEvaluator's result is returned.
                Value argv5 = Flags.evaluateFragment(prod4, sum5, context, true, true);
                if (argv5 != null && argv5.isError()) {
                    if (sum4.count() > 0) {
                        ListCollector prod5 = new ListCollector();
                        int c = sum4.count();
                        int i4 = 0;
                        while (true) {
                            if (i4 >= c) {
                                break;
                            }
                            Value argv6 = Flags.evaluateFragment(frags[i4], prod5, context, true, false);
                            if (argv6 == null || !argv6.isError()) {
                                i4++;
                            } else {
                                argv5 = argv6;
                                break;
                            }
                        }
                    }
                } else {
                    argv5 = sum5.result();
                }
                // Every fragment is released only here, after the rescan that may still need them.
                for (Fragment f : frags) {
                    f.release(true);
                }
                return argv5;
            } else if (gone != 0 || rows != 1 || cols != 1) {
                ListCollector prod6 = new ListCollector();
                for (int i5 = 0; i5 < frags.length; i5++) {
                    Fragment frag2 = frags[i5];
                    Value argv7 = Flags.evaluateFragment(frag2, prod6, context, true, true);
                    frag2.release(true);
                    if (argv7 != null && argv7.isError()) {
                        for (int j4 = i5 + 1; j4 < frags.length; j4++) {
                            frags[j4].release(true);
                        }
                        return argv7;
                    }
                }
                return gone != 0 ? CommonResults.VALUE_ERROR : NumberValue.ZERO;
            } else {
                for (int i6 = 0; i6 < frags.length; i6++) {
                    if (!frags[i6].getCell(0, 0).evaluate(context).isNumber() && frags[i6].getExtra() != 0) {
                        int i7 = i6 + 1;
                        while (i7 < frags.length) {
                            frags[i7].release(true);
                            i7++;
                        }
                        return CommonResults.VALUE_ERROR;
                    }
                }
                return NumberValue.ZERO;
            }
        }
    }

    /**
     * Multiplies the cell at (row, col) of each fragment. After the first zero or non-number cell
     * the product is abandoned: that fragment and all later ones are walked into one shared
     * ListCollector only to surface errors, and the result is ZERO. Example: cells 2, 3 and 5 give
     * 30, while 2, 0 and 5 give ZERO once the third fragment shows no error. A type 4 cell is
     * returned as it is. Each fragment is released at the end of its iteration or, on an early
     * return, together with all later ones.
     */
    private static Value productRange(Fragment[] frags, EvalContext ctx, int row, int col) {
        ListCollector prod = null;
        double theRest = 1.0d;
        int prevType = 0;
        for (int i = 0; i < frags.length; i++) {
            if (prevType != 0) {
                // Once prevType is set, prod has been created by an earlier iteration, so later
                // fragments only feed the error scan.
                Value argv = Flags.evaluateFragment(frags[i], prod, ctx, true, true);
                if (argv != null && argv.isError()) {
                    for (int j = i; j < frags.length; j++) {
                        frags[j].release(true);
                    }
                    return argv;
                }
            } else {
                Value v = frags[i].getCell(row, col).evaluate(ctx);
                switch (v.getType()) {
                    case 1:
                        NumberValue num = (NumberValue) v;
                        if (num.isZero()) {
                            prevType = 1;
                            break;
                        } else {
                            theRest *= num.number();
                            break;
                        }
                    case 4:
                        for (int j2 = i; j2 < frags.length; j2++) {
                            frags[j2].release(true);
                        }
                        return v;
                    default:
                        prevType = 1;
                        break;
                }
                // The fragment that stopped the product is itself scanned for errors too, not just
                // the ones after it.
                if (prevType != 0) {
                    prod = new ListCollector();
                    Value argv2 = Flags.evaluateFragment(frags[i], prod, ctx, true, true);
                    if (argv2 != null && argv2.isError()) {
                        for (int j3 = i; j3 < frags.length; j3++) {
                            frags[j3].release(true);
                        }
                        return argv2;
                    }
                }
            }
            frags[i].release(true);
        }
        return prevType != 0 ? NumberValue.ZERO : new NumberValue(theRest);
    }

    /**
     * The first argument, resolved and converted to a number, picks the evaluator: a nonzero value
     * builds a ScaledEvaluator from the sheet formatter and that number, and zero falls back to a
     * SimpleEvaluator. A first argument that cannot be made a number gives VALUE_ERROR; the
     * remaining arguments then go through evaluateArgs.
     */
    public static Value evaluateFirstArg(Value[] args, EvalContext ctx) {
        Evaluator result = null;
        Value arg0 = args[0].resolve(ctx);
        if (arg0.isError()) {
            return arg0;
        }
        NumberValue n = arg0.asNumber(ctx, 15);
        if (n == null) {
            return CommonResults.VALUE_ERROR;
        }
        if (n.number() != 0.0d) {
            result = new ScaledEvaluator(ctx.formatting.getFormatter(), n.number());
        }
        if (result == null) {
            result = new SimpleEvaluator(false);
        }
        return evaluateArgs(result, args, ctx, 1, args.length);
    }

    /**
     * The first argument is a function code. Codes 1 to 11 and 101 to 111 pair up on the same
     * evaluators, and the only difference is the flag given to ReferenceCollector, true for codes
     * above 100. The int cast truncates, so 9.8 acts as 9; any other code gives VALUE_ERROR. Each
     * further argument must resolve to a reference operand and is streamed through
     * evaluateReference.
     */
    public static Value subtotal(Value[] args, EvalContext ctx) {
        double[] v = new double[1];
        CommonResults error = FormulaValues.collectNumbers(args, ctx, 0, v, 15);
        if (error != null) {
            return error;
        }
        Evaluator result = null;
        switch ((int) v[0]) {
            case 1:
            case 101:
                result = new SumEvaluator(false, false);
                break;
            case 2:
            case 102:
                result = new CountEvaluator(false, false);
                break;
            case 3:
            case 103:
                result = new CountEvaluator(true, false);
                break;
            case 4:
            case 104:
                result = new AverageEvaluator(false, false);
                break;
            case 5:
            case 105:
                result = new MaxEvaluator(false, false);
                break;
            case 6:
            case 106:
                result = new ProductEvaluator(false);
                break;
            case 7:
            case 107:
                result = new StatEvaluator(12, false);
                break;
            case 8:
            case 108:
                result = new StatEvaluator(193, false);
                break;
            case 9:
            case 109:
                result = new SimpleEvaluator(false);
                break;
            case 10:
            case 110:
                result = new VarianceEvaluator(false, false, false);
                break;
            case 11:
            case 111:
                result = new VarianceEvaluator(true, false, false);
                break;
        }
        if (result == null) {
            return CommonResults.VALUE_ERROR;
        }
        // One ReferenceCollector wraps result and is reused for every reference argument, so all
        // ranges accumulate into the same evaluator.
        ReferenceCollector coll = new ReferenceCollector(ctx, result, ((int) v[0]) > 100);
        for (int i = 1; i < args.length; i++) {
            Value arg = args[i].resolve(ctx);
            if (arg.isError()) {
                return arg;
            }
            // Non-reference arguments are rejected with VALUE_ERROR; the log message is only built
            // when debug logging is enabled.
            if (!arg.isReferenceOperand()) {
                if (com.belvovio.comparison.internal.calc.formula.functions.support.logging.DebugLog.isEnabled()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Unexpected parameter for SUBTOTAL: expected Reference but was ");
                    arg.appendTo(builder, ctx.getFormatSettings());
                    com.belvovio.comparison.internal.calc.formula.functions.support.logging.DebugLog.log(com.belvovio.comparison.internal.calc.formula.functions.text.util.StringBuilders.asString(builder));
                }
                return CommonResults.VALUE_ERROR;
            }
            // A non-null return from evaluateReference ends the call with that value.
            Value error2 = evaluateReference(result, coll, ctx, (RegionOperand) arg);
            if (error2 != null) {
                return error2;
            }
        }
        return result.result();
    }

    /**
     * Evaluates each argument in order, converts it to text and appends it; the first error or
     * value that cannot become text stops the call. With no arguments the result is an empty text
     * value.
     */
    public static Value concatenate(Value[] args, EvalContext ctx) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            Value arg = args[i].evaluate(ctx);
            if (arg.isError()) {
                return arg;
            }
            StringValue str = arg.asText(ctx);
            if (str == null) {
                return CommonResults.VALUE_ERROR;
            }
            sb.append(str.value());
        }
        return new StringValue(com.belvovio.comparison.internal.calc.formula.functions.text.util.StringBuilders.asString(sb));
    }

    /**
     * Each argument is turned into a fragment and walked into one shared TextCollector, so pieces
     * accumulate across arguments; the first error returned stops the call.
     */
    static Value textJoin(Value[] args, EvalContext ctx) {
        TextCollector coll = new TextCollector(true, "", false, new StringBuilder());
        for (int i = 0; i < args.length; i++) {
            Fragment op = args[i].toFragment(ctx, Flags.bits(64));
            Value argv = Flags.evaluateFragment(op, coll, ctx, true, true);
            op.release(true);
            if (argv != null && argv.isError()) {
                return argv;
            }
        }
        return coll.result();
    }

    /**
     * The first argument gives the delimiter text and the second a boolean passed as the
     * collector's first flag. From the third argument on, each fragment is walked into the same
     * TextCollector. Conversions that fail give VALUE_ERROR and error values are passed through.
     */
    static Value joinWithDelimiter(Value[] args, EvalContext ctx) {
        Value v = args[0].evaluate(ctx);
        if (v.isError()) {
            return v;
        }
        StringValue delim = v.asText(ctx);
        if (delim == null) {
            return CommonResults.VALUE_ERROR;
        }
        Value v2 = args[1].evaluate(ctx);
        if (v2.isError()) {
            return v2;
        }
        BooleanValue statusOr = v2.asBoolean(ctx);
        if (statusOr == null) {
            return CommonResults.VALUE_ERROR;
        }
        TextCollector coll = new TextCollector(statusOr.value(), delim.value(), false, new StringBuilder());
        for (int i = 2; i < args.length; i++) {
            Fragment op = args[i].toFragment(ctx, Flags.bits(64));
            Value argv = Flags.evaluateFragment(op, coll, ctx, true, true);
            op.release(true);
            if (argv != null && argv.isError()) {
                return argv;
            }
        }
        return coll.result();
    }

    /**
     * Arguments are read as condition/value pairs. Conditions are evaluated left to right, and the
     * argument after the first true one is returned without being evaluated here. With four
     * arguments the conditions at 0 and 2 are tested; with an odd count the last argument is never
     * tested. No true condition gives NA_ERROR.
     */
    static Value lookupPair(Value[] args, EvalContext ctx) {
        int i = 0;
        while (i < args.length - 1) {
            Value v = args[i].evaluate(ctx);
            if (v.isError()) {
                return v;
            }
            BooleanValue statusOr = v.asBoolean(ctx);
            if (statusOr == null) {
                return CommonResults.VALUE_ERROR;
            }
            if (!statusOr.value()) {
                i += 2;
            } else {
                return args[i + 1];
            }
        }
        return CommonResults.NA_ERROR;
    }

    /**
     * The first argument is the subject; a matcher built with mode 11 tests the candidates at
     * indexes 1, 3, 5 and so on, and the argument after the first match is returned unevaluated.
     * Example: four arguments hold the subject, one candidate, its result and a default at index
     * 3. With nothing matched and no default the result is EmptyTile.VALUE.
     */
    static Value switchMatch(Value[] args, EvalContext ctx) {
        Value arg = args[0].evaluate(ctx);
        if (arg.isError()) {
            return arg;
        }
        MatchFinder test = new MatchFinderFactory(0).create((byte) 11, arg, ctx);
        int i = 1;
        while (i < args.length - 1) {
            Value cond = args[i].evaluate(ctx);
            if (cond.isError()) {
                return cond;
            }
            if (!test.matches(cond)) {
                i += 2;
            } else {
                return args[i + 1];
            }
        }
        // An odd trailing argument is the default result.
        if (args.length % 2 == 0) {
            return args[args.length - 1];
        }
        return EmptyTile.VALUE;
    }

    /**
     * The first argument must give a string and the second must resolve to a region operand, type
     * 11. The target sheet is the context's own unless the reference names an external sheet,
     * which must belong to this workbook, be a single sheet and have an index below the sheet
     * count; otherwise REF_ERROR. The call is then handed to that sheet's externalFunctions with
     * the reference's row and column.
     */
    public static Value indirectRange(Value[] args, EvalContext ctx) {
        String[] s = new String[1];
        CommonResults error = FormulaValues.collectStrings(args, ctx, 0, s);
        if (error != null) {
            return error;
        }
        if (s[0] == null) {
            return CommonResults.VALUE_ERROR;
        }
        Value arg1 = args[1].resolve(ctx);
        if (arg1.isError()) {
            return arg1;
        }
        if (arg1.getType() != 11) {
            return CommonResults.VALUE_ERROR;
        }
        FragmentKind operand = ((RegionOperand) arg1).getReference();
        FormattingContext sheet = ctx.formatting;
        if (operand.getExternalRef() != null) {
            SheetRef ref = operand.getExternalRef();
            Workbook wb = ctx.workbookContext.workbook;
            // Book and sheet ids are compared on their low 16 bits only.
            if ((ref.book & 65535) != wb.getBookId() || ref.firstSheet != ref.lastSheet || (ref.firstSheet & 65535) >= wb.getCount()) {
                return CommonResults.REF_ERROR;
            }
            sheet = wb.getSheet(ref.firstSheet & 65535);
        }
        // Both the default sheet and an external one must report usable before anything is invoked
        // on them.
        if (!sheet.isUsable()) {
            return CommonResults.REF_ERROR;
        }
        return sheet.externalFunctions.invoke(operand.getRowIndex(), operand.getColIndex(), s[0], args, ctx);
    }

    /**
     * Needs at least three arguments. The first two are numbers: a kind code from 1 to 19 and an
     * option code from 0 to 7 that sets the skip flags. Kinds 1 to 13 aggregate every further
     * argument with a matching evaluator; kinds 14 to 19 take one data argument and a k value,
     * collect the numbers, sort them and pick an order statistic or an interpolated position.
     */
    static Value percentileFunction(Value[] args, EvalContext ctx) {
        if (args.length < 3) {
            return CommonResults.VALUE_ERROR;
        }
        double[] kindAndOptions = new double[2];
        CommonResults error = FormulaValues.collectNumbers(args, ctx, 0, kindAndOptions, 15);
        if (error != null) {
            return error;
        }
        boolean ignoreErrors = false;
        boolean skipSubtotals = false;
        boolean skipAggregates = false;
        boolean ignoreHidden = false;
        // The second argument selects which kinds of cells are skipped.
        switch ((int) kindAndOptions[1]) {
            // Options 0 to 3 skip subtotal and aggregate cells, adding ignoreHidden for odd values
            // and ignoreErrors for 2 and 3; options 4 to 7 follow the same pattern without those
            // two skips. Example: option 5 sets only ignoreHidden.
            case 0:
                skipSubtotals = true;
                skipAggregates = true;
                break;
            case 1:
                ignoreHidden = true;
                skipSubtotals = true;
                skipAggregates = true;
                break;
            case 2:
                ignoreErrors = true;
                skipSubtotals = true;
                skipAggregates = true;
                break;
            case 3:
                ignoreErrors = true;
                ignoreHidden = true;
                skipSubtotals = true;
                skipAggregates = true;
                break;
            case 4:
                break;
            case 5:
                ignoreHidden = true;
                break;
            case 6:
                ignoreErrors = true;
                break;
            case 7:
                ignoreErrors = true;
                ignoreHidden = true;
                break;
            default:
                return CommonResults.VALUE_ERROR;
        }
        // The kind is truncated by the cast, so 14.6 acts as 14; values outside 1 to 19 fall
        // through to VALUE_ERROR.
        int kind = (int) kindAndOptions[0];
        if (kind >= 1 && kind <= 19) {
            if (kind < 14) {
                // Every data argument must resolve to a region operand; anything else gives
                // VALUE_ERROR before any evaluation starts.
                RegionOperand[] refArgs = new RegionOperand[args.length - 2];
                for (int i = 0; i < refArgs.length; i++) {
                    Value arg = FormulaValues.resolveChain(args[2 + i], ctx);
                    if (arg.isError()) {
                        return arg;
                    }
                    if (arg.getType() != 11) {
                        return CommonResults.VALUE_ERROR;
                    }
                    refArgs[i] = (RegionOperand) arg;
                }
                Evaluator subtotal;
                switch (kind) {
                    case 1:
                        subtotal = new SumEvaluator(false, ignoreErrors);
                        break;
                    case 2:
                        subtotal = new CountEvaluator(false, ignoreErrors);
                        break;
                    case 3:
                        subtotal = new CountEvaluator(true, ignoreErrors);
                        break;
                    case 4:
                        subtotal = new AverageEvaluator(false, ignoreErrors);
                        break;
                    case 5:
                        subtotal = new MaxEvaluator(false, ignoreErrors);
                        break;
                    case 6:
                        subtotal = new ProductEvaluator(ignoreErrors);
                        break;
                    case 7:
                        subtotal = new StatEvaluator(12, ignoreErrors);
                        break;
                    case 8:
                        subtotal = new StatEvaluator(193, ignoreErrors);
                        break;
                    case 9:
                        subtotal = new SimpleEvaluator(ignoreErrors);
                        break;
                    case 10:
                        subtotal = new VarianceEvaluator(false, false, ignoreErrors);
                        break;
                    case 11:
                        subtotal = new VarianceEvaluator(true, false, ignoreErrors);
                        break;
                    case 12:
                        subtotal = new StatEvaluator(227, ignoreErrors);
                        break;
                    case 13:
                        subtotal = new ArrayStatEvaluator(ignoreErrors, 1);
                        break;
                    default:
                        return CommonResults.VALUE_ERROR;
                }
                // Without any skip flag the ranges are walked directly as fragments, with
                // ignoreErrors already built into the evaluator; with one, each reference goes
                // through a RangeCollector that applies the skips.
                if (!ignoreHidden && !skipSubtotals && !skipAggregates) {
                    for (RegionOperand op2 : refArgs) {
                        Fragment frag = op2.toFragment(ctx, Flags.bits(64) | 2);
                        Value argv = Flags.evaluateFragment(frag, subtotal, ctx, true, true);
                        frag.release(true);
                        if (argv != null && argv.isError()) {
                            return argv;
                        }
                    }
                } else {
                    RangeCollector coll = new RangeCollector(ctx, subtotal, ignoreHidden, skipAggregates, skipSubtotals);
                    for (RegionOperand op : refArgs) {
                        Value error2 = evaluateReference(subtotal, coll, ctx, op);
                        if (error2 != null) {
                            return error2;
                        }
                    }
                }
                return subtotal.result();
            }
            // Kinds 14 to 19 need exactly one data argument and one k argument.
            if (args.length != 4) {
                return CommonResults.VALUE_ERROR;
            }
            Value rangeArg = args[2];
            Fragment range;
            // Outside array mode a non-static argument is converted in array context when its kind
            // is 64 and resolved first otherwise; in array mode or for a static argument, an array
            // fragment is replaced by the fragment of its first cell.
            if (!ctx.arrayMode && !rangeArg.isStatic(ctx)) {
                if (rangeArg.getKind() == 64) {
                    range = rangeArg.toFragment(ctx.asArrayContext(), Flags.bits(64) | 2);
                } else {
                    range = rangeArg.resolve(ctx).toFragment(ctx, Flags.bits(64) | 2);
                }
            } else {
                range = rangeArg.toFragment(ctx, Flags.bits(64) | 2);
                if (range.isArray()) {
                    range.release(true);
                    range = range.getCell(0, 0).toFragment(ctx, Flags.bits(64) | 2);
                }
            }
            // A scalar data argument ends the call with its own cell.
            if (Flags.isScalar(range)) {
                range.release(true);
                return range.getCell(0, 0);
            }
            double[] values = new double[1];
            CommonResults error3 = FormulaValues.collectNumbers(args, ctx, 3, values, 15);
            if (error3 != null) {
                return error3;
            }
            double k2 = values[0];
            int count = -1;
            // An extra value of 11 together with any skip flag sends a reference argument through
            // RangeCollector so skipped cells are left out of values; otherwise count stays -1 and
            // the fragment path below runs.
            if (range.getExtra() == 11 && (ignoreHidden || skipSubtotals || skipAggregates)) {
                Value rangeArg2 = FormulaValues.resolveChain(args[2], ctx);
                if (rangeArg2.isReferenceOperand()) {
                    range.release(true);
                    CollectValues subtotal2 = new CollectValues(64, false, false, ignoreErrors);
                    Value error4 = evaluateReference(subtotal2, new RangeCollector(ctx, subtotal2, ignoreHidden, skipAggregates, skipSubtotals), ctx, (RegionOperand) rangeArg2);
                    if (error4 != null) {
                        return error4;
                    }
                    values = subtotal2.values();
                    count = subtotal2.count();
                    if (count < 1) {
                        return CommonResults.NUM_ERROR;
                    }
                }
            }
            if (count < 0) {
                // An array fragment whose argument resolves to a type other than 0 and 11 is
                // treated as a single number, so values holds one entry and count is 1.
                if (range.isArray()) {
                    Value rangeArg3 = FormulaValues.resolveChain(args[2], ctx);
                    if (rangeArg3.getType() != 0 && rangeArg3.getType() != 11) {
                        Value arr = rangeArg3.evaluate(ctx);
                        if (!arr.isNumber()) {
                            return CommonResults.VALUE_ERROR;
                        }
                        values = new double[]{((NumberValue) arr).number()};
                        count = 1;
                    }
                }
                if (count < 0) {
                    // Otherwise the whole fragment is collected; an empty collection gives
                    // NUM_ERROR.
                    CollectValues subtotal3 = new CollectValues(64, false, false, ignoreErrors);
                    Value error5 = Flags.evaluateFragment(range, subtotal3, ctx, true, true);
                    range.release(true);
                    if (error5 != null && error5.isError()) {
                        return error5;
                    }
                    values = subtotal3.values();
                    count = subtotal3.count();
                    if (count < 1) {
                        return CommonResults.NUM_ERROR;
                    }
                }
            }
            // In every kind only the first count entries are sorted and read.
            switch (kind) {
                case 14: {
                    // Kind 14 rounds k up and counts from the largest: with count 5 and k 1.2, i2
                    // is 2 and values[3], the second largest, is returned.
                    int i2 = (int) Math.ceil(k2);
                    if (i2 >= 1 && i2 <= count) {
                        Arrays.sort(values, 0, count);
                        return new NumberValue(values[count - i2]);
                    }
                    return CommonResults.NUM_ERROR;
                }
                case 15: {
                    // Kind 15 truncates k and counts from the smallest: k 2.9 becomes 2 and
                    // returns values[1].
                    int i3 = (int) k2;
                    if (i3 >= 1 && i3 <= count) {
                        Arrays.sort(values, 0, count);
                        return new NumberValue(values[i3 - 1]);
                    }
                    return CommonResults.NUM_ERROR;
                }
                case 16:
                    // Kind 16 accepts k from 0 to 1 and reads position (count - 1) * k through
                    // Interpolation.valueAt; count 5 and k 0.25 give position 1.0.
                    if (count >= 1 && !(k2 < 0.0d) && !(k2 > 1.0d)) {
                        Arrays.sort(values, 0, count);
                        return new NumberValue(Interpolation.valueAt(values, (count - 1) * k2));
                    }
                    return CommonResults.NUM_ERROR;
                case 17:
                    if (count > 0) {
                        Arrays.sort(values, 0, count);
                        // Kind 17: the truncated k picks 0 for the smallest, 4 for the largest, or
                        // positions (count - 1) times 0.25, 0.5 or 0.75; with count 9 and k 1 the
                        // position is 2.0. Other values give NUM_ERROR.
                        switch ((int) k2) {
                            case 0:
                                return new NumberValue(values[0]);
                            case 1:
                                return new NumberValue(Interpolation.valueAt(values, (count - 1) * 0.25d));
                            case 2:
                                return new NumberValue(Interpolation.valueAt(values, (count - 1) * 0.5d));
                            case 3:
                                return new NumberValue(Interpolation.valueAt(values, (count - 1) * 0.75d));
                            case 4:
                                return new NumberValue(values[count - 1]);
                            default:
                                break;
                        }
                    }
                    return CommonResults.NUM_ERROR;
                case 18: {
                    if (count < 1) {
                        return CommonResults.NUM_ERROR;
                    }
                    // Kind 18 uses position (count + 1) * k - 1, which must lie from 0 to count -
                    // 1: count 4 and k 0.5 give 1.5, while k 0.1 gives -0.5 and NUM_ERROR.
                    double index = (count + 1) * k2 - 1.0d;
                    if (!(index < 0.0d) && !(index > count - 1.0d)) {
                        Arrays.sort(values, 0, count);
                        return new NumberValue(Interpolation.valueAt(values, index));
                    }
                    return CommonResults.NUM_ERROR;
                }
                case 19:
                    if (count > 0) {
                        Arrays.sort(values, 0, count);
                        // Kind 19 uses (count + 1) * q - 1 with q 0.25, 0.5 or 0.75, and the outer
                        // two need at least three values. With count 7 they give positions 1.0,
                        // 3.0 and 5.0.
                        switch ((int) k2) {
                            case 1:
                                if (count < 3) {
                                    return CommonResults.NUM_ERROR;
                                }
                                return new NumberValue(Interpolation.valueAt(values, (count + 1) * 0.25d - 1.0d));
                            case 2:
                                return new NumberValue(Interpolation.valueAt(values, (count + 1) * 0.5d - 1.0d));
                            case 3:
                                if (count < 3) {
                                    return CommonResults.NUM_ERROR;
                                }
                                return new NumberValue(Interpolation.valueAt(values, (count + 1) * 0.75d - 1.0d));
                            default:
                                break;
                        }
                    }
                    return CommonResults.NUM_ERROR;
                default:
                    return CommonResults.VALUE_ERROR;
            }
        }
        return CommonResults.VALUE_ERROR;
    }

    /**
     * Returns null when the reference was consumed and the caller should go on, or a value that
     * ends the caller's evaluation. A reference to the default grid or to a sheet of a known book
     * is streamed into coll through grid.addRange; one spanning several sheets gives VALUE_ERROR
     * and an external one that fails its check gives REF_ERROR. When no grid is found the
     * reference is turned into a fragment and walked with add instead.
     */
    private static Value evaluateReference(Evaluator add, Accumulator coll, EvalContext ctx, RegionOperand op) {
        SheetRef extRef = op.getReference().resolveSheetRef(ctx);
        CellGrid grid = null;
        if (extRef != null) {
            if (op.isExternalError(extRef, ctx)) {
                return CommonResults.REF_ERROR;
            }
            if (extRef.firstSheet != extRef.lastSheet) {
                return CommonResults.VALUE_ERROR;
            }
            // When the referenced book is not known to the workbook context, grid stays null and
            // the fragment path below is used.
            if (ctx.workbookContext.hasSheet(extRef.book & 65535)) {
                grid = ctx.workbookContext.workbook.getSheet(extRef.firstSheet & 65535).getGrid();
            }
        } else {
            grid = ctx.defaultGrid;
        }
        if (grid != null) {
            FragmentKind r2 = op.getReference();
            // coll is started with the grid's extent before the range is added; if it then reports
            // done, its result is returned so the caller stops.
            coll.begin(grid.extent);
            grid.addRange(r2.getRange(), r2.getRowIndex(), r2.getColIndex(), coll, false, true);
            if (coll.isDone()) {
                return coll.result();
            }
            return null;
        }
        Fragment frag = op.toFragment(ctx, Flags.bits(64) | 2);
        Value argv = Flags.evaluateFragment(frag, add, ctx, true, true);
        frag.release(true);
        if (argv == null || !argv.isError()) {
            return null;
        }
        return argv;
    }
}
