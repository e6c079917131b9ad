/*
 * Holds the constr children of a list element as LayoutNode objects. Each one is parsed by the
 * reader constructor of LayoutNode and appended in document order. write emits them again as
 * dgm:constr children in the order the iterator returns them, and getConstraints exposes them as
 * an array.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.shapes.common.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.StringUtil;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlWriter;

import java.util.Iterator;

public class ConstraintList extends FormElementBase {
    // Child node
    private com.belvovio.comparison.internal.libs.office.shapes.collections.generic.ItemList<LayoutNode> constraints;
    /**
     * The only recognised child name; readContent passes over anything else, including nodes that
     * are not elements.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(new String[] { "constr" });

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child elements up to the matching end element; after a skip the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each constr element becomes a LayoutNode, which reads its attributes and
                        // an optional extLst before control returns to this loop.
                        LayoutNode layoutNode = new LayoutNode(reader);
                        this.constraints.addItem(layoutNode);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * No attributes are kept for the list element itself.
     */
    private void readAttributes(XmlReader reader) {
    }

    public ConstraintList(XmlReader reader) {
        this.readElement(reader);
    }

    public ConstraintList() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // The list must exist before readContent appends to it, and resetDefaults is the only
        // place it is assigned.
        this.constraints = new com.belvovio.comparison.internal.libs.office.shapes.collections.generic.ItemList<LayoutNode>();
    }

    private LayoutNode.LayoutNodeFactory layoutNodeFactory;
    private LayoutNode.LayoutNodeSetter layoutNodeSetter;

    @Override
    protected void initChildren() {
        // Neither the factory nor the setter overrides anything, so these fields hold plain
        // instances with no link back to this list.
        this.layoutNodeFactory = new LayoutNode.LayoutNodeFactory() {
        };
        this.layoutNodeSetter = new LayoutNode.LayoutNodeSetter() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        Iterator<LayoutNode> iterator = this.constraints.iterator();
        while (iterator.hasNext()){
            LayoutNode node = (LayoutNode) iterator.next();
            // Each item is written under the fixed name constr with the dgm prefix, regardless of
            // the prefix passed for the list.
            node.write("dgm", writer, "constr");
        }
        writer.writeEndElement();
    }

    public LayoutNode[] getConstraints() {
        return this.constraints.toArray(new LayoutNode[0]);
    }
}
