/*
 * Wraps a geometry record and builds its CompositePath lazily by handing the record's path
 * geometry to PathGeometryElement; the result is cached once it is non-null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.Geometry;

public class GeometryElement extends ElementNode {

    private CompositePath path;
    private Geometry geometry;

    public GeometryElement(Geometry geometry, ElementNode parent) {
        super(parent);
        if (geometry == null) {
            throw new ArgumentNullException2("element");
        }

        this.geometry = geometry;
    }

    public final CompositePath getPath() {
        // A null path, from missing or unparseable figures, is rebuilt on each call.
        if (path == null) {
            path = (new PathGeometryElement(geometry.getPathGeometry(), this)).createPath();
        }

        return path;
    }
}
