/*
 * Holds a list of custData entries and at most one tags element, read from XML or added through
 * factories, and writes them back in that order. Parsing appends each custData to the list that
 * resetDefaults creates and assigns the tags reference directly. The tags factory path refuses a
 * second tags element. write emits every custData child first and the tags child last, all under
 * prefix p, whatever order they had in the input.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.libs.office.slides.runtime.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.ElementBase;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlWriter;

public class CustomDataList extends FormElementBase {
	private ItemList<CustomData> customDataItems;
	private TagsList tagsList;
	private CustomData.CustomDataFactory customDataFactory;
	private CustomData.CustomDataHandler customDataHandler;
	private TagsList.TagsListFactory tagsListFactory;
	private TagsList.TagsListHandler tagsListHandler;
	/**
	 * Index 0 is custData and index 1 is tags, and the case numbers in readContent depend on this
	 * order.
	 */
	private static final NameIndex childNames = new NameIndex("custData", "tags");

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
				switch (childNames.getIndex(reader.getName())) {
					case 0:
						// custData
						CustomData customData = new CustomData(reader);
						customDataItems.addItem(customData);
						break;

					case 1:
						// tags
						tagsList = new TagsList(reader);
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

	public CustomDataList(XmlReader reader) {
		readElement(reader);
	}

	public CustomDataList() {
		init();
	}

	@Override
	protected void resetDefaults() {
		customDataItems = new ItemList<CustomData>();
	}

	@Override
	protected void initChildren() {
		// Each factory routes to a private add method, so the children it creates land in this
		// object's own list or field.
		customDataFactory = new CustomData.CustomDataFactory() {
			@Override
			public CustomData createCustomData() {
				return addCustomData();
			}
		};

		// Both handlers are empty subclasses and add no behaviour of their own.
		customDataHandler = new CustomData.CustomDataHandler() {
		};

		tagsListFactory = new TagsList.TagsListFactory() {
			@Override
			public TagsList createTagsList() {
				return addTagsList();
			}
		};

		tagsListHandler = new TagsList.TagsListHandler() {
		};
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String uri, XmlWriter writer, String elementName) {
		writer.writeStartElement(uri, elementName, null);
		for (CustomData item : customDataItems) {
			item.write("p", writer, "custData");
		}

		// tags is optional and is written only when present, after all custData items. For
		// example, input with tags before two custData items writes both custData first.
		if (tagsList != null) {
			tagsList.write("p", writer, "tags");
		}

		writer.writeEndElement();
	}

	public CustomData.CustomDataFactory getCustomDataFactory() {
		return customDataFactory;
	}

	private CustomData addCustomData() {
		CustomData customData = new CustomData();
		customDataItems.addItem(customData);
		return customData;
	}

	public TagsList.TagsListFactory getTagsListFactory() {
		return tagsListFactory;
	}

	private TagsList addTagsList() {
		// Throws when a tags element already exists, whether it came from parsing or from an
		// earlier factory call.
		if (tagsList != null) {
			throw new InvalidElementException("Only one <tags> element can be added.");
		}

		tagsList = new TagsList();
		return tagsList;
	}

	public CustomData[] getCustomDatas() {
		return customDataItems.toArray(new CustomData[0]);
	}

	/**
	 * Returns null when no tags element was read or added.
	 */
	public TagsList getTagsList() {
		return tagsList;
	}

	public static abstract class CustomDataListFactory
			extends ElementBase {
		public abstract CustomDataList createCustomDataList();
	}

	public static abstract class CustomDataListHandler
			extends ElementBase {
	}
}
