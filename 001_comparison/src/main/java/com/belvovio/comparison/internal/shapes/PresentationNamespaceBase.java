/*
 * Base for presentation XML parts. It keeps two-way lookup tables between namespace URIs and
 * prefixes, finds the first element by namespace and name, and resolves relationships through a
 * RelationshipSet supplied by subclasses. getRoot and getSourceElement both return the base class
 * root cast to PresentationElement.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.StringUtil;

abstract class PresentationNamespaceBase extends com.belvovio.comparison.internal.shapes.system.array.xml.LayoutRenderer
{

    PresentationPart presentationPart;
    SlideRelationships slideRelations;

    static final Dictionary2<String, String> prefixByNamespace
            = new Dictionary2<String, String>();
    static final Dictionary2<String, String> namespaceByPrefix
            = new Dictionary2<String, String>();
    /**
     * Each even position holds a namespace URI, and the following odd position holds its prefix.
     * The static block depends on this pairing and on the even length.
     */
    private static final String[] knownNamespacePairs = new String[] {
    "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
    "r",
    "http://schemas.openxmlformats.org/presentationml/2006/main",
    "p",
    "http://schemas.microsoft.com/office/2006/activeX",
    "ox",
    "http://schemas.openxmlformats.org/drawingml/2006/main",
    "a",
    "http://schemas.microsoft.com/office/powerpoint/2010/main",
    "p14",
    "urn:schemas-microsoft-com:vml",
    "v",
    "http://schemas.openxmlformats.org/markup-compatibility/2006",
    "mc" };
    /**
     * Holds four of the URIs from the pair table; the markup-compatibility, VML and p14 entries
     * are not among them.
     */
    static final String[] ignorableNamespaces = {
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
            "http://schemas.openxmlformats.org/presentationml/2006/main",
            "http://schemas.openxmlformats.org/drawingml/2006/main",
            "http://schemas.microsoft.com/office/2006/activeX" };
    /**
     * Attribute text that binds the xml prefix to the W3C XML namespace and sets xml:space to
     * preserve, stored as chars.
     */
    static final char[] xmlSpaceAttribute = StringUtil.toCharArray(StringUtil.format(" xmlns:xml=\"{0}\" xml:space=\"preserve\"", "http://www.w3.org/XML/1998/namespace"));
    private static final char[] powerpoint2010Namespace = StringUtil.toCharArray("http://schemas.microsoft.com/office/powerpoint/2010/main");
    private static final NameIndex choiceFallback = new NameIndex("Choice", "Fallback");

    static
    {
        // Fills both tables in one pass; for example, "r" maps to the relationships URI, and that
        // URI maps back to "r".
        for (int i = 0; i < knownNamespacePairs.length; i += 2)
        {
            prefixByNamespace.set_Item(knownNamespacePairs[i], knownNamespacePairs[i + 1]);
            namespaceByPrefix.set_Item(knownNamespacePairs[i + 1], knownNamespacePairs[i]);
        }
    }

    protected abstract RelationshipSet getRelationshipSet();

    /**
     * Returns null when nothing matches; only the first match in the list is considered.
     */
    public final PresentationElement findFirstElement(String nameSpace, String localName)
    {
        com.belvovio.comparison.internal.shapes.system.array.xml.XmlNodeList matches = getElementsByTagName(nameSpace, localName);
        if (matches.getCount() < 1)
        {
            return null;
        }
        return TypeChecks.as(matches.item(0), PresentationElement.class);
    }

    /**
     * Calls super.getRoot directly, because calling getRoot here would recurse, since getRoot is
     * overridden to call this method.
     */
    public final PresentationElement getSourceElement()
    {
        return (PresentationElement) super.getRoot();
    }

    /**
     * Never returns null: when the subclass's RelationshipSet cannot resolve the id, type and
     * name, a DuplicateElementException is thrown.
     */
    @Override
    public com.belvovio.comparison.internal.shapes.system.array.xml.XmlElement requireRelationship(String id, String type, String name)
    {
        com.belvovio.comparison.internal.shapes.system.array.xml.XmlElement relationship =
                getRelationshipSet().resolve(id, type, name, this);
        if (relationship != null)
        {
            return relationship;
        }
        throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException();
    }

    @Override
    public com.belvovio.comparison.internal.shapes.system.array.xml.XmlElement getRoot()
    {
        return getSourceElement();
    }
}
