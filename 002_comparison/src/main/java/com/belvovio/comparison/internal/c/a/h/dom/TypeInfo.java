/*
 * Wraps one node and reports a type name and namespace for it, chosen from the node's type code.
 * Attributes and elements get a fixed name and their own namespace URI. Every other node gets null
 * for both.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class TypeInfo extends DOMObject
{
    /**
     * It must not be null, since every getter calls getNodeType on it first.
     */
    private final Node node;

	public TypeInfo(Node node)
	{
		this.node = node;
	}

    // node types: 2 = attribute, 1 = element
    @DOMNameAttribute
    public String getTypeName()
    {
        if (node.getNodeType() == 2)
            return "attribute";
        if (node.getNodeType() == 1)
            return "element";

        return null;
    }

    @DOMNameAttribute
    public String getTypeNamespace()
    {
        // The type check decides the cast: code 2 is read as an Attr and code 1 as an Element, so
        // a text node with code 3 yields null.
        if (node.getNodeType() == 2)
            return ((Attr)node).getNamespaceURI();
        if (node.getNodeType() == 1)
            return ((Element)node).getNamespaceURI();

        return null;
    }

    @DOMNameAttribute
    public boolean isDerivedFrom(String typeNamespaceArg, String typeNameArg, long derivationMethod)
    {
        return false;
    }


}
