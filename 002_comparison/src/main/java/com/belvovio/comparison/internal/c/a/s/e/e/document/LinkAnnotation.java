/*
 * Writes a /Link annotation for a rectangle, with an optional action that writes its own entries
 * inside the annotation dictionary. Used as a content drawer, writeContent first lets the action
 * update one of the two shared buffers, chosen by its runtime type, and then writes the
 * annotation.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.rendering.core.shared.collections.Artifact;
import com.belvovio.comparison.internal.rendering.core.shared.system.util.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.actions.ClearStateOp;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.actions.EmptyRecord;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.actions.SetFontHeaderOp;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.actions.SetFontNameOp;

public class LinkAnnotation extends PdfObject implements ContentDrawer {
    private final Rect rect = Rect.empty.copy();
    private final SetFontHeaderOp action;

    public LinkAnnotation(PdfContext context, Rect rect, SetFontHeaderOp action) {
        super(context);
        rect.copyTo(this.rect);
        this.action = action;
    }

    @Override
    public void writeTo(ObjectWriter writer) {
        writer.writeObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Annot");
        writer.writeEntry("/Subtype", "/Link");
        if (context.isPdfA()) {
            // In PDF/A, /F 28 sets the annotation flags Print, NoZoom and NoRotate (4 + 8 + 16).
            writer.writeIntEntry("/F", 28);
        }
        writer.writeRectEntry("/Rect", rect.copy());
        // Unless borders are enabled, a solid border style of width 0 keeps the link rectangle
        // invisible.
        if (!context.getOptions().isBorderEnabled()) {
            writer.writeEntry("/BS", "<</Type/Border/S/S/W 0>>");
        }
        if (action != null) {
            action.writeTo(writer);
        }
        writer.endDictionary();
        writer.endObject();
    }

    @Override
    public final void writeContent(ObjectWriter writer, Artifact sourceBuffer, Artifact targetBuffer) {
        if (action != null) {
            // A SetFontNameOp is applied to the target buffer and a ClearStateOp to the source
            // buffer; each cast result is checked for null before use.
            EmptyRecord fontNameAction = BitOps.<SetFontNameOp>cast(action, SetFontNameOp.class);
            if (fontNameAction != null) {
                fontNameAction.apply(targetBuffer);
            }
            EmptyRecord stateAction = BitOps.<ClearStateOp>cast(action, ClearStateOp.class);
            if (stateAction != null) {
                stateAction.apply(sourceBuffer);
            }
        }
        writeTo(writer);
    }
}
