/*
 * Maps the runtime type of a DOM, CSS, SVG, XPath, traversal or canvas object to the name the
 * script engine knows it by. The constructor fills an ordered list of key/name pairs and a map
 * from each key to its position in that list. register is the only code shown that adds to either.
 * resolveName first tries an exact key match, then scans the list from the newest entry back for a
 * registered key that is assignable from the object's type, and otherwise writes a debug message
 * and returns null. Because of that backward scan, the order of the register calls is part of the
 * behaviour.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.html.HtmlInputElement;
import com.belvovio.comparison.internal.html.HtmlIsIndexElement;
import com.belvovio.comparison.internal.html.HtmlLiElement;
import com.belvovio.comparison.internal.html.HtmlLabelElement;
import com.belvovio.comparison.internal.html.HtmlLegendElement;
import com.belvovio.comparison.internal.html.LinkElement;
import com.belvovio.comparison.internal.html.AreaElement;
import com.belvovio.comparison.internal.html.DirectoryElement;
import com.belvovio.comparison.internal.html.MetaElement;
import com.belvovio.comparison.internal.html.ModElement;
import com.belvovio.comparison.internal.html.OListElement;
import com.belvovio.comparison.internal.html.ObjectElement;
import com.belvovio.comparison.internal.html.OptGroupElement;
import com.belvovio.comparison.internal.html.OptionElement;
import com.belvovio.comparison.internal.html.HtmlParagraphElement2;
import com.belvovio.comparison.internal.html.HtmlParamElement;
import com.belvovio.comparison.internal.html.HtmlQuoteElement;
import com.belvovio.comparison.internal.html.HtmlScriptElement;
import com.belvovio.comparison.internal.html.HtmlSelectElement;
import com.belvovio.comparison.internal.html.HtmlStyleElement;
import com.belvovio.comparison.internal.html.HtmlLegendElement2;
import com.belvovio.comparison.internal.html.HtmlTableCellElement;
import com.belvovio.comparison.internal.html.HTMLTableColElement;
import com.belvovio.comparison.internal.html.HtmlTableElement;
import com.belvovio.comparison.internal.html.HTMLTableRowElement2;
import com.belvovio.comparison.internal.html.HtmlTableSectionElement;
import com.belvovio.comparison.internal.html.TextAreaElementModel;
import com.belvovio.comparison.internal.html.UListElementModel;
import com.belvovio.comparison.internal.html.QuantizationOptions;
import com.belvovio.comparison.internal.html.HtmlOptionsCollection;
import com.belvovio.comparison.internal.html.SearchParams;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.html.HtmlEmbedElement;
import com.belvovio.comparison.internal.html.ButtonRecordData;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.html.BodyElement;
import com.belvovio.comparison.internal.html.MenuElement;
import com.belvovio.comparison.internal.html.DivElement;
import com.belvovio.comparison.internal.html.HtmlFormOwnedElement;
import com.belvovio.comparison.internal.html.HtmlFontElement;
import com.belvovio.comparison.internal.html.HtmlFormElement;
import com.belvovio.comparison.internal.html.HtmlFrameElement;
import com.belvovio.comparison.internal.html.HtmlTextAreaElement;
import com.belvovio.comparison.internal.html.HtmlHeadElement;
import com.belvovio.comparison.internal.html.HtmlParagraphElement;
import com.belvovio.comparison.internal.html.HtmlHRElement;
import com.belvovio.comparison.internal.html.HtmlHtmlElement;
import com.belvovio.comparison.internal.html.HtmlIFrameElement;
import com.belvovio.comparison.internal.html.HtmlImageElement;
import com.belvovio.comparison.internal.html.HtmlDimensionElement;
import com.belvovio.comparison.internal.links.HyperlinkEntry;
import com.belvovio.comparison.internal.links.LinkHandler;
import com.belvovio.comparison.internal.storage.ByteArrayFile;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementListBase;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.AttributeMap;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.EventNode;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.CharacterDataNode;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.CDataSection;
import com.belvovio.comparison.internal.dom.CommentNode;
import com.belvovio.comparison.internal.dom.DocumentFragmentNode;
import com.belvovio.comparison.internal.dom.ElementModeNode;
import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.dom.Entity;
import com.belvovio.comparison.internal.dom.EntityReference;
import com.belvovio.comparison.internal.c.a.cd.f.dom.DomNotation;
import com.belvovio.comparison.internal.dom.ProcessingInstruction;
import com.belvovio.comparison.internal.dom.DomException;
import com.belvovio.comparison.internal.dom.ChangeSpan;
import com.belvovio.comparison.internal.dom.DocumentFactory;
import com.belvovio.comparison.internal.dom.HtmlElementFactory;
import com.belvovio.comparison.internal.c.a.h.dom.ShadowRootMode;
import com.belvovio.comparison.internal.dom.NodeNamespaceInfo;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.ErrorEvent;
import com.belvovio.comparison.internal.dom.events.EventListener;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNode;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CharsetRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssImportRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleContainer;
import com.belvovio.comparison.internal.c.a.h.c.events.CssSelectorRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssCharsetRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssCounter;
import com.belvovio.comparison.css.CssStyle;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNodeList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheet;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueCollection;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleList;
import com.belvovio.comparison.internal.c.a.h.c.events.RectValue;
import com.belvovio.comparison.internal.c.a.h.c.events.RgbaColor;
import com.belvovio.comparison.internal.dom.xpath.XPathExpression;
import com.belvovio.comparison.internal.c.a.h.c.xpath.NamespaceNode;
import com.belvovio.comparison.internal.c.a.pd.e.xpath.XPathNSResolver;
import com.belvovio.comparison.internal.dom.xpath.XPathResult;
import com.belvovio.comparison.internal.dom.traversal.NodeFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.NodeIterator;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalker;
import com.belvovio.comparison.internal.canvas.context.GradientPaint;
import com.belvovio.comparison.internal.canvas.context.CanvasPath;
import com.belvovio.comparison.internal.dom.canvas.CanvasPattern;
import com.belvovio.comparison.internal.dom.canvas.CanvasRenderingContext2D;
import com.belvovio.comparison.internal.canvas.context.PixelBitmap;
import com.belvovio.comparison.internal.svg.elements.SvgPolygonElement;
import com.belvovio.comparison.internal.svg.elements.CellRange;
import com.belvovio.comparison.internal.svg.elements.SvgElement;
import com.belvovio.comparison.internal.svg.elements.SvgGraphicsElement;
import com.belvovio.comparison.internal.svg.elements.PathElement;
import com.belvovio.comparison.internal.svg.elements.CircleElement2;
import com.belvovio.comparison.internal.svg.elements.SvgEllipseNode;
import com.belvovio.comparison.internal.svg.elements.LineElement;
import com.belvovio.comparison.internal.svg.elements.SvgPathElement;
import com.belvovio.comparison.internal.svg.elements.SvgPolyline;
import com.belvovio.comparison.internal.svg.elements.SvgRect;
import com.belvovio.comparison.internal.svg.elements.SvgDefsElement;
import com.belvovio.comparison.internal.svg.elements.RectangleElement2;
import com.belvovio.comparison.internal.svg.elements.ContainerElement;
import com.belvovio.comparison.internal.svg.elements.ImageElement;
import com.belvovio.comparison.internal.svg.elements.SvgSvgElement;
import com.belvovio.comparison.internal.svg.elements.SvgDefs;
import com.belvovio.comparison.internal.svg.elements.SvgSymbol;
import com.belvovio.comparison.internal.svg.elements.TextContentElement;
import com.belvovio.comparison.internal.svg.elements.TextPositionElement;
import com.belvovio.comparison.internal.svg.elements.TextElement;
import com.belvovio.comparison.internal.svg.elements.SvgTSpanElement;
import com.belvovio.comparison.internal.svg.elements.TextPathElement;
import com.belvovio.comparison.internal.svg.elements.ImageElement2;
import com.belvovio.comparison.internal.svg.elements.ConditionalProcessingElement;
import com.belvovio.comparison.internal.svg.elements.SvgAnimateElement;
import com.belvovio.comparison.internal.svg.elements.SvgAnimateMotionElement;
import com.belvovio.comparison.internal.svg.elements.SvgAnimateTransformElement;
import com.belvovio.comparison.internal.svg.elements.SvgSetElement;
import com.belvovio.comparison.internal.svg.elements.SvgClipPathElement;
import com.belvovio.comparison.internal.svg.elements.SvgComponentTransferFunctionElement;
import com.belvovio.comparison.internal.svg.elements.SvgCursorElement;
import com.belvovio.comparison.internal.svg.elements.SvgDescElement;
import com.belvovio.comparison.internal.svg.elements.SvgFilterElement;
import com.belvovio.comparison.internal.svg.elements.GradientElement;
import com.belvovio.comparison.internal.svg.elements.LinearGradientElement;
import com.belvovio.comparison.internal.svg.elements.SvgRadialGradient;
import com.belvovio.comparison.internal.svg.elements.SvgMarkerElement;
import com.belvovio.comparison.internal.svg.elements.SvgMaskElement;
import com.belvovio.comparison.internal.svg.elements.SvgMetadataElement;
import com.belvovio.comparison.internal.svg.elements.SvgMPathElement;
import com.belvovio.comparison.internal.svg.elements.SvgPattern;
import com.belvovio.comparison.internal.svg.elements.SvgScript;
import com.belvovio.comparison.internal.svg.elements.SvgStop;
import com.belvovio.comparison.internal.svg.elements.SvgStyle;
import com.belvovio.comparison.internal.svg.elements.SvgTitleElement;
import com.belvovio.comparison.internal.svg.elements.SvgDocument;
import com.belvovio.comparison.internal.svg.elements.SvgElementInstance;
import com.belvovio.comparison.internal.svg.elements.SvgRenderingIntent;
import com.belvovio.comparison.internal.svg.elements.SvgUnitTypes;
import com.belvovio.comparison.internal.svg.elements.SvgException;
import com.belvovio.comparison.internal.svg.filters.FeFuncA;
import com.belvovio.comparison.internal.svg.filters.FeFuncB;
import com.belvovio.comparison.internal.svg.filters.FeFuncG;
import com.belvovio.comparison.internal.svg.filters.FeFuncR;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeComposite;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeColorMatrix;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeOffset;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeArithmeticComposite;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeConvolveMatrix;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeDiffuseLighting;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeDisplacementMap;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeDistantLight;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.DisplacementFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.BasicFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.ColorMatrixFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.ImageFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.BlendFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.InputFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.CompositeFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeOffset2;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FePointLight;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeSpecularLighting;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeSpotLight;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeTurbulence;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FilterRegion;
import com.belvovio.comparison.internal.drawing.shapes.PathSegmentSource;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.ArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.RelativeArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.ClosePathSegment;
import com.belvovio.comparison.internal.drawing.shapes.CubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.RelativeCubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.SmoothCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.LineSegment;
import com.belvovio.comparison.internal.drawing.shapes.Rectangle2;
import com.belvovio.comparison.internal.drawing.shapes.Ellipse2;
import com.belvovio.comparison.internal.drawing.shapes.Vertex;
import com.belvovio.comparison.internal.drawing.shapes.Anchor;
import com.belvovio.comparison.internal.drawing.shapes.Position;
import com.belvovio.comparison.internal.drawing.shapes.XCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.XOffset;
import com.belvovio.comparison.internal.drawing.shapes.Location;
import com.belvovio.comparison.internal.drawing.shapes.YCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.YOffset;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.drawing.shapes.Scale2;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedAngleObject;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedBooleanObject;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.svg.datatypes.SvgAnimatedInteger;
import com.belvovio.comparison.internal.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.svg.datatypes.SvgAnimatedLengthList;
import com.belvovio.comparison.internal.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.svg.datatypes.SvgAnimatedNumberList;
import com.belvovio.comparison.internal.svg.datatypes.SvgAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.LengthList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Matrix2;
import com.belvovio.comparison.internal.svg.datatypes.SvgNumber;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.NumberList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Point2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.PointList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.PreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.StringList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Transform2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.TransformCollection;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;
import com.belvovio.comparison.internal.c.a.h.c.f.scaling.ScaleChange;
import com.belvovio.comparison.internal.c.a.h.c.f.scaling.Detail;
import com.belvovio.comparison.internal.c.a.h.f.cssom2.ColorStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom2.LengthStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom2.CssTextHolder;
import com.belvovio.comparison.internal.c.a.h.f.cssom2.ImageStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom2.MatrixValue;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.HtmlAnchorElement;
import com.belvovio.comparison.internal.html.AppletElementNode;
import com.belvovio.comparison.internal.html.AreaElementNode;
import com.belvovio.comparison.internal.system.StringUtils;
import com.belvovio.comparison.internal.system.TypeKey;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics.Debug;
import com.belvovio.comparison.internal.reflection.TypeUtils;
import com.belvovio.comparison.internal.html.BrElement;
import com.belvovio.comparison.internal.html.AnchorElement;
import com.belvovio.comparison.internal.html.FontElement;
import com.belvovio.comparison.internal.html.InputElement;
import com.belvovio.comparison.internal.html.CanvasElement;
import com.belvovio.comparison.internal.html.DirectoryElement2;
import com.belvovio.comparison.internal.html.SelectElement;

/**
 * Each instance holds its own lookup state, built entirely in the constructor. Two instances
 * therefore resolve the same names unless register is later called on one of them.
 */
public class DomNameMapper implements DomNameResolver
{
	/**
	 * For each key passed to register, holds the entries slot written by that call. It gives
	 * resolveName an exact-match path without walking the list and plays no part in the fallback
	 * scan.
	 */
	private com.belvovio.comparison.internal.system.collections.ItemMap<TypeKey, Integer> keyIndex;
	/**
	 * Holds every registered pair in call order. Unlike keyIndex it keeps that order, and
	 * resolveName's fallback depends on it: the later an entry sits here, the earlier the backward
	 * scan tests it.
	 */
	private com.belvovio.comparison.internal.system.collections.ElementList<Entry> entries;

	/**
	 * Builds the whole table before the instance is used. resolveName reads only what was
	 * registered here or through later register calls, so a type missing from this list resolves
	 * only through a registered key assignable from it, or not at all.
	 */
	public DomNameMapper()
	{
		// Both collections get the same constructor argument. Their contents must stay in step,
		// since keyIndex values are slots in entries and register writes both together.
		this.keyIndex = new com.belvovio.comparison.internal.system.collections.ItemMap<TypeKey, Integer>(300);
		this.entries = new com.belvovio.comparison.internal.system.collections.ElementList<Entry>(300);

		//URL
		this.register(TypeUtils.typeOf(SearchParams.class), "UrlSearchParams");
		// The first two calls take slots 0 and 1, so these entries are the very last ones the
		// backward fallback scan tries. Any entry registered later wins over them for a type
		// assignable to both.
		this.register(TypeUtils.typeOf(ResourceKey.class), "Url");

		//LOCATION
		this.register(TypeUtils.typeOf(HyperlinkEntry.class), "Location");

		//XMLDOM (Core DOM)
		this.register(TypeUtils.typeOf(EventNode.class), "EventTarget");
		// This call takes slot 4, after the two URL entries, Location and EventTarget. keyIndex
		// maps this key to 4, and an exact hit returns entries.get_Item(4).getName(), which is
		// "Node". Inserting a call above shifts every later slot, which is harmless because
		// keyIndex is filled by the same calls.
		this.register(TypeUtils.typeOf(Node2.class), "Node");
		// Element is registered after Node and EventTarget, and every element type below comes
		// after it. For an unregistered type assignable to several of these keys, the fallback
		// returns the name of the assignable key registered last, not the first one in reading
		// order.
		this.register(TypeUtils.typeOf(XmlElement2.class), "Element");
		
		//HTMLDOM
		this.register(TypeUtils.typeOf(HtmlElement.class), "HTMLElement");
		// The string given here is exactly what resolveName returns for this key. register does
		// not check the name against the class, so this pairing alone decides the script name the
		// type gets.
		this.register(TypeUtils.typeOf(ButtonRecordData.class), "HTMLAddressElement");
		this.register(TypeUtils.typeOf(HtmlAnchorElement.class), "HTMLAnchorElement");
		this.register(TypeUtils.typeOf(AppletElementNode.class), "HTMLAppletElement");
		this.register(TypeUtils.typeOf(AreaElementNode.class), "HTMLAreaElement");
		// AnchorElement here is the html package class from the imports. The svg package class
		// with the same simple name is registered further down under its own key.
		this.register(TypeUtils.typeOf(AnchorElement.class), "HTMLBaseElement");
		this.register(TypeUtils.typeOf(FontElement.class), "HTMLBaseFontElement");
		this.register(TypeUtils.typeOf(BodyElement.class), "HTMLBodyElement");
		this.register(TypeUtils.typeOf(BrElement.class), "HTMLBRElement");
		this.register(TypeUtils.typeOf(InputElement.class), "HTMLButtonElement");
		this.register(TypeUtils.typeOf(CanvasElement.class), "HTMLCanvasElement");
		this.register(TypeUtils.typeOf(SelectElement.class), "HTMLDataListElement");
		this.register(TypeUtils.typeOf(MenuElement.class), "HTMLDirectoryElement");
		this.register(TypeUtils.typeOf(DivElement.class), "HTMLDivElement");
		this.register(TypeUtils.typeOf(DirectoryElement2.class), "HTMLDListElement");
		this.register(TypeUtils.typeOf(HtmlEmbedElement.class), "HTMLEmbedElement");
		this.register(TypeUtils.typeOf(HtmlFormOwnedElement.class), "HTMLFieldSetElement");
		this.register(TypeUtils.typeOf(HtmlFontElement.class), "HTMLFontElement");
		this.register(TypeUtils.typeOf(HtmlFormElement.class), "HTMLFormElement");
		this.register(TypeUtils.typeOf(HtmlFrameElement.class), "HTMLFrameElement");
		this.register(TypeUtils.typeOf(HtmlTextAreaElement.class), "HTMLFrameSetElement");
		this.register(TypeUtils.typeOf(HtmlHeadElement.class), "HTMLHeadElement");
		this.register(TypeUtils.typeOf(HtmlParagraphElement.class), "HTMLHeadingElement");
		this.register(TypeUtils.typeOf(HtmlHRElement.class), "HTMLHRElement");
		this.register(TypeUtils.typeOf(HtmlHtmlElement.class), "HTMLHtmlElement");
		this.register(TypeUtils.typeOf(HtmlIFrameElement.class), "HTMLIFrameElement");
		this.register(TypeUtils.typeOf(HtmlImageElement.class), "HTMLImageElement");
		this.register(TypeUtils.typeOf(HtmlInputElement.class), "HTMLInputElement");
		this.register(TypeUtils.typeOf(HtmlIsIndexElement.class), "HTMLIsIndexElement");
		this.register(TypeUtils.typeOf(HtmlLabelElement.class), "HTMLLabelElement");
		this.register(TypeUtils.typeOf(HtmlLegendElement.class), "HTMLLegendElement");
		this.register(TypeUtils.typeOf(HtmlLiElement.class), "HTMLLIElement");
		this.register(TypeUtils.typeOf(LinkElement.class), "HTMLLinkElement");
		this.register(TypeUtils.typeOf(AreaElement.class), "HTMLMapElement");
		this.register(TypeUtils.typeOf(DirectoryElement.class), "HTMLMenuElement");
		this.register(TypeUtils.typeOf(MetaElement.class), "HTMLMetaElement");
		this.register(TypeUtils.typeOf(ModElement.class), "HTMLModElement");
		this.register(TypeUtils.typeOf(ObjectElement.class), "HTMLObjectElement");
		this.register(TypeUtils.typeOf(OListElement.class), "HTMLOListElement");
		this.register(TypeUtils.typeOf(OptGroupElement.class), "HTMLOptGroupElement");
		this.register(TypeUtils.typeOf(OptionElement.class), "HTMLOptionElement");
		this.register(TypeUtils.typeOf(HtmlParagraphElement2.class), "HTMLParagraphElement");
		this.register(TypeUtils.typeOf(HtmlParamElement.class), "HTMLParamElement");
		this.register(TypeUtils.typeOf(HtmlDimensionElement.class), "HTMLPreElement");
		this.register(TypeUtils.typeOf(HtmlQuoteElement.class), "HTMLQuoteElement");
		this.register(TypeUtils.typeOf(HtmlScriptElement.class), "HTMLScriptElement");
		this.register(TypeUtils.typeOf(HtmlSelectElement.class), "HTMLSelectElement");
		this.register(TypeUtils.typeOf(HtmlStyleElement.class), "HTMLStyleElement");
		this.register(TypeUtils.typeOf(HtmlLegendElement2.class), "HTMLTableCaptionElement");
		this.register(TypeUtils.typeOf(HtmlTableCellElement.class), "HTMLTableCellElement");
		this.register(TypeUtils.typeOf(HTMLTableColElement.class), "HTMLTableColElement");
		this.register(TypeUtils.typeOf(HtmlTableElement.class), "HTMLTableElement");
		this.register(TypeUtils.typeOf(HTMLTableRowElement2.class), "HTMLTableRowElement");
		this.register(TypeUtils.typeOf(HtmlTableSectionElement.class), "HTMLTableSectionElement");
		this.register(TypeUtils.typeOf(TextAreaElementModel.class), "HTMLTextAreaElement");
		this.register(TypeUtils.typeOf(UListElementModel.class), "HTMLUListElement");
		this.register(TypeUtils.typeOf(QuantizationOptions.class), "HTMLUnknownElement");
		// Every SVG element entry from here on sits after all the HTML element entries. In the
		// fallback scan, an SVG key assignable from the object's type is therefore tested, and
		// returned, before any HTML key that would also match.
		this.register(TypeUtils.typeOf(SvgElement.class), "SVGElement");
		this.register(TypeUtils.typeOf(SvgGraphicsElement.class), "SVGGraphicsElement");
		// Written fully qualified because the simple name AnchorElement already refers to the
		// imported html class. The two are distinct keys and each resolves to its own name.
		this.register(TypeUtils.typeOf(com.belvovio.comparison.internal.svg.elements.AnchorElement.class), "SVGAElement");
		// Registered ahead of the circle, ellipse, line, path, polygon, polyline and rect entries.
		// If an unregistered type is assignable both to one of those keys and to this one, the
		// later shape entry is tested first and its name wins.
		this.register(TypeUtils.typeOf(PathElement.class), "SVGGeometryElement");
		this.register(TypeUtils.typeOf(CircleElement2.class), "SVGCircleElement");
		this.register(TypeUtils.typeOf(SvgEllipseNode.class), "SVGEllipseElement");
		this.register(TypeUtils.typeOf(LineElement.class), "SVGLineElement");
		this.register(TypeUtils.typeOf(SvgPathElement.class), "SVGPathElement");
		this.register(TypeUtils.typeOf(SvgPolygonElement.class), "SVGPolygonElement");
		this.register(TypeUtils.typeOf(SvgPolyline.class), "SVGPolylineElement");
		this.register(TypeUtils.typeOf(SvgRect.class), "SVGRectElement");
		this.register(TypeUtils.typeOf(SvgDefsElement.class), "SVGDefsElement");
		this.register(TypeUtils.typeOf(RectangleElement2.class), "SVGForeignObjectElement");
		this.register(TypeUtils.typeOf(ContainerElement.class), "SVGGElement");
		this.register(TypeUtils.typeOf(ImageElement.class), "SVGImageElement");
		this.register(TypeUtils.typeOf(SvgSvgElement.class), "SVGSVGElement");
		this.register(TypeUtils.typeOf(SvgDefs.class), "SVGSwitchElement");
		this.register(TypeUtils.typeOf(SvgSymbol.class), "SVGSymbolElement");
		this.register(TypeUtils.typeOf(TextContentElement.class), "SVGTextContentElement");
		this.register(TypeUtils.typeOf(TextPositionElement.class), "SVGTextPositioningElement");
		this.register(TypeUtils.typeOf(TextElement.class), "SVGTextElement");
		this.register(TypeUtils.typeOf(SvgTSpanElement.class), "SVGTSpanElement");
		this.register(TypeUtils.typeOf(TextPathElement.class), "SVGTextPathElement");
		this.register(TypeUtils.typeOf(ImageElement2.class), "SVGUseElement");
		// The same ordering rule applies to the four animate and set entries that follow. An
		// object whose type is assignable to one of them and to this key resolves to the later,
		// more specific name.
		this.register(TypeUtils.typeOf(ConditionalProcessingElement.class), "SVGAnimationElement");
		this.register(TypeUtils.typeOf(SvgAnimateElement.class), "SVGAnimateElement");
		this.register(TypeUtils.typeOf(SvgAnimateMotionElement.class), "SVGAnimateMotionElement");
		this.register(TypeUtils.typeOf(SvgAnimateTransformElement.class), "SVGAnimateTransformElement");
		this.register(TypeUtils.typeOf(SvgSetElement.class), "SVGSetElement");
		this.register(TypeUtils.typeOf(SvgClipPathElement.class), "SVGClipPathElement");
		this.register(TypeUtils.typeOf(SvgComponentTransferFunctionElement.class), "SVGComponentTransferFunctionElement");
		// The four FeFunc keys are separate classes from the svg.filters package. Each needs its
		// own exact entry to get its own name, since the fallback would otherwise return whichever
		// assignable key was registered last.
		this.register(TypeUtils.typeOf(FeFuncA.class), "SVGFEFuncAElement");
		this.register(TypeUtils.typeOf(FeFuncB.class), "SVGFEFuncBElement");
		this.register(TypeUtils.typeOf(FeFuncG.class), "SVGFEFuncGElement");
		this.register(TypeUtils.typeOf(FeFuncR.class), "SVGFEFuncRElement");
		this.register(TypeUtils.typeOf(SvgCursorElement.class), "SVGCursorElement");
		this.register(TypeUtils.typeOf(SvgDescElement.class), "SVGDescElement");
		this.register(TypeUtils.typeOf(SvgFilterElement.class), "SVGFilterElement");
		this.register(TypeUtils.typeOf(GradientElement.class), "SVGGradientElement");
		this.register(TypeUtils.typeOf(LinearGradientElement.class), "SVGLinearGradientElement");
		this.register(TypeUtils.typeOf(SvgRadialGradient.class), "SVGRadialGradientElement");
		this.register(TypeUtils.typeOf(SvgMarkerElement.class), "SVGMarkerElement");
		this.register(TypeUtils.typeOf(SvgMaskElement.class), "SVGMaskElement");
		this.register(TypeUtils.typeOf(SvgMetadataElement.class), "SVGMetadataElement");
		this.register(TypeUtils.typeOf(SvgMPathElement.class), "SVGMPathElement");
		this.register(TypeUtils.typeOf(SvgPattern.class), "SVGPatternElement");
		this.register(TypeUtils.typeOf(SvgScript.class), "SVGScriptElement");
		this.register(TypeUtils.typeOf(SvgStop.class), "SVGStopElement");
		this.register(TypeUtils.typeOf(SvgStyle.class), "SVGStyleElement");
		this.register(TypeUtils.typeOf(SvgTitleElement.class), "SVGTitleElement");
		this.register(TypeUtils.typeOf(CellRange.class), "SVGViewElement");
		// The filter primitive entries from here down come from a different package than the
		// FeFunc entries above but share the same table. The package plays no part in lookup; only
		// the key and its position do.
		this.register(TypeUtils.typeOf(FeComposite.class), "SVGFEBlendElement");
		this.register(TypeUtils.typeOf(FeColorMatrix.class), "SVGFEColorMatrixElement");
		this.register(TypeUtils.typeOf(FeOffset.class), "SVGFEComponentTransferElement");
		this.register(TypeUtils.typeOf(FeArithmeticComposite.class), "SVGFECompositeElement");
		this.register(TypeUtils.typeOf(FeConvolveMatrix.class), "SVGFEConvolveMatrixElement");
		this.register(TypeUtils.typeOf(FeDiffuseLighting.class), "SVGFEDiffuseLightingElement");
		this.register(TypeUtils.typeOf(FeDisplacementMap.class), "SVGFEDisplacementMapElement");
		this.register(TypeUtils.typeOf(FeDistantLight.class), "SVGFEDistantLightElement");
		this.register(TypeUtils.typeOf(DisplacementFilterPrimitive.class), "SVGFEDropShadowElement");
		this.register(TypeUtils.typeOf(BasicFilterPrimitive.class), "SVGFEFloodElement");
		this.register(TypeUtils.typeOf(ColorMatrixFilterPrimitive.class), "SVGFEGaussianBlurElement");
		this.register(TypeUtils.typeOf(ImageFilterPrimitive.class), "SVGFEImageElement");
		this.register(TypeUtils.typeOf(BlendFilterPrimitive.class), "SVGFEMergeElement");
		this.register(TypeUtils.typeOf(InputFilterPrimitive.class), "SVGFEMergeNodeElement");
		this.register(TypeUtils.typeOf(CompositeFilterPrimitive.class), "SVGFEMorphologyElement");
		// FeOffset and FeOffset2 are separate keys, each matched exactly on its own. So the
		// FeOffset entry above resolves to SVGFEComponentTransferElement and this one to
		// SVGFEOffsetElement.
		this.register(TypeUtils.typeOf(FeOffset2.class), "SVGFEOffsetElement");
		this.register(TypeUtils.typeOf(FePointLight.class), "SVGFEPointLightElement");
		this.register(TypeUtils.typeOf(FeSpecularLighting.class), "SVGFESpecularLightingElement");
		this.register(TypeUtils.typeOf(FeSpotLight.class), "SVGFESpotLightElement");
		this.register(TypeUtils.typeOf(FeFilterPrimitive.class), "SVGFETileElement");
		this.register(TypeUtils.typeOf(FeTurbulence.class), "SVGFETurbulenceElement");
		// HtmlDocument here is the class imported from the dom package.
		this.register(TypeUtils.typeOf(HtmlDocument.class), "Document");
		// Fully qualified because the simple name HtmlDocument already means the dom package
		// import used above. This html package class is a separate key mapped to HTMLDocument.
		// Swapping the two calls would change which of them the fallback tests first.
		this.register(TypeUtils.typeOf(com.belvovio.comparison.internal.html.HtmlDocument.class), "HTMLDocument");
		this.register(TypeUtils.typeOf(SvgDocument.class), "SVGDocument");
		// The node types from Attr down to ProcessingInstruction come after all the element and
		// document entries. For a type assignable to one of them and to an earlier key, the
		// fallback returns the later, node-specific name.
		this.register(TypeUtils.typeOf(AttrImpl.class), "Attr");
		this.register(TypeUtils.typeOf(CharacterDataNode.class), "CharacterData");
		this.register(TypeUtils.typeOf(Text2.class), "Text");
		this.register(TypeUtils.typeOf(CDataSection.class), "CDATASection");
		this.register(TypeUtils.typeOf(CommentNode.class), "Comment");
		this.register(TypeUtils.typeOf(DocumentFragmentNode.class), "DocumentFragment");
		// Matched on its own key. Because it is registered after DocumentFragment, the fallback
		// tests it before DocumentFragment for any type assignable to both.
		this.register(TypeUtils.typeOf(ElementModeNode.class), "ShadowRoot");
		this.register(TypeUtils.typeOf(SvgElementInstance.class), "SVGElementInstance");
		this.register(TypeUtils.typeOf(DocumentTypeNode.class), "DocumentType");
		this.register(TypeUtils.typeOf(Entity.class), "Entity");
		this.register(TypeUtils.typeOf(EntityReference.class), "EntityReference");
		this.register(TypeUtils.typeOf(DomNotation.class), "Notation");
		this.register(TypeUtils.typeOf(ProcessingInstruction.class), "ProcessingInstruction");
		this.register(TypeUtils.typeOf(LinkHandler.class), "Window");
		this.register(TypeUtils.typeOf(HtmlOptionsCollection.class), "HTMLOptionsCollection");
		// Event is registered before SVGZoomEvent, TimeEvent and ErrorEvent. Those three names are
		// tested first when a type is assignable to one of them and also to this key.
		this.register(TypeUtils.typeOf(DomEvent.class), "Event");
		this.register(TypeUtils.typeOf(ScaleChange.class), "SVGZoomEvent");
		this.register(TypeUtils.typeOf(Detail.class), "TimeEvent");
		this.register(TypeUtils.typeOf(ErrorEvent.class), "ErrorEvent");
		this.register(TypeUtils.typeOf(ByteArrayFile.class), "Blob");

		// The three collection entries are keyed on base classes from the shaded vendor package. A
		// concrete collection class that is not registered itself reaches these names only through
		// the fallback's isAssignableFrom test.
		this.register(TypeUtils.typeOf(NamedNodeListBase.class), "HTMLCollection");
		this.register(TypeUtils.typeOf(ElementListBase.class), "NodeList");
		this.register(TypeUtils.typeOf(AttributeMap.class), "NamedNodeMap");

		// resolveName only accepts EventDispatcher instances, so this entry and the other non-node
		// entries below can be reached only for objects that are EventDispatchers.
		this.register(TypeUtils.typeOf(DomException.class), "DOMException");
		this.register(TypeUtils.typeOf(ChangeSpan.class), "DOMLocator");
		this.register(TypeUtils.typeOf(DocumentFactory.class), "DOMImplementation");
		this.register(TypeUtils.typeOf(HtmlElementFactory.class), "DOMImplementationHTML");
		this.register(TypeUtils.typeOf(ShadowRootMode.class), "ShadowRootMode");
		this.register(TypeUtils.typeOf(NodeNamespaceInfo.class), "TypeInfo");
		this.register(TypeUtils.typeOf(SvgRenderingIntent.class), "SVGRenderingIntent");
		this.register(TypeUtils.typeOf(SvgUnitTypes.class), "SVGUnitTypes");
		this.register(TypeUtils.typeOf(SvgException.class), "SVGException");
		// The path-segment entries that follow each use a separate shapes class, one per segment
		// name. Getting a specific segment name therefore takes an exact hit or an assignable key
		// registered later than any other match.
		this.register(TypeUtils.typeOf(PathSegmentSource.class), "SVGAnimatedPathData");
		// The generic segment entry comes before every specific segment entry. In the backward
		// scan, each specific entry is tested before this one when both keys are assignable from
		// the object's type.
		this.register(TypeUtils.typeOf(PathSegment.class), "SVGPathSeg");
		this.register(TypeUtils.typeOf(ArcSegment.class), "SVGPathSegArcAbs");
		this.register(TypeUtils.typeOf(RelativeArcSegment.class), "SVGPathSegArcRel");
		this.register(TypeUtils.typeOf(ClosePathSegment.class), "SVGPathSegClosePath");
		this.register(TypeUtils.typeOf(CubicCurveSegment.class), "SVGPathSegCurvetoCubicAbs");
		this.register(TypeUtils.typeOf(RelativeCubicCurveSegment.class), "SVGPathSegCurvetoCubicRel");
		this.register(TypeUtils.typeOf(SmoothCurveSegment.class), "SVGPathSegCurvetoCubicSmoothAbs");
		this.register(TypeUtils.typeOf(LineSegment.class), "SVGPathSegCurvetoCubicSmoothRel");
		this.register(TypeUtils.typeOf(Rectangle2.class), "SVGPathSegCurvetoQuadraticAbs");
		this.register(TypeUtils.typeOf(Ellipse2.class), "SVGPathSegCurvetoQuadraticRel");
		this.register(TypeUtils.typeOf(Vertex.class), "SVGPathSegCurvetoQuadraticSmoothAbs");
		this.register(TypeUtils.typeOf(Anchor.class), "SVGPathSegCurvetoQuadraticSmoothRel");
		this.register(TypeUtils.typeOf(Position.class), "SVGPathSegLinetoAbs");
		this.register(TypeUtils.typeOf(XCoordinate.class), "SVGPathSegLinetoHorizontalAbs");
		this.register(TypeUtils.typeOf(XOffset.class), "SVGPathSegLinetoHorizontalRel");
		this.register(TypeUtils.typeOf(Location.class), "SVGPathSegLinetoRel");
		this.register(TypeUtils.typeOf(YCoordinate.class), "SVGPathSegLinetoVerticalAbs");
		this.register(TypeUtils.typeOf(YOffset.class), "SVGPathSegLinetoVerticalRel");
		this.register(TypeUtils.typeOf(Translation.class), "SVGPathSegMovetoAbs");
		this.register(TypeUtils.typeOf(Scale2.class), "SVGPathSegMovetoRel");
		this.register(TypeUtils.typeOf(ShapeCollection2.class), "SVGPathSegList");
		this.register(TypeUtils.typeOf(FilterRegion.class), "SVGFilterPrimitiveStandardAttributes");
		// The animated-value entries map classes from both the transform package and the
		// svg.datatypes package. Where a class comes from is irrelevant to lookup, which compares
		// only TypeKey values.
		this.register(TypeUtils.typeOf(SvgAnimatedAngleObject.class), "SVGAnimatedAngle");
		this.register(TypeUtils.typeOf(SvgAnimatedBooleanObject.class), "SVGAnimatedBoolean");
		this.register(TypeUtils.typeOf(SvgAnimatedEnumObject.class), "SVGAnimatedEnumeration");
		this.register(TypeUtils.typeOf(SvgAnimatedInteger.class), "SVGAnimatedInteger");
		this.register(TypeUtils.typeOf(SvgAnimatedLength.class), "SVGAnimatedLength");
		this.register(TypeUtils.typeOf(SvgAnimatedLengthList.class), "SVGAnimatedLengthList");
		this.register(TypeUtils.typeOf(SvgAnimatedNumber.class), "SVGAnimatedNumber");
		this.register(TypeUtils.typeOf(SvgAnimatedNumberList.class), "SVGAnimatedNumberList");
		this.register(TypeUtils.typeOf(SvgAnimatedPreserveAspectRatio.class), "SVGAnimatedPreserveAspectRatio");
		this.register(TypeUtils.typeOf(SvgAnimatedRect.class), "SVGAnimatedRect");
		this.register(TypeUtils.typeOf(SvgAnimatedString.class), "SVGAnimatedString");
		this.register(TypeUtils.typeOf(SvgAnimatedTransformList.class), "SVGAnimatedTransformList");
		this.register(TypeUtils.typeOf(LengthList.class), "SVGLengthList");
		this.register(TypeUtils.typeOf(Matrix2.class), "SVGMatrix");
		this.register(TypeUtils.typeOf(SvgNumber.class), "SVGNumber");
		this.register(TypeUtils.typeOf(NumberList.class), "SVGNumberList");
		this.register(TypeUtils.typeOf(Point2.class), "SVGPoint");
		this.register(TypeUtils.typeOf(PointList.class), "SVGPointList");
		this.register(TypeUtils.typeOf(PreserveAspectRatio.class), "SVGPreserveAspectRatio");
		this.register(TypeUtils.typeOf(Rect.class), "SVGRect");
		this.register(TypeUtils.typeOf(StringList.class), "SVGStringList");
		this.register(TypeUtils.typeOf(Transform2.class), "SVGTransform");
		this.register(TypeUtils.typeOf(TransformCollection.class), "SVGTransformList");
		this.register(TypeUtils.typeOf(AngleValue.class), "SVGAngle");
		this.register(TypeUtils.typeOf(Length2.class), "SVGLength");
		// CSSValue is registered ahead of CSSPrimitiveValue and the colour and paint entries
		// around it. For a type assignable to both, the fallback prefers those later names over
		// this one.
		this.register(TypeUtils.typeOf(CssValue.class), "CSSValue");
		this.register(TypeUtils.typeOf(ColorStyle.class), "SVGColor");
		this.register(TypeUtils.typeOf(LengthStyle.class), "SVGPaint");
		this.register(TypeUtils.typeOf(CssUnitValue.class), "CSSPrimitiveValue");
		// CSSRule precedes the charset, import, media, page, style and unknown rule entries. By
		// the backward scan, any of those that matches beats this generic name.
		this.register(TypeUtils.typeOf(CssNode.class), "CSSRule");
		this.register(TypeUtils.typeOf(CssTextHolder.class), "SVGCSSRule");
		this.register(TypeUtils.typeOf(ImageStyle.class), "SVGColorProfileRule");
		this.register(TypeUtils.typeOf(CharsetRule.class), "CSSCharsetRule");
		this.register(TypeUtils.typeOf(CssImportRule.class), "CSSImportRule");
		this.register(TypeUtils.typeOf(CssRuleContainer.class), "CSSMediaRule");
		this.register(TypeUtils.typeOf(CssSelectorRule.class), "CSSPageRule");
		this.register(TypeUtils.typeOf(CssStyleRule.class), "CSSStyleRule");
		this.register(TypeUtils.typeOf(CssCharsetRule.class), "CSSUnknownRule");
		this.register(TypeUtils.typeOf(MatrixValue.class), "SVGICCColor");
		this.register(TypeUtils.typeOf(CssCounter.class), "Counter");
		// CssStyle is imported from com.belvovio.comparison.css, not from the internal packages
		// used by the other CSS entries. The import alone decides which class this key stands for.
		this.register(TypeUtils.typeOf(CssStyle.class), "CSS2Properties");
		this.register(TypeUtils.typeOf(CssNodeList.class), "CSSRuleList");
		this.register(TypeUtils.typeOf(CssStyleDeclaration.class), "CSSStyleDeclaration");
		this.register(TypeUtils.typeOf(CssStyleSheet.class), "CSSStyleSheet");
		this.register(TypeUtils.typeOf(CssValueCollection.class), "CSSValueList");
		this.register(TypeUtils.typeOf(CssRuleList.class), "StyleSheetList");
		this.register(TypeUtils.typeOf(RectValue.class), "Rect");
		this.register(TypeUtils.typeOf(RgbaColor.class), "RGBColor");
		// The XPath and traversal entries sit near the end of the table. In the fallback scan they
		// are tested before nearly every other entry.
		this.register(TypeUtils.typeOf(XPathExpression.class), "XPathExpression");
		this.register(TypeUtils.typeOf(NamespaceNode.class), "XPathNamespace");
		this.register(TypeUtils.typeOf(XPathNSResolver.class), "XPathNSResolver");
		this.register(TypeUtils.typeOf(XPathResult.class), "XPathResult");
		this.register(TypeUtils.typeOf(NodeFilter.class), "NodeFilter");
		this.register(TypeUtils.typeOf(NodeIterator.class), "NodeIterator");
		this.register(TypeUtils.typeOf(TreeWalker.class), "TreeWalker");
		this.register(TypeUtils.typeOf(EventListener.class), "EventListener");

		// The canvas entries are the last group registered. The backward scan tests them before
		// everything above.
		this.register(TypeUtils.typeOf(GradientPaint.class), "CanvasGradient");
		this.register(TypeUtils.typeOf(CanvasPath.class), "Path2D");
		this.register(TypeUtils.typeOf(CanvasPattern.class), "CanvasPattern");
		this.register(TypeUtils.typeOf(CanvasRenderingContext2D.class), "CanvasRenderingContext2D");
		// The final call takes the highest slot, so its key is the first one the fallback scan
		// checks. Any entry appended later through register would be checked before it.
		this.register(TypeUtils.typeOf(PixelBitmap.class), "ImageData");
	}

	/**
	 * Appends one entry and records its slot in keyIndex, which keeps the two structures in step.
	 * After the nth call, counting from zero, the new key maps to n. For example, on an empty
	 * mapper the first call stores the entry at 0 and keyIndex gets key to 0, because
	 * entries.size() is 1 after the add.
	 */
	public void register(TypeKey key, String name)
	{
		// Neither the key nor the name is checked. A null name stored here would simply be
		// returned by resolveName on an exact hit for that key.
		Entry entry = new Entry();
		entry.setKey(key);
		entry.setName(name);
		// The add must happen before the size is read on the next line. Reading it first would
		// store a slot one lower, pointing at the previous entry or at -1 on an empty list.
		entries.addItem(entry);
		// A repeated key still appends a second entry to the list. What keyIndex keeps for the
		// repeated key depends on ItemMap's addItem, which is not shown here.
		keyIndex.addItem(key, entries.size() - 1);
	}

	@Override
	public <T extends EventDispatcher> String resolveName(T element)
	{
		// The key is computed from the element itself through DomUtils.getType. T is erased at run
		// time and cannot steer the lookup.
		TypeKey key = DomUtils.getType(element);
		// An exact hit reads the slot written by register and returns the name stored there. It
		// skips the scan entirely, even when later entries would also be assignable.
		if (keyIndex.containsKey(key))
		{
			return entries.get_Item(keyIndex.get_Item(key).intValue()).getName();
		}

		// Later registrations are more derived, so search backwards for the closest base type
		for (int i = entries.size() - 1; i >= 0; i--)
		{
			// Each entry's key is tested against the object's key with isAssignableFrom, newest
			// slot first, and the method returns on the first true. Trace: an unregistered key for
			// which the test is true at slots 4 and 5 gets the slot-5 name, because i reaches 5
			// before 4.
			if (entries.get_Item(i).getKey().isAssignableFrom(key))
			{
				return entries.get_Item(i).getName();
			}
		}

		// Reached only when neither stage matched. The message names the type through a second
		// DomUtils.getType call, and the method then returns null rather than throwing.
		Debug.write(StringUtils.format("DOM object '{0}' is not mapped to JS engine.", new Object[]{DomUtils.getType(element)}));

		// Null is how an unmapped type is reported, so code that uses the result has to check for
		// it.
		return null;
	}

	/**
	 * Pairs a registered key with its script name. Instances are created only in register, and
	 * resolveName reads the name back through getName once it has found the slot.
	 */
	private static class Entry
	{
		private TypeKey key;

		public TypeKey getKey()
		{
			return this.key;
		}

		public void setKey(TypeKey value)
		{
			this.key = value;
		}

		private String name;

		public String getName()
		{
			return this.name;
		}

		public void setName(String value)
		{
			this.name = value;
		}
	}
}
