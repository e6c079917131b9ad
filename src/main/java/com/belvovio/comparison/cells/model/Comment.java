/*
 * Wraps a sheet comment shape and reads its anchor row, its anchor column and its text body when
 * constructed. The text is derived rather than stored: getText builds it from the shape's type
 * name and the text parts, prefixed by ObjectHelper.mL(shape), and setText always throws.
 * getSourceKey uses the same mL(shape) value, and getChildren exposes the text parts.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.CellAddress;
import com.belvovio.comparison.cells.model.changes.CellText;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.RangeChange;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.bi;

import java.util.ArrayList;
import java.util.List;

public class Comment extends CellAddress {
    private final bi shape;
    private String name;
    private RangeChange textContainer;
    private int row;
    private int column;

    @Override
    public String getText() {
        // The empty check comes first, so a comment with no text parts yields null without its
        // shape type ever being resolved.
        List<CellText> cells = getTextContainer().getTextParts();
        // if there are no cells - return
        if (cells.isEmpty())
            return null;

        String autoShapeTypeName = Utils.getAutoShapeTypeName(shape.getType());
        // A shape type the helper can't name stops the comparison with a ComparisonException.
        if (autoShapeTypeName == null) {
            throw new ComparisonException("a61699a139d3 - comment shape type was not detected correctly");
        }

        StringBuilder sb = new StringBuilder(autoShapeTypeName);
        // Parts are appended in container order, each passed through StringHelper.ae together with
        // a single space.
        for (CellText cell : cells) {
            sb.append(StringHelper.ae(cell.getText(), " "));
        }

        return ObjectHelper.mL(shape) + sb.toString();
    }

    /**
     * Row and column are read once from the shape's nt() anchor and stored in fields.
     */
    public Comment(bi shape) {
        this.shape = shape;
        setTextContainer(new TextBodyElement(this.shape.Lj()));
        setRow(shape.nt().dt());
        setColumn(shape.nt().ds());
        setStyleChanges(new ArrayList<>());
    }

    @Override
    public void setText(String value) {
        // Always throws, because the text is computed from the shape in getText.
        throw new ComparisonException("Failed to set TableText property value.");
    }

    @Override
    public String getTypeName() {
        return "Comment";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String value){
        name = value;
    }

    @Override
    public Object getSource() {
        return shape;
    }

    @Override
    public final RangeChange getTextContainer() {
        return textContainer;
    }

    public final void setTextContainer(RangeChange value) {
        textContainer = value;
    }

    @Override
    public String getSourceKey() {
        return ObjectHelper.mL(shape).toString();
    }

    @Override
    public List<ComparisonChange> getChildren() {
        List<ComparisonChange> children = new ArrayList<>();
        for (CellText part : getTextContainer().getTextParts()) {
            children.add(part);
        }

        return children;
    }

    @Override
    public final int getRow() {
        return row;
    }

    @Override
    public final void setRow(int value) {
        row = value;
    }

    @Override
    public final int getColumn() {
        return column;
    }

    @Override
    public final void setColumn(int value) {
        column = value;
    }
}
