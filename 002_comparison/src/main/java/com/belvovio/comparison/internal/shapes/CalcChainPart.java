/*
 * Scans this workbook part with its reader: it opens the part, walks the reader while nodes
 * remain, builds a CellList from the reader at each node of type 1 named calcChain, then closes
 * the part.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.CellList;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;

class CalcChainPart extends XlsxWorkbookPart {
    void readCalcChain(final XlsxWorkbookWriter stream) {
        this.open();
        while (this.getReader().hasNext()) {
            if (this.getReader().getNodeType() == 1 && this.getReader().getName().equals("calcChain")) {
                new CellList(this.getReader());
            }
        }
        this.close();
    }

    public CalcChainPart(final PackagePart2 part, final XlsxSerializationContext context) {
        super(part, context);
    }
}
