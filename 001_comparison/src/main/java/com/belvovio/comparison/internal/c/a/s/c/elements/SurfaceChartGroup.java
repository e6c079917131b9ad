/*
 * Represents a surface chart group with an optional wireframe flag, series, band formats, axis ids
 * and an extension list, read from an XmlReader by its own loop and written back under the "c"
 * prefix. It implements ElementVisitor, and the interface methods map onto these fields under
 * their own names: getOutline and getShadow to the wireframe, getChild and getChildren to the
 * series, and the three part getters to the axis id list. Writing relies on at least three axis
 * ids being present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.format.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.array.convert.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class SurfaceChartGroup extends ElementNode implements ElementVisitor
{
	private BooleanValue5 wireframe;
	private ItemList<ChartSeries8> series;
	private DrawingElement bandFormats;
	private ItemList<ValueElement11> axisIds;
	private ExtensionListElement extensionList;

	private static final NameIndex CHILD_NAMES = new NameIndex("wireframe", "ser", "bandFmts", "axId", "extLst");

	public SurfaceChartGroup(XmlReader reader)
	{
		initFields();
		// An empty element has no end tag to stop the loop, so there is nothing to read.
		if (reader.isEmptyElement()) return;
		// The start name is kept so the loop stops only at the end tag carrying this name, not at
		// the end of a nested child.
		String startName = reader.getName();
		boolean advanced = false;

		// read child nodes until the end element of this node; "advanced" means the reader already stands on the next node
		while (((advanced && !reader.isEof()) || reader.read()) && ((reader.getNodeType() != 15) || !StringUtil.isSameName(reader.getName(), startName)))
		{
			advanced = false;

			// Only nodes of type 1 are matched by name; other nodes, such as whitespace, are
			// passed over.
			if (reader.getNodeType() == 1) { switch (CHILD_NAMES.indexOfName(reader.getLocalName())) {
				case 0: wireframe = new BooleanValue5(reader); break;
				case 1: ChartSeries8 chartSeries = new ChartSeries8(reader); series.addItem(chartSeries); break;
				// Reading a DrawingElement and calling skipElement both leave the reader on the
				// following node, so advanced is set to keep the loop condition from calling read
				// again and skipping that node.
				case 2: bandFormats = new DrawingElement(reader); advanced = true; break;
				// Axis ids accumulate in document order, and the first three are the ones written.
				case 3: ValueElement11 axisId = new ValueElement11(reader); axisIds.addItem(axisId); break;
				case 4: extensionList = new ExtensionListElement(reader); break;
				default: reader.skipElement(); advanced = true; break;
			}}
		}
	}

	public SurfaceChartGroup()
	{
		initFields();

		// Three empty axis ids are added so that writeElement, which always writes indexes 0 to 2,
		// has entries to write.
		axisIds.addItem(new ValueElement11());
		axisIds.addItem(new ValueElement11());
		axisIds.addItem(new ValueElement11());
	}

	private void initFields()
	{
		series = new ItemList<ChartSeries8>();
		axisIds = new ItemList<ValueElement11>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{ 
		writer.writeStartElement(prefix, elementName, null); 
		if (wireframe != null) wireframe.writeElement("c", writer, "wireframe");

		Iterator iterator = series.getEnumerator();
		try
		{
			while (iterator.hasNext())
				((ChartSeries8)iterator.next()).writeElement("c", writer, "ser");
		}
		finally
		{
			if (TypeChecks.isInstance(iterator, Disposable.class)) ((Disposable)iterator).dispose();
		}

		if (bandFormats != null) bandFormats.writeElement("c", writer, "bandFmts");
		// Exactly three axId elements are written, so extra ids in the list are dropped on output
		// and the list must hold at least three.
		getFirstPart().writeElement("c", writer, "axId");
		getSecondPart().writeElement("c", writer, "axId");
		getThirdPart().writeElement("c", writer, "axId");
		if (extensionList != null) extensionList.writeElement("c", writer, "extLst");
		writer.writeEndElement(); 
	}

	@Override
	public BooleanValue5 getOutline()
	{
		// Creates the wireframe element only once; a second call, or a call after one was parsed,
		// throws DuplicateElementException.
		if (wireframe != null) throw new DuplicateElementException("Only one <wireframe> element can be added.");
		wireframe = new BooleanValue5();
		return wireframe;
	}

	@Override
	public ChartElementBase getChild()
	{
		ChartSeries8 sur = new ChartSeries8();
		series.addItem(sur);
		return sur;
	}

	/**
	 * Casts the argument, so a value that is not a DrawingElement throws ClassCastException, while
	 * null clears the band formats.
	 */
	@Override
	public final void setBandFormats(NamespaceDeclarations value) { bandFormats = (DrawingElement)value; }

	/**
	 * Casts to ExtensionListElement in the same way; null removes the extension list from the
	 * output.
	 */
	@Override
	public void setAttributes(ChildContainerElement value) { extensionList = (ExtensionListElement)value; }

	@Override
	public BooleanValue5 getShadow() { return wireframe; }

	@Override
	public ChartElementBase[] getChildren() { return series.toArray(new ChartSeries8[0]); }

	@Override
	public DrawingElement getDrawingFrame() { return bandFormats; }

	@Override
	public ValueElement11 getFirstPart() { return axisIds.get_Item(0); }

	@Override
	public ValueElement11 getSecondPart() { return axisIds.get_Item(1); }

	@Override
	public ValueElement11 getThirdPart() { return axisIds.get_Item(2); }

	@Override
	public ChildContainerElement getAttributes() { return extensionList; }
}
