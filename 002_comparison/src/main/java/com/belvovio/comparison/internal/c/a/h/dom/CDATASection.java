package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * The {@link CDATASection} class is used to escape blocks of text containing characters
 * that would otherwise be regarded as markup.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class CDATASection extends Text
{
	@Override
	public String getNodeName()
	{
		return nodeDocument.strCDataSectionName;
	}
	
	@Override
	public int getNodeType()
	{
		// DOM CDATA_SECTION_NODE; all other behaviour comes from Text, which this class extends.
		return 4;
	}
	
	public CDATASection(String data, Document doc)
	{
		super(data, doc);
	}
}
