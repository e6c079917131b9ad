/*
 * Parses metadata items from an XML reader into a new DocumentMetadata. After one initial
 * readNext, the loop scans nodes and stops at a node of type 15; it handles only type-1 nodes
 * named MetadataItem, in any case. Each item's Name, Value and XmlNamespace attributes choose
 * where its value goes. The four date and tool names go to their own adders, and all other names
 * become user properties under the given namespace.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.ported.lib.pd.runtime.globalization.Culture;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.system.lang.StringUtils;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.document.DocumentMetadata;
import com.belvovio.comparison.internal.document.PdfDocument;

/**
 * Reads XMP metadata items from XML.
 */
public final class XmpMetadataReader
{
	private static Culture culture = new Culture("");

	public static DocumentMetadata readXmpMetadata(PdfDocument pdf, XmlReader xr)
	{
		// Returns null rather than empty metadata when nothing can be read, both here and after
		// the first advance.
		if (xr.atEnd())
			return null;
		
		DocumentMetadata info = new DocumentMetadata();
		xr.readNext();
		if (xr.atEnd())
			return null;

		while (xr.moveNext())
		{
			if (xr.nodeType() == 8)
				continue;

			if (xr.nodeType() == 15)
				break;

			if (xr.nodeType() != 1 || StringUtils.compareIgnoreCase(xr.getName(), "MetadataItem", true, culture) != 0)
				continue;

			String metaDataItem = null;
			
			String dataValue = null;
			// Without an XmlNamespace attribute, user properties are stored under the empty
			// namespace.
			String string = "";
			boolean flag;

			flag = xr.hasAttribute();

			while (flag)
			{
				String attrValue;
				String varName = xr.getName();

				if ((attrValue = xr.getValue()) != null)
				{
					// Blank values are skipped before the name test, so a blank unknown attribute
					// never throws, and a blank Name leaves the item unnamed so it is skipped
					// below.
					if (StringUtils.trim(attrValue).length() != 0)
					{
						if (StringUtils.compareIgnoreCase(varName, "Name", true, culture) == 0)
							metaDataItem = attrValue;
						else if (StringUtils.compareIgnoreCase(varName, "Value", true, culture) == 0)
							dataValue = attrValue;
						else if (StringUtils.compareIgnoreCase(varName, "XmlNamespace", true, culture) == 0)
							string = attrValue;
						else if (pdf.isXmlSchemaCheckedOnBind())
							throw new IllegalStateException(StringUtils.concat(new String[] { "Unknown attribute in XmpMetadata element. The attribute name is ", varName, "." }));
					}
				}

				flag = xr.nextAttribute();
			}

			if (xr.atEnd())
				continue;

			xr.readNext();
			if (!xr.atEnd())
			{
				// Skip the rest of the item
				while (xr.moveNext() && (xr.nodeType() == 8 || xr.nodeType() != 15)) ;
			}

			// Items that lack a nonblank Name or Value add nothing.
			if (metaDataItem == null || dataValue == null)
				continue;

			if (StringUtils.compareIgnoreCase(metaDataItem, "CreationDate", true, culture) == 0)
			{
				info.addCreationDate(dataValue);
				continue;
			}

			if (StringUtils.compareIgnoreCase(metaDataItem, "MetaDataDate", true, culture) == 0)
			{
				info.addMetaDataDate(dataValue);
				continue;
			}

			if (StringUtils.compareIgnoreCase(metaDataItem, "ModifyDate", true, culture) == 0)
			{
				info.addModifyDate(dataValue);
				continue;
			}

			if (StringUtils.compareIgnoreCase(metaDataItem, "CreatorTool", true, culture) == 0)
			{
				info.addCreatorTool(dataValue);
				continue;
			}

			info.addUserProperty(string, metaDataItem, dataValue);
		}

		return info;
	}
}
