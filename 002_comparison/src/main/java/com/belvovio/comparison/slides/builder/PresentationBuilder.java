/*
 * Rebuilds one output presentation from a flat, ordered list of comparison components by replaying
 * them in order, so each slide, shape, table, cell, paragraph and portion lands in the container
 * most recently created before it. build can first drop components of kinds 3 and 4. It then seeds
 * the presentation with a slide, plus a table or text shape when the list starts with a table part
 * or paragraph, and routes each component either to addComponent, which adds it in the deleted or
 * inserted colour with marker text, or to copyComponent, which rebuilds it with its source
 * formatting. The methods share cursor fields (slide, table, textFrame, paragraph, rowIndex,
 * columnIndex, columnCount), so a parent must always precede its children in the list. Merge marks
 * recorded when a table is copied are applied when the next table starts or after the last
 * component, and the seed slide is removed before the result is returned.
 */
package com.belvovio.comparison.slides.builder;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.aB;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.internal.c.a.ms.a.o;
import com.belvovio.comparison.internal.c.a.ms.a.q;
import com.belvovio.comparison.internal.shapes.cF;
import com.belvovio.comparison.internal.shapes.dO;
import com.belvovio.comparison.internal.shapes.dS;
import com.belvovio.comparison.internal.shapes.dc;
import com.belvovio.comparison.internal.shapes.gO;
import com.belvovio.comparison.internal.shapes.gT;
import com.belvovio.comparison.internal.shapes.gy;
import com.belvovio.comparison.internal.shapes.hU;
import com.belvovio.comparison.internal.shapes.hY;
import com.belvovio.comparison.internal.shapes.hh;
import com.belvovio.comparison.internal.shapes.hp;
import com.belvovio.comparison.internal.shapes.hx;
import com.belvovio.comparison.internal.shapes.jH;
import com.belvovio.comparison.internal.shapes.jZ;
import com.belvovio.comparison.internal.shapes.kn;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonAutoShapeBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonColumnBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonParagraphBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPortionBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonRowBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonShapeBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonSlideBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonTableBase;

import java.awt.geom.Point2D;

/**
 * All build state lives in instance fields that build overwrites, so one instance should serve
 * only one build at a time.
 */
public class PresentationBuilder {
    /**
     * Created in build from the exception-silent setting; copies cell, paragraph, portion and
     * table formatting from source objects.
     */
    private FormatCopier formatter;
    /**
     * Target position of the next cell write in the current table; advanceCell moves it across a
     * row and then wraps to the next row.
     */
    private int rowIndex;
    private int columnIndex;
    /**
     * Column count of the current table, refreshed whenever a table is created; advanceCell wraps
     * when columnIndex reaches it.
     */
    private int columnCount;
    /**
     * Mark grids taken from the last copied table and read by applyMerges; each non-null entry is
     * split on 'm'. Both stay null until a table is copied.
     */
    private String[][] verticalMergeMarks;
    private String[][] horizontalMergeMarks;
    private SlidesComparisonSettings settings;
    /**
     * Created once in initPresentation; every slide added through addComponent gets its marker
     * comment from this author.
     */
    private dS commentAuthor;
    private cF autoShape;
    private dc cell;
    private dO column;
    private gy paragraph;
    private gO portion;
    /**
     * Output presentation; build returns this object itself.
     */
    private gT presentation;
    private hh row;
    private hp shape;
    /**
     * Slide that shapes and tables are currently added to; replaced each time a slide component is
     * handled.
     */
    private hx slide;
    private hU table;
    /**
     * Text frame that paragraphs are appended to; set by the text-shape setup, auto-shape
     * components and cell components.
     */
    private hY textFrame;

    /**
     * Returns the built presentation typed as Object. The component list, after any filtering,
     * must keep at least one item, because initPresentation reads item 0.
     */
    public Object build(GenericList<ComparisonPresentationComponentBase> components, SlidesComparisonSettings settings) {
        this.settings = settings;

        // Filtering works on this copy, so the caller's list is left unchanged, and the summary
        // builder below still receives the original, unfiltered list.
        GenericList componentsCopy = new GenericList<>();
        for (ComparisonPresentationComponentBase component : components) {
            componentsCopy.add(component);
        }

        formatter = new FormatCopier(settings.getExceptionSilentMode());

        if (!this.settings.getShowDeletedContent()) {
            ComparisonLogger.debug("removing deleted components.");

            // index advances only when nothing was removed, because a removal shifts the next item
            // into the same slot. Example: kinds [3, 3, 1] remove at 0, remove at 0 again, then
            // keep the 1 and stop.
            int index = 0;
            while (index < componentsCopy.size()) {
                if (((ComparisonPresentationComponentBase) componentsCopy.get_Item(index)).getType() == 3
                        || ((ComparisonPresentationComponentBase) componentsCopy.get_Item(index)).getType() == 4) {
                    componentsCopy.removeItem(componentsCopy.get_Item(index));
                } else {
                    index++;
                }
            }

            ComparisonLogger.debug("deleted components were removed.");
        }

        ComparisonLogger.debug("adding necessary components.");

        // The seed containers must exist before the loop, since the first components write into
        // the current slide, table or text frame without creating one.
        initPresentation(componentsCopy);

        ComparisonLogger.debug("necessary components were added.");

        // Each kind reaches at most one branch; kinds outside 0 to 5 are skipped, and kind 5
        // matters only for cells.
        for (ComparisonPresentationComponentBase component : (GenericList<ComparisonPresentationComponentBase>) componentsCopy) {
            if (component.getType() == 3){
                ComparisonLogger.debug("adding deleted component.");
                // Mode 0 selects the deleted-items colour and the "Slide was deleted" marker; mode
                // 1 selects the inserted ones.
                addComponent(component, 0);
                ComparisonLogger.debug("deleted component was added.");
            }

            if (component.getType() == 2){
                ComparisonLogger.debug("adding inserted component.");
                addComponent(component, 1);
                ComparisonLogger.debug("inserted component was added.");
            }

            if (component.getType() == 1 ||
                    component.getType() == 0 || component.getType() == 4){
                ComparisonLogger.debug("adding copied component.");
                copyComponent(component);
                ComparisonLogger.debug("copied component was added.");
            }

            // A kind 5 cell writes nothing but still moves the cursor, so the cells that follow
            // land in their own positions.
            if (component.getType() == 5 && component instanceof ComparisonCellBase){
                advanceCell();
            }
        }

        // Merges of the last copied table are applied here, because inside the loop a table's
        // merges run only when the next table starts.
        applyMerges();

        if (this.settings.getGenerateSummaryPage()) {
            ComparisonLogger.debug("adding summary page to document.");
            SummarySlideBuilder builder = new SummarySlideBuilder();
            // The summary gets the original list, so components removed from the copy above are
            // still passed to it.
            builder.populateSummarySlide(components, presentation, settings.getDeletedItemsStyle().toInternalColor(), settings.getInsertedItemsStyle().toInternalColor());
            ComparisonLogger.debug("summary page was added.");
        }

        if (!License.isValidLicense()) {
            ComparisonLogger.debug("adding watermarks to document.");
            ComparisonLogger.debug("watermarks were added.");
        }

        // drop the first slide the new presentation was created with
        presentation.cWq().b(presentation.cWq().AJ(0));

        return presentation;
    }

    /**
     * Creates the presentation and comment author, then prepares the first container the leading
     * component needs: a slide for a shape, a slide with a table for a row, column or cell, or a
     * slide with a text shape for a paragraph. The table is sized from cell, row or column counts
     * across the whole list, so every later cell write has a position. Any other leading kind gets
     * no slide here.
     */
    private void initPresentation(GenericList<ComparisonPresentationComponentBase> components) {
        // Reads the first component; an empty list cannot reach this point safely.
        ComparisonPresentationComponentBase component = components.get_Item(0);

        ComparisonLogger.debug("creating new presentation.");

        this.presentation = new kn();

        ComparisonLogger.debug("presentation was created.");

        ComparisonLogger.debug("creating new author of comments in presentation.");

        // The returned author is kept for marker comments on slides added by addComponent.
        this.commentAuthor = presentation.cWz().by("Example Vendor", "C.S.");

        ComparisonLogger.debug("author was created.");

        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonShapeBase.class)) {
            ComparisonLogger.debug("first component is shape.");

            ComparisonLogger.debug("adding new slide to presentation.");

            // The new slide is based on the presentation's first slide; build removes that first
            // slide at the end, leaving this one.
            this.slide = presentation.cWq().a(presentation.cWq().AJ(0));

            ComparisonLogger.debug("slide was added to presentation.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonRowBase.class)) {
            ComparisonLogger.debug("first component is row.");

            // getSyncLock returns the underlying row object, used here only for its cell widths
            // and height.
            hh rowCopy = (hh) component.getSyncLock();

            ComparisonLogger.debug("adding new slide to presentation.");

            this.slide = presentation.cWq().a(presentation.cWq().AJ(0));

            ComparisonLogger.debug("slide was added to presentation.");

            // Counts cell components across the whole list, not only those of this row, so the
            // table has a column for every cell that follows.
            int columns = 0;
            for (ComparisonPresentationComponentBase rowCell : components) {
                if (rowCell instanceof ComparisonCellBase) {
                    columns++;
                }
            }

            int rows = 0;
            for (ComparisonPresentationComponentBase item : components) {
                if (item instanceof ComparisonRowBase) {
                    rows++;
                }
            }

            // The array length is the larger of the two counts so both loops fit. Example: a
            // 3-cell row with 5 cell components gives length 5; slots 0 to 2 take the row's widths
            // and slots 3 and 4 repeat the last cell's width.
            double[] columnWidths = new double[aB.max(columns, rowCopy.size())];

            for (int i = 0; i < rowCopy.size(); i++) {
                columnWidths[i] = rowCopy.Ad(i).getWidth();
            }

            for (int i = rowCopy.size(); i < columns; i++) {
                columnWidths[i] = rowCopy.Ad(rowCopy.size() - 1).getWidth();
            }

            // One table row per row component, each as tall as the first row.
            double[] rowWidthes = new double[rows];

            for (int i = 0; i < rowWidthes.length; i++) {
                rowWidthes[i] = rowCopy.getHeight();
            }

            ComparisonLogger.debug("adding table to slide.");

            // Table placed at (100, 100); its shape is fixed by the two arrays.
            this.table = slide.cMZ().a(100.0F, 100.0F, columnWidths, rowWidthes);

            ComparisonLogger.debug("table was added to slide.");

            // Read back from the created table so advanceCell wraps at the real column count
            // rather than the estimate.
            this.columnCount = table.cXc().size();
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonColumnBase.class)) {
            ComparisonLogger.debug("first component is column.");

            dO columnCopy = (dO) component.getSyncLock();

            ComparisonLogger.debug("adding new slide to presentation.");

            this.slide = presentation.cWq().a(presentation.cWq().AJ(0));

            ComparisonLogger.debug("slide was added to presentation.");

            // Mirrors the row case with axes swapped: cell components set the row count and column
            // components set the column count.
            int rows = 0;
            for (ComparisonPresentationComponentBase item : components) {
                if (item instanceof ComparisonCellBase) {
                    rows++;
                }
            }

            int columns = 0;

            for (ComparisonPresentationComponentBase item : components) {
                if (item instanceof ComparisonColumnBase) {
                    columns++;
                }
            }

            double[] columnWidths = new double[columns];

            for (int i = 0; i < columnWidths.length; i++) {
                columnWidths[i] = columnCopy.getWidth();
            }

            // Example: a 2-cell column with 4 cell components gives 4 heights; slots 0 and 1 come
            // from the column's cells and slots 2 and 3 repeat the last one.
            double[] rowWidthes = new double[aB.max(rows, columnCopy.size())];

            for (int i = 0; i < columnCopy.size(); i++) {
                rowWidthes[i] = columnCopy.Ad(i).getHeight();
            }

            for (int i = columnCopy.size(); i < rows; i++) {
                rowWidthes[i] = columnCopy.Ad(columnCopy.size() - 1).getHeight();
            }

            ComparisonLogger.debug("adding table to slide.");

            this.table = slide.cMZ().a(100.0F, 100.0F, columnWidths, rowWidthes);

            ComparisonLogger.debug("table was added to slide.");

            this.columnCount = table.cXc().size();
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonCellBase.class)) {
            ComparisonLogger.debug("first component is cell.");

            dc cellCopy = (dc) component.getSyncLock();

            ComparisonLogger.debug("adding new slide to presentation.");

            this.slide = presentation.cWq().a(presentation.cWq().AJ(0));

            ComparisonLogger.debug("slide was added to presentation.");

            int cells = 0;
            for (ComparisonPresentationComponentBase cellsCell : components) {
                if (cellsCell instanceof ComparisonCellBase) {
                    cells++;
                }
            }

            // A single-column table with one row per cell component, every row as tall as the
            // first cell, so columnCount becomes 1 and each cell lands on a new row.
            double[] columnWidths = new double[1];
            columnWidths[0] = cellCopy.getWidth();

            double[] rowWidthes = new double[cells];
            for (int i = 0; i < rowWidthes.length; i++) {
                rowWidthes[i] = cellCopy.getHeight();
            }

            ComparisonLogger.debug("adding table to slide.");

            this.table = slide.cMZ().a(100.0F, 100.0F, columnWidths, rowWidthes);

            ComparisonLogger.debug("table was added to slide.");

            this.columnCount = table.cXc().size();
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonParagraphBase.class)) {
            ComparisonLogger.debug("first component is paragraph.");

            ComparisonLogger.debug("adding new slide to presentation.");

            this.slide = presentation.cWq().a(presentation.cWq().AJ(0));

            ComparisonLogger.debug("slide was added to presentation.");

            ComparisonLogger.debug("adding new autoShape to slide.");

            // A 500 by 300 auto shape at (100, 100); its text frame becomes the target for the
            // paragraph components that follow.
            this.autoShape = slide.cMZ().a(5, 100.0F, 100.0F, 500.0F, 300.0F);

            ComparisonLogger.debug("autoShape was added to slide.");

            textFrame = autoShape.cLO();
        }
    }

    /**
     * Adds a component marked as changed: mode 0 uses the deleted-items colour and marker text,
     * and any other mode uses the inserted ones. The class checks run in order and only the first
     * match is handled. Slides get a marker comment, shapes get a thick coloured outline, tables
     * get a coloured outer frame, table cells get coloured borders through applyBorders, and text
     * gets the colour plus separator strings around it.
     */
    private void addComponent(ComparisonPresentationComponentBase component, int type) {
        // Filled from the chosen settings colour via f; aDK supplies the fill colour and aDQ the
        // style passed to applyBorders.
        com.belvovio.comparison.internal.c.a.ms.a.c.a_2 style = new com.belvovio.comparison.internal.c.a.ms.a.c.a_2();

        String markCommentText = "";
        if (type == 0) {
            settings.getDeletedItemsStyle().toInternalColor().f(style);
            markCommentText = "Slide was deleted";
        } else {
            settings.getInsertedItemsStyle().toInternalColor().f(style);
            markCommentText = "Slide was inserted";
        }

        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonSlideBase.class)) {
            ComparisonLogger.debug("component is slide.");

            // The field briefly holds the source slide so it can be added; the line after replaces
            // it with the added slide.
            slide = (hx) component.getSyncLock();
            Point2D.Float commentPosition = new Point2D.Float();
            commentPosition.setLocation(0.02f, 0.02f);

            ComparisonLogger.debug("adding new slide to presentation.");

            slide = presentation.cWq().a(slide);

            ComparisonLogger.debug("slide was added to presentation.");

            // The marker comment is placed at the fixed position set above on the newly added
            // slide.
            commentAuthor.cRG().a(markCommentText, slide, commentPosition, q.l(q.aDx()));
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonAutoShapeBase.class)) {
            ComparisonLogger.debug("component is autoShape.");

            ComparisonLogger.debug("adding new autoShape to slide.");

            autoShape = (cF) component.getSyncLock();

            ComparisonLogger.debug("setting autoShape's style.");

            // Styles the source shape object before adding it through g; the shape g returns
            // becomes the current autoShape.
            autoShape.cMF().setWidth(5.0);
            autoShape.cMF().cVz().setFillType((byte) 1);
            autoShape.cMF().cVz().cTD().setColor(style.aDK());

            ComparisonLogger.debug("autoShape's style was set.");

            autoShape = (cF) slide.cMZ().g(autoShape);

            ComparisonLogger.debug("autoShape was added to slide.");

            textFrame = autoShape.cLO();

            // When the added shape has no text, its leading paragraph is dropped so the paragraph
            // components that follow are not preceded by an empty one.
            if ("".equals(textFrame.getText()) && textFrame.cXe().getCount() > 0) {
                textFrame.cXe().removeAt(0);
            }
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonTableBase.class)) {
            ComparisonLogger.debug("component is table.");

            ComparisonLogger.debug("adding new table to slide.");

            // The current slide must already exist; the added table becomes the target for later
            // cell, row and column components.
            table = (hU) slide.cMZ().g((hU) component.getSyncLock());

            ComparisonLogger.debug("setting table's style.");

            // Each of the four loops styles one border of every cell along an outer edge (first
            // row, last row, first column, last column) with a solid, 5-wide line in the style
            // colour, framing the table.
            for (dc cell : table.cXd().An(0)) {
                cell.cNP().cVz().setFillType((byte) 1);
                cell.cNP().setDashStyle((byte) 0);
                cell.cNP().cVz().cTD().setColor(style.aDK());
                cell.cNP().setWidth(5.0);
            }

            for (dc cell : table.cXd().An(table.cXd().size() - 1)) {
                cell.cNR().cVz().setFillType((byte) 1);
                cell.cNR().setDashStyle((byte) 0);
                cell.cNR().cVz().cTD().setColor(style.aDK());
                cell.cNR().setWidth(5.0);
            }

            for (dc cell : table.cXc().AH(0)) {
                cell.cNQ().cVz().setFillType((byte) 1);
                cell.cNQ().setDashStyle((byte) 0);
                cell.cNQ().cVz().cTD().setColor(style.aDK());
                cell.cNQ().setWidth(5.0);
            }

            for (dc cell : table.cXc().AH(table.cXc().size() - 1)) {
                cell.cNS().cVz().setFillType((byte) 1);
                cell.cNS().setDashStyle((byte) 0);
                cell.cNS().cVz().cTD().setColor(style.aDK());
                cell.cNS().setWidth(5.0);
            }

            ComparisonLogger.debug("table's style was set.");

            // The cursor restarts at the top-left cell and columnCount follows the new table, so
            // the next cell components fill it from the beginning.
            this.rowIndex = 0;
            this.columnIndex = 0;
            this.columnCount = table.cXc().size();

            ComparisonLogger.debug("table was added to slide.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonRowBase.class)) {
            ComparisonLogger.debug("component is row.");

            ComparisonLogger.debug("adding new row to table.");

            row = (hh) component.getSyncLock();

            ComparisonLogger.debug("setting row's style.");

            rowIndex = 0;
            // The start position comes from the first cell's getFirstRowIndex; each source cell
            // then has its text and format copied into the cursor position, its borders
            // highlighted, and rowIndex moved by one.
            columnIndex = row.Ad(0).getFirstRowIndex();

            for (dc cellCopy : row) {
                table.ea(rowIndex, columnIndex).cLO().setText(cellCopy.cLO().getText());
                formatter.copyCellFormat(table.ea(rowIndex, columnIndex), cellCopy);
                applyBorders(style.aDQ());
                rowIndex++;
            }

            ComparisonLogger.debug("row's style was set.");
            ComparisonLogger.debug("row was added to table.");

        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonColumnBase.class)) {
            ComparisonLogger.debug("component is column.");

            ComparisonLogger.debug("adding new column to table.");

            column = (dO) component.getSyncLock();

            ComparisonLogger.debug("setting column's style.");

            columnIndex = 0;
            // Mirror of the row case: rowIndex starts from the first cell's getFirstColumnIndex
            // and columnIndex moves by one per source cell.
            rowIndex = column.Ad(0).getFirstColumnIndex();

            for (dc cellCopy : column) {
                table.ea(rowIndex, columnIndex).cLO().setText(cellCopy.cLO().getText());
                formatter.copyCellFormat(table.ea(rowIndex, columnIndex), cellCopy);
                applyBorders(style.aDQ());
                columnIndex++;
            }

            ComparisonLogger.debug("column's style was set.");
            ComparisonLogger.debug("column was added to table.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonCellBase.class)) {
            ComparisonLogger.debug("component is cell.");

            ComparisonLogger.debug("adding new cell to table.");

            cell = (dc) component.getSyncLock();

            ComparisonLogger.debug("setting cell's style.");

            // Text and format go into the cell at the current cursor, so the preceding components
            // must have set the table and cursor to the intended position.
            table.ea(rowIndex, columnIndex).cLO().setText(cell.cLO().getText());
            formatter.copyCellFormat(table.ea(rowIndex, columnIndex), cell);

            applyBorders(style.aDQ());

            // textFrame now points at this cell, so paragraph components that follow are added to
            // it even after advanceCell moves the cursor.
            textFrame = table.ea(rowIndex, columnIndex).cLO();

            if ("".equals(textFrame.getText()) && textFrame.cXe().getCount() > 0) {
                textFrame.cXe().removeAt(0);
            }

            ComparisonLogger.debug("cell's style was set.");

            advanceCell();

            ComparisonLogger.debug("cell was added to table.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonParagraphBase.class)) {
            ComparisonLogger.debug("component is paragraph.");

            ComparisonLogger.debug("adding new paragraph.");

            // The paragraph is built on its own and appended to textFrame only after every portion
            // is filled in.
            paragraph = new jH();

            ComparisonLogger.debug("setting paragraph's style.");

            formatter.copyParagraphFormat(paragraph.cVT(), ((gy) component.getSyncLock()).cVT());

            for (gO portionCopy : ((gy) component.getSyncLock()).cVS()) {
                // Each new portion is appended and then addressed as the last item (count - 1) for
                // its text, format and colour.
                paragraph.cVS().a(new jZ());

                if (type == 0) {
                    // The source text is wrapped in the style's separators. Example: with "[" and
                    // "]" as separators, portion text "abc" becomes "[abc]".
                    paragraph.cVS().AG(paragraph.cVS().getCount() - 1).setText(
                            settings.getDeletedItemsStyle().getBeginSeparatorString() +
                                    portionCopy.getText() +
                                    settings.getDeletedItemsStyle().getEndSeparatorString()
                    );
                } else {
                    paragraph.cVS().AG(paragraph.cVS().getCount() - 1).setText(
                            settings.getInsertedItemsStyle().getBeginSeparatorString() +
                                    portionCopy.getText() +
                                    settings.getInsertedItemsStyle().getEndSeparatorString()
                    );
                }

                formatter.copyPortionFormat(paragraph.cVS().AG(paragraph.cVS().getCount() - 1), portionCopy);

                // After the source format is copied, the fill is overridden with the style colour
                // and fill type 1, so the highlight wins over the copied formatting.
                paragraph.cVS().AG(paragraph.cVS().getCount() - 1).cWh().cMs().cTD().setColor(style.aDK());
                paragraph.cVS().AG(paragraph.cVS().getCount() - 1).cWh().cMs().setFillType((byte) 1);
            }

            ComparisonLogger.debug("paragraph's style was set.");

            // Appends to the current textFrame, which an earlier auto shape, cell or the
            // text-shape setup must have set.
            textFrame.cXe().a(paragraph);

            ComparisonLogger.debug("paragraph was added to autoShape.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonPortionBase.class)) {
            ComparisonLogger.debug("component is portion.");

            ComparisonLogger.debug("adding new portion to paragraph.");

            // Goes into the current paragraph field, which holds the paragraph last created by
            // either method.
            gO portionCopy = (gO) component.getSyncLock();

            portion = new jZ();

            ComparisonLogger.debug("setting portion's style.");

            formatter.copyPortionFormat(portion, portionCopy);

            // Separators are added after the format copy; only the text changes here, the copied
            // format is kept.
            if (type == 0) {
                portion.setText(
                        settings.getDeletedItemsStyle().getBeginSeparatorString() +
                                portionCopy.getText() +
                                settings.getDeletedItemsStyle().getEndSeparatorString()
                );
            } else {
                portion.setText(
                        settings.getInsertedItemsStyle().getBeginSeparatorString() +
                                portionCopy.getText() +
                                settings.getInsertedItemsStyle().getEndSeparatorString()
                );
            }

            portion.cWh().cMs().cTD().setColor(style.aDK());
            portion.cWh().cMs().setFillType((byte) 1);

            ComparisonLogger.debug("portion's style was set.");

            paragraph.cVS().a(portion);

            ComparisonLogger.debug("portion was added to paragraph.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonShapeBase.class)) {
            ComparisonLogger.debug("component is shape.");

            ComparisonLogger.debug("adding new shape to slide.");

            // Like the auto-shape branch, but the shape g returns is not kept, so the shape field
            // holds the source object.
            shape = (hp) component.getSyncLock();

            ComparisonLogger.debug("setting shape's style.");

            shape.cMF().setWidth(5.0);
            shape.cMF().cVz().setFillType((byte) 1);
            shape.cMF().cVz().cTD().setColor(style.aDK());

            ComparisonLogger.debug("shape's style was set.");

            slide.cMZ().g(shape);

            ComparisonLogger.debug("shape was added to slide.");
        }
    }

    /**
     * Copies an unchanged component with its source formatting. Containers (slides, auto shapes,
     * table cells) are rebuilt empty, because their content arrives as the components that follow;
     * tables are rebuilt from their grid sizes. Shapes are added as they are, and paragraphs and
     * portions are recreated and formatted from their sources.
     */
    private void copyComponent(ComparisonPresentationComponentBase component) {
        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonSlideBase.class)) {
            ComparisonLogger.debug("component is slide.");

            ComparisonLogger.debug("adding slide to presentation.");

            // The added slide is emptied from the last shape to the first, which keeps each index
            // valid while removing; its shapes return as later components.
            slide = presentation.cWq().a((hx) component.getSyncLock());

            for (int i = slide.cMZ().size() - 1; i >= 0; i--) {
                slide.cMZ().removeAt(i);
            }

            ComparisonLogger.debug("slide was added to presentation.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonAutoShapeBase.class)) {
            ComparisonLogger.debug("component is autoShape.");

            ComparisonLogger.debug("adding autoShape to slide.");

            autoShape = (cF) slide.cMZ().g((cF) component.getSyncLock());
            // The text is replaced and paragraph 0 removed, so the paragraph components that
            // follow rebuild the shape's text.
            autoShape.cLO().setText(am.dAb);
            autoShape.cLO().cXe().removeAt(0);

            textFrame = autoShape.cLO();

            ComparisonLogger.debug("autoShape was added to slide.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonTableBase.class)) {

            // Merges of the previous table run before its marks are replaced by this table's
            // marks.
            applyMerges();
            this.verticalMergeMarks = com.belvovio.comparison.internal.c.a.ms.c.b.g(component, ComparisonTableBase.class).getCellTexts();
            this.horizontalMergeMarks = com.belvovio.comparison.internal.c.a.ms.c.b.g(component, ComparisonTableBase.class).getCellTextCache();
            ComparisonLogger.debug("component is table.");

            ComparisonLogger.debug("adding new table to slide.");

            table = (hU) component.getSyncLock();

            // With deleted content hidden, the table grid comes from the widths and heights
            // returned by the ...Copy getters; otherwise from the plain ones. Both place the table
            // at the source table's position.
            if (!settings.getShowDeletedContent()) {
                GenericList tableGridColumnWidthsCopy = ((ComparisonTableBase) component).getGridColumnWidthsCopy();
                GenericList tableGridRowHeightsCopy = ((ComparisonTableBase) component).getGridRowHeightsCopy();

                table = slide.cMZ().a(table.getX(), table.getY(), com.belvovio.comparison.internal.b.a.a.a.a_2.toPrimitive((Double[]) tableGridColumnWidthsCopy.toArray(new Double[tableGridColumnWidthsCopy.size()])), com.belvovio.comparison.internal.b.a.a.a.a_2.toPrimitive((Double[]) tableGridRowHeightsCopy.toArray(new Double[tableGridRowHeightsCopy.size()])));
            } else {
                GenericList tableGridColumnWidths = ((ComparisonTableBase) component).getGridColumnWidths();
                GenericList tableGridRowHeights = ((ComparisonTableBase) component).getGridRowHeights();

                table = slide.cMZ().a(table.getX(), table.getY(), com.belvovio.comparison.internal.b.a.a.a.a_2.toPrimitive((Double[]) tableGridColumnWidths.toArray(new Double[tableGridColumnWidths.size()])), com.belvovio.comparison.internal.b.a.a.a.a_2.toPrimitive((Double[]) tableGridRowHeights.toArray(new Double[tableGridRowHeights.size()])));
            }

            ComparisonLogger.debug("setting table's style.");

            // Formatting is copied from the source table object, not from the table variable,
            // which by now refers to the new table.
            formatter.copyTableFormat(table, (hU) component.getSyncLock());

            ComparisonLogger.debug("table's style was set.");

            // A fresh table resets the cursor to the top-left and sets the wrap width.
            this.columnCount = table.cXc().size();
            this.rowIndex = 0;
            this.columnIndex = 0;

            ComparisonLogger.debug("table was added to slide.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonCellBase.class)) {
            ComparisonLogger.debug("component is cell.");

            ComparisonLogger.debug("adding new cell to table.");

            cell = (dc) component.getSyncLock();

            // The cell text is replaced, then after the format copy every paragraph is deleted
            // from the last to the first, leaving an empty frame for the paragraph components that
            // follow.
            table.ea(rowIndex, columnIndex).cLO().setText(am.dAb);

            ComparisonLogger.debug("setting cell's style.");

            formatter.copyCellFormat(table.ea(rowIndex, columnIndex), cell);

            ComparisonLogger.debug("cell's style was set.");

            textFrame = table.ea(rowIndex, columnIndex).cLO();

            for (int i = textFrame.cXe().getCount() - 1; i >= 0; i--) {
                textFrame.cXe().removeAt(i);
            }

            // The cursor moves now, before this cell's paragraphs arrive; textFrame still points
            // at this cell, so they land in the right place.
            advanceCell();

            ComparisonLogger.debug("cell was added to table.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonParagraphBase.class)) {
            ComparisonLogger.debug("component is paragraph.");

            ComparisonLogger.debug("adding new paragraph.");

            // An empty paragraph is appended and read back as the last item, so the portion
            // components that follow go into it.
            textFrame.cXe().a(new jH());
            paragraph = textFrame.cXe().AF(textFrame.cXe().getCount() - 1);

            ComparisonLogger.debug("setting paragraph's style.");

            formatter.copyParagraphFormat(paragraph.cVT(), ((gy) component.getSyncLock()).cVT());

            ComparisonLogger.debug("paragraph's style was set.");

            ComparisonLogger.debug("paragraph was added.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonPortionBase.class)) {
            ComparisonLogger.debug("component is portion.");

            ComparisonLogger.debug("adding new portion to paragraph.");

            gO portionCopy = (gO) component.getSyncLock();
            portion = new jZ();
            // Text is copied verbatim: no separators and no colour override, unlike addComponent.
            portion.setText(portionCopy.getText());

            ComparisonLogger.debug("setting portion's style.");

            formatter.copyPortionFormat(portion, portionCopy);

            ComparisonLogger.debug("portion's style was set.");

            paragraph.cVS().a(portion);

            ComparisonLogger.debug("portion was added to paragraph.");
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(component, ComparisonShapeBase.class)) {
            ComparisonLogger.debug("component is shape.");

            ComparisonLogger.debug("adding shape to slide.");

            // Added without restyling; the returned shape is not kept.
            slide.cMZ().g((hp) component.getSyncLock());

            ComparisonLogger.debug("shape was added to slide.");
        }
    }

    // highlights the borders of the current cell and the adjoining borders of its neighbours
    private void applyBorders(com.belvovio.comparison.internal.c.a.ms.a.c.a_2 style) {

        // Both borders of each shared edge are styled: the cell's own border and the facing border
        // of the neighbour on that side. cXd().size() bounds rowIndex and cXc().size() bounds
        // columnIndex, so neighbours outside the table are skipped.
        table.ea(rowIndex, columnIndex).cNP().cVz().setFillType((byte) 1);
        table.ea(rowIndex, columnIndex).cNP().setDashStyle((byte) 0);
        table.ea(rowIndex, columnIndex).cNP().cVz().cTD().setColor(style.aDK());
        table.ea(rowIndex, columnIndex).cNP().setWidth(5.0);
        if (rowIndex - 1 >= 0) {
            table.ea(rowIndex - 1, columnIndex).cNR().cVz().setFillType((byte) 1);
            table.ea(rowIndex - 1, columnIndex).cNR().setDashStyle((byte) 0);
            table.ea(rowIndex - 1, columnIndex).cNR().cVz().cTD().setColor(style.aDK());
            table.ea(rowIndex - 1, columnIndex).cNR().setWidth(5.0);
        }
        table.ea(rowIndex, columnIndex).cNR().cVz().setFillType((byte) 1);
        table.ea(rowIndex, columnIndex).cNR().setDashStyle((byte) 0);
        table.ea(rowIndex, columnIndex).cNR().cVz().cTD().setColor(style.aDK());
        table.ea(rowIndex, columnIndex).cNR().setWidth(5.0);
        if (rowIndex + 1 < table.cXd().size()) {
            table.ea(rowIndex + 1, columnIndex).cNP().cVz().setFillType((byte) 1);
            table.ea(rowIndex + 1, columnIndex).cNP().setDashStyle((byte) 0);
            table.ea(rowIndex + 1, columnIndex).cNP().cVz().cTD().setColor(style.aDK());
            table.ea(rowIndex + 1, columnIndex).cNP().setWidth(5.0);
        }

        table.ea(rowIndex, columnIndex).cNQ().cVz().setFillType((byte) 1);
        table.ea(rowIndex, columnIndex).cNQ().setDashStyle((byte) 0);
        table.ea(rowIndex, columnIndex).cNQ().cVz().cTD().setColor(style.aDK());
        table.ea(rowIndex, columnIndex).cNQ().setWidth(5.0);
        if (columnIndex - 1 >= 0) {
            table.ea(rowIndex, columnIndex - 1).cNS().cVz().setFillType((byte) 1);
            table.ea(rowIndex, columnIndex - 1).cNS().setDashStyle((byte) 0);
            table.ea(rowIndex, columnIndex - 1).cNS().cVz().cTD().setColor(style.aDK());
            table.ea(rowIndex, columnIndex - 1).cNS().setWidth(5.0);
        }
        table.ea(rowIndex, columnIndex).cNS().cVz().setFillType((byte) 1);
        table.ea(rowIndex, columnIndex).cNS().setDashStyle((byte) 0);
        table.ea(rowIndex, columnIndex).cNS().cVz().cTD().setColor(style.aDK());
        table.ea(rowIndex, columnIndex).cNS().setWidth(5.0);
        if (columnIndex + 1 < table.cXc().size()) {
            table.ea(rowIndex, columnIndex + 1).cNQ().cVz().setFillType((byte) 1);
            table.ea(rowIndex, columnIndex + 1).cNQ().setDashStyle((byte) 0);
            table.ea(rowIndex, columnIndex + 1).cNQ().cVz().cTD().setColor(style.aDK());
            table.ea(rowIndex, columnIndex + 1).cNQ().setWidth(5.0);
        }
    }

    /**
     * Moves to the next column, or wraps to column 0 of the next row. Example: with columnCount 3,
     * (0, 2) becomes (1, 0). With columnCount 0 or 1, every call moves to a new row.
     */
    private void advanceCell() {

        if (columnIndex + 1 < columnCount) {
            columnIndex++;
        } else {
            columnIndex = 0;
            rowIndex++;
        }
    }

    // merges table cells as described by the merge marks of the last copied table
    private void applyMerges() {
        // For each column i (dimension 1), rows j and j + 1 merge when both marks are non-null and
        // am.ap matches neither of them against "n". A mark that reaches the split must have at
        // least two 'm'-separated fields, because field 1 is always read.
        if (verticalMergeMarks != null) {
            for (int i = 0; i < f_2.o(verticalMergeMarks, 2).getLength(1); i++) {
                int count = 0;
                for (int j = 0; j < f_2.o(verticalMergeMarks, 2).getLength(0) - 1; j++)
                    if (verticalMergeMarks[j][i] != null && verticalMergeMarks[j + 1][i] != null) {
                        if (!am.ap(verticalMergeMarks[j][i], "n") && !am.ap(verticalMergeMarks[j + 1][i], "n")) {
                            String[] splittedString = new String[0];
                            if (verticalMergeMarks[j][i] != null)
                                splittedString = am.split(verticalMergeMarks[j][i], 'm');

                            int mergeRange;
                            // The run length is o.hK of field 1, or the smaller of fields 1 and 2
                            // when there are three or more fields.
                            if (splittedString.length < 3)
                                mergeRange = o.hK(splittedString[1]);
                            else
                                mergeRange = aB.min(o.hK(splittedString[1]), o.hK(splittedString[2]));

                            // count tracks merges in the current run. Example: a run length of 3
                            // merges rows 0-1 and 1-2 (count 1, then 2); at j = 2 the count is not
                            // below 2, so it resets to 0. The lower cell's text is cleared first,
                            // so the merged cell keeps only the upper text.
                            if (count < mergeRange - 1) {
                                table.ea(j + 1, i).cLO().setText("");
                                table.a(table.ea(j, i), table.ea(j + 1, i), false);
                                count++;
                            } else
                                count = 0;

                        } else
                            count = 0;
                    } else
                        count = 0;
            }
        }

        if (horizontalMergeMarks != null) {
            // For each row i (dimension 0), columns j and j + 1 merge while column j's mark has at
            // least three fields, count is below field 2 minus 1, and column j + 1's mark also has
            // at least three fields. splittedRightString comes from column j and
            // splittedLeftString from column j + 1.
            for (int i = 0; i < f_2.o(horizontalMergeMarks, 2).getLength(0); i++) {
                int count = 0;
                for (int j = 0; j < f_2.o(horizontalMergeMarks, 2).getLength(1) - 1; j++) {
                    String[] splittedRightString = new String[0];
                    String[] splittedLeftString = new String[0];
                    if (horizontalMergeMarks[i][j] != null)
                        splittedRightString = am.split(horizontalMergeMarks[i][j], 'm');

                    if (horizontalMergeMarks[i][j + 1] != null)
                        splittedLeftString = am.split(horizontalMergeMarks[i][j + 1], 'm');

                    if (splittedRightString.length > 2)
                        if (count < o.hK(splittedRightString[2]) - 1) {
                            if (splittedLeftString.length > 2) {
                                // The right cell's text is cleared before the merge, so only the
                                // left cell's text remains in the merged cell.
                                table.ea(i, j + 1).cLO().setText("");
                                table.a(table.ea(i, j), table.ea(i, j + 1), false);
                                count++;
                            } else
                                count = 0;

                        } else
                            count = 0;

                }
            }
        }
    }

}
