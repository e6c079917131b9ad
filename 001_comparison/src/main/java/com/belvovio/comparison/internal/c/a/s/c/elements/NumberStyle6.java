/*
 * Holds a number-format element's attribute settings and its embedded-text children, read from an
 * XmlReader or started from defaults, and writes them back as one element. Both constructors call
 * initFields first, because the parse handlers overwrite only the fields whose attributes are
 * actually present and so leave every other setting at its default. Writing emits only the
 * settings that differ from those defaults, then writes each embedded text in stored order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.format.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.array.convert.NumberConverter;
import com.belvovio.comparison.internal.core.format.shared.system.array.convert.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class NumberStyle6 extends OdfElementBase
{
	private String decimalReplacement;
	private double displayFactor;
	private int decimalPlaces;
	private int minIntegerDigits;
	private boolean grouping;
	/**
	 * Filled by the child handler in document order and written back as number:embedded-text
	 * elements in that same order.
	 */
	private ItemList<NumberPositionElement> embeddedTexts;

	/**
	 * One table serves both passes: indexes 0 to 4 are matched against attribute names and index 5
	 * against child element local names, so reordering the entries changes which field each
	 * handler sets.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex("number:decimal-replacement", "number:display-factor", "number:decimal-places", "number:min-integer-digits", "number:grouping", "embedded-text");

	public NumberStyle6(XmlReader reader)
	{
		initFields();
		// Unmatched attributes return false and are left to parseAttributes in OdfElementBase;
		// example: number:decimal-places="2" matches index 2 and sets decimalPlaces to 2.
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler() { @Override public boolean handleAttribute(String name, String value) { switch (CHILD_NAMES.indexOfName(name)) {
			case 0: decimalReplacement = value; return true;
			case 1: displayFactor = OdfElementBase.parseDouble(value); return true;
			case 2: decimalPlaces = NumberConverter.parseInt(value); return true;
			case 3: minIntegerDigits = NumberConverter.parseInt(value); return true;
			case 4: grouping = NumberConverter.parseBoolean(value); return true;
			default: return false;
		}}});
		parseChildren(reader, new OdfElementBase.ElementHandler() { @Override public boolean handleElement(XmlReader child) { switch (CHILD_NAMES.indexOfName(reader.getLocalName())) {
			case 5: NumberPositionElement embeddedText = new NumberPositionElement(reader); embeddedTexts.addItem(embeddedText); return true;
			default: return false;
		}}});
	}

	public NumberStyle6() { initFields(); }

	/**
	 * These defaults are also the skip values in writeElement: a display factor of 1.0, zero
	 * counts and no grouping produce no attribute, and decimalReplacement stays null to mean
	 * absent.
	 */
	private void initFields()
	{
		displayFactor = 1.0;
		decimalPlaces = 0;
		minIntegerDigits = 0;
		grouping = false;
		embeddedTexts = new ItemList<NumberPositionElement>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{ 
		writer.writeStartElement(prefix, elementName, null); 
		if (decimalReplacement != null)
		{
			// Before writing the attribute, the writer is asked whether the namespace already has
			// a prefix in scope, and a declaration is added only when that lookup returns null.
			if (writer.findPrefix("http://www.w3.org/2001/XMLSchema") == null) writer.writeAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
			writer.writeAttribute("number:decimal-replacement", decimalReplacement);
		}
		if (displayFactor != 1.0)
		{
			if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) writer.writeAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			writer.writeAttribute("number:display-factor", NumberConverter.formatFactor(displayFactor));
		}
		if (decimalPlaces != 0)
		{
			if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) writer.writeAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			writer.writeAttribute("number:decimal-places", NumberConverter.formatInt(decimalPlaces));
		}
		if (minIntegerDigits != 0)
		{
			if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) writer.writeAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			writer.writeAttribute("number:min-integer-digits", NumberConverter.formatInt(minIntegerDigits));
		}
		if (grouping)
		{
			if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) writer.writeAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			writer.writeAttribute("number:grouping", (grouping ? "true" : "false"));
		}

		// The iterator is disposed in finally when it is Disposable, so this happens even if
		// writing a child throws.
		Iterator iterator = embeddedTexts.getEnumerator();
		try
		{
			while (iterator.hasNext())
				((NumberPositionElement)iterator.next()).write("number", writer, "embedded-text");
		}
		finally
		{
			if (TypeChecks.isInstance(iterator, Disposable.class)) ((Disposable)iterator).dispose();
		}

		writer.writeEndElement(); 
	}
}
