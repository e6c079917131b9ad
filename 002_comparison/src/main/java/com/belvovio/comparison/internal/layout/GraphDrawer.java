/*
 * Reads a graph element from XML into a Shape2, lays it out on pages and writes it as PDF drawing
 * operators. parseGraph builds the Shape2 from attributes and child elements and attaches it to
 * the section, container, cell or inline run chosen by the type code. layoutGraph positions it,
 * may insert a title paragraph, registers special colour spaces and places it on a page or
 * container. drawGraph later applies the graph's transforms, adds border lines and arrow heads,
 * writes each shape and any link, and defers shapes with children to canvas.formXObjects.
 * writeFormXObjects must run after those drawGraph calls, and the layoutDone and
 * positionedByLayout flags on the graph carry state between layout passes.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.ArcSegment;
import com.belvovio.comparison.internal.document.BezierSegment;
import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.BorderedShape;
import com.belvovio.comparison.internal.document.BoundingRect;
import com.belvovio.comparison.internal.document.CircleShape;
import com.belvovio.comparison.internal.document.ClipPath;
import com.belvovio.comparison.internal.document.Color2Impl;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.DashedLineAnnotation;
import com.belvovio.comparison.internal.document.Effects;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.GraphicsShape2;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.InlineItem;
import com.belvovio.comparison.internal.document.LineBreakMarker;
import com.belvovio.comparison.internal.document.Margins;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PathShape;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.ShapeBase;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.document.style.ShapeCopier;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.system.collections.DictionaryEntry;
import com.belvovio.comparison.internal.system.core.FloatConverter;
import com.belvovio.comparison.internal.system.core.FloatHelper;
import com.belvovio.comparison.internal.system.core.IntConverter;
import com.belvovio.comparison.internal.system.core.LongConverter;
import com.belvovio.comparison.internal.system.core.MathUtils;
import com.belvovio.comparison.internal.system.core.Strings;
import com.belvovio.comparison.internal.system.globalization.Culture;
import com.belvovio.comparison.internal.system.globalization.IFormatProvider;
import com.belvovio.comparison.internal.system.io.ByteBuffer2;
import com.belvovio.comparison.internal.system.util.CssUtils;
import com.belvovio.comparison.internal.system.xml.XmlReader;

import java.util.Iterator;

/**
 * Static helpers only; the class has no instance fields, and the only shared state is the two
 * culture fields below.
 */
public final class GraphDrawer {
    /**
     * Culture used to format the form object number that drawGraph writes after /Xf; the static
     * block sets it once to en-US.
     */
    static IFormatProvider numberCulture;
    /**
     * Culture with an empty name, passed to every ignore-case comparison of attribute names,
     * attribute values and element names in this class.
     */
    private static IFormatProvider invariantCulture = new Culture("");

    static {
        Culture culture = new Culture("en-US", false);
        // Built once at class load, so drawGraph reuses the same culture for every deferred shape
        // it names.
        numberCulture = culture.toCultureInfo();

    }

    /**
     * Builds a Shape2 from the reader's current Graph element: attributes first, then child
     * elements up to the matching end. The graph is attached before any attribute is read, so a
     * graph that later throws or returns null is already in its parent list. parentInline takes
     * precedence; otherwise type 0 copies the section style into the section list, 1 the container
     * style into the container list, 2 the section style into the cell list, 3 the container style
     * into the cell list, and 7 copies no style into the cell list.
     */
    static Shape2 parseGraph(PdfDocument document, Section2 section, Container2 container,
                             TableCell cell, int type, XmlReader reader, TextRun parentInline) {
        String attrName;
        String attrValue;
        // Separator for the two-number attributes OriginPos, ScaleRate and SkewAngle; the first
        // token is X and the second Y.
        char[] valueSeparators = new char[]{' '};
        Shape2 graph;
        graph = new Shape2();
        // Each graph starts with its own Effects instance as fill paint.
        graph.setFillPaint(new Effects());

        // An inline parent takes the graph through attachTo and none of the type cases run, so no
        // line style is copied from a section or container.
        if (parentInline != null)
            parentInline.attachTo(graph);
        else if (type == 0) {
            // The third argument passes the section style's own filled flag through to the copy.
            ShapeCopier.copyLineStyle(graph.getLineStyle(), section.getLineStyle(),
                    section.getLineStyle().isFilled());
            // Element lists are created on first use, so the first graph added to a section,
            // container or cell creates that list.
            if (section.getElementList() == null)
                section.setElementList(new ElementList());
            section.getElementList().add(graph);
        } else if (type == 1) {
            ShapeCopier.copyLineStyle(graph.getLineStyle(), container.getLineStyle(),
                    container.getLineStyle().isFilled());
            if (container.getElementList() == null)
                container.setElementList(new ElementList());
            container.getElementList().add(graph);
        } else if (type == 2) {
            // Type 2 is stored in the cell but inherits the section's line style, unlike type 3,
            // which inherits the container's.
            ShapeCopier.copyLineStyle(graph.getLineStyle(), section.getLineStyle(),
                    section.getLineStyle().isFilled());
            if (cell.getElementList() == null)
                cell.setElementList(new ElementList());
            cell.getElementList().add(graph);
        } else if (type == 3) {
            ShapeCopier.copyLineStyle(graph.getLineStyle(), container.getLineStyle(),
                    container.getLineStyle().isFilled());
            if (cell.getElementList() == null)
                cell.setElementList(new ElementList());
            cell.getElementList().add(graph);
        } else if (type == 7) {
            if (cell.getElementList() == null)
                cell.setElementList(new ElementList());
            cell.getElementList().add(graph);
        }
        // Numbers in attribute values are parsed with en-US rules, so a value like 1.5 uses a dot
        // as the decimal separator.
        IFormatProvider culture = new Culture("en-US", false).toCultureInfo();
        // Walks the attributes once; an attribute whose value is null or only whitespace is
        // skipped and leaves the default in place.
        for (boolean more = reader.moveToFirstAttribute(); more; more = reader
                .moveToNextAttribute()) {
            attrName = reader.getName();
            attrValue = reader.getValue();
            if (attrValue == null || Strings.trim(attrValue).length() == 0)
                continue;
            // Names are matched with the ignore-case flag of Strings.compare set, in this fixed
            // order; the first match wins and the rest are not tested.
            if (Strings.compare(attrName, ("IsInList"), true, invariantCulture) == 0) {
                graph.isInList(FloatHelper.parseBoolean(attrValue));
            } else if (Strings.compare(attrName, ("UseTOCasTargetList"), true, invariantCulture) == 0) {
                graph.isUseTOCasTargetList = FloatHelper.parseBoolean(attrValue);
            } else if (Strings.compare(attrName, ("Color"), true, invariantCulture) == 0) {
                // The colour is parsed into the line style's existing stroke colour object rather
                // than replacing that object.
                ColorHelper.parseColorInto(graph.getLineStyle().getStrokeColor(), attrValue);
            } else if (Strings.compare(attrName, ("IsNeedRepeating"), true, invariantCulture) == 0) {
                graph.isNeedRepeating(FloatHelper.parseBoolean(attrValue));
            } else if (Strings.compare(attrName, ("MarginLeft"), true, invariantCulture) == 0) {
                // Sizes go through ElementMover.parseSize, while ZIndex, the link page number and
                // the line-mode attributes go through FloatHelper.parseInt.
                graph.getMargins().setLeft(ElementMover.parseSize(attrValue));
            } else if (Strings.compare(attrName, ("MarginRight"), true, invariantCulture) == 0) {
                graph.getMargins().setRight(ElementMover.parseSize(attrValue));
            } else if (Strings.compare(attrName, ("MarginBottom"), true, invariantCulture) == 0) {
                graph.getMargins().setBottom(ElementMover.parseSize(attrValue));
            } else if (Strings.compare(attrName, ("MarginTop"), true, invariantCulture) == 0) {
                graph.getMargins().setTop(ElementMover.parseSize(attrValue));
            } else if (Strings.compare(attrName, ("ZIndex"), true, invariantCulture) == 0) {
                graph.setZIndex(FloatHelper.parseInt(attrValue));
            } else if (Strings.compare(attrName, ("Width"), true, invariantCulture) == 0) {
                // Width and Height are written straight to the fields, not through setters.
                graph.width = ElementMover.parseSize(attrValue);
            } else if (Strings.compare(attrName, ("IsDisabled"), true, invariantCulture) == 0) {
                graph.isDisabled(FloatHelper.parseBoolean(attrValue));
            } else if (Strings.compare(attrName, ("Left"), true, invariantCulture) == 0) {
                graph.setLeft(ElementMover.parseSize(attrValue));
            } else if (Strings.compare(attrName, ("Top"), true, invariantCulture) == 0) {
                graph.setTop(ElementMover.parseSize(attrValue));
            } else if (Strings.compare(attrName, ("PositioningType"), true, invariantCulture) == 0) {
                // PositioningType maps Auto 0, PageRelative 1, ColumnRelative 2 and
                // ParagraphRelative 3; any other value throws, whatever the schema-check setting.
                if (Strings.compare(attrValue, ("PageRelative"), true, invariantCulture) == 0)
                    graph.setPositioningType(1);
                else if (Strings.compare(attrValue, ("ColumnRelative"), true, invariantCulture) == 0)
                    graph.setPositioningType(2);
                else if (Strings.compare(attrValue, ("ParagraphRelative"), true, invariantCulture) == 0)
                    graph.setPositioningType(3);
                else if (Strings.compare(attrValue, ("Auto"), true, invariantCulture) == 0)
                    graph.setPositioningType(0);
                else
                    throw new IllegalStateException(Strings.concat(new String[]{("Invalid PositioningType: "), attrValue}));

            } else if (Strings.compare(attrName, ("ReferenceParagraphID"), true, invariantCulture) == 0) {
                graph.setReferenceParagraphID(attrValue);
            } else if (Strings.compare(attrName, ("Height"), true, invariantCulture) == 0) {
                graph.height = ElementMover.parseSize(attrValue);
            } else if (Strings.compare(attrName, ("Alignment"), true, invariantCulture) == 0) {
                // Only center (1) and right (2) are recognised; any other value, left included,
                // leaves the alignment as it was.
                if (Strings.compare(attrValue, ("center"), true, invariantCulture) == 0)
                    graph.setAlignment(1);
                else if (Strings.compare(attrValue, ("right"), true, invariantCulture) == 0)
                    graph.setAlignment(2);
            } else if (Strings.compare(attrName, ("LineWidth"), true, invariantCulture) == 0) {
                // LineWidth, RotationAngle and the pair values are parsed as doubles in the en-US
                // culture and narrowed to float.
                graph.getLineStyle().setLineWidth((float) FloatHelper.parseDouble(attrValue, culture));
            } else if (Strings.compare(attrName, ("IsFirstParagraph"), true, invariantCulture) == 0) {
                graph.isFirstParagraph(FloatHelper.parseBoolean(attrValue));
            } else if (Strings.compare(attrName, ("IsFirstParagraphInColumn"), true, invariantCulture) == 0) {
                graph.isFirstParagraphInColumn(FloatHelper.parseBoolean(attrValue));
            } else if (Strings.compare(attrName, ("IsKeptTogether"), true, invariantCulture) == 0) {
                graph.isKeptTogether(FloatHelper.parseBoolean(attrValue));
            } else if (Strings.compare(attrName, ("IsKeptWithNext"), true, invariantCulture) == 0) {
                graph.isKeptWithNext(FloatHelper.parseBoolean(attrValue));
            } else if (Strings.compare(attrName, ("IsOnOddPage"), true, invariantCulture) == 0) {
                graph.isOnOddPage(FloatHelper.parseBoolean(attrValue));
            } else if (Strings.compare(attrName, ("LineJoinMode"), true, invariantCulture) == 0) {
                graph.getLineStyle().setLineJoinMode(FloatHelper.parseInt(attrValue));
            } else if (Strings.compare(attrName, ("LineCapMode"), true, invariantCulture) == 0) {
                graph.getLineStyle().setLineCapMode(FloatHelper.parseInt(attrValue));
            } else if (Strings.compare(attrName, ("Flatness"), true, invariantCulture) == 0) {
                // Flatness and MiterLimit are read as integers; drawGraph treats Flatness -1 and a
                // MiterLimit of 0 or less as not set.
                graph.getLineStyle().setFlatness(FloatHelper.parseInt(attrValue));
            } else if (Strings.compare(attrName, ("MiterLimit"), true, invariantCulture) == 0) {
                graph.getLineStyle().setMiterLimit(FloatHelper.parseInt(attrValue));
            } else if (Strings.compare(attrName, ("OriginPos"), true, invariantCulture) == 0) {
                // Two space-separated numbers for the origin offset, e.g. "5 8" moves the drawing
                // origin by 5 in X and 8 in Y on top of the graph's left and top.
                String[] pair = Strings.split(attrValue, valueSeparators);
                graph.getLineStyle().setNewOriginX((float) FloatHelper.parseDouble(pair[ 0 ], culture));
                graph.getLineStyle().setNewOriginY((float) FloatHelper.parseDouble(pair[ 1 ], culture));
            } else if (Strings.compare(attrName, ("RotationAngle"), true, invariantCulture) == 0) {
                graph.getLineStyle().setRotationAngle((float) FloatHelper.parseDouble(attrValue, culture));
            } else if (Strings.compare(attrName, ("ScaleRate"), true, invariantCulture) == 0) {
                // Scale factors for X and Y; drawGraph scales only when either differs from 1 and
                // undoes the scale with the reciprocals.
                String[] pair = Strings.split(attrValue, valueSeparators);
                graph.getLineStyle().setScalingRateX((float) FloatHelper.parseDouble(pair[ 0 ], culture));
                graph.getLineStyle().setScalingRateY((float) FloatHelper.parseDouble(pair[ 1 ], culture));
            } else if (Strings.compare(attrName, ("SkewAngle"), true, invariantCulture) == 0) {
                // Skew angles for X and Y; drawGraph applies them after the rotation and before
                // the scale.
                String[] pair = Strings.split(attrValue, valueSeparators);
                graph.getLineStyle().setSkewAngleX((float) FloatHelper.parseDouble(pair[ 0 ], culture));
                graph.getLineStyle().setSkewAngleY((float) FloatHelper.parseDouble(pair[ 1 ], culture));
            } else if (Strings.compare(attrName, ("ID"), true, invariantCulture) == 0) {
                graph.setID(attrValue);
            } else if (Strings.compare(attrName, ("LinkType"), true, invariantCulture) == 0) {
                // LinkType maps file 0, local 1, pdf 2 and web 3; other values throw. drawGraph
                // writes a link for every type except 4, which no value here sets.
                if (Strings.compare(attrValue, ("local"), true, invariantCulture) == 0)
                    graph.getLink().setLinkType(1);
                else if (Strings.compare(attrValue, ("file"), true, invariantCulture) == 0)
                    graph.getLink().setLinkType(0);
                else if (Strings.compare(attrValue, ("web"), true, invariantCulture) == 0)
                    graph.getLink().setLinkType(3);
                else if (Strings.compare(attrValue, ("pdf"), true, invariantCulture) == 0)
                    graph.getLink().setLinkType(2);
                else
                    throw new IllegalStateException(Strings.concat(new String[]{("Invalid link type : "), attrValue}));

            } else if (Strings.compare(attrName, ("TargetID"), true, invariantCulture) == 0) {
                graph.getLink().setTargetID(attrValue);
            } else if (Strings.compare(attrName, ("LinkFile"), true, invariantCulture) == 0) {
                graph.getLink().setLinkFile(attrValue);
            } else if (Strings.compare(attrName, ("LinkPageNumber"), true, invariantCulture) == 0) {
                graph.getLink().setLinkPageNumber(FloatHelper.parseInt(attrValue));
            } else if (Strings.compare(attrName, ("Url"), true, invariantCulture) == 0) {
                graph.getLink().setUrl(attrValue);
            } else if (Strings.compare(attrName, ("DestinationType"), true, invariantCulture) == 0) {
                // DestinationType maps retain 0, fitpage 1, fitwidth 2, fitheight 3 and fitbox 4;
                // other values throw.
                if (Strings.compare(attrValue, ("retain"), true, invariantCulture) == 0)
                    graph.getLink().setDestinationType(0);
                else if (Strings.compare(attrValue, ("fitpage"), true, invariantCulture) == 0)
                    graph.getLink().setDestinationType(1);
                else if (Strings.compare(attrValue, ("fitwidth"), true, invariantCulture) == 0)
                    graph.getLink().setDestinationType(2);
                else if (Strings.compare(attrValue, ("fitheight"), true, invariantCulture) == 0)
                    graph.getLink().setDestinationType(3);
                else if (Strings.compare(attrValue, ("fitbox"), true, invariantCulture) == 0)
                    graph.getLink().setDestinationType(4);
                else
                    throw new IllegalStateException(Strings.concat(new String[]{("Invalid destination type : "), attrValue}));

            } else if (Strings.compare(attrName, ("WebUrl"), true, invariantCulture) == 0) {
                // WebUrl, FileName and MenuItems are handed to MenuCommands together with the
                // graph's link object.
                MenuCommands.addWebLink(graph.getLink(), attrValue);
            } else if (Strings.compare(attrName, ("FileName"), true, invariantCulture) == 0) {
                MenuCommands.addFileLink(graph.getLink(), attrValue);
            } else if (Strings.compare(attrName, ("MenuItems"), true, invariantCulture) == 0) {
                MenuCommands.dispatchMenuCommands(graph.getLink(), attrValue);
            } else {
                // Namespace declarations are always accepted; other unknown attributes throw only
                // when the document checks the schema on bind and are otherwise ignored.
                if (Strings.compare(attrName, ("xmlns"), true, invariantCulture) == 0)
                    continue;
                if (document.isXmlSchemaCheckedOnBind())
                    throw new IllegalStateException(
                            Strings.concat(new String[]{("Unknown attribute in Graph element. The attribute name is "), attrName,
                                    (graph.getID() == null ? "" : graph.getID()), (".")})
                    );
            }
        }
        // A reader at its end after the attribute pass yields null; the graph stays in whichever
        // list received it above.
        if (reader.isEnd())
            return null;

        // Moves from the attribute position to content before reading children; ending there also
        // yields null.
        reader.moveToContent();
        if (reader.isEnd()) {
            return null;
        }
        // Reads nodes until the end of this Graph element or until readNext reports no more nodes;
        // each recognised child is handed to a reader together with graph.
        boolean endReached = false;
        do {
            if (!reader.readNext())
                break;

            // Nodes of type 8 are skipped without any name check.
            if (reader.getNodeType() == 8)
                continue;

            // Only an end node named Graph stops the loop, so end nodes of child elements pass
            // through without effect.
            if (reader.getNodeType() == 15
                    && Strings.compare(reader.getName(), ("Graph"), true, invariantCulture) == 0)
                endReached = true;
            else if (reader.getNodeType() == 1) {
                if (Strings.compare(reader.getName(), ("GraphBorder"), true, invariantCulture) == 0) {
                    // Each GraphBorder child replaces the border set with a new Border, so only
                    // the last one read takes effect.
                    graph.getLineStyle().setBorders(new Border());
                    TableColumnLayout.readBorderAttributes(graph.getLineStyle().getBorders(),
                            reader);
                } else if (Strings.compare(reader.getName(), ("Line"), true, invariantCulture) == 0) {
                    // Line, Rectangle, Ellipse, Circle, Arc and Curve each go to their own reader
                    // with the document, the graph and the reader.
                    LineAttributeHelper.readLineAttributes(document, graph, reader);
                } else if (Strings.compare(reader.getName(), ("Rectangle"), true, invariantCulture) == 0) {
                    RectangleSerializer.readAttributes(document, graph, reader);
                } else if (Strings.compare(reader.getName(), ("Ellipse"), true, invariantCulture) == 0) {
                    EllipseSerializer.readEllipse(document, graph, reader);
                } else if (Strings.compare(reader.getName(), ("Circle"), true, invariantCulture) == 0) {
                    CircleSerializer.readCircle(document, graph, reader);
                } else if (Strings.compare(reader.getName(), ("Arc"), true, invariantCulture) == 0) {
                    ArcSerializer.readArc(document, graph, reader);
                } else if (Strings.compare(reader.getName(), ("Curve"), true, invariantCulture) == 0) {
                    CurveHelper.readCurve(document, graph, reader);
                } else if (Strings.compare(reader.getName(), ("Title"), true, invariantCulture) == 0) {
                    // Title reads font attributes with the section and no inline run; layoutGraph
                    // later turns a non-null title into a paragraph.
                    FontAttributeReader
                            .applyFontAttributes(document, section, graph, null, reader, true);
                } else if (Strings.compare(reader.getName(), ("Note"), true, invariantCulture) == 0) {
                    NoteRenderer.applyNoteAttributes(section, graph, reader);
                } else {
                    // Unknown child elements throw only under the schema check; otherwise they are
                    // ignored.
                    if (document.isXmlSchemaCheckedOnBind())
                        throw new IllegalStateException(Strings.concat(new String[]{
                                ("Unknown sub element in Graph element. The element name is "),
                                reader.getName(), (".")})
                        );
                }
            }
        } while (!endReached);

        return graph;
    }

    /**
     * Lays out a parsed graph. While layoutDone is false it drops unusable shapes, applies spacing
     * and may insert a title paragraph; if it finds nothing to draw it returns before positioning.
     * Every call positions the element through ElementPositioner with a copy of state, registers
     * special colours, then places the graph on the last page or on the container, or only adjusts
     * state's ascent and descent. A graph that must move is laid out again by a recursive call
     * with layoutDone set, which skips the first-call work.
     */
    static void layoutGraph(PdfDocument document, Section2 section, Container2 container,
                            Table table, TableRow row, TableCell cell, Shape2 graph,
                            FontState state, int type, boolean keepTogether) {
        FontState clonedState;
        if (!graph.layoutDone) {
            boolean draw = false;
            // A graph is drawn only when it is enabled and has at least one shape or a non-null
            // inline item list; otherwise none of the layout below runs.
            if ((!graph.isDisabled()) && ((graph.getShapes() != null &&
                    graph.getShapes().size() != 0) ||
                    graph.getInlineItems() != null)) {
                draw = true;
            }
            if (draw) {
                // Aligned graphs in sections or containers lose their left margin here, before
                // spacing, positioning and the title paragraph read it.
                if ((type == 0 || type == 1) && graph.getAlignment() != 0) {
                    graph.getMargins().setLeft(0);
                }
                // size() is read again on each pass because shapes are removed inside the loop.
                for (int index = 0; index < graph.getShapes().size(); index++) {
                    GraphicsShape2 shape;
                    if ((shape = graph.getShapes()
                            .itemAt(index)) != null) {
                        // Each shape with its own graphics state gets a new id here; drawGraph
                        // writes that id as the /GS name.
                        if (shape.graphicsState != null)
                            shape.graphicsState.flags = GraphicsStateRef
                                    .nextId();
                    }
                    // Shapes with a line width of 0 or less: unfilled ones are removed, filled
                    // ones get a 0.1 stroke in their fill colour so the outline matches the fill.
                    if (shape.getLineStyle().getLineWidth() <= 0) {
                        if (!shape.getLineStyle().isFilled()) {
                            graph.getShapes()
                                    .remove(shape);
                            // Steps back so the shape that slid into this index is checked, e.g.
                            // removing index 0 of [A, B] leaves B at 0, and index -1 becomes 0 on
                            // the next pass.
                            index--;
                        } else {
                            shape.getLineStyle().setLineWidth(0.1f);
                            shape.getLineStyle()
                                    .setStrokeColor(
                                            CssUtils.cast(shape.getLineStyle().getFillColor()
                                                            .getColorData(),
                                                    Color2Impl.class
                                            )
                                    );
                        }
                    }
                }
            } else
                return;

            // Spacing is applied only on the first call; the recursive relayout below has
            // layoutDone set and skips it.
            ElementPositioner.applySpacing(section, container, cell, graph, type);
        }
        // positionElement receives both state and this copy; the branches below copy ascent and
        // descent back from it into state.
        clonedState = ElementMover.copyState(state);
        ElementPositioner.positionElement(document, section, container, table, cell, graph, state,
                clonedState, type, keepTogether);
        if (!graph.layoutDone) {
            // A title becomes a new paragraph holding a line break and one text run, inserted
            // right after the graph in its element list.
            if (graph.getTitle() != null) {
                Paragraph paragraph;
                TextRun titleInline;
                float extraSpace;
                document.hasFontFiles(graph.getTextStyle());
                paragraph = new Paragraph();
                paragraph.add(new LineBreakMarker());
                titleInline = new TextRun();
                titleInline.setContent(graph.getTitle());
                // A deep clone, so setting alignment 1 on the title's style leaves the graph's own
                // text style unchanged.
                titleInline.setTextStyle(CssUtils.cast(graph.getTextStyle().deepClone(), TextStyle.class));
                titleInline.getTextStyle().setAlignment(1);
                paragraph.getElements().add(titleInline);
                paragraph.getMargins().setLeft(graph.getMargins().getLeft());
                // Room beside the graph is baseline minus content width, e.g. baseline 400 and
                // width 300 give 100, so alignment 1 shifts the title 50 right and alignment 2
                // shifts it 100.
                extraSpace = state.baseline - graph.getContentWidth();
                if (extraSpace > 0) {
                    if (graph.getAlignment() == 1)
                        paragraph.getMargins().setLeft(paragraph.getMargins().getLeft() + extraSpace / 2);
                    if (graph.getAlignment() == 2)
                        paragraph.getMargins().setLeft(paragraph.getMargins().getLeft() + extraSpace);
                }
                // Types 2 and 3 keep the graph in a cell list, so the title goes there; every
                // other type inserts it into the section list.
                if (type == 2 || type == 3) {
                    cell.getElementList().insertAfter(graph, paragraph);
                } else {
                    section.getElementList().insertAfter(graph, paragraph);
                }
                // hasFontFiles is also called with the text style of each inline item, after the
                // title's own style.
                if (graph.getInlineItems() != null && graph.getInlineItems().size() != 0) {
                    Iterator iterator = graph.getInlineItems().iterator();
                    while (iterator.hasNext()) {
                        document.hasFontFiles(((InlineItem) iterator.next()).getTextStyle());
                    }
                }
            }
        }
        Canvas writer;
        writer = document.metaDocument;
        // Fill and stroke colours whose colour space type is 4 are registered with the document's
        // metadata canvas; drawGraph later transforms the same colour values.
        for (int index = 0; index < graph.getShapes().size(); index++) {
            GraphicsShape2 shape = graph.getShapes()
                    .itemAt(index);
            Color2Impl lineColor = shape.getLineStyle().getFillColor();
            if (lineColor != null) {
                if (lineColor.getColorSpaceType() == 4) {
                    writer.registerColorSpace(document, lineColor.getColorValue());
                }
            }
            lineColor = shape.getLineStyle().getStrokeColor();
            if (lineColor != null) {
                if (lineColor.getColorSpaceType() == 4) {
                    writer.registerColorSpace(document, lineColor.getColorValue());
                }
            }
        }
        // Text and stroke colours of inline items get the same registration as shape colours.
        for (int index = 0; index < graph.getInlineItems().size(); index++) {
            InlineItem inline = graph.getInlineItems()
                    .inlineAt(index);
            Color2Impl color = inline.getTextStyle().getColor();
            if (color != null) {
                if (color.getColorSpaceType() == 4) {
                    writer.registerColorSpace(document, color.getColorValue());
                }
            }
            color = inline.getTextStyle().getStrokeColor();
            if (color != null) {
                if (color.getColorSpaceType() == 4) {
                    writer.registerColorSpace(document, color.getColorValue());
                }
            }
        }
        // Graphs with positionedByLayout set are placed on a page for type 0 or through the
        // container for types 1 and 7; types 2 and 3 do nothing further here.
        if (graph.positionedByLayout) {
            if (type == 0) {
                Page2 page;
                boolean addToPrevPage;
                // A document with no first node gets its first page before the last page is looked
                // up.
                if (document.firstNode == null) {
                    PageRenderer.createPage(document, section, state);
                }
                page = PageRenderer.findLastPage(document);
                addToPrevPage = false;
                if (graph.isOnOddPage()) {
                    // True for even page indexes: for index 4, 4/2 is 2 and 4/2.0F is 2.0; for
                    // index 5 they are 2 and 2.5. An odd-page graph on an even index sets
                    // addToPrevPage.
                    if (page.index / 2 == page.index / 2.0F)
                        addToPrevPage = true;
                }
                // The page index and depth are recorded on the graph before any branch appends it
                // or lays it out again.
                graph.pageIndex = page.index;
                graph.pageDepth = page.depth;
                if (page.elements == null)
                    page.elements = new ElementList();

                // A graph with a non-zero positioning type goes onto the page elements and keeps
                // the copy's ascent and descent, so its height is not taken from descent.
                if (!addToPrevPage && graph.getPositioningType() != 0) {
                    page.elements.append(graph);
                    state.ascent = clonedState.ascent;
                    state.descent = clonedState.descent;
                } else if (graph.getPositioningType() == 0) {
                    // Fit test: nextTop is top + height - leading, so it is at least height
                    // exactly when top is at least leading. E.g. top 100, height 50 and leading 30
                    // give 120 >= 50, so the graph stays here and takes 50 from descent.
                    float spaceAfter = graph.top + graph.height;
                    float nextTop = spaceAfter - state.leading;
                    // The graph still fits into the current column
                    if (!addToPrevPage && nextTop >= graph.height) {
                        state.descent = clonedState.descent - graph.height;
                        state.ascent = clonedState.ascent;
                        page.elements.append(graph);
                        AnnotationZOrder.addByZOrder(page, graph);
                        return;
                    }
                    // After these two steps newPage is true exactly when none of keepTogether,
                    // isFirstParagraph and isFirstParagraphInColumn holds.
                    boolean newPage = false;
                    if (keepTogether
                            || graph.isFirstParagraph() || graph.isFirstParagraphInColumn())
                        newPage = true;
                    if (!newPage)
                        newPage = true;
                    else
                        newPage = false;
                    // For the relayout the graph is marked first on the page or in the column,
                    // flagged done and positioned, and its padding is moved into top and height:
                    // padding 10 turns top 100 and height 50 into 110 and 40.
                    if (newPage || addToPrevPage) {
                        if (addToPrevPage) {
                            graph.isFirstParagraph(true);
                        } else {
                            graph.isFirstParagraphInColumn(true);
                        }
                        graph.layoutDone = true;
                        graph.positionedByLayout = true;

                        graph.height = graph.height - graph.padding.amount;
                        graph.top = graph.top + graph.padding.amount;

                        Margins margins = graph.getMargins();
                        // Padding and top margin are zeroed so the recursive call does not add
                        // them a second time.
                        graph.padding.amount = 0;
                        margins.setTop(0);

                        // The recursive call passes no container, table, row or cell and
                        // keepTogether false; with layoutDone set it only positions, registers
                        // colours and places the graph.
                        layoutGraph(document, section, null, null, null,
                                null, graph, state, type, false);
                        return;
                    } else {
                        page.elements.append(graph);
                    }
                }
                // Reached for graphs with a non-zero positioning type, for graphs appended in the
                // else branch, and for an odd-page graph with a non-zero positioning type, which
                // gets no append above.
                AnnotationZOrder.addByZOrder(page, graph);
            } else if (type == 1 || type == 7) {
                // Container-bound graphs are added through the container, and state keeps the
                // copy's ascent and descent.
                AnnotationZOrder.addToPage(container, graph);
                state.ascent = clonedState.ascent;
                state.descent = clonedState.descent;
            }
        } else {
            // Without page placement only graphs with positioning type 0 take their height from
            // descent, e.g. a copy descent of 500 and height 50 leave 450.
            if (graph.getPositioningType() == 0) {
                state.descent = clonedState.descent - graph.height;
            } else {
                state.descent = clonedState.descent;
            }
            state.ascent = clonedState.ascent;
        }
    }

    /**
     * Writes one shape by its runtime type; the types are tested in a fixed order, the first
     * matching instanceof wins, and a shape of no listed type writes nothing. isNewCommand is
     * passed to each writer: drawGraph passes true, while form objects pass false for the children
     * and true for the outer shape.
     */
    private static void renderShape(Canvas writer, GraphicsShape2 shape, boolean isNewCommand) {
        if (shape instanceof DashedLineAnnotation) {
            LineAttributeHelper.writeLineAttributes(writer, (DashedLineAnnotation) shape, isNewCommand);
        } else if (shape instanceof BoundingRect) {
            RectangleSerializer.renderRectangle(writer, (BoundingRect) shape, isNewCommand);
        } else if (shape instanceof BorderedShape) {
            EllipseSerializer.writeEllipse(writer, (BorderedShape) shape, isNewCommand);
        } else if (shape instanceof CircleShape) {
            CircleSerializer.writeCircle(writer, (CircleShape) shape, isNewCommand);
        } else if (shape instanceof ArcSegment) {
            ArcSerializer.writeArc(writer, (ArcSegment) shape, isNewCommand);
        } else if (shape instanceof BezierSegment) {
            CurveHelper.writeCurve(writer, (BezierSegment) shape, isNewCommand);
        } else if (shape instanceof ClipPath) {
            // A clip path with no segments writes nothing.
            if (((ClipPath) shape).segments.size() > 0)
                PathRenderer.renderPath(writer, (ClipPath) shape, isNewCommand);
        } else if (shape instanceof MeasuredShape) {
            // Measured shapes are registered as an image and placed at x, y, scaled by display
            // size over registered size, e.g. a display width of 200 over a resource width of 100
            // gives 2.
            int objectId = writer.addImageFile(null, CssUtils.cast(shape, MeasuredShape.class).pixelWidth,
                    CssUtils.cast(shape, MeasuredShape.class).pixelHeight,
                    "", "", 0, 0, false, false, null,
                    null, CssUtils.cast(shape, MeasuredShape.class).owner);
            writer.placeImage(objectId,
                    new ImageInfo(CssUtils.cast(shape, MeasuredShape.class).x,
                            CssUtils.cast(shape, MeasuredShape.class).y,
                            CssUtils.cast(shape, MeasuredShape.class).displayWidth / writer.getImageResources().entries[ objectId ].width,
                            CssUtils.cast(shape, MeasuredShape.class).displayHeight / writer.getImageResources().entries[ objectId ].height,
                            0.0f));
        } else if (shape instanceof PathShape) {
            PathShape2Renderer.renderPathShape(writer, (PathShape) shape, isNewCommand);
        }
    }

    /**
     * Writes every shape that drawGraph deferred into canvas.formXObjects as a form object whose
     * number is the map key. Each gets a dictionary with a bounding box from the owning graph and
     * a /Length that names a separate object, then a stream of q, the children with W n, the shape
     * itself and Q. The stream's byte count is measured from the content writer and written into
     * that separate object. Only entries present at the call are written, so the drawGraph calls
     * must come first.
     */
    public static void writeFormXObjects(PdfContentWriter writer) {
        Canvas canvas;
        // The writer must be a Canvas; any other PdfContentWriter makes this cast throw
        // ClassCastException.
        canvas = (Canvas) writer;
        if (canvas.formXObjects.size() > 0) {
            IFormatProvider culture = new Culture("en-US", false).toCultureInfo();
            Iterator iterator = canvas.formXObjects.iterator();
            while (iterator.hasNext()) {
                DictionaryEntry entry = (DictionaryEntry) iterator.next();
                GraphicsShape2 shape = (GraphicsShape2) entry
                        .getValue();
                // Taken before the header; this number is named in /Length and is later reused as
                // the header of the object that holds the length.
                int oldPosition = canvas.getPosition();
                // The key is the canvas position that drawGraph used for the /Xf name, parsed back
                // into an integer object number.
                canvas.writeObjectHeader(
                        FloatHelper.parseInt(entry.getKey().toString()));
                canvas.beginDictionary();
                // The bounding box spans 0 0 to the owning graph's content width and height, which
                // drawGraph stored in shape.shape before deferring it.
                canvas.writeText(Strings.concat(new String[]{
                        ("/Type/XObject/Subtype/Form/Resources<</ProcSet [/PDF /Text /ImageB /ImageC /ImageI]>>/BBox[0 0 "),
                        FloatConverter.format(shape.shape.getContentWidth(), culture), (" "),
                        FloatConverter.format(shape.shape.height, culture), ("]/FormType 1/Matrix [1 0 0 1 0 0]/Length "),
                        IntConverter.format(oldPosition, culture), (" 0 R")}));
                // A non-zero compression mode adds the FlateDecode filter entry to the dictionary.
                if (canvas.compressionMode != 0)
                    canvas.writeText(("/Filter/FlateDecode\n"));
                canvas.endDictionary();
                canvas.beginStreamBody();
                long startOffset;
                long endOffset;
                // Start offset: the primary stream length when the canvas is file backed,
                // otherwise the secondary buffer length; the end offset below reads the same
                // source.
                if (canvas.isFileBacked())
                    startOffset = ((ByteBuffer2) canvas.getContentWriter()
                            .primary.getStream()).getLength();
                else
                    startOffset = (long) ((int) canvas.getContentWriter()
                            .secondary.getLength());
                // q and Q bracket the form content; W then n after the children makes the path
                // they built the clipping path without painting it, and the shape itself is then
                // drawn inside that clip.
                canvas.writeText(("q\n"));
                Iterator childIterator = shape.children.iterator();
                while (childIterator.hasNext()) {
                    renderShape(canvas, (GraphicsShape2) childIterator.next(), false);
                }
                canvas.writeText(("W\n"));
                canvas.writeText(("n\n"));
                renderShape(canvas, shape, true);
                canvas.writeText(("Q\n"));
                // The end offset is read before flushStreamContent runs.
                if (canvas.isFileBacked())
                    endOffset = ((ByteBuffer2) canvas.getContentWriter().primary
                            .getStream()).getLength();
                else
                    endOffset = (long) ((int) canvas.getContentWriter()
                            .secondary.getLength());
                Canvas.flushStreamContent(canvas);
                canvas.endStreamBody();
                canvas.endObject();
                // E.g. offsets 1200 and 1450 give a length of 250, written as the body of object
                // oldPosition after this stream object is closed.
                long contentLength = endOffset - startOffset;
                canvas.writeObjectHeader(oldPosition);
                canvas.writeText(
                        Strings.concat(new String[]{LongConverter.format(contentLength, culture), "\n"}));
                canvas.endObject();
            }
        }
    }

    /**
     * Writes one laid-out graph to the canvas; disabled graphs and graphs with a non-zero ZIndex
     * write nothing here. It transforms special colours, sets line modes, saves the graphics state
     * and applies translate, rotate, skew and scale, then appends border lines and arrow heads to
     * the graph's own shape list. Layers and each shape or its form reference follow, the
     * transforms are undone in reverse order, and a link rectangle and inline notes are added
     * before the state is restored.
     */
    public static void drawGraph(PdfDocument document, Canvas canvas, Shape2 graph) {
        if (graph.isDisabled())
            return;

        float angle, angleX, angleY;
        float originX, originY;
        if (graph.getZIndex() != 0)
            return;
        // The origin is the graph position plus the OriginPos offset; the translate below uses the
        // same sum.
        originX = (graph.left
                + graph.getLineStyle().getNewOriginX());
        originY = (graph.top + graph
                .getLineStyle().getNewOriginY());
        angle = graph.getLineStyle().getRotationAngle();
        angleX = graph.getLineStyle().getSkewAngleX();
        angleY = graph.getLineStyle().getSkewAngleY();
        for (int i = 0; i < graph.getShapes().size(); i++) {
            GraphicsShape2 shape = graph.getShapes()
                    .itemAt(i);
            // Colours with colour space type 4 get the graph's origin, rotation and skew; the
            // scale passed is always 1 and 1, so ScaleRate does not reach them.
            Color2Impl color = shape.getLineStyle().getFillColor();
            if (color != null) {
                if (color.getColorSpaceType() == 4) {
                    Canvas.applyTransform(color.getColorValue(), originX,
                            originY, 1, 1, angle, angleX, angleY);
                }
            }
            color = shape.getLineStyle().getStrokeColor();
            if (color != null) {
                if (color.getColorSpaceType() == 4) {
                    Canvas.applyTransform(color.getColorValue(), originX,
                            originY, 1, 1, angle, angleX, angleY);
                }
            }
        }
        for (int i = 0; i < graph.getInlineItems().size(); i++) {
            InlineItem inline = graph.getInlineItems()
                    .inlineAt(i);
            Color2Impl color = inline.getTextStyle().getColor();
            if (color != null) {
                if (color.getColorSpaceType() == 4) {
                    Canvas.applyTransform(color.getColorValue(), originX,
                            originY, 1, 1, angle, angleX, angleY);
                }
            }
            color = inline.getTextStyle().getStrokeColor();
            if (color != null) {
                if (color.getColorSpaceType() == 4) {
                    Canvas.applyTransform(color.getColorValue(), originX,
                            originY, 1, 1, angle, angleX, angleY);
                }
            }
        }
        // Cap and join modes are set before saveGraphicsState; everything from the translate on is
        // inside the saved state.
        canvas.setLineCapStyle(graph.getLineStyle().getLineCapMode());
        canvas.setLineJoinStyle(graph.getLineStyle().getLineJoinMode());
        canvas.saveGraphicsState();
        // The order is translate, rotate, skew, scale; the undo after the shapes runs scale, skew,
        // rotate, translate with inverse values.
        canvas.translate(graph.getLineStyle().getNewOriginX() + graph.left,
                graph.getLineStyle().getNewOriginY() + graph.top);
        if (graph.getLineStyle().getRotationAngle() != 0)
            canvas.rotate(graph.getLineStyle().getRotationAngle());
        if (graph.getLineStyle().getSkewAngleX() != 0 || graph.getLineStyle().getSkewAngleY() != 0) {
            canvas.skew(graph.getLineStyle().getSkewAngleX(), graph.getLineStyle().getSkewAngleY());
        }

        if (graph.getLineStyle().getScalingRateX() != 1 || graph.getLineStyle().getScalingRateY() != 1) {
            canvas.scale(graph.getLineStyle().getScalingRateX(), graph.getLineStyle().getScalingRateY());
        }
        // Flatness -1 counts as unset; MiterLimit is set only when positive.
        if (graph.getLineStyle().getFlatness() != -1) {
            canvas.setFlatness((float) graph.getLineStyle().getFlatness());
        }
        if (graph.getLineStyle().getMiterLimit() > 0) {
            canvas.setMiterLimit((float) graph.getLineStyle().getMiterLimit());
        }
        // Each border side with a positive width becomes a line shape in local coordinates, offset
        // by half its width so the stroke lies outside the box. E.g. width 100, height 50 and
        // every side 2 give a left line at x -1 from y -2 to 52, a right line at x 101, a bottom
        // line at y -1 from x -2 to 102 and a top line at y 51.
        if (graph.getLineStyle().getBorders() != null) {
            if (graph.getLineStyle().getBorders().getLeftBorder() != null) {
                if (graph.getLineStyle().getBorders().getLeftBorder().getLineWidth() > 0) {
                    float topLineWidth;
                    float bottomLineWidth;
                    // The top and bottom widths extend the vertical line over the corners; a
                    // missing side counts as 0.
                    topLineWidth = (graph.getLineStyle().getBorders().getTopBorder() == null) ? 0 : graph
                            .getLineStyle().getBorders().getTopBorder().getLineWidth();

                    bottomLineWidth = (graph.getLineStyle().getBorders().getBottomBorder() == null) ? 0 : graph
                            .getLineStyle().getBorders().getBottomBorder().getLineWidth();
                    // Line coordinates in the order x1, y1, x2, y2.
                    float[] segments = new float[4];
                    segments[0] = (-graph.getLineStyle().getBorders().getLeftBorder().getLineWidth()) / 2;
                    segments[1] = -bottomLineWidth;
                    segments[2] = (-graph.getLineStyle().getBorders().getLeftBorder().getLineWidth()) / 2;
                    segments[3] = (graph.getGraphHeight()) + topLineWidth;

                    DashedLineAnnotation line;
                    line = new DashedLineAnnotation(graph, segments);
                    line.setBorderStyle(graph.getLineStyle().getBorders().getLeftBorder());
                    graph.getShapes().add(line);
                }
            }

            if (graph.getLineStyle().getBorders().getRightBorder() != null) {
                if (graph.getLineStyle().getBorders().getRightBorder().getLineWidth() > 0) {

                    float topLineWidth;
                    float bottomLineWidth;
                    topLineWidth = (graph.getLineStyle().getBorders().getTopBorder() == null) ? 0 : graph
                            .getLineStyle().getBorders().getTopBorder().getLineWidth();

                    bottomLineWidth = (graph.getLineStyle().getBorders().getBottomBorder() == null) ? 0 : graph
                            .getLineStyle().getBorders().getBottomBorder().getLineWidth();
                    float[] segments = new float[4];
                    segments[0] = (graph.getGraphWidth()) + graph.getLineStyle().getBorders().getRightBorder().getLineWidth() / 2;
                    segments[1] = -bottomLineWidth;
                    segments[2] = (graph.getGraphWidth()) + graph.getLineStyle().getBorders().getRightBorder().getLineWidth() / 2;
                    segments[3] = (graph.getGraphHeight()) + topLineWidth;

                    DashedLineAnnotation line;
                    line = new DashedLineAnnotation(graph, segments);
                    line.setBorderStyle(graph.getLineStyle().getBorders().getRightBorder());
                    graph.getShapes().add(line);
                }
            }

            if (graph.getLineStyle().getBorders().getBottomBorder() != null) {
                if (graph.getLineStyle().getBorders().getBottomBorder().getLineWidth() > 0) {
                    float leftLineWidth;
                    float rightLineWidth;

                    // The left and right widths extend the horizontal line over the corners; a
                    // missing side counts as 0.
                    leftLineWidth = (graph.getLineStyle().getBorders().getLeftBorder() == null) ? 0 : graph
                            .getLineStyle().getBorders().getLeftBorder().getLineWidth();
                    rightLineWidth = (graph.getLineStyle().getBorders().getRightBorder() == null) ? 0 : graph
                            .getLineStyle().getBorders().getRightBorder().getLineWidth();
                    float[] segments = new float[4];
                    segments[0] = -leftLineWidth;
                    segments[1] = -graph.getLineStyle().getBorders().getBottomBorder().getLineWidth() / 2;
                    segments[2] = (graph.getGraphWidth()) + rightLineWidth;
                    segments[3] = -graph.getLineStyle().getBorders().getBottomBorder().getLineWidth() / 2;
                    DashedLineAnnotation line;
                    line = new DashedLineAnnotation(graph, segments);
                    line.setBorderStyle(graph.getLineStyle().getBorders().getBottomBorder());
                    graph.getShapes().add(line);
                }
            }

            if (graph.getLineStyle().getBorders().getTopBorder() != null) {
                if (graph.getLineStyle().getBorders().getTopBorder().getLineWidth() > 0) {
                    float leftLineWidth;
                    float rightLineWidth;

                    leftLineWidth = (graph.getLineStyle().getBorders().getLeftBorder() == null) ? 0 : graph
                            .getLineStyle().getBorders().getLeftBorder().getLineWidth();
                    rightLineWidth = (graph.getLineStyle().getBorders().getRightBorder() == null) ? 0 : graph
                            .getLineStyle().getBorders().getRightBorder().getLineWidth();

                    float[] segments = new float[4];
                    segments[0] = -leftLineWidth;
                    segments[1] = (graph.getGraphHeight()) + graph.getLineStyle().getBorders().getTopBorder().getLineWidth() / 2;
                    segments[2] = (graph.getGraphWidth()) + rightLineWidth;
                    segments[3] = (graph.getGraphHeight()) + graph.getLineStyle().getBorders().getTopBorder().getLineWidth() / 2;

                    DashedLineAnnotation line;
                    line = new DashedLineAnnotation(graph, segments);
                    line.setBorderStyle(graph.getLineStyle().getBorders().getTopBorder());
                    graph.getShapes().add(line);
                }
            }
        }
        // Arrow heads: a filled triangle is added at the line end and the end point is moved back
        // to the triangle's base; one case per direction of the end segment.
        for (int i = 0; i < graph.getShapes().size(); i++) {
            // size() is read again on each pass, so arrow shapes appended in this loop are also
            // visited and treated like any other line.
            GraphicsShape2 shape = graph.getShapes()
                    .itemAt(i);
            if (shape instanceof DashedLineAnnotation) {
                if (shape.getLineStyle().isAddedArrowAtStart()
                        || shape.getLineStyle().isAddedArrowAtEnd()) {
                    DashedLineAnnotation line;
                    line = (DashedLineAnnotation) shape;
                    // Needs at least two points in dashArray, read as flat x, y pairs: indexes 0
                    // to 3 are the first segment and the last four entries the final segment.
                    if (line != null && line.dashArray.getLength() >= 4) {
                        // Start-arrow cases split on the direction from the tip (first point) to
                        // the next point: both coordinates rising or equal, x rising with y
                        // falling, both falling or equal, and x falling with y rising; only the
                        // first matching case runs.
                        if (line.getLineStyle().isAddedArrowAtStart()
                                && line.dashArray.get_Item(0) <= line.dashArray
                                .get_Item(2)
                                && line.dashArray.get_Item(1) <= line.dashArray
                                .get_Item(3)) {
                            float farX = line.dashArray.get_Item(2);
                            float farY = line.dashArray.get_Item(3);
                            float tipX = line.dashArray.get_Item(0);
                            float tipY = line.dashArray.get_Item(1);
                            // 0.5235987755982988 is pi/6, 30 degrees: theta1 is the segment angle
                            // minus 30 degrees, and theta2, measured from the other axis, puts the
                            // second corner 30 degrees on the other side of the segment.
                            double theta1 = MathUtils.atan((farY - tipY) / (farX - tipX)) - 0.5235987755982988;
                            // The side length is four line widths over cos(pi/6), so the base lies
                            // four line widths from the tip: for width 1 the side is about 4.62
                            // and the base is 4 back.
                            double arrowLength = line.getLineStyle().getLineWidth() * 4.0F
                                    / MathUtils.cos(0.5235987755982988);
                            double startX = tipX + arrowLength * MathUtils.cos(theta1);
                            double startY = tipY + arrowLength * MathUtils.sin(theta1);
                            double theta2 = MathUtils.atan((farX - tipX) / (farY - tipY)) - 0.5235987755982988;
                            double startX2 = tipX + arrowLength * MathUtils.sin(theta2);
                            double startY2 = tipY + arrowLength * MathUtils.cos(theta2);
                            // Triangle path: first corner, second corner, tip, then back to the
                            // first corner.
                            float[] segments = {(float) startX, (float) startY, (float) startX2, (float) startY2,
                                    tipX, tipY, (float) startX, (float) startY};

                            DashedLineAnnotation arrow;
                            arrow = new DashedLineAnnotation(segments);
                            // The head is stroked and filled in the line's stroke colour with the
                            // winding fill rule.
                            arrow.getLineStyle()
                                    .setStrokeColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle()
                                    .setFillColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle().setFillRule("winding");
                            arrow.getLineStyle().isFilled(true);
                            graph.getShapes().add(arrow);
                            // Moves the tip to where the segment meets the triangle's base: the
                            // segment is a x + b y = c, the base is u x + v y = w, and Cramer's
                            // rule gives x = (c v - b w) / (a v - u b) and y = (a w - c u) / (a v
                            // - u b). E.g. tip (0,0), far point (10,0) and base corners (4,-2.31)
                            // and (4,2.31) give the new start (4,0).
                            double a = tipY - farY;
                            double b = farX - tipX;
                            double c = a * farX + b * farY;
                            double u = startY2 - startY;
                            double v = startX - startX2;
                            double w = u * startX + v * startY;
                            line.dashArray.set_Item(0, (float) ((c * v - b * w) / (a * v - u * b)));
                            line.dashArray.set_Item(1, (float) ((a * w - c * u) / (a * v - u * b)));
                        } else if (line.getLineStyle().isAddedArrowAtStart()
                                && line.dashArray.get_Item(0) < line.dashArray
                                .get_Item(2)
                                && line.dashArray.get_Item(1) > line.dashArray
                                .get_Item(3)) {
                            float farX = line.dashArray.get_Item(2);
                            float farY = line.dashArray.get_Item(3);
                            float tipX = line.dashArray.get_Item(0);
                            float tipY = line.dashArray.get_Item(1);
                            // Same construction for x rising and y falling; the quotients are
                            // ordered so each arctangent takes a non-negative ratio, and the signs
                            // below turn the corners back toward the segment.
                            double theta1 = MathUtils.atan((farX - tipX) / (tipY - farY)) - 0.5235987755982988;
                            double arrowLength = line.getLineStyle().getLineWidth() * 4.0F
                                    / MathUtils.cos(0.5235987755982988);
                            double startX = tipX + arrowLength * MathUtils.sin(theta1);
                            double startY = tipY - arrowLength * MathUtils.cos(theta1);
                            double theta2 = MathUtils.atan((tipY - farY) / (farX - tipX)) - 0.5235987755982988;
                            double startX2 = tipX + arrowLength * MathUtils.cos(theta2);
                            double startY2 = tipY - arrowLength * MathUtils.sin(theta2);
                            float[] segments = {(float) startX, (float) startY, (float) startX2, (float) startY2,
                                    tipX, tipY, (float) startX, (float) startY};

                            DashedLineAnnotation arrow;
                            arrow = new DashedLineAnnotation(segments);
                            arrow.getLineStyle()
                                    .setStrokeColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle()
                                    .setFillColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle().setFillRule("winding");
                            arrow.getLineStyle().isFilled(true);
                            graph.getShapes().add(arrow);

                            // The tip moves to the base with the same line intersection as in the
                            // first case.
                            double a = tipY - farY;
                            double b = farX - tipX;
                            double c = a * farX + b * farY;
                            double u = startY2 - startY;
                            double v = startX - startX2;
                            double w = u * startX + v * startY;
                            line.dashArray.set_Item(0, (float) ((c * v - b * w) / (a * v - u * b)));
                            line.dashArray.set_Item(1, (float) ((a * w - c * u) / (a * v - u * b)));
                        } else if (line.getLineStyle().isAddedArrowAtStart()
                                && line.dashArray.get_Item(0) >= line.dashArray
                                .get_Item(2)
                                && line.dashArray.get_Item(1) >= line.dashArray
                                .get_Item(3)) {
                            float farX = line.dashArray.get_Item(2);
                            float farY = line.dashArray.get_Item(3);
                            float tipX = line.dashArray.get_Item(0);
                            float tipY = line.dashArray.get_Item(1);
                            // Both coordinates fall or stay equal toward the next point, so both
                            // corner offsets are subtracted from the tip.
                            double theta1 = MathUtils.atan((tipX - farX) / (tipY - farY)) - 0.5235987755982988;
                            double arrowLength = line.getLineStyle().getLineWidth() * 4.0F
                                    / MathUtils.cos(0.5235987755982988);
                            double startX = tipX - arrowLength * MathUtils.sin(theta1);
                            double startY = tipY - arrowLength * MathUtils.cos(theta1);
                            double theta2 = MathUtils.atan((tipY - farY) / (tipX - farX)) - 0.5235987755982988;
                            double startX2 = tipX - arrowLength * MathUtils.cos(theta2);
                            double startY2 = tipY - arrowLength * MathUtils.sin(theta2);
                            float[] segments = {(float) startX, (float) startY, (float) startX2, (float) startY2,
                                    tipX, tipY, (float) startX, (float) startY};

                            DashedLineAnnotation arrow;
                            arrow = new DashedLineAnnotation(segments);
                            arrow.getLineStyle()
                                    .setStrokeColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle()
                                    .setFillColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle().setFillRule("winding");
                            arrow.getLineStyle().isFilled(true);
                            graph.getShapes().add(arrow);

                            double a = tipY - farY;
                            double b = farX - tipX;
                            double c = a * farX + b * farY;
                            double u = startY2 - startY;
                            double v = startX - startX2;
                            double w = u * startX + v * startY;
                            line.dashArray.set_Item(0, (float) ((c * v - b * w) / (a * v - u * b)));
                            line.dashArray.set_Item(1, (float) ((a * w - c * u) / (a * v - u * b)));
                        } else if (line.getLineStyle().isAddedArrowAtStart()
                                && line.dashArray.get_Item(0) >= line.dashArray
                                .get_Item(2)
                                && line.dashArray.get_Item(1) < line.dashArray
                                .get_Item(3)) {
                            float farX = line.dashArray.get_Item(2);
                            float farY = line.dashArray.get_Item(3);
                            float tipX = line.dashArray.get_Item(0);
                            float tipY = line.dashArray.get_Item(1);
                            // x falls or stays equal while y rises, so the x offsets are
                            // subtracted and the y offsets added.
                            double theta1 = MathUtils.atan((farY - tipY) / (tipX - farX)) - 0.5235987755982988;
                            double arrowLength = line.getLineStyle().getLineWidth() * 4.0F
                                    / MathUtils.cos(0.5235987755982988);
                            double startX = tipX - arrowLength * MathUtils.cos(theta1);
                            double startY = tipY + arrowLength * MathUtils.sin(theta1);
                            double theta2 = MathUtils.atan((tipX - farX) / (farY - tipY)) - 0.5235987755982988;
                            double startX2 = tipX - arrowLength * MathUtils.sin(theta2);
                            double startY2 = tipY + arrowLength * MathUtils.cos(theta2);
                            float[] segments = {(float) startX, (float) startY, (float) startX2, (float) startY2,
                                    tipX, tipY, (float) startX, (float) startY};

                            DashedLineAnnotation arrow;
                            arrow = new DashedLineAnnotation(segments);
                            arrow.getLineStyle()
                                    .setStrokeColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle()
                                    .setFillColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle().setFillRule("winding");
                            arrow.getLineStyle().isFilled(true);
                            graph.getShapes().add(arrow);

                            double a = tipY - farY;
                            double b = farX - tipX;
                            double c = a * farX + b * farY;
                            double u = startY2 - startY;
                            double v = startX - startX2;
                            double w = u * startX + v * startY;
                            line.dashArray.set_Item(0, (float) ((c * v - b * w) / (a * v - u * b)));
                            line.dashArray.set_Item(1, (float) ((a * w - c * u) / (a * v - u * b)));
                        }
                        // End-arrow cases test the last point, the tip, against the one before it,
                        // with the same four direction splits and geometry; for a two-point line
                        // that earlier point is the first point, already moved if a start arrow
                        // was added.
                        if (line.getLineStyle().isAddedArrowAtEnd()
                                && line.dashArray.get_Item(line.dashArray.getLength() - 2) <= line.dashArray
                                .get_Item(line.dashArray.getLength() - 4)
                                && line.dashArray.get_Item(line.dashArray.getLength() - 1) <= line.dashArray
                                .get_Item(line.dashArray.getLength() - 3)) {
                            float farX = line.dashArray.get_Item(line.dashArray.getLength() - 4);
                            float farY = line.dashArray.get_Item(line.dashArray.getLength() - 3);
                            float tipX = line.dashArray.get_Item(line.dashArray.getLength() - 2);
                            float tipY = line.dashArray.get_Item(line.dashArray.getLength() - 1);
                            double theta1 = MathUtils.atan((farY - tipY) / (farX - tipX)) - 0.5235987755982988;
                            double arrowLength = line.getLineStyle().getLineWidth() * 4.0F
                                    / MathUtils.cos(0.5235987755982988);
                            double startX = tipX + arrowLength * MathUtils.cos(theta1);
                            double startY = tipY + arrowLength * MathUtils.sin(theta1);
                            double theta2 = MathUtils.atan((farX - tipX) / (farY - tipY)) - 0.5235987755982988;
                            double startX2 = tipX + arrowLength * MathUtils.sin(theta2);
                            double startY2 = tipY + arrowLength * MathUtils.cos(theta2);
                            float[] segments = {(float) startX, (float) startY, (float) startX2, (float) startY2,
                                    tipX, tipY, (float) startX, (float) startY};

                            DashedLineAnnotation arrow;
                            arrow = new DashedLineAnnotation(segments);
                            arrow.getLineStyle()
                                    .setStrokeColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle()
                                    .setFillColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle().setFillRule("winding");
                            arrow.getLineStyle().isFilled(true);
                            graph.getShapes().add(arrow);

                            double a = tipY - farY;
                            double b = farX - tipX;
                            double c = a * farX + b * farY;
                            double u = startY2 - startY;
                            double v = startX - startX2;
                            double w = u * startX + v * startY;
                            // Only the last two entries change, so the start point keeps any
                            // adjustment made above.
                            line.dashArray.set_Item(line.dashArray.getLength() - 2,
                                    (float) ((c * v - b * w) / (a * v - u * b)));
                            line.dashArray.set_Item(line.dashArray.getLength() - 1,
                                    (float) ((a * w - c * u) / (a * v - u * b)));
                        } else if (line.getLineStyle().isAddedArrowAtEnd()
                                && line.dashArray.get_Item(line.dashArray.getLength() - 2) <= line.dashArray
                                .get_Item(line.dashArray.getLength() - 4)
                                && line.dashArray.get_Item(line.dashArray.getLength() - 1) > line.dashArray
                                .get_Item(line.dashArray.getLength() - 3)) {
                            float farX = line.dashArray.get_Item(line.dashArray.getLength() - 4);
                            float farY = line.dashArray.get_Item(line.dashArray.getLength() - 3);
                            float tipX = line.dashArray.get_Item(line.dashArray.getLength() - 2);
                            float tipY = line.dashArray.get_Item(line.dashArray.getLength() - 1);
                            // x falls or stays equal toward the tip's neighbour while y rises from
                            // it; the ratios are again kept non-negative.
                            double theta1 = MathUtils.atan((farX - tipX) / (tipY - farY)) - 0.5235987755982988;
                            double arrowLength = line.getLineStyle().getLineWidth() * 4.0F
                                    / MathUtils.cos(0.5235987755982988);
                            double startX = tipX + arrowLength * MathUtils.sin(theta1);
                            double startY = tipY - arrowLength * MathUtils.cos(theta1);
                            double theta2 = MathUtils.atan((tipY - farY) / (farX - tipX)) - 0.5235987755982988;
                            double startX2 = tipX + arrowLength * MathUtils.cos(theta2);
                            double startY2 = tipY - arrowLength * MathUtils.sin(theta2);
                            float[] segments = {(float) startX, (float) startY, (float) startX2, (float) startY2,
                                    tipX, tipY, (float) startX, (float) startY};

                            DashedLineAnnotation arrow;
                            arrow = new DashedLineAnnotation(segments);
                            arrow.getLineStyle()
                                    .setStrokeColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle()
                                    .setFillColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle().setFillRule("winding");
                            arrow.getLineStyle().isFilled(true);
                            graph.getShapes().add(arrow);

                            double a = tipY - farY;
                            double b = farX - tipX;
                            double c = a * farX + b * farY;
                            double u = startY2 - startY;
                            double v = startX - startX2;
                            double w = u * startX + v * startY;
                            line.dashArray.set_Item(line.dashArray.getLength() - 2,
                                    (float) ((c * v - b * w) / (a * v - u * b)));
                            line.dashArray.set_Item(line.dashArray.getLength() - 1,
                                    (float) ((a * w - c * u) / (a * v - u * b)));
                        } else if (line.getLineStyle().isAddedArrowAtEnd()
                                && line.dashArray.get_Item(line.dashArray.getLength() - 2) >= line.dashArray
                                .get_Item(line.dashArray.getLength() - 4)
                                && line.dashArray.get_Item(line.dashArray.getLength() - 1) >= line.dashArray
                                .get_Item(line.dashArray.getLength() - 3)) {
                            float farX = line.dashArray.get_Item(line.dashArray.getLength() - 4);
                            float farY = line.dashArray.get_Item(line.dashArray.getLength() - 3);
                            float tipX = line.dashArray.get_Item(line.dashArray.getLength() - 2);
                            float tipY = line.dashArray.get_Item(line.dashArray.getLength() - 1);
                            // Both coordinates of the tip are at least those of the previous
                            // point, so the corners are placed by subtraction.
                            double theta1 = MathUtils.atan((tipX - farX) / (tipY - farY)) - 0.5235987755982988;
                            double arrowLength = line.getLineStyle().getLineWidth() * 4.0F
                                    / MathUtils.cos(0.5235987755982988);
                            double startX = tipX - arrowLength * MathUtils.sin(theta1);
                            double startY = tipY - arrowLength * MathUtils.cos(theta1);
                            double theta2 = MathUtils.atan((tipY - farY) / (tipX - farX)) - 0.5235987755982988;
                            double startX2 = tipX - arrowLength * MathUtils.cos(theta2);
                            double startY2 = tipY - arrowLength * MathUtils.sin(theta2);
                            float[] segments = {(float) startX, (float) startY, (float) startX2, (float) startY2,
                                    tipX, tipY, (float) startX, (float) startY};

                            DashedLineAnnotation arrow;
                            arrow = new DashedLineAnnotation(segments);
                            arrow.getLineStyle()
                                    .setStrokeColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle()
                                    .setFillColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle().setFillRule("winding");
                            arrow.getLineStyle().isFilled(true);
                            graph.getShapes().add(arrow);

                            double a = tipY - farY;
                            double b = farX - tipX;
                            double c = a * farX + b * farY;
                            double u = startY2 - startY;
                            double v = startX - startX2;
                            double w = u * startX + v * startY;
                            line.dashArray.set_Item(line.dashArray.getLength() - 2,
                                    (float) ((c * v - b * w) / (a * v - u * b)));
                            line.dashArray.set_Item(line.dashArray.getLength() - 1,
                                    (float) ((a * w - c * u) / (a * v - u * b)));
                        } else if (line.getLineStyle().isAddedArrowAtEnd()
                                && line.dashArray.get_Item(line.dashArray.getLength() - 2) >= line.dashArray
                                .get_Item(line.dashArray.getLength() - 4)
                                && line.dashArray.get_Item(line.dashArray.getLength() - 1) < line.dashArray
                                .get_Item(line.dashArray.getLength() - 3)) {
                            float farX = line.dashArray.get_Item(line.dashArray.getLength() - 4);
                            float farY = line.dashArray.get_Item(line.dashArray.getLength() - 3);
                            float tipX = line.dashArray.get_Item(line.dashArray.getLength() - 2);
                            float tipY = line.dashArray.get_Item(line.dashArray.getLength() - 1);
                            // x of the tip is at least the previous x while y is lower, so x
                            // offsets are subtracted and y offsets added.
                            double theta1 = MathUtils.atan((farY - tipY) / (tipX - farX)) - 0.5235987755982988;
                            double arrowLength = line.getLineStyle().getLineWidth() * 4.0F
                                    / MathUtils.cos(0.5235987755982988);
                            double startX = tipX - arrowLength * MathUtils.cos(theta1);
                            double startY = tipY + arrowLength * MathUtils.sin(theta1);
                            double theta2 = MathUtils.atan((tipX - farX) / (farY - tipY)) - 0.5235987755982988;
                            double startX2 = tipX - arrowLength * MathUtils.sin(theta2);
                            double startY2 = tipY + arrowLength * MathUtils.cos(theta2);
                            float[] segments = {(float) startX, (float) startY, (float) startX2, (float) startY2,
                                    tipX, tipY, (float) startX, (float) startY};

                            DashedLineAnnotation arrow;
                            arrow = new DashedLineAnnotation(segments);
                            arrow.getLineStyle()
                                    .setStrokeColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle()
                                    .setFillColor(line.getLineStyle().getStrokeColor());
                            arrow.getLineStyle().setFillRule("winding");
                            arrow.getLineStyle().isFilled(true);
                            graph.getShapes().add(arrow);

                            double a = tipY - farY;
                            double b = farX - tipX;
                            double c = a * farX + b * farY;
                            double u = startY2 - startY;
                            double v = startX - startX2;
                            double w = u * startX + v * startY;
                            line.dashArray.set_Item(line.dashArray.getLength() - 2,
                                    (float) ((c * v - b * w) / (a * v - u * b)));
                            line.dashArray.set_Item(line.dashArray.getLength() - 1,
                                    (float) ((a * w - c * u) / (a * v - u * b)));
                        }
                    }
                }
            }
        }
        // Layers are written only when the graph has shapes or inline items: layer shapes as
        // bodies through renderNode, closed by one endSubpathGroup, then layer texts as notes.
        if ((graph.getShapes().size() > 0
                || graph.getInlineItems().size() > 0)
                && graph.getLayers() != null) {
            if (graph.getLayers().getLayerShapes().size() > 0) {
                Iterator iterator = graph.getLayers().getLayerShapes().iterator();
                while (iterator.hasNext()) {
                    GraphicsShape2 layerShape = (GraphicsShape2) iterator.next();
                    if (layerShape instanceof ShapeBase) {
                        renderNode(canvas, (ShapeBase) layerShape);
                    }
                }
                canvas.endSubpathGroup();
            }

            if (graph.getLayers().getLayerTexts().size() > 0) {
                Iterator iterator = graph.getLayers().getLayerTexts().iterator();
                while (iterator.hasNext()) {
                    InlineItem inlineText;
                    inlineText = (InlineItem) iterator.next();
                    // Rendering modes below 4 are raised to 7 before drawing; modes 4 and above
                    // are kept.
                    if (inlineText.getTextStyle().getRenderingMode() < 4) {
                        inlineText.getTextStyle().setRenderingMode(7);
                    }
                    NoteRenderer.drawNote(canvas, graph, inlineText);
                }
            }
        }
        for (int i = 0; i < graph.getShapes().size(); i++) {
            GraphicsShape2 shape = graph.getShapes()
                    .itemAt(i);
            // A shape with its own graphics state is registered and selected with /GS plus the id
            // that layoutGraph assigned.
            if (shape.graphicsState != null) {
                canvas.getImageResources().register(shape.graphicsState);
                canvas.writeText(Strings.concatValues(new Object[]{"/GS", shape.graphicsState.flags, (" gs\n")}));
            }
            if (shape.children != null) {
                // Shapes with children are written later as a form XObject
                long formXObjectNumber = canvas.getPosition();
                canvas.writeText(
                        Strings.concat(new String[]{("q /Xf"), LongConverter.format(formXObjectNumber, numberCulture),
                                (" Do Q")}));
                canvas.writeText(("\n"));
                // The owning graph is stored on the shape so writeFormXObjects can size the
                // bounding box from it.
                shape.shape = graph;
                canvas.formXObjects.addItem(
                        formXObjectNumber, shape);
            } else {
                renderShape(canvas, shape, true);
                // After a shape with its own state, the default state is selected again when one
                // exists, so later shapes are drawn with it.
                if (shape.graphicsState != null && canvas.getImageResources().defaultState != null) {
                    canvas.writeText(Strings.concatValues(new Object[]{("/GS"),
                            Integer.valueOf(canvas.getImageResources().defaultState.flags), (" gs\n")}));
                }
            }
        }
        // Undone in reverse order with inverse values, e.g. scale 2 and 0.5 are undone by 0.5 and
        // 2.
        if (graph.getLineStyle().getScalingRateX() != 1 || graph.getLineStyle().getScalingRateY() != 1) {
            canvas.scale(1 / graph.getLineStyle().getScalingRateX(), 1 / graph.getLineStyle().getScalingRateY());
        }
        if (graph.getLineStyle().getSkewAngleX() != 0 || graph.getLineStyle().getSkewAngleY() != 0) {
            canvas.skew(-graph.getLineStyle().getSkewAngleX(), -graph.getLineStyle().getSkewAngleY());
        }
        if (graph.getLineStyle().getRotationAngle() != 0) {
            canvas.rotate(-graph.getLineStyle().getRotationAngle());
        }
        canvas.translate(-(graph.getLineStyle().getNewOriginX() + graph.left),
                -(graph.getLineStyle().getNewOriginY() + graph.top));
        // The link rectangle covers the graph's untransformed box, from left and top to left plus
        // content width and top plus height; link type 4 writes no link.
        if (graph.getLink().getLinkType() != 4) {
            float[] rect = new float[4];
            rect[0] = graph.left;
            rect[1] = graph.top;
            rect[2] = graph.left + graph.getContentWidth();
            rect[3] = graph.top + graph.height;
            // Line width 0 is set before any link is added.
            canvas.setLineWidth(0);
            switch (graph.getLink().getLinkType()) {
                case 0:
                    // File (0) and pdf (2) links need a link file and web links (3) a URL; a
                    // missing one throws, with the graph ID appended when there is one.
                    if (graph.getLink().getLinkFile() == null)
                        throw new IllegalStateException(
                                Strings.concat(new String[]{("Link file name is empty."), ((graph.getID() != null)
                                        ? Strings.concat(new String[]{("The graph ID is: "), graph.getID()}) : "")}));
                    canvas.addFileLink(rect, graph.getLink().getLinkFile(),
                            graph.getLink().linkBorder);
                    break;
                case 1:
                    // Links to a document element (1) throw when the document writes directly to
                    // output.
                    if (document.directOutput != null) {
                        throw new IllegalStateException(
                                "Hyperlink to paragraph is not supported in direct-to-file mode."
                        );
                    }
                    // A target ID takes precedence over a page number even when no object has that
                    // ID, in which case no link is written.
                    if (graph.getLink().getTargetID() != null) {
                        Object targetElement = document
                                .getObjectByID(graph.getLink().getTargetID());
                        if (targetElement != null) {
                            Element2 target = CssUtils.cast(targetElement, Element2.class);
                            int toPageNumber = target.getPageNumber();
                            // Image and Shape2 targets link to their top plus height; other
                            // elements link to their top.
                            if (!(target instanceof ImageElement) && !(target instanceof Shape2)) {
                                canvas.addPageLink(rect, toPageNumber, graph.getLink().getDestinationType(),
                                        target.left, target.top, graph.getLink().linkBorder);
                                break;
                            }
                            canvas.addPageLink(rect, toPageNumber, graph.getLink().getDestinationType(),
                                    target.left, target.top + target.height, graph.getLink().linkBorder);
                        }
                        break;
                    }
                    // Without a target ID, a positive page number links to that page at x 0 and y
                    // 10000; otherwise no link is written.
                    if (graph.getLink().getLinkPageNumber() > 0) {
                        canvas.addPageLink(rect, graph.getLink().getLinkPageNumber(),
                                graph.getLink().getDestinationType(), 0.0F, 10000.0F,
                                graph.getLink().linkBorder);
                    }
                    break;
                case 2:
                    if (graph.getLink().getLinkFile() == null)
                        throw new IllegalStateException(
                                Strings.concat(new String[]{("Link file name is empty."), ((graph.getID() != null)
                                        ? Strings.concat(new String[]{("The graph ID is: "), graph.getID()}) : "")}));
                    canvas.addPdfFileLink(rect, graph.getLink().getLinkFile(),
                            graph.getLink().getLinkPageNumber(), graph.getLink().getDestinationType(),
                            graph.getLink().linkBorder, graph.getLink().isLinkToNewWindow());
                    break;
                case 3:
                    if (graph.getLink().getUrl() == null)
                        throw new IllegalStateException(
                                Strings.concat(new String[]{("Link Url is empty."), ((graph.getID() != null)
                                        ? Strings.concat(new String[]{("The graph ID is: "), graph.getID()}) : "")}));
                    canvas.addWebLink(rect, graph.getLink().getUrl(),
                            graph.getLink().linkBorder);
                    break;
                default:
                    break;
            }
        }
        // Inline items are drawn as notes after the transforms are undone and before the graphics
        // state is restored.
        if (graph.getInlineItems() != null) {
            Iterator iterator = graph.getInlineItems().iterator();
            while (iterator.hasNext()) {
                NoteRenderer.drawNote(canvas, graph, (InlineItem) iterator.next());
            }
        }

        // Matches the saveGraphicsState made before the translate.
        canvas.restoreGraphicsState();
    }

    /**
     * Writes only the body of a layer shape; drawGraph calls it for each layer shape before one
     * endSubpathGroup. CircleShape is tested before BorderedShape, and any other ShapeBase type
     * writes nothing.
     */
    static void renderNode(Canvas writer, ShapeBase node) {
        if (node instanceof CircleShape) {
            CircleSerializer.writeBody(writer, (CircleShape) node);
        } else if (node instanceof BorderedShape) {
            EllipseSerializer.writeBounds(writer, (BorderedShape) node);
        } else if (node instanceof BoundingRect) {
            RectangleSerializer.renderRectangleBody(writer, (BoundingRect) node);
        } else if (node instanceof ClipPath) {
            PathRenderer.renderSegments(writer, (ClipPath) node);
        } else if (node instanceof PathShape) {
            PathShape2Renderer.renderPathShapeBody(writer, (PathShape) node);
        }
    }

}
