/*
 * Serializes a multiline style object into a CadBitStream. write() emits the fields in a fixed
 * order: xdata, the header-extras hook, reactor count, the trailer hook, name, description,
 * remapped flags, fill colour, start and end angles in radians, the elements, and finally the
 * collected handle records. resolveReferences fills the shared _items list, which beforeWrite
 * later writes, so it has to run before write. The empty hooks are filled by subclasses: the zero
 * writer adds a long, the basic writer a false bit and the full writer a true bit.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engine.drawing.cad.core.types.Operators;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class MLineStyleWriter extends CadObjectBase {
    /**
     * The source style, read directly by subclasses such as the linetype-reference writer.
     */
    protected CadMLineStyleObject mlineStyle;
    /**
     * Handle records collected during reference resolution and written in insertion order at the
     * end of write().
     */
    private ItemList<CadHandleInfo> _items;

    protected final ItemList<CadHandleInfo> getItems() {
        return this._items;
    }

    protected final void setItems(ItemList<CadHandleInfo> value) {
        this._items = value;
    }

    public MLineStyleWriter(CadBitStream writer, CadMLineStyleObject sourceMLineStyle, ObjectContext objectContext) {
        super(73, objectContext);
        // The writer is bound to the given stream, and the item list starts empty so that
        // resolveReferences can append to it before write runs.
        useBuffer(writer);
        setItems(new ItemList<CadHandleInfo>());
        mlineStyle = sourceMLineStyle;
    }

    public final CadMLineStyleObject getMlineStyle() {
        return mlineStyle;
    }

    /**
     * Writes this instance.
     */
    @Override
    public void write() {
        writeXdata(getMlineStyle().getXdataContainer());
        writeHeaderExtras();
        writeInt(getMlineStyle().getNumreactors());
        writeTrailer();
        this.getHandleRef().setValue(false);
        writeString(getMlineStyle().getStyleName());
        writeString(getMlineStyle().getStyleDescription());
        // The flags pass through remapFlags, so the stored bit order differs from the model's.
        writeShortValue(remapFlags(getMlineStyle().getFlags()));
        // A null fill colour is written as 0.
        writeRecordShort((Short) NullCoalescer.coalesce(getMlineStyle().getFillColor(), (Short) (short) 0).shortValue());
        // The model keeps angles in degrees and the stream gets radians; for example, 90 becomes
        // about 1.5708. A null angle is written as 0.
        writeDouble(AngleConversion.degreesToRadians(NullCoalescer.coalesce(getMlineStyle().getStartAngle(), (Double) 0.0).doubleValue()));
        writeDouble(AngleConversion.degreesToRadians(NullCoalescer.coalesce(getMlineStyle().getEndAngle(), (Double) 0.0).doubleValue()));
        writeElements();
        // Handle records are written last, after all data fields.
        beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable tables) {
        super.resolveReferences(tables);
        // The soft owner is handled only when its text is non-empty. It is parsed as hexadecimal,
        // so "1F" gives 31.
        if (StringUtils.isNullOrEmpty(getMlineStyle().getSoftOwner()) == false) {
            long[] softOwnerHandle = new long[]{HandleParser.parseLong(getMlineStyle().getSoftOwner(), 16)};
            CadObjectBase obj = tables.getEntity(softOwnerHandle[0]);
            // Looks for an existing code-4 record with the same value so that repeated resolution
            // does not add it again.
            CadHandleInfo handleInfo = getItems().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean test(CadHandleInfo handleInfo) {
                    return handleInfo.getCode() == 4 && handleInfo.getValue() == softOwnerHandle[0];
                }
            });
            // A record is added only when the handle resolves to an entity in the tables and no
            // matching record exists yet.
            if (obj != null && handleInfo == null) {
                handleInfo = new CadHandleInfo();
                handleInfo.setCode(4);
                handleInfo.setCount(significantByteCount(softOwnerHandle[0]));
                handleInfo.setValue(softOwnerHandle[0]);
                getItems().addItem(handleInfo);
                // When the style has reactors, the same record object is appended a second time,
                // so beforeWrite writes it twice.
                if (getMlineStyle().getNumreactors() > 0) {
                    getItems().addItem(handleInfo);
                }
            }
        }
    }

    protected void writeHeaderExtras() {
    }

    protected void writeTrailer() {
    }

    // Swaps the style flag bits into the order the binary object expects.
    private short remapFlags(short flags) {
        // Three bit pairs are swapped (0x0001/0x0002, 0x0020/0x0040, 0x0200/0x0400), 0x0010 and
        // 0x0100 pass through, and any other bit is dropped. Example: 0x0021 becomes 0x0042.
        int bits = 0;

        if ((flags & 0x0001) == 0x0001) {
            bits |= 0x0002;
        }
        if ((flags & 0x0002) == 0x0002) {
            bits |= 0x0001;
        }
        if ((flags & 0x0010) == 0x0010) {
            bits |= 0x0010;
        }
        if ((flags & 0x0020) == 0x0020) {
            bits |= 0x0040;
        }
        if ((flags & 0x0040) == 0x0040) {
            bits |= 0x0020;
        }
        if ((flags & 0x0100) == 0x0100) {
            bits |= 0x0100;
        }
        if ((flags & 0x0200) == 0x0200) {
            bits |= 0x0400;
        }
        if ((flags & 0x0400) == 0x0400) {
            bits |= 0x0200;
        }

        return (short) bits;
    }

    protected void writeElements() {
        // The element count is written as one byte before the per-element fields.
        writeByte((byte) mlineStyle.getMLineStyleElementsInternal().size());

        Iterator iterator = mlineStyle.getMLineStyleElementsInternal().iterator();
        try {
            while (iterator.hasNext()) {
                final CadMLineStyleElement element = (CadMLineStyleElement) iterator.next();
                writeDouble(element.getElementOffset());
                writeRecordShort(element.getElementColor());
                // BYLAYER and BYBLOCK are stored as special linetype indices
                if ("BYLAYER".equals(StringUtils.toUpper(element.getElementLinetype())))
                    element.setElementLinetype("32767");
                else if ("BYBLOCK".equals(StringUtils.toUpper(element.getElementLinetype())))
                    element.setElementLinetype("32766");
                // The linetype text is parsed by CadNameUtils.parseShort. The BYLAYER/BYBLOCK
                // replacement changes the source element itself, so afterwards it holds "32767" or
                // "32766" instead of the name.
                writeShortValue(CadNameUtils.parseShort(element.getElementLinetype()));
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Processes the before write.
     */
    @Override
    protected void beforeWrite() {
        // Each collected record is written as a handle in the order it was added.
        Iterator iterator = getItems().iterator();
        try {
            while (iterator.hasNext()) {
                writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
