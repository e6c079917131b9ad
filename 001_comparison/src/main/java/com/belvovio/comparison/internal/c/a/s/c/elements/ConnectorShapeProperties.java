/*
 * Holds up to four optional children of a connector shape's properties: locks, start and end
 * connection references, and an extension list. The reading constructor assigns each recognised
 * child to its field, so a repeated child replaces the earlier one. writeContent emits them in the
 * fixed order cxnSpLocks, stCxn, endCxn, extLst under prefix a, skipping unset ones, whatever
 * their order in the source. Each add method creates an empty child once and throws if that slot
 * is already filled; the extension list is set instead.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

public class ConnectorShapeProperties extends OdfElementBase {
    private ShapeLocks3 cxnSpLocks;
    private IdIdxElement startConnection;
    private IdIdxElement endConnection;
    private ExtensionList4 extList;

    public ConnectorShapeProperties(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Unknown child names return false and leave every field unchanged.
                switch (CONNECTOR_CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        cxnSpLocks = new ShapeLocks3(reader);
                        return true;
                    case 1:
                        // Both connection ends use IdIdxElement; only the field chosen here, and
                        // the tag written later, tell them apart.
                        startConnection = new IdIdxElement(reader);
                        return true;
                    case 2:
                        endConnection = new IdIdxElement(reader);
                        return true;
                    case 3:
                        extList = new ExtensionList4(reader);
                        return true;
                }

                return false;
            }
        });
    }

    /**
     * All four slots start null, so writeContent emits an empty outer element until children are
     * added.
     */
    public ConnectorShapeProperties() {
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String localName) {
        // The outer element uses the caller's prefix, but the children are always written under a.
        writer.writeStartElement(prefix, localName, null);

        //&lt;cxnSpLocks&gt;
        if (cxnSpLocks != null) {
            cxnSpLocks.writeContent("a", writer, "cxnSpLocks");
        }

        //&lt;stCxn&gt;
        if (startConnection != null) {
            startConnection.writeContent("a", writer, "stCxn");
        }

        //&lt;endCxn&gt;
        if (endConnection != null) {
            endConnection.writeContent("a", writer, "endCxn");
        }

        //&lt;extLst&gt;
        if (extList != null) {
            extList.writeContent("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final ShapeLocks3 addCxnSpLocks() {
        // Check if any element has been already added.
        if (cxnSpLocks != null) {
            throw new DuplicateElementException("Only one <cxnSpLocks> element can be added.");
        }

        cxnSpLocks = new ShapeLocks3();

        return cxnSpLocks;
    }

    public final IdIdxElement addStartConnection() {
        // Check if any element has been already added.
        if (startConnection != null) {
            throw new DuplicateElementException("Only one <stCxn> element can be added.");
        }

        startConnection = new IdIdxElement();

        return startConnection;
    }

    public final IdIdxElement addEndConnection() {
        // Check if any element has been already added.
        if (endConnection != null) {
            throw new DuplicateElementException("Only one <endCxn> element can be added.");
        }

        endConnection = new IdIdxElement();

        return endConnection;
    }

    /**
     * The cast throws ClassCastException for any other ChildContainerElement type. Unlike the add
     * methods, this replaces an existing list without a check, and null clears the slot so no
     * extLst is written.
     */
    public final void setExtList(ChildContainerElement value) {
        extList = (ExtensionList4) value;
    }

    public final ShapeLocks3 getCxnSpLocks() {
        return cxnSpLocks;
    }

    public final IdIdxElement getStartConnection() {
        return startConnection;
    }

    public final IdIdxElement getEndConnection() {
        return endConnection;
    }

    /**
     * Returned as the wider ChildContainerElement type, matching the parameter of setExtList.
     */
    public final ChildContainerElement getExtList() {
        return extList;
    }

    /**
     * holder for element name. @see NameIndex
     */
    private static final NameIndex CONNECTOR_CHILD_NAMES = new NameIndex(
        "cxnSpLocks", // Connection shape locks.
        "stCxn",      // Start connection.
        "endCxn",     // End connection.
        "extLst"      // Extension list.
    );
}
