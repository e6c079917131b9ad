/*
 * Reads and writes a group shape made of non-visual properties, group shape properties, an ordered
 * child list and an optional extension list. Each sp, grpSp and AlternateContent child is stored
 * as a NamedObject tagged with its element name, in one list. That keeps mixed children in
 * document order when writeElement writes them back. createItem appends to the same list, so new
 * children are written after the parsed ones.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * GroupShape.
 */
public class GroupShapeElement2 extends BaseStyleGroup
{
	// <fields>
	private NonVisualGroupShape nonVisualProps;
	private ShapeProperties8 groupShapeProps;
	private com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList<NamedObject> children;
	private ExtensionList4 extensionList;
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("nvGrpSpPr", "grpSpPr", "sp", "grpSp", "AlternateContent", "extLst");
	// </fields>

	// <constructors>
	public GroupShapeElement2(final com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader reader)
	{
		initFields();

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader childReader)
			{
				// The child's local name is looked up in the same table that writeElement and
				// createItem use, so their indexes 2 to 4 must stay in step.
				switch (ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 0: /* "nvGrpSpPr" */
						nonVisualProps = new NonVisualGroupShape(reader);
						break;
					case 1: /* "grpSpPr" */
						groupShapeProps = new ShapeProperties8(reader);
						break;
					case 2: /* "sp" */
					{
						DiagramShape shape = new DiagramShape(reader);
						children.addItem(new NamedObject("sp", shape));
						break;
					}
					case 3: /* "grpSp" */
					{
						GroupShapeElement2 group = new GroupShapeElement2(reader);
						children.addItem(new NamedObject("grpSp", group));
						break;
					}
					case 4: /* "AlternateContent" */
					{
						AlternateContent alternateContent = new AlternateContent(reader);
						children.addItem(new NamedObject("AlternateContent", alternateContent));
						break;
					}
					case 5: /* "extLst" */
						extensionList = new ExtensionList4(reader);
						break;
					default:
						// Returning false leaves names outside the table to parseChildren.
						return false;
				}

				return true;
			}
		});
	}

	public GroupShapeElement2()
	{
		initFields();
		// writeElement calls both of these with no null check, so an element needs them set before
		// it is written.
		this.nonVisualProps = new NonVisualGroupShape();
		this.groupShapeProps = new ShapeProperties8();
	}
	// </constructors>

	// <methods>
	/**
	 * Initializes fields.
	 */
	private void initFields()
	{
		this.children = new com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String id)
	{
		writer.writeStartElement(prefix, id, null);

		nonVisualProps.writeElement("dsp", writer, "nvGrpSpPr");
		groupShapeProps.writeElement("dsp", writer, "grpSpPr");

		Iterator<NamedObject> iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject child = iterator.next();

				// Only ids 2 to 4 write anything; a child with any other id is passed over
				// silently.
				switch (ATTRIBUTES.indexOf(child.getId()))
				{
					case 2: /* "sp" */
						((DiagramShape)child.getValue()).writeElement("dsp", writer, child.getId());
						break;
					case 3: /* "grpSp" */
						((GroupShapeElement2)child.getValue()).writeElement("dsp", writer, child.getId());
						break;
					case 4: /* "AlternateContent" */
						((AlternateContent)child.getValue()).writeElement("mc", writer, child.getId());
						break;
				}
			}
		}
		finally
		{
			// The finally block disposes the iterator when it is Disposable, even if a child's
			// write throws.
			if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}

		if (extensionList != null)
		{
			extensionList.writeElement("dsp", writer, "extLst");
		}

		writer.writeEndElement();
	}

	@Override
	public void setParentElement(ChildContainerElement parent)
	{
		this.extensionList = (ExtensionList4)parent;
	}

	@Override
	public NamedObject createItem(String name)
	{
		NamedObject item;
		switch (ATTRIBUTES.indexOf(name))
		{
			case 2: /* "sp" */
				item = new NamedObject("sp", new DiagramShape());
				break;
			case 3: /* "grpSp" */
				item = new NamedObject("grpSp", new GroupShapeElement2());
				break;
			case 4: /* "AlternateContent" */
				item = new NamedObject("AlternateContent", new AlternateContent());
				break;
			default:
				// Any other name throws, including nvGrpSpPr and grpSpPr, which are single fields
				// rather than list items.
				throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException(com.belvovio.comparison.internal.system.array.StringUtil.concat("Wrong element: ", name));
		}

		children.addItem(item);
		return item;
	}

	@Override
	public ChildElement getFirstChild()
	{
		return nonVisualProps;
	}

	@Override
	public ShapeProperties8 getLastChild()
	{
		return groupShapeProps;
	}

	@Override
	public com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList<NamedObject> getItems()
	{
		// This returns the field itself, so changes made through it show up in the next
		// writeElement.
		return children;
	}

	@Override
	public ChildContainerElement getParentElement()
	{
		return extensionList;
	}
	// </methods>
}
