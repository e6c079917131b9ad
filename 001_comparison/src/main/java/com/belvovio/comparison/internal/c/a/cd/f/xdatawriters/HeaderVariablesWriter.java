/*
 * Serializes a CAD image's header variables through a series of overridden HeaderWriterBase hooks.
 * Each hook looks up attributes in the header variable table of the inherited contentSource and
 * hands the first stored parameter to a typed write helper for doubles, shorts, bools, text,
 * handles, points or control objects. The order of calls inside each hook sets the order of values
 * in the output, so reordering or dropping a line changes the written layout. writeDrawingFlags is
 * the only hook that computes a value: it packs eight variables into one short, using
 * lineWeightIndex for the lineweight.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xdatawriters;

import com.belvovio.comparison.internal.thirdparty.cadlib.cad.impl.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.cadlib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.thirdparty.cadlib.cad.fileformats.cad.cadparameters.CadBoolParameter;
import com.belvovio.comparison.internal.thirdparty.cadlib.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.thirdparty.cadlib.cad.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.List;

/**
 * Holds no state of its own; everything it writes is read through the inherited contentSource.
 */
public class HeaderVariablesWriter extends HeaderWriterBase {
    /**
     * Does no setup of its own; all three arguments go straight to HeaderWriterBase.
     */
    public HeaderVariablesWriter(InputSource2 inputSource, CadImage cadImage, ObjectContext objectContext) {
        super(inputSource, cadImage, objectContext);
    }

    @Override
    protected void writePaperViewportScale() {
        // The paper space viewport scale is a single double, taken from the first PSVPSCALE entry.
        writeDoubleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PSVPSCALE).get(0));
    }

    @Override
    protected void writePaperSpaceUcs() {
        // Handle writes also receive the attribute itself, unlike the other helpers, which get
        // only the parameter.
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PUCSORTHOREF).get(0), CadHeaderAttribute.PUCSORTHOREF);
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PUCSORTHOVIEW).get(0));
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PUCSBASE).get(0), CadHeaderAttribute.PUCSBASE);

        // Origin points pass the whole list from get_Item rather than its first element, so the
        // point writer receives every value stored under the attribute. The six origins go top,
        // bottom, left, right, front, back.
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PUCSORGTOP));
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PUCSORGBOTTOM));
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PUCSORGLEFT));
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PUCSORGRIGHT));
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PUCSORGFRONT));
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PUCSORGBACK));
    }

    @Override
    protected void writeModelSpaceUcs() {
        // Mirrors writePaperSpaceUcs with the model space attributes: reference handle, ortho view
        // short, base handle, then the six origins in the same order.
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.UCSORTHOREF).get(0), CadHeaderAttribute.UCSORTHOREF);
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.UCSORTHOVIEW).get(0));
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.UCSBASE).get(0), CadHeaderAttribute.UCSBASE);

        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.UCSORGTOP));
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.UCSORGBOTTOM));
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.UCSORGLEFT));
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.UCSORGRIGHT));
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.UCSORGFRONT));
        writePoint3DParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.UCSORGBACK));

        // DIMPOST and DIMAPOST are written as text inside this hook, so in the output they follow
        // directly after the model space origins.
        writeTextParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMPOST).get(0));
        writeTextParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMAPOST).get(0));
    }

    @Override
    protected void writeDimensionTolerances() {
        // Writes six bool variables and then three short variables, in exactly this sequence.
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTOL).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMLIM).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTIH).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTOH).get(0));

        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMSE1).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMSE2).get(0));

        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTAD).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMZIN).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMAZIN).get(0));
    }

    @Override
    protected void writeDimensionAlternates() {
        // DIMALTRND is written as a double ahead of the DIMALT bool and the DIMALTD short,
        // followed by four more bools.
        writeDoubleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMALTRND).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMALT).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMALTD).get(0));

        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTOFL).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMSAH).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTIX).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMSOXD).get(0));
    }

    @Override
    protected void writeDimensionFormats() {
        // Writes nineteen values. Most are shorts, with the bools DIMSD1, DIMSD2 and DIMUPT placed
        // at fixed points among them.
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMADEC).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMDEC).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTDEC).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMALTU).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMALTTD).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMAUNIT).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMFRAC).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMLUNIT).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMDSEP).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTMOVE).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMJUST).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMSD1).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMSD2).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTOLJ).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTZIN).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMALTZ).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMALTTZ).get(0));
        writeBoolParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMUPT).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMATFIT).get(0));
    }

    @Override
    protected void writeDimensionBlocks() {
        // All five dimension references are written as handles: text style and leader block first,
        // then DIMBLK, DIMBLK1 and DIMBLK2.
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMTXSTY).get(0), CadHeaderAttribute.DIMTXSTY);
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMLDRBLK).get(0), CadHeaderAttribute.DIMLDRBLK);

        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMBLK).get(0), CadHeaderAttribute.DIMBLK);
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMBLK1).get(0), CadHeaderAttribute.DIMBLK1);
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMBLK2).get(0), CadHeaderAttribute.DIMBLK2);
    }

    @Override
    protected void writeDimensionLineWeights() {
        // DIMLWD and DIMLWE are written as raw shorts, without the index mapping that
        // writeDrawingFlags applies to CELWEIGHT.
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMLWD).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DIMLWE).get(0));
    }

    @Override
    protected void writeTableAndHyperlinkSettings() {
        // Two shorts followed by two text values.
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.TSTACKALIGN).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.TSTACKSIZE).get(0));
        writeTextParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.HYPERLINKBASE).get(0));
        writeTextParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.STYLESHEET).get(0));
    }

    @Override
    protected void writeDrawingFlags() {

        // Starts at zero, so any bit not set below stays clear; this method never sets bit 12.
        int flagsValue = 0;
        // All eight variables are fetched first and then tested by type. A parameter whose class
        // differs from the expected one contributes no bits.
        CadParameter celWeightVar = contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.CELWEIGHT).get(0);
        CadParameter endCapsVar = contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.ENDCAPS).get(0);
        CadParameter joinStyleVar = contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.JOINSTYLE).get(0);
        CadParameter lwDisplayVar = contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.LWDISPLAY).get(0);
        CadParameter xEditVar = contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.XEDIT).get(0);
        CadParameter extNamesVar = contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.EXTNAMES).get(0);
        CadParameter pStyleModeVar = contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.PSTYLEMODE).get(0);
        CadParameter oleStartUpVar = contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.OLESTARTUP).get(0);

        // Packs the variables into one bit field: lineweight index in bits 0-4, end caps from bit 5,
        // join style from bit 7, then single-bit switches
        if (TypeUtils.isInstanceOf(celWeightVar, CadShortParameter.class))
            flagsValue |= lineWeightIndex(((CadShortParameter) celWeightVar).getValue());
        // The ENDCAPS value is shifted in without masking; for example, 1 becomes 0x20.
        if (TypeUtils.isInstanceOf(endCapsVar, CadShortParameter.class))
            flagsValue |= ((CadShortParameter) endCapsVar).getValue() << 5;
        // JOINSTYLE is shifted by 7; for example, 2 becomes 0x100.
        if (TypeUtils.isInstanceOf(joinStyleVar, CadShortParameter.class))
            flagsValue |= ((CadShortParameter) joinStyleVar).getValue() << 7;
        // Inverted: bit 9 is set when LWDISPLAY is false, not when it is true.
        if (TypeUtils.isInstanceOf(lwDisplayVar, CadBoolParameter.class) && !((CadBoolParameter) lwDisplayVar).getValue())
            flagsValue |= 1 << 9;
        // Also inverted: bit 10 marks XEDIT being false.
        if (TypeUtils.isInstanceOf(xEditVar, CadBoolParameter.class) && !((CadBoolParameter) xEditVar).getValue())
            flagsValue |= 1 << 10;
        // EXTNAMES, PSTYLEMODE and OLESTARTUP set bits 11, 13 and 14 respectively, each only when
        // true.
        if (TypeUtils.isInstanceOf(extNamesVar, CadBoolParameter.class) && ((CadBoolParameter) extNamesVar).getValue())
            flagsValue |= 1 << 11;
        if (TypeUtils.isInstanceOf(pStyleModeVar, CadBoolParameter.class) && ((CadBoolParameter) pStyleModeVar).getValue())
            flagsValue |= 1 << 13;
        if (TypeUtils.isInstanceOf(oleStartUpVar, CadBoolParameter.class) && ((CadBoolParameter) oleStartUpVar).getValue())
            flagsValue |= 1 << 14;

        // Worked example: CELWEIGHT 25 gives index 7, ENDCAPS 1 adds 0x20, JOINSTYLE 2 adds 0x100
        // and LWDISPLAY false adds 0x200. With the other switches unset, 0x327 (807) is written.
        // The highest bit used is 14, so the value fits in a short.
        writeShort(flagsValue);
        // INSUNITS and CEPSNTYPE follow the packed flags as plain shorts, then FINGERPRINTGUID and
        // VERSIONGUID are written as text.
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.INSUNITS).get(0));
        writeShortParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.CEPSNTYPE).get(0));

        writeTextParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.FINGERPRINTGUID).get(0));
        writeTextParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.VERSIONGUID).get(0));
    }

    @Override
    protected void writeDictionaryObjects() {
        // Three dictionary handles, in the order layouts, plot settings, plot styles.
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DICTIONARY_LAYOUTS).get(0), CadHeaderAttribute.DICTIONARY_LAYOUTS);
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DICTIONARY_PLOTSETTINGS).get(0), CadHeaderAttribute.DICTIONARY_PLOTSETTINGS);
        writeHandleParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.DICTIONARY_PLOTSTYLES).get(0), CadHeaderAttribute.DICTIONARY_PLOTSTYLES);
    }

    @Override
    protected void writeViewportEntityHeader() {
        // Uses the control object helper rather than writeHandleParameter and passes no attribute.
        writeControlObjectParameter(contentSource.getHeader().getVariables().get_Item(CadHeaderAttribute.VIEWPORT_ENTITY_HEADER_CONTROL_OBJECT).get(0));
    }

    // Maps a lineweight value to its 5-bit index; unknown values map to 0
    private int lineWeightIndex(int lineweight) {
        // The first switch gives -3, -2 and -1 the three top codes 0x1f, 0x1e and 0x1d. Any other
        // value falls through to the second switch.
        switch (lineweight) {
            case -3:
                return 0x1f;
            case -2:
                return 0x1e;
            case -1:
                return 0x1d;
        }
        switch (lineweight) {
            // Listed weights map to consecutive indices from 0 to 0x17 in ascending order; for
            // example, 25 gives 7 and 211 gives 0x17 (23). These indices and the three negative
            // codes all fit in the five low bits.
            case 0:
                return 0;
            case 5:
                return 1;
            case 9:
                return 2;
            case 13:
                return 3;
            case 15:
                return 4;
            case 18:
                return 5;
            case 20:
                return 6;
            case 25:
                return 7;
            case 30:
                return 8;
            case 35:
                return 9;
            case 40:
                return 10;
            case 50:
                return 11;
            case 53:
                return 12;
            case 60:
                return 13;
            case 70:
                return 14;
            case 80:
                return 15;
            case 90:
                return 0x10;
            case 100:
                return 0x11;
            case 106:
                return 0x12;
            case 120:
                return 0x13;
            case 140:
                return 20;
            case 158:
                return 0x15;
            case 200:
                return 0x16;
            case 211:
                return 0x17;
        }
        // Reached for any unlisted value, such as 10 or 212. The caller then packs it exactly like
        // a zero weight.
        return 0;
    }


}
