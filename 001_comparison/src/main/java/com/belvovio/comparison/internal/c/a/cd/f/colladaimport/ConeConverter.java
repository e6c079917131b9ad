/*
 * Approximates a cone by straight edges from its apex to points around its base circle, then
 * passes them to the inherited edge-set machinery. The cone's radius and angle set the apex
 * height, an orientation map found on the node splits the edges, and addEdgeSets attaches the
 * result to the parent. resolveEndpoints reports no bounds for this element.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.Span;
import com.belvovio.comparison.internal.c.a.cd.f.collada.SweepNode;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BoundElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationMapHolder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.core.transforms.Transform2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Cone;

public class ConeConverter extends EdgeSetImporter {
    @Override
    public void importWires(ElementNode node, ShapeGroup parent, ColladaExportContext context, Collada collada) {
        if (collada == null || collada.getItems() == null)
            return;

        if (node == null)
            return;

        // As with the other solids, only a CadSettingsObject parent receives edges.
        if (!TypeUtils.isInstance(parent, CadSettingsObject.class))
            return;

        Cone cone = TypeUtils.find(node.getElement(), Cone.class);
        // Both radius and angle must be finite; zero or negative values are not rejected here.
        if (cone == null || !NumberUtils.isFinite(cone.getRadius()) || !FloatParser.isFinite(cone.getAngle()))
            return;

        Object transform = null;

        BoundElementHolder holder = TypeUtils.find(node, BoundElementHolder.class);
        if (holder != null)
            holder.getBoundElement();

        Transform2 matrix2 = this.getTransform(node);

        double dlt;
        OrientationMapHolder orientationMapHolder = TypeUtils.find(node, OrientationMapHolder.class);

        // A missing or empty orientation map stops the import, because the splitting step below
        // needs one.
        if (orientationMapHolder == null || orientationMapHolder.getOrientationMap() == null || orientationMapHolder.getOrientationMap().size() <= 0)
            return;

        // Base points are taken every tenth of a turn for as long as the accumulated angle stays
        // below a full turn.
        double a = 2 * Math.PI;
        dlt = a / 10;
        ItemList<Span> spanItemList = new ItemList<>();
        // The apex height is radius / tan(angle). For example, radius 1 and angle π/4 give z0 = 1;
        // an angle of π/2 makes the apex height close to zero.
        double z0 = cone.getRadius() / MathUtils.tan(cone.getAngle());
        double d = 0;
        for (d = 0; d < a; d = d + dlt) {
            double fd = d;
            double tx = cone.getRadius() * MathUtils.cos(fd);
            double ty = cone.getRadius() * MathUtils.sin(fd);
            double tz = 0.0;

            // Each generator runs from the apex on the z axis to a base point in the z = 0 plane,
            // in local coordinates.
            HomogeneousPoint[] ip_pnt = new HomogeneousPoint[] {new HomogeneousPoint(0, 0, z0), new HomogeneousPoint(tx, ty, tz)};

            // Each span holds a single sweep node joining the apex and one base point.
            SweepNode[] cnt = new SweepNode[] {new SweepNode(ip_pnt[0], true, ip_pnt[1])};
            Span span = new Span(cnt);
            spanItemList.addItem(span);
        }

        // The orientation map decides how the collected spans are divided before they become edge
        // sets.
        Span[] spans = ColladaGeometryUtils.splitPolygonsByOrientation( spanItemList.toArray(new Span[0]), orientationMapHolder.getOrientationMap());

        // Adding to the parent is left to addEdgeSets, which receives the node as well as the
        // split spans.
        this.addEdgeSets(node, spans, parent);
    }

    @Override
    public boolean resolveEndpoints(ElementNode node, Collada collada, Vector3D[] ip_min, Vector3D[] ip_max) {
        // Always fails with both outputs null, so a cone adds nothing to any bounds computed from
        // these results.
        ip_min[0] = null;
        ip_max[0] = null;
        return false;
    }
}
