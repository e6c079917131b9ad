/*
 * Builds a fresh instance of every binding class imported here and hands each one to the inherited
 * register method, constructing each from the value that getHost returns. The constructor only
 * forwards the DomDocument to HostedBase, and getName returns a fixed literal. The class keeps no
 * fields of its own, so everything it reads or changes comes from the superclass. The only order
 * the code fixes is the order of the register calls inside initialize, which run top to bottom
 * with no branching.
 */
package com.belvovio.comparison.internal.c.a.h.f.tuple;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.bindings.UrlSearchParamsBinding;
import com.belvovio.comparison.internal.html.bindings.UrlProperties;
import com.belvovio.comparison.internal.html.bindings.LocationBinding;
import com.belvovio.comparison.internal.html.bindings.EventTargetBinding;
import com.belvovio.comparison.internal.html.bindings.NodeClass;
import com.belvovio.comparison.internal.html.bindings.ElementPropertyMap;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlAddressElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlAudioElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlAnchorElementBinding;
import com.belvovio.comparison.internal.html.bindings.AppletElementBinding;
import com.belvovio.comparison.internal.html.bindings.AreaElementBinding;
import com.belvovio.comparison.internal.html.bindings.BaseElementBinding;
import com.belvovio.comparison.internal.html.bindings.BaseFontElementBinding;
import com.belvovio.comparison.internal.html.bindings.BodyElementBinding;
import com.belvovio.comparison.internal.html.bindings.BrElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlButtonElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlCanvasElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlDataListElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlDataElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlDetailsElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlDListElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlEmbedElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlFieldSetElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlFontElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlFormElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlFrameElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlFrameSetElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlHeadElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlHeadingElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlHRElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlHtmlElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlIFrameElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlImageElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlInputElementBinding;
import com.belvovio.comparison.internal.html.bindings.HTMLIsIndexElementBinding;
import com.belvovio.comparison.internal.html.bindings.HTMLLabelElementBinding;
import com.belvovio.comparison.internal.html.bindings.HTMLLegendElementBinding;
import com.belvovio.comparison.internal.html.bindings.HTMLLIElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlLinkElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlMapElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlMenuElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlMetaElementBinder;
import com.belvovio.comparison.internal.html.bindings.HtmlModElementBinder;
import com.belvovio.comparison.internal.html.bindings.HtmlObjectElementHandler;
import com.belvovio.comparison.internal.html.bindings.HtmlOListElementBinder;
import com.belvovio.comparison.internal.html.bindings.HTMLOptGroupElementBinding;
import com.belvovio.comparison.internal.html.bindings.HTMLOptionElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlParagraphElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlParamElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlPreElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlQuoteElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlScriptElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlSelectElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlStyleElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlTableCaptionElementBinding;
import com.belvovio.comparison.internal.html.bindings.TableCellElementBinding;
import com.belvovio.comparison.internal.html.bindings.TableColElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlTableElementBinding;
import com.belvovio.comparison.internal.html.bindings.TableRowElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlTableSectionElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlTextAreaElementBinding;
import com.belvovio.comparison.internal.html.bindings.HtmlUListElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlTitleElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgElementBridge;
import com.belvovio.comparison.internal.html.bindings.SvgGraphicsElementBinding;
import com.belvovio.comparison.internal.html.bindings.SVGAElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgGeometryElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgCircleElementBinding;
import com.belvovio.comparison.internal.html.bindings.EllipseElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgLineElementMapper;
import com.belvovio.comparison.internal.html.bindings.SvgPathElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgPolygonElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgPolylineElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgRectElementMapper;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgRectElementBridge;
import com.belvovio.comparison.internal.html.bindings.SvgForeignObjectElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgDefsElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgImageElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgSvgElement;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgSwitchElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgSymbolElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgTextContentElement;
import com.belvovio.comparison.internal.html.bindings.SvgTextPositioningElement;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgTSpanElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgTextElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgTextPathElement;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgUseElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.CssFontFaceRuleBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgAnimateBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgSetBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgAnimateTransformBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgMetadataElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgClipPathElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgDescElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.FeFuncAElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.FeFuncBElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.FeFuncGElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.FeFuncRElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgCursorElementBridge;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgFeFloodElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgFilterElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgGradientElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgLinearGradientElementMapper;
import com.belvovio.comparison.internal.html.bindings.SvgRadialGradientElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgMarkerElementMapper;
import com.belvovio.comparison.internal.html.bindings.SvgMaskElementMapper;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgFeTileElementBinding;
import com.belvovio.comparison.internal.html.bindings.SvgMPathElementMapper;
import com.belvovio.comparison.internal.html.bindings.SvgPatternElementBridge;
import com.belvovio.comparison.internal.html.bindings.SvgScriptElementMapper;
import com.belvovio.comparison.internal.html.bindings.SvgStopElementMapper;
import com.belvovio.comparison.internal.html.bindings.SvgStyleElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgTitleElementBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgViewElementBinding;
import com.belvovio.comparison.internal.html.bindings.FeBlendElementBinding;
import com.belvovio.comparison.internal.html.bindings.ColorMatrixFeMapper;
import com.belvovio.comparison.internal.html.bindings.ComponentTransferFeMapper;
import com.belvovio.comparison.internal.html.bindings.SvgFeCompositeElement;
import com.belvovio.comparison.internal.html.bindings.SvgFeConvolveMatrixElement;
import com.belvovio.comparison.internal.html.bindings.FeDiffuseLightingElement;
import com.belvovio.comparison.internal.html.bindings.FeDisplacementMapElement;
import com.belvovio.comparison.internal.html.bindings.FeDistantLightElement;
import com.belvovio.comparison.internal.html.bindings.FeDropShadowElement;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.FeFloodElementBinding;
import com.belvovio.comparison.internal.html.bindings.GaussianBlurElement;
import com.belvovio.comparison.internal.html.bindings.FeImageElement;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.FeSpecularElementBinding;
import com.belvovio.comparison.internal.html.bindings.FeMergeNodeElement;
import com.belvovio.comparison.internal.html.bindings.FeMorphologyElement;
import com.belvovio.comparison.internal.html.bindings.FeOffsetElement;
import com.belvovio.comparison.internal.html.bindings.FePointLightElement;
import com.belvovio.comparison.internal.html.bindings.SpecularLightingFilterElement;
import com.belvovio.comparison.internal.html.bindings.SpotLightFilterElement;
import com.belvovio.comparison.internal.html.bindings.TileFilterElement;
import com.belvovio.comparison.internal.html.bindings.TurbulenceFilterElement;
import com.belvovio.comparison.internal.html.bindings.DocumentBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.DocumentFragmentBinding;
import com.belvovio.comparison.internal.html.bindings.SvgDocumentBridge;
import com.belvovio.comparison.internal.html.bindings.AttrBinding;
import com.belvovio.comparison.internal.html.bindings.CharacterDataBinding;
import com.belvovio.comparison.internal.html.bindings.TextBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.XmlNodeListBinding;
import com.belvovio.comparison.internal.html.bindings.CommentBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.XmlNamedNodeBinding;
import com.belvovio.comparison.internal.html.bindings.ShadowRootBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgAltGlyphBinding;
import com.belvovio.comparison.internal.html.bindings.DocumentTypeBinding;
import com.belvovio.comparison.internal.html.bindings.EntityBinding;
import com.belvovio.comparison.internal.html.bindings.EntityReferenceBinding;
import com.belvovio.comparison.internal.html.bindings.NotationBinding;
import com.belvovio.comparison.internal.html.bindings.ProcessingInstructionBinding;
import com.belvovio.comparison.internal.html.bindings.WindowObject;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.HtmlTemplateElementBinding;
import com.belvovio.comparison.internal.html.bindings.EventBinding;
import com.belvovio.comparison.internal.html.bindings.SvgZoomEventBinding;
import com.belvovio.comparison.internal.html.bindings.TimeEventBinding;
import com.belvovio.comparison.internal.html.bindings.ErrorEventBinding;
import com.belvovio.comparison.internal.html.bindings.BlobType;
import com.belvovio.comparison.internal.html.bindings.HtmlCollectionBinding;
import com.belvovio.comparison.internal.html.bindings.NodeListHost;
import com.belvovio.comparison.internal.html.bindings.NamedNodeMapHost;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.EventListenerBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.XPathResultBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.XPathEvaluatorBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.UiEventBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.MouseEventBinding;
import com.belvovio.comparison.internal.html.bindings.TypeInfoBinding;
import com.belvovio.comparison.internal.html.bindings.SvgRenderingIntentMapper;
import com.belvovio.comparison.internal.html.bindings.SvgUnitTypesBinding;
import com.belvovio.comparison.internal.html.bindings.SvgExceptionBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedPathDataBinding;
import com.belvovio.comparison.internal.html.bindings.SVGPathSegBinding;
import com.belvovio.comparison.internal.html.bindings.PathSegArcAbsMapper;
import com.belvovio.comparison.internal.html.bindings.PathSegArcRel;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.PathSegLinetoAbsBinding;
import com.belvovio.comparison.internal.html.bindings.PathSegCurvetoCubicAbs;
import com.belvovio.comparison.internal.html.bindings.SvgCurvetoCubicRelPathSeg;
import com.belvovio.comparison.internal.html.bindings.SvgCurvetoCubicSmoothAbsPathSeg;
import com.belvovio.comparison.internal.html.bindings.SvgCurvetoCubicSmoothRel;
import com.belvovio.comparison.internal.html.bindings.SvgCurvetoQuadraticAbs;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgCurvetoQuadraticRelPathSeg;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgCurvetoQuadraticSmoothAbsPathSeg;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgCurvetoQuadraticSmoothRelPathSeg;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgLinetoAbsPathSeg;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgLinetoRelPathSeg;
import com.belvovio.comparison.internal.html.bindings.SvgPathSegLinetoHorizontalRelAccessor;
import com.belvovio.comparison.internal.html.bindings.SvgPathSegLinetoRelAccessor;
import com.belvovio.comparison.internal.html.bindings.SvgPathSegLinetoVerticalAbsAccessor;
import com.belvovio.comparison.internal.html.bindings.SvgPathSegLinetoVerticalRelAccessor;
import com.belvovio.comparison.internal.html.bindings.SVGPathSegMovetoAbsBinding;
import com.belvovio.comparison.internal.html.bindings.SVGPathSegMovetoRelBinding;
import com.belvovio.comparison.internal.html.bindings.SvgPathSegListAccessor;
import com.belvovio.comparison.internal.html.bindings.SvgFilterPrimitiveAttributesBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedAngleBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedBooleanBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedEnumerationBinding;
import com.belvovio.comparison.internal.html.bindings.SVGAnimatedIntegerBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedLengthBinding;
import com.belvovio.comparison.internal.html.bindings.SVGAnimatedLengthListBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedNumberBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedNumberListBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedPreserveAspectRatioBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedRectBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedStringBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAnimatedTransformListBinding;
import com.belvovio.comparison.internal.html.bindings.SvgLengthListBinding;
import com.belvovio.comparison.internal.html.bindings.SvgMatrixBinding;
import com.belvovio.comparison.internal.html.bindings.SvgNumberBinder;
import com.belvovio.comparison.internal.html.bindings.SvgNumberListBinder;
import com.belvovio.comparison.internal.html.bindings.SvgPointBinding;
import com.belvovio.comparison.internal.html.bindings.SvgPointListBridge;
import com.belvovio.comparison.internal.html.bindings.SvgPreserveAspectRatioBinding;
import com.belvovio.comparison.internal.html.bindings.SvgRectMapper;
import com.belvovio.comparison.internal.html.bindings.SvgStringListBinding;
import com.belvovio.comparison.internal.html.bindings.SvgTransformBinding;
import com.belvovio.comparison.internal.html.bindings.SvgTransformListBinding;
import com.belvovio.comparison.internal.html.bindings.SvgAngleBinding;
import com.belvovio.comparison.internal.html.bindings.SvgLengthBinding;
import com.belvovio.comparison.internal.html.bindings.CssValueBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.StyleSheetBinding;
import com.belvovio.comparison.internal.html.bindings.SvgPaintBinder;
import com.belvovio.comparison.internal.html.bindings.CssPrimitiveValueBinding;
import com.belvovio.comparison.internal.html.bindings.CSSRuleBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.CssFontFaceBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.CssNamespaceRuleBinding;
import com.belvovio.comparison.internal.html.bindings.CssCharsetRuleBinding;
import com.belvovio.comparison.internal.html.bindings.CssImportRuleBinding;
import com.belvovio.comparison.internal.html.bindings.CssMediaRuleBinding;
import com.belvovio.comparison.internal.html.bindings.CSSPageRuleBinding;
import com.belvovio.comparison.internal.html.bindings.CssStyleRuleBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.CssKeyframesRuleBinding;
import com.belvovio.comparison.internal.html.bindings.SvgIccColorBinding;
import com.belvovio.comparison.internal.html.bindings.CounterBinding;
import com.belvovio.comparison.internal.html.bindings.CssPropertyConverter;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgAnimatedValueBinding;
import com.belvovio.comparison.internal.html.bindings.CSSStyleDeclarationBinding;
import com.belvovio.comparison.internal.html.bindings.CssStyleSheetBridge;
import com.belvovio.comparison.internal.html.bindings.CssValueList;
import com.belvovio.comparison.internal.html.bindings.StyleSheetListBinding;
import com.belvovio.comparison.internal.html.bindings.RectBinding;
import com.belvovio.comparison.internal.html.bindings.RGBColorBinding;
import com.belvovio.comparison.internal.html.bindings.XPathExpressionBinding;
import com.belvovio.comparison.internal.html.bindings.XPathNamespaceBinding;
import com.belvovio.comparison.internal.html.bindings.XPathNsResolverBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.XPathDocumentBinding;
import com.belvovio.comparison.internal.html.bindings.NodeFilterHost;
import com.belvovio.comparison.internal.html.bindings.NodeIteratorHost;
import com.belvovio.comparison.internal.html.bindings.TreeWalkerBinding;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.ChildNodeBinding;
import com.belvovio.comparison.internal.html.bindings.CanvasGradientBinding;
import com.belvovio.comparison.internal.html.bindings.Path2DHandler;
import com.belvovio.comparison.internal.core.api.html.dom.bindings.SvgLinkBinding;
import com.belvovio.comparison.internal.html.bindings.CanvasContextBinding;
import com.belvovio.comparison.internal.html.bindings.ImageDataBinding;

/**
 * Apart from the superclass, the class is made of a name and a registration list. To support
 * another binding type, add its import and one register line in initialize. Nothing else in this
 * class refers to the binding classes.
 */
public class DOMNameExtensions extends HostedBase {

    /**
     * Nothing here checks the argument. A null DomDocument reaches the super constructor
     * unchanged.
     */
    public DOMNameExtensions(DomDocument domDocument) {
        super(domDocument);
    }

    /**
     * The name is a string literal rather than being taken from getClass. Renaming or subclassing
     * this class therefore leaves the returned value unchanged until the literal itself is edited.
     */
    @Override
    public String getName() {
        return "DOMNameExtensions";
    }

    /**
     * Makes 254 register calls, each on a newly constructed object, with no conditions or loops.
     * Calling initialize a second time builds a second, separate set of objects and registers them
     * again. What that does to the first set depends entirely on register.
     */
    @Override
    public void initialize() {
        // getHost is called once per binding, not cached in a local, so each constructor receives
        // whatever getHost returns at the moment of its own call. If any constructor or register
        // call throws, the statements below it never run, and the bindings listed after the
        // failing one stay unregistered.
        register(new UrlSearchParamsBinding(getHost()));
        register(new UrlProperties(getHost()));
        register(new LocationBinding(getHost()));
        register(new EventTargetBinding(getHost()));
        register(new NodeClass(getHost()));
        register(new ElementPropertyMap(getHost()));
        // The block of bindings named after HTML elements starts here. Some come from the core.api
        // bindings package, such as the address and audio ones, and others from the internal.html
        // bindings package. They are interleaved freely because both kinds go through the same
        // register call, so moving a class between those packages only changes its import line.
        register(new HtmlAddressElementBinding(getHost()));
        register(new HtmlAudioElementBinding(getHost()));
        register(new HtmlAnchorElementBinding(getHost()));
        register(new AppletElementBinding(getHost()));
        register(new AreaElementBinding(getHost()));
        register(new BaseElementBinding(getHost()));
        register(new BaseFontElementBinding(getHost()));
        register(new BodyElementBinding(getHost()));
        register(new BrElementBinding(getHost()));
        register(new HtmlButtonElementBinding(getHost()));
        register(new HtmlCanvasElementBinding(getHost()));
        register(new HtmlDataListElementBinding(getHost()));
        register(new HtmlDataElementBinding(getHost()));
        register(new HtmlDetailsElementBinding(getHost()));
        register(new HtmlDListElementBinding(getHost()));
        register(new HtmlEmbedElementBinding(getHost()));
        register(new HtmlFieldSetElementBinding(getHost()));
        register(new HtmlFontElementBinding(getHost()));
        register(new HtmlFormElementBinding(getHost()));
        register(new HtmlFrameElementBinding(getHost()));
        register(new HtmlFrameSetElementBinding(getHost()));
        register(new HtmlHeadElementBinding(getHost()));
        register(new HtmlHeadingElementBinding(getHost()));
        register(new HtmlHRElementBinding(getHost()));
        register(new HtmlHtmlElementBinding(getHost()));
        register(new HtmlIFrameElementBinding(getHost()));
        register(new HtmlImageElementBinding(getHost()));
        register(new HtmlInputElementBinding(getHost()));
        register(new HTMLIsIndexElementBinding(getHost()));
        register(new HTMLLabelElementBinding(getHost()));
        register(new HTMLLegendElementBinding(getHost()));
        register(new HTMLLIElementBinding(getHost()));
        register(new HtmlLinkElementBinding(getHost()));
        register(new HtmlMapElementBinding(getHost()));
        register(new HtmlMenuElementBinding(getHost()));
        register(new HtmlMetaElementBinder(getHost()));
        register(new HtmlModElementBinder(getHost()));
        // This class is named Handler and its neighbours are named Binder rather than Binding. It
        // is still built with getHost and passed to register exactly like the rest, so the suffix
        // makes no difference to how it is registered.
        register(new HtmlObjectElementHandler(getHost()));
        register(new HtmlOListElementBinder(getHost()));
        register(new HTMLOptGroupElementBinding(getHost()));
        register(new HTMLOptionElementBinding(getHost()));
        register(new HtmlParagraphElementBinding(getHost()));
        register(new HtmlParamElementBinding(getHost()));
        register(new HtmlPreElementBinding(getHost()));
        register(new HtmlQuoteElementBinding(getHost()));
        register(new HtmlScriptElementBinding(getHost()));
        register(new HtmlSelectElementBinding(getHost()));
        register(new HtmlStyleElementBinding(getHost()));
        register(new HtmlTableCaptionElementBinding(getHost()));
        register(new TableCellElementBinding(getHost()));
        register(new TableColElementBinding(getHost()));
        register(new HtmlTableElementBinding(getHost()));
        register(new TableRowElementBinding(getHost()));
        register(new HtmlTableSectionElementBinding(getHost()));
        register(new HtmlTextAreaElementBinding(getHost()));
        register(new HtmlUListElementBinding(getHost()));
        register(new HtmlTitleElementBinding(getHost()));
        // The bindings named after SVG elements begin here, opening with the general element,
        // graphics and geometry types before the shape-specific ones. Placing them in one run
        // affects only the order in which register receives them.
        register(new SvgElementBridge(getHost()));
        register(new SvgGraphicsElementBinding(getHost()));
        register(new SVGAElementBinding(getHost()));
        register(new SvgGeometryElementBinding(getHost()));
        register(new SvgCircleElementBinding(getHost()));
        register(new EllipseElementBinding(getHost()));
        register(new SvgLineElementMapper(getHost()));
        register(new SvgPathElementBinding(getHost()));
        register(new SvgPolygonElementBinding(getHost()));
        register(new SvgPolylineElementBinding(getHost()));
        // SvgRectElementMapper and SvgRectElementBridge are separate classes from different
        // packages. Both are constructed and registered, one directly after the other, and nothing
        // in this method chooses between them.
        register(new SvgRectElementMapper(getHost()));
        register(new SvgRectElementBridge(getHost()));
        register(new SvgForeignObjectElementBinding(getHost()));
        register(new SvgDefsElementBinding(getHost()));
        register(new SvgImageElementBinding(getHost()));
        register(new SvgSvgElement(getHost()));
        register(new SvgSwitchElementBinding(getHost()));
        register(new SvgSymbolElementBinding(getHost()));
        register(new SvgTextContentElement(getHost()));
        register(new SvgTextPositioningElement(getHost()));
        register(new SvgTSpanElementBinding(getHost()));
        register(new SvgTextElementBinding(getHost()));
        register(new SvgTextPathElement(getHost()));
        register(new SvgUseElementBinding(getHost()));
        // This CSS font-face rule binding is registered in the middle of the SVG element run. Its
        // place in the list only sets when register sees it. A separate CssFontFaceBinding is also
        // registered further down, among the CSS rule bindings.
        register(new CssFontFaceRuleBinding(getHost()));
        register(new SvgAnimateBinding(getHost()));
        register(new SvgSetBinding(getHost()));
        register(new SvgAnimateTransformBinding(getHost()));
        register(new SvgMetadataElementBinding(getHost()));
        register(new SvgClipPathElementBinding(getHost()));
        register(new SvgDescElementBinding(getHost()));
        // Four distinct classes, one for each of the suffixes A, B, G and R, are registered in
        // that order as independent objects.
        register(new FeFuncAElementBinding(getHost()));
        register(new FeFuncBElementBinding(getHost()));
        register(new FeFuncGElementBinding(getHost()));
        register(new FeFuncRElementBinding(getHost()));
        register(new SvgCursorElementBridge(getHost()));
        // SvgFeFloodElementBinding is registered here, and FeFloodElementBinding is registered
        // again later among the filter bindings. Both objects go to register, and this method does
        // not relate one to the other.
        register(new SvgFeFloodElementBinding(getHost()));
        register(new SvgFilterElementBinding(getHost()));
        register(new SvgGradientElementBinding(getHost()));
        register(new SvgLinearGradientElementMapper(getHost()));
        register(new SvgRadialGradientElementBinding(getHost()));
        register(new SvgMarkerElementMapper(getHost()));
        register(new SvgMaskElementMapper(getHost()));
        // SvgFeTileElementBinding is registered here, apart from TileFilterElement near the end of
        // the filter run. Each is an independent register call.
        register(new SvgFeTileElementBinding(getHost()));
        register(new SvgMPathElementMapper(getHost()));
        register(new SvgPatternElementBridge(getHost()));
        register(new SvgScriptElementMapper(getHost()));
        register(new SvgStopElementMapper(getHost()));
        register(new SvgStyleElementBinding(getHost()));
        register(new SvgTitleElementBinding(getHost()));
        register(new SvgViewElementBinding(getHost()));
        // The run of bindings named after filter primitives and light sources begins here. The
        // names use several different styles (Binding, Mapper, Element, FilterElement), but the
        // construction and registration are identical for all of them.
        register(new FeBlendElementBinding(getHost()));
        register(new ColorMatrixFeMapper(getHost()));
        register(new ComponentTransferFeMapper(getHost()));
        register(new SvgFeCompositeElement(getHost()));
        register(new SvgFeConvolveMatrixElement(getHost()));
        register(new FeDiffuseLightingElement(getHost()));
        register(new FeDisplacementMapElement(getHost()));
        register(new FeDistantLightElement(getHost()));
        register(new FeDropShadowElement(getHost()));
        register(new FeFloodElementBinding(getHost()));
        register(new GaussianBlurElement(getHost()));
        register(new FeImageElement(getHost()));
        register(new FeSpecularElementBinding(getHost()));
        register(new FeMergeNodeElement(getHost()));
        register(new FeMorphologyElement(getHost()));
        register(new FeOffsetElement(getHost()));
        register(new FePointLightElement(getHost()));
        register(new SpecularLightingFilterElement(getHost()));
        register(new SpotLightFilterElement(getHost()));
        register(new TileFilterElement(getHost()));
        register(new TurbulenceFilterElement(getHost()));
        // The bindings named after document and node types begin here, including document,
        // fragment, attribute, character data, text and comment. Registration still happens
        // strictly in this listed order.
        register(new DocumentBinding(getHost()));
        register(new DocumentFragmentBinding(getHost()));
        register(new SvgDocumentBridge(getHost()));
        register(new AttrBinding(getHost()));
        register(new CharacterDataBinding(getHost()));
        register(new TextBinding(getHost()));
        register(new XmlNodeListBinding(getHost()));
        register(new CommentBinding(getHost()));
        register(new XmlNamedNodeBinding(getHost()));
        register(new ShadowRootBinding(getHost()));
        register(new SvgAltGlyphBinding(getHost()));
        register(new DocumentTypeBinding(getHost()));
        register(new EntityBinding(getHost()));
        register(new EntityReferenceBinding(getHost()));
        register(new NotationBinding(getHost()));
        register(new ProcessingInstructionBinding(getHost()));
        // The window binding is constructed and registered exactly like every node binding.
        // Nothing here treats it differently from the rest of the list.
        register(new WindowObject(getHost()));
        register(new HtmlTemplateElementBinding(getHost()));
        // The event bindings start here. The UI and mouse event bindings come later in the list,
        // after the collection, XPath result and evaluator registrations. Their distance from this
        // run has no effect other than registration order.
        register(new EventBinding(getHost()));
        register(new SvgZoomEventBinding(getHost()));
        register(new TimeEventBinding(getHost()));
        register(new ErrorEventBinding(getHost()));
        // The blob, HTML collection, node list and named node map bindings are grouped here. The
        // node list and named node map classes come from the same internal package as the
        // collection binding, even though their names end in Host.
        register(new BlobType(getHost()));
        register(new HtmlCollectionBinding(getHost()));
        register(new NodeListHost(getHost()));
        register(new NamedNodeMapHost(getHost()));
        register(new EventListenerBinding(getHost()));
        register(new XPathResultBinding(getHost()));
        register(new XPathEvaluatorBinding(getHost()));
        register(new UiEventBinding(getHost()));
        register(new MouseEventBinding(getHost()));
        register(new TypeInfoBinding(getHost()));
        register(new SvgRenderingIntentMapper(getHost()));
        register(new SvgUnitTypesBinding(getHost()));
        register(new SvgExceptionBinding(getHost()));
        // The animated path data binding comes first, then the base path segment binding, then one
        // class per segment form. The segment list accessor closes the group. There are 20 classes
        // for segment forms in total, each registered once.
        register(new SvgAnimatedPathDataBinding(getHost()));
        register(new SVGPathSegBinding(getHost()));
        register(new PathSegArcAbsMapper(getHost()));
        register(new PathSegArcRel(getHost()));
        register(new PathSegLinetoAbsBinding(getHost()));
        register(new PathSegCurvetoCubicAbs(getHost()));
        register(new SvgCurvetoCubicRelPathSeg(getHost()));
        register(new SvgCurvetoCubicSmoothAbsPathSeg(getHost()));
        register(new SvgCurvetoCubicSmoothRel(getHost()));
        register(new SvgCurvetoQuadraticAbs(getHost()));
        register(new SvgCurvetoQuadraticRelPathSeg(getHost()));
        register(new SvgCurvetoQuadraticSmoothAbsPathSeg(getHost()));
        register(new SvgCurvetoQuadraticSmoothRelPathSeg(getHost()));
        register(new SvgLinetoAbsPathSeg(getHost()));
        register(new SvgLinetoRelPathSeg(getHost()));
        register(new SvgPathSegLinetoHorizontalRelAccessor(getHost()));
        register(new SvgPathSegLinetoRelAccessor(getHost()));
        register(new SvgPathSegLinetoVerticalAbsAccessor(getHost()));
        register(new SvgPathSegLinetoVerticalRelAccessor(getHost()));
        register(new SVGPathSegMovetoAbsBinding(getHost()));
        register(new SVGPathSegMovetoRelBinding(getHost()));
        register(new SvgPathSegListAccessor(getHost()));
        // The filter primitive attributes binding is registered on its own before the animated
        // value bindings. It has no dependency in this method on the filter element bindings
        // registered earlier.
        register(new SvgFilterPrimitiveAttributesBinding(getHost()));
        // Twelve bindings with Animated in their names follow. After them come the plain value
        // bindings (length list, matrix, number, point, rect, string list, transform, angle,
        // length), each registered as its own object even where an animated counterpart already
        // exists above.
        register(new SvgAnimatedAngleBinding(getHost()));
        register(new SvgAnimatedBooleanBinding(getHost()));
        register(new SvgAnimatedEnumerationBinding(getHost()));
        register(new SVGAnimatedIntegerBinding(getHost()));
        register(new SvgAnimatedLengthBinding(getHost()));
        register(new SVGAnimatedLengthListBinding(getHost()));
        register(new SvgAnimatedNumberBinding(getHost()));
        register(new SvgAnimatedNumberListBinding(getHost()));
        register(new SvgAnimatedPreserveAspectRatioBinding(getHost()));
        register(new SvgAnimatedRectBinding(getHost()));
        register(new SvgAnimatedStringBinding(getHost()));
        register(new SvgAnimatedTransformListBinding(getHost()));
        register(new SvgLengthListBinding(getHost()));
        register(new SvgMatrixBinding(getHost()));
        register(new SvgNumberBinder(getHost()));
        register(new SvgNumberListBinder(getHost()));
        register(new SvgPointBinding(getHost()));
        register(new SvgPointListBridge(getHost()));
        register(new SvgPreserveAspectRatioBinding(getHost()));
        register(new SvgRectMapper(getHost()));
        register(new SvgStringListBinding(getHost()));
        register(new SvgTransformBinding(getHost()));
        register(new SvgTransformListBinding(getHost()));
        register(new SvgAngleBinding(getHost()));
        register(new SvgLengthBinding(getHost()));
        // The CSS value, style sheet and rule bindings begin here and run through to the RGB color
        // binding. SVG paint and ICC color bindings sit among them. The ordering is only the
        // sequence in which register is called.
        register(new CssValueBinding(getHost()));
        register(new StyleSheetBinding(getHost()));
        register(new SvgPaintBinder(getHost()));
        register(new CssPrimitiveValueBinding(getHost()));
        register(new CSSRuleBinding(getHost()));
        register(new CssFontFaceBinding(getHost()));
        register(new CssNamespaceRuleBinding(getHost()));
        register(new CssCharsetRuleBinding(getHost()));
        register(new CssImportRuleBinding(getHost()));
        register(new CssMediaRuleBinding(getHost()));
        register(new CSSPageRuleBinding(getHost()));
        register(new CssStyleRuleBinding(getHost()));
        register(new CssKeyframesRuleBinding(getHost()));
        register(new SvgIccColorBinding(getHost()));
        register(new CounterBinding(getHost()));
        // CssPropertyConverter is constructed and registered like the bindings around it, using
        // the same getHost argument and the same register call.
        register(new CssPropertyConverter(getHost()));
        register(new SvgAnimatedValueBinding(getHost()));
        register(new CSSStyleDeclarationBinding(getHost()));
        register(new CssStyleSheetBridge(getHost()));
        register(new CssValueList(getHost()));
        register(new StyleSheetListBinding(getHost()));
        register(new RectBinding(getHost()));
        register(new RGBColorBinding(getHost()));
        // The XPath expression, namespace, resolver and document bindings are registered together.
        // The result and evaluator bindings were registered earlier, in the event and collection
        // section.
        register(new XPathExpressionBinding(getHost()));
        register(new XPathNamespaceBinding(getHost()));
        register(new XPathNsResolverBinding(getHost()));
        register(new XPathDocumentBinding(getHost()));
        // The node filter, node iterator and tree walker bindings are registered consecutively,
        // followed by the child node binding.
        register(new NodeFilterHost(getHost()));
        register(new NodeIteratorHost(getHost()));
        register(new TreeWalkerBinding(getHost()));
        register(new ChildNodeBinding(getHost()));
        // The canvas-related bindings are interleaved with the SVG link binding. The gradient and
        // Path2D bindings come before the context binding, and the image data binding is last.
        register(new CanvasGradientBinding(getHost()));
        register(new Path2DHandler(getHost()));
        register(new SvgLinkBinding(getHost()));
        register(new CanvasContextBinding(getHost()));
        // The last register call in the method. Any binding added after it is registered after
        // everything else, and is also the first to be skipped only if its own constructor or
        // register call throws.
        register(new ImageDataBinding(getHost()));
    }
}
