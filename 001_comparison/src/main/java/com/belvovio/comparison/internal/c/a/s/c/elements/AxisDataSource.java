/*
 * Holds one chart data source as a ShowSetting that pairs an element name with its model object.
 * Each method maps the stored name through ELEMENT_NAMES to an index from 0 to 4 and switches on
 * it, casting the stored value to the matching model type. The source is set either by the reading
 * constructor or once through createDataSource. The kind, formula, ref-text and child lookups
 * throw DuplicateElementException for a name outside the index.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.documents.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

// Axis data source holding exactly one of the elements multiLvlStrRef, numRef,
// strRef, numLit or strLit.
public final class AxisDataSource extends ElementModel {
	/**
	 * Stays null until parsing or createDataSource fills it; the id of this pair decides how its
	 * value is cast everywhere else.
	 */
	private ShowSetting dataSource;
	/**
	 * The position of each name is the case number used in every switch below, so reordering this
	 * list changes which type each case casts to.
	 */
	private static final NameIndex ELEMENT_NAMES = new NameIndex("multiLvlStrRef", "numRef", "strRef", "numLit",
			"strLit");

	/**
	 * Expects a data source to be set; the three reference kinds give 0, numLit gives 2 and strLit
	 * gives 1.
	 */
	@Override
	public int getDataKind() {
		switch (ELEMENT_NAMES.indexOf(getDataSource().getId())) {
		case 0:
		case 1:
		case 2:
			return 0;
		case 3:
			return 2;
		case 4:
			return 1;
		default:
			throw new DuplicateElementException(StringUtil.concat("Unknown element \"", getDataSource().getId(), "\""));
		}
	}

	@Override
	public String getFormula() {
		// An unset data source yields the empty string rather than an exception.
		String result = "";
		if (getDataSource() == null) {
			return result;
		}
		switch (ELEMENT_NAMES.indexOf(getDataSource().getId())) {
		case 0:
			result = ((StringReference) getDataSource().getValue()).getFormula();
			break;
		case 1:
			result = ((NumRef) getDataSource().getValue()).getFormula();
			break;
		case 2:
			// For strRef the text comes from the reference's value rather than a formula getter.
			result = ((StrRef) getDataSource().getValue()).getValue();
			break;
		// Literal sources carry no formula, so asking for one throws an exception with no message.
		case 3:
		case 4:
			throw new DuplicateElementException();
		default:
			throw new DuplicateElementException(StringUtil.concat("Unknown element \"", getDataSource().getId(), "\""));
		}

		return result;
	}

	/**
	 * Returns a number format code: from the numRef cache, or "" when that cache is absent, or
	 * from a numLit directly; the other kinds give "".
	 */
	public String getRefText() {
		switch (ELEMENT_NAMES.indexOf(getDataSource().getId())) {
		case 0:
		case 2:
		case 4:
			return "";
		case 1: {
			NumRef numRef = (NumRef) getDataSource().getValue();
			return numRef.getNumCache() != null ? numRef.getNumCache().getFormatCode() : "";
		}
		case 3:
			return ((NumberCache) getDataSource().getValue()).getFormatCode();
		default:
			throw new DuplicateElementException(StringUtil.concat("Unknown element \"", getDataSource().getId(), "\""));
		}
	}

	/**
	 * Returns the extension list of whichever of the five model types is held.
	 */
	@Override
	public ChildContainerElement getChild() {
		switch (ELEMENT_NAMES.indexOf(getDataSource().getId())) {
		case 0:
			return ((StringReference) getDataSource().getValue()).getExtLst();
		case 1:
			return ((NumRef) getDataSource().getValue()).getExtLst();
		case 2:
			return ((StrRef) getDataSource().getValue()).getExtLst();
		case 3:
			return ((NumberCache) getDataSource().getValue()).getExtensionList();
		case 4:
			return ((StringDataCache) getDataSource().getValue()).getExtensionList();
		default:
			throw new DuplicateElementException(StringUtil.concat("Unknown element \"", getDataSource().getId(), "\""));
		}
	}

	AxisDataSource(XmlReader reader) {
		// Every recognised child replaces any earlier one, so with several children the last one
		// is kept; returning false leaves other names to parseChildren.
		parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// The data source is built from the outer reader.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					dataSource = new ShowSetting("multiLvlStrRef", new StringReference(reader));
					break;
				case 1:
					dataSource = new ShowSetting("numRef", new NumRef(reader));
					break;
				case 2:
					dataSource = new ShowSetting("strRef", new StrRef(reader));
					break;
				case 3:
					dataSource = new ShowSetting("numLit", new NumberCache(reader));
					break;
				case 4:
					dataSource = new ShowSetting("strLit", new StringDataCache(reader));
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * Initializes a new instance of the {@link AxisDataSource} class.
	 */
	AxisDataSource() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		// The wrapper uses the caller's prefix and name, while the inner element is always written
		// with prefix "c" and the stored id as its name.
		writer.writeStartElement(prefix, localName, null);
		// With no data source the wrapper is written empty; an id outside the index also writes
		// nothing inside, as there is no default case.
		if (dataSource != null) {
			switch (ELEMENT_NAMES.indexOf(dataSource.getId())) {
			case 0:
				((StringReference) dataSource.getValue()).writeElement("c", writer, dataSource.getId());
				break;
			case 1:
				((NumRef) dataSource.getValue()).writeElement("c", writer, dataSource.getId());
				break;
			case 2:
				((StrRef) dataSource.getValue()).writeElement("c", writer, dataSource.getId());
				break;
			case 3:
				((NumberCache) dataSource.getValue()).writeElement("c", writer, dataSource.getId());
				break;
			case 4:
				((StringDataCache) dataSource.getValue()).writeElement("c", writer, dataSource.getId());
				break;
			}
		}
		writer.writeEndElement();
	}

	/**
	 * Creates an empty model for the given name, such as "numLit" giving a NumberCache; throws if
	 * a source already exists or the name is unknown.
	 */
	public final ShowSetting createDataSource(String name) {
		if (dataSource != null) {
			throw new DuplicateElementException("AxisDataSource already is initialized.");
		}

		switch (ELEMENT_NAMES.indexOf(name)) {
		case 0:
			dataSource = new ShowSetting("multiLvlStrRef", new StringReference());
			break;
		case 1:
			dataSource = new ShowSetting("numRef", new NumRef());
			break;
		case 2:
			dataSource = new ShowSetting("strRef", new StrRef());
			break;
		case 3:
			dataSource = new ShowSetting("numLit", new NumberCache());
			break;
		case 4:
			dataSource = new ShowSetting("strLit", new StringDataCache());
			break;
		default:
			throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
		}

		// The returned pair is the same object kept here, so the caller fills the stored model
		// through it.
		return dataSource;
	}

	// region Properties
	public final ShowSetting getDataSource() {
		return this.dataSource;
	}
	// endregion
}
