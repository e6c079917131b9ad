/*
 * Reads and writes a polyline entity's flag, surface type, start and end widths, thickness,
 * elevation and extrusion through the bit stream into a shared CadPolyline. Text goes through
 * versioned text. Once references are resolved, each reader found for this handle visits the
 * polyline.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.SystemExtensions;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;

import java.util.Iterator;

public class PolylineWrapper extends CadEntity
{
    /**
     * The polyline information.
     */
    protected CadPolyline polyline;

    /**
     * Initializes a new instance of the {@link PolylineWrapper} class.
     *
     * @param cadObject The CAD object.
     * @param handle    The handle.
     * @param element   the element
     */
    public PolylineWrapper(CadPolyline cadObject, int handle, ObjectContext element)
    {
        super(cadObject, handle, element);

        // This is the same object handed to super, so base-class changes and the setters here
        // touch one instance.
        polyline = cadObject;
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

        // Results are cast to ObjectReaderBase, and each one visits this polyline in iteration
        // order.
        Iterator iterator = doc.getHandleIndex().findReaders(inverted, getHandle(), true).iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ObjectReaderBase) iterator.next()).visitPolyline(this.polyline);
            }
        }
        finally
        {
            // Disposal sits in finally, so it also happens when a visit throws.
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
        // The read order is fixed and must match writeData exactly, since each field starts where
        // the previous one ended.
        this.polyline.setFlag(this.readBitShort());
        this.polyline.setSurfaceType(this.readBitShort());
        this.polyline.setStartWidth(this.readBitDouble());
        this.polyline.setEndWidth(this.readBitDouble());
        // Thickness and extrusion use their own bit encodings rather than a plain bit-double.
        this.polyline.setThickness(this.readBitThickness());
        this.polyline.setElevation(this.readBitDouble());
        // Passes the polyline's existing extrusion vector to be filled in, instead of assigning a
        // new one.
        this.readBitExtrusion(this.polyline.getExtrusionDirection());
        return true;
    }

    /**
     * Writes the data.
     */
    @Override
    protected boolean writeData(CadBitStream bitWriter)
    {
        // Writes the fields in the same order that readData reads them.
        Writer.writeBitShort(this.polyline.getFlag());
        Writer.writeBitShort(this.polyline.getSurfaceType());
        Writer.writeBitDouble(this.polyline.getStartWidth());
        Writer.writeBitDouble(this.polyline.getEndWidth());
        Writer.writeBitThickness(this.polyline.getThickness());
        Writer.writeBitDouble(this.polyline.getElevation());

        Writer.writeBitExtrusion(
                this.polyline.getExtrusionDirection());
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
        // Subclasses can override this to take text from a different source.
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
