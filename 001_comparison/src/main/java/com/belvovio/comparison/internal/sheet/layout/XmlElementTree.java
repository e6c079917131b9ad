/*
 * Keeps a tree of XmlNode objects copied from one XML entry of a package, lets callers graft nodes
 * under a slash-separated path, and writes the tree back as an archive entry. saveXml must run
 * first, because it adds the XmlDocumentNode that appendAtPath and attachWithIds take as this
 * tree's first child. parseChildren copies source elements into XmlEmptyElement or XmlElement2
 * nodes, keeping attributes in order. writeTo creates an entry named after the tree and lets every
 * child write into the same node.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.packaging.PackageEntry;
import com.belvovio.comparison.internal.sheet.layout.packaging.PackageReader;
import com.belvovio.comparison.internal.sheet.layout.ported.system.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.ported.system.TopologyRasterizer;
import com.belvovio.comparison.internal.sheet.layout.ported.system.collections.ContinuationWriter;
import com.belvovio.comparison.internal.sheet.layout.ported.system.io.DocumentStream;

import java.util.ArrayList;
import java.util.Iterator;

class XmlElementTree extends XmlNode {
    XmlElementTree(String name) {
        this.name = name;
    }

    @Override
    void writeHeader(String[] values) {
    }

    @Override
    void writeTo(ImageNode imageNode) throws Exception {
        ((PackageWriter) imageNode).archive.createEntry(this.name).setLastModified(DateValue.now());
        // The cast above requires a PackageWriter. Its text is cleared before the children write
        // and is written out once after all of them.
        imageNode.text = "";
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((XmlNode) it.next()).writeTo(imageNode);
        }
        imageNode.writeText(imageNode.text);
    }

    void saveXml(PackageReader packageReader, String entryName) throws Exception {
        XmlDocument xmlDocument = new XmlDocument();
        PackageEntry entry = packageReader.getEntry(entryName);
        // A missing entry returns before any document node is added.
        if (entry == null) {
            return;
        }
        XmlDocumentNode documentNode = new XmlDocumentNode();
        DocumentStream stream = packageReader.openStream(entry);
        xmlDocument.load(stream);
        // This default declaration is replaced by parseChildren when the source holds a node of
        // type 6 or 7.
        documentNode.declaration = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>";
        // Added before parsing so the path methods find it at index 0.
        addChild(documentNode);
        parseChildren(xmlDocument, documentNode);
        stream.close();
    }

    // The path segments are stored in reverse, so the last entry is the next name to match.
    XmlNode findNode(XmlNode xmlNode, ArrayList arrayList) {
        // Follows only the first child whose name matches each segment, with no backtracking, and
        // returns null when a level has no match. The caller's list is consumed: "a/b" stored as
        // [b, a] matches a, removes it, then matches b and returns that node.
        Iterator it = xmlNode.children.iterator();
        while (it.hasNext()) {
            XmlNode xmlNode2 = (XmlNode) it.next();
            if (StringComparer.areEqual(xmlNode2.name, (String) arrayList.get(arrayList.size() - 1))) {
                if (arrayList.size() < 2) {
                    return xmlNode2;
                }
                arrayList.remove(arrayList.size() - 1);
                return findNode(xmlNode2, arrayList);
            }
        }
        return null;
    }

    void appendAtPath(String path, XmlNode xmlNode) {
        String[] segments = StringComparer.split(path, '/');
        ArrayList arrayList = new ArrayList();
        // Reversed so findNode can take segments from the end of the list.
        TopologyRasterizer.reverse(segments);
        for (String segment : segments) {
            // Empty segments from leading, trailing or doubled slashes are dropped, so "/a//b"
            // matches like "a/b".
            if (segment.length() != 0) {
                ContinuationWriter.add(arrayList, segment);
            }
        }
        XmlNode found = findNode((XmlDocumentNode) this.children.get(0), arrayList);
        if (found != null) {
            found.addChild(xmlNode);
        }
    }

    void parseChildren(XmlChild xmlChild, XmlNode xmlNode) throws Exception {
        Iterator it = xmlChild.getChildNodes().iterator();
        while (it.hasNext()) {
            XmlChild xmlChild2 = (XmlChild) it.next();
            // Only type 1 nodes are copied as elements, and types 6 and 7 set the declaration. All
            // other node types are skipped, so an element's text survives only through the inner
            // XML kept when it is created.
            switch (xmlChild2.nodeType) {
                case 1:
                    Object obj = null;
                    // Self-closing elements become XmlEmptyElement. Other elements keep their
                    // inner XML only when they have no child elements. Attributes are copied in order.
                    if (xmlChild2.getOuterXml().endsWith("/>")) {
                        XmlEmptyElement emptyElement = new XmlEmptyElement(xmlChild2.getName());
                        Iterator it2 = xmlChild2.getAttributes().iterator();
                        while (it2.hasNext()) {
                            XmlAttribute attribute = (XmlAttribute) it2.next();
                            ContinuationWriter.add(emptyElement.attributes, new StringPair(attribute.getName(), attribute.value));
                        }
                        obj = emptyElement;
                    } else {
                        // An element with child elements gets empty content, because the recursive
                        // call below copies those children as nodes.
                        XmlElement2 xmlElement2 = new XmlElement2(xmlChild2.getName(), hasElementChildren(xmlChild2) ? "" : xmlChild2.getInnerXml());
                        Iterator it3 = xmlChild2.getAttributes().iterator();
                        while (it3.hasNext()) {
                            XmlAttribute attribute2 = (XmlAttribute) it3.next();
                            ContinuationWriter.add(xmlElement2.attributes, new StringPair(attribute2.getName(), attribute2.value));
                        }
                        obj = xmlElement2;
                    }
                    xmlNode.addChild((XmlNode) obj);
                    parseChildren(xmlChild2, (XmlNode) obj);
                    break;
                case 6:
                case 7:
                    // This cast requires nodes of these types to sit directly under the document
                    // node.
                    XmlDocumentNode documentNode = (XmlDocumentNode) xmlNode;
                    documentNode.declaration = xmlChild2.getOuterXml();
                    parseChildren(xmlChild2, documentNode);
                    break;
            }
        }
    }

    private static boolean hasElementChildren(XmlChild xmlChild) {
        Iterator it = xmlChild.getChildNodes().iterator();
        while (it.hasNext()) {
            if (((XmlChild) it.next()).nodeType == 1) {
                return true;
            }
        }
        return false;
    }

    void attachWithIds(String path, XmlNode xmlNode) {
        String[] segments = StringComparer.split(path, '/');
        ArrayList arrayList = new ArrayList();
        TopologyRasterizer.reverse(segments);
        for (String segment : segments) {
            if (segment.length() != 0) {
                ContinuationWriter.add(arrayList, segment);
            }
        }
        XmlNode found = findNode((XmlDocumentNode) this.children.get(0), arrayList);
        if (found != null) {
            // "Id" attributes get the new child's position appended.
            if (xmlNode instanceof XmlEmptyElement) {
                Iterator it = ((XmlEmptyElement) xmlNode).attributes.iterator();
                while (it.hasNext()) {
                    StringPair stringPair = (StringPair) it.next();
                    if ("Id".equals(stringPair.first)) {
                        stringPair.second += String.valueOf(found.children.size() + 1);
                    }
                }
            } else if (xmlNode instanceof XmlElement2) {
                Iterator it2 = ((XmlElement2) xmlNode).attributes.iterator();
                while (it2.hasNext()) {
                    StringPair stringPair2 = (StringPair) it2.next();
                    if ("Id".equals(stringPair2.first)) {
                        stringPair2.second += String.valueOf(found.children.size() + 1);
                    }
                }
            }
            found.addChild(xmlNode);
        }
    }
}
