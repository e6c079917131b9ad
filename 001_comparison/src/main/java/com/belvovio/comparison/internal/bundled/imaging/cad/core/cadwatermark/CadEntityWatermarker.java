/*
 * Hides a text or image watermark inside the coordinates of a CAD drawing's arcs, lines,
 * lightweight polylines and 3D polyline vertices. Each embed call makes two passes over the
 * drawing's entity list. The first pass, in VERTEX_GROUPING mode, counts and collects the points
 * that can carry data. If a centroid exists and the encoded hex string fits, the second pass, in
 * WATERMARK_EMBEDDING mode, reads one character per coordinate from a StringInputSource and
 * rewrites that coordinate with NumberCodec.formatNumber. The same per-type methods also serve
 * WATERMARK_EXTRACTION, appending one check character per coordinate to builder. The inherited
 * mode, index, points, reader and threeDimensions state is shared by all passes, so mode must be
 * set before each visit.
 */
package com.belvovio.comparison.internal.bundled.imaging.cad.core.cadwatermark;

import com.belvovio.comparison.internal.bundled.imaging.cad.CadEntity;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.bundled.imaging.cad.core.io.StringInputSource;
import com.belvovio.comparison.internal.bundled.imaging.cad.core.lang.TypeUtils;
import com.belvovio.comparison.internal.bundled.imaging.cad.core.model.CadEntityList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.watermark.encoding.EmbedMode;
import com.belvovio.comparison.internal.watermark.encoding.NumberCodec;
import com.belvovio.comparison.internal.watermark.encoding.WatermarkCodec;
import com.belvovio.comparison.internal.watermark.encoding.WatermarkProcessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad3DVertex;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class CadEntityWatermarker extends WatermarkCodec {
    /**
     * Holds the lightweight polyline vertices found in the grouping pass, kept apart from index
     * because those vertices have no Z and are never paired in the 3D capacity count; each embed
     * call resets it.
     */
    private int lwPolylineVertexCount;

    public CadEntityWatermarker(WatermarkProcessor ip, Drawing image) {
        super(ip, image);
    }

    /**
     * Hands each entity to the processor ip through accept, in list order. The per-type methods
     * branch on mode, so the caller must set mode before each call. The iterator is disposed in
     * finally when it implements Disposable, so it is released even if a visit throws.
     */
    private void visitEntities(EntityCollection<CadEntityBase> entities) {
        Iterator<CadEntityBase> tempVar = entities.iterator();
        try {
            while (tempVar.hasNext()) {
                CadEntityBase entity = tempVar.next();
                entity.accept(TypeUtils.as(ip, WatermarkProcessor.class));
            }
        } finally {
            if (TypeUtils.implementsType(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }
    }

    /**
     * Embeds a text watermark and reports whether it was written; it returns false without
     * changing any coordinate when no centroid is available or the encoded data does not fit.
     */
    public final boolean embedTextWatermark(String watermark) {
        boolean result = false;
        CadEntityList entities = ((CadImage) image).entities;
        // Counters and the point list are cleared so that a second embed call on the same instance
        // does not add to the capacity counted by the previous one.
        index = 0;
        lwPolylineVertexCount = 0;
        points.clear();
        // First pass: collect the points that can carry watermark data
        mode = EmbedMode.VERTEX_GROUPING;
        visitEntities(entities);

        Vector3D centroid = computeCentroid();
        // A null centroid ends the call with false before the embedding pass, so the drawing is
        // left untouched.
        if (centroid == null) {
            return result;
        }

        // The drawing is treated as 3D only when the centroid's Z is nonzero; a flat drawing at Z
        // = 0 uses only X and Y, which changes both the capacity and which coordinates are written
        // and read.
        threeDimensions = TypeUtils.sign(centroid.getZ()) != 0;
        mode = EmbedMode.WATERMARK_EMBEDDING;
        String hexString = encodeString(watermark);

        // In 2D the capacity is one chunk per counted point. In 3D each pair of points other than
        // lightweight polyline vertices gives three chunks, each such vertex gives one, and integer
        // division drops an odd point: index 10 gives 15 and index 7 gives 9.
        int chunksCount = getIndex();
        if (threeDimensions) {
            chunksCount = 3 * ((getIndex() - lwPolylineVertexCount) / 2) + lwPolylineVertexCount;
        }

        // Second pass: write the encoded data into the coordinates if it fits
        if (hexString.length() / 2 < chunksCount) {
            // The reader is rebuilt over the hex string so that the second pass consumes it from
            // the start; once it returns -1, the remaining coordinates keep their values.
            reader = new StringInputSource(hexString);
            visitEntities(entities);
            result = true;
        }

        return result;
    }

    /**
     * Follows the same two-pass flow and capacity rule as embedTextWatermark, but takes the
     * payload from a stream through encodeStream.
     */
    public final boolean embedImageWatermark(InputSource2 watermark) {
        boolean result = false;
        CadEntityList entities = ((CadImage) image).entities;
        index = 0;
        lwPolylineVertexCount = 0;
        points.clear();
        // First pass: collect the points that can carry watermark data
        mode = EmbedMode.VERTEX_GROUPING;
        visitEntities(entities);

        Vector3D centroid = computeCentroid();
        if (centroid == null) {
            return result;
        }

        threeDimensions = TypeUtils.sign(centroid.getZ()) != 0;
        mode = EmbedMode.WATERMARK_EMBEDDING;
        String hexString = encodeStream(watermark);

        int chunksCount = getIndex();
        if (threeDimensions) {
            chunksCount = 3 * ((getIndex() - lwPolylineVertexCount) / 2) + lwPolylineVertexCount;
        }

        // Second pass: write the encoded data into the coordinates if it fits
        if (hexString.length() / 2 < chunksCount) {
            reader = new StringInputSource(hexString);
            visitEntities(entities);
            result = true;
        }

        return result;
    }

    /**
     * Dispatches on the concrete entity type; anything other than an arc, line, lightweight
     * polyline or polyline is ignored in every mode and adds no capacity.
     */
    public final void visitEntity(CadEntity entity) {
        if (TypeUtils.is(entity, CadArc.class)) {
            processArc(TypeUtils.as(entity, CadArc.class));
        } else if (TypeUtils.is(entity, CadLine.class)) {
            processLine(TypeUtils.as(entity, CadLine.class));
        } else if (TypeUtils.is(entity, CadLwPolyline.class)) {
            processLwPolyline(TypeUtils.as(entity, CadLwPolyline.class));
        } else if (TypeUtils.is(entity, CadPolyline.class)) {
            processPolyline(TypeUtils.as(entity, CadPolyline.class));
        }
    }

    /**
     * An arc contributes only its center point: it adds one to index, and its X, Y and, in 3D, Z
     * are the carrier coordinates.
     */
    final void processArc(CadArc entity) {
        switch (mode) {
            case VERTEX_GROUPING:
                index += 1;
                points.addItem(new Vector3D(entity.getCenterPoint().getX(), entity.getCenterPoint().getY(), entity.getCenterPoint().getZ()));
                break;

            case WATERMARK_EMBEDDING:
                int tmp = 0;
                // Each read supplies the character for one coordinate; -1 means the data is used
                // up, so this coordinate and every later one keep their values.
                if ((tmp = reader.read()) != -1) {
                    entity.getCenterPoint().setX(NumberCodec.formatNumber(entity.getCenterPoint().getX(), (char) tmp));
                }
                if ((tmp = reader.read()) != -1) {
                    entity.getCenterPoint().setY(NumberCodec.formatNumber(entity.getCenterPoint().getY(), (char) tmp));
                }
                if (threeDimensions && (tmp = reader.read()) != -1) {
                    entity.getCenterPoint().setZ(NumberCodec.formatNumber(entity.getCenterPoint().getZ(), (char) tmp));
                }

                break;

            // Extraction appends one check character per coordinate in the same X, Y, Z order that
            // embedding writes, so the two orders must change together.
            case WATERMARK_EXTRACTION:
                char tmp1;
                tmp1 = NumberCodec.computeCheckChar(entity.getCenterPoint().getX());
                builder.append(tmp1);
                tmp1 = NumberCodec.computeCheckChar(entity.getCenterPoint().getY());
                builder.append(tmp1);
                if (threeDimensions) {
                    tmp1 = NumberCodec.computeCheckChar(entity.getCenterPoint().getZ());
                    builder.append(tmp1);
                }
                break;
        }
    }

    /**
     * A line adds two to index, one for each endpoint, and carries both endpoints' coordinates.
     */
    final void processLine(CadLine entity) {
        switch (mode) {
            case VERTEX_GROUPING:
                index += 2;
                points.addItem(new Vector3D(entity.getFirstPoint().getX(), entity.getFirstPoint().getY(), entity.getFirstPoint().getZ()));
                points.addItem(new Vector3D(entity.getSecondPoint().getX(), entity.getSecondPoint().getY(), entity.getSecondPoint().getZ()));
                break;

            case WATERMARK_EMBEDDING:
                int tmp = 0;
                if ((tmp = reader.read()) != -1) {
                    entity.getFirstPoint().setX(NumberCodec.formatNumber(entity.getFirstPoint().getX(), (char) tmp));
                }
                if ((tmp = reader.read()) != -1) {
                    entity.getFirstPoint().setY(NumberCodec.formatNumber(entity.getFirstPoint().getY(), (char) tmp));
                }

                // Both endpoints' X and Y are written before either Z, giving the order first X,
                // first Y, second X, second Y, first Z, second Z; the extraction branch below
                // reads in the same order.
                if ((tmp = reader.read()) != -1) {
                    entity.getSecondPoint().setX(NumberCodec.formatNumber(entity.getSecondPoint().getX(), (char) tmp));
                }
                if ((tmp = reader.read()) != -1) {
                    entity.getSecondPoint().setY(NumberCodec.formatNumber(entity.getSecondPoint().getY(), (char) tmp));
                }

                if (threeDimensions) {
                    if ((tmp = reader.read()) != -1) {
                        entity.getFirstPoint().setZ(NumberCodec.formatNumber(entity.getFirstPoint().getZ(), (char) tmp));
                    }

                    if ((tmp = reader.read()) != -1) {
                        entity.getSecondPoint().setZ(NumberCodec.formatNumber(entity.getSecondPoint().getZ(), (char) tmp));
                    }
                }

                break;

            case WATERMARK_EXTRACTION:
                char tmp1;
                tmp1 = NumberCodec.computeCheckChar(entity.getFirstPoint().getX());
                builder.append(tmp1);
                tmp1 = NumberCodec.computeCheckChar(entity.getFirstPoint().getY());
                builder.append(tmp1);
                tmp1 = NumberCodec.computeCheckChar(entity.getSecondPoint().getX());
                builder.append(tmp1);
                tmp1 = NumberCodec.computeCheckChar(entity.getSecondPoint().getY());
                builder.append(tmp1);
                if (threeDimensions) {
                    tmp1 = NumberCodec.computeCheckChar(entity.getFirstPoint().getZ());
                    builder.append(tmp1);
                    tmp1 = NumberCodec.computeCheckChar(entity.getSecondPoint().getZ());
                    builder.append(tmp1);
                }

                break;
        }
    }

    /**
     * Lightweight polyline vertices are 2D: each adds one to index and to lwPolylineVertexCount,
     * and only X and Y are written or read, even in 3D mode.
     */
    final void processLwPolyline(CadLwPolyline entity) {
        switch (mode) {
            case VERTEX_GROUPING:
                index += entity.getPoints().size();
                lwPolylineVertexCount += entity.getPoints().size();
                points.addRange(simplifier.convertPoints(entity.getPoints()));
                break;

            case WATERMARK_EMBEDDING:
                // Vertices are visited by position, taking one character for X and then one for Y
                // at each.
                for (int i1 = 0; i1 < entity.getPoints().size(); i1++) {
                    Cad2DPoint vertex = entity.getPoints().get_Item(i1);
                    int tmp = 0;
                    if ((tmp = reader.read()) != -1) {
                        vertex.setX(NumberCodec.formatNumber(vertex.getX(), (char) tmp));
                    }
                    if ((tmp = reader.read()) != -1) {
                        vertex.setY(NumberCodec.formatNumber(vertex.getY(), (char) tmp));
                    }
                }

                break;

            case WATERMARK_EXTRACTION:
                for (int i5 = 0; i5 < entity.getPoints().size(); i5++) {
                    Cad2DPoint vertex = entity.getPoints().get_Item(i5);
                    char tmp;
                    tmp = NumberCodec.computeCheckChar(vertex.getX());
                    builder.append(tmp);
                    tmp = NumberCodec.computeCheckChar(vertex.getY());
                    builder.append(tmp);
                }

                break;
        }
    }

    /**
     * A polyline carries nothing itself. Only its Cad3DVertex children are processed, in child
     * order and in the current mode, and other children are skipped. The child iterator is
     * disposed the same way as in visitEntities.
     */
    final void processPolyline(CadPolyline entity) {
        java.util.Iterator<CadEntityBase> tempVar = entity.getChildEntities().iterator();
        try {
            while (tempVar.hasNext()) {
                CadEntityBase vertex = tempVar.next();
                if (TypeUtils.is(vertex, Cad3DVertex.class)) {
                    processVertex(TypeUtils.as(vertex, Cad3DVertex.class));
                }
            }
        } finally {
            if (TypeUtils.implementsType(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }
    }

    /**
     * A 3D vertex is handled like an arc center: it adds one to index, and its X, Y and, in 3D, Z
     * are the carriers.
     */
    final void processVertex(Cad3DVertex entity) {
        switch (mode) {
            case VERTEX_GROUPING:
                index += 1;
                points.addItem(new Vector3D(entity.getLocationPoint().getX(), entity.getLocationPoint().getY(), entity.getLocationPoint().getZ()));
                break;

            case WATERMARK_EMBEDDING:
                int tmp = 0;
                if ((tmp = reader.read()) != -1) {
                    entity.getLocationPoint().setX(NumberCodec.formatNumber(entity.getLocationPoint().getX(), (char) tmp));
                }
                if ((tmp = reader.read()) != -1) {
                    entity.getLocationPoint().setY(NumberCodec.formatNumber(entity.getLocationPoint().getY(), (char) tmp));
                }
                if (threeDimensions && (tmp = reader.read()) != -1) {
                    entity.getLocationPoint().setZ(NumberCodec.formatNumber(entity.getLocationPoint().getZ(), (char) tmp));
                }

                break;

            case WATERMARK_EXTRACTION:
                char tmp1;
                tmp1 = NumberCodec.computeCheckChar(entity.getLocationPoint().getX());
                builder.append(tmp1);
                tmp1 = NumberCodec.computeCheckChar(entity.getLocationPoint().getY());
                builder.append(tmp1);
                if (threeDimensions) {
                    tmp1 = NumberCodec.computeCheckChar(entity.getLocationPoint().getZ());
                    builder.append(tmp1);
                }
                break;
        }
    }
}
