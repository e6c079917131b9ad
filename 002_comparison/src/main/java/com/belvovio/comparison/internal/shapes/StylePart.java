/*
 * Reads and writes the quick-style part of a SmartArt diagram, storing the parsed styleDef element
 * in DiagramParts and writing it back from there.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.bundled.office.shapes.model.StyleDefinition;

class StylePart extends PresentationNodeBase {

    void readStyle(DiagramParts diagramParts) {
        beginRead();
        while (getReader().hasNext()) {
            if (getReader().getEventType() == 1) {
                if (getReader().getLocalName().equals("styleDef")) {
                    diagramParts.setStyleDef(new StyleDefinition(getReader()));
                }
            }
        }
        endRead();
    }

    /**
     * Requires a style definition already in diagramParts, normally set by readStyle on import.
     */
    void writeStyle(DiagramParts diagramParts) {
        beginWrite();
        diagramParts.getStyleDef().write(null, getWriter(), "styleDef");
        endWrite();
    }

    public StylePart(PackagePart2 part, ChartFormatSettings exportContext) {
        super(part, exportContext);
    }

    public StylePart(PackagePart2 part, PresentationExportContext exportContext) {
        super(part, exportContext);
    }
}
