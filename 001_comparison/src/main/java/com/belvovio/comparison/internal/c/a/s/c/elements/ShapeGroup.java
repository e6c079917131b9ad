/*
 * Models a shape group made of two fixed property parts, nvGrpSpPr and grpSpPr, followed by an
 * ordered list of child shapes. Each child is stored as a NamedObject holding its local element
 * name. A child named grpSp builds another ShapeGroup, so groups nest through the same code both
 * when read and when written. Every output element uses the xdr prefix except AlternateContent,
 * which uses mc.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shaded.lib.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shaded.lib.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ShapeGroup extends OdfElementBase {
	private NonVisualShapeProps nvGrpSpPr;
	private ShapeProperties8 grpSpPr;
	/**
	 * Kept in input order. The id in each NamedObject selects the cast and writer call in writeTo.
	 */
	private ItemList<NamedObject> children;

	public ShapeGroup(final XmlReader reader) {
		initChildren();
		// children
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader element) {
				// Matching uses the local name only. Positions in childNames are the case labels:
				// 0 and 1 for the property parts, 2-7 for list children.
				switch (ShapeGroup.childNames.indexOf(reader.getLocalName())) {
					case 0: {
						// A repeated property part replaces the earlier one instead of being
						// collected.
						ShapeGroup.this.nvGrpSpPr = new NonVisualShapeProps(reader);
						break;
					}
					case 1: {
						ShapeGroup.this.grpSpPr = new ShapeProperties8(reader);
						break;
					}
					case 2: {
						final ShapeElement2 shape = new ShapeElement2(reader);
						ShapeGroup.this.children.addItem(new NamedObject("sp", shape));
						break;
					}
					case 3: {
						final AlternateContent alternateContent = new AlternateContent(reader);
						ShapeGroup.this.children.addItem(new NamedObject("AlternateContent", alternateContent));
						break;
					}
					case 4: {
						// Nested groups are parsed by this same constructor and hold their own
						// children.
						final ShapeGroup group = new ShapeGroup(reader);
						ShapeGroup.this.children.addItem(new NamedObject("grpSp", group));
						break;
					}
					case 5: {
						final GraphicFrame graphicFrame = new GraphicFrame(reader);
						ShapeGroup.this.children.addItem(new NamedObject("graphicFrame", graphicFrame));
						break;
					}
					case 6: {
						final ConnectorShape3 connectorShape = new ConnectorShape3(reader);
						ShapeGroup.this.children.addItem(new NamedObject("cxnSp", connectorShape));
						break;
					}
					case 7: {
						final PictureElement2 pictureElement = new PictureElement2(reader);
						ShapeGroup.this.children.addItem(new NamedObject("pic", pictureElement));
						break;
					}
					default: {
						return false;
					}
				}
				return true;
			}
		});
	}

	/**
	 * Unlike the reading constructor, this one creates both property parts, so a new group can be
	 * written without further setup.
	 */
	public ShapeGroup() {
		initChildren();
		this.nvGrpSpPr = new NonVisualShapeProps();
		this.grpSpPr = new ShapeProperties8();
	}

	private void initChildren() {
		this.children = new ItemList<NamedObject>();
	}

	@Override
	public void writeTo(final String prefix, final XmlWriter writer, final String name) {
		writer.startElement(prefix, name, null);
		// Both property parts are written before any child and are used without a null check, so
		// they must be set before writeTo is called.
		this.nvGrpSpPr.writeTo("xdr", writer, "nvGrpSpPr");
		this.grpSpPr.writeTo("xdr", writer, "grpSpPr");
		Iterator iterator = this.children.createIterator();
		try {
			while (iterator.hasNext()) {
				NamedObject child = (NamedObject) iterator.next();
				// An id outside 2-7 matches no case and produces no output.
				switch (ShapeGroup.childNames.indexOf(child.getId())) {
					case 2: {
						((ShapeElement2) child.getValue()).writeTo("xdr", writer, child.getId());
						break;
					}
					// AlternateContent uses the mc prefix. It and cxnSp are written through
					// writeElement instead of writeTo.
					case 3: {
						((AlternateContent) child.getValue()).writeElement("mc", writer, child.getId());
						break;
					}
					case 4: {
						((ShapeGroup) child.getValue()).writeTo("xdr", writer, child.getId());
						break;
					}
					case 5: {
						((GraphicFrame) child.getValue()).writeTo("xdr", writer, child.getId());
						break;
					}
					case 6: {
						((ConnectorShape3) child.getValue()).writeElement("xdr", writer, child.getId());
						break;
					}
					case 7: {
						((PictureElement2) child.getValue()).writeTo("xdr", writer, child.getId());
						break;
					}
				}
			}
		} finally {
			// release the iterator if it holds resources
			if (TypeChecks.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		writer.endElement();
	}

	// Constants
	private static final NameIndex childNames;

	static {
		// The order here sets the case numbers used in both switches: for example, "grpSp" is 4
		// and "pic" is 7.
		childNames = new NameIndex("nvGrpSpPr", "grpSpPr", "sp", "AlternateContent", "grpSp", "graphicFrame", "cxnSp", "pic");
	}
}
