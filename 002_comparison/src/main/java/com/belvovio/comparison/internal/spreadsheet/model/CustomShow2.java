/*
 * Models one custom show: a required name, a numeric id, a slide list and an optional extension
 * list. The XmlReader constructor calls initLinks before parsing, so a show with no sldLst child
 * still has an empty slide list to write. The attributes name and id and the children sldLst and
 * extLst share one name table and are told apart by index. write checks the name, then emits name,
 * id, the slide list and, if present, the extension list. The extension list can also come from
 * the factory or the handler.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.slides.runtime.util.BitOps;
import com.belvovio.comparison.internal.libs.office.slides.runtime.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.diagnostics.Check;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.ElementBase;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlWriter;

public class CustomShow2 extends FormElementBase {
	private String name;
	private long id;
	private SldList sldList;
	private ExtLst extList;
	private EffectContainer.EffectContainerFactory sldListFactory;
	private EffectContainer.EffectContainerBase extListHandler;
	/**
	 * Indices 0 and 1 name child elements, and 2 and 3 name attributes. readContent and
	 * readAttributes each act only on their own pair, so an attribute named sldLst is ignored.
	 */
	private static final NameIndex childNames
			= new NameIndex("sldLst", "extLst", "name", "id");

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
						// sldLst
						sldList = new SldList(reader);
						break;

					case 1:
						// extLst
						extList = new ExtLst(reader);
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
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeLocalName())) {
				continue;
			}

			switch (childNames.getIndex(getAttributeName(reader))) {
				case 2:
					// name
					name = reader.getAttributeValue();
					break;

				case 3:
					// id
					id = BitOps.convert(ValueConverter.parse(reader.getAttributeValue()), 11);
					break;
			}
		}

		reader.finishAttributes();
	}

	public CustomShow2(XmlReader reader) {
		// initLinks runs before readElement so that sldList holds an object before parsing starts.
		// The no-argument constructor relies on init instead.
		initLinks();
		readElement(reader);
	}

	public CustomShow2() {
		init();
	}

	@Override
	protected void resetDefaults() {
	}

	@Override
	protected void initChildren() {
		// This factory builds the extension list through addExtList and leaves sldList untouched.
		sldListFactory = new EffectContainer.EffectContainerFactory() {
			@Override
			public String getDelegateId() {
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomShowElementData.AddExtLstInternal()";
			}

			@Override
			public EffectContainer create() {
				return addExtList();
			}
		};

		// The handler stores whatever container it is given as the extension list, through
		// setExtList.
		extListHandler = new EffectContainer.EffectContainerBase() {
			@Override
			public String getDelegateId() {
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomShowElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void copyFrom(EffectContainer value) {
				setExtList(value);
			}
		};
	}

	@Override
	protected void initLinks() {
		sldList = new SldList();
	}

	@Override
	public void write(String uri, XmlWriter writer, String elementName) {
		writer.writeStartElement(uri, elementName, null);

		// name is required and is checked here after the start tag is already written. id has no
		// such check and is written even when never set, in which case it holds 0, the field
		// default.
		Check.require(name != null, "Required property \"Name\" is uninitialized.");
		writer.writeAttribute("name", name);

		writer.writeAttribute("id", ValueConverter.format(id));

		// Written without a null guard, which relies on initLinks or parsing having set sldList.
		sldList.write("p", writer, "sldLst");

		if (extList != null) {
			extList.write("p", writer, "extLst");
		}

		writer.writeEndElement();
	}

	private EffectContainer addExtList() {
		// Only one extension list is allowed. A second add throws InvalidElementException,
		// including after one was parsed.
		if (extList != null) {
			throw new InvalidElementException("Only one <extLst> element can be added.");
		}

		extList = new ExtLst();
		return extList;
	}

	private void setExtList(EffectContainer value) {
		// The cast means any EffectContainer that is not an ExtLst throws ClassCastException here.
		extList = (ExtLst) value;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	public final long getId() {
		return id;
	}

	public final void setId(long value) {
		id = value;
	}

	public final SldList getSldList() {
		return sldList;
	}

	public static abstract class CustomShowFactory extends ElementBase {
		public abstract CustomShow2 createCustomShow();
	}

	public static abstract class CustomShowHandler extends ElementBase {
	}
}
