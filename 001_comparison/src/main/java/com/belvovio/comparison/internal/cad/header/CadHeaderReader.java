/*
 * Decodes a drawing's header variables from a byte block into the CadHeader held by the
 * DrawingContext. read() first turns the size-prefixed block into a bit array, then reads the
 * variables in one fixed order. Each variable is stored as a list of (code, value) entries keyed
 * by its CadHeaderAttribute. Empty protected hooks sit between the fixed reads so subclasses can
 * add, skip or replace fields for other layouts. Some fields are consumed without being stored,
 * only to keep the read position aligned with the layout.
 */
package com.belvovio.comparison.internal.cad.header;

import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.PackedNumberReader;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwg.DrawingContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;
import com.belvovio.comparison.internal.shaded.lib.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.shaded.lib.cad.core.stream.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.cad.core.values.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadHeader;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadHeaderReader extends ObjectStreamReader {
    /**
     * Raw header bytes; in this class only readPreviewData reads them, to build the bit array.
     */
    private byte[] data;
    /**
     * Receives every stored value; set from the context in the constructor.
     */
    private CadHeader header;
    /**
     * Kept for the dimension-style lookup in readDimStyleHandle.
     */
    private DrawingContext context;

    protected final byte[] getData() {
        return data;
    }

    protected final void setData(byte[] value) {
        data = value;
    }


    protected final CadHeader getHeader() {
        return header;
    }

    protected final void setHeader(CadHeader value) {
        header = value;
    }

    public CadHeaderReader(byte[] data, DrawingContext context, ObjectContext stream) {
        super(stream);
        this.context = context;
        // Values are written into the header object the context already holds.
        setHeader(context.getHeader());
        setData(data);
    }

    /**
     * Each call consumes the next field, so the order of calls is the stream layout: moving,
     * adding or removing one shifts every value after it. The hooks are empty in this class, so
     * here the fixed reads run back to back.
     */
    @Override
    public void read() {
        // Must run first: it sets the bit array the reads below take their values from.
        readPreviewData();

        // Both hooks run after the bit array is ready and before any header value is read.
        processHeaderSuffix();

        processHeaderPrefix();

        // Consumes leading values that are not stored anywhere.
        readRawSections();
        processFirstVars();
        readOwnerHandle();

        readBitFlag(CadHeaderAttribute.DIMASO);
        readBitFlag(CadHeaderAttribute.DIMSHO);
        processSecondVars();
        readBitFlag(CadHeaderAttribute.PLINEGEN);
        readBitFlag(CadHeaderAttribute.ORTHOMODE);
        readBitFlag(CadHeaderAttribute.REGENMODE);
        readBitFlag(CadHeaderAttribute.FILLMODE);
        readBitFlag(CadHeaderAttribute.QTEXTMODE);
        readBitFlag(CadHeaderAttribute.PSLTSCALE);
        readBitFlag(CadHeaderAttribute.LIMCHECK);
        processThirdVars();
        processOffsetVars();
        readBitFlag(CadHeaderAttribute.USRTIMER);
        readBitFlag(CadHeaderAttribute.SKPOLY);
        readBitFlag(CadHeaderAttribute.ANGDIR);
        readBitFlag(CadHeaderAttribute.SPLFRAME);
        processFourthVars();

        readBitFlag(CadHeaderAttribute.MIRRTEXT);
        readBitFlag(CadHeaderAttribute.WORLDVIEW);
        processFifthVars();

        readBitFlag(CadHeaderAttribute.TILEMODE);
        readBitFlag(CadHeaderAttribute.PLIMCHECK);
        readBitFlag(CadHeaderAttribute.VISRETAIN);
        processSixthVars();

        readBitFlag(CadHeaderAttribute.DISPSILH);
        readBitFlag(CadHeaderAttribute.PELLIPSE);
        readShortDefault(CadHeaderAttribute.PROXYGRAPHICS);
        processSeventhVars();

        readShortDefault(CadHeaderAttribute.TREEDEPTH);
        readShortDefault(CadHeaderAttribute.LUNITS);
        readShortDefault(CadHeaderAttribute.LUPREC);
        readShortDefault(CadHeaderAttribute.AUNITS);
        readShortDefault(CadHeaderAttribute.AUPREC);
        processEighthVars();
        readShortDefault(CadHeaderAttribute.ATTMODE);
        processNinthVars();
        readShortDefault(CadHeaderAttribute.PDMODE);
        processTenthVars();
        processLongTripleB();

        readShortDefault(CadHeaderAttribute.USERI1);
        readShortDefault(CadHeaderAttribute.USERI2);
        readShortDefault(CadHeaderAttribute.USERI3);
        readShortDefault(CadHeaderAttribute.USERI4);
        readShortDefault(CadHeaderAttribute.USERI5);
        readShortDefault(CadHeaderAttribute.SPLINESEGS);
        readShortDefault(CadHeaderAttribute.SURFU);
        readShortDefault(CadHeaderAttribute.SURFV);
        readShortDefault(CadHeaderAttribute.SURFTYPE);
        readShortDefault(CadHeaderAttribute.SURFTAB1);
        readShortDefault(CadHeaderAttribute.SURFTAB2);
        readShortDefault(CadHeaderAttribute.SPLINETYPE);
        readShortDefault(CadHeaderAttribute.SHADEDGE);
        readShortDefault(CadHeaderAttribute.SHADEDIF);
        readShortDefault(CadHeaderAttribute.UNITMODE);
        readShortDefault(CadHeaderAttribute.MAXACTVP);
        readShortDefault(CadHeaderAttribute.ISOLINES);
        readShortDefault(CadHeaderAttribute.CMLJUST);
        readShortDefault(CadHeaderAttribute.TEXTQLTY);

        // The second argument is the code each value is stored under; ANGBASE uses 50 while the
        // other doubles in this run use 40.
        readDoubleValue(CadHeaderAttribute.LTSCALE, 40);
        readDoubleValue(CadHeaderAttribute.TEXTSIZE, 40);
        readDoubleValue(CadHeaderAttribute.TRACEWID, 40);
        readDoubleValue(CadHeaderAttribute.SKETCHINC, 40);
        readDoubleValue(CadHeaderAttribute.FILLETRAD, 40);
        readDoubleValue(CadHeaderAttribute.THICKNESS, 40);
        readDoubleValue(CadHeaderAttribute.ANGBASE, 50);
        readDoubleValue(CadHeaderAttribute.PDSIZE, 40);
        readDoubleValue(CadHeaderAttribute.PLINEWID, 40);
        readDoubleValue(CadHeaderAttribute.USERR1, 40);
        readDoubleValue(CadHeaderAttribute.USERR2, 40);
        readDoubleValue(CadHeaderAttribute.USERR3, 40);
        readDoubleValue(CadHeaderAttribute.USERR4, 40);
        readDoubleValue(CadHeaderAttribute.USERR5, 40);
        readDoubleValue(CadHeaderAttribute.CHAMFERA, 40);
        readDoubleValue(CadHeaderAttribute.CHAMFERB, 40);
        readDoubleValue(CadHeaderAttribute.CHAMFERC, 40);
        readDoubleValue(CadHeaderAttribute.CHAMFERD, 40);
        readDoubleValue(CadHeaderAttribute.FACETRES, 40);
        readDoubleValue(CadHeaderAttribute.CMLSCALE, 40);
        readDoubleValue(CadHeaderAttribute.CELTSCALE, 40);

        readTextValue(CadHeaderAttribute.MENUNAME, 1);

        // Dates are stored as fractional day numbers; processLongTripleA sits between the update
        // and in-drawing dates so a layout can consume extra longs there.
        readJulianDate(CadHeaderAttribute.TDCREATE, 40);
        readJulianDate(CadHeaderAttribute.TDUPDATE, 40);
        processLongTripleA();
        readJulianDate(CadHeaderAttribute.TDINDWG, 40);
        readJulianDate(CadHeaderAttribute.TDUSRTIMER, 40);

        readColorValue(CadHeaderAttribute.CECOLOR);

        // HANDSEED is the only handle stored in this run; the ones after it are consumed only to
        // keep the position.
        readHandleValue(CadHeaderAttribute.HANDSEED, 5);
        skipHandleValue(CadHeaderAttribute.CLAYER, 8);
        skipHandleValue(CadHeaderAttribute.TEXTSTYLE, 7);
        skipHandleValue(CadHeaderAttribute.CELTYPE, 6);
        processStyleVars();

        // Stored only if the handle matches a dimension style already loaded in the context.
        readDimStyleHandle();
        skipHandleValue(CadHeaderAttribute.CMLSTYLE, 2);
        processMlineStyleVars();

        readPoint3DValue(CadHeaderAttribute.PINSBASE);
        readPoint3DValue(CadHeaderAttribute.PEXTMIN);
        readPoint3DValue(CadHeaderAttribute.PEXTMAX);
        readPoint2DValue(CadHeaderAttribute.PLIMMIN);
        readPoint2DValue(CadHeaderAttribute.PLIMMAX);
        readDoubleValue(CadHeaderAttribute.PELEVATION, 40);
        readPoint3DValue(CadHeaderAttribute.PUCSORG);
        readPoint3DValue(CadHeaderAttribute.PUCSXDIR);
        readPoint3DValue(CadHeaderAttribute.PUCSYDIR);
        skipHandleValue(CadHeaderAttribute.PUCSNAME, 2);
        processPaperVars();

        readPoint3DValue(CadHeaderAttribute.INSBASE);
        readPoint3DValue(CadHeaderAttribute.EXTMIN);
        readPoint3DValue(CadHeaderAttribute.EXTMAX);
        readPoint2DValue(CadHeaderAttribute.LIMMIN);
        readPoint2DValue(CadHeaderAttribute.LIMMAX);
        readDoubleValue(CadHeaderAttribute.ELEVATION, 40);
        readPoint3DValue(CadHeaderAttribute.UCSORG);
        readPoint3DValue(CadHeaderAttribute.UCSXDIR);
        readPoint3DValue(CadHeaderAttribute.UCSYDIR);
        skipHandleValue(CadHeaderAttribute.UCSNAME, 2);
        processUcsVars();
        processEleventhVars();

        // The hooks after DIMTM let a layout insert further dimension fields before the text-size
        // block.
        readDoubleValue(CadHeaderAttribute.DIMSCALE, 40);
        readDoubleValue(CadHeaderAttribute.DIMASZ, 40);
        readDoubleValue(CadHeaderAttribute.DIMEXO, 40);
        readDoubleValue(CadHeaderAttribute.DIMDLI, 40);
        readDoubleValue(CadHeaderAttribute.DIMEXE, 40);
        readDoubleValue(CadHeaderAttribute.DIMRND, 40);
        readDoubleValue(CadHeaderAttribute.DIMDLE, 40);
        readDoubleValue(CadHeaderAttribute.DIMTP, 40);
        readDoubleValue(CadHeaderAttribute.DIMTM, 40);
        processDimVars();
        processDimToleranceVars();

        processDimFormatVars();

        readDoubleValue(CadHeaderAttribute.DIMTXT, 40);
        readDoubleValue(CadHeaderAttribute.DIMCEN, 40);
        readDoubleValue(CadHeaderAttribute.DIMTSZ, 40);
        readDoubleValue(CadHeaderAttribute.DIMALTF, 40);
        readDoubleValue(CadHeaderAttribute.DIMLFAC, 40);
        readDoubleValue(CadHeaderAttribute.DIMTVP, 40);
        readDoubleValue(CadHeaderAttribute.DIMTFAC, 40);
        readDoubleValue(CadHeaderAttribute.DIMGAP, 40);
        processTwelfthVars();
        processDimAltVars();

        // Dimension colours are stored under code 70, not the 62 that readColorValue uses.
        readCmColorValue(CadHeaderAttribute.DIMCLRD, 70);
        readCmColorValue(CadHeaderAttribute.DIMCLRE, 70);
        readCmColorValue(CadHeaderAttribute.DIMCLRT, 70);

        processDimUnitVars();
        processObjectVars();
        processDimTextVars();
        processLineWeightVars();
        processPsvpScale();
        processCelWeightVars();

        // Control-object handles are consumed in a fixed order and not stored; readTrailingHandle
        // lets a layout consume one more before the group handles.
        skipHandleValue(CadHeaderAttribute.BLOCK_CONTROL_OBJECT, 5);
        skipHandleValue(CadHeaderAttribute.LAYER_CONTROL_OBJECT, 5);
        skipHandleValue(CadHeaderAttribute.STYLE_CONTROL_OBJECT, 5);
        skipHandleValue(CadHeaderAttribute.LINETYPE_CONTROL_OBJECT, 5);
        skipHandleValue(CadHeaderAttribute.VIEW_CONTROL_OBJECT, 5);
        skipHandleValue(CadHeaderAttribute.UCS_CONTROL_OBJECT, 5);
        skipHandleValue(CadHeaderAttribute.VPORT_CONTROL_OBJECT, 5);
        skipHandleValue(CadHeaderAttribute.APPID_CONTROL_OBJECT, 5);
        skipHandleValue(CadHeaderAttribute.DIMSTYLE_CONTROL_OBJECT, 5);
        readTrailingHandle();
        skipHandleValue(CadHeaderAttribute.ACAD_GROUP, 5);
        skipHandleValue(CadHeaderAttribute.ACAD_MLINESTYLE, 5);
        skipHandleValue(CadHeaderAttribute.NAMED_OBJECTS, 5);

        processObjectHandleVars();
        processDictionaryVars();
        processLayerVars();
        processDictionaryFlags();

        skipHandleValue(CadHeaderAttribute.LTYPE_BLOCK_RECORD_PAPER_SPACE, 5);
        skipHandleValue(CadHeaderAttribute.LTYPE_BLOCK_RECORD_MODEL_SPACE, 5);
        skipHandleValue(CadHeaderAttribute.LTYPE_BYLAYER, 5);
        skipHandleValue(CadHeaderAttribute.LTYPE_BYBLOCK, 5);
        skipHandleValue(CadHeaderAttribute.LTYPE_CONTINUOUS, 5);

        processFinalVars();
    }

    @Override
    public String readText() {
        // Passes the version held by the base reader, so every text field here is decoded
        // according to it.
        return readText(super.getVersion());
    }

    /**
     * Stores one bit as a short under code 70: a set bit gives the entry (70, 1), a clear bit (70,
     * 0).
     */
    protected final void readBitFlag(CadHeaderAttribute attribute) {
        ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);
        items.addItem(LayoutRenderer.createEntry(70, (short) (readBit() ? 1 : 0)));
    }

    /**
     * Shorthand for readShortValue with code 70, the code most short variables use.
     */
    protected final void readShortDefault(CadHeaderAttribute attribute) {
        readShortValue(attribute, 70);
    }

    protected final void readShortValue(CadHeaderAttribute attribute, int code) {
        // Same pattern as the other value helpers: a fresh list registered under the attribute,
        // then one entry holding the value just read.
        ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);
        items.addItem(LayoutRenderer.createEntry(code, readBitShort()));
    }

    protected final void readLongLongValue(CadHeaderAttribute attribute, int code) {
        ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);
        items.addItem(LayoutRenderer.createEntry(code, readBitLongLong()));
    }

    protected final void readDoubleValue(CadHeaderAttribute attribute, int code) {
        ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);
        items.addItem(LayoutRenderer.createEntry(code, readBitDouble()));
    }

    /**
     * Reads three bit-coded doubles in stream order and stores them in one list under codes 10, 20
     * and 30.
     */
    protected final void readPoint3DValue(CadHeaderAttribute attribute) {
        ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);
        items.addItem(LayoutRenderer.createEntry(10, readBitDouble()));
        items.addItem(LayoutRenderer.createEntry(20, readBitDouble()));
        items.addItem(LayoutRenderer.createEntry(30, readBitDouble()));
    }

    /**
     * Uses readRowDouble rather than readBitDouble, and stores two values under codes 10 and 20.
     */
    protected final void readPoint2DValue(CadHeaderAttribute attribute) {
        ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);
        items.addItem(LayoutRenderer.createEntry(10, readRowDouble()));
        items.addItem(LayoutRenderer.createEntry(20, readRowDouble()));
    }

    protected final void readRowCharValue(CadHeaderAttribute attribute, int code) {
        final ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);
        // Masking keeps the low 8 bits, so a value read as -1 is stored as 255 rather than a
        // negative number.
        items.addItem(LayoutRenderer.createEntry(code, (short) (readRowChar() & 0xFF)));
    }

    /**
     * Maps a stored line-weight index to a value through a fixed table. Only the low five bits
     * count, so 0x27 & 0x1F = 7 gives 25. Indices 0 to 23 have table values, 29 to 31 give the
     * negative markers -1, -2 and -3. Indices 24 to 28 match no case and keep the initial 0.
     */
    protected final int decodeLineWeight(int weight) {
        int result = 0;


        switch (weight & 0x1F) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 5;
                break;
            case 2:
                result = 9;
                break;
            case 3:
                result = 13;
                break;
            case 4:
                result = 15;
                break;
            case 5:
                result = 18;
                break;
            case 6:
                result = 20;
                break;
            case 7:
                result = 25;
                break;
            case 8:
                result = 30;
                break;
            case 9:
                result = 35;
                break;
            case 10:
                result = 40;
                break;
            case 11:
                result = 50;
                break;
            case 12:
                result = 53;
                break;
            case 13:
                result = 60;
                break;
            case 14:
                result = 70;
                break;
            case 15:
                result = 80;
                break;
            case 16:
                result = 90;
                break;
            case 17:
                result = 100;
                break;
            case 18:
                result = 106;
                break;
            case 19:
                result = 120;
                break;
            case 20:
                result = 140;
                break;
            case 21:
                result = 158;
                break;
            case 22:
                result = 200;
                break;
            case 23:
                result = 211;
                break;
            case 29:
                result = -1;  //ByLayer
                break;
            case 30:
                result = -2;  // ByBlock
                break;
            case 31:
                result = -3; // Default
                break;
        }

        return result;
    }

    /**
     * Stores a value the caller already has, without reading from the stream, under the given
     * code.
     */
    protected final void addValue(Object value, CadHeaderAttribute attribute, int code) {
        final ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);
        items.addItem(LayoutRenderer.createEntry(code, value));
    }

    protected final void readJulianDate(CadHeaderAttribute attribute, int code) {
        final ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);
        // Java evaluates the left operand first, so the first long is the whole day count and the
        // second is divided by 86,400,000; e.g. 2451545 and 43,200,000 give 2451545.5.
        items.addItem(LayoutRenderer.createEntry(code, ((double) readBitLong() + ((double) readBitLong() / (24 * 60 * 60 * 1000)))));
    }

    /**
     * Colour stored under code 62; readCmColorValue lets callers choose another code.
     */
    protected final void readColorValue(CadHeaderAttribute attribute) {
        readCmColorValue(attribute, 62);
    }

    protected final void readCmColorValue(CadHeaderAttribute attribute, int code) {
        final ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);
        items.addItem(LayoutRenderer.createEntry(code, readCmColor()));
    }

    /**
     * Not final, so subclasses can change how text variables are stored; the text comes from
     * readText, which uses the reader's version.
     */
    protected void readTextValue(CadHeaderAttribute attribute, int code) {
        final ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);

        final String value = readText();

        items.addItem(LayoutRenderer.createEntry(code, value));
    }

    /**
     * Skips four doubles, four texts and two longs in that order; the counts and order must match
     * the layout or every later field shifts.
     */
    protected final void readRawSections() {
        // These values are read only to advance the stream
        for (int i = 0; i < 4; i++) {
            readBitDouble();
        }

        for (int i = 0; i < 4; i++) {
            readText();
        }

        for (int i = 0; i < 2; i++) {
            readBitLong();
        }
    }

    /**
     * Reads one handle reference and looks it up among the context's dimension styles. It records
     * the matching style's handle under DIMSTYLE with code 2.
     */
    protected final void readDimStyleHandle() {
        final CadHandleInfo handle = readHandleReference();

        // Store the handle of the first dimension style matching the reference
        Iterator iterator = context.getDimensionStyles().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                CadDimensionStyleTable style = (CadDimensionStyleTable) iterator.next();
                // Compares the reference value, formatted with "X", against each style's handle
                // and stops at the first that compares equal; if none does, no DIMSTYLE entry is
                // added.
                if (StringUtils.compare(style.getObjectHandle(), CadHandleUtils.format(handle.getValue(), "X"), (short) 5) == 0) {
                    final ItemList items = new ItemList<>();
                    getHeader().getHeaderProperties().addItem(CadHeaderAttribute.DIMSTYLE, items);
                    items.addItem(LayoutRenderer.createEntry(2, style.getObjectHandle()));
                    break;
                }
            }
        } finally {
            // Disposes the iterator when it supports it, even if the lookup throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Hooks from here on do nothing in this class; read() calls each at a fixed point so a
     * subclass can read or skip extra fields there.
     */
    protected void processFirstVars() {

    }

    protected void processSecondVars() {

    }

    protected void processThirdVars() {

    }

    protected void processFourthVars() {

    }

    protected void processFifthVars() {

    }

    protected void processSixthVars() {

    }

    protected void processSeventhVars() {

    }

    protected void processEighthVars() {

    }

    protected void processNinthVars() {

    }

    protected void processTenthVars() {

    }

    protected void processEleventhVars() {

    }

    protected void processTwelfthVars() {

    }

    protected void readTrailingHandle() {

    }

    protected void processMlineStyleVars() {

    }

    protected void processPaperVars() {

    }

    protected void processUcsVars() {

    }

    protected void processDimToleranceVars() {

    }

    protected void processDimAltVars() {

    }

    protected void processDimUnitVars() {

    }

    protected void processLineWeightVars() {

    }

    protected void processCelWeightVars() {

    }

    protected void processObjectHandleVars() {

    }

    protected void processLayerVars() {

    }

    protected void processOffsetVars() {

    }

    protected void processLongTripleB() {

    }

    protected void processLongTripleA() {

    }

    protected void processDictionaryFlags() {

    }

    protected void readOwnerHandle() {

    }

    protected void processStyleVars() {

    }

    protected void processDimVars() {

    }

    protected void processPsvpScale() {

    }

    protected void processFinalVars() {

    }

    protected void processDimFormatVars() {

    }

    protected void processObjectVars() {

    }

    protected void processDimTextVars() {

    }

    protected void processHeaderPrefix() {

    }

    /**
     * Takes the block size from CadBitPacker.readSize at position 16 and checks that the block
     * fits between byte 0x14 and the end of the data. It copies the block out and sets it as the
     * bit array. E.g. with 100 bytes of data any size from 0 to 80 is accepted, while 81 throws
     * IllegalStateException.
     */
    protected void readPreviewData() {
        final int previewSize = CadBitPacker.readSize(getData(), 16);
        if (previewSize < 0 || previewSize > getData().length - 0x14) {
            throw new IllegalStateException("Invalid header data size: " + previewSize);
        }
        final byte[] previewData = new byte[previewSize];
        ArrayUtils.copy(getData(), 0x14, previewData, 0, previewSize);
        setBitArray(CadBitPacker.toBitArray(previewData));
    }

    protected void processHeaderSuffix() {

    }

    /**
     * Consumes five handle references without storing them; overrides that call super can consume
     * more after these.
     */
    protected void processDictionaryVars() {
        for (int i = 0; i < 5; i++) {
            readHandleReference();
        }
    }

    /**
     * Decodes one packed number from the bit array at the current offset and stores it as a string
     * formatted with "X", the form readDimStyleHandle compares against.
     */
    protected void readHandleValue(CadHeaderAttribute attribute, int code) {
        final ItemList items = new ItemList<>();
        getHeader().getHeaderProperties().addItem(attribute, items);

        final PackedNumberReader reader = new PackedNumberReader(getBitArray(), getOffset());

        final long handle = reader.readPackedNumber();
        // Moves the offset to where the decoder stopped; without this the next read would start at
        // the handle again.
        setOffset(reader.getPosition());

        items.addItem(LayoutRenderer.createEntry(code, CadHandleUtils.format(handle, "X")));
    }

    /**
     * Consumes one handle reference so the position stays aligned with the layout; nothing is
     * stored in the header.
     */
    protected void skipHandleValue(CadHeaderAttribute attribute, int code) {
        readHandleReference();
    }
}
