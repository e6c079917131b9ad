/*
 * A shape group container. The reader constructor collects "E2oFrame" children, each wrapped as a
 * NamedObject with the id "graphicFrame". createItem adds connector shapes to the same child list.
 * The default constructor also creates the non-visual properties and shape properties that
 * getFirstChild and getLastChild return; the reader constructor leaves both of them null. The
 * parent is stored and returned as a ModifiableExtensionList.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shared.components.documents.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shared.components.documents.system.array.io.XmlReader;

public final class ShapeTree extends BaseStyleGroup {
    private NonVisualProperties shapeProperties;
    private ShapeProperties8 textBody;
    /**
     * Holds children of different kinds in one list, told apart by each NamedObject's id.
     */
    private ItemList<NamedObject> children;
    private ModifiableExtensionList parentContext;

    public ShapeTree(final XmlReader reader) {
        initChildren();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only index 0 is accepted while reading. Any other name returns false and is left
                // to parseChildren.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        GraphicFrameElement frame = new GraphicFrameElement(reader);
                        children.addItem(new NamedObject("graphicFrame", frame));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ShapeTree() {
        initChildren();
        shapeProperties = new NonVisualProperties();
        textBody = new ShapeProperties8();
    }

    private void initChildren() {
        children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String prefix) {

    }

    @Override
    public void setParentElement(ChildContainerElement value) {
        // The cast throws ClassCastException when a non-null parent is not a
        // ModifiableExtensionList.
        parentContext = (ModifiableExtensionList) value;
    }

    @Override
    public NamedObject createItem(String name) {
        // Only "sp", at index 1, is accepted: it appends a ConnectorShape2 under the id "cxnSp"
        // and returns it. Any other name, "E2oFrame" included, throws with "Wrong element: "
        // followed by the name.
        switch (elementNames.indexOf(name)) {
            case 1:
                NamedObject item = new NamedObject("cxnSp", new ConnectorShape2());
                children.addItem(item);
                return item;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
    }

    @Override
    public ChildElement getFirstChild() {
        return shapeProperties;
    }

    @Override
    public ShapeProperties8 getLastChild() {
        return textBody;
    }

    @Override
    public ItemList<NamedObject> getItems() {
        // Returns the list object itself, so changes made through it change this element's
        // children.
        return children;
    }

    @Override
    public ChildContainerElement getParentElement() {
        return parentContext;
    }

    private static final NameIndex elementNames = new NameIndex("E2oFrame", "sp");
}
