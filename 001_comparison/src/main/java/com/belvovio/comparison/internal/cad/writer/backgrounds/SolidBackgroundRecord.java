/*
 * Serializes a solid background object into a bit stream. write emits extended data, the reactor
 * count, the version and one color value, then the handle records that resolveReferences
 * collected. resolveReferences must be called before write, because beforeWrite only writes what
 * the records list holds at that moment. Subclasses add header, flush and position steps around
 * this sequence.
 */
package com.belvovio.comparison.internal.cad.writer.backgrounds;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.objectwriters.CadObjectBase2;
import com.belvovio.comparison.internal.cad.objectwriters.LayerAndLineTypeTable;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.cad.cadobjects.background.CadSolidBackground;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class SolidBackgroundRecord extends CadObjectBase2
{
    private final CadSolidBackground solid;

    /**
     * Owner handle records; empty until resolveReferences runs, and never more than two entries.
     */
    private ItemList<CadHandleInfo> records;

    public SolidBackgroundRecord(CadBitStream writer , CadSolidBackground entity, ObjectContext objectContext) {
        // Supplies this object's fixed type number to the base writer and binds it to the caller's
        // stream.
        super(123, objectContext);
        setBuffer(writer);

        solid = entity;
        setRecords(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write()
    {
        writeXdata(solid.getXdataContainer());

        // Index 0 is set before the reactor count, then the reference state is enabled and made
        // inactive before the version and color.
        getHandleRef().setIndex(0);
        writeInt(solid.getNumreactors());
        getHandleRef().setEnabled(true);

        getHandleRef().setActive(false);
        writeInt(solid.getVersion());
        writeInt(solid.getColorValue());

        // Runs after the color so the handles come last; subclass overrides take effect here.
        beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable entities)
    {
        if (!StringUtils.isNullOrEmpty(solid.getSoftOwner()))
        {
            // Parsed in radix 16 and stored under code 4 together with its significant byte count.
            long hh = HandleParser.parse(solid.getSoftOwner(), 16);
            CadHandleInfo info = new CadHandleInfo();
            info.setCode(4);
            info.setCount(significantByteCount(hh));
            info.setValue(hh);
            getRecords().addItem(info);

            // With reactors present, the same record object is appended twice.
            if (solid.getNumreactors() > 0)
            {
                getRecords().addItem(info);
            }
        }
    }

    protected final ItemList<CadHandleInfo> getRecords()
    {
        return records;
    }

    protected final void setRecords(ItemList<CadHandleInfo> value)
    {
        records = value;
    }

    @Override
    protected void beforeWrite()
    {
        // Records are written in insertion order; in the finally block the iterator is disposed
        // when it is Disposable.
        Iterator iterator = getRecords().iterator();
        try
        {
            while (iterator.hasNext())
            {
                writeHandle((CadHandleInfo) iterator.next());
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
