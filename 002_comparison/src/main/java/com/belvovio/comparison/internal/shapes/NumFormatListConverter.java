/*
 * Copies number formats between the model's NumberFormatList and a NumFormatList, carrying each
 * format code and id across in source order.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.NumberFormat2;
import com.belvovio.comparison.internal.spreadsheet.model.NumberFormatList;
import com.belvovio.comparison.internal.core.office.shapes.system.util.BitOps;

class NumFormatListConverter
{
    /**
     * A null resource is ignored; entries are appended after any already in targetList.
     */
    public static void readFormats(final NumFormatList targetList, final NumberFormatList resource) {
        if (resource == null) {
            return;
        }
        for (final NumberFormat2 item : resource.getNumFmts()) {
            final NumFormat entry = new NumFormat();
            entry.setFormatCode(item.getFormatCode());
            entry.setFormatId(item.getNumFmtId());
            targetList.add(entry);
        }
    }
    
    /**
     * A null source writes nothing. Otherwise the target count is set from BitOps.roundUp of the
     * entry count with 9, and each format fills an entry made by the target's item factory.
     */
    public static void writeFormats(final NumFormatList source, final NumberFormatList targetList) {
        if (source == null) {
            return;
        }
        targetList.setCount(BitOps.roundUp(source.count(), 9));
        for (final NumFormat item : source) {
            final NumberFormat2 entry = targetList.getItemFactory().createItem();
            entry.setFormatCode(item.getFormatCode());
            entry.setNumFmtId(item.getFormatId());
        }
    }
}
