/*
 * Reads and writes the legacy VML drawing part that holds OLE objects, pictures and group shapes.
 * On read, readDrawing walks the XML reader and matches each shape element to an already imported
 * shape by id or ref, then styles that shape or creates a picture frame or auto shape for it.
 * Group elements are collected during the walk and linked in a second pass once every group is
 * known. On write, writeDrawing emits a root element with namespace declarations, one shared
 * shapetype before the first OLE or picture shape, and one element per entry of the export state's
 * shape index map. shapeIdMap is a lazily built cache that is reset at the start of each read.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.core.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.engine.core.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.core.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.opc.contenttypes.LegacyDiagramTextContentType;
import com.belvovio.comparison.internal.engine.core.shapes.opc.OpcPackage;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.engine.core.shapes.opc.Relationship;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.diagnostics.Check;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.io.DataStream;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.xml.XmlDoc;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.xml.XmlElementNode;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.xml.XmlNodeBase;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.ColorChoiceBase;
import com.belvovio.comparison.internal.spreadsheet.model.FormulaList;
import com.belvovio.comparison.internal.spreadsheet.model.IdElement;
import com.belvovio.comparison.internal.spreadsheet.model.LockElement;
import com.belvovio.comparison.internal.spreadsheet.model.RecolorElement;
import com.belvovio.comparison.internal.spreadsheet.model.RecolorInfoEntry;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeFormatNode;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeGeometry;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeType;
import com.belvovio.comparison.internal.spreadsheet.model.StrokeInfo;
import com.belvovio.comparison.internal.engine.core.shapes.schema.VmlGroupElement;

import java.util.Iterator;

class DrawingPart extends PresentationNodeBase {
    
    final void readDrawing(IStyleSheet slide, ImportState state) {
        beginRead();
        // The spid cache is reset so that a map from an earlier read is not reused;
        // readShapeElement rebuilds it the first time it needs it.
        shapeIdMap = null;
        ItemList<LegacyGroupShape> groupShapes = new ItemList<LegacyGroupShape>();
        // set when skip() already moved the reader past the element
        int skipped = 0;
        // After a skip the reader already sits on the following node, so that node is handled
        // without calling read() unless it is an end element. Otherwise read() advances, and the
        // loop ends when read() returns false.
        while (skipped != 0 && !getReader().isEndElement() || getReader().read()) {
            skipped = 0;
            // Only nodes of type 1 are dispatched; every other node is passed over.
            if (getReader().getNodeType() == 1)
                switch (shapeTagNames.indexOf(getReader().getLocalName())) {
                    // Case numbers are positions in shapeTagNames. shapelayout (0) and shapetype
                    // (1) are skipped with their subtrees, shape (2) is read, and the xml root (3)
                    // is left open so its children are visited. A group (4) is read as a group
                    // shape, and any other element is skipped whole.
                    case 0:
                        getReader().skip();
                        skipped = 1;
                        break;
                    case 1:
                        getReader().skip();
                        skipped = 1;
                        break;
                    case 2:
                        readShapeElement(slide, state);
                        break;
                    case 3:
                        break;
                    case 4:
                        // A group that matches no imported LegacyGroupShape comes back null and is
                        // dropped.
                        LegacyGroupShape groupShape = readShapeObject(state);
                        if (groupShape != null)
                            groupShapes.addItem(groupShape);
                        break;
                    default:
                        getReader().skip();
                        skipped = 1;
                        break;
                }
        }
        // Linking receives the complete list of group elements, so it runs only after every group
        // in the part has been read.
        ItemList groupElements = new ItemList<>();
        Iterator iterator = groupShapes.getItemIterator();
        try {
            while (iterator.hasNext())
                groupElements.addItem(((LegacyGroupShape) iterator.next()).getGroupData().getElement());
        } finally {
            // An iterator that implements Disposable is released even when the loop body throws.
            if (BitOps.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        
        Iterator linkIterator = groupShapes.getItemIterator();
        try {
            while (linkIterator.hasNext()) {
                LegacyGroupShape groupShape = (LegacyGroupShape) linkIterator.next();
                // Each group is linked using its own container and element, the full element list
                // and the import context.
                GroupShapeLinker.link(groupShape.getContainer(), groupShape.getGroupData().getElement(), groupElements, state.getImportContext());
            }
        } finally {
            if (BitOps.isInstance(linkIterator, Disposable.class))
                ((Disposable) linkIterator).dispose();
        }
        
        endRead();
    }
    
    public DrawingPart(PackagePart2 part, ChartFormatSettings settings) {
        super(part, settings);
    }
    
    public DrawingPart(PackagePart2 part, PresentationExportContext context) {
        super(part, context);
    }
    
    private void readShapeElement(IStyleSheet slide, ImportState state) {
        // Built from the reader while it is positioned on the shape element.
        ShapeFormatNode formatNode = new ShapeFormatNode(getReader());
        try {
            String id = formatNode.getId();
            // A missing id or ref becomes an empty string, so every later test only checks for
            // emptiness.
            if (id == null)
                id = "";
            String shapeId = id;
            String ref = formatNode.getRef();
            if (ref == null)
                ref = "";
            String shapeRef = ref;
            String strippedRef = null;
            ShapeContainer shape = null;
            // An imported shape is looked up by id first, then by ref, then by a stripped form of
            // the ref.
            if (!"".equals(shapeId)) {
                // The one-element array carries the lookup's out value back to this method.
                ShapeContainer[] found = { shape };
                state.getStringShapes().tryGetValue(shapeId, found);
                shape = found[0];
            }
            if (shape == null && !"".equals(shapeRef)) {
                if (!"".equals(shapeRef)) {
                    ShapeContainer[] found = { shape };
                    state.getStringShapes().tryGetValue(shapeRef, found);
                    shape = found[0];
                }
                if (shape == null) {
                    if ("".equals(shapeRef))
                        return;
                    // strip a "_x<digits>_s" prefix and look the remainder up
                    if (StringUtil.startsWith(shapeRef, "_x")) {
                        int pos;
                        // Worked example: for "_x0000_s1025" the digit scan stops at pos 6 on '_',
                        // and 's' follows. pos then becomes 8, so strippedRef is "1025".
                        for (pos = 2; pos < shapeRef.length() && shapeRef.charAt(pos) >= '0' && shapeRef.charAt(pos) <= '9'; pos++)
                        ;
                        // A ref that ends right after "_s" is not stripped.
                        if (pos + 2 != shapeRef.length() && shapeRef.charAt(pos) == '_' && shapeRef.charAt(pos + 1) == 's') {
                            pos += 2;
                            strippedRef = StringUtil.substring(shapeRef, pos);
                            ShapeContainer[] found = { shape };
                            state.getStringShapes().tryGetValue(strippedRef, found);
                            shape = found[0];
                        }
                    }
                }
            }
            // create stays true when a shape was found, or when both id and ref are empty.
            boolean create = true;
            if (shape == null && (!"".equals(shapeId) || !"".equals(shapeRef))) {
                // Built once per readDrawing from the import source and reused for every later
                // shape element.
                if (shapeIdMap == null)
                    shapeIdMap = buildShapeIdMap(state.getImportSource());
                // When the id, the ref or the stripped ref appears as a spid value in the import
                // source, nothing is created or styled for this element.
                create = !shapeIdMap.containsKey(shapeId) && !shapeIdMap.containsKey(shapeRef) && (strippedRef == null || !shapeIdMap.containsKey(strippedRef));
            }
            if (create) {
                // A found shape that is not an IShape is cast to ImageShape and only gets its name
                // and image data. A null shape or an IShape goes to createShape.
                if (shape != null && !BitOps.isInstance(shape, IShape.class))
                    writeImageShape((ImageShape) shape, formatNode, getWriterContext());
                else
                    createShape(slide, (IShape) shape, formatNode, getWriterContext());
            }
        } catch (RuntimeException ex) {
            // A runtime failure on one shape is logged and not rethrown, so readDrawing carries on
            // with the next node.
            ChecksumFormat.logException(ex);
        }
    }
    
    private static void createShape(IStyleSheet slide, IShape existing, ShapeFormatNode node, ChartFormatSettings settings) {
        // With no existing shape, a new shape is added to the collection that owns the slide. It
        // is a picture frame when loadImage returns an image, and an auto shape otherwise.
        if (existing == null) {
            ShapeCollection4 shapes = (ShapeCollection4) slide.getParent();
            boolean[] insertFirstHolder = { false };
            // loadImage also reports, through insertFirstHolder, whether the frame must be
            // inserted at index 0 of the slide's parent collection.
            PresentationImage image = ShapeImageFill.loadImage(slide, node, settings, insertFirstHolder);
            boolean insertFirst = insertFirstHolder[0];
            if (image != null) {
                ParagraphRunReader frame = shapes.addPictureFrame();
                frame.getPictureFormat().getPicture().setImage(image);
                frame.getPictureFormat().setPictureFillMode(1);
                frame.setShapeType(5);
                // The frame is added by addPictureFrame and is additionally inserted at index 0
                // when loadImage asked for it.
                if (insertFirst)
                    slide.getParent().insertItem(0, frame);
                ShapeNaming.applyName(frame, node.getName());
            } else {
                AutoFitShape autoShape;
                ShapeBase shape = autoShape = shapes.addAutoShape();
                shape.setShapeType(5);
                StyleReferences styles = shape.getStyleReferences();
                // When the shape has style references, all four style indexes are zeroed before
                // the element's default style is applied.
                if (styles != null) {
                    styles.setLineStyleIndex(0);
                    styles.setFillStyleIndex((short) 0);
                    styles.setEffectStyleIndex(0L);
                    styles.setFontCollectionIndex((byte) 0);
                }
                ShapeNaming.applyName(shape, node.getName());
                ShapeFormatter.applyStyleDefault(shape.getFrame(), shape.getFormat(), node, settings);
            }
        } else if (BitOps.isInstance(existing, IOleObject.class)) {
            OleObjectShape oleObject = (OleObjectShape) existing;
            if (BoundsChecker.isValidCoordinate(oleObject.getBounds().getX()))
                ShapeNaming.applyName(existing, node.getName());
            ShapeFormatter.applyStyleTo(existing.getFrame(), existing.getFormat(), node, false, settings);
            ShapeImageFill.setImageData(oleObject.getImageFill(), node, settings);
            oleObject.getRecolorHolder().setRecolorInfo((RecolorElement) node.findChild("recolorinfo"));
        }
    }
    
    private static void writeImageShape(ImageShape shape, ShapeFormatNode node, ChartFormatSettings settings) {
        ShapeNaming.applyName(shape, node.getName());
        ShapeImageFill.setImageData(shape.getImageFill(), node, settings);
    }
    
    /**
     * Loads the whole import source part as an XML document and returns every spid found in it.
     * The stream is disposed even when loading throws.
     */
    private static Dictionary<String, String> buildShapeIdMap(PackagePart2 part) {
        XmlDoc document = new XmlDoc();
        DataStream stream = part.openStream();
        try {
            document.load(stream);
        } finally {
            if (stream != null)
                stream.dispose();
        }
        Dictionary<String, String> ids = new Dictionary<String, String>();
        collectShapeIds(ids, document.getDocumentElement());
        return ids;
    }
    
    /**
     * Depth-first walk over the tree. An element with a non-empty spid is recorded and its
     * children are not searched; otherwise each element child is searched in turn.
     */
    private static void collectShapeIds(Dictionary<String, String> ids, XmlElementNode element) {
        String spid = element.getAttribute("spid", "");
        if (!StringUtil.isNullOrEmpty(spid)) {
            // Key and value are the same string, because readShapeElement only tests whether a key
            // is present.
            ids.set_Item(spid, spid);
            return;
        }
        Iterator iterator = element.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                // castTo yields null for children that are not elements, such as text, and those
                // are skipped.
                XmlElementNode child = BitOps.castTo((XmlNodeBase) iterator.next(), XmlElementNode.class);
                if (child != null)
                    collectShapeIds(ids, child);
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
    
    /**
     * Parses a group element and binds it to the imported shape found by id, then by ref. If no
     * shape is found, or the shape is not a LegacyGroupShape, null is returned and the parsed
     * element is discarded.
     */
    private LegacyGroupShape readShapeObject(ImportState state) {
        VmlGroupElement groupElement = new VmlGroupElement(getReader());
        String id = groupElement.getId();
        String ref = groupElement.getRef();
        ShapeContainer shape = null;
        if (!StringUtil.isNullOrEmpty(id)) {
            ShapeContainer[] found = { shape };
            state.getStringShapes().tryGetValue(id, found);
            shape = found[0];
        }
        if (shape == null && !StringUtil.isNullOrEmpty(ref)) {
            ShapeContainer[] found = { shape };
            state.getStringShapes().tryGetValue(ref, found);
            shape = found[0];
        }
        LegacyGroupShape groupShape = BitOps.castTo(shape, LegacyGroupShape.class);
        if (groupShape != null) {
            ShapeObjectData groupData = groupShape.getGroupData();
            groupData.setElement(groupElement);
            // Each textdata descendant is matched by id against the legacy diagram text
            // relationships of the import context.
            ItemList<IdElement> textDataElements = new ItemList<IdElement>();
            collectTextData(groupElement, textDataElements);
            if (textDataElements.size() > 0) {
                Relationship[] relationships = state.getImportContext().getIdMap().getByType(LegacyDiagramTextContentType.TYPE);
                Iterator iterator = textDataElements.getItemIterator();
                try {
                    while (iterator.hasNext()) {
                        IdElement textData = (IdElement) iterator.next();
                        Relationship match = null;
                        // The first relationship with a matching id wins, and text data with no
                        // match stays out of the map.
                        for (Relationship relationship : relationships) {
                            if (StringUtil.matches(textData.getId(), relationship.getId())) {
                                match = relationship;
                                break;
                            }
                        }
                        if (match != null) {
                            // The target part's bytes are stored against the textdata element, and
                            // the target is marked as linked.
                            groupData.getTextDataMap().addItem(textData, match.getTarget().getData());
                            match.getTarget().setLinked(true);
                        }
                    }
                } finally {
                    if (BitOps.isInstance(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
            }
        }
        
        return groupShape;
    }
    
    /**
     * Recurses through ColorChoiceBase children. A textdata child is collected and is not searched
     * further.
     */
    private static void collectTextData(ColorChoiceBase element, ItemList<IdElement> textDataElements) {
        for (ChildElement child : element.getChildren()) {
            if ("textdata".equals(child.getName()))
                textDataElements.addItem((IdElement) child.getNode());
            else if (BitOps.isInstance(child.getNode(), ColorChoiceBase.class))
                collectTextData((ColorChoiceBase) child.getNode(), textDataElements);
        }
    }
    
    final void writeDrawing(VmlExportState exportState) {
        beginWrite();
        // Records this part as the export target before any shape writer runs.
        exportState.setTargetFile(getPart());
        // The root element is named xml, and the v prefix used by every shape element below is
        // declared on it.
        getWriter().startElement(null, "xml", null);
        getWriter().writeAttribute("xmlns", "v", null, "urn:schemas-microsoft-com:vml");
        getWriter().writeAttribute("xmlns", "o", null, "urn:schemas-microsoft-com:office:office");
        getWriter().writeAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
        getWriter().writeAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        getWriter().writeAttribute("xmlns", "wvml", null, "urn:schemas-microsoft-com:office:word");
        getWriter().writeAttribute("xmlns", "x", null, "urn:schemas-microsoft-com:office:excel");
        getWriter().writeAttribute("xmlns", "ppt", null, "urn:schemas-microsoft-com:office:powerpoint");
        // the shape type definition is written once, before the first picture-based shape
        int shapeTypeWritten = 0;
        // Each entry maps a shape to the index that becomes its _x0000_s id, and the entry order
        // sets the order of elements in the output.
        Iterator iterator = exportState.getShapeIndexes().entries();
        try {
            while (iterator.hasNext()) {
                MapEntry entry = (MapEntry) iterator.next();
                ShapeContainer key = (ShapeContainer) entry.getKey();
                int intValue = (Integer) entry.getValue();
                if (BitOps.isInstance(key, OleObjectShape.class)) {
                    if (shapeTypeWritten == 0) {
                        writeShapeTypeDefinition(getWriter());
                        shapeTypeWritten = 1;
                    }
                    // OLE objects and pictures both reference _x0000_t75, so the shapetype must
                    // come before the first of either kind.
                    writeShapeObject((OleObjectShape) key, intValue, getWriter(), exportState);
                } else if (BitOps.isInstance(key, LegacyPicture.class)) {
                    if (shapeTypeWritten == 0) {
                        writeShapeTypeDefinition(getWriter());
                        shapeTypeWritten = 1;
                    }
                    writeRectangle((LegacyPicture) key, intValue, getWriter(), exportState);
                } else if (BitOps.isInstance(key, LegacyGroupShape.class)) {
                    // Group shapes do not reference _x0000_t75, so they do not cause the
                    // definition to be written.
                    writeTextBox((LegacyGroupShape) key, intValue, getWriter(), exportState);
                } else {
                    // A key of any other type is logged and produces no output.
                    Check.log("Unknown vmlObject found: " + ObjectUtils.describe(key));
                }
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        
        getWriter().endElement();
        endWrite();
    }
    
    private static void writeShapeObject(OleObjectShape oleObject, int index, XmlWriter writer, VmlExportState exportState) {
        ShapeFormatNode node = new ShapeFormatNode();
        // Worked example: with index 7, the D4 format pads to four digits, giving _x0000_s0007.
        node.setId(StringUtil.format("_x0000_s{0:D4}", index));
        // Points at the shapetype that writeShapeTypeDefinition emits with id _x0000_t75.
        node.setType(StringUtil.concat("#", "_x0000_t75"));
        ShapeNaming.applyName(node, oleObject.getVmlProperties());
        ShapeFormatter.writeStyle(node, oleObject.getFrame(), oleObject.getFormat(), exportState);
        PresentationImage image;
        // An OLE object without its own image is written with the presentation's OLE template
        // image.
        if (oleObject.getImageFill().getPicture().getImage() == null)
            image = ((OleImageProvider) exportState.getIdContext().getPresentation().getSlideStyles()).getOleTemplateImage();
        else
            image = oleObject.getImageFill().getPicture().getImage();
        ShapeImageFill.setImageData(node, image, exportState);
        LockSettingsApplier.applyLocks(node, oleObject.getLocks());
        RecolorElement recolorInfo = oleObject.getRecolorHolder().getRecolorInfo();
        // Recolor info is copied only when it has at least one entry. Source states 1 and 3 both
        // set target state 1; any other state leaves the target state as created.
        if (recolorInfo != null && recolorInfo.getEntries().length > 0) {
            RecolorElement targetRecolor = (RecolorElement) node.getChoiceProvider().findChild("recolorinfo").getNode();
            if (recolorInfo.getRecolorState() == 1 || recolorInfo.getRecolorState() == 3)
                targetRecolor.setRecolorState(1);
            targetRecolor.setNumColors(BitOps.bitsNeeded(recolorInfo.getEntries().length, 9));
            for (RecolorInfoEntry sourceEntry : recolorInfo.getEntries()) {
                // The from and to colors of each source entry are copied into a fresh entry made
                // by the target's factory.
                RecolorInfoEntry copy = targetRecolor.getEntryFactory().createEntry();
                copy.setFromColor(sourceEntry.getFromColor());
                copy.setToColor(sourceEntry.getToColor());
            }
        }
        node.write("v", writer, "shape");
    }
    
    /**
     * Unlike an OLE object, the picture's name becomes the id, and the indexed _x0000_s value goes
     * into the shape id attribute.
     */
    private static void writeRectangle(LegacyPicture picture, int index, XmlWriter writer, VmlExportState exportState) {
        ShapeFormatNode node = new ShapeFormatNode();
        node.setId(picture.getName());
        node.setShapeId(StringUtil.format("_x0000_s{0:D4}", index));
        node.setType(StringUtil.concat("#", "_x0000_t75"));
        ShapeNaming.applyName(node, picture.getVmlProperties());
        ShapeImageFill.setImageData(node, picture.getImageFill().getPicture().getImage(), exportState);
        node.write("v", writer, "shape");
    }
    
    private static void writeTextBox(LegacyGroupShape groupShape, int index, XmlWriter writer, VmlExportState exportState) {
        PackagePart2 drawingPart = exportState.getDrawingPart();
        ShapeObjectData groupData = groupShape.getGroupData();
        OpcPackage opcPackage = exportState.getIdContext().getPartFactory();
        // Each stored text blob becomes a new part related from the drawing part. Its textdata
        // element is then given the new relationship id, so the written group points at the new
        // parts.
        Iterator iterator = groupData.getTextDataMap().entries();
        try {
            while (iterator.hasNext()) {
                MapEntry entry = (MapEntry) iterator.next();
                // Worked example: if nextId returns 3, the part is
                // /ppt/drawings/legacyDiagramText3.bin.
                PackagePart2 textPart = opcPackage.createPart(StringUtil.format("/ppt/drawings/legacyDiagramText{0}.bin",
                        Integer.valueOf(exportState.getIdContext().nextId())), null, new LegacyDiagramTextContentType(),
                        (byte[]) entry.getValue());
                Relationship relationship = drawingPart.getRelationshipBuilder().add(textPart);
                ((IdElement) entry.getKey()).setId(relationship.getId());
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        
        // The indexed id is set only after the textdata ids have been rewritten, and the element
        // is then written as v:group.
        groupData.getElement().setId(StringUtil.format("_x0000_s{0:D4}", index));
        groupData.getElement().write("v", writer, "group");
    }
    
    /**
     * Builds the _x0000_t75 shapetype with a 21600 by 21600 coordinate space and twelve formulas,
     * plus stroke, path and lock children.
     */
    private static void writeShapeTypeDefinition(XmlWriter writer) {
        ShapeGeometry geometry = new ShapeGeometry();
        geometry.setCoordSize("21600,21600");
        geometry.setId("_x0000_t75");
        geometry.setSpt(75f);
        geometry.setPreferRelative(1);
        geometry.setPath("m@4@5l@4@11@9@11@9@5xe");
        geometry.setFilled(2);
        geometry.setStroked(2);
        ((StrokeInfo) geometry.getChoiceProvider().findChild("stroke").getNode()).setOn((byte) 2);
        FormulaList formulas = (FormulaList) geometry.getChoiceProvider().findChild("formulas").getNode();
        // Formulas are referred to by position from @0, and the path uses @4, @5, @9 and @11, so
        // the order of these calls must not change.
        formulas.getFormulas().getBuilder().addFormula("if lineDrawn pixelLineWidth 0");
        formulas.getFormulas().getBuilder().addFormula("sum @0 1 0");
        formulas.getFormulas().getBuilder().addFormula("sum 0 0 @1");
        formulas.getFormulas().getBuilder().addFormula("prod @2 1 2");
        formulas.getFormulas().getBuilder().addFormula("prod @3 21600 pixelWidth");
        formulas.getFormulas().getBuilder().addFormula("prod @3 21600 pixelHeight");
        formulas.getFormulas().getBuilder().addFormula("sum @0 0 1");
        formulas.getFormulas().getBuilder().addFormula("prod @6 1 2");
        formulas.getFormulas().getBuilder().addFormula("prod @7 21600 pixelWidth");
        formulas.getFormulas().getBuilder().addFormula("sum @8 21600 0");
        formulas.getFormulas().getBuilder().addFormula("prod @7 21600 pixelHeight");
        formulas.getFormulas().getBuilder().addFormula("sum @10 21600 0");
        ShapeType path = (ShapeType) geometry.getChoiceProvider().findChild("path").getNode();
        path.setGradientShapeOk(2);
        path.setExtrusionOk(1);
        path.setConnectType(2);
        LockElement lock = (LockElement) geometry.getChoiceProvider().findChild("lock").getNode();
        lock.setExtension(2);
        lock.setAspectRatio(1);
        geometry.write("v", writer, "shapetype");
    }
    
    /**
     * spid values from the import source. Null until readShapeElement first needs them, and reset
     * by each readDrawing.
     */
    private Dictionary<String, String> shapeIdMap;
    /**
     * The order of these names sets the case numbers in readDrawing's switch.
     */
    private static final NameIndex shapeTagNames = new NameIndex("shapelayout", "shapetype", "shape", "xml", "group");
}
