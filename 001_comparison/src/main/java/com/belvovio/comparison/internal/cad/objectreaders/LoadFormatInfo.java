/*
 * Region reader built on AcisSolidReader. It keeps the CadRegion in its own field and leaves
 * reading and writing of entity data to the parent, returning the parent's result unchanged.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.reflection.CadAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRegion;

public class LoadFormatInfo extends AcisSolidReader {

    private CadRegion region;

    /**
     * Final, so the call from the constructor cannot reach a subclass override before that
     * subclass has been constructed.
     */
    @CadAttribute(name = "Region") protected final void setRegion(CadRegion value)
    {
        region = value;
    }

    public LoadFormatInfo(CadRegion entity, int index, ObjectContext context)
    {
        super(entity, index, context);
        this.setRegion(entity);
    }

    @Override public boolean readEntityData()
    {
        return super.readEntityData();
    }

    @Override protected boolean writeEntityData(CadBitStream stream)
    {
        return super.writeEntityData(stream);
    }
}
