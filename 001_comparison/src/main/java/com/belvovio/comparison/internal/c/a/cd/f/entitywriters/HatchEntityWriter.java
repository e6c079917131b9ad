/*
 * Serializes a CadHatch entity into DXF group codes through a DxfWriter, after the shared entity
 * data written by EntityWriterBase. writeEntityData writes the hatch header and hands boundary
 * loops to writeBoundaryPaths, which dispatches each edge to one of four edge writers. It then
 * writes pattern lines through writePatternDefinitions, seed points and, for SOLID hatches only,
 * gradient data using writeAttributes. Every loop over a library iterator disposes it in a finally
 * block when it is Disposable, so the iterator is released even if a write throws. Several counts
 * are written from the hatch's count properties, while the items that follow come from the lists
 * themselves.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.vendor.graphics.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathSpline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadEdgeBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchBoundaryPathContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadPolylineBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadReservedForFutureValues;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Class representing methods to write hatch etities
 */
public class HatchEntityWriter extends EntityWriterBase {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeEntityData(CadEntityBase entityData, DxfWriter writer) {
        // The cast comes before super, so an entity of the wrong type fails with
        // ClassCastException before any group is written.
        CadHatch hatch = (CadHatch) entityData;
        super.writeEntityData(entityData, writer);
        writer.writeSubclassMarker(100, "AcDbHatch");
        // Only the elevation is carried by this point; X and Y are always written as 0.0.
        writer.writePoint3D(10, 20, 30, new Cad3DPoint(0.0, 0.0, hatch.getElevation()));
        writer.writePoint3D(210, 220, 230, hatch.getExtrusionDirection());
        writer.writeString(2, hatch.getPatternName());
        writer.writeShort(70, hatch.getSolidFillFlag());
        writer.writeShort(71, hatch.getAssociativeFlag());
        // Group 91 takes the count property, while writeBoundaryPaths below writes whatever the
        // boundary path list holds.
        writer.writeInt(91, hatch.getNumberOfBoundaries());
        writeBoundaryPaths(hatch.getBoundaryPathItems(), writer);
        writer.writeShort(75, hatch.getHatchStyle());
        writer.writeShort(76, hatch.getHatchPatternType());

        // -32768 marks an unset flag
        if (!NumberUtils.isNaN(hatch.hatchAngle) ||
                !NumberUtils.isNaN(hatch.hatchScaleOrSpacing) ||
                hatch.hatchPatternDoubleFlag != -32768) {
            // Once any one of angle, scale or double flag is set, all three are written, so an
            // unset member goes out as whatever its getter returns.
            writer.writeDouble(52, hatch.getHatchAngle());
            writer.writeDouble(41, hatch.getHatchScaleOrSpacing());
            writer.writeShort(77, hatch.getHatchPatternDoubleFlag());
        }
        // Group 78 and the definitions are skipped when the count is zero or negative; the
        // definitions themselves come from the pattern data list, not from this count.
        if (hatch.getNumberOfPatternDefinitions() > 0) {
            writer.writeShort(78, hatch.getNumberOfPatternDefinitions());
            writePatternDefinitions(hatch.getPatternDataItems(), writer);
        }
        if (!NumberUtils.isNaN(hatch.pixelSize)) {
            writer.writeDouble(47, hatch.getPixelSize());
        }

        // The seed count is written even when it is zero; the loop then reads items 0 to count-1
        // of the seed point list by index.
        writer.writeInt(98, hatch.getNumberOfSeedPoints());
        for (int i = 0; i < hatch.getNumberOfSeedPoints(); i++) {
            writer.writePoint2D(10, 20, hatch.getSeedPointItems().get_Item(i));
        }

        // gradient data is written only for solid fills
        if (!StringUtils.equals(hatch.getPatternName(), "SOLID", (short) 5)) {
            // Returning here skips the gradient block and also the trailing 470 string, so a
            // non-solid hatch ends at its seed points.
            return;
        }

        // handled records whether the gradient block ran; if it did not, only an optional 470
        // string is written below.
        boolean handled = false;
        // Integer.MIN_VALUE marks an absent gradient flag. Inside the block, 451, 452 and 453 are
        // always written, while angle, shift and tint are written only when not NaN.
        if (hatch.gradientFlag != Integer.MIN_VALUE) {
            writer.writeInt(450, hatch.gradientFlag);
            writer.writeNumber(451, hatch.reservedValue);
            if (!NumberUtils.isNaN(hatch.gradientAngle)) {
                writer.writeDouble(460, hatch.gradientAngle);
            }
            if (!NumberUtils.isNaN(hatch.gradientShift)) {
                writer.writeDouble(461, hatch.gradientShift);
            }
            writer.writeInt(452, hatch.singleColorFlag);
            if (!NumberUtils.isNaN(hatch.colorTint)) {
                writer.writeDouble(462, hatch.colorTint);
            }
            writer.writeInt(453, hatch.colorCount);
            // writeAttributes reports whether the reserved value list produced any 463/63/421
            // entries, and that result decides whether placeholder 463 values are needed.
            boolean attributesWritten = writeAttributes(hatch.getReservedValueItems(), writer);
            handled = true;
            // A non-zero solid-or-gradient value with no hatch string falls back to the name
            // LINEAR.
            boolean writeDefaultColors = hatch.getSolidOrGradient() != 0 && StringUtils.isNullOrEmpty(hatch.getHatchString());

            String str = writeDefaultColors ? "LINEAR" : hatch.getHatchString();
            // Placeholder 463 values 0.0 and 1.0 are written only when no attributes were written
            // and a name exists, and a non-zero solid-or-gradient value doubles them. Example:
            // value 1, a null hatch string and an empty reserved list give 463 values 0.0, 1.0,
            // 0.0, 1.0, then 470 LINEAR.
            if (!attributesWritten && !StringUtils.isNullOrEmpty(str)) {
                writer.writeDouble(463, 0.0);
                writer.writeDouble(463, 1.0);
                if (hatch.getSolidOrGradient() != 0)
                {
                    writer.writeDouble(463, 0.0);
                    writer.writeDouble(463, 1.0);
                }
            }
            // Unlike the fallback below, 470 is written here with writeString even when str is
            // null or empty, for example when the value is 0 and the hatch string is empty.
            writer.writeString(470, str);
        }
        if (!handled) {
            // Reached only for SOLID hatches whose gradient flag is Integer.MIN_VALUE.
            writer.writeOptionalString(470, hatch.getHatchString());
        }
    }

    /**
     * Writes one 463/63/421 triple per reserved value item in list order. A null or empty list
     * writes nothing and returns false, so the caller writes placeholder values instead.
     */
    private static boolean writeAttributes(ItemList<CadReservedForFutureValues> attributes, DxfWriter writer) {
        if (attributes == null || attributes.size() == 0) {
            return false;
        }
        Iterator iterator = attributes.iterator();
        try {
            while (iterator.hasNext()) {
                CadReservedForFutureValues r = (CadReservedForFutureValues) iterator.next();
                writer.writeDouble(463, r.getAttribute463());
                writer.writeShort(63, r.getAttribute63());
                writer.writeInt(421, r.getAttribute421());
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return true;
    }

    /**
     * Writes each boundary loop as its path type (92), then its geometry, then its source boundary
     * references. Bit 2 of the path type selects between polyline geometry and a list of typed
     * edges.
     */
    private void writeBoundaryPaths(ItemList<CadHatchBoundaryPathContainer> boundaryPaths, DxfWriter writer) {
        int pathType = 0;
        Iterator iterator = boundaryPaths.iterator();
        try {
            while (iterator.hasNext()) {
                CadHatchBoundaryPathContainer path = (CadHatchBoundaryPathContainer) iterator.next();
                pathType = path.getPathType();
                writer.writeInt(92, path.getPathType());
                // bit 2 marks a polyline boundary
                if ((pathType & 2) == 2) {
                    //write polyline
                    Iterator polyLines = path.getBoundaryPathList().iterator();
                    try {
                        while (polyLines.hasNext()) {
                            CadPolylineBoundaryPath polyLine = (CadPolylineBoundaryPath) polyLines.next();
                            // Each polyline writes its hasBugle flag (72), closed flag (73) and
                            // vertex count (93), then the vertices. The count comes from
                            // getMaxArrayLen, and the vertex and bulge lists are read at indices 0
                            // to that count minus one.
                            writer.writeBoolean(72, polyLine.hasBugle());
                            writer.writeBoolean(73, polyLine.isClosed());
                            writer.writeInt(93, polyLine.getMaxArrayLen());
                            for (int i = 0; i < polyLine.getMaxArrayLen(); i++) {
                                writer.writePoint2D(10, 20, polyLine.getVerticesList().get_Item(i));
                                // A 42 value follows a vertex only when hasBugle is true, so each
                                // bulge sits right after the vertex it belongs to.
                                if (polyLine.hasBugle()) {
                                    writer.writeDouble(42, polyLine.getBuglesList().get_Item(i));
                                }
                            }
                        }
                    } finally {
                        if (TypeUtils.isInstance(polyLines, Disposable.class)) {
                            ((Disposable) polyLines).dispose();
                        }
                    }
                } else {
                    Iterator edgePaths = path.getBoundaryPathList().iterator();
                    try {
                        while (edgePaths.hasNext()) {
                            CadEdgeBoundaryPath edgePath = (CadEdgeBoundaryPath) edgePaths.next();
                            // Group 93 takes getNumberOfEdges, while the loop runs over the object
                            // store's actual size.
                            writer.writeInt(93, edgePath.getNumberOfEdges());
                            for (int i = 0; i < edgePath.getObjectStore().size(); i++) {
                                // The size check sits inside the loop, so an empty object store
                                // skips it. A mismatch aborts the write with ParseException2 after
                                // earlier groups have already been written.
                                if (edgePath.getObjectStore().size() != edgePath.getEdgeTypeStore().size()) {
                                    throw new ParseException2("Objects count doesn't equal types count.");
                                }

                                // The edge type code always comes before the edge data. An object
                                // that matches none of the four type checks gets its 72 code and
                                // nothing more.
                                writer.writeShort(72, edgePath.getEdgeTypeStore().get_Item(i));
                                if (TypeUtils.isOfType(edgePath.getObjectStore().get_Item(i), CadBoundaryPathSpline.class)) {
                                    writeSplineEdge((CadBoundaryPathSpline) edgePath.getObjectStore().get_Item(i), writer);
                                } else if (TypeUtils.isOfType(edgePath.getObjectStore().get_Item(i), CadBoundaryPathLine.class)) {
                                    writeLineEdge((CadBoundaryPathLine) edgePath.getObjectStore().get_Item(i), writer);
                                } else if (TypeUtils.isOfType(edgePath.getObjectStore().get_Item(i), CadBoundaryPathCircularArc.class)) {
                                    writeArcEdge((CadBoundaryPathCircularArc) edgePath.getObjectStore().get_Item(i), writer);
                                } else if (TypeUtils.isOfType(edgePath.getObjectStore().get_Item(i), CadBoundaryPathCircularEllipse.class)) {
                                    writeEllipseEdge((CadBoundaryPathCircularEllipse) edgePath.getObjectStore().get_Item(i), writer);
                                }
                            }
                        }
                    } finally {
                        if (TypeUtils.isInstance(edgePaths, Disposable.class)) {
                            ((Disposable) edgePaths).dispose();
                        }
                    }

                }
                // After the geometry, group 97 takes getBoundaryObjectCount, and each entry of the
                // source boundary list follows as a 330 string, cast to String.
                writer.writeInt(97, path.getBoundaryObjectCount());
                Iterator sources = path.getSourceBoundaryList().iterator();
                try {
                    while (sources.hasNext()) {
                        writer.writeString(330, (String) sources.next());
                    }
                } finally {
                    if (TypeUtils.isInstance(sources, Disposable.class)) {
                        ((Disposable) sources).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes center, major axis end point, axis ratio and both angles, with the direction flag
     * (73) last.
     */
    private void writeEllipseEdge(CadBoundaryPathCircularEllipse edge, DxfWriter writer) {
        writer.writePoint2D(10, 20, edge.getCenterPoint());
        writer.writePoint2D(11, 21, edge.getMajorEndPoint());
        writer.writeDouble(40, edge.getAxisRatio());
        double st = edge.getStartAngle();
        double en = edge.getEndAngle();

        // When the counterclockwise flag equals 1, both angles are mirrored about 360 before
        // writing; for example, start 30 and end 120 become 330 and 240. Any other flag value
        // writes the angles as stored.
        if (edge.getCounterclockwiseFlag() == 1) {
            st = 360.0 - edge.getStartAngle();
            en = 360.0 - edge.getEndAngle();
        }

        writer.writeDouble(50, st);
        writer.writeDouble(51, en);
        writer.writeShort(73, edge.getCounterclockwiseFlag());
    }

    /**
     * Writes the arc as center, radius, angles and direction flag; unlike writeEllipseEdge, the
     * angles are never mirrored here.
     */
    private void writeArcEdge(CadBoundaryPathCircularArc edge, DxfWriter writer) {
        writer.writePoint2D(10, 20, edge.getCenterPoint());
        writer.writeDouble(40, edge.getRadius());
        writer.writeDouble(50, edge.getStartAngle());
        writer.writeDouble(51, edge.getEndAngle());
        writer.writeShort(73, edge.getCounterClockwize());
    }

    /**
     * A line edge is just its two end points, under 10/20 and 11/21.
     */
    private void writeLineEdge(CadBoundaryPathLine edge, DxfWriter writer) {
        writer.writePoint2D(10, 20, edge.getFirstPoint());
        writer.writePoint2D(11, 21, edge.getSecondPoint());
    }

    private void writeSplineEdge(CadBoundaryPathSpline edge, DxfWriter writer) {
        // The header counts come from the edge's count properties, while the knot and control
        // point data that follow are driven by what their stores actually hold.
        writer.writeInt(94, edge.getDegree());
        writer.writeShort(73, edge.getRational());
        writer.writeShort(74, edge.getPeriodirc());
        writer.writeShort(95, edge.getKnotsNumber());
        writer.writeShort(96, edge.getControlPointsNumber());

        Iterator knots = edge.getKnotValueStore().iterator();
        try {
            while (knots.hasNext()) {
                // Each boxed knot value is unboxed to double and written as one 40 group.
                writer.writeDouble(40, TypeUtils.unboxTo(knots.next(), double.class).doubleValue());
            }
        } finally {
            if (TypeUtils.isInstance(knots, Disposable.class)) {
                ((Disposable) knots).dispose();
            }
        }

        for (int i = 0; i < edge.getControlPointStore().size(); i++) {
            writer.writePoint2D(10, 20, edge.getControlPointStore().get_Item(i));
            // Weights are optional and may be fewer than the control points: with 4 control points
            // and 2 weights, only the first two points get a 42 value.
            if (edge.getWeightParamStore() != null && i < edge.getWeightParamStore().size()) {
                writer.writeDouble(42, edge.getWeightParamStore().get_Item(i));
            }
        }
        // Fit points are read by index up to getFitPointsNumber, not up to the store's size.
        writer.writeShort(97, edge.getFitPointsNumber());

        for (int i = 0; i < edge.getFitPointsNumber(); i++) {
            writer.writePoint2D(11, 21, edge.getFitPointStore().get_Item(i));
        }
        // Tangents go through writeOptionalPoint2D rather than writePoint2D, unlike every other
        // point in this method.
        writer.writeOptionalPoint2D(12, 22, edge.getStartTangent());
        writer.writeOptionalPoint2D(13, 23, edge.getEndTangent());
    }

    /**
     * Each pattern line is written as angle (53), base point X/Y (43/44), offset X/Y (45/46) and
     * dash count (79), followed by that many 49 dash lengths read by index from the dash list.
     */
    private void writePatternDefinitions(ItemList<CadHatchPatternData> patterns, DxfWriter writer) {
        Iterator iterator = patterns.iterator();
        try {
            while (iterator.hasNext()) {
                CadHatchPatternData p = (CadHatchPatternData) iterator.next();
                writer.writeDouble(53, p.getLineAngle());
                writer.writeDouble(43, p.getLineBasePoint().getX());
                writer.writeDouble(44, p.getLineBasePoint().getY());
                writer.writeDouble(45, p.getLineOffset().getX());
                writer.writeDouble(46, p.getLineOffset().getY());
                writer.writeShort(79, p.getDashLengthCount());
                for (int i = 0; i < p.getDashLengthCount(); i++) {
                    writer.writeDouble(49, p.getDashLengthList().get_Item(i));
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
