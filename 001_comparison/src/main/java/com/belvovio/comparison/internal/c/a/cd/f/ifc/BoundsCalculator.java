/*
 * Computes the axis-aligned extent of an IFC model as seen from an observer point, and does so
 * lazily on first use. Every getter calls computeBounds. That method walks the image's item
 * sources, their drawable items and each item's 3D lines, projects both endpoints of each line
 * through the view point, and widens six running min/max fields. The computed flag makes the walk
 * happen once per instance, so later calls only read the fields. An optional progress listener is
 * notified once per line visited.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifc;

import com.belvovio.comparison.internal.c.a.cd.f.elements.IfcElement;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Drawable;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Line3d;
import com.belvovio.comparison.internal.c.a.cd.f.progress.ProgressListener;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcImage;

import java.util.Iterator;

public class BoundsCalculator {
    private final IfcImage image;
    private final ObserverPoint viewPoint;

    /**
     * The fields start at the widest float range so the first projected point replaces both
     * sentinels. If no line is ever seen they stay as they are, with each min above its max.
     */
    private double minX = Float.MAX_VALUE;
    private double minY = Float.MAX_VALUE;
    private double minZ = Float.MAX_VALUE;
    private double maxX = -Float.MAX_VALUE;
    private double maxY = -Float.MAX_VALUE;
    private double maxZ = -Float.MAX_VALUE;
    private boolean computed = false;
    /**
     * Set through the package setter before the first getter call to receive progress reports;
     * while it is null, no progress is reported.
     */
    private ProgressListener progressListener;

    public BoundsCalculator(IfcImage image, ObserverPoint viewPoint) {
        this.image = image;
        this.viewPoint = viewPoint;
    }

    final ProgressListener getProgressListener() {
        return this.progressListener;
    }

    final void setProgressListener(ProgressListener value) {
        this.progressListener = value;
    }

    /**
     * Clamped to at least 1, so a flat model still gives a usable width. For example, projected X
     * from 3.0 to 3.0 gives 1.0, and X from 2 to 10 gives 8.
     */
    public float getWidth() {
        computeBounds();
        return MathUtils.max(1.0F, getMaxX() - getMinX());
    }

    public float getHeight() {
        computeBounds();
        return MathUtils.max(1.0F, getMaxY() - getMinY());
    }

    /**
     * Unlike width and height, depth has no lower clamp, so it is 0 for a model whose projected Z
     * never varies.
     */
    public float getDepth() {
        computeBounds();
        return (float) (MathUtils.max(minZ, maxZ) - MathUtils.min(minZ, maxZ));
    }

    /**
     * Taking the min and max of the pair keeps getMinX no greater than getMaxX, even when no line
     * was found and the sentinels are still crossed.
     */
    float getMinX() {
        computeBounds();
        return (float) MathUtils.min(minX, maxX);
    }

    float getMaxX() {
        computeBounds();
        return (float) MathUtils.max(minX, maxX);
    }

    float getMinY() {
        computeBounds();
        return (float) MathUtils.min(minY, maxY);
    }

    float getMaxY() {
        computeBounds();
        return (float) MathUtils.max(minY, maxY);
    }

    final float getMinZ() {
        computeBounds();
        return (float) MathUtils.min(minZ, maxZ);
    }

    final float getMaxZ() {
        computeBounds();
        return (float) MathUtils.max(minZ, maxZ);
    }

    /**
     * The full traversal runs only until it completes; computed is set only after all three
     * iterators are exhausted and disposed.
     */
    private void computeBounds() {
        if (computed) {
            return;
        }
        Iterator elements = image.getItemSources().iterator();
        try {
            while (elements.hasNext()) {
                IfcElement i = (IfcElement) elements.next();
                // Elements whose type name is IfcOpeningElement contribute no lines to the bounds.
                if ("IfcOpeningElement".equals(i.getTypeName())) {
                    continue;
                }
                Iterator items = i.getItems().iterator();
                try {
                    while (items.hasNext()) {
                        Iterator lines = ((Drawable) items.next()).getLines().iterator();
                        try {
                            while (lines.hasNext()) {
                                Line3d k = (Line3d) lines.next();
                                // Called once per line, before the line is measured, so the number
                                // of reports equals the number of lines seen outside opening
                                // elements.
                                if (null != getProgressListener()) {
                                    getProgressListener().reportProgress();
                                }
                                // The six fields are updated together under the instance lock.
                                // Both endpoints go through the same view point, so the bounds are
                                // in projected coordinates, not raw model coordinates.
                                synchronized (this) {
                                    minX = extendMin(minX, k.getStart().projectX(viewPoint), k.getEnd().projectX(viewPoint));
                                    minY = extendMin(minY, k.getStart().projectY(viewPoint), k.getEnd().projectY(viewPoint));
                                    minZ = extendMin(minZ, k.getStart().projectZ(viewPoint), k.getEnd().projectZ(viewPoint));

                                    maxX = extendMax(maxX, k.getStart().projectX(viewPoint), k.getEnd().projectX(viewPoint));
                                    maxY = extendMax(maxY, k.getStart().projectY(viewPoint), k.getEnd().projectY(viewPoint));
                                    maxZ = extendMax(maxZ, k.getStart().projectZ(viewPoint), k.getEnd().projectZ(viewPoint));
                                }
                            }
                        } finally {
                            // Each iterator that implements Disposable is disposed in a finally
                            // block, which also runs if a projection throws midway.
                            if (TypeUtils.canCast(lines, Disposable.class)) {
                                ((Disposable) lines).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.canCast(items, Disposable.class)) {
                        ((Disposable) items).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.canCast(elements, Disposable.class)) {
                ((Disposable) elements).dispose();
            }
        }
        computed = true;
    }

    /**
     * Folds two candidate values into a running maximum; for example, extendMax(5, 7, 3) gives 7.
     */
    private double extendMax(double maxValue, double value1, double value2) {
        return MathUtils.max(MathUtils.max(maxValue, value1), value2);
    }

    /**
     * Mirror of extendMax. For example, extendMin(Float.MAX_VALUE, 4, -2) gives -2, which is how
     * the first line replaces the sentinel.
     */
    private double extendMin(double minValue, double value1, double value2) {
        return MathUtils.min(MathUtils.min(minValue, value1), value2);
    }
}
