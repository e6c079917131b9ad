/*
 * Reads and writes a multiline style object between a bit stream and a CadMLineStyleObject, then
 * links it to the rest of the document. read and write walk the same field order: extended data,
 * an optional long field, the reactor count, an optional flag bit, name and description, flags,
 * fill color, start and end angles, the element list and a trailer of handle references. Empty
 * hook methods let subclasses change the long field, flag bit, element layout, text encoding and
 * trailer. resolveReferences turns the stored handles into a soft owner key, and collectInto
 * registers the style and maps element linetype indexes to names.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.engine.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadLineTypesDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class MLineStyleObjectHandler extends ObjectReaderBase {
    protected CadMLineStyleObject mlineStyle;
    /**
     * Handle references gathered by readTrailer in stream order; resolveReferences and the R12
     * subclass look them up, and writeTrailer writes them back unchanged.
     */
    protected ItemList<CadHandleInfo> handleRefs;

    public final CadMLineStyleObject getMLineStyle() {
        return mlineStyle;
    }

    public MLineStyleObjectHandler(CadMLineStyleObject cadObject, int newHandle, ObjectContext context) {
        super(cadObject, newHandle, context);
        mlineStyle = cadObject;
        handleRefs = new ItemList<CadHandleInfo>();
    }

    @Override
    public void read() {
        // The key is built from this reader's handle and the suffix "X", the same form
        // resolveReferences uses for the soft owner.
        getMLineStyle().setObjectHandle(CadHandleUtils.makeKey(getHandle(), "X"));
        readExtendedObjectData(getMLineStyle().getXdataContainer());

        readLongField();
        getMLineStyle().setNumreactors(readBitLong());
        readFlagBit();
        getBitContext().alignToByte();

        getMLineStyle().setStyleName(readText());
        getMLineStyle().setStyleDescription(readText());

        // The model holds the flags after the toFileFlags swap; write applies fromFileFlags to
        // undo it.
        getMLineStyle().setFlags(toFileFlags(readBitShort()));
        getMLineStyle().setFillColor(readCmColor());
        // The stream stores angles in radians and the model in degrees; write converts back.
        getMLineStyle().setStartAngle(AngleConversion.radiansToDegrees(readBitDouble()));
        getMLineStyle().setEndAngle(AngleConversion.radiansToDegrees(readBitDouble()));
        // Elements must come before the trailer, because readTrailer consumes everything up to the
        // last 24 bits.
        readElements();
        readTrailer();
    }

    @Override
    public void write(CadBitStream bs) {
        Writer.writeExtendedData(getMLineStyle().getXdataContainer());
        writeLongField();
        // The reactor count is always written as zero, whatever read stored on the model.
        Writer.writeBitLong(0);
        writeFlagBit();
        getStreamWriter().writeFlag(false);
        writeText(getMLineStyle().getStyleName());
        writeText(getMLineStyle().getStyleDescription());
        Writer.writeBitShort(fromFileFlags(getMLineStyle().getFlags()));
        // A missing fill color is written as 0 and missing angles as 0 degrees, so null model
        // values still produce a complete record.
        Writer.writeCmColor(NullCoalescer.coalesce(getMLineStyle().getFillColor(), (short)0));
        Writer.writeBitDouble(AngleConversion.degreesToRadians(NullCoalescer.coalesce(getMLineStyle().getStartAngle(), (double)0.0)));
        Writer.writeBitDouble(AngleConversion.degreesToRadians(NullCoalescer.coalesce(getMLineStyle().getEndAngle(), (double)0.0)));
        writeElements();
        writeTrailer(bs);
    }

    /**
     * Only code-4 handles are used; each one that resolves to a read object sets the soft owner,
     * so with several matches the last one wins.
     */
    @Override
    public void resolveReferences(CadObjectCollection objects) {
        Iterator iterator = handleRefs.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleInfo = (CadHandleInfo) iterator.next();
                if (handleInfo.getCode() == 4) {
                    ObjectReaderBase base = objects.findByHandle(handleInfo.getValue());
                    if (base != null) {
                        mlineStyle.setSoftOwner(CadHandleUtils.makeKey(base.getHandle(), "X"));
                    }
                }
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and the finally block
            // does this even when a lookup or cast throws.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void collectInto(CadDocumentContext documentContext) {
        documentContext.getMLineStyles().addItem(mlineStyle);

        // Without a linetype name list the style is still registered, but element linetypes keep
        // the text read from the stream.
        ItemList<String> lineNames = documentContext.getLineTypesDictionary().lineTypeNames;
        if (lineNames == null) {
            return;
        }

        Iterator iterator = mlineStyle.getMLineStyleElementsInternal().iterator();
        try {
            while (iterator.hasNext()) {
                CadMLineStyleElement element = (CadMLineStyleElement) iterator.next();
                // The stored linetype text is parsed as a short: 0x7FFF gives the by-layer name,
                // 0x7FFE the by-block name, 0 to size-1 the name at that position, and anything
                // else, negatives included, an empty string. With three names, index 2 gives the
                // third name and index 5 gives empty.
                short linetypeIndex = HandleParser.parse(element.getElementLinetype());
                if (linetypeIndex == 0x7FFF) {
                    element.setElementLinetype(CadLineTypesDictionary.byLayerName);
                }
                else if (linetypeIndex == 0x7FFE) {
                    element.setElementLinetype(CadLineTypesDictionary.byBlockName);
                }
                else if (linetypeIndex >= 0 && linetypeIndex < lineNames.size()) {
                    element.setElementLinetype(lineNames.get_Item(linetypeIndex));
                }
                else {
                    element.setElementLinetype(StringUtils.EMPTY);
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String textValue) {
        writeVersionedText(textValue);
    }

    /**
     * Empty here; the R14 subclass reads a raw long in the long-field hooks and the R13 subclass a
     * single bit in the flag-bit hooks.
     */
    protected void readLongField() {
    }

    protected void writeLongField() {
    }

    protected void readFlagBit() {
    }

    protected void writeFlagBit() {
    }

    // Swaps the bit pairs 1/2, 32/64 and 512/1024; bits 16 and 256 are kept as they are.
    private short toFileFlags(short dictionaryFlags) {
        // Starts from zero, so bits outside the eight tested are dropped; 5 (1+4) becomes 2.
        int flags = 0;

        if ((dictionaryFlags & 1) == 1) {
            flags |= 2;
        }

        if ((dictionaryFlags & 2) == 2) {
            flags |= 1;
        }

        if ((dictionaryFlags & 16) == 16) {
            flags |= 16;
        }

        if ((dictionaryFlags & 32) == 32) {
            flags |= 64;
        }

        if ((dictionaryFlags & 64) == 64) {
            flags |= 32;
        }

        if ((dictionaryFlags & 256) == 256) {
            flags |= 256;
        }

        if ((dictionaryFlags & 512) == 512) {
            flags |= 1024;
        }

        if ((dictionaryFlags & 1024) == 1024) {
            flags |= 512;
        }

        return (short)flags;
    }

    /**
     * Applies the same swap as toFileFlags, which undoes itself: 33 (1+32) is read as 66 (2+64)
     * and written back as 33.
     */
    private short fromFileFlags(short dictionaryFlags) {
        int flags = 0;

        if ((dictionaryFlags & 1) == 1) {
            flags |= 2;
        }

        if ((dictionaryFlags & 2) == 2) {
            flags |= 1;
        }

        if ((dictionaryFlags & 16) == 16) {
            flags |= 16;
        }

        if ((dictionaryFlags & 32) == 32) {
            flags |= 64;
        }

        if ((dictionaryFlags & 64) == 64) {
            flags |= 32;
        }

        if ((dictionaryFlags & 256) == 256) {
            flags |= 256;
        }

        if ((dictionaryFlags & 512) == 512) {
            flags |= 1024;
        }

        if ((dictionaryFlags & 1024) == 1024) {
            flags |= 512;
        }

        return (short)flags;
    }

    protected void readElements() {
        // The count is an unsigned byte; masking turns a raw -1 into 255, so at most 255 elements
        // are read.
        short numElements = (short)(readRowChar() & ((int)0xFF));

        for (short i = 0; i < numElements; i++) {
            CadMLineStyleElement element = new CadMLineStyleElement();
            element.setElementOffset(readBitDouble());
            element.setElementColor(readCmColor());
            element.setElementLinetype(CadNameUtils.toName(readBitShort()));
            mlineStyle.getMLineStyleElementsInternal().addItem(element);
        }

        mlineStyle.setElementsNumber((short)mlineStyle.getMLineStyleElementsInternal().size());
    }

    protected void writeElements() {
        // The size is cast to a byte, so only up to 255 elements keep their count; 256 would be
        // written as 0.
        Writer.writeRawChar((byte)mlineStyle.getMLineStyleElementsInternal().size());
        Iterator iterator = mlineStyle.getMLineStyleElementsInternal().iterator();
        try {
            while (iterator.hasNext()) {
                CadMLineStyleElement element = (CadMLineStyleElement) iterator.next();
                Writer.writeBitDouble(element.getElementOffset());
                Writer.writeCmColor(element.getElementColor());
                Writer.writeBitShort(CadNameUtils.toIndex(element.getElementLinetype()));
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    // Reads handle references until only the last 24 bits of the object remain.
    @Override
    protected void readTrailer() {
        int size = 24;
        // The stop point is measured from the end of the bit array, so every earlier read must
        // consume exactly its fields for the handles to line up.
        while (getOffset() < (getBitArray().getLength() - size)) {
            handleRefs.addItem(readHandleReference());
        }
    }

    @Override
    protected void writeTrailer(CadBitStream stream) {
        // The handles are written in the order readTrailer collected them, not rebuilt from the
        // model.
        Iterator iterator = handleRefs.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo newHandleInfo = (CadHandleInfo) iterator.next();
                Writer.writeHandleReference(newHandleInfo);
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
