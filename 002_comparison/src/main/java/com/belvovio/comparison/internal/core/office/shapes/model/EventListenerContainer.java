/*
 * Models an element that carries an optional text:name attribute and an ordered mix of
 * event-listeners children and text runs, read from and written back to XML. readContent parses
 * the attributes first, then walks the child nodes and appends each recognised element or text
 * node to the listeners list in document order. write replays that same list in order, so text
 * that sits between listener elements keeps its position. createChild, reached through
 * childFactory, appends children built in code to the same list.
 */
package com.belvovio.comparison.internal.core.office.shapes.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.common.collections.ItemList;

import java.util.Iterator;

public class EventListenerContainer extends FormElementBase {

    /**
     * Every switch in the class works on positions in this table: 0 is the event-listeners
     * element, 1 the text:name attribute, and 2 the name used to tag text children. Reordering the
     * entries changes which case each name reaches.
     */
    private static final NameIndex LISTENER_NAMES = new NameIndex(
            "event-listeners", //$NON-NLS-1$
            "text:name", //$NON-NLS-1$
            "_TEXT" //$NON-NLS-1$
    );

    /**
     * Raw text:name value; it stays null when the attribute is absent, and write then emits no
     * attribute.
     */
    private String textName;
    /**
     * Both reading and createChild append to this list and write iterates it, so its order is the
     * output order; each entry is tagged with a name from LISTENER_NAMES.
     */
    private ItemList<ChildElement> listeners;

    // <summary>Factory that creates a child element by name.</summary>
    private ChildElement.ActionFactory childFactory;

    @Override
    protected void readContent(XmlReader reader) {
        // The element's own name, kept so the loop stops at its matching end tag and not at the
        // end tag of a nested child.
        String nodeName = reader.getName();

        readAttributes(reader);

        // A self-closing element has only attributes, so there is no content to walk.
        if (reader.isEmptyElement())
            return;

        // Set when the step just taken already moved the reader, as after skipping an unknown
        // element. It lets the loop go on while atEnd() is false even when hasChildren() is false.
        boolean readed = false;

        while ((readed && !reader.atEnd()) || reader.hasChildren()) {
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringUtil.equalsName(reader.getName(), nodeName))
                break;

            // Cleared on each pass so the flag reflects only the current step.
            readed = false;

            // node type 1: element
            if (reader.getNodeType() == 1) {
                switch (LISTENER_NAMES.indexOf(reader.getName())) {
                    case 0:
                        // The EventListeners constructor consumes the nested element from the
                        // reader, and the result is wrapped under index 0's name so that write
                        // dispatches it back.
                        EventListeners eventListeners = new EventListeners(reader);
                        listeners.addItem(ChildElement.create("event-listeners",
                                eventListeners
                        )); //$NON-NLS-1$
                        continue;
                    default:
                        // Unknown child elements are skipped whole and dropped, so they do not
                        // reappear in the output.
                        reader.skip();
                        readed = true;
                        continue;
                }
            }

            // node types 3, 13, 14: text and whitespace
            if (reader.getNodeType() == 3
                    || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                String text = reader.getValue();
                // Each text or whitespace node becomes its own child, so text between two
                // event-listeners elements is written between them again.
                listeners.addItem(ChildElement.createText("_TEXT", text)); //$NON-NLS-1$
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Only index 1 counts here; an attribute named event-listeners or _TEXT falls to default
        // and is ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            switch (LISTENER_NAMES.indexOf(getAttributeName(reader))) {
                case 1:
                    textName = reader.getValue();
                    continue;
                default:
                    // ignore unknown attribute
                    break;
            }
        }

        // Returns the reader from the attribute list to the element node, so isEmptyElement and
        // the child walk see the element itself.
        reader.moveToElement();
    }

    /// <summary>
    /// Load object from XML fragment.
    /// </summary>
    public EventListenerContainer(XmlReader reader) {
        readElement(reader);
    }

    /// <summary>
    /// Create new object. 
    /// </summary>
    public EventListenerContainer() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Starts with an empty child list; textName is not reset here.
        listeners = new ItemList<ChildElement>();
    }

    @Override
    protected void initChildren() {

        // Forwards to createChild, so every child built through this factory is also appended to
        // listeners.
        childFactory = new ChildElement.ActionFactory() {

            @Override
            public ChildElement create(String name) {
                return createChild(name);
            }

        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String qName) {
        writer.writeStartElement(prefix, qName, null);
        if (textName != null)
            writer.writeAttribute("text:name", textName); //$NON-NLS-1$ //$NON-NLS-2$
        // Children whose name maps to any other index are left out of the output.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            ChildElement child = (ChildElement) iterator.next();
            switch (LISTENER_NAMES.indexOf(child.getName())) {
                // Listener children are always written with the office prefix, whatever prefix
                // this element was given.
                case 0:
                    ((EventListeners) child.getValue()).write("office", writer, child.getName()); //$NON-NLS-1$
                    continue;
                case 2:
                    writer.writeString((String) child.getValue());
                    continue;
                default:
                    // skip unknown element
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Builds an empty child for index 0 or 2, appends it to listeners and returns that same
     * object. No count limit is kept, so repeated calls add further children. For example,
     * createChild("foo") throws InvalidElementException with the message "Wrong element: foo" and
     * adds nothing.
     */
    private ChildElement createChild(String name) {
        ChildElement child = null;
        switch (LISTENER_NAMES.indexOf(name)) {
            case 0:
                child = ChildElement.create("event-listeners",
                        new EventListeners()
                ); //$NON-NLS-1$
                break;
            case 2:
                child = ChildElement.createText("_TEXT", StringUtil.EMPTY); //$NON-NLS-1$
                break;
            default:
                throw new InvalidElementException(StringUtil.concat(
                        "Wrong element: ", name //$NON-NLS-1$
                ));
        }

        listeners.addItem(child);

        return child;
    }
}
