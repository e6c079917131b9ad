/*
 * Wraps exactly one of two alternative children, numRef (a NumRef) or numLit (a NumberCache),
 * stored as a NamedObject that pairs the element name with the object. Each accessor switches on
 * that stored name to cast the value and delegate to it. The source is filled either from XML by
 * the reading constructor or once in code by createSource, and writeElement writes it back under
 * the same name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.docs.shared.errors.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.docs.shared.system.array.xml.XmlReader;
import lombok.Getter;

@Getter
public final class NumericDataSource extends ElementModel
{
	/**
	 * Maps numRef to 0 and numLit to 2; any other stored name throws. It reads getDataSource()
	 * directly, so it expects a source to be present.
	 */
	@Override
	public int getCode()
	{
		switch (CHILD_NAMES.indexOf(getDataSource().getId()))
		{
			case 0:
				return 0;
			case 1:
				return 2;
			default:
				throw new InvalidOperationException(StringUtil.concat("Unknown element \"", getDataSource().getId(), "\""));
		}
	}

	/**
	 * Returns the empty string when no source is set; a numRef yields its formula, while a numLit
	 * throws, since a literal carries no formula here.
	 */
	@Override
	public String getText()
	{
		String text = "";
		if (getDataSource() == null)
		{
			return text;
		}
		switch (CHILD_NAMES.indexOf(getDataSource().getId()))
		{
			case 0:
				return ((NumRef) getDataSource().getValue()).getFormula();
			case 1:
				throw new InvalidOperationException();
			default:
				throw new InvalidOperationException(StringUtil.concat("Unknown element \"", getDataSource().getId(), "\""));
		}
	}


	/**
	 * Returns the number format code: from the cache of a numRef, or "" when that numRef has no
	 * cache, and directly from a numLit.
	 */
	public String getSourceText()
	{
		switch (CHILD_NAMES.indexOf(getDataSource().getId()))
		{
			case 0:
				NumRef numRef = ((NumRef) getDataSource().getValue());
				return numRef.getNumCache() != null ? numRef.getNumCache().getFormatCode() : "";
			case 1:
				return ((NumberCache) getDataSource().getValue()).getFormatCode();
			default:
				throw new InvalidOperationException(StringUtil.concat("Unknown element \"", getDataSource().getId(), "\""));
		}
	}

	/**
	 * Returns the extension list of whichever child is stored.
	 */
	@Override
	public ChildContainerElement getChild()
	{
		switch (CHILD_NAMES.indexOf(getDataSource().getId()))
		{
			case 0:
				return ((NumRef) getDataSource().getValue()).getExtLst();
			case 1:
				return ((NumberCache) getDataSource().getValue()).getExtensionList();
			default:
				throw new InvalidOperationException(StringUtil.concat("Unknown element \"", getDataSource().getId(), "\""));
		}
	}

	/**
	 * Package-private reading constructor; if both children appear, the later one replaces the
	 * earlier.
	 */
	NumericDataSource(XmlReader reader)
	{
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader input)
			{
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						dataSource = new NamedObject(
								"numRef",
								new NumRef(reader));
						break;
					case 1:
						dataSource = new NamedObject(
								"numLit",
								new NumberCache(reader));
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}
	
	NumericDataSource()
	{
		
	}
			
	/**
	 * Null until parsed or created; its id must be one of CHILD_NAMES because every switch in this
	 * class keys on it.
	 */
	private NamedObject dataSource;

	/**
	 * numRef is index 0 and numLit index 1, matching the cases above.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex("numRef", "numLit");

	@Override public void writeElement(String defNs, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(defNs, elementName, null);
		// With no source the element is written empty; otherwise the child is written with prefix
		// "c" under its stored name.
		if (dataSource != null)
		{
			switch (CHILD_NAMES.indexOf(dataSource.getId()))
			{
				case 0:
					((NumRef) dataSource.getValue()).writeElement("c", writer, dataSource.getId());
					break;
				case 1:
					((NumberCache) dataSource.getValue()).writeElement("c", writer, dataSource.getId());
					break;
			}
		}
		writer.writeEndElement();
	}

	/**
	 Creates a data source
	 @param id the element name, numRef or numLit
	 @Returns The data source
	 */
	public final NamedObject createSource(String id)
	{
		// The source can be set only once; a second call throws instead of replacing it.
		if (dataSource != null)
		{
			throw new InvalidOperationException("DataSource already is initialized.");
		}
		// An unknown id throws and leaves dataSource null.
		switch (CHILD_NAMES.indexOf(id))
		{
			case 0:
				dataSource = new NamedObject(
						"numRef",
						new NumRef());
				break;
			case 1:
				dataSource = new NamedObject(
						"numLit",
						new NumberCache());
				break;
			default:
				throw new InvalidOperationException(StringUtil.concat("Wrong element: ", id));
		}
		return dataSource;
	}
}
