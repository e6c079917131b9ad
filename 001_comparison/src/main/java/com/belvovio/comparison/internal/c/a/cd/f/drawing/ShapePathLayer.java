/*
 * Turns drawing calls (arcs, polylines, polygons, ovals, sectors, rectangles, rounded rectangles,
 * chords and text glyph outlines) into path geometry for the element held by the context. Open
 * drawing goes into the inherited pendingSegments list. flushPendingSegments groups those into
 * subpaths in pendingSubpaths, and commitSegments wraps the subpaths into one CompositePath stored
 * in the ElementState. layoutContent then styles each stored path and attaches it to the settings
 * container group or the document root group. Unfilled closed shapes skip this queue and are
 * attached at once by addToLayer. Every drawing entry point calls initLayer lazily, and beginLayer
 * clears the flag so the next drawing call rebuilds the base transform.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementState;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementStyle;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ScaleSource;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.DocumentElement;
import com.belvovio.comparison.internal.core.api.engine.rendering.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.api.engine.rendering.graphics2d.MaterialBinding;
import com.belvovio.comparison.internal.core.api.engine.rendering.graphics2d.Matrix2;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.units.measure.Painter;
import com.belvovio.comparison.internal.units.measure.PainterBase;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ArcPiece;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ArcShape;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.core.api.engine.rendering.runtime.TypeUtils;
import com.belvovio.comparison.internal.graphics.model.GlyphRun;
import com.belvovio.comparison.internal.graphics.model.TextFont;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Path-building layer for one element; it re-reads the element state from the context in most
 * methods because the state object can change between calls.
 */
public class ShapePathLayer extends LayerBase implements ShapeSink
{
	/**
	 * Element state last read from the context; drawing and layout read colours, metrics and
	 * stored paths from it.
	 */
	private ElementState state;
	/**
	 * False until initLayer has built the base transform and settings; beginLayer resets it, so
	 * the next drawing call re-initialises.
	 */
	private boolean initialized;

	Painter painter;

	/**
	 * The context must be a DocumentElement, otherwise the cast below throws ClassCastException;
	 * the current point starts at the origin.
	 */
	public ShapePathLayer(Context context, Painter painter)
	{
		super(context);

		{
			state = (ElementState) ((DocumentElement) context).getElementState();
			this.glyphLayout = new GlyphPathLayout(this);
			this.currentPoint = new Vector2(0, 0);
			this.painter = painter;
		}
	}


	@Override
	public void resetState()
	{
		// Lazily builds the transform and settings so that a reset before any drawing still leaves
		// a usable layer.
		if (!initialized)
			initLayer(0);

		state = (ElementState) ((DocumentElement) getContext()).getElementState();

        pendingSegments.clear();
		// Marks a path as pending, so the next layoutContent call runs commitSegments even when
		// nothing has been drawn since.
		hasPendingPath = true;
		dirty = false;
		pendingSubpaths.clear();
		// Drops all stored composite paths; commitSegments recreates the list on its first
		// non-empty commit.
		state.setPaths(null);
	}

	@Override
	public void flushPendingSegments()
	{
		// The dirty flag is set even when there is nothing to flush.
		dirty = true;

		if (pendingSegments.size() < 1)
			return;
		Subpath subpath = new Subpath();

		Iterator iterator = pendingSegments.iterator();
		try
		{
			while (iterator.hasNext())
			{
				PathElement item = (PathElement) iterator.next();
				// A Subpath item closes the subpath being accumulated and is then appended as it
				// is. Example: [A, B, S, C] gives {A,B} closed, then S, then {C}, which the tail
				// below leaves open.
				if (TypeUtils.isInstanceOf(item, Subpath.class))
				{
					if (subpath.childCount() > 0)
					{
						subpath.setClosed(true);
						pendingSubpaths.addItem(subpath);
						subpath = new Subpath();
					}
					pendingSubpaths.addItem((Subpath)item);
				}
				else
					subpath.addChild(item);
			}
		}
		finally
		{
			if (TypeUtils.canCastTo(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		// Trailing elements after the last Subpath form a final subpath that is not marked closed.
		if (subpath.childCount() > 0)
			pendingSubpaths.addItem(subpath);

		pendingSegments.clear();
	}

	@Override
	public void commitSegments()
	{
		state = (ElementState) ((DocumentElement) getContext()).getElementState();
		// Clearing the flag before flushing stops layoutContent from committing the same segments
		// a second time.
		hasPendingPath = false;
		flushPendingSegments();

		CompositePath path = new CompositePath();
		Iterator iterator = pendingSubpaths.iterator();
		try
		{
			while (iterator.hasNext())
				path.addChild((Subpath) iterator.next());
		}
		finally
		{
			if (TypeUtils.canCastTo(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
		pendingSubpaths.clear();

		// Only a non-empty commit creates the paths list, so after resetState the paths stay null
		// until something is drawn.
		if (path.childCount() > 0)
		{
			if (state.getPaths() == null)
				state.setPaths(new ItemList<CompositePath>());
			((ItemCollection) state.getPaths()).addItem(path);
		}
	}

	@Override
	public void layoutContent()
	{
		state = (ElementState) ((DocumentElement) getContext()).getElementState();

		// Commits any queued geometry first, so a layout that follows drawing without an explicit
		// commit still sees it.
		if (hasPendingPath)
			commitSegments();

		if (state.isEmpty())
			return;

		Iterator iterator = ((ItemCollection) state.getPaths()).iterator();
		try
		{
			while (iterator.hasNext())
			{
				CompositePath item = (CompositePath) iterator.next();
				prepareSegmentGroup(item);

				// With a container group the path goes under the settings. Otherwise it gets the
				// inverse of the settings transform and is added directly to the document's root
				// group.
				if (settings.getContainerGroup() != null)
					settings.addChild(item);
				else
				{
					item.setTransform(settings.getTransform().invert());
					((DocumentElement) getContext()).rootGroup.addChild(item);
				}
			}
		}
		finally
		{
			if (TypeUtils.canCastTo(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
		// Text items recorded by drawText with useTextItems get a clip built like a path brush and
		// a fill taken from the stroke colour.
		if (state.getTextItems().size() > 0)
		{
			Iterator textIterator = state.getTextItems().iterator();
			try
			{
				while (textIterator.hasNext())
				{
					TextItem item = (TextItem) textIterator.next();
					item.setClip(PathGeometry2.createBrush(state.getFillColor(), state.getStrokeColor(), getScaleX() * getScaleY(), getWidthPixels() * getHeightPixels()));
					item.setFill(toFill(state.getStrokeColor()));
				}
			}
			finally
			{
				if (TypeUtils.canCastTo(textIterator, Disposable.class))
					((Disposable) textIterator).dispose();
			}
		}
	}

	public void drawText(char[] chars, int[] xOffsets, int[] yOffsets, boolean useTextItems)
	{
		if (!initialized)
			initLayer(0);

		applyState(getContext().createGraphicsState(true));
		state = (ElementState) ((DocumentElement) getContext()).getElementState();

		// The baseline x is the text x scale times the metrics x factor, negated when the text y
		// scale is negative; for example, with scale x 2, factor 0.5 and a negative y scale it is
		// -1.
		if (state.getTextScale().getY() < 0)
			glyphLayout.setBaselineX(-state.getTextScale().getX() * state.getMetrics().getScaleXFactor());
		else
			glyphLayout.setBaselineX(state.getTextScale().getX() * state.getMetrics().getScaleXFactor());

		// The line width is font size × text y scale × metrics y factor; for example, 12 × 1 × 0.5
		// gives 6.
		float fs = getCurrentFont().getFontSize() * state.getTextScale().getY() * state.getMetrics().getScaleYFactor();
		painter.setLineWidth(fs, true);

		// Writing mode 1 selects alignment 3 and also makes the per-character path below read
		// yOffsets instead of xOffsets.
		if (state.getWritingMode() == 1)
			glyphLayout.setTextAlignment(3);
		else
			glyphLayout.setTextAlignment(0);

		TextFont glyphFont = getCurrentFont().copy();

		float penX = currentPoint.getX();
		float penY = currentPoint.getY();

		// Because && binds tighter than ||, the per-character path runs only for mode 0 with
		// xOffsets or mode 1 with yOffsets; any other mode or a null array takes the whole-run
		// branch. The active offset array must hold at least chars.length entries.
		if (state.getWritingMode() == 0 && xOffsets != null || state.getWritingMode() == 1 && yOffsets != null)
		{
			for (int i = 0; i < chars.length; i++)
			{
				GlyphRun charGlyphs = ((GlyphPathLayout) glyphLayout).layoutChar(chars[i], penX, penY, glyphFont);

				// Characters that produce no glyphs are skipped and do not move the pen.
				if (charGlyphs != null)
				{
					charGlyphs.setOffset(-(lineOffset + state.getCharSpacing()));
					// With useTextItems the glyph is only recorded in the element state for later
					// styling in layoutContent. Otherwise its outline is queued as a subpath and a
					// text item is added to the settings directly.
					if (useTextItems)
					{
						TextItem textItem = charGlyphs.toTextItem(this, true);
						state.getTextItems().addItem(textItem);
					}
					else
					{
						addSegment(charGlyphs.getOutline());
						TextItem textItem = charGlyphs.toTextItem(this, true);
						settings.addChild(textItem);
					}

					float oldBaseline = glyphLayout.getBaseline();
					// The baseline is temporarily set to -lineOffset only while the advance is
					// computed, and then restored.
					glyphLayout.setBaseline(-lineOffset);
					Vector2 advance = Vector2.ORIGIN.copy();
					if (state.getWritingMode() == 1)
					{
						// In vertical mode the pen coordinates are passed swapped and the offset
						// is scaled by baseScaleY; for example, an offset of 10 with a scale of
						// 0.5 passes 5.
						glyphLayout.computeAdvance(penY, penX, yOffsets[i] * baseScaleY, 0f).writeTo(advance);
					}
					else
					{
						glyphLayout.computeAdvance(penX, penY, xOffsets[i] * baseScaleX, 0f).writeTo(advance);
					}
					penX = advance.getX();
					penY = advance.getY();

					glyphLayout.setBaseline(oldBaseline);
				}
			}

			// The pen position after the last character becomes the new current point.
			currentPoint.setX(penX);
			currentPoint.setY(penY);
		}
		else
		{
			ItemCollection charGlyphs = ((GlyphPathLayout) glyphLayout).layoutText(chars, penX, penY, glyphFont);

			float oldBaseline = glyphLayout.getBaseline();
			// The whole-run branch uses +lineOffset as the baseline, the opposite sign of the
			// per-character branch.
			glyphLayout.setBaseline(lineOffset);

			if (charGlyphs.size() > 0)
			{
				if (useTextItems)
				{
					Iterator iterator = charGlyphs.iterator();
					try
					{
						while (iterator.hasNext())
						{
							GlyphRun item = (GlyphRun) iterator.next();
							// Each run is offset by the metrics line offset rather than by
							// lineOffset plus character spacing as in the per-character branch.
							item.setOffset(state.getMetrics().getLineOffset());
							TextItem textItem = item.toTextItem(this, true);
							state.getTextItems().addItem(textItem);
						}
					}
					finally
					{
						if (TypeUtils.canCastTo(iterator, Disposable.class))
							((Disposable) iterator).dispose();
					}
				}
				else
				{
					Iterator iterator = charGlyphs.iterator();
					try
					{
						while (iterator.hasNext())
						{
							GlyphRun item = (GlyphRun) iterator.next();
							item.setOffset(state.getMetrics().getLineOffset());
							addSegment(item.getOutline());
							TextItem textItem = item.toTextItem(this, true);
							settings.addChild(textItem);
						}
					}
					finally
					{
						if (TypeUtils.canCastTo(iterator, Disposable.class))
							((Disposable) iterator).dispose();
					}
				}
			}

			glyphLayout.setBaseline(oldBaseline);
			// Only the whole-run branch calls flushText.
			flushText();
		}
	}

	@Override
	public void drawArc(Box bounds, Vector2 fromPoint, Vector2 toPoint, boolean clockwise)
	{
		if (!initialized)
			initLayer(0); //Initialize for first drawing action in newly created layer

		if (!hasPendingPath)
			hasPendingPath = true;

		Box baseBounds = new Box(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

		ArcShape arc = null;
		// Equal start and end points mean a full ellipse over the bounds, and the layer is marked
		// dirty.
		if (fromPoint.equals(toPoint.copy()))
		{
			arc = new ArcShape(baseBounds.toRect());
			dirty = true;
		}
		else
		{
			Vector2 center = new Vector2(bounds.getX() + bounds.getWidth() / 2.0f, bounds.getY() + bounds.getHeight() / 2.0f);
			// A start or end point at the centre has no defined angle, so the call throws
			// ArgumentException2.
			if (center.equals(fromPoint.copy()) || center.equals(toPoint.copy()))
				throw new ArgumentException2("Neither start point of arc nor end point of arc must not be equal to center of the arc.");

			float angleStart = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), fromPoint.getX(), fromPoint.getY());
			float angleEnd = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), toPoint.getX(), toPoint.getY());
			// Counter-clockwise arcs shift both angles by 180 before the sweep is taken.
			if (!clockwise)
			{
				angleStart = angleStart + 180f;
				angleEnd = angleEnd + 180f;
			}

			// Only the start angle is wrapped. Example: start -90 becomes 270, and with an end of
			// 90 the sweep is |90 - 270| = 180.
			if (angleStart < 0)
				angleStart = 360f + angleStart;

			float sweep = MathUtils.abs(angleEnd - angleStart);
			arc = new ArcShape(baseBounds.toRect(), angleStart, sweep);
		}

		// Each arc piece becomes one cubic segment queued in pendingSegments, so
		// flushPendingSegments joins them into the open subpath.
		for (ArcPiece item : arc.getPieces())
		{
			CubicSegment segment = new CubicSegment(item.getControlPoints());
			pendingSegments.addItem((PathElement)segment);
		}

		// The current point moves to toPoint.
		currentPoint.setX(toPoint.getX());
		currentPoint.setY(toPoint.getY());
	}

	@Override
	public void drawPolyline(float[] points, boolean close)
	{
		if (!initialized)
			initLayer(0); //Initialize for first drawing action in newly created layer

		if (!hasPendingPath)
			hasPendingPath = true;

		// the base implementation works with the current point in unscaled units
		currentPoint = new Vector2(currentPoint.getX() / baseScaleX, currentPoint.getY() / baseScaleY);
		super.drawPolyline(points, close);
		currentPoint = new Vector2(currentPoint.getX() * baseScaleX, currentPoint.getY() * baseScaleY);
	}

	@Override
	public void drawPolygon(float[] points, boolean closeFigureValue)
	{
		if (!initialized)
			initLayer(0); //Initialize for first drawing action in newly created layer

		if (!hasPendingPath)
			hasPendingPath = true;

		// Saves closeFigure, sets it only for this polygon and restores it after the points are
		// added; polygonMode is left set.
		boolean savedCloseFigure = closeFigure;
		closeFigure = closeFigureValue;
		polygonMode = true;
		// the base implementation works with the current point in unscaled units
		currentPoint = new Vector2(currentPoint.getX() / baseScaleX, currentPoint.getY() / baseScaleY);
		super.addPolygonPoints(points);
		currentPoint = new Vector2(currentPoint.getX() * baseScaleX, currentPoint.getY() * baseScaleY);
		closeFigure = savedCloseFigure;
	}

	@Override
	public void drawOval(Box bounds, boolean fill)
	{
		if (!initialized)
			initLayer(0); //Initialize for first drawing action in newly created layer

		// Builds a closed subpath of cubic pieces covering the whole ellipse in the bounds.
		Subpath outline = new Subpath();
		outline.setClosed(true);

		ArcShape arc = new ArcShape((new Box(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight())).toRect());
		for (ArcPiece item : arc.getPieces())
			outline.addChild(new CubicSegment(item.getControlPoints()));

		// Filled shapes go straight into pendingSubpaths and wait for commit, with the current
		// point moved to the bounds' top-left. Unfilled shapes are attached immediately by
		// addToLayer.
		if (fill)
		{
			hasPendingPath = true;
			addSegment(outline);
			currentPoint.setX(bounds.getX());
			currentPoint.setY(bounds.getY());
		}
		else
			addToLayer(outline);
	}

	@Override
	public void drawSector(Box bounds, Vector2 fromPoint, Vector2 toPoint, boolean fill)
	{
		if (!initialized)
			initLayer(0); //Initialize for first drawing action in newly created layer

		Subpath outline = new Subpath();
		outline.setClosed(true);

		Box baseBounds = new Box(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
		if (fromPoint.equals(toPoint.copy()))
		{
			ArcShape arc = new ArcShape(baseBounds.toRect());
			for (ArcPiece item : arc.getPieces())
				outline.addChild(new CubicSegment(item.getControlPoints()));
		}
		else
		{
			Vector2 center = new Vector2(bounds.getX() + bounds.getWidth() / 2.0f, bounds.getY() + bounds.getHeight() / 2.0f);
			if (center.equals(fromPoint.copy()) || center.equals(toPoint.copy()))
				throw new ArgumentException2("Neither start point of arc nor end point of arc must not be equal to center of the arc.");

			// Both angles are wrapped into non-negative values before they are compared.
			float angleStart = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), fromPoint.getX(), fromPoint.getY());
			float angleEnd = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), toPoint.getX(), toPoint.getY());

			if (angleEnd < 0)
				angleEnd = 360f + angleEnd;

			if (angleStart < 0)
				angleStart = 360f + angleStart;

			// When the start is below the end, the values are rearranged. Example: start 30 and
			// end 90 become 30 and 90 - 360 = -270, which are passed to ArcShape in that order.
			if (angleStart < angleEnd)
			{
				float swap = angleEnd;
				angleEnd = angleStart;
				angleStart = swap - 360f;
			}

			ArcShape arc = new ArcShape(baseBounds.toRect(), angleEnd, angleStart);
			for (ArcPiece item : arc.getPieces())
				outline.addChild(new CubicSegment(item.getControlPoints()));

			// The straight line from fromPoint to toPoint completes the outline after the arc
			// pieces.
			outline.addChild(new PolyLineSegment2(new float[] { fromPoint.getX(), fromPoint.getY(), toPoint.getX(), toPoint.getY() }));
		}

		if (fill)
		{
			if (!hasPendingPath)
				hasPendingPath = true;

			addSegment(outline);
			currentPoint.setX(bounds.getX());
			currentPoint.setY(bounds.getY());
		}
		else
			addToLayer(outline);
	}

	@Override
	public void drawRect(Box bounds, boolean fill)
	{
		if (!initialized)
			initLayer(0); //Initialize for first drawing action in newly created layer

		// Builds a closed subpath from the bounds rectangle.
		Subpath outline = Subpath.fromRect((new Box(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight())).toRect());
		outline.setClosed(true);
		if (fill)
		{
			hasPendingPath = true;
			addSegment(outline);
			currentPoint.setX(bounds.getX());
			currentPoint.setY(bounds.getY());
		}
		else
			addToLayer(outline);
	}

	@Override
	public void drawRoundedRect(Box bounds, float rx, float ry, boolean fill)
	{
		if (!initialized)
			initLayer(0); //Initialize for first drawing action in newly created layer

		// Builds the outline clockwise in y-down coordinates: top edge, top-right corner, right
		// edge, bottom-right corner, bottom edge, bottom-left corner, left edge, top-left corner.
		// rx and ry must not exceed half the width and height, or the straight edges run
		// backwards.
		Subpath outline = new Subpath();
		outline.setClosed(true);
		//arc approximation magic constant
		final float k = 0.4477f;

		outline.addChild(new PolyLineSegment2(new float[] { bounds.getX() + rx, bounds.getY(), bounds.getX() + bounds.getWidth() - rx, bounds.getY() }));
		// Each corner curve places its inner control points rx·k and ry·k from the corner. With x
		// 0, width 100, rx 10, ry 5 this corner runs from (90,0) via (95.523,0) and (100,2.2385)
		// to (100,5).
		outline.addChild(new CubicSegment(new Vector3D[] { new Vector3D(bounds.getX() + bounds.getWidth() - rx, bounds.getY()), new Vector3D(bounds.getX() + bounds.getWidth() - rx * k, bounds.getY()), new Vector3D(bounds.getX() + bounds.getWidth(), bounds.getY() + ry * k), new Vector3D(bounds.getX() + bounds.getWidth(), bounds.getY() + ry) }));
		outline.addChild(new PolyLineSegment2(new float[] { bounds.getX() + bounds.getWidth(), bounds.getY() + ry, bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() - ry }));
		outline.addChild(new CubicSegment(new Vector3D[] { new Vector3D(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() - ry), new Vector3D(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() - ry * k), new Vector3D(bounds.getX() + bounds.getWidth() - rx * k, bounds.getY() + bounds.getHeight()), new Vector3D(bounds.getX() + bounds.getWidth() - rx, bounds.getY() + bounds.getHeight()) }));
		outline.addChild(new PolyLineSegment2(new float[] { bounds.getX() + bounds.getWidth() - rx, bounds.getY() + bounds.getHeight(), bounds.getX() + rx, bounds.getY() + bounds.getHeight() }));
		outline.addChild(new CubicSegment(new Vector3D[] { new Vector3D(bounds.getX() + rx, bounds.getY() + bounds.getHeight()), new Vector3D(bounds.getX() + rx * k, bounds.getY() + bounds.getHeight()), new Vector3D(bounds.getX(), bounds.getY() + bounds.getHeight() - ry * k), new Vector3D(bounds.getX(), bounds.getY() + bounds.getHeight() - ry) }));
		outline.addChild(new PolyLineSegment2(new float[] { bounds.getX(), bounds.getY() + bounds.getHeight() - ry, bounds.getX(), bounds.getY() + ry }));
		outline.addChild(new CubicSegment(new Vector3D[] { new Vector3D(bounds.getX(), bounds.getY() + ry), new Vector3D(bounds.getX(), bounds.getY() + ry * k), new Vector3D(bounds.getX() + rx * k, bounds.getY()), new Vector3D(bounds.getX() + rx, bounds.getY()) }));

		if (fill)
		{
			hasPendingPath = true;
			addSegment(outline);
			currentPoint.setX(bounds.getX());
			currentPoint.setY(bounds.getY());
		}
		else
			addToLayer(outline);
	}

	@Override
	public void drawChord(Box bounds, Vector2 fromPoint, Vector2 toPoint, boolean fill)
	{
		if (!initialized)
			initLayer(0); //Initialize for first drawing action in our layer

		Subpath outline = new Subpath();
		Box baseBounds = new Box(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
		// The centre is the middle of the bounds; start or end points at the centre are rejected
		// as in drawArc.
		Vector2 center = new Vector2(bounds.getX() + bounds.getWidth() / 2.0f, bounds.getY() + bounds.getHeight() / 2.0f);
		if (center.equals(fromPoint.copy()) || center.equals(toPoint.copy()))
			throw new ArgumentException2("Neither start point of arc nor end point of arc must not be equal to center of the arc.");

		float angleStart = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), fromPoint.getX(), fromPoint.getY());
		float angleEnd = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), toPoint.getX(), toPoint.getY());

		// The outline is a line from fromPoint to the centre, the arc pieces, then a line from the
		// centre to toPoint.
		PolyLineSegment2 seg1 = new PolyLineSegment2(new float[] { center.getX(), center.getY(), toPoint.getX(), toPoint.getY() });
		PolyLineSegment2 seg2 = new PolyLineSegment2(new float[] { fromPoint.getX(), fromPoint.getY(), center.getX(), center.getY() });
		if (angleEnd < 0)
			angleEnd = 360.0f + angleEnd;

		if (angleStart < 0)
			angleStart = 360.0f + angleStart;

		// The same angle rearrangement as in drawSector: start 30 and end 90 pass 30 and -270 to
		// ArcShape.
		if (angleStart < angleEnd)
		{
			float swap = angleEnd;
			angleEnd = angleStart;
			angleStart = swap - 360.0f;
		}

		ArcShape arc = new ArcShape(baseBounds.toRect(), angleEnd, angleStart);
		outline.addChild(seg2);
		for (ArcPiece item : arc.getPieces())
			outline.addChild(new CubicSegment(item.getControlPoints()));

		outline.addChild(seg1);
		if (fill)
		{
			hasPendingPath = true;
			addSegment(outline);
			currentPoint.setX(bounds.getX());
			currentPoint.setY(bounds.getY());
		}
		else
			addToLayer(outline);
	}

	@Override
	public void initLayer(int keepIndex)
	{
		state = (ElementState) ((DocumentElement) getContext()).getElementState();
		// Each base scale is the document scale value times the matching metrics factor; for
		// example, 2 × 0.5 gives 1.
		baseScaleX = ((ScaleSource) getContext().getDocument()).getScaleValue() * state.getMetrics().getScaleXFactor();
		baseScaleY = ((ScaleSource) getContext().getDocument()).getScaleValue() * state.getMetrics().getScaleYFactor();
		// The layer scales come from the page width and height, and getScaleX() * getScaleY()
		// later feeds brush creation.
		setScaleX((getContext().getDocument().getPageSettings().getWidth()));
		setScaleY((getContext().getDocument().getPageSettings().getHeight()));
		lineOffset = state.getMetrics().getLineOffset();

		// Starts a fresh settings object; the previous entries in settingsList are discarded.
		settingsList.clear();
		settings = new CadSettingsObject();

		Matrix2 baseTransform = new Matrix2();
		// The base transform scales by the metrics scale factor times the base scale and is then
		// combined with a second matrix scaled by the base scales alone.
		baseTransform.scale(state.getMetrics().getScaleFactor().getX() * baseScaleX, state.getMetrics().getScaleFactor().getY() * baseScaleY);

		Matrix2 lineMatrix = new Matrix2();
        lineMatrix.rotateAround(-lineOffset, new Vector3D(currentPoint.getX(), currentPoint.getY()));

		Matrix2 orientationMatrix = new Matrix2();
		orientationMatrix.applyScale(baseScaleX, baseScaleY);

        baseTransform.multiply(orientationMatrix);

		settings.setTransform(baseTransform);

		// The combined matrix is kept both as the settings transform and as baseMatrix.
		baseMatrix = baseTransform;

		// Initialize layer with underlying style properties if needed
		if (state.getStyle() != null && (((ElementStyle) state.getStyle()).getOuterPaths().size() > 0 || ((ElementStyle) state.getStyle()).getInnerPaths().size() > 0))
		{
			ItemCollection paths = ((ElementStyle) state.getStyle()).getOuterPaths();

			if (paths.size() == 1)
				settings.addPath((CompositePath) paths.get_Item(0));
			else
			{
				CompositePath seq = new CompositePath();
				Iterator iterator = paths.iterator();
				try
				{
					while (iterator.hasNext())
					{
						CompositePath item = (CompositePath) iterator.next();
						for (int i = 0; i < item.childCount(); ++i)
							seq.addChild((Subpath)item.getChild(i));

						settings.addPath(seq);
					}
				}
				finally
				{
					if (TypeUtils.canCastTo(iterator, Disposable.class))
						((Disposable) iterator).dispose();
				}
			}
		}

		// The settings are registered and the layer is marked ready only after all setup above has
		// completed.
		settingsList.addItem(settings);
		initialized = true;
	}

	@Override
	public ItemCollection<CadSettingsObject> beginLayer()
	{
		// Forces the next drawing call to rebuild the transform and settings for the new layer.
		initialized = false;
		return super.beginLayer();
	}

	@Override
	public void applyTransform(float[] matrix)
	{
		// Clears the layer and rebuilds its base transform from the current element state.
		clearLayer();
		initLayer(0);
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	@Override
	public PainterBase getPainter()
	{
		return painter;
	}

	/**
	 * Styles a composite path from the element state: a rotation by the line offset, a fill brush
	 * and mode when a fill colour is set, and a pen when a stroke colour is set.
	 */
	protected final void prepareSegmentGroup(CompositePath group)
	{
		state = (ElementState) ((DocumentElement) getContext()).getElementState();
		{

			lineOffset = state.getMetrics().getLineOffset();
			// A zero line offset leaves the group's transform untouched.
			if (lineOffset != 0)
			{
				Matrix2 matrix = new Matrix2();
				matrix.rotate(-lineOffset);
				group.setTransform(matrix);
			}

			if (state.getFillColor() != null)
			{
				if (state.getStrokeColor() != null && fontCache != null)
					fontCache.register(state.getStrokeColor());

				// The brush takes the fill and stroke colours, the product of the layer scales and
				// the pixel area of the layer.
				group.setBrush(PathGeometry2.createBrush(state.getFillColor(), state.getStrokeColor(), getScaleX() * getScaleY(), getWidthPixels() * getHeightPixels()));
				group.setFillMode(state.getFillMode());
			}

			if (state.getStrokeColor() != null)
			{
				// The pen width is font size divided by |fontScaleX|; for example, 12 / |-2| gives
				// 6, and a zero fontScaleX gives infinity.
				float lineFactor = state.getFontSize() / MathUtils.abs(fontScaleX);

				MaterialBinding pen = new MaterialBinding(PathGeometry2.createBrush(state.getStrokeColor(), null, fontScaleX, fontScaleY), lineFactor);
				pen.setCapStyle(FontUnits.fromCode(state.getCapStyle()));
				pen.setJoinStyle(pen.getJoinStyle());
				pen.setDashStyle(TextAlignment2.fromValue(state.getDashStyle()));
				pen.setMiterLimit(state.getMiterLimit());
				if (state.getScale() != null)
					pen.setScale(state.getScale().scaled(1, 1));
				group.setPen(pen);
			}
		}
	}

	@Override
	protected void configureStyle(TextFont glyphFont)
	{
		state = (ElementState) ((DocumentElement) getContext()).getElementState();
		glyphFont.setFillColor(state.getFillColor());
		glyphFont.setStrokeColor(state.getStrokeColor());

		// Render mode 0 means fill only, 1 stroke only, 2 both colours and 3 neither.
		if (state.getFillColor() != null && state.getStrokeColor() == null)
			glyphFont.setRenderMode(0);
		else if (state.getFillColor() == null && state.getStrokeColor() != null)
			glyphFont.setRenderMode(1);
		else if (state.getFillColor() != null && state.getStrokeColor() != null)
			glyphFont.setRenderMode(2);
		else
			glyphFont.setRenderMode(3);

		float size = state.getFontSize();

		// A non-zero relative size overrides the state font size. Example: glyph size 10 × 1.5
		// gives 15, which divided by |-3| gives 5.
		if (state.getRelativeSize() != 0f)
			size = glyphFont.getFontSize() * state.getRelativeSize();

		glyphFont.setFontSize(size / MathUtils.abs(fontScaleX));
	}

	/**
	 * Queues a finished subpath for the next commit without passing through flushPendingSegments
	 * grouping.
	 */
	private void addSegment(Subpath segment)
	{
		pendingSubpaths.addItem(segment);
		dirty = true;
	}

	private void addToLayer(Subpath segment)
	{
		// Any segments still waiting in pendingSegments are discarded here.
		pendingSegments.clear();
		CompositePath group = new CompositePath();
		group.addChild(segment);
		// Styles the single-subpath group and attaches it the same way layoutContent attaches
		// committed paths.
		prepareSegmentGroup(group);

		if (settings.getContainerGroup() != null)
			settings.addChild(group);
		else
		{
			group.setTransform(settings.getTransform().invert());
			((DocumentElement) getContext()).rootGroup.addChild(group);
		}
	}
}
