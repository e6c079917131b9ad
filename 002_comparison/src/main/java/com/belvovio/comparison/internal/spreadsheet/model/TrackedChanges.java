/*
 * Reads and writes an element made of an optional table:track-changes flag and an ordered list of
 * change records. Each recognised child (cell-content-change, insertion, deletion or movement) is
 * built from the reader as a ChangeTrackingInfo, TrackedChange, ChangeInfo3 or MovementInfo. Each
 * record is stored in a ChildElement under its tag name. write replays that list in stored order
 * with the "table" prefix, and createChange appends empty records through the same name table.
 * Unrecognised children are skipped and are lost on a round trip.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.spreadsheet.core.collections.NameIndex;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.ElementBase;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.InvalidElementException;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.spreadsheet.util.collections.ItemList;

import java.util.Iterator;

public class TrackedChanges extends FormElementBase {

    /**
     * Defaults to false; write emits the attribute only when it is true, so "false" and an absent
     * attribute read back alike.
     */
    private boolean trackChanges;
    /**
     * A mixed-type list in document order; duplicates of any kind are kept, and the ChildElement
     * name decides the cast used on write.
     */
    private ItemList<ChildElement> changes;
    private ChildElement.ActionFactory changeFactory;
    /**
     * Positions 0 to 3 are child tags and 4 is the only attribute, so the same indexOf value
     * drives readContent, readAttributes, write and createChange.
     */
    private static final NameIndex elementNames = new NameIndex("cell-content-change", "insertion", "deletion", "movement", "table:track-changes");

    @Override
    protected void readContent(XmlReader reader) {
        boolean isSkipping = false;
        String currentTagName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) return;

        // node type 1 starts a child element, 15 ends an element
        while ((isSkipping && reader.isEof() == false || reader.read())
                && (reader.getNodeType() != 15 || StringUtil.equalsName(reader.getName(), currentTagName) == false)) {
            // After skipElement the loop condition does not call read(), so this pass examines the
            // node the skip left the reader on; once at end of file, read() is tried instead.
            isSkipping = false;
            // Only element-start nodes are dispatched; text and other node types are passed over.
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getName())) {
                    case 0:
                    {
                        ChangeTrackingInfo element = new ChangeTrackingInfo(reader);
                        changes.addItem(ChildElement.of("cell-content-change", element));
                        break;
                    }
                    case 1:
                    {
                        TrackedChange element = new TrackedChange(reader);
                        changes.addItem(ChildElement.of("insertion", element));
                        break;
                    }
                    case 2:
                    {
                        ChangeInfo3 element = new ChangeInfo3(reader);
                        changes.addItem(ChildElement.of("deletion", element));
                        break;
                    }
                    case 3:
                    {
                        MovementInfo element = new MovementInfo(reader);
                        changes.addItem(ChildElement.of("movement", element));
                        break;
                    }
                    default:
                        reader.skipElement();
                        isSkipping = true;
                        break;
                }
                continue;
            }

        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getQualifiedName())) continue;
            switch (elementNames.indexOf(getAttributeName(reader))) {
                // Only index 4 is handled; every other attribute is ignored.
                case 4:
                    trackChanges = ValueConverter.parseBoolean(reader.getValue());
                    break;
            }
        }
        // Returns to the element node before readContent tests isEmpty and walks the children.
        reader.moveToElement();

    }

    public TrackedChanges(XmlReader reader) {
        readElement(reader);
    }

    public TrackedChanges() {
        init();
    }

    @Override
    protected void resetDefaults() {
        trackChanges = false;
        // Each reset starts from an empty list.
        changes = new ItemList<ChildElement>();
    }

    @Override
    protected void initChildren() {
        changeFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return createChange(name);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        if (trackChanges) writer.addAttribute("table:track-changes", trackChanges ? "true" : "false");
        for (Iterator iterator = changes.iterator(); iterator.hasNext();) {
            ChildElement change = (ChildElement) iterator.next();
            // An entry stored under a name outside positions 0 to 3 matches no case and is not
            // written.
            switch (elementNames.indexOf(change.getName())) {
                case 0:
                    ((ChangeTrackingInfo) change.getElement()).write("table", writer, change.getName());
                    break;
                case 1:
                    ((TrackedChange) change.getElement()).write("table", writer, change.getName());
                    break;
                case 2:
                    ((ChangeInfo3) change.getElement()).write("table", writer, change.getName());
                    break;
                case 3:
                    ((MovementInfo) change.getElement()).write("table", writer, change.getName());
                    break;
            }
        }
        writer.endElement();
    }

    /**
     * Creates an empty record of the named type, appends it to changes and returns it;
     * changeFactory forwards here. "table:track-changes" (index 4), or any unknown name, throws
     * InvalidElementException before anything is added.
     */
    private ChildElement createChange(String name) {
        ChildElement element;
        switch (elementNames.indexOf(name)) {
            case 0:
                element = ChildElement.of("cell-content-change", new ChangeTrackingInfo());
                break;
            case 1:
                element = ChildElement.of("insertion", new TrackedChange());
                break;
            case 2:
                element = ChildElement.of("deletion", new ChangeInfo3());
                break;
            case 3:
                element = ChildElement.of("movement", new MovementInfo());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        changes.addItem(element);
        return element;
    }

    public static abstract class Handler extends ElementBase {
    }

    public static abstract class Factory extends ElementBase {
    }
}
