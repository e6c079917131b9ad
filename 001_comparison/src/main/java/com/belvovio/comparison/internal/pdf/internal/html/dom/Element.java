/*
 * Models a DOM element node: it holds the element's names (local name, namespace, prefix, tag
 * name), its attribute map, class token list, style container, optional shadow root and a
 * per-element data store, and builds the element API on top of them. Attribute reads and writes go
 * through NamedNodeMap, either the instance map or its static helpers that take this element, and
 * the className and id accessors are thin wrappers over the "class" and "id" attributes. Markup
 * access goes through the owning document's context: getters serialize through the
 * SerializationService, and the innerHTML/outerHTML setters parse a fragment through
 * DocumentContext and splice it into the tree. Child and sibling lookups either use tree walkers
 * created by the owning document or follow sibling links directly. An element can only be built
 * from an ElementInitInfo, and dispose(true) releases the attribute map and every disposable value
 * held in the data store.
 */
package com.belvovio.comparison.internal.pdf.internal.html.dom;

import com.belvovio.comparison.internal.c.a.h.IDocumentFragmentElement;
import com.belvovio.comparison.internal.pdf.internal.html.Tag;
import com.belvovio.comparison.internal.pdf.internal.html.IllegalConstructorException;
import com.belvovio.comparison.internal.pdf.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.pdf.internal.html.collections.NamedNodeMap;
import com.belvovio.comparison.internal.pdf.internal.html.collections.NodeList;
import com.belvovio.comparison.internal.pdf.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.pdf.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.comparison.internal.pdf.internal.markers.ReadOnlyFieldMarker;
import com.belvovio.comparison.internal.pdf.internal.markers.OverrideMarker;
import com.belvovio.comparison.internal.pdf.internal.markers.PublicApiMarker;
import com.belvovio.comparison.internal.pdf.internal.markers.ProtectedMarker;
import com.belvovio.comparison.internal.pdf.internal.markers.Extension;
import com.belvovio.comparison.internal.pdf.internal.markers.FieldMarker;
import com.belvovio.comparison.internal.pdf.internal.markers.Marker;
import com.belvovio.comparison.internal.pdf.internal.markers.DocumentationMapping;
import com.belvovio.comparison.internal.pdf.internal.markers.PropertyAccessorMarker;
import com.belvovio.comparison.internal.pdf.internal.meta.SourceMarker;
import com.belvovio.comparison.internal.pdf.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ReferenceComparer;

import java.util.Iterator;

/**
 * Element extends Node and takes on the child-node and parent-node contracts; the node type it
 * reports is 1, and that value is what the sibling-walking methods below test for to tell elements
 * apart from other nodes.
 */
@DOMNameAttribute(name = "Element")
@SourceMarker
@DOMObjectAttribute
@PublicApiMarker
@DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "T:Aspose.Html.Dom.Element")
public class Element extends Node implements IChildNode, IParentNode {
    /**
     * Tags that attachShadow accepts. It is filled once in the static initializer with 18 tags and
     * looked up by the element's _Tag, so an element whose local name resolves to any other tag is
     * rejected even when it is in the HTML namespace.
     */
    @FieldMarker
    @ReadOnlyFieldMarker
    @Marker
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.ShadowSupportedElements")
    private static final com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList<Tag> ShadowSupportedElements;
    /**
     * Tag resolved from the local name once in the constructor; attachShadow, compareTo and
     * ElementHelper.getTag all read this value instead of re-parsing the name.
     */
    @Extension
    @ReadOnlyFieldMarker
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.Tag")
    public final Tag _Tag;
    /**
     * Attribute storage for this element, created in the constructor and disposed in
     * dispose(true); the name-based lookups and hasAttributes read it directly.
     */
    @FieldMarker
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.attributes")
    private NamedNodeMap attributes;
    /**
     * Token list over the "class" attribute, built once in the constructor and returned as is by
     * getClassList, so every call hands back the same list object.
     */
    @FieldMarker
    @ReadOnlyFieldMarker
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.domTokenList")
    private final com.belvovio.comparison.internal.pdf.internal.html.collections.DOMTokenList domTokenList;
    /**
     * Naming fields copied from the ElementInfo in the constructor; getQualifiedName joins prefix
     * and localName, and namespaceURI decides the HTML-only behaviour of the attribute methods and
     * attachShadow.
     */
    @FieldMarker
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.localName")
    private String localName;
    @FieldMarker
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.namespaceURI")
    private String namespaceURI;
    @FieldMarker
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.prefix")
    private String prefix;
    /**
     * Shadow root set only by attachShadow; while it is non-null a second attach is refused, even
     * in the case where getShadowRoot reports null.
     */
    @FieldMarker
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.shadowRoot")
    private ShadowRoot shadowRoot;
    /**
     * Named slots filled by setData and read by getData; on dispose(true) any value that is
     * Disposable is disposed and the map is then cleared.
     */
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.store")
    @FieldMarker
    private com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.Dictionary2<String, Object> store;
    /**
     * Style container obtained from the document's StyleService for this element; it is private
     * and reached from outside only through ElementHelper.getStyleContainer.
     */
    @FieldMarker
    @ReadOnlyFieldMarker
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.styleContainer")
    private final com.belvovio.comparison.internal.pdf.internal.styles.StyleContainer styleContainer;
    /**
     * Tag name taken from the ElementInfo; getNodeName returns it too, so the two properties
     * always agree.
     */
    @FieldMarker
    @ReadOnlyFieldMarker
    @DocumentationMapping(signature = "F:Aspose.Html.Dom.Element.tagName")
    private final String tagName;

    static {
        // The list is built in a static initializer so it is complete before any element can call
        // attachShadow.
        ShadowSupportedElements = new com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList<Tag>();
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.ARTICLE);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.ASIDE);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.BLOCKQUOTE);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.BODY);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.DIV);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.FOOTER);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.H1);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.H2);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.H3);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.H4);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.H5);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.H6);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.HEADER);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.MAIN);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.NAV);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.P);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.SECTION);
        Element.ShadowSupportedElements.addItem(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Tags.SPAN);
    }

    /**
     * Returns the live attribute map owned by this element, not a copy, so changes made through it
     * show up in getAttribute and the other attribute methods.
     */
    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.Attributes")
    public NamedNodeMap getAttributes() {
        return this.attributes;
    }

    /**
     * Builds a fresh children collection through getChildren and asks for its length, so each call
     * costs a new filtered collection and a count over the children.
     */
    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.ChildElementCount")
    public final int getChildElementCount() {
        return this.getChildren().getLength();
    }

    /**
     * Each call wraps this element in a new FilteredHTMLCollection with a ChildElementFilter, so
     * callers should keep the result rather than call this repeatedly in a loop.
     */
    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.Children")
    public final HTMLCollection getChildren() {
        return new com.belvovio.comparison.internal.pdf.internal.html.collections.FilteredHTMLCollection(this, new com.belvovio.comparison.internal.pdf.internal.html.dom.traversal.filters.ChildElementFilter(this));
    }

    @DOMNameAttribute(name = "classList")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.ClassList")
    public final com.belvovio.comparison.internal.pdf.internal.html.collections.DOMTokenList getClassList() {
        return this.domTokenList;
    }

    /**
     * Reads the "class" attribute and turns a missing attribute into the empty string, so callers
     * never see null here even though getAttribute can return it.
     */
    @DOMNameAttribute(name = "className")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.ClassName")
    public final String getClassName() {
        String attribute = this.getAttribute("class");
        if (attribute == null) {
            attribute = StringFormatter.EMPTY;
        }
        return attribute;
    }

    /**
     * Writes through setAttribute, so the name check and HTML lower-casing in that method apply,
     * and an existing "class" attribute is changed in place rather than duplicated.
     */
    @DOMNameAttribute(name = "className")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.ClassName")
    public final void setClassName(final String value) {
        this.setAttribute("class", value);
    }

    /**
     * A tree walker rooted at this element with whatToShow 1L is asked for its first child;
     * tryCast turns a null or non-Element result into null, and the walker is disposed in the
     * finally block whether or not the lookup succeeds.
     */
    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.FirstElementChild")
    public final Element getFirstElementChild() {
        final ITreeWalker treeWalker = this.nodeDocument.createTreeWalker(this, 1L, null);
        try {
            return TypeHelper.tryCast(treeWalker.firstChild(), Element.class);
        }
        finally {
            if (treeWalker != null) {
                treeWalker.dispose();
            }
        }
    }

    /**
     * Same pattern as getClassName: a missing "id" attribute yields the empty string instead of
     * null.
     */
    @DOMNameAttribute(name = "id")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.Id")
    public final String getId() {
        String attribute = this.getAttribute("id");
        if (attribute == null) {
            attribute = StringFormatter.EMPTY;
        }
        return attribute;
    }

    /**
     * Routes through setAttribute, so the new value replaces any existing "id" attribute through
     * Attr.change instead of adding a second one.
     */
    @DOMNameAttribute(name = "id")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.Id")
    public final void setId(final String value) {
        this.setAttribute("id", value);
    }

    /**
     * Serializes only what InnerHTMLFilter lets through, with this element as the root of the
     * walk, so the element's own tag is left out; getOuterHTML differs by serializing the whole
     * element.
     */
    @DOMNameAttribute(name = "innerHTML")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.InnerHTML")
    public final String getInnerHTML() {
        return this.nodeDocument.getContext().getService(com.belvovio.comparison.internal.pdf.internal.html.services.SerializationService.class).getSerializer().serializeFiltered(this, new com.belvovio.comparison.internal.pdf.internal.html.dom.traversal.filters.InnerHTMLFilter(this), true);
    }

    /**
     * The markup is parsed with this element as the fragment context, and the parsed nodes then
     * replace all children of the target node through replaceAll.
     */
    @DOMNameAttribute(name = "innerHTML")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.InnerHTML")
    public final void setInnerHTML(String value) {
        // Parsing happens before the target is chosen, so a parse failure leaves the existing
        // children untouched.
        final DocumentFragment fragment = ((com.belvovio.comparison.internal.pdf.internal.html.DocumentContext)this.nodeDocument.getContext()).parseFragment(this, value);
        Node node = this;
        // template-like elements receive the parsed markup in their content fragment
        final IDocumentFragmentElement fragmentElement = TypeHelper.tryCast(this, IDocumentFragmentElement.class);
        if (fragmentElement != null) {
            node = fragmentElement.getContent();
        }
        this.replaceAll(fragment, node);
    }

    /**
     * Mirror of getFirstElementChild: the same walker setup, asked for lastChild instead, with the
     * same null result for no element child and the same dispose in finally.
     */
    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.LastElementChild")
    public final Element getLastElementChild() {
        final ITreeWalker treeWalker = this.nodeDocument.createTreeWalker(this, 1L, null);
        try {
            return TypeHelper.tryCast(treeWalker.lastChild(), Element.class);
        }
        finally {
            if (treeWalker != null) {
                treeWalker.dispose();
            }
        }
    }

    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.LocalName")
    public String getLocalName() {
        return this.localName;
    }

    /**
     * May return null; the HTML-specific branches in this class compare it with Namespaces.HTML
     * through StringFormatter.areEqual.
     */
    @Override
    @DOMNameAttribute(name = "namespaceURI")
    @DOMNullableAttribute
    @SourceMarker
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.NamespaceURI")
    public String getNamespaceURI() {
        return this.namespaceURI;
    }

    /**
     * Follows next-sibling links and returns the first node whose type is 1, the value this class
     * reports for elements; for siblings text, comment, div it skips two nodes and returns the
     * div, and it returns null when the chain ends first.
     */
    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.NextElementSibling")
    public final Element getNextElementSibling() {
        Node node = this.getNextSibling();
        while (node != null) {
            if (node.getNodeType() == 1) {
                return (Element)node;
            }
            node = node.getNextSibling();
        }
        return null;
    }

    /**
     * Delegates to getTagName, so the node name and the tag name of an element are the same
     * string.
     */
    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.NodeName")
    public String getNodeName() {
        return this.getTagName();
    }

    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.NodeType")
    public int getNodeType() {
        return 1;
    }

    /**
     * Serializes this element together with its tags and all descendants through the document's
     * serializer, passing true for the same flag that getInnerHTML passes.
     */
    @DOMNameAttribute(name = "outerHTML")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.OuterHTML")
    public final String getOuterHTML() {
        return this.nodeDocument.getContext().getService(com.belvovio.comparison.internal.pdf.internal.html.services.SerializationService.class).getSerializer().serialize(this, true);
    }

    /**
     * Replaces this element in its parent with the nodes parsed from the value; a detached element
     * is left alone, and a parent of node type 9 is rejected through
     * DOMErrors.throwNoModificationAllowed.
     */
    @DOMNameAttribute(name = "outerHTML")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.OuterHTML")
    public final void setOuterHTML(String value) {
        final Node parentNode = this.getParentNode();
        // With no parent there is nothing to splice into, so the call silently does nothing.
        if (parentNode == null) {
            return;
        }
        if (parentNode.getNodeType() == 9) {
            com.belvovio.comparison.internal.pdf.internal.html.DOMErrors.throwNoModificationAllowed();
        }
        // The context element for parsing starts as the real parent and is swapped for a new body
        // element when the parent has node type 11.
        Node parentNode2 = parentNode;
        // a fragment parent is parsed in the context of a body element
        if (parentNode2.getNodeType() == 11) {
            parentNode2 = this.nodeDocument.createElementNS(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Namespaces.HTML, "body");
        }
        // The context node is cast to Element here, because parseFragment takes an element as its
        // context; the parent is then looked up again and this element is swapped for the fragment
        // through replaceChild.
        final DocumentFragment fragment = ((com.belvovio.comparison.internal.pdf.internal.html.DocumentContext)this.nodeDocument.getContext()).parseFragment((Element)parentNode2, value);
        this.getParentNode().replaceChild(fragment, this);
    }

    @Override
    @DOMNameAttribute(name = "prefix")
    @DOMNullableAttribute
    @SourceMarker
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.Prefix")
    public String getPrefix() {
        return this.prefix;
    }

    /**
     * Mirror of getNextElementSibling: walks previous-sibling links and returns the first node of
     * type 1, or null once the chain runs out.
     */
    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.PreviousElementSibling")
    public final Element getPreviousElementSibling() {
        Node node = this.getPreviousSibling();
        while (node != null) {
            if (node.getNodeType() == 1) {
                return (Element)node;
            }
            node = node.getPreviousSibling();
        }
        return null;
    }

    /**
     * Builds "prefix:localName" when a prefix is set and the bare local name otherwise; prefix
     * "svg" with local name "rect" gives "svg:rect", while a null prefix gives just "rect".
     */
    @PropertyAccessorMarker
    @Extension
    @DocumentationMapping(signature = "P:Aspose.Html.Dom.Element.QualifiedName")
    public final String getQualifiedName() {
        return (this.prefix == null) ? this.localName : StringFormatter.concat(new String[]{this.prefix, ":", this.localName});
    }

    /**
     * Creates a new TypeInfo around this element on every call; nothing is cached.
     */
    @DOMNameAttribute(name = "schemaTypeInfo")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.SchemaTypeInfo")
    public final TypeInfo getSchemaTypeInfo() {
        return new TypeInfo(this);
    }

    /**
     * Returns null when no shadow root is attached and also when the attached root's mode is 1,
     * though the field still holds that root, so attachShadow will still refuse to attach another.
     */
    @DOMNameAttribute(name = "shadowRoot")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.ShadowRoot")
    public final ShadowRoot getShadowRoot() {
        if (this.shadowRoot == null || this.shadowRoot.getMode() == 1) {
            return null;
        }
        return this.shadowRoot;
    }

    @DOMNameAttribute(name = "tagName")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.TagName")
    public final String getTagName() {
        return this.tagName;
    }

    /**
     * Collects text by walking the subtree with whatToShow 4L and appending each node the walker
     * steps to; nextNode moves past the starting element first, so the root itself is never
     * appended, and a subtree with nothing matched yields an empty string.
     */
    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.TextContent")
    public String getTextContent() {
        final ITreeWalker treeWalker = this.nodeDocument.createTreeWalker(this, 4L, null);
        final com.belvovio.comparison.internal.pdf.internal.text.TextBuilder textBuilder = new com.belvovio.comparison.internal.pdf.internal.text.TextBuilder();
        while (treeWalker.nextNode() != null) {
            textBuilder.append(treeWalker.getCurrentNode());
        }
        return textBuilder.toString();
    }

    /**
     * A null or empty value creates no Text node, so replaceAll receives null as the replacement;
     * any other value becomes one new Text node owned by this element's document.
     */
    @Override
    @SourceMarker
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "origin", comment = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.Element.TextContent")
    public void setTextContent(String value) {
        Node text = null;
        if (!StringFormatter.isNullOrEmpty(value)) {
            text = new Text(value, this.nodeDocument);
        }
        this.replaceAll(text, this);
    }

    /**
     * The only constructor; it needs an ElementInitInfo because the naming data is read from its
     * ElementInfo, and any other ElementInit type ends in IllegalConstructorException.
     */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.#ctor(#1)", nameSignature = "M:Aspose.Html.Dom.Element.#ctor", truncatedSignature = "M:Aspose.Html.Dom.Element.#ctor(IElementInit)", signature = "M:Aspose.Html.Dom.Element.#ctor(IElementInit)")
    public Element(final ElementInit elementInit) {
        // The superclass constructor runs first because nodeDocument, which it sets from the init
        // object, is needed further down to find the StyleService.
        super(elementInit.getDocument());
        this.store = new com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.Dictionary2<String, Object>();
        // The store is created before this check, so it exists even on the failing path; the check
        // itself uses tryCast, which yields null for a foreign ElementInit implementation.
        final ElementInitInfo elementInitInfo = TypeHelper.tryCast(elementInit, ElementInitInfo.class);
        if (elementInitInfo == null) {
            throw new IllegalConstructorException("Illegal constructor");
        }
        final ElementInfo elementInfo = elementInitInfo.getElementInfo();
        this.localName = elementInfo.getLocalName();
        this.namespaceURI = elementInfo.getNamespaceURI();
        this.prefix = elementInfo.getPrefix();
        this.tagName = elementInfo.getTagName();
        // The tag comes from the local name, not the tag name, so a prefixed element resolves the
        // same way as its unprefixed form.
        this._Tag = com.belvovio.comparison.internal.pdf.internal.html.Tag.fromName(elementInfo.getLocalName());
        this.attributes = new NamedNodeMap(this);
        // The style container and the class token list both take this element, so they come last,
        // once the naming fields and the attribute map are in place.
        this.styleContainer = this.nodeDocument.getContext().getService(com.belvovio.comparison.internal.pdf.internal.html.services.StyleService.class).createStyleContainer(this);
        this.domTokenList = new com.belvovio.comparison.internal.pdf.internal.html.collections.DOMTokenList(this, "class");
    }

    /**
     * Creates and stores a shadow root only when three checks pass in turn: the element is in the
     * HTML namespace, its _Tag is in ShadowSupportedElements, and no root has been attached yet. A
     * "div" in the HTML namespace succeeds on its first call and fails the third check on its
     * second; an "img" fails the second check.
     */
    @DOMNameAttribute(name = "attachShadow")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.AttachShadow(#1)", nameSignature = "M:Aspose.Html.Dom.Element.AttachShadow", truncatedSignature = "M:Aspose.Html.Dom.Element.AttachShadow(ShadowRootMode)", signature = "M:Aspose.Html.Dom.Element.AttachShadow(ShadowRootMode)")
    public final ShadowRoot attachShadow(final int mode) {
        if (!StringFormatter.areEqual(this.getNamespaceURI(), com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Namespaces.HTML)) {
            com.belvovio.comparison.internal.pdf.internal.html.DOMErrors.throwNotSupported();
        }
        if (!Element.ShadowSupportedElements.containsItem(this._Tag)) {
            com.belvovio.comparison.internal.pdf.internal.html.DOMErrors.throwNotSupported();
        }
        if (this.shadowRoot != null) {
            com.belvovio.comparison.internal.pdf.internal.html.DOMErrors.throwInvalidState();
        }
        // The new root is stored in the field before it is returned, so the third check sees it on
        // any later call.
        return this.shadowRoot = new ShadowRoot(this.nodeDocument, mode, this);
    }

    /**
     * Returns false for a null tag, otherwise true only when other is the same Tag reference as
     * _Tag; the comparison is by reference, not by name.
     */
    @Extension
    @DocumentationMapping(signature = "M:Aspose.Html.Dom.Element.CompareTo(Tag)")
    public final boolean compareTo(final Tag other) {
        return !ReferenceComparer.areEqual(null, other) && ReferenceComparer.areEqual(this._Tag, other);
    }

    /**
     * The base class releases its own resources first; the element-owned resources are released
     * only when disposing is true.
     */
    @Override
    @SourceMarker
    @OverrideMarker
    @ProtectedMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.Dispose(#1)", nameSignature = "M:Aspose.Html.Dom.Element.Dispose", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.Dispose(bool)")
    protected void dispose(final boolean disposing) {
        super.dispose(disposing);
        if (disposing) {
            this.attributes.dispose();
            // Each stored value that is Disposable is disposed, other values are simply dropped,
            // and the store is cleared afterwards so getData returns null for every slot.
            final Iterator iterator = this.store.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    final Disposable disposable = TypeHelper.tryCast(iterator.next(), Disposable.class);
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            }
            finally {
                // The iterator is disposed in finally when it implements Disposable, so an
                // exception from a stored value's dispose still releases it.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }
            }
            this.store.clear();
        }
    }

    /**
     * Looks the name up through the attribute map's getNamedItem and returns the attribute's
     * value, or null when no attribute has that name; unlike getAttributeNode it does not apply
     * its own case rule.
     */
    @DOMNameAttribute(name = "getAttribute")
    @DOMNullableAttribute
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.GetAttribute(#1)", nameSignature = "M:Aspose.Html.Dom.Element.GetAttribute", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.GetAttribute(string)")
    public final String getAttribute(final String name) {
        final Attr namedItem = this.attributes.getNamedItem(name);
        if (namedItem == null) {
            return null;
        }
        return namedItem.getValue();
    }

    /**
     * Namespace-aware lookup delegated to NamedNodeMap.getAttribute; a missing attribute gives
     * null rather than an empty string.
     */
    @DOMNameAttribute(name = "getAttributeNS")
    @DOMNullableAttribute
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.GetAttributeNS(#2)", nameSignature = "M:Aspose.Html.Dom.Element.GetAttributeNS", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.GetAttributeNS(string,string)")
    public final String getAttributeNS(final String namespaceURI, final String localName) {
        final Attr attribute = NamedNodeMap.getAttribute(namespaceURI, localName, this);
        if (attribute != null) {
            return attribute.getValue();
        }
        return null;
    }

    /**
     * Scans the attributes in map order and returns the first one whose name matches, or null.
     * Comparison mode 4 is used by default and mode 5 in the HTML case below, so in an HTML
     * document "CLASS" finds an attribute stored as "class".
     */
    @DOMNameAttribute(name = "getAttributeNode")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.GetAttributeNode(#1)", nameSignature = "M:Aspose.Html.Dom.Element.GetAttributeNode", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.GetAttributeNode(string)")
    public final Attr getAttributeNode(final String name) {
        short comparison = 4;
        // HTML elements in an HTML document match attribute names case-insensitively
        if (StringFormatter.areEqual(this.getNamespaceURI(), com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Namespaces.HTML) && DocumentTypeHelper.Default.getDocumentType(this.nodeDocument) == 1) {
            comparison = 5;
        }
        // The iterator is disposed in finally when it is Disposable, covering both the early
        // return on a match and the null result.
        final Iterator iterator = this.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final Attr attr = (Attr)iterator.next();
                if (StringFormatter.areEqualWithComparison(name, attr.getName(), comparison)) {
                    return attr;
                }
            }
            return null;
        }
        finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**
     * Delegates to the same NamedNodeMap.getAttribute that getAttributeNS uses, but returns the
     * Attr node instead of its value.
     */
    @DOMNameAttribute(name = "getAttributeNodeNS")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.GetAttributeNodeNS(#2)", nameSignature = "M:Aspose.Html.Dom.Element.GetAttributeNodeNS", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.GetAttributeNodeNS(string,string)")
    public final Attr getAttributeNodeNS(final String namespaceURI, final String localName) {
        return NamedNodeMap.getAttribute(namespaceURI, localName, this);
    }

    /**
     * Returns null both for a slot never set and for a slot explicitly set to null, so the two
     * cases cannot be told apart from the result.
     */
    @Extension
    @DocumentationMapping(signature = "M:Aspose.Html.Dom.Element.GetData(string)")
    public final Object getData(final String slotName) {
        if (this.store.containsKey(slotName)) {
            return this.store.get_Item(slotName);
        }
        return null;
    }

    /**
     * Returns a new filtered collection over this element with a ClassNameFilter built from the
     * whole classNames string; each call builds a fresh collection.
     */
    @DOMNameAttribute(name = "getElementsByClassName")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.GetElementsByClassName(#1)", nameSignature = "M:Aspose.Html.Dom.Element.GetElementsByClassName", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.GetElementsByClassName(string)")
    public final HTMLCollection getElementsByClassName(final String classNames) {
        return new com.belvovio.comparison.internal.pdf.internal.html.collections.FilteredHTMLCollection(this, new com.belvovio.comparison.internal.pdf.internal.html.dom.traversal.filters.ClassNameFilter(classNames));
    }

    /**
     * Same collection type as getElementsByClassName, with a TagNameFilter built from the given
     * name.
     */
    @DOMNameAttribute(name = "getElementsByTagName")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.GetElementsByTagName(#1)", nameSignature = "M:Aspose.Html.Dom.Element.GetElementsByTagName", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.GetElementsByTagName(string)")
    public final HTMLCollection getElementsByTagName(final String name) {
        return new com.belvovio.comparison.internal.pdf.internal.html.collections.FilteredHTMLCollection(this, new com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter(name));
    }

    /**
     * The wildcard "*" is first added to the document's name table and the entry returned is
     * handed to the TagNameNSFilter along with the requested namespace and local name.
     */
    @DOMNameAttribute(name = "getElementsByTagNameNS")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.GetElementsByTagNameNS(#2)", nameSignature = "M:Aspose.Html.Dom.Element.GetElementsByTagNameNS", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.GetElementsByTagNameNS(string,string)")
    public final HTMLCollection getElementsByTagNameNS(final String namespaceURI, final String localName) {
        return new com.belvovio.comparison.internal.pdf.internal.html.collections.FilteredHTMLCollection(this, new com.belvovio.comparison.internal.pdf.internal.html.dom.traversal.filters.TagNameNSFilter(namespaceURI, localName, this.nodeDocument.getNameTable().add("*")));
    }

    /**
     * Uses the same case rule and the same linear scan as getAttributeNode, returning true on the
     * first name match; keep the two in step so that hasAttribute and getAttributeNode agree for
     * every name.
     */
    @DOMNameAttribute(name = "hasAttribute")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.HasAttribute(#1)", nameSignature = "M:Aspose.Html.Dom.Element.HasAttribute", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.HasAttribute(string)")
    public final boolean hasAttribute(final String name) {
        short comparison = 4;
        if (StringFormatter.areEqual(this.getNamespaceURI(), com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Namespaces.HTML) && DocumentTypeHelper.Default.getDocumentType(this.nodeDocument) == 1) {
            comparison = 5;
        }
        final Iterator iterator = this.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                if (StringFormatter.areEqualWithComparison(name, ((Attr)iterator.next()).getName(), comparison)) {
                    return true;
                }
            }
            return false;
        }
        finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }

    @DOMNameAttribute(name = "hasAttributeNS")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.HasAttributeNS(#2)", nameSignature = "M:Aspose.Html.Dom.Element.HasAttributeNS", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.HasAttributeNS(string,string)")
    public final boolean hasAttributeNS(final String namespaceURI, final String localName) {
        return NamedNodeMap.getAttribute(namespaceURI, localName, this) != null;
    }

    /**
     * True when the attribute map holds at least one entry; zero attributes gives false.
     */
    @Override
    @SourceMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", comment = "", orderedSignature = "", nameSignature = "M:Aspose.Html.Dom.Element.HasAttributes", truncatedSignature = "M:Aspose.Html.Dom.Element.HasAttributes", signature = "M:Aspose.Html.Dom.Element.HasAttributes()")
    public boolean hasAttributes() {
        return this.attributes.getLength() > 0;
    }

    /**
     * Handed to the selector engine of the document context with this element as the scope;
     * selector parsing and matching happen entirely there.
     */
    @Override
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.QuerySelector(#1)", nameSignature = "M:Aspose.Html.Dom.Element.QuerySelector", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.QuerySelector(string)")
    public final Element querySelector(final String selector) {
        return ((com.belvovio.comparison.internal.pdf.internal.html.DocumentContext)this.nodeDocument.getContext()).getSelectorEngine().querySelector(selector, this);
    }

    @Override
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.QuerySelectorAll(#1)", nameSignature = "M:Aspose.Html.Dom.Element.QuerySelectorAll", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.QuerySelectorAll(string)")
    public final NodeList querySelectorAll(final String selector) {
        return ((com.belvovio.comparison.internal.pdf.internal.html.DocumentContext)this.nodeDocument.getContext()).getSelectorEngine().querySelectorAll(selector, this);
    }

    /**
     * Removes this element through its parent's removeChild; a detached element is left as is and
     * no error is raised.
     */
    @Override
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", comment = "", orderedSignature = "", nameSignature = "M:Aspose.Html.Dom.Element.Remove", truncatedSignature = "M:Aspose.Html.Dom.Element.Remove", signature = "M:Aspose.Html.Dom.Element.Remove()")
    public final void remove() {
        if (this.getParentNode() != null) {
            this.getParentNode().removeChild(this);
        }
    }

    /**
     * Removal by plain name is handled entirely by the static NamedNodeMap helper for this
     * element.
     */
    @DOMNameAttribute(name = "removeAttribute")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.RemoveAttribute(#1)", nameSignature = "M:Aspose.Html.Dom.Element.RemoveAttribute", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.RemoveAttribute(string)")
    public final void removeAttribute(final String name) {
        NamedNodeMap.removeAttribute(name, this);
    }

    @DOMNameAttribute(name = "removeAttributeNS")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.RemoveAttributeNS(#2)", nameSignature = "M:Aspose.Html.Dom.Element.RemoveAttributeNS", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.RemoveAttributeNS(string,string)")
    public final void removeAttributeNS(final String namespaceURI, final String localName) {
        NamedNodeMap.removeAttribute(namespaceURI, localName, this);
    }

    /**
     * Checks membership first and reports a missing attribute through DOMErrors.throwNotFound;
     * otherwise the attribute is removed from this element's map and the same Attr object is
     * handed back to the caller.
     */
    @DOMNameAttribute(name = "removeAttributeNode")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.RemoveAttributeNode(#1)", nameSignature = "M:Aspose.Html.Dom.Element.RemoveAttributeNode", truncatedSignature = "M:Aspose.Html.Dom.Element.RemoveAttributeNode(Attr)", signature = "M:Aspose.Html.Dom.Element.RemoveAttributeNode(Attr)")
    public final Attr removeAttributeNode(final Attr oldAttr) {
        if (!NamedNodeMap.contains(this, oldAttr)) {
            com.belvovio.comparison.internal.pdf.internal.html.DOMErrors.throwNotFound();
        }
        NamedNodeMap.remove(oldAttr, this);
        return oldAttr;
    }

    /**
     * Validates the name as an XML name (invalid names go to DOMErrors.throwInvalidCharacter),
     * lower-cases it for HTML-namespace elements, then changes the existing attribute or creates
     * and appends a new one.
     */
    @DOMNameAttribute(name = "setAttribute")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.SetAttribute(#2)", nameSignature = "M:Aspose.Html.Dom.Element.SetAttribute", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.SetAttribute(string,string)")
    public final void setAttribute(String name, final String value) {
        if (!com.belvovio.comparison.internal.pdf.internal.xml.XmlNames.isValidName(name)) {
            com.belvovio.comparison.internal.pdf.internal.html.DOMErrors.throwInvalidCharacter();
        }
        if (StringFormatter.areEqual(com.belvovio.comparison.internal.pdf.internal.html.dom.constants.Namespaces.HTML, this.getNamespaceURI())) {
            // Lower-casing depends only on the namespace, not on the document type that
            // getAttributeNode also checks; on an HTML div, setAttribute("DATA-X", "1") stores
            // "data-x", and a later setAttribute("data-x", "2") changes that same attribute.
            name = StringFormatter.toLowerInvariant(name);
        }
        final Attr namedItem = this.attributes.getNamedItem(name);
        if (namedItem == null) {
            // A new attribute gets its value before it is appended, so the map never holds it
            // without one; the name is its only naming data, with the two null arguments in the
            // prefix and namespace positions left empty.
            final Attr attr = new Attr(ElementInfo.create(name, null, null, this.nodeDocument), this.nodeDocument);
            Attr.setValue(this, attr, value);
            NamedNodeMap.append(attr, this);
        }
        else {
            Attr.change(namedItem, this, value);
        }
    }

    /**
     * One-element arrays act as out parameters for ElementInfo.validateAndExtract, which validates
     * the qualified name and writes back the namespace, prefix and local name; the extracted
     * values then go to NamedNodeMap.setAttributeValue.
     */
    @DOMNameAttribute(name = "setAttributeNS")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.SetAttributeNS(#3)", nameSignature = "M:Aspose.Html.Dom.Element.SetAttributeNS", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.SetAttributeNS(string,string,string)")
    public final void setAttributeNS(String namespaceURI, final String qualifiedName, final String value) {
        String localName = null;
        String prefix = null;
        final String[] namespaceRef = { namespaceURI };
        final String[] prefixRef = { prefix };
        final String[] localNameRef = { localName };
        ElementInfo.validateAndExtract(qualifiedName, namespaceRef, prefixRef, localNameRef, this.nodeDocument);
        namespaceURI = namespaceRef[0];
        final String extractedPrefix = prefixRef[0];
        localName = localNameRef[0];
        prefix = extractedPrefix;
        NamedNodeMap.setAttributeValue(this, localName, value, prefix, namespaceURI);
    }

    /**
     * Both setAttributeNode and setAttributeNodeNS delegate to the same NamedNodeMap.setAttribute,
     * so they behave identically, and whatever that helper returns is passed back to the caller.
     */
    @DOMNameAttribute(name = "setAttributeNode")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.SetAttributeNode(#1)", nameSignature = "M:Aspose.Html.Dom.Element.SetAttributeNode", truncatedSignature = "M:Aspose.Html.Dom.Element.SetAttributeNode(Attr)", signature = "M:Aspose.Html.Dom.Element.SetAttributeNode(Attr)")
    public final Attr setAttributeNode(final Attr newAttr) {
        return NamedNodeMap.setAttribute(newAttr, this);
    }

    @DOMNameAttribute(name = "setAttributeNodeNS")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.SetAttributeNodeNS(#1)", nameSignature = "M:Aspose.Html.Dom.Element.SetAttributeNodeNS", truncatedSignature = "M:Aspose.Html.Dom.Element.SetAttributeNodeNS(Attr)", signature = "M:Aspose.Html.Dom.Element.SetAttributeNodeNS(Attr)")
    public final Attr setAttributeNodeNS(final Attr newAttr) {
        return NamedNodeMap.setAttribute(newAttr, this);
    }

    /**
     * Stores the value under the slot name, overwriting any earlier value for that slot; a value
     * that is Disposable will be disposed when this element is disposed with disposing set to
     * true.
     */
    @Extension
    @DocumentationMapping(signature = "M:Aspose.Html.Dom.Element.SetData(string,object)")
    public final void setData(final String slotName, final Object data) {
        this.store.set_Item(slotName, data);
    }

    /**
     * Looks the attribute up with getAttributeNode, so the HTML case rule applies, and sets its id
     * flag; a name with no matching attribute is silently ignored.
     */
    @DOMNameAttribute(name = "setIdAttribute")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.SetIdAttribute(#2)", nameSignature = "M:Aspose.Html.Dom.Element.SetIdAttribute", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.SetIdAttribute(string,bool)")
    public final void setIdAttribute(final String name, final boolean isId) {
        final Attr attributeNode = this.getAttributeNode(name);
        if (attributeNode != null) {
            attributeNode.setId(isId);
        }
    }

    /**
     * Namespace-aware variant: the attribute is found with getAttributeNodeNS, and a missing one
     * is ignored just as in setIdAttribute.
     */
    @DOMNameAttribute(name = "setIdAttributeNS")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.SetIdAttributeNS(#3)", nameSignature = "M:Aspose.Html.Dom.Element.SetIdAttributeNS", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.SetIdAttributeNS(string,string,bool)")
    public final void setIdAttributeNS(final String namespaceURI, final String localName, final boolean isId) {
        final Attr attributeNodeNS = this.getAttributeNodeNS(namespaceURI, localName);
        if (attributeNodeNS != null) {
            attributeNodeNS.setId(isId);
        }
    }

    /**
     * Only idAttr's name is used: the flag is set on whichever attribute of this element matches
     * that name under getAttributeNode's rules, which need not be the object passed in.
     */
    @DOMNameAttribute(name = "setIdAttributeNode")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", orderedSignature = "M:Aspose.Html.Dom.Element.SetIdAttributeNode(#2)", nameSignature = "M:Aspose.Html.Dom.Element.SetIdAttributeNode", truncatedSignature = "", signature = "M:Aspose.Html.Dom.Element.SetIdAttributeNode(Attr,bool)")
    public final void setIdAttributeNode(final Attr idAttr, final boolean isId) {
        final Attr attributeNode = this.getAttributeNode(idAttr.getName());
        if (attributeNode != null) {
            attributeNode.setId(isId);
        }
    }

    /**
     * Static accessors that expose the private style container and the resolved tag of any element
     * to code outside this class.
     */
    @PublicApiMarker
    @Marker
    @DocumentationMapping(signature = "T:Aspose.Html.Dom.Element.ElementHelper")
    public static class ElementHelper
    {
        @PublicApiMarker
        @Marker
        @DocumentationMapping(signature = "M:Aspose.Html.Dom.Element.ElementHelper.GetStyleContainer(Element)")
        public static com.belvovio.comparison.internal.pdf.internal.styles.StyleContainer getStyleContainer(final Element element) {
            return element.styleContainer;
        }
        
        @PublicApiMarker
        @Marker
        @DocumentationMapping(signature = "M:Aspose.Html.Dom.Element.ElementHelper.GetTag(Element)")
        public static Tag getTag(final Element element) {
            return element._Tag;
        }
    }
}
