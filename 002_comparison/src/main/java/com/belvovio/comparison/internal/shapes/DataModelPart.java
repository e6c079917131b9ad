/*
 * Reads and writes the diagram data-model part of a SmartArt package. readDataModel stores the
 * parsed model and the current relationships into a DiagramParts. writeDataModel serializes the
 * model back, first recording the drawing relationship id in the model's extension data.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.bundled.office.shapes.opc.PartRelationship;
import com.belvovio.comparison.internal.spreadsheet.model.DiagramDataModel;
import com.belvovio.comparison.internal.bundled.office.shapes.model.ExtensionUtil;

class DataModelPart extends PresentationNodeBase {

    /**
     * Scans the reader and builds a DiagramDataModel from the element named dataModel. It also
     * keeps the writer context's relationships, which later serve as the export relationships when
     * saving.
     */
    void readDataModel(DiagramParts diagramParts) {
        beginRead();
        while (getReader().hasNext()) {
            if (getReader().getEventType() == 1) {
                if (getReader().getLocalName().equals("dataModel")) {
                    diagramParts.setDataModel(new DiagramDataModel(getReader()));
                    diagramParts.setRelationships(getWriterContext().getRelationships());
                }
            }
        }
        endRead();
    }

    void writeDataModel(DiagramParts diagramParts, PartRelationship drawingRel) {
        beginWrite();
        DiagramDataModel dataModel = diagramParts.getDataModel();
        // The extension data is reset before each write, so a relationship id from an earlier save
        // does not remain.
        dataModel.getExtensionBuilder().reset(null);
        // A null drawingRel means no drawing part was written, and the extension stays empty.
        if (drawingRel != null) {
            ExtensionUtil.copy(dataModel.getExtensionFactory().getRoot(), drawingRel.getId());
        }
        dataModel.write(null, getWriter(), "dataModel");
        endWrite();
    }

    public DataModelPart(PackagePart2 part, ChartFormatSettings exportContext) {
        super(part, exportContext);
    }

    public DataModelPart(PackagePart2 part, PresentationExportContext exportContext) {
        super(part, exportContext);
    }
}
