/*
 * Fills the inherited view's grid settings from a raw record: after the header, two bits of byte 8
 * set header-row height adjustment and the add-new-column option. A column count read at offset 4
 * then drives a loop over fixed 115-byte column entries that start at offset 12.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.c.a.t.util.conversion.TypeConverter;
import com.belvovio.comparison.internal.c.a.t.util.lang.StringUtils;

class ColumnSettingsReader extends MenuFlagRecord {
    @Override
    protected void parse(byte[] bytes) {
        if (bytes == null)
            return;

        parseHeader(bytes);

        getView().setAdjustHeaderRowHeight((TypeConverter.toInt(bytes[8], 6) & 0x2) != 0);
        getView().setShowAddNewColumn((TypeConverter.toInt(bytes[8], 6) & 0x4) != 0);

        // The stored value is one less than the entry count, so a stored 2 reads three entries at
        // offsets 12, 127 and 242.
        int count = TypeConverter.toInt(Integer.valueOf(ByteReader.readInt16(bytes, 4)), 8) + 1;

        int pos = 12;
        GridColumn column;

        for (int i = 0; i < count; i++) {
            column = new GridColumn();

            column.setField(CfTypeMapper.mapField(ByteReader.readInt32(bytes, pos)));

            // A first column without a field means the first column is not locked.
            if ((i != 0)
                    || (column.getField() != -1)) {
                column.setWidth(TypeConverter.toInt(bytes[pos + 4], 6));
                column.setAlignTitle(toAlignment(bytes[pos + 5]));
                column.setAlignData(toAlignment(bytes[pos + 7]));

                column.setWrapHeader((TypeConverter.toInt(bytes[pos + 9], 6) & 0x1) != 0);
                column.setWrapText((TypeConverter.toInt(bytes[pos + 9], 6) & 0x2) != 0);

                column.setTitle(ByteReader.decodeFrom(bytes, pos + 13));
                if (StringUtils.isNullOrEmpty(column.getTitle()))
                    column.setTitle(null);

                getView().getColumns().add(column);
            } else
                getView().setLockFirstColumn(false);

            // The step also applies to a skipped first entry, which keeps later entries aligned.
            pos += 115;
        }
    }
}
