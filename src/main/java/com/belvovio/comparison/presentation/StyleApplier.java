/*
 * Marks compared slide content by setting line widths, fill types and colors from a StyleSettings
 * on shapes, connectors, table cells and rows, SmartArt, charts, chart series, data points and
 * text runs. Several methods only hand a source and target element to a format copier so that
 * geometry or formatting carries over. A nesting flag together with
 * compareOptions.getMarkNestedContent() decides whether styling goes down into text runs, table
 * rows or group members. applyGroupStyle picks a styling method for each group member by its
 * runtime type. Calls that read compareOptions need the options constructor.
 */
package com.belvovio.comparison.presentation;

import com.belvovio.comparison.internal.c.a.b.a.geometry.ArgbColor;
import com.belvovio.comparison.internal.shapes.SlideTableCell;
import com.belvovio.comparison.internal.shapes.lY;
import com.belvovio.comparison.internal.shapes.mv;
import com.belvovio.comparison.internal.shapes.SlideChartSeries;
import com.belvovio.comparison.internal.shapes.lk;
import com.belvovio.comparison.internal.shapes.SlidePortion;
import com.belvovio.comparison.internal.shapes.SlideTable;
import com.belvovio.comparison.internal.shapes.ChartTitle;
import com.belvovio.comparison.internal.shapes.ga;
import com.belvovio.comparison.internal.shapes.kO;
import com.belvovio.comparison.internal.shapes.SlideChart;
import com.belvovio.comparison.internal.shapes.mk;
import com.belvovio.comparison.internal.shapes.SmartArt;
import com.belvovio.comparison.internal.shapes.SlideAutoShape;
import com.belvovio.comparison.internal.shapes.SlideParagraph;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.elements2.Portion;
import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.ChangeList;
import com.belvovio.comparison.elements2.model.nodes.ChartNode;
import com.belvovio.comparison.format.copy.BoundsCopier;
import com.belvovio.comparison.format.copy.ElementCopier;
import com.belvovio.comparison.format.copy.PageSetupCopier;
import com.belvovio.comparison.format.copy.ParagraphCopier;
import com.belvovio.comparison.format.copy.ShapeFormatCopier;
import com.belvovio.comparison.format.copy.TextFrameCopier;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;
import java.util.Iterator;

/// <summary>
/// Applies comparison styles to presentation shapes, tables and charts.
/// </summary>
public class StyleApplier {
    /**
     * Read for coordinate calculation, nested marking and the per-change-type font colors in
     * applyChangeMarks; stays null when the no-argument constructor is used.
     */
    private CompareOptions compareOptions;

    public StyleApplier(CompareOptions compareOptions) {
        this.compareOptions = compareOptions;
    }

    /**
     * Leaves compareOptions null, so any call that reaches it, such as applyShapeCoordinates or
     * applyChangeMarks, throws NullPointerException.
     */
    public StyleApplier() {
    }

    /**
     * Only delegates to PageSetupCopier, from source to target; no comparison styling is applied
     * here.
     */
    public final void applyConnectorStyles(lk sourceShape, lk targetShape) {
        PageSetupCopier.copy(sourceShape, targetShape);
    }

    public final void copySmartArtNodeShape(lY sourceShape, lY targetShape) {
        BoundsCopier.copy(sourceShape, targetShape);
    }

    /**
     * The target's source object must be a SlideTable, or the cast throws ClassCastException;
     * formatting is copied before and regardless of the coordinate option.
     */
    public final void applyShapeCoordinates(SlideTable source, ChartNode target) {
        ShapeFormatCopier.copy(source, (SlideTable) target.getSource());

        //calculate coordinates
        if (this.compareOptions.isCalculateCoordinates()) {
            // Runs only after the format copy, so the calculation sees the already copied
            // formatting; note the argument order is target first, then source.
            CoordinateCalculator.calculate(target, source);
        }
    }

    public final void applyParagraphLinks(SlideTableCell sourceParagraph, SlideTableCell targetParagraph) {
        ElementCopier.copy(sourceParagraph, targetParagraph);
    }

    /**
     * Both arguments are cast to SlidePortion, so any other type throws ClassCastException before
     * anything is copied.
     */
    public final void applyRunStyles(Object source, Object target) {
        TextFrameCopier.copy((SlidePortion) source, (SlidePortion) target);
    }

    public final void applyTableStyles(kO source, kO target) {
        ParagraphCopier.copy(source, target);
    }

    /**
     * Does nothing when the shape has no line format; otherwise gives the outline width 5.0 and
     * colors it.
     */
    public final void applyShapeStyle(lY shape, StyleSettings styleSettings) {
        if (shape.getLineFormat() != null) {
            shape.getLineFormat().setWidth(5.0);
            shape.getLineFormat().getFillFormat().setFillType((byte) 1);

            // The shape color wins when set; when it converts to an empty ColorValue2, the font
            // color is used instead, so the outline is never left uncolored.
            if (ColorValue2.fromAwtColor(styleSettings.getShapeColor()).isEmpty()) {
                shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue2.fromAwtColor(styleSettings.getFontColor()).toAwtColor());
            } else {
                shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue2.fromAwtColor(styleSettings.getShapeColor()).toAwtColor());
            }
        }
    }

    /**
     * Same color choice as applyShapeStyle, but with width 2.0 instead of 5.0, and the body fill
     * is also changed.
     */
    public final void applyConnectorStyle(lY shape, StyleSettings styleSettings) {
        shape.getLineFormat().setWidth(2.0);
        shape.getLineFormat().getFillFormat().setFillType((byte) 1);

        if (ColorValue2.fromAwtColor(styleSettings.getShapeColor()).isEmpty()) {
            shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue2.fromAwtColor(styleSettings.getFontColor()).toAwtColor());
        } else {
            shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue2.fromAwtColor(styleSettings.getShapeColor()).toAwtColor());
        }

        // Set after the line styling: the body fill type becomes 0 while the line fill type is 1.
        shape.getFillFormat().setFillType((byte) 0);
    }

    /**
     * The outline always takes the font color here; unlike applyShapeStyle there is no shape-color
     * choice.
     */
    public final void applyFrameStyle(SlideAutoShape shape, StyleSettings styleSettings, boolean applyToNestedContent) {
        shape.getLineFormat().setWidth(5.0);
        shape.getLineFormat().getFillFormat().setFillType((byte) 1);
        shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
        // Because of short-circuit evaluation, compareOptions is read only when
        // applyToNestedContent is true; then every run of every paragraph in the text frame is
        // styled.
        if (applyToNestedContent && compareOptions.getMarkNestedContent()) {
            Iterator paragraphs = shape.getTextFrame().getParagraphs().createIterator();
            while (paragraphs.hasNext()) {
                Iterator runs = ((SlideParagraph) paragraphs.next()).getPortions().createIterator();
                while (runs.hasNext()) {
                    applyTextStyle((SlidePortion) runs.next(), styleSettings);
                }
            }
        }
    }

    /**
     * Geometry is copied only when the target has a shape index other than -1 and is not locked;
     * otherwise the target stays unchanged.
     */
    public final void copyFrameGeometry(SlideAutoShape sourcePart, SlideAutoShape targetPart) {
        if ((targetPart.getShapeIndex() != -1) && !targetPart.isLocked()) {
            //NOTE: copy coordinates from source node
            targetPart.setX(sourcePart.getX());
            targetPart.setY(sourcePart.getY());
            targetPart.setWidth(sourcePart.getWidth());
            targetPart.setHeight(sourcePart.getHeight());
            // Set after position and size are copied, so the text frame autofit type is 1 for the
            // new bounds.
            targetPart.getTextFrame().getTextFrameFormat().setAutofitType((byte) 1);
        }
    }

    /**
     * Does nothing unless both the flag and the nested-content option are true.
     */
    public final void applyGroupStyle(mk group, StyleSettings styleSettings, boolean applyToNestedGroup) {
        if (applyToNestedGroup && compareOptions.getMarkNestedContent()) {
            Iterator shapes = group.getShapes().createIterator();
            while (shapes.hasNext()) {
                lY shape = (lY) shapes.next();
                // The type checks are tried in order and the first match wins; any member matching
                // none of them falls through to applyShapeStyle.
                if (shape instanceof SlideAutoShape) {
                    // Passing true lets frames, tables and SmartArt inside the group also mark
                    // their own nested content.
                    applyFrameStyle((SlideAutoShape) shape, styleSettings, true);
                } else if (shape instanceof SlideTable) {
                    applyTableBorders((SlideTable) shape, styleSettings, true);
                } else if (shape instanceof SmartArt) {
                    applyTableNodeStyle((SmartArt) shape, styleSettings, true);
                } else if (shape instanceof SlideChart) {
                    applyPictureStyle((SlideChart) shape, styleSettings);
                } else {
                    applyShapeStyle(shape, styleSettings);
                }
            }
        }
    }

    /**
     * Font color is always applied; highlight is applied only when non-empty, and the four flags
     * only switch formatting on, so a false flag leaves the run's existing italic, bold,
     * strikethrough or underline as it was.
     */
    public final void applyTextStyle(SlidePortion dbmsRun, StyleSettings styleSettings) {
        dbmsRun.getPortionFormat().getFillFormat().setFillType((byte) 1);
        dbmsRun.getPortionFormat().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());

        if (!ColorValue2.fromAwtColor(styleSettings.getHighlightColor()).isEmpty()) {
            dbmsRun.getPortionFormat().getHighlightColor().setColor(styleSettings.getHighlightColor());
        }
        if (styleSettings.isItalic()) {
            dbmsRun.getPortionFormat().setFontItalic((byte) 1);
        }
        if (styleSettings.isBold()) {
            dbmsRun.getPortionFormat().setFontBold((byte) 1);
        }
        if (styleSettings.isStrikethrough()) {
            dbmsRun.getPortionFormat().setStrikethroughType((byte) 1);
        }
        if (styleSettings.isUnderline()) {
            // Underline uses value 2, while italic, bold and strikethrough use 1.
            dbmsRun.getPortionFormat().setFontUnderline((byte) 2);
        }
    }

    /**
     * Fills the cell with the font color made partly transparent, then optionally styles every run
     * in the cell's text.
     */
    public final void applyParagraphStyle(SlideTableCell dbmsParagraph, StyleSettings styleSettings, boolean applyToNestedContent) {
        dbmsParagraph.getCellFormat().getFillFormat().setFillType((byte) 1);

        // Alpha value on the 0–255 scale, replacing the font color's own alpha.
        int transparency = 150;
        // The AWT font color goes through ColorValue2 and the internal color to an ARGB int, then
        // is rebuilt with alpha 150; for example, opaque red (255, 255, 0, 0) becomes (150, 255,
        // 0, 0) before converting back to AWT.
        ArgbColor colorArgb = (ArgbColor.withAlpha(transparency, ArgbColor.fromArgbValue(ColorValue2.fromAwtColor(styleSettings.getFontColor()).toInternalColor().toArgb())));
        Color awtColor = colorArgb.toAwtColor();
        dbmsParagraph.getCellFormat().getFillFormat().getSolidFillColor().setColor(awtColor);

        if (applyToNestedContent && compareOptions.getMarkNestedContent()) {
            Iterator paragraphs = dbmsParagraph.getTextFrame().getParagraphs().createIterator();
            while (paragraphs.hasNext()) {
                Iterator runs = ((SlideParagraph) paragraphs.next()).getPortions().createIterator();
                while (runs.hasNext()) {
                    applyTextStyle((SlidePortion) runs.next(), styleSettings);
                }
            }
        }
    }

    /**
     * Each item from getRuns is cast to lY and gets a 5.0 outline with the same
     * shape-color-or-font-color choice as applyShapeStyle.
     */
    public final void applyTableRowStyle(mv tableRow, StyleSettings styleSettings, boolean applyToNestedContent) {
        Iterator cells = tableRow.getRuns().createIterator();
        while (cells.hasNext()) {
            lY tableCell = (lY) cells.next();
            tableCell.getLineFormat().setWidth(5.0);
            tableCell.getLineFormat().getFillFormat().setFillType((byte) 1);

            if (ColorValue2.fromAwtColor(styleSettings.getShapeColor()).isEmpty()) {
                tableCell.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue2.fromAwtColor(styleSettings.getFontColor()).toAwtColor());
            } else {
                tableCell.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue2.fromAwtColor(styleSettings.getShapeColor()).toAwtColor());
            }
        }

        // Recursion goes one level deeper for each item returned by getCells, cast to mv, and
        // stops when that collection is empty.
        if (applyToNestedContent && compareOptions.getMarkNestedContent()) {
            Iterator rows = tableRow.getCells().createIterator();
            while (rows.hasNext()) {
                applyTableRowStyle((mv) rows.next(), styleSettings, true);
            }
        }
    }

    /**
     * The outline takes the font color; with nesting enabled, each item from getRows goes through
     * applyTableRowStyle with nesting on.
     */
    public final void applyTableNodeStyle(SmartArt shape, StyleSettings styleSettings, boolean applyToNestedContent) {
        shape.getLineFormat().setWidth(5.0);
        shape.getLineFormat().getFillFormat().setFillType((byte) 1);
        shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
        if (applyToNestedContent && compareOptions.getMarkNestedContent()) {
            Iterator tableRows = shape.getRows().createIterator();
            while (tableRows.hasNext()) {
                applyTableRowStyle((mv) tableRows.next(), styleSettings, true);
            }
        }
    }

    /**
     * Outline only: width 5.0 and font color; the chart body fill is not touched.
     */
    public final void applyPictureStyle(SlideChart shape, StyleSettings styleSettings) {
        shape.getLineFormat().setWidth(5.0);
        shape.getLineFormat().getFillFormat().setFillType((byte) 1);
        shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
    }

    /**
     * Width goes to the title's line, but the fill type and font color go to the title's fill, not
     * to the line's fill.
     */
    public final void applyGraphicStyle(ChartTitle shape, StyleSettings styleSettings) {
        shape.getFormat().getLine().setWidth(5.0);
        shape.getFormat().getFill().setFillType((byte) 1);
        shape.getFormat().getFill().getSolidFillColor().setColor(styleSettings.getFontColor());
    }

    /**
     * Unlike applyGraphicStyle, the color goes to the line's own fill, so only the series line is
     * marked.
     */
    public final void applySeriesStyle(SlideChartSeries shape, StyleSettings styleSettings) {
        shape.getFormat().getLine().setWidth(5.0);
        shape.getFormat().getLine().getFillFormat().setFillType((byte) 1);
        shape.getFormat().getLine().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
    }

    /**
     * A cellIndex of -1 means there is no data point and nothing is changed; otherwise both the
     * point's fill and its line take the font color and the line gets width 5.0.
     */
    public final void applyDataPointStyle(SlideChartSeries shape, int cellIndex, StyleSettings styleSettings) {
        if (cellIndex != -1) {
            shape.getCells().getItem(cellIndex).getFormat().getLine().setWidth(5.0);
            shape.getCells().getItem(cellIndex).getFormat().getFill().setFillType((byte) 1);
            shape.getCells().getItem(cellIndex).getFormat().getFill().getSolidFillColor().setColor(styleSettings.getFontColor());
            shape.getCells().getItem(cellIndex).getFormat().getLine().getFillFormat().setFillType((byte) 1);
            shape.getCells().getItem(cellIndex).getFormat().getLine().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
        }
    }

    /**
     * Rebuilds the text of the first paragraph in the data point's text body from the compared
     * runs, coloring each run by its change type.
     */
    public void applyChangeMarks(SlideChartSeries shape, int cellIndex, ChangeList result) {
        if (cellIndex != -1) {
            // The old runs are cleared only when there is at least one change group, so an empty
            // result leaves the existing text as it is.
            if (!result.getReplies().isEmpty()) {
                shape.getCells().getItem(cellIndex).getTextFormat().getTextBody().getParagraphs().getItem(0).getPortions()
                        .clear();
            }

            // Cycle runs
            for (Object runsObject : result.getReplies()) {
                ChangeGroup runs = (ChangeGroup) runsObject;
                for (Object item : runs.getReplies()) {
                    Portion currentPart = (Portion) item;
                    SlidePortion dbmsRun = (SlidePortion) currentPart.getSource();
                    // The fill type is set for every run, including unchanged ones that keep their
                    // current color.
                    dbmsRun.getPortionFormat().getFillFormat().setFillType((byte) 1);

                    switch (currentPart.getChangeType()) {
                        case STYLE_CHANGED:
                            dbmsRun.getPortionFormat().getFillFormat().getSolidFillColor()
                                    .setColor(compareOptions.getChangedItemStyle().getFontColor());
                            break;
                        case INSERTED:
                            dbmsRun.getPortionFormat().getFillFormat().getSolidFillColor()
                                    .setColor(compareOptions.getInsertedItemStyle().getFontColor());
                            break;
                        case DELETED:
                            dbmsRun.getPortionFormat().getFillFormat().getSolidFillColor()
                                    .setColor(compareOptions.getDeletedItemStyle().getFontColor());
                            break;
                        // A run with no listed change type is colored as changed only when it
                        // carries style changes; otherwise its color is left alone.
                        default:
                            if (!currentPart.getStyleChanges().isEmpty()) {
                                dbmsRun.getPortionFormat().getFillFormat().getSolidFillColor()
                                        .setColor(compareOptions.getChangedItemStyle().getFontColor());
                            }
                            break;
                    }

                    // Append run to paragraph
                    shape.getCells().getItem(cellIndex).getTextFormat().getTextBody().getParagraphs().getItem(0)
                            .getPortions().add(dbmsRun);
                }
            }
        }
    }

    /**
     * Draws a 5.0 frame in the font color around the table's outer edge: left borders of the first
     * column, top of the first row, right of the last column, bottom of the last row. Expects at
     * least one row and one column.
     */
    public final void applyTableBorders(SlideTable table, StyleSettings styleSettings, boolean applyToNestedContent) {

        Iterator columns = table.getColumns().getItem(0).createIterator();
        while (columns.hasNext()) {
            SlideTableCell cell = ((SlideTableCell) columns.next());
            cell.getCellFormat().getBorderLeft().getFillFormat().setFillType((byte) 1);
            cell.getCellFormat().getBorderLeft().getFillFormat().getSolidFillColor()
                    .setColor(styleSettings.getFontColor());
            cell.getCellFormat().getBorderLeft().setWidth(5.0);
        }

        Iterator cells = table.getRows().getItem(0).createIterator();
        while (cells.hasNext()) {
            SlideTableCell cell = ((SlideTableCell) cells.next());
            cell.getCellFormat().getBorderTop().getFillFormat().setFillType((byte) 1);
            cell.getCellFormat().getBorderTop().getFillFormat().getSolidFillColor()
                    .setColor(styleSettings.getFontColor());
            cell.getCellFormat().getBorderTop().setWidth(5.0);
        }

        // size() - 1 selects the last column; for a one-column table this is the same column as
        // the left pass, so those cells get both left and right borders.
        Iterator lastColumns = table.getColumns()
                .getItem(table.getColumns().size() - 1).createIterator();
        while (lastColumns.hasNext()) {
            SlideTableCell cell = ((SlideTableCell) lastColumns.next());
            cell.getCellFormat().getBorderRight().getFillFormat().setFillType((byte) 1);
            cell.getCellFormat().getBorderRight().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
            cell.getCellFormat().getBorderRight().setWidth(5.0);
        }


        Iterator lastCells = table.getRows()
                .getItem(table.getRows().size() - 1).createIterator();
        while (lastCells.hasNext()) {
            SlideTableCell cell = ((SlideTableCell) lastCells.next());
            cell.getCellFormat().getBorderBottom().getFillFormat().setFillType((byte) 1);
            cell.getCellFormat().getBorderBottom().getFillFormat().getSolidFillColor()
                    .setColor(styleSettings.getFontColor());
            cell.getCellFormat().getBorderBottom().setWidth(5.0);
        }

        // With nesting on, every cell in every column goes through applyParagraphStyle, which
        // gives it the translucent fill and styles its text runs.
        if (applyToNestedContent && compareOptions.getMarkNestedContent()) {
            Iterator rows = table.getColumns().createIterator();
            while (rows.hasNext()) {
                Iterator paragraphs = ((ga) rows.next()).createIterator();
                while (paragraphs.hasNext()) {
                    applyParagraphStyle((SlideTableCell) paragraphs.next(), styleSettings, true);
                }
            }
        }
    }
}
