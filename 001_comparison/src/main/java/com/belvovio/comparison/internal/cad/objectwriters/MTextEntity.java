/*
 * Writes an attribute that may carry multiline text. A leading byte selects the form: 1 means only
 * the base attribute data follows. 2 means the full multiline text block and a zero short come
 * first, followed by the same base data. writeMText and writeTextHeader are static and take the
 * target writer as a parameter.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadValueCodec;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

public class MTextEntity extends AttribEntity {
    public MTextEntity(CadBitStream stream, CadAttrib attrib, ObjectContext context) {
        super(stream, attrib, context);
    }

    @Override
    protected void writeRefHeightHook() {
        byte str1 = (byte) (attrib.getMultiText() == null ? 1 : 2);
        writeByte(str1);
        // Masking with 0xFF reads the byte as unsigned; only the value 1 takes this early path.
        if ((str1 & 0xFF) == 1) {
            super.writeRefHeightHook();

            return;
        }

        writeMText(attrib.getMultiText(), this);

        writeTextHeader(this);

        super.writeRefHeightHook();
    }

    static void writeMText(CadMText mtext, CadEntityWriter2 writer) {
        writer.writeInt16((short) 0);

        writer.writeInt(0);

        // Setting handle reference
        writer.getHandleRef().setFlag(false);
        // All four handle-reference switches are cleared before the color reference is written.
        writer.getHandleRef().setMode(false);
        writer.getHandleRef().setState(false);
        writer.getHandleRef().setKind(false);

        // The last argument is true only when the color handle is neither null nor empty.
        writer.writeObjectReference(mtext.getColorId(), mtext.getColorValue(), mtext.getTransparency(), !StringUtils.isNullOrEmpty(mtext.getColorHandle()));
        writer.writeDouble(mtext.getLineScale());
        writer.getHandleRef().setFlag(false, (byte) 0);
        writer.getHandleRef().setMode((byte) 0);
        writer.getHandleRef().setMode(0, (byte) 0, false, false, false);

        // An invisible text (visible == 0) writes 61 and stops at the check below. Any other value
        // writes 1, and the full geometry, text and fill data follow.
        short str1 = (short) ((mtext.getVisible() == 0) ? 61 : 1);
        writer.writeShortValue(str1);

        if (str1 > 60) return;

        // Converts the line weight to its byte code before setting it.
        writer.getHandleRef().setFlag(CadValueCodec.toByteCode(mtext.getLineWeight()));
        writer.write3DPoint(mtext.getInsertionPoint());
        writer.write3DPoint(mtext.getExtrusionDirection());
        writer.write3DPoint(mtext.getDirectionVector());

        writer.writeDouble(mtext.getReferenceRectangleWidth());
        writer.writeDouble(0.0);

        writer.writeDouble(mtext.getInitialTextHeight());

        writer.writeShortValue((short) mtext.getAttachmentPoint());
        writer.writeShortValue((short) mtext.getDrawingDirection());

        writer.writeDouble(0.0);
        writer.writeDouble(0.0);

        writer.writeString(mtext.getText());

        writer.writeShortValue((short) mtext.getLineSpacingStyle());
        writer.writeDouble(mtext.getSpacingFactor());

        writer.writeBit(false);

        writer.writeInt(mtext.getBackgroundFillSetting());

        // Fill details follow only when bit 0 or bit 1 of the setting is set: settings 1, 2 or 3
        // write them, while 0 or 4 do not. A missing scale becomes 0.0 and a missing transparency
        // becomes 0.
        if (((mtext.getBackgroundFillSetting() & 1) == 1) || ((mtext.getBackgroundFillSetting() & 2) == 2)) {
            writer.writeDouble(NullCoalescer.coalesce(mtext.getFillBoxScale(), 0.0d));
            writer.writeRecordShort(mtext.getFillColor());
            writer.writeInt(NullCoalescer.coalesce(mtext.getBackgroundTransparency(), 0));
        }

        // The remaining field data is written last, after the fill block.
        CadMTextRecordWriter.writeMTextFields(mtext, writer);
    }

    static void writeTextHeader(CadEntityWriter2 writer) {
        writer.writeShortValue((short) 0);
    }
}
