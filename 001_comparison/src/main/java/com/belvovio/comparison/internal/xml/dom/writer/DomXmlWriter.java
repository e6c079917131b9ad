/*
 * Turns XmlWriter calls into DOM nodes instead of text: current is the insertion point, element
 * starts append a child and descend into it, element ends climb back to the parent, and text,
 * comments, CDATA and processing instructions are appended under current. Attributes are built in
 * currentAttribute between writeStartAttribute and writeEndAttribute, with state gating the calls:
 * 4 means inside an element and 3 inside an attribute, as the error messages state. close climbs
 * to the topmost ancestor, inserts it into rootNode before nextSibling, then runs onClose.
 */
package com.belvovio.comparison.internal.xml.dom.writer;

import com.belvovio.comparison.internal.core.shared.markup.port.compat.system.NotSupportedException;
import com.belvovio.comparison.internal.core.shared.markup.port.compat.system.TiffImageException;
import com.belvovio.comparison.internal.core.shared.markup.port.compat.system.io.TextSource;

class DomXmlWriter extends XmlWriter {

    private DomNode rootNode;
    private DomNode current;
    private DomNode nextSibling;
    private RecordGroup currentAttribute;
    private int state;
    private WriterAction onClose;


    @Override
    public int getWriteState() {
        return state;
    }

    @Override
    public void close() {
        // climb to the topmost ancestor of the written content
        while (current.getParent() != null) {
            current = current.getParent();
        }

        // The topmost ancestor must be a DocumentFragmentNode, or this cast throws.
        rootNode.insertFragment((DocumentFragmentNode) current, nextSibling); // insert the written fragment into the root
        if (onClose != null) {
            onClose.apply(this); // run the pending action
        }
    }

    /**
     * Nothing is buffered here, because every write call already appends to the tree.
     */
    @Override
    public void flush() {
    }

    @Override
    public String lookupPrefix(String ns) {
        return current.lookupPrefix(ns);
    }

    @Override
    public void writeStartAttribute(String prefix, String localName, String ns) {
        // Attributes may start only while an element is open (state 4); the writer stays in state
        // 3 until writeEndAttribute.
        if (state != 4) {
            throw new TiffImageException("Current state is not inside element. Cannot start attribute.");
        }

        // A null prefix with a non-empty namespace is resolved against current's scope, e.g.
        // prefix null and ns "urn:a" become lookupPrefix("urn:a"); an empty or null namespace
        // keeps the null prefix.
        if (prefix == null && ns != null && ns.length() > 0) {
            prefix = lookupPrefix(ns);
        }

        currentAttribute = current.getOwnerDocument().createAttribute(prefix, localName, ns);
        state = 3;
    }


    @Override
    public void writeProcessingInstruction(String name, String text) {
        ProcessingInstructionNode pi = current.getOwnerDocument().createProcessingInstruction(name, text);
        current.appendChild(pi);
    }

    @Override
    public void writeComment(String text) {
        CommentNode cd = current.getOwnerDocument().createComment(text);
        current.appendChild(cd);
    }

    @Override
    public void writeCData(String text) {
        CDataNode cd = current.getOwnerDocument().createCDataSection(text);
        current.appendChild(cd);
    }

    @Override
    public void writeStartElement(String prefix, String name, String ns) {
        // Same prefix resolution as writeStartAttribute.
        if (prefix == null && ns != null && ns.length() > 0) {
            prefix = lookupPrefix(ns);
        }

        ElementNode el = current.getOwnerDocument().createElement(prefix, name, ns);
        current.appendChild((DomNode) el);
        current = el;
    }

    @Override
    public void writeEndElement() {
        // Climbs before checking, so ending with no open element leaves current null and then
        // throws.
        current = current.getParent();
        if (current == null) {
            throw new TiffImageException("No element is opened.");
        }
    }

    @Override
    public void writeFullEndElement() {
        ElementNode element = current instanceof ElementNode ? (ElementNode) current : null;
        if (element != null) {
            // Clears the empty flag before the normal end-element climb.
            element.setEmpty(false);
        }

        writeEndElement();
    }

    @Override
    public void writeAttributeNs(String s, String s1, String s2, String s3) {
        throw new NotSupportedException();
    }

    @Override
    public void writeRaw(String text) {
        writeNode(new RawNode(new TextSource(text)));
    }

    private void writeNode(XmlNode node) {
        // Only element nodes produce output: the start element and attributes, then the node's
        // next node written recursively inside it before the element is closed; other node types
        // write nothing.
        if (node != null) {
            if (node.getNodeType() == 1) {
                writeStartElement(node.getPrefix(), node.getLocalName(), node.getNamespaceURI());
                writeAttributes(node, true);
                XmlNode sibling = node.getNextNode();
                writeNode(sibling);
                writeEndElement();
            }
        }
    }

    @Override
    public void writeEntityRef(String entname) {
        // Entity references are attached only to an open attribute.
        if (state != 3) {
            throw new TiffImageException("Current state is not inside attribute. Cannot write attribute value.");
        }

        currentAttribute.appendChild((DomNode) currentAttribute.getOwnerDocument().createEntityReference(entname));
    }


    @Override
    public void writeString(String text) {
        // An open attribute takes the text by concatenation, e.g. value "a" plus "b" gives "ab";
        // otherwise a text node is appended under current.
        if (currentAttribute != null) {
            currentAttribute.setValue(currentAttribute.getValue() + text);
        } else {
            TextNode tn = current.getOwnerDocument().createTextNode(text);
            current.appendChild(tn);
        }
    }

    @Override
    public void writeText(String s) {
        if (state != 3) {

            current.appendChild(current.getOwnerDocument().createTextNode(s));
        } else {
            // Inside an attribute the first piece becomes a value child node, and later pieces are
            // appended to the value string.
            if (currentAttribute.getChildNodes().getCount() == 0) {
                currentAttribute.appendChild((DomNode) currentAttribute.getOwnerDocument().createValueNode(s));
            } else {
                currentAttribute.setValue(currentAttribute.getValue() + s);
            }

        }
    }

    @Override
    public void writeEndAttribute() {
        ElementNode element = current instanceof ElementNode ? (ElementNode) current : null; // current node
        // If current is not an element and no insertion sibling is set, an element rootNode
        // receives the attribute instead.
        if (element == null && this.nextSibling == null && this.rootNode instanceof ElementNode) {
            element = (ElementNode) this.rootNode;
        }

        // On success the writer returns to state 4 and clears currentAttribute, so writeString
        // again targets current.
        if (state == 3 && element != null) {
            element.d(currentAttribute);
            currentAttribute = null;
            state = 4;
        } else {
            throw new TiffImageException("Current state is not inside attribute. Cannot close attribute.");
        }
    }


}
