/*
 * Reads and writes a container of up to fourteen optional declaration and settings blocks, each
 * held in its own field and matched by its element name in NAMES. Parsing assigns each recognized
 * child to its field, so a name repeated in the input keeps only the last one. writeElement emits
 * the non-null fields in the fixed order of NAMES, so the output order does not depend on the
 * input order. It uses the "text" prefix for the first five blocks, "chart" for the chart and
 * "table" for the rest. getChart is the only accessor; the other blocks come only from parsing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.io.XmlReader;

public class SpreadsheetDeclarations extends ElementBase {
	private VariableDeclList variableDecls;
	private SequenceDeclarations sequenceDecls;
	private UserFieldDeclsElement userFieldDecls;
	private DdeConnectionList ddeConnectionDecls;
	private XLinkElement autoMarkFile;
	private TableSettings2 calculationSettings;
	private ContentValidationList contentValidations;
	private LabelRangeList labelRanges;
	private ChartElement chart;
	private NamedRangeList namedExpressions;
	private DatabaseRanges databaseRanges;
	private DataPilotTablesElement dataPilotTables;
	private DataPilotFunctionElement consolidation;
	private DdeLinkElement ddeLinks;
	private static final com.belvovio.comparison.internal.holder.NameIndex NAMES = new com.belvovio.comparison.internal.holder.NameIndex(
			"variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls",
			"alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges",
			"chart", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links");

	/**
	 * Unlike the no-argument constructor, this one does not create a chart, so chart stays null
	 * unless the input has a "chart" child.
	 */
	public SpreadsheetDeclarations(final XmlReader reader) {
		this.parseChildren(reader, new ElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader childReader) {
				// Indices follow the order of NAMES; for example, "label-ranges" is entry 7 and
				// goes to labelRanges, while a name not in NAMES reaches the default case and
				// returns false.
				switch (SpreadsheetDeclarations.NAMES.indexOf(reader.getLocalName())) {
				case 0: {
					SpreadsheetDeclarations.this.variableDecls = new VariableDeclList(reader);
					break;
				}
				case 1: {
					SpreadsheetDeclarations.this.sequenceDecls = new SequenceDeclarations(reader);
					break;
				}
				case 2: {
					SpreadsheetDeclarations.this.userFieldDecls = new UserFieldDeclsElement(reader);
					break;
				}
				case 3: {
					SpreadsheetDeclarations.this.ddeConnectionDecls = new DdeConnectionList(reader);
					break;
				}
				case 4: {
					SpreadsheetDeclarations.this.autoMarkFile = new XLinkElement(reader);
					break;
				}
				case 5: {
					SpreadsheetDeclarations.this.calculationSettings = new TableSettings2(reader);
					break;
				}
				case 6: {
					SpreadsheetDeclarations.this.contentValidations = new ContentValidationList(reader);
					break;
				}
				case 7: {
					SpreadsheetDeclarations.this.labelRanges = new LabelRangeList(reader);
					break;
				}
				case 8: {
					SpreadsheetDeclarations.this.chart = new ChartElement(reader);
					break;
				}
				case 9: {
					SpreadsheetDeclarations.this.namedExpressions = new NamedRangeList(reader);
					break;
				}
				case 10: {
					SpreadsheetDeclarations.this.databaseRanges = new DatabaseRanges(reader);
					break;
				}
				case 11: {
					SpreadsheetDeclarations.this.dataPilotTables = new DataPilotTablesElement(reader);
					break;
				}
				case 12: {
					SpreadsheetDeclarations.this.consolidation = new DataPilotFunctionElement(reader);
					break;
				}
				case 13: {
					SpreadsheetDeclarations.this.ddeLinks = new DdeLinkElement(reader);
					break;
				}
				default: {
					return false;
				}
				}
				return true;
			}
		});
	}

	/**
	 * chart is created here so that a new instance always writes a chart child, unlike every
	 * other child.
	 */
	public SpreadsheetDeclarations() {
		this.chart = new ChartElement();
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
		// Each block is written only when it is non-null, in NAMES order, with the prefix of the
		// vocabulary it belongs to.
		xmlWriter.writeStartElement(prefix, localName, null);
		if (this.variableDecls != null) {
			this.variableDecls.writeElement("text", xmlWriter, "variable-decls");
		}
		if (this.sequenceDecls != null) {
			this.sequenceDecls.writeElement("text", xmlWriter, "sequence-decls");
		}
		if (this.userFieldDecls != null) {
			this.userFieldDecls.writeElement("text", xmlWriter, "user-field-decls");
		}
		if (this.ddeConnectionDecls != null) {
			this.ddeConnectionDecls.writeElement("text", xmlWriter, "dde-connection-decls");
		}
		if (this.autoMarkFile != null) {
			this.autoMarkFile.writeElement("text", xmlWriter, "alphabetical-index-auto-mark-file");
		}
		if (this.calculationSettings != null) {
			this.calculationSettings.writeElement("table", xmlWriter, "calculation-settings");
		}
		if (this.contentValidations != null) {
			this.contentValidations.writeElement("table", xmlWriter, "content-validations");
		}
		if (this.labelRanges != null) {
			this.labelRanges.writeElement("table", xmlWriter, "label-ranges");
		}
		if (this.chart != null) {
			// The chart is the only block that uses neither the "text" nor the "table" prefix.
			this.chart.writeElement("chart", xmlWriter, "chart");
		}
		if (this.namedExpressions != null) {
			this.namedExpressions.writeElement("table", xmlWriter, "named-expressions");
		}
		if (this.databaseRanges != null) {
			this.databaseRanges.writeElement("table", xmlWriter, "database-ranges");
		}
		if (this.dataPilotTables != null) {
			this.dataPilotTables.writeElement("table", xmlWriter, "data-pilot-tables");
		}
		if (this.consolidation != null) {
			this.consolidation.writeElement("table", xmlWriter, "consolidation");
		}
		if (this.ddeLinks != null) {
			this.ddeLinks.writeElement("table", xmlWriter, "dde-links");
		}
		xmlWriter.writeEndElement();
	}

	/**
	 * Returns null for an instance parsed from input without a "chart" child, and the
	 * constructor's chart for a new instance.
	 */
	public final ChartElement getChart() {
		return this.chart;
	}

}
