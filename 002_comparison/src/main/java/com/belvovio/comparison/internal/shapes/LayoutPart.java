/*
 * Reads and writes the layout-definition part of a SmartArt diagram, storing the parsed layoutDef
 * element in DiagramParts and writing it back from there.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.bundled.office.shapes.model.LayoutDefinition;

class LayoutPart extends PresentationNodeBase {

    void readLayout(DiagramParts diagramParts) {
        beginRead();
        while (getReader().hasNext()) {
            if (getReader().getEventType() == 1) {
                if (getReader().getLocalName().equals("layoutDef")) {
                    diagramParts.setLayoutDef(new LayoutDefinition(getReader()));
                }
            }
        }
        endRead();
    }

    /**
     * Requires a layout definition already in diagramParts, normally set by readLayout on import.
     */
    void writeLayout(DiagramParts diagramParts) {
        beginWrite();
        diagramParts.getLayoutDef().write(null, getWriter(), "layoutDef");
        endWrite();
    }

    public LayoutPart(PackagePart2 part, ChartFormatSettings exportContext) {
        super(part, exportContext);
    }

    public LayoutPart(PackagePart2 part, PresentationExportContext exportContext) {
        super(part, exportContext);
    }
}
