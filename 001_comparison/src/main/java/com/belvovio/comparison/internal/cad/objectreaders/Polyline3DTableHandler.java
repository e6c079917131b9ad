package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.SystemExtensions;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline3D;

import java.util.Iterator;

/**
 * The CAD 3D polyline entity handler with a vertex handle count.
 */
public class Polyline3DTableHandler extends Polyline3DHandler
{
    /**
     * The amount of vertex handles
     */
    private int count = 0;

    /**
     * Initializes a new instance of the {@link Polyline3DTableHandler} class.
     *
     * @param cadObject The CAD object.
     * @param handle    The handle.
     * @param element   the element
     */
    public Polyline3DTableHandler(CadPolyline3D cadObject, int handle, ObjectContext element)
    {
        super(cadObject, handle, element);
    }

    /**
     * Reads the data.
     */
    @Override
    public boolean readData()
    {
        // The base fields come first and the vertex handle count after them. writeData keeps the
        // same order.
        super.readData();
        this.count = this.readBitLong();
        return true;
    }

    /**
     * Writes the data.
     *
     * @return True if success.
     */
    @Override
    protected boolean writeData(CadBitStream bitWriter)
    {
        // The count is written back exactly as it was read. A new object writes 0.
        super.writeData(bitWriter);
        Writer.writeBitLong(count);
        return true;
    }

    /**
     * Resolves the references.
     *
     * @param doc The document.
     */
    @Override
    public void resolveReferences(CadObjectCollection doc)
    {
        super.resolveReferences(doc);

        // After the base pass, every handle list entry is looked up directly, whatever its code.
        // Handles that resolve to nothing are skipped.
        Iterator iterator = getHandleList().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ObjectReaderBase obj = doc.findByHandle(((CadHandleInfo) iterator.next()).getValue());

                if (obj != null)
                {
                    obj.visitPolyline(this.polyline3D);
                }
            }
        }
        finally
        {
            if (SystemExtensions.isOfType(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
