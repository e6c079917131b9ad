/*
 * Builds a CompositePath from a path geometry record and applies its fill rule and transform.
 * Figures given as a string are parsed with LayerSet; otherwise each PathFigure is converted by
 * PathFigureElement and the non-null subpaths are added in order. getFillRule and getTransform
 * read and cache the record's values, and createPath applies both to the path on every call,
 * including when the path is already cached.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.c.a.cd.f.dH.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.iv.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.iv.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.PathFigure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.PathGeometry;

public class PathGeometryElement extends ElementNode {

    private CompositePath path;
    private Matrix2 transform;
    private PathGeometry sourceGeometry;
    private String fillRule = null;

    PathGeometryElement(PathGeometry geometry, ElementNode parent) {
        super(parent);
        if (geometry == null) {
            throw new ArgumentNullException2("element");
        }

        this.sourceGeometry = geometry;
    }

    final CompositePath createPath() {
        if (path == null) {
            // The string form takes priority: if it passes the guard but fails to parse, the
            // PathFigure array is not tried and the path stays null.
            if (!StringUtils.getTypeName(sourceGeometry.getFigures())) {
                LayerSet figuresReader = new LayerSet();
                if (figuresReader.tryParse(sourceGeometry.getFigures())) {
                    path = figuresReader.getPath();
                }
            } else if (sourceGeometry.getPathFigure() != null && (sourceGeometry.getPathFigure().length > 0)) {
                for (PathFigure pathFigure : sourceGeometry.getPathFigure()) {
                    Subpath element = (new PathFigureElement(pathFigure, this)).createFigure();
                    if (element != null) {
                        // The CompositePath is made only when a figure converts, so geometry with
                        // no usable figures yields null.
                        if (path == null) {
                            path = new CompositePath();
                        }
                        path.addSubpath(element);
                    }
                }
            }
        }
        if (path != null) {
            // fill mode 0 is even-odd, 1 is non-zero
            if (StringUtils.author(getFillRule(), "EvenOdd")) {
                path.setFillMode(0);
            } else if (StringUtils.author(getFillRule(), "NonZero")) {
                path.setFillMode(1);
            }
            // A null transform, when none is given or the string fails to parse, is passed on as
            // is.
            path.setTransform(getTransform());
        }
        return path;
    }

    final String getFillRule() {
        // A null rule from the record is read again on each call.
        if (null == fillRule) {
            fillRule = sourceGeometry.getFillRule();
        }
        return fillRule;
    }

    final Matrix2 getTransform() {
        if (transform == null) {
            // Same order as the figures: a string transform first, then a nested TransformElement.
            if (!StringUtils.getTypeName(sourceGeometry.getTransform())) {
                ByteStringConverter matrixReader = new ByteStringConverter();
                if (matrixReader.tryParse(sourceGeometry.getTransform())) {
                    transform = matrixReader.getMatrix();
                }
            } else if (sourceGeometry.getPathGeometryTransform() != null) {
                transform = (new TransformElement(sourceGeometry.getPathGeometryTransform(), this)).createTransform();
            }
        }

        return transform;
    }
}
