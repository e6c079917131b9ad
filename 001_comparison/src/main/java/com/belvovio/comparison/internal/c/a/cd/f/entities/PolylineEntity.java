/*
 * Turns a point array into CAD polyline entities, and matches or creates a line type for the
 * stroke's dash pattern. getEntities chooses the stroke color, then the fill color. For DWG output
 * of planar points it emits one lightweight polyline. Otherwise it emits a 2D or 3D polyline
 * header, one vertex per point and a closing sequence end, with handle offsets 0, 1..n and n+1.
 * isSpatial makes the 2D versus 3D choice in every path from the points' Z values. setLineTypes
 * stores the name that getEntities copies onto the entities, so it must run before getEntities for
 * that name to appear.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadColorIndex;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocumentPoints;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.styles.ShapeColor;
import com.belvovio.comparison.internal.c.a.cd.f.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadLineTypesDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolylineBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad3DVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.l.b.a.a.DictionaryEnumerator;

import java.util.Iterator;

public class PolylineEntity extends ContentSource implements CadDocumentPoints {
    /**
     * Must be set before any other method runs; isSpatial, getCount and getEntities all read its
     * length and elements directly.
     */
    private Vector3D[] points;
    private String lineTypeName;

    @Override
    public final Vector3D[] getPoints() {
        return points;
    }

    public final void setPoints(Vector3D[] value) {
        points = value;
    }

    public final String getLineTypeName() {
        return lineTypeName;
    }

    public final void setLineTypeName(String value) {
        lineTypeName = value;
    }




    @Override
    public ItemList<CadEntityBase> getEntities(CadFormat cadFormat) {
        ItemList<CadEntityBase> entities = new ItemList<CadEntityBase>();
        ShapeColor color = null;

        if (getStyle().getStroke() != null && getStyle().getStroke().getColor().getValue() != 0) {
            color = getStyle().getStroke().getColor();
        } else if (getStyle().getFill() != null && getStyle().getFill().getColor().getValue() != 0) {
            color = getStyle().getFill().getColor();
        }

        if (color != null) {
            // Only DWG output of points that all lie within 0.0001 of the XY plane takes the
            // single lightweight form; DXF output always uses the header, vertex and sequence end
            // form.
            if (cadFormat == CadFormat.DWG && !isSpatial()) {
                entities.addItem(createLightweightPolyline(color));
                return entities;
            }

            CadPolylineBase polyline = createPolyline();
            entities.addItem(polyline);

            assignHandle(polyline, 0);
            applyStyle(polyline, getStyle());

            // Flag 1 marks the header as followed by vertex entities, which the loop below
            // appends, ending with the sequence end.
            polyline.setVerticesFollowFlag((short) 1);

            CadColorIndex colorIndex = getColorIndex(color);
            polyline.setColorId(colorIndex.getColorId());
            if (getStyle().getStroke() != null) {
                // The same start and end width gives every segment the constant stroke width.
                polyline.setStartWidth(getStyle().getStroke().getWidth());
                polyline.setEndWidth(getStyle().getStroke().getWidth());
            }

            for (int i = 0; i < getPoints().length; i++) {
                entities.addItem(createVertex(getPoints()[i], colorIndex, i));
            }

            CadSeqend seqend = new CadSeqend();
            // Placed after the vertices' offsets 1..n; with three points the header gets 0, the
            // vertices 1 to 3 and the sequence end 4, which fills the five slots that getCount
            // reports.
            assignHandle(seqend, getPoints().length + 1);
            applyStyle(seqend, getStyle());
            entities.addItem(seqend);
        }

        // Reached after the full polyline path or with no color, when the list is empty. The DWG
        // lightweight path returned earlier and received its name in createLightweightPolyline.
        // Here the header, every vertex and the sequence end all get lineTypeName.
        Iterator iterator = entities.iterator();
        try {
            while (iterator.hasNext()) {
                ((CadEntityBase) iterator.next()).setLineTypeName(getLineTypeName());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return entities;
    }

    private CadPolylineBase createPolyline() {
        CadPolylineBase polyline;
        if (isSpatial()) {
            polyline = new CadPolyline3D();
            // A 3D header gets flag 8 but no line type name here; it gets the name from the loop
            // at the end of getEntities.
            polyline.setFlag((short) 8);
        } else {
            polyline = new CadPolyline();
            if (!StringUtils.isNullOrEmpty(getLineTypeName())) {
                polyline.setLineTypeName(getLineTypeName());
            }
        }

        return polyline;
    }

    private CadLwPolyline createLightweightPolyline(ShapeColor color) {
        CadLwPolyline polyline = new CadLwPolyline();
        if (!StringUtils.isNullOrEmpty(getLineTypeName())) {
            polyline.setLineTypeName(getLineTypeName());
        }

        assignHandle(polyline, 0);
        applyStyle(polyline, getStyle());
        polyline.setColorId(getColorIndex(color).getColorId());
        if (getStyle().getStroke() != null) {
            polyline.setConstantWidth(getStyle().getStroke().getWidth());
        }

        for (int i = 0; i < getPoints().length; i++) {
            // Z is dropped, which loses nothing, because this path runs only when isSpatial found
            // every Z within 0.0001 of zero.
            polyline.f().addItem(new Cad2DPoint(getPoints()[i].getX(), getPoints()[i].getY()));
        }

        // The count is taken from the filled list, so it always equals the number of points added.
        polyline.setPointCount(polyline.f().size());

        return polyline;
    }

    private CadVertexBase createVertex(Vector3D point, CadColorIndex colorIndex, int i) {
        boolean is3DPolyline = isSpatial();
        // Matches the header's type, because both choices call isSpatial on the same points.
        CadVertexBase vertex = is3DPolyline ? new Cad3DVertex() : new Cad2DVertex();
        assignHandle(vertex, i + 1);
        applyStyle(vertex, getStyle());
        vertex.setColorId(colorIndex.getColorId());
        vertex.getLocationPoint().setX(point.getX());
        vertex.getLocationPoint().setY(point.getY());
        if (is3DPolyline) {
            vertex.getLocationPoint().setZ(point.getZ());
        }

        return vertex;
    }

    // a polyline is spatial when any point leaves the XY plane
    private boolean isSpatial() {
        for (Vector3D point : getPoints()) {
            // The tolerance treats tiny offsets as planar: a Z of 0.00005 stays 2D, while 0.001
            // makes the whole polyline 3D.
            if (MathUtils.abs(point.getZ()) > 0.0001) {
                return true;
            }
        }

        return false;
    }



    @Override
    public int getCount() {
        // One header, one vertex per point and one sequence end. The DWG planar path emits a
        // single entity but still reserves n+2 slots.
        return getPoints().length + 2;
    }

    @Override
    public void setLineTypes(CadLineTypesDictionary lineTypes) {
        float[] pattern = getStyle().getStroke().getDashPattern();
        // A missing or empty pattern, or one starting with a zero dash, means a solid line, so the
        // layer's line type is used. getStroke must be non-null here.
        if (pattern == null || pattern.length == 0 || (pattern.length != 0 && pattern[0] == 0)) {
            setLineTypeName("BYLAYER");
            return;
        }

        boolean found = false;
        DictionaryEnumerator enumerator = lineTypes.iterator();
        try {
            while (enumerator.hasNext()) {
                CadLineTypeTableObject item = (CadLineTypeTableObject) enumerator.getEntry().getValue();
                // Stored elements keep gaps negative, so each pattern entry is compared with the
                // stored value times +1 or -1. A pattern {5, 2} matches a stored {5, -2}, and only
                // when the element counts are equal.
                if (item.g().size() == pattern.length) {
                    found = true;
                    for (int i = 0; i < pattern.length; i++) {
                        if (pattern[i] != ((Double) item.g().get_Item(i)).doubleValue() * (i % 2 == 0 ? 1 : -1)) {
                            found = false;
                            break;
                        }
                    }

                    // The first matching line type wins, and the search stops there.
                    if (found) {
                        setLineTypeName(item.getName());
                        break;
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                enumerator.dispose();
            }
        }

        if (!found) {
            // Named from the dictionary's size taken before the new entry is added, so each new
            // line type gets a name that differs from the previous one.
            String linePatternName = NumberParser.format(lineTypes.size());
            CadLineTypeTableObject lineType = new CadLineTypeTableObject();
            lineType.setName(linePatternName);
            lineType.setNumberOfLinetypeElements((short) pattern.length);
            lineType.setAlignmentCode((short) 65);
            double length = 0;
            // dashes are stored positive, gaps negative
            for (int i = 0; i < pattern.length; i++) {
                double value = pattern[i] * (i % 2 == 0 ? 1 : -1);
                // The pattern length is the sum of dash and gap lengths, so {5, 2} gives 5 + 2 = 7.
                length += pattern[i];
                lineType.g().addItem(value);
            }

            lineType.setPatternLength(length);
            lineTypes.add(linePatternName, lineType);

            setLineTypeName(linePatternName);
        }
    }
}
