/*
 * Rebuilds a Row from a RowRecord: it copies offset and transform, then turns each cell record
 * into an element through the factory, casts it to VisualElement and appends it, keeping the
 * record's cell order. RecordConverter does the opposite step, from Row to RowRecord.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.agileencryption.RowRecord;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableStyle;

class RowBuilder extends ModelBuilder {
    private final ElementFactory factory;

    public RowBuilder(ElementFactory factory, Context context, RowRecord hierarchy) {
        super(context, hierarchy);
        this.factory = factory;
    }

    public Row buildRow() {
        Row row = new Row();
        row.setOffset(((RowRecord)this.getHierarchy()).getOffset());
        row.setTransform(((RowRecord)this.getHierarchy()).getTransform());
        for (TableStyle record : ((RowRecord)this.getHierarchy()).getCells()) {
            row.addElement((VisualElement)this.factory.createElement(this.getContext(), record).create());
        }
        return row;
    }

    @Override
    public Object create() {
        return this.buildRow();
    }

}
