/*
 * Implements two sort functions over formula arrays and cell regions, and the key-ordering
 * routines both depend on. sort reads a source, a sort index, sort orders and a by-column switch,
 * then builds key rows or columns and hands them to computeOrdering. sortBy checks each key array
 * against the shape of the array and passes the keys straight to computeLayout. Both ordering
 * routines return an array that lists, for each output position, the source row or column placed
 * there, or null when nothing moves; the caller then returns its input unchanged. A descending
 * direction for the first key lives in bit 4 of the flags, and a BitMask holds per-key directions
 * only when keys disagree.
 */
package com.belvovio.comparison.internal.formula.functions;

import java.util.HashMap;

// Sorting of arrays and regions by one or more keys.
// Flag bit 4 marks descending order.
class ImageComposer {

    // Sorts the rows (or the columns when sorting by column) of an array by sort index, sort order and by-column arguments.
    public static FormulaValue sort(FormulaValue[] args, EvalContext ctx) {
        // The source is evaluated once so that an error in it is returned as is, and a region
        // operand can be told apart from other values before anything is converted.
        FormulaValue source = OperandEvaluator.evaluate(args[0], ctx);
        if (source.isError()) return source;
        Fragment array;
        // A region is left unmaterialized, with array null, so its key rows or columns can be read
        // straight from the region; the full array is built only once a reordering is known to be
        // needed.
        if (source.isRegion()) {
            array = null;
        } else {
            // A non-region source becomes a fragment; when Flags.hasError reports an error, the
            // value in its first cell is what gets returned.
            array = args[0].toFragment(ctx, Flags.of(64) | 1);
            if (Flags.hasError(array)) {
                array.release(true);
                return array.get(0, 0);
            }
        }
        Fragment[] keyFragments = null;
        FragmentKind[] keyRegions = null;
        BitMask descendingMask = null;
        int flags = 0;
        boolean byColumn = false;
        // With only the source argument, the code skips to the default key near the end of the
        // method, which is the first column.
        if (args.length > 1) {
            Fragment sortIndex;
            // An omitted index becomes a single-cell constant of NumberValue.DEFAULT_VALUE, so it
            // follows the single-index path further down.
            if (args[1].isEmpty()) {
                sortIndex = new ConstantFragment(NumberValue.DEFAULT_VALUE, 64, 1, false);
            } else {
                sortIndex = args[1].toFragment(ctx, Flags.of(64) | 1);
                if (Flags.hasError(sortIndex)) {
                    if (array != null) array.release(true);
                    sortIndex.release(true);
                    return sortIndex.get(0, 0);
                }
                // A sort index must lie in one row or one column; a two-by-two index is rejected
                // with INVALID_VALUE.
                if (!sortIndex.isSingleRow() && !sortIndex.isSingleColumn()) {
                    if (array != null) array.release(true);
                    sortIndex.release(true);
                    return ErrorValue.INVALID_VALUE;
                }
            }
            if (args.length > 2) {
                Fragment sortOrder = args[2].toFragment(ctx, Flags.of(64));
                if (Flags.hasError(sortOrder)) {
                    if (array != null) array.release(true);
                    sortIndex.release(true);
                    sortOrder.release(true);
                    return sortOrder.get(0, 0);
                }
                // One order cell applies to every key: -1 sets bit 4 of flags, 1 leaves flags at
                // 0, and any other number is INVALID_VALUE.
                if (sortOrder.isSingleCell()) {
                    FormulaValue orderValue = sortOrder.get(0, 0).resolve(ctx);
                    if (orderValue.isError()) {
                        if (array != null) array.release(true);
                        sortIndex.release(true);
                        sortOrder.release(true);
                        return orderValue;
                    }
                    NumberValue order = orderValue.toNumber(ctx, 3);
                    if (order == null) {
                        if (array != null) array.release(true);
                        sortIndex.release(true);
                        sortOrder.release(true);
                        return ErrorValue.INVALID_VALUE;
                    }
                    int direction = order.intValue();
                    if (direction == -1) {
                        flags |= 4;
                    } else if (direction != 1) {
                        if (array != null) array.release(true);
                        sortIndex.release(true);
                        sortOrder.release(true);
                        return ErrorValue.INVALID_VALUE;
                    }
                } else {
                    // Several order cells must match the index in both row count and column count,
                    // giving one direction per index entry.
                    if (sortOrder.getRowCount() != sortIndex.getRowCount() || sortOrder.getColumnCount() != sortIndex.getColumnCount()) {
                        if (array != null) array.release(true);
                        sortIndex.release(true);
                        sortOrder.release(true);
                        return ErrorValue.INVALID_VALUE;
                    }
                    // A cell that cannot become a number falls back to INVALID_VALUE, so
                    // readNumbers reports an error and the sort is rejected.
                    ConversionOptions options = new ConversionOptions();
                    options.setTargetType(3);
                    options.setFallback(true, ErrorValue.INVALID_VALUE);
                    options.setErrorResult(ErrorValue.INVALID_VALUE);
                    double[] orders = new double[sortOrder.size()];
                    sortOrder.reset();
                    if (sortOrder.readNumbers(orders, ctx, options).isError()) {
                        if (array != null) array.release(true);
                        sortIndex.release(true);
                        sortOrder.release(true);
                        return ErrorValue.INVALID_VALUE;
                    }
                    // The mask is created only when directions disagree. Orders {-1, 1, -1}: i=0
                    // sets bit 4; i=1 finds bit 4 set and no mask, so it creates one and marks the
                    // earlier entry 0; i=2 marks entry 2. Orders {1, -1} create a mask with entry
                    // 1 only. Orders {-1, -1} leave just bit 4 set, with no mask.
                    for (int i = 0; i < orders.length; i++) {
                        int direction = (int) orders[i];
                        if (direction == -1) {
                            if (i == 0) {
                                flags |= 4;
                            } else if (descendingMask != null) {
                                descendingMask.set(i, true);
                            } else if ((flags & 4) == 0) {
                                descendingMask = BitMask.create(sortIndex.size());
                                descendingMask.set(i, true);
                            }
                        } else {
                            if (direction != 1) {
                                if (array != null) array.release(true);
                                sortIndex.release(true);
                                sortOrder.release(true);
                                return ErrorValue.INVALID_VALUE;
                            }
                            // Reaching this point with bit 4 set and no mask means every earlier
                            // entry was -1, so that prefix is marked descending before this
                            // ascending key.
                            if ((flags & 4) != 0 && descendingMask == null) {
                                descendingMask = BitMask.create(sortIndex.size());
                                descendingMask.setRange(0, i, true);
                            }
                        }
                    }
                }
                // The order fragment is no longer needed once flags and the mask have been derived
                // from it.
                sortOrder.release(true);
                if (args.length > 3) {
                    // The by-column switch is read only when a sort order argument is also
                    // present.
                    FormulaValue byColumnValue = args[3].resolve(ctx);
                    if (byColumnValue.isError()) {
                        if (array != null) array.release(true);
                        sortIndex.release(true);
                        return byColumnValue;
                    }
                    BooleanValue byColumnFlag = byColumnValue.toBoolean(ctx);
                    if (byColumnFlag == null) {
                        if (array != null) array.release(true);
                        sortIndex.release(true);
                        return ErrorValue.INVALID_VALUE;
                    }
                    byColumn = byColumnFlag.getValue();
                }
            }
            // A single index picks one key. It must lie between 1 and the column count, or the row
            // count when sorting by column, of the region or the array.
            if (sortIndex.isSingleCell()) {
                NumberValue index = sortIndex.get(0, 0).toNumber(ctx, 3);
                sortIndex.release(true);
                if (index == null || index.intValue() < 1 || index.intValue()
                        > (source.isRegion() ? byColumn ? ((RegionOperand) source).getRegion().getRowCount() : ((RegionOperand) source).getRegion().getColumnCount() : byColumn ? array.getRowCount() : array.getColumnCount())) {
                    if (array != null) array.release(true);
                    return ErrorValue.INVALID_VALUE;
                }
                if (source.isRegion()) {
                    FragmentKind region = ((RegionOperand) source).getRegion();
                    if (byColumn) {
                        // Sorting by column over a single column leaves nothing to reorder, so the
                        // source is returned before any key is built.
                        if (region.isSingleColumn()) return source;
                        // Region rows are absolute, so index 2 on a region whose first row is 5
                        // selects row 6.
                        keyRegions = new FragmentKind[]{region.getRow(region.getFirstRow() + index.intValue() - 1)};
                    } else {
                        if (region.isSingleRow()) return source;
                        keyRegions = new FragmentKind[]{region.getColumn(region.getFirstColumn() + index.intValue() - 1)};
                    }
                } else {
                    if (byColumn) {
                        if (array.isSingleColumn()) return ArrayValue.wrap(array);
                    } else if (array.isSingleRow()) {
                        return ArrayValue.wrap(array);
                    }
                    // Fragment rows and columns are zero-based, hence index - 1.
                    Fragment key = byColumn ? array.getRow(index.intValue() - 1) : array.getColumn(index.intValue() - 1);
                    keyFragments = new Fragment[]{key};
                }
            } else {
                // limit is the number of columns that can serve as keys, or rows when sorting by
                // column; an index list longer than that is rejected before its values are read.
                int limit = source.isRegion() ? byColumn ? ((RegionOperand) source).getRegion().getRowCount() : ((RegionOperand) source).getRegion().getColumnCount() : byColumn ? array.getRowCount() : array.getColumnCount();
                if (sortIndex.size() > limit) {
                    if (array != null) array.release(true);
                    sortIndex.release(true);
                    return ErrorValue.INVALID_VALUE;
                }
                double[] indexes = new double[sortIndex.size()];
                ConversionOptions options = new ConversionOptions();
                options.setTargetType(3);
                options.setFallback(true, ErrorValue.INVALID_VALUE);
                options.setErrorResult(ErrorValue.INVALID_VALUE);
                sortIndex.reset();
                if (sortIndex.readNumbers(indexes, ctx, options).isError()) {
                    if (array != null) array.release(true);
                    sortIndex.release(true);
                    return ErrorValue.INVALID_VALUE;
                }
                sortIndex.release(true);
                // Each index is truncated to an int, so 2.7 selects key 2, and must fall in
                // 1..limit.
                for (int i = 0; i < indexes.length; i++) {
                    int position = (int) indexes[i];
                    if (position < 1 || position > limit) {
                        if (array != null) array.release(true);
                        return ErrorValue.INVALID_VALUE;
                    }
                }
                // These shape shortcuts run only after every index has been validated, so an
                // invalid index still gives INVALID_VALUE on a one-row source.
                if (byColumn) {
                    if (source.isRegion()) {
                        if (((RegionOperand) source).getRegion().isSingleColumn()) return source;
                    } else if (array.isSingleColumn()) {
                        return ArrayValue.wrap(array);
                    }
                } else if (source.isRegion()) {
                    if (((RegionOperand) source).getRegion().isSingleRow()) return source;
                } else if (array.isSingleRow()) {
                    return ArrayValue.wrap(array);
                }
                FragmentKind region;
                if (source.isRegion()) {
                    region = ((RegionOperand) source).getRegion();
                    keyRegions = new FragmentKind[indexes.length];
                } else {
                    region = null;
                    keyFragments = new Fragment[indexes.length];
                }
                // count tracks distinct keys. Indexes {2, 1, 2} produce keys for column 2 and
                // column 1, count is 2, and the arrays are trimmed to that length below.
                int count = 0;
                for (int i = 0; i < indexes.length; i++) {
                    int position = (int) indexes[i];
                    // repeated indexes add no new key
                    boolean isFirst = true;
                    for (int j = 0; j < i; j++) {
                        if ((int) indexes[j] == position) {
                            isFirst = false;
                            break;
                        }
                    }
                    if (isFirst) {
                        if (source.isRegion()) {
                            if (byColumn) {
                                keyRegions[count++] = region.getRow(region.getFirstRow() + position - 1);
                            } else {
                                keyRegions[count++] = region.getColumn(region.getFirstColumn() + position - 1);
                            }
                        } else {
                            keyFragments[count++] = byColumn ? array.getRow(position - 1) : array.getColumn(position - 1);
                        }
                    }
                }
                if (count < indexes.length) {
                    if (source.isRegion()) {
                        FragmentKind[] trimmed = new FragmentKind[count];
                        System.arraycopy(keyRegions, 0, trimmed, 0, count);
                        keyRegions = trimmed;
                    } else {
                        Fragment[] trimmed = new Fragment[count];
                        System.arraycopy(keyFragments, 0, trimmed, 0, count);
                        keyFragments = trimmed;
                    }
                }
            }
        } else if (source.isRegion()) {
            FragmentKind region = ((RegionOperand) source).getRegion();
            if (region.isSingleRow()) return source;
            keyRegions = new FragmentKind[]{region.getColumn(region.getFirstColumn())};
        } else {
            if (array.isSingleRow()) return ArrayValue.wrap(array);
            keyFragments = new Fragment[]{array.getColumn(0)};
        }
        // Only one of keyRegions and keyFragments is filled, depending on whether the source is a
        // region.
        int[] order = computeOrdering(keyRegions, keyFragments, ctx, descendingMask, flags);
        // A null order means the keys are already sorted, so the input comes back unchanged.
        if (order == null) {
            if (array == null) return source;
            return new ArrayValue(array);
        }
        // A region is converted only here, after computeOrdering has shown that some row or column
        // moves.
        if (source.isRegion()) array = source.toFragment(ctx, Flags.of(64));
        Fragment sorted;
        if (byColumn) {
            // order[i] names the source column that ends up at position i.
            sorted = array.permuteColumns(order, true, 64, 15);
        } else {
            sorted = array.permuteRows(order, true, 64, 15);
        }
        return ArrayValue.wrap(sorted);
    }

    // Sorts an array by one or more key arrays, each with its own sort order.
    public static FormulaValue sortBy(FormulaValue[] args, EvalContext ctx) {
        // sortBy takes no region shortcut; the array is always converted to a fragment first.
        Fragment array = args[0].toFragment(ctx, Flags.of(64) | 1);
        if (Flags.hasError(array)) {
            array.release(true);
            return array.get(0, 0);
        }
        Fragment byArray = args[1].toFragment(ctx, Flags.of(64));
        if (Flags.hasError(byArray)) {
            array.release(true);
            byArray.release(true);
            return byArray.get(0, 0);
        }
        // A single-cell key cannot reorder anything, so a one-row or one-column array is returned
        // as is, and any other shape is INVALID_VALUE.
        if (byArray.isSingleCell()) {
            byArray.release(true);
            if (!array.isSingleRow() && !array.isSingleColumn()) return ErrorValue.INVALID_VALUE;
            return ArrayValue.wrap(array);
        }
        boolean byColumn;
        // A one-row key means columns are sorted, so its width must equal the array width.
        // Otherwise the key must be one column whose height equals the array height.
        if (byArray.isSingleRow()) {
            if (byArray.getColumnCount() != array.getColumnCount()) {
                array.release(true);
                byArray.release(true);
                return ErrorValue.INVALID_VALUE;
            }
            byColumn = true;
        } else {
            if (!byArray.isSingleColumn() || byArray.getRowCount() != array.getRowCount()) {
                array.release(true);
                byArray.release(true);
                return ErrorValue.INVALID_VALUE;
            }
            byColumn = false;
        }
        BitMask descendingMask = null;
        int flags = 0;
        // The first key's direction goes into bit 4 of flags: -1 is descending, 1 is ascending,
        // and anything else is INVALID_VALUE.
        if (args.length > 2) {
            FormulaValue orderValue = args[2].resolve(ctx);
            if (orderValue.isError()) {
                array.release(true);
                byArray.release(true);
                return orderValue;
            }
            NumberValue order = orderValue.toNumber(ctx, 3);
            if (order == null) {
                array.release(true);
                byArray.release(true);
                return ErrorValue.INVALID_VALUE;
            }
            int direction = order.intValue();
            if (direction == -1) {
                flags |= 4;
            } else if (direction != 1) {
                array.release(true);
                byArray.release(true);
                return ErrorValue.INVALID_VALUE;
            }
        }
        Fragment[] keys;
        // Further keys come in key/order pairs after the first order. With 7 arguments there are
        // (7 - 1) >> 1 = 3 keys: args[1], args[3] and args[5], with orders args[2], args[4] and
        // args[6]. With 4 arguments the lone extra key is ignored.
        if (args.length > 4) {
            keys = new Fragment[args.length - 1 >> 1];
            keys[0] = byArray;
            for (int i = 1; i < keys.length; i++) {
                Fragment key = args[1 + (i << 1)].toFragment(ctx, Flags.of(64));
                if (Flags.hasError(key)) {
                    array.release(true);
                    key.release(true);
                    // On failure, every key gathered so far, including byArray at slot 0, is
                    // released along with the array.
                    for (int j = i - 1; j > -1; j--) keys[j].release(true);
                    return key.get(0, 0);
                }
                if (byColumn) {
                    if (!key.isSingleRow() || key.getColumnCount() != array.getColumnCount()) {
                        array.release(true);
                        key.release(true);
                        for (int j = i - 1; j > -1; j--) keys[j].release(true);
                        return ErrorValue.INVALID_VALUE;
                    }
                } else if (!key.isSingleColumn() || key.getRowCount() != array.getRowCount()) {
                    array.release(true);
                    key.release(true);
                    for (int j = i - 1; j > -1; j--) keys[j].release(true);
                    return ErrorValue.INVALID_VALUE;
                }
                // A key's order is read only after its shape has passed the checks above.
                FormulaValue keyOrderValue = args[2 + (i << 1)].resolve(ctx);
                if (keyOrderValue.isError()) {
                    array.release(true);
                    key.release(true);
                    for (int j = i - 1; j > -1; j--) keys[j].release(true);
                    return keyOrderValue;
                }
                NumberValue keyOrder = keyOrderValue.toNumber(ctx, 3);
                if (keyOrder == null) {
                    array.release(true);
                    key.release(true);
                    for (int j = i - 1; j > -1; j--) keys[j].release(true);
                    return ErrorValue.INVALID_VALUE;
                }
                int direction = keyOrder.intValue();
                // Mask building follows the same rule as in sort, indexed by key position; key 0
                // keeps its direction in bit 4.
                if (direction == -1) {
                    if (descendingMask != null) {
                        descendingMask.set(i, true);
                    } else if ((flags & 4) == 0) {
                        descendingMask = BitMask.create(keys.length);
                        descendingMask.set(i, true);
                    }
                } else {
                    if (direction != 1) {
                        array.release(true);
                        key.release(true);
                        for (int j = i - 1; j > -1; j--) keys[j].release(true);
                        return ErrorValue.INVALID_VALUE;
                    }
                    // Bit 4 set with no mask yet means keys 0..i-1 were all descending, so they
                    // are marked before this ascending key.
                    if ((flags & 4) != 0 && descendingMask == null) {
                        descendingMask = BitMask.create(keys.length);
                        descendingMask.setRange(0, i, true);
                    }
                }
                keys[i] = key;
            }
        } else {
            keys = new Fragment[]{byArray};
        }
        // sortBy always goes through computeLayout with no per-key maps, whatever the array size.
        int[] order = computeLayout(keys, ctx, descendingMask, flags, null);
        Fragment[] released = keys;
        // The key fragments are released once the order is known, whether or not anything moved.
        for (Fragment key : released) {
            key.release(true);
        }
        if (order != null) {
            if (byColumn) {
                array = array.permuteColumns(order, true, 64, 15);
            } else {
                array = array.permuteRows(order, true, 64, 15);
            }
        }
        return ArrayValue.wrap(array);
    }

    // Computes the item order for the given sort keys; returns null when the order is unchanged.
    public static int[] computeOrdering(FragmentKind[] writableKinds, Fragment[] writableFrags, EvalContext ctx, BitMask mask, int flags) {
        // The item count comes from the first key, as a fragment size or as the extent of a region
        // key when one is given.
        int size0 = (writableKinds == null || writableKinds[0] == null) ? writableFrags[0].size() : writableKinds[0].getExtent().size();
        // Small inputs take the simpler computeLayout path: fewer than 16 items, or fewer than 128
        // when every key is already a fragment. Region keys are converted to fragments only in
        // slots that are still null.
        if (size0 < 16 || (size0 < 128 && writableKinds == null)) {
            if (writableKinds != null) {
                if (writableFrags == null) writableFrags = new Fragment[writableKinds.length];
                for (int i = 0; i < writableKinds.length; i++)
                    if (writableFrags[i] == null)
                        writableFrags[i] = new RegionOperand(32, writableKinds[i]).toFragment(ctx, Flags.of(64));
            }
            return computeLayout(writableFrags, ctx, mask, flags, null);
        }
        // sortFlags always has bit 2. It adds 1 when flags lacks bit 2, and 8 when flags has bit
        // 1; flags 4 gives sortFlags 3.
        int sortFlags = 2 | (((flags & 2) == 0) ? 1 : 0) | (((flags & 1) != 0) ? 8 : 0);
        // order starts as the identity, and each key pass permutes it only inside segments that
        // earlier keys left tied.
        int[] order = new int[size0];
        for (int i = 0; i < size0; i++) order[i] = i;
        // start/length pairs of the ranges whose items are still tied
        int[] segments = {0, size0};
        int keyCount = (writableKinds != null) ? writableKinds.length : writableFrags.length;
        // Each loop here polls the monitor, so an interrupted sort stops with order holding
        // whatever progress it had made.
        InterruptMonitor monitor = ctx.engine.settings.getInterruptMonitor();
        monitor.start();
        // Each pass starts a fresh sink for the tied ranges this key leaves; those ranges become
        // the segments for the next key.
        for (int keyIndex = 0; keyIndex < keyCount && !monitor.isInterrupted(100); keyIndex++) {
            BreakSink breakSink = new BreakSink(16);
            // isReg marks a one-row or one-column region key, read through sub-regions. Other
            // region keys and fragment keys go through fragment views.
            boolean isReg = false;
            Fragment wf = null; FragmentKind kind = null;
            if (writableFrags == null) {
                kind = writableKinds[keyIndex];
                isReg = (kind.isSingleRow() || kind.isSingleColumn());
            } else {
                wf = writableFrags[keyIndex];
                if (wf == null) {
                    kind = writableKinds[keyIndex];
                    isReg = (kind.isSingleRow() || kind.isSingleColumn());
                }
            }
            int keyFlags = getCombinedFlags(flags, mask, keyIndex);
            for (int seg = 0; seg < segments.length; seg += 2) {
                int start = segments[seg], length = segments[seg + 1];
                // last is the source index of the item at the end of the segment.
                int last = order[start + length - 1];
                Fragment dfWritable = null;
                if (!isReg && wf != null) {
                    // The whole range uses the key as it is. When the last source index equals the
                    // first plus length - 1, a slice is used: start 4, length 3 with order[4] = 10
                    // and order[6] = 12 gives slice(10, 3). Any other case uses a MaskedImage view
                    // over order[start..start+length).
                    if (start == 0 && length == order.length) dfWritable = wf;
                    else if (order[start] + length - 1 == last) dfWritable = wf.slice(order[start], length, true);
                    else dfWritable = new MaskedImage(64, 11, wf, order, start, length, 0, false, true);
                } else {
                    FragmentKind dk = kind;
                    // A partial segment narrows the region key to the source span from
                    // order[start] to last.
                    if (isReg && (start != 0 || length != order.length)) {
                        if (dk.isSingleColumn()) dk = dk.subRegion(dk.getFirstRow() + order[start], dk.getFirstColumn(), dk.getFirstRow() + last, dk.getLastColumn());
                        else dk = dk.subRegion(dk.getFirstRow(), dk.getFirstColumn() + order[start], dk.getLastRow(), dk.getFirstColumn() + last);
                    }
                    // Segments of up to 64 items are materialized and compared with an Assigner
                    // below; longer ones use PathSolver or ContourTracer.
                    if (length <= 64) {
                        dfWritable = BlockRenderer.resolveOrCreate(ctx, dk, false);
                        // For a region, the MaskedImage offset -order[start] accounts for the
                        // sub-region already starting at order[start]. A non-region key with
                        // matching endpoints is sliced instead.
                        if (start == 0 && length == order.length) {}
                        else if (order[start] + length - 1 != last) dfWritable = new MaskedImage(64, 11, dfWritable, order, start, length, isReg ? (-order[start]) : 0, false, dfWritable.isSingleColumn());
                        else if (!isReg) dfWritable = dfWritable.slice(order[start], length, dfWritable.isSingleColumn());
                    } else if (start == 0 && length == order.length) {
                        int[] ranges = PathSolver.sort(ctx, dk, order, sortFlags, keyFlags);
                        if (ranges != null) breakSink = new BreakSink(ranges, ranges.length);
                        break;
                    } else if (order[start] + length - 1 == last) {
                        // The region key is sorted into localOrder as local positions, which are
                        // then mapped back to source indexes. With start 10 and localOrder {1, 0,
                        // 2}, order[10..12] becomes {order[11], order[10], order[12]}; an identity
                        // result skips the copy.
                        if (isReg) {
                            int[] localOrder = new int[length];
                            int[] localRanges = PathSolver.sort(ctx, dk, localOrder, sortFlags, keyFlags);
                            boolean isSorted = true;
                            for (int j = length - 1; j > -1; j--) {
                                if (isSorted && localOrder[j] != j) isSorted = false;
                                localOrder[j] = order[start + localOrder[j]];
                            }
                            if (!isSorted) System.arraycopy(localOrder, 0, order, start, length);
                            if (localRanges != null)
                                for (int j = 0; j < localRanges.length; j += 2) {
                                    // Tied ranges from the local sort are relative to the segment,
                                    // so start is added to their start positions.
                                    breakSink.add(localRanges[j] + start);
                                    breakSink.add(localRanges[j + 1]);
                                }
                            continue;
                        }
                        // A non-region key with matching endpoints is copied into its own fragment
                        // for the segment.
                        dfWritable = BlockRenderer.resolveOrCreate(ctx, dk, false).copyRange(order[start], length, true, 64, 11);
                    } else {
                        dfWritable = new MaskedImage(64, 11, BlockRenderer.resolveOrCreate(ctx, dk, false), order, start, length, isReg ? (-order[start]) : 0, false, kind.isSingleColumn());
                    }
                }
                if (length <= 64) {
                    // When the view reports no last index, nothing separates the items, so the
                    // whole segment stays tied for the next key.
                    if (dfWritable.lastIndex() < 0) {
                        breakSink.add(start);
                        breakSink.add(length);
                    } else {
                        // Each entry carries the source index of one item in the segment, taken
                        // from its current place in order.
                        SeamEntry[] entries = new SeamEntry[length];
                        for (int i = 0; i < entries.length; i++) entries[i] = new SeamEntry(order[i + start]);
                        Assigner assigner = new Assigner(entries, ctx, keyFlags, null);
                        boolean hasTies = false;
                        FormulaValue defaultValue = null;
                        dfWritable.reset();
                        int next = 0;
                        // Only stored positions are visited, and any gap is filled with the
                        // default value, resolved at most once. With stored positions 0 and 3 in a
                        // segment of 5, position 0 gets its own value, 1..2 the default, 3 its own
                        // value, and 4 the default after the loop.
                        while (dfWritable.moveNext() && !monitor.isInterrupted(100)) {
                            int position = dfWritable.currentIndex();
                            if (next < position) {
                                if (defaultValue == null) defaultValue = dfWritable.defaultValue().resolve(ctx);
                                if (assigner.addValues(defaultValue, next, position - next, 0)) hasTies = true;
                                next = position + 1;
                            } else next++;
                            if (assigner.addValues(dfWritable.current().resolve(ctx), position, 1, 0)) hasTies = true;
                        }
                        if (next < entries.length) {
                            if (defaultValue == null) defaultValue = dfWritable.defaultValue().resolve(ctx);
                            if (assigner.addValues(defaultValue, next, entries.length - next, 0)) hasTies = true;
                        }
                        dfWritable.release(true);
                        // With no ties the sorted source indexes are copied back, and this segment
                        // adds nothing for the next key.
                        if (!hasTies) {
                            for (int i = 0; i < entries.length; i++) order[i + start] = entries[i].index;
                        } else {
                            // copy the order back and record each run of tied entries for the next key
                            int groupStart = 0;
                            order[start] = entries[groupStart].index;
                            int group = entries[groupStart].getGroup();
                            for (int i = 1; i < entries.length; i++) {
                                order[i + start] = entries[i].index;
                                if (entries[i].getGroup() != group) {
                                    group = entries[i].getGroup();
                                    // Only runs of two or more are recorded. Groups {a, a, b, c,
                                    // c, c} in a segment starting at 8 yield the ranges (8, 2) and
                                    // (11, 3).
                                    if (i - groupStart > 1) {
                                        breakSink.add(start + groupStart);
                                        breakSink.add(i - groupStart);
                                    }
                                    groupStart = i;
                                }
                            }
                            if (entries.length - groupStart > 1) {
                                breakSink.add(start + groupStart);
                                breakSink.add(entries.length - groupStart);
                            }
                        }
                    }
                } else if (start != 0 || length != order.length) {
                    int[] localOrder = new int[length];
                    int[] localRanges = ContourTracer.create(dfWritable, ctx, 0, 0, Bounds.of(0, 0, dfWritable.getRowCount() - 1, dfWritable.getColumnCount() - 1), (flags & 2) == 0, (flags & 1) != 0).sort(ctx, 0, 0, dfWritable.getRowCount(), dfWritable.getColumnCount(), localOrder, keyFlags);
                    dfWritable.release(true);
                    boolean isSorted = true;
                    for (int j = length - 1; j > -1; j--) {
                        if (isSorted && localOrder[j] != j) isSorted = false;
                        localOrder[j] = order[start + localOrder[j]];
                    }
                    if (!isSorted) System.arraycopy(localOrder, 0, order, start, length);
                    if (localRanges != null)
                        for (int j = 0; j < localRanges.length; j += 2) {
                            breakSink.add(localRanges[j] + start);
                            breakSink.add(localRanges[j + 1]);
                        }
                } else {
                    // A long segment covering every item is sorted in place in order, and its tied
                    // ranges replace the sink wholesale.
                    TopologyScanner topologyScanner = ContourTracer.create(dfWritable, ctx, 0, 0, Bounds.of(0, 0, dfWritable.getRowCount() - 1, dfWritable.getColumnCount() - 1), (flags & 2) == 0, (flags & 1) != 0);
                    int[] ranges = topologyScanner.sort(ctx, 0, 0, dfWritable.getRowCount(), dfWritable.getColumnCount(), order, keyFlags);
                    if (ranges != null)
                        breakSink = new BreakSink(ranges, ranges.length);
                    break;
                }
            }
            // Once no tied segment is left, later keys cannot change anything, so the key loop
            // stops early.
            if (breakSink.size() < 1) break;
            segments = breakSink.toArray(false);
        }
        // Scanning from the end finds any moved item; null is returned only for the identity
        // order.
        for (int i = order.length - 1; i > -1; i--) if (order[i] != i) return order;
        return null;
    }

    // Orders the entries of the key fragments, using later keys to break ties; returns null when the order is unchanged.
    public static int[] computeLayout(Fragment[] wfArray, EvalContext ctx, BitMask mask, int flags, HashMap[] maps) {
        // The routine sorts only the span [first, end) of items that hold data, widening it when a
        // default value or a later key needs more.
        Fragment df = wfArray[0];
        int first = df.firstIndex();
        // A single key with no data leaves every item tied, so nothing moves.
        if (first < 0 && wfArray.length < 2) return null;
        int end = df.lastIndex() + 1;
        FormulaValue toWrite = null;
        int keyIndex = 0;
        // When the data span misses items and the default value is not empty, those items must be
        // compared too, so the span becomes the whole fragment.
        if (first > 0 || end < df.size()) {
            toWrite = df.defaultValue().resolve(ctx);
            if (!toWrite.isEmpty()) {
                first = 0;
                end = df.size();
            } else {
                // With an empty default, a later key with a non-empty default forces the full
                // range. A later key's data span is adopted when the keys so far had none, or
                // merged into the span otherwise; keyIndex then marks the first key that holds any
                // data, because earlier keys tie everything.
                if (wfArray.length > 1) {
                    for (int i = 1; i < wfArray.length; i++) {
                        Fragment df2 = wfArray[i];
                        if (!df2.defaultValue().resolve(ctx).isEmpty()) {
                            first = 0;
                            end = df2.size();
                            break;
                        }
                        if (first < 0) {
                            first = df2.firstIndex();
                            if (first < 0) continue;
                            end = df2.lastIndex() + 1;
                            keyIndex = i;
                        } else {
                            if (first > 0) {
                                int keyFirst = df2.firstIndex();
                                if (keyFirst > -1 && keyFirst < first) first = keyFirst;
                            }
                            if (end < df2.size()) {
                                int keyEnd = df2.lastIndex() + 1;
                                if (keyEnd > end) end = keyEnd;
                            }
                        }
                        // Scanning stops early once the span covers the whole fragment.
                        if (first == 0 && end == df2.size()) break;
                    }
                }
                df = wfArray[keyIndex];
            }
        }
        // No key holds any data, so no order can be derived.
        if (first < 0) return null;
        // Entries cover only the span: first 2 and end 6 give entries for items 2 to 5.
        SeamEntry[] entries = new SeamEntry[end - first];
        for (int i = 0; i < entries.length; i++) entries[i] = new SeamEntry(i + first);
        Assigner assigner = new Assigner(entries, ctx, getCombinedFlags(flags, mask, keyIndex), maps == null ? null : maps[keyIndex]);
        boolean hasTies = false;
        df.reset();
        // Positions are fed to the assigner relative to first, and gaps between stored positions
        // are filled with the default value, as in computeOrdering.
        int next = first;
        while (df.moveNext()) {
            int position = df.currentIndex();
            if (next < position) {
                if (toWrite == null) toWrite = df.defaultValue().resolve(ctx);
                if (assigner.addValues(toWrite, next - first, position - next, 0)) hasTies = true;
                next = position + 1;
            } else next++;
            if (assigner.addValues(df.current().resolve(ctx), position - first, 1, 0)) hasTies = true;
        }
        // Items after the last stored position up to end receive the default value.
        if (next - first < entries.length) {
            if (toWrite == null) toWrite = df.defaultValue().resolve(ctx);
            if (assigner.addValues(toWrite, next - first, entries.length - next + first, 0)) hasTies = true;
        }
        // Only when the first consulted key leaves ties are later keys read, each re-sorting just
        // the runs still tied.
        if (hasTies) {
            for (int nextKey = keyIndex + 1; nextKey < wfArray.length; nextKey++) {
                df = wfArray[nextKey];
                int keyFirst = df.firstIndex();
                // A key with no data cannot break any tie and is skipped.
                if (keyFirst >= 0) {
                    boolean resized = false;
                    if (first > 0 || end < df.size()) {
                        int keyEnd = df.lastIndex() + 1;
                        // Example: first 3, end 6, with three entries where only the last is
                        // blank, gives tail 2. For keyFirst 1 and keyEnd 6, grown has 5 slots:
                        // entries 0..1 are copied, items 1 and 2 go to slots 2 and 3, and the
                        // blank entry moves to slot 2 + 3 - 1 = 4.
                        if (keyFirst < first) {
                            // widen the entries to start at keyFirst, inserting the new items before the trailing blank entries
                            SeamEntry[] grown = new SeamEntry[Math.max(keyEnd, end) - keyFirst];
                            int tail = entries.length - 1;
                            if (entries[tail].isBlank()) {
                                for (tail--; tail > -1 && entries[tail].isBlank(); tail--) {}
                            }
                            tail++;
                            if (tail > 0) System.arraycopy(entries, 0, grown, 0, tail);
                            SeamEntry entry;
                            if (tail < entries.length) {
                                // The inserted items join the group of the first trailing blank
                                // entry, or the last entry's group when there are no blank
                                // entries.
                                entry = new SeamEntry(keyFirst, entries[tail].getGroup());
                            } else {
                                entry = new SeamEntry(keyFirst);
                                entry.setGroup(entries[entries.length - 1].getGroup());
                            }
                            grown[tail] = entry;
                            if (keyFirst + 1 < first) {
                                int group = entry.getGroup();
                                for (int k = keyFirst + 1; k < first; k++) grown[tail + k - keyFirst] = new SeamEntry(k, group);
                            }
                            if (tail < entries.length) System.arraycopy(entries, tail, grown, tail + first - keyFirst, entries.length - tail);
                            // Items past the old end go after all the shifted old entries. With
                            // three old entries, shift 2 and end 6, item 6 lands in slot 5 and
                            // item 7 in slot 6.
                            if (keyEnd > end) {
                                int shift = first - keyFirst;
                                int group = entry.getGroup();
                                for (int k = end; k < keyEnd; k++) grown[entries.length + shift + k - end] = new SeamEntry(k, group);
                                end = keyEnd;
                            }
                            entries = grown;
                            first = keyFirst;
                            resized = true;
                        } else if (keyEnd > end) {
                            SeamEntry[] grown = new SeamEntry[keyEnd - first];
                            System.arraycopy(entries, 0, grown, 0, entries.length);
                            SeamEntry entry;
                            if (entries[entries.length - 1].isBlank()) {
                                entry = new SeamEntry(end, entries[entries.length - 1].getGroup());
                            } else {
                                entry = new SeamEntry(end);
                                entry.setGroup(entries[entries.length - 1].getGroup());
                            }
                            grown[entries.length] = entry;
                            if (end + 1 < keyEnd) {
                                int group = entry.getGroup();
                                for (int k = end + 1; k < keyEnd; k++) grown[entries.length + k - end] = new SeamEntry(k, group);
                            }
                            entries = grown;
                            end = keyEnd;
                            resized = true;
                        }
                    }
                    // A new Assigner is needed when the entries array was replaced, when per-key
                    // maps are given, or when this key's direction differs from the current
                    // assigner's; otherwise the current one is reused.
                    if (resized) assigner = new Assigner(entries, ctx, getCombinedFlags(flags, mask, nextKey), maps == null ? null : maps[nextKey]);
                    else if (maps != null) assigner = new Assigner(entries, ctx, getCombinedFlags(flags, mask, nextKey), maps[nextKey]);
                    else if (mask != null && mask.get(nextKey) != assigner.isDescending()) assigner = new Assigner(entries, ctx, getCombinedFlags(flags, mask, nextKey), null);
                    // re-sort each run of tied entries by this key
                    boolean changed = false;
                    int groupStart = 0;
                    int group = entries[0].getGroup();
                    // pending means the current group has only one member so far; its value is fed
                    // only once a second member shows up, so singleton groups are never compared.
                    boolean pending = true;
                    for (int j = 1; j < entries.length; j++) {
                        if (entries[j].getGroup() != group) {
                            if (pending) {
                                SeamEntry entry = entries[groupStart];
                                if (groupStart > 0) {
                                    int entryGroup = entry.getGroup();
                                    if (entryGroup == entries[groupStart - 1].getGroup()) entry.setGroup(entryGroup);
                                }
                                // A singleton entry flagged blank loses that flag once this key
                                // holds a non-empty value for its item.
                                if (entry.isBlank() && !df.getAt(entry.index).resolve(ctx).isEmpty()) {
                                    entry.clearBlank();
                                }
                            } else pending = true;
                            groupStart = j;
                            group = entries[j].getGroup();
                        } else {
                            if (pending) {
                                // Each tied run is compared from its own start, with groupStart
                                // passed as the run offset.
                                assigner.addValues(df.getAt(entries[groupStart].index).resolve(ctx), groupStart, 1, groupStart);
                                pending = false;
                            }
                            if (assigner.addValues(df.getAt(entries[j].index).resolve(ctx), j, 1, groupStart)) changed = true;
                        }
                    }
                    if (pending) {
                        SeamEntry entry = entries[groupStart];
                        if (groupStart > 0) {
                            int entryGroup = entry.getGroup();
                            if (entryGroup == entries[groupStart - 1].getGroup()) entry.setGroup(entryGroup);
                        }
                        if (entry.isBlank() && !df.getAt(entry.index).resolve(ctx).isEmpty()) {
                            entry.clearBlank();
                        }
                    }
                    // The next key is consulted only when some addValues call in this pass
                    // returned true, the same result the first pass treats as a tie.
                    if (!changed) break;
                }
            }
        }
        // df is the last key consulted here, and its size gives the length of the result.
        int size = df.size();
        if (first > 0) {
            // the leading items before first are placed where the blank entries begin
            int[] result = new int[size];
            // Example: size 6, first 2, entries {3, 2, 4 blank, 5 blank} give {3, 2, 0, 1, 4, 5},
            // so the leading items keep their relative order.
            boolean inserted = false;
            for (int i = 0; i < entries.length; i++) {
                if (inserted) result[i + first] = entries[i].index;
                else if (!entries[i].isBlank()) result[i] = entries[i].index;
                else {
                    inserted = true;
                    for (int k = 0; k < first; k++) result[i + k] = k;
                    result[i + first] = entries[i].index;
                }
            }
            // Without blank entries the leading items go after every entry.
            if (!inserted) for (int k = 0; k < first; k++) result[entries.length + k] = k;
            // Items past the span keep their own positions.
            if (first + entries.length < size) for (int k = first + entries.length; k < size; k++) result[k] = k;
            return result;
        }
        // Here first is 0, so entry i belongs at position i; the first mismatch decides whether
        // anything moved, and positions before it stay the identity.
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].index != i + first) {
                int[] result = new int[size];
                // Positions past the entries keep their own indexes when the fragment is larger
                // than the span.
                if (size > entries.length) {
                    for (int j = 0; j < size; j++) result[j] = (j < i || j >= entries.length) ? j : entries[j].index;
                } else {
                    for (int j = 0; j < result.length; j++) result[j] = (j < i) ? j : entries[j].index;
                }
                return result;
            }
        }
        return null;
    }

    // Applies the descending flag of the given key from the mask, if there is one.
    private static int getCombinedFlags(int flags, BitMask mask, int index) {
        // With a mask, the key's own bit overrides bit 4: flags 4 with the bit clear gives 0, and
        // flags 0 with the bit set gives 4. Without a mask, flags are returned unchanged.
        return mask == null ? flags : mask.get(index) ? flags | 4 : flags & ~4;
    }
}
