/*
 * Converts a Row into a RowRecord that holds the row's context and transform data plus one
 * converted object per cell, in the row's iteration order. Each cell object comes from the
 * converter that createEllipse returns for that cell.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.agileencryption.RowRecord;

class RecordConverter implements ElementConverter {
    private final Row source;
    private final ShapeFactory converter;

    public RecordConverter(Row source, ShapeFactory converter) {
        this.source = source;
        this.converter = converter;
    }

    public RowRecord buildRecord() {
        RowRecord record = new RowRecord(source.getContext());
        record.setTransform(source.getTransform().getData());
        for (Cell cell : source) {
            ElementConverter converter2 = converter.createEllipse(cell);
            Object style = converter2.convert();
            record.getCells().add(style);
        }
        return record;
    }

    @Override
    public Object convert() {
        return buildRecord();
    }

}
