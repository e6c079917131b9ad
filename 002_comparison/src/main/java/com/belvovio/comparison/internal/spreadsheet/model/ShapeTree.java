/*
 * Keeps a ShapeTreeData, a ShapeTreeStyle, an ordered list of wrapped shape elements and an
 * optional extension list, all exposed through TableCellBase overrides. Parsing turns each child
 * named E2oFrame into a GraphicFrame wrapped under the name graphicFrame and skips every other
 * child. The shape factory accepts only the name sp, for which it adds a ConnectorShape wrapped as
 * cxnSp, and throws for any other name. initLinks supplies the data and style objects. The
 * extension-list factory and handler share the single extList field.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.libs.office.slides.runtime.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlWriter;

public class ShapeTree extends TableCellBase {
	private ShapeTreeData shapeTreeData;
	private ShapeTreeStyle shapeTreeStyle;
	private ItemList<ChildElement> shapes;
	private ExtensionList2 extList;
	private ChildElement.ActionFactory shapeFactory;
	private EffectContainer.EffectContainerFactory extListFactory;
	private EffectContainer.EffectContainerBase extListHandler;
	/**
	 * Index 0 is matched only by readContent and index 1 only by createShape, so neither name is
	 * accepted by both paths.
	 */
	private static final NameIndex shapeNames = new NameIndex("E2oFrame", "sp");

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
				switch (shapeNames.getIndex(reader.getName())) {
					case 0:
						GraphicFrame graphicFrame = new GraphicFrame(reader);
						// The wrapper carries the name graphicFrame rather than the name read from
						// the input, and shapes keep document order.
						shapes.addItem(ChildElement.wrap("graphicFrame", graphicFrame));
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

	public ShapeTree(XmlReader reader) {
		readElement(reader);
	}

	public ShapeTree() {
		init();
	}

	@Override
	protected void resetDefaults() {
		shapes = new ItemList<ChildElement>();
	}

	@Override
	protected void initChildren() {
		// Delegates to the outer createShape, which both builds and appends the shape.
		shapeFactory = new ChildElement.ActionFactory() {
			@Override
			public ChildElement createShape(String elementName) {
				return ShapeTree.this.createShape(elementName);
			}
		};

		extListFactory = new EffectContainer.EffectContainerFactory() {
			@Override
			public EffectContainer create() {
				return addExtList();
			}
		};

		extListHandler = new EffectContainer.EffectContainerBase() {
			@Override
			public void copyFrom(EffectContainer value) {
				setExtList(value);
			}
		};
	}

	@Override
	protected void initLinks() {
		// Creates fresh data and style objects, which getShapeTreeData and getShapeTreeStyle
		// return. No parsed input fills them.
		shapeTreeData = new ShapeTreeData();
		shapeTreeStyle = new ShapeTreeStyle();
	}

	@Override
	public void write(String uri, XmlWriter writer, String elementName) {
	}

	@Override
	public EffectContainer.EffectContainerBase getExtListHandler() {
		return extListHandler;
	}

	private EffectContainer addExtList() {
		// Only one extension list is allowed. A second add throws InvalidElementException.
		if (extList != null) {
			throw new InvalidElementException("Only one <extLst> element can be added.");
		}

		extList = new ExtensionList2();
		return extList;
	}

	private void setExtList(EffectContainer value) {
		// The cast means a container that is not an ExtensionList2 throws ClassCastException.
		extList = (ExtensionList2) value;
	}

	@Override
	public ChildElement.ActionFactory getShapeFactory() {
		return shapeFactory;
	}

	private ChildElement createShape(String elementName) {
		// sp, index 1, is the only accepted name. For example, createShape with sp appends one
		// cxnSp wrapper and returns it, and with E2oFrame it throws.
		switch (shapeNames.getIndex(elementName)) {
			case 1:
				ConnectorShape connectorShape = new ConnectorShape();
				ChildElement element = ChildElement.wrap("cxnSp", connectorShape);
				shapes.addItem(element);
				return element;

			default:
				// The message includes the rejected name, so a null name prints as null, assuming
				// concat follows Java string conversion.
				throw new InvalidElementException(StringUtil.concat("Wrong element: ", elementName));
		}
	}

	@Override
	public GraphicsStateRef getShapeTreeData() {
		return shapeTreeData;
	}

	@Override
	public ShapeTreeStyle getShapeTreeStyle() {
		return shapeTreeStyle;
	}

	@Override
	public ChildElement[] getShapes() {
		// Returns the shapes in insertion order, with parsed frames and factory-made connectors
		// mixed.
		return shapes.toArray(new ChildElement[0]);
	}

	@Override
	public EffectContainer copy() {
		return extList;
	}
}
