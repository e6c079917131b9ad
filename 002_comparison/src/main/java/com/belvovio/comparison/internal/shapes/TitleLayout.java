/*
 * Gathers the text, font, stroke and rotation of a chart or axis title, all read once in the
 * constructor from the title element and its chart. buildLayout measures the title for an
 * available size. applyLayout places the title, honoring a manual position when one is set, then
 * has ShapeDrawer draw it into plotContext's defaultFill area. Rotation is stored negated, and
 * both layout calls turn an unset rotation into 0.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.util.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.system.Newlines;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.layout.InvalidElementException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;

class TitleLayout
{
	private String title;
	private StyledFont titleBounds;
	private StrokeFactory renderState = new StrokeFactory();
	ColorResolver plotContext;
	private float rotation;
	private FillFormat2 titleOwner;
	private ChartLayout chartData;

	public final String getTitle()
	{
		return title;
	}

	public final StyledFont getTitleBounds()
	{
		return titleBounds;
	}
	public final StyledFont getScaledBounds()
	{
		// Multiplies the font size by 0.75 and divides by the renderer scale, so size 16 at scale
		// 1 gives 12.
		float t = getTitleBounds().getSize() * 0.75f / LineRenderer.getScale();
		return StyledFont.loadFont(getTitleBounds().getFamily(), t, getTitleBounds().getStyle());
	}

	public final StrokeFactory getRenderState()
	{
		return renderState;
	}

	public final float getRotation()
	{
		return rotation;
	}
	public final void setRotation(float value)
	{
		rotation = value;
	}

	final ChartLayout getChartData()
	{
		return chartData;
	}

	TitleLayout(FillFormat2 titleElement, ChartLayout gs, boolean chartTitle)
	{
			Chart chart = (Chart)titleElement.getStyle();

		chartData = gs;
		titleOwner = titleElement;

		PathSegment text = (PathSegment)titleOwner.getNamedSelection();
		plotContext = new ColorResolver((StyleContainer)titleOwner.getAccessor(), gs, titleOwner);

		rotation = ((TextFrame)titleElement.getRenderer().getRenderContext().getFrame()).getRotationAngle();
		// The element's own frame rotation wins, and the text's frame is read only when that is
		// unset and text exists.
		if (BoundsChecker.isUnset(rotation) && text != null)
		{
			rotation = ((TextFrame)text.getFrameFormat()).getRotationAngle();
		}

		rotation = BoundsChecker.isUnset(rotation) ? rotation : rotation * -1;

		boolean autoTitle = ((DocumentProperties)gs.getChart().getSettings().getProperties()).isPowerPointApplication();
		// With no text, a single series or chart type 26, and the settings' application flag set,
		// the title comes from the first series. Non-empty text is used with each \r turned into
		// the platform newline. Otherwise a fixed default is used.
		if (text == null && (chart.getLabels().getSeriesList().size() == 1 || chart.getType() == 26) && autoTitle)
		{
			title = ((ChartGroup)gs.getAllSeries().get_Item(0)).getSeriesIndex();
		}
		else if (text != null && !"".equals(text.getText()))
		{
			title = StringUtil.replace(text.getRawText() , "\r", Newlines.getNewline());
		}
		else
		{
			title = chartTitle ? "Chart Title" : "Axis Title";
		}

		if (chart.getStyle() + 1 > 40)
		{
			// The theme color is applied first, then the result of chart.draw, which starts from a
			// copy of this stroke, is applied on top.
			chart.getThemeColor((byte) 1).applyTo(renderState);
		}
		else
		{
			chart.getThemeColor((byte) 0).applyTo(renderState);
		}

		chart.draw(titleElement.getRenderer(), text, renderState.copy()).applyTo(renderState);

		titleBounds = chart.draw(titleElement.getRenderer(), text, true, chartTitle);
	}

	final InvalidElementException buildLayout(SizeF availableSize)
	{
		return ShapeDrawer.layout(getTitle(), BoundsChecker.isUnset(rotation) ? 0 : BitOps.toFixed(Float.valueOf(rotation), 13), getScaledBounds(), availableSize.copy(), 1, 1).getBounds();
	}

	final void applyLayout(ChartLayout gs)
	{
		// A manual position applies only when both X and Y are set. They are fractions of the
		// scaled plot size added to its origin, so X 0.5 with margin 10 and width 200 gives 110
		// before conversion. The result is then clamped at 0 and pulled left so the right edge
		// stays within margin plus width.
		if (!BoundsChecker.isUnset(titleOwner.getX()) && !BoundsChecker.isUnset(titleOwner.getY()))
		{
			Outline bounds = plotContext.defaultFill.copy();

			bounds.setX(BitOps.toFixed(gs.marginLeft() + gs.getScaledWidth() * titleOwner.getX(), 13));
			bounds.setY(BitOps.toFixed(gs.getScaledY() + gs.getScaledHeight() * titleOwner.getY(), 13));

			bounds.setX(bounds.getX() < 0 ? 0 : bounds.getX());
			bounds.setY(bounds.getY() < 0 ? 0 : bounds.getY());

			if (bounds.getRight() > (gs.marginLeft() + gs.getScaledWidth()))
			{
				bounds.setX((gs.marginLeft() + gs.getScaledWidth()) - bounds.getWidth());
			}

			// The adjusted bounds are copied back before apply() and the final layout, which reads
			// defaultFill.
			bounds.copyTo(plotContext.defaultFill);
		}

		plotContext.apply();

		ShapeDrawer.layout(Rect.of(plotContext.defaultFill).copy(), getTitle(), BoundsChecker.isUnset(getRotation()) ? 0 : BitOps.toFixed(Float.valueOf(getRotation()), 13), getTitleBounds(), getRenderState().copy(), 1, 2, gs);
	}
}
