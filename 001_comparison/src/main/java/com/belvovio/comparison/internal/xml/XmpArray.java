/*
 * Holds a set of XMP nodes with unique names and converts between that set, its XmlQualifiedName
 * value and an XML element. Items are filled from a name value's child nodes or its prefix-keyed
 * fields, or by parseElement from one of four element shapes that isArrayElement checks in the
 * same order. canAddItem turns away any item whose name already exists, so lookups and removal
 * work by name. getNode rebuilds the qualified name from the current items on every call, under
 * the base sync root, so toXmlElement and getChildren always see the current contents.
 */
package com.belvovio.comparison.internal.xml;

import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.XmlQualifiedName;
import com.belvovio.comparison.internal.pdf.XmpValue;
import com.belvovio.comparison.internal.external.core.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.external.core.pd.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.external.core.pd.internal.xml.XmlElement2;
import com.belvovio.comparison.internal.external.core.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.external.core.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.external.core.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.external.core.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.external.core.pd.internal.ms.System.XmpInvalidOperationException;

/** 
 The class which represents xmp container.
 <p/>
 */

public class XmpArray extends XmpContainer implements XmpStructProperty {

    /** 
     Initializes a new instance of the {@link XmpArray} class.
     
     @param name The array name.
     @param namespaceProvider Namespace provider.
     @param nodeFactory The node factory.
    */
    public XmpArray(XmlQualifiedName name, XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory) {
        super(name, namespaceProvider, nodeFactory);
        // Any name whose kind is not 0 is rejected before any item is read.
        if (name.getKind() != 0)
            throw new InvalidUnitException("field has wrong type.");

        XmlQualifiedName[] children = null;
        // Child nodes take priority over fields; a value with neither leaves the array empty.
        if (name.getValue().hasNodes()) {
            children = PdfBridge.getChildren(name.getValue());
            for (int i = 0; i < children.length; i++) {
                XmlQualifiedName el = children[i];
                addItem(createNode(el, namespaceProvider, getNodeFactory()));
            }
        } else if (name.getValue().hasFields()) {
            for (KeyValuePair2 el : name.getValue().getFieldArray()) {
                // keys have the form "prefix:localName"
                String[] localNameWithPrefixAndNamespace = StringFormatter.split((String)el.getKey(), ':');
                // Each key must contain a colon: element 0 is the prefix, resolved to a namespace
                // URI through the container, and element 1 is the local name, so "dc:title" yields
                // prefix "dc" and local name "title".
                String namespaceUri = getContainer().lookupNamespace(localNameWithPrefixAndNamespace[0]);
                XmlQualifiedName value = (PdfBridge.createNode(localNameWithPrefixAndNamespace[0], localNameWithPrefixAndNamespace[1], namespaceUri, (XmpValue)el.getValue()));
                addItem(createNode(value, getContainer(), nodeFactory));
            }
        }
    }

    /** 
     Initializes a new instance of the {@link XmpArray} class.
     
     @param namespaceProvider The namespace provider.
     @param nodeFactory The node factory.
    */
    public XmpArray(XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory) {
        // Creates an empty array; items come later from addItem or parseElement.
        super(namespaceProvider, nodeFactory);
    }

    /** 
     Initializes a new instance of the {@link XmpArray} class.
     
     @param element The element.
     @param namespaceProvider Namespace provider.
     @param nodeFactory The node factory.
    */
    public XmpArray(XmlNode element, XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory) {
        super(element, namespaceProvider, nodeFactory);
    }

    /** 
     Converts this instance to the {@link XmlNode}.
     
     @return Returns instance of {@link XmlNode} which represents the array.
    */
    @Override
    public XmlNode toXmlElement() {
        // getNode() rebuilds from the items here, so the check applies to that rebuilt name.
        if (XmlQualifiedName.areEqual(getNode(), XmlQualifiedName.getEmpty()))
            throw new XmpInvalidOperationException("Element is not initialized.");

        XmlElement2 node = getNodeFactory().createElement(getNode().getPrefix(), getNode().getLocalName(), getNode().getNamespaceUri());
        XmlElement2 rdfNode = getRootElement(node);
        // Every item is serialized into this single Description element, which is attached under
        // the element getRootElement returns for node only once the loop has filled it; the outer
        // node is returned.
        XmlElement2 element = getNodeFactory().createElement(getContainer().getPrefix(), "Description", getContainer().getNamespaceUri());
        for (XmpNode item : this)
            element.addChild(item.toXmlElement());

        rdfNode.addChild(element);
        return node;
    }

    /** 
     Parses the specified element by the container.
     
     @param element The element.
    */
    @Override
    public void parseElement(XmlNode element) {
        // Input must match one of the shapes isArrayElement accepts; the branches below handle
        // them in that check's order.
        if (!isArrayElement(element))
            throw new InvalidUnitException("Wrong format of array");

        XmlNode descriptionCompact = unwrapNode(element);
        // First shape: a child named by the container's item name, whose attributes and children
        // both become items.
        XmlNode arrayNode = findChild(descriptionCompact, getContainer().getItemName());
        if (arrayNode != null) {
            for (XmlAttribute2 attr : (Iterable<XmlAttribute2>) arrayNode.getAttributes()) {
                // Attributes with the xmlns prefix are namespace declarations, not values, so they
                // make no item.
                if ("xmlns".equals(attr.getPrefix()))
                    continue;

                XmlQualifiedName value = (PdfBridge.createObjectNode(attr.getPrefix(), attr.getLocalName(), attr.getNamespaceUri(), attr.getValue()));
                addItem(new XmpSimpleItem(value, getContainer(), getNodeFactory()));
            }

            for (XmlNode child : (Iterable<XmlNode>) arrayNode.getChildNodes()) {
                XmpNode node = (createNode(child, getContainer(), getNodeFactory()));
                // Nodes that createNode cannot convert come back null and are dropped.
                if (node != null)
                    addItem(node);
            }
        } else if (descriptionCompact.getAttributes().findAttribute(getContainer().getParseTypeAttr()) != null && "Resource".equals(descriptionCompact.getAttributes().findAttribute(getContainer().getParseTypeAttr()).getValue())) {
            // Second shape: parseType="Resource" on the description, so its children are the items
            // directly.
            for (XmlNode child : (Iterable<XmlNode>) descriptionCompact.getChildNodes()) {
                XmpNode node = (createNode(child, getContainer(), getNodeFactory()));
                if (node != null)
                    addItem(node);
            }
        } else if (descriptionCompact.getNodeType() == 1 && !descriptionCompact.hasChildNodes() && descriptionCompact.getAttributes().size() > 0 && descriptionCompact.getAttributes().findAttribute(getContainer().getRdfIdAttr()) == null)
        {
            // Third shape: an element with no children, at least one attribute and no rdf ID
            // attribute, whose attributes each become a simple item.
            for (XmlAttribute2 attr : (Iterable<XmlAttribute2>) descriptionCompact.getAttributes()) {
                if ("xmlns".equals(attr.getPrefix()))
                    continue;

                XmlQualifiedName value = (PdfBridge.createObjectNode(attr.getPrefix(), attr.getLocalName(), attr.getNamespaceUri(), attr.getValue()));
                addItem(new XmpSimpleItem(value, getContainer(), getNodeFactory()));
            }
        } else {
            for (XmlNode child : (Iterable<XmlNode>) descriptionCompact.getChildNodes()) {
                // element nodes only
                if (child.getNodeType() == 1) {
                    // Fourth shape: each element child that has children becomes a nested array
                    // named after that child.
                    XmpArray nullableWrapperItem = null;

                    if (child.hasChildNodes()) {
                        XmpArray wrapperItem = TypeHelper.castTo(createNode(child, getContainer(), getNodeFactory()), XmpArray.class);
                        // If createNode does not give an XmpArray, parsing stops here and the name
                        // at the end is not copied from element.
                        if (wrapperItem == null)
                            return;

                        wrapperItem.getNode().setPrefix(child.getPrefix());
                        wrapperItem.getNode().setLocalName(child.getLocalName());
                        wrapperItem.getNode().setNamespaceUri(child.getNamespaceUri());
                        nullableWrapperItem = wrapperItem;
                        addItem(nullableWrapperItem);
                    }

                    // Grandchildren whose first child is text become simple items; any other first
                    // child is converted through createNode and added to the wrapper.
                    if (nullableWrapperItem != null)
                        for (XmlNode el : (Iterable<XmlNode>) child.getChildNodes()) {
                            if (el.getNodeType() == 1 && el.getFirstChild() != null) {
                                // a text child makes a simple item
                                if (el.getFirstChild().getNodeType() == 3) {
                                    XmpSimpleItem simpleItem = new XmpSimpleItem((PdfBridge.createNodeList(el.getPrefix(), el.getLocalName(), el.getNamespaceUri(), el.getValueArray())), getContainer(), getNodeFactory());
                                    // If the qualifier attribute is present, its value replaces
                                    // the simple item's node through appendText.
                                    XmlAttribute2 localNameInPdfNamespace = el.getAttributes().findAttribute(XmlQualifiedName.getQualifier().getName());
                                    if (localNameInPdfNamespace != null)
                                        simpleItem.setNode((PdfBridge.appendText(XmlQualifiedName.getQualifier(), localNameInPdfNamespace.getValue())));

                                    nullableWrapperItem.addItem(simpleItem);
                                    continue;
                                }
                                nullableWrapperItem.addItem(createNode(el.getFirstChild(), getContainer(), getNodeFactory()));
                            }
                        }
                }
            }
        }

        // The name is copied from element only after every item has been added.
        getNode().setPrefix(element.getPrefix());
        getNode().setLocalName(element.getLocalName());
        getNode().setNamespaceUri(element.getNamespaceUri());
    }

    /** 
     Determines whether element contains other elements.
     
     @param child The element.
     @return True, if specified element is a array element.
    */
    @Override
    public boolean isArrayElement(XmlNode child) {
        // A null node, such as a missing value child in the recursive case, is never an array.
        if (child == null)
            return false;

        if (isWrappedValueNode(child)) {
            // For a wrapped value, the answer comes from the child named with the container prefix
            // and "value"; if no such child exists, the recursion receives null and returns false.
            XmlNode valueNode = findChild(child.getFirstChild(), StringFormatter.join(new String[]{getContainer().getPrefix(), ":value"}));
            return isArrayElement(valueNode);
        }

        //arrays
        if (child.getNodeType() == 1 && child.hasChildNodes() &&
                child.getChildNodes().getCount() == 1 && findChild(child, getContainer().getItemName()) != null)
            return true;

        // Matches the Resource branch in parseElement.
        if (child.getNodeType() == 1 && child.getAttributes().findAttribute(getContainer().getParseTypeAttr()) != null && "Resource".equals(child.getAttributes().findAttribute(getContainer().getParseTypeAttr()).getValue()))
            return true;
        //structs
        if (child.getNodeType() == 1 && !child.hasChildNodes() && child.getAttributes().size() > 0 && child.getAttributes().findAttribute(getContainer().getRdfIdAttr()) == null)
            return true;

        //simple items
        return child.getNodeType() == 1 && child.hasChildNodes() &&
                child.getFirstChild().getNodeType() == 1 && child.getFirstChild().hasChildNodes();
    }

    /**
     * Always reports index 0, whatever the contents.
     */
    @Override
    public int getIndex() {
        return 0;
    }

    /**
     * The base rules apply first; an item is then refused if an item of the same name is already
     * present, for example a second "dc:title".
     */
    @Override
    protected boolean canAddItem(XmpNode item) {
        if (!super.canAddItem(item))
            return false;

        return findItem(item.getNode().getName()) == null;
    }

    /**
     * Linear scan in iteration order that returns the first name match, or null when nothing
     * matches.
     */
    @Override
    public XmpNode findItem(String name) {
        for (XmpNode item : this)
            if (StringFormatter.equals(item.getNode().getName(), name))
                return item;

        return null;
    }

    /**
     * Removing a name that is absent does nothing.
     */
    @Override
    public void removeChild(String name) {
        XmpNode child = findItem(name);
        if (child != null)
            removeItem(child);
    }

    /**
     * Reads the value of the freshly rebuilt node, so the children reflect the current items.
     */
    @Override
    public XmlQualifiedName[] getChildren() {
        return PdfBridge.getChildren(getNode().getValue());
    }

    /** 
     Gets the {@link XmlQualifiedName} object which represents the array.
     
    */
    @Override
    public XmlQualifiedName getNode() {
        // The lock on the base sync root keeps the pair array in step with size() while items are
        // read.
        synchronized (super.getSyncRoot()) {
            int i = 0;
            // One key/value pair per item in iteration order; two items "dc:a" and "dc:b" give a
            // two-element array with those names as keys.
            KeyValuePair2[] items = new KeyValuePair2[size()];
            for (XmpNode item : this) {
                XmlQualifiedName node = item.getNode();
                items[i++] = new KeyValuePair2<String, XmpValue>(node.getName(), node.getValue());
            }

            // The pairs are appended to the base node and stored with setQName, so every call
            // costs time linear in the item count.
            setQName(PdfBridge.appendObject(super.getNode(), (PdfBridge.createKeyValueArray(items))));
            return super.getNode();
        }
    }

    /**
     * Adds nothing to the base text.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
