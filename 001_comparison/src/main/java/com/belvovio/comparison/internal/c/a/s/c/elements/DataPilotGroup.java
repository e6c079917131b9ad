/*
 * Models a group with a table:name attribute and a list of data-pilot-group-member children, each
 * parsed as a TableName. The reading constructor takes the attribute first and then the children.
 * writeTo emits the name followed by the members in the order they were added, all under prefix
 * "table".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class DataPilotGroup extends OdfElementBase {
	private String tableName;
	private ItemList<TableName> members;
	/**
	 * Index 0 is the only attribute and index 1 the only child element, and each handler answers
	 * for its own index alone.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:name", "data-pilot-group-member");

	public DataPilotGroup(final XmlReader reader) {
		// The member list must exist before parseChildren runs, because the child handler appends
		// into it.
		this.initFields();
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				switch (DataPilotGroup.ATTRIBUTE_NAMES.indexOf(localName)) {
				case 0: {
					DataPilotGroup.this.tableName = value;
					return true;
				}
				}
				return false;
			}
		});
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				switch (DataPilotGroup.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 1: {
					TableName member = new TableName(reader);
					DataPilotGroup.this.members.addItem(member);
					return true;
				}
				}
				return false;
			}
		});
	}

	public DataPilotGroup() {
		this.initFields();
	}

	private void initFields() {
		this.members = new ItemList<TableName>();
	}

	@Override
	public void writeTo(String xmlns, XmlWriter writer, String localName) {
		writer.writeStartElement(xmlns, localName, null);
		writer.writeAttribute("table:name", this.tableName);
		Iterator<TableName> iter = (Iterator<TableName>) this.members.iterator();
		// The finally block disposes the iterator when it is Disposable, even if a member's
		// writeTo throws.
		try {
			while (iter.hasNext()) {
				iter.next().writeTo("table", writer, "data-pilot-group-member");
			}
		} finally {
			if (TypeChecks.isInstance(iter, Disposable.class)) {
				((Disposable) iter).dispose();
			}
		}
		writer.writeEndElement();
	}
}
