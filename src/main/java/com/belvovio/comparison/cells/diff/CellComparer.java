/*
 * Compares old and new sheet, row, column and cell structures and turns each pair into a tree of
 * change types. The public part-list compare pairs parts by position and sends each pair to
 * comparePair, which hands sheets, cells and blocks to their own methods and marks unpaired parts
 * wholesale. The generic compare aligns two lists with SequenceAligner, scoring candidates with
 * compareItems. compareSheets aligns columns first, then aligns rows using the shared-column
 * positions kept in rowIndexes and columnIndexes. It feeds both alignments to ChangeMatrix and
 * pairs cells with buildChanges. Options and index positions live in fields that each entry point
 * overwrites, so calls on one instance share them.
 */
package com.belvovio.comparison.cells.diff;

import com.belvovio.comparison.cells.model2.ChangeFactory;
import com.belvovio.comparison.cells.model.changes.AddressedCell;
import com.belvovio.comparison.cells.model.changes.BinaryContent;
import com.belvovio.comparison.cells.model.changes.CellBlock;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.CellSheet;
import com.belvovio.comparison.cells.model.changes.CellText;
import com.belvovio.comparison.cells.model.changes.ColumnTextChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.FormulaCell;
import com.belvovio.comparison.cells.model.changes.NamedRangeChange;
import com.belvovio.comparison.cells.model.changes.RowTextChange;
import com.belvovio.comparison.cells.model.changes.WorksheetChange;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.Column;
import com.belvovio.comparison.cells.model.Row;
import com.belvovio.comparison.common.ContentComparer;
import com.belvovio.comparison.common.SequenceAligner;
import com.belvovio.comparison.common.exceptions.AlignmentException;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CellComparer {
    /**
     * Built once from the constructor's options and used by compareText and compareTextIndexed; it
     * is not rebuilt when later calls replace options.
     */
    private final ContentComparer diffEngine;
    /**
     * Holds the old-side positions of the columns both sheets share, set only while rows are being
     * aligned and null otherwise; columnIndexes holds the matching new-side positions.
     */
    private int[] rowIndexes;
    private int[] columnIndexes;
    /**
     * Replaced by every public entry point, and all scoring reads the latest value.
     */
    private CompareOptions options;

    public CellComparer(final CompareOptions options) {
        this.diffEngine = new ContentComparer(options);
        this.options = options;
    }

    /**
     * Sameness test handed to SequenceAligner. Two references to one object, two nulls included,
     * are the same. Otherwise both items must be row or column text changes of the exact same
     * class with equal, non-empty text, and any other pair is reported as not the same.
     */
    static <T> boolean isSameNamedCell(final T oldItem, final T newItem) {
        if (oldItem == newItem) {
            return true;
        }
        if (!(oldItem instanceof ComparisonChange && newItem instanceof ComparisonChange)) {
            return false;
        }
        final ComparisonChange oldChange = (ComparisonChange) oldItem;
        final ComparisonChange newChange = (ComparisonChange) newItem;
        if (!CellComparer.isNamedCellType(oldChange) || !CellComparer.isNamedCellType(newChange)) {
            return false;
        }
        if (oldChange.getClass() != newChange.getClass()) {
            return false;
        }
        return oldChange.getText() != null && oldChange.getText().length() > 0 && oldChange.getText().equals(newChange.getText());
    }

    private static boolean isNamedCellType(final ComparisonChange change) {
        return change instanceof RowTextChange || change instanceof ColumnTextChange;
    }

    /**
     * Emits a new-side cell that has no old counterpart: a null goes into the old list, and the
     * cell, stamped with its column and row numbers, into the new list. With includeEmptyCells, a
     * valueless cell first gets an empty-string value so that it is emitted; otherwise a cell with
     * no value and no inserted flag produces nothing.
     */
    private static void addInsertedCell(final List<CellChange> cells, final int columnIndex, final int rowIndex,
                                        final List<List<CellChange>> result, final int[] newIndex, final boolean includeEmptyCells) {
        if (cells.get(newIndex[0]).getValue() == null && includeEmptyCells) {
            cells.get(newIndex[0]).setValue(StringUtil.EMPTY);
        }
        if (cells.get(newIndex[0]).getValue() != null || cells.get(newIndex[0]).isInserted()) {
            result.get(0).add(null);
            cells.get(newIndex[0]).setRange(columnIndex, rowIndex);
            result.get(1).add(cells.get(newIndex[0]));
        }
        // The counter advances whether or not the cell was emitted, because each added matrix
        // position consumes one new-side cell; the caller reads the new value back from the
        // one-element array.
        final int[] array = newIndex;
        final int n = 0;
        ++array[n];
    }

    /**
     * Mirrors addInsertedCell for an old-side cell with no new counterpart: the cell goes into the
     * old list with a null opposite it, and oldIndex[0] advances in every case.
     */
    private static void addRemovedCell(final List<CellChange> cells, final int columnIndex, final int rowIndex,
                                       final List<List<CellChange>> result, final int[] oldIndex, final boolean includeEmptyCells) {
        if (cells.get(oldIndex[0]).getValue() == null && includeEmptyCells) {
            cells.get(oldIndex[0]).setValue(StringUtil.EMPTY);
        }
        if (cells.get(oldIndex[0]).getValue() != null || cells.get(oldIndex[0]).isInserted()) {
            cells.get(oldIndex[0]).setRange(columnIndex, rowIndex);
            result.get(0).add(cells.get(oldIndex[0]));
            result.get(1).add(null);
        }
        final int[] array = oldIndex;
        final int n = 0;
        ++array[n];
    }

    /**
     * All three pair tests share the same inserted and removed flag clauses, so a pair with any
     * flag set always counts as changed. The added and removed tests are therefore decided only by
     * which side holds a value, and a pair with both values null and no flags matches none of
     * them.
     */
    private static boolean isChangedPair(final List<CellChange> oldCells, final List<CellChange> newCells, final int oldIndex, final int newIndex) {
        return (oldCells.get(oldIndex).getValue() != null && newCells.get(newIndex).getValue() != null)
                || oldCells.get(oldIndex).isInserted()
                || newCells.get(newIndex).isInserted()
                || oldCells.get(oldIndex).isRemoved()
                || newCells.get(newIndex).isRemoved();
    }

    /**
     * This test is reached only after isChangedPair failed, so here it reduces to an empty old
     * cell opposite a valued new one.
     */
    private static boolean isAddedPair(final List<CellChange> oldCells, final List<CellChange> newCells, final int oldIndex, final int newIndex) {
        return (oldCells.get(oldIndex).getValue() == null && newCells.get(newIndex).getValue() != null)
                || oldCells.get(oldIndex).isInserted()
                || newCells.get(newIndex).isInserted()
                || oldCells.get(oldIndex).isRemoved()
                || newCells.get(newIndex).isRemoved();
    }

    /**
     * This test likewise reduces to a valued old cell opposite an empty new one.
     */
    private static boolean isRemovedPair(final List<CellChange> oldCells, final List<CellChange> newCells, final int oldIndex, final int newIndex) {
        return (oldCells.get(oldIndex).getValue() != null && newCells.get(newIndex).getValue() == null)
                || oldCells.get(oldIndex).isInserted()
                || newCells.get(newIndex).isInserted()
                || oldCells.get(oldIndex).isRemoved()
                || newCells.get(newIndex).isRemoved();
    }

    /**
     * Scoring function for SequenceAligner. A non-zero result from compareByClassName is returned
     * as is. Otherwise the first matching branch picks the scorer: addressed cells by address and
     * text, binary content by bytes, worksheets by name, and any other change with text by
     * compareText. Items that fit none of these score 0.
     */
    private <T> int compareItems(final T oldItem, final T newItem) {
        final int sameType = this.diffEngine.compareByClassName((Object) oldItem, (Object) newItem);
        if (sameType != 0) {
            return sameType;
        }
        int allItems = 0;
        if (oldItem instanceof AddressedCell) {
            allItems = this.compareLinks((AddressedCell) oldItem, (AddressedCell) newItem);
        } else if (oldItem instanceof BinaryContent && this.isEmptyFormula((oldItem instanceof ComparisonChange) ? ((ComparisonChange) oldItem) : null)) {
            allItems = this.compareBytes((oldItem instanceof ComparisonChange) ? ((ComparisonChange) oldItem) : null, (newItem instanceof ComparisonChange) ? ((ComparisonChange) newItem) : null);
        } else if (oldItem instanceof WorksheetChange && newItem instanceof WorksheetChange) {
            allItems = this.compareNamed((WorksheetChange) oldItem, (WorksheetChange) newItem);
        } else if (oldItem instanceof ComparisonChange && ((ComparisonChange) oldItem).getText() != null) {
            return this.compareText(oldItem, newItem);
        }
        return allItems;
    }

    /**
     * Returns 20 when the names are equal. A worksheet without text is decided by name alone. One
     * with text but a different name still scores 20 if compareText gives a positive result, and
     * -20 otherwise.
     */
    private int compareNamed(final WorksheetChange oldName, final WorksheetChange newName) {
        boolean sameOver20 = StringUtil.equals(oldName.getName(), newName.getName());
        if (oldName.getText() == null) {
            return sameOver20 ? 20 : (-20);
        }
        if (!sameOver20) {
            sameOver20 = (this.compareText(oldName, newName) > 0);
        }
        return sameOver20 ? 20 : (-20);
    }

    /**
     * Named ranges on different sheets score -20 before any text is read. While rows are aligned
     * with shared-column positions, row and column texts are scored by compareTextIndexed.
     * Everything else is scored on its normalized text, with an item that is not a change counted
     * as empty text.
     */
    private <T> int compareText(final T oldItem, final T newItem) {
        if (oldItem instanceof NamedRangeChange && newItem instanceof NamedRangeChange
                && !StringUtil.equals(((NamedRangeChange) oldItem).getSheetName(), ((NamedRangeChange) newItem).getSheetName())) {
            return -20;
        }
        if (this.rowIndexes != null || this.columnIndexes != null) {
            final int rangeResult = this.compareTextIndexed(oldItem, newItem);
            // -999 means the items are not row or column texts
            if (rangeResult != -999) {
                return rangeResult;
            }
        }
        final ComparisonChange oldChange = (oldItem instanceof ComparisonChange) ? ((ComparisonChange) oldItem) : null;
        final ComparisonChange newChange = (newItem instanceof ComparisonChange) ? ((ComparisonChange) newItem) : null;
        final String oldText = (oldChange != null) ? oldChange.getText() : StringUtil.EMPTY;
        final String newText = (newChange != null) ? newChange.getText() : StringUtil.EMPTY;
        return this.diffEngine.compareContent(StringUtil.normalize(oldText), StringUtil.normalize(newText), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), false, 12, true);
    }

    /**
     * Replaces the text score of two rows or columns with one based on how many shared-column
     * positions hold equal cell text. The given score is kept when either item is not a row or
     * column, the positions are missing or fewer than two, no position matches, or the sensitivity
     * is not positive.
     */
    private <T> int adjustByIndexes(final T oldItem, final T newItem, final int old) {
        final List<CellChange> oldCells = getCellList(oldItem);
        final List<CellChange> newCells = getCellList(newItem);
        if (oldCells == null || newCells == null || this.rowIndexes == null || this.columnIndexes == null) {
            return old;
        }
        final int indexesCount = Math.min(this.rowIndexes.length, this.columnIndexes.length);
        if (indexesCount < 2) {
            return old;
        }
        int identical = 0;
        for (int i = 0; i < indexesCount; ++i) {
            final int rowIdx = this.rowIndexes[i];
            final int colIdx = this.columnIndexes[i];
            // rowIndexes[i] indexes the old item's cells and columnIndexes[i] the new item's; a
            // position past the end of either cell list is simply not counted.
            if (rowIdx < oldCells.size() && colIdx < newCells.size()
                    && StringUtil.equals(oldCells.get(rowIdx).getText(), newCells.get(colIdx).getText())) {
                ++identical;
            }
        }
        if (identical == 0) {
            return old;
        }
        final float score = (float) Math.max(oldCells.size(), newCells.size());
        final float degs = this.options.getSensitivityOfComparison() / 100.0f;
        if (degs <= 0.0f) {
            return old;
        }
        // Worked example: sensitivity 75 gives degs 0.75. With 4 cells on the larger side and 3
        // equal, change is 0.25 and the score is (0.5 / 0.75) * 24 - 4 = 12. With 1 of 4 equal,
        // change is 0.75 and the score is -4, and a lower share goes further negative; the cast
        // truncates toward zero.
        final float change = 1.0f - identical / score;
        return (int) ((degs - change) / degs * 24.0f - 4.0f);
    }

    /**
     * Returns the cells of a row or column text change, and null for any other object, which
     * callers treat as not a row or column.
     */
    static List<CellChange> getCellList(final Object o) {
        if (o instanceof RowTextChange) {
            return ((RowTextChange) o).getCells();
        }
        if (o instanceof ColumnTextChange) {
            return ((ColumnTextChange) o).getCells();
        }
        return null;
    }

    /**
     * Returns true for anything that is not a FormulaCell. For a formula it reads the first cell
     * of its range, so the range must hold at least one cell with non-null text; the result is
     * true when that text is empty.
     */
    private boolean isEmptyFormula(final ComparisonChange change) {
        if (!(change instanceof FormulaCell)) {
            return true;
        }
        final FormulaCell formulaChange = (FormulaCell) change;
        return formulaChange.getRange().getCells().get(0).getText().isEmpty() || formulaChange.getRange().getCells().get(0).getText().length() <= 0;
    }

    /**
     * Links with a different address or text score -20, and matching links are scored on their
     * normalized text.
     */
    private int compareLinks(final AddressedCell oldLink, final AddressedCell newLink) {
        if (StringUtil.equals(oldLink.getAddress(), newLink.getAddress()) && StringUtil.equals(oldLink.getText(), newLink.getText())) {
            return this.compareTexts(oldLink, newLink);
        }
        return -20;
    }

    /**
     * Byte contents of different length score -20. Equal-length contents with no differing byte
     * are scored on their text. Otherwise, differing bytes up to a quarter of the length give -2
     * and more give -20: with 8 bytes, 2 differing gives -2 (8 * 0.25 = 2) and 3 differing gives
     * -20. A non-binary side counts as zero bytes.
     */
    private int compareBytes(final ComparisonChange oldBytes, final ComparisonChange newBytes) {
        final byte[] oldFormula = (oldBytes instanceof BinaryContent) ? ((BinaryContent) oldBytes).getBytes() : new byte[0];
        final byte[] newFormula = (newBytes instanceof BinaryContent) ? ((BinaryContent) newBytes).getBytes() : new byte[0];
        int diff = 0;
        if (oldFormula.length != newFormula.length) {
            return -20;
        }
        for (int i = 0; i < Math.min(oldFormula.length, newFormula.length); ++i) {
            if (oldFormula[i] != newFormula[i]) {
                ++diff;
            }
        }
        if (diff == 0) {
            return this.compareTexts(oldBytes, newBytes);
        }
        return (oldFormula.length * 0.25 >= diff) ? -2 : -20;
    }

    /**
     * Builds a fresh ContentComparer from the current options on each call instead of using
     * diffEngine, and sets checkLost only when the old item is a row or column text change.
     */
    private int compareTexts(final ComparisonChange oldBytes, final ComparisonChange newBytes) {
        final ContentComparer cmp = new ContentComparer(this.options);
        final boolean checkLost = oldBytes instanceof RowTextChange || oldBytes instanceof ColumnTextChange;
        return cmp.compareContent(StringUtil.normalize(oldBytes.getText()), StringUtil.normalize(newBytes.getText()), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), checkLost, 12, true);
    }

    /**
     * Scores two rows, or two columns, twice: once on the texts each builds with buildNewText from
     * its side's shared-column positions, and once with buildOldText. adjustByIndexes then refines
     * the chosen score. Returns -999 when the pair is not two rows or two columns, which tells
     * compareText to fall back to plain text.
     */
    private <T> int compareTextIndexed(final T oldItem, final T newItem) {
        if (oldItem instanceof RowTextChange && newItem instanceof RowTextChange) {
            final ContentComparer rcmp = this.diffEngine;
            final int left1 = rcmp.compareContent(StringUtil.normalize(((RowTextChange) oldItem).buildNewText(this.rowIndexes)), StringUtil.normalize(((RowTextChange) newItem).buildNewText(this.columnIndexes)), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), true, 12, true);
            final int right1 = rcmp.compareContent(StringUtil.normalize(((RowTextChange) oldItem).buildOldText(this.rowIndexes)), StringUtil.normalize(((RowTextChange) newItem).buildOldText(this.columnIndexes)), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), true, 12, true);
            // The buildOldText score wins when it is at or below minus a tenth of the sensitivity,
            // using integer division; otherwise the buildNewText score is used. With sensitivity
            // 75 the threshold is -7, so -10 picks the old-text score and 5 picks the new-text
            // one.
            final int result = (right1 <= -(this.options.getSensitivityOfComparison() / 10)) ? right1 : left1;
            return this.adjustByIndexes(oldItem, newItem, result);
        }
        if (oldItem instanceof ColumnTextChange && newItem instanceof ColumnTextChange) {
            final ContentComparer rcmp = this.diffEngine;
            // Column texts go to the comparer without StringUtil.normalize, unlike row texts.
            final int left1 = rcmp.compareContent(((ColumnTextChange) oldItem).buildNewText(this.rowIndexes), ((ColumnTextChange) newItem).buildNewText(this.columnIndexes), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), true, 12, true);
            final int right1 = rcmp.compareContent(((ColumnTextChange) oldItem).buildOldText(this.rowIndexes), ((ColumnTextChange) newItem).buildOldText(this.columnIndexes), this.options.getSeparatorPattern(), this.options.getCharacterRanges(), true, 12, true);
            final int result = (right1 <= -(this.options.getSensitivityOfComparison() / 10)) ? right1 : left1;
            return this.adjustByIndexes(oldItem, newItem, result);
        }
        return -999;
    }

    /**
     * Pairs cells through the code matrix and returns two parallel lists, old at index 0 and new
     * at index 1, where a null stands opposite a cell with no counterpart. Walking the matrix
     * column by column, it consumes old and new cells in list order. Each sheet's getCells must
     * therefore follow the same order, with one cell per matched position plus one per removed
     * (old) or added (new) position. Also replaces the stored options.
     */
    public final List<List<CellChange>> buildChanges(final ChangeMatrix changeMatrix, final CellSheet oldSheet, final CellSheet newSheet, final CompareOptions compareOptions, final boolean includeEmptyCells, final ChangeFactory factory) {
        this.options = compareOptions;
        final byte[][] matrix = changeMatrix.buildMatrix();
        // The numbers given to setRange run consecutively, one per matrix column or row, starting
        // at the smaller of the two sheets' counts; with column counts 3 and 5 and four matrix
        // columns they are 3, 4, 5, 6.
        final List<Integer> columnIndexes = changeMatrix.getColumnIndexes(Math.min(newSheet.getColumnCount(), oldSheet.getColumnCount()));
        final List<Integer> rowIndexes = changeMatrix.getRowIndexes(Math.min(newSheet.getRowCount(), oldSheet.getRowCount()));
        final List<CellChange> oldCells = oldSheet.getCells();
        final List<CellChange> newCells = newSheet.getCells();
        final List<List<CellChange>> result = CollectionUtils.createNullList(2);
        result.set(0, new ArrayList<CellChange>());
        result.set(1, new ArrayList<CellChange>());
        int oldCounter = 0;
        int newCounter = 0;
        // The length check keeps an empty matrix from reading matrix[0].
        for (int column = 0; matrix.length > 0 && column < matrix[0].length; ++column) {
            for (int row = 0; row < matrix.length; ++row) {
                if ((matrix[row][column] & 0xFF) == 0) {
                    // Counters travel in one-element arrays so the helpers can advance them, and
                    // the values are copied back after each call.
                    final int[] array = {oldCounter};
                    final int[] array2 = {newCounter};
                    this.addMatchedCells(oldCells, newCells, columnIndexes.get(column), rowIndexes.get(row), result, array, array2);
                    oldCounter = array[0];
                    newCounter = array2[0];
                } else if ((matrix[row][column] & 0xFF) == 1) {
                    final int[] array3 = {newCounter};
                    addInsertedCell(newCells, columnIndexes.get(column), rowIndexes.get(row), result, array3, includeEmptyCells);
                    newCounter = array3[0];
                } else if ((matrix[row][column] & 0xFF) == 2) {
                    final int[] array4 = {oldCounter};
                    addRemovedCell(oldCells, columnIndexes.get(column), rowIndexes.get(row), result, array4, includeEmptyCells);
                    oldCounter = array4[0];
                } else if ((matrix[row][column] & 0xFF) == 3) {
                    final CellChange oldItem = factory.create(ChangeType.ADDED);
                    final CellChange newItem = factory.create(ChangeType.ADDED);
                    result.get(0).add(oldItem);
                    result.get(1).add(newItem);
                }
            }
        }
        return result;
    }

    /**
     * Emits one matrix position present on both sides. Both cells are emitted when the pair counts
     * as changed, only the new cell (null opposite) when just it has a value, only the old one
     * when just it has a value, and nothing when both are empty. Both counters advance in every
     * case.
     */
    private void addMatchedCells(final List<CellChange> oldCells, final List<CellChange> newCells, final int columnIndex, final int rowIndex, final List<List<CellChange>> result, final int[] oldCounter, final int[] newCounter) {
        if (isChangedPair(oldCells, newCells, oldCounter[0], newCounter[0])) {
            oldCells.get(oldCounter[0]).setRange(columnIndex, rowIndex);
            newCells.get(newCounter[0]).setRange(columnIndex, rowIndex);
            result.get(0).add(oldCells.get(oldCounter[0]));
            result.get(1).add(newCells.get(newCounter[0]));
        } else if (isAddedPair(oldCells, newCells, oldCounter[0], newCounter[0])) {
            result.get(0).add(null);
            newCells.get(newCounter[0]).setRange(columnIndex, rowIndex);
            result.get(1).add(newCells.get(newCounter[0]));
        } else if (isRemovedPair(oldCells, newCells, oldCounter[0], newCounter[0])) {
            oldCells.get(oldCounter[0]).setRange(columnIndex, rowIndex);
            result.get(0).add(oldCells.get(oldCounter[0]));
            result.get(1).add(null);
        }
        final int[] array = oldCounter;
        final int n = 0;
        ++array[n];
        final int[] array2 = newCounter;
        final int n2 = 0;
        ++array2[n2];
    }

    /**
     * Aligns two item lists and returns them as an array of two lists, old at index 0 and new at
     * index 1, with null where an item has no partner; callers walk both lists by the first one's
     * size. The position arrays and the options are stored before aligning because compareItems
     * reads them during the alignment. Passing null arrays switches indexed row scoring off.
     */
    public final <T> List<T>[] compare(final List<T> oldItems, final List<T> newItems, final CompareOptions compareOptions, final int[] rowEqualCellsCount, final int[] columnEqualCellsCount) {
        this.rowIndexes = rowEqualCellsCount;
        this.columnIndexes = columnEqualCellsCount;
        this.options = compareOptions;
        final SequenceAligner itemsComparer = new SequenceAligner<T>(this::compareItems, CellComparer::isSameNamedCell, true);
        try {
            return (List<T>[]) (Object) itemsComparer.align(oldItems, newItems).toArray(new List[0]);
        } catch (Exception e) {
            ComparisonLogger.error(e, "200c8d85fce0 - Fatal error in CompareComponents");
            throw new AlignmentException();
        }
    }

    /**
     * Compares source documents with target documents part by part and returns the change tree.
     * The lists are paired by position. A matched pair yields the target part with its change type
     * and, as its components, the changes found inside it; a part without partner yields the
     * target part as INSERTED or the source part as DELETED, with all its content marked alike.
     */
    public final List<ComparisonChange> compare(final List<? extends ComparisonChange> sources, final List<? extends ComparisonChange> targets,
                                                final CompareOptions compareOptions, final ChangeFactory factory) {
        // Stored so that comparePair, detectStyleChanges and nested compare calls use these
        // options.
        this.options = compareOptions;
        final List<ComparisonChange> result = new ArrayList<ComparisonChange>();
        for (int i = 0; i < Math.max(sources.size(), targets.size()); ++i) {
            result.add(this.comparePair(i < sources.size() ? sources.get(i) : null, i < targets.size() ? targets.get(i) : null, factory));
        }
        return result;
    }

    /**
     * An unmatched new item is marked INSERTED with all its content, and an unmatched old item
     * DELETED. The node returned is the new item for a matched pair and the existing item for an
     * unmatched one.
     */
    private ComparisonChange comparePair(final ComparisonChange oldItem, final ComparisonChange newItem, final ChangeFactory factory) {
        if (oldItem == null) {
            markAll(newItem, ChangeType.INSERTED);
            return newItem;
        }
        if (newItem == null) {
            markAll(oldItem, ChangeType.DELETED);
            return oldItem;
        }
        // Sheets and cells are tested before the general block case, so each gets its own
        // comparison even when it is also a block.
        if (oldItem instanceof CellSheet && newItem instanceof CellSheet) {
            return this.compareSheets((CellSheet) oldItem, (CellSheet) newItem, factory);
        }
        if (oldItem instanceof CellChange && newItem instanceof CellChange) {
            return this.compareCell((CellChange) oldItem, (CellChange) newItem, factory);
        }
        if (oldItem instanceof CellBlock && newItem instanceof CellBlock) {
            return this.compareBlocks((CellBlock) oldItem, (CellBlock) newItem, factory);
        }
        // Any other pair is judged on text equality alone, nulls included.
        newItem.setChangeType(Objects.equals(oldItem.getText(), newItem.getText()) ? ChangeType.NOT_MODIFIED : ChangeType.MODIFIED);
        this.detectStyleChanges(oldItem, newItem);
        return newItem;
    }

    /**
     * With style detection off, an empty list is stored rather than leaving the old value, so that
     * isUnchanged can read it.
     */
    private void detectStyleChanges(final ComparisonChange oldItem, final ComparisonChange newItem) {
        newItem.setStyleChanges(this.options.isDetectStyleChanges() ? StylesComparer.compareStyles(oldItem, newItem) : new ArrayList<>());
    }

    /**
     * Children made of text runs are diffed as text; other children are aligned and compared pair
     * by pair. The block is MODIFIED when any nested change is not NOT_MODIFIED or changes style.
     */
    private ComparisonChange compareBlocks(final CellBlock oldBlock, final CellBlock newBlock, final ChangeFactory factory) {
        final List<ComparisonChange> oldChildren = oldBlock.getChildren();
        final List<ComparisonChange> newChildren = newBlock.getChildren();
        final List<ComparisonChange> nested = new ArrayList<ComparisonChange>();
        this.detectStyleChanges(oldBlock, newBlock);
        // Runs are diffed as text only when both child lists consist solely of ColumnChange items
        // and at least one of them is non-empty; two empty lists go to the alignment branch.
        if (isRunList(oldChildren) && isRunList(newChildren) && !(oldChildren.isEmpty() && newChildren.isEmpty())) {
            if (Objects.equals(oldBlock.getText(), newBlock.getText())) {
                for (ComparisonChange run : newChildren) {
                    markAll(run, ChangeType.NOT_MODIFIED);
                    nested.add(run);
                }
            } else {
                nested.addAll(new CellTextDiffer().compareSections(oldBlock, newBlock, this.options, factory));
            }
        } else {
            // Null position arrays keep the nested alignment from using shared-column scoring.
            final List<ComparisonChange>[] aligned = this.compare(oldChildren, newChildren, this.options, null, null);
            for (int i = 0; i < aligned[0].size(); ++i) {
                nested.add(this.comparePair(aligned[0].get(i), aligned[1].get(i), factory));
            }
        }
        newBlock.setNestedItems(nested);
        newBlock.setChangeType(isUnchanged(nested) ? ChangeType.NOT_MODIFIED : ChangeType.MODIFIED);
        return newBlock;
    }

    /**
     * An empty list counts as a run list.
     */
    private static boolean isRunList(final List<ComparisonChange> items) {
        for (ComparisonChange item : items) {
            if (!(item instanceof ColumnChange)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only nested items are inspected, and each needs a non-null style list. An empty list counts
     * as unchanged.
     */
    private static boolean isUnchanged(final List<ComparisonChange> nested) {
        for (ComparisonChange change : nested) {
            if (change.getChangeType() != ChangeType.NOT_MODIFIED || !change.getStyleChanges().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A cell whose text differs gets the text diff of its runs; an equal one keeps its runs as
     * NOT_MODIFIED. Style changes are recorded on the cell either way.
     */
    private ComparisonChange compareCell(final CellChange oldCell, final CellChange newCell, final ChangeFactory factory) {
        final List<ComparisonChange> nested = new ArrayList<ComparisonChange>();
        if (Objects.equals(oldCell.getText(), newCell.getText())) {
            for (ComparisonChange run : newCell.getChildren()) {
                markAll(run, ChangeType.NOT_MODIFIED);
                nested.add(run);
            }
            newCell.setChangeType(ChangeType.NOT_MODIFIED);
        } else {
            nested.addAll(new CellTextDiffer().compareSections(oldCell, newCell, this.options, factory));
            newCell.setChangeType(ChangeType.MODIFIED);
        }
        newCell.setNestedItems(nested);
        this.detectStyleChanges(oldCell, newCell);
        return newCell;
    }

    /**
     * Columns are aligned first; rows are then aligned on the cells of the columns both sheets
     * share. The cell matrix of the two alignments pairs the cells, which are compared one by one.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ComparisonChange compareSheets(final CellSheet oldSheet, final CellSheet newSheet, final ChangeFactory factory) {
        // Columns are aligned without position arrays, so their scoring ignores shared columns.
        final List<ComparisonChange>[] columns = this.compare(new ArrayList<ComparisonChange>(oldSheet.getColumns()),
                new ArrayList<ComparisonChange>(newSheet.getColumns()), this.options, null, null);
        final List<Integer> oldCommon = new ArrayList<Integer>();
        final List<Integer> newCommon = new ArrayList<Integer>();
        // oldPos and newPos count non-null entries, which turns aligned slots into positions in
        // each sheet's own column list. For example, old columns A, B, C against new A, C align as
        // [A, B, C] / [A, null, C], giving oldCommon [0, 2] and newCommon [0, 1].
        for (int i = 0, oldPos = 0, newPos = 0; i < columns[0].size(); ++i) {
            if (columns[0].get(i) != null && columns[1].get(i) != null) {
                oldCommon.add(oldPos);
                newCommon.add(newPos);
            }
            oldPos += columns[0].get(i) != null ? 1 : 0;
            newPos += columns[1].get(i) != null ? 1 : 0;
        }
        // The shared-column positions are stored for this row alignment, so rows are scored by
        // compareTextIndexed.
        final List<ComparisonChange>[] rows = this.compare(new ArrayList<ComparisonChange>(oldSheet.getRows()),
                new ArrayList<ComparisonChange>(newSheet.getRows()), this.options,
                oldCommon.stream().mapToInt(Integer::intValue).toArray(), newCommon.stream().mapToInt(Integer::intValue).toArray());
        // Cleared before the cells are compared, so later text scoring does not take the indexed
        // path.
        this.rowIndexes = null;
        this.columnIndexes = null;
        // Aligned rows fill the matrix rows and aligned columns fill its columns; the raw casts
        // only satisfy the element types ChangeMatrix declares.
        final ChangeMatrix matrix = new ChangeMatrix((List) Arrays.asList(rows[0], rows[1]), (List) Arrays.asList(columns[0], columns[1]));
        final List<List<CellChange>> cells = this.buildChanges(matrix, oldSheet, newSheet, this.options, false, factory);
        final List<ComparisonChange> nested = new ArrayList<ComparisonChange>();
        int lastRow = 0;
        int lastColumn = 0;
        for (int i = 0; i < cells.get(0).size(); ++i) {
            final CellChange oldCell = cells.get(0).get(i);
            final CellChange newCell = cells.get(1).get(i);
            // Skips the ADDED placeholder pairs that buildChanges emits for matrix code 3.
            if (oldCell != null && newCell != null && oldCell.getChangeType() == ChangeType.ADDED && newCell.getChangeType() == ChangeType.ADDED) {
                continue;
            }
            // Each remaining pair holds at least one cell, so comparePair returns a cell whose row
            // and column feed the sheet extent.
            final CellChange cell = (CellChange) this.comparePair(oldCell, newCell, factory);
            lastRow = Math.max(lastRow, cell.getRowIndex());
            lastColumn = Math.max(lastColumn, cell.getColumnIndex());
            nested.add(cell);
        }
        final int firstRow = Math.min(oldSheet.getFirstRow(), newSheet.getFirstRow());
        final int firstColumn = Math.min(oldSheet.getFirstColumn(), newSheet.getFirstColumn());
        // The last row is the larger of the last cell row and the first row plus the aligned row
        // count minus one; first row 2, five aligned rows and cells up to row 4 give max(4, 6) =
        // 6. setSheetSizes must run before setFirstRow and setFirstColumn, because it places
        // existing rows and columns by the sheet's current first row and column.
        setSheetSizes(newSheet, Math.max(lastRow, firstRow + rows[0].size() - 1), Math.max(lastColumn, firstColumn + columns[0].size() - 1));
        newSheet.setFirstRow(firstRow);
        newSheet.setFirstColumn(firstColumn);
        newSheet.setNestedItems(nested);
        newSheet.setChangeType(isUnchanged(nested) ? ChangeType.NOT_MODIFIED : ChangeType.MODIFIED);
        return newSheet;
    }

    /**
     * Replaces the rows and columns of a sheet by lists indexed by absolute sheet position from 0,
     * keeping the heights and widths of the positions the sheet had.
     */
    private static void setSheetSizes(final CellSheet sheet, final int lastRow, final int lastColumn) {
        final List<RowTextChange> rows = new ArrayList<RowTextChange>();
        for (int r = 0; r <= lastRow; ++r) {
            // pos is the index into the sheet's own rows. Positions before its first row or past
            // its last get a plain Row with no copied height or wrap, and columns follow the same
            // rule, keeping only the width.
            final int pos = r - sheet.getFirstRow();
            if (pos >= 0 && pos < sheet.getRows().size()) {
                final Row row = new Row(r, sheet.getRows().get(pos).getHeight());
                row.setWrapped(sheet.getRows().get(pos).isWrapped());
                rows.add(row);
            } else {
                rows.add(new Row(r));
            }
        }
        final List<ColumnTextChange> columns = new ArrayList<ColumnTextChange>();
        for (int c = 0; c <= lastColumn; ++c) {
            final int pos = c - sheet.getFirstColumn();
            columns.add(pos >= 0 && pos < sheet.getColumns().size() ? new Column(sheet.getColumns().get(pos).getWidth()) : new Column());
        }
        sheet.setRows(rows);
        sheet.setColumns(columns);
    }

    /**
     * Marks a part and all its content with one change type. The content of a sheet of cells is
     * its cells that hold a value.
     */
    private static void markAll(final ComparisonChange item, final ChangeType changeType) {
        item.setChangeType(changeType);
        // A null style list becomes an empty one, so that isUnchanged can read it later.
        if (item.getStyleChanges() == null) {
            item.setStyleChanges(new ArrayList<>());
        }
        if (!(item instanceof CellBlock)) {
            return;
        }
        final CellBlock block = (CellBlock) item;
        final List<ComparisonChange> nested = new ArrayList<ComparisonChange>();
        // A sheet keeps as content only the cells that have a value or are flagged inserted. Its
        // rows and columns are rebuilt up to the last such cell, and only then is its origin set
        // to row 0, column 0.
        if (block instanceof CellSheet) {
            final CellSheet sheet = (CellSheet) block;
            int lastRow = 0;
            int lastColumn = 0;
            for (CellChange cell : sheet.getAllCells()) {
                if (cell.getValue() != null || cell.isInserted()) {
                    nested.add(cell);
                    lastRow = Math.max(lastRow, cell.getRowIndex());
                    lastColumn = Math.max(lastColumn, cell.getColumnIndex());
                }
            }
            setSheetSizes(sheet, lastRow, lastColumn);
            sheet.setFirstRow(0);
            sheet.setFirstColumn(0);
        } else if (!(block instanceof CellChange) || ((CellChange) block).getSource() != null) {
            nested.addAll(block.getChildren());
        }
        // The recursion marks every nested item, so the whole subtree carries one change type.
        for (ComparisonChange child : nested) {
            markAll(child, changeType);
        }
        block.setNestedItems(nested);
    }
}
