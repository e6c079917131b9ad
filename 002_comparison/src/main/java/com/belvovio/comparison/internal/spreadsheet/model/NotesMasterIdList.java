/*
 * Wraps at most one notesMasterId child, read from XML or created through the factory, and writes
 * it under prefix p when present. Parsing assigns the field directly, so a later notesMasterId in
 * the input replaces an earlier one. The factory path throws if a child already exists. An
 * instance with no child writes an empty wrapper element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.slides.runtime.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.ElementBase;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlWriter;

public class NotesMasterIdList extends FormElementBase {
	private NotesMasterId notesMasterId;
	private NotesMasterId.NotesMasterIdFactory notesMasterIdFactory;
	private NotesMasterId.NotesMasterIdHandler notesMasterIdHandler;
	private static final NameIndex notesMasterIdNames = new NameIndex("notesMasterId");

	@Override
	protected void readContent(XmlReader reader) {
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}

		boolean expectChildElement = false;
		while ((expectChildElement && !reader.isEndOfScope()) || reader.hasContent()) {
			if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), startName)) {
				break;
			}

			expectChildElement = false;
			if (reader.getNodeType() == 1) {
				switch (notesMasterIdNames.getIndex(reader.getName())) {
					case 0:
						// notesMasterId
						notesMasterId = new NotesMasterId(reader);
						break;

					default:
						reader.skipElement();
						expectChildElement = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
	}

	public NotesMasterIdList(XmlReader reader) {
		readElement(reader);
	}

	public NotesMasterIdList() {
		init();
	}

	@Override
	protected void resetDefaults() {
	}

	@Override
	protected void initChildren() {
		// The factory goes through addNotesMasterId, which enforces the single-child rule.
		notesMasterIdFactory = new NotesMasterId.NotesMasterIdFactory() {
			@Override
			public NotesMasterId createNotesMasterId() {
				return addNotesMasterId();
			}
		};

		notesMasterIdHandler = new NotesMasterId.NotesMasterIdHandler() {
		};
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String uri, XmlWriter writer, String elementName) {
		writer.writeStartElement(uri, elementName, null);

		// The child is optional, so a null field gives just the start and end tags.
		if (notesMasterId != null) {
			notesMasterId.write("p", writer, "notesMasterId");
		}

		writer.writeEndElement();
	}

	public NotesMasterId.NotesMasterIdFactory getNotesMasterIdFactory() {
		return notesMasterIdFactory;
	}

	private NotesMasterId addNotesMasterId() {
		// Throws when a child already exists, whether it was parsed or created earlier through the
		// factory.
		if (notesMasterId != null) {
			throw new InvalidElementException("Only one <notesMasterId> element can be added.");
		}

		notesMasterId = new NotesMasterId();
		return notesMasterId;
	}

	/**
	 * Returns null when no child was read or added.
	 */
	public NotesMasterId getNotesMasterId() {
		return notesMasterId;
	}

	public static abstract class NotesMasterIdListFactory
			extends ElementBase {
		public abstract NotesMasterIdList createNotesMasterIdList();
	}

	public static abstract class NotesMasterIdListHandler
			extends ElementBase {
	}
}
