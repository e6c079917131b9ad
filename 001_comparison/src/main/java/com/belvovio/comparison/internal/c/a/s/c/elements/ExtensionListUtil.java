/*
 * Finds, creates and copies extension entries of a ChildContainerElement, keyed by the uri
 * attribute on each entry's document element. The find methods walk parent.getChildren() in order
 * and return the first match. The other methods build on findExtension, so a uri already present
 * in the destination is reused or left alone.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.api.shared.system.base.xml.DomNode;
import com.belvovio.comparison.internal.core.api.shared.system.base.xml.NodeAttribute;
import com.belvovio.comparison.internal.core.api.shared.system.base.xml.XmlFragment;

public class ExtensionListUtil {

    /**
     * Returns the matching entry's XML content rather than the node itself; a null parent or no
     * match gives null.
     */
    public static XmlFragment findExtensionValue(ChildContainerElement parent, String uri) {
        if (parent == null)
            return null;

        for (ContentTextNode extension : parent.getChildren()) {
            if (matchesExtUri(extension.getContent().getDocumentElement(), uri))
                return extension.getContent();
        }

        return null;
    }

    /**
     * Runs the same search as findExtensionValue but returns the node, cast to ExtensionBase, so a
     * matching child of another type raises ClassCastException.
     */
    public static ExtensionBase findExtension(ChildContainerElement parent, String uri) {
        if (parent == null)
            return null;

        for (ContentTextNode extension : parent.getChildren()) {
            if (matchesExtUri(extension.getContent().getDocumentElement(), uri))
                return (ExtensionBase) extension;
        }

        return null;
    }

    public static ContentTextNode getOrCreateExtension(ChildContainerElement parent, String uri) {
        ContentTextNode extension = findExtension(parent, uri);
        if (extension == null) {
            // With no entry yet, this takes a node from getChildCollection and gives it a p:ext
            // markup string that carries the uri and binds the PresentationML namespace.
            extension = parent.getChildCollection();
            extension.setNamespaces(StringUtil.concat("<p:ext uri=\"", uri, "\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"></p:ext>"));
        }

        return extension;
    }

    public static void copyExtension(ChildContainerElement srcParent, ChildContainerElement dstParent, String uri) {
        if (findExtension(dstParent, uri) == null) {
            // Runs once per matching source child, copying its namespaces into a node taken from
            // the destination's getChildCollection.
            for (ContentTextNode src : srcParent.getChildren()) {
                if (matchesExtUri(src.getContent().getDocumentElement(), uri))
                    dstParent.getChildCollection().setNamespaces(src.getNamespaces());
            }
        }
    }

    public static void addExtension(ExtensionBase content, ChildContainerElement parent, String uri) {
        ContentTextNode e = findExtension(parent, uri);
        if (e == null)
            e = (ExtensionBase) parent.getChildCollection();

        e.setNamespaces(content.getNamespaces());
    }

    // True when the node carries a "uri" attribute matching the given extension uri
    private static boolean matchesExtUri(DomNode node, String uri) {
        if (node == null)
            return false;

        NodeAttribute attr = node.getAttributes().getNamedItem("uri");
        return attr != null && StringUtil.areEqual(attr.getValue(), uri);
    }
}
