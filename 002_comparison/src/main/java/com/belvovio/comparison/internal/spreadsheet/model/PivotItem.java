/*
 * Models a pivot item with two numeric attributes, a selection flag, positioning flags and one
 * flag per subtotal kind. It also holds a list of x children and an optional extLst.
 * ATTRIBUTE_NAMES lists x and extLst at 0 and 1 for readContent, and the seventeen attributes at 2
 * through 18 for readAttributes. resetDefaults sets each default and a new empty items list. write
 * compares each value against the same defaults and writes the list back in order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.common.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.common.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;

import java.util.Iterator;

public class PivotItem extends FormElementBase
{

	/**
	 * Read from the attribute named field. Like count, it defaults to 0xffffffffL and is stored
	 * after BitOps.convert with argument 11.
	 */
	private long fieldIndex;
	private long count;
	/**
	 * The only boolean that defaults to true, so it is written only when false.
	 */
	private boolean selected;
	private boolean byPosition;
	private boolean relative;
	private boolean defaultSubtotal;
	private boolean sumSubtotal;
	private boolean countASubtotal;
	private boolean avgSubtotal;
	private boolean maxSubtotal;
	private boolean minSubtotal;
	private boolean productSubtotal;
	private boolean countSubtotal;
	private boolean stdDevSubtotal;
	private boolean stdDevPSubtotal;
	private boolean varSubtotal;
	private boolean varPSubtotal;
	/**
	 * Created empty in resetDefaults. readContent appends one NumericValue per x child in document
	 * order, and write emits them in that same order.
	 */
	private ItemList<NumericValue> items;
	private ExtensionList extLst;
	private NumericValue.NumericValueFactory itemFactory;
	private NumericValue.NumericValueHandler itemHandler;
	private ExtensionList.ExtensionProvider extLstFactory;
	private ExtensionList.ExtensionVisitor extLstHandler;
	private static final NameIndex ATTRIBUTE_NAMES;

	@Override
	protected void readContent(XmlReader reader)
	{
		String name = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		// Set after reader.skip has already left the reader past the skipped child, so the next
		// loop test avoids a second next call unless the reader is at its end.
		boolean non_recursive = false;
		// node type 1 starts an element, 15 ends one
		while ((non_recursive && !reader.isEnd() || reader.next()) && (reader.getEventType() != 15 || !StringUtil.namesEqual(reader.getName(), name)))
		{
			non_recursive = false;
			if (reader.getEventType() != 1)
				continue;
			// Each x child adds a new entry, so duplicates are kept, while a repeated extLst
			// replaces the earlier one.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
			{
				case 0:
					NumericValue value = new NumericValue(reader);
					items.addItem(value);
					break;
				case 1:
					extLst = new ExtensionList(reader);
					break;
				default:
					reader.skip();
					non_recursive = true;
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.hasNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			// The names x and extLst map to 0 and 1 and have no case here, so as attributes they
			// are ignored.
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
			{
				case 2:
					fieldIndex = BitOps.convert(ValueConverter.parseLong(reader.getAttributeValue()), 11);
					break;
				case 3:
					count = BitOps.convert(ValueConverter.parseLong(reader.getAttributeValue()), 11);
					break;
				case 4:
					selected = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 5:
					byPosition = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 6:
					relative = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 7:
					defaultSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 8:
					sumSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 9:
					countASubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 10:
					avgSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 11:
					maxSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 12:
					minSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 13:
					productSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 14:
					countSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 15:
					stdDevSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 16:
					stdDevPSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 17:
					varSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 18:
					varPSubtotal = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
			}
		}

		reader.endAttributes();
	}

	public PivotItem(XmlReader reader)
	{
		readElement(reader);
	}

	public PivotItem()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		fieldIndex = 0xffffffffL;
		count = 0xffffffffL;
		// These defaults must match the tests in write, because a value equal to its default is
		// not emitted.
		selected = true;
		byPosition = false;
		relative = false;
		defaultSubtotal = false;
		sumSubtotal = false;
		countASubtotal = false;
		avgSubtotal = false;
		maxSubtotal = false;
		minSubtotal = false;
		productSubtotal = false;
		countSubtotal = false;
		stdDevSubtotal = false;
		stdDevPSubtotal = false;
		varSubtotal = false;
		varPSubtotal = false;
		// A fresh list on each reset drops any items read earlier.
		items = new ItemList<NumericValue>();
	}

	@Override
	protected void initChildren()
	{
		itemFactory = new NumericValue.NumericValueFactory() {
		};
		itemHandler = new NumericValue.NumericValueHandler() {
		};
		extLstFactory = new ExtensionList.ExtensionProvider() {
		};
		// Routes an extension list given to extLstHandler into this item through setExtLst.
		extLstHandler = new ExtensionList.ExtensionVisitor() {

			@Override
			public void apply(ExtensionList extList)
			{
				PivotItem.this.setExtLst(extList);
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String ns, XmlWriter writer, String skipPrefix)
	{
		writer.startElement(ns, skipPrefix, null);
		// Both sides pass through BitOps.convert with argument 10, and only a converted value that
		// differs from the converted default adds the field attribute. The count test below works
		// the same way.
		if (BitOps.convert(Long.valueOf(fieldIndex), 10) != BitOps.convert(Long.valueOf(0xffffffffL), 10))
			writer.attribute("field", ValueConverter.formatLong(fieldIndex));
		if (BitOps.convert(Long.valueOf(count), 10) != BitOps.convert(Long.valueOf(0xffffffffL), 10))
			writer.attribute("count", ValueConverter.formatLong(count));
		if (!selected)
			writer.attribute("selected", selected ? "1" : "0");
		if (byPosition)
			writer.attribute("byPosition", byPosition ? "1" : "0");
		// Example: an element with only relative="1" writes back just relative="1", since every
		// other value sits at its default.
		if (relative)
			writer.attribute("relative", relative ? "1" : "0");
		if (defaultSubtotal)
			writer.attribute("defaultSubtotal", defaultSubtotal ? "1" : "0");
		if (sumSubtotal)
			writer.attribute("sumSubtotal", sumSubtotal ? "1" : "0");
		if (countASubtotal)
			writer.attribute("countASubtotal", countASubtotal ? "1" : "0");
		if (avgSubtotal)
			writer.attribute("avgSubtotal", avgSubtotal ? "1" : "0");
		if (maxSubtotal)
			writer.attribute("maxSubtotal", maxSubtotal ? "1" : "0");
		if (minSubtotal)
			writer.attribute("minSubtotal", minSubtotal ? "1" : "0");
		if (productSubtotal)
			writer.attribute("productSubtotal", productSubtotal ? "1" : "0");
		if (countSubtotal)
			writer.attribute("countSubtotal", countSubtotal ? "1" : "0");
		if (stdDevSubtotal)
			writer.attribute("stdDevSubtotal", stdDevSubtotal ? "1" : "0");
		if (stdDevPSubtotal)
			writer.attribute("stdDevPSubtotal", stdDevPSubtotal ? "1" : "0");
		if (varSubtotal)
			writer.attribute("varSubtotal", varSubtotal ? "1" : "0");
		if (varPSubtotal)
			writer.attribute("varPSubtotal", varPSubtotal ? "1" : "0");
		// The iterator is raw, so each entry is cast back to NumericValue. Every entry is written
		// as an x element before extLst.
		for (Iterator iterator = items.iterator(); iterator.hasNext();)
		{
			NumericValue value = (NumericValue)iterator.next();
			value.write("ssml", writer, "x");
		}

		if (extLst != null)
			extLst.write("ssml", writer, "extLst");
		writer.endElement();
	}

	private void setExtLst(ExtensionList extList)
	{
		extLst = extList;
	}

	static
	{
		// The order fixes the indices that both switches use, so moving a name changes which case
		// handles it.
		ATTRIBUTE_NAMES = new NameIndex(new String[] {
			"x", "extLst", "field", "count", "selected", "byPosition", "relative", "defaultSubtotal", "sumSubtotal", "countASubtotal", 
			"avgSubtotal", "maxSubtotal", "minSubtotal", "productSubtotal", "countSubtotal", "stdDevSubtotal", "stdDevPSubtotal", "varSubtotal", 
			"varPSubtotal"
		});
	}

	public static abstract class PivotItemFactory extends ElementBase
	{
	}

	public static abstract class PivotItemHandler extends ElementBase
	{
	}
}
