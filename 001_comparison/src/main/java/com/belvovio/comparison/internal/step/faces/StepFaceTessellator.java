/*
 * Converts STEP advanced faces lying on a plane, cylinder, cone, sphere or torus into drawable
 * path meshes. createMeshes chooses the face bounds, collectEdgeLoops turns an edge loop into
 * ordered edges through buildEdgeGraph, sampleEdges turns their curves into 3D points, and
 * toSurfaceParams maps those points into the surface's parameter space. The outline is
 * triangulated there, the triangle corners are mapped back to 3D by fromSurfaceParams and passed
 * through the given transform, and each triangle becomes a polyline or a curve depending on the
 * renderer's shading mode. When triangulation fails, the sampled 3D outlines are emitted as plain
 * polygons instead. The class declares no fields, and each helper builds its surface afresh from
 * the STEP entity.
 */
package com.belvovio.comparison.internal.step.faces;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.spatialindex.PolygonWithHolesTriangulator;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.kA.PlanarPoint;
import com.belvovio.comparison.internal.c.a.cd.f.kA.PolygonTriangulator;
import com.belvovio.comparison.internal.geometry.curves.ArcSampler;
import com.belvovio.comparison.internal.geometry.curves.BSplineEvaluator;
import com.belvovio.comparison.internal.geometry.curves.CircleTessellator;
import com.belvovio.comparison.internal.geometry.curves.Cone2;
import com.belvovio.comparison.internal.geometry.curves.Cylinder2;
import com.belvovio.comparison.internal.geometry.curves.Edge;
import com.belvovio.comparison.internal.geometry.curves.EdgeGraph;
import com.belvovio.comparison.internal.geometry.curves.Plane2;
import com.belvovio.comparison.internal.geometry.curves.PointComparer;
import com.belvovio.comparison.internal.geometry.curves.RangeUtil;
import com.belvovio.comparison.internal.geometry.curves.Sphere2;
import com.belvovio.comparison.internal.geometry.curves.Surface2;
import com.belvovio.comparison.internal.geometry.curves.Torus2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.qu.VertexTransformer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepAdvancedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepAxis2Placement3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepBSplineCurveWithKnots;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCartesianPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepConicalSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCylindricalSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepDirection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepEdgeCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepEdgeLoop;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepElementarySurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFaceBound;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFaceOuterBound;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepOrientedEdge;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepPlane;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSphericalSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepToroidalSurface;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class StepFaceTessellator extends FaceTessellator {
   private static Vector3D pointToVector(StepCartesianPoint point) {
      return new Vector3D(point.getX(), point.getY(), point.getZ());
   }

   private static Vector3D directionToVector(StepDirection direction) {
      return new Vector3D(direction.getX(), direction.getY(), direction.getZ());
   }

   /**
    * Scans the loop's oriented edges in order and stops at the first one whose element is an edge
    * curve with non-null geometry whose type handle equals the given one; an empty loop yields
    * false.
    */
   private static boolean hasEdgeOfType(StepEdgeLoop loop, GeometryHandle type) {
      boolean found = false;
      for (int index = 0; !found && index < loop.getEdgeList().size(); index++) {
         StepOrientedEdge edge = (StepOrientedEdge) loop.getEdgeList().get(index);
         found = TypeUtils.isInstanceOf(edge.getEdgeElement(), StepEdgeCurve.class)
                 && ((StepEdgeCurve) edge.getEdgeElement()).getEdgeGeometry() != null
                 && ObjectUtils.getType(((StepEdgeCurve) edge.getEdgeElement()).getEdgeGeometry()) == type;
      }
      return found;
   }

   /**
    * Builds the evaluable surface from the placement's location and axis, and the sphere uses only
    * the location. Returns null when the surface is not elementary, when its position is not an
    * Axis2Placement3D, or when it is an elementary kind other than the five handled here;
    * toSurfaceParams and fromSurfaceParams then produce no points.
    */
   private static Surface2 createSurface(StepSurface surface) {
      Surface2 result = null;
      if (TypeUtils.isInstanceOf(surface, StepElementarySurface.class)
              && TypeUtils.isInstanceOf(((StepElementarySurface) surface).getPosition(), StepAxis2Placement3D.class)) {
         StepAxis2Placement3D position = ((StepElementarySurface) surface).getPosition();
         Vector3D location = pointToVector(position.getLocation());
         Vector3D axis = directionToVector(position.getAxis());
         if (TypeUtils.isInstanceOf(surface, StepPlane.class)) {
            result = new Plane2(location, axis);
         } else if (TypeUtils.isInstanceOf(surface, StepCylindricalSurface.class)) {
            StepCylindricalSurface cylinder = (StepCylindricalSurface) surface;
            result = new Cylinder2(location, axis, cylinder.getRadius());
         } else if (TypeUtils.isInstanceOf(surface, StepConicalSurface.class)) {
            StepConicalSurface cone = (StepConicalSurface) surface;
            result = new Cone2(location, axis, cone.getRadius(), cone.getSemi_angle());
         } else if (TypeUtils.isInstanceOf(surface, StepSphericalSurface.class)) {
            StepSphericalSurface sphere = (StepSphericalSurface) surface;
            result = new Sphere2(location, sphere.getRadius());
         } else if (TypeUtils.isInstanceOf(surface, StepToroidalSurface.class)) {
            StepToroidalSurface torus = (StepToroidalSurface) surface;
            result = new Torus2(location, axis, torus.getMajor_radius(), torus.getMinor_radius());
         }
      }
      return result;
   }

   private static void processPoint(Vector3D point, Surface2 surface, int pointId, int surfaceId) {
      // Conical surfaces are left untouched.
      if (TypeUtils.isInstanceOf(surface, Cone2.class)) {
         return;
      }
      surface.distanceTo(point);
   }

   /**
    * Turns each oriented edge of the loop into a graph edge in loop order. When the oriented edge
    * is reversed, the curve's start and end vertices are swapped so the loop can be walked head to
    * tail. Edges whose element is not an edge curve, or that have no geometry, are skipped, so the
    * graph can hold fewer edges than the loop.
    */
   private static EdgeGraph buildEdgeGraph(StepEdgeLoop loop, StepSurface surface, boolean orientation) {
      Surface2 surface2 = createSurface(surface);
      EdgeGraph graph = new EdgeGraph();
      Iterator edges = loop.getEdgeList().iterator();
      try {
         while (edges.hasNext()) {
            StepOrientedEdge edge = (StepOrientedEdge) edges.next();
            if (TypeUtils.isInstanceOf(edge.getEdgeElement(), StepEdgeCurve.class)
                    && ((StepEdgeCurve) edge.getEdgeElement()).getEdgeGeometry() != null) {
               StepEdgeCurve edgeCurve = (StepEdgeCurve) edge.getEdgeElement();
               StepCartesianPoint startPoint = edge.getOrientation() ? edgeCurve.getEdgeStart().getLocation()
                       : edgeCurve.getEdgeEnd().getLocation();
               StepCartesianPoint endPoint = edge.getOrientation() ? edgeCurve.getEdgeEnd().getLocation()
                       : edgeCurve.getEdgeStart().getLocation();
               Vector3D start = pointToVector(startPoint);
               Vector3D end = pointToVector(endPoint);
               // True when the edge orientation and the curve's own sense agree, both true or both
               // false; for example, orientation false with same-sense false gives true. The flag
               // later decides whether circle and ellipse axes are negated during sampling.
               boolean sameDirection = !(edge.getOrientation() ^ edgeCurve.getSameSense());
               switch (edgeCurve.getEdgeGeometry().getItemType()) {
                  case Circle:
                  case Ellipse:
                  case Line:
                     processPoint(start, surface2, startPoint.getUId(), surface.getUId());
                     processPoint(end, surface2, endPoint.getUId(), surface.getUId());
                     break;
                  case BSplineCurveWithKnots:
                     if (TypeUtils.isInstanceOf(edgeCurve.getEdgeGeometry(), StepBSplineCurveWithKnots.class)) {
                        Iterator controlPoints = ((StepBSplineCurveWithKnots) edgeCurve.getEdgeGeometry())
                                .getControlPointsList().iterator();
                        try {
                           while (controlPoints.hasNext()) {
                              StepCartesianPoint controlPoint = (StepCartesianPoint) controlPoints.next();
                              processPoint(pointToVector(controlPoint), surface2, controlPoint.getUId(), surface.getUId());
                           }
                        } finally {
                           if (TypeUtils.implementsType(controlPoints, Disposable.class)) {
                              ((Disposable) controlPoints).dispose();
                           }
                        }
                     }
                     break;
                  default:
                     break;
               }
               // The holder carries the raw curve and the direction flag; its closed field
               // receives sameDirection, which sampleEdges passes on as the forward argument of
               // sampleCurve.
               CurveHolder holder = new CurveHolder();
               holder.curve = edgeCurve.getEdgeGeometry();
               holder.closed = sameDirection;
               graph.addEdge(new Edge(start, end, holder));
            }
         }
      } finally {
         if (TypeUtils.implementsType(edges, Disposable.class)) {
            ((Disposable) edges).dispose();
         }
      }
      return graph;
   }

   /**
    * Samples one edge into 3D points. A line yields just its two endpoints, circles and ellipses
    * are sampled between the given endpoints with 0.1 passed as the last argument, and a B-spline
    * is evaluated from its degree, control points, knots and multiplicities. Any other curve, or a
    * circle or ellipse not placed by an Axis2Placement3D, yields an empty list.
    */
   private static List<Vector3D> sampleCurve(Vector3D start, Vector3D end, StepCurve curve, boolean forward) {
      List<Vector3D> points = new ArrayList<>();
      if (TypeUtils.isInstanceOf(curve, StepLine.class)) {
         points.add(start);
         points.add(end);
      } else if (TypeUtils.isInstanceOf(curve, StepCircle.class)
              && TypeUtils.isInstanceOf(((StepCircle) curve).getPosition(), StepAxis2Placement3D.class)) {
         StepCircle circle = (StepCircle) curve;
         StepAxis2Placement3D position = (StepAxis2Placement3D) circle.getPosition();
         // When the edge runs against the curve's sense, the placement axis is negated, which
         // reverses the rotation sense about it so the arc is traced from start to end the way the
         // edge runs.
         Vector3D axis = forward ? directionToVector(position.getAxis())
                 : Vector3D.multiply(directionToVector(position.getAxis()), -1.0);
         points.addAll(Arrays.asList(CircleTessellator.tessellateArc(start, end, pointToVector(position.getLocation()),
                 axis, circle.getRadius(), 0.1)));
      } else if (TypeUtils.isInstanceOf(curve, StepEllipse.class)
              && TypeUtils.isInstanceOf(((StepEllipse) curve).getPosition(), StepAxis2Placement3D.class)) {
         StepEllipse ellipse = (StepEllipse) curve;
         StepAxis2Placement3D position = (StepAxis2Placement3D) ellipse.getPosition();
         Vector3D axis = forward ? directionToVector(position.getAxis())
                 : Vector3D.multiply(directionToVector(position.getAxis()), -1.0);
         // Unlike the circle, the ellipse also needs the reference direction, which fixes where
         // the first semi-axis points; only the axis is negated, never this direction.
         Vector3D refDirection = directionToVector(position.getRefDirection());
         points.addAll(Arrays.asList(ArcSampler.sampleEllipticArc(pointToVector(position.getLocation()), axis,
                 refDirection, ellipse.getSemiAxis1(), ellipse.getSemiAxis2(), start, end, 0.1)));
      } else if (TypeUtils.isInstanceOf(curve, StepBSplineCurveWithKnots.class)) {
         StepBSplineCurveWithKnots spline = (StepBSplineCurveWithKnots) curve;
         // Control points are first copied into Vector3D values because the evaluator takes an
         // ItemList of vectors rather than STEP points.
         ItemList<Vector3D> controlPoints = new ItemList<>();
         Iterator iterator = spline.getControlPointsList().iterator();
         try {
            while (iterator.hasNext()) {
               controlPoints.addItem(pointToVector((StepCartesianPoint) iterator.next()));
            }
         } finally {
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
               ((Disposable) iterator).dispose();
            }
         }
         // This branch does not use start, end or forward, so no reversal is applied here for an
         // edge that runs against the spline.
         Iterator samples = BSplineEvaluator.evaluate(spline.getDegree(), controlPoints, spline.getKnotVector(),
                 spline.getKnotMultiplicityVector(), 10).iterator();
         try {
            while (samples.hasNext()) {
               points.add((Vector3D) samples.next());
            }
         } finally {
            if (TypeUtils.implementsType(samples, Disposable.class)) {
               ((Disposable) samples).dispose();
            }
         }
      }
      return points;
   }

   /**
    * Concatenates the samples of every edge in graph order into one outline; edges without a
    * CurveHolder payload add nothing. When neighbouring edges share an endpoint the joined list
    * repeats it, which removeDuplicatePoints strips on the multi-bound path.
    */
   private static ItemList<Vector3D> sampleEdges(ItemList<Edge> edges) {
      ItemList<Vector3D> points = new ItemList<>();
      Iterator iterator = edges.iterator();
      try {
         while (iterator.hasNext()) {
            Edge edge = (Edge) iterator.next();
            if (TypeUtils.isInstanceOf(edge.payload, CurveHolder.class)) {
               CurveHolder holder = (CurveHolder) edge.payload;
               Iterator sampled = sampleCurve(edge.start, edge.end, holder.curve, holder.closed).iterator();
               try {
                  while (sampled.hasNext()) {
                     points.addItem((Vector3D) sampled.next());
                  }
               } finally {
                  if (TypeUtils.implementsType(sampled, Disposable.class)) {
                     ((Disposable) sampled).dispose();
                  }
               }
            }
         }
      } finally {
         if (TypeUtils.implementsType(iterator, Disposable.class)) {
            ((Disposable) iterator).dispose();
         }
      }
      return points;
   }

   /**
    * Maps each 3D point to surface parameters and appends them to result[0]; the one-slot array
    * hands the list back, but existing items are kept, so repeated calls with the same list
    * accumulate. With unique set, a parameter already present per containsItem is skipped at the
    * cost of a scan per point; every call in this class passes false. Nothing is appended when the
    * surface cannot be built.
    */
   private static void toSurfaceParams(ItemList<Vector3D> points, ItemList<Vector3D>[] result, StepSurface surface,
           boolean unique) {
      Surface2 surface2 = createSurface(surface);
      if (surface2 != null) {
         Iterator iterator = points.iterator();
         try {
            while (iterator.hasNext()) {
               Vector3D point = (Vector3D) iterator.next();
               Vector3D param = surface2.toParams(point.getX(), point.getY(), point.getZ());
               if (!unique) {
                  result[0].addItem(param);
                  continue;
               }
               if (!result[0].containsItem(param)) {
                  result[0].addItem(param);
               }
            }
         } finally {
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
               ((Disposable) iterator).dispose();
            }
         }
      }
   }

   /**
    * Maps parameter vectors back onto the surface using only their first two components, one 3D
    * point per input in the same order; the result is empty when the surface cannot be built.
    */
   private static ItemList<Vector3D> fromSurfaceParams(ItemList<Vector3D> params, StepSurface surface) {
      ItemList<Vector3D> points = new ItemList<>();
      Surface2 surface2 = createSurface(surface);
      if (surface2 != null) {
         Iterator iterator = params.iterator();
         try {
            while (iterator.hasNext()) {
               Vector3D param = (Vector3D) iterator.next();
               points.addItem(surface2.pointAt(param.getX(), param.getY()));
            }
         } finally {
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
               ((Disposable) iterator).dispose();
            }
         }
      }
      return points;
   }

   /**
    * Lists the five surface kinds createSurface can build, in a new list on each call.
    */
   @Override
   public ItemList<StepItemType> getSupportedItemTypes() {
      ItemList<StepItemType> types = new ItemList<>();
      types.addItem(StepItemType.Plane);
      types.addItem(StepItemType.CylindricalSurface);
      types.addItem(StepItemType.ConicalSurface);
      types.addItem(StepItemType.SphericalSurface);
      types.addItem(StepItemType.ToroidalSurface);
      return types;
   }

   // Only loops made of a single circle or ellipse edge are collected.
   private static ItemList<ItemList<Edge>> collectEdgeLoops(StepFaceBound bound, StepSurface surface) {
      ItemList<ItemList<Edge>> loops = new ItemList<>();
      if (TypeUtils.isInstanceOf(bound.getBound(), StepEdgeLoop.class)) {
         EdgeGraph graph = buildEdgeGraph((StepEdgeLoop) bound.getBound(), surface, bound.getOrientation());
         if (loops.size() == 0 && graph.getEdges().size() == 1
                 && TypeUtils.isInstanceOf(((Edge) graph.getEdges().get_Item(0)).payload, CurveHolder.class)
                 && (TypeUtils.isInstanceOf(((CurveHolder) ((Edge) graph.getEdges().get_Item(0)).payload).curve,
                 StepCircle.class) || TypeUtils.isInstanceOf(((CurveHolder) ((Edge) graph.getEdges()
                 .get_Item(0)).payload).curve, StepEllipse.class))) {
            ItemList<Edge> loop = new ItemList<>();
            loop.addItem((Edge) graph.getEdges().get_Item(0));
            loops.addItem(loop);
         }
      }
      return loops;
   }

   /**
    * Picks the bound to treat as the outer boundary: a lone bound is used whatever its type,
    * otherwise the first StepFaceOuterBound wins (index 1 in [bound, outer, bound]) and the first
    * bound is the fallback when none is marked outer. An empty list gives null.
    */
   private static StepFaceBound selectOuterBound(ItemList<StepFaceBound> bounds) {
      StepFaceBound bound = null;
      if (bounds.size() == 1) {
         bound = bounds.get_Item(0);
      } else if (bounds.size() > 0) {
         for (int index = 0; index < bounds.size() && bound == null; index++) {
            if (TypeUtils.isInstanceOf(bounds.get_Item(index), StepFaceOuterBound.class)) {
               bound = (StepFaceOuterBound) bounds.get_Item(index);
            }
         }
         if (bound == null) {
            bound = bounds.get_Item(0);
         }
      }
      return bound;
   }

   /**
    * Removes consecutive near-equal points from a closed outline, comparing each point with the
    * next and the last with the first, using a PointComparer built with 1e-05. Lists with fewer
    * than three points are left alone.
    */
   private static void removeDuplicatePoints(ItemList<Vector3D> points) {
      if (points.size() < 3) {
         return;
      }
      PointComparer comparer = new PointComparer(1e-05);
      int index = 0;
      while (index < points.size()) {
         int next = (index + 1) % points.size();
         if (!comparer.equals(points.get_Item(index), points.get_Item(next))) {
            index++;
            continue;
         }
         // The earlier point of an equal pair is dropped and index is not advanced, so the same
         // slot is compared again with its new successor; for example [A, B, B', C] becomes [A,
         // B', C] and B' is then checked against C.
         points.removeAt(index);
         // Stops once fewer than three points remain or the removed point was the last; for
         // example [A, B, C, A'] with A' equal to A drops A' at index 3 through the wrap-around
         // test, then exits because index 3 is past the end.
         if (points.size() < 3 || index >= points.size()) {
            break;
         }
      }
   }

   @Override
   public List<PathElement> createMeshes(StepRepresentationItem item, StepModelRenderer renderer, Transform2 transform) {
      List<PathElement> meshes = new ArrayList<>();
      if (TypeUtils.isInstanceOf(item, StepAdvancedFace.class)
              && TypeUtils.isInstanceOf(((StepAdvancedFace) item).getPlane(), StepElementarySurface.class)) {
         StepAdvancedFace face = (StepAdvancedFace) item;
         if (face.getFaceBounds().size() == 1
                 && TypeUtils.isInstanceOf(face.getFaceBounds().get(0), StepFaceBound.class)) {
            StepFaceBound bound = (StepFaceBound) face.getFaceBounds().get(0);
            boolean hasCircle = TypeUtils.isInstanceOf(bound.getBound(), StepEdgeLoop.class)
                    ? hasEdgeOfType((StepEdgeLoop) bound.getBound(), TypeUtils.typeOf(StepCircle.class)) : false;
            Iterator loops = collectEdgeLoops(bound, face.getPlane()).iterator();
            while (loops.hasNext()) {
               ItemList<Vector3D> points = sampleEdges((ItemList<Edge>) loops.next());
               if (points.size() > 0) {
                  ItemList<Vector3D> params = new ItemList<>();
                  // One-element arrays act as out parameters: the callee writes its result into
                  // slot 0 and it is read back afterwards.
                  ItemList<Vector3D>[] paramsHolder = new ItemList[]{params};
                  toSurfaceParams(points, paramsHolder, face.getPlane(), false);
                  ItemList<Vector3D> outline = paramsHolder[0];
                  ItemList triangles = null;
                  String error = null;
                  ItemList contours = new ItemList<>();
                  // The triangulator takes a list of contours, and only the single outline is
                  // passed, so this path never cuts holes.
                  contours.addItem(outline.toArray(new Vector3D[0]));
                  ItemList[] trianglesHolder = {triangles};
                  String[] errorHolder = {error};
                  boolean triangulated = PolygonTriangulator.triangulate(contours,
                          new VertexTransformer.Converter<PlanarPoint, Vector3D>() {
                             @Override
                             public Vector3D convert(PlanarPoint point) {
                                return new Vector3D(point.getX(), point.getY());
                             }
                          }, trianglesHolder, errorHolder);
                  ItemList resultTriangles = trianglesHolder[0];
                  String errorMessage = errorHolder[0];
                  if (triangulated) {
                     // The triangulated output holds parameter-space corners, three per triangle,
                     // which are mapped back onto the surface before drawing.
                     ItemList<Vector3D> vertices = fromSurfaceParams(resultTriangles, face.getPlane());
                     Subpath mesh = new Subpath();
                     Vector3D[] triangle = new Vector3D[3];
                     // Walks complete triples only: with 7 vertices, index takes 2 and 5, giving
                     // triangles from vertices 0-2 and 3-5, and the seventh is ignored. The inner
                     // loop fills triangle[2] from vertices[index-2] down to triangle[0] from
                     // vertices[index], reversing corner order relative to the list, and the same
                     // three-element array is refilled for each triangle.
                     for (int index = 2; index < vertices.size(); index += 3) {
                        for (int corner = 2; corner >= 0; corner--) {
                           triangle[corner] = (Vector3D) vertices.get(index - corner);
                           RangeUtil.transform(triangle[corner], transform);
                        }
                        // Wireframe mode adds each triangle as a polyline; any other shading mode
                        // adds it as a curve.
                        if (renderer.getRenderMode() == ShadingMode.Wireframe) {
                           mesh.addPolyLine(triangle);
                        } else {
                           mesh.addCurve(triangle);
                        }
                     }
                     meshes.add(mesh);
                     // Skips the fallback below, which runs only for an outline the triangulator
                     // rejected.
                     continue;
                  }
                  // Fallback: the original 3D samples, not the parameters, are passed through the
                  // transform and emitted as one polygon path.
                  for (int index = 0; index < points.size(); index++) {
                     RangeUtil.transform((Vector3D) points.get(index), transform);
                  }
                  meshes.add(Subpath.fromPolygon((Vector3D[]) points.toArray(new Vector3D[0]), false));
               }
            }
         } else {
            StepFaceBound outerBound = selectOuterBound(face.getFaceBounds());
            if (outerBound != null) {
               // outlines keeps the raw 3D samples of outer and inner loops for the fallback,
               // while outerParams and holes hold their parameter-space versions for the
               // triangulator.
               ItemList<ItemList<Vector3D>> outlines = new ItemList<>();
               ItemList<Vector3D> outerParams = new ItemList<>();
               Iterator loops = collectEdgeLoops(outerBound, face.getPlane()).iterator();
               while (loops.hasNext()) {
                  ItemList<Vector3D> points = sampleEdges((ItemList<Edge>) loops.next());
                  outlines.add(points);
                  ItemList<Vector3D>[] holder = new ItemList[]{outerParams};
                  // outerParams is reused as the holder's list, so parameters of all outer loops
                  // accumulate in one ring; collectEdgeLoops yields at most one loop, so this is a
                  // single outline.
                  toSurfaceParams(points, holder, face.getPlane(), false);
                  outerParams = holder[0];
                  // Cleaning runs after each append so the triangulator sees no repeated
                  // consecutive points, including a last point equal to the first.
                  removeDuplicatePoints(outerParams);
               }
               ItemList<ItemList<Vector3D>> holes = new ItemList<>();
               Iterator bounds = face.getFaceBounds().iterator();
               while (bounds.hasNext()) {
                  StepFaceBound innerBound = (StepFaceBound) bounds.next();
                  // Identity comparison excludes only the chosen outer bound; every other bound,
                  // outer-marked or not, is treated as a hole.
                  if (innerBound != outerBound) {
                     Iterator innerLoops = collectEdgeLoops(innerBound, face.getPlane()).iterator();
                     while (innerLoops.hasNext()) {
                        ItemList<Vector3D> innerPoints = sampleEdges((ItemList<Edge>) innerLoops.next());
                        outlines.add(innerPoints);
                        ItemList<Vector3D> innerParams = new ItemList<>();
                        ItemList<Vector3D>[] holder = new ItemList[]{innerParams};
                        toSurfaceParams(innerPoints, holder, face.getPlane(), false);
                        ItemList<Vector3D> hole = holder[0];
                        removeDuplicatePoints(hole);
                        // A hole with fewer than three points left cannot enclose area, so it is
                        // kept out of triangulation while its 3D samples stay in outlines for the
                        // fallback.
                        if (hole.size() > 2) {
                           holes.addItem(hole);
                        }
                     }
                  }
               }
               // triangulated becomes true only when decomposition finishes with at least one
               // item, so an exception or an empty result both lead to the outline fallback, and
               // triangles is read only after it has been set.
               boolean triangulated = false;
               ItemList triangles = null;
               try {
                  PolygonWithHolesTriangulator triangulator = new PolygonWithHolesTriangulator();
                  triangulator.decompose(outerParams, holes);
                  triangles = triangulator.getResult();
                  triangulated = triangles.size() > 0;
               } catch (RuntimeException e) {
                  // Falls back to the plain outlines below.
               }
               if (triangulated) {
                  ItemList<Vector3D> vertices = fromSurfaceParams(triangles, face.getPlane());
                  Subpath mesh = new Subpath();
                  Vector3D[] triangle = new Vector3D[3];
                  // Same triple walk and reversed corner order as the single-bound path above.
                  for (int index = 2; index < vertices.size(); index += 3) {
                     for (int corner = 2; corner >= 0; corner--) {
                        triangle[corner] = (Vector3D) vertices.get(index - corner);
                        RangeUtil.transform(triangle[corner], transform);
                     }
                     if (renderer.getRenderMode() == ShadingMode.Wireframe) {
                        mesh.addPolyLine(triangle);
                     } else {
                        mesh.addCurve(triangle);
                     }
                  }
                  meshes.add(mesh);
               } else {
                  // Each outline, outer and inner alike, is transformed and emitted as its own
                  // polygon path, so holes appear as separate outlines rather than being cut out.
                  Iterator iterator = outlines.iterator();
                  try {
                     while (iterator.hasNext()) {
                        ItemList<Vector3D> outline = (ItemList<Vector3D>) iterator.next();
                        for (int index = 0; index < outline.size(); index++) {
                           RangeUtil.transform((Vector3D) outline.get_Item(index), transform);
                        }
                        meshes.add(Subpath.fromPolygon((Vector3D[]) outline.toArray(new Vector3D[0]), false));
                     }
                  } finally {
                     if (TypeUtils.implementsType(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                     }
                  }
               }
            }
         }
         return meshes;
      }
      // Reached for items that are not advanced faces or whose surface is not elementary.
      return meshes;
   }

   @Override
   public List<Geometric> createGeometries(StepRepresentationItem item, Transform2 transform) {
      // Returns a new empty list for any item and transform.
      return new ArrayList<>();
   }
}
