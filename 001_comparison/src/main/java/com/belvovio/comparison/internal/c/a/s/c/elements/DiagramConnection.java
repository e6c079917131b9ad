/*
 * Models a connection between two diagram points, read from an element's attributes plus an
 * optional extLst child and written back as an element. The reading constructor applies defaults,
 * then runs parseAttributes and parseChildren with handlers that share one name index, where
 * positions 0 to 8 are attributes and 9 is the extension-list child. writeElement always writes
 * the model, source and destination ids and both ordinals. It writes type, the two transition ids
 * and presId only when they differ from the defaults set by initDefaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.ooxml.system.runtime.core.NumberConverter;
import com.belvovio.comparison.internal.vendor.office.ooxml.system.runtime.core.XmlReader;

public class DiagramConnection extends OdfElementBase {
	public final String getModelId() {
		return modelId;
	}
	public final void setModelId(String value) {
		modelId = value;
	}
	private String modelId;
	public final int getType() {
		return type;
	}
	public final void setType(int value) {
		type = value;
	}
	private int type;
	public final String getSrcId() {
		return srcId;
	}
	public final void setSrcId(String value) {
		srcId = value;
	}
	private String srcId;
	public final String getDestId() {
		return destId;
	}
	public final void setDestId(String value) {
		destId = value;
	}
	private String destId;
	public final long getSrcOrd() {
		return srcOrd;
	}
	public final void setSrcOrd(long value) {
		srcOrd = value;
	}
	private long srcOrd;
	public final void setDestOrd(long value) {
		destOrd = value;
	}
	private long destOrd;
	public final String getParTransId() {
		return parTransId;
	}
	public final void setParTransId(String value) {
		parTransId = value;
	}
	private String parTransId;
	public final String getSibTransId() {
		return sibTransId;
	}
	public final void setSibTransId(String value) {
		sibTransId = value;
	}
	private String sibTransId;
	public final void setPresId(String value) {
		presId = value;
	}
	private String presId;
	private ExtensionList4 extList;
	/**
	 * Code for the "parOf" relationship, used both as the default type and as the value that
	 * suppresses the type attribute on output.
	 */
	public static final int parOfCode = RelationshipTypes.toRelationshipIndex("parOf");
	
	private static final NameIndex attributeNames = new NameIndex("modelId", "type", "srcId", "destId", "srcOrd", "destOrd", "parTransId", "sibTransId", "presId", "extLst");
	
	public DiagramConnection(XmlReader reader) {
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						modelId = value;
						return true;
					case 1:
						// The type text becomes a code through RelationshipTypes, and writeElement
						// turns it back with toRelationshipName.
						type = RelationshipTypes.toRelationshipIndex(value);
						return true;
					case 2:
						srcId = value;
						return true;
					case 3:
						destId = value;
						return true;
					case 4:
						// Both ordinals go through parseUnsignedLong and are kept as long.
						srcOrd = parseUnsignedLong(value);
						return true;
					case 5:
						destOrd = parseUnsignedLong(value);
						return true;
					case 6:
						parTransId = value;
						return true;
					case 7:
						sibTransId = value;
						return true;
					case 8:
						presId = value;
						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Only the tenth name, extLst, is accepted as a child; a later extLst replaces an
				// earlier one, since the field holds a single list.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 9:
						{
							extList = new ExtensionList4(reader);
							return true;
						}
					default:
						return false;
				}
			}
		});
	}
	
	public DiagramConnection() {
		initDefaults();
	}
	
	/**
	 * Only type and three of the id strings get defaults here; modelId, srcId and destId stay null
	 * and the two ordinals stay 0 until they are parsed or set.
	 */
	private void initDefaults() {
		type = parOfCode;
		parTransId = "0";
		sibTransId = "0";
		presId = "";
	}
	
	/**
	 * Serializes this object to an XML element.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.startElement(prefix, localName, null);
		writer.writeAttribute("modelId", modelId);
		if (type != parOfCode) {
			writer.writeAttribute("type", RelationshipTypes.toRelationshipName(type));
		}
		writer.writeAttribute("srcId", srcId);
		writer.writeAttribute("destId", destId);
		writer.writeAttribute("srcOrd", NumberConverter.toStringLong(srcOrd));
		writer.writeAttribute("destOrd", NumberConverter.toStringLong(destOrd));
		if (!"0".equals(parTransId)) {
			writer.writeAttribute("parTransId", parTransId);
		}
		if (!"0".equals(sibTransId)) {
			writer.writeAttribute("sibTransId", sibTransId);
		}
		if (!"".equals(presId)) {
			writer.writeAttribute("presId", presId);
		}
		// extList is set only by the reading constructor, so a connection built with the
		// no-argument constructor writes no extLst.
		if (extList != null) {
			extList.writeElement("dgm", writer, "extLst");
		}
		writer.endElement();
	}
}
