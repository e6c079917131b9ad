/*
 * Supplies the per-field read steps of a CadHeaderReader subclass for the early header layout,
 * where each override pulls one or more bit-encoded values from the header bytes. Calls that pass
 * a header attribute, plus a group code for chars and text, record the value under that attribute.
 * Bare calls such as readBit or readHandleReference consume data without storing it. Reads inside
 * each override run in sequence over the same data, so dropping or reordering one shifts every
 * later field.
 */
package com.belvovio.comparison.internal.cad.header;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.core.lib.cad.engine.context.ObjectContext;

import static com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute.*;

public class EarlyHeaderWriter extends CadHeaderReader {

    public EarlyHeaderWriter(byte[] data, CadDocumentContext documentContext, ObjectContext ownerContext) {
        super(data, documentContext, ownerContext);
    }

    @Override
    protected void readShortValue() {
        readBitShort();
    }

    @Override
    protected void readOwnerHandle() {
        readHandleReference();
    }

    @Override
    protected void readFlag() {
        readBit();
    }

    @Override
    protected void processBlipMode() {
        readBitFlag(BLIPMODE);
    }

    @Override
    protected void processAttributeVars() {
        readBitFlag(ATTREQ);
        readBitFlag(ATTDIA);
    }

    @Override
    protected void readFlagB() {
        readBit();
    }

    @Override
    protected void readFlagC() {
        readBit();
    }

    @Override
    protected void processDragMode() {
        readBitShortValue(DRAGMODE);
    }

    @Override
    protected void processOsMode() {
        readBitShortValue(OSMODE);
    }

    @Override
    protected void processCoords() {
        readBitShortValue(COORDS);
    }

    @Override
    protected void readShortCount() {
        readBitShort();
    }

    @Override
    protected void processDimVars() {
        readBitFlag(DIMTOL);
        readBitFlag(DIMLIM);
        readBitFlag(DIMTIH);
        readBitFlag(DIMTOH);
        readBitFlag(DIMSE1);
        readBitFlag(DIMSE2);
        readBitFlag(DIMALT);
        readBitFlag(DIMTOFL);
        readBitFlag(DIMSAH);
        readBitFlag(DIMTIX);
        readBitFlag(DIMSOXD);
        // In this layout, dimension settings such as DIMALTD, DIMZIN and DIMTAD are raw chars
        // tagged with group code 280, not bit shorts.
        readRawCharValue(DIMALTD, 280);
        readRawCharValue(DIMZIN, 280);
        readBitFlag(DIMSD1);
        readBitFlag(DIMSD2);
        readRawCharValue(DIMTOLJ, 280);
        readRawCharValue(DIMJUST, 280);
        // This char sits between DIMJUST and DIMUPT and is read only to move past it; its value is
        // not recorded.
        readRowChar();
        readBitFlag(DIMUPT);
        readRawCharValue(DIMTZIN, 280);
        readRawCharValue(DIMALTZ, 280);
        readRawCharValue(DIMALTTZ, 280);
        readRawCharValue(DIMTAD, 280);
        readBitShortValue(DIMUNIT);
        readBitShortValue(DIMAUNIT);
        readBitShortValue(DIMDEC);
        readBitShortValue(DIMTDEC);
        readBitShortValue(DIMALTU);
        readBitShortValue(DIMALTTD);
        // The handle that closes the dimension settings is consumed but not stored.
        readHandleReference();
    }

    @Override
    protected void processDimPostVars() {
        // The two dimension post strings and the three arrow block names are stored here as text
        // with group code 1, not as handles.
        readTextValue(DIMPOST, 1);
        readTextValue(DIMAPOST, 1);
        readTextValue(DIMBLK, 1);
        readTextValue(DIMBLK1, 1);
        readTextValue(DIMBLK2, 1);
    }

    @Override
    protected void readTrailingHandle() {
        readHandleReference();
    }

    // Early version doesn't use dictionary vars
    @Override
    protected void processDictionaryVars() {
    }
}
