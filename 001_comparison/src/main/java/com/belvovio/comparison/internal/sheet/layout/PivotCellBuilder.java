/*
 * Draws pivot field buttons onto the sheet canvas. Each layout method measures a field caption
 * with PivotTextDrawer, draws the text into a rectangle and outlines it in the button border
 * colour; the data and column methods then move right by that width. The constructor takes the
 * data source and canvas, builds a 9-point font from the workbook default style's font name, loads
 * the field list, and measures a sample caption into buttonStyle. The layout methods do nothing
 * while their style rectangle or the field list is null. The source type decides whether column
 * fields are drawn by layoutRowFields instead of layoutColumnFields.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.render.brushes.Padding;
import com.belvovio.comparison.internal.cells.sheet.layout.system.common.drawing.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.cells.sheet.layout.system.common.drawing.LayoutFont;
import com.belvovio.comparison.internal.c.a.s.c.elements.LayoutPoint;
import com.belvovio.comparison.internal.cells.sheet.layout.system.common.drawing.LayoutRect;

import java.util.Iterator;

class PivotCellBuilder
{
    PivotDataSource dataSource;
    Canvas2 sheetCells;
    NoteObject pivotFieldList;
    LayoutFont font;
    HeaderOnlyRecordData buttonStyle = HeaderOnlyRecordData.empty();
    /**
     * Start point for the data field buttons; only its X and Y are read, and layoutDataFields
     * draws nothing while it is null.
     */
    LayoutRect dataFieldStyle;
    int rowOffset = 0;
    /**
     * Origin of the single row field button, and also its width for layout types 1, 2 and 4. Null
     * disables layoutRowFields.
     */
    LayoutRect rowFieldStyle;
    int columnOffset = 0;
    /**
     * Sets how layoutRowFields sizes its button: types 1, 2 and 4 use the width of rowFieldStyle,
     * and any other value uses the measured text width plus 2.
     */
    int layoutType;
    /**
     * Start point for the column field buttons; null disables layoutColumnFields.
     */
    LayoutRect columnFieldStyle;
    int spareIndex = 0;

    PivotCellBuilder(PivotRenderContext pivotTable)
    {
        this.dataSource = pivotTable.getSource();
        this.sheetCells = pivotTable.getCanvas();
        font = new LayoutFont(pivotTable.getWorkbook().getDefaultStyle().getFontName(), 9.0f);

        pivotFieldList = this.dataSource.getFieldList(new String[4]);
        buttonStyle = this.createPivotButtonStyle();
    }

    /**
     * Measures the fixed text "PivotButton" with the shared font, giving the size stored in
     * buttonStyle.
     */
    private HeaderOnlyRecordData createPivotButtonStyle()
    {
        return PivotTextDrawer.measureText(sheetCells, "PivotButton", font);
    }

    /**
     * Draws one button for each data field with a non-empty display name, left to right from the X
     * of dataFieldStyle on the same Y. Each width is the measured text width times 1.032,
     * truncated, so 100 becomes 103. A field with no display name is skipped rather than falling
     * back to its name.
     */
    void layoutDataFields()
    {
        if (this.dataFieldStyle == null ||
                pivotFieldList == null)
        {
            return;
        }

        Iterable dataFields = pivotFieldList.getDataFields();
        HeaderOnlyRecordData.empty();
        LayoutPoint.empty();
        int left = this.dataFieldStyle.getX();

        PivotField field;
        Iterator<PivotField> tempVar = dataFields.iterator();
        while (tempVar.hasNext())
        {
            field = tempVar.next();
            String fieldText = field.getDisplayName();
            if (com.belvovio.comparison.internal.cells.sheet.layout.system.common.StringComparer.isNullOrEmpty(fieldText)) {
                continue;
            }

            HeaderOnlyRecordData realStyle
                    = PivotTextDrawer.measureText(sheetCells, fieldText, font);

            LayoutRect newStyle
                    = new LayoutRect(
                    left,
                    this.dataFieldStyle.getY(),
                    (int) (realStyle.getWidth() * 1.032F),
                    realStyle.getHeight());


            PivotTextDrawer.drawText(
                    this.sheetCells,
                    newStyle,
                    fieldText,
                    0,
                    font,
                    ArgbColor.getDefaultColor(),
                    1,
                    1,
                    0,
                    1
            );

            this.sheetCells.drawRectangle(
                    new Padding(
                            ArgbColor.getButtonBorderColor()
                    ),
                    newStyle
            );

            // The next button starts where this one ends, so the buttons touch with no gap.
            left = left + newStyle.getWidth();
        }
    }

    /**
     * Draws at most one button, at the origin of rowFieldStyle, for the first field whose display
     * name, or failing that its name, is non-empty. For single-axis source types the column fields
     * are used here instead of the row fields, which matches layoutColumnFields returning early
     * for those types.
     */
    void layoutRowFields()
    {
        if (this.rowFieldStyle == null ||
                this.pivotFieldList == null)
        {
            return;
        }

        Iterable fieldList = pivotFieldList.getRowFields();
        if (isSingleAxisType(this.dataSource.getType()))
        {
            fieldList = pivotFieldList.getColumnFields();
        }

        HeaderOnlyRecordData.empty();
        LayoutPoint.empty();
        int left = this.rowFieldStyle.getX();

        PivotField field;
        Iterator<PivotField> tempVar = fieldList.iterator();
        while (tempVar.hasNext())
        {
            field = tempVar.next();
            String fieldText = field.getDisplayName();
            if (com.belvovio.comparison.internal.cells.sheet.layout.system.common.StringComparer.isNullOrEmpty(fieldText))
            {
                fieldText = field.getName();
            }

            if (com.belvovio.comparison.internal.cells.sheet.layout.system.common.StringComparer.isNullOrEmpty(fieldText))
            {
                continue;
            }

            HeaderOnlyRecordData realStyle
                    = PivotTextDrawer.measureText(sheetCells, fieldText, font);

            // For example, a caption measured 60 wide gets a button the full width of
            // rowFieldStyle under layout type 2, but only 62 wide under layout type 3.
            switch (layoutType)
            {
                case 1:
                case 2:
                case 4:
                {
                    LayoutRect newStyle
                            = new LayoutRect(
                            left,
                            rowFieldStyle.getY(),
                            rowFieldStyle.getWidth(),
                            realStyle.getHeight());

                    PivotTextDrawer.drawText(
                            this.sheetCells, newStyle, fieldText,
                            0, font, ArgbColor.getDefaultColor(),
                            7,
                            1,
                            0,
                            1
                    );

                    this.sheetCells.drawRectangle(
                            new Padding(
                                    ArgbColor.getButtonBorderColor()
                            ),
                            newStyle
                    );

                    break;
                }
                default:
                {
                    LayoutRect newStyle
                            = new LayoutRect(
                            left,
                            rowFieldStyle.getY(),
                            realStyle.getWidth() + 2,
                            realStyle.getHeight());

                    PivotTextDrawer.drawText(
                            this.sheetCells, newStyle, fieldText,
                            0, font, ArgbColor.getDefaultColor(),
                            7,
                            1,
                            0,
                            1
                    );

                    this.sheetCells.drawRectangle(
                            new Padding(
                                    ArgbColor.getButtonBorderColor()
                            ),
                            newStyle
                    );

                    break;
                }
            }

            // Only the first field with a caption is drawn.
            break;
        }
    }

    /**
     * The single-axis check comes before the null checks, because for those types layoutRowFields
     * draws the column fields. Otherwise each field with a caption from getFieldText is drawn left
     * to right, each button the text width plus 2. Captions measured 40 and 50 therefore put the
     * second button at X + 42.
     */
    void layoutColumnFields()
    {
        if (isSingleAxisType(this.dataSource.getType()))
        {
            return;
        }

        if (this.columnFieldStyle == null ||
                this.pivotFieldList == null)
        {
            return;
        }

        Iterable columnFields = pivotFieldList.getColumnFields();
        HeaderOnlyRecordData.empty();
        LayoutPoint.empty();
        int left = this.columnFieldStyle.getX();

        PivotField field;
        Iterator<PivotField> tempVar = columnFields.iterator();
        while (tempVar.hasNext())
        {
            field = tempVar.next();
            String fieldText = getFieldText(field);
            if (com.belvovio.comparison.internal.cells.sheet.layout.system.common.StringComparer.isNullOrEmpty(fieldText))
            {
                continue;
            }

            HeaderOnlyRecordData realStyle
                    = PivotTextDrawer.measureText(sheetCells, fieldText, font);

            LayoutRect newStyle
                    = new LayoutRect(
                    left,
                    this.columnFieldStyle.getY(),
                    realStyle.getWidth() + 2,
                    realStyle.getHeight());

            PivotTextDrawer.drawText(
                    this.sheetCells,
                    newStyle,
                    fieldText,
                    0,
                    font,
                    ArgbColor.getDefaultColor(),
                    7,
                    1,
                    0,
                    1
            );

            this.sheetCells.drawRectangle(
                    new Padding(
                            ArgbColor.getButtonBorderColor()),
                    newStyle
            );

            left = left + newStyle.getWidth();
        }
    }

    /**
     * Prefers the display name and falls back to the field name when the display name is null or
     * empty. The result can still be empty, and layoutColumnFields skips such fields.
     */
    static String getFieldText(PivotField field)
    {
        String fieldText = field.getDisplayName();
        if (!com.belvovio.comparison.internal.cells.sheet.layout.system.common.StringComparer.isNullOrEmpty(fieldText))
        {
            return fieldText;
        }

        return field.getName();
    }

    /**
     * True when the type is in SingleAxisTypes or equals 35 or 36. This decides whether the column
     * fields take the row-field slot.
     */
    private static boolean isSingleAxisType(int dataType)
    {
        if (!SingleAxisTypes.contains(dataType) &&
                dataType != 35 && dataType != 36)
        {
            return false;
        }

        return true;
    }

    /**
     * Runs the same test as isSingleAxisType, but against AlternateAxisTypes, again accepting 35
     * and 36.
     */
    static boolean isAlternateAxisType(int dataType)
    {
        if (!AlternateAxisTypes.contains(dataType) &&
                dataType != 35 && dataType != 36)
        {
            return false;
        }

        return true;
    }
}
