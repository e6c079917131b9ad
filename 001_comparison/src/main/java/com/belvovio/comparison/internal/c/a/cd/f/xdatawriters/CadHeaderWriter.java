/*
 * Serializes the drawing header by taking, for each attribute, the first parameter stored in the
 * image header's parameter map and writing it with a typed writer, in a fixed field order.
 * beginWrite must run before anything else: it installs the string context, creates the handle
 * writer over the private buffer and reserves a size placeholder. Handles go through writer into
 * that private buffer, and strings go into the context rather than straight to getBuffer().
 * writeSizeField, writeDataSize and writeChecksum then patch sizes at saved bit positions and
 * append a 16-bit checksum.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xdatawriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.checksums.Checksum;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.impl.dwg.BrushValue;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.c.a.cd.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadBoolParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * This class writes the CadImage header.
 */
public class CadHeaderWriter extends HeaderWriter {
    /**
     * Handle encoder over buffer. It stays null until beginWrite calls createWriter, so
     * writeAttributeHandle or writeParameter called earlier throws a NullPointerException.
     */
    private BrushValue writer;
    /**
     * Separate bit stream that receives every handle written through writer; writeDataSize hands
     * its written bits to the main buffer.
     */
    private CadBitStream buffer = new CadBitStream();

    /**
     * Only passes its arguments to HeaderWriter; the handle writer and string context are created
     * later, in beginWrite.
     */
    public CadHeaderWriter(InputSource2 stream, CadImage image, ObjectContext context) {
        super(stream, image, context);
    }

    @Override
    protected void writeMaterial() {
        // CMATERIAL is in the code-5 group of getAttributeType, so this handle is written with
        // code 5.
        writeAttributeHandle(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.CMATERIAL).get(0), CadHeaderAttribute.CMATERIAL);
    }

    @Override
    protected void writeArrowSymbol() {
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMARCSYM).get(0));
    }

    @Override
    protected void writeFixedLengthFlag() {
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMFXLON).get(0));
    }

    @Override
    protected void writeDimFillStyle() {
        // The call order here is the stream order: two doubles, an int, then a colour.
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMFXL).get(0)); // dim fixed length
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMJOGANG).get(0));
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTFILL).get(0));
        writeColorParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTFILLCLR).get(0));
    }

    @Override
    protected void writeDimMultiplierValues() {
        // The two string values go to the string context through writeStringParameter rather than
        // into the bit buffer, and are skipped if the parameter is not a string parameter.
        writeShortParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMTXTDIRECTION).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMALTMZF).get(0));
        writeStringParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMALTMZS).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMMZF).get(0));
        writeStringParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMMZS).get(0));
    }

    @Override
    protected void writeDimLineTypes() {
        // All three attributes map to code 5 in getAttributeType. Each value must be a
        // CadStringParameter holding a hex handle, or the cast in writeAttributeHandle throws.
        writeAttributeHandle(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMLTYPE).get(0), CadHeaderAttribute.DIMLTYPE);
        writeAttributeHandle(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMLTEX1).get(0), CadHeaderAttribute.DIMLTEX1);
        writeAttributeHandle(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DIMLTEX2).get(0), CadHeaderAttribute.DIMLTEX2);
    }

    @Override
    protected void writeSettings() {
        CadParameter cameraDisplayParam = image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.CAMERADISPLAY).get(0);
        // CAMERADISPLAY is written only when it is a boolean parameter. Any other type writes
        // nothing here, so every later field lands earlier in the stream.
        if (TypeUtils.isInstanceOf(cameraDisplayParam, CadBoolParameter.class)) {
            writeBit(TypeUtils.castTo(cameraDisplayParam, CadBoolParameter.class).getValue());
        }
        // Three constants follow whatever the header holds: int 0, int 10 and double 1.0.
        writeInt(0);
        writeInt(10);
        writeDouble(1.0);
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.STEPSPERSEC).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.STEPSIZE).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute._3DDWFPREC).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.LENSLENGTH).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.CAMERAHEIGHT).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.SOLIDHIST).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.SHOWHIST).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.PSOLWIDTH).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.PSOLHEIGHT).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.LOFTANG1).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.LOFTANG2).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.LOFTMAG1).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.LOFTMAG2).get(0));
        writeIntParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.LOFTPARAM).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.LOFTNORMALS).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.LATITUDE).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.LONGITUDE).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.NORTHDIRECTION).get(0));
        CadParameter timeZoneParam = image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.TIMEZONE).get(0);
        // A non-short TIMEZONE falls back to -8000, so this slot is always filled, unlike the
        // camera bit above.
        if (TypeUtils.isInstanceOf(timeZoneParam, CadShortParameter.class)) {
            writeInt(((CadShortParameter) timeZoneParam).getValue());
        } else {
            writeInt(-8000);
        }
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.LIGHTGLYPHDISPLAY).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.TILEMODELIGHTSYNCH).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DWFFRAME).get(0));
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DGNFRAME).get(0));
        // Constant false bit between DGNFRAME and INTERFERECOLOR, written whatever the header
        // holds.
        writeBit(false);
        writeColorParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.INTERFERECOLOR).get(0));
        // All three of these handles fall in the code-5 group of getAttributeType.
        writeAttributeHandle(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.INTERFEREOBJVS).get(0), CadHeaderAttribute.INTERFEREOBJVS);
        writeAttributeHandle(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.INTERFEREVPVS).get(0), CadHeaderAttribute.INTERFEREVPVS);
        writeAttributeHandle(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DRAGVS).get(0), CadHeaderAttribute.DRAGVS);
        writeBoolParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.CSHADOW).get(0));
        writeDoubleParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.SHADOWPLANELOCATION).get(0));
    }

    /**
     * Writes the handle held by the parameter, coded by the attribute's reference type.
     *
     * @param parameter  The parameter value.
     * @param attribute The attribute enum.
     */
    @Override
    protected void writeAttributeHandle(CadParameter parameter, CadHeaderAttribute attribute) {
        // The parameter must be a CadStringParameter, or the cast throws ClassCastException; its
        // text is parsed with radix 16.
        long handle = HandleParser.parseLong(((CadStringParameter) parameter).getValue(), 16);
        // getAttributeType returns 5 or 3 for its listed attributes and 0 for any attribute in
        // neither group.
        int code = getAttributeType(attribute);
        writer.writeHandle(code, handle);
    }

    /**
     * Performs writing the specified parameter.
     *
     * @param parameter The parameter to write.
     */
    @Override
    public void writeParameter(CadParameter parameter) {
        long handle = HandleParser.parseLong(((CadStringParameter) parameter).getValue(), 16);
        // Unlike writeAttributeHandle, the code is always 0, whatever attribute the parameter
        // belongs to.
        writer.writeHandle(0, handle);
    }

    /**
     * Performs additional actions before writing header.
     */
    @Override
    protected void beginWrite() {
        // The context must exist before any string write, since writeString and
        // writeStringParameter append to it.
        setContext(new CadStringArray());
        // Handle writes become possible only from this point, once writer wraps the private
        // buffer.
        createWriter();
        // Remembers where the size placeholder starts, so that writeSizeField can seek back and
        // patch it.
        bitPosition = getBuffer().getBitPosition();
        // Placeholder 0, overwritten by writeSizeField once the end position is known.
        writeLong(0L);
    }

    /**
     * Performs additional actions before writing header.
     */
    @Override
    protected void beforeWrite() {
        // The parent's pre-write steps run first, so the visual-style handle follows them;
        // CadHeaderWriterExtended appends its own handle after this one.
        super.beforeWrite();
        writeAttributeHandle(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DICTIONARY_VISUALSTYLE).get(0), CadHeaderAttribute.DICTIONARY_VISUALSTYLE);
    }

    @Override
    public void writeString(String value) {
        // Strings are appended to the context set in beginWrite instead of being written to the
        // bit buffer.
        getContext().appendString(value);
    }

    @Override
    void writeStringParameter(CadParameter parameter) {
        // Parameters of any other type are silently skipped, so nothing is appended for them.
        if (TypeUtils.isInstanceOf(parameter, CadStringParameter.class)) {
            CadStringParameter bufParam = TypeUtils.castTo(parameter, CadStringParameter.class);
            getContext().appendString(bufParam.getValue());
        }
    }

    /**
     * Writes the size field.
     */
    @Override
    protected void writeSizeField() {
        // flushContext runs before the end position is read, so anything it writes to the buffer
        // is counted in size.
        flushContext();
        long pos = getBuffer().getBitPosition();
        // Size is the end position plus 1, minus 192 bits; for example, an end position of 1000
        // gives 809.
        long size = getBuffer().getBitPosition() + 1 - 192;
        // Seek back to the placeholder and overwrite it, then restore the end position so later
        // writes append rather than overwrite.
        getBuffer().setBitPosition(bitPosition);
        writeLong(size);
        getBuffer().setBitPosition(pos);
    }

    /**
     * Writes size of data.
     */
    @Override
    protected void writeDataSize() {
        // The handle buffer's written bits go to the main buffer before the byte image is taken,
        // so they fall inside the measured length.
        getBuffer().writeBitLong(buffer.getWrittenBits());
        byte[] bin = CadBitPacker.toBytes(this.getBuffer().getWrittenBits(), 0L);
        // Leaves 24 bytes (20 + 4) out of the byte length; for example, a 124-byte image gives
        // 100.
        int dataSize = bin.length - 20 - 4;
        // sizePosition is inherited. After patching it, the position moves to the last bit of the
        // byte image, bin.length * 8 - 1, which is 991 for 124 bytes.
        getBuffer().setBitPosition(sizePosition);
        writeLong(dataSize);
        getBuffer().setBitPosition(bin.length * 8 - 1);
    }

    @Override
    protected void writeChecksum() {
        byte[] bin = CadBitPacker.toBytes(this.getBuffer().getWrittenBits(), 0L);
        // The checksum covers the bytes from offset 16 to the end, seeded with 0; a 116-byte image
        // yields 100 bytes to sum.
        byte[] dataToCalcSumm = new byte[bin.length - 16];
        ArrayUtils.copy(bin, 16, dataToCalcSumm, 0, dataToCalcSumm.length);
        long summ = new Checksum().compute(dataToCalcSumm, 0L, dataToCalcSumm.length);
        // The cast keeps only the low 16 bits of the computed long.
        writeRawShort((short) summ);
    }

    private void createWriter() {
        writer = new BrushValue(buffer);
    }

    /**
     * Maps an attribute to the reference code passed to writeHandle. For example, CLAYER or DRAGVS
     * gives 5, BLOCK_CONTROL_OBJECT or NAMED_OBJECTS gives 3, and any attribute in neither case
     * group keeps the default 0.
     */
    private int getAttributeType(CadHeaderAttribute attribute) {
        int type = 0;
        switch (attribute) {
            case CLAYER:
            case TEXTSTYLE:
            case CELTYPE:
            case CMATERIAL:
            case DIMSTYLE:
            case CMLSTYLE:
            case PUCSNAME:
            case PUCSORTHOREF:
            case PUCSBASE:
            case UCSNAME:
            case UCSORTHOREF:
            case UCSBASE:
            case DIMTXSTY:
            case DIMLDRBLK:
            case DIMBLK:
            case DIMBLK1:
            case DIMBLK2:
            case DIMLTYPE:
            case DIMLTEX1:
            case DIMLTEX2:
            case ACAD_GROUP:
            case ACAD_MLINESTYLE:
            case DICTIONARY_LAYOUTS:
            case DICTIONARY_PLOTSETTINGS:
            case DICTIONARY_PLOTSTYLES:
            case DICTIONARY_MATERIALS:
            case DICTIONARY_COLORS:
            case DICTIONARY_VISUALSTYLE:
            case DICTIONARY_LIGHTLIST:
            case LTYPE_BLOCK_RECORD_PAPER_SPACE:
            case LTYPE_BLOCK_RECORD_MODEL_SPACE:
            case LTYPE_BYLAYER:
            case LTYPE_BYBLOCK:
            case LTYPE_CONTINUOUS:
            case INTERFEREOBJVS:
            case INTERFEREVPVS:
            case DRAGVS:
                type = 5;
                break;
            case BLOCK_CONTROL_OBJECT:
            case LAYER_CONTROL_OBJECT:
            case STYLE_CONTROL_OBJECT:
            case LINETYPE_CONTROL_OBJECT:
            case VIEW_CONTROL_OBJECT:
            case UCS_CONTROL_OBJECT:
            case VPORT_CONTROL_OBJECT:
            case APPID_CONTROL_OBJECT:
            case DIMSTYLE_CONTROL_OBJECT:
            case NAMED_OBJECTS:
                type = 3;
                break;
        }
        return type;
    }
}
