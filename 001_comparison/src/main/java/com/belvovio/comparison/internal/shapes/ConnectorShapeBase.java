/*
 * Lays out a chart connector whose points come from segments, fits a regression over the visible
 * nodes to get its adjust values, and draws the segment points as a path. The constructor adds an
 * arrow label only when the geometry has a head or tail arrow, and records a fixed offset when the
 * geometry's offset value is not NaN. relayout calls collectPoints before solveAdjustments, which
 * stores adjustValues and baseOffset. layoutSegments maps each segment's raw values through the
 * chart axes and places the label. finishLayout sorts the committed points by X and draws them
 * inside a scoped render state.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.c.a.s.c.elements.ManualLayoutSection;
import com.belvovio.comparison.internal.shapes.core.geometry.ColorRef;
import com.belvovio.comparison.internal.shapes.core.geometry.PointF;
import com.belvovio.comparison.internal.shapes.core.geometry.RectangleF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.paths.PathBuilder;
import com.belvovio.comparison.internal.system.array.ComparatorAdapter;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.shapes.system.array.MathUtil;

abstract class ConnectorShapeBase extends LayoutElementBase
{
	/**
	 * layoutSegments reads element 0 before it loops, so this list must hold at least one segment
	 * when layout runs.
	 */
	ItemList<ConnectorSegment> segments;
	private LayoutContext layoutContext;
	private ShapeModel shapeModel;
	private ArrowLabel arrowLabel;
	/**
	 * Coefficient row from the last regression; its last entry is replaced by the fixed offset
	 * when one is in use.
	 */
	private double[] adjustValues;
	/**
	 * Set only in the constructor, and only when the geometry offset is not NaN; otherwise it
	 * stays 0.
	 */
	private double fixedOffset;
	/**
	 * Taken from stats[2][0] of the last regression.
	 */
	private double baseOffset;

	ConnectorShapeBase(ShapeModel shapeModel, LayoutContext layoutContext)
	{
		this.segments = new ItemList<ConnectorSegment>();
		this.shapeModel = shapeModel;
		this.layoutContext = layoutContext;
		// When neither arrow is present, arrowLabel stays null, so render and layoutSegments test
		// it before use.
		if (shapeModel.getGeometry().hasHeadArrow() || shapeModel.getGeometry().hasTailArrow())
		{
			this.arrowLabel = new ArrowLabel(this);
			addElement(arrowLabel);
		}
		if (usesFixedOffset())
		{
			setFixedOffset(shapeModel.getGeometry().getOffsetValue());
		}
	}

	/**
	 * One-element arrays act as out parameters; collectPoints must fill them before
	 * solveAdjustments reads them.
	 */
	protected final void relayout()
	{
		double[][] xs = { null };
		double[][] ys = { null };
		collectPoints(xs, ys);
		solveAdjustments(xs[0], ys[0]);
	}

	@Override
	protected void render(RenderContext context)
	{
		if (arrowLabel != null)
			arrowLabel.render(context);

		for (ConnectorSegment segment : segments)
			segment.render(context);
	}

	@Override
	protected void layoutSegments(RenderContext context)
	{
		// Horizontal charts track the segment with the smallest Y, and all others the segment with
		// the largest X; the arrow label is placed beside that segment.
		ConnectorSegment minSegment = segments.get_Item(0);
		for (ConnectorSegment segment : segments)
		{
			// Horizontal chart types map raw X through the primary axis and raw Y through the
			// secondary axis; other types swap the pairing, so raw X becomes the Y position.
			if (ChartTypeHelper.isHorizontal(getLayoutContext().getChart().getChartType().getType()))
			{
				segment.setX(getLayoutContext().getAxes().primaryAxis.toPosition(segment.getRawX()));
				segment.setY(getLayoutContext().getAxes().secondaryAxis.toPosition(segment.getRawY()));

				if (segment.getY() < minSegment.getY())
				{
					minSegment = segment;
				}
			}
			else
			{
				segment.setY(getLayoutContext().getAxes().secondaryAxis.toPosition(segment.getRawX()));
				segment.setX(getLayoutContext().getAxes().primaryAxis.toPosition(segment.getRawY()));

				// When the primary axis is a ValueAxis and either its scale is visible or the
				// chart text is bold, X moves by half the axis offset; an offset of 10 shifts X by
				// 5.
				if (TypeChecks.isInstanceOf(getLayoutContext().getAxes().primaryAxis, ValueAxis.class)
						&& (getLayoutContext().getAxes().primaryAxis.getScale().isVisible() || getLayoutContext()
								.getChart().getChartLayout().getTextStyle().isBold()))
				{
					segment.setX(segment.getX()
							+ TypeChecks.<ValueAxis>cast(getLayoutContext().getAxes().primaryAxis, ValueAxis.class)
									.getOffset() / 2.0F);
				}

				if (segment.getX() > minSegment.getX())
				{
					minSegment = segment;
				}
			}
			// Each segment is committed only after both of its coordinates are set.
			segment.commit();
		}

		if (arrowLabel != null)
		{
			// Puts the label 4 units left of the chosen segment and centres it vertically on it;
			// for a segment at (200, 50) and a 30×10 label, the label lands at (166, 45).
			arrowLabel.setX(minSegment.getX() - arrowLabel.getWidth() - 4.0F);
			arrowLabel.setY(minSegment.getY() - arrowLabel.getHeight() / 2.0F);
			ManualLayoutSection manualSection = getShape().getGeometry().getLayoutInfo().getManualLayoutSection();
		    // The manual shift applies only when the section, its layout and both factors are all
		    // non-null.
		    if (manualSection != null && 
		    		manualSection.getManualLayout() != null && 
		    		manualSection.getManualLayout().getXFactor() != null && 
		    		manualSection.getManualLayout().getYFactor() != null)
		    {
		    	double manualXFactor = manualSection.getManualLayout().getXFactor().getValue(); 
		    	double manualYFactor = manualSection.getManualLayout().getYFactor().getValue(); 

		        float offsetX = getShape().getChartModel().getChartLayout().getOffsetX();
		        float offsetY = getShape().getChartModel().getChartLayout().getOffsetY();
		        // Shifts by the chart offset scaled by each factor; with offsetX 20 and an X
		        // factor of 0.5, the label moves 10 right.
		        float x = arrowLabel.getX() + (float) (offsetX * manualXFactor);
		        float y = arrowLabel.getY() + (float) (offsetY * manualYFactor);
		        arrowLabel.setX(x);
		        arrowLabel.setY(y);
		    }

			arrowLabel.commit();
		}
	}

	@Override
	public int getElementType()
	{
		return 4;
	}

	final ShapeModel getShape()
	{
		return shapeModel;
	}

	/**
	 * Widens the running bounds in the one-element arrays with each raw Y that is not NaN, and
	 * uses raw X for horizontal chart types; callers must seed the arrays, because only values
	 * beyond the current bounds replace them.
	 */
	final void measureHorizontal(double[] minimum, double[] maximum)
	{
		if (ChartTypeHelper.isHorizontal(getLayoutContext().getChart().getChartType().getType()))
			measureVertical(minimum, maximum);
		else
		{
			for (ConnectorSegment segment : segments)
			{
				if (!MathUtil.isNaN(segment.getRawY()))
				{
					if (segment.getRawY() > maximum[0])
						maximum[0] = segment.getRawY();

					if (segment.getRawY() < minimum[0])
						minimum[0] = segment.getRawY();
				}
			}
		}
	}

	final void measureVertical(double[] minimum, double[] maximum)
	{
		for (ConnectorSegment segment : segments)
		{
			if (!MathUtil.isNaN(segment.getRawX()))
			{
				if (segment.getRawX() > maximum[0])
					maximum[0] = segment.getRawX();

				if (segment.getRawX() < minimum[0])
					minimum[0] = segment.getRawX();
			}
		}
	}

	/**
	 * Builds a one-column predictor matrix from xs, so xs must be at least as long as ys. With a
	 * fixed offset, the offset is subtracted from the caller's ys in place (offset 2 turns {5, 7}
	 * into {3, 5}) and the fit has no intercept; otherwise the solver also fits an intercept.
	 */
	protected void solveAdjustments(double[] xs, double[] ys)
	{
		double[][] x = new double[ys.length][];
		for (int i = 0; i < ys.length; i++)
		{
			x[i] = new double[] { xs[i] };
		}

		double[][] stats = null;
		if (usesFixedOffset())
		{
			for (int i = 0; i < ys.length; i++)
			{
				ys[i] -= getFixedOffset();
			}
		    stats = RegressionSolver.regressNoIntercept(ys, x);
		}
		else
		{
		    stats = RegressionSolver.regressWithStats(ys, x);
		}		

		double[] adjustValues = new double[stats[0].length];
		for (int i = 0; i < adjustValues.length; i++)
		{
			adjustValues[i] = stats[0][i];
			// With a fixed offset, the last coefficient is overwritten by that offset.
			if (i == adjustValues.length - 1 && usesFixedOffset())
			{
				adjustValues[i] = getFixedOffset();
			}
		}

		setBaseOffset(stats[2][0]);
		setAdjustValues(adjustValues);
	}

	/**
	 * Only nodes that are not hidden contribute, and each adds to both lists, so the two arrays
	 * always have equal length.
	 */
	protected final void collectPoints(double[][] xs, double[][] ys)
	{
		ItemList<Double> xCoords = new ItemList<Double>();
		ItemList<Double> yCoords = new ItemList<Double>();
		for (ConnectorNode node : getLayoutContext().nodes)
		{
			if (!node.getFlags().isHidden())
			{
				xCoords.addItem(node.getXCoord());
				yCoords.addItem(node.getYCoord());
			}
		}
		xs[0] = 
				Compare.toDoubleArray(xCoords);
		ys[0] = 
				Compare.toDoubleArray(yCoords);
	}

	/**
	 * Raw X is rescaled through the secondary axis and raw Y through the primary axis, each only
	 * when that axis shows tick labels; otherwise the raw value is left unchanged.
	 */
	final void mapSegmentCoordinates()
	{
		for (ConnectorSegment segment : segments)
		{
			if (getLayoutContext().getAxes().secondaryAxis.getScale().getTickLabels().isEnabled())
				segment.setRawX(getLayoutContext().getAxes().secondaryAxis.getScale().scale(segment.getRawX()));

			if (getLayoutContext().getAxes().primaryAxis.getScale().getTickLabels().isEnabled())
				segment.setRawY(getLayoutContext().getAxes().primaryAxis.getScale().scale(segment.getRawY()));
		}
	}

	final double[] getAdjustValues()
	{
		return adjustValues;
	}

	final void setAdjustValues(double[] value)
	{
		adjustValues = value;
	}

	final double getBaseOffset()
	{
		return baseOffset;
	}

	final void setBaseOffset(double value)
	{
		baseOffset = value;
	}

	protected final LayoutContext getLayoutContext()
	{
		return layoutContext;
	}

	/**
	 * Reads the geometry on every call rather than the stored fixedOffset field.
	 */
	protected final boolean usesFixedOffset()
	{
		return !MathUtil.isNaN(getShape().getGeometry().getOffsetValue());
	}

	final double getFixedOffset()
	{
		return fixedOffset;
	}

	final void setFixedOffset(double value)
	{
		fixedOffset = value;
	}

	@Override
	protected void finishLayout()
	{
		ItemList<PointF> points = new ItemList<PointF>();
		for (ConnectorSegment segment : segments)
		{
			points.addItem(segment.getPoint().toPointF());
		}
		// Sorting by ascending X makes the path run left to right whatever order the segments are
		// in.
		points.sort(new ComparatorAdapter()
		{
			public int comparePoints(PointF o1, PointF o2)
			{
				return FloatHelper.compare(o1.getX(), o2.getX());
			}

			@Override
			public int compare(Object o1, Object o2)
			{
				return comparePoints((PointF) o1, (PointF) o2);
			}
		});

		RectangleF plotBounds = new RectangleF(getBounds().getLeft(), getBounds()
				.getTop(), getBounds().getWidth(), getBounds().getHeight());
		// The render state is applied to the element's bounds and restored in finally, even when
		// drawing throws.
		ScopedRenderState renderState = new ScopedRenderState(getShape().getChartModel().getChartLayout());
		renderState.apply(plotBounds.getBounds());
		try
		{
			// The path is closed for every path mode except 3.
			applyPathStyle(points, this.getShape(), this.getShape().getGeometry().getPathMode() != 3, this.getShape()
					.getChartModel().getChartLayout());
		}
		finally
		{
			renderState.restore();
		}
	}

	private void applyPathStyle(ItemList<PointF> points, ShapeModel shape, boolean closePath, StyleOptions sceneOptions)
	{
		PointF[] pointArray = points.toArray(new PointF[0]);
		// Fewer than two points draw nothing.
		if (pointArray.length > 1)
		{
			PathBuilder path = new PathBuilder();
			if (closePath)
				path.addPoints(pointArray);
			else
				path.addPolyline(pointArray);
			PathRenderer.render(shape
					.getFillModel().toRgb(), ColorRef.DEFAULT_COLOR.toRgb(), sceneOptions, path, (PathStyle) shape.getGeometry()
					.getTypeCode());
		}
	}
}
