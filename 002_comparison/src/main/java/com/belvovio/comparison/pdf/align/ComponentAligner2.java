/*
 * Compares two lists of table regions and returns one result list in which each table is marked
 * with a change type from the legend below. ComponentAligner first pairs old and new tables by
 * index, with null on one side meaning the table has no counterpart. For each matched pair a fresh
 * table from objectFactory receives the merged cells: RowAligner aligns the row and column lists,
 * a string map marks cells lying in inserted or deleted rows or columns, CellAligner pairs the
 * flattened cells, and each matched cell's paragraphs are aligned and word-diffed. Change types
 * flow upward from text to paragraph, cell and table.
 */
package com.belvovio.comparison.pdf.align;

import com.belvovio.comparison.common.comparisonsettings.ComparisonSettings;
import com.belvovio.comparison.common.diff.AlignedWordDiffer;
import com.belvovio.comparison.common.diff.DiffSegment;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.pdf.contracts.ChangeItem;
import com.belvovio.comparison.pdf.contracts.IComparisonElement;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.TableRegion;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;

import java.util.Iterator;

/**
 * Component aligner.
 */
public class ComponentAligner2 {
    // Change types: 0 - not modified, 1 - modified, 2 - inserted, 3 - deleted.
    public GenericList<TableRegion> align(GenericList<TableRegion> oldComponents, GenericList<TableRegion> newComponents, ComparisonSettings settings, ObjectFactory objectFactory) {
        // Items are added in aligned index order; a matched pair adds one new table, while an
        // unmatched index adds the source region itself.
        GenericList<TableRegion> result = new GenericList<TableRegion>();
        ComparisonLogger.debug("aligning nodes.");
        ComponentAligner aligner = new ComponentAligner();
        GenericList<?>[] primitives = aligner.alignComponents(oldComponents, newComponents, settings);
        // Both inputs are replaced by their aligned forms, so from here on index i in the two
        // lists refers to the same logical table or to null.
        oldComponents = (GenericList<TableRegion>) primitives[0];
        newComponents = (GenericList<TableRegion>) primitives[1];
        ComparisonLogger.debug("nodes were aligned.");
        ComparisonLogger.debug("processing aligned components.");
        // Only the old list's size bounds the loop while both lists are read at i, so the aligned
        // lists are expected to have equal length.
        for (int i = 0; i < oldComponents.size(); i++) {
            if (newComponents.get_Item(i) != null && oldComponents.get_Item(i) != null) {

                TableRegion table = objectFactory.getTable();
                // The table starts as not modified (0) and is raised to 1 by the cell scan near
                // the end if any cell changed.
                table.setType(0);
                table.setPageNumber(newComponents.get_Item(i).getPageNumber());

                result.addItem(table);
                ComparisonLogger.debug("component with number " + Integer.toString(i) + " and TypeChanged.NotModified was added.");
                ComparisonLogger.debug("component is " + com.belvovio.comparison.internal.c.a.ms.a.aa.aR(newComponents.get_Item(i)) + ". Component's number: " + Integer.toString(i) + ".");

                RowAligner rowAligner = new RowAligner();
                ComparisonLogger.debug("aligning rows of component (table) with number " + Integer.toString(i) + ".");
                // The aligned lists built from getCellColumns supply the second dimension of the
                // map and the outer loop count when filling cells.
                GenericList<?>[] alignedRows = rowAligner.alignRows(oldComponents.get_Item(i).getCellColumns(), newComponents.get_Item(i).getCellColumns(), settings);
                ComparisonLogger.debug("rows of component (table) with number " + Integer.toString(i) + " were aligned.");

                ComparisonLogger.debug("align columns of component (table) with number " + Integer.toString(i) + ".");
                GenericList<?>[] alignedColumns = rowAligner.alignRows(oldComponents.get_Item(i).getCellRows(), newComponents.get_Item(i).getCellRows(), settings);
                ComparisonLogger.debug("columns of component (table) with number " + Integer.toString(i) + " were aligned.");


                ComparisonLogger.debug("creating map for align of cells in component (table) with number " + Integer.toString(i) + ".");
                // Map is indexed [column][row]: "i" inserted, "d" deleted, "e" both.
                String[][] map = new String[alignedColumns[0].size()][alignedRows[0].size()];
                for (int c = 0; c < alignedColumns[0].size(); c++) {
                    // A null on the old side means this column exists only in the new table, so
                    // its whole column is marked inserted.
                    if (alignedColumns[0].get_Item(c) == null) {
                        for (int r = 0; r < alignedRows[0].size(); r++) {
                            if (map[c][r] == null || "i".equals(map[c][r]))
                                map[c][r] = "i";
                            else map[c][r] = "e";
                        }
                    } else if (alignedColumns[1].get_Item(c) == null) {
                        for (int r = 0; r < alignedRows[0].size(); r++) {
                            if (map[c][r] == null || "d".equals(map[c][r]))
                                map[c][r] = "d";
                            else map[c][r] = "e";
                        }
                    }
                }
                for (int r = 0; r < alignedRows[0].size(); r++) {
                    // Rows are processed after columns, so these writes combine with the marks the
                    // column pass left in the same cells.
                    if (alignedRows[0].get_Item(r) == null) {
                        for (int c = 0; c < alignedColumns[0].size(); c++) {
                            if (map[c][r] == null || "i".equals(map[c][r]))
                                map[c][r] = "i";
                            else map[c][r] = "e";
                        }
                    } else if (alignedRows[1].get_Item(r) == null) {
                        for (int c = 0; c < alignedColumns[0].size(); c++) {
                            if (map[c][r] == null || "d".equals(map[c][r]))
                                map[c][r] = "d";
                            else map[c][r] = "e";
                        }
                    }
                }
                ComparisonLogger.debug("map for align of cells in component (table) with number " + Integer.toString(i) + " were created.");


                GenericList<IComparisonElement> oldCells = new GenericList<IComparisonElement>();
                GenericList<IComparisonElement> newCells = new GenericList<IComparisonElement>();
                // Cells are flattened with y outer and x inner, reading getCellRows() at x and
                // then y; with 3 columns the order is (0,0), (1,0), (2,0), (0,1) and so on. The
                // same order is used for both tables so CellAligner can compare them position by
                // position.
                for (int y = 0; y < oldComponents.get_Item(i).getRowCount(); y++) {
                    for (int x = 0; x < oldComponents.get_Item(i).getColumnCount(); x++) {
                        oldCells.addItem((IComparisonElement) ((GenericList<?>) oldComponents.get_Item(i).getCellRows().get_Item(x)).get_Item(y));
                    }
                }
                for (int y = 0; y < newComponents.get_Item(i).getRowCount(); y++) {
                    for (int x = 0; x < newComponents.get_Item(i).getColumnCount(); x++) {
                        newCells.addItem((IComparisonElement) ((GenericList<?>) newComponents.get_Item(i).getCellRows().get_Item(x)).get_Item(y));
                    }
                }

                ComparisonLogger.debug("aligning cells of component (table) with number " + Integer.toString(i) + ".");
                // alignSafely returns two parallel lists, old cells at index 0 and new cells at
                // index 1, with null marking a cell that has no counterpart.
                GenericList<?>[] alignedCells = new CellAligner().alignSafely(map, (IComparisonElement[]) oldCells.toArray(new IComparisonElement[oldCells.size()]), (IComparisonElement[]) newCells.toArray(new IComparisonElement[newCells.size()]), objectFactory);
                ComparisonLogger.debug("cells of component (table) with number " + Integer.toString(i) + " were aligned.");

                ComparisonLogger.debug("comparing cells of tables with number " + Integer.toString(i) + ".");
                // The cell grid is indexed [column][row] with the aligned sizes, matching the
                // map's layout.
                table.setCells(new IComparisonElement[alignedColumns[0].size()][]);
                for (int jj = 0; jj < alignedColumns[0].size(); jj++) {
                    table.getCells()[jj] = new IComparisonElement[alignedRows[0].size()];
                }
                // ci walks the aligned cell lists once per grid slot in row-outer, column-inner
                // order, so those lists must hold at least columns times rows entries.
                int ci = 0;
                for (int j = 0; j < alignedRows[0].size(); j++) {
                    for (int jj = 0; jj < alignedColumns[0].size(); jj++) {
                        // A cell present only on the new side is stored as inserted (2); one
                        // present only on the old side is stored as deleted (3).
                        if (alignedCells[0].get_Item(ci) == null && alignedCells[1].get_Item(ci) != null) {
                            ((IComparisonElement) alignedCells[1].get_Item(ci)).setType(2);
                            table.getCells()[jj][j] = (IComparisonElement) alignedCells[1].get_Item(ci);
                        } else if (alignedCells[0].get_Item(ci) != null && alignedCells[1].get_Item(ci) == null) {
                            ((IComparisonElement) alignedCells[0].get_Item(ci)).setType(3);
                            table.getCells()[jj][j] = (IComparisonElement) alignedCells[0].get_Item(ci);
                        } else if (alignedCells[0].get_Item(ci) != null && alignedCells[1].get_Item(ci) != null) {
                            ((IComparisonElement) alignedCells[1].get_Item(ci)).setType(0);
                            ComponentAligner componentAligner = new ComponentAligner();
                            // The cells' helper paragraph lists are aligned the same way as
                            // tables, yielding parallel old and new lists with null gaps.
                            GenericList<?>[] alignedParagraphs = componentAligner.alignParagraphs(((IComparisonElement) alignedCells[0].get_Item(ci)).getHelpers(), ((IComparisonElement) alignedCells[1].get_Item(ci)).getHelpers(), settings);

                            // Collects paragraphs in aligned order and replaces the new cell's
                            // helpers, so deleted old paragraphs also appear in the merged cell.
                            GenericList<ChangeItem> alignedParagraphs2 = new GenericList<ChangeItem>();
                            for (int iii = 0; iii < alignedParagraphs[0].size(); iii++) {
                                if (alignedParagraphs[0].get_Item(iii) == null && alignedParagraphs[1].get_Item(iii) != null) {
                                    ((ChangeItem) alignedParagraphs[1].get_Item(iii)).setTypeChanged(2);
                                    ((IComparisonElement) alignedCells[1].get_Item(ci)).setType(1);
                                    // Every positioned text of an inserted paragraph is marked 2
                                    // so that individual words carry the change as well.
                                    Iterator iterator = ((ChangeItem) alignedParagraphs[1].get_Item(iii)).getElementList().aDg_2();
                                    try {
                                        while (iterator.hasNext()) {
                                            ((PositionedText) iterator.next()).setTypeChanged(2);
                                        }
                                    } finally {
                                        // The finally block makes the dispose branch run even if a
                                        // cast inside the loop throws.
                                        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(iterator, J.class)) {
                                            ((J) iterator).dispose();
                                        }
                                    }
                                    alignedParagraphs2.addItem((ChangeItem) alignedParagraphs[1].get_Item(iii));
                                } else if (alignedParagraphs[0].get_Item(iii) != null && alignedParagraphs[1].get_Item(iii) == null) {
                                    ((ChangeItem) alignedParagraphs[0].get_Item(iii)).setTypeChanged(3);
                                    ((IComparisonElement) alignedCells[1].get_Item(ci)).setType(1);
                                    Iterator iterator = ((ChangeItem) alignedParagraphs[0].get_Item(iii)).getElementList().aDg_2();
                                    try {
                                        while (iterator.hasNext()) {
                                            ((PositionedText) iterator.next()).setTypeChanged(3);
                                        }
                                    } finally {
                                        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(iterator, J.class)) {
                                            ((J) iterator).dispose();
                                        }
                                    }
                                    alignedParagraphs2.addItem((ChangeItem) alignedParagraphs[0].get_Item(iii));
                                } else if (alignedParagraphs[0].get_Item(iii) != null && alignedParagraphs[1].get_Item(iii) != null) {
                                    // When both paragraphs exist their texts are diffed word by
                                    // word using the settings' split pattern, and only the new
                                    // paragraph is kept.
                                    String str1 = ((ChangeItem) alignedParagraphs[0].get_Item(iii)).getText();
                                    String str2 = ((ChangeItem) alignedParagraphs[1].get_Item(iii)).getText();


                                    GenericList<DiffSegment> segments1 = (new AlignedWordDiffer()).diff(str1, str2, settings.getSplitPattern());

                                    GenericList<PositionedText> chunkList = new GenericList<PositionedText>();
                                    Iterator iterator = segments1.aDg_2();
                                    try {
                                        while (iterator.hasNext()) {
                                            DiffSegment segment = (DiffSegment) iterator.next();
                                            // Each diff segment becomes a new PositionedText
                                            // carrying the segment's type; any non-zero segment
                                            // marks both paragraph and cell as modified (1).
                                            PositionedText chunk = objectFactory.createElement(segment.getValue());
                                            chunk.setTypeChanged(segment.getType());
                                            if (chunk.getTypeChanged() != 0) {
                                                ((ChangeItem) alignedParagraphs[1].get_Item(iii)).setTypeChanged(1);
                                                ((IComparisonElement) alignedCells[1].get_Item(ci)).setType(1);
                                            }
                                            chunkList.addItem(chunk);
                                        }
                                    } finally {
                                        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(iterator, J.class)) {
                                            ((J) iterator).dispose();
                                        }
                                    }

                                    ((ChangeItem) alignedParagraphs[1].get_Item(iii)).getElementList().clear();
                                    ((ChangeItem) alignedParagraphs[1].get_Item(iii)).getElementList().c(chunkList);
                                    // The new paragraph's element list has been cleared and then
                                    // passed the diff chunks, so its original positioned text is
                                    // dropped in favour of the segments.
                                    alignedParagraphs2.addItem((ChangeItem) alignedParagraphs[1].get_Item(iii));
                                }
                            }

                            ((IComparisonElement) alignedCells[1].get_Item(ci)).setHelpers(alignedParagraphs2);
                            table.getCells()[jj][j] = (IComparisonElement) alignedCells[1].get_Item(ci);
                            // A slot where both aligned cells are null is left null in the grid.
                            table.getCells()[jj][j].setType(((IComparisonElement) alignedCells[1].get_Item(ci)).getType());
                        }
                        ci++;
                    }
                }

                // The inner break leaves only the current column array; once the table type is 1,
                // the else branch breaks at the first cell of every remaining array, so the scan
                // does little more work.
                for (IComparisonElement[] rows : table.getCells()) {
                    for (IComparisonElement column : rows) {
                        if (column.getType() != 0 && table.getType() != 1) {
                            table.setType(1);
                            // The source regions on both sides are marked modified too, so later
                            // readers of the aligned lists see the same type.
                            newComponents.get_Item(i).setType(1);
                            oldComponents.get_Item(i).setType(1);
                            ComparisonLogger.debug("type of component with number " + Integer.toString(i) + " was changed to TypeChanged.Modified.");
                            break;
                        } else if (table.getType() == 1) {
                            break;
                        }
                    }
                }
                ComparisonLogger.debug("subcomponents of component with number " + Integer.toString(i) + " were compared.");
            } else {
                // When only one side exists, that region is marked and added directly; if both
                // were null nothing is added for this index.
                if (newComponents.get_Item(i) != null) {
                    ((TableRegion) newComponents.get_Item(i)).setType(2);
                    result.addItem(newComponents.get_Item(i));
                    ComparisonLogger.debug("component with number " + Integer.toString(i) + " and TypeChanged.Inserted was added.");
                }
                if (oldComponents.get_Item(i) != null) {
                    ((TableRegion) oldComponents.get_Item(i)).setType(3);
                    result.addItem(oldComponents.get_Item(i));
                    ComparisonLogger.debug("component with number " + Integer.toString(i) + " and TypeChanged.Deleted was added.");
                }
            }
        }
        // The result holds one entry per aligned index, except indexes with both sides null, which
        // add nothing.
        return result;
    }
}
