/*
 * Groups connector shapes read from child elements named "sp". Each one is stored as a NamedObject
 * with id "cxnSp" in the ordered ItemList that getItems returns. The reading constructor fills
 * only that list, while the no-argument constructor instead creates the fixed first and last
 * children returned by getFirstChild and getLastChild. createItem appends new empty shapes by
 * name, and setParentElement records the parent that getParentElement returns.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public final class ConnectorContainer extends BaseStyleGroup {
    // child elements
    private NonVisualProperties nonVisualProperties;
    private ShapeProperties8 shapeProperties;
    private ItemList<NamedObject> children = new ItemList<>();
    // parent
    private ModifiableExtensionList parent;
    private static final NameIndex childNames = new NameIndex(
            "sp"); //0
    /**
     * On this path nonVisualProperties and shapeProperties stay null, so getFirstChild and
     * getLastChild return null for a parsed instance.
     */
    public ConnectorContainer(final XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        ConnectorShape2 sp = new ConnectorShape2(reader);
                        // The element read is named "sp", but the entry is stored under id
                        // "cxnSp", the same id createItem uses.
                        children.addItem(new NamedObject("cxnSp", sp));
                        return true;
                }
                return false;
            }
        });
    }
    public ConnectorContainer() {
        nonVisualProperties = new NonVisualProperties();
        shapeProperties = new ShapeProperties8();
    }
    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
    }
    @Override
    public void setParentElement(ChildContainerElement parentElement) {
        // The cast throws ClassCastException when the given parent is not a
        // ModifiableExtensionList.
        parent = (ModifiableExtensionList) parentElement;
    }
    @Override
    public NamedObject createItem(String name) {
        // Only the name "sp" is accepted: it creates an empty ConnectorShape2, appends it after
        // the existing items and returns that same wrapper. Any other name throws with the message
        // "Wrong element: " followed by the name.
        switch (childNames.indexOf(name)) {
            case 0:
                NamedObject connectorShape = new NamedObject("cxnSp", new ConnectorShape2());
                children.addItem(connectorShape);
                return connectorShape;
        }
        throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
    }
    @Override
    public ChildElement getFirstChild() {
        return nonVisualProperties;
    }
    @Override
    public ShapeProperties8 getLastChild() {
        return shapeProperties;
    }
    @Override
    public ItemList<NamedObject> getItems() {
        return children;
    }
    @Override
    public ChildContainerElement getParentElement() {
        return parent;
    }
}
