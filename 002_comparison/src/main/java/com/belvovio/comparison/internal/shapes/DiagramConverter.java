/*
 * Converts SmartArt between its package form and a ShapeLayout. loadSmartArt resolves the colors,
 * data, layout and quick-style parts through the import relationships and reads them into the
 * layout's DiagramParts, in that order. It then reads an optional drawing part and applies
 * background and whole-diagram formatting. saveSmartArt works the other way: it allocates one
 * number, writes the drawing (if any), data, layout, style and colors parts under names built from
 * that number, and records each new relationship id in the SmartArt data.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bundled.office.shapes.system.runtime.HexFormatter;
import com.belvovio.comparison.internal.bundled.office.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.bundled.office.shapes.system.runtime.xml.DataModelExt;
import com.belvovio.comparison.internal.bundled.office.shapes.opc.ColorsContentType;
import com.belvovio.comparison.internal.bundled.office.shapes.opc.DataContentType;
import com.belvovio.comparison.internal.bundled.office.shapes.opc.DrawingContentType;
import com.belvovio.comparison.internal.bundled.office.shapes.opc.LayoutContentType;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;
import com.belvovio.comparison.internal.bundled.office.shapes.opc.PartRelationship;
import com.belvovio.comparison.internal.bundled.office.shapes.opc.StyleContentType;
import com.belvovio.comparison.internal.bundled.office.shapes.model.ExtensionElement;
import com.belvovio.comparison.internal.bundled.office.shapes.model.ExtensionUtil;
import com.belvovio.comparison.internal.bundled.office.shapes.model.SmartArtData;
import com.belvovio.comparison.internal.spreadsheet.model.SmartArtRelIds;

class DiagramConverter {
    /**
     * Returns null when there is no SmartArt data. Each of the four required relationship ids must
     * resolve, because their lookups are dereferenced without a null check.
     */
    public static ShapeLayout loadSmartArt(ShapeCollection2 smartArtShape, SmartArtData data, ImportState importState) {
        if (data == null) {
            return null;
        }
        // The cast requires the container to be a ShapeCollection4; the new layout's context is
        // the DiagramParts that every part reader below fills.
        ShapeLayout smartArt = ((ShapeCollection4) smartArtShape).addTextBox();
        DiagramParts diagramParts = smartArt.getContext();
        DiagramSync.sync(smartArt, data, importState);
        ChartFormatSettings importContext = importState.getImportContext();
        SmartArtRelIds relIds = data.getGraphic().getData().getRelIds();
        String colorsId = relIds.getColorsRelId();
        PartRelationship colorsRel = importContext.getRelationships().findRelationship(colorsId);
        PackagePart2 colorsPart = colorsRel.getPart();
        new ColorSchemeReader(colorsPart, importContext).readColors(diagramParts);
        String dataId = relIds.getDataRelId();
        PartRelationship dataRel = importContext.getRelationships().findRelationship(dataId);
        PackagePart2 dataPart = dataRel.getPart();
        new DataModelPart(dataPart, importContext).readDataModel(diagramParts);
        // The data part's own relationships are kept for later, since background fills refer to
        // resources through that part.
        PartRegistry dataRels = dataPart.getRelationships();
        String layoutId = relIds.getLayoutRelId();
        PartRelationship layoutRel = importContext.getRelationships().findRelationship(layoutId);
        PackagePart2 layoutPart = layoutRel.getPart();
        new LayoutPart(layoutPart, importContext).readLayout(diagramParts);
        String quickStyleId = relIds.getStyleRelId();
        PartRelationship quickStyleRel = importContext.getRelationships().findRelationship(quickStyleId);
        PackagePart2 quickStylePart = quickStyleRel.getPart();
        new StylePart(quickStylePart, importContext).readStyle(diagramParts);
        DataModelExt ext = null;
        // The drawing part is optional; its relationship id lives in a dataModelExt extension
        // element of the data model.
        ExtensionElement extensionElement = ExtensionUtil.find(diagramParts.getDataModel().getExtensionList());
        if (extensionElement != null) {
            ext = DataModelExt.class.cast(ElementLookup.find(extensionElement.getExtension().getElement(), "dataModelExt", "http://schemas.microsoft.com/office/drawing/2008/diagram"));
        }
        if (ext != null) {
            String relationId = ext.getAttribute("relId");
            PartRelationship drawingId = importContext.getRelationships().findRelationship(relationId);
            PackagePart2 drawingPart = null;
            if (drawingId != null) {
                drawingPart = drawingId.getPart();
            }
            // A drawing is read only when the relationship resolves and the part has the drawing
            // content type; otherwise the shape tree stays empty.
            if (drawingPart != null && drawingPart.getContentType() instanceof DrawingContentType) {
                new DrawingPart2(drawingPart, importContext).readDrawing(diagramParts, importState);
            }
            ((GroupShape) diagramParts.getSlideContext()).getGroupFormat().setShapeLayout(smartArt);
        }
        // background and whole-diagram properties are resolved against the data part's relationships
        PartRegistry oldPart = importContext.getRelationships();
        // Relationships are swapped so fill and effect readers resolve ids against the data part;
        // the old registry is restored after setup.
        importContext.setRelationships(dataRels);
        if (diagramParts.getDataModel().getBackground() != null) {
            if (diagramParts.getDataModel().getBackground().getFill() != null) {
                FillXmlConverter.readFill(smartArt.backgroundFill, diagramParts.getDataModel().getBackground().getFill(), importContext);
            }
            if (diagramParts.getDataModel().getBackground().getEffectList() != null) {
                EffectListReader.readEffectList(smartArt.backgroundEffects, diagramParts.getDataModel().getBackground().getEffectList(), importContext);
            }
        }
        if (diagramParts.getDataModel().getWholeDiagram() != null) {
            if (diagramParts.getDataModel().getWholeDiagram().getFill() != null) {
                FillSerializer.read(smartArt.wholeFill, diagramParts.getDataModel().getWholeDiagram().getFill());
            }
        }
        smartArt.setup(importContext);
        importContext.setRelationships(oldPart);
        return smartArt;
    }

    /**
     * Writes the drawing part before the data part because writeDataModel needs the drawing
     * relationship. applyLayout runs while the data part's relationships are current, so
     * relationships it creates attach to that part.
     */
    public static void saveSmartArt(ShapeLayout smartArt, SmartArtData smartArtData, IdAllocator idAllocator) {
        DiagramParts diagramParts = smartArt.getContext();
        PresentationExportContext presentationExportContext = idAllocator.getIdContext();
        ChartFormatSettings exportContext = new ChartFormatSettings(smartArt.getPresentation());
        exportContext.setRelationships(diagramParts.getRelationships());
        DiagramSync.sync(smartArt, smartArtData, presentationExportContext);
        // One number names all parts of this diagram, keeping the drawing, data, layout,
        // quickStyle and colors file names in step.
        int num = presentationExportContext.nextConnectorId();
        PartRelationship drawingRel = null;
        if (diagramParts.getDrawing() != null) {
            String drawingPartId = StringUtil.concat("/ppt/diagrams/drawing", HexFormatter.format(num), ".xml");
            PackagePart2 drawingPart;
            // An existing drawing part is reused and its content cleared only when both the part
            // factory and the presentation's part store know it; otherwise a new part is added.
            if (presentationExportContext.getPartFactory().findPart(drawingPartId) != null && ((Presentation) presentationExportContext.getPresentation()).getEventHandlers().getPartStore().findPart(drawingPartId) != null) {
                drawingPart = presentationExportContext.getPartFactory().findPart(drawingPartId);
                drawingPart.setContent(null);
            }
            else {
                drawingPart = presentationExportContext.getPartFactory().addPart(drawingPartId, null, new DrawingContentType());
            }
            new DrawingPart2(drawingPart, presentationExportContext).writeDrawing(diagramParts, idAllocator);
            drawingRel = presentationExportContext.getRelationships().relationshipTo(drawingPart);
        }
        SmartArtRelIds relIds = smartArtData.getGraphic().getData().relIdSource.getRelIds();
        PackagePart2 dataPart = presentationExportContext.getPartCreator().addPart(StringUtil.concat("/ppt/diagrams/data", HexFormatter.format(num), ".xml"), null, new DataContentType());
        // The registry swap is undone right after applyLayout, so the later relationshipTo calls
        // attach the parts to the presentation-level registry.
        PartRegistry oldPart = presentationExportContext.getRelationships();
        presentationExportContext.setRelationships(dataPart.getRelationships());
        smartArt.applyLayout(presentationExportContext);
        presentationExportContext.setRelationships(oldPart);
        new DataModelPart(dataPart, presentationExportContext).writeDataModel(diagramParts, drawingRel);
        // Each relationship id is written back into the SmartArt graphic data, so the slide finds
        // the parts again on the next load.
        relIds.setDataRelId(presentationExportContext.getRelationships().relationshipTo(dataPart).getId());
        PackagePart2 layoutPart = presentationExportContext.getPartCreator().addPart(StringUtil.concat("/ppt/diagrams/layout", HexFormatter.format(num), ".xml"), null, new LayoutContentType());
        new LayoutPart(layoutPart, presentationExportContext).writeLayout(diagramParts);
        relIds.setLayoutRelId(presentationExportContext.getRelationships().relationshipTo(layoutPart).getId());
        PackagePart2 quickStylePart = presentationExportContext.getPartCreator().addPart(StringUtil.concat("/ppt/diagrams/quickStyle", HexFormatter.format(num), ".xml"), null, new StyleContentType());
        new StylePart(quickStylePart, presentationExportContext).writeStyle(diagramParts);
        relIds.setStyleRelId(presentationExportContext.getRelationships().relationshipTo(quickStylePart).getId());
        PackagePart2 colorsPart = presentationExportContext.getPartCreator().addPart(StringUtil.concat("/ppt/diagrams/colors", HexFormatter.format(num), ".xml"), null, new ColorsContentType());
        new ColorSchemeReader(colorsPart, presentationExportContext).writeColors(diagramParts);
        relIds.setColorsRelId(presentationExportContext.getRelationships().relationshipTo(colorsPart).getId());
    }
}
