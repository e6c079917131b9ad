/*
 * Models a container element with fourteen recognized child names. Thirteen of them are held as
 * single optional objects, and "page" children are collected in a list. The reading constructor
 * maps each child's local name through sectionNames to a switch index and builds the matching
 * element type from the reader. writeElement then emits the children in a fixed order with
 * hard-coded prefixes (text, table, draw) and skips null singles, so output order comes from that
 * sequence rather than from input order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.util.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ChainedIterator extends OdfElementBase {
    /**
     * Each single child field stays null until its element is read. A later element with the same
     * name replaces an earlier one, because the handler assigns rather than appends.
     */
    private VariableDeclList variableDecls;
    private SequenceDeclarations sequenceDecls;
    private UserFieldDeclsElement userFieldDecls;
    private DdeConnectionList ddeConnectionDecls;
    private XLinkElement alphabeticalIndexAutoMark;
    private TableSettings2 calculationSettings;
    private ContentValidationList contentValidations;
    private LabelRangeList labelRanges;
    /**
     * This is the only collection field. initFields creates it in both constructors, so
     * writeElement can iterate it without a null check.
     */
    private ItemList<PresentationPage> pages;
    private NamedRangeList namedExpressions;
    private DatabaseRanges databaseRanges;
    private DataPilotTablesElement dataPilotTables;
    private DataPilotFunctionElement consolidation;
    private DdeLinkElement ddeLinks;
    private final static NameIndex sectionNames;

    static {
        // The position of each name is its case number in the constructor's switch, so inserting a
        // name here shifts every later case.
        sectionNames = new NameIndex("variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges", "page", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links");
    }

    public ChainedIterator(final XmlReader reader) {
        this.initFields();
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // Example: a child named "page" has index 8 and is appended to pages, while
                // "dde-links" has index 13 and overwrites ddeLinks. An unknown name returns false.
                switch (ChainedIterator.sectionNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        ChainedIterator.this.variableDecls = new VariableDeclList(reader);
                        return true;
                    }
                    case 1: {
                        ChainedIterator.this.sequenceDecls = new SequenceDeclarations(reader);
                        return true;
                    }
                    case 2: {
                        ChainedIterator.this.userFieldDecls = new UserFieldDeclsElement(reader);
                        return true;
                    }
                    case 3: {
                        ChainedIterator.this.ddeConnectionDecls = new DdeConnectionList(reader);
                        return true;
                    }
                    case 4: {
                        ChainedIterator.this.alphabeticalIndexAutoMark = new XLinkElement(reader);
                        return true;
                    }
                    case 5: {
                        ChainedIterator.this.calculationSettings = new TableSettings2(reader);
                        return true;
                    }
                    case 6: {
                        ChainedIterator.this.contentValidations = new ContentValidationList(reader);
                        return true;
                    }
                    case 7: {
                        ChainedIterator.this.labelRanges = new LabelRangeList(reader);
                        return true;
                    }
                    case 8: {
                        final PresentationPage page = new PresentationPage(reader);
                        ChainedIterator.this.pages.addItem(page);
                        return true;
                    }
                    case 9: {
                        ChainedIterator.this.namedExpressions = new NamedRangeList(reader);
                        return true;
                    }
                    case 10: {
                        ChainedIterator.this.databaseRanges = new DatabaseRanges(reader);
                        return true;
                    }
                    case 11: {
                        ChainedIterator.this.dataPilotTables = new DataPilotTablesElement(reader);
                        return true;
                    }
                    case 12: {
                        // The consolidation child is parsed as a DataPilotFunctionElement and
                        // written back later as table:consolidation.
                        ChainedIterator.this.consolidation = new DataPilotFunctionElement(reader);
                        return true;
                    }
                    case 13: {
                        ChainedIterator.this.ddeLinks = new DdeLinkElement(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public ChainedIterator() {
        this.initFields();
    }

    private void initFields() {
        this.pages = new ItemList<PresentationPage>();
    }

    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String localName) {
        // The element itself uses the caller's ns and localName. The children below always use
        // fixed prefixes and names, whatever prefix they had when read.
        writer.writeStartElement(ns, localName, null);
        if (this.variableDecls != null) {
            this.variableDecls.writeElement("text", writer, "variable-decls");
        }
        if (this.sequenceDecls != null) {
            this.sequenceDecls.writeElement("text", writer, "sequence-decls");
        }
        if (this.userFieldDecls != null) {
            this.userFieldDecls.writeElement("text", writer, "user-field-decls");
        }
        if (this.ddeConnectionDecls != null) {
            this.ddeConnectionDecls.writeElement("text", writer, "dde-connection-decls");
        }
        if (this.alphabeticalIndexAutoMark != null) {
            this.alphabeticalIndexAutoMark.writeElement("text", writer, "alphabetical-index-auto-mark-file");
        }
        if (this.calculationSettings != null) {
            this.calculationSettings.writeElement("table", writer, "calculation-settings");
        }
        if (this.contentValidations != null) {
            this.contentValidations.writeElement("table", writer, "content-validations");
        }
        if (this.labelRanges != null) {
            this.labelRanges.writeElement("table", writer, "label-ranges");
        }
        // Pages are written between label-ranges and named-expressions, each as draw:page, in list
        // order. The iterator is disposed in finally if it is Disposable.
        final Iterator<PresentationPage> iterator = this.pages.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final PresentationPage element = iterator.next();
                element.writeElement("draw", writer, "page");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (this.namedExpressions != null) {
            this.namedExpressions.writeElement("table", writer, "named-expressions");
        }
        if (this.databaseRanges != null) {
            this.databaseRanges.writeElement("table", writer, "database-ranges");
        }
        if (this.dataPilotTables != null) {
            this.dataPilotTables.writeElement("table", writer, "data-pilot-tables");
        }
        if (this.consolidation != null) {
            this.consolidation.writeElement("table", writer, "consolidation");
        }
        if (this.ddeLinks != null) {
            this.ddeLinks.writeElement("table", writer, "dde-links");
        }
        // The element is still opened and closed when every optional child is null and pages is
        // empty, which yields an element with no children.
        writer.writeEndElement();
    }
}
