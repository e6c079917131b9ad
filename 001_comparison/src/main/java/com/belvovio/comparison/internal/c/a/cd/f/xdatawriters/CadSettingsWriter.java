/*
 * Supplies the settings hooks of SettingsWriterBase; each hook writes either a fixed value or the
 * first parameter stored for one header attribute. The fixed fields are a short 0 in two reserved
 * slots, one false bit and two true bits, written whatever the drawing holds. The dimension groups
 * write many attributes in one sequence that mixes short, bool, int, text and parameter writes, so
 * the call order is the output order. Unlike the header writers, beforeWrite does nothing here.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xdatawriters;

import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class CadSettingsWriter extends SettingsWriterBase {
    public CadSettingsWriter(InputSource2 stream, CadImage image, ObjectContext context) {
        super(stream, image, context);
    }

    @Override
    protected void writeReserved() {
        // Reserved slot written as short 0 without consulting the header.
        writeReservedShort((short) 0);
    }

    @Override
    protected void writeCurrentViewport() {
        // Uses the inherited writeParameter. This class does not extend CadHeaderWriter, so that
        // class's hex-handle version does not apply here.
        writeParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.CURRENT_VIEWPORT).get(0));
    }

    @Override
    protected void writeFalseFlag() {
        // Always false, independent of any header value.
        writeBit(false);
    }

    @Override
    protected void writeBlipModeFlag() {
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.BLIPMODE).get(0));
    }

    @Override
    protected void writeAttributeFlags() {
        // ATTREQ is written before ATTDIA; swapping the calls would swap the two fields in the
        // output.
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.ATTREQ).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.ATTDIA).get(0));
    }

    @Override
    protected void writeTrueFlagA() {
        // Constant true bit; writeTrueFlagB writes the same value in its own slot.
        writeBit(true);
    }

    @Override
    protected void writeTrueFlagB() {
        writeBit(true);
    }

    @Override
    protected void writeDragMode() {
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DRAGMODE).get(0)); // drag mode
    }

    @Override
    protected void writeOsMode() {
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.OSMODE).get(0)); // osmode
    }

    @Override
    protected void writeCoords() {
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.COORDS).get(0)); // coords mode
    }

    @Override
    protected void writeReservedAfterCoords() {
        // Second reserved slot, also short 0, following the coords mode.
        writeReservedShort((short) 0);
    }

    @Override
    protected void writeDimSettings() {
        // Writes 30 attributes in fixed order: eleven shorts from DIMTOL to DIMSOXD, then mixed
        // bool and short groups, six ints from DIMUNIT to DIMALTTD, and DIMTXSTY last. The writer
        // method chosen for each call decides how that value is encoded.
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTOL).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMLIM).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTIH).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTOH).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMSE1).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMSE2).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMALT).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTOFL).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMSAH).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTIX).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMSOXD).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMALTD).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMZIN).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMSD1).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMSD2).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTOLJ).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMJUST).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMFIT).get(0));
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMUPT).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTZIN).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMALTZ).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMALTTZ).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTAD).get(0));
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMUNIT).get(0));
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMAUNIT).get(0));
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMDEC).get(0));
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTDEC).get(0));
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMALTU).get(0));
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMALTTD).get(0));
        // DIMTXSTY closes the block through the inherited writeParameter rather than a typed
        // writer.
        writeParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTXSTY).get(0));
    }

    @Override
    protected void writeDimTextSettings() {
        writeTextParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMPOST).get(0)); // DIMPOST
        writeTextParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMAPOST).get(0)); // DIMAPOST
        // DIMBLK, DIMBLK1 and DIMBLK2 are written here as text, while CadHeaderWriter's
        // getAttributeType lists the same attributes as code-5 handles.
        writeTextParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMBLK).get(0)); // DIMBLK
        writeTextParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMBLK1).get(0)); // DIMBLK1
        writeTextParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMBLK2).get(0)); // DIMBLK2
    }

    @Override
    protected void writeViewportEntityHeader() {
        // Written with the inherited writeParameter, like CURRENT_VIEWPORT.
        writeParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.VIEWPORT_ENTITY_HEADER_CONTROL_OBJECT).get(0));
    }

    /**
     * Empty override without a super call, so whatever SettingsWriterBase defines for this step
     * does not run for this writer.
     */
    @Override
    protected void beforeWrite() {}
}
