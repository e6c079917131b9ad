/*
 * Parses SVG markup into an SvgElement tree held in root, with docContext keeping warnings,
 * definitions, the canvas and the graphics state. Each public operation except hasSize first calls
 * ensureResolved, which resolves the tree only once. After that, callers can render graphic
 * elements to a rasterizer, rewrite the size and default font attributes, serialize the tree with
 * the collected definitions, or build an ImageDescriptor whose size falls back to measured bounds.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.BoundsCalculator;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.css.internal.DrawingShape;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.css.internal.ShapeRasterizer;
import com.belvovio.comparison.internal.css.internal.ShapeStyle;
import com.belvovio.comparison.internal.css.internal.SizeUtils;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.internal.SvgXmlReader;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.XmlWriterOptions;

import java.util.LinkedHashMap;
import java.util.Map;

final class SpreadsheetInfoLoader {
	private SvgContext docContext;
	private SvgElement root;

	/**
	 * Builds a fresh context from the stream, while the second constructor reuses a caller's
	 * context.
	 */
	SpreadsheetInfoLoader(ByteWriter inputStream, String documentUri,
			Renderer hrefResolver, WarningCallback warningListener, SizeConverter spreadsheetSizeConverter) throws Exception {
		docContext = new SvgContext(documentUri, hrefResolver, warningListener, spreadsheetSizeConverter, false, false);
		setRoot(null, new SvgXmlReader(inputStream, true, true));
	}

	SpreadsheetInfoLoader(String xmlContent, SvgContext spreadsheetContext, Element2 parentNamespace) {
		docContext = spreadsheetContext;
		SvgXmlReader xmlReader;
		try {
			xmlReader = new SvgXmlReader(xmlContent, null, true);
		} catch (IllegalStateException ex) {
			docContext.addWarning(1,
					"Root SVG element is malformed and has been ignored.");
			root = new SvgElement("svg", "http://www.w3.org/2000/svg", new LinkedHashMap<String, SvgAttribute>(),
					new LinkedHashMap<String, String>(), null);
			return;
		}

		setRoot(parentNamespace, xmlReader);
	}

	final void renderTo(ShapeRasterizer shapeRasterizer) throws Exception {
		ensureResolved(null, null);
		// Only the root's children are visited; the root itself is never tested as a graphic.
		for (SvgElement n : root.getChildren()) {
			visitNode(n, shapeRasterizer);
		}
	}

	final void setSize(double width, double height, boolean isWordZombie) throws Exception {
		ensureResolved(null, null);

		// The viewBox is built from the current attribute strings, so width "200" and height "100"
		// give "0 0 200 100", and existing coordinates scale to the new size.
		if (isWordZombie && hasSize() && !root.hasAttribute("viewBox")) {
			String currentWidth = root.getAttribute("width");
			String currentHeight = root.getAttribute("height");
			root.setAttribute("viewBox", StringFormatter.format("0 0 {0} {1}", currentWidth, currentHeight));
		}

		// The arguments are in points and are stored as pixels; the CSS width and height are then
		// removed so the style cannot override these attributes.
		root.setAttribute("width", NumberFormatter2.formatDouble(EmailType.pointToPixel(width)));
		root.setAttribute("height", NumberFormatter2.formatDouble(EmailType.pointToPixel(height)));

		CssValueBuilder rootStyles = new CssValueBuilder(root.getStyle());
		rootStyles.removeProperty("width");
		rootStyles.removeProperty("height");
		root.setStyle(rootStyles.build());
	}

	final boolean hasSize() {
		return !(!root.hasAttribute("width") || !root.hasAttribute("height"));
	}

	final boolean matchesSize(double width, double height) throws Exception {
		ensureResolved(null, null);

		double currentWidth = NumberFormatter2.parseDouble(root.getAttribute("width"));
		double currentHeight = NumberFormatter2.parseDouble(root.getAttribute("height"));

		// Both dimensions are converted to pixels and must each be close within this factor.
		double factor = 0.005;
		if (DoubleUtils.areClose(currentWidth, EmailType.pointToPixel(width),
				factor) && DoubleUtils.areClose(currentHeight,
						EmailType.pointToPixel(height), factor))
			return true;
		return false;
	}

	final void ensureFontDefaults() throws Exception {
		ensureResolved(null, null);

		final double defaultFontSize = 12.0;

		// Only the style is checked; when it lacks the property, a 12 point size in pixels is
		// written as an attribute.
		if (root.getStyle().getPropertyValue("font-size") == null) {
			root.setAttribute("font-size", NumberFormatter2.formatFloat((float) EmailType
					.pointToPixel(defaultFontSize)));
		}

		if (root.getStyle().getPropertyValue("font-family") == null)
			root.setAttribute("font-family", "Times New Roman");
	}

	final byte[] toBytes(boolean isWordZombie) throws Exception {
		ensureResolved(null, null);

		SvgElement defNode = null;
		// The collected definitions are wrapped in a defs element appended as the last child,
		// serialized, and then removed again so root is unchanged for later calls.
		if (docContext.getDefinitions().size() > 0) {
			defNode = new SvgElement("defs", "", new LinkedHashMap<String, SvgAttribute>(), new LinkedHashMap<String, String>(), root);
			for (SvgElement node : docContext.getDefinitions()) {
				ListUtil.add(defNode.getChildren(), node);
			}
			ListUtil.add(root.getChildren(), defNode);
		}
		byte[] rawData = NodeComparerHelper.serialize(root, new XmlWriterOptions(false), isWordZombie);
		if (defNode != null)
			root.getChildren().remove(defNode);
		return rawData;
	}

	final ImageDescriptor buildDescriptor(Transform2D visitor, Transform2D matrix)
			throws Exception {
		// The transforms only take effect if nothing has resolved the document yet.
		ensureResolved(visitor, matrix);
		SvgPreprocessor.process(docContext, root);
		float width = (float) root.getWidth();
		float height = (float) root.getHeight();
		// If either dimension is undefined, both are taken from the measured bounds of the canvas.
		if (DoubleUtils.isUndefined(root.getWidth()) || DoubleUtils.isUndefined(root.getHeight())) {
			BoundsCalculator str = new BoundsCalculator();
			ByteSource stringSegment = str
					.measure((DrawingShape) docContext.getCanvas());
			width = stringSegment.getWidth();
			height = stringSegment.getHeight();
		}
		// A zero size is replaced by 75, with a warning under code 65536.
		if (DoubleUtils.isZero(width)) {
			width = 75;
			docContext
					.addWarning(65536,
							"Width is not specified or set to 0, using default value 100px.");
		}
		if (DoubleUtils.isZero(height)) {
			height = 75;
			docContext
					.addWarning(65536,
							"Height is not specified or set to 0, using default value 100px.");
		}
		long sizeGrid = SizeUtils.packSize(width, height);
		return new ImageDescriptor(docContext.getCanvas(), sizeGrid, root.getBounds(), docContext.getGraphicsState());
	}

	private void setRoot(Element2 ns, SvgXmlReader reader) {
		root = parseElement(reader, ns);
	}

	private void ensureResolved(Transform2D visitor, Transform2D matrix)
			throws Exception {
		if (docContext.getResolvedRoot() == null)
			docContext.resolve(root, visitor, matrix);
	}

	/**
	 * A graphic element is styled and added as one shape, and its children are not visited; any
	 * other element is searched recursively.
	 */
	private void visitNode(SvgElement n, ShapeRasterizer shapeRasterizer)
			throws Exception {
		if (n.isGraphic()) {
			ShapeStyle styleEntry = StatisticsBase.buildStyle(n, StatisticsBase.resolvePaint(n, this.docContext), this.docContext.getGraphicsState().getStyleDefaults());
			boolean ver3 = StatisticsBase.isFilled(n);
			shapeRasterizer.addShape(n.getGeometry(), styleEntry, ver3, null);
			return;
		}

		for (SvgElement child : n.getChildren())
			visitNode(child, shapeRasterizer);
	}

	private SvgElement parseElement(SvgXmlReader reader, Element2 ns) {
		// Attributes are read first while the reader is on them, and moveToElement then returns it
		// to the element for the name and namespace.
		LinkedHashMap<String, SvgAttribute> atr = readAttributes(reader);
		reader.moveToElement();
		
		SvgElement node = new SvgElement(reader.getName(), resolveNamespace(reader), atr,
				readNonSvgEntries(reader), ns);
		// An element with an empty name is kept as a text node holding the reader's value.
		if ("".equals(reader.getName()))
		{
			node.setText(reader.getValue());
		} else if (!reader.isEmptyElement()) {
			try {
				parseChildren(reader, node);
			} catch (IllegalStateException ex) {
				String message = StringFormatter.format(
						"A child SVG element of '{0}' is malformed and has been ignored.",
						node.getTagName());
				docContext.addWarning(1,
						message);
			}
		}
		return node;
	}

	private static LinkedHashMap<String, SvgAttribute> readAttributes(
			SvgXmlReader xmlReader) {

		LinkedHashMap<String, SvgAttribute> entries = new LinkedHashMap<String, SvgAttribute>();

		while (xmlReader.moveToNextAttribute()) {
			String ns = xmlReader.lookupNamespace(xmlReader.getPrefix());
			// Keys xlink:href and xml-namespace attributes by local name and others by qualified
			// name, so href and xlink:href share the key "href" and the first one read wins.
			String key = isXlinkHref(xmlReader.getLocalName(), ns) || "http://www.w3.org/XML/1998/namespace".equals(ns) ? xmlReader.getLocalName() : xmlReader.getName();
			if (!entries.containsKey(key))
				TypeCast.put(entries, key, new SvgAttribute(xmlReader.getName(),
						xmlReader.getValue()));
		}

		return entries;
	}

	private static boolean isXlinkHref(String localName, String namespace) {
		if (!"href".equals(localName) || !"http://www.w3.org/1999/xlink".equals(namespace))
			return false;
		return true;
	}

	private static LinkedHashMap<String, String> readNonSvgEntries(
			SvgXmlReader xmlReader) {
		Map<String, String> source = xmlReader.getNamespaces();
		LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> attr : source.entrySet()) {
			// Namespace entries with an empty key or the key "svg" are not kept.
			if (!StringChecks.isNotEmpty(attr.getKey())
					|| "svg".equals(attr.getKey()))
				continue;

			TypeCast.put(entries, attr.getKey(), attr.getValue());
		}
		return entries;
	}

	private static String resolveNamespace(SvgXmlReader reader) {
		if (StringChecks.isNotEmpty(reader.getNamespaceURI()))
			return reader.getNamespaceURI();
		return "http://www.w3.org/2000/svg";
	}

	private void parseChildren(SvgXmlReader reader,
			SvgElement svgElement) {
		int currentDepth = "text".equals(svgElement.getTagName())
				|| "tspan".equals(svgElement.getTagName()) ? 7 : 1;
		while (reader.readToNextChild(svgElement.getTagName(), currentDepth)) {
			// Empty elements that repeat the parent's tag are read past, and the loop stops at the
			// parent's end tag.
			while (reader.isEmptyElement()
					&& StringFormatter.areEqual(svgElement.getTagName(),
							reader.getName()))
				reader.read();

			if (reader.isEndElement(svgElement.getTagName()))
				break;
			appendChild(reader, svgElement);
		}
	}

	private void appendChild(SvgXmlReader reader,
			SvgElement ns) {
		// Links the new child after the current last child, leaves its next sibling null, and then
		// appends it.
		SvgElement childSVGElement = parseElement(reader, ns);
		SvgElement previousSibling = null;
		if (ns.getChildren().size() > 0) {
			previousSibling = ns.getChildren().get(ns.getChildren().size() - 1);
			previousSibling.setNextSibling(childSVGElement);
		}
		childSVGElement.setPreviousSibling(previousSibling);
		childSVGElement.setNextSibling(null);

		ListUtil.add(ns.getChildren(), childSVGElement);
	}
}
