/*
 * Holds an ordered list of custom shows, each parsed as a CustomShow2 or created through the show
 * factory, and writes them as custShow children under prefix p. Parsing appends to the list that
 * resetDefaults creates and skips every other child. write walks the list with an explicit
 * iterator and, in a finally block, disposes that iterator when it is Disposable. Shows created
 * through the factory start with no name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.libs.office.slides.runtime.util.BitOps;
import com.belvovio.comparison.internal.libs.office.slides.runtime.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.Disposable;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.ElementBase;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlWriter;

import java.util.Iterator;

public class CustomShowList extends FormElementBase {
	private ItemList<CustomShow2> customShows;
	private CustomShow2.CustomShowFactory customShowFactory;
	private CustomShow2.CustomShowHandler customShowHandler;
	private static final NameIndex customShowNames = new NameIndex("custShow");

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
				switch (customShowNames.getIndex(reader.getName())) {
					case 0:
						// custShow
						CustomShow2 customShow = new CustomShow2(reader);
						customShows.addItem(customShow);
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

	public CustomShowList(XmlReader reader) {
		readElement(reader);
	}

	public CustomShowList() {
		init();
	}

	@Override
	protected void resetDefaults() {
		customShows = new ItemList<CustomShow2>();
	}

	@Override
	protected void initChildren() {
		// The factory appends a blank show through addCustomShow. That show has no name until
		// setName is called, and CustomShow2.write requires one.
		customShowFactory = new CustomShow2.CustomShowFactory() {
			@Override
			public String getDelegateId() {
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomShowListElementData.AddCustShowInternal()";
			}

			@Override
			public CustomShow2 createCustomShow() {
				return addCustomShow();
			}
		};

		// The handler overrides only getDelegateId and adds no behaviour.
		customShowHandler = new CustomShow2.CustomShowHandler() {
			@Override
			public String getDelegateId() {
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomShowListElementData.AppendCustShowInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomShowElementData)";
			}
		};
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String uri, XmlWriter writer, String elementName) {
		writer.writeStartElement(uri, elementName, null);

		// getEnumerator yields a raw Iterator, so each element is cast back to CustomShow2.
		Iterator iterator = customShows.getEnumerator();
		try {
			while (iterator.hasNext()) {
				((CustomShow2) iterator.next()).write("p", writer, "custShow");
			}
		} finally {
			// Runs even if a show's write throws, but disposes only an iterator that implements
			// Disposable.
			if (BitOps.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	public final CustomShow2.CustomShowFactory getCustomShowFactory() {
		return customShowFactory;
	}

	private CustomShow2 addCustomShow() {
		// The new show is added before it is returned, so later changes made by the caller appear
		// in write.
		CustomShow2 customShow = new CustomShow2();
		customShows.addItem(customShow);
		return customShow;
	}

	public final CustomShow2[] getCustomShows() {
		return customShows.toArray(new CustomShow2[0]);
	}

	public static abstract class CustomShowListFactory extends ElementBase {
		public abstract CustomShowList createCustomShowList();
	}

	public static abstract class CustomShowListHandler extends ElementBase {
	}
}
