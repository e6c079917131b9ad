/*
 * Implements two spreadsheet-style array functions over evaluated matrices. align keeps the rows
 * or columns of a source matrix whose entry in a boolean row or column selector is true, and uses
 * traceMatches to collect the true positions. convolve groups the rows of a key matrix by equal
 * leading key values and evaluates an aggregate (a registry function or a lambda-style function
 * node) over the matching slices of a value matrix. It can also add a header row, per-level
 * subtotal rows, a grand-total row, scaling by column totals, row filtering and sorting. Output
 * rows are gathered as Value arrays and then laid out into a RowTable by a copy, a sort,
 * emitGroupRows or mergeAverages, while assignOutputs, assignSlices and divideByScales fill their
 * value columns.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.formula.functions.common.arrays.IntArrayUtils;
import com.belvovio.comparison.internal.formula.functions.runtime.collections.lists.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds only static helpers; between calls nothing is kept, and within convolve the label array
 * and the FunctionNode are the state its helpers share.
 */
class SequenceAligner {
    /**
     * Returns the parts of args[0] picked by the boolean vector args[1], or args[2] when nothing
     * is picked. A row selector must have as many columns as the source and picks columns, a
     * column selector must match the row count and picks rows, and a 1x1 selector keeps or drops
     * the whole source.
     */
    public static Value align(Value[] args, CellContext cell) {
        Matrix sequence = args[0].evalMatrix(cell, Flags.bit(64) | 1);
        boolean isSingleCell;

        // Flags.hasError marks a matrix that carries an error, and its top-left cell holds the
        // error value handed back.
        if (Flags.hasError(sequence)) {
            sequence.release(true);
            return sequence.at(0, 0);
        }

        Matrix range = args[1].evalMatrix(cell, Flags.bit(64) | 1);
        if (Flags.hasError(range)) {
            sequence.release(true);
            range.release(true);
            return range.at(0, 0);
        }

        // A matrix that is both a row and a column is a single cell, handled as an all-or-nothing
        // switch.
        if (range.isRow()) {
            if (range.isCol()) {
                range.release(true);
                sequence.release(true);
                // A lone selector cell only applies when the source itself is a row or column
                // vector.
                if (!sequence.isRow() && !sequence.isCol()) {
                    return ErrorValue.errValue;
                }
                Value val = range.at(0, 0).eval(cell);
                if (val.isError()) {
                    return val;
                }
                // A value with no boolean form is an errValue rather than false here, unlike
                // inside traceMatches.
                BoolValue b = val.toBool(cell);
                if (b == null) {
                    return ErrorValue.errValue;
                }
                if (b.isTrue()) {
                    return MatrixResult.fromMatrix(sequence);
                }
                // False falls back to args[2] when supplied, else errValue.
                return args.length > 2 ? args[2] : ErrorValue.errValue;
            }
            // false here means the selector runs across columns, so column counts must agree.
            isSingleCell = false;
            if (range.cols() != sequence.cols()) {
                sequence.release(true);
                range.release(true);
                return ErrorValue.errValue;
            }
        }
        else {
            // A column selector sets this to true and picks rows; a 2-D selector that is neither
            // row nor column is rejected here.
            isSingleCell = range.isCol();
            if (!isSingleCell || range.rows() != sequence.rows()) {
                sequence.release(true);
                range.release(true);
                return ErrorValue.errValue;
            }
        }
        // Capacity is only a starting size capped at 16; traceMatches grows the list as it adds
        // positions.
        IndexList indexList = new IndexList(Math.min(16, range.size()));
        // The selector is released right after scanning because only the collected indices are
        // needed from here on.
        Value result = traceMatches(range, cell, indexList);
        range.release(true);
        if (result.isError()) {
            sequence.release(true);
            return result;
        }
        // When no position was listed, the BoolValue from traceMatches decides: isTrue returns the
        // whole source, otherwise args[2] or errCalc (not errValue as above).
        if (indexList.size() < 1) {
            if (((BoolValue)result).isTrue()) {
                return MatrixResult.fromMatrix(sequence);
            }
            sequence.release(true);
            return (args.length > 2) ? args[2] : ErrorValue.errCalc;
        }
        // Every position selected: the source is returned as it is without building a selection.
        if (indexList.size() == range.size()) {
            return MatrixResult.fromMatrix(sequence);
        }
        // One hit on a vector source yields a single cell, on a 2-D source one whole column or
        // row; e.g. selector row {FALSE, TRUE, FALSE} on a 1x3 source returns the cell at column
        // 1.
        if (indexList.size() == 1) {
            if (!isSingleCell) {
                if (sequence.isRow()) {
                    return sequence.at(0, indexList.get(0));
                }
                return new MatrixResult(sequence.col(indexList.get(0)));
            }
            if (sequence.isCol()) {
                return sequence.at(indexList.get(0), 0);
            }
            return new MatrixResult(sequence.row(indexList.get(0)));
        }
        // Two or more hits copy those columns or rows in the order of the index list.
        int[] indexes = indexList.toIntArray(false);
        if (!isSingleCell) {
            return new MatrixResult(sequence.selectCols(indexes, false, 64, 15));
        }
        return new MatrixResult(sequence.selectRows(indexes, false, 64, 15));
    }

    /**
     * Walks m in iterator order and adds to matches the position of every cell whose value
     * converts to true; non-boolean values count as false and an error value stops the walk and is
     * returned. Positions the iterator jumps over (its index passing lastEnd) are decided by the
     * first cell evaluated at such a jump: if true they are all added, and every later gap is then
     * added without evaluation. Returns BoolValue.NONE in the tail cases where lastEnd is still 0,
     * else BoolValue.DONE.
     */
    static Value traceMatches(Matrix m, CellContext cell, IndexList matches) {
        m.rewind();
        BoolValue match;
        Value val;
        // Set once the gap-deciding cell was true; afterwards gaps are filled without evaluating
        // anything.
        boolean previousMatch = false;
        // Stays true until the first gap is met, so only that gap evaluates the deciding cell.
        boolean currentMatch = true;
        // One past the highest position already accounted for, whether added or passed over.
        int lastEnd = 0;
        Deadline deadline = cell.engine.clock.start();
        deadline.reset();
        // The walk also ends when the deadline from the engine clock reports exceeded for 100,
        // leaving the positions found so far plus the tail handling below.
        while (m.hasNext() && !deadline.exceeded(100)) {
            if (currentMatch) {
                int index = m.currentIndex();
                if (index > lastEnd) {
                    currentMatch = false;
                    val = m.currentCell().eval(cell);
                    if (val.isError()) {
                        return val;
                    }
                    match = val.toBool(cell);
                    if (match != null && match.isTrue()) {
                        previousMatch = true;
                        // Adds every skipped position from lastEnd up to index; e.g. lastEnd 2 and
                        // index 5 add 2, 3 and 4, then lastEnd ends at 6 after the increment
                        // below.
                        while (lastEnd < index) {
                            matches.add(lastEnd++);
                        }
                    }
                }
                ++lastEnd;
            }
            else if (previousMatch) {
                int index = m.currentIndex();
                if (index > lastEnd) {
                    // Same fill as above, without evaluation, because the earlier deciding cell
                    // was true.
                    while (lastEnd < index) {
                        matches.add(lastEnd++);
                    }
                }
                ++lastEnd;
            }
            // Every step evaluates the next cell whatever the gap state and lists its own position
            // when it is true.
            val = m.nextCell().eval(cell);
            if (val.isError()) {
                return val;
            }
            match = val.toBool(cell);
            if (match != null && match.isTrue()) {
                matches.add(m.currentIndex());
            }
        }
        // Positions after the last visited one follow the same gap rule, filling lastEnd up to
        // m.size().
        if (currentMatch) {
            if (lastEnd < m.size()) {
                val = m.currentCell().eval(cell);
                if (val.isError()) {
                    return (ErrorValue)val;
                }
                match = val.toBool(cell);
                if (match != null && match.isTrue()) {
                    // A true deciding cell with nothing counted yet covers every position, so NONE
                    // tells the caller instead of listing them all.
                    if (lastEnd == 0) {
                        return BoolValue.NONE;
                    }
                    int i = lastEnd;
                    for (int max = m.size(); i < max; ++i) {
                        matches.add(i);
                    }
                }
            }
        }
        else if (previousMatch) {
            if (lastEnd < m.size()) {
                if (lastEnd == 0) {
                    return BoolValue.NONE;
                }
                int j = lastEnd;
                for (int max2 = m.size(); j < max2; ++j) {
                    matches.add(j);
                }
            }
        }
        return BoolValue.DONE;
    }

    /**
     * Builds a grouped summary table. args[0] holds key columns and args[1] value columns with the
     * same row count; args[2] selects the aggregate, and the optional args[3] to args[7] control
     * header rows, subtotal depth, sort keys, a row filter and a flatten switch. Each failed check
     * releases the matrices evaluated so far and returns the error held in result.
     */
    public static Value convolve(Value[] args, CellContext cell) {
        if (args.length < 0) {
            return EmptyTile.INSTANCE;
        }

        // The argument is unwrapped first so an error it carries is returned before any matrix is
        // built.
        Value arrVal = args[0];
        Value arr = ErrorValue2.unwrapType32(arrVal, cell);

        if (arr.isError()) {
            return arr;
        }

        Matrix m;
        int rows;
        int cols;
        // For a reference only the view dimensions are read and m stays null; the matrix itself is
        // evaluated from arr later, once any row selection is known.
        if (arr.isReference()) {
            MatrixView view = ((MatrixOperandView)arr).getView();
            rows = view.rows();
            cols = view.cols();
            m = null;
        }
        else {
            m = arrVal.evalMatrix(cell, Flags.bit(64) | 1);
            if (Flags.hasError(m)) {
                m.release(true);
                return m.at(0, 0);
            }
            rows = m.rows();
            cols = m.cols();
        }

        Matrix filters = args[1].evalMatrix(cell, Flags.bit(64) | 1);

        if (Flags.hasError(filters)) {
            if (m != null) {
                m.release(true);
            }
            filters.release(true);
            return filters.at(0, 0);
        }

        // Keys and values must match row for row; their column counts may differ.
        if (rows != filters.rows()) {
            if (m != null) {
                m.release(true);
            }
            filters.release(true);
            return ErrorValue.errValue;
        }
        FunctionNode func = null;
        int function = 0;
        boolean allowFunctions = false;
        Value function2 = args[2];

        // A name operand (kind 14) is resolved either as a literal function name or as a defined
        // name whose value must normalise to a function node with id 582.
        if (function2.kind() == 14) {
            NameToken options = ((NameOperand)function2).getName();
            if (options.isLiteral()) {
                // The text after its first seven characters is looked up in the registry; only the
                // ids listed below are accepted, and any other id leaves func null, which ends in
                // errName.
                int def = FunctionRegistry.lookupId(options.text.substring(7));
                switch (def) {
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 169:
                    case 183:
                    case 227:
                    case 526:
                    case 540:
                    case 541:
                    case 551:
                    case 564:
                    case 565:
                    case 598: {
                        func = new FunctionNode(64, FunctionRegistry.get(def));
                        break;
                    }
                    // Id 602 evaluates with registry function 4 and sets function, which later
                    // divides each aggregate by the grand total of its column.
                    case 602: {
                        func = new FunctionNode(64, FunctionRegistry.get(4));
                        function = 1;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            else {
                // An unknown name gives errName, a known but undefined one errValue.
                if (options.isUnknownName(cell)) {
                    return ErrorValue.errName;
                }
                if (!options.isDefinedIn(cell)) {
                    return ErrorValue.errValue;
                }
                allowFunctions = true;
                // The name is replaced by the value it is defined as before the kind check.
                function2 = function2.normalizeIn(cell);
                if (function2.kind() == 15) {
                    func = (FunctionNode)function2;
                    if (func.getFunction().id() != 582) {
                        func = null;
                    }
                }
            }
        }
        else {
            // Anything that is neither a name nor a function node is an errValue; a function node
            // other than 582 ends in errName below.
            if (function2.kind() != 15) {
                return ErrorValue.errValue;
            }
            func = (FunctionNode)function2;
            if (func.getFunction().id() != 582) {
                func = null;
            }
            else {
                allowFunctions = true;
            }
        }

        if (func == null) {
            if (m != null) {
                m.release(true);
            }
            filters.release(true);
            return ErrorValue.errName;
        }
        Value result = null;
        int type = -1;
        // A single-valued args[3] gives type, an integer from 0 to 3; types 1 and 3 strip the
        // first row, so they need at least two rows.
        if (args.length >= 4 && !args[3].isArray()) {
            result = args[3].eval(cell);
            if (result.isError()) {
                type = -1;
            }
            else {
                NumberValue n = result.asNumber(cell, 7);
                if (n != null) {
                    type = n.intValue();
                    if (type < 0 || type > 3 || ((type == 1 || type == 3) && rows < 2)) {
                        type = -1;
                        result = ErrorValue.errValue;
                    }
                }
                else {
                    type = -1;
                    result = ErrorValue.errValue;
                }
            }
        }
        else if (rows < 2) {
            type = -1;
            result = ErrorValue.errValue;
        }
        else {
            type = 0;
            result = filters.at(0, 0).eval(cell);
            if (result.isText()) {
                result = filters.at(1, 0).eval(cell);
                if (result.isComplex()) {
                    type = 1;
                    result = ErrorValue.errValue;
                }
            }
        }
        // Every rejected type carries its error in result.
        if (type < 0) {
            if (m != null) {
                m.release(true);
            }
            filters.release(true);
            return result;
        }
        Matrix sourceArg = null;
        // Types 1 and 3 drop the first row from keys and values, and type 3 keeps it as sourceArg
        // for the output header.
        if (type == 1 || type == 3) {
            --rows;
            if (m == null) {
                MatrixView view = ((MatrixOperandView)arr).getView();
                if (type == 3) {
                    sourceArg = new MatrixOperandView(32, view.rowAt(view.firstRow())).evalMatrix(cell, Flags.bit(64));
                }
                // For a reference only the view is narrowed past its first row; evaluation still
                // waits.
                arr = new MatrixOperandView(32, view.region(view.firstRow() + 1, view.firstCol(), view.lastRow(), view.lastCol()));
            }
            else {
                if (type == 3) {
                    sourceArg = m.row(0);
                }
                m = m.sub(1, 0, rows, cols);
            }
            if (type == 3) {
                // The header row joins the stripped key row and the stripped value row side by
                // side.
                sourceArg = new CombinedMatrix(64, 15, new Matrix[] { sourceArg, filters.row(0) }, EmptyTile.INSTANCE);
            }
            // Values lose their first row too, so keys and values stay aligned.
            filters = filters.sub(1, 0, rows, filters.cols());
        }
        // Number of key levels that get subtotal rows, 1 by default and 0 allowed; a negative
        // args[4] sets isCycleCountInvalid, which puts the grand total first and subtotals before
        // their groups.
        int cycles = 1;
        int[] rawCols = null;
        // Set when the single sort key lies beyond the key columns, so rows are ordered by an
        // aggregate value.
        boolean explicitShape = false;
        boolean isCycleCountInvalid = false;
        // Record whether any sort key is negative (descending) or positive.
        boolean hasNegatives = false;
        boolean insertSpacing = false;
        // Set by a flatten value of 1 in args[7].
        boolean hasUnknownShape = false;
        if (args.length > 4) {
            result = args[4].eval(cell);

            if (result.isError()) {
                cycles = -1;
            }
            else if (!result.isArray()) {
                NumberValue n = result.asNumber(cell, 7);
                result = ErrorValue.errValue;
                if (n != null) {
                    cycles = n.intValue();
                    if (cycles < 0) {
                        isCycleCountInvalid = true;
                        cycles = -cycles;
                    }
                    // cycles may not exceed the number of key columns; e.g. 3 with two key columns
                    // is an error.
                    if (cycles > cols) {
                        cycles = -1;
                    }
                }
                else {
                    cycles = -1;
                }
            }

            if (cycles > -1 && args.length > 5) {
                // args[5] gives sort keys as 1-based column numbers, negative for descending.
                Matrix shape = args[5].evalMatrix(cell, Flags.bit(64) | 1);
                if (Flags.hasError(shape)) {
                    cycles = -1;
                    result = shape.at(0, 0);
                }
                else if (shape.isScalar()) {
                    result = shape.at(0, 0).eval(cell);
                    if (!result.isArray()) {
                        NumberValue n = result.asNumber(cell, 7);
                        result = ErrorValue.errValue;
                        if (n != null) {
                            int offset = n.intValue();
                            // A single key may also name a value column, up to cols +
                            // filters.cols(); e.g. with 2 key and 3 value columns, -4 sorts
                            // descending on the second value column and sets explicitShape.
                            if (offset != 0 && Math.abs(offset) <= cols + filters.cols()) {
                                rawCols = new int[] { offset };
                                if (offset < 0) {
                                    hasNegatives = true;
                                    if (offset < -cols) {
                                        explicitShape = true;
                                    }
                                }
                                else {
                                    insertSpacing = true;
                                    if (offset > cols) {
                                        explicitShape = true;
                                    }
                                }
                            }
                            else {
                                cycles = -1;
                            }
                        }
                        else {
                            cycles = -1;
                        }
                    }
                }
                else {
                    ProcessingOptions options = new ProcessingOptions();
                    options.setMode(3);
                    options.setFallback(ErrorValue.errValue);
                    options.configure(true, null);
                    double[] values = new double[shape.size()];
                    result = shape.toNumbers(values, cell, new ProcessingOptions());
                    if (!result.isError()) {
                        rawCols = new int[values.length];
                        for (int k = 0; k < values.length; ++k) {
                            int c = (int)values[k];
                            // An array of keys may only name key columns; a zero or out-of-range
                            // entry stops the scan with errValue.
                            if (c == 0 || Math.abs(c) > cols) {
                                cycles = -1;
                                result = ErrorValue.errValue;
                                break;
                            }
                            rawCols[k] = c;
                            if (!hasNegatives) {
                                if (c < 0) {
                                    hasNegatives = true;
                                }
                                else {
                                    insertSpacing = true;
                                }
                            }
                            else if (!insertSpacing && c > 0) {
                                insertSpacing = true;
                            }
                        }
                    }
                    else {
                        cycles = -1;
                    }
                }
                shape.release(true);
                // args[6] is a filter column of booleans, one per data row; with types 1 and 3 it
                // may still include the stripped header row, whose entry is dropped.
                if (cycles > -1 && args.length > 6) {
                    result = args[6];
                    if (!result.isArray()) {
                        Matrix rows2 = result.evalMatrix(cell, Flags.bit(64) | 1);
                        if (Flags.hasError(rows2)) {
                            cycles = -1;
                            result = rows2.at(0, 0);
                        }
                        else {
                            if (rows2.rows() != rows) {
                                if ((type != 1 && type != 3) || rows2.rows() != rows + 1) {
                                    cycles = -1;
                                    result = ErrorValue.errValue;
                                }
                                else {
                                    rows2 = rows2.sub(1, 0, rows, 1);
                                }
                            }
                            if (cycles > -1) {
                                // traceMatches gives the kept row positions: a full set keeps
                                // everything, an empty set without the isTrue signal is an error,
                                // and a partial set narrows keys and values together.
                                IndexList includes = new IndexList(Math.min(16, rows));
                                result = traceMatches(rows2.col(0), cell, includes);
                                if (result.isError()) {
                                    cycles = -1;
                                }
                                else if (includes.size() < 1) {
                                    if (!((BoolValue)result).isTrue()) {
                                        cycles = -1;
                                        result = ErrorValue.errValue;
                                    }
                                }
                                else if (includes.size() < rows) {
                                    int[] indexes = includes.toIntArray(false);
                                    if (m == null) {
                                        // Deferred evaluation of a reference source happens here
                                        // because rows must be selected from it.
                                        m = arr.evalMatrix(cell, Flags.bit(64));
                                    }
                                    m = m.selectRows(indexes, false, 64, 11);
                                    filters = filters.selectRows(indexes, false, 64, 11);
                                    rows = indexes.length;
                                }
                            }
                        }
                        rows2.release(true);
                    }
                    // args[7] accepts only 0 or 1; 1 turns on the flatten sort check and cannot be
                    // combined with more than one subtotal level.
                    if (cycles > -1 && args.length > 7) {
                        result = args[7].eval(cell);
                        if (result.isError()) {
                            cycles = -1;
                        }
                        else {
                            NumberValue n = result.asNumber(cell, 15);
                            result = ErrorValue.errValue;
                            if (n != null) {
                                int flatten = n.intValue();
                                if (flatten == 1) {
                                    hasUnknownShape = true;
                                    if (cycles > 1) {
                                        cycles = -1;
                                    }
                                }
                                else if (flatten != 0) {
                                    cycles = -1;
                                }
                            }
                            else {
                                cycles = -1;
                            }
                        }
                    }
                }
            }
        }

        // Every rejection above set cycles to -1 and left its error in result.
        if (cycles < 0) {
            if (m != null) {
                m.release(true);
            }
            filters.release(true);
            return result;
        }
        BitMask mask = null;
        int flags = 0;
        // Descending keys that stay within the key columns take effect in the initial row order.
        if (hasNegatives && !explicitShape) {
            flags |= 0x4;
            // A per-column mask is built only when some key is positive or fewer keys than key
            // columns are given; otherwise the 0x4 flag alone is passed.
            if (insertSpacing || rawCols.length < cols) {
                // marks the key columns sorted in descending order
                mask = BitMask.create(cols);
                for (int col : rawCols) {
                    if (col < 0) {
                        mask.set(-col - 1, true);
                    }
                }
            }
        }

        Matrix[] columns;
        MatrixView[] views;
        // The sort input is either per-column views of the reference or per-column slices of the
        // evaluated matrix, listed in key-column order.
        if (m == null) {
            columns = null;
            views = new MatrixView[cols];
            MatrixView view2 = ((MatrixOperandView)arr).getView();
            int col2 = view2.firstCol();
            for (int k = cols - 1; k > -1; --k) {
                views[k] = view2.columnAt(col2 + k);
            }
            m = arr.evalMatrix(cell, Flags.bit(64));
        }
        else {
            views = null;
            columns = new Matrix[cols];
            for (int k = cols - 1; k > -1; --k) {
                columns[k] = m.col(k);
            }
        }
        // computeLayout yields the sorted row order, or null, which leaves m as it is.
        int[] layout = Fragment.computeLayout(views, columns, cell, mask, flags);
        if (layout != null) {
            // Only the keys are reordered; values stay in source order, and assignSlices maps
            // through layout to reach them.
            m = m.selectRows(layout, true, 64, 15);
        }

        // Collects every output row in order: group rows, and in the averaged mode subtotal rows
        // placed inline.
        ArrayList<Value[]> heads = new ArrayList<>();
        IndexList[] groups = null;
        ArrayList<Value>[] cachedAverages = null;
        boolean isAveraged;
        int[] lastIdx;
        // With more than one subtotal level, lastIdx[l] holds the first row of the open group at
        // level l. isAveraged writes subtotals straight into heads; otherwise groups[l] records
        // where each level-l group ends in heads and cachedAverages[l] its subtotal values, for
        // placement later.
        if (cycles > 1) {
            isAveraged = !isCycleCountInvalid && !explicitShape;
            lastIdx = new int[explicitShape ? (cols - 1) : (cycles - 1)];
            if (!isAveraged) {
                groups = new IndexList[lastIdx.length];
                cachedAverages = new ArrayList[groups.length];
                for (int k = 0; k < groups.length; ++k) {
                    groups[k] = new IndexList();
                    cachedAverages[k] = new ArrayList<>();
                }
            }
        }
        else {
            isAveraged = false;
            lastIdx = null;
        }
        Matrix[] filterCols = new Matrix[filters.cols()];
        filters.setFlags(96);
        for (int k = 0; k < filterCols.length; ++k) {
            filterCols[k] = filters.col(k);
        }
        // One-element argument array; each evaluation stores the current value slice in label[0],
        // and for registry functions func is given this same array through setArgs.
        Value[] label = new Value[1];
        if (!allowFunctions) {
            func.setArgs(label, cell);
        }
        // Each output row is the key columns followed by one aggregate per value column.
        Value[] row = new Value[cols + filterCols.length];
        // row starts as the first sorted key row.
        Flags.copyInto(m, 0, row, 0, cols, cell, true);
        Value[] nextRow = new Value[row.length];
        Value[] headerRow = null;
        Value[] template = null;
        // Types 2 and 3 add a header, generated names for type 2 and the stripped first rows for
        // type 3; in the averaged mode it enters heads as row 0 so it stays first.
        if (type > 1) {
            headerRow = new Value[row.length];
            if (isAveraged) {
                ListUtils.add(heads, (Object) headerRow);
            }
            if (type == 2) {
                // e.g. 2 key columns and 1 value column give Row Field 1, Row Field 2, Value 1.
                String prefix = "Row Field ";
                for (int num = cols; num > 0; --num) {
                    headerRow[num - 1] = new StringValue(prefix + num);
                }
                String valuePrefix = "Value ";
                for (int num = filters.cols(); num > 0; --num) {
                    headerRow[cols + num - 1] = new StringValue(valuePrefix + num);
                }
            }
            else {
                Flags.copyInto(sourceArg, 0, headerRow, 0, headerRow.length, cell, true);
            }
        }
        double[] columnDivisors = null;
        // template is the grand-total row over all value rows; when function is set its values
        // also become the divisors for each column.
        if (function != 0 || cycles > 0) {
            template = new Value[row.length];
            assignOutputs(cycles, func, label, allowFunctions, cols, template, filterCols, cell);
            if (function != 0) {
                columnDivisors = new double[filterCols.length];
                for (int k = 0; k < filterCols.length; ++k) {
                    if (!template[cols + k].isError()) {
                        NumberValue n = template[cols + k].asNumber(cell, 7);
                        if (n != null) {
                            // isInvalid totals become errNum and non-numeric ones errNull, and
                            // divideByScales then copies that error into every row of the column.
                            if (n.isInvalid()) {
                                template[cols + k] = ErrorValue.errNum;
                            }
                            else {
                                columnDivisors[k] = n.doubleValue();
                            }
                            continue;
                        }
                    }
                    template[cols + k] = ErrorValue.errNull;
                }
            }
        }
        int matchFound = 0;
        int previous = 0;
        int rowIndex = 1;
        // Scans sorted key rows: equal consecutive rows merge, and at each change (or after the
        // last row) the finished group is emitted with aggregates over rows previous to rowIndex,
        // then subtotal levels from the deepest down to previousStart are closed.
        while (true) {
            int previousStart = 0;
            if (rowIndex < rows) {
                // The next sorted key row goes into nextRow for comparison.
                Flags.copyInto(m, rowIndex * cols, nextRow, 0, cols, cell, true);
                // previousStart counts leading key columns shared with the next row; e.g. keys
                // (A,x),(A,x),(A,y) merge rows 0 and 1, and at rowIndex 2 previousStart is 1, so
                // only levels 1 and deeper close.
                if (row[0].equalsValue(nextRow[0])) {
                    previousStart = 1;
                    while (previousStart < cols && row[previousStart].equalsValue(nextRow[previousStart])) {
                        ++previousStart;
                    }
                    if (previousStart == cols) {
                        ++rowIndex;
                        continue;
                    }
                }
            }
            // The same array object is added before its aggregates are written, so those later
            // writes show up in heads.
            ListUtils.add(heads, (Object) row);
            assignSlices(layout, previous, rowIndex, func, label, allowFunctions, cols, row, filterCols, cell);
            if (function != 0) {
                divideByScales(row, template, columnDivisors, cols, cell);
            }
            previous = rowIndex;
            if (isAveraged) {
                int level = lastIdx.length - 1;
                // Each closed level gets a row keeping the first level+1 key columns, blank in the
                // rest, aggregating from the level's start up to rowIndex.
                while (level >= previousStart) {
                    Value[] lookup = new Value[row.length];
                    System.arraycopy(row, 0, lookup, 0, level + 1);
                    IntArrayUtils.fill(lookup, level + 1, cols, StringValue.EMPTY);
                    ListUtils.add(heads, (Object) lookup);
                    assignSlices(layout, lastIdx[level], rowIndex, func, label, allowFunctions, cols, lookup, filterCols, cell);
                    if (function != 0) {
                        divideByScales(lookup, template, columnDivisors, cols, cell);
                    }
                    lastIdx[level] = rowIndex;
                    --level;
                }
                // row becomes the next group's keys, and nextRow is reallocated because the old
                // row now lives in heads.
                row = nextRow;
                nextRow = new Value[row.length];
            }
            else if (cycles > 1) {
                row = nextRow;
                nextRow = new Value[row.length];
                if (previousStart < cycles) {
                    // matchFound counts the subtotal rows that emitGroupRows will add later.
                    matchFound += cycles - 1 - previousStart;
                }
                int level = lastIdx.length - 1;
                while (level >= previousStart) {
                    // The recorded boundary is heads.size(), the exclusive end of this group's
                    // rows in heads.
                    groups[level].add(heads.size());
                    // The fresh nextRow serves as scratch for subtotal values, copied into the
                    // level's cache; its key columns are overwritten by the next read.
                    assignSlices(layout, lastIdx[level], rowIndex, func, label, allowFunctions, cols, nextRow, filterCols, cell);
                    if (function != 0) {
                        divideByScales(nextRow, template, columnDivisors, cols, cell);
                    }
                    lastIdx[level] = rowIndex;
                    ArrayList<Value> cache = cachedAverages[level];
                    for (int j = 0; j < filterCols.length; ++j) {
                        ListUtils.add(cache, nextRow[cols + j]);
                    }
                    --level;
                }
            }
            else {
                row = nextRow;
                nextRow = new Value[row.length];
            }
            // rowIndex reaches rows only on the pass that emits the final group, where
            // previousStart is 0 so every level closes.
            if (rowIndex == rows) {
                break;
            }
            ++rowIndex;
        }
        // Once the division is done, grand-total values that satisfy isComplex are replaced by
        // NumberValue.DEFAULT.
        if (function != 0 && cycles > 0) {
            for (int k = template.length - 1; k >= cols; --k) {
                if (template[k].isComplex()) {
                    template[k] = NumberValue.DEFAULT;
                }
            }
        }
        RowSource[] levelSources = null;
        RowSource rowSource = null;
        if (explicitShape) {
            if (hasNegatives) {
                flags |= 4;
            }
            Matrix[] sortColumns = new Matrix[1];
            // With at most one subtotal level the full result (header, template, rows) is built
            // and the rows after rowOffset are reordered by the value column.
            if (cycles < 2) {
                Value[][] resultMatrix;
                int rowOffset;
                if (type < 2) {
                    resultMatrix = new Value[heads.size() + cycles][];
                    if (isCycleCountInvalid) {
                        rowOffset = 1;
                        resultMatrix[0] = template;
                    }
                    else {
                        rowOffset = 0;
                        if (cycles > 0) {
                            resultMatrix[resultMatrix.length - 1] = template;
                        }
                    }
                }
                else {
                    resultMatrix = new Value[heads.size() + cycles + 1][];
                    resultMatrix[0] = headerRow;
                    if (isCycleCountInvalid) {
                        rowOffset = 2;
                        resultMatrix[1] = template;
                    }
                    else {
                        rowOffset = 1;
                        if (cycles > 0) {
                            resultMatrix[resultMatrix.length - 1] = template;
                        }
                    }
                }
                ListUtils.copyRange(heads, 0, resultMatrix, rowOffset, heads.size());
                // The sort column reads column Math.abs(rawCols[0]) - 1 over heads.size() rows
                // from rowOffset, so the header and a leading template stay in place.
                sortColumns[0] = new RowArrayColumn(64, 15, new RowTable(resultMatrix), rowOffset, Math.abs(rawCols[0]) - 1, null, true,
                        heads.size(), EmptyTile.INSTANCE, 0, 0, false, false, cols + filterCols.length, false);
                int[] order = Fragment.computeLayout(null, sortColumns, cell, null, flags);
                if (order != null) {
                    for (int k = order.length - 1; k > -1; k--) {
                        resultMatrix[rowOffset + k] = heads.get(order[k]);
                    }
                }
                return new FittedSeries(new RowTable(resultMatrix), 96, 15, false);
            }
            // For nested groups mergeAverages sorts groups by their subtotal and rows inside the
            // deepest groups, writing new boundaries and totals; only when it reports a change are
            // the sources replaced.
            int[][] groupEnds = new int[groups.length][];
            Value[][] sortedTotals = new Value[groupEnds.length][];
            for (int k = groupEnds.length - 1; k > -1; k--) {
                groupEnds[k] = new int[groups[k].size()];
                sortedTotals[k] = new Value[cachedAverages[k].size()];
            }
            Value[][] sortedRows = new Value[heads.size()][];
            Value[] keyBuffer = new Value[sortedRows.length];
            ResultList keys = new ResultList(keyBuffer);
            if (mergeAverages(groups, cachedAverages, 0, cols, (hasNegatives ? -rawCols[0] : rawCols[0]) - 1, heads, 0, heads.size(),
                    groupEnds, sortedTotals, new int[groupEnds.length], sortedRows, 0, sortColumns, keys, flags, cell)) {
                rowSource = new ArraySource(sortedRows);
                levelSources = new RowSource[cycles - 1];
                for (int k = cycles - 2; k > -1; k--) {
                    groups[k] = new IndexList(groupEnds[k]);
                    levelSources[k] = new ArraySource(sortedTotals[k]);
                }
            }
        }
        // With flatten on, rows are re-sorted unless the keys are exactly 1, 2, … by absolute
        // value and no row has a blank among those key columns; e.g. keys {1,2} on rows without
        // blanks keep the grouping order.
        boolean needsSort = hasUnknownShape && rawCols != null && heads.size() > 1;
        if (needsSort) {
            needsSort = false;
            for (int k = 0; k < rawCols.length; k++) {
                if (Math.abs(rawCols[k]) != k + 1) {
                    needsSort = true;
                    break;
                }
            }
            if (!needsSort) {
                for (int r = heads.size() - 1; r > -1; r--) {
                    Value[] head = heads.get(r);
                    for (int k = rawCols.length - 1; k > -1; k--) {
                        if (head[k].isBlank()) {
                            needsSort = true;
                            break;
                        }
                    }
                    if (needsSort) {
                        break;
                    }
                }
            }
        }
        if (needsSort) {
            Value[][] resultMatrix;
            int rowOffset;
            if (type < 2) {
                resultMatrix = new Value[heads.size() + cycles][];
                if (isCycleCountInvalid) {
                    rowOffset = 1;
                    resultMatrix[0] = template;
                }
                else {
                    rowOffset = 0;
                    if (cycles > 0) {
                        resultMatrix[resultMatrix.length - 1] = template;
                    }
                }
            }
            else {
                resultMatrix = new Value[heads.size() + cycles + 1][];
                resultMatrix[0] = headerRow;
                if (isCycleCountInvalid) {
                    rowOffset = 2;
                    resultMatrix[1] = template;
                }
                else {
                    rowOffset = 1;
                    if (cycles > 0) {
                        resultMatrix[resultMatrix.length - 1] = template;
                    }
                }
            }
            ListUtils.copyRange(heads, 0, resultMatrix, rowOffset, heads.size());
            BitMask descending;
            // A per-key descending mask is used only when keys mix directions; any negative key
            // also adds 0xc to the flags.
            if (hasNegatives && insertSpacing) {
                descending = BitMask.create(rawCols.length);
            }
            else {
                descending = null;
            }
            Matrix[] sortColumns = new Matrix[rawCols.length];
            RowTable table = new RowTable(resultMatrix);
            if (rawCols.length > 1) {
                for (int k = rawCols.length - 1; k > -1; k--) {
                    int key = rawCols[k];
                    if (key < 0) {
                        if (hasNegatives && insertSpacing) {
                            descending.set(k, true);
                        }
                        key = -key;
                    }
                    sortColumns[k] = new RowArrayColumn(96, 15, table, rowOffset, key - 1, null, true, heads.size(), StringValue.EMPTY,
                            0, 0, false, false, resultMatrix[0].length, false);
                }
            }
            else {
                sortColumns[0] = new RowArrayColumn(96, 15, table, rowOffset, Math.abs(rawCols[0]) - 1, null, true, heads.size(),
                        StringValue.EMPTY, 0, 0, false, false, resultMatrix[0].length, false);
            }
            int[] order = Fragment.computeLayout(null, sortColumns, cell, descending, hasNegatives ? flags | 0xc : flags);
            if (order != null) {
                for (int k = order.length - 1; k > -1; k--) {
                    resultMatrix[rowOffset + k] = heads.get(order[k]);
                }
            }
            return new FittedSeries(new RowTable(resultMatrix), 96, 15, false);
        }
        Value[][] resultMatrix;
        // Ordinary layout: template last, header first, no extra subtotal placement needed.
        if (!isCycleCountInvalid && !explicitShape) {
            // A single group with no subtotal or header row comes back as one vector.
            if (heads.size() == 1 && cycles == 0 && type < 2) {
                return new VectorSeries(new ResultList(heads.get(0)), false, 96, 15, false);
            }
            if (!isAveraged && type >= 2) {
                if (cycles > 0) {
                    resultMatrix = new Value[heads.size() + 2][];
                    resultMatrix[0] = headerRow;
                    resultMatrix[resultMatrix.length - 1] = template;
                }
                else {
                    resultMatrix = new Value[heads.size() + 1][];
                    resultMatrix[0] = headerRow;
                }
                ListUtils.copyRange(heads, 0, resultMatrix, 1, heads.size());
            }
            else {
                if (cycles > 0) {
                    resultMatrix = new Value[heads.size() + 1][];
                    resultMatrix[resultMatrix.length - 1] = template;
                }
                else {
                    resultMatrix = new Value[heads.size()][];
                }
                ListUtils.copyAll(heads, resultMatrix);
            }
        }
        else {
            // Negative cycle count or value-column sort: room for heads plus matchFound subtotal
            // rows, one template and an optional header.
            int rowOffset;
            if (type < 2) {
                resultMatrix = new Value[heads.size() + matchFound + 1][];
                rowOffset = 0;
            }
            else {
                resultMatrix = new Value[heads.size() + matchFound + 2][];
                resultMatrix[0] = headerRow;
                rowOffset = 1;
            }
            if (isCycleCountInvalid) {
                resultMatrix[rowOffset++] = template;
            }
            else {
                resultMatrix[resultMatrix.length - 1] = template;
            }
            if (cycles > 1) {
                if (rowSource == null) {
                    rowSource = new ListSource(heads);
                    levelSources = new RowSource[groups.length];
                    for (int k = groups.length - 1; k > -1; k--) {
                        levelSources[k] = new ListSource(cachedAverages[k]);
                    }
                }
                // used holds, per level, the last group index already written, starting at -1.
                int[] used = new int[groups.length];
                IntArrayUtils.fillInts(used, 0, used.length, -1);
                emitGroupRows(groups, levelSources, cycles - 1, 0, cols, rowSource, used, heads.size(), resultMatrix, rowOffset, isCycleCountInvalid);
            }
            else if (rowSource != null) {
                // The sorted rows from mergeAverages replace heads when only one level applies.
                rowSource.copyTo(0, resultMatrix, rowOffset, rowSource.size());
            }
            else {
                ListUtils.copyRange(heads, 0, resultMatrix, rowOffset, heads.size());
            }
        }
        return new FittedSeries(new RowTable(resultMatrix), 96, 15, false);
    }

    /**
     * Writes detail rows from source into out interleaved with subtotal rows, one recursion per
     * level. positions[depth] is the last group already written there, and only groups up to the
     * entry findLast reports for limit are handled. Each subtotal copies the first depth+1 key
     * columns from its group's last row, blanks the rest, and takes values from levelSources.
     * Returns the next free index; e.g. one level with boundaries [2, 5] over five rows gives h0,
     * h1, S0, h2, h3, h4, S1, or S0 before h0 when totalsFirst.
     */
    private static int emitGroupRows(IndexList[] groups, RowSource[] levelSources, int maxDepth, int depth, int cols, RowSource source,
                                     int[] positions, int limit, Value[][] out, int outIndex, boolean totalsFirst) {
        IndexList groupList = groups[depth];
        int next = positions[depth] + 1;
        int last = groupList.findLast(limit, next);
        // start is where this run of groups begins: 0 for the first group, else the end of the
        // group before it.
        int start = next == 0 ? 0 : groupList.get(next - 1);
        RowSource levelSource = levelSources[depth];
        positions[depth] = last;
        depth++;
        for (; next <= last; next++) {
            int end = groupList.get(next);
            Value[] lastRow = (Value[]) source.get(end - 1);
            Value[] subtotal = new Value[lastRow.length];
            System.arraycopy(lastRow, 0, subtotal, 0, depth);
            IntArrayUtils.fill(subtotal, depth, cols, StringValue.EMPTY);
            // levelSource holds width values per group in order, so group next starts at next
            // times the value-column count.
            levelSource.copyTo(next * (lastRow.length - cols), subtotal, cols, lastRow.length - cols);
            if (totalsFirst) {
                out[outIndex++] = subtotal;
            }
            if (depth < maxDepth) {
                outIndex = emitGroupRows(groups, levelSources, maxDepth, depth, cols, source, positions, end, out, outIndex, totalsFirst);
            }
            else {
                // At the deepest level the group's detail rows are copied straight from source.
                int count = end - start;
                source.copyTo(start, out, outIndex, count);
                start = end;
                outIndex += count;
            }
            if (!totalsFirst) {
                out[outIndex++] = subtotal;
            }
        }
        return outIndex;
    }

    /**
     * Reorders the groups at depth within rows [from, to) by the sort column of their cached
     * totals and recurses into each; at the last level it sorts each group's rows by
     * heads[row][sortCol]. Rows go to out at index + shift, and new boundaries and totals are
     * appended to groupEnds and sortedTotals from filled[depth]. Returns true when any
     * computeLayout call at this depth or below produced an order.
     */
    private static boolean mergeAverages(IndexList[] groups, ArrayList[] groupTotals, int depth, int cols, int sortCol, ArrayList<Value[]> heads,
                                         int from, int to, int[][] groupEnds, Value[][] sortedTotals, int[] filled, Value[][] out, int shift,
                                         Matrix[] sortColumns, ResultList keys, int flags, CellContext cell) {
        IndexList groupList = groups[depth];
        // groupStart is the group after the one ending at from; groupEnd the last group findLast
        // reports for to.
        int groupStart = from == 0 ? 0 : groupList.indexOf(from) + 1;
        int groupEnd = groupList.findLast(to, groupStart);
        ArrayList totals = groupTotals[depth];
        int[] ends = groupEnds[depth];
        Value[] sorted = sortedTotals[depth];
        // width is the number of value columns; totals hold width values per group.
        int width = heads.get(0).length - cols;
        int fill = filled[depth];
        int count = groupEnd - groupStart + 1;
        filled[depth] = fill + count;
        depth++;
        Value[] buffer = keys.items();
        // A single group needs no ordering at this level, only its boundary and totals are
        // recorded.
        if (count == 1) {
            ends[fill] = to + shift;
            if (width == 1) {
                sorted[fill] = (Value) totals.get(groupStart);
            }
            else {
                ListUtils.copyRange(totals, groupStart * width, sorted, fill * width, width);
            }
            if (depth == groups.length) {
                // One row needs no sort and is copied to its shifted slot.
                if (to - from == 1) {
                    out[from + shift] = heads.get(from);
                    return false;
                }
                for (int i = from; i < to; i++) {
                    buffer[i - from] = heads.get(i)[sortCol];
                }
                // keys wraps buffer, so the column sorts the first to - from sort values just
                // written.
                sortColumns[0] = new ListColumn(96, 15, keys, true, 0, to - from, EmptyTile.INSTANCE, 0, false, false);
                int[] order = Fragment.computeLayout(null, sortColumns, cell, null, flags);
                if (order == null) {
                    ListUtils.copyRange(heads, from, out, from + shift, to - from);
                    return false;
                }
                for (int i = from; i < to; i++) {
                    out[i + shift] = heads.get(from + order[i - from]);
                }
                return true;
            }
            return mergeAverages(groups, groupTotals, depth, cols, sortCol, heads, from, to, groupEnds, sortedTotals, filled, out, shift,
                    sortColumns, keys, flags, cell);
        }
        if (width == 1) {
            ListUtils.copyRange(totals, groupStart, buffer, 0, count);
        }
        else {
            // offset picks the sort column in each group's block; e.g. width 3, cols 2 and sortCol
            // 3 read element 1 of each block.
            int offset = groupEnd * width + sortCol - cols;
            for (int i = count - 1; i > -1; i--) {
                buffer[i] = (Value) totals.get(offset);
                offset -= width;
            }
        }
        sortColumns[0] = new ListColumn(96, 15, keys, true, 0, count, EmptyTile.INSTANCE, 0, false, false);
        int[] order = Fragment.computeLayout(null, sortColumns, cell, null, flags);
        // Groups keep their order but rows inside them may still be sorted.
        if (order == null) {
            boolean found = false;
            if (depth == groups.length) {
                if (shift == 0) {
                    // With no shift the boundaries are copied as they are.
                    System.arraycopy(groupList.array(), groupStart, ends, fill, count);
                }
                else {
                    for (int i = count - 1; i > -1; i--) {
                        ends[fill + i] = groupList.get(groupStart + i) + shift;
                    }
                }
                ListUtils.copyRange(totals, groupStart * width, sorted, fill * width, width * count);
                for (; groupStart <= groupEnd; groupStart++) {
                    int end = groupList.get(groupStart);
                    if (end - from == 1) {
                        out[from + shift] = heads.get(from);
                        from = end;
                    }
                    else {
                        for (int i = from; i < end; i++) {
                            buffer[i - from] = heads.get(i)[sortCol];
                        }
                        sortColumns[0] = new ListColumn(96, 15, keys, true, 0, end - from, EmptyTile.INSTANCE, 0, false, false);
                        int[] subOrder = Fragment.computeLayout(null, sortColumns, cell, null, flags);
                        if (subOrder != null) {
                            found = true;
                            for (int i = from; i < end; i++) {
                                out[i + shift] = heads.get(from + subOrder[i - from]);
                            }
                        }
                        else {
                            ListUtils.copyRange(heads, from, out, from + shift, end - from);
                        }
                        from = end;
                    }
                }
                return found;
            }
            for (; groupStart <= groupEnd; groupStart++) {
                int end = groupList.get(groupStart);
                if (width == 1) {
                    sorted[fill] = (Value) totals.get(groupStart);
                }
                else {
                    ListUtils.copyRange(totals, groupStart * width, sorted, fill * width, width);
                }
                // ends receives the group's end moved by the same shift as its rows.
                ends[fill++] = end + shift;
                if (mergeAverages(groups, groupTotals, depth, cols, sortCol, heads, from, end, groupEnds, sortedTotals, filled, out, shift,
                        sortColumns, keys, flags, cell)) {
                    found = true;
                }
                from = end;
            }
            return found;
        }
        for (int i = 0; i < order.length; i++) {
            int group = groupStart + order[i];
            if (width == 1) {
                sorted[fill] = (Value) totals.get(group);
            }
            else {
                ListUtils.copyRange(totals, group * width, sorted, fill * width, width);
            }
            int end = groupList.get(group);
            int start = group == 0 ? 0 : groupList.get(group - 1);
            // groupShift moves the group's rows from their old start to the write position; e.g.
            // boundaries [2, 5] sorted as group 1 then group 0 move rows 2..4 by -2 to 0..2 with
            // end 3, then rows 0..1 by 3 to 3..4 with end 5.
            int groupShift = from - start + shift;
            ends[fill++] = end + groupShift;
            if (depth < groups.length) {
                mergeAverages(groups, groupTotals, depth, cols, sortCol, heads, start, end, groupEnds, sortedTotals, filled, out, groupShift,
                        sortColumns, keys, flags, cell);
                from += end - start;
            }
            else if (end - start == 1) {
                out[from + shift] = heads.get(start);
                from += end - start;
            }
            else {
                for (int j = start; j < end; j++) {
                    buffer[j - start] = heads.get(j)[sortCol];
                }
                sortColumns[0] = new ListColumn(96, 15, keys, true, 0, end - start, EmptyTile.INSTANCE, 0, false, false);
                int[] subOrder = Fragment.computeLayout(null, sortColumns, cell, null, flags);
                if (subOrder != null) {
                    for (int j = start; j < end; j++) {
                        out[j + groupShift] = heads.get(start + subOrder[j - start]);
                    }
                }
                else {
                    // from + shift equals start + groupShift, so the unsorted copy lands where a
                    // sorted one would.
                    ListUtils.copyRange(heads, start, out, from + shift, end - start);
                }
                from += end - start;
            }
        }
        return true;
    }

    /**
     * Fills out as the grand-total row: the first key column gets labelA when mode is 1 and labelB
     * otherwise, the other key columns are blank, and each value column aggregates the whole value
     * column. On the lambda path the last element of func's argument array is swapped for
     * duplicate(0) before each call and restored afterwards, leaving the array as it was;
     * otherwise evaluation reads label[0].
     */
    private static void assignOutputs(int mode, FunctionNode func, Value[] label, boolean allowFunctions, int cols, Value[] out, Matrix[] filterCols, CellContext cell) {
        String string;
        if (mode == 1) {
            string = cell.engine.strings.current().labelA();
        }
        else {
            string = cell.engine.strings.current().labelB();
        }
        out[0] = new StringValue(string);
        IntArrayUtils.fill(out, 1, cols, StringValue.EMPTY);
        Value last = null;
        Value[] lambdaArgs = null;
        if (allowFunctions) {
            lambdaArgs = func.getArgs();
            last = lambdaArgs[lambdaArgs.length - 1];
        }
        for (int i = 0; i < filterCols.length; ++i) {
            label[0] = new MatrixResult(filterCols[i]);
            if (allowFunctions) {
                lambdaArgs[lambdaArgs.length - 1] = last.duplicate(0);
                out[cols + i] = LambdaInvoker.invoke(cell, func, label).eval(cell);
            }
            else {
                out[cols + i] = func.normalizeIn(cell).eval(cell);
            }
        }
        if (allowFunctions) {
            lambdaArgs[lambdaArgs.length - 1] = last;
        }
    }

    /**
     * Computes the aggregates for sorted rows [from, to) into out's value columns, with order (the
     * layout) mapping sorted positions to original value rows. One row becomes a single-cell
     * region at order[from], a range without layout becomes a contiguous slice, and otherwise the
     * mapped rows are sorted ascending and selected; e.g. order [4, 0, 2, …] with from 0 and to 3
     * selects rows 0, 2, 4. The lambda arguments are handled as in assignOutputs.
     */
    private static void assignSlices(int[] order, int from, int to, FunctionNode func, Value[] label, boolean allowFunctions, int cols, Value[] out, Matrix[] filterCols, CellContext cell) {
        boolean single = to - from == 1;
        Value last = null;
        Value[] lambdaArgs = null;
        if (allowFunctions) {
            lambdaArgs = func.getArgs();
            last = lambdaArgs[lambdaArgs.length - 1];
        }
        if (single || order == null) {
            if (single && order != null) {
                from = order[from];
            }
            for (int i = 0; i < filterCols.length; ++i) {
                if (single) {
                    label[0] = new RegionOperand(filterCols[i].cellAt(from), 1, 1, 96, 15, true);
                }
                else {
                    label[0] = new MatrixResult(filterCols[i].slice(0, from, to - from));
                }
                if (allowFunctions) {
                    lambdaArgs[lambdaArgs.length - 1] = last.duplicate(0);
                    out[cols + i] = LambdaInvoker.invoke(cell, func, label).eval(cell);
                }
                else {
                    out[cols + i] = func.normalizeIn(cell).eval(cell);
                }
            }
        }
        else {
            int[] sortedArr = new int[to - from];
            System.arraycopy(order, from, sortedArr, 0, sortedArr.length);
            Arrays.sort(sortedArr);
            for (int i = 0; i < filterCols.length; ++i) {
                label[0] = new MatrixResult(filterCols[i].selectRows(sortedArr, false, 96, 15));
                if (allowFunctions) {
                    lambdaArgs[lambdaArgs.length - 1] = last.duplicate(0);
                    out[cols + i] = LambdaInvoker.invoke(cell, func, label).eval(cell);
                }
                else {
                    out[cols + i] = func.normalizeIn(cell).eval(cell);
                }
            }
        }
        if (allowFunctions) {
            lambdaArgs[lambdaArgs.length - 1] = last;
        }
    }

    /**
     * Divides each value column of result by that column's entry in scales. An error in the
     * matching input entry replaces the value, errors already in result stay, and non-numeric
     * values become errValue; e.g. a group sum of 30 over a total of 120 gives 0.25.
     */
    private static void divideByScales(Value[] result, Value[] input, double[] scales, int cols, CellContext cell) {
        for (int k = cols; k < result.length; ++k) {
            if (input[k].isError()) {
                result[k] = input[k];
            }
            else if (!result[k].isError()) {
                NumberValue n = result[k].asNumber(cell, 7);
                if (n != null) {
                    result[k] = new NumberValue(n.doubleValue() / scales[k - cols]);
                }
                else {
                    result[k] = ErrorValue.errValue;
                }
            }
        }
    }
}
