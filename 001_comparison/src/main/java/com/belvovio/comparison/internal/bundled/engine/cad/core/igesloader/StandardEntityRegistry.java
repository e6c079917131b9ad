/*
 * Fills the shared factory map with the standard type and form pairs, each mapped to a class that
 * factoryFor builds by reflection. Because the map is static and register keeps the first entry,
 * constructing a second StandardEntityRegistry adds no new mappings.
 */
package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.EmptyEntity;
import com.belvovio.comparison.internal.c.a.cd.f.entities2.SimpleEntity;
import com.belvovio.comparison.internal.iges.entities.CenterMarkEntity;
import com.belvovio.comparison.internal.iges.entities.NurbsCurveEntity;
import com.belvovio.comparison.internal.iges.entities.PlanarPolyline;
import com.belvovio.comparison.internal.iges.entities.StridedPolyline;
import com.belvovio.comparison.internal.iges.entities.EllipticalArc2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesentities.PropertyWriter;
import com.belvovio.comparison.internal.iges.entities.LineSegment;
import com.belvovio.comparison.internal.iges.entities.TransformationMatrix;
import com.belvovio.comparison.internal.iges.entities.ConicArc;
import com.belvovio.comparison.internal.iges.entities.CurveList;
import com.belvovio.comparison.internal.iges.entities.CurveOnSurface;
import com.belvovio.comparison.internal.iges.entities.CircularArc;
import com.belvovio.comparison.internal.iges.entities.HyperbolicArc;
import com.belvovio.comparison.internal.iges.entities.ClosedPolyline;
import com.belvovio.comparison.internal.iges.entities.SpatialPolyline;
import com.belvovio.comparison.internal.iges.entities.CompositeCurve;
import com.belvovio.comparison.internal.iges.entities.NurbsSurfaceEntity;
import com.belvovio.comparison.internal.geometry.offset.ChainGroup;
import com.belvovio.comparison.internal.geometry.offset.TextGroup;
import com.belvovio.comparison.internal.geometry.offset.OffsetSharpCorner;
import com.belvovio.comparison.internal.geometry.offset.PolylineChain;
import com.belvovio.comparison.internal.geometry.offset.FiveCurveGroup;
import com.belvovio.comparison.internal.geometry.offset.TwoCurveGroup;
import com.belvovio.comparison.internal.geometry.offset.PairCurveGroup;
import com.belvovio.comparison.internal.geometry.offset.TransformedGroup;
import com.belvovio.comparison.internal.geometry.offset.PolylineGroup;
import com.belvovio.comparison.internal.geometry.offset.TripleGroup;
import com.belvovio.comparison.internal.geometry.offset.ThreeCurveGroup;

/**
 * Registry of standard entities
 */
class StandardEntityRegistry extends EntityRegistry {

    @Override
    protected void registerEntities() {
        // Unlike map entries, which are kept once added, this is replaced every time a registry is
        // constructed.
        defaultFactory = factoryFor(EmptyEntity.class);
        // Standard entities
        register(0, 0, SimpleEntity.class);

        // Example: a record read as type 110, form 0 is packed by AbstractEntity.pack(110, 0) into
        // the key that createCurve looks up, and yields a new LineSegment.
        register(110, 0, LineSegment.class);

        // Several forms of one type may share a class; the form only selects the factory, so the
        // same class is used for both.
        register(124, 0, TransformationMatrix.class);
        register(124, 1, TransformationMatrix.class);

        register(100, 0, ConicArc.class);

        register(210, 0, ChainGroup.class);

        // Thirteen forms of type 212 map to the same class; a form that is not listed, such as 9,
        // has no factory, and createCurve returns null for it.
        register(212, 0, TextGroup.class);
        register(212, 1, TextGroup.class);
        register(212, 2, TextGroup.class);
        register(212, 3, TextGroup.class);
        register(212, 4, TextGroup.class);
        register(212, 5, TextGroup.class);
        register(212, 6, TextGroup.class);
        register(212, 7, TextGroup.class);
        register(212, 8, TextGroup.class);
        register(212, 100, TextGroup.class);
        register(212, 101, TextGroup.class);
        register(212, 102, TextGroup.class);
        register(212, 105, TextGroup.class);

        register(214, 2, OffsetSharpCorner.class);

        // Type 106 is split by form across several classes: 40 here, then 20 and 21, 11 to 13, and
        // 63 below. The pair, not the type alone, picks the class.
        register(106, 40, PolylineChain.class);

        register(216, 0, FiveCurveGroup.class);

        register(218, 0, TwoCurveGroup.class);

        register(222, 0, PairCurveGroup.class);

        register(116, 0, CenterMarkEntity.class);

        register(202, 0, TransformedGroup.class);

        // Type 104 form 0 is not registered, so only forms 1 to 3 build arcs.
        register(104, 1, CircularArc.class);
        register(104, 2, HyperbolicArc.class);
        register(104, 3, EllipticalArc2.class);

        register(102, 0, CurveList.class);

        register(106, 20, PolylineGroup.class);
        register(106, 21, PolylineGroup.class);

        register(106, 11, PlanarPolyline.class);
        register(106, 12, SpatialPolyline.class);
        register(106, 13, StridedPolyline.class);

        register(106, 63, ClosedPolyline.class);

        register(206, 0, TripleGroup.class);

        register(220, 0, ThreeCurveGroup.class);

        register(112, 0, PropertyWriter.class);

        // Forms 0 through 5 of type 126 all use one class.
        register(126, 0, NurbsCurveEntity.class);
        register(126, 1, NurbsCurveEntity.class);
        register(126, 2, NurbsCurveEntity.class);
        register(126, 3, NurbsCurveEntity.class);
        register(126, 4, NurbsCurveEntity.class);
        register(126, 5, NurbsCurveEntity.class);

        register(142, 0, CurveOnSurface.class);

        register(144, 0, CompositeCurve.class);
        
        // Registration order only matters for duplicate pairs, and no pair in this method is
        // registered twice.
        register(128,0, NurbsSurfaceEntity.class);
    }

}
