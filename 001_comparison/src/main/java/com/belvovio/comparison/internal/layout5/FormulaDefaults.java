/*
 * Fills the record's single row from its format values on prepare: a formatted number, a name, a
 * format name looked up by id and also fed into a template, and one label placed in two cells.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.platform.system.EmptyValues;
import com.belvovio.comparison.internal.core.engine.layout.platform.system.IntFormatter;

class FormulaDefaults extends BaseRecord {
    @Override
    protected void prepare() {
        // a single row with one cell per column
        setRows(new String[1][]);
        // Cells up to index 10 are written, so getColumns() must have at least eleven entries.
        getRows()[0] = new String[getColumns().length];
        getRows()[0][0] = StringDecoder2.decode(new byte[]{});
        getRows()[0][1] = IntFormatter.format(getFormat().getValue(TypeCodes.number.getKey()).intValue());
        getRows()[0][2] = getFormat().getValue(TypeCodes.name.getKey());
        getRows()[0][3] = StringDecoder2.decode(new byte[]{});
        getRows()[0][4] = StringDecoder2.decode(new byte[]{});
        // The entry selected by the format id is cast to String, so the table must hold text
        // there.
        getRows()[0][5] = (String) LabelTables.getFormatNames().get_Item(getFormat().getValue(TypeCodes.formatId.getKey()));
        getRows()[0][6] = EmptyValues.format(
                StringDecoder2.decode(new byte[]{}),
                new Object[]{LabelTables.getFormatNames().get_Item(getFormat().getValue(TypeCodes.formatId.getKey()))});
        getRows()[0][7] = getFormat().getValue(TypeCodes.label.getKey());
        getRows()[0][8] = getFormat().getValue(TypeCodes.label.getKey());
        getRows()[0][9] = StringDecoder2.decode(new byte[]{});
        getRows()[0][10] = StringDecoder2.decode(new byte[]{});
    }
}
