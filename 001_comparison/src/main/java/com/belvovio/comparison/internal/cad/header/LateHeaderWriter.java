/*
 * Supplies the read steps of a CadHeaderReader subclass for the later header layout. This layout
 * adds paper-space and model-space UCS origins, alternate rounding, fractional and lineweight
 * dimension settings, text stacking, GUIDs and dictionary handles. Each override reads bit-encoded
 * values in sequence and stores them under header attributes with group codes, so the order of
 * calls is the byte order. processCelWeightVars unpacks several attributes from a single bit long
 * and then branches on a stored value to decide whether an extra handle follows.
 */
package com.belvovio.comparison.internal.cad.header;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.core.lib.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.cad.cadparameters.CadShortParameter;

import java.util.List;

import static com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute.*;

public class LateHeaderWriter extends CadHeaderReader {

    public LateHeaderWriter(byte[] data, CadDocumentContext documentContext, ObjectContext ownerContext) {
        super(data, documentContext, ownerContext);
    }

    @Override
    protected void readOwnerHandle() {
        readHandleReference();
    }

    @Override
    protected void processPsvpScale() {
        readBitDoubleValue(PSVPSCALE, 40);
    }

    @Override
    protected void processPaperUcsVars() {
        readHandleValue(PUCSORTHOREF, 2);
        readBitShortValue(PUCSORTHOVIEW);
        readHandleValue(PUCSBASE, 2);
        readPoint3DValue(PUCSORGTOP);
        readPoint3DValue(PUCSORGBOTTOM);
        readPoint3DValue(PUCSORGLEFT);
        readPoint3DValue(PUCSORGRIGHT);
        readPoint3DValue(PUCSORGFRONT);
        readPoint3DValue(PUCSORGBACK);
    }

    @Override
    protected void processUcsVars() {
        readHandleValue(UCSORTHOREF, 2);
        readBitShortValue(UCSORTHOVIEW);
        readHandleValue(UCSBASE, 2);
        readPoint3DValue(UCSORGTOP);
        readPoint3DValue(UCSORGBOTTOM);
        readPoint3DValue(UCSORGLEFT);
        readPoint3DValue(UCSORGRIGHT);
        readPoint3DValue(UCSORGFRONT);
        readPoint3DValue(UCSORGBACK);
        // The two dimension post strings come at the end of the UCS block, as text with group code
        // 1.
        readTextValue(DIMPOST, 1);
        readTextValue(DIMAPOST, 1);
    }

    @Override
    protected void processDimToleranceVars() {
        readBitFlag(DIMTOL);
        readBitFlag(DIMLIM);
        readBitFlag(DIMTIH);
        readBitFlag(DIMTOH);
        readBitFlag(DIMSE1);
        readBitFlag(DIMSE2);
        // DIMTAD and the zero-suppression settings are bit shorts in this layout.
        readBitShortValue(DIMTAD);
        readBitShortValue(DIMZIN);
        readBitShortValue(DIMAZIN);
    }

    @Override
    protected void processDimAltVars() {
        readBitDoubleValue(DIMALTRND, 40);
        readBitFlag(DIMALT);
        readBitShortValue(DIMALTD);
        readBitFlag(DIMTOFL);
        readBitFlag(DIMSAH);
        readBitFlag(DIMTIX);
        readBitFlag(DIMSOXD);
    }

    @Override
    protected void processDimUnitVars() {
        readBitShortValue(DIMADEC);
        readBitShortValue(DIMDEC);
        readBitShortValue(DIMTDEC);
        readBitShortValue(DIMALTU);
        readBitShortValue(DIMALTTD);
        readBitShortValue(DIMAUNIT);
        readBitShortValue(DIMFRAC);
        readBitShortValue(DIMLUNIT);
        readBitShortValue(DIMDSEP);
        readBitShortValue(DIMTMOVE);
        readBitShortValue(DIMJUST);
        readBitFlag(DIMSD1);
        readBitFlag(DIMSD2);
        readBitShortValue(DIMTOLJ);
        readBitShortValue(DIMTZIN);
        readBitShortValue(DIMALTZ);
        readBitShortValue(DIMALTTZ);
        readBitFlag(DIMUPT);
        readBitShortValue(DIMATFIT);
    }

    @Override
    protected void processDimTextVars() {
        // The text style is stored as a handle with group code 7, and the leader and arrow blocks
        // as handles with code 1.
        readHandleValue(DIMTXSTY, 7);
        readHandleValue(DIMLDRBLK, 1);
        readHandleValue(DIMBLK, 1);
        readHandleValue(DIMBLK1, 1);
        readHandleValue(DIMBLK2, 1);
    }

    @Override
    protected void processLineWeightVars() {
        readBitShortValue(DIMLWD);
        readBitShortValue(DIMLWE);
    }

    @Override
    protected void processStackVars() {
        readBitShortValue(TSTACKALIGN);
        readBitShortValue(TSTACKSIZE);

        readTextValue(HYPERLINKBASE, 1);
        readTextValue(STYLESHEET, 1);
    }

    @Override
    protected void processCelWeightVars() {
        int bitFlags = readBitLong();

        // One bit long packs several settings: the line weight comes from decodeLineWeight on the
        // whole word, bits 5 and 6 give ENDCAPS, and bits 7 and 8 give JOINSTYLE. For example,
        // 0x260 gives endCaps (0x60 >> 5) = 3 and joinStyle (0x200 & 0x180) >> 7 = 0.
        short cellWeight = (short) decodeLineWeight(bitFlags);
        short endCaps = (short) ((bitFlags & 0x60) >> 5);
        short joinStyle = (short) ((bitFlags & 0x180) >> 7);
        // LWDISPLAY and XEDIT are inverted, so a set bit 0x200 or 0x400 stores false; 0x260
        // therefore gives lwDisplay false. The remaining flags are true when their bit is set.
        boolean lwDisplay = (bitFlags & 0x200) != 0x200;
        boolean xEdit = (bitFlags & 0x400) != 0x400;
        boolean extendedNames = (bitFlags & 0x800) == 0x800;
        boolean plotStyleMode = (bitFlags & 0x2000) == 0x2000;
        boolean oleStartup = (bitFlags & 0x4000) == 0x4000;

        addHeaderValue(cellWeight, CadHeaderAttribute.CELWEIGHT, 370);
        addHeaderValue(endCaps, CadHeaderAttribute.ENDCAPS, 280);
        addHeaderValue(joinStyle, CadHeaderAttribute.JOINSTYLE, 280);
        addHeaderValue(lwDisplay, CadHeaderAttribute.LWDISPLAY, 290);
        addHeaderValue(xEdit, CadHeaderAttribute.XEDIT, 290);
        addHeaderValue(extendedNames, CadHeaderAttribute.EXTNAMES, 290);
        addHeaderValue(plotStyleMode, CadHeaderAttribute.PSTYLEMODE, 290);
        addHeaderValue(oleStartup, CadHeaderAttribute.OLESTARTUP, 290);
        readBitShortValue(INSUNITS);
        readShortParameter(CEPSNTYPE, 380);
        // The branch reads back the first short stored under CEPSNTYPE, so it depends on
        // readShortParameter having added that entry just before.
        if (((CadShortParameter) ((List) getHeader().getParameters().get_Item(CEPSNTYPE)).get(0)).getValue() == 3)
            // A value of 3 is followed by a handle
            readHandleReference();

        // Both GUIDs are read as text with group code 2.
        readTextValue(FINGERPRINTGUID, 2);
        readTextValue(VERSIONGUID, 2);
    }

    @Override
    protected void processDictionaryVars() {
        // The layout, plot settings and plot style dictionaries are stored as handles with group
        // code 5.
        readHandleValue(DICTIONARY_LAYOUTS, 5);
        readHandleValue(DICTIONARY_PLOTSETTINGS, 5);
        readHandleValue(DICTIONARY_PLOTSTYLES, 5);
    }

    @Override
    protected void readTrailingHandle() {
        readHandleReference();
    }
}
