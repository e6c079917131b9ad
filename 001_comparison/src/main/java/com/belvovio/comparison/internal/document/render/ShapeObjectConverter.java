/*
 * Converts a TextElement into a TableProperties node through the ShapeFactory, undoing
 * ShapeDataConverter. Scalar fields and copies of the transform and border color are set first.
 * The prefix and suffix become header and footer string properties, the text style becomes one
 * cell paragraph, and each child segment is converted by its runtime type into either the cell
 * border list or the cell format list.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StringProperty;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableProperties;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

class ShapeObjectConverter implements ElementConverter {
    private final TextElement shape;
    private final ShapeFactory context;

    public ShapeObjectConverter(TextElement shape, ShapeFactory context) {
        this.shape = shape;
        this.context = context;
    }

    public TableProperties createShapeObject() {
        TableProperties table = new TableProperties(this.shape.getId());
        table.setExtraData(this.shape.getTransform().copy());
        table.setTableOptions(this.shape.getBorderColor().copy());
        table.setFlags(this.shape.getKind());
        table.setSplit(this.shape.isDirty());
        // String ids are built from the shape id, a slot number and the text, with slot 0 for the
        // header and 1 for the footer; a null prefix or suffix leaves that property unset.
        if (this.shape.getPrefix() != null) {
            String str = this.shape.getPrefix();
            table.setHeader(new StringProperty(
                    this.context.getStringItems().createId(this.shape.getId(), 0, str), str));
        }
        if (this.shape.getSuffix() != null) {
            String str = this.shape.getSuffix();
            table.setFooter(new StringProperty(
                    this.context.getStringItems().createId(this.shape.getId(), 1, str), str));
        }
        if (this.shape.getTextStyle() != null) {
            ElementConverter converter;
            // The current paragraph count becomes the run's offset, which places the run after any
            // paragraphs already present.
            converter = this.context.createElement(this.shape.getTextStyle(), this.shape.getId(),
                    table.getCellParagraphs().size());
            ((List) table.getCellParagraphs()).addItem(converter.convert());
        }
        // Each segment is tried against six types in a fixed order and converted by the first
        // match. Arrows, rectangles, images and embedded files go to the cell border list, groups
        // and text elements go to the cell format list, and a segment matching none is dropped.
        for (PathSegment segment : this.shape) {
            ElementConverter converter;
            TextParagraph arrow = com.belvovio.comparison.internal.document.render.core.TextRun.MathUtil.tryCast(segment,
                    TextParagraph.class);
            if (arrow != null) {
                converter = this.context.createArrow(arrow);
                table.getCellBorders().addElement(converter.convert());
                continue;
            }
            RectangleElement node = com.belvovio.comparison.internal.document.render.core.TextRun.MathUtil.tryCast(segment,
                    RectangleElement.class);
            if (node != null) {
                converter = this.context.createRectangle(node);
                table.getCellBorders().addElement(converter.convert());
                continue;
            }
            ImageElement image = com.belvovio.comparison.internal.document.render.core.TextRun.MathUtil.tryCast(segment,
                    ImageElement.class);
            if (image != null) {
                converter = this.context.createTextBox(image);
                table.getCellBorders().addElement(converter.convert());
                continue;
            }
            EmbeddedFile embedded = com.belvovio.comparison.internal.document.render.core.TextRun.MathUtil.tryCast(segment,
                    EmbeddedFile.class);
            if (embedded != null) {
                converter = this.context.createArea(embedded);
                table.getCellBorders().addElement(converter.convert());
                continue;
            }
            // GroupElement is tested before TextElement, so an object matching both goes to
            // createShape.
            GroupElement group = com.belvovio.comparison.internal.document.render.core.TextRun.MathUtil.tryCast(segment,
                    GroupElement.class);
            if (group != null) {
                converter = this.context.createShape(group);
                table.getCellFormat().addElement(converter.convert());
                continue;
            }
            TextElement element = com.belvovio.comparison.internal.document.render.core.TextRun.MathUtil.tryCast(segment,
                    TextElement.class);
            if (element != null) {
                converter = this.context.createPath(element);
                table.getCellFormat().addElement(converter.convert());
            }
        }
        return table;
    }

    @Override
    public Object convert() {
        return createShapeObject();
    }
}
