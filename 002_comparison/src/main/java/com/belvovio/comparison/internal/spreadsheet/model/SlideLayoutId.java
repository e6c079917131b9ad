/*
 * Models one layout entry with a numeric id, a relationship id and an optional extLst child.
 * readChildren first takes the id and r:id attributes through readAttributes, then scans child
 * elements and keeps only extLst. write produces the same shape, leaving out id while it still
 * matches the default from resetDefaults. initChildren builds two hooks for the extLst: a supplier
 * that creates it at most once, and a listener that replaces it, which getExtensionListener
 * exposes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.office.openxml.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.InvalidElementException;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlWriter;

public class SlideLayoutId extends FormElementBase
{
	public SlideLayoutId(XmlReader reader)
	{
		readElement(reader);
	}

	public SlideLayoutId()
	{
		init();
	}

	@Override
	protected void readChildren(XmlReader reader)
	{
		// Taken before readAttributes moves the reader onto attributes, because the loop tests
		// each closing tag against this name.
		String localName = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// Reads child elements until the closing tag of this element.
		boolean goToNextElement = false;
		// After reader.skip() the reader already sits on the next node, so the short-circuit
		// avoids a read() that would step past it; at end of input read() runs instead.
		while ((goToNextElement && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName)))
		{
			goToNextElement = false;

			switch (reader.getNodeType())
			{
				case 1:
					switch (SlideLayoutId.childTags.indexOf(reader.getLocalName()))
					{
						case 0:
							// A repeated extLst child replaces the earlier one here, whereas
							// createExtensionList throws in that case.
							extensionList = new ExtLst(reader);
							break;

						default:
							goToNextElement = true;
							reader.skip();
							break;
					}
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			// Attribute names reuse the child-tag table, so only indexes 1 and 2 apply: r:id
			// yields 2 and fills relationshipId, while an attribute named extLst would yield 0 and
			// be ignored.
			switch (SlideLayoutId.childTags.indexOf(getAttributeName(reader)))
			{
				case 1:
					layoutId = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 11);
					break;

				case 2:
					relationshipId = reader.getValue();
					break;

				default:
					break;
			}
		}

		// Returns the reader from the last attribute to the element before readChildren goes on.
		reader.moveToElement();
	}

	@Override
	protected void resetDefaults()
	{
		layoutId = 4294967295l;
	}

	@Override
	protected void initChildren()
	{
		extensionSupplier = new EffectContainer.EffectContainerFactory()
		{
			@Override
			public EffectContainer create()
			{
				return createExtensionList();
			}
		};
		extensionListener = new EffectContainer.EffectContainerBase()
		{
			@Override
			public void copyFrom(EffectContainer value)
			{
				setExtensionList(value);
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// Both sides pass through the same conversion, so setting layoutId to 4294967295 removes
		// id from the output.
		if (BitOps.toLong(this.layoutId, 10) != BitOps.toLong(4294967295l, 10))
		{
			writer.writeAttribute("id", ValueConverter.formatNumber(this.layoutId));
		}

		// r:id is written unconditionally, with whatever relationshipId holds.
		writer.writeAttribute("r:id", this.relationshipId);

		if (this.extensionList != null)
		{
			this.extensionList.write("p", writer, "extLst");
		}

		writer.writeEndElement();
	}

	public EffectContainer.EffectContainerBase getExtensionListener()
	{
		return extensionListener;
	}

	/**
	 * Throws InvalidElementException if an extLst already exists, whether it was read or created
	 * earlier.
	 */
	private EffectContainer createExtensionList()
	{
		if (extensionList != null)
		{
			throw new InvalidElementException("Only one <extLst> element can be added.");
		}
		extensionList = new ExtLst();
		return (EffectContainer) extensionList;
	}

	/**
	 * The cast needs an ExtLst, otherwise ClassCastException; null clears the child so write skips
	 * it.
	 */
	private void setExtensionList(EffectContainer extensionList)
	{
		this.extensionList = (ExtLst) extensionList;
	}

	private long layoutId;

	private String relationshipId;

	private ExtLst extensionList;

	private EffectContainer.EffectContainerFactory extensionSupplier;

	private EffectContainer.EffectContainerBase extensionListener;

	private static final NameIndex childTags = new NameIndex(new String[] { "extLst", "id", "r:id" });

	public long getLayoutId()
	{
		return layoutId;
	}

	public void setLayoutId(long layoutId)
	{
		this.layoutId = layoutId;
	}

	public String getRelationshipId()
	{
		return relationshipId;
	}

	public void setRelationshipId(String relationshipId)
	{
		this.relationshipId = relationshipId;
	}

	public EffectContainer getExtensionList()
	{
		return extensionList;
	}

	public static abstract class SlideLayoutIdListener extends ElementBase
	{
	}

	/**
	 * SlideLayoutIdList implements create so a caller gets a new entry that is already appended to
	 * that list.
	 */
	public static abstract class SlideLayoutIdSupplier extends ElementBase
	{
		public abstract SlideLayoutId create();
	}
}
