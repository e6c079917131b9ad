package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.SystemExtensions;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline3D;

import java.util.Iterator;

/**
 * The CAD 3D polyline entity handler.
 */
public class Polyline3DHandler extends CadEntity
{
    /**
     * The Polyline3D information.
     */
    protected CadPolyline3D polyline3D;

    /**
     * Initializes a new instance of the {@link Polyline3DHandler} class.
     *
     * @param cadObject The CAD object.
     * @param handle    The handle.
     * @param element   the element
     */
    public Polyline3DHandler(CadPolyline3D cadObject, int handle, ObjectContext element)
    {
        super(cadObject, handle, element);

        polyline3D = cadObject;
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

        // Readers are found from this object's own handle list. The finally block disposes a
        // Disposable iterator even if a visit throws.
        Iterator iterator = doc.getHandleIndex().findReaders(this.getHandleList(), this.getHandle(), true).iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ObjectReaderBase) iterator.next()).visitPolyline(this.polyline3D);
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

    /**
     * Reads the data.
     */
    @Override
    public boolean readData()
    {
        // Two raw chars are read. The first holds the surface type, and only bit 0 of the second
        // is used.
        byte sourceFlag = this.readRowChar();
        byte flag = this.readRowChar();

        this.polyline3D.setSurfaceType((short) (sourceFlag & 0xff));
        // Flag 8 is always set on read. Flag 4 is added when the surface type is nonzero, and flag
        // 1 when bit 0 of the second char is set. For example, chars 2 and 1 give surface type 2
        // and flag 13.
        this.polyline3D.setFlag((short) (this.polyline3D.getFlag() | 8));

        if (polyline3D.getSurfaceType() != 0)
        {
            polyline3D.setFlag((short) (polyline3D.getFlag() | 4));
        }

        if ((flag & 0xff & 1) != 0)
        {
            polyline3D.setFlag((short) (polyline3D.getFlag() | 1));
        }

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
        // The first char is the surface type, with bit 0 forced on when flag 4 is set. The second
        // char carries only flag 1. For example, surface type 0 with flag 13 writes chars 1 and 1.
        byte value = (byte) this.polyline3D.getSurfaceType();
        byte flag = 0;

        if ((polyline3D.getFlag() & 4) == 4)
        {
            value = (byte) (value & 0xff | 1);
        }

        if ((polyline3D.getFlag() & 1) == 1)
        {
            flag = (byte) (flag & 0xff | 1);
        }

        Writer.writeRowChar(value);
        Writer.writeRowChar(flag);
        return true;
    }

    /**
     * Reads the text data.
     *
     * @return The text.
     */
    @Override
    public String readText()
    {
        // Strings are read inline with the version-dependent encoding.
        return readVersionedText();
    }

    /**
     * Writes the text data.
     */
    @Override
    public void writeText(String value)
    {
        writeVersionedText(value);
    }
}
