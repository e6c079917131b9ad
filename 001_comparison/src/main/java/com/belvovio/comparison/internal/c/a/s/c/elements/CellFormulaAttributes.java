/*
 * Models an element that carries one cell range reference and nine boolean flags, read from XML
 * attributes and written back out. The reading constructor first resets every flag to false, then
 * maps each recognised attribute name through the name table's position to a field, and skips any
 * child content. writeElement always emits the range and emits a flag only when it is true.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.docs.shared.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.docs.shared.system.array.xml.XmlReader;

public class CellFormulaAttributes extends OdfElementBase
{
	/**
	 * Stays null unless an sqref attribute is read; writeElement hands it to the writer whatever
	 * its value.
	 */
	private String sqref;
	private boolean evalError; //default false;
	private boolean twoDigitTextYear; //default false;
	private boolean numberStoredAsText; //default false;
	private boolean formula; //default false;
	private boolean formulaRange; //default false;
	private boolean unlockedFormula; //default false;
	private boolean emptyCellReference; //default false;
	private boolean listDataValidation; //default false;
	private boolean calculatedColumn; //default false;

	
	/**
	 * Each name's position is the case number in the constructor's switch, so reordering this list
	 * would route attributes to the wrong fields: sqref is 0, calculatedColumn is 9.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
			"sqref",
			"evalError",
			"twoDigitTextYear",
			"numberStoredAsText",
			"formula",
			"formulaRange",
			"unlockedFormula",
			"emptyCellReference",
			"listDataValidation",
			"calculatedColumn");

	public CellFormulaAttributes(XmlReader reader)
	{
		// Defaults are set before parsing so any flag missing from the XML stays false.
		initDefaults();
		parseAttributes( reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				// Any index other than 0 to 9 falls to default and returns false, reporting the
				// attribute as not handled by this element.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						sqref = value;
						break;
					case 1:
						evalError = XmlConvert.toBoolean(value);
						break;
					case 2:
						twoDigitTextYear = XmlConvert.toBoolean(value);
						break;
					case 3:
						numberStoredAsText = XmlConvert.toBoolean(value);
						break;
					case 4:
						formula = XmlConvert.toBoolean(value);
						break;
					case 5:
						formulaRange = XmlConvert.toBoolean(value);
						break;
					case 6:
						unlockedFormula = XmlConvert.toBoolean(value);
						break;
					case 7:
						emptyCellReference = XmlConvert.toBoolean(value);
						break;
					case 8:
						listDataValidation = XmlConvert.toBoolean(value);
						break;
					case 9:
						calculatedColumn = XmlConvert.toBoolean(value);
						break;
					default:
						return false;
				}
				return true;
			}
		});
		// Child elements are not modelled here; they are skipped rather than parsed.
		skipChildren( reader);
	}

	/**
	 * Builds an instance in code with all flags false and no range.
	 */
	public CellFormulaAttributes()
	{
		initDefaults();
	}
	
	/**
	 * Restates the Java field defaults explicitly; both constructors call it.
	 */
	private void initDefaults()
	{
		evalError = false;
		twoDigitTextYear = false;
		numberStoredAsText = false;
		formula = false;
		formulaRange = false;
		unlockedFormula = false;
		emptyCellReference = false;
		listDataValidation = false;
		calculatedColumn = false;
	}

	@Override public void writeElement(String defNs, XmlWriter writer, String elementName )
	{
		writer.writeStartElement( defNs, elementName, null );
		writer.writeAttribute(  "sqref", sqref );
		// Flags are written only when true, so the "0" branch is never taken and a false flag is
		// simply omitted; evalError true yields evalError="1".
		if (evalError) writer.writeAttribute(  "evalError", evalError ? "1" : "0" );
		if (twoDigitTextYear) writer.writeAttribute(  "twoDigitTextYear", twoDigitTextYear ? "1" : "0" );
		if (numberStoredAsText) writer.writeAttribute(  "numberStoredAsText", numberStoredAsText ? "1" : "0" );
		if (formula) writer.writeAttribute(  "formula", formula ? "1" : "0" );
		if (formulaRange) writer.writeAttribute(  "formulaRange", formulaRange ? "1" : "0" );
		if (unlockedFormula) writer.writeAttribute(  "unlockedFormula", unlockedFormula ? "1" : "0" );
		if (emptyCellReference) writer.writeAttribute(  "emptyCellReference", emptyCellReference ? "1" : "0" );
		if (listDataValidation) writer.writeAttribute(  "listDataValidation", listDataValidation ? "1" : "0" );
		if (calculatedColumn) writer.writeAttribute(  "calculatedColumn", calculatedColumn ? "1" : "0" );
		writer.writeEndElement();
	}
}
