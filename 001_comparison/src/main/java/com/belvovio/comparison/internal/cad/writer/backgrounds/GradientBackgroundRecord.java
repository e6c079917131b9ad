/*
 * Serializes a gradient background object into a bit stream. write emits extended data, the
 * reactor count, the version, three color values, then horizon, height and rotation, and finally
 * the handle records that resolveReferences gathered. resolveReferences has to run before write,
 * because beforeWrite only emits what the records list holds at that moment; if it is skipped, no
 * handles follow the data fields. Subclasses wrap write with header and flush steps and hook into
 * beforeWrite.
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
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.cad.cadobjects.background.CadGradientBackground;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class GradientBackgroundRecord extends CadObjectBase2
{
    /**
     * Source object; write and resolveReferences both read it, and it is fixed at construction.
     */
    private final CadGradientBackground gradient;

    /**
     * Handle records that resolveReferences fills and beforeWrite drains in order; it holds zero,
     * one or two entries.
     */
    private ItemList<CadHandleInfo> records;

    public GradientBackgroundRecord(CadBitStream writer , CadGradientBackground entity, ObjectContext objectContext) {
        // Passes this object's fixed type number to the base writer and points it at the caller's
        // stream, so every later write lands in that buffer.
        super(124, objectContext);
        setBuffer(writer);

        gradient = entity;
        setRecords(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write()
    {
        writeXdata(gradient.getXdataContainer());

        // The handle reference state changes around the reactor count: index 0 is set before it,
        // then the state is enabled and made inactive before the version is written.
        getHandleRef().setIndex(0);
        writeInt(gradient.getNumreactors());
        getHandleRef().setEnabled(true);

        getHandleRef().setActive(false);
        writeInt(gradient.getVersion());

        writeInt(gradient.getColorTopValue());
        writeInt(gradient.getColorMiddleValue());
        writeInt(gradient.getColorBottomValue());
        writeDouble(gradient.getHorizon());
        writeDouble(gradient.getHeight());
        writeDouble(gradient.getRotation());

        // Runs last so the handle records follow every data field; the call is virtual, so a
        // subclass override runs here.
        beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable entities)
    {
        if (!StringUtils.isNullOrEmpty(gradient.getSoftOwner()))
        {
            // The soft owner string is parsed in radix 16 and stored under code 4 with the byte
            // count that significantByteCount reports.
            long hh = HandleParser.parse(gradient.getSoftOwner(), 16);
            CadHandleInfo info = new CadHandleInfo();
            info.setCode(4);
            info.setCount(significantByteCount(hh));
            info.setValue(hh);
            getRecords().addItem(info);

            // When the object has reactors, the same owner record is queued a second time, so the
            // list ends with two identical entries.
            if (gradient.getNumreactors() > 0)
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
        // Writes the records in insertion order; the finally block disposes the iterator if it is
        // Disposable, even when a write fails.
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
