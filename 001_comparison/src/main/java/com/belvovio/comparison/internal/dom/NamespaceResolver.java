package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.engine.html.runtime.system.lang.Disposable;
import com.belvovio.comparison.internal.core.engine.html.runtime.system.lang.ObjectPredicate;
import com.belvovio.comparison.internal.core.engine.html.runtime.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.runtime.system.util.TypeUtils;

import java.util.Iterator;

/**
 * Resolves namespace prefixes and namespace URIs in a DOM structure.
 */
public class NamespaceResolver {

    /**
     * Returns the namespace URI associated with the given prefix, starting this node.
     *
     * @param node   the starting node
     * @param prefix the prefix to look for
     * @return the associated namespace URI or null if not found
     */
    public static String lookupNamespaceURI(Node2 node, String prefix) {
        // An element searches from itself. A document starts at its document element. Type 10
        // (document type) and type 11 (document fragment) nodes have no namespace scope. Any other
        // node starts at its parent element. Null is returned when there is no element to start
        // from.
        switch (node.getNodeType()) {
            case 1: // element
                return lookupNamespaceURIInElement((XmlElement2) node, prefix);
            case 9: // document
                XmlElement2 docElement = ((HtmlDocument) node).getDocumentElement();
                return docElement != null ? lookupNamespaceURIInElement(docElement, prefix) : null;
            case 10:
            case 11:
                return null;
            default:
                XmlElement2 parentElement = node.getParentElement();
                return parentElement != null ? lookupNamespaceURIInElement(parentElement, prefix) : null;
        }
    }

    /**
     * Returns a namespace prefix associated with the given URI, starting this node.
     *
     * @param node         the starting node
     * @param namespaceURI the namespace URI to look for
     * @return the associated namespace prefix or null if not found
     */
    public static String lookupPrefix(Node2 node, String namespaceURI) {
        // A null or empty URI never has a prefix, so the tree is not walked.
        if (StringUtils.isNullOrEmpty(namespaceURI)) {
            return null;
        }
        switch (node.getNodeType()) {
            case 1: // element
                return lookupPrefixInElement((XmlElement2) node, namespaceURI);
            case 9: // document
                XmlElement2 docElement = ((HtmlDocument) node).getDocumentElement();
                return docElement != null ? lookupPrefixInElement(docElement, namespaceURI) : null;
            case 10:
            case 11:
                return null;
            default:
                XmlElement2 parentElement = node.getParentElement();
                return parentElement != null ? lookupPrefixInElement(parentElement, namespaceURI) : null;
        }
    }

    /**
     * Returns whether the specified namespaceURI is the default namespace.
     *
     * @param node         the starting node
     * @param namespaceURI the namespace URI to look for
     * @return whether the specified namespaceURI is the default namespace
     */
    public static boolean isDefaultNamespace(Node2 node, String namespaceURI) {
        // An empty URI becomes null so it can match the absent default namespace, which a lookup
        // with a null prefix returns.
        if (StringUtils.isNullOrEmpty(namespaceURI)) {
            namespaceURI = null;
        }
        return StringUtils.equalsWithComparison(namespaceURI, lookupNamespaceURI(node, null), (short) 4);
    }

    private static String lookupPrefixInElement(XmlElement2 element, String namespaceURI) {
        // The element's own prefix wins when its namespace matches. After that its xmlns:prefix
        // declarations are checked, then each ancestor in turn.
        if (StringUtils.equalsWithComparison(namespaceURI, element.getNamespaceURI(), (short) 4) && element.getPrefix() != null) {
            return element.getPrefix();
        }
        Iterator it = element.getAttributes().iterator();
        try {
            while (it.hasNext()) {
                AttrImpl attr = (AttrImpl) it.next();
                if (StringUtils.equals(CssConstants.Namespaces.XMLNS_PREFIX, attr.getPrefix())
                        && StringUtils.equals(namespaceURI, attr.getValue())) {
                    // For a declaration xmlns:foo="uri", the local name "foo" is the prefix.
                    return attr.getLocalName();
                }
            }
        } finally {
            // Runs in finally, so the iterator is disposed even when the loop returns early.
            if (TypeUtils.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        // Recursion depth equals the element's ancestor depth.
        if (element.getParentElement() != null) {
            return lookupPrefixInElement(element.getParentElement(), namespaceURI);
        }
        return null;
    }

    private static String lookupNamespaceURIInElement(XmlElement2 element, String prefix) {
        String namespaceURI = element.getNamespaceURI();
        String elementPrefix = element.getPrefix();
        // The element's own namespace counts only if it is non-empty and its prefix equals the
        // requested one. Both prefixes being null means the default namespace.
        if (!StringUtils.isNullOrEmpty(namespaceURI) && StringUtils.equals(elementPrefix, prefix)) {
            return namespaceURI;
        }
        ObjectPredicate predicate;
        // A null prefix asks for the default namespace: an unprefixed attribute named xmlns in the
        // XMLNS namespace. Any other prefix matches xmlns:<prefix>.
        if (prefix == null) {
            // matches a default namespace declaration
            predicate = new ObjectPredicate() {

                public boolean matches(AttrImpl attr) {
                    return StringUtils.equals(attr.getNamespaceURI(), CssConstants.Namespaces.XMLNS_NAMESPACE)
                            && attr.getPrefix() == null
                            && StringUtils.equals(attr.getLocalName(), CssConstants.Namespaces.XMLNS_PREFIX);
                }

                @Override
                public boolean invoke(Object obj) {
                    return matches((AttrImpl) obj);
                }
            };
        } else {
            // matches a declaration of the given prefix
            predicate = new ObjectPredicate() {

                public boolean matches(AttrImpl attr) {

                    return StringUtils.equals(attr.getNamespaceURI(), CssConstants.Namespaces.XMLNS_NAMESPACE)
                            && StringUtils.equals(attr.getPrefix(), CssConstants.Namespaces.XMLNS_PREFIX)
                            && StringUtils.equals(attr.getLocalName(), prefix);
                }

                @Override
                public boolean invoke(Object obj) {
                    return matches((AttrImpl) obj);
                }
            };
        }
        Iterator it = element.getAttributes().iterator();
        try {
            while (it.hasNext()) {
                AttrImpl attr = (AttrImpl) it.next();
                if (predicate.invoke(attr)) {
                    String value = attr.getValue();
                    // The first matching declaration ends the search. An empty value returns null
                    // without checking ancestors, so xmlns="" on an element hides an ancestor's
                    // default namespace.
                    return StringUtils.isNullOrEmpty(value) ? null : value;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        if (element.getParentElement() != null) {
            return lookupNamespaceURIInElement(element.getParentElement(), prefix);
        }
        return null;
    }
}
