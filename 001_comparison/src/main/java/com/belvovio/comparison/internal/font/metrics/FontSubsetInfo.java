/*
 * Builds a reader over a font table, and each constructor replaces the inherited weightTable and
 * sizeTable with fresh collections.
 */
package com.belvovio.comparison.internal.font.metrics;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

public class FontSubsetInfo extends CadFormatReader {

    private void initTables() {
        this.weightTable = new ItemList<>();
        this.sizeTable = new Dictionary2<>();        
    }

    
    public FontSubsetInfo(FontTableData fontTable, int messageLength) {
        super(fontTable, messageLength);
        initTables();
    }

    public FontSubsetInfo(FontTableData fontTable, String name, int messageLength) {
        super(fontTable, name, messageLength);

        // With a message length of zero the no-argument collection constructors are used.
        // Otherwise messageLength is handed to both collection constructors as their size
        // argument.
        if (messageLength == 0)
            initTables();
        else {
            this.weightTable = new ItemList<>(messageLength);
            this.sizeTable = new Dictionary2<>(messageLength);            
        }
    }
}
