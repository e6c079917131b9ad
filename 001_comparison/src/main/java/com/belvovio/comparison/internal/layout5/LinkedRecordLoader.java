/*
 * Refresh walks the settings' family groups, reads each group's id in the font column, looks that
 * id up among the model's font families, and applies the group's row to the found family's bounds.
 * Type codes come from the shared CodeTable3 instance.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

class LinkedRecordLoader extends ColumnWriter {
    LinkedRecordLoader(DocumentContext documentContext, FontFamilyIndex familyGroups1) {
        super(documentContext, familyGroups1);
    }

    @Override
    protected int getTypeCode(String str) {
        return CodeTable3.getInstance().getCode(str);
    }

    @Override
    void refresh() {
        final int fontIndex = getSettings().indexOfFont(StringDecoder2.decode(new byte[]{}));

        // Without the font column no group can be matched, so nothing is applied.
        if (fontIndex == -1) {
            return;
        }

        Iterator iterator = getSettings().getFamilyGroups().iterate();
        try {
            while (iterator.hasNext()) {
                final com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection familyFontIds = (com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection) iterator.next();
                // Empty groups, and ids that match no family, are skipped rather than failing the
                // whole refresh.
                if (familyFontIds.size() <= 0) {
                    continue;
                }

                final ComparisonElement family = getContext().getModel().getFontFamilies().getById(NumberParser.parseInt((String) familyFontIds.get(fontIndex)));
                if (family == null) {
                    continue;
                }

                applyRow(family.getBounds(), familyFontIds);
            }
        } finally {
            // Disposal in finally runs even if parsing an id throws.
            if (com.belvovio.comparison.internal.layout5.runtime.interop.Operators.isInstance(iterator,
                    com.belvovio.comparison.internal.layout5.runtime.system.Disposable.class)) {
                ((com.belvovio.comparison.internal.layout5.runtime.system.Disposable) iterator).dispose();
            }
        }
    }
}
