/*
 * Holds an ordered list of control elements, each an AlternateContent, that is read from XML or
 * built in code and then written back out. The XmlReader constructor parses through readElement
 * and readContent, and the no-argument constructor goes through init. readContent and addControl
 * both append to the list that resetDefaults creates, so that list must exist before either runs.
 * getControlFactory hands out a factory that feeds the same list write walks, so parsed and added
 * controls come out together in insertion order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.libs.office.slides.runtime.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.ElementBase;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlWriter;

public class ControlList extends FormElementBase {
	/**
	 * Insertion-ordered children; duplicates are kept, since neither the parser nor addControl
	 * checks for them.
	 */
	private ItemList<AlternateContent> controls;
	private AlternateContent.Provider controlFactory;
	private AlternateContent.Handler controlHandler;
	private static final NameIndex controlNames = new NameIndex("control");

	@Override
	protected void readContent(XmlReader reader) {
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}

		boolean expectChildElement = false;
		// The loop runs while the reader has content, or, right after an unknown child was
		// skipped, until the reader reports end of scope. The flag is cleared on every pass, so
		// the end-of-scope test applies only on the pass that follows a skip.
		while ((expectChildElement && !reader.isEndOfScope()) || reader.hasContent()) {
			// The loop stops at a node of type 15 whose name equals the name captured on entry, so
			// closing nodes of nested children with other names do not end it.
			if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), startName)) {
				break;
			}

			expectChildElement = false;
			if (reader.getNodeType() == 1) {
				switch (controlNames.getIndex(reader.getName())) {
					case 0:
						// control
						AlternateContent control = new AlternateContent(reader);
						controls.addItem(control);
						break;

					default:
						// Any child other than control is skipped whole, so its content is never
						// parsed into this object.
						reader.skipElement();
						expectChildElement = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
	}

	public ControlList(XmlReader reader) {
		readElement(reader);
	}

	public ControlList() {
		init();
	}

	@Override
	protected void resetDefaults() {
		controls = new ItemList<AlternateContent>();
	}

	@Override
	protected void initChildren() {
		// The factory delegates to addControl, so a control it creates joins the same list and is
		// written after the controls already present.
		controlFactory = new AlternateContent.Provider() {
			@Override
			public AlternateContent getElement() {
				return addControl();
			}
		};

		controlHandler = new AlternateContent.Handler() {
		};
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String uri, XmlWriter writer, String elementName) {
		writer.writeStartElement(uri, elementName, null);

		for (AlternateContent item : controls) {
			// Each item is written with prefix p and name control, in list order. An empty list
			// still writes the start and end tags.
			item.write("p", writer, "control");
		}

		writer.writeEndElement();
	}

	public AlternateContent.Provider getControlFactory() {
		return controlFactory;
	}

	private AlternateContent addControl() {
		AlternateContent control = new AlternateContent();
		controls.addItem(control);
		return control;
	}

	public AlternateContent[] getControls() {
		return controls.toArray(new AlternateContent[0]);
	}

	public static abstract class ControlFactory extends ElementBase {
		public abstract ControlList createControl();
	}

	public static abstract class ControlHandler extends ElementBase {
	}
}
