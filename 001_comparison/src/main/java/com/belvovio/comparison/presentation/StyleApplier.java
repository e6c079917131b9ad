package com.belvovio.comparison.presentation;

import com.belvovio.comparison.internal.c.a.b.a.geometry.ArgbColor;
import com.belvovio.comparison.internal.core.api.shapes.Action;
import com.belvovio.comparison.internal.shapes.CellMarker;
import com.belvovio.comparison.internal.shapes.CellOwner;
import com.belvovio.comparison.internal.shapes.ChartSeries2;
import com.belvovio.comparison.internal.core.api.shapes.Connector;
import com.belvovio.comparison.internal.shapes.DocumentNode;
import com.belvovio.comparison.internal.shapes.FormattedRun;
import com.belvovio.comparison.internal.core.api.shapes.GraphicElement;
import com.belvovio.comparison.internal.shapes.IColumn;
import com.belvovio.comparison.internal.shapes.ParagraphFormat;
import com.belvovio.comparison.internal.core.api.shapes.PdfOptions;
import com.belvovio.comparison.internal.core.api.shapes.Rectangle3;
import com.belvovio.comparison.internal.shapes.RenderableNode;
import com.belvovio.comparison.internal.shapes.TableBlock;
import com.belvovio.comparison.internal.core.api.shapes.TextElement;
import com.belvovio.comparison.internal.core.api.shapes.TextParagraph;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.elements2.Portion;
import com.belvovio.comparison.processing.model.changes.ChangeGroup;
import com.belvovio.comparison.processing.model.changes.ChangeList;
import com.belvovio.comparison.processing.model.changes.ChartNode;
import com.belvovio.comparison.format.copy.BoundsCopier;
import com.belvovio.comparison.format.copy.ElementCopier;
import com.belvovio.comparison.format.copy.PageSetupCopier;
import com.belvovio.comparison.format.copy.ParagraphCopier;
import com.belvovio.comparison.format.copy.ShapeFormatCopier;
import com.belvovio.comparison.format.copy.TextFrameCopier;
import com.belvovio.comparison.utils.ColorValue;

import java.awt.Color;
import java.util.Iterator;

/// <summary>
/// Applies comparison styles to presentation shapes, tables and charts.
/// </summary>
public class StyleApplier {
    private CompareOptions compareOptions;

    /**
     * Every method that reads compareOptions needs this constructor.
     */
    public StyleApplier(CompareOptions compareOptions) {
        this.compareOptions = compareOptions;
    }

    /**
     * Leaves compareOptions null, so only methods that never read it are usable. The
     * nested-content checks read it only when their flag is true, because && short-circuits.
     */
    public StyleApplier() {
    }

    public final void applyConnectorStyles(Connector sourceShape, Connector targetShape) {
        PageSetupCopier.copy(sourceShape, targetShape);
    }

    public final void copyShapeStyles(Rectangle3 sourceShape, Rectangle3 targetShape) {
        BoundsCopier.copy(sourceShape, targetShape);
    }

    /**
     * Copies the formatting first, then computes coordinates only when the options ask for it.
     */
    public final void applyShapeCoordinates(FormattedRun source, ChartNode target) {
        ShapeFormatCopier.copy(source, (FormattedRun) target.getElement());

        //calculate coordinates
        if (this.compareOptions.isCalculateCoordinates()) {
            CoordinateCalculator.calculate(target, source);
        }
    }

    public final void applyParagraphLinks(Action sourceParagraph, Action targetParagraph) {
        ElementCopier.copy(sourceParagraph, targetParagraph);
    }

    public final void applyRunStyles(Object source, Object target) {
        TextFrameCopier.copy((DocumentNode) source, (DocumentNode) target);
    }

    public final void applyTableStyles(ParagraphFormat source, ParagraphFormat target) {
        ParagraphCopier.copy(source, target);
    }

    /**
     * The line format may be null, in which case the shape is left untouched.
     */
    public final void applyShapeStyle(Rectangle3 shape, StyleSettings styleSettings) {
        if (shape.getLineFormat() != null) {
            shape.getLineFormat().setWidth(5.0);
            shape.getLineFormat().getFillFormat().setFillType((byte) 1);

            // An empty shape color falls back to the font color.
            if (ColorValue.fromAwtColor(styleSettings.getShapeColor()).isEmpty()) {
                shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue.fromAwtColor(styleSettings.getFontColor()).toAwtColor());
            } else {
                shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue.fromAwtColor(styleSettings.getShapeColor()).toAwtColor());
            }
        }
    }

    /**
     * Unlike applyShapeStyle, this does not check the line format for null. It uses a thinner
     * width of 2.0 and resets the shape's own fill type afterwards.
     */
    public final void applyConnectorStyle(Rectangle3 shape, StyleSettings styleSettings) {
        shape.getLineFormat().setWidth(2.0);
        shape.getLineFormat().getFillFormat().setFillType((byte) 1);

        if (ColorValue.fromAwtColor(styleSettings.getShapeColor()).isEmpty()) {
            shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue.fromAwtColor(styleSettings.getFontColor()).toAwtColor());
        } else {
            shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue.fromAwtColor(styleSettings.getShapeColor()).toAwtColor());
        }

        shape.getFillFormat().setFillType((byte) 0);
    }

    /**
     * The frame outline always uses the font color. Runs inside the text frame are restyled only
     * when the flag and the MarkNestedContent option are both set.
     */
    public final void applyFrameStyle(TextElement shape, StyleSettings styleSettings, boolean applyToNestedContent) {
        shape.getLineFormat().setWidth(5.0);
        shape.getLineFormat().getFillFormat().setFillType((byte) 1);
        shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
        if (applyToNestedContent && compareOptions.getMarkNestedContent()) {
            Iterator paragraphs = shape.getTextFrame().getParagraphs().createIterator();
            while (paragraphs.hasNext()) {
                Iterator runs = ((TextParagraph) paragraphs.next()).getPortions().createIterator();
                while (runs.hasNext()) {
                    applyTextStyle((DocumentNode) runs.next(), styleSettings);
                }
            }
        }
    }

    public final void copyFrameGeometry(TextElement sourcePart, TextElement targetPart) {
        // Geometry is copied only for a target with a shape index other than -1 that is not
        // locked. Autofit is set after the size so it applies to the new bounds.
        if ((targetPart.getShapeIndex() != -1) && !targetPart.isLocked()) {
            //NOTE: copy coordinates from source node
            targetPart.setX(sourcePart.getX());
            targetPart.setY(sourcePart.getY());
            targetPart.setWidth(sourcePart.getWidth());
            targetPart.setHeight(sourcePart.getHeight());
            targetPart.getTextFrame().getTextFrameFormat().setAutofitType((byte) 1);
        }
    }

    /**
     * Does nothing unless both the flag and the MarkNestedContent option are set. The instanceof
     * checks run in order, and any shape matching none of them gets the generic line style.
     */
    public final void applyGroupStyle(RenderableNode group, StyleSettings styleSettings, boolean applyToNestedGroup) {
        if (applyToNestedGroup && compareOptions.getMarkNestedContent()) {
            Iterator shapes = group.getShapes().createIterator();
            while (shapes.hasNext()) {
                Rectangle3 shape = (Rectangle3) shapes.next();
                if (shape instanceof TextElement) {
                    applyFrameStyle((TextElement) shape, styleSettings, true);
                } else if (shape instanceof FormattedRun) {
                    applyTableBorders((FormattedRun) shape, styleSettings, true);
                } else if (shape instanceof TableBlock) {
                    applyTableNodeStyle((TableBlock) shape, styleSettings, true);
                } else if (shape instanceof PdfOptions) {
                    applyPictureStyle((PdfOptions) shape, styleSettings);
                } else {
                    applyShapeStyle(shape, styleSettings);
                }
            }
        }
    }

    /**
     * Options only add formatting. A false flag leaves bold, italic, strikethrough or underline as
     * the run already had it.
     */
    public final void applyTextStyle(DocumentNode dbmsRun, StyleSettings styleSettings) {
        dbmsRun.getPortionFormat().getFillFormat().setFillType((byte) 1);
        dbmsRun.getPortionFormat().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());

        // The highlight is set only when the configured color is not empty, so an existing
        // highlight survives otherwise.
        if (!ColorValue.fromAwtColor(styleSettings.getHighlightColor()).isEmpty()) {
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
            dbmsRun.getPortionFormat().setFontUnderline((byte) 2);
        }
    }

    /**
     * Fills the paragraph's cell with a translucent version of the font color before any nested
     * runs are restyled.
     */
    public final void applyParagraphStyle(Action dbmsParagraph, StyleSettings styleSettings, boolean applyToNestedContent) {
        dbmsParagraph.getCellFormat().getFillFormat().setFillType((byte) 1);

        // The alpha is out of 255, so 150 gives a fill about 59% opaque (150 / 255 ≈ 0.59). The
        // RGB still comes from the font color.
        int transparency = 150;
        int colorArgb = (ArgbColor.fromArgb(transparency, ColorValue.fromAwtColor(styleSettings.getFontColor()).toInternalColor()));
        Color awtColor = ColorValue.fromInternalColor(colorArgb).toAwtColor();
        dbmsParagraph.getCellFormat().getFillFormat().getSolidFillColor().setColor(awtColor);

        if (applyToNestedContent && compareOptions.getMarkNestedContent()) {
            Iterator paragraphs = dbmsParagraph.getTextFrame().getParagraphs().createIterator();
            while (paragraphs.hasNext()) {
                Iterator runs = ((TextParagraph) paragraphs.next()).getPortions().createIterator();
                while (runs.hasNext()) {
                    applyTextStyle((DocumentNode) runs.next(), styleSettings);
                }
            }
        }
    }

    /**
     * Outlines every run of the row, using the shape color or, when that is empty, the font color.
     */
    public final void applyTableRowStyle(CellOwner tableRow, StyleSettings styleSettings, boolean applyToNestedContent) {
        Iterator cells = tableRow.getRuns().createIterator();
        while (cells.hasNext()) {
            CellMarker tableCell = (CellMarker) cells.next();
            tableCell.getLineFormat().setWidth(5.0);
            tableCell.getLineFormat().getFillFormat().setFillType((byte) 1);

            if (ColorValue.fromAwtColor(styleSettings.getShapeColor()).isEmpty()) {
                tableCell.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue.fromAwtColor(styleSettings.getFontColor()).toAwtColor());
            } else {
                tableCell.getLineFormat().getFillFormat().getSolidFillColor().setColor(ColorValue.fromAwtColor(styleSettings.getShapeColor()).toAwtColor());
            }
        }

        // Recurses into each item of getCells with nesting true, so the depth follows the
        // structure of the content.
        if (applyToNestedContent && compareOptions.getMarkNestedContent()) {
            Iterator rows = tableRow.getCells().createIterator();
            while (rows.hasNext()) {
                applyTableRowStyle((CellOwner) rows.next(), styleSettings, true);
            }
        }
    }

    /**
     * Rows are styled through applyTableRowStyle, so nested rows follow its shape-color fallback
     * rather than the font color used for the table outline.
     */
    public final void applyTableNodeStyle(TableBlock shape, StyleSettings styleSettings, boolean applyToNestedContent) {
        shape.getLineFormat().setWidth(5.0);
        shape.getLineFormat().getFillFormat().setFillType((byte) 1);
        shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
        if (applyToNestedContent && compareOptions.getMarkNestedContent()) {
            Iterator tableRows = shape.getRows().createIterator();
            while (tableRows.hasNext()) {
                applyTableRowStyle((CellOwner) tableRows.next(), styleSettings, true);
            }
        }
    }

    public final void applyPictureStyle(PdfOptions shape, StyleSettings styleSettings) {
        shape.getLineFormat().setWidth(5.0);
        shape.getLineFormat().getFillFormat().setFillType((byte) 1);
        shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
    }

    public final void applyGraphicStyle(GraphicElement shape, StyleSettings styleSettings) {
        shape.getFormat().getLine().setWidth(5.0);
        shape.getFormat().getFill().setFillType((byte) 1);
        shape.getFormat().getFill().getSolidFillColor().setColor(styleSettings.getFontColor());
    }

    public final void applyChartStyle(ChartSeries2 shape, StyleSettings styleSettings) {
        shape.getFormat().getLine().setWidth(5.0);
        shape.getFormat().getFill().setFillType((byte) 1);
        shape.getFormat().getLine().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
    }

    /**
     * A cellIndex of -1 skips styling. The fill and the line of the cell both take the font color.
     */
    public final void applyCellStyle(ChartSeries2 shape, int cellIndex, StyleSettings styleSettings) {
        if (cellIndex != -1) {
            shape.getCells().getItem(cellIndex).getFormat().getLine().setWidth(5.0);
            shape.getCells().getItem(cellIndex).getFormat().getFill().setFillType((byte) 1);
            shape.getCells().getItem(cellIndex).getFormat().getFill().getSolidFillColor().setColor(styleSettings.getFontColor());
            shape.getCells().getItem(cellIndex).getFormat().getLine().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
        }
    }

    /**
     * Rebuilds the text of one chart cell from the change result. A cellIndex of -1 means there is
     * no cell, and nothing changes. Every child of result must be a ChangeGroup, and every child
     * of a group a Portion, or the casts fail.
     */
    public void applyChangeMarks(ChartSeries2 shape, int cellIndex, ChangeList result) {
        if (cellIndex != -1) {
            // The first paragraph is cleared only when there is at least one group, so an empty
            // result leaves the cell text as it was.
            if (!result.getChildren().isEmpty()) {
                shape.getCells().getItem(cellIndex).getTextFormat().getTextBody().getParagraphs().getItem(0).getPortions()
                        .clear();
            }

            // Cycle runs
            for (Object runsObject : result.getChildren()) {
                ChangeGroup runs = (ChangeGroup) runsObject;
                for (Object item : runs.getChildren()) {
                    Portion currentPart = (Portion) item;
                    DocumentNode dbmsRun = (DocumentNode) currentPart.getElement();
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
                        // Unchanged portions are recolored only if they carry style changes.
                        // Otherwise only the fill type is set and the existing color stays.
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
     * Only the outer frame is styled: left borders on the first column, top on the first row,
     * right on the last column, bottom on the last row. Inner borders keep their format.
     */
    public final void applyTableBorders(FormattedRun table, StyleSettings styleSettings, boolean applyToNestedContent) {

        Iterator columns = table.getColumns().getItem(0).createIterator();
        while (columns.hasNext()) {
            Action cell = ((Action) columns.next());
            cell.getCellFormat().getBorderLeft().getFillFormat().setFillType((byte) 1);
            cell.getCellFormat().getBorderLeft().getFillFormat().getSolidFillColor()
                    .setColor(styleSettings.getFontColor());
            cell.getCellFormat().getBorderLeft().setWidth(5.0);
        }

        Iterator cells = table.getRows().getItem(0).createIterator();
        while (cells.hasNext()) {
            Action cell = ((Action) cells.next());
            cell.getCellFormat().getBorderTop().getFillFormat().setFillType((byte) 1);
            cell.getCellFormat().getBorderTop().getFillFormat().getSolidFillColor()
                    .setColor(styleSettings.getFontColor());
            cell.getCellFormat().getBorderTop().setWidth(5.0);
        }

        Iterator lastColumns = table.getColumns()
                .getItem(table.getColumns().size() - 1).createIterator();
        while (lastColumns.hasNext()) {
            Action cell = ((Action) lastColumns.next());
            cell.getCellFormat().getBorderRight().getFillFormat().setFillType((byte) 1);
            cell.getCellFormat().getBorderRight().getFillFormat().getSolidFillColor().setColor(styleSettings.getFontColor());
            cell.getCellFormat().getBorderRight().setWidth(5.0);
        }


        // With a single row, the same cells get both top and bottom borders. A single column
        // likewise gets both left and right.
        Iterator lastCells = table.getRows()
                .getItem(table.getRows().size() - 1).createIterator();
        while (lastCells.hasNext()) {
            Action cell = ((Action) lastCells.next());
            cell.getCellFormat().getBorderBottom().getFillFormat().setFillType((byte) 1);
            cell.getCellFormat().getBorderBottom().getFillFormat().getSolidFillColor()
                    .setColor(styleSettings.getFontColor());
            cell.getCellFormat().getBorderBottom().setWidth(5.0);
        }

        // Walks every column and styles each of its cells as a paragraph, with nesting passed on
        // as true.
        if (applyToNestedContent && compareOptions.getMarkNestedContent()) {
            Iterator rows = table.getColumns().createIterator();
            while (rows.hasNext()) {
                Iterator paragraphs = ((IColumn) rows.next()).createIterator();
                while (paragraphs.hasNext()) {
                    applyParagraphStyle((Action) paragraphs.next(), styleSettings, true);
                }
            }
        }
    }
}
