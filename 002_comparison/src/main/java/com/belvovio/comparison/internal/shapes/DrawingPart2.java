/*
 * Reads and writes the drawing part of a SmartArt diagram. On read it parses the drawing element,
 * clears repeated shape ids and loads the shape tree into the slide context. On write it builds a
 * fresh drawing from that context's shapes.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bundled.office.shapes.util.collections.ItemList;
import com.belvovio.comparison.internal.bundled.office.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.DiagramDrawing;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeBaseNonVisual;

class DrawingPart2 extends PresentationNodeBase {

    /**
     * Only direct children of the shape tree named sp are checked for duplicate ids; other kinds
     * of children keep their ids as parsed.
     */
    void readDrawing(DiagramParts diagramParts, ImportState importState) {
        beginRead();
        while (getReader().hasNext()) {
            if (getReader().getEventType() == 1) {
                if ("drawing".equals(getReader().getLocalName())) {
                    diagramParts.setDrawing(new DiagramDrawing(getReader()));
                    ItemList ids = new ItemList();
                    for (ChildElement child : diagramParts.getDrawing().getSpTree().getChildren()) {
                        if ("sp".equals(child.getName())) {
                            ShapeBaseNonVisual sp = (ShapeBaseNonVisual) child.getElement();
                            long id = sp.getNonVisualProps().getIdHolder().getIdValue();
                            // a shape id seen a second time is cleared
                            if (BitOps.getBits(Long.valueOf(id), 10) != 0L) {
                                if (ids.containsItem(id)) {
                                    sp.getNonVisualProps().getIdHolder().setIdValue(0);
                                } else {
                                    ids.addItem(Long.valueOf(id));
                                }
                            }
                        }
                    }
                    // Shapes are loaded only after deduplication, so the shape tree never sees the
                    // repeated ids.
                    ShapeFactory2.loadShapeTree(diagramParts.getSlideContext(), diagramParts.getDrawing().getSpTree(), importState);
                }
            }
        }
        endRead();
    }

    void writeDrawing(DiagramParts diagramParts, IdAllocator exportContext) {
        beginWrite();
        // A new empty drawing is filled from the slide context each time, so nothing from the
        // imported drawing is carried over except what the shapes hold.
        DiagramDrawing drawing = new DiagramDrawing();
        ShapeFactory2.updateShapeTree(diagramParts.getSlideContext(), drawing.getSpTree(), exportContext, null);
        drawing.write(null, getWriter(), "drawing");
        endWrite();
    }

    public DrawingPart2(PackagePart2 part, ChartFormatSettings exportContext) {
        super(part, exportContext);
    }

    public DrawingPart2(PackagePart2 part, PresentationExportContext exportContext) {
        super(part, exportContext);
    }
}
