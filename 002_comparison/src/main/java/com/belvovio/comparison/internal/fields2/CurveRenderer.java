/*
 * Renders a curve series into the context's shape list as areas filled down to a baseline, either
 * flat or extruded in depth. render picks its mode from option 12. Modes 1 and 2 stack each node
 * on the one before it, starting from the baseline, and every other mode draws each visible node
 * against the baseline alone. Points are longs that pack an x float into the low 32 bits and a y
 * read through LongUtil.getY. Closed-curve outlines, the overlay and SeriesRendering.complete run
 * after all nodes are drawn.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.LongList;
import com.belvovio.comparison.internal.datetime.LongUtil;
import com.belvovio.comparison.internal.common.Polyline;
import com.belvovio.comparison.internal.common.ReferenceValue;
import com.belvovio.comparison.internal.common.ShapeGroup;

import java.util.ArrayList;

final class CurveRenderer extends ChartRenderer
{
	// region Fields

	private CurveSpec curve;

	// endregion

	// region Constructor

	public CurveRenderer(ChartContext2 curve)
	{
		super(curve);
		// The context passed to the base class is also kept cast to CurveSpec, for its options and
		// nodes; any other type throws ClassCastException.
		this.curve = (CurveSpec)curve;
	}

	// endregion

	// region ChartRenderer

	@Override
	@SuppressWarnings("unchecked")
	protected void render(PlotView view, ChartContext rsContext) throws Exception
	{
		switch ((Integer)this.curve.getOptions().get(12))
		{
			case 1:
			case 2:
			{
				// Lower edge for the first node: each point takes the x of the first node's point
				// mapped with y 0, and the baseline's y.
				long[] path0 = new long[this.curve.getPointCount()];

				NodeImpl node0 = (NodeImpl)this.curve.getNodes().get(0);
				long stride = view.getBaseline();
				for (int depth = 0; depth < this.curve.getPointCount(); depth++)
				{
					path0[depth] = LongUtil.pack(Float.intBitsToFloat((int)view.mapPoint(node0.getXValues().elementAt(depth).floatValue(), 0.0f)), LongUtil.getY(stride));
				}

				for (NodeImpl node : (ArrayList<NodeImpl>)this.curve.getNodes())
				{
					long[] path = new long[this.curve.getPointCount()];
					long[] range = new long[this.curve.getPointCount()];
					for (int depth = 0; depth < this.curve.getPointCount(); depth++)
					{
						long x = path[depth] = view.mapPoint(node.getXValues().elementAt(depth).floatValue(), node.getYValues().elementAt(depth).floatValue());
						// Label position: the same x, with y halfway between this node and the
						// edge beneath it.
						range[depth] = LongUtil.pack(Float.intBitsToFloat((int)x), (LongUtil.getY(path[depth]) + LongUtil.getY(path0[depth])) / 2.0f);
					}

					if (this.curve.is3D())
					{
						ShapeGroup segment = this.buildSegment((DepthPlotView)view, path, path0, 0, rsContext, node);
						// The new segment is appended or put first depending on whether its first
						// point has a smaller y than the edge beneath at that position.
						if (LongUtil.getY(path[0]) < LongUtil.getY(path0[0]))
						{
							rsContext.getShapes().add(segment);
						}
						else
						{
							rsContext.getShapes().insert(0, segment);
						}
					}
					else
					{
						ReferenceValue reference = CurveRenderer.buildCurve(path, view, rsContext, node);
						rsContext.getShapes().insert(0, reference);
						this.addLabels(SeriesLabels.create(this.getChart(), node, range));
					}

					// This node becomes the lower edge of the next one, so node order decides the
					// stacking.
					System.arraycopy(path, 0, path0, 0, path.length);
				}

				break;
			}
			default:
			{
				for (NodeImpl node : (ArrayList<NodeImpl>)this.curve.getNodes())
				{
					if (node.isVisible())
					{
						long[] path = view.getPoints(node);
						if (this.curve.is3D())
						{
							ShapeGroup segment = this.buildSegment((DepthPlotView) view, node.getIndex(), path, rsContext, node);
							rsContext.getShapes().insert(0, segment);
						}
						else
						{
							boolean[] visible = view.getPointFlags(node);
							// The points are broken into runs using the per-point flags, and each
							// run becomes its own filled curve.
							ArrayList<long[]> parts = ContentStream2.split(path, visible);

							for (long[] part : parts)
							{
								ReferenceValue reference = CurveRenderer.buildCurve(part, view, rsContext, node);
								rsContext.getShapes().add(reference);
							}

							long[] range = smoothValues(view, path);
							this.addLabels(SeriesLabels.create(this.getChart(), node, range));
						}
					}
				}

				break;
			}
		}

		if (this.curve.isClosed())
		{
			this.renderOutline((OutlinePlotView)view, rsContext);
		}

		this.getOverlay().render(view, rsContext);
		SeriesRendering.complete(this.curve, view, rsContext);
	}

	private ShapeGroup buildSegment(DepthPlotView view, int depth, long[] path, ChartContext context, NodeImpl node) throws Exception
	{
		long stride = view.getBaseline();
		// Room for every point plus at most one baseline crossing between each pair, giving 2n-1;
		// an empty path gets 0 instead of -1.
		int capacity = (path.length == 0) ? 0 : (path.length << 1) - 1;
		LongList vertices = new LongList(capacity);
		LongList normals = new LongList(capacity);
		for (int n = 0; n < path.length; n++)
		{
			long x0 = path[n];
			long xn = x0;
			// vertices get each point clamped to the baseline when its y is above the baseline's
			// y, and normals get it clamped when its y is below. The two lists therefore trace the
			// parts on either side of the baseline.
			if (LongUtil.getY(xn) > LongUtil.getY(stride))
			{
				xn = LongUtil.pack(Float.intBitsToFloat((int)x0), LongUtil.getY(stride));
			}

			long x1 = x0;
			if (LongUtil.getY(x0) < LongUtil.getY(stride))
			{
				x1 = LongUtil.pack(Float.intBitsToFloat((int)x0), LongUtil.getY(stride));
			}

			vertices.add(xn);
			normals.add(x1);

			if (n < path.length - 1)
			{
				long x2 = path[n + 1];

				// Insert the point where the segment crosses the baseline
				if ((LongUtil.getY(x0) > LongUtil.getY(stride) && LongUtil.getY(x2) < LongUtil.getY(stride)) || (LongUtil.getY(x0) < LongUtil.getY(stride) && LongUtil.getY(x2) > LongUtil.getY(stride)))
				{
					// x where the line from x0 to x2 meets the baseline y; for example, (0,0) to
					// (10,10) with baseline y 5 gives 5. The crossing point goes into both lists,
					// so they stay equal in length for the overload below.
					float t = (Float.intBitsToFloat((int)x0) * LongUtil.getY(x2) - LongUtil.getY(x0) * Float.intBitsToFloat((int)x2) - LongUtil.getY(stride) * (Float.intBitsToFloat((int)x0) - Float.intBitsToFloat((int)x2))) / -(LongUtil.getY(x0) - LongUtil.getY(x2));
					long xi = LongUtil.pack((float) t, LongUtil.getY(stride));
					vertices.add(xi);
					normals.add(xi);
				}
			}
		}

		return this.buildSegment(view, vertices.toArray(), normals.toArray(), depth, context, node);
	}

	/**
	 * Extrudes the edges path and uniform into depth and emits four faces for each consecutive
	 * pair of points: one face per edge with per-vertex shades, one side face, and a face joining
	 * their bottoms. uniform must be at least as long as path, because both are indexed with the
	 * same i.
	 */
	private ShapeGroup buildSegment(DepthPlotView view, long[] path, long[] uniform, int depth, ChartContext context, NodeImpl node) throws Exception
	{
		ExtrusionBuilder builder = new ExtrusionBuilder(view, node, context, depth, (Integer)this.curve.getOptions().get(10));
		long[] vertices = builder.project(path);
		long[] front = builder.extrude(vertices);
		long[] vertices2 = builder.project(uniform);
		long[] back = builder.extrude(vertices2);

		float[] normals = ExtrusionBuilder.getShades(vertices);
		float[] normals2 = ExtrusionBuilder.getShades(vertices2);

		ShapeGroup segment = new ShapeGroup();
		for (int i = 0; i < path.length - 1; i++)
		{
			Quad zero = new Quad(front[i], vertices[i], vertices[i + 1], front[i + 1]);
			Quad one = new Quad(back[i], vertices2[i], vertices2[i + 1], back[i + 1]);

			long[] faces = new long[]
			{
				zero.getEndBottom(), zero.getEndTop(), one.getEndTop(), one.getEndBottom()
			};

			long[] polygons = new long[]
			{
				zero.getStartBottom(), zero.getStartTop(), one.getStartTop(), one.getStartBottom()
			};

			long[] top = new long[]
			{
				zero.getStartBottom(), zero.getEndBottom(), one.getEndBottom(), one.getStartBottom()
			};

			segment.add((ReferenceValue)builder.createFace(one.getCorners(), true, node.getIndex(), normals2[i]));
			segment.add((ReferenceValue)builder.createFace(zero.getCorners(), true, node.getIndex(), normals[i]));
			// The side face is the end-edge or the start-edge one, chosen by comparing the x of
			// the back quad's end top with its end bottom; shades 25 and 100 are fixed.
			segment.add((ReferenceValue)builder.createFace((Float.intBitsToFloat((int)one.getEndTop()) < Float.intBitsToFloat((int)one.getEndBottom())) ? faces : polygons, false, node.getIndex(), 25.0f));
			segment.add((ReferenceValue)builder.createFace(top, false, node.getIndex(), 100.0f));
		}

		if (this.curve.isClosed())
		{
			this.addOutline(vertices, builder.projectPoint(view.getBaseline()), context, segment);
		}

		// Labels come from the projected front vertices against the baseline, so in 3D they are
		// added here and not by render.
		long[] range = CurveRenderer.smoothValues(view, vertices);
		this.addLabels(SeriesLabels.create(this.getChart(), node, range));

		return segment;
	}

	/**
	 * Keeps each point's x and moves its y halfway to the baseline; for example, point y 100 with
	 * baseline y 200 gives 150.
	 */
	private static long[] smoothValues(PlotView view, long[] path) throws Exception
	{
		long stride = view.getBaseline();
		long[] range = new long[path.length];
		for (int i = 0; i < path.length; i++)
		{
			long x = path[i];
			range[i] = LongUtil.pack(Float.intBitsToFloat((int)x), (LongUtil.getY(stride) + LongUtil.getY(path[i])) / 2.0f);
		}

		return range;
	}

	private static ReferenceValue buildCurve(long[] path, PlotView view, ChartContext rsContext, NodeImpl node) throws Exception
	{
		// Two extra vertices drop from the first and last points to the baseline, so the polyline
		// encloses the area under the curve; three points become five. An empty path fails on
		// path[0].
		long[] vertices = new long[path.length + 2];
		System.arraycopy(path, 0, vertices, 1, path.length);

		long stride = view.getBaseline();
		vertices[0] = LongUtil.pack(Float.intBitsToFloat((int)path[0]), LongUtil.getY(stride));
		vertices[vertices.length - 1] = LongUtil.pack(Float.intBitsToFloat((int)path[path.length - 1]), LongUtil.getY(stride));

		ShapeGroup segment = new ShapeGroup();
		Polyline path2 = Polyline.create(vertices, false, true);

		ContentStream2.addPath(path2, segment, node.getFormats().getItem(0), rsContext.getTextLayout().getDefaultFormat(), node.getIndex());

		return segment;
	}

	// endregion
}
