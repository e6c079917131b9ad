/*
 * Walks a styled HTML document as an element visitor and turns each element into nested formatting
 * objects through an XslFoWriter that writes to the sink. Each start callback opens writer
 * elements, and the matching end callback closes them with writeEnd calls, so each pair must take
 * the same branch from the same computed style or the nesting drifts. Inline ancestors of a block
 * child are closed before the block and reopened after it, with openElements carrying them between
 * those two steps, and listDepth tracks list nesting. Frames, images, objects, SVG and form
 * controls have their own paths, and frame documents are rendered recursively.
 */
package com.belvovio.comparison.internal.c.a.pd.e.htmlentities;

import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.browsing.TextContent;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.collections.ItemQueue;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.collections.List2;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.colors.ColorConverter;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.configuration.Configuration;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.cssom.CssNode;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.cssom.CssPrimitiveValue;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.AnchorElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.AnonymousElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.BlockElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.BodyElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.CaptionElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.FieldSetElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.FontSource;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.FormElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.FrameElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.FrameSetElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.HorizontalRuleElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.ImageElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.InputElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.LabelElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.ListElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.ListItemElement;
import com.belvovio.comparison.internal.html.ObjectElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.PreElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.ScriptElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.SelectElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.SpanElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.StyleElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.StyledListElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.SvgElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.TableColumnElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.TextAreaElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.dom.TitleElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.drawing.SizeF;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.elements.HtmlBodyElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.elements.HtmlDocument;
import com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement;
import com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlFrameElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.elements.HtmlFrameItem;
import com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlFrameSetElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.elements.HtmlListElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.elements.HtmlOptionElement;
import com.belvovio.comparison.internal.html.HtmlTableCellElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.elements.HtmlTableElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.elements.HtmlTableRowElement;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.encoding.PointPosition;
import com.belvovio.comparison.internal.handlers.TypeHandlerRegistry;
import com.belvovio.comparison.internal.css.value.ContentItem;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.globalization.Culture;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.io.TextStreamReader;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.loading.DocumentLoader;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.nodes.Attr;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.nodes.Node;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.nodes.TextNode;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.options.RenderingOptions;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.ElementVisitor;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.rendering.FontInfo;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.rendering.RenderState;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.requests.RequestOptions;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.responses.ResourceResponse;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.results.EmptyRenderState;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.runtime.system.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.runtime.system.ArtifactOwner;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.runtime.system.CssParser;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.runtime.system.MathHelper;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.runtime.system.MathUtil;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.runtime.system.Uri;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.ChoiceItem;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.CounterStyle;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.CssLayoutData;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.EmptyRecord;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.FloatType;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.FontStyleValue;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.LengthUnit;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.ListStylePosition;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.ListStyleType;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.Margin;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.Overflow;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.PseudoStyle;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.SeparatorNode;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.TextAlign;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.TypeKeys;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.Visibility;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.style.values.WhiteSpaceMode;
import com.belvovio.comparison.internal.core.impl.pdf.engine.html.HtmlEntityDecoder;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.text.TextMeasurer;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.text.UnitConverter;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.units.Length;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.units.UnitLength;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.util.CssUtils;
import com.belvovio.comparison.internal.shaded.layout.pd.engine.util.FontStyleSet;

import java.util.Iterator;

/**
 * Callbacks arrive in document order, each start before its end, and share state across calls:
 * listDepth counts open lists and openElements holds inline ancestors that were closed around a
 * block child. A start callback that opens a different number of writer levels than its end
 * callback closes shifts every element written after it.
 */
public class HtmlDocumentRenderer extends ElementVisitor {
    /**
     * Source of the browsing context used throughout: the default font size, the resource loader
     * and base URI for images and objects, and the property registry used to look up CSS values
     * declared on an element.
     */
    private HtmlRenderer document;
    /**
     * Besides receiving the output, its type decides how SVG is written: as a parsed element tree
     * when it is a DomSink, otherwise as raw markup text.
     */
    private final FoSink sink;
    /**
     * Every open and every writeEnd in this class goes through this one writer, so its element
     * stack is the nesting that the paired start and end callbacks must keep balanced.
     */
    private final XslFoWriter writer;
    /**
     * Fixed en-US culture passed to each number formatting call here (image sizes, input columns,
     * textarea size, select width), so these style strings do not depend on the host locale.
     */
    private static final Culture defaultLocale = new Culture("en-US");
    private final RenderingOptions options;
    /**
     * Baseline shift used by the spacing leaders of radio buttons and checkboxes; set once in the
     * constructor and not changed afterwards.
     */
    private Length indent;
    /**
     * Raised by startList and startStyledList and lowered by their end callbacks; renderElement
     * and closeElement both test it to wrap inline children of OL or UL in a list block, so both
     * must see the same value for one element.
     */
    private int listDepth;
    private NameStack eventHandler;
    private ItemQueue<FontSource> nodeQueue = new ItemQueue<FontSource>();
    /**
     * Inline ancestors closed by openAnonymousParents before a block child, nearest ancestor
     * first; closeAnonymousParents pops them from the end so the outermost is reopened first, and
     * closeElement re-renders an element still listed here before closing it.
     */
    private ArrayList2<FontSource> openElements = new ArrayList2<FontSource>();

    /**
     * Computes indent from the browsing context first, then creates the writer over this renderer
     * and the sink, and finally attaches a NameStack built over that writer to the sink before any
     * rendering call.
     */
    public HtmlDocumentRenderer(HtmlRenderer document, FoSink sink, RenderingOptions options) {
        this.document = document;
        this.sink = sink;

        // half of the default font size
        if (document.getBrowsingContext().getFontSettings().getDefaultFontSize() != null) {
            // With a default font size, indent is half of that size read in the unit selected by
            // 14; a size reading 16 in that unit gives a length of 8 in the same unit.
            indent = new UnitLength(14,
                    document.getBrowsingContext().getFontSettings().getDefaultFontSize().getValueIn(14) /
                            2.0);
        } else {
            // Without a default font size the indent falls back to 5 in the same unit, which is
            // then the shift used by the radio and checkbox spacers.
            indent = new UnitLength(14, 5.0);
        }

        this.options = options;
        this.writer = new XslFoWriter(this, this.sink);
        NameStack handler;
        // The NameStack wraps the same writer the renderer writes through, so attaching it ties
        // the sink's handler to that writer.
        handler = new NameStack(this.writer);
        this.eventHandler = handler;

        this.sink.attach(handler);
    }

    /**
     * finishElement reads the source document's doctype through these options.
     */
    public RenderingOptions getOptions() {
        return options;
    }

    public HtmlRenderer getDocument() {
        return document;
    }

    /**
     * Order matters: visitObject switches on the index found for the lower-cased type, the png and
     * jpeg positions sharing one branch and the svg position having its own; any other type finds
     * no case and the object is not rendered.
     */
    private static final FontStyleSet imageMimeTypes = new FontStyleSet("image/png",
            "image/jpeg", "image/svg+xml");

    /**
     * Opens the writer elements for container, generic and block elements, choosing first by tag
     * and then by the display keyword value; endElement closes them with the same decisions, so a
     * condition changed here must change there too. Before-content is rendered after the element
     * is open, so it becomes its first content.
     */
    private void startElement(FontSource e) {
        // A LEGEND directly inside a FIELDSET becomes an absolutely positioned, keep-together
        // block container with a block, and skips the display switch and before-content entirely;
        // endElement tests the same two tags to close its two levels.
        if ("LEGEND".equals(e.getTagName()) && "FIELDSET".equals(e.getParentElement().getTagName())) {
            CssStyle cssStyle = new CssStyle(this, e);
            cssStyle.setPosition("absolute");
            cssStyle.setKeepTogether("true");
            writer.blockContainer(cssStyle).openBlock();
            return;
        } else if (StringUtils.equals(e.getTagName(), "svg", (short) 5)) {
            CssStyle cssStyle = new CssStyle(this);
            cssStyle.setPosition("absolute");
            cssStyle.setTop(e.getComputedStyle().getTopOffset().toString());
            cssStyle.setLeft(e.getComputedStyle().getLeftOffset().toString());
            cssStyle.setBottom(e.getComputedStyle().getBottomOffset().toString());
            cssStyle.setRight(e.getComputedStyle().getRightOffset().toString());
            writer.blockContainer(cssStyle).openBlock();
            return;
        }

        // The display keyword value picks the shape; values without a case here fall to a single
        // elementInline, which endElement's default branch closes with one writeEnd.
        switch (e.getComputedStyle().getDisplay().getKeyword().getValue()) {
            case 0:
                // An absolute element opens a block container plus a block (two levels), a
                // page-break-inside avoid element opens one block, anything else one inline;
                // endElement closes two levels only in the absolute case.
                if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true) {
                    writer.elementBlockContainer(e).openBlock();
                } else if (e.getComputedStyle().getPageBreakInside().equals(TypeKeys.AVOID) == true) {
                    writer.elementBlock(e);
                } else {
                    writer.elementInline(e);
                }
                break;

            case 1:
                // Inline ancestors are closed before this block-level box opens so it does not sit
                // inside an inline; endElement reopens them after this element is closed.
                openAnonymousParents(e);
                // A floated LI with a non-auto, non-zero left margin applies that margin as start
                // indent before opening a container with a block; endElement closes both levels
                // and then applies the same indent again.
                if ("LI".equals(e.getTagName()) && e.getComputedStyle().getFloat().equals(FloatType.NONE) == false) {
                    if (e.getComputedStyle().getMargins().getLeft().isAuto() == false
                            && (double) e.getComputedStyle().getMargins().getLeft().getLength().getValue() != 0) {
                        writer.applyStartIndent(e.getComputedStyle().getMargins().getLeft().getLength());
                    }

                    writer.elementBlockContainer(e).openBlock();
                } else if (!e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) &&
                        (MathHelper.nearlyEqual(e.getComputedStyle().getPadding().getPaddingLeft().getValue(), 0) &&
                        MathHelper.nearlyEqual(e.getComputedStyle().getPadding().getPaddingTop().getValue(), 0) &&
                        MathHelper.nearlyEqual(e.getComputedStyle().getPadding().getPaddingRight().getValue(), 0) &&
                        MathHelper.nearlyEqual(e.getComputedStyle().getPadding().getPaddingBottom().getValue(), 0) &&
                        MathHelper.nearlyEqual(e.getComputedStyle().getMargins().getTop().getLength().getValue(), 0) ||
                        e.getComputedStyle().getFloat().equals(FloatType.NONE) == false)) {
                    // Reached when the element is not absolute and either it floats or all four
                    // paddings and the top margin are near zero. One block suffices when the
                    // parent is not a wrapping inline and text wrapping is enabled; otherwise a
                    // container with a block is opened, and endElement repeats this test to decide
                    // whether a second writeEnd is due.
                    if (isWrappedInline(e) == false && e.getComputedStyle().getTextStyle().getWrapping()
                            .isEnabled() == true) {
                        writer.elementBlock(e);
                    } else {
                        writer.elementBlockContainer(e).openBlock();
                    }
                } else {
                    // Absolute elements and those with padding or a top margin get a block
                    // container plus a block, so their box properties sit on the container.
                    writer.elementBlockContainer(e).openBlock();
                }
                break;

            case 2:
                // This keyword value takes the list-marker path; closeListItem in endElement
                // closes the list structure renderListMarker opens.
                renderListMarker(e);
                break;

            case 3:
                // An absolute element first gets its own positioned block container at its
                // computed offsets, then the inline container; endElement closes the inner two
                // levels and, for absolute, the outer two.
                if ((e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE))) {
                    CssStyle cssStyle = new CssStyle(this);
                    cssStyle.setPosition("absolute");
                    cssStyle.setTop(e.getComputedStyle().getTopOffset().toString());
                    cssStyle.setLeft(e.getComputedStyle().getLeftOffset().toString());
                    cssStyle.setBottom(e.getComputedStyle().getBottomOffset().toString());
                    cssStyle.setRight(e.getComputedStyle().getRightOffset().toString());
                    writer.blockContainer(cssStyle).openBlock();
                }

                writer.elementInlineContainer(e).openBlock();
                break;

            case 6:
                // Table, row and cell keyword values hand off to the table methods; endElement
                // calls the matching end methods for the same values.
                startTable(e);
                break;

            case 11:
                startTableRow(e);
                break;

            case 14:
                startTableCell(e);
                break;

            default:
                writer.elementInline(e);
                break;
        }

        // Before-content is rendered through a temporary element named pseudo that carries the
        // before pseudo style; it is created from the owner document and is only attached to the
        // tree briefly, by renderPseudoElement, in the list-marker case.
        BorderInfo borderData = new BorderInfo(e);
        if (borderData.hasBeforeContent() == true) {
            HtmlElement pseudoElem = (HtmlElement) e.getOwnerDocument().createElement("pseudo");
            pseudoElem.setStyle(null, e.getPseudoStyle("before"));
            renderPseudoElement(pseudoElem, e.getComputedStyle().getBeforeStyle(), e);
        }
    }

    /**
     * Closes what startElement opened for the same element, writing any after-content first as
     * inline text while the element is still open.
     */
    private void endElement(FontSource e) {
        // Mirrors the LEGEND-in-FIELDSET and svg branches of startElement: both opened a container
        // with a block, so two writeEnd calls close them and no after-content or display handling
        // follows.
        if ("LEGEND".equals(e.getTagName()) && "FIELDSET".equals(e.getParentElement().getTagName())) {
            writer.writeEnd().writeEnd();
            return;
        } else if (StringUtils.equals(e.getTagName(), "svg", (short) 5)) {
            writer.writeEnd().writeEnd();
            return;
        }

        // After-content here is written only when the after style's display keyword is INLINE or
        // BLOCK, and in both cases as plain inline text; unlike the before path in startElement,
        // no pseudo element is built.
        if (e.getComputedStyle().getAfterStyle() != null) {
            PseudoStyle afterStyle = e.getComputedStyle().getAfterStyle();
            if (afterStyle.getDisplay().getKeyword().equals(FontStyleValue.INLINE) == true ||
                    afterStyle.getDisplay().getKeyword().equals(FontStyleValue.BLOCK) == true) {
                BorderInfo borderData = new BorderInfo(e);
                if (borderData.hasAfterContent() == true) {
                    writer.inline().text(borderData.getAfterContent())
                            .writeEnd();
                }
            }
        }

        // Each case closes the levels that the same case in startElement opened, using the same
        // style tests in the same order.
        switch (e.getComputedStyle().getDisplay().getKeyword().getValue()) {
            case 0:
                // Two levels for the absolute container plus block, one for the single block or
                // inline opened otherwise.
                if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true) {
                    writer.writeEnd().writeEnd();
                } else
                    writer.writeEnd();

                break;

            case 1:
                // This first writeEnd closes the innermost level that each branch of
                // startElement's matching case opened; the branches below decide whether a second
                // level remains.
                writer.writeEnd();
                // The floated LI closes its second level and then reapplies the left-margin start
                // indent, matching the call made before it was opened.
                if ("LI".equals(e.getTagName()) && e.getComputedStyle().getFloat().equals(FloatType.NONE) == false) {
                    writer.writeEnd();
                    if (e.getComputedStyle().getMargins().getLeft().isAuto() == false
                            && (double) e.getComputedStyle().getMargins().getLeft().getLength().getValue() != 0) {
                        writer.applyStartIndent(e.getComputedStyle().getMargins().getLeft().getLength());
                    }
                } else if (!e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) &&
                        (MathHelper.nearlyEqual(e.getComputedStyle().getPadding().getPaddingLeft().getValue(), 0) &&
                        MathHelper.nearlyEqual(e.getComputedStyle().getPadding().getPaddingTop().getValue(), 0) &&
                        MathHelper.nearlyEqual(e.getComputedStyle().getPadding().getPaddingRight().getValue(), 0) &&
                        MathHelper.nearlyEqual(e.getComputedStyle().getPadding().getPaddingBottom().getValue(), 0) &&
                        MathHelper.nearlyEqual(e.getComputedStyle().getMargins().getTop().getLength().getValue(), 0) ||
                        e.getComputedStyle().getFloat().equals(FloatType.NONE) == false)) {
                    // Inverse of startElement's test: a second writeEnd is due only when
                    // startElement opened the container-plus-block form, that is when the element
                    // sits in a wrapping inline or wrapping is disabled.
                    if (isWrappedInline(e) == true || e.getComputedStyle().getTextStyle().getWrapping()
                            .isEnabled() == false) {
                        writer.writeEnd();
                    }
                } else {
                    writer.writeEnd();
                }

                // links close their anonymous parents themselves
                if (CssUtils.is(e, AnchorElement.class) == false) {
                    // Reopens the inline ancestors that openAnonymousParents closed in
                    // startElement, so following content continues inside them.
                    closeAnonymousParents(e);
                }

                break;

            case 2:
                // closeListItem closes the list block, item, body and containers that
                // renderListMarker opened in startElement.
                closeListItem();
                break;

            case 3:
                // Closes the inline container and its block; an absolute element also opened an
                // outer positioned container and block, which are closed next.
                writer.writeEnd().writeEnd();
                if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true) {
                    writer.writeEnd().writeEnd();
                }
                break;

            case 6:
                endTable(e);
                break;

            case 11:
                endTableRow(e);
                break;

            case 14:
                endTableCell(e);
                break;

            default:
                writer.writeEnd();
                break;
        }
    }

    /**
     * Opens writer elements for an inline element, choosing by display keyword value; it is also
     * called to reopen an element from closeAnonymousParents and closeElement. closeElement is its
     * counterpart and must make the same choices, and before-content is rendered here only when it
     * is present and non-empty.
     */
    private void renderElement(FontSource e) {
        switch (e.getComputedStyle().getDisplay().getKeyword().getValue()) {
            case 0:
                // An element directly under OL or UL while a list is open is placed in the body of
                // a one-item list block using label-end() and body-start() indents; closeElement
                // tests the same condition and closes this wrapper with four extra writeEnd calls.
                if (listDepth != 0 && e.getParentElement() != null &&
                        ("OL".equals(e.getParentElement().getTagName()) || "UL".equals(
                                e.getParentElement().getTagName()))) {
                    {
                        CssStyle cssStyle = new CssStyle(this);
                        cssStyle.setStartIndent("0");
                        CssStyle tableCss = new CssStyle(this);
                        CssStyle rowtableCss = new CssStyle(this);
                        tableCss.setEndIndent("label-end()");
                        rowtableCss
                                .setStartIndent("body-start()");
                        tableCss.setTextAlign("right");
                        writer.listBlock(cssStyle).listItem(tableCss).writeEnd().listItemBody(rowtableCss).bodyContent().openBlock();
                    }
                }

                // An absolute element opens an inline marked inlineabsolute plus a block; a
                // floated element with a non-zero top or bottom margin opens an inline container
                // plus a block; anything else a single inline. closeElement's trailing writeEnd
                // matches the two-level cases.
                if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true) {
                    CssStyle cssStyle = new CssStyle(this);
                    cssStyle.setPosition("inlineabsolute");
                    writer.elementInlineWithStyle(e, cssStyle).openBlock();
                } else if (e.getComputedStyle().getFloat().equals(FloatType.NONE) == false &&
                        (!MathHelper.nearlyEqual(e.getComputedStyle().getMargins().getBottom().getLength().getValue(), 0) ||
                                !MathHelper.nearlyEqual(e.getComputedStyle().getMargins().getTop().getLength().getValue(), 0))) {
                    writer.elementInlineContainer(e).openBlock();
                } else {
                    writer.elementInline(e);
                }
                break;

            case 1:
                // As in startElement, inline ancestors are closed before this box opens;
                // closeElement reopens them afterwards unless the element is an anchor.
                openAnonymousParents(e);
                // Inside an inline parent that floats, the box becomes a plain block; otherwise it
                // stays an inline with a style plus a block, marked inlineabsolute when it is
                // absolute and its display is declared as inherit. closeElement closes one level
                // or two on the same parent test.
                if (e.getParentElement() != null
                        && e.getParentElement().getComputedStyle().getDisplay().getKeyword().equals(FontStyleValue.INLINE)
                        && e.getParentElement().getComputedStyle().getFloat().equals(FloatType.NONE) == false) {
                    writer.elementBlock(e);
                } else {
                    CssStyle cssStyle = new CssStyle(this);
                    if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true &&
                            CssNode.isOfType(e.getPseudoStyle(null).getPropertyCssValue(
                                    getDocument().getPropertyRegistry().getPropertyName(Margin.DISPLAY)),
                                    CssPrimitiveValue.UnitType.INHERIT) == true) {
                        cssStyle.setPosition("inlineabsolute");
                    }

                    writer.elementInlineWithStyle(e, cssStyle).openBlock();
                }
                break;

            case 2:
                // The writer's current line is flushed before the list marker structure is opened.
                writer.flushLine();
                renderListMarker(e);
                break;

            case 3:
                openAnonymousParents(e);

                // Static and relative boxes open an inline container, absolute and fixed ones a
                // block container; each adds a block, and closeElement closes both before
                // reopening the inline ancestors.
                if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == false &&
                        e.getComputedStyle().getPosition().equals(EmptyRecord.FIXED) == false) {
                    writer.elementInlineContainer(e).openBlock();
                } else {
                    writer.elementBlockContainer(e).openBlock();
                }
                break;

            case 6:
                // A TABLE tag goes to the table renderer whatever its container; closeElement
                // checks the tag first as well.
                if ("TABLE".equals(e.getTagName())) {
                    startTable(e);
                    break;
                }

                // Inside a container whose display keyword value lies from 8 to 15 the element is
                // rendered as a table; under any other container it is wrapped in a table of one
                // row and one cell.
                if (e.getContainerElement() != null) {
                    switch (((HtmlElement) e.getContainerElement())
                            .getComputedStyle().getDisplay()
                            .getKeyword().getValue()) {
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                            startTable(e);
                            break;

                        default: {
                            // The four paddings are copied to the cell style before being cleared
                            // on the table style, so a padding-left of 4px ends up on the cell
                            // while the table carries none; closeElement's five writeEnd calls
                            // close table, body, row, cell and block.
                            CssStyle cssStyle = new CssStyle(this, e);

                            CssStyle addCssStyle = new CssStyle(this);
                            addCssStyle.setPaddingLeft(cssStyle.getPaddingLeft());
                            addCssStyle.setPaddingRight(cssStyle.getPaddingRight());
                            addCssStyle.setPaddingBottom(cssStyle.getPaddingBottom());
                            addCssStyle.setPaddingTop(cssStyle.getPaddingTop());

                            cssStyle.setPaddingLeft(StringUtils.EMPTY);
                            cssStyle.setPaddingRight(StringUtils.EMPTY);
                            cssStyle.setPaddingBottom(StringUtils.EMPTY);
                            cssStyle.setPaddingTop(StringUtils.EMPTY);

                            // the paddings move from the table to its single cell
                            writer.table(cssStyle).tableBody().tableRow()
                                    .tableCell(addCssStyle).openBlock();
                            break;
                        }
                    }
                } else if (CssUtils.is(e.getFirstChild(), TextContent.class)
                        == true) {
                    // Without a container element a block is opened only when the first child is
                    // text content; otherwise nothing is opened, and closeElement, testing the
                    // same child, writes nothing.
                    writer.elementBlock(e);
                }
                break;

            case 7:
                // TABLE tags and elements with child elements are rendered as tables; a childless
                // element opens an inline only when its first child is text, which closeElement
                // mirrors.
                if ("TABLE".equals(e.getTagName()) ||
                        (e.getChildElementCount()
                                != 0)) {
                    startTable(e);
                } else if (CssUtils.is(e.getFirstChild(), TextContent.class)
                        == true) {
                    writer.elementInline(e);
                }
                break;

            // These keyword values open nothing here, and the matching cases in closeElement close
            // nothing.
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                break;

            case 15:
                // closeElement's case for this value closes both levels with two writeEnd calls.
                writer.elementBlockContainer(e).openBlock();
                break;

            default:
                // Remaining keyword values: a single inline, unless absolute or fixed, which get a
                // block container plus a block closed by two writeEnd calls.
                if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == false &&
                        e.getComputedStyle().getPosition().equals(EmptyRecord.FIXED) == false) {
                    writer.elementInline(e);
                } else {
                    writer.elementBlockContainer(e).openBlock();
                }
                break;
        }

        // Unlike startElement, before-content is rendered here only when its text is non-empty as
        // well as present.
        BorderInfo borderData = new BorderInfo(e);
        if (borderData.hasBeforeContent() == true &&
                StringUtils.isNullOrEmpty(borderData.getBeforeContent()) ==
                        false) {
            HtmlElement pseudoElem = (HtmlElement) e.getOwnerDocument().createElement("pseudo");
            pseudoElem.setStyle(null, e.getPseudoStyle("before"));
            renderPseudoElement(pseudoElem, e.getComputedStyle().getBeforeStyle(), e);
        }
    }

    /**
     * Writes a pseudo element's generated content items in order: type 1 items carry a URI and
     * become an external graphic, types 0, 2, 3, 4 and 5 are written as their text, and any other
     * type is skipped without output.
     */
    private void renderGeneratedContent(FontSource e, List2<ContentItem> content) {
        for (ContentItem contentItem : content) {
            switch (contentItem.getType()) {
                case 1:
                {
                    CssStyle cssStyle = new CssStyle(this);
                    cssStyle.setSource(contentItem.getUri().toString());
                    writer.externalGraphic(e, cssStyle).writeEnd();
                    break;
                }

                case 2:
                case 5:
                case 4:
                case 0:
                case 3:
                {
                    writer.text(contentItem.getText());
                    break;
                }

            }
        }
    }

    /**
     * True when the parent is a normal-flow inline: display keyword INLINE, not floated and not
     * absolute. A block child of such a parent forces the parent to be split; a null parent gives
     * false.
     */
    private boolean isWrappedInline(FontSource e) {
        return e.getParentElement() != null && e.getParentElement().getComputedStyle().getDisplay()
                .getKeyword().equals(FontStyleValue.INLINE) == true &&
                e.getParentElement().getComputedStyle().getFloat()
                        .equals(FloatType.NONE) == true
                && !e.getParentElement().getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE);
    }

    /**
     * Closes the chain of inline ancestors around a block child. Walking up from the parent, each
     * element ancestor whose display is INLINE and that is not yet in openElements is closed and
     * appended; anchors close through endAnchor, object elements are appended without being
     * closed, and the walk stops at the first ancestor failing a test. For a div inside a span
     * inside an a with href x, the span and then the a are closed and appended, and a link to x is
     * opened around the div.
     */
    private void openAnonymousParents(FontSource e) {
        if (isWrappedInline(e) == true) {
            FontSource current = e.getParentElement();
            boolean foundA = false;
            String style = StringUtils.EMPTY;

            while (current != null && current.getNodeType() == 1 && current.getComputedStyle()
                    .getDisplay().getKeyword()
                    .equals(FontStyleValue.INLINE) == true && openElements.containsItem(current) == false) {
                AnchorElement anchor = CssUtils.as(current, AnchorElement.class);
                if (anchor != null) {
                    endAnchor(anchor);
                    if (foundA == false) {
                        foundA = true;
                        // Only the nearest anchor's href is kept, so with nested anchors the
                        // innermost target becomes the link around the block.
                        style = anchor.getHref();
                    }
                } else if (CssUtils.is(current, ObjectElement.class)
                        == false) {
                    closeElement(current);
                }
                openElements.addItem(current);
                current = current.getParentElement();
            }

            // The link is opened only for a non-empty href; closeAnonymousParents closes it only
            // when the anchor it finds has a non-empty href, keeping the two in step.
            if (!StringUtils.isNullOrEmpty(style)) {
                CssStyle cssStyle = new CssStyle(this);
                cssStyle.setExternalDestination(style);
                writer.basicLink(cssStyle);
            }
        }
    }

    /**
     * Reopens the inline ancestors that openAnonymousParents closed, so content after the block
     * continues inside them. It acts only for a wrapped element with entries recorded and when
     * content follows: an inline next element sibling, non-whitespace text next, or the element
     * being its parent's last element child.
     */
    private void closeAnonymousParents(FontSource e) {
        if (isWrappedInline(e) == true && openElements.size() != 0 &&
                ((e.getNextElementSibling() != null
                        && ((FontSource) e.getNextElementSibling()).getComputedStyle().getDisplay().getKeyword()
                            .equals(FontStyleValue.INLINE) == true) ||
                        (CssUtils.is(e.getNextSibling(), TextContent.class) ==
                                true && ((TextContent) e.getNextSibling()).isWhitespace() == false) ||
                        e.getParentElement().getLastElementChild() == e)) {
            FontSource parent = e.getParentElement();
            AnchorElement nestedLink;
            int i = openElements.size() - 1;
            // First pass reads openElements from the end while climbing inline ancestors and stops
            // at the first anchor, closing the link opened around the block when that anchor has
            // an href.
            while (parent.getComputedStyle().getDisplay().getKeyword()
                    .equals(FontStyleValue.INLINE) == true) {
                nestedLink = CssUtils.as(openElements.get_Item(i), AnchorElement.class);
                if (nestedLink == null) {
                    i--;
                    parent = parent.getParentElement();
                } else {
                    if (StringUtils.isNullOrEmpty(nestedLink.getHref()) == false) {
                        writer.writeEnd();
                    }
                    break;
                }
            }
            // Second pass climbs the same inline ancestors and at each step pops the last entry
            // and reopens it; entries were appended nearest first, so the outermost is reopened
            // first and nesting is restored (the a, then the span, in the earlier example).
            // Anchors reopen through startAnchor, object elements are only popped, and others go
            // through renderElement.
            parent = e.getParentElement();
            while (parent.getComputedStyle().getDisplay().getKeyword()
                    .equals(FontStyleValue.INLINE) == true) {
                nestedLink = CssUtils.as(openElements.get_Item(openElements.size() - 1),
                        AnchorElement.class);
                if (nestedLink != null) {
                    startAnchor(nestedLink);
                } else if (CssUtils.is(openElements.get_Item(openElements.size() - 1),
                        ObjectElement.class) == false) {
                    renderElement(openElements.get_Item(openElements.size() - 1));
                }
                openElements.removeAt(openElements.size() - 1);
                parent = parent.getParentElement();
            }
        }
    }

    /**
     * Counterpart of renderElement. After-content is rendered first, while the element is still
     * open, when it is present and either its text is non-empty or the after style's content is a
     * string and its display an identifier; then the levels renderElement opened are closed by
     * display keyword value.
     */
    private void closeElement(FontSource e) {
        BorderInfo borderData = new BorderInfo(e);
        if (borderData.hasAfterContent() == true && (!StringUtils.isNullOrEmpty(borderData.getAfterContent())
                || CssNode.isOfType(e.getPseudoStyle("after").getPropertyCssValue(
                        getDocument().getPropertyRegistry().getPropertyName(Margin.CONTENT)),
                        CssPrimitiveValue.UnitType.STRING)
                && CssNode.isOfType(e.getPseudoStyle("after").getPropertyCssValue(
                        getDocument().getPropertyRegistry().getPropertyName(Margin.DISPLAY)),
                        CssPrimitiveValue.UnitType.IDENT))) {
            HtmlElement pseudoElem = (HtmlElement) e.getOwnerDocument().createElement("pseudo");
            pseudoElem.setStyle(null, e.getPseudoStyle("after"));
            renderPseudoElement(pseudoElem, e.getComputedStyle().getAfterStyle(), e);
        }

        switch (e.getComputedStyle().getDisplay().getKeyword().getValue()) {
            case 0:
                // An element still in openElements was closed around a block child and not yet
                // reopened; it is rendered again and the last entry dropped, so the writeEnd below
                // has a matching open.
                if (openElements.containsItem(e)) {
                    renderElement(e);
                    openElements.removeAt(openElements.size() - 1);
                }
                writer.writeEnd();
                // Closes the one-item list block that renderElement opened for children of OL or
                // UL; this test must match renderElement's, including listDepth.
                if (listDepth != 0 && e.getParentElement() != null &&
                        ("OL".equals(e.getParentElement().getTagName()) || "UL".equals(
                                e.getParentElement().getTagName()))) {
                    writer.writeEnd().writeEnd().writeEnd().writeEnd();
                }
                // No extra level remains for a non-absolute element that does not float or has
                // zero top and bottom margins; the other cases opened a second level in
                // renderElement.
                if (!e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) &&
                        (e.getComputedStyle().getFloat().equals(FloatType.NONE) ||
                                MathHelper.nearlyEqual(e.getComputedStyle().getMargins().getBottom().getLength().getValue(), 0)
                                        && MathHelper.nearlyEqual(e.getComputedStyle().getMargins().getTop().getLength().getValue(), 0))) {
                    break;
                }
                writer.writeEnd();
                break;

            case 1:
                // A block inside a floated inline parent opened one level; otherwise an inline
                // with style plus a block opened two. Anchors are excluded from reopening the
                // inline ancestors here.
                if (e.getParentElement() != null
                        && e.getParentElement().getComputedStyle().getDisplay().getKeyword().equals(FontStyleValue.INLINE)
                        && e.getParentElement().getComputedStyle().getFloat().equals(FloatType.NONE) == false) {
                    writer.writeEnd();
                } else {
                    writer.writeEnd().writeEnd();
                }
                if (CssUtils.is(e, AnchorElement.class) == false) {
                    closeAnonymousParents(e);
                }
                break;

            case 2:
                // Closes the list structure from renderListMarker, then one further level.
                closeListItem();
                writer.writeEnd();
                break;

            case 3:
                writer.writeEnd().writeEnd();
                closeAnonymousParents(e);
                break;

            case 6:
                // Same order of tests as renderElement: the TABLE tag, then the container's
                // display range, then the text-first case.
                if ("TABLE".equals(e.getTagName())) {
                    endTable(e);
                    break;
                }

                if (e.getContainerElement() != null) {
                    switch (((HtmlElement) e.getContainerElement())
                            .getComputedStyle().getDisplay()
                            .getKeyword().getValue()) {
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                            endTable(e);
                            return;

                        default:
                            // Closes the one-cell wrapper table from renderElement (table, body,
                            // row, cell and block); the return skips the text check below.
                            writer.writeEnd().writeEnd().writeEnd().writeEnd().writeEnd();
                            return;
                    }
                }

                if (CssUtils.is(e.getFirstChild(), TextContent.class)) {
                    writer.writeEnd();
                }
                break;

            case 7:
                // Mirrors renderElement: a childless non-table element closes an inline only when
                // its first child is text, while the rest went through startTable and end in
                // endTable.
                if (!"TABLE".equals(e.getTagName()) && e.getChildElementCount() == 0) {
                    if (CssUtils.is(e.getFirstChild(), TextContent.class)) {
                        writer.writeEnd();
                    }
                    break;
                }
                endTable(e);
                break;

            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                break;

            case 15:
                writer.writeEnd().writeEnd();
                break;

            default:
                if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == false &&
                        e.getComputedStyle().getPosition().equals(EmptyRecord.FIXED) == false) {
                    writer.writeEnd();
                } else {
                    writer.writeEnd().writeEnd();
                }
                break;
        }
    }

    /**
     * Opens the page flow and body-level boxes for a body or frameset: a flow, a block container
     * styled from the parent node, a block, and an inline styled as body flow with a further
     * block, all closed later by closeBoxes. Whitespace collapses when wrapping is disabled, and a
     * body without a CSS color takes the body's text color.
     */
    private void finishElement(FontSource e) {
        CssStyle cssStyle = new CssStyle(this);
        cssStyle.setBodyFlow("true");
        if (e.getComputedStyle().getTextStyle().getWrapping().isEnabled() == false) {
            cssStyle.setCollapseWhitespace("true");
        }
        if (CssUtils.is(e, HtmlBodyElement.class) == true &&
                e.getComputedStyle().isSpecified(Margin.COLOR) == false) {
            cssStyle.setColor(CssUtils
                    .as(e, HtmlBodyElement.class)
                    .getTextColor());
        }

        // With a doctype whose public id differs from HTML 4.01 Transitional, line stacking uses
        // line-height; with no doctype, or that one, the property stays unset.
        if (getOptions()
                .getDocument().getDoctype() != null) {
            if ("-//W3C//DTD HTML 4.01 Transitional//EN"
                    .equals(getOptions().getDocument().getDoctype().
                            getPublicId()) == false) {
                cssStyle.setLineStackingStrategy("line-height");
            }
        }
        writer.flow().elementBlockContainer(CssUtils
                .as(e.getParentNode(), HtmlElement.class)).
                openBlock().elementInlineWithStyle(e, cssStyle).openBlock();
    }

    /**
     * Closes the boxes finishElement opened; endBody and endFrameSet call it last.
     */
    private void closeBoxes() {
        writer.writeEnd().writeEnd().writeEnd().writeEnd().writeEnd().writeEnd();
    }

    /**
     * Returns the entry at num from a frameset's rows or cols list, or auto when the list is too
     * short or the entry is "*" or empty. With cols "30%,*", index 0 gives 30%, index 1 gives auto
     * and index 2 gives auto; a value such as 2* is passed through as written.
     */
    private static String getSizeOrAuto(String[] mas, int num) {
        String style = "auto";
        if (mas.length > num) {
            String v = mas[num];
            if ("*".equals(v) == false && v.length() > 0) {
                style = v;
            }
        }
        return style;
    }

    /**
     * Renders a frame as a block holding its content document. Width and height come from a CSS
     * value declared on the element when there is one, otherwise from the attribute; with neither
     * the block gets no size.
     */
    @Override
    public void visitFrame(FrameElement e) {
        CssStyle cssStyle = new CssStyle(this);
        CssNode marginW = e.getPseudoStyle(StringUtils.EMPTY)
                .getPropertyCssValue(getDocument().getPropertyRegistry()
                        .getPropertyName(Margin.WIDTH));
        if (marginW != null) {
            cssStyle.setWidth(marginW.getCssText());
        } else if (!StringUtils.isNullOrEmpty(e.getWidth())) {
            cssStyle.setWidth(e.getWidth());
        }

        CssNode marginH = e.getPseudoStyle(StringUtils.EMPTY)
                .getPropertyCssValue(getDocument().getPropertyRegistry()
                        .getPropertyName(Margin.HEIGHT));
        if (marginH != null) {
            cssStyle.setHeight(marginH.getCssText());
        } else if (!StringUtils.isNullOrEmpty(e.getHeight())) {
            cssStyle.setHeight(e.getHeight());
        }

        // A frameborder of exactly "1" gives a 1pt solid border and hidden overflow; any other
        // value, or none, leaves the block without a border.
        if ("1".equals(e.getFrameBorder())) {
            cssStyle.setBorderColor("#cccccc");
            cssStyle.setBorderWidth("1pt");
            cssStyle.setBorderStyle("solid");
            cssStyle.setOverflow("hidden");
        }
        writer.block(cssStyle);
        // The content document is rendered recursively into the open block; a null document writes
        // nothing, leaving an empty block.
        renderDocument(((HtmlFrameElement) e).getContentDocument());
        writer.writeEnd();
    }

    /**
     * Lays a frameset out as a full-size table whose rows and cells follow the rows and cols
     * attributes, placing frames in document order, left to right and top to bottom. Each row is
     * closed here, while the table and its body stay open for endFrameSet.
     */
    @Override
    public void startFrameSet(FrameSetElement e) {
        finishElement((HtmlFrameSetElement) e);

        // Splits on commas and trims each entry, so " 50% , * " becomes 50% and *; an empty
        // attribute gives no entries, which still yields one row or column below.
        String[] cols = StringUtils.isNullOrEmpty(e.getCols()) ?
                new String[0] : StringUtils.split(e.getCols(), ',');
        String[] rows = StringUtils.isNullOrEmpty(e.getRows()) ?
                new String[0] : StringUtils.split(e.getRows(), ',');

        for (int i = 0; i < cols.length; i++) {
            cols[i] = StringUtils.trim(cols[i]);
        }

        for (int i = 0; i < rows.length; i++) {
            rows[i] = StringUtils.trim(rows[i]);
        }


        CssStyle cssStyle = new CssStyle(this);
        cssStyle.setWidth("100%");
        cssStyle.setHeight("100%");
        cssStyle.setTableLayout("auto");

        writer.table(cssStyle).tableBody();

        List2 nodes =
                ((HtmlFrameSetElement) e).getFrames();
        // With no frames the table body stays empty; endFrameSet still closes it together with
        // finishElement's boxes.
        if (nodes.size() == 0) {
            return;
        }

        int idx = 0;
        int row;
        int col;
        // The grid is max(rows, 1) by max(cols, 1), and filling stops as soon as frames run out:
        // rows and cols of two entries each with three frames give a full first row and a second
        // row of one cell. Frames beyond the grid are not rendered.
        for (row = 0; row < MathUtil.max(rows.length, 1); row++) {
            CssStyle rowStyle = new CssStyle(this);
            rowStyle.setHeight(getSizeOrAuto(rows, row));
            writer.styledTableRow(rowStyle);

            for (col = 0; col < MathUtil.max(cols.length, 1); col++) {
                CssStyle tdStyle = new CssStyle(this);
                tdStyle.setWidth(getSizeOrAuto(cols, col));
                tdStyle.setBorderColor("#cccccc");
                tdStyle.setBorderWidth("1pt");
                tdStyle.setBorderStyle("solid");
                tdStyle.setColumnsSpanned("1");
                tdStyle.setRowsSpanned("1");

                CssStyle marginStyle = new CssStyle(this);

                // Each cell has a 1pt solid border and spans one row and one column; its block
                // holds the frame's content document.
                writer.tableCell(tdStyle).block(marginStyle);
                renderDocument(((HtmlFrameItem) nodes.get_Item(idx)).getContentDocument());
                writer.writeEnd().writeEnd();
                idx++;

                if (nodes.size() == idx) {
                    break;
                }

            }
            writer.writeEnd();
            if (nodes.size() == idx) {
                break;
            }
        }
    }

    /**
     * Writes a frame's content document: a body becomes a block container whose HtmlElement
     * children are visited in order, so text nodes directly under the body are not written;
     * without a body its frameset is visited, and with neither nothing is written.
     */
    private void renderDocument(HtmlDocument doc) {
        if (doc == null) {
            return;
        }
        HtmlBodyElement body = doc.getBody();
        if (body != null) {
            writer.elementBlockContainer(body).openBlock();
            for (Node node : body.getChildNodes()) {
                HtmlElement elem = CssUtils.as(node, HtmlElement.class);
                if (elem != null) {
                    elem.accept(this);
                }
            }
            writer.writeEnd().writeEnd();
        } else {
            HtmlFrameSetElement frameSet = doc.getFrameSet();
            if (frameSet != null) {
                frameSet.accept(this);
            }
        }
    }

    /**
     * Closes the table and body left open by startFrameSet, then the boxes from finishElement.
     */
    @Override
    public void endFrameSet(FrameSetElement e) {
        writer.writeEnd().writeEnd();
        closeBoxes();
    }

    /**
     * Script elements produce no output.
     */
    @Override
    public void visitScript(ScriptElement e) {
    }

    /**
     * Spans use the writer's dedicated span and closeInline calls rather than the display-based
     * paths.
     */
    @Override
    public void startSpan(SpanElement e) {
        writer.span(e);
    }

    @Override
    public void endSpan(SpanElement e) {
        writer.closeInline();
    }

    /**
     * The body opens the flow and body boxes through finishElement; endBody closes them.
     */
    @Override
    public void startBody(BodyElement e) {
        finishElement(e);
    }

    /**
     * Before closing, checks whether the body holds only floated elements. Non-blank text or any
     * non-floated element child counts as flow content and ends the scan; floated element children
     * only set divTables, so only floated content leads to the filler character below.
     */
    @Override
    public void endBody(BodyElement e) {
        boolean textChildren = false;
        boolean divTables = false;
        Node child = e.getFirstChild();
        while (child != null) {
            if (child.getNodeType() == 3 && StringUtils.trim(child.getTextContent()).
                    length() != 0) {
                textChildren = true;
            } else if (child.getNodeType() == 1) {
                HtmlElement childEl = CssUtils.as(child, HtmlElement.class);
                if (childEl != null) {
                    if (childEl.getComputedStyle().getFloat()
                            .equals(FloatType.NONE) == true) {
                        textChildren = true;
                        break;
                    } else {
                        divTables = true;
                    }
                }
            }
            child = child.getNextSibling();
        }

        if (divTables == true && textChildren == false) {
            writer.text("\u00A0"); // only floated children: keep the content from collapsing
        }

        closeBoxes();
    }

    /**
     * Inline elements use renderElement and closeElement, the same pair used to reopen and close
     * inline ancestors around block children.
     */
    @Override
    public void startInlineElement(FontSource e) {
        renderElement(e);
    }

    @Override
    public void endInlineElement(FontSource e) {
        closeElement(e);
    }

    /**
     * Entry point: rejects a null document with ArgumentNullException, then lets the document
     * drive the visitor callbacks over its tree.
     */
    public void render(HtmlDocument doc) {
        if (doc == null) {
            throw new ArgumentNullException("document");
        }
        doc.accept(this);
    }

    @Override
    public void visitStyle(StyleElement e) {
    }

    @Override
    public void visitText(TextNode e) {
        // Text nodes are written as their raw data.
        writer.text(e.getData());
    }

    /**
     * Opens a link, with an external destination only when an href attribute exists, and then the
     * anchor's inline boxes inside it; endAnchor closes them in reverse. closeAnonymousParents
     * also calls this to reopen a link after a block child.
     */
    @Override
    public void startAnchor(AnchorElement e) {
        CssStyle cssStyle = new CssStyle(this);
        if (e.hasAttribute("href")) {
            cssStyle.setExternalDestination(
                    e.getHref());
        }
        writer.basicLink(cssStyle);

        startInlineElement(e);
    }

    @Override
    public void endAnchor(AnchorElement e) {
        // Closes the anchor's inline boxes through closeElement before closing the link that wraps
        // them.
        endInlineElement(e);
        writer.writeEnd();
    }

    @Override
    public void startContainer(FontSource e) {
        // Container, generic and block elements all share startElement and endElement, so their
        // opens and closes follow one set of rules.
        startElement(e);
    }

    @Override
    public void endContainer(FontSource e) {
        endElement(e);
    }

    @Override
    public void startGenericElement(FontSource e) {
        startElement(e);
    }

    @Override
    public void endGenericElement(FontSource e) {
        endElement(e);
    }

    @Override
    public void startBlockElement(BlockElement e) {
        startElement(e);
    }

    @Override
    public void endBlockElement(BlockElement e) {
        endElement(e);
    }

    @Override
    public void startPre(PreElement e) {
        // pre-wrap white space sets the wrap option, other modes leave it unset; the inline with
        // style plus block is closed by the two writeEnd calls in endPre.
        CssStyle cssNode = new CssStyle(this);
        if (e.getComputedStyle().getWhiteSpace().equals(WhiteSpaceMode.PRE_WRAP)) {
            cssNode.setWrapOption("wrap");
        }
        writer.elementInlineWithStyle(e, cssNode).openBlock();
    }

    @Override
    public void endPre(PreElement e) {
        writer.writeEnd().writeEnd();
    }

    /**
     * Writes an image, or its alt text, inside wrappers chosen by display keyword, float and
     * position; the second switch at the end closes exactly what the first opened, so both must
     * test the same conditions.
     */
    @Override
    public void visitImage(ImageElement e) {
        switch (e.getComputedStyle().getDisplay().getKeyword().getValue()) {

            case 3:
            case 1:
                {
                    // For these keyword values a floated or absolute, relative or fixed image
                    // first gets a block container, floated ones carrying the float and positioned
                    // ones the position and four offsets; unlike the default case, no block is
                    // opened inside it.
                    if ((e.getComputedStyle().getFloat().equals(FloatType.NONE) == false) ||
                            (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true) ||
                            (e.getComputedStyle().getPosition().equals(EmptyRecord.RELATIVE) == true) ||
                            (e.getComputedStyle().getPosition().equals(EmptyRecord.FIXED) == true)) {
                        CssStyle cssStyle = new CssStyle(this);

                        if (e.getComputedStyle().getFloat().equals(FloatType.NONE) == false) {
                            cssStyle.setFloat(e.getComputedStyle().getFloat().getName());
                        } else {
                            cssStyle.setPosition(
                                    e.getComputedStyle().getPosition().getName());
                            cssStyle.setTop(e.getComputedStyle().getTopOffset().toString());
                            cssStyle.setLeft(e.getComputedStyle().getLeftOffset().toString());
                            cssStyle.setBottom(e.getComputedStyle().getBottomOffset().toString());
                            cssStyle.setRight(e.getComputedStyle().getRightOffset().toString());
                        }
                        writer.blockContainer(cssStyle);
                    }


                    // Non-auto margins are copied onto a block around the image; auto margins are
                    // left unset.
                    CssStyle border = new CssStyle(this);
                    if (e.getComputedStyle().getMargins().getLeft().isAuto() == false) {
                        border.setMarginLeft(e.getComputedStyle().getMargins().getLeft().
                                toString());
                    }
                    if (e.getComputedStyle().getMargins().getRight().isAuto() == false) {
                        border.setMarginRight(e.getComputedStyle().getMargins().getRight().
                                toString());
                    }
                    if (e.getComputedStyle().getMargins().getBottom().isAuto() == false) {
                        border.setMarginBottom(e.getComputedStyle().getMargins().getBottom().
                                toString());
                    }
                    if (e.getComputedStyle().getMargins().getTop().isAuto() == false) {
                        border.setMarginTop(e.getComputedStyle().getMargins().getTop().
                                toString());
                    }

                    writer.block(border);
                }
                break;

            // For other keyword values a float or a non-static position gets a container plus
            // block, closed with two writeEnd calls at the end; unpositioned, unfloated images get
            // no wrapper.
            default:
                if (e.getComputedStyle().getFloat().equals(FloatType.NONE) == false) {
                    CssStyle cssStyle = new CssStyle(this);
                    cssStyle.setFloat(e.getComputedStyle().getFloat().getName());
                    writer.blockContainer(cssStyle).openBlock();
                } else if ((e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true) ||
                        (e.getComputedStyle().getPosition().equals(EmptyRecord.RELATIVE) == true) ||
                        (e.getComputedStyle().getPosition().equals(EmptyRecord.FIXED) == true)) {
                    CssStyle cssStyle = new CssStyle(this);

                    cssStyle.setPosition(e.getComputedStyle().getPosition().getName());
                    cssStyle.setTop(e.getComputedStyle().getTopOffset().toString());
                    cssStyle.setLeft(e.getComputedStyle().getLeftOffset().toString());
                    cssStyle.setBottom(e.getComputedStyle().getBottomOffset().toString());
                    cssStyle.setRight(e.getComputedStyle().getRightOffset().toString());
                    writer.blockContainer(cssStyle).openBlock();
                }
                break;

        }

        // Without a src, or with an empty one, the alt text is written in an inline styled from
        // the element with its float cleared, so the float stays on the wrapper only.
        if (StringUtils.isNullOrEmpty(e.getSrc()) == true) {
            CssStyle cssStyle = new CssStyle(this, e);
            cssStyle.setFloat(null);
            writer.inlineWithStyle(cssStyle).text(e.getAlt()).writeEnd();
        } else {
            CssStyle cssStyle = new CssStyle(this);
            // data: URIs pass through unchanged; any other src is resolved against the base URI
            // into an absolute URI.
            if (e.getSrc() != null &&
                    StringUtils.startsWith(e.getSrc(), "data:")) {
                cssStyle.setSource(e.getSrc());
            } else {
                cssStyle.setSource(document.getBrowsingContext().getResourceLoader()
                        .resolve(document.getBrowsingContext().getBaseUri(),
                                e.getSrc()).getAbsoluteUri());
            }
            cssStyle.setFloat(null);

            // A width attribute applies only when it is not auto and no CSS width is declared; it
            // sets both width and content width in px, formatted with the en-US culture. The
            // height check below works the same way.
            if (e.hasAttribute("width") == true &&
                    ("auto".equals(e.getAttribute("width")) == false) &&
                    e.getPseudoStyle(StringUtils.EMPTY).getPropertyCssValue(getDocument()
                            .getPropertyRegistry().getPropertyName(Margin.WIDTH)) ==
                            null) {
                cssStyle.setContentWidth(StringUtils.concat(new String[] {
                        MathHelper.format(e.getWidth(), defaultLocale),
                        "px" }));
                cssStyle.setWidth(StringUtils.concat(new String[] {
                        MathHelper.format(e.getWidth(), defaultLocale),
                        "px" }));
            }

            if (e.hasAttribute("height") == true &&
                    "auto".equals(e.getAttribute("height")) == false &&
                    e.getPseudoStyle(StringUtils.EMPTY).getPropertyCssValue(getDocument()
                            .getPropertyRegistry().getPropertyName(Margin.HEIGHT)) ==
                            null) {
                cssStyle.setContentHeight(StringUtils.concat(new String[] {
                        MathHelper.format(e.getHeight(), defaultLocale),
                        "px" }));
                cssStyle.setHeight(StringUtils.concat(new String[] {
                        MathHelper.format(e.getHeight(), defaultLocale),
                        "px" }));
            }
            writer.image(e, cssStyle).writeEnd();
        }

        // Closes the wrappers: for the first group of keyword values one writeEnd for the margin
        // block and one more when a container was opened; for the others two when a container plus
        // block was opened.
        switch (e.getComputedStyle().getDisplay().getKeyword().getValue()) {
            case 3:
            case 1:
                if ((e.getComputedStyle().getFloat().equals(FloatType.NONE) == false) ||
                        (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true) ||
                        (e.getComputedStyle().getPosition().equals(EmptyRecord.RELATIVE) == true) ||
                        (e.getComputedStyle().getPosition().equals(EmptyRecord.FIXED) == true)) {

                    writer.writeEnd();
                }
                writer.writeEnd();
                break;

            default:
                if (e.getComputedStyle().getFloat().equals(FloatType.NONE) == false ||
                        e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true ||
                        e.getComputedStyle().getPosition().equals(EmptyRecord.RELATIVE) == true ||
                        e.getComputedStyle().getPosition().equals(EmptyRecord.FIXED) == true) {
                    writer.writeEnd().writeEnd();
                }
                break;
        }


    }


    /**
     * Writes an object element as a png or jpeg graphic or as inline SVG and returns true only
     * when something was written; it returns false when data is missing, the resource cannot be
     * fetched, or the type is none of the three image types.
     */
    @Override
    public boolean visitObject(ObjectElement e) {
        // guess the image type from the file extension when none is given
        String png = "image/png";
        String jpeg = "image/jpeg";
        String svg = "image/svg+xml";
        // Type inference runs only for an empty type with data set: a lower-cased, trimmed data
        // value ending in .png, .jpg or .jpeg sets the type; svg is not inferred, so an untyped
        // .svg object returns false.
        if (StringUtils.isNullOrEmpty(e.getType()) &&
                !StringUtils.isNullOrEmpty(e.getData())) {
            String ext = StringUtils.toLower(e.getData());
            ext = StringUtils.trim(ext);

            if (StringUtils.endsWith(ext, ".png")) {
                e.setType(png);
            }
            if (StringUtils.endsWith(ext, ".jpg") ||
                    StringUtils.endsWith(ext, ".jpeg")) {
                e.setType(jpeg);
            }
        }

        switch (imageMimeTypes.indexOf(StringUtils.toLower(e.getType()))) {
            /* png/jpeg image case */
            case 0:
            case 1:
                // The fetched response only tests that the resource exists; the graphic is written
                // with the resolved URI, not the fetched stream.
                if (e.getData() != null) {
                    // does the image exist, or is the image dangling
                    ResourceResponse streamInfo = getDocument().getBrowsingContext().getResourceLoader()
                                .fetch(getDocument().getBrowsingContext().getBaseUri(),
                                        e.getData(),
                                        new RequestOptions());

                    // bail out if the image is dangling
                    if (streamInfo.getError() != null ||
                            streamInfo.getStream() == null) {
                        return false;
                    }

                    CssStyle cssStyle = new CssStyle(this);
                    cssStyle.setSource(document.getBrowsingContext().getResourceLoader()
                            .resolve(document.getBrowsingContext().getBaseUri(),
                                    e.getData()).getAbsoluteUri());

                    // Width and height strings are suffixed with px as given, without number
                    // formatting, so a width of 200 becomes 200px.
                    if (e.getWidth() != null) {
                        cssStyle.setWidth(StringUtils.concat(new String[] {
                                e.getWidth(), "px" }));
                        cssStyle.setContentWidth(StringUtils.concat(new String[] {
                                e.getWidth(), "px" }));
                    }

                    if (e.getHeight() != null) {
                        cssStyle.setHeight(StringUtils.concat(new String[] {
                                e.getHeight(), "px" }));
                        cssStyle.setContentHeight(StringUtils.concat(new String[] {
                                e.getHeight(), "px" }));
                    }
                    writer.externalGraphic(e, cssStyle).writeEnd();
                    return true;
                }
                break;

            /* svg image case */
            case 2:
                // The data URI is resolved for the base-dir attribute and fetched; a failed or
                // empty fetch returns false without writing anything.
                if (e.getData() != null) {
                    Uri baseUri = document.getBrowsingContext().getResourceLoader().resolve(document.getBrowsingContext()
                            .getBaseUri(), e.getData());
                    ResourceResponse streamInfo = document.getBrowsingContext().getResourceLoader()
                                .fetch(document.getBrowsingContext().getBaseUri(),
                                        e.getData(),
                                        new RequestOptions());
                    if (streamInfo.getError() == null &&
                            streamInfo.getStream() != null) {
                        // Without an encoding in the response, the default PointPosition is used
                        // to read the text.
                        PointPosition encoding = streamInfo.getEncoding();
                        if (encoding == null) {
                            encoding = PointPosition.getDefault();
                        }
                        PointPosition position = encoding;
                        ByteBuffer2 stream = new ByteBuffer2(streamInfo.getStream());
                        try {
                            TextStreamReader reader = new TextStreamReader(stream, position);
                            try {
                                // A non-static object gets a block container at its position and
                                // offsets, closed by the two writeEnd calls after the SVG.
                                if (!e.getComputedStyle().getPosition().equals(EmptyRecord.STATIC)) {
                                    CssStyle cssStyle = new CssStyle(this);
                                    cssStyle.setPosition(TypeHandlerRegistry
                                            .getHandler(EmptyRecord.class)
                                            .format(e.getComputedStyle().getPosition()));

                                    cssStyle.setTop(e.getComputedStyle().getTopOffset().toString());
                                    cssStyle.setLeft(e.getComputedStyle().getLeftOffset().toString());
                                    cssStyle.setBottom(e.getComputedStyle().getBottomOffset().toString());
                                    cssStyle.setRight(e.getComputedStyle().getRightOffset().toString());
                                    writer.blockContainer(cssStyle).openBlock();
                                }
                                String xml;
                                // DOM sinks take the parsed SVG tree, others the raw markup
                                if (CssUtils.is(this.sink, DomSink.class) == true) {
                                    // With a DOM sink the stream is parsed as
                                    // application/xhtml+xml and the root element is written as a
                                    // tree; the loader is disposed even when loading throws.
                                    writer.instreamObject()
                                            .setAttribute("base-dir", baseUri.getAbsoluteUri());

                                    Configuration session = document.getBrowsingContext()
                                            .getConfiguration();
                                    session.setContentType("application/xhtml+xml");
                                    DocumentLoader loader = new DocumentLoader(session);
                                    try {
                                        loader.load(stream);
                                        writer.element((FontSource) loader.getDocument().getDocumentElement());
                                    }
                                    finally {
                                        if (loader != null) {
                                            loader.dispose();
                                        }
                                    }
                                    writer.writeEnd();
                                } else {
                                    // Other sinks receive the whole stream decoded as text and
                                    // written raw into the instream object.
                                    xml = reader.readToEnd();
                                    writer.instreamObject()
                                            .setAttribute("base-dir", baseUri.getAbsoluteUri()).rawText(xml)
                                            .writeEnd();
                                }

                                if (!e.getComputedStyle().getPosition().equals(EmptyRecord.STATIC)) {
                                    writer.writeEnd().writeEnd();
                                }
                            } finally {
                                // Reader and stream are disposed in nested finally blocks, reader
                                // first, even when writing throws.
                                if (reader != null) {
                                    reader.dispose();
                                }
                            }
                        } finally {
                            if (stream != null) {
                                stream.dispose();
                            }
                        }

                        return true;
                    }
                    return false;
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public void endObject(ObjectElement e) {
    }

    /**
     * Writes an inline svg element into an instream object, optionally inside a positioned
     * container through startContainer and endContainer, and inside a clipped container when
     * either overflow axis is not visible.
     */
    @Override
    public void visitSvg(SvgElement e) {
        if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE)) {
            startContainer(e);
        }

        if (!e.getComputedStyle().getOverflow().getOverflowX()
                .equals(Overflow.VISIBLE) || !e.getComputedStyle()
                .getOverflow().getOverflowY().equals(Overflow.VISIBLE)) {
            CssStyle cssStyle = new CssStyle(this);

            // Overflow-x wins when both axes are non-visible; overflow-y is used only when x is
            // visible.
            if (!e.getComputedStyle().getOverflow().getOverflowX()
                    .equals(Overflow.VISIBLE)) {
                cssStyle.setOverflow(TypeHandlerRegistry
                        .getHandler(Overflow.class).
                        format(e.getComputedStyle().getOverflow()
                                .getOverflowX()));
            } else if (!e.getComputedStyle().getOverflow()
                    .getOverflowY().equals(
                            Overflow.VISIBLE)) {
                cssStyle.setOverflow(TypeHandlerRegistry
                        .getHandler(Overflow.class).
                        format(e.getComputedStyle().getOverflow()
                                .getOverflowY()));
            }

            writer.clippedContainer(cssStyle).openBlock();
        }
        // Empty attributes are stripped from the whole subtree before writing; this edits the
        // document tree itself.
        removeEmptyChildren((Node) e);
        // DOM sinks take the element as a tree, other sinks its outer XML text.
        if (CssUtils.is(this.sink, DomSink.class)) {
            writer.instreamObject().element(e).writeEnd();
        } else {
            writer.instreamObject().rawText(e.getOuterXml()).writeEnd();
        }

        if (!e.getComputedStyle().getOverflow().getOverflowX()
                .equals(Overflow.VISIBLE) || !e.getComputedStyle()
                .getOverflow().getOverflowY().equals(Overflow.VISIBLE)) {
            writer.writeEnd().writeEnd();
        }

        if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE)) {
            endContainer(e);
        }
    }

    // removes attributes with empty values from the node and all its descendants
    private void removeEmptyChildren(Node e) {
        if (e.getAttributes() != null) {
            int count = e.getAttributes().getLength();
            for (int idx = 0; idx < count; idx++) {
                Attr attr =
                        (Attr) e.getAttributes().
                                item(idx);
                if (StringUtils.isNullOrEmpty(attr.getValue()) == true) {
                    e.getAttributes().removeNamedItem(attr);
                    // After a removal the next attribute moves into the current index, so idx and
                    // count step back: with a="" and b="x", a is removed at index 0, idx returns
                    // to 0 and b is checked next.
                    idx--;
                    count--;
                }
            }
        }

        if (e.getChildNodes() != null) {
            for (Object child : e.getChildNodes()) {
                removeEmptyChildren(
                        (Node) child);
            }
        }
    }

    /**
     * Writes a before or after pseudo element: e is the temporary pseudo element, border is the
     * pseudo style whose display keyword and content decide the output, and cur is the real
     * element. Hidden visibility writes nothing.
     */
    private void renderPseudoElement(FontSource e, PseudoStyle border,
                                     FontSource cur) {
        if (e.getComputedStyle().getVisibility().equals(Visibility.HIDDEN)) {
            return;
        }
        switch (border.getDisplay().getKeyword().getValue()) {
            case 0:
            case 3:
            case 7:

                // For the first group of keyword values content goes into an inline; an absolute
                // pseudo element is marked inlineabsolute and gets a block, closed with two
                // writeEnd calls.
                if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true) {
                    CssStyle cssStyle = new CssStyle(this);
                    cssStyle.setPosition("inlineabsolute");
                    writer.elementInlineWithStyle(e, cssStyle).openBlock();
                    renderGeneratedContent(e, border.getContent().getItems());
                    writer.writeEnd().writeEnd();
                } else {
                    writer.elementInline(e);
                    renderGeneratedContent(e, border.getContent().getItems());
                    writer.writeEnd();

                }
                break;

            case 1:
            case 6:
            case 11:
            case 14:
            case 8:
            case 9:
            case 10:
                // For these values content goes into a block, or into a block container plus block
                // when the pseudo element is absolute, relative or fixed; needClose records that
                // extra level.
                boolean needClose = false;
                if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true ||
                        e.getComputedStyle().getPosition().equals(EmptyRecord.RELATIVE) == true ||
                        e.getComputedStyle().getPosition().equals(EmptyRecord.FIXED) == true) {
                    writer.elementBlockContainer(e).openBlock();
                    needClose = true;
                } else {
                    writer.elementBlock(e);
                }

                renderGeneratedContent(e, border.getContent().getItems());
                writer.writeEnd();
                if (needClose == true) {
                    writer.writeEnd();
                }
                break;

            case 2:
                // the pseudo element is rendered as a temporary child of the current element
                cur.appendChild(e);
                e.appendChild(
                        cur.getOwnerDocument().createTextNode(border.getContent().getText()));
                // e is visited like any element with the content text as its only child, and
                // removing it afterwards leaves the document tree as it was.
                e.accept(this);
                cur.removeChild(e);
                break;

            // A caption with a block holds the content, closed by two writeEnd calls.
            case 15:
                writer.caption(e).openBlock();
                renderGeneratedContent(e, border.getContent().getItems());
                writer.writeEnd().writeEnd();
                break;
            default:
                break;
        }

    }

    /**
     * Writes an anonymous box. With before-content the pseudo element is rendered in place of the
     * box; otherwise a block is opened, a non-breaking space is written when the neighbours match
     * one of the tested shapes, and the inline is closed. After-content is rendered in both cases.
     */
    @Override
    public void visitAnonymous(AnonymousElement e) {

        BorderInfo borderData = new BorderInfo(e);
        if (borderData.hasBeforeContent() == true) {
            HtmlElement pseudoElem = (HtmlElement) e.getOwnerDocument().createElement("pseudo");
            pseudoElem.setStyle(null, e.getPseudoStyle("before"));
            renderPseudoElement(pseudoElem, e.getComputedStyle().getBeforeStyle(), e);
        } else {
            writer.openBlock();
            // Under a non-inline element parent the space is written when the box starts the body,
            // stands alone, precedes an inline element, precedes a BR directly or after blank
            // text, precedes a block, or sits next to a TABLE.
            if (e.getParentNode().getNodeType() == 1 && ((HtmlElement) e.getParentNode())
                    .getComputedStyle()
                    .getDisplay().getKeyword()
                    .equals(FontStyleValue.INLINE) == false) {
                HtmlElement prevElem = CssUtils.as(e.getPreviousElementSibling(), HtmlElement.class);
                // an empty body should have a space
                if (CssUtils.is(e.getParentElement(), HtmlBodyElement.class) == true &&
                        e.getPreviousSibling() == null) {
                    writer.rawText("\u00A0");
                }
                else if (e.getNextSibling() == null && e.getPreviousSibling() == null) {
                    writer.rawText("\u00A0");
                }
                else if (e.getPreviousSibling() == null && e.getNextElementSibling() != null
                        && ((HtmlElement) e.getNextElementSibling()).getComputedStyle().getDisplay()
                        .getKeyword().equals(FontStyleValue.INLINE)) {
                    writer.rawText("\u00A0");
                }
                else if (e.getNextSibling() != null && e.getNextSibling().getNodeType() == 3
                        && StringUtils.trim(e.getNextSibling().getTextContent()).length() == 0
                        && StringUtils.indexOf(e.getNextSibling().getTextContent(), '\u00A0') == -1
                        && e.getNextElementSibling() != null && e.getNextElementSibling().getNodeType() == 1
                        && StringUtils.equals(e.getNextElementSibling().getNodeName(), "BR", (short) 5)) {
                    // Blank text that holds a non-breaking space does not count as blank here, so
                    // no space is added in that case.
                    writer.rawText("\u00A0");
                }
                else if (e.getNextSibling() != null && e.getNextSibling().getNodeType() == 3
                        && StringUtils.trim(e.getNextSibling().getTextContent()).length() == 0
                        && StringUtils.indexOf(e.getNextSibling().getTextContent(), '\u00A0') == -1
                        && e.getNextElementSibling() != null && e.getNextElementSibling().getNodeType() == 1
                        && ((HtmlElement) e.getNextElementSibling()).getComputedStyle().getDisplay()
                                .getKeyword().equals(FontStyleValue.INLINE)
                        && e.getNextElementSibling().hasChildNodes() == false
                        && StringUtils.isNullOrEmpty(e.getNextElementSibling().getTextContent()) == true
                        && e.getNextElementSibling().getNextElementSibling() != null
                        && StringUtils.equals(e.getNextElementSibling().getNextElementSibling().getNodeName(),
                                "BR", (short) 5)) {
                    writer.rawText("\u00A0");
                } else if (e.getNextSibling() != null && e.getNextSibling().getNodeType() == 1 &&
                        StringUtils.equals(e.getNextSibling().getNodeName(), "BR", (short) 5)) {
                    writer.rawText("\u00A0");
                } else if (e.getNextElementSibling() != null &&
                        ((HtmlElement) e.getNextElementSibling()).getComputedStyle().getDisplay()
                                .getKeyword().equals(FontStyleValue.BLOCK)) {
                    writer.rawText("\u00A0");
                }
                // an anonymous box right after an opened table
                else if (e.getNextElementSibling() != null && "TABLE".equals(e.getNextElementSibling().getTagName()) &&
                        prevElem != null &&
                        (!prevElem.getComputedStyle().getDisplay()
                                 .getKeyword().equals(FontStyleValue.INLINE) ||
                               "BR".equals(prevElem.getTagName()))) {
                    // Here the previous element must be non-inline or a BR for the space to be
                    // written.
                    writer.rawText("\u00A0");
                } else if (e.getPreviousElementSibling() != null
                        && "TABLE".equals(e.getPreviousElementSibling().getTagName())) {
                    writer.rawText("\u00A0");
                }
            } else if (e.getNextElementSibling() != null && "TABLE".equals(e.getNextElementSibling().getTagName())) {
                writer.rawText("\u00A0");
            } else if (e.getPreviousElementSibling() != null
                    && "TABLE".equals(e.getPreviousElementSibling().getTagName())) {
                writer.rawText("\u00A0");
            } else if (((HtmlElement) e.getParentNode()).getComputedStyle().getDisplay()
                    .getKeyword().equals(FontStyleValue.INLINE) == true) {

                // Inside an inline parent the space goes in before a BR followed by no text or
                // only whitespace, after a non-floated block sibling, or when the box is its
                // parent's first or only child in the cases tested below.
                if (e.getNextElementSibling() != null && "BR"
                        .equals(e.getNextElementSibling().getTagName()) &&
                        (!CssUtils.is(e.getNextSibling(), TextContent.class) ||
                                ((TextContent) e.getNextSibling()).isWhitespace())) {
                    writer.rawText("\u00A0");
                } else if (e.getPreviousElementSibling() != null
                        && ((HtmlElement) e.getPreviousElementSibling()).getComputedStyle().getDisplay()
                                .getKeyword().equals(FontStyleValue.BLOCK)
                        && ((HtmlElement) e.getPreviousElementSibling()).getComputedStyle().getFloat()
                                .equals(FloatType.NONE)) {
                    writer.rawText("\u00A0");
                } else if (e.getPreviousSibling() == null &&
                        e.getNextSibling() == null &&
                        e.getParentElement().getNextElementSibling() != null &&
                        ((HtmlElement) e.getParentElement().getNextElementSibling()).getComputedStyle()
                                .getDisplay().getKeyword().equals(FontStyleValue.INLINE)) {
                    writer.rawText("\u00A0");
                } else if (e.getPreviousSibling() == null &&
                        e.getParentElement().getPreviousElementSibling() != null &&
                        "BR".equals(e.getParentElement().getPreviousElementSibling().getTagName())) {
                    writer.rawText("\u00A0");
                } else if (e.getPreviousSibling() == null &&
                        e.getParentElement().getPreviousElementSibling() == null &&
                        CssUtils.is(e.getNextSibling(), TextContent.class) == true &&
                        ((TextContent) e.getNextSibling()).isWhitespace() == false) {
                    writer.rawText("\u00A0");
                }
            }

            // Closes what openBlock started; both calls are skipped when before-content was
            // rendered instead.
            writer.closeInline();
        }

        // After-content is checked with a fresh BorderInfo and rendered after the box in both
        // branches.
        borderData = new BorderInfo(e);
        if (borderData.hasAfterContent() == true) {
            HtmlElement pseudoElem = (HtmlElement) e.getOwnerDocument().createElement("pseudo");
            pseudoElem.setStyle(null, e.getPseudoStyle("after"));
            renderPseudoElement(pseudoElem, e.getComputedStyle().getAfterStyle(), e);
        }

    }

    @Override
    public void startList(ListElement e) {
        // Opens the list and raises listDepth, which renderElement uses to wrap inline children of
        // OL or UL; endList lowers it after closing the list.
        writer.list(e);
        listDepth++;
    }

    @Override
    public void endList(ListElement e) {
        writer.writeEnd();
        listDepth--;
    }

    @Override
    public void startStyledList(StyledListElement e) {
        // Opens up to three nested layers: a positioned container when not static, a float
        // container when floated, then the list with a block; endStyledList closes them innermost
        // first. Inline ancestors are split before and reopened after, as for block boxes.
        openAnonymousParents(e);
        if (!e.getComputedStyle().getPosition().equals(EmptyRecord.STATIC)) {
            CssStyle cssStyle = new CssStyle(this);
            cssStyle.setPosition(e.getComputedStyle().getPosition()
                    .getName());
            cssStyle.setTop(e.getComputedStyle().getTopOffset().toString());
            cssStyle.setLeft(e.getComputedStyle().getLeftOffset().toString());
            cssStyle.setBottom(e.getComputedStyle().getBottomOffset().toString());
            cssStyle.setRight(e.getComputedStyle().getRightOffset().toString());
            writer.blockContainer(cssStyle).openBlock();
        }

        if (e.getComputedStyle().getFloat().equals(FloatType.NONE) == false) {
            CssStyle cssStyle = new CssStyle(this);
            cssStyle.setFloat(e.getComputedStyle().getFloat().getName());
            writer.blockContainer(cssStyle).openBlock();
        }
        writer.list(e).openBlock();
        listDepth++;
    }

    /**
     * Renders after-content for lists and list items by adding an item of type 4 to the after
     * style's content list and rendering the pseudo element. Non-empty after text becomes that
     * item; with no text but a content kind other than NONE an empty item is added instead.
     */
    private void addAfterContent(FontSource e) {

        if (e.getComputedStyle().getAfterStyle() != null) {
            PseudoStyle afterStyle = e.getComputedStyle().getAfterStyle();
            HtmlElement pseudoElem = (HtmlElement) e.getOwnerDocument().createElement("pseudo");
            pseudoElem.setStyle(null, e.getPseudoStyle("after"));

            BorderInfo borderData = new BorderInfo(e);
            if (borderData.hasAfterContent() == true &&
                    StringUtils.isNullOrEmpty(borderData.getAfterContent()) ==
                            false) {
                afterStyle.getContent().getItems()
                        .addItem(new ContentItem(4, borderData.getAfterContent()));
                renderPseudoElement(pseudoElem, afterStyle, e);
            } else if (!afterStyle.getContentKind().equals(SeparatorNode.NONE)) {
                afterStyle.getContent().getItems()
                        .addItem(new ContentItem(4, ""));
                renderPseudoElement(pseudoElem, afterStyle, e);
            }
        }
    }

    @Override
    public void endStyledList(StyledListElement e) {
        // After-content comes first, inside the list; then list and block, float layer and
        // positioned layer close in that order, the reverse of how startStyledList opened them.
        addAfterContent(e);

        writer.writeEnd().writeEnd();

        if (e.getComputedStyle().getFloat()
                .equals(FloatType.NONE) == false) {
            writer.writeEnd().writeEnd();
        }
        if (!e.getComputedStyle().getPosition().equals(EmptyRecord.STATIC)) {
            writer.writeEnd().writeEnd();
        }
        listDepth--;

        closeAnonymousParents(e);
    }

    @Override
    public void startListItem(ListItemElement e) {
        // The keyword value handled by the marker path gets a list block with label and body;
        // other values are treated as inline elements. endListItem chooses with the same test.
        switch (e.getComputedStyle().getDisplay().getKeyword().getValue()) {
            case 2:
                renderListMarker(e);
                break;

            default:
                renderElement(e);
                break;
        }
    }

    @Override
    public void endListItem(ListItemElement e) {
        // After-content goes in first so it lands inside the item before it is closed.
        addAfterContent(e);

        switch (e.getComputedStyle().getDisplay().getKeyword().getValue()) {
            case 2:
                closeListItem();
                break;

            default:
                closeElement(e);
                break;
        }
    }

    /**
     * Opens a one-item list block, writes the marker, and leaves the item body open with a block
     * container for the item's content; closeListItem closes it all. The marker number starts at
     * the parent list's start value and counts preceding list-item siblings.
     */
    private void renderListMarker(FontSource e) {
        CssStyle spanStyle = new CssStyle(this);
        CssStyle itemBodyStyle = new CssStyle(this);

        if (e.getComputedStyle().getListStyle().getMarkerPosition()
                .equals(ListStylePosition.OUTSIDE)) {
            spanStyle.setEndIndent("label-end()");
        }

        int level = 1;
        String type = StringUtils.EMPTY;

        if (CssUtils.is(e.getParentElement(), HtmlListElement.class)) {
            HtmlListElement nestedList =
                    CssUtils.as(e.getParentElement(), HtmlListElement.class);
            // Inside an HtmlListElement its start and type are used; elsewhere numbering starts at
            // 1 with no type.
            level = nestedList.getStart();
            type = nestedList.getType();
        }

        // every preceding list item sibling advances the counter
        FontSource current = e;
        // Only preceding siblings whose display is LIST_ITEM add to the count: with start 3, an
        // item after two earlier items counts to 5, while a non-item element in between is
        // skipped.
        while (current.getPreviousElementSibling() != null) {
            current = CssUtils.as(current.getPreviousElementSibling(), HtmlElement.class);

            if (current.getComputedStyle().getDisplay()
                    .getKeyword()
                    .equals(FontStyleValue.LIST_ITEM) == true) {
                level++;
            }
        }

        CssStyle labelStyle = new CssStyle(this);
        labelStyle.setStartIndent("0");
        // A floated item puts its float on the outer list block, while the body container takes
        // the item's own style without float.
        if (!e.getComputedStyle().getFloat().equals(FloatType.NONE)) {
            labelStyle.setFloat(TypeHandlerRegistry
                    .getHandler(FloatType.class).format(e.getComputedStyle().getFloat()));
        }
        CssStyle bodyCssStyle = new CssStyle(this, e);
        bodyCssStyle.setFloat(null);

        CssStyle textCssStyle = new CssStyle(this);
        // The label copies margins, font family, weight, size and color from the item style, with
        // a transparent background.
        textCssStyle.setMarginTop(bodyCssStyle.getMarginTop());
        textCssStyle.setMarginLeft(bodyCssStyle.getMarginLeft());
        textCssStyle.setMarginRight(bodyCssStyle.getMarginRight());
        textCssStyle.setMarginBottom(bodyCssStyle.getMarginBottom());
        textCssStyle.setFontFamily(bodyCssStyle.getFontFamily());
        textCssStyle.setBackgroundColor("transparent");
        textCssStyle.setFontWeight(bodyCssStyle.getFontWeight());
        textCssStyle.setFontSize(bodyCssStyle.getFontSize());
        textCssStyle.setColor(bodyCssStyle.getColor());

        // A PSEUDO element inside a list item pulls its label 24pt to the left; other items use
        // body-start() for the body and a right-aligned label.
        if ("PSEUDO".equals(e.getTagName())
                && e.getParentElement().getComputedStyle().getDisplay()
                        .getKeyword().equals(FontStyleValue.LIST_ITEM)) {
            textCssStyle.setMarginLeft("-24pt");
        } else {
            itemBodyStyle.setStartIndent("body-start()");
            spanStyle.setTextAlign("right");
        }

        // With marker type NONE both the body start indent and the label end indent are cleared.
        if (e.getComputedStyle().getListStyle().getMarkerType()
                .equals(ListStyleType.NONE)) {
            itemBodyStyle.setStartIndent(StringUtils.EMPTY);
            spanStyle.setEndIndent(StringUtils.EMPTY);
        }

        writer.listBlock(labelStyle).listItem(spanStyle).listItemLabel(textCssStyle, false);

        // inside markers go into the item body
        if (e.getComputedStyle().getListStyle().getMarkerPosition().equals(ListStylePosition.INSIDE)) {
            // Inside markers close the label and item at once and open the body, so the marker
            // text below starts the body; outside markers are written into the label and the body
            // is opened after them.
            writer.writeEnd().writeEnd().listItemBody(itemBodyStyle).bodyContent().openBlock().blockContainer(bodyCssStyle)
                    .openBlock();
        }

        if (!e.getComputedStyle().getListStyle().getMarkerType().equals(ListStyleType.NONE)) {
            if (e.getComputedStyle().getListStyle().getMarkerImage().isNone() == true) {
                String counterStyleName = type;
                // The list's type names the counter style unless it is empty or decimal, in which
                // case the computed marker type does; an unknown name writes no marker.
                if (StringUtils.areEqual(type, StringUtils.EMPTY) ||
                        StringUtils.areEqual(type, "decimal")) {
                    counterStyleName = TypeHandlerRegistry
                            .getHandler(ListStyleType.class).format(e.getComputedStyle().getListStyle().getMarkerType());
                }
                CounterStyle listStyleValue = ((HtmlElement) e).getDocumentImpl()
                        .getCounterStyles().findCounterStyle(counterStyleName);
                if (listStyleValue != null) {
                    String counter = listStyleValue.getGenerator().generate(level);
                    // Numeric, alphabetic, fixed and additive systems get a trailing period, so
                    // decimal item 5 is written as 5.; other systems are written bare.
                    if (listStyleValue.getSystem().equals(CounterStyle.System.NUMERIC) ||
                            listStyleValue.getSystem().equals(CounterStyle.System.ALPHABETIC) ||
                            listStyleValue.getSystem().equals(CounterStyle.System.FIXED) ||
                            listStyleValue.getSystem().equals(CounterStyle.System.ADDITIVE)) {
                        counter = StringUtils
                                .concat(new String[] { counter, "." });
                    }
                    writer.text(counter);
                }
            } else {
                // An image marker is written as an external graphic from the marker image URL
                // instead of text.
                CssStyle imageStyle = new CssStyle(this);
                imageStyle.setSource(e.getComputedStyle().getListStyle().getMarkerImage().getUrl());
                writer.externalGraphic(e, imageStyle).writeEnd();
            }
        }

        if (!e.getComputedStyle().getListStyle().getMarkerPosition().equals(ListStylePosition.INSIDE)) {
            writer.writeEnd()
                    .writeEnd().listItemBody(itemBodyStyle).bodyContent().openBlock().blockContainer(bodyCssStyle)
                    .openBlock();
        }
    }

    private void closeListItem() {
        // Closes everything renderListMarker opened.
        writer.writeEnd().writeEnd().writeEnd().writeEnd().writeEnd().writeEnd();
    }

    @Override
    public void startFieldSet(FieldSetElement e) {
        writer.elementBlock(e);
    }

    @Override
    public void endFieldSet(FieldSetElement e) {
        writer.writeEnd();
    }

    /**
     * Renders the whole table in one call through TableRenderer, which writes through this
     * renderer and the shared writer; inline ancestors are split around the table like any block.
     */
    @Override
    public RenderState startTable(FontSource e) {
        openAnonymousParents(e);

        TableRenderer renderer = new TableRenderer(this, e, this, writer);
        renderer.render();

        closeAnonymousParents(e);

        return new EmptyRenderState();
    }

    @Override
    public void startColumn(TableColumnElement td) {
        // The width attribute applies only when present and no CSS width is declared; otherwise
        // the computed width is written as text.
        CssStyle cssStyle = new CssStyle(this);
        if (td.getPseudoStyle(StringUtils.EMPTY)
                .getPropertyCssValue(getDocument().getPropertyRegistry()
                        .getPropertyName(Margin.WIDTH)) ==
                null &&
                td.hasAttribute("width")) {
            cssStyle.setColumnWidth(td.getWidth());
        } else {
            cssStyle.setColumnWidth(td.getComputedStyle().getWidth().toString());
        }

        writer.tableColumn(cssStyle);
    }

    @Override
    public void endColumn(TableColumnElement e) {
        writer.writeEnd();
    }

    @Override
    public void startCaption(CaptionElement e) {
        writer.caption(e).openBlock();
    }

    @Override
    public void endCaption(CaptionElement e) {
        writer.writeEnd().writeEnd();
    }

    /**
     * Opens a table cell with a block, copying colspan as is and limiting rowspan to the rows left
     * in the nearest ancestor table; before-content becomes the cell's first content, and
     * endTableCell renders after-content before closing both levels.
     */
    @Override
    public void startTableCell(FontSource e) {
        CssStyle cssStyle = new CssStyle(this);
        HtmlTableCellElement cell = CssUtils.as(e,
                HtmlTableCellElement.class);
        if (cell != null) {
            cssStyle.setColumnsSpanned(
                    CssParser.intToString(cell.getColSpan()));


            // Only spans above 1 are checked: in a table of 5 rows, a cell in row index 3 asking
            // for 4 rows gets 2; with no ancestor HtmlTableElement the span becomes 1.
            int rowSpan = cell.getRowSpan();
            // the row span is limited to the rows left in the table
            if (rowSpan > 1) {
                HtmlTableRowElement row = CssUtils
                        .as(cell.getParentElement(),
                           HtmlTableRowElement.class);

                int rowIdx = row.getRowIndex();
                int maxRowSpan = 1;

                FontSource prevRowNode = row.getParentElement();
                HtmlTableElement r = null;
                // Climbs from the row's parent through intermediate elements until an
                // HtmlTableElement is found or the parent chain ends.
                while (prevRowNode != null) {
                    r = CssUtils.as(prevRowNode, HtmlTableElement.class);

                    if (r != null) {
                        break;
                    }
                    prevRowNode = prevRowNode.getParentElement();
                }

                if (r != null) {
                    int availableRows = r.getRows().getCount() -
                            rowIdx;
                    maxRowSpan = rowSpan > availableRows ?
                            availableRows : rowSpan;
                } else {
                    maxRowSpan = 1;
                }

                rowSpan = maxRowSpan;
            }
            cssStyle.setRowsSpanned(CssParser.intToString(rowSpan));

        }
        writer.elementTableCell(e, cssStyle).openBlock();
        BorderInfo borderData = new BorderInfo(e);
        if (borderData.hasBeforeContent() == true) {
            HtmlElement pseudoElem = (HtmlElement) e.getOwnerDocument().createElement("pseudo");
            pseudoElem.setStyle(null, e.getPseudoStyle("before"));
            renderPseudoElement(pseudoElem, e.getComputedStyle().getBeforeStyle(), e);
        }
    }

    @Override
    public void endTableCell(FontSource e) {

        BorderInfo borderData = new BorderInfo(e);
        if (borderData.hasAfterContent() == true) {
            HtmlElement pseudoElem = (HtmlElement) e.getOwnerDocument().createElement("pseudo");
            pseudoElem.setStyle(null, e.getPseudoStyle("after"));
            renderPseudoElement(pseudoElem, e.getComputedStyle().getAfterStyle(), e);
        }

        writer.writeEnd().writeEnd();
    }

    @Override
    public void startCellWithSpans(FontSource e) {
        // Copies rowspan and colspan attributes verbatim, without clamping, and applies the same
        // style to both the cell and its inner block; endCellWithSpans closes the two.
        CssStyle cssStyle = new CssStyle(this);
        String rowSpan = e.getAttribute("rowspan");
        if (rowSpan != null) {
            cssStyle.setRowsSpanned(rowSpan);
        }

        String colSpan = e.getAttribute("colspan");
        if (colSpan != null) {
            cssStyle.setColumnsSpanned(colSpan);
        }
        writer.elementTableCell(e, cssStyle).block(cssStyle);
    }

    @Override
    public void endCellWithSpans(FontSource e) {
        writer.writeEnd().writeEnd();
    }

    @Override
    public void visitButton(InputElement e) {
        // Writes a button with its value as text, an empty value becoming a single space. A file
        // input is drawn as a clipped box of the element's size holding an auto-sized Choose File
        // button and a No file chosen label, and an absolute button sits in a container at its
        // offsets and size.
        CssStyle cssStyle = new CssStyle(this);

        if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE)) {
            CssStyle svgCssStyle = new CssStyle(this);
            svgCssStyle.setPosition("absolute");
            svgCssStyle.setTop(e.getComputedStyle().getTopOffset().toString());
            svgCssStyle.setLeft(e.getComputedStyle().getLeftOffset().toString());
            svgCssStyle.setBottom(e.getComputedStyle().getBottomOffset().toString());
            svgCssStyle.setRight(e.getComputedStyle().getRightOffset().toString());
            svgCssStyle.setWidth(e.getComputedStyle().getWidth().toString());
            svgCssStyle.setHeight(e.getComputedStyle().getHeight().toString());
            writer.blockContainer(svgCssStyle).openBlock();
        }
        String value = e.getValue();
        if (StringUtils.isNullOrEmpty(value)) {
            value = " ";
        }

        boolean uploadFileCase = e.getType() != null &&
                StringUtils
                        .equals("file", e.getType(), (short) 5);
        // add a wrapper with button and value holder
        if (uploadFileCase == true) {

            CssStyle valueCssStyle = new CssStyle(this);
            valueCssStyle.setWidth(e.getComputedStyle().getWidth().toString());
            valueCssStyle.setHeight(e.getComputedStyle().getHeight().toString());

            cssStyle.setWidth("auto");
            cssStyle.setHeight("auto");
            value = "Choose File";
            writer.clippedContainer(valueCssStyle).openBlock();
        }


        // Button and block are opened and closed here around the text; the file case then adds its
        // label and closes the clipped container, and the absolute case closes its container last.
        writer.button(e, cssStyle).openBlock();
        writer.text(value);
        writer.writeEnd()
                .writeEnd();


        // uploading case - add the label
        if (uploadFileCase == true) {
            writer.inline()
                    .text("No file chosen").writeEnd();
            writer.writeEnd().writeEnd();
        }

        if (e.getComputedStyle().getPosition().equals(EmptyRecord.ABSOLUTE) == true) {
            writer.writeEnd().writeEnd();
        }
    }

    @Override
    public void visitForm(FormElement e) {
        // The form's children are visited inside the form and its block, so their controls are
        // written within it.
        writer.form(e).openBlock();
        ((HtmlElement) e).acceptChildren(this);

        writer.writeEnd().writeEnd();
    }

    @Override
    public void visitRadioButton(InputElement e) {
        // Writes a radio button as a form field: a leader gives the control its width, zero-size
        // inlines shifted up and down by indent give vertical space, the decoded value goes into a
        // zero-size option inline, and an end marker precedes closing the field. A 4px spacer sits
        // on each side.
        writeSpacer();

        CssStyle cssStyle = new CssStyle(this);
        cssStyle.setControlType("radiobutton");
        cssStyle.setAlignmentBaseline("central");

        String value = e.getValue();
        if (StringUtils.isNullOrEmpty(value)) {
            value = "";
        }

        if (e.getComputedStyle().getWidth().isAuto()) {
            cssStyle.setControlWidth(document.getBrowsingContext()
                    .getFontSettings().getDefaultFontSize().
                    toString());
        } else {
            cssStyle.setControlWidth(e.getComputedStyle().getWidth().toString());
        }

        CssStyle cell = new CssStyle(this);

        if (e.getComputedStyle().getWidth().isAuto()) {
            cssStyle.setControlWidth(document.getBrowsingContext()
                    .getFontSettings().getDefaultFontSize().
                    toString());
            // Auto width takes the default font size for both control width and leader length; an
            // explicit width is used for both as well.
            cell.setLeaderLength(new UnitLength(14,
                    document.getBrowsingContext().getFontSettings().
                            getDefaultFontSize().getValueIn(14)).
                    toString());
        } else {
            cssStyle.setControlWidth(e.getComputedStyle().getWidth().toString());
            cell.setLeaderLength(new CssLayoutData(e.getComputedStyle().getWidth().
                    getLength().getValue(), e.getComputedStyle().getWidth().getLength().getUnit()).toString());

        }

        if (e.getComputedStyle().getHeight().isAuto()) {
            cssStyle.setControlHeight(document.getBrowsingContext()
                    .getFontSettings().getDefaultFontSize().
                    toString());
        } else {
            cssStyle.setControlHeight(e.getComputedStyle().getHeight().toString());
        }
        // The checked state is written as True or False on the field style.
        cssStyle.setChecked(e.isChecked() ? "True" : "False");

        writer.formField(e, cssStyle)
                .leader(cell)
                .writeEnd();

        // padding from the image to text
        CssStyle paddingCssStyle = new CssStyle(this);
        // Zero-length leaders in zero font-size inlines are shifted by indent and then by minus
        // indent; with indent 8 the shifts are 8 and -8 in indent's unit.
        paddingCssStyle
                .setBaselineShift(indent.toString());
        paddingCssStyle.setFontSize("0");

        cell.setLeaderLength("0");
        writer.inlineWithStyle(paddingCssStyle).leader(cell).writeEnd().writeEnd();


        CssStyle paddingCssStyle2 = new CssStyle(this);
        paddingCssStyle2.setBaselineShift("-" +
                indent.toString());
        paddingCssStyle2.setFontSize("0");

        cell.setLeaderLength("0");
        writer.inlineWithStyle(paddingCssStyle2).leader(cell)
                .writeEnd().writeEnd();

        new CssStyle(this);

        CssStyle checkboxPicSelector = new CssStyle(this);
        checkboxPicSelector.setOption("true");
        checkboxPicSelector.setFontSize("0");

        writer.inlineWithStyle(checkboxPicSelector)
                .text(HtmlEntityDecoder.decode(value))
                .writeEnd();

        CssStyle valueCssStyle = new CssStyle(this);
        valueCssStyle.setControlType("end");
        cell.setLeaderLength("0");
        writer.inlineWithStyle(valueCssStyle)
                .leader(cell).writeEnd()
                .writeEnd();

        // close the radio button
        writer.writeEnd();

        writeSpacer();
    }

    @Override
    public void startLabel(LabelElement e) {
        writer.label(e).openBlock();
    }

    @Override
    public void endLabel(LabelElement e) {
        writer.writeEnd().writeEnd();
    }

    @Override
    public void visitTextInput(InputElement e) {
        visitSingleLineInput(e);
    }

    @Override
    public void visitSingleLineInput(InputElement e) {
        // Writes a one-row, non-multiline text field whose columns come from the size attribute
        // formatted under en-US, holding the value with line breaks removed and entities decoded:
        // "a\r\nb" becomes "ab". An empty value leaves the field empty.
        CssStyle cssStyle = new CssStyle(this);
        cssStyle.setMultiline("False");

        cssStyle.setColumns(
                CssParser.format(e.getSize(), defaultLocale));
        cssStyle.setRows("1");

        writer.textField(e, cssStyle).openBlock();

        // line breaks are dropped from a single line value
        String val = StringUtils.replace(StringUtils.replace(e.getValue(), "\n", StringUtils.EMPTY),
                "\r", StringUtils.EMPTY);

        writer.text(!StringUtils.isNullOrEmpty(val) ?
                          HtmlEntityDecoder.decode(val) :
                          StringUtils.EMPTY);
        writer.writeEnd().writeEnd();
    }

    @Override
    public void visitCheckBox(InputElement e) {
        writeSpacer();

        // Same layout as the radio button, except the checked state sits on its own zero-size
        // leader inline rather than on the field style, and the value goes into a separate option
        // inline.
        CssStyle cssStyle = new CssStyle(this);
        cssStyle.setControlType("checkbox");
        cssStyle.setAlignmentBaseline("central");

        String value = e.getValue();
        if (StringUtils.isNullOrEmpty(value)) {
            value = "";
        }

        CssStyle cell = new CssStyle(this);

        if (e.getComputedStyle().getWidth().isAuto()) {
            cssStyle.setControlWidth(document.getBrowsingContext()
                    .getFontSettings().getDefaultFontSize().
                    toString());
            cell.setLeaderLength(new UnitLength(14,
                    document.getBrowsingContext().getFontSettings().
                            getDefaultFontSize().getValueIn(14)).
                    toString());
        } else {
            cssStyle.setControlWidth(e.getComputedStyle().getWidth().toString());
            cell.setLeaderLength(new CssLayoutData(e.getComputedStyle().getWidth().
                    getLength().getValue(), e.getComputedStyle().getWidth().getLength().getUnit()).toString());

        }

        if (e.getComputedStyle().getHeight().isAuto()) {
            cssStyle.setControlHeight(document.getBrowsingContext()
                    .getFontSettings().getDefaultFontSize().
                    toString());
        } else {
            cssStyle.setControlHeight(e.getComputedStyle().getHeight().toString());
        }

        writer.formField(e, cssStyle)
                .leader(cell)
                .writeEnd();

        // padding from the image to text
        CssStyle paddingCssStyle = new CssStyle(this);
        paddingCssStyle
                .setBaselineShift(indent.toString());
        paddingCssStyle.setFontSize("0");

        cell.setLeaderLength("0");
        writer.inlineWithStyle(paddingCssStyle).leader(cell).writeEnd().writeEnd();


        CssStyle paddingCssStyle2 = new CssStyle(this);
        paddingCssStyle2.setBaselineShift("-" +
                indent.toString());
        paddingCssStyle2.setFontSize("0");

        cell.setLeaderLength("0");
        writer.inlineWithStyle(paddingCssStyle2).leader(cell)
                .writeEnd().writeEnd();

        CssStyle checkboxPicSelector = new CssStyle(this);
        checkboxPicSelector.setChecked(e.isChecked() ? "True" : "False");
        checkboxPicSelector.setFontSize("0");
        writer.inlineWithStyle(checkboxPicSelector).leader(cell)
                .writeEnd().writeEnd();

        CssStyle checkboxPicSelector2 = new CssStyle(this);
        checkboxPicSelector2.setOption("true");
        checkboxPicSelector2.setFontSize("0");

        writer.inlineWithStyle(checkboxPicSelector2)
                .text(HtmlEntityDecoder.decode(value))
                .writeEnd();

        CssStyle valueCssStyle = new CssStyle(this);
        valueCssStyle.setControlType("end");
        cell.setLeaderLength("0");
        writer.inlineWithStyle(valueCssStyle)
                .leader(cell).writeEnd()
                .writeEnd();

        // close the checkbox
        writer.writeEnd();
        writeSpacer();
    }

    @Override
    public void visitHorizontalRule(HorizontalRuleElement e) {
        // Draws an hr as a rule leader in a block with 0.5em top and bottom margins; width is 100%
        // when auto, and thickness is 1pt when height is auto or zero, otherwise the height
        // length.
        String width = e.getComputedStyle().getWidth().isAuto() == true ?
                "100%" : e.getComputedStyle()
                .getWidth().toString();


        CssStyle cssStyle = new CssStyle(this);
        cssStyle.setLeaderPattern("rule");
        cssStyle.setLeaderLength(width);
        cssStyle.setTextAlign(TypeHandlerRegistry
                .getHandler(TextAlign.class).format(e.getComputedStyle()
                        .getTextAlign()));
        cssStyle.setRuleStyle("double");
        cssStyle.setRuleThickness(e.getComputedStyle()
                              .getHeight().isAuto() ||
                              MathHelper
                                      .nearlyEqual(e.getComputedStyle().getHeight()
                                                  .getLength().getValue(), 0) ?
                              "1pt" :
                              e.getComputedStyle().getHeight()
                                      .getLength().
                                      toString());
        // The text color names the rule color unless it converts to the name Transparent.
        ColorConverter color = new ColorConverter(null, e.getComputedStyle()
                .getTextStyle().getColor().getArgb());
        String temp = color.toName();
        if (!"Transparent".equals(temp)) {
            cssStyle.setColor(temp);
        }

        CssStyle divCssStyle = new CssStyle(this);
        divCssStyle
                .setTextAlign(cssStyle.getTextAlign());
        divCssStyle.setMarginTop("0.5em");
        divCssStyle.setMarginBottom("0.5em");
        BorderInfo borderData = new BorderInfo(e);
        if (borderData.hasBeforeContent() == true) {
            HtmlElement pseudoElem = (HtmlElement) e.getOwnerDocument().createElement("pseudo");
            pseudoElem.setStyle(null, e.getPseudoStyle("before"));
            renderPseudoElement(pseudoElem, e.getComputedStyle().getBeforeStyle(), e);
        }
        // Inline hr elements draw no rule, but their before- and after-content are still rendered.
        if (!e.getComputedStyle().getDisplay().getKeyword()
                .equals(FontStyleValue.INLINE)) {
            writer.block(divCssStyle);
            // draw the rule itself
            writer.leader(cssStyle)
                    .writeEnd();
            writer.writeEnd();
        }

        borderData = new BorderInfo(e);
        if (borderData.hasAfterContent() == true) {
            HtmlElement pseudoElem = (HtmlElement) e.getOwnerDocument().createElement("pseudo");
            pseudoElem.setStyle(null, e.getPseudoStyle("after"));
            renderPseudoElement(pseudoElem, e.getComputedStyle().getAfterStyle(), e);
        }
    }

    @Override
    public RenderState startTextArea(TextAreaElement e) {
        // Opens a multiline text field with cols and rows formatted under en-US and writes the
        // decoded value; endTextArea closes field and block.
        CssStyle cssStyle = new CssStyle(this);
        cssStyle.setMultiline("True");

        cssStyle.setColumns(
                CssParser.format(e.getCols(), defaultLocale));
        cssStyle.setRows(
                CssParser.format(e.getRows(), defaultLocale));

        writer.textField(e, cssStyle).openBlock();

        // set the text, if any
        if (!StringUtils.isNullOrEmpty(e.getValue())) {
            writer.text(HtmlEntityDecoder.decode(
                            e.getValue())
            );
        }

        return new EmptyRenderState();
    }

    @Override
    public void endTextArea(TextAreaElement e,
                     RenderState renderer) {
        // finish the control
        writer.writeEnd().writeEnd();
    }

    @Override
    public RenderState startSelect(SelectElement e) {
        // Writes a select as a combobox form field: height from the font or the computed height,
        // width from the computed width or the widest option, and each option as a zero-size
        // option inline with the chosen one marked checked. endSelect writes the end marker and
        // closes the field.
        writeSpacer();

        ArrayList2<String> options = new ArrayList2<String>();
        int selected = -1;

        HtmlElement select = CssUtils.as(e.getContainerElement(),
                HtmlElement.class);

        // Each option contributes its first child's text with CR and LF trimmed from the ends, or
        // an empty string when that child is not text; selected takes the index of the option
        // about to be added, so the last one marked selected wins.
        for (Node node : e.getOptions()) {
            HtmlOptionElement option = (HtmlOptionElement) node;

            if (option.isSelected()) {
                selected = options.size();
            }

            if (option.getFirstChild() != null && option.getFirstChild().getNodeType() == 3) {
                String optionText = option.getFirstChild().getNodeValue();
                if (optionText == null) {
                    optionText = StringUtils.EMPTY;
                }

                options.addItem(StringUtils.trimChars(optionText,
                        new char[] { '\n', '\r' }));
            } else {
                options.addItem(StringUtils.EMPTY);
            }
        }

        // With no selected option the first is chosen; a select without options keeps -1 and none
        // is checked.
        if (selected == -1) {
            if (options.size() > 0) {
                selected = 0;
            }
        }

        CssStyle cssStyle = new CssStyle(this);
        cssStyle.setControlType("combobox");

        cssStyle.setAlignmentBaseline("central");

        FontInfo font = new FontInfo(e);
        // The line size is fetched, then width is set to the font size and height to its ceiling;
        // fontHeight is that height converted from points to pixels and rounded up, so a font size
        // of 10.5 gives 11 points before conversion.
        SizeF size = TextMeasurer
                .getInstance().getFont(font.getFamily(), font.getSize(), font.getStyle()).getLineSize();
        size.setWidth(font.getSize());
        size.setHeight((float) MathUtil.ceiling((double) size.getWidth()));
        float fontHeight = (float) MathUtil.ceiling((double) UnitConverter.pointsToPixels(size.getHeight()));

        CssLayoutData imageParts;

        if (e.getComputedStyle().getHeight().isAuto()) {
            cssStyle.setControlHeight(new CssLayoutData(fontHeight,
                    LengthUnit.PX).
                                 toString());

            ChoiceItem border = e.getComputedStyle().getMargins();
            // Auto height: the control is fontHeight px high, and half of fontHeight plus 2 plus
            // any px top and bottom margins becomes the baseline shift; fontHeight 15 with no
            // margins gives 8.5px, and non-px margins are ignored.
            float align = fontHeight + 2.0F;
            if (border.getBottom().isAuto() == false &&
                    border.getBottom().getLength().getUnit().equals(LengthUnit.PX)) {
                align += border.getBottom().getLength().getValue();
            }
            if (border.getTop().isAuto() == false &&
                    border.getTop().getLength().getUnit().equals(LengthUnit.PX)) {
                align += border.getTop().getLength().getValue();
            }

            imageParts = new CssLayoutData(align /
                    2.0F,
                    LengthUnit.PX);
        } else {
            cssStyle.setControlHeight(e.getComputedStyle().getHeight().toString());
            // An explicit height gives half its value in its own unit, so 30px gives 15px.
            imageParts = new CssLayoutData(e.getComputedStyle().getHeight().getLength()
                    .getValue() / 2.0F,
                    e.getComputedStyle().getHeight().getLength().getUnit());
        }

        if (e.getComputedStyle().getWidth().isAuto() == false) {
            cssStyle.setControlWidth(e.getComputedStyle().getWidth().toString());
        } else {
            // Auto width: the option with the most characters is measured in the select's font,
            // and that width, formatted under en-US, becomes the control width; with no options
            // the width is 25px.
            if (options.size() != 0) {
                // the widest option decides the control width
                String value = StringUtils.EMPTY;
                Iterator<String> optEnum = options.getEnumerator();
                try {
                    while (optEnum.hasNext()) {
                        String key = optEnum.next();
                        if (key.length() > value.length()) {
                            value = key;
                        }
                    }
                }
                finally {
                    // The iterator is disposed when it is an ArtifactOwner, even if the loop
                    // throws.
                    if (CssUtils.is(optEnum, ArtifactOwner.class)) {
                        ((ArtifactOwner) optEnum).dispose();
                    }
                }


                TextMeasurer
                        .getInstance().measureText(value, font.getFamily(), font.getSize(),
                          font.getStyle())
                        .copyTo(size);
                size.setHeight((float) MathUtil.ceiling((double) size.getWidth()) + 25.0F);
                cssStyle.setControlWidth(MathHelper
                                      .format(size.getWidth(),
                           defaultLocale));
            } else {
                cssStyle.setControlWidth("25px");
            }
        }

        // The leader spans the whole control width so the field takes that space.
        CssStyle cell = new CssStyle(this);
        cell.setLeaderLength(cssStyle.getControlWidth());
        writer.formField(e, cssStyle)
                .leader(cell)
                .writeEnd();


        // padding from the image to text
        CssStyle paddingCssStyle = new CssStyle(this);
        paddingCssStyle
                .setBaselineShift(imageParts.toString());
        paddingCssStyle.setFontSize("0");

        cell.setLeaderLength("0");
        writer.inlineWithStyle(paddingCssStyle).leader(cell).writeEnd().writeEnd();


        CssStyle paddingCssStyle2 = new CssStyle(this);
        paddingCssStyle2.setBaselineShift("-" +
                imageParts.toString());
        paddingCssStyle2.setFontSize("0");

        cell.setLeaderLength("0");
        writer.inlineWithStyle(paddingCssStyle2).leader(cell)
                .writeEnd().writeEnd();


        for (int i = 0; i < options.size(); i++) {
            CssStyle checkboxPicSelector2 = new CssStyle(this);
            checkboxPicSelector2.setOption("true");
            checkboxPicSelector2.setFontSize("0");


            if (i == selected) {
                checkboxPicSelector2.setChecked("true");
            }

            // empty option texts get a placeholder value
            if (StringUtils.isNullOrEmpty(options.get_Item(i))) {
                // Empty texts are replaced in the options list by the placeholder before being
                // decoded and written.
                options.set_Item(i, "@{EMPTY_VALUE}");
            }

            writer.inlineWithStyle(checkboxPicSelector2)
                    .text(HtmlEntityDecoder.decode(
                            options.get_Item(i)))
                    .writeEnd();
        }

        return new EmptyRenderState();
    }

    @Override
    public void endSelect(SelectElement e,
                     RenderState renderer) {

        // Writes the end marker inline, closes the form field opened by startSelect, then adds the
        // trailing spacer.
        CssStyle paddingCssStyle = new CssStyle(this);
        CssStyle cell = new CssStyle(this);
        paddingCssStyle
                .setControlType("end");
        cell.setLeaderLength("0");

        writer.inlineWithStyle(paddingCssStyle).leader(cell).writeEnd()
                .writeEnd();

        // close the control
        writer.writeEnd();
        writeSpacer();
    }

    @Override
    public void visitTitle(TitleElement e) {
    }

    /**
     * Writes an inline holding a 4px leader, used before and after radio buttons, checkboxes and
     * selects.
     */
    private void writeSpacer() {
        CssStyle cssStyle = new CssStyle(this);
        cssStyle.setLeaderLength("4px");
        writer.inline().leader(cssStyle)
                .writeEnd().writeEnd();
    }
}
