/*
 * Draws CSS content text, such as page numbers, into the margin boxes around a page's content
 * area. drawBorders divides the margins into a grid and passes each box to one shared callback.
 * The callback resolves the box's page rule from the document's style store, builds its text with
 * buildPageNumberText, gets a layout from measureText and a colour from getCellStyle, then draws
 * the text with the box's alignment. measureText resolves relative font sizes by walking a chain
 * of parent resolvers, and keeps its layout engine as a service of the document environment,
 * created on first use and reused afterwards.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.HtmlDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.PageRule2;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.delegates.Action4;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.core.engine.html.impl.delegates.ValueSupplier;
import com.belvovio.comparison.internal.core.engine.html.impl.descriptors.CellStyle;
import com.belvovio.comparison.internal.core.engine.html.impl.engines.LayoutEngine;
import com.belvovio.comparison.internal.core.engine.html.impl.fonts.EncodingHelper;
import com.belvovio.comparison.internal.core.engine.html.impl.graphics.GraphicsContext;
import com.belvovio.comparison.internal.css.property.FontSizeProperty;
import com.belvovio.comparison.internal.core.engine.html.impl.layout.LayoutEngineKey;
import com.belvovio.comparison.internal.core.engine.html.impl.measures.MeasureFactory;
import com.belvovio.comparison.internal.core.engine.html.impl.paging.BorderBounds;
import com.belvovio.comparison.internal.core.engine.html.impl.properties.PropertyKind;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.helpers.KeywordList;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.helpers.Operators;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.Disposable;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.collections.generic.LinkedList;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.collections.generic.LinkedListNode;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.text.TextBuilder;
import com.belvovio.comparison.internal.css.value.FunctionValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.css.units.Measure;
import com.belvovio.comparison.internal.core.engine.html.styles.MeasureUnit;
import com.belvovio.comparison.internal.css.units.Measurement;

import java.util.Iterator;

public class PageBorders {
    /**
     * Names of the content functions that insert page numbers; buildPageNumberText maps index 0 to
     * the current page and index 1 to the total, comparing normalized names.
     */
    private static final KeywordList pageTokens = new KeywordList("currentpagenumber", "totalpagesnumber");

    /**
     * Renders every margin box for one page; the page numbers are inserted as given, and bounds
     * holds the page size and its four margins in the units of the box rectangles.
     */
    public static void drawBorders(final HtmlDocument document, final GraphicsContext graphics,
                                   final BorderBounds bounds, final int currentPage, final int totalPages) {
        // With a null document nothing is drawn and bounds is never read.
        if (document != null) {
            // Each of the three middle columns of the top and bottom rows gets a third of the
            // width between the side margins. Example: width 800 with margins of 50 gives 700 / 3
            // ≈ 233.33, so top-center starts at 283.33 and the right margin boxes at 50 + 3 ×
            // 233.33 = 750.
            float columnWidth = (bounds.width - bounds.marginLeft - bounds.marginRight) / 3.f;
            // Rows of the left and right columns split the height between the top and bottom
            // margins the same way.
            float rowHeight = (bounds.height - bounds.marginTop - bounds.marginBottom) / 3.f;
            // Called once per box with its name, default horizontal and vertical alignment and
            // rectangle; it captures document, graphics and both page numbers.
            Action4 cellRenderer = new Action4() {
                public void renderCell(String id, String defaultHorizontal, String defaultVertical, LayoutBounds cellBounds) {
                    // Single-element arrays hold the style store and this box's page rule for the
                    // anonymous resolver below.
                    ParseContext[] contexts = {document.getContext().getStore()};
                    CssStyle[] cssStyles = {new PageRule2(document, id)};
                    // Resolves each property as the store's computed value on this box's page
                    // rule.
                    ValueGetter resolver = new ValueGetter() {
                        public CssValue resolve(PropertyKind prop) {
                            return contexts[0].resolveValue(cssStyles[0], prop);
                        }

                        @Override
                        public Object invoke(Object prop) {
                            return resolve((PropertyKind) prop);
                        }
                    };
                    String content = buildPageNumberText(resolver, currentPage, totalPages);
                    // Empty text, including content that is not a value list, leaves the box blank
                    // and skips the font and colour work below.
                    if (StringUtils.isNullOrEmpty(content)) {
                        return;
                    }
                    // Parent chain for relative font sizes: the first entry resolves with no
                    // element, the last against a fresh CssStyle on the same store; measureText
                    // starts at the first node.
                    LinkedList sizes = new LinkedList<>();
                    sizes.addFirst(new ValueGetter() {
                        public CssValue resolve(PropertyKind prop) {
                            return document.getContext().getStore().resolveValue((XmlElement2) null, prop);
                        }

                        @Override
                        public Object invoke(Object prop) {
                            return resolve((PropertyKind) prop);
                        }
                    });
                    sizes.addLast(new ValueGetter() {
                        public CssValue resolve(PropertyKind prop) {
                            return document.getContext().getStore().resolveValue(new CssStyle(document.getContext()
                                    .getStore()), prop);
                        }

                        @Override
                        public Object invoke(Object prop) {
                            return resolve((PropertyKind) prop);
                        }
                    });

                    EncodingHelper textFont = measureText(document, resolver, sizes.getFirst());

                    ArgbColor textColor = getCellStyle(resolver).toArgb();
                    // A declared alignment wins; while the property is still in its initial state
                    // the box's default from the calls below is used, so top-left falls back to
                    // left and middle.
                    String horizontal = cssStyles[0].getPropertyValue(PropertyKind.HORIZONTAL_ALIGN).getCSSText();
                    if (cssStyles[0].getPropertyState(PropertyKind.HORIZONTAL_ALIGN).isInitial()) {
                        horizontal = defaultHorizontal;
                    }
                    String vertical = cssStyles[0].getPropertyValue(PropertyKind.VERTICAL_ALIGN).getCSSText();
                    if (cssStyles[0].getPropertyState(PropertyKind.VERTICAL_ALIGN).isInitial()) {
                        vertical = defaultVertical;
                    }
                    HtmlImageElement.drawCell(graphics, content, cellBounds.getBounds(), textFont,
                            textColor.toArgb(), horizontal, vertical);
                }

                // Untyped entry point used below; the arguments must be a String, two Strings and
                // a LayoutBounds, or the casts throw ClassCastException.
                @Override
                public void invoke(Object id, Object defaultHorizontal, Object defaultVertical, Object cellBounds) {
                    renderCell((String) id, (String) defaultHorizontal, (String) defaultVertical,
                            (LayoutBounds) cellBounds);
                }
            };
            // the sixteen margin boxes around the page area
            cellRenderer.invoke("top-left-corner", "right", "middle", new LayoutBounds(0, 0, bounds.marginLeft, bounds
                    .marginTop));
            // Top row: the corners take the full side margin widths and the three middle boxes one
            // column each, all as tall as the top margin; corner defaults align toward the content
            // area.
            cellRenderer.invoke("top-left", "left", "middle", new LayoutBounds(bounds.marginLeft, 0, columnWidth,
                    bounds.marginTop));
            cellRenderer.invoke("top-center", "center", "middle", new LayoutBounds(bounds.marginLeft + columnWidth,
                    0, columnWidth, bounds.marginTop));
            cellRenderer.invoke("top-right", "right", "middle", new LayoutBounds(bounds.marginLeft + 2 * columnWidth,
                    0, columnWidth, bounds.marginTop));
            cellRenderer.invoke("top-right-corner", "left", "middle", new LayoutBounds(bounds.marginLeft + 3 * columnWidth,
                    0, bounds.marginRight, bounds.marginTop));
            // Left column: three boxes one row tall and one left margin wide, below the top
            // margin, centred by default with top, middle and bottom vertical defaults.
            cellRenderer.invoke("left-top", "center", "top", new LayoutBounds(0, bounds.marginTop, bounds.marginLeft,
                    rowHeight));
            cellRenderer.invoke("left-middle", "center", "middle", new LayoutBounds(0, bounds.marginTop + rowHeight,
                    bounds.marginLeft, rowHeight));
            cellRenderer.invoke("left-bottom", "center", "bottom", new LayoutBounds(0, bounds.marginTop + 2 * rowHeight,
                    bounds.marginLeft, rowHeight));
            // Right column mirrors the left at x = marginLeft + 3 × columnWidth, which equals
            // width − marginRight.
            cellRenderer.invoke("right-top", "center", "top", new LayoutBounds(bounds.marginLeft + 3 * columnWidth,
                    bounds.marginTop, bounds.marginRight, rowHeight));
            cellRenderer.invoke("right-middle", "center", "middle", new LayoutBounds(bounds.marginLeft + 3 * columnWidth,
                    bounds.marginTop + rowHeight, bounds.marginRight, rowHeight));
            cellRenderer.invoke("right-bottom", "center", "bottom", new LayoutBounds(bounds.marginLeft + 3 * columnWidth,
                    bounds.marginTop + 2 * rowHeight, bounds.marginRight, rowHeight));
            // Bottom row starts at marginTop + 3 × rowHeight, the top of the bottom margin, and
            // mirrors the top row's widths and defaults.
            cellRenderer.invoke("bottom-left-corner", "right", "middle", new LayoutBounds(0, bounds.marginTop + 3 * rowHeight,
                    bounds.marginLeft, bounds.marginBottom));
            cellRenderer.invoke("bottom-left", "left", "middle", new LayoutBounds(bounds.marginLeft, bounds.marginTop + 3 * rowHeight,
                    columnWidth, bounds.marginBottom));
            cellRenderer.invoke("bottom-center", "center", "middle", new LayoutBounds(bounds.marginLeft + columnWidth, bounds
                    .marginTop + 3 * rowHeight, columnWidth, bounds.marginBottom));
            cellRenderer.invoke("bottom-right", "right", "middle", new LayoutBounds(bounds.marginLeft + 2 * columnWidth,
                    bounds.marginTop + 3 * rowHeight, columnWidth, bounds.marginBottom));
            cellRenderer.invoke("bottom-right-corner", "left", "middle", new LayoutBounds(bounds.marginLeft + 3 * columnWidth,
                    bounds.marginTop + 3 * rowHeight, bounds.marginRight, bounds.marginBottom));
        }
    }

    /**
     * Returns the layout for text styled by resolver. Only the font size can depend on parents:
     * invokers[0] resolves it, following parents, a chain of resolvers for enclosing styles, when
     * the size is relative. The other properties are read from resolver directly into a CellStyle
     * key for the shared layout engine.
     */
    private static EncodingHelper measureText(final HtmlDocument document,
                                              final ValueGetter<PropertyKind, CssValue> resolver,
                                              final LinkedListNode<ValueGetter<PropertyKind, CssValue>> parents) {
        // Arrays let the anonymous classes reach the font-size property and the size resolver
        // itself, which calls itself through invokers[0] for parent sizes.
        FontSizeProperty[] fontSizes = {new FontSizeProperty()};
        MethodInvoker[] invokers = new MethodInvoker[1];
        invokers[0] = new MethodInvoker() {
            // Turns a font-size value into a Measure; only values whose getValueType() is 1 are
            // handled, and any other type gives null.
            public Measure resolve(final CssValue value,
                                   final LinkedListNode<ValueGetter<PropertyKind, CssValue>> chain) {
                if (value.getValueType() == 1) {
                    CssUnitValue[] units = {((CssUnitValue) value)};
                    // Returns the declared number, read in its own unit type, times a factor taken
                    // from the parent chain, as pixels.
                    ValueGetter scaler = new ValueGetter() {
                        public Measure scale(ValueSupplier<Float> factor) {
                            // without a parent chain fall back to the initial font size
                            if (chain == null) {
                                return (Measure) invokers[0].invoke(fontSizes[0].getInitialValue(), chain);
                            }
                            return Measurement.pixels(units[0].getFloatValue(units[0].getUnitType()) *
                                    factor.invoke());
                        }

                        @Override
                        public Object invoke(Object factor) {
                            return scale((ValueSupplier) factor);
                        }
                    };
                    // The unit type picks the parent quantity used as factor; each factor is
                    // computed only when scale runs with a non-null chain.
                    switch (units[0].getUnitType()) {
                        // Factor is 0.01 times getValue() of the layout measured for the chain's
                        // current resolver and the rest of the chain. Example: a parent value of
                        // 16 and a declared 150 give 150 × 0.16 = 24 pixels.
                        case 2:
                            return (Measure) scaler.invoke(new ValueSupplier() {
                                public Float getPercentValue() {
                                    return measureText(document, (ValueGetter) chain.getValue(), chain.getNode()).getValue
                                            () * .01f;
                                }

                                @Override
                                public Object invoke() {
                                    return getPercentValue();
                                }
                            });
                        // Both types use the parent's font size in points as factor; that size
                        // goes through this same resolver, so nested relative sizes resolve step
                        // by step along the chain.
                        case 19:
                        case 3:
                            return (Measure) scaler.invoke(new ValueSupplier() {
                                public Float getPercentValue() {
                                    return (float) ((Measure) invokers[0].invoke(((ValueGetter) chain.getValue())
                                            .invoke(fontSizes[0].getProperty()), chain.getNode()))
                                            .convertTo(MeasureUnit.PT);
                                }

                                @Override
                                public Object invoke() {
                                    return getPercentValue();
                                }
                            });
                        // Factor is the point size of the parent's measured layout.
                        case 4:
                            return (Measure) scaler.invoke(new ValueSupplier() {
                                public Float getPercentValue() {
                                    return (float) measureText(document, (ValueGetter) chain.getValue(), chain.getNode()).getSize()
                                            .getPoints();
                                }

                                @Override
                                public Object invoke() {
                                    return getPercentValue();
                                }
                            });
                        // Factor is the width of the character '0' in the parent's measured
                        // layout.
                        case 20:
                            return (Measure) scaler.invoke(new ValueSupplier() {
                                public Float getPercentValue() {
                                    return measureText(document, (ValueGetter) chain.getValue(), chain.getNode()).widthOf('0');
                                }

                                @Override
                                public Object invoke() {
                                    return getPercentValue();
                                }
                            });
                        // Other unit types become a Measure directly, without the parent chain.
                        default:
                            return MeasureFactory.create(value, null, StringUtils.EMPTY);
                    }
                }
                return null;
            }

            @Override
            public Object invoke(Object value, Object chain) {
                return resolve((CssValue) value, (LinkedListNode) chain);
            }
        };
        // The font size is converted to points and multiplied by 1000 before Operators.round with
        // 14, so 12 pt becomes 12000.0. BORDER_TOP and ROW_HEIGHTS must resolve to value lists, or
        // the casts throw.
        CellStyle cellStyle = new CellStyle((CssValueList) resolver.invoke(PropertyKind.BORDER_TOP),
                resolver.invoke(PropertyKind.BORDER_RIGHT), resolver.invoke(PropertyKind
                .BORDER_BOTTOM), resolver.invoke(PropertyKind.BORDER_LEFT), Operators.round(((Measure)
                invokers[0].invoke(resolver.invoke(PropertyKind.FONT_SIZE), parents)).convertTo(MeasureUnit
                .PT) * 1000.0, 14), (CssValueList) resolver.invoke(PropertyKind.ROW_HEIGHTS),
                resolver.invoke(PropertyKind.SPACING));
        // The engine is shared through the document environment: the first call creates it,
        // attaches it to the document and registers it, and later calls reuse it.
        LayoutEngineKey layoutEngine = document.getEnvironment().getService(LayoutEngineKey.class);
        if (layoutEngine == null) {
            layoutEngine = new LayoutEngine((DomDocument) document.getEnvironment());
            layoutEngine.attach(document);
            document.getEnvironment().addService(layoutEngine, LayoutEngineKey.class);
        }
        return layoutEngine.lookup(cellStyle).getLayout();
    }

    /**
     * Colour comes from the resolved BORDER_COLOR value, which must be a CssUnitValue or the cast
     * throws.
     */
    private static ArgbColor getCellStyle(final ValueGetter<PropertyKind, CssValue> resolver) {
        return ((CssUnitValue) resolver.invoke(PropertyKind.BORDER_COLOR)).getColorValue().toColor();
    }

    /**
     * Content that is not a value list yields an empty string, which drawBorders treats as nothing
     * to draw.
     */
    private static String buildPageNumberText(final ValueGetter<PropertyKind, CssValue> resolver, int currentPage,
                                              int totalPages) {
        CssValueList content = Operators.tryCast(resolver.invoke(PropertyKind.CONTENT), CssValueList.class);
        if (content != null) {
            TextBuilder builder = new TextBuilder();
            Iterator i = content.getItems();
            try {
                // literal strings are copied, page counter functions are replaced by their numbers
                while (i.hasNext()) {
                    CssValue item = (CssValue) i.next();
                    item.getValueType();
                    StringValue sv = Operators.tryCast(item, StringValue.class);
                    if (sv != null) {
                        builder.append(sv.getCSSText());
                        continue;
                    }
                    FunctionValue fn = Operators.tryCast(item, FunctionValue.class);
                    if (fn != null) {
                        // Function names outside pageTokens give -1 and add nothing, as do items
                        // that are neither strings nor functions. Example: on page 3 of 10 the two
                        // page functions append 3 and 10 in their places.
                        switch (pageTokens.indexOf(StringUtils.normalizeName(fn.getName()))) {
                            case 0:
                                builder.append(currentPage);
                                break;
                            case 1:
                                builder.append(totalPages);
                                break;
                        }
                    }
                }
            } finally {
                // The iterator is disposed even when reading the list throws, if it implements
                // Disposable.
                if (Operators.isInstance(i, Disposable.class)) {
                    ((Disposable) i).dispose();
                }
            }
            return builder.toString();
        }
        return "";
    }
}
