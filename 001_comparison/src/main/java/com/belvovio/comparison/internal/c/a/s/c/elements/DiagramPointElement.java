/*
 * Models a diagram point: three attributes and up to four single child elements, filled from an
 * XmlReader or through the add and set methods, then serialized by writeElement. One NameIndex
 * serves both the attributes (indices 0-2) and the children (3-6), so its order has to match both
 * switches. Defaults for type and cxnId are set before parsing and are left out of the output
 * while unchanged. Children are written with the "dgm" prefix in a fixed order, whatever order
 * they had in the source.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DiagramPointElement extends ElementBase {
	private String modelId;
	private int type;
	private String cxnId;
	private DiagramPoint prSet;
	private ShapeProperties5 spPr;
	private TextProperties2 t;
	private ExtensionList4 extLst;
	/**
	 * Index of "node" in DiagramPointTypes, resolved in the static block; it is both the default
	 * type and the value writeElement omits.
	 */
	public static final int NODE_TYPE;
	private static final NameIndex childNames;

	public DiagramPointElement(final XmlReader r) {
		initDefaults();
		parseAttributes(r, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String n, final String v) {
				switch (DiagramPointElement.childNames.indexOf(n)) {
				case 0:
					DiagramPointElement.this.modelId = v;
					return true;
				case 1:
					DiagramPointElement.this.type = DiagramPointTypes.toPointTypeIndex(v);
					return true;
				case 2:
					DiagramPointElement.this.cxnId = v;
					return true;
				default:
					return false;
				}
			}
		});
		parseChildren(r, new ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader child) {
				// A repeated child replaces the earlier one because the field is simply
				// reassigned; the names at indices 0-2 are attributes and fall to default here.
				switch (DiagramPointElement.childNames.indexOf(r.getLocalName())) {
				case 3:
					DiagramPointElement.this.prSet = new DiagramPoint(r);
					break;
				case 4:
					DiagramPointElement.this.spPr = new ShapeProperties5(r);
					break;
				case 5:
					DiagramPointElement.this.t = new TextProperties2(r);
					break;
				case 6:
					DiagramPointElement.this.extLst = new ExtensionList4(r);
					break;
				default:
					return false;
				}

				return true;
			}
		});
	}

	public DiagramPointElement() {
		initDefaults();
	}

	/**
	 * writeElement compares against these defaults: a point whose type equals NODE_TYPE and whose
	 * cxnId is "0" writes neither attribute.
	 */
	private void initDefaults() {
		this.type = NODE_TYPE;
		this.cxnId = "0";
	}

	@Override
	public void writeElement(final String pfx, final XmlWriter w, final String name) {
		w.writeStartElement(pfx, name, null);
		// modelId has no default and is written unconditionally.
		w.writeAttributeString("modelId", this.modelId);
		if (this.type != NODE_TYPE) {
			w.writeAttributeString("type", DiagramPointTypes.toPointTypeName(this.type));
		}

		// The comparison is by content, so any cxnId equal to "0" is omitted, not only the default
		// instance.
		if (!"0".equals(this.cxnId)) {
			w.writeAttributeString("cxnId", this.cxnId);
		}

		if (this.prSet != null) {
			this.prSet.writeElement("dgm", w, "prSet");
		}

		if (this.spPr != null) {
			this.spPr.writeElement("dgm", w, "spPr");
		}

		if (this.t != null) {
			this.t.writeElement("dgm", w, "t");
		}

		if (this.extLst != null) {
			this.extLst.writeElement("dgm", w, "extLst");
		}

		w.writeEndElement();
	}

	/**
	 * Each add method creates an empty child only when none exists yet and throws
	 * DuplicateElementException otherwise, so check the getter first when the child may already
	 * have been parsed. The set methods replace the child without this check.
	 */
	public final DiagramPoint addPrSet() {
		if (this.prSet != null) {
			throw new DuplicateElementException("Only one <prSet> element can be added.");
		} else {
			this.prSet = new DiagramPoint();
			return this.prSet;
		}
	}

	public final ShapeProperties5 addSpPr() {
		if (this.spPr != null) {
			throw new DuplicateElementException("Only one <spPr> element can be added.");
		} else {
			this.spPr = new ShapeProperties5();
			return this.spPr;
		}
	}

	public final TextProperties2 addT() {
		if (this.t != null) {
			throw new DuplicateElementException("Only one <t> element can be added.");
		} else {
			this.t = new TextProperties2();
			return this.t;
		}
	}

	public final void setT(final TextProperties2 value) {
		this.t = value;
	}

	public final ChildContainerElement addExtLst() {
		if (this.extLst != null) {
			throw new DuplicateElementException("Only one <extLst> element can be added.");
		} else {
			this.extLst = new ExtensionList4();
			return this.extLst;
		}
	}

	/**
	 * The value is cast to ExtensionList4, so passing any other ChildContainerElement subtype
	 * throws ClassCastException; null clears the child.
	 */
	public final void setExtLst(final ChildContainerElement value) {
		this.extLst = (ExtensionList4) value;
	}

	public final String getModelId() {
		return this.modelId;
	}

	public final void setModelId(final String value) {
		this.modelId = value;
	}

	public final int getType() {
		return this.type;
	}

	public final void setType(final int value) {
		this.type = value;
	}

	public final void setCxnId(final String value) {
		this.cxnId = value;
	}

	public final DiagramPoint getPrSet() {
		return this.prSet;
	}

	public final ShapeProperties5 getSpPr() {
		return this.spPr;
	}

	public final TextProperties2 getT() {
		return this.t;
	}

	public final ChildContainerElement getExtLst() {
		return this.extLst;
	}

	static {
		// NODE_TYPE is assigned here, before any instance can run initDefaults and copy it into
		// type.
		NODE_TYPE = DiagramPointTypes.toPointTypeIndex("node");
		childNames = new NameIndex("modelId", "type", "cxnId", "prSet", "spPr", "t", "extLst");
	}
}
