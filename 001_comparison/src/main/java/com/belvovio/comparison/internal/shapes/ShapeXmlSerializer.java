/*
 * Moves a drawing shape's properties between the in-memory shape and its presentation XML
 * elements. The read methods copy fill, line, effects, 3-D scene, black-and-white mode, transform,
 * extension lists, placeholder, custom data, hyperlinks and identity from parsed elements onto a
 * shape. The write methods do the reverse and hand each sub-writer a callback that creates the
 * matching child element. Hidden fill, hidden effects and the decorative flag have no dedicated
 * element; they are kept as raw XML inside extension lists, so several private helpers rebuild an
 * extension list by writing it to a byte stream and parsing it back. Every method casts the shape
 * to GenericShape, so any shape passed in must be one.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.common.delegates.ContentSource;
import com.belvovio.comparison.internal.c.a.s.c.elements.BlipFillElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.ColorChoice4;
import com.belvovio.comparison.internal.c.a.s.c.elements.ContentTextNode;
import com.belvovio.comparison.internal.c.a.s.c.elements.CustomDataList;
import com.belvovio.comparison.internal.c.a.s.c.elements.DrawingNamespaceElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.EffectList;
import com.belvovio.comparison.internal.c.a.s.c.elements.EmptyElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExtensionList4;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExtensionListUtil;
import com.belvovio.comparison.internal.core.formats.shapes.common.elements.ExtensionLookup;
import com.belvovio.comparison.internal.c.a.s.c.elements.GradientFill3;
import com.belvovio.comparison.internal.c.a.s.c.elements.HyperlinkClick;
import com.belvovio.comparison.internal.c.a.s.c.elements.LineProperties;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.NonVisualDrawingProps;
import com.belvovio.comparison.internal.c.a.s.c.elements.PatternFill;
import com.belvovio.comparison.internal.c.a.s.c.elements.PictureElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.PlaceholderShape;
import com.belvovio.comparison.internal.c.a.s.c.elements.Scene3DElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.Shape3D;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapeProperties5;
import com.belvovio.comparison.internal.c.a.s.c.elements.Transform2D2;
import com.belvovio.comparison.internal.core.formats.shapes.common.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.core.formats.shapes.common.io.ByteStream;
import com.belvovio.comparison.internal.core.formats.shapes.common.io.ImageResource;
import com.belvovio.comparison.internal.core.formats.shapes.common.io.TextStream;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.formats.shapes.common.text.Encoding;
import com.belvovio.comparison.internal.core.formats.shapes.common.text.TextBuffer;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.ShapeIdUtils;
import com.belvovio.comparison.internal.core.formats.shapes.system.xml.NumberConverter;
import com.belvovio.comparison.internal.core.formats.shapes.system.xml.XmlContent;
import com.belvovio.comparison.internal.spreadsheet.schema.XmlElement;
import com.belvovio.comparison.internal.core.formats.shapes.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.shapes.system.xml.XmlTextWriter;

import java.util.Iterator;

class ShapeXmlSerializer {
    /**
     * Applies the parsed shape properties in a fixed order: fill, line, effects, 3-D scene,
     * black-and-white mode, transform, then the extension list. A null element means the shape has
     * no properties block, so the shape is left unchanged.
     */
    public static void readShapeProperties(PageInfo2 PageInfo2, ShapeProperties5 ShapeProperties5, RenderContext RenderContext) {
        if (ShapeProperties5 == null) {
            return;
        }
        FillHelper.read(PageInfo2.getFillFormat(),ShapeProperties5.getFill(), RenderContext);

        if (ShapeProperties5.getLine() != null) {
            // The cast requires the shape to be a GenericShape, or it throws ClassCastException;
            // the line format lives on that type.
            GenericShape shape = (GenericShape)PageInfo2;
            AxisManager axis = new AxisManager(shape);
            LineApplier.read(axis, ShapeProperties5.getLine());
            // The stroke is wrapped in a one-element array so the document's line processor can
            // replace it. The possibly new entry is then read back and cast to AxisManager.
            StrokeFormat[] strokes = new StrokeFormat[]{axis};
            RenderContext.getOwner().getOptions().getLineProcessor().process(strokes);
            // The line format is refreshed after it is set, so the shape works from the processed
            // stroke rather than the one read straight from XML.
            shape.setLineFormat((AxisManager)strokes[0]);
            shape.refreshLineFormat();
        }

        // The anonymous source hands the effect reader the shape's own effect format as the target
        // it fills.
        EffectApplier.read(new EffectApplier.ShpeXmlEffectSource() {
            @Override
            public ShapeEffectSink getEffectSink() {
                return PageInfo2.getEffectFormat();
            }
        }
        ,ShapeProperties5.getEffects(), RenderContext);

        // The scene reader gets the shape's 3-D format as its target, together with both the scene
        // and the shape-3D elements.
        SceneApplier.read(new SceneApplier.ShpeXmlSceneSource() {
            @Override
            public ThreeDFormat getSceneContainer() {
                return PageInfo2.getThreeDFormat();
            }
        }, ShapeProperties5.getScene3d(), ShapeProperties5.getSp3d(), null);

        PageInfo2.setBlackWhiteMode(ShapeProperties5.getBwMode());

        if (ShapeProperties5.getXfrm() != null) {
            // The three holders act as out-parameters. TransformUtils.read may put new objects
            // into the single-slot arrays, so each result is copied back into the local holder
            // before use.
            PointHolder origin = new PointHolder();
            PointHolder extent = new PointHolder();
            TransformState transform = new TransformState();
            PointHolder[] originArr = new PointHolder[]{origin};
            PointHolder[] extentArr = new PointHolder[]{extent};
            TransformState[] transformArr = new TransformState[]{transform};
            TransformUtils.read(ShapeProperties5.getXfrm(), originArr,extentArr,transformArr);
            originArr[0].copyTo(origin);
            extentArr[0].copyTo(extent);
            transformArr[0].copyTo(transform);

            // The origin goes into the geometry state and the extent onto the shape. The remaining
            // transform values, such as rotation and flips held in the TransformState, are copied
            // into the geometry last.
            ShapeGeometryState geometry = ((GenericShape)PageInfo2).getGeometryState();
            geometry.copyOriginTo(origin.getValue());
            ((GenericShape)PageInfo2).setExtent(extent.getValue());
            geometry.copyFrom(transform.getValue());
        }
        readExtensionList(PageInfo2, ShapeProperties5.getExtLst(), RenderContext);
    }

    /**
     * The raw extension list is always stored on the shape flags, even when it is null, so that
     * writing can emit the same list again. Hidden fill and effects are only parsed when the
     * context asks for hidden formats and the shape is a SlideShape.
     */
    private static void readExtensionList(PageInfo2 PageInfo2, ChildContainerElement ChildContainerElement, RenderContext RenderContext) {
        ((GenericShape)PageInfo2).getFlags().setShapePropertiesExtLst(ChildContainerElement);

        if (RenderContext.readsHiddenFormats() && ChildContainerElement != null && TypeChecks.isInstanceOf(PageInfo2, SlideShape.class)) {
            NamedObject hiddenFill = ExtensionLookup.getFillObject(ChildContainerElement);
            // A fresh fill format is attached to the shape tree before it is filled in. This way
            // the hidden fill is only present when the extension actually contained one.
            if (hiddenFill != null) {
                ((SlideShape) PageInfo2).getShapeTree().setHiddenFill(new FillFormat2(null));
                FillHelper.read(((SlideShape)PageInfo2).getShapeTree().getHiddenFill(),hiddenFill,RenderContext);
            }

            NamedObject hiddenEffects = ExtensionLookup.getEffectObject(ChildContainerElement);
            // Hidden effects follow the same pattern as the hidden fill: they are created empty
            // and then populated from the extension object.
            if (hiddenEffects != null) {
                ((SlideShape) PageInfo2).getShapeTree().setHiddenEffects(new EffectFormat(null));
                EffectApplier.read(((SlideShape)PageInfo2).getShapeTree().getHiddenEffects(), hiddenEffects, RenderContext);
            }
        }
    }

    /**
     * Reads the application-level non-visual properties: placeholder link, custom data tags, photo
     * and user-drawn flags, and the application extension list. A null element leaves the shape
     * unchanged.
     */
    public static void readAppNonVisualProps(PageInfo2 PageInfo2, PictureElement PictureElement, ChartOptionsHolder ChartOptionsHolder) {
        if (PictureElement == null) {
            return;
        }
        PlaceholderApplier.read(PageInfo2, PictureElement.getPlaceholder(),ChartOptionsHolder);
        ShapeFlags ShapeFlags = ((GenericShape)PageInfo2).getFlags();
        CustomDataWriter.read(PageInfo2.getCustomData(),PictureElement.getCustomData(), ChartOptionsHolder.getReadContext());
        // An AS_UNIQUEID tag carries the shape's unique id through the custom data. It is moved
        // into the shape's unique id and then removed, so it never shows up as an ordinary user
        // tag. writeAppNonVisualProps adds the tag back only while writing.
        if (PageInfo2.getCustomData().getTags().contains("AS_UNIQUEID")) {
            ((GenericShape)PageInfo2).setUniqueId(PageInfo2.getCustomData().getTags().get_Item("AS_UNIQUEID"));
            PageInfo2.getCustomData().getTags().remove("AS_UNIQUEID");
        }

        ShapeFlags.setPhoto(PictureElement.isPhoto());
        ShapeFlags.setUserDrawn(PictureElement.isUserDrawn());
        ShapeFlags.setAppExtLst(PictureElement.getExtensionList());
    }

    /**
     * Reads hyperlinks, visibility, alternative text, title, name and the decorative flag, then
     * assigns the shape id according to the read context's id mode. A null element skips all of
     * this, including registering the shape.
     */
    public static void readNonVisualProps(PageInfo2 PageInfo2, NonVisualDrawingProps NonVisualDrawingProps, ChartOptionsHolder ChartOptionsHolder) {
        if (NonVisualDrawingProps == null) {
            return;
        }
        HyperlinkSupport.read(PageInfo2, NonVisualDrawingProps.getHlinkClick(), NonVisualDrawingProps.getHlinkHover(),ChartOptionsHolder.getReadContext());

        PageInfo2.setHidden(NonVisualDrawingProps.isHidden());
        PageInfo2.setAlternativeText(NonVisualDrawingProps.getDescr());
        PageInfo2.setAlternativeTextTitle(NonVisualDrawingProps.getTitle());
        PageInfo2.setName(NonVisualDrawingProps.getName());
        // The decorative flag is not an attribute. It is derived from the Office extension list of
        // the same element, see isDecorative.
        PageInfo2.setDecorative(isDecorative(NonVisualDrawingProps));

        ShapeFlags ShapeFlags = ((GenericShape)PageInfo2).getFlags();

        // Modes 0, 1 and 3 try to reserve the id from the file. When the reservation fails, the
        // shape id becomes 0 rather than a duplicate. For example, if a second shape in the file
        // carries an id that has already been reserved, and tryReserveId therefore fails, that
        // shape gets id 0. Mode 2 leaves the shape id untouched. Any other mode throws
        // ArgumentOutOfRangeException2.
        switch (ChartOptionsHolder.getReadContext().getIdMode()) {
            case 0:
            case 1:
                {
                    // The id is passed through NumberConverter.toUnsigned before reservation,
                    // while the signed value is what gets stored on the shape.
                    if (ChartOptionsHolder.tryReserveId(NumberConverter.toUnsigned(NonVisualDrawingProps.getId()), PageInfo2)) {
                        ((GenericShape)PageInfo2).setShapeId(NonVisualDrawingProps.getId());
                    } else {
                        ((GenericShape)PageInfo2).setShapeId(0);
                    }
                } break;
            case 2: { } break;
            case 3: {
                if (ChartOptionsHolder.tryReserveId(NumberConverter.toUnsigned(NonVisualDrawingProps.getId()), PageInfo2)) {
                    ((GenericShape)PageInfo2).setShapeId(NonVisualDrawingProps.getId());
                } else {
                    ((GenericShape)PageInfo2).setShapeId(0);
                }
            } break;
            default:
                throw new ArgumentOutOfRangeException2();
        }

        // Every shape that reaches this point is added to the read context's shape list, whatever
        // the id mode.
        ChartOptionsHolder.getReadContext().getShapes().addItem(PageInfo2);

        ShapeFlags.setNonVisualExtLst(NonVisualDrawingProps.getExtLst());
    }

    public static void postProcess(GenericShape GenericShape) {

    }

    /**
     * Mirrors readShapeProperties in the same order. Each callback pairs a delegate id with a
     * creator for one child element. The id is the target element's identity hash code joined to a
     * fixed string naming that child, so each callback is keyed to this element and this child
     * kind. The child element itself is obtained through the creator callback rather than being
     * added up front.
     */
    public static void writeShapeProperties(PageInfo2 PageInfo2, final ShapeProperties5 ShapeProperties5, final PptxSerializationContext PptxSerializationContext) {
        FillHelper.write(PageInfo2.getFillFormat(),new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(ShapeProperties5) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
            }

            @Override
            public NamedObject createObject(String s) {
                return ShapeProperties5.createFill(s);
            }
        }, PptxSerializationContext);

        LineApplier.write(PageInfo2.getLineFormat(),new ContentSource() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(ShapeProperties5) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
            }

            public LineProperties createLine() {
                return ShapeProperties5.addLine();
            }

            @Override
            public Object invoke() {
                return createLine();
            }
        });

        EffectApplier.write(PageInfo2.getEffectFormat(),new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(ShapeProperties5) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
            }

            @Override
            public NamedObject createObject(String s) {
                return ShapeProperties5.createEffects(s);
            }
        }, PptxSerializationContext);

        SceneApplier.write(PageInfo2.getThreeDFormat(),
                new ContentSource() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(ShapeProperties5) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
                    }

                    public Scene3DElement createScene3d() {
                        return ShapeProperties5.addScene3d();
                    }

                    @Override
                    public Object invoke() {
                        return createScene3d();
                    }
                },
                new ContentSource() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(ShapeProperties5) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
                    }

                    public Shape3D createSp3d() {
                        return ShapeProperties5.addSp3d();
                    }

                    @Override
                    public Object invoke() {
                        return createSp3d();
                    }
                }, null);

        // The black-and-white mode is copied unconditionally, including its default value.
        ShapeProperties5.setBwMode(PageInfo2.getBlackWhiteMode());

        // The transform writer receives whether the serialization cache is prepared, along with a
        // callback that adds the xfrm element.
        TransformUtils.write(
        ((GenericShape)PageInfo2),
                new ContentSource() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(ShapeProperties5) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddXfrm()";
                    }

                    public Transform2D2 createXfrm() {
                        return ShapeProperties5.addXfrm();
                    }

                    @Override
                    public Object invoke() {
                        return createXfrm();
                    }
                },
                PptxSerializationContext.isCachePrepared()
        );

        // The extension list saved on the flags while reading is passed back here, so unknown
        // extensions from the source file are written out again.
        writeExtensionList(PageInfo2, ((GenericShape)PageInfo2).getFlags().getShapePropertiesExtLst(), ShapeProperties5, PptxSerializationContext);
    }

    // Hidden fill and hidden effects are stored as XML inside the Office 2010 extensions of the extension list.
    private static void writeExtensionList(PageInfo2 PageInfo2, final ChildContainerElement ChildContainerElement, final ShapeProperties5 ShapeProperties5, final PptxSerializationContext PptxSerializationContext) {
        // Hidden formats are written only when there is a stored extension list and the shape is a
        // SlideShape. Otherwise the list, possibly null, is just assigned at the end.
        if (ChildContainerElement != null && TypeChecks.isInstanceOf(PageInfo2, SlideShape.class)) {
            SlideShape slide = (SlideShape)PageInfo2;
            if (slide.getShapeTree().getHiddenFill() != null) {
                FillFormat fillFormat = slide.getShapeTree().getHiddenFill();
                // Locates the stored extension with the given uri key and gets or creates its
                // hiddenFill child in the drawing 2010 namespace. The serialized fill then becomes
                // that child's inner XML.
                XmlElement hiddenFillElement = (XmlElement)CustomShow.getOrCreateChild(ExtensionLookup.findExtensionNode(ChildContainerElement, "{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}").getContent().getElement(), "hiddenFill", "http://schemas.microsoft.com/office/drawing/2010/main");
                // The fill is written as text into an in-memory buffer. The buffer's contents are
                // read only after the writer has been disposed and the stream has been flushed and
                // disposed, so the text is complete.
                TextBuffer stringBuilder = new TextBuffer();
                TextStream memoryStream = new TextStream(stringBuilder);
                try {
                    XmlWriter streamWriter = new XmlWriter(memoryStream,PptxSerializationContext.getPartContext().getWriterSettings());
                    try {
                        // Fill type codes select the element written: 1 solid, 2 gradient, 3
                        // pattern, 4 picture (blip), 5 group fill. Any other value is written as
                        // noFill. For example, type 3 produces a single pattFill element with the
                        // pattern settings applied.
                        switch (fillFormat.getFillType()) {
                            case 1: {
                                final ColorChoice4 ColorChoice4 = new ColorChoice4();
                                // The colour is written into a standalone colour container through
                                // a callback keyed to that container, and the container is then
                                // written out as solidFill.
                                ColorApplier.write(fillFormat.getSolidFillColor(),
                                        new NamedObject.NamedObjectFactory() {
                                            @Override
                                            public String getDelegateId() {
                                                return System.identityHashCode(ColorChoice4) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SolidColorFillPropertiesElementData.AddColor(System.String)";
                                            }

                                            @Override
                                            public NamedObject createObject(String s) {
                                                return ColorChoice4.createColor(s);
                                            }
                                        }
                                );
                                ColorChoice4.writeTo("a", streamWriter, "solidFill");
                                break;
                            }

                            case 2: {
                                GradientFill3 GradientFill3 = new GradientFill3();
                                GradientFill3.setRotWithShape(fillFormat.isRotateWithShape());
                                GradientApplier.write(fillFormat.getGradientFormat(), GradientFill3);
                                GradientFill3.writeTo("a", streamWriter, "gradFill");
                                break;
                            }

                            case 3: {
                                PatternFill PatternFill = new PatternFill();
                                PatternApplier.write(fillFormat.getPatternFormat(), PatternFill);
                                PatternFill.writeTo("a", streamWriter, "pattFill");
                                break;
                            }

                            case 4: {
                                BlipFillElement BlipFillElement = new BlipFillElement();
                                BlipFillElement.setRotWithShape(fillFormat.isRotateWithShape());
                                // The picture fill format is cast to LayoutManager, which the fill
                                // applier requires; a picture fill of any other type throws.
                                FillApplier.write((LayoutManager)fillFormat.getPictureFillFormat(),BlipFillElement, PptxSerializationContext);
                                BlipFillElement.writeTo("a", streamWriter, "blipFill");
                                break;
                            }

                            case 5:
                                {
                                    EmptyElement EmptyElement = new EmptyElement();
                                    EmptyElement.writeTo("a", streamWriter, "grpFill");
                                    break;
                                }

                            default:
                                {
                                    DrawingNamespaceElement DrawingNamespaceElement = new DrawingNamespaceElement();
                                    DrawingNamespaceElement.writeTo("a", streamWriter, "noFill");
                                }
                        }
                    }
                    finally {
                        // The nested finally blocks dispose the writer before the stream, even
                        // when writing one of the fill elements throws.
                        if (streamWriter != null) {
                            streamWriter.dispose();
                        }
                    }
                    memoryStream.flush();
                }
                finally {
                    if (memoryStream != null) {
                        memoryStream.dispose();
                    }
                }
                // Replacing the inner XML discards whatever hiddenFill content was read from the
                // file, so the current hidden fill wins.
                hiddenFillElement.setInnerXml(stringBuilder.toString());
            }

            // Hidden effects follow the same buffer-and-inject steps as the hidden fill. Their uri
            // key is different and the result is a single effectLst element.
            if (slide.getShapeTree().getHiddenEffects() != null) {
                ShapeEffectSink ShapeEffectSink = slide.getShapeTree().getHiddenEffects();
                XmlElement hiddenEffectsElement = (XmlElement)CustomShow.getOrCreateChild(ExtensionLookup.findExtensionNode(ChildContainerElement, "{AF507438-7753-43E0-B8FC-AC1667EBCBE1}").getContent().getElement(), "hiddenEffects","http://schemas.microsoft.com/office/drawing/2010/main");
                TextBuffer stringBuilder = new TextBuffer();
                TextStream memoryStream = new TextStream(stringBuilder);

                try {
                    XmlWriter streamWriter = new XmlWriter(memoryStream,PptxSerializationContext.getPartContext().getWriterSettings());
                    try {
                        EffectList EffectList = new EffectList();
                        EffectApplier.write(ShapeEffectSink,EffectList, PptxSerializationContext);
                        EffectList.writeTo("a", streamWriter, "effectLst");
                    }
                    finally {
                        if (streamWriter != null) {
                            streamWriter.dispose();
                        }
                    }

                    memoryStream.flush();
                }
                finally {
                    if (memoryStream != null) {
                        memoryStream.dispose();
                    }
                }
                hiddenEffectsElement.setInnerXml(stringBuilder.toString());
            }
        }
        // The list is set after both hidden parts have been injected into it, so the elements
        // written out carry the updated XML.
        ShapeProperties5.setExtLst(ChildContainerElement);
    }

    /**
     * Mirrors readAppNonVisualProps. A null element means there is nothing to write into, so
     * placeholder, tags and flags are all skipped.
     */
    public static void writeAppNonVisualProps(PageInfo2 PageInfo2, final PictureElement PictureElement, final PptxSerializationContext PptxSerializationContext) {
        if (PictureElement == null) {
            return;
        }

        // The placeholder writer receives a callback that adds the ph child to the element when it
        // runs.
        PlaceholderApplier.write(PageInfo2,
                new ContentSource() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(PictureElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddPh()";
                    }

                    public PlaceholderShape createPlaceholder() {
                        return PictureElement.addPlaceholder();
                    }

                    @Override
                    public Object invoke() {
                        return createPlaceholder();
                    }
                });

        ShapeFlags ShapeFlags = ((GenericShape)PageInfo2).getFlags();
        // When the parent document keeps unique ids, the id is added as an AS_UNIQUEID tag just
        // before the custom data is written and removed just after. The tag therefore only exists
        // inside the written file, never on the shape. The id is formatted with the invariant
        // culture so the text does not vary by locale.
        if (((SpreadsheetLoader) PageInfo2.getParentDocument()).preservesUniqueIds()) {
            PageInfo2.getCustomData().getTags().add("AS_UNIQUEID", ShapeIdUtils.format(PageInfo2.getUniqueId(), FontStyleFlags.getInvariantCulture()));
        }

        CustomDataWriter.write(PageInfo2.getCustomData(),new ContentSource() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(PictureElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddCustDataLst()";
            }

            public CustomDataList createCustDataList() {
                return PictureElement.addCustomData();
            }

            @Override
            public Object invoke() {
                return createCustDataList();
            }
        }, PptxSerializationContext);

        if (((SpreadsheetLoader) PageInfo2.getParentDocument()).preservesUniqueIds()) {
            PageInfo2.getCustomData().getTags().remove("AS_UNIQUEID");
        }

        // The photo flag, user-drawn flag and application extension list are copied back exactly
        // as readAppNonVisualProps stored them.
        PictureElement.setPhoto(ShapeFlags.isPhoto());
        PictureElement.setUserDrawn(ShapeFlags.isUserDrawn());
        PictureElement.setExtensionList(ShapeFlags.getAppExtLst());
    }

    /**
     * Writes hyperlinks, visibility, text, name, id and the extension list. Unlike
     * readNonVisualProps, there is no null check, so the element must exist.
     */
    public static void writeNonVisualProps(PageInfo2 PageInfo2, final NonVisualDrawingProps NonVisualDrawingProps, PptxSerializationContext PptxSerializationContext) {
        // Separate callbacks create the click and hover hyperlink elements, each keyed to this
        // element plus its own child name.
        HyperlinkSupport.write(PageInfo2,
                new ContentSource() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(NonVisualDrawingProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkClick()";
                    }

                    public HyperlinkClick createClick() {
                        return NonVisualDrawingProps.createHlinkClick();
                    }

                    @Override
                    public Object invoke() {
                        return createClick();
                    }
                },
                new ContentSource() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(NonVisualDrawingProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkHover()";
                    }

                    public HyperlinkClick createHover() {
                        return NonVisualDrawingProps.createHlinkHover();
                    }

                    @Override
                    public Object invoke() {
                        return createHover();
                    }
                },
                PptxSerializationContext
        );

        NonVisualDrawingProps.setHidden(PageInfo2.isHidden());
        NonVisualDrawingProps.setDescr(PageInfo2.getAlternativeText());
        NonVisualDrawingProps.setTitle(PageInfo2.getAlternativeTextTitle());
        NonVisualDrawingProps.setName(PageInfo2.getName());
        ShapeFlags ShapeFlags = ((GenericShape)PageInfo2).getFlags();
        // The id comes from the flags, so a shape whose id was set to 0 during reading is written
        // with 0.
        NonVisualDrawingProps.setId(ShapeFlags.getShapeId());
        // The stored extension list must be assigned before setDecorativeFlag, which edits the
        // list now on the element. Reversing these two lines would overwrite the decorative
        // change.
        NonVisualDrawingProps.setExtLst(ShapeFlags.getNonVisualExtLst());
        setDecorativeFlag(NonVisualDrawingProps, PageInfo2.isDecorative());
    }

    /**
     * Returns true only when the extension with the decorative uri contains a decorative element
     * whose val attribute is exactly "1". For example, val="true", a missing val, or an absent
     * extension all give false.
     */
    private static boolean isDecorative(NonVisualDrawingProps NonVisualDrawingProps) {
        ExtensionList4 ExtensionList4 = TypeChecks.castAs(NonVisualDrawingProps.getExtLst(), ExtensionList4.class);
        if (ExtensionList4 != null && ExtensionList4.getChildren().length > 0) {
            XmlContent extensionValue = ExtensionListUtil.findExtensionValue(ExtensionList4, "{C183D7F6-B498-43B3-948B-1728B52AA6E4}");
            if (extensionValue != null) {
                XmlElement element = extensionValue.getElement();
                if (element != null) {
                    XmlElement decorative = (XmlElement)CustomShow.findChild(element, "decorative", "http://schemas.microsoft.com/office/drawing/2017/decorative");
                    if (decorative != null && decorative.hasAttribute("val")) {
                        return "1".equals(decorative.getAttribute("val"));
                    }
                }
            }
        }
        return false;
    }

    // The decorative flag lives in the Office 2017 "decorative" extension of the non-visual properties.
    private static void setDecorativeFlag(NonVisualDrawingProps NonVisualDrawingProps, boolean flag) {
        // Setting the flag updates an existing non-empty extension list in place. When there is no
        // list, or it has no children, a fresh list is written that holds only the decorative
        // extension.
        if (flag) {
            if (NonVisualDrawingProps.getExtLst() != null && (NonVisualDrawingProps.getExtLst() == null || NonVisualDrawingProps.getExtLst().getChildren() == null || NonVisualDrawingProps.getExtLst().getChildren().length != 0)) {
                NonVisualDrawingProps.setExtLst(buildExtLst(setDecorativeValue(NonVisualDrawingProps.getExtLst().getChildren(), "1")));
            } else {
                // The new list is produced as XML text in a byte stream and then parsed back, so
                // the result is the same element type that reading produces.
                ByteStream memoryStream = new ByteStream();
                try {
                    XmlTextWriter xmlWriter = new XmlTextWriter(memoryStream, Encoding.getDefault());
                    try {
                        xmlWriter.writeStartElement("extLst", "a");
                        xmlWriter.writeStartElement("a", "ext", "http://schemas.openxmlformats.org/drawingml/2006/main");
                        xmlWriter.writeAttributeString("uri", "{C183D7F6-B498-43B3-948B-1728B52AA6E4}");
                        xmlWriter.writeStartElement("adec", "decorative", "http://schemas.microsoft.com/office/drawing/2017/decorative");
                        xmlWriter.writeAttributeString("val", "1");
                        xmlWriter.writeEndElement();
                        xmlWriter.writeEndElement();
                        xmlWriter.writeEndElement();
                        xmlWriter.flush();
                        // The stream is rewound to its start before parsing; without this, the
                        // reader would begin at the end and find no element.
                        memoryStream.seek(0, 0);
                        NonVisualDrawingProps.setExtLst(readExtLst(memoryStream));
                    }
                    finally {
                        if (xmlWriter != null) {
                            xmlWriter.dispose();
                        }
                    }
                }
                finally {
                    if (memoryStream != null) {
                        memoryStream.dispose();
                    }
                }
            }
        } else if (NonVisualDrawingProps.getExtLst() != null && NonVisualDrawingProps.getExtLst().getChildren() != null && NonVisualDrawingProps.getExtLst().getChildren().length > 0) {
            NonVisualDrawingProps.setExtLst(buildExtLst(removeDecorativeExtensions(NonVisualDrawingProps.getExtLst().getChildren())));
        }
    }

    /**
     * Returns a same-length array that holds the same entries. On any entry whose uri is the
     * decorative key, every element child has its val attribute set to the given value; all other
     * entries pass through untouched. The entries are modified in place, not copied.
     */
    private static ContentTextNode[] setDecorativeValue(ContentTextNode[] contents, String value) {
        ContentTextNode[] newContents = new ContentTextNode[contents.length];
        for (int i = 0; i < contents.length; i++) {
            ContentTextNode content = contents[i];
            if (content != null && "{C183D7F6-B498-43B3-948B-1728B52AA6E4}".equals(content.getContent().getElement().getAttribute("uri"))) {
                Iterator enumerator = content.getContent().getElement().getChildNodes().iterator();
                try {
                    while (enumerator.hasNext()) {
                        Object node = enumerator.next();
                        if (TypeChecks.isInstanceOf(node, XmlElement.class)) {
                            TypeChecks.castAs(node, XmlElement.class).setAttribute("val", value);
                        }
                    }
                }
                finally {
                    // The enumerator is disposed only if it implements Disposable; plain iterators
                    // are simply left to go out of scope.
                    if (TypeChecks.isAssignableTo(enumerator, Disposable.class)) {
                        ((Disposable)enumerator).dispose();
                    }
                }
            }
            newContents[i] = content;
        }
        return newContents;
    }

    /**
     * Drops decorative entries by leaving their slots null, so the array keeps its length. For
     * example, [A, D, B] becomes [A, null, B], and buildExtLst then writes only A and B.
     */
    private static ContentTextNode[] removeDecorativeExtensions(ContentTextNode[] contents) {
        ContentTextNode[] result = new ContentTextNode[contents.length];
        for (int i = 0; i < contents.length; i++) {
            ContentTextNode content = contents[i];
            if (content != null && !"{C183D7F6-B498-43B3-948B-1728B52AA6E4}".equals(content.getContent().getElement().getAttribute("uri"))) {
                result[i] = content;
            }
        }
        return result;
    }

    /**
     * Writes an extLst root, appends the raw string of each non-null entry as returned by
     * getNamespaces, and then parses the result back into an extension list. Null slots left by
     * removeDecorativeExtensions are skipped here.
     */
    private static ChildContainerElement buildExtLst(ContentTextNode[] contents) {
        ByteStream memoryStream = new ByteStream();
        try {
            XmlTextWriter xmlWriter = new XmlTextWriter(memoryStream, Encoding.getDefault());
            try {
                xmlWriter.writeStartElement("extLst", "a");
                for (int i = 0; i < contents.length; i++) {
                    if (contents[i] != null) {
                        xmlWriter.writeRaw(contents[i].getNamespaces());
                    }
                }
                xmlWriter.writeEndElement();
                xmlWriter.flush();
                memoryStream.seek(0, 0);
                return readExtLst(memoryStream);
            }
            finally {
                if (xmlWriter != null) {
                    xmlWriter.dispose();
                }
            }
        }
        finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }

    /**
     * Parses the first node of the stream. It must be an extLst element, or ArgumentException3 is
     * thrown. The reader is disposed only after the ExtensionList4 constructor has returned, so
     * the list is built while the reader is still open.
     */
    private static ExtensionList4 readExtLst(ImageResource ImageResource) {
        XmlReader reader = XmlReader.create(ImageResource);
        try {
            if (reader.read() && "extLst".equals(reader.getLocalName())) {
                return new ExtensionList4(reader);
            }
        }
        finally {
            if (reader != null) {
                reader.dispose();
            }
        }
        throw new ArgumentException3();
    }
}
