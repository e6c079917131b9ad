/*
 * Reads twelve real fields as a 3×4 matrix stored row by row. Columns 1 to 3 of each row go into a
 * 3×3 rotation array, and column 4 of each row goes into a translation point. getControlGrid
 * returns the rotation array, and getKnotVector returns the translation, which is null until
 * readData runs.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.NurbsCurve;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class TransformationMatrix extends AbstractEntity implements NurbsCurve {

    private HomogeneousPoint translation = null;
    /**
     * Allocated up front, so getControlGrid returns zeros before readData and afterwards returns
     * the same array object, filled in place.
     */
    private double[][] rotation = new double[3][3];

    @Override
    public final double[][] getControlGrid() {
        return rotation;
    }

    /**
     * Transformation offsets : Tx;Ty;Tz
     */
    @Override
    public final HomogeneousPoint getKnotVector() {
        return translation;
    }

    @Override
    protected int readSize(IntermediateForm record, FieldDecoder decoder) {
        return 12;
    }

    @Override
    protected void readData(IntermediateForm record) {
        // Row r (0 to 2) occupies fields 4r+1 to 4r+4; for example, row 1 takes its rotation
        // values from fields 5, 6 and 7 and Ty from field 8.
        translation = new HomogeneousPoint(reader.getRealField(record, 4), // Tx
                reader.getRealField(record, 8), // Ty
                reader.getRealField(record, 12)); // Tz
        rotation[0][0] = reader.getRealField(record, 1);
        rotation[0][1] = reader.getRealField(record, 2);
        rotation[0][2] = reader.getRealField(record, 3);
        rotation[1][0] = reader.getRealField(record, 5);
        rotation[1][1] = reader.getRealField(record, 6);
        rotation[1][2] = reader.getRealField(record, 7);
        rotation[2][0] = reader.getRealField(record, 9);
        rotation[2][1] = reader.getRealField(record, 10);
        rotation[2][2] = reader.getRealField(record, 11);
    }
}
