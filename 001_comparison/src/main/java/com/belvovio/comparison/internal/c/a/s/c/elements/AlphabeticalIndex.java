/*
 * Holds the settings of an alphabetical index element and carries them between XML and memory.
 * Both constructors first apply the same defaults. The reader constructor then lets
 * parseAttributes pass each attribute to a switch keyed by its name's position in CHILD_ORDER, and
 * parseChildren passes the title template and entry templates the same way. writeContent reverses
 * the trip. It writes only the attributes that differ from their default or are non-null, then the
 * title template, then every entry template in list order. An input attribute that only restated a
 * default therefore comes back omitted.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.office.engine.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.office.engine.core.system.runtime.xml.BooleanConvert;
import com.belvovio.comparison.internal.office.engine.core.system.runtime.xml.XmlReader;

import java.util.Iterator;

/// Index with A,B,C Marks
///
/// Alphabetical indexes permit specifying their behavior through many attributes.
///
public class AlphabeticalIndex extends OdfElementBase {
	/**
	 * Integer code from IndexTypeLookup; writeContent turns it back into a name with
	 * IndexTypeLookup.nameOf and omits it while it equals DEFAULT_SCOPE.
	 */
	private int scope;
	private boolean relativeTabStopPosition;
	private boolean ignoreCase;
	/**
	 * Null until the attribute is read; a null String field here (this one, language, country,
	 * sortAlgorithm) is left out of the output.
	 */
	private String mainEntryStyleName;
	private boolean alphabeticalSeparators;
	private boolean combineEntries;
	private boolean combineEntriesWithDash;
	private boolean combineEntriesWithPp;
	private boolean useKeysAsEntries;
	private boolean capitalizeEntries;
	private boolean commaSeparated;
	private String language;
	private String country;
	private String sortAlgorithm;
	/**
	 * Stays null when no index-title-template child is read, and is then not written.
	 */
	private TextStyleProps indexTitleTemplate;
	/**
	 * Entry templates in the order parseChildren delivered them; writeContent emits them in the
	 * same order.
	 */
	private ItemList<IndexEntry2> entryTemplates;

	/// The default scope of this index is the current document.
	public static final int DEFAULT_SCOPE = IndexTypeLookup.lookup("document");

	/**
	 * Positions 0 to 13 are qualified attribute names and 14 to 15 are child local names; each
	 * position is the case label in the parse switches, so inserting or reordering a name shifts
	 * every later case.
	 */
	private static final NameIndex CHILD_ORDER = new NameIndex(
			"text:index-scope",
			"text:relative-tab-stop-position",
			"text:ignore-case",
			"text:main-entry-style-name",
			"text:alphabetical-separators",
			"text:combine-entries",
			"text:combine-entries-with-dash",
			"text:combine-entries-with-pp",
			"text:use-keys-as-entries",
			"text:capitalize-entries",
			"text:comma-separated",
			"fo:language",
			"fo:country",
			"text:sort-algorithm",
			"index-title-template",
			"alphabetical-index-entry-template");

	/// Constructs empty object.
	public AlphabeticalIndex() {
		initDefaults() ;
	}
	
	/**
	 * These defaults must agree with the tests in writeContent, which omit a value equal to its
	 * default; for example combineEntries starts true and is written only once it becomes false,
	 * so changing one side alone makes a written value differ from what is read back.
	 */
	private void initDefaults() {
		this.scope = DEFAULT_SCOPE;
		this.relativeTabStopPosition = true;
		this.ignoreCase = false;
		this.alphabeticalSeparators = false;
		this.combineEntries = true;
		this.combineEntriesWithDash = false;
		this.combineEntriesWithPp = true;
		this.useKeysAsEntries = false;
		this.capitalizeEntries = false;
		this.commaSeparated = false;
		this.entryTemplates = new ItemList<IndexEntry2>();
	}

	/// Constructs object with existing data.
	public AlphabeticalIndex(XmlReader reader) {
		initDefaults() ;
		
		// Called once per attribute; returning false for a name outside positions 0 to 13 leaves
		// that attribute to parseAttributes' own handling.
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (CHILD_ORDER.indexOf(name)) {
				// Index Scope Attribute
				case 0:
					// The text value is kept only as its lookup code, so writeContent emits
					// IndexTypeLookup.nameOf of that code rather than the original string.
					scope = IndexTypeLookup.lookup(value);
					return true;

				// Relative Tab Stop Position Attribute
				case 1:
					// Boolean attributes go through BooleanConvert, while string attributes such
					// as the main entry style are kept verbatim.
					relativeTabStopPosition = BooleanConvert
							.parseBoolean(value);
					return true;

				// Ignore Case Attribute
				case 2:
					ignoreCase = BooleanConvert.parseBoolean(value);
					return true;

				// Main Entry Style Attribute
				case 3:
					mainEntryStyleName = value;
					return true;

				// Alphabetical Separators Attribute
				case 4:
					alphabeticalSeparators = BooleanConvert
							.parseBoolean(value);
					return true;

				// Combine Entries Attribute
				case 5:
					combineEntries = BooleanConvert.parseBoolean(value);
					return true;

				// Combine Entries With Dash Attribute
				case 6:
					combineEntriesWithDash = BooleanConvert
							.parseBoolean(value);
					return true;

				// Combine Entries With pp Attribute
				case 7:
					combineEntriesWithPp = BooleanConvert.parseBoolean(value);
					return true;

				// Use Keys as Entries Attribute
				case 8:
					useKeysAsEntries = BooleanConvert.parseBoolean(value);
					return true;

				// Capitalize Entries Attribute
				case 9:
					capitalizeEntries = BooleanConvert.parseBoolean(value);
					return true;

				// Comma Separated Attribute
				case 10:
					commaSeparated = BooleanConvert.parseBoolean(value);
					return true;

				// Language Attribute
				case 11:
					language = value;
					return true;

				// Country Attribute
				case 12:
					country = value;
					return true;

				// Sort Algorithm Attribute
				case 13:
					sortAlgorithm = value;
					return true;
				default:
					return false;
				}
			}
		});

		// Matches the local name, without prefix, against the same table, so only
		// index-title-template (14) and alphabetical-index-entry-template (15) are accepted; any
		// other child returns false.
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader candidate) {
				switch (CHILD_ORDER.indexOf(reader.getLocalName())) {
				// Index Title Template
				case 14:
					// A second title template replaces the first, so only the last one read is
					// kept.
					indexTitleTemplate = new TextStyleProps(reader);
					return true;
				// Alphabetical Index Entry Template
				case 15:
					// Entry templates accumulate, one IndexEntry2 per child element.
					IndexEntry2 entry = new IndexEntry2(reader);
					entryTemplates.addItem(entry);
					return true;
				default:
					return false;
				}
			}
		});
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String elementName) {
		// Opens the element with the caller's prefix and name and no namespace URI; all attributes
		// are written before the first child.
		writer.writeStartElement(prefix, elementName, null);
		if (scope != DEFAULT_SCOPE)
			writer.writeAttribute("text:index-scope", IndexTypeLookup.nameOf(scope));
		// The test passes only for false, so the ternary yields "false" here; likewise ignoreCase
		// below is written only as "true".
		if (relativeTabStopPosition != true)
			writer.writeAttribute("text:relative-tab-stop-position", relativeTabStopPosition ? "true" : "false");
		if (ignoreCase != false)
			writer.writeAttribute("text:ignore-case", ignoreCase ? "true" : "false");
		if (mainEntryStyleName != null)
			writer.writeAttribute("text:main-entry-style-name", mainEntryStyleName);
		if (alphabeticalSeparators != false)
			writer.writeAttribute("text:alphabetical-separators", alphabeticalSeparators ? "true" : "false");
		if (combineEntries != true)
			writer.writeAttribute("text:combine-entries", combineEntries ? "true" : "false");
		if (combineEntriesWithDash != false)
			writer.writeAttribute("text:combine-entries-with-dash", combineEntriesWithDash ? "true" : "false");
		if (combineEntriesWithPp != true)
			writer.writeAttribute("text:combine-entries-with-pp", combineEntriesWithPp ? "true" : "false");
		if (useKeysAsEntries != false)
			writer.writeAttribute("text:use-keys-as-entries", useKeysAsEntries ? "true" : "false");
		if (capitalizeEntries != false)
			writer.writeAttribute("text:capitalize-entries", capitalizeEntries ? "true" : "false");
		if (commaSeparated != false)
			writer.writeAttribute("text:comma-separated", commaSeparated ? "true" : "false");
		if (language != null)
			writer.writeAttribute("fo:language", language);
		if (country != null)
			writer.writeAttribute("fo:country", country);
		if (sortAlgorithm != null)
			writer.writeAttribute("text:sort-algorithm", sortAlgorithm);
		// The title template is written in the text prefix after all attributes and before any
		// entry template.
		if (indexTitleTemplate != null)
			indexTitleTemplate.writeTo("text", writer, "index-title-template");
		Iterator<IndexEntry2> entryEnum = entryTemplates.iterator();
		// The finally disposes the iterator when it implements Disposable, even if writing an
		// entry throws.
		try {
			while (entryEnum.hasNext()) {
				IndexEntry2 entry = entryEnum.next();
				entry.writeContent("text", writer, "alphabetical-index-entry-template");
			}
		} finally {
			if (TypeChecks.isInstance(entryEnum, Disposable.class))
				((Disposable) entryEnum).dispose();
		}
		writer.writeEndElement() ;
	}
}
