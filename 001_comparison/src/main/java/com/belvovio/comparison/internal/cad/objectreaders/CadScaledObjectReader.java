/*
 * Replaces the inherited scale step of CadTableReader so that X, Y and Z scale are each read as a
 * full BitDouble, in that order.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableEntity;

public class CadScaledObjectReader extends CadTableReader
{
    public CadScaledObjectReader(CadTableEntity cadTableEntity, int cadVersion, ObjectContext objectContext)
    {
        super(cadTableEntity, cadVersion, objectContext);
    }

    // Масштаб по всем трём осям читается как три BitDouble.
    @Override
    protected void readScaleFactors()
    {
        this.getTableEntity().setScaleX(this.readBitDouble());
        this.getTableEntity().setScaleY(this.readBitDouble());
        this.getTableEntity().setScaleZ(this.readBitDouble());
    }
}
