/*
 * Turns arrays of CAD faces into drawing entities: either polylines offset by an origin, or text
 * entities built from a face's text item. Each public entry first drops null elements and elements
 * whose stroke and fill are both absent or fully transparent, but keeps elements with no
 * properties at all. convert merges touching faces before building polylines, and asks line types
 * for their own entities. convertSegments keeps faces separate and picks a lightweight polyline
 * for four points or fewer. joinSegments instead regroups faces into connected single-face runs
 * without building entities.
 */
package com.belvovio.comparison.internal.paths;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.imaging.core.drawing.Color;
import com.belvovio.comparison.internal.imaging.core.entities.CadEntity;
import com.belvovio.comparison.internal.imaging.core.entities.LightweightPolyline;
import com.belvovio.comparison.internal.c.a.cd.f.entities.PolylineEntity;
import com.belvovio.comparison.internal.c.a.cd.f.entities.TextEntity;
import com.belvovio.comparison.internal.imaging.core.figures.CadEntityProperties;
import com.belvovio.comparison.internal.imaging.core.figures.CadFace;
import com.belvovio.comparison.internal.imaging.core.figures.CadFaceArray;
import com.belvovio.comparison.internal.imaging.core.files.WriteContext2;
import com.belvovio.comparison.internal.imaging.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;

/**
 * Path converter
 */
public class PathConverter {
    /**
     * Multiplier applied to stroke widths by toPath; the no-argument constructor sets it to 1,
     * which leaves widths unchanged.
     */
    private float scale;

    public PathConverter() {
        this(1);
    }

    public PathConverter(float scale) {
        this.scale = scale;
    }

    public final CadDocument[] convert(CadFaceArray[] paths) {
        return convert(paths, null);
    }

    /**
     * The sign point becomes the origin added to every output point; a null sign is replaced by
     * (0,0,0) once and reused for the rest of the call. Order numbers start at 1, and each entity
     * advances the counter by its own getOrderCount, so with counts 3 and 1 the first two entities
     * get orders 1 and 4.
     */
    public final CadDocument[] convert(CadFaceArray[] paths, HomogeneousPoint sign) {
        ItemList shapes = new ItemList();
        int ordering = 1;
        for (CadFaceArray cadPathElement : paths) {
            // skip if element is invisible
            if (cadPathElement == null || !(cadPathElement.getProperties() == null
                    || cadPathElement.getProperties().getStroke() != null && cadPathElement.getProperties().getStroke().getColor().getAlpha() != 0
                    || cadPathElement.getProperties().getFill() != null && cadPathElement.getProperties().getFill().getColor().getAlpha() != 0)) {
                continue;
            }
            // Faces are merged first, so a chain of faces that meet end to start becomes a single
            // polyline.
            for (CadFace p : mergeSegments(cadPathElement.getFaces())) {
                SubPath s = new SubPath(p);
                // A face with no line type yields exactly one entity: text when the sub-path
                // carries a text item, otherwise a polyline that is closed first if needed.
                if (p == null || p.getLineType() == null) {
                    if (sign == null) {
                        sign = new HomogeneousPoint(0, 0, 0);
                    }
                    Vector3D origin = new Vector3D(sign.getX(), sign.getY(), sign.getZ());

                    CadEntity entity;
                    if (s.getTransform() != null) {
                        entity = toSegment(s, origin);
                    } else {
                        closeIfNeeded(s, cadPathElement);
                        entity = toPath(s, cadPathElement.getProperties(), origin, scale);
                    }
                    addShape(shapes, entity, cadPathElement.getLayerName());
                    entity.setOrder(ordering);
                    ordering += entity.getOrderCount();
                } else if (p.getLineType() != null) {
                    {
                        // has linetype geometry
                        if (p.getLineType().supports(CadEntity[].class, null)) {

                            // The line type builds the entities itself from the element's
                            // properties; each returned entity is ordered and filed under the
                            // element's layer, and a null result adds nothing.
                            CadEntity[] entities = TypeUtils.castTo(p.getLineType().request(TypeUtils.typeOf(CadEntity[].class), null, cadPathElement.getProperties()), CadEntity[].class);
                            if (entities != null) {
                                for (CadEntity ent : entities) {
                                    ent.setOrder(ordering);
                                    ordering += ent.getOrderCount();
                                    addShape(shapes, ent, cadPathElement.getLayerName());
                                }
                            }
                        }

                        // This request runs independently of the array request above, so a line
                        // type supporting both contributes entities from each.
                        if (p.getLineType().supports(CadEntity.class, null)) {
                            CadEntity ent = TypeUtils.castTo(p.getLineType().request(TypeUtils.typeOf(CadEntity.class), null, cadPathElement.getProperties()), CadEntity.class);
                            if (ent != null) {
                                ent.setOrder(ordering);
                                ordering += ent.getOrderCount();
                                addShape(shapes, ent, cadPathElement.getLayerName());
                            }
                        }
                    }
                }
            }
        }

        return (CadDocument[]) shapes.toArray(new CadDocument[0]);
    }

    /**
     * Keeps only non-null faces with neither a line type nor a text item, in input order. When a
     * face starts at the point where the last kept face ends, its points are appended to that kept
     * face, which is modified in place, and the shared point appears twice. For (0,0),(1,0)
     * followed by (1,0),(2,0), the kept face becomes (0,0),(1,0),(1,0),(2,0). Any other face
     * starts a new kept face.
     */
    private CadFace[] mergeSegments(CadFace[] cadPathFigure) {
        ItemList faces = new ItemList();
        CadFace lastFace = null;
        for (CadFace face : cadPathFigure) {
            if (face != null && face.getLineType() == null && face.getTextItem() == null) {
                if (lastFace == null) {
                    lastFace = face;
                    faces.addItem(lastFace);
                } else {
                    if (lastFace.getPoints()[lastFace.getPoints().length - 1].equals(face.getPoints()[0])) {
                        ItemList allPoints = new ItemList(ArrayUtils.asList(lastFace.getPoints()));
                        allPoints.addRange(ArrayUtils.asList(face.getPoints()));
                        lastFace.setPoints((Vector3D[]) allPoints.toArray(new Vector3D[0]));
                    } else {
                        lastFace = face;
                        faces.addItem(lastFace);
                    }
                }
            }
        }
        return (CadFace[]) faces.toArray(new CadFace[0]);
    }

    /**
     * Builds one output element per connected run of faces, each holding a single face and sharing
     * its source element's properties. Null faces, faces with a line type and faces with a text
     * item are skipped. For (0,0)-(1,0), (1,0)-(1,1), (5,5)-(6,6) it yields an open run
     * (0,0),(1,0),(1,0),(1,1) and an open run (5,5),(6,6).
     */
    public final CadFaceArray[] joinSegments(CadFaceArray[] paths) {

        ItemList newPaths = new ItemList();

        for (int pathCounter = 0; pathCounter < paths.length; pathCounter++) {
            CadFaceArray path = paths[pathCounter];
            // skip if element is invisible
            if (path == null || !(path.getProperties() == null
                    || path.getProperties().getStroke() != null && path.getProperties().getStroke().getColor().getAlpha() != 0
                    || path.getProperties().getFill() != null && path.getProperties().getFill().getColor().getAlpha() != 0)) {
                continue;
            }
            ItemList bufferedPoints = new ItemList();
            Vector3D lastPoint = null;
            int joinCount = 0;
            CadFace firstFace = null;

            // An element where no face passes the filter leaves the buffer empty and emits no run.
            for (CadFace pathFigure : path.getFaces()) {
                SubPath s = new SubPath(pathFigure);
                if (pathFigure == null || pathFigure.getLineType() != null || s.getTransform() != null) {
                    continue;
                }

                if (firstFace == null) {
                    firstFace = pathFigure;
                }

                if (lastPoint == null) {
                    lastPoint = s.getPoints().get_Item(s.getPoints().size() - 1);
                    bufferedPoints.addRange(s.getPoints());
                } else {

                    // A face continues the run only when its first point equals the previous
                    // face's last point. Otherwise the buffered run is emitted, closed when its
                    // first and last points are equal, and a new run starts from this face.
                    if (lastPoint.equals(s.getPoints().get_Item(0))) {
                        joinCount++;
                        lastPoint = s.getPoints().get_Item(s.getPoints().size() - 1);
                        bufferedPoints.addRange(s.getPoints());
                    } else {
                        newPaths.addItem(new CadFaceArray(new CadFace[]{new CadFace((Vector3D[]) bufferedPoints.toArray(new Vector3D[0]), bufferedPoints.get_Item(0).equals(bufferedPoints.get_Item(bufferedPoints.size() - 1)))}, path.getProperties()));
                        bufferedPoints = new ItemList();
                        bufferedPoints.addRange(s.getPoints());
                        lastPoint = s.getPoints().get_Item(s.getPoints().size() - 1);
                    }
                }
            }

            // The loop only emits a run on a break in continuity, so the run still in the buffer
            // is emitted here.
            if (bufferedPoints.size() == 0) {
                continue;
            }
            // closed path
            if (bufferedPoints.get_Item(0).equals(bufferedPoints.get_Item(bufferedPoints.size() - 1))) {
                newPaths.addItem(new CadFaceArray(new CadFace[]{new CadFace((Vector3D[]) bufferedPoints.toArray(new Vector3D[0]), true)}, path.getProperties()));
                joinCount++;
            } else // open path
            {
                newPaths.addItem(new CadFaceArray(new CadFace[]{new CadFace((Vector3D[]) bufferedPoints.toArray(new Vector3D[0]), false)}, path.getProperties()));
            }
        }

        return (CadFaceArray[]) newPaths.toArray(new CadFaceArray[0]);
    }

    /**
     * Stamps the element's layer name onto the entity before adding it, so each output entity
     * carries its source element's layer.
     */
    private void addShape(ItemList<CadDocument> shapes, CadDocument cadShape, String layerName) {
        cadShape.setLayerName(layerName);
        shapes.addItem(cadShape);
    }

    /**
     * Appends the first point again when the sub-path is marked closed or its element's fill color
     * equals Color.DEFAULT_FILL. isDegenerate blocks this for paths of fewer than two points or
     * ones already ending at their start. So a closed triangle (0,0),(1,0),(0,1) gains a fourth
     * point (0,0), and calling this again adds nothing.
     */
    private void closeIfNeeded(SubPath path, CadFaceArray cadPathElement) {
        Color defaultFill = Color.DEFAULT_FILL;
        if (path.isClosed() || ((cadPathElement.getProperties() != null && cadPathElement.getProperties().getFill() != null && Color.areEqual(cadPathElement.getProperties().getFill().getColor(), defaultFill)))) {
            if (!path.isDegenerate()) {
                path.getPoints().addItem(path.getPoints().get_Item(0));
            }
        }
    }

    /**
     * Builds a text entity from the sub-path's text item. The baseline is transformed by the
     * item's matrix and offset by the origin to give the position, and height and font come from
     * the item's font. Rotation uses atan2 of the untransformed baseline's y and x, so a baseline
     * of (0,1) gives π/2 before conversion by AngleCalculator.toDegrees.
     */
    private CadEntity toSegment(SubPath subPath, Vector3D origin) {
        Vector3D p = subPath.getTransform().getBaseline().transform(subPath.getTransform().getTransformMatrix());
        TextEntity text = new TextEntity();
        text.setText(subPath.getTransform().getText());
        text.setPosition(Vector3D.offset(p, origin));
        text.setThickness(subPath.getStrokeWidth());
        text.setColor(CadColor.fromArgb(subPath.getTransform().getColor().toArgb()));
        text.setHeight(subPath.getTransform().getFont().getSize());
        text.setFontName(WriteContext2.resolveFontName(subPath.getTransform().getFont().getFamily().getName()));
        text.setRotation(AngleCalculator.toDegrees(MathUtils.atan2(subPath.getTransform().getBaseline().getY(), subPath.getTransform().getBaseline().getX())));

        return (CadEntity) text;
    }

    /**
     * Offsets every point by the origin and sets the given properties object itself on the
     * polyline. The stroke width is multiplied by the scale argument, so a width of 0.5 with scale
     * 2 becomes 1.0.
     */
    private PolylineEntity toPath(SubPath s, CadEntityProperties cadPathOptions, Vector3D origin, float scale) {
        ItemList points = new ItemList();
        {
            Iterator<Vector3D> iterator = s.getPoints().iterator();
            try {
                while (iterator.hasNext()) {
                    Vector3D p = iterator.next();
                    {
                        points.addItem(Vector3D.offset(p, origin));
                    }
                }
            } finally {
                // The finally block disposes the iterator when it implements Disposable, even if
                // offsetting a point throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }

        PolylineEntity entity = new PolylineEntity();
        entity.setPoints((Vector3D[]) points.toArray(new Vector3D[0]));
        if (cadPathOptions != null && cadPathOptions.getStroke() != null) {
            // the stroke width is scaled in place on the shared options
            cadPathOptions.getStroke().setWidth(cadPathOptions.getStroke().getWidth() * scale);
        }
        entity.setProperties(cadPathOptions);
        return entity;

    }

    /**
     * Converts each face on its own without merging, using the same visibility filter, origin and
     * ordering rules as convert. Faces with a text item become text entities. Other faces are
     * closed if needed, then become a lightweight polyline when four points or fewer remain,
     * otherwise a full polyline with a scaled stroke.
     */
    public final CadDocument[] convertSegments(CadFaceArray[] paths, HomogeneousPoint sign) {
        ItemList shapes = new ItemList();
        int ordering = 1;
        for (CadFaceArray cadPathElement : paths) {
            // skip if element is invisible
            if (cadPathElement == null || !(cadPathElement.getProperties() == null
                    || cadPathElement.getProperties().getStroke() != null && cadPathElement.getProperties().getStroke().getColor().getAlpha() != 0
                    || cadPathElement.getProperties().getFill() != null && cadPathElement.getProperties().getFill().getColor().getAlpha() != 0)) {
                continue;
            }
            for (CadFace p : cadPathElement.getFaces()) {
                SubPath s = new SubPath(p);

                if (sign == null) {
                    sign = new HomogeneousPoint(0, 0, 0);
                }
                Vector3D origin = new Vector3D(sign.getX(), sign.getY(), sign.getZ());

                CadEntity entity = null;
                if (s.getTransform() != null) {
                    entity = toSegment(s, origin);
                } else {
                    closeIfNeeded(s, cadPathElement);
                    // A closed path of more than four points drops its repeated end point. A
                    // closed square of four corners grows to five points in closeIfNeeded, falls
                    // back to four here and so becomes a lightweight polyline.
                    if (s.getPoints().size() > 4 && s.getPoints().get_Item(0).equals(s.getPoints().get_Item(s.getPoints().size() - 1))) {
                        s.getPoints().removeAt(s.getPoints().size() - 1);
                    }

                    if (s.getPoints().size() <= 4) {
                        entity = toLightweightPath(s, cadPathElement.getProperties(), origin);
                    } else {
                        entity = toPath(s, cadPathElement.getProperties(), origin, scale);
                    }
                    addShape(shapes, entity, cadPathElement.getLayerName());

                }
                entity.setOrder(ordering);
                ordering += entity.getOrderCount();
            }
        }
        return (CadDocument[]) shapes.toArray(new CadDocument[0]);
    }

    /**
     * Uses the same origin offset and iterator disposal as toPath, but the stroke width is not
     * scaled and the points go into the entity's vertices.
     */
    private LightweightPolyline toLightweightPath(SubPath s, CadEntityProperties cadPathOptions, Vector3D origin) {
        ItemList points = new ItemList();
        {
            Iterator<Vector3D> iterator = s.getPoints().iterator();
            try {
                while (iterator.hasNext()) {
                    Vector3D p = iterator.next();
                    {
                        points.addItem(Vector3D.offset(p, origin));
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }

        LightweightPolyline entity = new LightweightPolyline();
        entity.setVertices((Vector3D[]) points.toArray(new Vector3D[0]));
        entity.setProperties(cadPathOptions);
        return entity;
    }
}
