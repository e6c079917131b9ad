/*
 * Holds the two optional children of a group shape lock element, grpSpLocks and extLst. The
 * reading constructor fills whichever appear, createGroupShapeLocks adds the lock child at most
 * once, and writeElement writes the children that are present under the a prefix, locks first.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.formats.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class GroupShapeLocks extends ElementBase
{
	private ShapeLocks5 groupShapeLocks;
	private ExtensionList4 extensionList;

	private static final NameIndex attributeNames = new NameIndex("grpSpLocks", "extLst");

	public GroupShapeLocks(XmlReader reader)
	{
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Unknown child names return false; a second grpSpLocks while reading replaces the
				// first instead of throwing as createGroupShapeLocks does.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0: groupShapeLocks = new ShapeLocks5(reader);
						break;
					
					case 1: extensionList = new ExtensionList4(reader);
						break;
					
					default: return false;
				}
				return true;
			}
		});
	}

	public GroupShapeLocks()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (groupShapeLocks != null) groupShapeLocks.writeElement("a", writer, "grpSpLocks");
		if (extensionList != null) extensionList.writeElement("a", writer, "extLst");

		writer.writeEndElement();
	}

	public final ShapeLocks5 createGroupShapeLocks()
	{
		// Throws DuplicateElementException when a lock child already exists, whether it was parsed
		// or created earlier.
		if (groupShapeLocks != null) throw new DuplicateElementException("Only one <grpSpLocks> element can be added.");
		groupShapeLocks = new ShapeLocks5();
		return groupShapeLocks;
	}

	public final void setExtensionList(ChildContainerElement extensionList)
	{
		// The cast throws ClassCastException for any non-null argument that is not an
		// ExtensionList4.
		this.extensionList = (ExtensionList4)extensionList;
	}

	public final ShapeLocks5 getGroupShapeLocks()
	{
		return groupShapeLocks;
	}

	public final ChildContainerElement getExtensionList()
	{
		return extensionList;
	}
}
