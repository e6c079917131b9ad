package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.documents.model.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.core.documents.model.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Table settings element with the {@code table:*} matching and null-year attributes.
 * <p>
 * Child elements:
 * (NullDate {@code <table:null-date>}) Null date.
 * (Iteration {@code <table:iteration>}) Iteration settings.
 *
 */
public class TableSettings2 extends OdfElementBase {
    /**
     * Represents the {@code <table:case-sensitive>} attribute.
     * If this attribute is not present, a value of false will be used.
     */
	private boolean caseSensitive;

    /**
     * Represents the {@code <table:precision-as-shown>} attribute.
     * If this attribute is not present, a value of false will be assumed.
     */
	private boolean precisionAsShown;

    /**
     * Represents the {@code <table:search-criteria-must-apply-to-whole-cell>} attribute.
     * If this attribute is not present, a value of true will be assumed.
     */
	private boolean searchCriteriaMustApplyToWholeCell;

    /**
     * Represents the {@code <table:automatic-find-labels>} attribute.
     * If this attribute is not present, a value of true will be assumed.
     */
	private boolean automaticFindLabels;

    /**
     * Represents the {@code <table:use-regular-expressions>} attribute.
     * If this attribute is not present, a value of true will be assumed.
     */
	private boolean useRegularExpressions;

    /**
     * Represents the {@code <table:null-year>} attribute.
     * If missing, the year is set to 1930.
     */
	private long nullYear;

    /**
     * Represents the {@code <table:null-date>} element.
     */
	private DateCellValue nullDate;

    /**
     * Represents the {@code <table:iteration>} element.
     * Specifies a {@link TableDiffSettings} instance.
     */
	private TableDiffSettings iteration;

    /**
     * Constructs and initialize table settings from the xml data.
     * @param reader Xml reader.
     */
	public TableSettings2(XmlReader reader) {
		// Defaults are set before parsing, so an absent attribute keeps its default and a present
		// one overwrites it.
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (attributeKeys.indexOf(name)) {
				case 0:
					// caseSensitive is not set in initDefaults, so it stays false unless the
					// attribute is present.
					caseSensitive = XmlConvert.toBoolean(value);
					return true;
				case 1:
					precisionAsShown = XmlConvert.toBoolean(value);
					return true;
				case 2:
					searchCriteriaMustApplyToWholeCell = XmlConvert.toBoolean(value);
					return true;
				case 3:
					automaticFindLabels = XmlConvert.toBoolean(value);
					return true;
				case 4:
					useRegularExpressions = XmlConvert.toBoolean(value);
					return true;
				case 5:
					nullYear = parseUnsignedLong(value);
					return true;
				}
				return false;
			}
		});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader child) {
				// Child names are looked up by local name in the same index as the attributes.
				// Only positions 6 and 7 are children.
				switch (attributeKeys.indexOf(reader.getLocalName())) {
				case 6:
					nullDate = new DateCellValue(reader);
					break;
				case 7:
					iteration = new TableDiffSettings(reader);
					break;
				// Unrecognized children are reported as not handled.
				default:
					return false;
				}
				return true;
			}
		});
	}

    /**
     * Constructs a {@link TableSettings2} type instance.
     */
	public TableSettings2() {
		initDefaults();
	}

	/**
	 * These values match the documented absent-attribute defaults. writeContent omits an attribute
	 * that equals its default, so changing a value here also changes what is written.
	 */
	private void initDefaults() {
		precisionAsShown = false;
		searchCriteriaMustApplyToWholeCell = true;
		automaticFindLabels = true;
		useRegularExpressions = true;
		nullYear = 1930;
	}

    /**
     * Writes the table settings to the target document.
     * Attributes equal to their defaults are omitted, except {@code table:case-sensitive}.
     * @param prefix Namespace prefix.
     * @param writer Output destination.
     * @param localName The element name.
     */
	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName)

	{
		writer.writeStartElement(prefix, localName, null);

		// This attribute is written even when it is false, unlike the other booleans.
		writer.writeAttribute("table:case-sensitive",
				caseSensitive ? "true" : "false");

		if (precisionAsShown)
			writer.writeAttribute("table:precision-as-shown",
					precisionAsShown ? "true" : "false");

		if (!searchCriteriaMustApplyToWholeCell)
			writer.writeAttribute("table:search-criteria-must-apply-to-whole-cell",
					searchCriteriaMustApplyToWholeCell ? "true"
							: "false");

		if (!automaticFindLabels)
			writer.writeAttribute("table:automatic-find-labels", automaticFindLabels ? "true"
					: "false");

		if (!useRegularExpressions)
			writer.writeAttribute("table:use-regular-expressions",
					useRegularExpressions ? "true" : "false");

		// The mask keeps the low 32 bits, reading nullYear as an unsigned 32-bit value. For
		// example, 1930 masks to 1930, so the attribute is skipped.
		if ((nullYear & (long) 4294967295L) != 1930)
			writer.writeAttribute("table:null-year", XmlConvert.toString(nullYear));

		// Children come after all attributes: null-date first, then iteration.
		if (nullDate != null)
			nullDate.writeContent("table", writer, "null-date");

		if (iteration != null)
			iteration.writeContent("table", writer, "iteration");

		writer.writeEndElement();
	}

	/**
	 * Entries 0 to 5 are prefixed attribute names. Entries 6 and 7 are child local names without a
	 * prefix.
	 */
	private static final NameIndex attributeKeys = new NameIndex(
			"table:case-sensitive", "table:precision-as-shown",
			"table:search-criteria-must-apply-to-whole-cell",
			"table:automatic-find-labels",
			"table:use-regular-expressions",
			"table:null-year", "null-date", "iteration");
}
