/*
 * Models a slide root holding common slide data, a color map, an optional header/footer and an
 * optional extension list. Reading fills whichever of the four children appear, chosen by local
 * name. The no-argument constructor creates only the two parts that are always written.
 * writeElement opens the element with the p prefix in the PresentationML namespace and declares
 * any of eight further namespaces the writer does not yet know. It then writes cSld, clrMap, hf
 * and extLst in that order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.array.base.XmlReader;

public class SlideRoot extends OdfElementBase
{
	private CommonSlideData commonSlideData;
	private ColorScheme2 colorMap;
	private HeaderFooter2 headerFooter;
	private ModifiableExtensionList extensionList;
	private static final NameIndex CHILD_TAGS = new NameIndex("cSld", "clrMap", "hf", "extLst");
	
	public SlideRoot(XmlReader reader)
	{
		// Only children present in the input are assigned; absent ones stay null.
		parseChildren(reader, new OdfElementBase.ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader inner)
			{
				switch (SlideRoot.CHILD_TAGS.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						commonSlideData = new CommonSlideData(reader);
						break;
					}
					case 1:
					{
						colorMap = new ColorScheme2(reader);
						break;
					}
					case 2:
					{
						headerFooter = new HeaderFooter2(reader);
						break;
					}
					case 3:
					{
						extensionList = new ModifiableExtensionList(reader);
						break;
					}
					default:
					{
						// Unknown child names return false and are not stored.
						return false;
					}
				}
				// Every matched case breaks to here, reporting the child as consumed.
				return true;
			}
		});
	}
	
	public SlideRoot()
	{
		// Only the two parts that writeElement writes without a null check are created here; hf
		// and extLst start null and are skipped on write.
		commonSlideData = new CommonSlideData();
		colorMap = new ColorScheme2();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// The prefix argument is not used: the element is always written as p in this namespace,
		// and only localName comes from the caller.
		writer.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
		// Declare each namespace only when the writer has no prefix for it yet
		if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
		{
			writer.writeNamespaceDeclaration("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}
		if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeNamespaceDeclaration("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
		{
			writer.writeNamespaceDeclaration("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
		}
		if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
		{
			writer.writeNamespaceDeclaration("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		}
		if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
		{
			writer.writeNamespaceDeclaration("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
		}
		if (writer.getPrefixOfNamespace("http://schemas.microsoft.com/office/drawing/2010/main") == null)
		{
			writer.writeNamespaceDeclaration("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
		}
		if (writer.getPrefixOfNamespace("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
		{
			writer.writeNamespaceDeclaration("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
		}
		if (writer.getPrefixOfNamespace("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
		{
			writer.writeNamespaceDeclaration("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
		}
		// The two required parts are written first and unconditionally; the optional ones follow
		// only when they are set.
		commonSlideData.writeElement("p", writer, "cSld");
		colorMap.writeElement("p", writer, "clrMap");
		if (headerFooter != null)
		{
			headerFooter.writeElement("p", writer, "hf");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("p", writer, "extLst");
		}
		writer.writeEndElement();
	}
	
	public final void setHeaderFooter(HeaderFooter2 value)
	{
		headerFooter = value;
	}
	
	public final void setExtensionList(ChildContainerElement value)
	{
		// The value passed in must be a ModifiableExtensionList, because any other
		// ChildContainerElement makes this cast throw ClassCastException.
		extensionList = (ModifiableExtensionList)value;
	}
	
	public final CommonSlideData getCommonSlideData()
	{
		return commonSlideData;
	}
	
	public final ColorScheme2 getColorMap()
	{
		return colorMap;
	}
	
	public final HeaderFooter2 getHeaderFooter()
	{
		return headerFooter;
	}
	
	/**
	 * The list is returned under the wider ChildContainerElement type, which matches the setter's
	 * parameter.
	 */
	public final ChildContainerElement getExtensionList()
	{
		return extensionList;
	}
}
