/*
 * Renders attribute definitions and attribute instances as drawable graphics or as bounding
 * points. All three public overrides reach one of two private workers, which share a visibility
 * test, a text-value resolver and a placement builder. Graphics are built only when dimension
 * parameters are passed; otherwise bounds are collected. The graphics path can build text from SHX
 * glyphs and falls back to regular text output when that fails. The renderer holds state read and
 * changed here: an index counter advanced by wS, a one-shot text value cleared by oH(null), and an
 * insert taken from bsj() and passed back to renderer.a after drawing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fB;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.bg;
import com.belvovio.comparison.internal.c.a.cd.f.fD.a;
import com.belvovio.comparison.internal.c.a.cd.f.cache.b;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aG;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderBlock;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadDoubleParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;

import java.util.Iterator;
import java.util.List;

/**
 * Registered for ATTDEF, yet the worker asks d.a for both a CadAttDef and a CadAttrib view of the
 * entity and branches on which one is null, so one handler serves definitions and their instances.
 */
public class ab extends com.belvovio.comparison.internal.c.a.cd.f.fC.m {
    @Override
    public CadEntityTypeName bpO() {
        return CadEntityTypeName.ATTDEF;
    }

    /**
     * Graphics entry point; because dimensionParams is passed through, the worker takes its
     * graphics branch and leaves the bounds out-parameter null.
     */
    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.oT.g a(CadEntityBase cadEntity,
            com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer, final W dimensionParams) {
        com.belvovio.comparison.internal.c.a.cd.f.oT.g result;
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i res;
        com.belvovio.comparison.internal.c.a.cd.f.oT.g[] tempVar = new com.belvovio.comparison.internal.c.a.cd.f.oT.g[]{null};
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i[] tempVar2 = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i[]{null};
        // Results come back through one-element arrays, the worker's way of returning two values;
        // both are reset to null first inside the worker.
        a(cadEntity, renderer, dimensionParams, tempVar, tempVar2);
        result = tempVar[0];
        res = tempVar2[0];
        final com.belvovio.comparison.internal.c.a.cd.f.paths.V group = d.a(result,
                com.belvovio.comparison.internal.c.a.cd.f.paths.V.class);
        // When d.a on the result with the V class yields a group whose d() is 0, null is returned
        // instead of an empty container, so callers get null both for hidden attributes and for
        // text that produced nothing.
        if (group != null && group.d() == 0) {
            return null;
        }

        return result;
    }

    /**
     * Bounds entry point; passing null as dimension parameters makes the worker fill only the
     * bounds list, so result is discarded.
     */
    @Override
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> a(CadEntityBase cadEntity,
            com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer) {
        com.belvovio.comparison.internal.c.a.cd.f.oT.g result;
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i res;
        com.belvovio.comparison.internal.c.a.cd.f.oT.g[] tempVar = new com.belvovio.comparison.internal.c.a.cd.f.oT.g[]{null};
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i[] tempVar2 = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i[]{null};
        a(cadEntity, renderer, null, tempVar, tempVar2);
        result = tempVar[0];
        res = tempVar2[0];

        return res;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]> b(CadEntityBase cadEntity,
            com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer) {
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i res;
        // for BBox of MText
        renderer.c(true);
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i[] tempVar = {null};
        // Unlike the other entry points, this worker yields one point array per attribute instance
        // found for the definition.
        a(cadEntity, renderer, tempVar);
        res = tempVar[0];
        return res;
    }

    /**
     * Decides visibility. docFlag starts true when bit 0x01 of the definition or attribute flags
     * is clear; an ATTMODE header value of 0 forces it false and 2 forces it true, while other
     * values keep it. Instances are visible exactly when docFlag holds. For a definition: visible
     * when the renderer reports no insert (brX) and brL().btX() is null; else visible when bit
     * 0x02 is set and docFlag holds; else docFlag decides if btX() is non-null; otherwise hidden.
     * Example: flags 0x02, ATTMODE 1, inside an insert gives true.
     */
    private static boolean a(CadAttrib currentAttrib, CadAttDef attDef,
            com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer) {
        boolean docFlag = ((currentAttrib == null ? attDef.getFlags() : currentAttrib.getAttributeFlags()) & 0x01) != 0x01;
        // A null or empty ATTMODE list leaves docFlag as derived from the flags; only the first
        // entry is read.
        final List list = com.belvovio.comparison.internal.c.a.cd.f.cadrender.J.a(CadHeaderAttribute.ATTMODE, renderer.bsa());
        if (list != null && list.size() > 0) {
            final short attMode = ((CadShortParameter) list.get(0)).getValue();
            if (attMode == 0) {
                docFlag = false;
            }
            if (attMode == 2) {
                docFlag = true;
            }
        }
        if (currentAttrib == null) {
            if (renderer.brX() == null && renderer.brL().btX() == null) {
                return true;
            }
            if ((attDef.getFlags() & 0x02) == 0x02 && docFlag) {
                return true;
            }
            if (renderer.brL().btX() != null) {
                return docFlag;
            }
        } else if (docFlag) {
            return true;
        }

        return false;
    }

    /**
     * Shared worker for graphics and bounds. Exactly one output is allocated, chosen by whether
     * dparam is null, and only for visible entities. MText-backed instances are delegated whole to
     * the handler for their MText; all other text is resolved, placed and drawn here.
     */
    private static void a(CadEntityBase cadEntity, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer, final W dparam,
            com.belvovio.comparison.internal.c.a.cd.f.oT.g[] graphics,
            com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2>[] bounds) {
        // Cleared first so hidden entities and every early exit leave both outputs null.
        graphics[0] = null;
        bounds[0] = null;
        boolean isTransform = (dparam != null);
        final CadAttDef attDef = d.a(cadEntity, CadAttDef.class);
        final CadAttrib currentAttrib = d.a(cadEntity, CadAttrib.class);
        final boolean isVisible = a(currentAttrib, attDef, renderer);
        CadInsertObject insert = null;
        if (isVisible) {
            if (isTransform) {
                // The container is created before any text is known, so visible entities with
                // empty text still return an empty container, which the caller above turns into
                // null.
                graphics[0] = new com.belvovio.comparison.internal.c.a.cd.f.paths.S();
            } else {
                bounds[0] = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2>();
            }
            if (currentAttrib != null) {
                insert = renderer.bsj();
            }
            if (currentAttrib != null && currentAttrib.getMultiText() != null) {
                // The handler comes from fC.g.e by the MText type name, and its output replaces
                // the container or list allocated just above.
                com.belvovio.comparison.internal.c.a.cd.f.fC.p entityHandler = com.belvovio.comparison.internal.c.a.cd.f.fC.g.e(currentAttrib.getMultiText().getTypeName());
                if (isTransform) {
                    graphics[0] = entityHandler.a(currentAttrib.getMultiText(), renderer, dparam);
                } else {
                    bounds[0] = entityHandler.a(currentAttrib.getMultiText(), renderer);
                }
            } else {
                // Layout runs only when Y.b(_value) is false; otherwise the output made above
                // stays empty.
                final String _value = a(renderer, currentAttrib, attDef);
                if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(_value)) {
                    a matrix2D;
                    // Definitions are placed at the justified position computed from their
                    // alignment points and get no insert; instances use their own start point and
                    // the current insert.
                    if (currentAttrib == null) {
                        final Cad3DPoint position = a(attDef, renderer, _value);
                        matrix2D = a(null, attDef, null, position, renderer.brL().btW());
                    } else {
                        matrix2D = a(currentAttrib, attDef, insert, null, renderer.brL().btW());
                    }
                    double heightValue = currentAttrib == null ? attDef.getTextHeight() : currentAttrib.getTextHeight();
                    final String shapeParams = currentAttrib == null ? attDef.getStyleName() : currentAttrib.getStyleType();
                    // The height is re-derived only for a definition when bsa().l() is 0, brP()
                    // holds and the document has no header.
                    boolean recalculate = currentAttrib == null && (renderer.bsa().l() == 0) && renderer.brP() && renderer.bsa().getHeader() == null;
                    if (recalculate) {
                        Cad3DPoint point1 = attDef.getFirstAlignment();
                        Cad3DPoint point2 = attDef.getSecondAlignment();
                        // For horizontal alignment 3 with vertical 0, the height is scaled by the
                        // distance between the two alignment points divided by the text width
                        // measured by v.a with style and default fonts. Example: distance 10 and
                        // measured 5 give ratio 2, so height 2.5 becomes 5.
                        if (attDef.getHorizontalAlignment() == 3 && attDef.getVerticalJustification() == 0) {
                            double distance = point1.a(point2);

                            final com.belvovio.comparison.internal.c.a.cd.f.e.d measureDefFont = com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(renderer, shapeParams, _value);
                            final com.belvovio.comparison.internal.c.a.cd.f.dH.f shapeParamsFont = new com.belvovio.comparison.internal.c.a.cd.f.dH.f((float) heightValue, measureDefFont.h(), measureDefFont);
                            final com.belvovio.comparison.internal.c.a.cd.f.e.d measureDefaultFont = com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(measureDefFont, renderer.bsa().getDefaultFont(), _value);
                            final com.belvovio.comparison.internal.c.a.cd.f.dH.f defaultFont = new com.belvovio.comparison.internal.c.a.cd.f.dH.f((float) heightValue, measureDefFont.h(), measureDefaultFont);
                            final double scaleFactor = com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(renderer, shapeParamsFont, defaultFont, _value, (float) heightValue, true);
                            final double ratio = distance / scaleFactor;
                            heightValue = heightValue * ratio;
                        }
                    }
                    // A height for which aG.a returns zero falls back to the first TEXTSIZE header
                    // value, or to 0.2 when there is no header or no such key.
                    if (aG.a(heightValue) == 0.0) {
                        if (renderer.bsa().getHeader() != null && renderer.bsa().getHeader().a().containsKey(CadHeaderAttribute.TEXTSIZE)) {
                            heightValue = ((CadDoubleParameter) ((List) renderer.bsa().getHeader().a().get_Item(CadHeaderAttribute.TEXTSIZE)).get(0)).getValue();
                        } else {
                            heightValue = 0.2;
                        }
                    }
                    if (isTransform) {
                        final String[] tempVarPath = new String[]{null};
                        // z.a reports, for this style, a flag and a font path; the glyph route is
                        // taken only when the flag holds and renderer.hji is non-empty.
                        final boolean isNonTrue = z.a(renderer.bsa(), (currentAttrib == null ? attDef.getStyleName() : currentAttrib.getStyleType()), tempVarPath);
                        String path = tempVarPath[0];
                        if (isNonTrue && renderer.hji != null && renderer.hji.length > 0) {
                            final double widthValue = currentAttrib == null ? attDef.getScaleX() : currentAttrib.getRelativeScale();
                            final Cad3DPoint shapeScale = new Cad3DPoint();
                            final com.belvovio.comparison.internal.c.a.cd.f.oT.g shape = a(path, heightValue, widthValue, _value, attDef, currentAttrib, insert, renderer, dparam, shapeScale);
                            // A null shape means the SHX builder found no font or hit a missing
                            // glyph, so the same text goes through v.a as on the regular path.
                            if (shape != null) {
                                d.a(graphics[0], com.belvovio.comparison.internal.c.a.cd.f.paths.S.class).v(shape);
                            } else {
                                d.a(graphics[0], com.belvovio.comparison.internal.c.a.cd.f.paths.S.class).v(com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(renderer, dparam, shapeParams, _value, heightValue, matrix2D, true));
                            }
                        } else {
                            d.a(graphics[0], com.belvovio.comparison.internal.c.a.cd.f.paths.S.class).v(com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(renderer, dparam, shapeParams, _value, heightValue, matrix2D, true));
                        }
                    } else {
                        // Bounds mode collects points from v.a into one flat list, unlike the
                        // per-instance arrays of the b method.
                        bounds[0].addRange(com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(renderer, shapeParams, _value, heightValue, true, matrix2D));
                    }
                }
            }
            // Hands the insert fetched by bsj() back to the renderer once drawing is done; skipped
            // for definitions and invisible entities.
            if (insert != null) {
                renderer.a(insert);
            }
        }
    }

    /**
     * Bounds per instance: bsf().a lists the attributes that belong to this definition under the
     * renderer's current insert, and each one with text adds one point array. The first instance's
     * MText, or the definition's when none exist, decides whether the MText handler takes over.
     */
    private static void a(CadEntityBase cadEntity, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer,
            com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]>[] bounds) {
        bounds[0] = null;
        final CadAttDef attDef = (CadAttDef) cadEntity;
        CadInsertObject insert = null;
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i attribs = renderer.bsf().a(attDef, renderer.brX());
        final CadInsertObject currentInsrt = renderer.brX();
        final CadMText multiText = attribs.size() == 0 ? attDef.getMultiText() : ((CadAttrib) attribs.get_Item(0)).getMultiText();
        if (currentInsrt == null || multiText == null) {
            // A null entry stands for the definition itself, so a definition with no instances is
            // still measured once through the same loop.
            if (attribs.size() == 0) {
                attribs.addItem(null);
            }
            bounds[0] = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]>();
            Iterator iterator = attribs.iterator();
            try {
                while (iterator.hasNext()) {
                    final CadAttrib currentAttrib = (CadAttrib) iterator.next();
                    final String _value = a(renderer, currentAttrib, attDef);
                    if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(_value)) {
                        // Starts from cache.A.b(renderer); definitions then combine it with their
                        // own placement built with null last argument, which skips the Xdata-based
                        // scaling step.
                        a matrix2D = com.belvovio.comparison.internal.c.a.cd.f.cache.A.b(renderer);
                        if (currentAttrib == null) {
                            final Cad3DPoint position = a(attDef, renderer, _value);
                            final a t = a(null, attDef, null, position, null);
                            matrix2D = a.a(matrix2D, t);
                        }
                        double heightValue = currentAttrib == null ? attDef.getTextHeight() : currentAttrib.getTextHeight();
                        final String shapeParams = currentAttrib == null ? attDef.getStyleName() : currentAttrib.getStyleType();
                        bounds[0].addItem(com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(renderer, shapeParams, _value, heightValue, true, matrix2D).toArray(new c_2[0]));
                    }
                }
            } finally {
                // Runs in finally so iterators for which d.a(iterator, ar.class) holds are
                // disposed even when layout throws.
                if (d.a(iterator, ar.class)) {
                    ((ar) iterator).dispose();
                }
            }
        } else {
            // With both an insert and MText present, bounds come whole from the MText handler,
            // whose per-entry arrays match this method's result type.
            if (attribs.get_Item(0) != null) {
                insert = renderer.bsj();
            }
            bounds[0] = (com.belvovio.comparison.internal.c.a.cd.f.fC.g.e(multiText.getTypeName()).b(multiText, renderer));
        }
        // insert is set only on the MText branch when the first instance is non-null; the renderer
        // then receives currentInsrt, the insert read from brX() before delegating.
        if (insert != null) {
            renderer.a(currentInsrt);
        }
    }

    /**
     * Resolves the text to draw: an instance's text; for a definition outside any insert its tag
     * (getId); inside an insert its default string only when bit 0x02 of its flags is set;
     * otherwise null. Definitions may then be overridden by leader block attributes or the
     * renderer's one-shot value.
     */
    private static String a(com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer, CadAttrib currentAttrib, CadAttDef attDef) {
        String _value = null; // attribute text, or tag or default string of the definition
        if (currentAttrib != null) {
            _value = currentAttrib.getDefaultText();
        } else if (renderer.brX() == null) {
            _value = attDef.getId();
        } else if ((attDef.getFlags() & 0x2) == 0x2) {
            _value = attDef.getDefaultString();
        }
        if (currentAttrib == null) {
            if (renderer.brL().btY() != null && renderer.brL().btY().size() > 0) {
                // Each entry is matched by object handle when it carries an attribute id; entries
                // without one match by index against the renderer counter brM(). The first match
                // wins.
                Iterator iterator = renderer.brL().btY().iterator();
                try {
                    while (iterator.hasNext()) {
                        CadMLeaderBlock refAtt = (CadMLeaderBlock) iterator.next();
                        if (refAtt.getBlockAttributerId() != null) {
                            if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(refAtt.getBlockAttributerId(), attDef.getObjectHandle())) {
                                _value = refAtt.getBlockAttributeTextString();
                                break;
                            }
                        } else if (refAtt.getBlockAttributeIndex() == renderer.brM()) {
                            _value = refAtt.getBlockAttributeTextString();
                            // Advancing the counter makes the next definition drawn take the next
                            // indexed entry. Example: with brM() at 0, this definition takes entry
                            // 0 and the counter becomes 1.
                            renderer.wS(renderer.brM() + 1);
                            break;
                        }
                    }
                } finally {
                    // Disposed in finally, as in the bounds worker, so the break above and any
                    // exception both release it.
                    if (d.a(iterator, ar.class)) {
                        ((ar) iterator).dispose();
                    }
                }
            }
            // The renderer value from btZ() is consumed once: it is cleared with oH(null), so only
            // the first definition still lacking text receives it.
            if (_value == null && renderer.brL().btZ() != null) {
                _value = renderer.brL().btZ();
                renderer.brL().oH(null);
            }
        }

        return _value;
    }

    /**
     * Builds the placement for definition or instance fields. Innermost comes the Xdata scale step
     * for shapeParams2, then the start point through a.j, mirror signs through a.i, rotation
     * through a.cO, the oblique step and the width factor, with the insert's extrusion value
     * applied outermost. shapeParams, when given, replaces the entity's own start point.
     */
    static a a(CadAttrib curAttrib, CadAttDef attDef, CadInsertObject currentInsert, final Cad3DPoint shapeParams, Cad3DPoint shapeParams2) {
        // prepare matrix for rotation, shear and scale text
        double rotation = (curAttrib == null ? attDef.getRotationAngle() : curAttrib.getTextRotation());
        float relativeScale = (float) (curAttrib == null ? attDef.getScaleX() : curAttrib.getRelativeScale());
        short flags = curAttrib == null ? attDef.getGenerationFlag() : curAttrib.getTextFlags();
        // Generation flags 0x02 and 0x06 give X sign -1, 0x04 and 0x06 give Y sign -1; any other
        // value keeps both at 1. Example: 0x06 flips both axes.
        int scaleX = flags == 0x02 || flags == 0x06 ? -1 : 1;
        int scaleY = flags == 0x04 || flags == 0x06 ? -1 : 1;
        double obliqueRad = bg.a((curAttrib == null ? attDef.getObliqueAngle() : curAttrib.getObliqueAngle()));
        a obliqueAngleMatrix = new a();
        // Entry [0][1] of a fresh value takes the ratio aG.g/aG.h of the converted oblique angle;
        // every other entry is left as created.
        obliqueAngleMatrix.a()[0][1] = (float) (aG.g(obliqueRad) / aG.h(obliqueRad));

        final Cad3DPoint textStartPoint = a(curAttrib, attDef, shapeParams);
        a extrusionMatrix = currentInsert == null ? new a() : com.belvovio.comparison.internal.c.a.cd.f.cache.A.h(currentInsert.getExtrusionDirection());
        // For a negative Z extrusion, a.i(-1, 1, 1) is composed in front of the extrusion value,
        // flipping X before it is applied.
        if (currentInsert != null && (currentInsert.getExtrusionDirection().getZ() < 0.0)) {
            extrusionMatrix = a.a(a.i(-1.0, 1.0, 1.0), extrusionMatrix);
        }
        final a res = a.a(extrusionMatrix,
                a.a(a.a(
                        a.a(a.a(a.a(a(attDef, shapeParams2), a.j(textStartPoint.getX(), textStartPoint.getY(), textStartPoint.getZ())), a.i(scaleX, scaleY, 1.0)), a.cO(rotation)), obliqueAngleMatrix),
                a.i(relativeScale < 0.0001F ? 1.0 : relativeScale, 1.0, 1.0)));
        return res;
    }

    /**
     * Scaling step for the placement. With null shapeParams2 a fresh value is returned. With
     * AcadAnnotative Xdata whose first 1070 value is non-blank, that value parsed by p.i.g is
     * divided by each component of shapeParams2; otherwise each component is aG.a of itself
     * divided by itself.
     */
    private static a a(CadAttDef attDef, Cad3DPoint shapeParams2) {
        a matrix2D = new a();
        String annotativeData;
        if (shapeParams2 != null) {
            CadXdata data = attDef == null ? null : attDef.getXdataContainer().getData("AcadAnnotative");
            if (data != null) {
                final CadCodeValue value = CadXdata.getFirstValue(data, 1070);
                if (value != null && !com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(value.getValue())) {
                    annotativeData = value.getValue();
                    final int annotScaleFactor = com.belvovio.comparison.internal.c.a.cd.f.p.i.g(annotativeData);
                    matrix2D = a.i(annotScaleFactor / shapeParams2.getX(), annotScaleFactor / shapeParams2.getY(), annotScaleFactor / shapeParams2.getZ());
                } else {
                    matrix2D = a.i(aG.a(shapeParams2.getX()) / shapeParams2.getX(), aG.a(shapeParams2.getY()) / shapeParams2.getY(), aG.a(shapeParams2.getZ()) / shapeParams2.getZ());
                }
            } else {
                matrix2D = a.i(aG.a(shapeParams2.getX()) / shapeParams2.getX(), aG.a(shapeParams2.getY()) / shapeParams2.getY(), aG.a(shapeParams2.getZ()) / shapeParams2.getZ());
            }
        }
        return matrix2D;
    }

    /**
     * An explicit point wins; otherwise an instance uses its text start point and a definition its
     * first alignment point.
     */
    private static Cad3DPoint a(CadAttrib currentAttrib, CadAttDef attDef, final Cad3DPoint shapeParams) {
        Cad3DPoint textStartPoint;
        if (shapeParams != null) {
            textStartPoint = shapeParams;
        } else {
            textStartPoint = currentAttrib != null
                    ? currentAttrib.getTextStartPoint()
                    : attDef.getFirstAlignment();
        }
        return textStartPoint;
    }

    /**
     * Justified insertion point for a definition. When any justification is set and horizontal
     * alignment is below 3 or equals 4, the second alignment point is shifted by measured width
     * and text height. Example: second point X 10, width 4, Center gives X 8 and Right gives 6;
     * vertical 3 subtracts the full height from Y.
     */
    private static Cad3DPoint a(CadAttDef attDef, com.belvovio.comparison.internal.c.a.cd.f.gE.a renderer, String _value) {
        // A new point is copied rather than reused, so the setters below leave the definition's
        // alignment point unchanged.
        Cad3DPoint position = new Cad3DPoint(attDef.getFirstAlignment().getX(), attDef.getFirstAlignment().getY(), attDef.getFirstAlignment().getZ());
        if ((attDef.getVerticalJustification() != 0 || attDef.getHorizontalAlignment() != 0)
                && (attDef.getHorizontalAlignment() < 3 || attDef.getHorizontalAlignment() == 4)) {
            position = new Cad3DPoint(attDef.getSecondAlignment().getX(), attDef.getSecondAlignment().getY(), attDef.getSecondAlignment().getZ());

            // The text is passed through v.a before the width is measured, and the measured width
            // is scaled by the width factor, using 1 when it is under 0.0001.
            _value = com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(renderer, _value);
            final com.belvovio.comparison.internal.c.a.cd.f.e.d font = com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(renderer, attDef.getStyleName(), _value);
            final float scaleX = (attDef.getScaleX() < 0.0001F) ? 1.0f : (float) attDef.getScaleX();
            final double textHalfW = font.a(_value, (double) com.belvovio.comparison.internal.c.a.cd.f.fJ.x.a(font, attDef.getTextHeight(), true)) * scaleX;
            // Vertical 0 with horizontal 4 moves down half a height and left half a width, on top
            // of any later shifts that match.
            if (attDef.getVerticalJustification() == 0 && attDef.getHorizontalAlignment() == 4) {
                position.setY(position.getY() - attDef.getTextHeight() / 2.0);
                position.setX(position.getX() - textHalfW / 2.0);
            }
            if (attDef.getHorizontalAlignment() == 1)
                position.setX(position.getX() - textHalfW / 2.0); //for Center
            if (attDef.getHorizontalAlignment() == 2)
                position.setX(position.getX() - textHalfW);//for Right

            // Vertical 1 raises the point by the height times a factor v.a derives from the font.
            if (attDef.getVerticalJustification() == 1)
                position.setY(position.getY() + attDef.getTextHeight() * com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(font.b()));
            if (attDef.getVerticalJustification() == 2)
                position.setY(position.getY() - attDef.getTextHeight() / 2.0); //for Middle
            if (attDef.getVerticalJustification() == 3)
                position.setY(position.getY() - attDef.getTextHeight()); //for Top

            // A non-zero rotation turns the shifted point about the second alignment point, since
            // the offsets above were computed unrotated.
            if (aG.a(attDef.getRotationAngle()) > 0.0001F) {
                final c_2 transformed = com.belvovio.comparison.internal.c.a.cd.f.cache.D.a(new c_2(position.getX(), position.getY()), attDef.getRotationAngle(), new c_2(attDef.getSecondAlignment().getX(), attDef.getSecondAlignment().getY()), true);
                position.setX(transformed.auy());
                position.setY(transformed.auz());
            }
        }
        return position;
    }

    // Builds the text from SHX font glyphs; returns null when no SHX font or glyph is available.
    private static com.belvovio.comparison.internal.c.a.cd.f.oT.g a(String path, double scaleY, double scaleX, String text,
            CadAttDef attDef, CadAttrib currentAttrib, CadInsertObject currentInsert,
            com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer, W dparam, Cad3DPoint shapeScale) {
        com.belvovio.comparison.internal.c.a.cd.f.oT.n shape;
        final com.belvovio.comparison.internal.c.a.cd.f.paths.S settings = new com.belvovio.comparison.internal.c.a.cd.f.paths.S();
        // Appends .shx unless Y.c already reports that suffix; the big font name below gets the
        // same handling.
        final String shxFont = com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.c(path, ".shx") ? path : com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a(path, ".shx");
        String bigFontName = com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a;
        final String style = currentAttrib != null ? currentAttrib.getStyleType() : attDef.getStyleName();
        // The style's big font name replaces the default Y.a only when it is non-blank.
        final CadStyleTableObject type = com.belvovio.comparison.internal.c.a.cd.f.fJ.v.a(renderer.bsa(), style, null);
        if (type != null) {
            if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(type.getBigFontName())) {
                bigFontName = type.getBigFontName();
            }
        }
        bigFontName = com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.c(bigFontName, ".shx") ? bigFontName : com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a(bigFontName, ".shx");
        com.belvovio.comparison.internal.c.a.cd.f.ly.i[] shxPair;
        shxPair = z.a(renderer.hji, com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.g(shxFont), com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.g(bigFontName));
        com.belvovio.comparison.internal.c.a.cd.f.ly.i shxFontType = shxPair[0];
        com.belvovio.comparison.internal.c.a.cd.f.ly.i shxBigFontType = shxPair[1];
        if (shxFontType == null && shxBigFontType == null)
            return null;
        // When a big font is found it supplies the glyph advance; otherwise the main SHX font
        // does.
        com.belvovio.comparison.internal.c.a.cd.f.ly.i font = shxBigFontType == null ? shxFontType : shxBigFontType;
        double textHeight = scaleY;
        text = b.d(text);
        W dimstyle = dparam;
        // When renderer.bId().awI().ayr() holds, a new W made from dparam.a() and 1e-06F replaces
        // dparam. This path runs only when dparam is non-null.
        if (renderer.bId().awI().ayr())
            dimstyle = new W(dparam.a(), 1e-06F);
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.ly.f> glyphs = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.ly.f>();
        com.belvovio.comparison.internal.c.a.cd.f.ly.f glyph;
        boolean res;
        double shift = 0.0;
        char c;
        for (int i = 0; i < text.length(); i++) {
            com.belvovio.comparison.internal.c.a.cd.f.ly.f[] tempVar = new com.belvovio.comparison.internal.c.a.cd.f.ly.f[]{null};
            c = text.charAt(i);
            int[] tempVar2 = new int[]{i};
            // z.a may consume more than one character and moves i through tempVar2; false skips
            // the position, while true with no glyph aborts the whole build so the caller falls
            // back to regular text.
            res = z.a(text, i, textHeight, renderer.bsa().getSpecifiedEncoding(), shxFontType, shxBigFontType, tempVar, tempVar2);
            glyph = tempVar[0];
            i = tempVar2[0];
            if (res) {
                if (glyph != null) {
                    c_2 pointSymbol = new c_2(glyph.cxU().auy(), glyph.cxU().auz());
                    // Each glyph is placed at the running pen offset shift, measured from
                    // shapeScale.
                    glyph.hgQ = new c_2(shapeScale.getX() + shift, shapeScale.getY() + 0.0);
                    glyphs.addItem(glyph);
                    // A space advances by 0.6 of its symbol point X; other glyphs by scaleX times
                    // Ea of the chosen font. After the loop shift holds the full text width used
                    // for justification.
                    if (c == (char) 0x20) {
                        shift += pointSymbol.auy() * 0.6;
                    } else {
                        shift += scaleX * glyph.Ea(font.b());
                    }
                } else {
                    return null;
                }
            }
        }

        // Definitions start from a copy of the first alignment point; instances use their own
        // start point object, which the setters below change in place.
        Cad3DPoint textStartPoint = currentAttrib != null ? currentAttrib.getTextStartPoint() : new Cad3DPoint(attDef.getFirstAlignment().getX(), attDef.getFirstAlignment().getY(), attDef.getFirstAlignment().getZ());
        if (attDef != null) {
            if ((attDef.getVerticalJustification() != 0 || attDef.getHorizontalAlignment() != 0)
                    && (attDef.getHorizontalAlignment() < 3 || attDef.getHorizontalAlignment() == 4)) {
                textStartPoint = new Cad3DPoint(attDef.getSecondAlignment().getX(), attDef.getSecondAlignment().getY(), attDef.getSecondAlignment().getZ());
            }
        } else if ((currentAttrib.getTextJustV() != 0 || currentAttrib.i != 0) && (currentAttrib.i < 3 || currentAttrib.i == 4)) {
            textStartPoint = new Cad3DPoint(currentAttrib.getAttribAlignmentPoint().getX(), currentAttrib.getAttribAlignmentPoint().getY(), currentAttrib.getAttribAlignmentPoint().getZ());
        }
        short vJust = currentAttrib != null ? currentAttrib.getTextJustV() : attDef.getVerticalJustification();
        short hJust = currentAttrib != null ? currentAttrib.getTextJustH() : attDef.getHorizontalAlignment();

        // Justification mirrors the definition case above but uses the glyph width in shift, and
        // vertical 1 raises by a fixed 0.2 of the height. Example: width 6 with Right moves X by
        // -6.
        if (vJust == 0 && hJust == 4) {
            textStartPoint.setY(textStartPoint.getY() - scaleY / 2.0);
            textStartPoint.setX(textStartPoint.getX() - shift / 2.0);
        }
        if (hJust == 1) textStartPoint.setX(textStartPoint.getX() - shift / 2.0); //for Center
        if (hJust == 2) textStartPoint.setX(textStartPoint.getX() - shift);//for Right
        if (vJust == 1) textStartPoint.setY(textStartPoint.getY() + scaleY * 0.2);
        if (vJust == 2) textStartPoint.setY(textStartPoint.getY() - scaleY / 2.0); //for Middle
        if (vJust == 3) textStartPoint.setY(textStartPoint.getY() - scaleY); //for Top

        // Only entries [0][3] and [1][3] of the placement are used, as the origin each glyph is
        // positioned from.
        final a t = a(currentAttrib, attDef, currentInsert, null, renderer.brL().btW());
        double rotation1 = attDef == null ? 0.0 : attDef.getRotationAngle();
        double rotation2 = currentAttrib == null ? 0.0 : currentAttrib.getTextRotation();
        for (int j = 0; j < glyphs.size(); j++) {
            z.a(glyphs.get_Item(j), new Cad3DPoint(t.a()[0][3], t.a()[1][3]), scaleX, glyphs.get_Item(j).hgQ.auy(), glyphs.get_Item(j).hgQ.auz(), settings, renderer, dimstyle, font.b());
            // Instance rotation is applied per glyph: the shapes just added for glyph j are the
            // last cxT().size() entries of settings, found by counting back from d() - 1, and each
            // is rotated about the origin offset by bsc() entries.
            if (aG.a(rotation2) > 0.0001F) {

                for (int iMain = 0; iMain < glyphs.get_Item(j).cxT().size(); iMain++) {
                    shape = (com.belvovio.comparison.internal.c.a.cd.f.oT.n) settings.Jf(settings.d() - 1 - iMain);
                    shape.c(new com.belvovio.comparison.internal.c.a.cd.f.dH.m());

                    (shape).cVi().a(rotation2, new c_2(t.a()[0][3] + renderer.bsc().a()[0][3], t.a()[1][3] - renderer.bsc().a()[1][3]));
                }
            }
        }

        settings.c(new com.belvovio.comparison.internal.c.a.cd.f.dH.m());

        // Seeded with the largest float magnitude so the first real point replaces both min and
        // max.
        c_2 min = new c_2(3.4028234663852886E38, 3.4028234663852886E38), max = new c_2(-3.4028234663852886E38, -3.4028234663852886E38);
        c_2[] tempVar = new c_2[]{min};
        c_2[] tempVar2 = new c_2[]{max};
        settings.a(tempVar, tempVar2, settings.cVi(), false);
        min = tempVar[0];
        max = tempVar2[0];

        // Definition rotation is applied once to the whole group, about the placement origin,
        // after bounds were taken.
        if (aG.a(rotation1) > 0.0001F) {
            (settings).cVi().a(rotation1, new c_2(t.a()[0][3], t.a()[1][3]));
        }
        return settings;
    }
}
