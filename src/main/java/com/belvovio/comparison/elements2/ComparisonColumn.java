package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.TextBoxNode2;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.shapes.SlideTableCell;
import com.belvovio.comparison.internal.shapes.ga;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComparisonColumn extends com.belvovio.comparison.elements2.model.nodes.ColumnNode {
    private final ga columns;

    private List<StyleChangeInfo> styleChanges;
    private ChangeType changeType = ChangeType.NONE;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> contents;
    private FloatRectangle rect;

    public ComparisonColumn(final ga columns) {
        this.setStyleChanges(new ArrayList<>());

        this.columns = columns;
        this.setChangeType(ChangeType.NONE);
        this.setReplies(new ArrayList<>());

        this.populateColumns();
    }

    @Override
    public String getTypeName() {
        return "Column";
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        styleChanges = value;
    }

    @Override
    public TextBoxNode2 getColumn(final int index) {
        return new ComparisonCell(columns.aYE(index));
    }

    @Override
    public double getWidth() {
        return columns.getWidth();
    }

    @Override
    public int size() {
        return columns.size();
    }

    @Override
    public String getSelectedText(int[] selectedIndices) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.size(); i++) {
            if (DocumentUtils.contains(selectedIndices, i)) {
                sb.append(this.getColumn(i).getDisplayName()).append(" ");
            }
        }
        return DocumentUtils.collapseSpaces(
                        StringHelper.O(sb.toString(), "\u0007", " "));
    }

    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(ChangeType value) {
        changeType = value;
    }

    @Override
    public Iterator<TextBoxNode2> iterator() {
        List<TextBoxNode2> list = new ArrayList<>();
        Iterator iterator = this.columns.lMX();
        while (iterator.hasNext()) {
            SlideTableCell item = (SlideTableCell) iterator.next();
            list.add(new ComparisonCell(item));
        }
        return list.iterator();
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> getReplies() {
        return contents;
    }

    @Override
    public final void setReplies(List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> value) {
        contents = value;
    }

    private void populateColumns() {
        Iterator iterator = this.columns.lMX();
        while (iterator.hasNext()) {
            SlideTableCell item = (SlideTableCell) iterator.next();
            elements.add(new ComparisonCell(item));
        }
    }

    @Override
    public Object getSource() {
        return columns;
    }

    @Override
    public String getDisplayName() {
        StringBuilder sb = new StringBuilder();
        for (TextBoxNode2 cell : this) {
            sb.append(cell.getTextBody().getText()).append(" ");
        }
        return sb.toString();
    }

    @Override
    public FloatRectangle getBounds() {
        if (this.rect == null) {
            this.rect = new FloatRectangle();
        }
        return (FloatRectangle) this.rect.clone();
    }

    @Override
    public void setBounds(FloatRectangle value) {
        this.rect = (FloatRectangle) value.clone();
    }
}
