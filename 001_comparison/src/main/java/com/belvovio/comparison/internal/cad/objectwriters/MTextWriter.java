/*
 * Writes a multiline text entity: writeBody emits insertion point, extrusion and direction
 * vectors, sizes, attachment, drawing direction, extents, width and text in a fixed order. Four
 * empty hooks slot extra fields into that order, and the subclasses fill them: reference height,
 * line spacing, background fill and a tail. resolveReferences adds one code-5 handle record to the
 * inherited records list for each text style writer whose style name matches the text's style.
 * Text goes through writeString, which uses the encoded form here and which the full writer
 * replaces.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engine.drawing.cad.core.types.Operators;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class MTextWriter extends CadEntityWriter {
    /**
     * The m text
     */
    protected final CadMText mtext;

    /**
     * Initializes a new instance of the {@link MTextWriter} class.
     *
     * @param writer        The writer.
     * @param sourceMText   The source m text.
     * @param objectContext The object context.
     */
    public MTextWriter(CadBitStream writer, CadMText sourceMText, ObjectContext objectContext) {
        super(writer, sourceMText, 44, objectContext);

        mtext = sourceMText;
    }

    /**
     * Writes the body.
     *
     * @return Always {@code true}.
     */
    @Override
    protected boolean writeBody() {
        write3DPoint(mtext.getInsertionPoint());
        write3DPoint(mtext.getExtrusionDirection());
        write3DPoint(mtext.getDirectionVector());
        writeDouble(mtext.getReferenceRectangleWidth());
        // This is a hook between the rectangle width and the text height. It is empty here, and
        // MTextFullWriter uses it to write the reference rectangle height.
        writeRefHeightHook();
        writeDouble(mtext.getInitialTextHeight());
        writeShortValue((short) mtext.getAttachmentPoint());
        writeShortValue((short) mtext.getDrawingDirection());
        writeDouble(mtext.getExtents());
        // A null horizontal width is written as 0.
        writeDouble(((Double) NullCoalescer.coalesce(mtext.getHorizontalWidth(), (Double) 0.0)).doubleValue());
        // The text is routed through the overridable writeString, so a subclass can change how it
        // is encoded without touching this sequence.
        writeString(mtext.getText());
        writeLineSpacing();
        writeBackground();
        writeTail();
        return true;
    }

    /**
     * Resolves the references.
     *
     * @param tables The tables reader object.
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable tables) {
        super.resolveReferences(tables);

        // Text without a style name gets no style reference.
        if (StringUtils.isNullOrEmpty(mtext.getTextStyleName())) {
            return;
        }

        ItemList<TextStyleWriter> textStyles = tables.getEntities(TextStyleWriter.class);

        // With no text style writers, nothing is added.
        if (textStyles.size() <= 0) {
            return;
        }

        Iterator iterator = textStyles.iterator();
        try {
            while (iterator.hasNext()) {
                final TextStyleWriter textStyle = (TextStyleWriter) iterator.next();
                // The loop does not stop at the first match, so every matching style writer adds
                // its own record.
                if (!StringUtils.areEqual(textStyle.getStyleTable().getStyleName(), mtext.getTextStyleName())) {
                    continue;
                }

                CadHandleInfo handleInfo = new CadHandleInfo();
                handleInfo.setCode(5);
                // The handle value is the style writer's position, and the byte count is the
                // number of significant bytes in that value.
                handleInfo.setCount(significantByteCount(textStyle.getPosition()));
                handleInfo.setValue(textStyle.getPosition());
                // The records list is inherited from CadEntityWriter.
                records.addItem(handleInfo);
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    protected void writeRefHeightHook() {
    }

    protected void writeLineSpacing() {
    }

    protected void writeBackground() {
    }

    protected void writeTail() {
    }

    /**
     * Writes the variable text.
     *
     * @param value The value.
     */

    @Override
    public void writeString(String value) {
        writeEncodedString(value);
    }
}
