/*
 * Renders a flat list of compared nodes into one workbook that the builder keeps across build
 * calls. build walks the list in order: worksheet nodes open a new sheet, cell range nodes merge
 * cells and copy sizes, and cell nodes write a styled cell. Run nodes are decorated and gathered
 * until the next worksheet, the next cell or the end of the list flushes them into the last cell
 * of type 0 or 1. The issued sheet names and the removal of the default sheet are kept in fields,
 * so a later build call adds to the same workbook and checks its names against the earlier ones.
 */
package com.belvovio.comparison.cells.render;

import com.belvovio.comparison.cells.contracts.helpers.CellBounds;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellRangeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonColumnBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRowBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRunBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonWorksheetBase;
import com.belvovio.comparison.cells.contracts.style.ComparisonStyleBase;
import com.belvovio.comparison.common.ColorConverter;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.StyleSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.internal.chart.layout.bb;
import com.belvovio.comparison.internal.chart.layout.dT;
import com.belvovio.comparison.internal.chart.layout.eJ;
import com.belvovio.comparison.internal.chart.layout.eM;
import com.belvovio.comparison.internal.chart.layout.u;
import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.O;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.c;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.ag;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.c.a_2;
import com.belvovio.comparison.internal.c.a.ms.a.i.y;

import java.util.Iterator;

public class WorkbookBuilder {

    private final eJ workbook;
    private final CellStyleMapper styleMapper;
    /**
     * Holds every name returned by uniqueSheetName, in order; it is used only for the duplicate
     * check and is never cleared.
     */
    private final GenericList<String> sheetNames;
    private final CellsComparisonSettings settings;
    /**
     * False until the first build call removes the renamed default sheet; later calls neither
     * rename nor remove sheet 0.
     */
    private boolean defaultSheetRemoved;

    /**
     * Initialize a new instance of WorkbookBuilder
     */
    public WorkbookBuilder(CellsComparisonSettings settings) {
        this.settings = settings;
        workbook = new eJ();
        styleMapper = new CellStyleMapper();
        sheetNames = new GenericList<String>();
    }

    /**
     * Builds a workbook
     *
     * @param nodes Represents nodes after comparison
     */
    public Object build(GenericList<ComparisonNodeBase> nodes) {
        // Runs gathered since the last flush; they belong to previousCell, the most recent cell
        // whose change type is 0 or 1.
        GenericList<ComparisonRunBase> runs = new GenericList<ComparisonRunBase>();
        eM workbook2 = null;
        ComparisonCellBase previousCell = null;
        ag indexGenerator = new ag();

        // The default sheet gets a generated name so it cannot clash with a compared sheet's name.
        // On the first build call it is removed after all nodes are written.
        if (!defaultSheetRemoved) {
            workbook.LY().gB(0).setName(O.toString(indexGenerator.next()));
        }

        // The list must hold at least one node. When the list does not start with a worksheet, a
        // sheet named "Worksheet 1" is made for it and the first node is cast to a cell to receive
        // runs, so such a list has to begin with a cell.
        if (!(nodes.get_Item(0) instanceof ComparisonWorksheetBase)) {
            workbook.LY().cQ("Worksheet 1");
            workbook2 = workbook.LY().cP("Worksheet 1");
            previousCell = (ComparisonCellBase) nodes.get_Item(0);
        }

        Iterator enumerator = nodes.aDg_2();
        try
        {
            while (enumerator.hasNext())
            {
                ComparisonNodeBase node = (ComparisonNodeBase) enumerator.next();
                if (node instanceof ComparisonWorksheetBase)
                {
                    // On the first worksheet node, workbook2 and previousCell may still be null;
                    // flushRuns touches neither while runs is empty.
                    flushRuns(workbook2, runs, previousCell);

                    runs = new GenericList<ComparisonRunBase>();
                    ComparisonWorksheetBase comparisonWorksheet = (ComparisonWorksheetBase)node;

                    String newName = uniqueSheetName(comparisonWorksheet.getName());
                    workbook.LY().cQ(newName);
                    workbook2 = workbook.LY().cP(newName);

                    // Only inserted (2) or deleted (3) sheets get their cell range written with a
                    // border in that change's color.
                    if (comparisonWorksheet.getChangeType() == 2 || comparisonWorksheet.getChangeType() == 3)
                    {
                        applyRangeBorders(workbook2, comparisonWorksheet.getCellRange(), comparisonWorksheet.getChangeType());
                    }
                }

                else if (node instanceof ComparisonCellRangeBase)
                {
                    ComparisonCellRangeBase cellRange = (ComparisonCellRangeBase)node;
                    mergeRanges(workbook2, cellRange.getBoundsList());
                    copyDimensions(workbook2, cellRange);
                }

                else if (node instanceof ComparisonCellBase)
                {
                    ComparisonCellBase cell = (ComparisonCellBase)node;
                    ComparisonStyleBase style = cell.getStyle();

                    u workBsheet = workbook2.My().as(cell.getRow(), cell.getColumn());
                    dT sourceStyle = workbook.Ma();

                    dT temp = styleMapper.applyStyle(sourceStyle, style);
                    workBsheet.a(temp);
                    // Pending runs are flushed before previousCell can change, so they go to the
                    // cell they followed, not to this one.
                    flushRuns(workbook2, runs, previousCell);
                    runs = new GenericList<ComparisonRunBase>();

                    // A deleted cell is written only when deleted content is shown. Deleted and
                    // inserted cells write their whole value with a border and do not become
                    // previousCell, so runs after them still go to the earlier cell.
                    if (cell.getChangeType() == 3)
                    {
                        if (settings.getShowDeletedContent())
                        {
                            writeValue(workBsheet, cell.getValue(), settings.getDeletedItemsStyle().toNativeStyle().aDQ());
                        }
                    }
                    else if (cell.getChangeType() == 2)
                    {
                        writeValue(workBsheet, cell.getValue(), settings.getInsertedItemsStyle().toNativeStyle().aDQ());
                    }
                    else if (cell.getChangeType() == 0 || cell.getChangeType() == 1)
                    {
                        // Cells of type 0 or 1 get no value here; their text comes from the runs
                        // that follow, written by the next flush.
                        previousCell = cell;
                    }
                }
                else if (node instanceof ComparisonRunBase)
                {
                    ComparisonRunBase run = (ComparisonRunBase)node;
                    // With deleted content hidden, deleted runs are dropped. Every other run, and
                    // every run when deleted content is shown, is wrapped in its separators first.
                    if (!settings.getShowDeletedContent())
                    {
                        if (run.getChangeType() != 3)
                        {
                            ComparisonRunBase newRun = decorateRun(run);
                            runs.addItem(newRun);
                        }
                    }
                    else
                    {
                        ComparisonRunBase newRun = decorateRun(run);
                        runs.addItem(newRun);
                    }
                }
            }
        }
        finally
        {
            if (enumerator instanceof J) {
                ((J) enumerator).dispose();
            }
        }
        // flush remaining runs into last cell
        flushRuns(workbook2, runs, previousCell);
        // Removal waits until the new sheets exist; index 0 is expected to still be the default
        // sheet renamed above.
        if (!defaultSheetRemoved) {
            workbook.LY().removeAt(0);
            defaultSheetRemoved = true;
        }

        // The summary sheet is written only with a valid license and the summary setting on, after
        // all compared sheets.
        if (License.isValidLicense() && settings.getGenerateSummaryPage()) {
            new SummarySheetWriter().fillSummarySheet(nodes, workbook, settings);
        }
        return workbook;
    }

    /**
     * Writes the collected runs into the cell and styles each run
     */
    private void flushRuns(eM workbook2, c<ComparisonRunBase> runs, ComparisonCellBase cell) {
        // An empty list does nothing, which is why build can call this before any sheet or cell
        // exists.
        if (runs.size() > 0) {
            u workSheet = workbook2.My().as(cell.getRow(), cell.getColumn());
            y value = new y();
            Iterator enumerator = runs.iterator();
            while (enumerator.hasNext()) {
                ComparisonRunBase run = (ComparisonRunBase) enumerator.next();
                // Run texts are passed in list order; the font loop below walks the same list, so
                // its character ranges line up with this text.
                value.iY(run.getText());
            }

            // When the joined text is exactly "#VALUE!" or "#ERROR!", one more space is passed to
            // value.
            if ("#VALUE!".equals(value.toString()) || "#ERROR!".equals(value.toString())) {
                value.iY(" ");
            }

            workSheet.putValue(value);

            int start = 0;

            for (ComparisonRunBase run : runs) {
                // Each run styles the characters from start for its own length, so runs "abc"
                // inserted and "de" unchanged style characters 0 to 3 and then 3 to 5. Runs of any
                // other type keep whatever font the range has.
                bb font = workSheet.aq(start, run.getText().length()).BK();
                if (run.getChangeType() == 2) {
                    applyStyleSettings(font, settings.getInsertedItemsStyle());
                } else if (run.getChangeType() == 3) {
                    applyStyleSettings(font, settings.getDeletedItemsStyle());
                } else if (run.getChangeType() == 0) {

                    styleMapper.applyFont(font, run.getFont());
                }
                start += run.getText().length();
            }
        }
    }

    /**
     * Applies style settings to the font
     */
    private void applyStyleSettings(bb font, StyleSettings settings) {
        // Settings are laid over the existing font: a size of 0 or less keeps the current size,
        // and underline is only ever switched on, never cleared.
        font.b(ColorConverter.toInternalColor(settings.toNativeStyle()));
        font.setStrikeout(settings.isStrikeout());
        font.setBold(settings.isBold());
        font.setItalic(settings.isItalic());
        if (settings.getSize() > 0) {
            font.setSize(settings.getSize());
        }
        if (settings.isUnderlined()) {
            font.setUnderline(1);
        }
    }

    /**
     * Adds separators to inserted and deleted run
     */
    private ComparisonRunBase decorateRun(ComparisonRunBase run) {
        // Runs of other change types keep am.dAb as both tags. The run itself is changed and
        // returned, so a run passed here twice gets its separators twice.
        String beginTag = am.dAb;
        String endTag = am.dAb;
        if (run.getChangeType() == 3) {
            beginTag = settings.getDeletedItemsStyle().getBeginSeparatorString();
            endTag = settings.getDeletedItemsStyle().getEndSeparatorString();
        } else if (run.getChangeType() == 2) {
            beginTag = settings.getInsertedItemsStyle().getBeginSeparatorString();
            endTag = settings.getInsertedItemsStyle().getEndSeparatorString();
        }
        run.setText(am.S(beginTag, run.getText(), endTag));
        return run;
    }

    /**
     * Merges range of CellBounds
     */
    private void mergeRanges(eM workbook, GenericList<CellBounds> boundsList) {
        Iterator enumerator = boundsList.aDg_2();
        try {
            while (enumerator.hasNext()) {
                CellBounds bounds = (CellBounds) enumerator.next();
                // Bounds are inclusive and are turned into counts: rows 2 to 4 with column 1 to 1
                // merge 3 rows by 1 column, starting at row 2, column 1.
                workbook.My().merge(bounds.getStartRow(), bounds.getStartColumn(),
                        bounds.getEndRow() - bounds.getStartRow() + 1,
                        bounds.getEndColumn() - bounds.getStartColumn() + 1);
            }
        } finally {
            if (enumerator instanceof J) {
                ((J) enumerator).dispose();
            }
        }
    }

    /**
     * Shorten sheet name if needed and append a new index
     */
    private String shortenName(String name, String newIndex) {
        int nameLength = name.length();
        int indexLength = newIndex.length();
        String newName;
        if (nameLength + indexLength > 31) {
            // keep the result within 31 characters, including the "..." separator
            int take = 31 - indexLength - 3;
            String prefix = am.substring(name, 0, take);
            newName = am.S(prefix, "...", newIndex);
        } else {
            newName = am.S(name, newIndex);
        }
        return newName;
    }

    /**
     * Copies sizes of columns and rows
     */
    private void copyDimensions(eM workSpace, ComparisonCellRangeBase cellRange) {
        ComparisonRowBase[] rows = cellRange.getRows();
        ComparisonColumnBase[] columns = cellRange.getColumns();

        // The row and column arrays are indexed by sheet position, so each loop starts at the
        // range's minimum and stops at the array length; entries below the minimum are skipped.
        for (int i = cellRange.getMinRow(); i < rows.length; i++) {
            workSpace.My().CU().fZ(i).setHeight(rows[i].getHeight());
        }

        for (int i = cellRange.getMinColumn(); i < columns.length; i++) {
            workSpace.My().CZ().eW(i).setWidth(columns[i].getWidth());
        }
    }

    /**
     * Writes a range of cells to a sheet and draws borders around the range
     */
    private void applyRangeBorders(eM workbook2, ComparisonCellRangeBase cellRange, int changeType) {
        // The color is looked up before the null check, so a null range does nothing but this
        // lookup.
        a_2 nativeColor = getBorderStyle(changeType).aDQ();

        if (cellRange != null) {
            // copy cells dimensions firstly
            copyDimensions(workbook2, cellRange);

            // merge cells
            mergeRanges(workbook2, cellRange.getBoundsList());

            // append cells
            for (ComparisonCellBase cell : cellRange.getCells()) {
                // Each cell gets its value and mapped style first; the style is then read back and
                // only its outer edges are changed before it is applied again.
                workbook2.My().as(cell.getRow(), cell.getColumn()).setValue(cell.getValue());
                workbook2.My().as(cell.getRow(), cell.getColumn()).b(styleMapper.applyStyle(workbook.Ma(), cell.getStyle()), true);
                dT nativeStyle = workbook2.My().as(cell.getRow(), cell.getColumn()).aq(true);
                // top left
                if (O.cp(cell.getRow(), cellRange.getMinRow()) && O.cp(cell.getColumn(), cellRange.getMinColumn())) {
                    nativeStyle.LB().eE(1).b(ColorConverter.toInternalColor(nativeColor));
                    nativeStyle.LB().eE(4).b(ColorConverter.toInternalColor(nativeColor));
                    nativeStyle.LB().eE(1).setLineStyle(5);
                    nativeStyle.LB().eE(4).setLineStyle(5);
                }
                // top
                else if (O.cp(cell.getRow(), cellRange.getMinRow())) {
                    nativeStyle.LB().eE(4).b(ColorConverter.toInternalColor(nativeColor));
                    nativeStyle.LB().eE(4).setLineStyle(5);
                }
                // left
                else if (O.cp(cell.getColumn(), cellRange.getMinColumn())) {
                    nativeStyle.LB().eE(1).b(ColorConverter.toInternalColor(nativeColor));
                    nativeStyle.LB().eE(1).setLineStyle(5);
                }

                // bottom right
                if (O.cp(cell.getRow(), cellRange.getMaxRow()) && O.cp(cell.getColumn(), cellRange.getMaxColumn())) {
                    nativeStyle.LB().eE(8).b(ColorConverter.toInternalColor(nativeColor));
                    nativeStyle.LB().eE(8).setLineStyle(5);
                    nativeStyle.LB().eE(2).setLineStyle(5);
                    nativeStyle.LB().eE(2).b(ColorConverter.toInternalColor(nativeColor));
                }
                // bottom
                else if (O.cp(cell.getRow(), cellRange.getMaxRow())) {
                    nativeStyle.LB().eE(8).b(ColorConverter.toInternalColor(nativeColor));
                    nativeStyle.LB().eE(8).setLineStyle(5);
                }
                // right
                else if (O.cp(cell.getColumn(), cellRange.getMaxColumn())) {
                    nativeStyle.LB().eE(2).b(ColorConverter.toInternalColor(nativeColor));
                    nativeStyle.LB().eE(2).setLineStyle(5);
                }

                workbook2.My().as(cell.getRow(), cell.getColumn()).a(nativeStyle);
            }
        }
    }

    /**
     * Returns the border color for cells according to change type
     */
    private a_2 getBorderStyle(int action)
    {
        // Change types other than 2 and 3 get a new default a_2; build calls this only for 2 and
        // 3.
        a_2 color = new a_2();
        if (action == 2)
        {
            color = settings.getInsertedItemsStyle().toNativeStyle();
        }

        else if (action == 3)
        {
            color = settings.getDeletedItemsStyle().toNativeStyle();
        }

        return color;
    }

    /**
     * Checks for unique sheet name. If sheet name is already exists then add a new index at the end of 31 symbols
     */
    private String uniqueSheetName(String initName)
    {
        boolean equal = false;
        String newSheetName = am.dAb;

        // Only names issued by this builder are checked, not sheets the workbook got otherwise,
        // such as "Worksheet 1".
        Iterator enumerator = sheetNames.aDg_2();
        try {
            while (enumerator.hasNext()) {
                String sheetName = (String) enumerator.next();
                if (am.equals(sheetName, initName)) {
                    equal = true;
                    break;
                }
            }
        } finally {
            if (enumerator instanceof J) {
                ((J) enumerator).dispose();
            }
        }

        if (equal)
        {
            // The suffix is the first eight characters of F.aFA().aFB().toString(), which must be
            // at least that long. The new name is recorded but not checked again against the list.
            String ageName = F.aFA().aFB().toString();
            String newSheetIndex = am.substring(ageName, 0, 8);

            newSheetName = shortenName(initName, newSheetIndex);
            sheetNames.addItem(newSheetName);
        }
        else
        {
            newSheetName = initName;
            sheetNames.addItem(newSheetName);
        }

        return newSheetName;
    }

    /**
     * Writes a value to a cell and draws its border
     */
    private void writeValue(u cell, Object value, a_2 color)
    {
        // All borders first get the change color and line style 5, then codes 32 and 16 are set
        // back to line style 0 before the style is applied to the cell.
        cell.putValue(value);

        dT style = cell.CF();
        style.LB().b(ColorConverter.toInternalColor(color));
        style.LB().setStyle(5);
        style.LB().eE(32).setLineStyle(0);
        style.LB().eE(16).setLineStyle(0);

        cell.a(style);
    }
}
