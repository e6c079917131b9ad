/*
 * Models a drawing page made of five string attributes, an optional forms block and an ordered
 * list of drawing children. Each child is kept as a NamedObject that pairs its local element name
 * with its parsed object. One NameIndex, childNames, keys all three switches: indices 0-4 are the
 * attributes, 5 is forms and 6-22 are the child kinds. The reading constructor, createChild and
 * writeTo must agree on that numbering and on the id stored in each NamedObject, because writeTo
 * looks the id up again to choose the cast and writer call. On output the attributes come first,
 * then forms, then the children in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shaded.lib.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shaded.lib.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class DrawPage2 extends OdfElementBase {
	private String headerName;
	private String footerName;
	private String dateTimeName;
	private String pageLayoutName;
	private String styleName;
	private FormControls forms;
	/**
	 * initChildren creates this list in both constructors, so it is never null, and getChildren
	 * hands out this same list.
	 */
	private ItemList<NamedObject> children;

	public DrawPage2(final XmlReader reader) {
		initChildren();
		// attributes
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String name, final String value) {
				// Attribute names share the index with element names, so a recognised attribute
				// lands on 0-4. An element-style name such as "rect" gives an index above 4 and
				// falls to default.
				switch (DrawPage2.childNames.indexOf(name)) {
					case 0: {
						DrawPage2.this.headerName = value;
						return true;
					}
					case 1: {
						DrawPage2.this.footerName = value;
						return true;
					}
					case 2: {
						DrawPage2.this.dateTimeName = value;
						return true;
					}
					case 3: {
						DrawPage2.this.pageLayoutName = value;
						return true;
					}
					case 4: {
						DrawPage2.this.styleName = value;
						return true;
					}
					default: {
						return false;
					}
				}
			}
		});
		// children
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader element) {
				// Matching uses the local name without prefix. The attribute entries in childNames
				// carry a prefix and cannot equal a local name, so 5-22 are the reachable cases.
				switch (DrawPage2.childNames.indexOf(reader.getLocalName())) {
					case 5: {
						// A second forms element replaces the first rather than being added.
						DrawPage2.this.forms = new FormControls(reader);
						break;
					}
					case 6: {
						final DrawShape4 rect = new DrawShape4(reader);
						// The id stored here is the string writeTo looks up later. It must equal
						// the entry at the same position in childNames, or the child gets no
						// output.
						DrawPage2.this.children.addItem(new NamedObject("rect", rect));
						break;
					}
					case 7: {
						final LineShape2 line = new LineShape2(reader);
						DrawPage2.this.children.addItem(new NamedObject("line", line));
						break;
					}
					case 8: {
						final DrawShapeElement polyline = new DrawShapeElement(reader);
						DrawPage2.this.children.addItem(new NamedObject("polyline", polyline));
						break;
					}
					case 9: {
						final DrawShapeProps polygon = new DrawShapeProps(reader);
						DrawPage2.this.children.addItem(new NamedObject("polygon", polygon));
						break;
					}
					case 10: {
						final ShapeElement regularPolygon = new ShapeElement(reader);
						DrawPage2.this.children.addItem(new NamedObject("regular-polygon", regularPolygon));
						break;
					}
					case 11: {
						final DrawShape path = new DrawShape(reader);
						DrawPage2.this.children.addItem(new NamedObject("path", path));
						break;
					}
					case 12: {
						final DrawShape3 circle = new DrawShape3(reader);
						DrawPage2.this.children.addItem(new NamedObject("circle", circle));
						break;
					}
					case 13: {
						final DrawArc ellipse = new DrawArc(reader);
						DrawPage2.this.children.addItem(new NamedObject("ellipse", ellipse));
						break;
					}
					case 14: {
						final GroupShape2 group = new GroupShape2(reader);
						DrawPage2.this.children.addItem(new NamedObject("g", group));
						break;
					}
					case 15: {
						final DrawPage pageThumbnail = new DrawPage(reader);
						DrawPage2.this.children.addItem(new NamedObject("page-thumbnail", pageThumbnail));
						break;
					}
					case 16: {
						final DrawFrame2 frame = new DrawFrame2(reader);
						DrawPage2.this.children.addItem(new NamedObject("frame", frame));
						break;
					}
					case 17: {
						final DrawingShape measure = new DrawingShape(reader);
						DrawPage2.this.children.addItem(new NamedObject("measure", measure));
						break;
					}
					case 18: {
						final CaptionShape caption = new CaptionShape(reader);
						DrawPage2.this.children.addItem(new NamedObject("caption", caption));
						break;
					}
					case 19: {
						final ConnectorElement connector = new ConnectorElement(reader);
						DrawPage2.this.children.addItem(new NamedObject("connector", connector));
						break;
					}
					case 20: {
						final DrawControlElement control = new DrawControlElement(reader);
						DrawPage2.this.children.addItem(new NamedObject("control", control));
						break;
					}
					case 21: {
						final Scene3D2 scene = new Scene3D2(reader);
						DrawPage2.this.children.addItem(new NamedObject("scene", scene));
						break;
					}
					case 22: {
						final DrawShapeElement3 customShape = new DrawShapeElement3(reader);
						DrawPage2.this.children.addItem(new NamedObject("custom-shape", customShape));
						break;
					}
					default: {
						return false;
					}
				}
				// Returning true reports the element as consumed; names outside 5-22 reach default
				// and return false.
				return true;
			}
		});
	}

	public DrawPage2() {
		initChildren();
	}

	private void initChildren() {
		this.children = new ItemList<NamedObject>();
	}

	@Override
	public void writeTo(final String prefix, final XmlWriter writer, final String name) {
		writer.startElement(prefix, name, null);
		if (this.headerName != null) writer.attribute("presentation:use-header-name", this.headerName);
		if (this.footerName != null) writer.attribute("presentation:use-footer-name", this.footerName);
		if (this.dateTimeName != null) writer.attribute("presentation:use-date-time-name", this.dateTimeName);
		if (this.pageLayoutName != null) writer.attribute("style:page-layout-name", this.pageLayoutName);
		if (this.styleName != null) writer.attribute("draw:style-name", this.styleName);
		// forms is always written with the office prefix and before every drawing child, whatever
		// its position in the input.
		if (this.forms != null) this.forms.writeTo("office", writer, "forms");
		// The iterator comes from the library list. The finally block disposes of it only if it
		// implements Disposable, and does so even when a child's writer throws.
		Iterator iterator = this.children.createIterator();
		try {
			while (iterator.hasNext()) {
				NamedObject child = (NamedObject) iterator.next();
				// An id outside 6-22 matches no case, and that child is passed over without
				// output.
				switch (DrawPage2.childNames.indexOf(child.getId())) {
					case 6: {
						((DrawShape4) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 7: {
						((LineShape2) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 8: {
						((DrawShapeElement) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 9: {
						((DrawShapeProps) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 10: {
						((ShapeElement) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 11: {
						((DrawShape) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 12: {
						((DrawShape3) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 13: {
						((DrawArc) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 14: {
						((GroupShape2) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 15: {
						((DrawPage) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 16: {
						((DrawFrame2) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 17: {
						((DrawingShape) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 18: {
						((CaptionShape) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					case 19: {
						((ConnectorElement) child.getValue()).writeTo("draw", writer, child.getId());
						break;
					}
					// control is written through writeElement and custom-shape through write; the
					// other kinds use writeTo.
					case 20: {
						((DrawControlElement) child.getValue()).writeElement("draw", writer, child.getId());
						break;
					}
					// scene is the only child written with the dr3d prefix; all others use draw.
					case 21: {
						((Scene3D2) child.getValue()).writeTo("dr3d", writer, child.getId());
						break;
					}
					case 22: {
						((DrawShapeElement3) child.getValue()).write("draw", writer, child.getId());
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

	public final NamedObject createChild(final String id) {
		NamedObject child;
		// Builds an empty child of the kind named by id, appends it to the list and returns it so
		// the caller can fill it in. Any name outside 6-22, including the attribute names and
		// "forms", throws DuplicateElementException with "Wrong element: " followed by the id.
		switch (DrawPage2.childNames.indexOf(id)) {
			case 6: {
				child = new NamedObject("rect", new DrawShape4());
				break;
			}
			case 7: {
				child = new NamedObject("line", new LineShape2());
				break;
			}
			case 8: {
				child = new NamedObject("polyline", new DrawShapeElement());
				break;
			}
			case 9: {
				child = new NamedObject("polygon", new DrawShapeProps());
				break;
			}
			case 10: {
				child = new NamedObject("regular-polygon", new ShapeElement());
				break;
			}
			case 11: {
				child = new NamedObject("path", new DrawShape());
				break;
			}
			case 12: {
				child = new NamedObject("circle", new DrawShape3());
				break;
			}
			case 13: {
				child = new NamedObject("ellipse", new DrawArc());
				break;
			}
			case 14: {
				child = new NamedObject("g", new GroupShape2());
				break;
			}
			case 15: {
				child = new NamedObject("page-thumbnail", new DrawPage());
				break;
			}
			case 16: {
				child = new NamedObject("frame", new DrawFrame2());
				break;
			}
			case 17: {
				child = new NamedObject("measure", new DrawingShape());
				break;
			}
			case 18: {
				child = new NamedObject("caption", new CaptionShape());
				break;
			}
			case 19: {
				child = new NamedObject("connector", new ConnectorElement());
				break;
			}
			case 20: {
				child = new NamedObject("control", new DrawControlElement());
				break;
			}
			case 21: {
				child = new NamedObject("scene", new Scene3D2());
				break;
			}
			case 22: {
				child = new NamedObject("custom-shape", new DrawShapeElement3());
				break;
			}
			default: {
				throw new DuplicateElementException(StringUtil.concat("Wrong element: ", id));
			}
		}
		// The new child goes to the end of the list, so writeTo outputs it after all existing
		// children.
		this.children.addItem(child);
		return child;
	}

	public final String getPageLayoutName() {
		return this.pageLayoutName;
	}

	public final ItemList<NamedObject> getChildren() {
		return this.children;
	}

	// Constants
	private static final NameIndex childNames;

	static {
		// The order here matters: the case labels in the constructor, writeTo and createChild
		// refer to these positions. For example, "frame" is index 16 and "custom-shape" is 22.
		childNames = new NameIndex("presentation:use-header-name", "presentation:use-footer-name", "presentation:use-date-time-name", "style:page-layout-name", "draw:style-name", "forms", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape");
	}
}
