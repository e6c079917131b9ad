/*
 * Models one tracked change entry: three attributes (the change id, an acceptance state and a
 * rejecting change id) plus up to five children read from nested elements. initLinks gives the
 * cell-address, change-info and previous children default instances, which write emits without a
 * null check. Dependencies and deletions are written only when they were read. The acceptance
 * state is held as the int that ChangeStatusCodec produces and is compared against PENDING_STATE
 * to decide whether to write it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.system.collections.StringSwitchMap;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.Strings;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlWriter;

public class ChangeTrackingInfo extends FormElementBase {
    private String changeId;
    /**
     * The int code from ChangeStatusCodec.parse; defaults to PENDING_STATE.
     */
    private int changeState;
    /**
     * Holds the table:rejecting-change-id attribute, not table:id, which goes to changeId.
     */
    private String changeIdentifier;
    private CellAddress cellAddress;
    private ChangeInfo2 changeInfo;
    private Dependencies dependencies;
    private Deletions deletions;
    private PreviousElement previousElement;
    private Dependencies.DependencyFactory dependencyFactory;
    private Dependencies.DependencyHandler dependencyHandler;
    private Deletions.DeletionFactory deletionFactory;
    private Deletions.DeletionHandler deletionHandler;

    @Override
    protected void readXml(XmlReader reader) {
        String currentTagName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // after an unknown element is skipped the reader has already advanced
        boolean wasRead = false;
        while ((wasRead && !reader.isEndReached() || reader.next())
                && (reader.getEventType() != 15 || !Strings.nameMatches(reader.getName(), currentTagName))) {
            wasRead = false;
            if (reader.getEventType() == 1) {
                // Indices 0–4 are children and 5–7 are attribute names, so a child with one of
                // those attribute names is skipped in default.
                switch (CHANGE_TRACKING_ATTRIBUTES.indexOf(reader.getName())) {
                    case 0:
                        cellAddress = new CellAddress(reader);
                        break;

                    case 1:
                        // A repeated child of any kind replaces the earlier one, so only the last
                        // of each is written.
                        changeInfo = new ChangeInfo2(reader);
                        break;

                    case 2:
                        dependencies = new Dependencies(reader);
                        break;

                    case 3:
                        deletions = new Deletions(reader);
                        break;

                    case 4:
                        previousElement = new PreviousElement(reader);
                        break;

                    default:
                        reader.readUnknown();
                        wasRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributePrefix())) {
                String name = getAttributeName(reader);
                switch (CHANGE_TRACKING_ATTRIBUTES.indexOf(name)) {
                    case 5: {
                        changeId = reader.getAttributeValue();
                        break;
                    }

                    case 6: {
                        // The text goes through ChangeStatusCodec.parse, the same codec write uses
                        // to turn the code back into text.
                        changeState = ChangeStatusCodec.parse(reader.getAttributeValue());
                        break;
                    }

                    case 7: {
                        changeIdentifier = reader.getAttributeValue();
                        break;
                    }
                }
            }
        }
        reader.moveToContent();
    }

    public ChangeTrackingInfo(XmlReader reader) {
        readElement(reader);
    }

    public ChangeTrackingInfo() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Pending is the default, so write leaves table:acceptance-state out for it.
        changeState = PENDING_STATE;
    }

    @Override
    protected void initChildren() {
        dependencyFactory = new Dependencies.DependencyFactory() {
        };
        dependencyHandler = new Dependencies.DependencyHandler() {
        };
        deletionFactory = new Deletions.DeletionFactory() {
        };
        deletionHandler = new Deletions.DeletionHandler() {
        };
    }

    @Override
    protected void initLinks() {
        // write emits these three children in every case, so each gets a default instance here;
        // dependencies and deletions stay null unless read.
        cellAddress = new CellAddress();
        changeInfo = new ChangeInfo2();
        previousElement = new PreviousElement();
    }

    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespace, elementName, null);
        // table:id is written in every case, ahead of the optional state attribute.
        writer.writeAttribute("table:id", changeId);
        // Example: acceptance-state "pending" parses to PENDING_STATE and is written back with no
        // attribute; any other state is written through ChangeStatusCodec.format.
        if (changeState != PENDING_STATE) {
            writer.writeAttribute("table:acceptance-state", ChangeStatusCodec.format(changeState));
        }
        if (changeIdentifier != null) {
            writer.writeAttribute("table:rejecting-change-id", changeIdentifier);
        }
        cellAddress.write("table", writer, "cell-address");
        // change-info is the only child written with the office prefix; the others use table.
        changeInfo.write("office", writer, "change-info");
        if (dependencies != null) {
            dependencies.write("table", writer, "dependencies");
        }
        if (deletions != null) {
            deletions.write("table", writer, "deletions");
        }
        previousElement.write("table", writer, "previous");
        writer.writeEndElement();
    }

    private static final StringSwitchMap CHANGE_TRACKING_ATTRIBUTES = new StringSwitchMap("cell-address", "change-info", "dependencies", "deletions", "previous", "table:id", "table:acceptance-state", "table:rejecting-change-id");
    /**
     * Computed once when the class loads, by parsing the text "pending" with the same codec used
     * for the attribute.
     */
    public static final int PENDING_STATE = ChangeStatusCodec.parse("pending");
}
