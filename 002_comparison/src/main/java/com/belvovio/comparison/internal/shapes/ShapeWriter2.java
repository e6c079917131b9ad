/*
 * Turns slide shape objects into drawing elements such as rect, ellipse, line, custom-shape,
 * frame, connector and g, each built through an ElementTree.Resolver. The first write overload
 * picks a typed overload from the shape's runtime class and shape type. Most typed overloads copy
 * the name and description, create a "gr" style element in the WriteContext, and resolve its
 * graphic-properties. They then call the AutoShape overload, which writes fill, effects and
 * outline in that order, and write any text frame. Groups send each child back through the
 * dispatcher with a resolver bound to the group element, so children nest inside it. The
 * WriteContext is shared by every call; handles created in it are later looked up by id, as
 * writeGraphicStyle and the text-frame overload do.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.slides.common.drawing.PointF;
import com.belvovio.comparison.internal.engine.office.slides.common.geometry.Matrix;
import com.belvovio.comparison.internal.engine.office.slides.common.globalization.CultureInfo;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.Connector;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.CustomShape;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.ElementHandle;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.ElementTree;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.Ellipse;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.GraphicFrame;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.Group;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.Line;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.Picture;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.PresetGeometry;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.Rect;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.ShapeProperties;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.Table;
import com.belvovio.comparison.internal.engine.office.slides.common.odf.TextBox;
import com.belvovio.comparison.internal.engine.office.slides.common.rendering.RenderInfo;
import com.belvovio.comparison.internal.engine.office.slides.common.rendering.RenderResult;
import com.belvovio.comparison.internal.engine.office.slides.common.transform.PointTransform;
import com.belvovio.comparison.internal.engine.office.slides.common.types.ObjectCast;
import com.belvovio.comparison.internal.engine.office.slides.common.util.Logger;
import com.belvovio.comparison.internal.engine.office.slides.common.util.MatrixFactory;
import com.belvovio.comparison.internal.engine.office.slides.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.engine.office.slides.runtime.system.Base64Encoder;
import com.belvovio.comparison.internal.engine.office.slides.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.office.slides.runtime.system.MathUtil;
import com.belvovio.comparison.internal.engine.office.slides.runtime.system.PathResolver;
import com.belvovio.comparison.internal.engine.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.slides.runtime.system.conversion.IntConverter;

import java.util.Iterator;

class ShapeWriter2 {
    /**
     * Chooses one overload per shape, so the order of the checks decides the output. For example,
     * a shape of type 5 that has a text frame skips the rect branch. It takes the text-frame
     * branch when it has a geometry ref or a properties kind other than 2. Otherwise it falls
     * through to the preset/path overload at the end. Shapes that match no branch, such as a group
     * with null children, produce no element.
     */
    public static void write(Shape shape, ElementTree.Resolver resolver, WriteContext context) {
        // The null checks below rely on this cast giving null for a shape that is not a
        // PlaceholderShape.
        GeometryShape geometryShape = (PlaceholderShape)ObjectCast.cast(shape, PlaceholderShape.class);
        if (ObjectCast.isInstance(shape, ShapeOptions.class) || geometryShape != null) {
            // When only the ShapeOptions test matched, the shape itself is cast to GeometryShape,
            // so such a shape must also be a GeometryShape or this line throws ClassCastException.
            geometryShape = (geometryShape != null) ? geometryShape : (GeometryShape)shape;
            if (geometryShape.getShapeType() == 5 && getTextFrame(geometryShape) == null && shape.getGeometryRef() == null) {
                // A plain rect is written only when there is neither a text frame nor a geometry
                // ref; shapes with either are handled by the text branch or the later ones.
                write(geometryShape, (Rect)resolver.any("rect").build(), context);
            }
            else if (geometryShape.getShapeType() == 35) {
                write(geometryShape, (Ellipse)resolver.any("ellipse").build(), context);
            }
            else if (isTextShape(geometryShape) && (shape.getGeometryRef() != null || geometryShape.getProperties().getKind() != 2)) {
                // Text shapes get a graphic frame with a new "gr" id, and the GraphicFrame
                // overload writes the text box and style into it.
                write(geometryShape, createFrame(shape, resolver, context), context);
            }
            else if (geometryShape.getShapeType() == 1) {
                write(geometryShape, (Line)resolver.any("line").build(), context);
            }
            else if (geometryShape.getShapeType() == 0) {
                // The true flag lets the custom-shape overload also write text styles from the
                // path segments, when there are any.
                write(geometryShape, (CustomShape)resolver.any("custom-shape").build(), context, true);
            }
            else {
                // Any other shape type goes through the preset/path overload, which writes a
                // custom-shape only if a preset, path segments or a preset index is found.
                write(geometryShape, resolver, context);
            }
        }
        else if (ObjectCast.isInstance(shape, ConnectorShape.class)) {
            final Connector connector = (Connector)resolver.any("connector").build();
            write((ConnectorShape)shape, connector, context);
        }
        else if (ObjectCast.isInstance(shape, FrameShape.class)) {
            // Charts and SmartArt are handed to PictureShapeWriter. Any other FrameShape is cast
            // to GroupShape2, which throws if the shape is not one.
            final GraphicFrame graphicFrame = (GraphicFrame)resolver.any("frame").build();
            graphicFrame.setName(shape.getName());
            graphicFrame.setDescription(shape.getDescription());
            // The fixed "standard" id stays for charts and SmartArt; the GroupShape2 overload
            // replaces it with the id of a newly created "gr" element.
            graphicFrame.setId("standard");
            final ChartShape chartShape = ObjectCast.cast(shape, ChartShape.class);
            if (chartShape != null) {
                PictureShapeWriter.write(chartShape, graphicFrame, context.getImageWriter());
            }
            else {
                final SmartArtShape smartArtShape = ObjectCast.cast(shape, SmartArtShape.class);
                if (smartArtShape != null) {
                    PictureShapeWriter.write(smartArtShape, graphicFrame, context.getImageWriter());
                }
                else {
                    write((GroupShape2)shape, graphicFrame, context);
                }
            }
        }
        else if (ObjectCast.isInstance(shape, TableShape.class)) {
            final GraphicFrame graphicFrame2 = createFrame(shape, resolver, context);
            // The table is written into the "table" child of a frame that already carries the
            // shape's name, description and ids.
            write((TableShape)shape, (Table)graphicFrame2.getChild("table").build(), context);
        }
        else if (ObjectCast.isInstance(shape, ConnectorShape2.class)) {
            final GraphicFrame graphicFrame2 = createFrame(shape, resolver, context);
            // If the shape is not a GeometryShape, the cast yields null and writeGraphicStyle
            // returns without writing a style; the frame is still filled by GraphicFrameWriter.
            writeGraphicStyle(ObjectCast.cast(shape, GeometryShape.class), graphicFrame2, context);
            GraphicFrameWriter.write((ConnectorShape2)shape, graphicFrame2, context.getImageWriter());
        }
        else {
            if (ObjectCast.isInstance(shape, PictureShape.class) || ObjectCast.isInstance(shape, OleShape.class) || ObjectCast.isInstance(shape, MediaShape.class))
            {
                // Pictures, OLE objects and media are written as an image frame built from the cached image
                final String key = ShapeBase.computeKey((AutoShape)shape);
                final ImageKey key2 = new ImageKey(key);
                final ImageData imageData = (ImageData)((ImageRepository)shape.getPresentation().getImages()).get(key2);
                try {
                    // A temporary GroupShape2 is created in the shape's parent container, copies
                    // the shape's x, y, width and height, and takes the image as its blip. Writing
                    // it then reuses the picture-frame path of the GroupShape2 overload.
                    final GroupShape2 groupShape2 = new GroupShape2((GroupContainer)shape.getParent().getChildren());
                    groupShape2.getFillProperties().setFillType(1);
                    groupShape2.getGeometry().setPresetType(5);
                    groupShape2.setBounds((ShapeBounds)new ShapeRectangle(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(), (byte)0, (byte)0, 0.0f));
                    groupShape2.getFillProperties().getFillData().setBlip(imageData);
                    write(groupShape2, (GraphicFrame)resolver.any("frame").build(), context);
                }
                finally {
                    // The image data is disposed whether the write succeeds or throws.
                    if (imageData != null) {
                        imageData.dispose();
                    }
                }
            }
            else if (ObjectCast.isInstance(shape, GroupShape.class) || ObjectCast.isInstance(shape, GroupShapeHolder.class)) {
                final GroupShapeHolder groupShapeHolder = ObjectCast.cast(shape, GroupShapeHolder.class);
                // A holder is unwrapped to the group stored in its content; otherwise the shape
                // itself is the group.
                final GroupShapeBase group = (groupShapeHolder != null) ? groupShapeHolder.getContent().getGroupShape() : ((GroupShape)shape);
                if (group.getChildren() != null) {
                    // The group must be a GroupShape for this cast; its children are written into
                    // a new "g" element.
                    write((GroupShape)group, (Group)resolver.any("g").build(), context);
                }
            }
        }
    }
    
    /**
     * All three writers fill the same ShapeProperties, so fill, effects and outline end up in one
     * graphic-properties element.
     */
    public static void write(final AutoShape autoShape, final ShapeProperties shapeProperties, final WriteContext writeContext) {
        writeStyle(autoShape, shapeProperties, writeContext);
        writeEffects(autoShape, shapeProperties, writeContext);
        writeOutline(autoShape, shapeProperties, writeContext);
    }
    
    private static void writeStyle(final AutoShape autoShape, final ShapeProperties shapeProperties, final WriteContext writeContext) {
        // The fill comes from the style ref chosen by getStyleRef, adapted to the properties
        // object through FillAdapter.
        ShapeFillWriter.write(getStyleRef(autoShape), new FillAdapter(shapeProperties), writeContext.getImageWriter());
    }
    
    /**
     * The style sheet's fill ref is used only when the shape is an enabled ShapeOptions, its
     * properties kind is -1, and its parent is a StyleContainer. In every other case, or when the
     * sheet's ref is null, the shape drawing's own style ref is returned.
     */
    private static ShapeStyleRef getStyleRef(final AutoShape autoShape) {
        ShapeStyleRef fillRef = null;
        final ShapeOptions shapeOptions = ObjectCast.cast(autoShape, ShapeOptions.class);
        if (shapeOptions != null && shapeOptions.isEnabled() && shapeOptions.getProperties().getKind() == -1) {
            final StyleContainer styleContainer = ObjectCast.cast(shapeOptions.getParent(), StyleContainer.class);
            if (styleContainer != null) {
                fillRef = ((StyleSheet)styleContainer.getStyleSheet()).getStyles().getFillRef();
            }
        }
        if (fillRef == null) {
            fillRef = ((ShapeDrawing)autoShape.getProperties()).getStyleRef();
        }
        return fillRef;
    }
    
    private static void writeEffects(final AutoShape autoShape, final ShapeProperties shapeProperties, final WriteContext writeContext) {
        ShapeEffectWriter.write(autoShape.getEffectsContainer().getEffects(), shapeProperties, writeContext);
    }
    
    private static void writeOutline(final AutoShape autoShape, final ShapeProperties shapeProperties, final WriteContext writeContext) {
        ShapeLineWriter.write(autoShape.getOutline().getStroke(), shapeProperties, writeContext.getImageWriter());
    }
    
    /**
     * Creates a "gr" element of kind 9 and stores its id on the rect, so the rect points at its
     * own style. The graphic-properties resolved under that element's path then receive fill,
     * effects and outline.
     */
    public static void write(final GeometryShape geometryShape, final Rect rect, final WriteContext writeContext) {
        rect.setName(geometryShape.getName());
        rect.setDescription(geometryShape.getDescription());
        final ElementHandle grHandle = writeContext.createElement("gr", 9);
        rect.setId(grHandle.getId());
        ShapeIdWriter.write(geometryShape, rect);
        // The anonymous resolver's delegate id joins the handle's identity hash with a fixed tag,
        // tying it to this handle instance; any() selects children under the handle.
        write(geometryShape, ShapeStyles.resolve(ShapeProperties.class, "graphic-properties", grHandle.getPath(), new ElementTree.Resolver() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(grHandle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }
            
            @Override
            public ElementTree any(final String s) {
                return grHandle.select(s);
            }
        }), writeContext);
        // Text is written under the rect's text node, through a resolver that selects children of
        // the rect itself rather than of the style element.
        final TextFrame textFrame = getTextFrame(geometryShape);
        if (textFrame != null) {
            TextFrameWriter.write(textFrame, new ElementTree.Resolver() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(rect) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_RectElementData.AddTextElements(System.String)";
                }
                
                @Override
                public ElementTree any(final String s) {
                    return rect.select(s);
                }
            }, rect.getTextNode(), writeContext);
        }
    }
    
    public static void write(final TableShape tableShape, final Table table, final WriteContext writeContext) {
        TableWriter.write(tableShape, table, writeContext);
    }
    
    /**
     * Follows the same steps as the rect overload: a new "gr" style element, its id on the
     * ellipse, the styled properties, then any text frame under the ellipse's text node.
     */
    public static void write(final GeometryShape geometryShape, final Ellipse ellipse, final WriteContext writeContext) {
        ellipse.setName(geometryShape.getName());
        ellipse.setDescription(geometryShape.getDescription());
        final ElementHandle grHandle = writeContext.createElement("gr", 9);
        ellipse.setId(grHandle.getId());
        ShapeIdWriter.write(geometryShape, ellipse);
        write(geometryShape, ShapeStyles.resolve(ShapeProperties.class, "graphic-properties", grHandle.getPath(), new ElementTree.Resolver() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(grHandle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }
            
            @Override
            public ElementTree any(final String s) {
                return grHandle.select(s);
            }
        }), writeContext);
        final TextFrame textFrame = getTextFrame(geometryShape);
        if (textFrame != null) {
            TextFrameWriter.write(textFrame, new ElementTree.Resolver() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(ellipse) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EllipseElementData.AddTextElements(System.String)";
                }
                
                @Override
                public ElementTree any(final String s) {
                    return ellipse.select(s);
                }
            }, ellipse.getTextNode(), writeContext);
        }
    }
    
    /**
     * Requires a non-null text frame and throws InvalidOperationException otherwise. Text is
     * written only when it is non-empty, but the graphic style is always written. When the frame
     * has no style ref afterwards, the method stops there.
     */
    public static void write(final GeometryShape geometryShape, final GraphicFrame graphicFrame, final WriteContext writeContext) {
        final TextFrame textFrame = getTextFrame(geometryShape);
        final TextBox textBox = (TextBox)graphicFrame.getChild("text-box").build();
        if (textFrame == null) {
            throw new InvalidOperationException("TextFrame can't be null here.");
        }
        if (!StringUtil.isNullOrEmpty(textFrame.getText())) {
            TextFrameWriter.write(textFrame, textBox, graphicFrame, writeContext);
        }
        writeGraphicStyle(geometryShape, graphicFrame, writeContext);
        if (graphicFrame.getStyleRef() == null) {
            return;
        }
        // The style ref must name an element already registered in the context's element map; that
        // element's graphic-properties are resolved and adjusted below.
        final ElementHandle grHandle = (ElementHandle)writeContext.getElements().get_Item(graphicFrame.getStyleRef());
        final ShapeProperties shapeProperties = ShapeStyles.resolve(ShapeProperties.class, "graphic-properties", grHandle.getPath(), new ElementTree.Resolver() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(grHandle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }
            
            @Override
            public ElementTree any(final String s) {
                return grHandle.select(s);
            }
        });
        // With a geometry ref, the frame's type id comes from ShapeTypeMap at the ref's index.
        // Start and end modes 0 and 1 are set only when the parent is a StyleContainer. Without a
        // geometry ref, the repeat values become 1 instead.
        if (geometryShape.getGeometryRef() != null) {
            if (ObjectCast.isInstance(geometryShape.getParent(), StyleContainer.class)) {
                graphicFrame.setStartMode((byte)0);
                graphicFrame.setEndMode((byte)1);
            }
            graphicFrame.setTypeId(ShapeTypeMap.typeIds.get_Item(geometryShape.getGeometryRef().getIndex()).intValue());
        }
        else if (shapeProperties != null) {
            shapeProperties.setRepeatX(1);
            shapeProperties.setRepeatY(1);
        }
        // Both offsets are reset to 0 whenever properties were resolved, whichever branch ran
        // above.
        if (shapeProperties != null) {
            shapeProperties.setOffsetX((byte)0);
            shapeProperties.setOffsetY((byte)0);
        }
    }
    
    /**
     * A valid graphic ref on the frame means its "pr" element already exists and is reused.
     * Otherwise a new "pr" element of kind 10 is created and its id is stored, so later calls on
     * the same frame reuse that element.
     */
    private static void writeGraphicStyle(final GeometryShape geometryShape, final GraphicFrame graphicFrame, final WriteContext writeContext) {
        if (geometryShape == null) {
            return;
        }
        ElementHandle grHandle;
        if (ShapeStyles.hasId(graphicFrame.getGraphicRef())) {
            grHandle = (ElementHandle)writeContext.getElements().get_Item(graphicFrame.getGraphicRef());
        }
        else {
            grHandle = writeContext.createElement("pr", 10);
            graphicFrame.setGraphicRef(grHandle.getId());
        }
        // grHandle is assigned in two branches, so it is not effectively final; this final copy is
        // what lets the anonymous resolver capture it.
        final ElementHandle styleHandle = grHandle;
        write(geometryShape, ShapeStyles.resolve(ShapeProperties.class, "graphic-properties", styleHandle.getPath(), new ElementTree.Resolver() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(styleHandle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }
            
            @Override
            public ElementTree any(final String s) {
                return styleHandle.select(s);
            }
        }), writeContext);
    }
    
    /**
     * The line runs from the shape's top-left corner to its bottom-right corner. For example,
     * x=10, y=5, width=30, height=20 gives (10,5) to (40,25) before ShapeStyles.toUnit converts
     * each coordinate.
     */
    public static void write(final GeometryShape geometryShape, final Line line, final WriteContext writeContext) {
        line.setName(geometryShape.getName());
        line.setDescription(geometryShape.getDescription());
        final ElementHandle grHandle = writeContext.createElement("gr", 9);
        line.setId(grHandle.getId());
        line.setX1(ShapeStyles.toUnit(geometryShape.getX()));
        line.setY1(ShapeStyles.toUnit(geometryShape.getY()));
        line.setX2(ShapeStyles.toUnit(geometryShape.getX() + geometryShape.getWidth()));
        line.setY2(ShapeStyles.toUnit(geometryShape.getY() + geometryShape.getHeight()));
        write(geometryShape, ShapeStyles.resolve(ShapeProperties.class, "graphic-properties", grHandle.getPath(), new ElementTree.Resolver() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(grHandle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }
            
            @Override
            public ElementTree any(final String s) {
                return grHandle.select(s);
            }
        }), writeContext);
        final TextFrame textFrame = getTextFrame(geometryShape);
        if (textFrame != null) {
            TextFrameWriter.write(textFrame, new ElementTree.Resolver() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(line) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LineElementData.AddTextElements(System.String)";
                }
                
                @Override
                public ElementTree any(final String s) {
                    return line.select(s);
                }
            }, line.getTextNode(), writeContext);
        }
    }
    
    /**
     * Tries three sources in turn: a preset geometry for the shape type, existing path segments,
     * or a preset index other than -1. If none applies, nothing is written.
     */
    public static void write(final GeometryShape geometryShape, final ElementTree.Resolver resolver, final WriteContext writeContext) {
        final PresetGeometry presetFor = ShapeTextStyles.presetFor(geometryShape.getShapeType());
        if (presetFor != null) {
            final CustomShape customShape = (CustomShape)resolver.any("custom-shape").build();
            // The false flag keeps the custom-shape overload from writing path-segment text
            // styles, because the geometry here comes from the preset.
            write(geometryShape, customShape, writeContext, false);
            String pathData = StringUtil.EMPTY;
            if (geometryShape.getGeometry().getPathData() != null) {
                // ShapeAdjustments.compute turns the path data, shape type and frame size into
                // integers, and each one is appended as text.
                for (final int value : ShapeAdjustments.compute(geometryShape.getGeometry().getPathData(), geometryShape.getShapeType(), geometryShape.getFrameRect().getWidth(), geometryShape.getFrameRect().getHeight())) {
                    pathData = StringUtil.concat(pathData, StringUtil.join(" ", IntConverter.toText(value)));
                }
            }
            pathData = StringUtil.trim(pathData);
            // After trimming, an empty string becomes null, so a shape whose adjustments produce
            // no values stores no path data on the preset.
            presetFor.setPathData(StringUtil.isNullOrEmpty(pathData) ? null : pathData);
            customShape.setGeometry(presetFor);
        }
        else if (geometryShape.getGeometry().getPathSegmentsAvailable() != null && geometryShape.getGeometry().getPathSegmentsAvailable().length > 0) {
            write(geometryShape, (CustomShape)resolver.any("custom-shape").build(), writeContext, true);
        }
        else if (geometryShape.getGeometry().getPresetIndex() != -1) {
            // Segments with curve commands are flattened before writing; the preset index is restored afterwards
            final int presetIndex = geometryShape.getGeometry().getPresetIndex();
            // Each segment that has at least one command of type 3 is replaced by its flattened
            // and normalized form; the other segments stay as they are.
            final PathSegment[] pathSegments = geometryShape.getPathSegments();
            for (int j = 0; j < pathSegments.length; ++j) {
                final PathSegment pathSegment = pathSegments[j];
                final PathCommand[] commands = pathSegment.getCommands();
                for (int length = commands.length, k = 0; k < length; ++k) {
                    if (commands[k].getType() == 3) {
                        pathSegments[j] = PathConverter.normalize(PathConverter.flatten(pathSegment));
                    }
                }
            }
            // The converted segments are stored back on the shape before writing, so the
            // custom-shape overload reads the flattened paths.
            geometryShape.setPathSegments(pathSegments);
            write(geometryShape, (CustomShape)resolver.any("custom-shape").build(), writeContext, true);
            geometryShape.getGeometry().setPresetIndex(presetIndex);
        }
    }
    
    /**
     * Writes a GroupShape2 as a frame with an "image" child. The steps are: style the frame, load
     * a linked image when it has no binary, and then fill the picture. The picture gets a rendered
     * bitmap, embedded base64 data, or a link. Picture-fill properties such as clip, opacity and
     * flip are written last.
     */
    public static void write(final GroupShape2 groupShape, final GraphicFrame graphicFrame, final WriteContext writeContext) {
        graphicFrame.setName(groupShape.getName());
        graphicFrame.setDescription(groupShape.getDescription());
        final ElementHandle grHandle = writeContext.createElement("gr", 9);
        graphicFrame.setId(grHandle.getId());
        ShapeIdWriter.write(groupShape, graphicFrame);
        final ShapeProperties shapeProperties = ShapeStyles.resolve(ShapeProperties.class, "graphic-properties", grHandle.getPath(), new ElementTree.Resolver() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(grHandle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }
            
            @Override
            public ElementTree any(final String s) {
                return grHandle.select(s);
            }
        });
        write(groupShape, shapeProperties, writeContext);
        final ShapeFillData fillData = groupShape.getFillProperties().getFillData();
        final Picture picture = (Picture)graphicFrame.getChild("image").build();
        // The binary is read once here; the rendering and linking branches below test this local
        // value.
        final ImageData imageData = (ImageData)fillData.getBinary();
        final ImageRepository imageRepository = (ImageRepository)fillData.getPresentationImages().getImages();
        if (!StringUtil.isNullOrEmpty(fillData.getImageLink()) && imageData == null) {
            // A linked image with no binary is loaded from the repository into the blip. The
            // branches below still see the local imageData as null.
            fillData.setBlip(imageRepository.load(fillData.getImageLink(), null));
        }
        // Rendering happens only when there is binary data and the fill entries are more than one,
        // or their first entry is not a PictureFill. A single PictureFill entry skips this branch
        // and goes to the embed or link branches.
        if (imageData != null && !ShapeUtils.isEmpty(fillData.getEntries()) && (fillData.getEntries().size() > 1 || !ObjectCast.isInstance(fillData.getEntries().get(0), PictureFill.class))) {
            // Fills with more than a plain picture are rendered to a bitmap first
            final ShapeDrawing shapeDrawing = new ShapeDrawing(groupShape);
            // A ShapeDrawing of type 4 copies the group's picture fill properties so its renderer
            // can draw the fill.
            shapeDrawing.setType((byte)4);
            ((PictureFillProperties)shapeDrawing.getOptions()).copyFrom((PictureFillProperties)groupShape.getFillProperties());
            final DrawingContext context = shapeDrawing.getDrawing().getContext();
            final RenderInfo[] array = { null };
            // The renderer reports its RenderInfo through the one-element array; the rendered
            // bytes are what gets saved or embedded.
            final RenderResult render = ((ImageRenderer)context.getRenderer()).render((RenderOptions)null, array);
            final RenderInfo renderInfo = array[0];
            final byte[] bytes = render.getBytes();
            if (!writeContext.getImageWriter().isEmbedded()) {
                picture.setTileX(1);
                picture.setTileY(1);
                // When images are not embedded, the rendered bytes are saved with a MIME type and
                // extension taken from the bytes, and the picture links to the saved file with
                // tiling set to 1 by 1.
                picture.setLink(writeContext.getImageWriter().saveImage(ImageData.mimeOf(bytes), ImageData.extensionOf(bytes).getName(), bytes, null));
            }
            else {
                picture.setData(Base64Encoder.encode(bytes));
            }
        }
        else if (writeContext.getImageWriter().isEmbedded()) {
            // Embedded output reloads a missing binary from the link and falls back to the
            // repository placeholder, so the picture always carries data.
            if (!StringUtil.isNullOrEmpty(fillData.getImageLink()) && fillData.getBinary() == null) {
                fillData.setBlip(imageRepository.load(fillData.getImageLink(), null));
            }
            if (fillData.getBinary() != null) {
                picture.setData(Base64Encoder.encode(((ImageData)fillData.getBinary()).getBinaryData()));
            }
            else {
                picture.setData(Base64Encoder.encode(imageRepository.getPlaceholder().getBinaryData()));
            }
        }
        else {
            // Linked output prefers the loaded image, then the image link, then the placeholder
            // image.
            picture.setTileX(1);
            picture.setTileY(1);
            if (imageData != null) {
                picture.setLink(writeContext.getImageWriter().linkImage(imageData));
            }
            else if (!StringUtil.isNullOrEmpty(fillData.getImageLink())) {
                String link = fillData.getImageLink();
                try {
                    // If the path cannot be resolved, the exception is logged and the raw link is
                    // kept.
                    link = new PathResolver(link).resolve();
                }
                catch (RuntimeException ex) {
                    Logger.logException(ex);
                }
                picture.setLink(link);
            }
            else {
                picture.setLink(writeContext.getImageWriter().linkImage((ImageData)imageRepository.getPlaceholder()));
            }
        }
        writePictureFillProperties(shapeProperties, groupShape);
    }
    
    /**
     * Writes the clip, opacity and flip derived from the group's picture fill into the style
     * properties. Only the clip depends on the image binary; opacity and flip are written even
     * when it is null.
     */
    public static void writePictureFillProperties(final ShapeProperties shapeProperties, final GroupShape2 groupShape2) {
        final PictureFillProperties pictureFillProperties = (PictureFillProperties)groupShape2.getFillProperties();
        final ImageData imageData = (ImageData)pictureFillProperties.getFillData().getBinary();
        // The fill's size units, scaled by 100, are converted to per-side centimetre factors; the
        // clip is written only when they match ShapeMeasure.CENTIMETER.
        final ShapeMeasure cmFactor = ShapeMeasure.of(pictureFillProperties.getSize().getUnits(), 100.0).toCentimeters();
        if (imageData != null && ShapeMeasure.isSame(cmFactor, ShapeMeasure.CENTIMETER)) {
            // The image size in centimetres is pixels divided by DPI, times 2.54. For example, 300
            // pixels at 150 DPI gives 2 × 2.54 = 5.08 cm.
            final float n = imageData.getWidth() / imageData.getResolution().getDpiX() * 2.54f;
            final double n2 = imageData.getHeight() / imageData.getResolution().getDpiY() * 2.54f;
            // The clip rect takes top, right, bottom and left in that order, from height and width
            // times the matching factors. The invariant culture keeps the number format
            // independent of the default locale.
            shapeProperties.setClip(StringUtil.format(CultureInfo.getInvariant(), "rect({0}cm, {1}cm, {2}cm, {3}cm)", Double.valueOf(n2 * cmFactor.yCmFactor), Double.valueOf(n * cmFactor.xCmFactor), Double.valueOf(n2 * cmFactor.yEndFactor), Double.valueOf(n * cmFactor.xEndFactor)));
        }
        PictureFill pictureFill = null;
        // Only the first PictureFill entry is used; its alpha becomes the opacity as a percent
        // string. The iterator is disposed if it is Disposable.
        final Iterator iterator = pictureFillProperties.getFillData().getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                final ShapeFill shapeFill = (ShapeFill)iterator.next();
                if (ObjectCast.isInstance(shapeFill, PictureFill.class)) {
                    pictureFill = (PictureFill)shapeFill;
                    break;
                }
            }
        }
        finally {
            if (ObjectCast.isTypeOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        if (pictureFill != null) {
            shapeProperties.setOpacity(StringUtil.format("{0}%", Float.valueOf(pictureFill.getAlpha())));
        }
        // Horizontal and vertical flips are collected into one string, which is trimmed and set
        // only when at least one flip is set.
        String s = "";
        if (groupShape2.getFrame().getFlipH() == 1) {
            s = StringUtil.concat(s, "horizontal");
        }
        if (groupShape2.getFrame().getFlipV() == 1) {
            s = StringUtil.concat(s, StringUtil.join(" ", "vertical"));
        }
        if (!StringUtil.isNullOrEmpty(s)) {
            shapeProperties.setFlip(StringUtil.trim(s));
        }
    }
    
    /**
     * Creates the custom shape's own "gr" style, fills it, and writes any text frame under the
     * custom shape's text node. Path-segment text styles are added only when flag b is true and
     * the geometry has path segments. The style's X offset is always reset to 0 at the end.
     */
    public static void write(final GeometryShape geometryShape, final CustomShape customShape, final WriteContext writeContext, final boolean b) {
        customShape.setName(geometryShape.getName());
        customShape.setDescription(geometryShape.getDescription());
        final ElementHandle grHandle = writeContext.createElement("gr", 9);
        customShape.setId(grHandle.getId());
        ShapeIdWriter.write(geometryShape, customShape);
        final ShapeProperties shapeProperties = ShapeStyles.resolve(ShapeProperties.class, "graphic-properties", grHandle.getPath(), new ElementTree.Resolver() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(grHandle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }
            
            @Override
            public ElementTree any(final String s) {
                return grHandle.select(s);
            }
        });
        write(geometryShape, shapeProperties, writeContext);
        final TextFrame textFrame = getTextFrame(geometryShape);
        if (textFrame != null) {
            TextFrameWriter.write(textFrame, new ElementTree.Resolver() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(customShape) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AddTextElements(System.String)";
                }
                
                @Override
                public ElementTree any(final String s) {
                    return customShape.select(s);
                }
            }, customShape.getTextNode(), writeContext);
        }
        if (b && geometryShape.getGeometry().getPathSegmentsAvailable() != null && geometryShape.getGeometry().getPathSegmentsAvailable().length > 0) {
            ShapeTextStyles.write(geometryShape, customShape.getTextStyles(), writeContext);
        }
        shapeProperties.setOffsetX((byte)0);
    }
    
    /**
     * Maps connector shape types to connector types and transforms the two end points by the
     * frame's flip and rotation. It then converts them to units and writes the style last. Shape
     * types outside the switch leave the connector type unchanged.
     */
    public static void write(final ConnectorShape connectorShape, final Connector connector, final WriteContext writeContext) {
        connector.setName(connectorShape.getName());
        connector.setDescription(connectorShape.getDescription());
        final ElementHandle grHandle = writeContext.createElement("gr", 9);
        connector.setId(grHandle.getId());
        final ShapeProperties shapeProperties = ShapeStyles.resolve(ShapeProperties.class, "graphic-properties", grHandle.getPath(), new ElementTree.Resolver() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(grHandle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
            }
            
            @Override
            public ElementTree any(final String s) {
                return grHandle.select(s);
            }
        });
        switch (connectorShape.getShapeType()) {
            case 102:
            case 103:
            case 104:
            case 101: {
                connector.setConnectorType(4);
                break;
            }
            case 98:
            case 99:
            case 100:
            case 97: {
                connector.setConnectorType(1);
                break;
            }
            case 1:
            case 96: {
                connector.setConnectorType(3);
                break;
            }
        }
        // End points are mapped through the frame's flip and rotation
        final ShapeBounds frame = connectorShape.getFrame();
        // A flip mirrors coordinates about the frame centre. With a horizontal flip, x' = -x +
        // 2·centerX, so centerX=50 maps x=20 to 80. An unflipped axis keeps scale 1 and
        // translation 0.
        final Matrix matrix = new Matrix(frame.getFlipH() == 1 ? -1.0f : 1.0f, 0.0f, 0.0f, frame.getFlipV() == 1 ? -1.0f : 1.0f, (frame.getFlipH() == 1) ? (frame.getCenterX() * 2.0f) : 0.0f, (frame.getFlipV() == 1) ? (frame.getCenterY() * 2.0f) : 0.0f);
        if (!MathUtil.isZero(frame.getRotation())) {
            // b ends up true when exactly one of the two flips is set. In that case the rotation
            // angle is negated, because a single mirror reverses the direction of rotation.
            boolean b = false;
            if (frame.getFlipH() == 1) {
                b = true;
            }
            b ^= (frame.getFlipV() == 1);
            matrix.rotate(b ? (-frame.getRotation()) : frame.getRotation(), new PointF(frame.getCenterX(), frame.getCenterY()), 0);
        }
        final PointTransform create = MatrixFactory.create(matrix);
        final PointF[] points = { new PointF(connectorShape.getX(), connectorShape.getY()), new PointF(connectorShape.getX() + connectorShape.getWidth(), connectorShape.getY() + connectorShape.getHeight()) };
        // The transform updates the points array in place, and the results are read back from it.
        create.transform(points);
        connector.setX1(ShapeStyles.toUnit(points[0].getX()));
        connector.setY1(ShapeStyles.toUnit(points[0].getY()));
        connector.setX2(ShapeStyles.toUnit(points[1].getX()));
        connector.setY2(ShapeStyles.toUnit(points[1].getY()));
        write(connectorShape, shapeProperties, writeContext);
    }
    
    /**
     * Each child goes back through the dispatching write, with a resolver bound to this group, so
     * child elements are created inside the g element. The iterator is disposed afterwards if it
     * is Disposable.
     */
    public static void write(final GroupShape groupShape, final Group group, final WriteContext writeContext) {
        group.setName(groupShape.getName());
        group.setDescription(groupShape.getDescription());
        final Iterator iterator = groupShape.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                write((Shape)iterator.next(), new ElementTree.Resolver() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(group) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GElementData.AddShape(System.String)";
                    }
                    
                    @Override
                    public ElementTree any(final String s) {
                        return group.select(s);
                    }
                }, writeContext);
            }
        }
        finally {
            if (ObjectCast.isTypeOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }
    
    /**
     * Builds a frame with the shape's name and description and the id of a new "gr" element. It
     * resolves no graphic properties; callers write those afterwards.
     */
    private static GraphicFrame createFrame(final Shape shape, final ElementTree.Resolver resolver, final WriteContext writeContext) {
        final GraphicFrame graphicFrame = (GraphicFrame)resolver.any("frame").build();
        graphicFrame.setName(shape.getName());
        graphicFrame.setDescription(shape.getDescription());
        graphicFrame.setId(writeContext.createElement("gr", 9).getId());
        ShapeIdWriter.write(shape, graphicFrame);
        return graphicFrame;
    }
    
    private static boolean isTextShape(final GeometryShape geometryShape) {
        // A shape counts as text when it is a type 5 shape with a geometry ref or text frame, or a
        // negative-type shape with text.
        return isTextRectangle(geometryShape) || hasTextContent(geometryShape);
    }
    
    private static boolean isTextRectangle(final GeometryShape geometryShape) {
        return geometryShape.getShapeType() == 5 && (geometryShape.getGeometryRef() != null || getTextFrame(geometryShape) != null);
    }
    
    /**
     * Only negative shape types are checked for text. Only exactly empty text is excluded, so a
     * null text still counts as content.
     */
    private static boolean hasTextContent(final GeometryShape geometryShape) {
        if (geometryShape.getShapeType() > -1) {
            return false;
        }
        final TextFrame textFrame = getTextFrame(geometryShape);
        return textFrame != null && !"".equals(textFrame.getText());
    }
    
    /**
     * Reads the text frame from ShapeOptions first, then from PlaceholderShape, and returns null
     * for shapes that are neither.
     */
    private static TextFrame getTextFrame(final GeometryShape geometryShape) {
        final ShapeOptions shapeOptions = ObjectCast.cast(geometryShape, ShapeOptions.class);
        if (shapeOptions != null) {
            return shapeOptions.getTextFrame();
        }
        final PlaceholderShape placeholderShape = ObjectCast.cast(geometryShape, PlaceholderShape.class);
        if (placeholderShape != null) {
            return (TextFrame)placeholderShape.getTextFrame();
        }
        return null;
    }
}
