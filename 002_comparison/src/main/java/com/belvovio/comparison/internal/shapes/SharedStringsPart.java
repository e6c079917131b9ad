/*
 * Moves a workbook's shared-string table between its package part and document.sharedStrings.
 * readSharedStrings walks the part's reader, appends each item of every sst element to the table,
 * then stores that element's extension list. writeSharedStrings builds one sst element from the
 * table's counts, its items in index order and its extensions, and writes it. Each method brackets
 * its work with the begin and end calls inherited from XlsxWorkbookPart.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.packaging.PackagePart;
import com.belvovio.comparison.internal.spreadsheet.model.SharedStringItem;
import com.belvovio.comparison.internal.shapes.model.SharedStringTableElement;

class SharedStringsPart extends XlsxWorkbookPart {
    void readSharedStrings(XlsxWorkbookWriter document) {
        beginRead();
        while (getReader().readNext()) {
            // Only nodes of type 1 whose local name is sst are handled; every other node is
            // skipped.
            if (getReader().getNodeType() == 1 && getReader().getLocalName().equals("sst")) {
                SharedStringTableElement sst = new SharedStringTableElement(getReader());
                for (SharedStringItem sstItems : sst.getSis()) {
                    // Entries are appended after any already in the table, so positions match the
                    // file only when the table starts empty.
                    document.sharedStrings.addEntry(sstItems);
                }
                document.sharedStrings.setExtensions(sst.getExtLst());
            }
        }
        endRead();
    }

    void writeSharedStrings(XlsxWorkbookWriter document) {
        beginWrite();

        SharedStringTableElement sst = new SharedStringTableElement();
        sst.setUniqueCount(document.sharedStrings.uniqueCount);
        sst.setCount(document.sharedStrings.totalCount);

        // Items go out in index order, so position i in the table becomes the i-th item written.
        for (int i = 0; i < document.sharedStrings.getSize(); i++) {
            SharedStringItem sharedStringItem = document.sharedStrings.getEntry(i);
            sst.getSiListener().addSi(sharedStringItem);
        }

        sst.getExtLstHolder().setExtLst(document.sharedStrings.getExtensions());

        sst.write(null, getWriter(), "sst");

        endWrite();
    }

    public SharedStringsPart(PackagePart x, XlsxSerializationContext context) {
        super(x, context);
    }

    public SharedStringsPart(PackagePart x, XlsxWriteContext context) {
        super(x, context);
    }
}
