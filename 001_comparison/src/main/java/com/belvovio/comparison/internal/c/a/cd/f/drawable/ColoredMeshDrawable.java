/*
 * Wraps a MeshGeometry as a drawable that reports a fixed curve-type code and hands reading to a
 * PolyfaceMeshConverter. When the inherited colour is empty, it takes the colour from the mesh's
 * own RGB components. It also exposes the mesh's flat vertex array as homogeneous sample points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawable;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.entityconverters.PolyfaceMeshConverter;
import com.belvovio.comparison.internal.cad.geometry.solids.MeshGeometry;
import com.belvovio.comparison.internal.embedded.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class ColoredMeshDrawable extends CurveDrawable {
    /// <summary>
    /// Conctuctor with using parameters
    /// </summary>
    public ColoredMeshDrawable(MeshGeometry mesh) {
        super(mesh);
    }

    @Override
    protected long getCurveType() {
        return 7;
    }

    @Override
    public CadColor getColor() {
        // Works on a copy so that writing the mesh colour into it leaves the inherited colour
        // untouched.
        CadColor res = super.getColor().copy();
        if (CadColor.areEqual(res, CadColor.getEmpty())) {
            float[] coloredMesh = ((MeshGeometry) this.getDataObject()).getColorComponents();
            // A null array, or one with fewer than three components, leaves the empty colour as
            // the result.
            if ((coloredMesh != null) && (coloredMesh.length >= 3)) {
                // Each component is scaled by 255 before it is written into the copy, so 1.0
                // becomes 255 and 0.0 becomes 0.
                CadColor.fromRgb(TypeUtils.castToInt(255 * coloredMesh[0]), TypeUtils.castToInt(255 * coloredMesh[1]),
                        TypeUtils.castToInt(255 * coloredMesh[2])).copyTo(res);
            }
        }
        return res;
    }

    @Override
    public DrawableConverter createReader() {
        return (new PolyfaceMeshConverter());
    }

    @Override
    public ItemList<HomogeneousPoint> samplePoints() {
        ItemList<HomogeneousPoint> points = new ItemList<HomogeneousPoint>();

        MeshGeometry mesh = (MeshGeometry) this.getDataObject();
        // Vertices are stored as consecutive x, y, z floats, and integer division drops a trailing
        // partial triple, so 10 floats give 3 points, each with w = 1.
        for (int i = 0; i < mesh.getVertices().length / 3; i++) {
            points.addItem(new HomogeneousPoint(mesh.getVertices()[i * 3],
                    mesh.getVertices()[i * 3 + 1],
                    mesh.getVertices()[i * 3 + 2], 1.0));
        }

        return points;
    }

    @Override
    public DwfWhipDrawable copy() {
        ColoredMeshDrawable obj = new ColoredMeshDrawable(TypeUtils.asType(getDataObject(), MeshGeometry.class));

        fillClone(obj);

        return obj;
    }

}
