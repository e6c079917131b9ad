/*
 * Models a table change record. Its id, acceptance state and rejecting change id are attributes;
 * its source range, target range, change info, dependencies and deletions are child elements.
 * Reading fills the fields from the reader after initDefaults sets the pending state. writeElement
 * writes the id and the non-default attributes, then the children in a fixed order. The source
 * range, target range and change info are written without null checks, so the no-argument
 * constructor creates all three, while dependencies and deletions are written only when set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.common.XmlReader;

/**
 * Specifies a change in a table.
 */
public class TableChangeElement extends OdfElementBase
{
    private String tableId; // string
    private int acceptanceState;
    private String rejectingChangeId; // string
    private TableRangeAttributes sourceRange; // TableRangeAttributes
    private TableRange targetRange;
    private CoreProperties2 changeInfo;
    private Dependencies dependencies;
    private DeletionList deletions;

    /**
     * Computed once from the name pending. New and read elements both start with it, and
     * writeElement omits table:acceptance-state while the state still equals it.
     */
    public static final int PENDING_STATE = RevisionStatus.fromName("pending");

    /**
     * Initializes a new instance of the <see cref="TableChangeElement"/> class from a reader.
     * @param reader The source reader.
     */
    public TableChangeElement(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String qname, String value)
            {
                // Cases 0 to 2 are the attribute positions in ATTRIBUTE_KEYS, and any other name
                // returns false.
                switch (ATTRIBUTE_KEYS.indexOf(qname))
                {
                    case 0: // "table:id"
                        tableId = value;
                        break;
                    case 1: // "table:acceptance-state"
                        acceptanceState = RevisionStatus.fromName(value);
                        break;
                    case 2: // "table:rejecting-change-id"
                        rejectingChangeId = value;
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child)
            {
                // Child local names are matched against positions 3 to 7. The source range is
                // parsed into TableRangeAttributes but the target range into TableRange, and a
                // repeated child replaces the earlier one.
                switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
                {
                    case 3: // "source-range-address"
                        sourceRange = new TableRangeAttributes(reader);
                        break;
                    case 4: // "target-range-address"
                        targetRange = new TableRange(reader);
                        break;
                    case 5: // "change-info"
                        changeInfo = new CoreProperties2(reader);
                        break;
                    case 6: // "dependencies"
                        dependencies = new Dependencies(reader);
                        break;
                    case 7: // "deletions"
                        deletions = new DeletionList(reader);
                        break;
                    default:
                        return false;
                }
                
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the <see cref="TableChangeElement"/> class.
     */
    public TableChangeElement()
    {
        initDefaults();
        // writeElement calls these three unconditionally, so they must exist before it runs.
        sourceRange = new TableRangeAttributes();
        targetRange = new TableRange();
        changeInfo = new CoreProperties2();
    }

    /**
     * Initializes default values of the element.
     */
    private void initDefaults()
    {
        acceptanceState = PENDING_STATE;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // table:id is written unconditionally and comes first among the attributes.
        writer.writeAttribute("table:id", tableId);

        if (acceptanceState != PENDING_STATE)
            writer.writeAttribute("table:acceptance-state", RevisionStatus.toName(acceptanceState));

        if (rejectingChangeId != null)
            writer.writeAttribute("table:rejecting-change-id", rejectingChangeId);

        // Children are written in the order source range, target range, change info, dependencies,
        // deletions. The ranges and lists use the table prefix, and change info uses office.
        sourceRange.writeElement("table", writer, "source-range-address");
        targetRange.writeElement("table", writer, "target-range-address");
        changeInfo.writeElement("office", writer, "change-info");

        if (dependencies != null)
            dependencies.writeElement("table", writer, "dependencies");

        if (deletions != null)
            deletions.writeElement("table", writer, "deletions");

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "table:id",
        "table:acceptance-state",
        "table:rejecting-change-id",
        "source-range-address",
        "target-range-address",
        "change-info",
        "dependencies",
        "deletions");
}
