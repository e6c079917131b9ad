/*
 * Reads and writes a tracked cell change: three attributes plus up to five optional child
 * elements. The reading constructor sets the pending default, then fills attributes and children
 * through one shared name index; any child that is missing stays null. The no-argument constructor
 * instead creates the address, change info and previous-state children, so a newly built revision
 * writes them out. writeElement writes the children in one fixed order with the "table" and
 * "office" prefixes, whatever order they were read in and whatever ns it is given.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/**
 Tracked change of a table cell: its address, change info, dependencies,
 deletions and previous state.
*/
public class TableRevision extends OdfElementBase {
    private String tableId;
    private int acceptanceState;
    private String rejectingChangeId;
    private TableDimensions cellAddress;
    private PlaneType changeInfo;
    private Dependencies dependencies;
    private DeletionList deletions;
    private ChangeTrackTableCellElement previous;
    /**
     * The pending value is looked up once when the class is initialised, and it serves both as the
     * default and as the test for omitting the attribute.
     */
    public static final int PENDING_STATE = RevisionStatus.fromName("pending");

    public TableRevision(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Indices 0 to 2 are attributes and 3 to 7 are child names; an attribute whose
                // name matches a child entry reaches default and returns false.
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        tableId = value;
                        return true;
                    }
                    case 1: {
                        // Whatever fromName returns for the value is stored as is; if it equals
                        // PENDING_STATE, the attribute is left out on write.
                        acceptanceState = RevisionStatus.fromName(value);
                        return true;
                    }
                    case 2: {
                        rejectingChangeId = value;
                        return true;
                    }
                    default:
                        return false;

                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader current) {
                // A child that appears twice replaces the earlier one, so only the last of each
                // name is kept.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 3: {
                        cellAddress = new TableDimensions(reader);
                        break;
                    }
                    case 4: {
                        changeInfo = new PlaneType(reader);
                        break;
                    }
                    case 5: {
                        dependencies = new Dependencies(reader);
                        break;
                    }
                    case 6: {
                        deletions = new DeletionList(reader);
                        break;
                    }

                    case 7: {
                        previous = new ChangeTrackTableCellElement(reader);
                        break;
                    }
                    // Unknown children return false so parseChildren can deal with them as
                    // unrecognised.
                    default:
                        return false;

                }
                return true;
            }
        });
    }

    /**
     * Only cellAddress, changeInfo and previous are created here; dependencies and deletions stay
     * null and are not written until something sets them.
     */
    public TableRevision() {
        initDefaults();
        cellAddress = new TableDimensions();
        changeInfo = new PlaneType();
        previous = new ChangeTrackTableCellElement();
    }

    private void initDefaults() {
        // Pending is the default, so a revision whose state is still pending writes no
        // acceptance-state attribute.
        acceptanceState = PENDING_STATE;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        // table:id is always written, even when no id was read. acceptance-state is written only
        // when the state is not pending, and rejecting-change-id only when it is present.
        writer.writeStartElement(ns, localName, null);

        // <code>id</code> Attribute
        writer.writeAttributeString("table:id", this.tableId);

        // <code>acceptance-state</code> Attributes
        if (acceptanceState != PENDING_STATE)
            writer.writeAttributeString("table:acceptance-state", RevisionStatus.toName(acceptanceState));

        // <code>rejecting-change-id</code> Attributes
        if (rejectingChangeId != null)
            writer.writeAttributeString("table:rejecting-change-id", rejectingChangeId);

        // cell address
        if (cellAddress != null)
            cellAddress.writeElement("table", writer, "cell-address");

        // change info
        if (changeInfo != null)
            changeInfo.writeElement("office", writer, "change-info");

        // dependencies
        if (dependencies != null)
            dependencies.writeElement("table", writer, "dependencies");

        // deletions
        if (deletions != null)
            deletions.writeElement("table", writer, "deletions");

        // previous cell state
        if (previous != null)
            previous.writeElement("table", writer, "previous");

        writer.writeEndElement();
    }

    private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("table:id",
            "table:acceptance-state", "table:rejecting-change-id", "cell-address", "change-info", "dependencies",
            "deletions", "previous");
}
