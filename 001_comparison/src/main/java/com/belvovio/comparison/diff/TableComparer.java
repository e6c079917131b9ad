/*
 * Compares two tables by aligning their rows and columns in two orders: one task aligns columns
 * and then rows, the other rows and then columns. In each task, the second alignment receives the
 * positions matched by the first. Each task reads the same input tables and options and writes
 * only to its own ComparisonState, whose first lists end up holding the row alignment and second
 * lists the column alignment. After calling dYF on both workers, compareTables keeps the pass with
 * the smaller aligned grid, records merged rows and counts on the second table, and hands a change
 * matrix plus both tables' row-major cells to TableDiffResultBuilder.
 */
package com.belvovio.comparison.diff;

import com.belvovio.comparison.common.DiffMatrixBuilder;
import com.belvovio.comparison.engine.model.BlockNode;
import com.belvovio.comparison.engine.model.Cell;
import com.belvovio.comparison.engine.model.Column;
import com.belvovio.comparison.engine.model.ComparisonContext;
import com.belvovio.comparison.engine.model.TableNode;
import com.belvovio.comparison.internal.a.a.a.c.b_2;
import com.belvovio.comparison.internal.c.a.b.a.thread.n;
import com.belvovio.comparison.internal.c.a.b.a.thread.t;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Table comparer class
 */
public class TableComparer {

    /**
     * Compares the tables and fill up comparison result
     *
     * @param root            The root node to compare
     * @param afterRoot       The comparison node to compare
     * @param internalOptions The internal compare options
     * @param context         The compare context
     * @return the comparison result
     */
    public final List<Cell>[] compareTables(BlockNode root, BlockNode afterRoot, int i, CompareOptions internalOptions, ComparisonContext context) {
        // Both nodes must be TableNode instances, otherwise these casts throw ClassCastException.
        TableNode firstTable = (TableNode) root;
        TableNode secondTable = (TableNode) afterRoot;
        // These are empty placeholders. Each task replaces both arrays in its state, and the
        // results are read back from the states, not from these variables.
        List<BlockNode>[] rowListArr = new ArrayList[0];
        List<BlockNode>[] colListArr = new ArrayList[0];
        List<BlockNode>[] colFirstListArr = new ArrayList[0];
        List<BlockNode>[] colSecondListArr = new ArrayList[0];
        ComparisonLogger.debug("NOTE: Using multithreading.");

        // The action only forwards whatever state object it is invoked with to alignColumns; that
        // state is given to the worker through ml.
        n firstAction1 = new n() {
            @Override
            public void invoke(Object state) {
                alignColumns(state);
            }
        };
        // In the column-first pass, state1's first lists receive the row alignment and its second
        // lists the column alignment, the same layout as the row-first state below.
        ComparisonState state1 = new ComparisonState(colFirstListArr, colSecondListArr, firstTable, secondTable, internalOptions);
        t worker1 = new t(firstAction1);
        worker1.ml(state1);

        n firstAction = new n() {
            @Override
            public void invoke(Object state) {
                alignRows(state);
            }
        };
        ComparisonState state = new ComparisonState(rowListArr, colListArr, firstTable, secondTable, internalOptions);
        t worker = new t(firstAction);
        worker.ml(state);
        // Make sure tasks are complete.
        worker1.dYF();
        worker.dYF();
        // Index 0 of each aligned pair is treated below as first-table entries and index 1 as
        // second-table entries, with null where that side has no counterpart.
        List<BlockNode>[] lists1 = state1.getFirstLists();
        List<BlockNode>[] colFirstListArr2 = state1.getSecondLists();
        List<BlockNode>[] lists = state.getFirstLists();
        List<BlockNode>[] colListArr2 = state.getSecondLists();

        int colRemovedRows = 0;
        int colMaxRows = 0;
        List<BlockNode>[] rowList2;
        List<BlockNode>[] colList2;
        // This is each pass's aligned grid size, aligned rows times aligned columns. The smaller
        // grid is kept and a tie favours the row-first pass: 4 rows by 3 columns gives 12 against
        // 5 by 3 giving 15, so the row-first result is used.
        int rowSpace = ((List) lists[0]).size() * ((List) colListArr2[0]).size();
        int colSpace = ((List) lists1[0]).size() * ((List) colFirstListArr2[0]).size();
        if (rowSpace <= colSpace) {
            rowList2 = lists;
            colList2 = colListArr2;
        } else {
            rowList2 = lists1;
            colList2 = colFirstListArr2;
        }

        // collectEntries appends to this list, so it has to be set before the loop.
        secondTable.setMergedRows(new ArrayList<>());
        //rows
        for (int j = 0; j < rowList2[0].size(); j++) {
            colMaxRows = collectEntries(rowList2, secondTable, j, colMaxRows);
        }

        int maxColumns = 0;
        //Find max number of columns
        if (firstTable.getColumns().size() >= secondTable.getColumns().size()) {
            maxColumns = firstTable.getColumns().size();
        } else {
            maxColumns = secondTable.getColumns().size();
        }
        secondTable.setMaxColumns(maxColumns);

        //Find number of removed rows

        for (BlockNode row : colList2[0]) {
            // This counts positions in the kept column alignment whose first-table entry is null,
            // that is, columns with no first-table counterpart; the total is stored through
            // setRemovedRows.
            if ((Column) row == null) {
                colRemovedRows = colRemovedRows + 1;
            }
        }

        secondTable.setRemovedRows(colRemovedRows);
        secondTable.setMaxRows(colMaxRows);
        // This equals the number of sources appended by collectEntries: the aligned length minus
        // any positions where both sides are null.
        secondTable.setRowCount(secondTable.getMergedRows().size());

        DiffMatrixBuilder matrixBuilder = new DiffMatrixBuilder();
        String[][] changingMatrix = matrixBuilder.buildChangeMatrix(colList2, rowList2);

        List<BlockNode> leftText = new ArrayList<BlockNode>();
        List<BlockNode> rightText = new ArrayList<BlockNode>();
        // Get left table text
        for (int z = 0; z < firstTable.getRows().size(); z++) {
            for (int k = 0; k < firstTable.getColumns().size(); k++) {
                leftText.add(((Column) firstTable.getColumns().get(k)).getCells().get(z));
            }
        }
        // Get right table text
        for (int z = 0; z < secondTable.getRows().size(); z++) {
            for (int k = 0; k < secondTable.getColumns().size(); k++) {
                rightText.add(((Column) secondTable.getColumns().get(k)).getCells().get(z));
            }
        }
        TableDiffResultBuilder plain = new TableDiffResultBuilder();
        return plain.build(changingMatrix, leftText, rightText, context);
    }

    /**
     * Handles one aligned position. If the first-table entry exists, its source is appended to the
     * merged rows; otherwise the counter rises and the second-table entry's source is appended if
     * present. Aligned [A, null, B] against [A', C, null] appends the sources of A, C and B and
     * adds one to the counter.
     */
    private static int collectEntries(List<BlockNode>[] listArray, TableNode table, int i, int colMaxRows) {
        if (listArray[0].get(i) != null) {
            if (listArray[0].get(i) != null) {
                table.getMergedRows().add(listArray[0].get(i).getSource());
            }
        } else {
            colMaxRows += 1;
            if (listArray[1].get(i) != null) {
                table.getMergedRows().add(listArray[1].get(i).getSource());
            }
        }
        return colMaxRows;
    }

    /**
     * Aligns the columns with no extra arguments, then collects, per table, the positions of
     * columns matched on both sides and passes them to the row alignment.
     */
    private void alignColumns(Object compInfo) {
        ComparisonState colArgs = (ComparisonState) compInfo;
        SequenceAligner plain2 = new SequenceAligner();
        colArgs.setSecondLists(plain2.align(new ArrayList(colArgs.getFirstTable().getColumns()), new ArrayList(colArgs.getSecondTable().getColumns()), colArgs.getOptions(), null, null));
        List rowsToLeftIgnore = new ArrayList();
        int rowIndex = 0;
        // The index advances only where the first-table entry is non-null, so it is that column's
        // position in the first table; it is recorded only when the second entry is present too.
        // [A, null, B] against [A', C, null] yields [0]. The bound uses list 1 while indexing list
        // 0, so both lists need equal length.
        for (int i1 = 0; i1 < colArgs.getSecondLists()[1].size(); i1++) {
            if (colArgs.getSecondLists()[0].get(i1) != null) {
                if (colArgs.getSecondLists()[1].get(i1) != null) {
                    rowsToLeftIgnore.add(rowIndex);
                }
                rowIndex++;
            }
        }
        List rowsToRightIgnore = new ArrayList();
        rowIndex = 0;
        // This mirrors the loop above, numbering positions within the second table. The same
        // example yields [0], since C at aligned position 1 has no first-table partner.
        for (int i2 = 0; i2 < colArgs.getSecondLists()[0].size(); i2++) {
            if (colArgs.getSecondLists()[1].get(i2) != null) {
                if (colArgs.getSecondLists()[0].get(i2) != null) {
                    rowsToRightIgnore.add(rowIndex);
                }
                rowIndex++;
            }
        }
        // The two index lists are converted by b_2.g and passed as the last two arguments of the
        // row alignment.
        colArgs.setFirstLists(plain2.align(new ArrayList(colArgs.getFirstTable().getRows()), new ArrayList(colArgs.getSecondTable().getRows()), colArgs.getOptions(), b_2.g((Integer[]) rowsToLeftIgnore.toArray(new Integer[0])), b_2.g((Integer[]) rowsToRightIgnore.toArray(new Integer[0]))));
    }

    /**
     * Mirrors alignColumns with the roles swapped: rows are aligned first, and the per-table
     * positions of rows matched on both sides go to the column alignment.
     */
    private void alignRows(Object compInfo) {
        ComparisonState rowArgs = (ComparisonState) compInfo;
        SequenceAligner plain2 = new SequenceAligner();
        rowArgs.setFirstLists(plain2.align(new ArrayList(rowArgs.getFirstTable().getRows()), new ArrayList(rowArgs.getSecondTable().getRows()), rowArgs.getOptions(), null, null));
        List colsToLeftIgnore = new ArrayList();
        int index = 0;
        // This collects row positions, not columns: the index in the first table of each row that
        // has a second-table partner.
        for (int i1 = 0; i1 < rowArgs.getFirstLists()[1].size(); i1++) {
            if (rowArgs.getFirstLists()[0].get(i1) != null) {
                if (rowArgs.getFirstLists()[1].get(i1) != null) {
                    colsToLeftIgnore.add(index);
                }
                index++;
            }
        }
        List colsToRightIgnore = new ArrayList();
        index = 0;
        for (int i2 = 0; i2 < rowArgs.getFirstLists()[0].size(); i2++) {
            if (rowArgs.getFirstLists()[1].get(i2) != null) {
                if (rowArgs.getFirstLists()[0].get(i2) != null) {
                    colsToRightIgnore.add(index);
                }
                index++;
            }
        }
        rowArgs.setSecondLists(plain2.align(new ArrayList(rowArgs.getFirstTable().getColumns()), new ArrayList(rowArgs.getSecondTable().getColumns()), rowArgs.getOptions(), b_2.g((Integer[]) colsToLeftIgnore.toArray(new Integer[0])), b_2.g((Integer[]) colsToRightIgnore.toArray(new Integer[0]))));
    }

    /**
     * The state class of the comparison.
     */
    private static class ComparisonState {
        private List<BlockNode>[] firstLists;
        private List<BlockNode>[] secondLists;
        private TableNode firstTable;
        private TableNode secondTable;
        private CompareOptions options;

        /**
         * Initializes a new instance of the {@link ComparisonState} class.
         *
         * @param firstLists  The first lists.
         * @param secondLists The second lists.
         * @param firstTable  The first table.
         * @param secondTable The second table.
         * @param options     The options.
         */
        public ComparisonState(List<BlockNode>[] firstLists, List<BlockNode>[] secondLists, TableNode firstTable, TableNode secondTable, CompareOptions options) {
            setSecondLists(secondLists);
            setFirstLists(firstLists);
            setFirstTable(firstTable);
            setSecondTable(secondTable);
            setOptions(options);
        }

        /**
         * Gets the first lists.
         *
         * @return The first list.
         */
        public List<BlockNode>[] getFirstLists() {
            return firstLists;
        }

        /**
         * Sets the first lists.
         *
         * @param value The first lists.
         */
        public void setFirstLists(List<BlockNode>[] value) {
            firstLists = value;
        }

        /**
         * Gets the second lists.
         *
         * @return The second lists.
         */
        public List<BlockNode>[] getSecondLists() {
            return secondLists;
        }

        /**
         * Sets the second lists.
         *
         * @param value The second lists.
         */
        public void setSecondLists(List<BlockNode>[] value) {
            secondLists = value;
        }

        /**
         * Gets the first table.
         *
         * @return The first table.
         */
        public TableNode getFirstTable() {
            return firstTable;
        }

        /**
         * Sets the first table.
         *
         * @param value The first table.
         */
        public void setFirstTable(TableNode value) {
            firstTable = value;
        }

        /**
         * Gets the second table.
         *
         * @return the second table.
         */
        public TableNode getSecondTable() {
            return secondTable;
        }

        /**
         * Sets the second table.
         *
         * @param value The second table.
         */
        public void setSecondTable(TableNode value) {
            secondTable = value;
        }

        /**
         * Gets the options.
         *
         * @return The options.
         */
        public CompareOptions getOptions() {
            return options;
        }

        /**
         * Sets the options.
         *
         * @param value The options.
         */
        public void setOptions(CompareOptions value) {
            options = value;
        }
    }
}
