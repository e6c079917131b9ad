/*
 * Models a container holding any number of p:custData entries and at most one p:tags entry, read
 * from XML and written back to it. The reader constructor walks the child elements, appending each
 * custData to an ordered list and storing tags in a single field. writeElement writes every
 * custData in list order, then tags, between one start tag and one end tag. Both constructors call
 * initDefaults first, so parsing and the adders always have a list to append to.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// Represents the p:custData and p:tags element container.
/// </summary>
public class CustomDataList extends OdfElementBase {
	/**
	 * Kept in parse or insertion order, which is the order writeElement writes them.
	 */
	private ItemList<CustomData> customDataList;
	private RelIdElement tags;

	public CustomDataList() {
		initDefaults();
	}

	public CustomDataList(final XmlReader reader) {
		initDefaults();
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Index 0 (custData) may repeat, and each one is appended; index 1 (tags)
				// overwrites any earlier tags, so the last one read wins.
				switch (CustomDataList.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					CustomData item = new CustomData(reader);
					customDataList.addItem(item);
					break;

				case 1:
					CustomDataList.this.tags = new RelIdElement(reader);
					break;

				// Any other name is reported to parseChildren as not handled.
				default:
					return false;
				}

				return true;
			}
		});
	}

	private void initDefaults() {
		this.customDataList = new ItemList<CustomData>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		{
			Iterator<CustomData> customDataIterator = this.customDataList.getEnumerator();
			try {
				while (customDataIterator.hasNext()) {
					customDataIterator.next().writeElement("p", writer, "custData");
				}
			} finally {
				// Disposes the iterator only when it implements Disposable, and does so even if
				// writing a child throws.
				if (TypeChecks.isInstanceOf(customDataIterator, Disposable.class)) {
					((Disposable) customDataIterator).dispose();
				}
			}
		}

		if (this.tags != null) {
			this.tags.writeElement("p", writer, "tags");
		}

		writer.writeEndElement();
	}

	/// <summary>
	/// Adds a new p:custData element to the document.
	/// </summary>
	public final CustomData addCustomData() {
		// Unlike addTags, there is no duplicate check: each call appends a new entry after the
		// existing ones.
		CustomData item = new CustomData();
		this.customDataList.addItem(item);
		return item;
	}

	/// <summary>
	/// Adds p:tags element to the document.
	/// </summary>
	public final RelIdElement addTags() {
		if (this.tags != null) {
			throw new DuplicateElementException("Only one <tags> element can be added.");
		}

		this.tags = new RelIdElement();
		return this.tags;
	}

	/// <summary>
	/// Gets an array of p:custData elements.
	/// </summary>
	public final CustomData[] getCustomDataArray() {
		return this.customDataList.toArray(new CustomData[0]);
	}

	/// <summary>
	/// Gets the p:tags element.
	/// </summary>
	public final RelIdElement getTags() {
		return tags;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("custData", "tags");
}
