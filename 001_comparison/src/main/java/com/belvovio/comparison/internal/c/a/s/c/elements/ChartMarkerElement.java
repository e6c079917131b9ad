package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/** 
 Chart marker element with symbol, size, spPr and extLst children.
*/
public class ChartMarkerElement extends OdfElementBase
{
	private IntValue6 symbol;
	private IntValue size;
	private ShapeProperties5 spPr;
	private ExtensionListElement extLst;

	/**
	 * These are child element names; their positions match the case labels in the constructor.
	 */
	private static final NameIndex attributeNames = new NameIndex("symbol", "size", "spPr",
			"extLst");

	/** 
     Initializes a new instance of the <see cref="ChartMarkerElement"/> class.
	 @param reader Reader which will be used for initialization.
    */
	public ChartMarkerElement(XmlReader reader)
	{
		{

			parseChildren(reader,
					new ElementHandler()
					{
						@Override
						public boolean handleElement(XmlReader child)
						{
							// Children may come in any order. A repeated child replaces the
							// earlier one here, whereas the add methods throw instead.
							switch (attributeNames.indexOf(reader.getLocalName()))
							{
								case 0:
								symbol = new IntValue6(reader);
								break;
								case 1:
								size = new IntValue(reader);
								break;
								case 2:
								spPr = new ShapeProperties5(reader);
								break;
								case 3:
								extLst = new ExtensionListElement(reader);
								break;

								default:
								return false;
							}
							return true;
						}
					});
		}
	}

	/** 
     Initializes a new instance of the <see cref="ChartMarkerElement"/> class.
    */
	public ChartMarkerElement()
	{
	}

	/** 
     Writes element to <paramref name="writer"/>.
	 @param prefix the prefix
	 @param writer The {@code writer} to be used when writing.
	 @param localName The local name
    */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// Children are written in the fixed order symbol, size, spPr, extLst with the c prefix;
		// unset ones are omitted.
		writer.startElement(prefix, localName, null);
		if (symbol != null)
		{
			symbol.writeElement("c", writer, "symbol");
		}

		if (size != null)
		{
			size.writeElement("c", writer, "size");
		}

		if (spPr != null)
		{
			spPr.writeElement("c", writer, "spPr");
		}

		if (extLst != null)
		{
			extLst.writeElement("c", writer, "extLst");
		}
		writer.endElement();
	}

	/** 
     Adds the <see cref="IntValue6"/> for the <see cref="symbol"/> element.
     
     @return The <see cref="IntValue6"/> element.
     
     @exception DuplicateElementException Only one <i>symbol</i> element can be added.
    */
	public final IntValue6 addSymbol()
	{
		// Each add method creates an empty child only once; a second call throws
		// DuplicateElementException and leaves the existing child in place.
		if (symbol != null)
		{
			throw new DuplicateElementException("Only one <symbol> element can be added.");
		}

		symbol = new IntValue6();
		return symbol;
	}

	/** 
     Adds the <see cref="IntValue"/> for the <see cref="size"/> element.
     
     @return The <see cref="IntValue"/> element.
     
     @exception DuplicateElementException Only one <i>size</i> element can be added.
    */
	public final IntValue addSize()
	{
		if (size != null)
		{
			throw new DuplicateElementException("Only one <size> element can be added.");
		}

		size = new IntValue();
		return size;
	}

	/** 
     Adds the <see cref="ShapeProperties5"/> for the <see cref="spPr"/> element.
     
     @return The <see cref="ShapeProperties5"/> element.
     
     @exception DuplicateElementException Only one <i>spPr</i> element can be added.
    */
	public final ShapeProperties5 addSpPr()
	{
		if (spPr != null)
		{
			throw new DuplicateElementException("Only one <spPr> element can be added.");
		}

		spPr = new ShapeProperties5();
		return spPr;
	}

	/** 
     Sets the <see cref="extLst"/> element.
    */
	public final void setExtLst(ChildContainerElement value)
	{
		// The value must be an ExtensionListElement or the cast throws ClassCastException; null
		// clears extLst.
		extLst = (ExtensionListElement) value;
	}

	/**
	 * Gets symbol.
	 **/
	public final IntValue6 getSymbol()
	{
		return symbol;
	}

	/**
	 * Gets size.
	 **/
	public final IntValue getSize()
	{
		return size;
	}

	/**
	 * Gets spPr.
	 **/
	public final ShapeProperties5 getSpPr()
	{
		return spPr;
	}

	/**
	 * Gets extLst.
	 **/
	public final ChildContainerElement getExtLst()
	{
		return extLst;
	}
}
