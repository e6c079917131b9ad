/*
 * Holds an ordered list of workbook sheets, filled from "sheet" children or through addSheet. Both
 * constructors create the empty list first, and it is only ever assigned there, so it is never
 * null. Reading adds one WorkbookSheet per sheet child in document order, and writeElement writes
 * them in the same order, each with prefix "ssml".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

/**
 * Gathers spreadsheet sheets/tables
 */
public class SheetList extends OdfElementBase {
    // ----------------------------------------
    // Private constants
    // ----------------------------------------
    private static final NameIndex ATTRIBUTES;

    // ----------------------------------------
    // Static initializer
    // ----------------------------------------
    static {
        // Child element names
        ATTRIBUTES = new NameIndex("sheet");
    }

    // ----------------------------------------
    // Private variables
    // ----------------------------------------
    private ItemList<WorkbookSheet> sheets;

    // ----------------------------------------
    // Constructors
    // ----------------------------------------
    public SheetList(final XmlReader reader) {
        // Must run before parseChildren, because the child handler adds to this list.
        this.initSheets();

        this.parseChildren(
                reader,
                new OdfElementBase.ElementHandler() {
                    @Override
                    public boolean handleElement(final XmlReader child) {
                        // Only the local name "sheet" is accepted and any other child is reported
                        // as unhandled; repeated sheet children are each kept as separate entries.
                        switch (SheetList.ATTRIBUTES.indexOf(reader.getLocalName())) {
                            case 0:
                                WorkbookSheet sheet = new WorkbookSheet(reader);
                                SheetList.this.sheets.addItem(sheet);
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );
    }

    public SheetList() {
        this.initSheets();
    }

    private void initSheets() {
        this.sheets = new ItemList();
    }

    // ----------------------------------------
    // Public methods
    // ----------------------------------------
    @Override
    public void writeElement(final String name, final XmlWriter writer, final String defaultNs) {
        writer.writeStartElement(name, defaultNs, (String)null);

        // With an empty list, only the start and end tags are written.
        Iterator iterator = this.sheets.getEnumerator();
        try {
            while (iterator.hasNext()) {
                WorkbookSheet sheet = (WorkbookSheet)iterator.next();
                sheet.writeElement("ssml", writer, "sheet");
            }
        } finally {
            // The finally block runs even when writing a sheet throws, so an iterator that is
            // Disposable is still released.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Returns the new empty sheet already in the list; the list holds this same object, so the
     * caller's later changes appear in the output.
     */
    public final WorkbookSheet addSheet() {
        WorkbookSheet sheet = new WorkbookSheet();
        this.sheets.addItem(sheet);
        return sheet;
    }

    public final WorkbookSheet[] getSheets() {
        // The zero-length WorkbookSheet array sets the element type, so the result can be cast to
        // WorkbookSheet[].
        return (WorkbookSheet[])this.sheets.toArray(new WorkbookSheet[0]);
    }
}
