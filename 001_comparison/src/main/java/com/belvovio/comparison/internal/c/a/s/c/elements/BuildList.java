/*
 * Holds an ordered list of build entries, each a NamedObject pairing a tag name with the object
 * parsed for it, and writes them back in list order. The reading constructor and addBuildByType
 * both pick the object type from the same four-name table. writeElement looks up each entry's id
 * in that table again to choose the cast. Entries added through addBuild or through the list from
 * getBuilds do not pass through the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

import java.util.Iterator;

public class BuildList extends OdfElementBase
{
	/**
	 * Entries in insertion order; writeElement relies on each entry's id being one of the
	 * typeNames to cast its value back to the right type.
	 */
	private ItemList<NamedObject> builds;
	
	/**
	 * A name's position here is its case number in the constructor, writeElement and
	 * addBuildByType, so all three switches must change together with this table.
	 */
	private static final NameIndex typeNames;
	static
	{
		typeNames = new NameIndex
			(
				"bldP",
				"bldDgm",
				"bldOleChart",
				"bldGraphic"
			);
	}
	
	/**
	 * Reads each child element into a typed object and appends it under its tag name, keeping
	 * document order.
	 */
	public BuildList(final XmlReader reader)
	{
		// The list must exist before parseChildren starts calling the handler, which appends to
		// it.
		this.resetDefaults();
		this.parseChildren
			(
				reader,
				new ElementHandler()
				{
					@Override
					public boolean handleElement(XmlReader elementReader)
					{
						// Names outside the table return false and are left to parseChildren; true
						// tells it the child was consumed here.
						switch (typeNames.indexOf(reader.getLocalName()))
						{
							case 0:
							{
								BuildElement element = new BuildElement(reader);
								BuildList.this.builds.addItem(new NamedObject("bldP", element));
								break;
							}
							case 1:
							{
								ShapeGroupElement shapeGroup = new ShapeGroupElement(reader);
								BuildList.this.builds.addItem(new NamedObject("bldDgm", shapeGroup));
								break;
							}
							case 2:
							{
								BuildParagraph paragraph = new BuildParagraph(reader);
								BuildList.this.builds.addItem(new NamedObject("bldOleChart", paragraph));
								break;
							}
							case 3:
							{
								ShapeBuild shape = new ShapeBuild(reader);
								BuildList.this.builds.addItem(new NamedObject("bldGraphic", shape));
								break;
							}
							default:
								return false;
						}
						return true;
					}
				}
			);
	}
	
	public BuildList()
	{
		this.resetDefaults();
	}
	
	private void resetDefaults()
	{
		this.builds = new ItemList<NamedObject>();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		final Iterator<NamedObject> iterator = this.builds.getIterator();
		try
		{
			while (iterator.hasNext())
			{
				// Each entry is written with prefix p and its id as local name, so a bldP entry
				// comes out as p:bldP inside this element.
				final NamedObject element = iterator.next();
				// There is no default case, so an entry whose id is not in typeNames is skipped
				// without output; such entries can only come from addBuild or from the list
				// returned by getBuilds.
				switch (typeNames.indexOf(element.getId()))
				{
					case 0:
					{
						BuildElement buildElement = (BuildElement)element.getValue();
						buildElement.writeElement("p", writer, element.getId());
						break;
					}
					case 1:
					{
						ShapeGroupElement shapeGroup = (ShapeGroupElement)element.getValue();
						shapeGroup.writeElement("p", writer, element.getId());
						break;
					}
					case 2:
					{
						BuildParagraph paragraph = (BuildParagraph)element.getValue();
						paragraph.writeElement("p", writer, element.getId());
						break;
					}
					case 3:
					{
						ShapeBuild shapeBuild = (ShapeBuild)element.getValue();
						shapeBuild.writeElement("p", writer, element.getId());
						break;
					}
				}
			}
		}
		finally
		{
			// The iterator is disposed even when writing a child throws; in that case the end
			// element below is not written.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	/**
	 * Creates an empty object of the type for the given tag, appends it and returns it so the
	 * caller can fill it in. For example, bldDgm yields a NamedObject holding a new
	 * ShapeGroupElement.
	 */
	public final NamedObject addBuildByType(String type)
	{
		NamedObject element;
		switch (typeNames.indexOf(type))
		{
			case 0:
			{
				element = new NamedObject("bldP", new BuildElement());
				break;
			}
			case 1:
			{
				element = new NamedObject("bldDgm", new ShapeGroupElement());
				break;
			}
			case 2:
			{
				element = new NamedObject("bldOleChart", new BuildParagraph());
				break;
			}
			case 3:
			{
				element = new NamedObject("bldGraphic", new ShapeBuild());
				break;
			}
			default:
				// Any other name throws instead of adding an entry.
				throw new DuplicateElementException(StringUtil.concat("Wrong element: ", type));
		}
		this.builds.addItem(element);
		return element;
	}
	
	/**
	 * Adds the entry without checking it; its id decides whether and how writeElement outputs it.
	 */
	public final void addBuild(NamedObject build)
	{
		this.builds.addItem(build);
	}
	
	/**
	 * Returns the list itself rather than a copy, so changes the caller makes alter what
	 * writeElement emits.
	 */
	public final ItemList<NamedObject> getBuilds()
	{
		return this.builds;
	}
}
