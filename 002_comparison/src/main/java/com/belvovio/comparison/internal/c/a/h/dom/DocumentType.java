/*
 * Immutable document type node holding a name, public and system identifiers and an internal
 * subset, all fixed in the constructor; toString renders a DOCTYPE declaration from them.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;

/**
 * A {@link DocumentType} is a Node representing the document type declaration of a Document.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class DocumentType extends Node
{
    private final String name;
    private final String publicId;
    private final String systemId;
    private final String internalSubset;

    @DOMNameAttribute
    public String getName()
    {
        return name;
    }

    @DOMNameAttribute
    public String getPublicId()
    {
        return publicId;
    }

    @DOMNameAttribute
    public String getSystemId()
    {
        return systemId;
    }

    @DOMNameAttribute
    public String getInternalSubset()
    {
        return internalSubset;
    }



	@Override
	public String getNodeName()
	{
		return this.getName();
	}


	@Override
	public int getNodeType()
	{
		// 10 is the DOM document type node type.
		return 10;
	}

	@Override
	public String toString()
	{
		msStringBuilder code = new msStringBuilder();
		// The name is always written, even when null or empty; only the identifiers are optional,
		// and the internal subset is never included.
		code.appendFormat("<!DOCTYPE {0}", this.name);
		if (!StringExtensions.isNullOrEmpty(this.publicId))
		{
			code.appendFormat(" PUBLIC \"{0}\"", this.publicId);
		}
		// Each identifier is checked separately, so both keywords can appear. Example: name html
		// with no identifiers gives <!DOCTYPE html>, and with publicId p and systemId s it gives
		// <!DOCTYPE html PUBLIC "p" SYSTEM "s">.
		if (!StringExtensions.isNullOrEmpty(this.systemId))
		{
			code.appendFormat(" SYSTEM \"{0}\"", this.systemId);
		}
		code.append(">");
		return code.toString();
	}

	public DocumentType(String name, String publicId, String systemId, String internalSubset, Document doc)
	{
		super(doc);
		this.name = name;
		this.publicId = publicId;
		this.systemId = systemId;
		this.internalSubset = internalSubset;
	}
}
