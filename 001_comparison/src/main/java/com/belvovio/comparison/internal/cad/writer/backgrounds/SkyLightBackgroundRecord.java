/*
 * Serializes a sky light background object into a bit stream. write emits extended data, the
 * reactor count and the version, then the handle records collected by resolveReferences. It
 * carries no other data fields, so the handle list makes up most of the variable output.
 * resolveReferences must run before write, since beforeWrite writes only what the list holds at
 * that moment. Subclasses add header, flush and position steps around this sequence.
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
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSkyLightBackGround;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class SkyLightBackgroundRecord extends CadObjectBase2
{
    private final CadSkyLightBackGround skyLight;

    /**
     * Handle records in the order they were added: owner entries first, then the hard pointer, up
     * to three in total.
     */
    private ItemList<CadHandleInfo> records;

    public SkyLightBackgroundRecord(CadBitStream writer , CadSkyLightBackGround entity, ObjectContext objectContext) {
        // Hands this object's fixed type number to the base writer and targets the caller's
        // stream.
        super(125, objectContext);
        setBuffer(writer);

        skyLight = entity;
        setRecords(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write()
    {
        writeXdata(skyLight.getXdataContainer());

        // Index 0 is set before the reactor count; the reference state is then enabled and made
        // inactive before the version.
        getHandleRef().setIndex(0);
        writeInt(skyLight.getNumreactors());

        getHandleRef().setEnabled(true);

        getHandleRef().setActive(false);
        writeInt(skyLight.getVersion());

        // Called last so the handles come after the version; a subclass override runs here.
        beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable entities)
    {
        if (!StringUtils.isNullOrEmpty(skyLight.getSoftOwner()))
        {
            // The owner string is parsed in radix 16 and recorded under code 4 with its
            // significant byte count.
            long hh = HandleParser.parse(skyLight.getSoftOwner(), 16);
            CadHandleInfo info = new CadHandleInfo();
            info.setCode(4);
            info.setCount(significantByteCount(hh));
            info.setValue(hh);
            getRecords().addItem(info);

            // Having reactors queues the same owner record again, giving two identical entries.
            if (skyLight.getNumreactors() > 0)
            {
                getRecords().addItem(info);
            }
        }

        // A hard pointer adds a record with code 5 after any owner entries; if the string is null
        // or empty, nothing is added.
        if (!StringUtils.isNullOrEmpty(skyLight.getHardPointer()))
        {
            long hh = HandleParser.parse(skyLight.getHardPointer(), 16);
            CadHandleInfo info = new CadHandleInfo();
            info.setCode(5);
            info.setCount(significantByteCount(hh));
            info.setValue(hh);
            getRecords().addItem(info);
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
        // Each record is written in list order; the iterator is disposed in finally when it is
        // Disposable, even if a write throws.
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
