/*
 * Fits least-squares models to ranges of cells and predicts from them. fitCurve checks the shapes
 * of the y, x and new-x fragments and calls fitLeastSquares, which reads the ranges into arrays
 * and takes logs for the exponential model before handing off to computeRegressionStats. That
 * method solves with LinearSolver, inverts through invert and multiply, and returns coefficients
 * plus optional statistics; fitCurve then evaluates the fitted equation at the new x values.
 * Separately, computeFitResult sizes a SampleCounter from a range's shape and lets
 * selectExtremeResult walk two ranges in step, feeding numeric pairs and gap runs to a SolverState
 * that decides the result. No state is kept between calls, and transpose, multiply, invert and
 * determinant are plain array helpers.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.formula.functions.common.arrays.IntArrayUtils;

class RegressionFitter {
    // Walks both ranges in step and feeds their numeric pairs to the solver state
    public static Value selectExtremeResult(CellContext ctx, Fragment fragment0,
                                            Fragment fragment1, SolverState resultTracker) {
        // try single cells
        double resultValue = 0.0;
        // The primary value of resultTracker sets the mode for the whole method. If it is an
        // error, check0 is set and a non-numeric cell makes the method return that error. If it is
        // a number, check1 is set and resultValue is used in place of each non-numeric cell, so
        // pairs are still combined. With neither, non-numeric cells are passed over. The flags
        // nonEmpty0 and nonEmpty1 stay true until a value is taken from that range, and they
        // decide the result once the walk ends.
        boolean check0 = false, check1 = false, nonEmpty0 = false, nonEmpty1 = false;
        if (resultTracker.getPrimary() != null) {
            Value v = resultTracker.getPrimary();
            if (v.isError()) check0 = true;
            else if (v.isNumber()) {
                check1 = true;
                resultValue = ((NumberValue) v).getValue();
            }
        }
        // Only fragment0's shape is checked here; fragment1 is then read at its own (0,0) cell.
        // Two numbers lead to one combine call, and the tracker's default is returned unless that
        // call yields an error, which is returned instead.
        if (fragment0.isSingleCell()) {
            Value v = fragment0.getCell(0, 0).evaluate(ctx);
            if (v.isNumber()) {
                //try to compute math result
                Value v2 = fragment1.getCell(0, 0).evaluate(ctx);
                if (v2.isNumber()) {
                    Value v3 = resultTracker.combine(((NumberValue) v).getValue(), ((NumberValue) v2).getValue());
                    return (v3 == null || !v3.isError()) ? resultTracker.getDefault() : v3;
                } else if (v2.isError()) return v2;
                // A numeric first cell paired with a non-number gives VALUE when fragment1 is a
                // flagged single cell (see isNonEmptyMatrix). Otherwise it gives the primary error
                // under check0, or the alternate result.
                if (isNonEmptyMatrix(fragment1)) return CommonResults.VALUE;
                else return (check0) ? resultTracker.getPrimary() : resultTracker.getAlternate();
            } else if (v.isError()) return v;
            Value v2 = fragment1.getCell(0, 0).evaluate(ctx);
            if (v2.isError()) return v2;
            // With a non-numeric first cell, VALUE is returned when fragment0 is a flagged single
            // cell, or when fragment1 is one and its value has a size other than 1. Otherwise the
            // primary error or the alternate result is returned, as above.
            if (isNonEmptyMatrix(fragment0) || (v2.getSize() != 1 && isNonEmptyMatrix(fragment1))) {
                return CommonResults.VALUE;
            } else return (check0) ? resultTracker.getPrimary() : resultTracker.getAlternate();
        }
        // walk both ranges in step
        nonEmpty0 = true;
        nonEmpty1 = true;
        // The processFirstItem flags make firstValue load only on first need. The continueFlag
        // flags record that the loaded value was a number, and result0 and result1 hold that
        // number for every later gap.
        boolean processFirstItem0 = true, processFirstItem1 = true;
        boolean continueFlag0 = false, continueFlag1 = false;
        double result0 = 0.0, result1 = 0.0;
        int nextIndex = 0;
        // sourceExhausted is shared by both ranges and is set when either iterator runs out. That
        // range's lastIndex then becomes count(), so the positions left up to count are handled as
        // one final gap.
        boolean sourceExhausted = false;
        fragment0.rewind();
        fragment1.rewind();
        int lastIndex0 = 0, lastIndex1 = 0;
        if (fragment0.hasNext()) {
            lastIndex0 = fragment0.next();
        } else {
            // An iterator with no items puts the whole range, from 0 to count, into a single gap.
            lastIndex0 = fragment0.count();
            sourceExhausted = true;
        }
        if (fragment1.hasNext()) {
            lastIndex1 = fragment1.next();
        } else {
            lastIndex1 = fragment1.count();
            sourceExhausted = true;
        }

        // Each pass handles the span from nextIndex up to the nearer of lastIndex0 and lastIndex1,
        // then moves nextIndex one past the index it consumed. Example: with nextIndex 0 and both
        // lastIndex values at 3, the gap pair is combined with a length of 3. The two items at
        // index 3 are then paired, and nextIndex becomes 4.
        do {
            // Range 0 has a gap before its next item; the branches below split on where range 1's
            // next item lies.
            if (lastIndex0 > nextIndex) {
                if (processFirstItem0) {
                    processFirstItem0 = false;
                    Value v = fragment0.firstValue().evaluate(ctx);
                    if (v.isNumber()) {
                        nonEmpty0 = false;
                        continueFlag0 = true;
                        result0 = ((NumberValue) v).getValue();
                    } else if (v.isError()) return v;
                    else if (check0) return resultTracker.getPrimary();
                }
                if (lastIndex1 > nextIndex) {
                    if (processFirstItem1) {
                        processFirstItem1 = false;
                        Value v = fragment1.firstValue().evaluate(ctx);
                        if (v.isNumber()) {
                            nonEmpty1 = false;
                            continueFlag1 = true;
                            result1 = ((NumberValue) v).getValue();
                        } else if (v.isError()) return v;
                        else if (check0) return resultTracker.getPrimary();
                    }
                    // Both ranges reach their next item at the same index. The shared gap is
                    // combined first, and then the two items are combined.
                    if (lastIndex1 == lastIndex0) {
                        // combineIndexed receives both gap values and the gap length. A gap value
                        // that is not a number is replaced by resultValue, so under check1 the
                        // pair is combined even when neither gap holds a number.
                        if (check1 || (continueFlag0 && continueFlag1)) {
                            Value v = resultTracker.combineIndexed((continueFlag0) ? result0 : resultValue, (continueFlag1) ? result1 : resultValue, lastIndex0 - nextIndex);
                            if (v != null && v.isError()) {
                                return v;
                            }
                        }
                        // Once a range has run out, its lastIndex equals count(), so no item sits
                        // at this index and the walk ends.
                        if (!sourceExhausted) {
                            Value v = fragment0.lastValue().evaluate(ctx);
                            if (v.isError()) {
                                return v;
                            }
                            // Under check1 a non-numeric item still counts as taken, and it is
                            // combined as resultValue.
                            if (check1 || v.isNumber()) {
                                nonEmpty0 = false;
                                Value v1 = fragment1.lastValue().evaluate(ctx);
                                if (v1.isError()) return v1;
                                if (check1 || v1.isNumber()) {
                                    nonEmpty1 = false;
                                    Value constResult = resultTracker.combine(((v.isNumber()) ? ((NumberValue) v).getValue() : resultValue), ((v1.isNumber()) ? ((NumberValue) v1).getValue() : resultValue));
                                    if (constResult != null && constResult.isError()) {
                                        return constResult;
                                    }
                                }
                            } else if (check0) {
                                return resultTracker.getPrimary();
                            } else {
                                // Nothing is combined here. fragment1's item is still evaluated so
                                // that an error in it is returned.
                                Value v1 = fragment1.lastValue().evaluate(ctx);
                                if (v1.isError()) return v1;
                            }
                            nextIndex = lastIndex0 + 1;
                            // Both iterators advance together because both items at this index
                            // were consumed. A range that runs out now switches to count() for a
                            // trailing gap, and a second run-out ends the walk.
                            if (fragment0.hasNext()) {
                                lastIndex0 = fragment0.next();
                                if (fragment1.hasNext()) {
                                    lastIndex1 = fragment1.next();
                                } else if (!sourceExhausted) {
                                    sourceExhausted = true;
                                    lastIndex1 = fragment1.count();
                                } else break;
                            } else {
                                sourceExhausted = true;
                                lastIndex0 = fragment0.count();
                                // When range 0 ends exactly at nextIndex, there is no trailing gap
                                // left to handle, so the walk stops.
                                if (lastIndex0 == nextIndex) break;
                                if (fragment1.hasNext()) {
                                    lastIndex1 = fragment1.next();
                                } else if (!sourceExhausted) {
                                    sourceExhausted = true;
                                    lastIndex1 = fragment1.count();
                                } else break;
                            }
                        } else break;
                    } else if (lastIndex1 > lastIndex0) {
                        // Range 1's next item lies further out, so only the gap up to lastIndex0
                        // is shared. fragment0's item at lastIndex0 is then paired with range 1's
                        // gap value, and only fragment0 advances. Example: nextIndex 0, lastIndex0
                        // 2 and lastIndex1 5 combine a gap of 2, pair the item at 2, and set
                        // nextIndex to 3.
                        if (check1 || (continueFlag0 && continueFlag1)) {
                            Value v = resultTracker.combineIndexed((continueFlag0) ? result0 : resultValue, (continueFlag1) ? result1 : resultValue, lastIndex0 - nextIndex);
                            if (v != null && v.isError()) {
                                return v;
                            }
                        }
                        Value v0 = fragment0.lastValue().evaluate(ctx);
                        if (v0.isError()) {
                            return v0;
                        }
                        if (check1 || v0.isNumber()) {
                            nonEmpty0 = false;
                            // The item is combined only when range 1's gap value is a number or
                            // check1 provides resultValue in its place.
                            if (check1 || continueFlag1) {
                                Value v = resultTracker.combine(((v0.isNumber()) ? ((NumberValue) v0).getValue() : resultValue), (continueFlag1) ? result1 : resultValue);
                                if (v != null && v.isError()) {
                                    return v;
                                }
                            }
                        } else if (check0) return resultTracker.getPrimary();

                        nextIndex = lastIndex0 + 1;
                        if (fragment0.hasNext()) {
                            lastIndex0 = fragment0.next();
                        } else {
                            sourceExhausted = true;
                            lastIndex0 = fragment0.count();
                            if (lastIndex0 == nextIndex) break;
                        }
                    } else {
                        // This mirrors the branch above. Range 0's next item lies further out, so
                        // the shared gap ends at lastIndex1, fragment1's item is paired with range
                        // 0's gap value, and only fragment1 advances.
                        if (check1 || (continueFlag0 && continueFlag1)) {
                            Value v = resultTracker.combineIndexed((continueFlag0) ? result0 : resultValue, (continueFlag1) ? result1 : resultValue, lastIndex1 - nextIndex);
                            if (v != null && v.isError()) {
                                return v;
                            }
                        }
                        Value v1 = fragment1.lastValue().evaluate(ctx);
                        if (v1.isError()) {
                            return v1;
                        }
                        if (check1 || v1.isNumber()) {
                            nonEmpty1 = false;
                            if (check1 || continueFlag0) {
                                Value v2 = resultTracker.combine((continueFlag0) ? result0 : resultValue, (v1.isNumber()) ? ((NumberValue) v1).getValue() : resultValue);
                                if (v2 != null && v2.isError()) {
                                    return v2;
                                }
                            }
                        } else if (check0) {
                            return resultTracker.getPrimary();
                        }
                        nextIndex = lastIndex1 + 1;

                        if (fragment1.hasNext()) {
                            lastIndex1 = fragment1.next();
                        } else {
                            sourceExhausted = true;
                            lastIndex1 = fragment1.count();
                            if (lastIndex1 == nextIndex) break;
                        }
                    }
                } else {
                    // Range 1's next item sits at nextIndex while range 0 is still inside a gap.
                    // That item is paired with range 0's gap value, and only fragment1 advances.
                    Value v1 = fragment1.lastValue().evaluate(ctx);
                    if (v1.isError()) {
                        return v1;
                    }
                    if (check1 || v1.isNumber()) {
                        nonEmpty1 = false;
                        if (check1 || continueFlag0) {
                            Value v2 = resultTracker.combine((continueFlag0) ? result0 : resultValue, (v1.isNumber()) ? ((NumberValue) v1).getValue() : resultValue);
                            if (v2 != null && v2.isError()) {
                                return v2;
                            }
                        }
                    } else if (check0) {
                        return resultTracker.getPrimary();
                    }
                    nextIndex = lastIndex1 + 1;
                    if (fragment1.hasNext()) {
                        lastIndex1 = fragment1.next();
                    } else {
                        sourceExhausted = true;
                        lastIndex1 = fragment1.count();
                        if (lastIndex1 == nextIndex) break;
                    }
                }
            } else {
                // Range 0 sits at its item while range 1 still has a gap before its next one.
                // Range 1's firstValue is loaded here the first time it is needed.
                if (lastIndex1 > nextIndex) {
                    Value v = fragment0.lastValue().evaluate(ctx);
                    if (v.isError()) {
                        return v;
                    }
                    if (check1 || v.isNumber()) {
                        nonEmpty0 = false;
                        if (processFirstItem1) {
                            processFirstItem1 = false;
                            Value v2 = fragment1.firstValue().evaluate(ctx);
                            if (v2.isNumber()) {
                                nonEmpty1 = false;
                                continueFlag1 = true;
                                result1 = ((NumberValue) v2).getValue();
                            } else if (v2.isError()) {
                                return v2;
                            }
                        }
                        if (check1 || continueFlag1) {
                            Value v2 = resultTracker.combine((v.isNumber()) ? ((NumberValue) v).getValue() : resultValue, (continueFlag1) ? result1 : resultValue);
                            if (v2 != null && v2.isError()) {
                                return v2;
                            }
                        } else if (check0) {
                            return resultTracker.getPrimary();
                        }
                    } else if (check0) {
                        return resultTracker.getPrimary();
                    } else if (processFirstItem1) {
                        // A non-numeric item in range 0 still triggers the first load of range 1's
                        // gap value, so an error in that value is returned.
                        processFirstItem1 = false;
                        Value v2 = fragment1.firstValue().evaluate(ctx);
                        if (v2.isNumber()) {
                            nonEmpty1 = false;
                            continueFlag1 = true;
                            result1 = ((NumberValue) v2).getValue();
                        } else if (v2.isError()) {
                            return v2;
                        }
                        if (check1 || continueFlag1) {
                            Value v3 = resultTracker.combine(resultValue, (continueFlag1) ? result1 : resultValue);
                            if (v3 != null && v3.isError()) {
                                return v3;
                            }
                        }
                    }
                    nextIndex = lastIndex0 + 1;
                    if (fragment0.hasNext()) {
                        lastIndex0 = fragment0.next();
                    } else {
                        sourceExhausted = true;
                        lastIndex0 = fragment0.count();
                        if (lastIndex0 == nextIndex) break;
                    }
                } else {
                    // Both ranges sit at their items at nextIndex. The two items are paired, and
                    // both iterators then advance as in the equal-index branch.
                    Value v = fragment0.lastValue().evaluate(ctx);
                    if (v.isError()) {
                        return v;
                    }
                    if (check1 || v.isNumber()) {
                        nonEmpty0 = false;
                        Value v2 = fragment1.lastValue().evaluate(ctx);
                        if (v2.isError()) {
                            return v2;
                        }
                        if (check1 || v2.isNumber()) {
                            nonEmpty1 = false;
                            Value constResult = resultTracker.combine((v.isNumber()) ? ((NumberValue) v).getValue() : resultValue, (v2.isNumber()) ? ((NumberValue) v2).getValue() : resultValue);
                            if (constResult != null && constResult.isError()) {
                                return constResult;
                            }
                        } else if (check0) {
                            return resultTracker.getPrimary();
                        }
                    } else if (check0) {
                        return resultTracker.getPrimary();
                    } else {
                        // Without a check mode nothing is combined for a non-numeric item in range
                        // 0. fragment1's item is read only to return its error, or to clear
                        // nonEmpty1 when it is a number.
                        Value v2 = fragment1.lastValue().evaluate(ctx);
                        if (v2.isNumber()) {
                            nonEmpty1 = false;
                        } else if (v2.isError()) {
                            return v2;
                        }
                    }
                    nextIndex = lastIndex0 + 1;
                    if (fragment0.hasNext()) {
                        lastIndex0 = fragment0.next();
                        if (fragment1.hasNext()) {
                            lastIndex1 = fragment1.next();
                        } else if (!sourceExhausted) {
                            sourceExhausted = true;
                            lastIndex1 = fragment1.count();
                        } else break;
                    } else {
                        sourceExhausted = true;
                        lastIndex0 = fragment0.count();
                        if (lastIndex0 == nextIndex) break;
                        if (fragment1.hasNext()) {
                            lastIndex1 = fragment1.next();
                        } else if (!sourceExhausted) {
                            sourceExhausted = true;
                            lastIndex1 = fragment1.count();
                        } else break;
                    }
                }
            }
        } while (true);

        //there are no numbers to combine
        if (nonEmpty0) return (check0) ? resultTracker.getPrimary() :
                ((!isNonEmptyMatrix(fragment0) && (!nonEmpty1 || !isNonEmptyMatrix(fragment1))) ? resultTracker.getAlternate() : CommonResults.VALUE);
        // Reached only when range 0 gave a value. If range 1 gave none, the result is the primary
        // error under check0, VALUE for a flagged single-cell fragment1, or else the alternate
        // result.
        if (nonEmpty1) return (check0) ? resultTracker.getPrimary() : ((isNonEmptyMatrix(fragment1)) ? CommonResults.VALUE : resultTracker.getAlternate());
        // Both ranges gave values, so the tracker's default result is returned.
        return resultTracker.getDefault();
    }


    /**
     * True only for a single-cell fragment whose getFlag() is nonzero. The single-cell path and
     * the final fallbacks use it to choose VALUE over the alternate result.
     */
    private static boolean isNonEmptyMatrix(Fragment fragment) {
        return fragment.isSingleCell() && fragment.getFlag() != 0;
    }


    /**
     * Returns null when the fragment is not a flagged single cell or when its cell is a number, so
     * null means there is no early result. Otherwise it returns the cell's error, or VALUE for any
     * other kind of value.
     */
    private static Value evaluateSingleCell(Fragment fragment, CellContext ctx) {
        if (fragment.isSingleCell() && fragment.getFlag() != 0) {
            Value v = fragment.getCell(0, 0).evaluate(ctx);
            if (v.isNumber()) {
                return null;
            } else if (v.isError()) {
                return v;
            } else return CommonResults.VALUE;
        }
        return null;
    }


    //Point fit computation
    public static Value computeFitResult(Fragment fragment0, Fragment fragment1, CellContext ctx) {
        //check size
        if (fragment0.count() != fragment1.count()) return CommonResults.NA;
        // Ranges of different counts have already returned NA. size is one less than each
        // dimension above 1, multiplied together: a 5x1 range gives 4, a 1x6 range gives 5, and a
        // 3x4 range gives 2 * 3 = 6. It seeds the SampleCounter passed as the walk's
        // resultTracker.
        int size = 0;

        if (fragment0.rows() > 1) {
            size = (fragment0.cols() > 1) ? (fragment0.rows() - 1) * (fragment0.cols() - 1) :
                    (fragment0.rows() - 1);
        } else if (fragment0.cols() > 1) {
            size = fragment0.cols() - 1;
        } else {
            // A 1x1 fragment0 never reaches the walk. An error or a non-number in either flagged
            // single cell is returned, and NA otherwise.
            Value v = evaluateSingleCell(fragment0, ctx);
            if (v != null) {
                return v;
            }
            v = evaluateSingleCell(fragment1, ctx);
            if (v != null) {
                return v;
            }
            return CommonResults.NA;
        }
        return selectExtremeResult(ctx, fragment0, fragment1, new SampleCounter(size));
    }

    /**
     * fragment0 supplies y, fragment1 the regressors and fragment2 the values plugged into the
     * fitted equation. linear is passed as isVector and adds a constant term. independentVars is
     * passed as isLog and switches to the model y = b * m^x. isTrend asks for one prediction per
     * cell of fragment2 rather than a single value.
     */
    public static Value fitCurve(Fragment fragment0, Fragment fragment1, Fragment fragment2, CellContext ctx, boolean linear, boolean independentVars, boolean isTrend) {
        if (fragment0 == null) return CommonResults.VALUE;
        if (fragment1 != null) {
            // A single blank cell for fragment1 counts as having no x values.
            if (fragment1.isSingleCell() && fragment1.getCell(0, 0).isBlank()) {
                fragment1 = null;
            } else if (fragment2 != null) {
                // For a column of y values, x values not shaped as a column must have as many
                // columns as fragment2. Rows are compared the same way for a row of y values, and
                // a mismatch gives REF.
                if (fragment0.isColumnVector()) {
                    if (!fragment1.isColumnVector() && fragment1.cols() != fragment2.cols()) {
                        return CommonResults.REF;
                    }
                } else if (fragment0.isRowVector()) {
                    if (!fragment1.isRowVector() && fragment1.rows() != fragment2.rows()) {
                        return CommonResults.REF;
                    }
                }
            } else {
                // Without new x values, the known x values are reused as the points to predict at.
                fragment2 = fragment1;
            }
        }

        // fitLeastSquares gives a plain number only when there is a single observation. Otherwise
        // it returns a series whose chunk 0 holds the coefficients, in reverse regressor order
        // with the constant last.
        Value v0 = fitLeastSquares(fragment0, fragment1, ctx, linear, false, independentVars);
        if (v0.isError()) {
            return v0;
        }
        if (v0.isNumber()) {

            // With a constant term, a single point predicts its own y, so that cell's number is
            // returned unchanged.
            NumberValue nX0 = fragment0.getCell(0, 0).toNumber(ctx, 0);
            if (linear) {
                return nX0;
            }

            double x0 = nX0.getValue();
            double x1 = 1.0;

            // x1 defaults to 1.0 when there are no new x values.
            if (fragment2 != null) {
                Value v = fragment2.getCell(0, 0).evaluate(ctx);
                if (v.isError()) {
                    return v;
                }
                NumberValue nX1 = v.toNumber(ctx, 0);
                if (nX1 == null) {
                    return CommonResults.VALUE;
                }
                x1 = nX1.getValue();
            }

            // With known x, the single point is rescaled. Example: y 6, known x 2 and new x 5 give
            // 6 / 2 * 5 = 15, or 6^(5/2) in the exponential model. A known x of zero returns the
            // fitted value itself.
            if (fragment1 != null) {
                double trend = fragment1.getCell(0, 0).toNumber(ctx, 0).getValue();
                if (trend == 0.0) {
                    return (v0);
                }
                return (new NumberValue((independentVars) ? Math.pow(x0, x1 / trend) : x0 / trend * x1));
            } else {
                return (new NumberValue((independentVars) ? Math.pow(x0, x1) : x0 * x1));
            }
        }

        // With one regressor, get(0) is the slope (or the base m in the exponential model) and
        // get(1) is the constant b.
        final Chunk fittingResult = ((ResultMatrix) v0.getMatrix()).getChunk(0);
        if (fittingResult.length() == 2) {
            double x0 = ((NumberValue) fittingResult.get(0)).getValue();
            double x1 = ((NumberValue) fittingResult.get(1)).getValue();

            if (fragment2 != null) {
                Value v = fragment2.getCell(0, 0).evaluate(ctx);
                if (v.isError()) {
                    return (v);
                }
                if (v.getSize() != 1) {
                    return (CommonResults.VALUE);
                }

                // A single new x gives m * x + b, or b * m^x in the exponential model. Only
                // fragment2's (0,0) cell is read, and a value whose size is not 1 gives VALUE.
                if (!isTrend) {
                    return (new NumberValue((independentVars) ? Math.pow(x0, ((NumberValue) v).getValue()) * x1 :
                            x0 * ((NumberValue) v).getValue() + x1));
                } else {
                    // apply the fit to every new x value
                    int cols = fragment2.cols();
                    // m takes fragment2's exact shape, so each cell of the result lines up with
                    // the new x value it was computed from.
                    double[][] m = new double[fragment2.rows()][];
                    for (int r = 0; r < m.length; ++r) {
                        m[r] = new double[cols];
                    }
                    // The fragment is rewound before fill reads it. A non-null return from this
                    // two-dimensional fill is treated as failure and gives VALUE.
                    fragment2.rewind();
                    ProcessingOptions processHint = new ProcessingOptions();
                    processHint.setOption(0);
                    processHint.setOption(CommonResults.VALUE);
                    processHint.setOption(true, CommonResults.VALUE);
                    Value v1 = fragment2.fill(m, ctx, processHint);
                    if (v1 != null) {
                        return CommonResults.VALUE;
                    }

                    double[][] res = new double[m.length][];
                    for (int i = 0; i < res.length; ++i) {
                        final double[] input = m[i];
                        res[i] = new double[input.length];
                        for (int j = 0; j < input.length; ++j) {
                            res[i][j] = (independentVars) ? Math.pow(x0, input[j]) * x1 : x0 * input[j] + x1;
                        }
                    }

                    return (new FittedSeries(new MatrixData(res), 64, 15, false));
                }
            }

            // With no new x values, predictions are made at x = 1, 2, 3, … in row-major order over
            // fragment0's shape. For example, a 2x2 range uses 1, 2, 3 and 4.
            double[][] m = new double[fragment0.rows()][];
            int cols = fragment0.cols();
            int step = 1;
            for (int r = 0; r < m.length; ++r) {
                double[] input = new double[cols];
                m[r] = input;
                for (int c = 0; c < input.length; ++c) {
                    input[c] = (independentVars) ? Math.pow(x0, step) * x1 : x0 * step + x1;
                    ++step;
                }
            }
            return (new FittedSeries(new MatrixData(m), 64, 15, false));
        } else {
            // With several regressors and no new x values, a series holding 1 to n is built as the
            // new x values. n is fragment0's length along its vector direction, and the series
            // takes fragment0's row-vector flag.
            if (fragment2 == null) {
                final double[] x1;
                if (fragment0.isRowVector()) {
                    x1 = new double[fragment0.cols()];
                } else {
                    x1 = new double[fragment0.rows()];
                }
                for (int x = 0; x < x1.length; ++x) {
                    x1[x] = x + 1.0;
                }
                fragment2 = new MatrixSeries(64, 15, new VectorData(x1),
                        fragment0.isRowVector(), 0, x1.length, EmptyTile.INSTANCE, 0, false, false);
            }
            // A single prediction starts from the constant and adds coef_i * x_i, or multiplies by
            // coef_i^x_i in the exponential model. Regressor i's coefficient sits at index length
            // - 2 - i. Example: coefficients [m2, m1, b] with new x values (x1, x2) give b + m1*x1
            // + m2*x2.
            if (!isTrend) {
                double x0 = ((NumberValue) fittingResult.get(fittingResult.length() - 1)).getValue();
                boolean type = false;
                int length = 0;
                // For a row of y values, one observation's new x values run down column 0 of
                // fragment2; otherwise they run along row 0.
                if (fragment0.isRowVector()) {
                    type = true;
                    length = fragment2.rows();
                } else {
                    length = fragment2.cols();
                }
                Value v1 = null;
                for (int i = 0; i < length; ++i) {
                    if (type) {
                        v1 = fragment2.getCell(i, 0);
                    } else {
                        v1 = fragment2.getCell(0, i);
                    }
                    v1 = v1.evaluate(ctx);
                    if (v1.isError()) {
                        return (v1);
                    }

                    if (v1.getSize() != 1) {
                        return (CommonResults.VALUE);
                    }
                    // Any cell whose value has a size other than 1 has already returned VALUE, so
                    // the cast to NumberValue here relies on that check.
                    x0 = (independentVars) ? x0 * Math.pow(((NumberValue) fittingResult.get(fittingResult.length() - 2 - i)).getValue(), ((NumberValue) v1).getValue()) :
                            x0 + ((NumberValue) fittingResult.get(fittingResult.length() - 2 - i)).getValue() * ((NumberValue) v1).getValue();
                }
                return (new NumberValue(x0));
            }

            int cols = fragment2.cols();
            double[][] m = new double[fragment2.rows()][];
            for (int r = 0; r < m.length; ++r) {
                m[r] = new double[cols];
            }
            fragment2.rewind();
            ProcessingOptions processHint = new ProcessingOptions();
            processHint.setOption(0);
            processHint.setOption(CommonResults.VALUE);
            processHint.setOption(true, CommonResults.VALUE);
            Value v1 = fragment2.fill(m, ctx, processHint);
            if (v1 != null) {
                return CommonResults.VALUE;
            }

            // scale[i] holds regressor i's coefficient, read back out of the reversed order so it
            // can be indexed directly by regressor.
            final double[] scale = new double[fittingResult.length() - 1];
            for (int i = 0; i < fittingResult.length() - 1; ++i) {
                scale[i] = ((NumberValue) fittingResult.get(fittingResult.length() - 2 - i)).getValue();
            }
            double x0 = ((NumberValue) fittingResult.get(fittingResult.length() - 1)).getValue();
            // For a row of y values, each column of m is one observation, with its regressors
            // running down the rows. The loop yields one prediction per column.
            if (fragment0.isRowVector()) {
                double[] newX1 = new double[cols];
                for (int x = 0; x < cols; ++x) {
                    double newResult = x0;
                    if (independentVars) {
                        for (int y = 0; y < m.length; ++y) {
                            newResult *= Math.pow(scale[y], m[y][x]);
                        }
                    } else {
                        for (int y = 0; y < m.length; ++y) {
                            newResult += scale[y] * m[y][x];
                        }
                    }
                    newX1[x] = newResult;
                }
                return (new VectorSeries(new VectorData(newX1), false,
                        0, newX1.length, 0, 1, EmptyTile.INSTANCE, 64, 15, false));
            }

            // Otherwise each row of m is one observation, with one regressor per column, and the
            // loop yields one prediction per row.
            final double[] newX1 = new double[m.length];
            for (int x = 0; x < newX1.length; ++x) {
                final double[] row = m[x];
                double newResult = x0;
                if (independentVars) {
                    for (int y = 0; y < row.length; ++y) {
                        newResult *= Math.pow(scale[y], row[y]);
                    }
                } else {
                    for (int y = 0; y < row.length; ++y) {
                        newResult += scale[y] * row[y];
                    }
                }
                newX1[x] = newResult;
            }
            return (new VectorSeries(new VectorData(newX1), true,
                    0, newX1.length, 0, 1, EmptyTile.INSTANCE, 64, 15, false));
        }
    }

    /**
     * fragment0's values become y (x1) and fragment1's values become regressors (x2). The
     * regressors are laid out either one per row (useRows false) or one observation per row
     * (useRows true), and that flag is passed on as the layout to computeRegressionStats. isVector
     * adds a constant, isFlat asks for the statistics chunks, and isLog fits log y.
     */
    public static Value fitLeastSquares(Fragment fragment0, Fragment fragment1,
                                        CellContext ctx, boolean isVector,
                                        boolean isFlat, boolean isLog) {
        double[] x1;
        double[][] x2;
        int length = fragment0.rows();
        boolean useRows = false;
        ProcessingOptions processHint = new ProcessingOptions();
        processHint.setOption(0);
        processHint.setOption(CommonResults.VALUE);
        processHint.setOption(true, CommonResults.VALUE);
        // For y with more than one row, fragment1 must have the same row count; otherwise REF is
        // returned.
        if (length > 1) {
            if (fragment1 != null) {
                if (fragment1.rows() != length) {
                    return CommonResults.REF;
                }

                // A y block with several columns is flattened and paired with an x block of the
                // same shape, also flattened, giving a single regressor.
                if (fragment0.cols() > 1) {
                    if (fragment1.cols() != fragment0.cols()) {
                        return CommonResults.REF;
                    }
                    x1 = new double[length * fragment0.cols()];
                    fragment0.rewind();
                    Value v = fragment0.fill(x1, ctx, processHint);
                    if (v.isError()) {
                        return (v);
                    }
                    x2 = new double[][]{new double[x1.length]};
                    fragment1.rewind();
                    v = fragment1.fill(x2[0], ctx, processHint);
                    if (v.isError()) {
                        return (v);
                    }
                } else {
                    // A column of y is paired with fragment1's rows. Each row is one observation
                    // with one regressor per column, which is why useRows is set.
                    x1 = new double[length];
                    fragment0.rewind();
                    Value v = fragment0.fill(x1, ctx, processHint);
                    if (v.isError()) {
                        return (v);
                    }
                    x2 = new double[length][];
                    int cols = fragment1.cols();
                    for (int r = 0; r < x2.length; ++r) {
                        x2[r] = new double[cols];
                    }
                    fragment1.rewind();
                    v = fragment1.fill(x2, ctx, processHint);
                    if (v != null) {
                        return v;
                    }
                    useRows = true;
                }
            } else {
                // Without x values, the only regressor is 1, 2, …, count, one value for each y
                // value.
                x1 = new double[fragment0.count()];
                fragment0.rewind();
                Value v = fragment0.fill(x1, ctx, processHint);
                if (v.isError()) {
                    return (v);
                }
                x2 = new double[][]{new double[x1.length]};
                for (int i = 0; i < x2[0].length; ++i) {
                    x2[0][i] = i + 1.0;
                }
            }
        } else {
            // For a single row of y, fragment1 needs the same column count, and each of its rows
            // becomes one regressor.
            int cols = fragment0.cols();
            if (fragment1 != null) {
                if (fragment1.cols() != cols) {
                    return CommonResults.REF;
                }

                x1 = new double[cols];
                fragment0.rewind();
                Value v = fragment0.fill(x1, ctx, processHint);
                if (v.isError()) {
                    return (v);
                }
                x2 = new double[fragment1.rows()][];
                for (int r = 0; r < x2.length; ++r) {
                    x2[r] = new double[cols];
                }

                fragment1.rewind();
                v = fragment1.fill(x2, ctx, processHint);
                if (v != null) {
                    return v;
                }
            } else {
                x1 = new double[cols];
                fragment0.rewind();
                Value v = fragment0.fill(x1, ctx, processHint);
                if (v.isError()) {
                    return (v);
                }
                x2 = new double[][]{new double[x1.length]};
                for (int i = 0; i < x2[0].length; ++i) {
                    x2[0][i] = i + 1.0;
                }
            }
        }

        // Log fitting needs positive y, so any value at or below zero gives NUM. For example, a y
        // of 8 becomes ln 8 ≈ 2.079.
        if (isLog) {
            for (int i = 0; i < x1.length; ++i) {
                if (x1[i] <= 0.0) {
                    return (CommonResults.NUM);
                }
                x1[i] = Math.log(x1[i]);
            }
        }

        // A single observation is solved directly. With a constant term or an x of zero, the
        // result is 1 for log fitting and 0 otherwise. Otherwise it is y / x, or y^(1/x) once exp
        // undoes the log; for example, y 8 and x 3 give 8^(1/3) = 2.
        if (x1.length == 1) {
            if (isVector || x2[0][0] == 0.0) {
                return ((isLog) ? NumberValue.ONE : NumberValue.ZERO);
            }
            return (new NumberValue((isLog) ? Math.pow(Math.exp(x1[0]), 1.0 / x2[0][0]) : x1[0] / x2[0][0]));
        }
        final Chunk[] fittingResult = computeRegressionStats(x1, x2, useRows, isVector, isFlat);
        // The fit of log y yields logarithms of the bases, so exp is applied to the coefficient
        // row to turn them into the factors of y = b * m1^x1 * ….
        if (isLog) {
            final double[] ivar = ((VectorData) fittingResult[0]).getValues();
            for (int i = 0; i < ivar.length; ++i) {
                ivar[i] = Math.exp(ivar[i]);
            }
        }
        return (new FittedSeries(new VectorArray(fittingResult), 0, fittingResult.length,
                0, fittingResult[0].length(), CommonResults.NA, 64, 15, false));
    }

    /**
     * a0 is y and a1 holds the regressors; d is true when a1 is indexed [observation][regressor].
     * flag1 adds a constant through a leading row of ones, and flag2 asks for the statistics
     * chunks. a1 is reshaped for LinearSolver, regressors whose solved value is near zero are
     * dropped, and parameters come from the inverted left matrix times the right one. The result
     * stores coefficients reversed, with the constant last.
     */
    private static Chunk[] computeRegressionStats(double[] a0, double[][] a1, boolean d,
                                                  boolean flag1, boolean flag2) {
        Chunk[] res;
        int nRows = a0.length;
        int width;
        // Observation-major input is turned regressor-major in two cases: when a constant is
        // needed, so the ones row can lead, or when there are more regressors than observations.
        if (d) {
            width = a1[0].length;
            if (flag1) {
                double[][] newArr = new double[width + 1][];
                newArr[0] = new double[nRows];
                // The ones row is row 0, so its parameter comes out first and ends up in the last
                // slot of the result.
                IntArrayUtils.fill(newArr[0], 0, nRows, 1.0);
                for (int x = 0; x < width; ++x) {
                    double[] input1 = new double[nRows];
                    newArr[x + 1] = input1;
                    for (int y = 0; y < nRows; ++y) {
                        input1[y] = a1[y][x];
                    }
                }
                a1 = newArr;
                d = false;
            } else if (width > nRows) {
                a1 = transpose(a1);
                d = false;
            }
        } else {
            // Regressor-major input keeps its rows as they are. The ones row is prepended, and the
            // other rows are shared by reference rather than copied here.
            width = a1.length;
            if (flag1) {
                double[][] newArr = new double[width + 1][];
                newArr[0] = new double[nRows];
                IntArrayUtils.fill(newArr[0], 0, nRows, 1.0);
                System.arraycopy(a1, 0, newArr, 1, width);
                a1 = newArr;
            }
        }

        int[] b0 = null;
        // With more regressor rows than observations, only the nRows rows named by selectIndices
        // are kept. b0 remembers their original indices so coefficients can be placed correctly
        // later.
        if (!d) {
            if (a1.length > nRows) {
                b0 = LinearSolver.selectIndices(a1, flag1);
                double[][] newArr = new double[nRows][];
                for (int r = 0; r < newArr.length; ++r) {
                    newArr[r] = a1[b0[r]];
                }
                a1 = newArr;
            }
        }

        // The second argument tells LinearSolver whether a1 is laid out regressor-major.
        LinearSolver alg = new LinearSolver(a1, !d);
        double[] x1 = alg.solve();
        BreakSink m0 = null;
        // A solved value below 1e-12 in magnitude triggers a single retry, and the loop breaks
        // right after it. A regressor-major copy is solved again; when a1 was already
        // regressor-major, the non-ones rows are reversed. m0 then records x1.length - j - 1 for
        // each near-zero index j.
        for (int i = 0; i < x1.length; ++i) {
            if (Math.abs(x1[i]) < 1e-12) {
                double[][] arr;
                if (d) {
                    arr = new double[width][];
                    for (int c = 0; c < width; ++c) {
                        double[] col = new double[nRows];
                        arr[c] = col;
                        for (int r = 0; r < nRows; ++r) {
                            col[r] = a1[r][c];
                        }
                    }
                } else {
                    arr = new double[a1.length][];
                    if (flag1) {
                        arr[0] = a1[0];
                        for (int r = 1; r < a1.length; ++r) {
                            arr[r] = a1[a1.length - r];
                        }
                    } else {
                        for (int r = 0; r < a1.length; ++r) {
                            arr[r] = a1[a1.length - 1 - r];
                        }
                    }
                }

                alg = new LinearSolver(arr, true);
                x1 = alg.solve();
                for (int j = x1.length - 1; j > -1; --j) {
                    if (Math.abs(x1[j]) < 1e-12) {
                        if (m0 == null) {
                            m0 = new BreakSink(x1.length - 1);
                        }
                        m0.add(x1.length - j - 1);
                    }
                }
                // An observation-major a1 is replaced by its regressor-major copy and reversed in
                // place, so that a1[x1.length - 1 - j] is the row solved at index j.
                if (d) {
                    a1 = arr;
                    for (int r = a1.length / 2 - 1; r > -1; --r) {
                        double[] tmp_arr = a1[r];
                        a1[r] = a1[a1.length - 1 - r];
                        a1[a1.length - 1 - r] = tmp_arr;
                    }
                    d = false;
                }
                break;
            }
        }

        // b0 is filled from its end, walking r0 down through a1's rows and skipping one row for
        // each position in m0. An existing b0 from selectIndices is narrowed the same way by
        // reading through it.
        if (m0 != null) {
            if (b0 == null) {
                b0 = new int[x1.length - m0.size()];
                int r1 = b0.length - 1;
                int r0 = a1.length - 1;
                for (int s = m0.size() - 1; s > -1; --s) {
                    int limit = m0.get(s);
                    for (; r1 > limit; r1--) {
                        b0[r1] = r0--;
                    }
                    --r0;
                }
                while (r1 >= 0) {
                    b0[r1] = r1--;
                }
            } else {
                int[] tmp_b0 = new int[x1.length - m0.size()];
                int r = tmp_b0.length - 1;
                int r0 = b0.length - 1;
                for (int s = m0.size() - 1; s > -1; --s) {
                    int limit = m0.get(s);
                    for (; r > limit; r--) {
                        tmp_b0[r] = b0[r0--];
                    }
                    --r0;
                }
                while (r >= 0) {
                    tmp_b0[r] = b0[r--];
                }
                b0 = tmp_b0;
            }
            // Only the rows named by b0 go into the new a1, and the solver is rebuilt on it.
            double[][] arr = new double[b0.length][];
            if (d) {
                for (int r = 0; r < arr.length; ++r) {
                    for (int c = 0; c < nRows; ++c) {
                        arr[r][c] = a1[c][b0[r]];
                    }
                }
                d = false;
            } else {
                for (int r = 0; r < arr.length; ++r) {
                    arr[r] = a1[b0[r]];
                }
            }
            a1 = arr;
            alg = new LinearSolver(a1, !d);
        }

        // The parameters are the inverse of the solver's left matrix times its right matrix,
        // applied to y. This gives one parameter per row of the product.
        double[][] solution = multiply(invert(alg.getLeft()),
                alg.getRight());
        double[] paramValues = new double[solution.length];
        for (int j = 0; j < solution.length; ++j) {
            double[] row = solution[j];
            double result = 0.0;
            for (int i = 0; i < row.length; ++i) {
                result += row[i] * a0[i];
            }
            paramValues[j] = result;
        }

        // result has width + 1 slots, holding the coefficients reversed with the constant last.
        // Example with width 2 and a constant: parameter 0 (the constant) goes to result[2],
        // parameter 1 to result[1], and parameter 2 to result[0]. Without a constant, result[2] is
        // 0 and parameter 0 goes to result[1].
        final double[] result = new double[width + 1];
        // When rows were selected or dropped, b0 gives each parameter's original index, and
        // dropped coefficients stay 0.
        if (b0 != null) {
            IntArrayUtils.fill(result, 0, result.length, 0.0);
            if (flag1) {
                for (int j = 0; j < b0.length; ++j) {
                    result[width - b0[j]] = paramValues[j];
                }
            } else {
                for (int j = 0; j < b0.length; ++j) {
                    result[width - b0[j] - 1] = paramValues[j];
                }
            }
        } else {
            if (flag1) {
                for (int j = 0; j < paramValues.length; ++j) {
                    result[width - j] = paramValues[j];
                }
            } else {
                result[width] = 0.0;
                for (int j = 0; j < paramValues.length; ++j) {
                    result[width - j - 1] = paramValues[j];
                }
            }
        }

        // Without statistics, only the coefficient row is returned.
        if (!flag2) {
            return (new Chunk[]{new VectorData(result)});
        }
        // The five chunks are, in order: the coefficients, their standard errors, {R squared,
        // standard error of y}, {F, degrees of freedom}, and {regression sum of squares, residual
        // sum of squares}.
        res = new Chunk[5];
        res[0] = new VectorData(result);
        final double[] predictions = new double[nRows];

        // Each prediction is the dot product of the parameters with one observation's regressors.
        // That observation is read across a row of a1 when d is set, or down a column otherwise.
        for (int j = 0; j < nRows; ++j) {
            double curVal = 0.0;
            if (d) {
                final double[] row = a1[j];
                for (int i = 0; i < row.length; ++i) {
                    curVal += paramValues[i] * row[i];
                }
            } else {
                for (int i = 0; i < a1.length; ++i) {
                    curVal += paramValues[i] * a1[i][j];
                }
            }
            predictions[j] = curVal;
        }
        double ssr = 0.0;
        double sse = 0.0;
        // With a constant, ssr is the spread of the predictions around the mean of y. Without one,
        // ssr is the uncentred total (the sum of y squared) minus sse.
        if (flag1) {
            double meanY = ArrayStatistics.mean(a0, 0, a0.length);
            double sst = 0.0;
            for (int i = 0; i < nRows; ++i) {
                double residual = a0[i] - predictions[i];
                sse += residual * residual;
                double res1 = predictions[i] - meanY;
                sst += res1 * res1;
            }
            ssr = sst;
        } else {
            for (int i = 0; i < nRows; ++i) {
                double value = a0[i];
                ssr += value * value;
                double residual = value - predictions[i];
                sse += residual * residual;
            }
            ssr -= sse;
        }

        // R squared is ssr / (ssr + sse); for example, ssr 8 and sse 2 give 0.8. The second slot
        // receives the standard error only when degrees of freedom remain.
        final double[] tmpSolution = new double[]{ssr / (ssr + sse), 0.0};
        res[2] = new VectorData(tmpSolution);
        res[4] = new VectorData(new double[]{ssr, sse});
        // Degrees of freedom subtract every fitted regressor of a1, the ones row included. Example: 10
        // observations, two regressors and a constant give 10 - 3 = 7.
        double df2 = nRows - ((d) ? width : a1.length);
        // No degrees of freedom remain, so the standard errors are left at zero and the F chunk
        // holds NUM with 0 degrees of freedom.
        if (df2 <= 0.0) {
            res[1] = new VectorData(new double[result.length]);
            res[3] = new ResultList(new Value[]{CommonResults.NUM, NumberValue.ZERO});
            return res;
        }
        // Example: sse 2 over 7 degrees of freedom gives mse ≈ 0.2857. With ssr 8 and width 2, F =
        // 4 / 0.2857 = 14.
        final double mse = sse / df2;
        final double se = Math.sqrt(mse);
        double F = ssr / width / mse;
        tmpSolution[1] = se;
        res[3] = new VectorData(new double[]{F, df2});

        // The regressors' cross-product matrix is built in the order that matches a1's layout, so
        // it is regressors by regressors in both cases. If invert returns null, every standard
        // error stays zero.
        double[][] temp = (d) ? multiply(transpose(a1), a1) : multiply(a1, transpose(a1));
        double[][] errorMatrix = invert(temp);
        if (errorMatrix == null) {
            res[1] = new VectorData(new double[result.length]);
            return res;
        }
        // Each standard error is sqrt(diagonal entry * mse), written in the same reversed order as
        // the coefficients. Without a constant, the constant's slot holds NA.
        if (flag1) {
            final double[] err = new double[result.length];
            res[1] = new VectorData(err);
            if (b0 == null) {
                for (int x = 0; x < errorMatrix.length; ++x) {
                    err[errorMatrix.length - x - 1] = Math.sqrt(errorMatrix[x][x] * mse);
                }
            } else {
                for (int x = 0; x < errorMatrix.length; ++x) {
                    err[width - x] = Math.sqrt(errorMatrix[x][x] * mse);
                }
            }
        } else {
            final Value[] err = new Value[result.length];
            res[1] = new ResultList(err);
            err[width] = CommonResults.NA;
            if (b0 == null) {
                for (int x = 0; x < errorMatrix.length; ++x) {
                    err[errorMatrix.length - x - 1] =
                            new NumberValue(Math.sqrt(errorMatrix[x][x] * mse));
                }
            } else {
                for (int x = 0; x < errorMatrix.length; ++x) {
                    err[width - x - 1] =
                            new NumberValue(Math.sqrt(errorMatrix[x][x] * mse));
                }
            }
        }

        return res;
    }

    /**
     * The column count is taken from row 0, so the input must be rectangular with at least one
     * row. A 2x3 input gives a 3x2 result.
     */
    public static double[][] transpose(double[][] a0) {
        final double[][] result;
        if (a0 == null) {
            return null;
        } else {
            int length0 = a0.length;
            int length1 = a0[0].length;
            result = new double[length1][];
            for (int i = 0; i < length1; ++i) {
                result[i] = new double[length0];
            }

            for (int i = 0; i < length1; ++i) {
                for (int j = 0; j < length0; ++j) {
                    result[i][j] = a0[j][i];
                }
            }

            return result;
        }
    }

    /**
     * Returns null when either input is null or when a0 has more columns than a1 has rows. Only
     * the first a0[0].length rows of a1 are read. A 2x3 by 3x4 product gives a 2x4 result.
     */
    public static double[][] multiply(double[][] a0, double[][] a1) {
        final int resultRows, resultDepth, resultCols;
        final double[][] result;
        if (a0 == null || a1 == null) {
            return null;
        } else {
            resultRows = a0.length;
            resultDepth = a0[0].length;
            resultCols = a1[0].length;
            // A depth larger than a1's row count would index past a1, so it gives null instead of
            // a product.
            if (resultDepth > a1.length) {
                return (null);
            } else {
                result = new double[resultRows][];
                for (int i = 0; i < resultRows; ++i) {
                    result[i] = new double[resultCols];
                }
            }

            for (int i = 0; i < resultRows; ++i) {
                for (int j = 0; j < resultCols; ++j) {
                    double value = 0.0;

                    for (int k = 0; k < resultDepth; ++k) {
                        value += a0[i][k] * a1[k][j];
                    }
                    result[i][j] = value;
                }
            }

            return result;
        }
    }

    /**
     * Gauss-Jordan inversion: a0 is widened to [a0 | I], and forward elimination with partial
     * pivoting clears below the diagonal. A backward pass then clears above it, each row is
     * divided by its pivot, and the right half is returned. A zero pivot at any stage returns
     * null. Example: [[2,0],[0,4]] gives [[0.5,0],[0,0.25]].
     */
    public static double[][] invert(double[][] a0) {
        double[][] newArr = new double[a0.length][];
        for (int y = 0; y < newArr.length; ++y) {
            // Each row gets room for a0's columns plus an identity block of the same width. The
            // 1.0 goes where the column equals the row plus that width.
            newArr[y] = new double[a0[0].length + a0[0].length];
            for (int x = 0; x < newArr[y].length; ++x) {
                if (x < a0[0].length) {
                    newArr[y][x] = a0[y][x];
                } else if (x == y + a0[0].length) {
                    newArr[y][x] = 1.0;
                }
            }
        }

        final int length0 = newArr.length, length1 = newArr[0].length;

        int maxIndex, k;
        double maxV;
        for (k = 1; k <= newArr.length; ++k) {
            maxIndex = k - 1;
            // Partial pivoting: the row with the largest magnitude in column k-1, at or below the
            // diagonal, is swapped up. This keeps every elimination factor at most 1 in magnitude.
            maxV = Math.abs(newArr[k - 1][k - 1]);
            for (int m = k - 1; m < length0; ++m) {
                if (Math.abs(newArr[m][k - 1]) > maxV) {
                    maxV = Math.abs(newArr[m][k - 1]);
                    maxIndex = m;
                }
            }

            if (maxIndex != k - 1) {
                for (int m = 0; m < length1; ++m) {
                    double result = newArr[k - 1][m];
                    newArr[k - 1][m] = newArr[maxIndex][m];
                    newArr[maxIndex][m] = result;
                }
            }

            for (int j = k; j < length0; ++j) {
                // A pivot that is still zero after the swap means the column has no nonzero entry
                // left, so the matrix is singular and null is returned.
                if (newArr[k - 1][k - 1] == 0.0) {
                    return null;
                }

                maxV = newArr[j][k - 1] / newArr[k - 1][k - 1];

                for (int m = 0; m < length1; ++m) {
                    newArr[j][m] -= maxV * newArr[k - 1][m];
                }
            }
        }

        // The backward pass uses row k+1 to clear column k+1 from each row above it, working from
        // the last pivot upward.
        for (k = newArr.length - 2; k >= 0; --k) {
            for (int j = k; j >= 0; --j) {
                if (newArr[k + 1][k + 1] == 0.0) {
                    return null;
                }

                maxV = newArr[j][k + 1] / newArr[k + 1][k + 1];

                for (int m = 0; m < length1; ++m) {
                    newArr[j][m] -= maxV * newArr[k + 1][m];
                }
            }
        }

        // After both passes only the diagonal is nonzero on the left, so dividing each row by its
        // pivot leaves the identity there and the inverse on the right.
        for (k = 0; k < length0; ++k) {
            if (newArr[k][k] == 0.0) {
                return null;
            }

            maxV = newArr[k][k];

            for (int m = 0; m < length1; ++m) {
                newArr[k][m] /= maxV;
            }
        }

        // The right half is copied out with its width taken from the row count, so a0 must be
        // square.
        double[][] result = new double[a0.length][];
        for (int y = 0; y < length0; ++y) {
            result[y] = new double[length0];
            for (int x = 0; x < length0; ++x) {
                result[y][x] = newArr[y][x + length0];
            }
        }

        return (result);
    }

    /**
     * Gaussian elimination done in place, so a0 is overwritten. The determinant is the product of
     * the diagonal over the leading square of size min(rows, cols).
     */
    public static double determinant(double[][] a0) {
        int length = Math.min(a0.length, a0[0].length);
        for (int i = 0; i < length - 1; ++i) {
            double[] aTmp_i = a0[i];
            double dbidx = aTmp_i[i];
            // A pivot below Double.MIN_VALUE in magnitude is repaired by subtracting row j from
            // row i, where j is a lower row with a nonzero entry in this column. This leaves the
            // determinant unchanged, and if no such row exists the result is 0. Example:
            // [[0,2],[3,4]] turns row 0 into [-3,-2], then a0[1][1] becomes 2, giving -3 * 2 = -6.
            if (Math.abs(dbidx) < Double.MIN_VALUE) {
                int j = i + 1;

                for (; j < length; ++j) {
                    if (Math.abs(a0[j][i]) >= Double.MIN_VALUE) {
                        break;
                    }
                }

                if (j == length) {
                    return 0.0;
                }

                for (int k = i + 1; k < length; ++k) {
                    aTmp_i[k] -= a0[j][k];
                }

                dbidx = -a0[j][i];
                aTmp_i[i] = dbidx;
            }

            // Each lower row loses a multiple of row i so that its entry in column i becomes zero.
            // That entry is set to 0 directly rather than computed.
            for (int j = i + 1; j < length; ++j) {
                double[] aTmp_j = a0[j];
                double dbjdx = aTmp_j[i] / dbidx;
                double[] record_col = a0[j];
                record_col[i] = 0.0;

                for (int k = i + 1; k < length; ++k) {
                    aTmp_j[k] -= dbjdx * aTmp_i[k];
                }
            }
        }

        double result = a0[0][0];

        for (int i = 1; i < length; ++i) {
            result *= a0[i][i];
        }

        return (result);
    }
}
