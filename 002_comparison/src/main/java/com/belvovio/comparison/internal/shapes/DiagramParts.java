/*
 * Holds the parsed pieces of one SmartArt diagram between reading and writing. The part readers in
 * DiagramConverter fill it on import, and the writers read it back on export. It stores values
 * only, with no checks.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;
import com.belvovio.comparison.internal.bundled.office.shapes.model.ColorsDefinition;
import com.belvovio.comparison.internal.bundled.office.shapes.model.DiagramContext;
import com.belvovio.comparison.internal.spreadsheet.model.DiagramDataModel;
import com.belvovio.comparison.internal.spreadsheet.model.DiagramDrawing;
import com.belvovio.comparison.internal.bundled.office.shapes.model.LayoutDefinition;
import com.belvovio.comparison.internal.bundled.office.shapes.model.StyleDefinition;

class DiagramParts
        extends IOwner {
    private ColorsDefinition colorsDef;
    /**
     * Set by DataModelPart.readDataModel; saveSmartArt and writeDataModel dereference it, so it
     * must be set before saving.
     */
    private DiagramDataModel dataModel;
    /**
     * Captured with the data model on import; on save it seeds the export settings' relationships.
     */
    private PartRegistry relationships;
    /**
     * Set by LayoutPart.readLayout; writeLayout requires it to be non-null.
     */
    private LayoutDefinition layoutDef;
    /**
     * Set by StylePart.readStyle; writeStyle requires it to be non-null.
     */
    private StyleDefinition styleDef;
    /**
     * Stays null when no drawing part was found, and saveSmartArt then writes no drawing part.
     */
    private DiagramDrawing drawing;
    /**
     * Target of loaded shapes in readDrawing and source for writeDrawing; the converter casts it
     * to GroupShape.
     */
    private LockableTextBox slideContext;
    private DiagramContext context;

    public ColorsDefinition getColorsDef() {
        return this.colorsDef;
    }

    public void setColorsDef(ColorsDefinition colorsDef) {
        this.colorsDef = colorsDef;
    }

    public DiagramDataModel getDataModel() {
        return this.dataModel;
    }

    public void setDataModel(DiagramDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public PartRegistry getRelationships() {
        return this.relationships;
    }

    public void setRelationships(PartRegistry relationships) {
        this.relationships = relationships;
    }

    public LayoutDefinition getLayoutDef() {
        return this.layoutDef;
    }

    public void setLayoutDef(LayoutDefinition layoutDef) {
        this.layoutDef = layoutDef;
    }

    public StyleDefinition getStyleDef() {
        return this.styleDef;
    }

    public void setStyleDef(StyleDefinition styleDef) {
        this.styleDef = styleDef;
    }

    public DiagramDrawing getDrawing() {
        return this.drawing;
    }

    public void setDrawing(DiagramDrawing drawing) {
        this.drawing = drawing;
    }

    public LockableTextBox getSlideContext() {
        return this.slideContext;
    }

    public void setSlideContext(LockableTextBox slideContext) {
        this.slideContext = slideContext;
    }

    public DiagramContext getContext() {
        return this.context;
    }

    public void setContext(DiagramContext context) {
        this.context = context;
    }
}
