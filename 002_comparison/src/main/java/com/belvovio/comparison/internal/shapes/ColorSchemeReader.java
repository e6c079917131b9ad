/*
 * Moves a diagram's color definition between a package part and the DiagramParts model. readColors
 * scans the part's reader events for a colorsDef element and builds a ColorsDef from the reader
 * positioned there. writeColors serializes the model's ColorsDef back under a colorsDef root node.
 * Both bracket their work with the base class's start and end calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.model.ColorsDef;
import com.belvovio.comparison.internal.core.office.shapes.packaging.PackagePart;

/**
 * Reads and writes the colorsDef part.
 */
class ColorSchemeReader extends PresentationNodeBase {
    void readColors(DiagramParts messageModel) {
        this.readStart();
        while (this.getReader().hasNext()) {
            if (this.getReader().getEventType() != 1 || !this.getReader().getLocalName().equals("colorsDef")) continue;
            messageModel.setColorsDef(new ColorsDef(this.getReader()));
        }
        this.readEnd();
    }

    void writeColors(DiagramParts messageModel) {
        this.writeStart();
        // Expects the model to already hold a ColorsDef; calling this before one is set or read
        // throws on the null value.
        messageModel.getColorsDef().write(null, this.getRootNode(), "colorsDef");
        this.writeEnd();
    }

    public ColorSchemeReader(PackagePart element, PresentationExportContext messageWriter) {
        super(element, messageWriter);
    }

    public ColorSchemeReader(PackagePart element, ChartFormatSettings sourceSheet) {
        super(element, sourceSheet);
    }
}
