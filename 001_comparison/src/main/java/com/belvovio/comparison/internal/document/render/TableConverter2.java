/*
 * Converts a Table into TableData. build copies the transform, row and column counts, fixed-width
 * flag, top and bottom borders and style settings, then fills the column widths and an optional
 * bitmask of auto-width columns. Last, it converts each row through the converter that createText
 * returns. The column check runs inside buildColumnWidths, so a table with no columns or more than
 * 255 throws before any row is converted.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.agileencryption.ColumnWidths;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.document.render.core.agileencryption.TableBorders;
import com.belvovio.comparison.internal.document.render.core.agileencryption.TableData;

class TableConverter2 implements ElementConverter {
    private final Table source;
    private final ShapeFactory converter;

    public TableConverter2(Table source, ShapeFactory converter) {
        this.source = source;
        this.converter = converter;
    }

    public TableData build() {
        TableData table = new TableData(source.getContext());
        table.setTransform(source.getTransform().getData());
        // The row count is the number of rows the table yields when iterated, which are the same
        // rows the loop below converts.
        table.setRowCount(com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil.count(source));
        table.setColumnCount(source.getColumns().size());
        table.setFixedWidth(source.isFixedWidth());
        table.setBottomBorder(source.getBottomBorder());
        table.setTopBorder(source.getTopBorder());
        table.setSettings(converter.getStyleSet().createSettings(source.getContext(), source.getComments()));
        // One-element array used as an out parameter; buildColumnWidths leaves null in it when no
        // column is auto-width.
        TableBorders[] borders = { null };
        table.setColumnWidths(buildColumnWidths(borders));
        table.setBorders(borders[0]);
        for (Row row : source) {
            ElementConverter converter2 = converter.createText(row);
            Object record = converter2.convert();
            table.getRows().add(record);
        }
        return table;
    }

    private ColumnWidths buildColumnWidths(TableBorders[] borders) {
        validateColumnCount();
        float[] widths = new float[source.getColumns().size()];
        // one bit per column, set for auto-width columns
        byte[] borderOverrides = new byte[com.belvovio.comparison.internal.document.render.core.conversion.TypeConverter.roundUp(com.belvovio.comparison.internal.document.render.core.util.MathUtil.ceil(source.getColumns().size() / 8.0), 14)];
        for (int i = 0; i < source.getColumns().size(); i++) {
            Column column = source.getColumns().get_Item(i);
            if (column.isAutoWidth()) {
                // Column i adds 2 to the power i % 8, passed through toBitMask, to byte i / 8, so
                // each column has its own bit; for example column 10 goes to byte 1.
                borderOverrides[i / 8] += com.belvovio.comparison.internal.document.render.core.conversion.TypeConverter.toBitMask(com.belvovio.comparison.internal.document.render.core.util.MathUtil.pow(2, i % 8), 14);
            }
            // Widths below 1 after conversion are raised to 1.
            widths[i] = Math.max(StyleNode.toColumnWidth(column.getWidth()), 1);
        }
        borders[0] = null;
        // Borders are built only if some column set a bit; otherwise the borders slot stays null.
        for (byte overrideBorder : borderOverrides) {
            if (overrideBorder != 0) {
                // The column count is passed as a byte, so 255 columns are stored as the bit
                // pattern of (byte) -1.
                borders[0] = new TableBorders((byte)source.getColumns().size(), borderOverrides);
                break;
            }
        }
        return new ColumnWidths(widths);
    }

    private void validateColumnCount() {
        if (source.getColumns().size() > 255 || source.getColumns().size() < 1) {
            throw ExceptionFactory.create(String.format("The number of columns in a table MUST be from %d through %d.", 1, 255));
        }
    }

    @Override
    public Object convert() {
        return build();
    }
}
