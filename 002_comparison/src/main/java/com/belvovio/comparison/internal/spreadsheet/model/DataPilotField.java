/*
 * Maps one data pilot field element to and from XML. readAttributes fills the scalar fields from
 * the element's attributes, and readContent then builds at most one level, one field reference and
 * one groups child. write emits these in a fixed order. A single NameIndex serves both passes:
 * indexes 0 to 2 name child elements and 3 to 8 name attributes, so each switch reacts only to its
 * own range. The values set in resetDefaults are the ones write leaves out, so a field read
 * without those attributes is written back without them.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlWriter;

public class DataPilotField extends FormElementBase {
	private String sourceFieldName;
	private int orientation;
	private String selectedPage;
	private String isDataLayoutField;
	private String function;
	private int usedHierarchy;
	private PivotSubtotalsSet level;
	private DataPilotFieldReference fieldReference;
	private PivotGroup groups;
	private PivotSubtotalsSet.Factory levelFactory;
	private PivotSubtotalsSet.Builder levelBase;
	private DataPilotFieldReference.Factory fieldReferenceFactory;
	private DataPilotFieldReference.Builder fieldReferenceBase;
	private PivotGroup.Factory groupsFactory;
	private PivotGroup.Builder groupsBase;

	private void readAttributes(XmlReader xmlReader) {
		String attrName;
		// Namespace declarations are passed over. An attribute whose name is not at indexes 3 to 8
		// matches no case and is dropped.
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			attrName = getAttributeName(xmlReader);
			switch (DataPilotField.attributeKeys.indexOf(attrName)) {
			case 3:
				sourceFieldName = xmlReader.getValue();
				break;

			case 4:
				orientation = OrientationParser.parse(xmlReader.getValue());
				break;

			case 5:
				selectedPage = xmlReader.getValue();
				break;

			case 6:
				isDataLayoutField = xmlReader.getValue();
				break;

			case 7:
				function = xmlReader.getValue();
				break;

			case 8:
				usedHierarchy = ValueConverter.parseInt32(xmlReader.getValue());
				break;
			}
		}
		// Moves the reader back from the last attribute to the element node, so readContent can
		// test isEmptyElement and read onward from there.
		xmlReader.moveToElement();
	}

	@Override
	protected void readContent(XmlReader xmlReader) {
		String localName = xmlReader.getLocalName();
		int state = 0;
		readAttributes(xmlReader);
		// An empty element has no children, so level, fieldReference and groups are not assigned
		// here.
		if (xmlReader.isEmptyElement()) {
			return;
		}
		// The loop runs until a node of type 15 carries this element's own local name. When state
		// is 1, the test looks at the current node instead of calling read(), because skip() has
		// already moved the reader past the skipped subtree.
		while ((state != 0 && !xmlReader.isEof() || xmlReader.read())
				&& (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), localName))) {
			state = 0;
			if (xmlReader.getNodeType() == 1) {
				// A repeated child of the same name replaces the earlier object, so only the last
				// one is kept.
				switch (DataPilotField.attributeKeys.indexOf(xmlReader.getLocalName())) {
				case 0:
					level = new PivotSubtotalsSet(xmlReader);
					break;

				case 1:
					fieldReference = new DataPilotFieldReference(xmlReader);
					break;

				case 2:
					groups = new PivotGroup(xmlReader);
					break;

				default:
					// Any other child, including one whose name matches an attribute entry at
					// index 3 or above, is skipped whole.
					xmlReader.skip();
					state = 1;
					break;
				}
			}
		}
	}

	private static final NameIndex attributeKeys;

	static {
		attributeKeys = new NameIndex("data-pilot-level", "data-pilot-field-reference", "data-pilot-groups",
				"table:source-field-name", "table:orientation", "table:selected-page", "table:is-data-layout-field",
				"table:function", "table:used-hierarchy");
	}

	public DataPilotField(XmlReader xmlReader) {
		readElement(xmlReader);
	}

	public DataPilotField() {
		init();
	}

	@Override
	protected void resetDefaults() {
		orientation = 0;
		isDataLayoutField = "false";
		// write omits used-hierarchy while this is still -1. It likewise omits
		// is-data-layout-field while that field holds "false".
		usedHierarchy = -1;
	}

	@Override
	protected void initChildren() {
		levelFactory = new PivotSubtotalsSet.Factory() {
		};
		levelBase = new PivotSubtotalsSet.Builder() {
		};

		fieldReferenceFactory = new DataPilotFieldReference.Factory() {
		};
		fieldReferenceBase = new DataPilotFieldReference.Builder() {
		};

		groupsFactory = new PivotGroup.Factory() {
		};
		groupsBase = new PivotGroup.Builder() {
		};
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String ns, XmlWriter xmlWriter, String localName) {
		// Attributes go out before any child element because they belong to the start tag just
		// opened. Children then follow in the order level, field reference, groups, each under the
		// table prefix.
		xmlWriter.writeStartElement(ns, localName, null);
		xmlWriter.writeAttributeString("table:source-field-name", sourceFieldName);
		xmlWriter.writeAttributeString("table:orientation", OrientationParser.format(orientation));
		if (selectedPage != null) {
			xmlWriter.writeAttributeString("table:selected-page", selectedPage);
		}
		if (!"false".equals(isDataLayoutField)) {
			xmlWriter.writeAttributeString("table:is-data-layout-field", isDataLayoutField);
		}
		if (function != null) {
			xmlWriter.writeAttributeString("table:function", function);
		}
		if (usedHierarchy != -1) {
			xmlWriter.writeAttributeString("table:used-hierarchy", ValueConverter.formatInt32(usedHierarchy));
		}
		if (level != null) {
			level.write("table", xmlWriter, "data-pilot-level");
		}
		if (fieldReference != null) {
			fieldReference.write("table", xmlWriter, "data-pilot-field-reference");
		}
		if (groups != null) {
			groups.write("table", xmlWriter, "data-pilot-groups");
		}
		xmlWriter.writeEndElement();
	}

	public static abstract class DataPilotFieldBase extends ElementBase {
	}

	public static abstract class DataPilotFieldFactory extends ElementBase {
	}
}
