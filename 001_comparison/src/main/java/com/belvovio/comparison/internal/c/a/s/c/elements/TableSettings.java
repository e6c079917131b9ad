/*
 * Reads a settings element made of two protection attributes and up to fifteen kinds of child
 * element, each parsed by its own element class. Each single child is kept in its own field, while
 * table children pile up in an ItemList in document order. writeElement emits the attributes, then
 * the children in a fixed order that follows the name list, whatever their order in the input. Any
 * child that was absent is skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class TableSettings extends OdfElementBase {
    private boolean structureProtected;
    private String protectionKey;
    private TrackedChanges trackedChanges;
    private VariableDeclList variableDecls;
    private SequenceDeclarations sequenceDecls;
    private UserFieldDeclsElement userFieldDecls;
    private DdeConnectionList ddeConnectionDecls;
    private XLinkElement alphabeticalIndexAutoMarkFile;
    private TableSettings2 calculationSettings;
    private ContentValidationList contentValidations;
    private LabelRangeList labelRanges;
    /**
     * Never null after either constructor, because resetDefaults creates it; parseChildren relies
     * on this when it adds each table.
     */
    private ItemList<TableElement> tables;
    private NamedRangeList namedExpressions;
    private DatabaseRanges databaseRanges;
    private DataPilotTablesElement dataPilotTables;
    private DataPilotFunctionElement consolidation;
    private DdeLinkElement ddeLinks;
    /**
     * Positions 0 and 1 name attributes, and 2 to 16 name child elements. For example, a child
     * "table" gets index 11 and a child "consolidation" gets index 15.
     */
    private static final NameIndex attributeNames;

    public TableSettings(final XmlReader xmlReader) {
        // Must run before parseChildren, which appends to the tables list that resetDefaults
        // creates.
        this.resetDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (TableSettings.attributeNames.indexOf(attributeName)) {
                    case 0: {
                        // Defaults to false, and writeElement writes it only when true.
                        TableSettings.this.structureProtected = ValueConverter.toBoolean(attributeValue);
                        return true;
                    }
                    case 1: {
                        TableSettings.this.protectionKey = attributeValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader reader) {
                // Matching uses the local name only, so the child's prefix does not affect which
                // case is chosen.
                switch (TableSettings.attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 2: {
                        // Each single-valued child overwrites any earlier one of the same name, so
                        // only the last tracked-changes, and likewise the last of each other
                        // non-table child, is kept.
                        TableSettings.this.trackedChanges = new TrackedChanges(xmlReader);
                        break;
                    }
                    case 3: {
                        TableSettings.this.variableDecls = new VariableDeclList(xmlReader);
                        break;
                    }
                    case 4: {
                        TableSettings.this.sequenceDecls = new SequenceDeclarations(xmlReader);
                        break;
                    }
                    case 5: {
                        TableSettings.this.userFieldDecls = new UserFieldDeclsElement(xmlReader);
                        break;
                    }
                    case 6: {
                        TableSettings.this.ddeConnectionDecls = new DdeConnectionList(xmlReader);
                        break;
                    }
                    case 7: {
                        TableSettings.this.alphabeticalIndexAutoMarkFile = new XLinkElement(xmlReader);
                        break;
                    }
                    case 8: {
                        TableSettings.this.calculationSettings = new TableSettings2(xmlReader);
                        break;
                    }
                    case 9: {
                        TableSettings.this.contentValidations = new ContentValidationList(xmlReader);
                        break;
                    }
                    case 10: {
                        TableSettings.this.labelRanges = new LabelRangeList(xmlReader);
                        break;
                    }
                    case 11: {
                        // Tables are the only repeatable child: each one is parsed and appended,
                        // keeping document order for writeElement.
                        final TableElement table = new TableElement(xmlReader);
                        TableSettings.this.tables.addItem(table);
                        break;
                    }
                    case 12: {
                        TableSettings.this.namedExpressions = new NamedRangeList(xmlReader);
                        break;
                    }
                    case 13: {
                        TableSettings.this.databaseRanges = new DatabaseRanges(xmlReader);
                        break;
                    }
                    case 14: {
                        TableSettings.this.dataPilotTables = new DataPilotTablesElement(xmlReader);
                        break;
                    }
                    case 15: {
                        TableSettings.this.consolidation = new DataPilotFunctionElement(xmlReader);
                        break;
                    }
                    case 16: {
                        TableSettings.this.ddeLinks = new DdeLinkElement(xmlReader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                // Reached only from a matched case; unmatched children return false from the
                // default instead.
                return true;
            }
        });
    }

    /**
     * A blank instance still gets an empty tables list, so writeElement can iterate it without a
     * null check.
     */
    public TableSettings() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.structureProtected = false;
        this.tables = new ItemList<TableElement>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        // Children come after the attributes in name-list order. Input with tables before
        // tracked-changes therefore comes out with tracked-changes first.
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.structureProtected) {
            xmlWriter.writeAttribute("table:structure-protected", this.structureProtected ? "true" : "false");
        }
        xmlWriter.writeAttribute("table:protection-key", this.protectionKey);
        if (this.trackedChanges != null) {
            this.trackedChanges.writeElement("table", xmlWriter, "tracked-changes");
        }
        if (this.variableDecls != null) {
            this.variableDecls.writeElement("text", xmlWriter, "variable-decls");
        }
        if (this.sequenceDecls != null) {
            this.sequenceDecls.writeElement("text", xmlWriter, "sequence-decls");
        }
        if (this.userFieldDecls != null) {
            this.userFieldDecls.writeElement("text", xmlWriter, "user-field-decls");
        }
        if (this.ddeConnectionDecls != null) {
            this.ddeConnectionDecls.writeElement("text", xmlWriter, "dde-connection-decls");
        }
        if (this.alphabeticalIndexAutoMarkFile != null) {
            this.alphabeticalIndexAutoMarkFile.writeElement("text", xmlWriter, "alphabetical-index-auto-mark-file");
        }
        if (this.calculationSettings != null) {
            // calculation-settings and data-pilot-tables go through writeContent, and
            // content-validations and label-ranges through writeTo, instead of writeElement. Each
            // call still passes its own fixed prefix and name.
            this.calculationSettings.writeContent("table", xmlWriter, "calculation-settings");
        }
        if (this.contentValidations != null) {
            this.contentValidations.writeTo("table", xmlWriter, "content-validations");
        }
        if (this.labelRanges != null) {
            this.labelRanges.writeTo("table", xmlWriter, "label-ranges");
        }
        // Tables are written in the order they were added, between label-ranges and
        // named-expressions.
        final Iterator iterator = this.tables.getIterator();
        try {
            while (iterator.hasNext()) {
                ((TableElement) iterator.next()).writeElement("table", xmlWriter, "table");
            }
        }
        finally {
            // The finally block disposes the iterator when it implements Disposable, even if
            // writing a table throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (this.namedExpressions != null) {
            this.namedExpressions.writeElement("table", xmlWriter, "named-expressions");
        }
        if (this.databaseRanges != null) {
            this.databaseRanges.writeElement("table", xmlWriter, "database-ranges");
        }
        if (this.dataPilotTables != null) {
            this.dataPilotTables.writeContent("table", xmlWriter, "data-pilot-tables");
        }
        if (this.consolidation != null) {
            this.consolidation.writeElement("table", xmlWriter, "consolidation");
        }
        // dde-links is the last child written before the end tag.
        if (this.ddeLinks != null) {
            this.ddeLinks.writeElement("table", xmlWriter, "dde-links");
        }
        xmlWriter.writeEndElement();
    }

    static {
        attributeNames = new NameIndex("table:structure-protected", "table:protection-key", "tracked-changes", "variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges", "table", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links");
    }
}
