/*
 * Reads and rebuilds the chart extension in a chart's extension list, the one whose uri attribute
 * equals CHART_EXT_URI. The constructor sorts the list's extensions into that one and all others,
 * then turns the known children of that one into typed properties. The two write methods serialize
 * chosen parts through an XmlWriter into a ByteStream and load the bytes into the element returned
 * by findOrCreateChartExt. Runtime exceptions from reading or writing go to ErrorHandler.handle,
 * so a failure is not thrown back to the caller here.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shapes.ChartDimensions;
import com.belvovio.comparison.internal.shapes.ChartFormat;
import com.belvovio.comparison.internal.shapes.ChartFormatOptions;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.ErrorHandler;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.c.streams.ByteSource;
import com.belvovio.comparison.internal.c.a.s.c.streams.ByteStream;
import com.belvovio.comparison.internal.c.a.s.c.text.Encoding;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ElementWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlAttribute;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlElement;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ChartExtensions
{
	private LegendOverlay showLeaderLines;
	private ShapeProperties leaderLines;
	private ShapeProperties spPr;
	private LegendLayout layout;
	private DataLabelFieldTable dlblFieldTable;
	private LegendOverlay showDataLabelsRange;
	/**
	 * Extensions whose uri differs from CHART_EXT_URI; the typed properties below come only from
	 * the matching extension.
	 */
	private ItemList<ExtensionElement> extensions;
	private ExtensionElement chartExt;
	/**
	 * The uri value that marks the chart extension; findChartExt and addNonChartExtensions both
	 * test against it, so every extension lands on exactly one side of the split.
	 */
	private final static String CHART_EXT_URI = "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}";
	/**
	 * Positions 0 to 5 here are the case labels of the constructor's switch, so changing the order
	 * means renumbering those cases too; for example "layout" sits at position 3 and so is parsed
	 * as a LegendLayout.
	 */
	private final static NameIndex ELEMENT_NAMES = new NameIndex("showLeaderLines", "spPr", "leaderLines", "layout",
			"dlblFieldTable", "showDataLabelsRange");

	public ChartExtensions(ExtensionList extensionList)
	{
		// The list is created before the null check, so even an instance built from a null list
		// has an empty, non-null extensions list.
		setExtensions(new ItemList<ExtensionElement>());
		if (extensionList == null)
			return;
		this.chartExt = findChartExt(extensionList);
		addNonChartExtensions(getExtensions(), extensionList);
		// With no chart extension the typed properties all stay null.
		if (this.chartExt == null)
			return;
		try
		{
			// each known child is re-read through its own reader, positioned on its first element node
			for (XmlElement xmlElement : (Iterable<XmlElement>) this.chartExt.getContent().getDocumentElement())
			{
				// Each case copies the child's outer XML into a fresh ByteSource and reader, so a
				// parser sees only its own element, not its siblings.
				switch (ELEMENT_NAMES.indexOf(xmlElement.getLocalName()))
				{
				case 0:
				{
					ByteSource byteSource = new ByteSource(xmlElement.getOuterXml());
					try
					{
						XmlReader xmlReader = new XmlReader(byteSource);
						try
						{
							xmlReader.setNormalization(true);
							while (!xmlReader.isEof() && xmlReader.getNodeType() != 1)
								xmlReader.read();
							// If the reader hits end of input before any element, the property
							// keeps its previous value.
							if (!xmlReader.isEof())
								setShowLeaderLines(new LegendOverlay(xmlReader));
						}
						finally
						{
							// The inner finally releases the reader before the outer finally
							// releases the source it reads from.
							if (xmlReader != null)
								xmlReader.dispose();
						}
					}
					finally
					{
						if (byteSource != null)
							byteSource.dispose();
					}
				}
					break;
				case 1:
				{
					ByteSource byteSource = new ByteSource(xmlElement.getOuterXml());
					try
					{
						XmlReader xmlReader = new XmlReader(byteSource);
						try
						{
							xmlReader.setNormalization(true);
							while (!xmlReader.isEof() && xmlReader.getNodeType() != 1)
								xmlReader.read();
							if (!xmlReader.isEof())
								setSpPr(new ShapeProperties(xmlReader));
						}
						finally
						{
							if (xmlReader != null)
								xmlReader.dispose();
						}
					}
					finally
					{
						if (byteSource != null)
							byteSource.dispose();
					}
				}
					break;

				case 2:
				{
					ByteSource byteSource = new ByteSource(xmlElement.getOuterXml());
					try
					{
						XmlReader xmlReader = new XmlReader(byteSource);
						try
						{
							xmlReader.setNormalization(true);
							while (!xmlReader.isEof() && xmlReader.getNodeType() != 1)
								xmlReader.read();
							// The leaderLines element wraps a nested spPr (writeLeaderLines writes
							// it that way), so a container parses the wrapper and only its
							// ShapeProperties are kept.
							if (!xmlReader.isEof())
								setLeaderLines(new ShapePropertiesContainer(xmlReader).getShapeProperties());
						}
						finally
						{
							if (xmlReader != null)
								xmlReader.dispose();
						}
					}
					finally
					{
						if (byteSource != null)
							byteSource.dispose();
					}
				}
					break;

				case 3:
				{
					ByteSource byteSource = new ByteSource(xmlElement.getOuterXml());
					try
					{
						XmlReader xmlReader = new XmlReader(byteSource);
						try
						{
							xmlReader.setNormalization(true);
							while (!xmlReader.isEof() && xmlReader.getNodeType() != 1)
								xmlReader.read();
							if (!xmlReader.isEof())
								setLayout(new LegendLayout(xmlReader));
						}
						finally
						{
							if (xmlReader != null)
								xmlReader.dispose();
						}
					}
					finally
					{
						if (byteSource != null)
							byteSource.dispose();
					}
				}
					break;

				case 4:
				{
					ByteSource byteSource = new ByteSource(xmlElement.getOuterXml());
					try
					{
						XmlReader xmlReader = new XmlReader(byteSource);
						try
						{
							xmlReader.setNormalization(true);
							while (!xmlReader.isEof() && xmlReader.getNodeType() != 1)
								xmlReader.read();
							if (!xmlReader.isEof())
								setDlblFieldTable(new DataLabelFieldTable(xmlReader));
						}
						finally
						{
							if (xmlReader != null)
								xmlReader.dispose();
						}
					}
					finally
					{
						if (byteSource != null)
							byteSource.dispose();
					}
				}
					break;

				case 5:
				{
					ByteSource byteSource = new ByteSource(xmlElement.getOuterXml());
					try
					{
						XmlReader xmlReader = new XmlReader(byteSource);
						try
						{
							xmlReader.setNormalization(true);
							while (!xmlReader.isEof() && xmlReader.getNodeType() != 1)
								xmlReader.read();
							// Parsed with the same class as showLeaderLines, since both are
							// written as an element with a val flag.
							if (!xmlReader.isEof())
								setShowDataLabelsRange(new LegendOverlay(xmlReader));
						}
						finally
						{
							if (xmlReader != null)
								xmlReader.dispose();
						}
					}
					finally
					{
						if (byteSource != null)
							byteSource.dispose();
					}
				}
					break;
				}
			}
		} catch (RuntimeException ex)
		{
			// An exception stops the loop, so children after the failing one are not parsed, while
			// properties set earlier keep their values.
			ErrorHandler.handle(ex);
		}
	}

	/**
	 * Keeps every extension that has no uri attribute or a different one; if several carry
	 * CHART_EXT_URI, all are left out, while findChartExt returns only the first.
	 */
	private void addNonChartExtensions(ItemList<ExtensionElement> itemList, ExtensionList extensionList)
	{
		if (extensionList == null)
			return;
		for (Base base : extensionList.getChildren())
		{
			XmlAttribute xmlAttribute = base.getContent().getDocumentElement().getAttributes().getNamedItem("uri");
			if (xmlAttribute == null || !CHART_EXT_URI.equals(xmlAttribute.getValue()))
				itemList.addItem((ExtensionElement) base);
		}
	}

	public final LegendOverlay getShowLeaderLines()
	{
		return this.showLeaderLines;
	}

	public final void setShowLeaderLines(LegendOverlay value)
	{
		this.showLeaderLines = value;
	}

	public final ShapeProperties getLeaderLines()
	{
		return this.leaderLines;
	}

	public final void setLeaderLines(ShapeProperties value)
	{
		this.leaderLines = value;
	}

	public final ShapeProperties getSpPr()
	{
		return this.spPr;
	}

	public final void setSpPr(ShapeProperties value)
	{
		this.spPr = value;
	}

	public final LegendLayout getLayout()
	{
		return this.layout;
	}

	public final void setLayout(LegendLayout value)
	{
		this.layout = value;
	}

	public final DataLabelFieldTable getDlblFieldTable()
	{
		return this.dlblFieldTable;
	}

	public final void setDlblFieldTable(DataLabelFieldTable value)
	{
		this.dlblFieldTable = value;
	}

	public final LegendOverlay getShowDataLabelsRange()
	{
		return this.showDataLabelsRange;
	}

	public final void setShowDataLabelsRange(LegendOverlay value)
	{
		this.showDataLabelsRange = value;
	}

	public final ItemList<ExtensionElement> getExtensions()
	{
		return this.extensions;
	}

	public final void setExtensions(ItemList<ExtensionElement> value)
	{
		this.extensions = value;
	}

	/**
	 * Neither chartFormatOptions nor extensionElements may be null, since both are dereferenced
	 * before any check; the method returns early only when nothing at all is requested.
	 */
	public final void writeExtensions(ChartFormatOptions chartFormatOptions, ShapeProperties shapeProperties,
			boolean showLeaderLines, ExtensionElement[] extensionElements, ExtensionList extensionList)
	{
		if (shapeProperties == null && !chartFormatOptions.hasAnyContent() && !showLeaderLines
				&& !chartFormatOptions.hasShowDataLabelsRange() && extensionElements.length == 0)
			return;
		// The chart extension is found or created even when only extensionElements or
		// hasAnyContent triggered the call; its content is then not rewritten.
		ExtensionElement extensionElement = findOrCreateChartExt(extensionList, CHART_EXT_URI);
		// Stored leader lines do not trigger a rewrite by themselves; they are written only when
		// one of these three conditions holds.
		if (shapeProperties != null || chartFormatOptions.hasShowDataLabelsRange() || showLeaderLines)
			try
			{
				ByteStream byteStream = new ByteStream();
				try
				{
					XmlWriter xmlWriter = new XmlWriter(byteStream, Encoding.getDefault());
					try
					{
						xmlWriter.writeStartElement("c", "ext", "http://schemas.openxmlformats.org/drawingml/2006/chart");
						xmlWriter.writeAttribute("uri", CHART_EXT_URI);
						// Namespace declarations are added only where the writer has no prefix
						// bound yet, so a prefix is not declared twice.
						if (xmlWriter.lookupPrefix("http://schemas.microsoft.com/office/drawing/2012/chart") == null)
							xmlWriter.writeAttributeString("xmlns", "c15", null,
									"http://schemas.microsoft.com/office/drawing/2012/chart");
						if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
							xmlWriter.writeAttributeString("xmlns", "a", null,
									"http://schemas.openxmlformats.org/drawingml/2006/main");
						if (shapeProperties != null)
							shapeProperties.writeTo("c15", xmlWriter, "spPr");
						if (showLeaderLines)
							writeShowLeaderLines((ElementWriter) xmlWriter);
						// Children are written in this order: spPr, showLeaderLines, leaderLines,
						// showDataLabelsRange.
						if (getLeaderLines() != null)
							writeLeaderLines(xmlWriter);
						if (chartFormatOptions.hasShowDataLabelsRange())
							writeShowDataLabelsRange(xmlWriter);
						xmlWriter.writeEndElement();
						xmlWriter.flush();
						// The stream is rewound because load reads from the current position,
						// which after writing sits at the end.
						byteStream.setPosition(0L);
						extensionElement.getContent().load(byteStream);
					} finally
					{
						if (xmlWriter != null)
							xmlWriter.dispose();
					}
				} finally
				{
					if (byteStream != null)
						byteStream.dispose();
				}
			} catch (RuntimeException ex)
			{
				ErrorHandler.handle(ex);
			}
		// For each passed extension element, its namespaces are set on the list's child collection
		// after the chart extension is handled.
		if (extensionElements.length != 0)
			for (ExtensionElement extension : extensionElements)
				extensionList.getChildCollection().setNamespaces(extension.getNamespaces());
	}

	/**
	 * Works like writeExtensions but writes layout and dlblFieldTable instead of the leader-line
	 * elements, in the order spPr, layout, dlblFieldTable, showDataLabelsRange.
	 */
	public final void writeExtensionsWithTable(ChartFormat chartFormat, ShapeProperties shapeProperties,
			boolean hasLayout, DataLabelFieldTable dataLabelFieldTable, ExtensionElement[] extensionElements,
			ExtensionList extensionList)
	{
		if (shapeProperties == null && !chartFormat.getOptions().hasShowDataLabelsRange() && !hasLayout
				&& dataLabelFieldTable == null && extensionElements.length == 0)
			return;
		ExtensionElement extensionElement = findOrCreateChartExt(extensionList, CHART_EXT_URI);
		if (chartFormat.getOptions().hasShowDataLabelsRange() || shapeProperties != null || hasLayout
				|| dataLabelFieldTable != null)
			try
			{
				ByteStream byteStream = new ByteStream();
				try
				{
					XmlWriter xmlWriter = new XmlWriter(byteStream, Encoding.getDefault());
					try
					{
						xmlWriter.writeStartElement("c", "ext", "http://schemas.openxmlformats.org/drawingml/2006/chart");
						// Unlike writeExtensions, this declares c15 before writing uri and never
						// declares the a prefix.
						if (xmlWriter.lookupPrefix("http://schemas.microsoft.com/office/drawing/2012/chart") == null)
							xmlWriter.writeAttributeString("xmlns", "c15", null,
									"http://schemas.microsoft.com/office/drawing/2012/chart");
						xmlWriter.writeAttribute("uri", CHART_EXT_URI);
						if (shapeProperties != null)
							shapeProperties.writeTo("c15", xmlWriter, "spPr");
						// chartFormat is passed as a ChartDimensions, so the width and height come
						// from the format itself.
						if (hasLayout)
							writeLayout(xmlWriter, chartFormat);
						if (dataLabelFieldTable != null)
							writeDlblFieldTable(xmlWriter, dataLabelFieldTable);
						if (chartFormat.getOptions().hasShowDataLabelsRange())
							writeShowDataLabelsRange(xmlWriter);
						xmlWriter.writeEndElement();
						xmlWriter.flush();
						byteStream.setPosition(0L);
						extensionElement.getContent().load(byteStream);
					} finally
					{
						if (xmlWriter != null)
							xmlWriter.dispose();
					}
				} finally
				{
					if (byteStream != null)
						byteStream.dispose();
				}
			} catch (RuntimeException ex)
			{
				ErrorHandler.handle(ex);
			}
		if (extensionElements.length != 0)
			for (ExtensionElement extension : extensionElements)
				extensionList.getChildCollection().setNamespaces(extension.getNamespaces());
	}

	/**
	 * Always writes val="1"; writeExtensions calls it only when the flag is set, so an off flag
	 * means the element is left out.
	 */
	private void writeShowLeaderLines(ElementWriter elementWriter)
	{
		elementWriter.writeStartElement("c15", "showLeaderLines", "http://schemas.microsoft.com/office/drawing/2012/chart");
		elementWriter.writeAttributeValue("val", "1");
		elementWriter.writeEndElement();
	}

	private void writeLeaderLines(XmlWriter xmlWriter)
	{
		xmlWriter.writeStartElement("c15", "leaderLines", "http://schemas.microsoft.com/office/drawing/2012/chart");
		getLeaderLines().writeTo("c", xmlWriter, "spPr");
		xmlWriter.writeEndElement();
	}

	private void writeShowDataLabelsRange(ElementWriter elementWriter)
	{
		elementWriter.writeStartElement("c15", "showDataLabelsRange",
				"http://schemas.microsoft.com/office/drawing/2012/chart");
		elementWriter.writeAttributeValue("val", "1");
		elementWriter.writeEndElement();
	}

	/**
	 * Each entry becomes a dlblFTEntry holding txfldGUID, then f, then an optional cache; an empty
	 * table still writes an empty dlblFieldTable element.
	 */
	private void writeDlblFieldTable(XmlWriter xmlWriter, DataLabelFieldTable dataLabelFieldTable)
	{
		xmlWriter.writeStartElement("c15", "dlblFieldTable", "http://schemas.microsoft.com/office/drawing/2012/chart");
		for (FieldData fieldData : dataLabelFieldTable.getEntries())
		{
			xmlWriter.writeStartElement("c15", "dlblFTEntry", "http://schemas.microsoft.com/office/drawing/2012/chart");
			xmlWriter.writeStartElement("c15", "txfldGUID", "http://schemas.microsoft.com/office/drawing/2012/chart");
			xmlWriter.writeString(fieldData.getFieldGuid());
			xmlWriter.writeEndElement();
			xmlWriter.writeStartElement("c15", "f", "http://schemas.microsoft.com/office/drawing/2012/chart");
			xmlWriter.writeString(fieldData.getFormula());
			xmlWriter.writeEndElement();
			// The cache element is left out when an entry has none.
			if (fieldData.getFieldTableCache() != null)
				fieldData.getFieldTableCache().writeTo("c15", xmlWriter, "dlblFieldTableCache");
			xmlWriter.writeEndElement();
		}
		xmlWriter.writeEndElement();
	}

	/**
	 * Writes c15:layout holding c:manualLayout with c:w and c:h, each val formatted by FloatHelper
	 * with FontStyleFlags.getFormat(); the last two end calls close manualLayout and then layout.
	 */
	private void writeLayout(ElementWriter elementWriter, ChartDimensions chartDimensions)
	{
		elementWriter.writeStartElement("c15", "layout", "http://schemas.microsoft.com/office/drawing/2012/chart");
		elementWriter.writeStartElement("c", "manualLayout", "http://schemas.openxmlformats.org/drawingml/2006/chart");
		elementWriter.writeStartElement("c", "w", "http://schemas.openxmlformats.org/drawingml/2006/chart");
		elementWriter.writeAttributeValue("val",
				FloatHelper.format(chartDimensions.getWidth(), FontStyleFlags.getFormat()));
		elementWriter.writeEndElement();
		elementWriter.writeStartElement("c", "h", "http://schemas.openxmlformats.org/drawingml/2006/chart");
		elementWriter.writeAttributeValue("val",
				FloatHelper.format(chartDimensions.getHeight(), FontStyleFlags.getFormat()));
		elementWriter.writeEndElement();
		elementWriter.writeEndElement();
		elementWriter.writeEndElement();
	}

	/**
	 * Returns the existing chart extension if there is one; otherwise it casts the list's child
	 * collection to an ExtensionElement and seeds it with an empty c:ext carrying the given uri
	 * and declaring the c, c15 and a prefixes.
	 */
	public final ExtensionElement findOrCreateChartExt(ExtensionList extensionList, String uri)
	{
		ExtensionElement extensionElement = findChartExt(extensionList);
		if (extensionElement == null)
		{
			extensionElement = (ExtensionElement) extensionList.getChildCollection();
			extensionElement.setNamespaces(StringUtil.format(
					"<c:ext xmlns:c =\"{0}\" uri=\"{1}\" xmlns:c15=\"{2}\" xmlns:a=\"{3}\"></c:ext>",
					"http://schemas.openxmlformats.org/drawingml/2006/chart", uri,
					"http://schemas.microsoft.com/office/drawing/2012/chart",
					"http://schemas.openxmlformats.org/drawingml/2006/main"));
		}
		return extensionElement;
	}

	/**
	 * Returns the first child whose uri equals CHART_EXT_URI, or null for a null list or when no
	 * child matches.
	 */
	private ExtensionElement findChartExt(ExtensionList extensionList)
	{
		if (extensionList == null)
			return null;
		for (Base base : extensionList.getChildren())
		{
			XmlAttribute xmlAttribute = base.getContent().getDocumentElement().getAttributes().getNamedItem("uri");
			if (xmlAttribute != null && CHART_EXT_URI.equals(xmlAttribute.getValue()))
				return (ExtensionElement) base;
		}
		return null;
	}

	/**
	 * A null element or one whose document element has no child nodes counts as empty; attributes
	 * alone do not make it non-empty.
	 */
	public final boolean isEmpty(ExtensionElement extensionElement)
	{
		if (extensionElement == null
				|| extensionElement.getContent().getDocumentElement().getChildNodes().getCount() == 0)
			return true;
		return false;
	}

	/**
	 * Holds only the element found by the constructor; findOrCreateChartExt does not update it, so
	 * a chart extension created later is not returned here.
	 */
	public final ExtensionElement getChartExt()
	{
		return this.chartExt;
	}
}
