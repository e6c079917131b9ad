/*
 * Turns a CAD path description into a flat sequence of drawing operations, appended to the
 * inherited operations list, and keeps a little state between calls. Callers store a start
 * connector transform, then supply an end connector or a connector section, then pass segment
 * lists, polylines, Béziers and labels. Each drawing call first runs initPath when the path is not
 * ready. initPath writes the style and emits the connector layout as path, rotate, dash and
 * optional rect operations, followed by a move. The segmentsStarted and moveNeeded flags decide
 * whether a segment emits its own start point and whether a lone segment closes its subpath at
 * once; closeSubpath clears ready, so the next drawing call lays the path out again.
 */
package com.belvovio.comparison.internal.render.path;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.imaging.cad.MatrixOrder;
import com.belvovio.comparison.internal.lib.core.cad.engine.commands.ClosePathOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.commands.SetupOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.commands.StyleOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.drawing.DrawingMatrix;
import com.belvovio.comparison.internal.lib.core.cad.engine.drawing.PathData;
import com.belvovio.comparison.internal.lib.core.cad.engine.drawing.StrokeStyle;
import com.belvovio.comparison.internal.lib.core.cad.engine.entities.BezierSegment;
import com.belvovio.comparison.internal.lib.core.cad.engine.entities.CadEntity;
import com.belvovio.comparison.internal.lib.core.cad.engine.entities.LabelSegment;
import com.belvovio.comparison.internal.lib.core.cad.engine.entities.MoveSegment;
import com.belvovio.comparison.internal.lib.core.cad.engine.entities.PathSegment;
import com.belvovio.comparison.internal.lib.core.cad.engine.entities.PolylineSegment;
import com.belvovio.comparison.internal.lib.core.cad.engine.entities.SegmentList;
import com.belvovio.comparison.internal.lib.core.cad.engine.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.lib.core.cad.engine.exceptions.io.ReadException;
import com.belvovio.comparison.internal.lib.core.cad.engine.geometry.Matrix;
import com.belvovio.comparison.internal.lib.core.cad.engine.graphics.BoundingBox;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.Bounds;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.Point;
import com.belvovio.comparison.internal.lib.core.cad.engine.io.LineReader;
import com.belvovio.comparison.internal.lib.core.cad.engine.io.TextReader;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.ArrowOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.BezierOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.ClearOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.ClipOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.DashOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.DrawOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.FlagOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.FontOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.GroupOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.ModeOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.MoveOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.PathOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.PointOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.PolylineOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.RectOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.ResetOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.RotateOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.SaveOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.ops.SpacingOp;
import com.belvovio.comparison.internal.lib.core.cad.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.lib.core.cad.engine.system.ArrayUtils;
import com.belvovio.comparison.internal.lib.core.cad.engine.system.Disposable;
import com.belvovio.comparison.internal.lib.core.cad.engine.system.HandleUtils;
import com.belvovio.comparison.internal.lib.core.cad.engine.system.MathUtils;
import com.belvovio.comparison.internal.lib.core.cad.engine.system.TypeNames;
import com.belvovio.comparison.internal.lib.core.cad.engine.units.NumberUtils;
import com.belvovio.comparison.internal.lib.core.cad.util.collections.generic.GenericList;
import com.belvovio.comparison.internal.lib.core.cad.util.collections.generic.ObjectCollection;

import java.util.Iterator;

/**
 * Both connector transforms are dereferenced by layoutConnectorPoints, so startConnector and
 * endConnector must be non-null before any call that initialises or refreshes the path.
 */
public class PathRenderer extends BaseRenderer {
	/**
	 * The start transform matrix.
	 */
	private Transformation startConnector;

	/**
	 * The end transform matrix.
	 */
	private Transformation endConnector;

	/**
	 * The start path point.
	 */
	private Point startPoint;

	/**
	 * The end path point.
	 */
	private Point endPoint;

	/**
	 * Value indicating if the path is ready.
	 */
	private boolean ready;

	/// <summary>
	/// Indicating if style has already been written to the context
	/// </summary>
	private boolean styleWritten;

	/**
	 * Indicating if segments have started
	 */
	private boolean segmentsStarted;

	/**
	 * Value indicating whether move is needed.
	 */
	private boolean moveNeeded;

	/**
	 * Sets a transformation matrix for the start of the path.
	 *
	 * @param line   The entity to set the matrix for.
	 * @param matrix The transform matrix.
	 */
	public final void setStartConnector(CadEntity line, Transformation matrix) {
		// The transform is only stored here. It takes effect the next time connector points are
		// laid out, and it is also composed into every label transform in layoutWithOffset.
		startConnector = matrix;
	}

	/**
	 * Resets the start connector and closes the current path if it is ready.
	 *
	 * @param line   The entity to set the matrix for.
	 * @param matrix The transform matrix.
	 */
	public final void resetConnector(CadEntity line, Transformation matrix) {
		startConnector = matrix;
		// With the end connector cleared, a later layout needs setEndConnector or beginConnector
		// to run first, because layoutConnectorPoints reads endConnector's matrix and clip.
		endConnector = null;
		// Only an open path is closed. Closing appends a close operation and clears ready, so the
		// next drawing call starts a fresh path.
		if (ready) {
			this.endPath();
		}
	}

	/**
	 * Sets a transformation matrix for the end of the path and lays out the connector points.
	 *
	 * @param segment The move segment.
	 */
	public final void setEndConnector(MoveSegment segment) {
		// Without a transform on the segment, the previous end connector is kept unchanged.
		if (segment.getTransform() != null) {
			endConnector = new Transformation(segment.getTransform());
		}
		// The clip is attached to whichever end connector is current, whether it was just built or
		// kept from before.
		if (segment.getClip() != null) {
			endConnector.setClipBounds(ConnectorUtil.toBounds(segment.getClip()).copy());
		}

		// A path that is not ready gets the full setup (style, layout, move). An open path only
		// has its layout operations emitted again with the new end transform.
		if (!this.ready) {
			this.initPath();
		} else {
			this.refreshLayout();
		}
	}

	/**
	 * Begins a connector section as a part of the path. The required pen and brush will be set up.
	 *
	 * @param connector The connector segment.
	 */
	public final void beginConnector(MoveSegment connector) {
		// An open segment run is ended with mode 2 before the connector starts. Both flags are
		// cleared so the next beginSegments opens a new run with mode 0.
		if (this.segmentsStarted) {
			this.addPathMode(2);
			this.segmentsStarted = false;
			this.moveNeeded = false;
		}

		// The fill state is applied first, then a flag operation records the connector's fill
		// mode.
		if (connector.getFill() != null) {
			this.context.getFillState().apply(connector.getFill(), true);
			FlagOp drawFlag = new FlagOp();
			drawFlag.setValue(connector.getFillMode());
			drawFlag.hasParameters = true;
			this.operations.add(drawFlag);
		}

		// A pen is applied to the stroke state and followed by a parameterless clear operation.
		if (connector.getPen() != null) {
			this.context.getStrokeState().apply(connector.getPen(), true);
			ClearOp clear = new ClearOp();
			this.operations.add(clear);
		}

		// Both states are marked applied even when the connector has no fill or pen.
		this.context.getFillState().setFillApplied(true);
		this.context.getStrokeState().setStrokeApplied(true);
		// The end connector is replaced by a default-constructed transformation, so the layout
		// below composes the start connector with that default.
		endConnector = new Transformation();
		this.refreshLayout();
		// The connector section is closed at once, which leaves ready false; the next drawing call
		// reinitialises the path.
		this.closeSubpath();
	}

	/**
	 * Begins listing the segments for the path. Moves to the first point of the first segment when one is available.
	 *
	 * @param bounds The segments collection.
	 */
	public final void beginSegments(SegmentList bounds) {
		if (!this.ready) {
			this.initPath();
		}

		// Only the first call of a run emits a start point and mode 0; later calls within the same
		// run only set moveNeeded.
		if (!this.segmentsStarted) {
			if (bounds.getCount() > 0) {
				PathSegment segmentBeg = bounds.getSegment(0);
				Point initialBezierStart = Point.EMPTY.copy();
				boolean needCurve = true;
				// Only the first segment is inspected. A Bézier with at least one point, or any
				// polyline, supplies the start point; otherwise needCurve stays true and no start
				// point is emitted.
				if (TypeUtils.isType(segmentBeg, BezierSegment.class) && ((BezierSegment) segmentBeg).getPoints().size() > 0) {
					((CadPoint) ((BezierSegment) segmentBeg).getPoints().get_Item(0)).toPoint().copyTo(initialBezierStart);
					needCurve = false;
				} else if (TypeUtils.isType(segmentBeg, PolylineSegment.class)) {
					((PolylineSegment) segmentBeg).getShape().getPoint1().toPoint().copyTo(initialBezierStart);
					needCurve = false;
				}

				// The start point is written as a point operation followed by a parameterless
				// Bézier operation.
				if (!needCurve) {
					this.addPoint(initialBezierStart.getX(), initialBezierStart.getY());
					BezierOp bezierOp = new BezierOp();
					this.operations.add(bezierOp);
				}
			}

			// Mode 0 opens the segment run and is emitted even when the list is empty.
			this.addPathMode(0);
			this.segmentsStarted = true;
		}

		// Set on every call, so the next polyline or Bézier in this list emits its own starting
		// point.
		this.moveNeeded = true;
	}

	/**
	 * Provides any necessary wrapping for the segments list.
	 *
	 * @param segments The segments collection.
	 */
	public final void endSegments(SegmentList segments) {
		// An open list gets its first point appended again, returning the outline to its start.
		// getFirstPoint throws when the first segment is neither a polyline nor a Bézier.
		if (!segments.isClosed()) {
			Point endSegmentBezier = this.getFirstPoint(segments).copy();
			this.addPoint(endSegmentBezier.getX(), endSegmentBezier.getY());
		}

		// Mode 1 ends the list, but segmentsStarted stays true, so a following beginConnector
		// still emits mode 2.
		this.addPathMode(1);
	}

	/**
	 * Renders the polyline segment.
	 *
	 * @param polyline The polyline segment.
	 */
	public final void drawPolyline(PolylineSegment polyline) {
		if (!this.ready) {
			this.initPath();
		}

		// The segment colour is used only outside a segment run, as a stroke of width 1. Inside a
		// run, the stroke set by beginConnector stays in force.
		if (!this.segmentsStarted && polyline.getColor() != null) {
			PathData pathData = new PathData(polyline.getColor());
			StrokeStyle lineData = new StrokeStyle(pathData, 1f);
			this.context.getStrokeState().apply(lineData, true);
		}

		// Eight floats hold the four shape points as x, y pairs. For example, points (0,0), (1,0),
		// (1,1), (0,1) give [0,0,1,0,1,1,0,1].
		float[] polylineBeg = new float[8];
		polylineBeg[0] = (float) polyline.getShape().getPoint1().getX();
		polylineBeg[1] = (float) polyline.getShape().getPoint1().getY();
		polylineBeg[2] = (float) polyline.getShape().getPoint2().getX();
		polylineBeg[3] = (float) polyline.getShape().getPoint2().getY();
		polylineBeg[4] = (float) polyline.getShape().getPoint3().getX();
		polylineBeg[5] = (float) polyline.getShape().getPoint3().getY();
		polylineBeg[6] = (float) polyline.getShape().getPoint4().getX();
		polylineBeg[7] = (float) polyline.getShape().getPoint4().getY();

		// This amounts to !segmentsStarted || moveNeeded. In that case the polyline starts its own
		// subpath at point1, written as a point operation plus a Bézier operation.
		if (!this.segmentsStarted || this.segmentsStarted && this.moveNeeded) {
			this.addPoint((float) polyline.getShape().getPoint1().getX(), (float) polyline.getShape().getPoint1().getY());
			BezierOp moveTo = new BezierOp();
			this.operations.add(moveTo);
			float[] copyPolyline = polylineBeg;
			// The first pair is dropped because it was just emitted as the start point. The target
			// array is assigned before the length argument is read, so the length is 6:
			// [0,0,1,0,1,1,0,1] becomes [1,0,1,1,0,1].
			ArrayUtils.copy(copyPolyline, 2, polylineBeg = new float[6], 0, polylineBeg.length);
			this.moveNeeded = false;
		}

		// The operation carries six values after a move, or all eight when continuing an existing
		// run.
		PolylineOp op = new PolylineOp();
		op.setValues(polylineBeg);
		op.hasParameters = true;
		this.operations.add(op);

		// A polyline drawn outside a segment run is a complete shape and closes its subpath
		// immediately.
		if (!this.segmentsStarted) {
			this.closeSubpath();
		}
	}

	/// <summary>
	/// Renders the bezier segment.
	/// </summary>
	/// <param name="bezier">The bezier segment.</param>
	public final void drawBezier(BezierSegment bezier) {
		if (!this.ready) {
			this.initPath();
		}

		// As with polylines, the segment colour becomes a width-1 stroke only outside a segment
		// run.
		if (!this.segmentsStarted && bezier.getColor() != null) {
			PathData pathData = new PathData(bezier.getColor());
			StrokeStyle lineData = new StrokeStyle(pathData, 1f);
			this.context.getStrokeState().apply(lineData, true);
		}

		// Two floats per control point, in point order.
		float[] points = new float[bezier.getPoints().size() * 2];
		int index = 0;

		for (int i = 0; i < bezier.getPoints().size(); i++) {
			Point point = ((CadPoint) bezier.getPoints().get_Item(i)).toPoint().copy();
			points[index++] = point.getX();
			points[index++] = point.getY();
		}

		if (!this.segmentsStarted || this.segmentsStarted && this.moveNeeded) {
			// Unlike drawPolyline, only a point operation is emitted for the start; no separate
			// Bézier operation follows it.
			this.addPoint(((CadPoint) bezier.getPoints().get_Item(0)).toPoint().getX(),
					((CadPoint) bezier.getPoints().get_Item(0)).toPoint().getY());
			float[] pointsCopy = points;
			// The array shrinks to 2·(n−1) floats by skipping the start pair. For example, four
			// control points give six floats: the three points after the start.
			points = new float[(bezier.getPoints().size() - 1) * 2];
			ArrayUtils.copy(pointsCopy, 2, points, 0, points.length);
			this.moveNeeded = false;
		}

		BezierOp op = new BezierOp();
		op.setValues(points);
		op.hasParameters = true;
		this.operations.add(op);

		// A Bézier drawn outside a segment run closes its subpath at once.
		if (!this.segmentsStarted) {
			this.closeSubpath();
		}
	}

	/**
	 * Renders a text label on this path, one draw operation per text line.
	 *
	 * @param label The label segment.
	 */
	public final void drawLabel(LabelSegment label) {
		if (!this.ready) {
			this.initPath();
		}

		// endAngle stays 0 unless the label rotation is not a multiple of 90.
		float endAngle = 0;
		Transformation layout = null;

		if (label.getTransform() != null) {
			Transformation connector = new Transformation(label.getTransform());
			float inAngle = connector.getRotation();
			// The remainder of the rotation is taken out of the transform, so the layout keeps the
			// multiple of 90 and the remainder is applied per line. For example, a rotation of 120
			// leaves endAngle 30.
			if (inAngle % 90 != 0) {
				DrawingMatrix transform = label.getTransform().copy();
				transform.rotate(-inAngle % 90, MatrixOrder.Prepend);
				layout = new Transformation(transform);
				endAngle = inAngle % 90;
			} else {
				layout = connector;
			}
		} else {
			layout = new Transformation();
		}

		// The clip is attached before composition so that layoutWithOffset can intersect it with
		// the start connector's clip.
		if (label.getClip() != null) {
			layout.setClipBounds(ConnectorUtil.toBounds(label.getClip()).copy());
		}

		// layoutWithOffset emits its own path, rotate, dash and rect operations, and returns the
		// composed transform whose scales size the font.
		layout = this.layoutWithOffset(layout);

		float xs = layout.getScaleX();
		float ys = layout.getScaleY();

		// At 90 degrees the vertical scale is negated, and at 270 the horizontal one, matching the
		// sign flips done in layoutWithOffset.
		if (layout.getRotation() == 90) {
			ys = -ys;
		} else if (layout.getRotation() == 270) {
			xs = -xs;
		}

		// The angle operation exists only for a nonzero endAngle. The parameterless rotateInv
		// operation is emitted after each line's draw to pair with it.
		ArrowOp angleTranslatePoint = null;
		ArrowOp rotateInv = new ArrowOp();
		if (endAngle != 0) {

			// Degrees are converted to radians, and the sine is negated.
			float cos = (float) MathUtils.cos(endAngle * Math.PI / 180);
			float sin = -(float) MathUtils.sin(endAngle * Math.PI / 180);
			// Exact zeros are forced at these angles to drop the rounding residue of cos and sin.
			if (endAngle == 90 || endAngle == 270) {
				cos = 0;
			}
			if (endAngle == 180) {
				sin = 0;
			}

			angleTranslatePoint = new ArrowOp();
			angleTranslatePoint.setCosine(cos);
			angleTranslatePoint.setSine(sin);
			angleTranslatePoint.hasParameters = true;
		}

		// The font is set with the signed scales, so mirrored layouts reach the text state.
		this.context.getTextState().setFont(label.getFont(), xs, ys);

		// A spacing operation is emitted only when the label's space width differs from the font's
		// space width by between 0.1 and 1.0. For example, 5.4 against 5.0 gives 0.4 and is
		// emitted, while a difference of 3.0 is not.
		if (label.getSpaceWidth() != 0) {
			float charWidth = label.getFont().getCharWidth(' ') - label.getSpaceWidth();
			if (MathUtils.abs(charWidth) >= 0.1F && MathUtils.abs(charWidth) <= 1.0F) {
				SpacingOp spacing = new SpacingOp();
				spacing.setSpacing(charWidth);
				spacing.hasParameters = true;
				this.operations.add(spacing);
			}
		}

		FontOp fontOp = new FontOp();
		// The mode follows the colours: fill and outline give mode 0 with the outline colour
		// index; fill alone gives mode 2; outline alone gives mode 1; with neither, the operation
		// is not added.
		if (!label.getFillColor().isEmpty()) {
			this.context.getColorTable().register(label.getFillColor(), true);
			if (label.getOutlineColor() != null && !label.getOutlineColor().isEmpty()) {
				int index = this.context.getColorTable().register(label.getOutlineColor(), true);
				fontOp.setMode(0);
				fontOp.setColorIndex(index);
			} else {
				fontOp.setMode(2);
			}

			fontOp.hasParameters = true;
		} else if (label.getOutlineColor() != null && !label.getOutlineColor().isEmpty()) {
			int index = this.context.getColorTable().register(label.getOutlineColor(), true);
			fontOp.setMode(1);
			fontOp.setColorIndex(index);
			fontOp.hasParameters = true;
		}

		if (fontOp.hasParameters) {
			this.operations.add(fontOp);
		}

		// One group is shared by the draw operations of all lines of this label.
		GroupOp group = new GroupOp();
		int index = 0;
		ObjectCollection<LabelSegment> subLabels = this.splitIntoLabels(label, xs, ys, endAngle);

		Iterator<LabelSegment> iterator = subLabels.iterator();
		try {
			while (iterator.hasNext()) {
				LabelSegment l = iterator.next();
				// The first line always uses 1/8. Later lines divide 1/8 by the absolute scale, so
				// a scale of 2 gives 1/16.
				float xwFactor = 1f / (4f * 2f) / MathUtils.abs(xs);
				float ywFactor = 1f / (4f * 2f) / MathUtils.abs(ys);
				if (index == 0) {
					xwFactor = 1f / 8f;
					ywFactor = 1f / 8f;
				}

				// The line position is shifted by the font height times the factor, and vertically
				// by a further 0.32 of that. For example, with height 16 on the first line, x
				// moves by 2 and y by 0.64.
				float xw = (float) (l.getPosition().getX() - label.getFont().getHeight() * xwFactor);
				float yw = (float) (l.getPosition().getY() - label.getFont().getHeight() * ywFactor * 0.32F);

				// The origin is moved to the line position, and later moved back by the negated
				// offsets at 444, so every line starts from the same origin.
				PointOp toOrig = new PointOp();
				toOrig.setValues(new float[]{xw, yw});
				this.operations.add(toOrig);
				if (angleTranslatePoint != null) {
					this.operations.add(angleTranslatePoint);
				}
				DrawOp drawOp = new DrawOp();
				drawOp.setGroup(group);
				drawOp.setText(l.getText());
				this.operations.add(drawOp);
				if (angleTranslatePoint != null) {
					this.operations.add(rotateInv);
				}

				PointOp fromOrig = new PointOp();
				fromOrig.setValues(new float[]{-xw, -yw});
				this.operations.add(fromOrig);

				index++;
			}
		} finally {
			// The iterator is disposed if it supports it, even when an operation throws.
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		// Trailing parameterless font, spacing, clip and save operations close the label block.
		FontOp disposeTextStyleOp = new FontOp();
		this.operations.add(disposeTextStyleOp);

		SpacingOp resetSpacingOp = new SpacingOp();
		this.operations.add(resetSpacingOp);

		ClipOp clip = new ClipOp();
		this.operations.add(clip);
		SaveOp saveOp = new SaveOp();
		this.operations.add(saveOp);
	}

	/**
	 * Splits into labels.
	 *
	 * @param label The label.
	 * @param xs    The xs.
	 * @param ys    The ys.
	 * @param angle The angle.
	 * @return The label segments.
	 */
	private ObjectCollection<LabelSegment> splitIntoLabels(LabelSegment label, float xs, float ys, float angle) {
		GenericList<LabelSegment> subLabels = new GenericList<LabelSegment>();

		// The whole text is read into lines before any sub-label is built.
		TextReader tr = new LineReader(label.getText());
		float offset = 0f;
		GenericList<String> lines = new GenericList<String>();
		try {
			String line;
			while ((line = tr.readLine()) != null) {
				lines.addItem(line);
			}
			tr.close();
		} catch (ReadException ex) {
			// subLabels is always empty at this point, so on a read failure the original label is
			// returned as its only entry and the lines read so far are discarded.
			if (subLabels.size() == 0) {
				subLabels.addItem(label);
				return subLabels;
			}
		}

		// Reverse the line order when the vertical scale is negative
		if (ys < 0) {
			// Reversing the lines makes the first emitted line the bottom one, which matches the
			// negative offsets accumulated below.
			lines.reverse();
		}

		Iterator<String> iterator = lines.iterator();
		try {
			while (iterator.hasNext()) {
				String line = iterator.next();
				// The offset is added before dividing by 0.75, so it is scaled together with the
				// label position.
				double pw = label.getPosition().getX() / 0.75d;
				double ph = (label.getPosition().getY() + offset) / 0.75d;

				// The divided position is rotated by the leftover angle around the origin.
				Point basePoint = this.computeOffsetPoint((float) pw, (float) ph, angle).copy();

				// With a negative vertical scale the base point is taken below the line
				if (ys < 0) {
					// The font height is added, so the point is taken at the bottom of the line
					// instead of the top.
					double phNeg = (label.getPosition().getY() + offset + label.getFont().getHeight()) / 0.75d;
					Point basePointFix = this.computeOffsetPoint((float) pw, (float) phNeg, angle);
					basePointFix.copyTo(basePoint);
				}

				BoundingBox bbox = label.getFont().measure(line).copy();

				// Each sub-label keeps the parent's font, colours and space width; only its text,
				// position and measured bounds differ.
				subLabels.addItem(new LabelSegment(label.getFont(), label.getFillColor(), label.getOutlineColor(),
						new CadPoint(basePoint.getX(), basePoint.getY()), line, bbox.copy(), label.getSpaceWidth()));

				// The offset advances by the line spacing for each line, negatively when ys is
				// negative. For example, spacing 12 gives offsets 0, 12, 24 or 0, −12, −24.
				float heightDelta = label.getFont().getLineSpacing();
				if (ys < 0) {
					heightDelta = -label.getFont().getLineSpacing();
				}
				offset += heightDelta;
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return subLabels;
	}

	/**
	 * Computes offset point.
	 *
	 * @param xw    The xw.
	 * @param yw    The yw.
	 * @param angle The angle.
	 * @return The point.
	 */
	private Point computeOffsetPoint(float xw, float yw, float angle) {
		// The point is converted to polar form (radius and angle) and rotated counterclockwise by
		// the given degrees.
		double ray = MathUtils.sqrt(MathUtils.pow(xw, 2d) + MathUtils.pow(yw, 2d));

		double ang = Math.atan2(yw, xw);

		double offAngle = Math.PI / 2 - (ang + angle * Math.PI / 180);

		// sin(π/2 − t) is cos t, so the result is (r·cos(a+angle), r·sin(a+angle)). For example,
		// (1,0) at 90 degrees gives about (0,1), and (0,0) stays (0,0).
		float xOff = (float) (MathUtils.sin(offAngle) * ray); // x uses the sine and y the cosine
		float yOff = (float) (MathUtils.cos(offAngle) * ray);

		return new Point(xOff, yOff);
	}

	/**
	 * Initializes the segment style in the drawing operations.
	 */
	public final void ensureStyle() {
		// The first call writes setup, style 1 and reset; every later call writes only style 0.
		if (!styleWritten) {
			SetupOp setupStyle = new SetupOp();
			this.operations.add(setupStyle);
		}

		StyleOp styleOp = new StyleOp();
		styleOp.setValue(1);
		if (styleWritten) {
			styleOp.setValue(0);
		}
		styleOp.hasParameters = true;
		this.operations.add(styleOp);

		if (!styleWritten) {
			ResetOp reset = new ResetOp();
			this.operations.add(reset);
			styleWritten = true;
		}

		// ready is set on every call, including repeated ones.
		this.ready = true;
	}

	/**
	 * Ends the current path, finishing it and closing the subsection. The path is not ready for new modifications after the call.
	 */
	public final void endPath() {
		this.closeSubpath();
	}

	/**
	 * Refreshes the layout.
	 */
	private void refreshLayout() {
		this.layoutConnectorPoints();
	}

	/**
	 * Initializes the path.
	 */
	private void initPath() {
		// The order matters: style first, then the connector layout, then the move to the default
		// point.
		this.ensureStyle();

		this.layoutConnectorPoints();

		MoveOp moveOp = new MoveOp();
		moveOp.setValue(Defaults.DEFAULT_POINT);
		moveOp.hasParameters = true;
		this.operations.add(moveOp);
	}

	/**
	 * Closes the subpath.
	 */
	private void closeSubpath() {
		ClosePathOp closePathOp = new ClosePathOp();
		closePathOp.setValue(0);
		this.operations.add(closePathOp);

		// Clearing ready makes the next drawing call run initPath again.
		this.ready = false;
	}

	/**
	 * Lays out the connector points according to their transforms into the path.
	 */
	private void layoutConnectorPoints() {
		// These fixed scales multiply the offsets and the dash values; the negative y scale flips
		// the vertical axis.
		float scaleX = 4.5155554F;
		float scaleY = -4.5155554F;

		// The stored start matrix is copied before the end matrix is prepended, so the connector
		// itself is left unchanged.
		Matrix startMatrix = this.startConnector.getMatrix().copy();
		startMatrix.multiply(this.endConnector.getMatrix(), MatrixOrder.Prepend.ordinal());
		Transformation transform = new Transformation(startMatrix);

		float xs = transform.getOffsetX();
		float ys = transform.getOffsetY();
		float angle = transform.getRotation();
		float xd = transform.getScaleX();
		float yd = transform.getScaleY();

		// At 90 and 270 degrees one scale is negated. Other angles that are not multiples of 90
		// are divided by 90; for example, 45 becomes 0.5, which then takes the default branch
		// below.
		if (angle == 90) {
			yd = -yd;
		} else if (angle == 270) {
			xd = -xd;
		} else if (angle % 90 != 0) {
			angle = angle / 90;
		}

		// The page frame comes from the left margin and origin (both divided by 0.75), the width
		// minus twice the side margin (truncated to int), and the height minus the top margin.
		float x1 = NumberUtils.toFloat(this.context.getPage().getLayout().getMargins().getLeft()) / 0.75f;
		float y1 = NumberUtils.toFloat(this.context.getPage().getLayout().getOrigin().getY()) / 0.75f;
		float x2 = NumberUtils.toFloat(NumberUtils.fromFloat(TypeUtils.toInt(this.context.getPage().getSize().getWidth())
				- 2.0F * this.context.getPage().getLayout().getMargins().getSide()));
		float y2 = NumberUtils.toFloat(NumberUtils.fromFloat(TypeUtils.toInt(this.context.getPage().getSize().getHeight())
				- this.context.getPage().getLayout().getMargins().getTop()));

		// The negative scaleY also flips the sign of the vertical offset.
		float ax = xs * scaleX;
		float ay = ys * scaleY;

		PathOp op = new PathOp();

		// At 90 degrees the axes are swapped. At 0 with a negative y scale, at 180, and in the
		// default case, the same formulas apply; for example, ax 10 and x1 5 give start x 5. At
		// 270 a correction built from the bottom and right margins is applied.
		if (angle == 90) {
			this.startPoint = new Point(y2 - (y1 - ay), x2 - ax);
			this.endPoint = new Point(0, x1);
		} else if (angle == 0 && yd < 0 || angle == 180) {
			this.startPoint = new Point(ax - x1, (y2 - (y1 - ay)));
			this.endPoint = new Point(x2, 0);
		} else if (angle == 270) {
			float correction = this.context.getPage().getLayout().getMargins().getBottom() * MathUtils.abs(scaleY)
					- this.context.getPage().getLayout().getMargins().getRight() * MathUtils.abs(scaleX);
			this.startPoint = new Point(y1 - ay - correction, ax - x1);
			this.endPoint = new Point(0, 0);
		} else {
			this.startPoint = new Point(ax - x1, (y2 - (y1 - ay)));
			this.endPoint = new Point(x2, 0);
		}

		// The operation carries four values: the start point, then the end point.
		op.setValues(new float[]{this.startPoint.getX(), this.startPoint.getY(), this.endPoint.getX(), this.endPoint.getY()});
		op.hasParameters = true;
		this.operations.add(op);

		// Angles of 360 or more are divided by 360 before the int conversion below.
		if (angle >= 360) {
			angle = angle / 360;
		}

		RotateOp rotateOp = new RotateOp();
		rotateOp.setAngle(TypeUtils.toInt(angle));
		rotateOp.hasParameters = true;
		this.operations.add(rotateOp);

		DashOp dashOp = new DashOp();
		// The dash operation carries the scaled x and y scales in slots 1 and 3, with zeros
		// elsewhere.
		dashOp.setValues(new float[]{0, xd * scaleX, 0, yd * scaleY});
		dashOp.setKind(2);
		dashOp.hasParameters = true;
		this.operations.add(dashOp);

		Bounds limitRect = Bounds.EMPTY.copy();

		// The clip is the start clip intersected with the end clip when both are non-empty, the
		// start clip alone when the end clip is empty, and otherwise the end clip.
		if (!this.startConnector.getClipBounds().isEmpty()) {
			this.startConnector.getClipBounds().copyTo(limitRect);
			if (!this.endConnector.getClipBounds().isEmpty()) {
				ConnectorUtil.intersect(limitRect.copy(), this.endConnector.getClipBounds().copy()).copyTo(limitRect);
			}
		} else {
			this.endConnector.getClipBounds().copyTo(limitRect);
		}

		// A rect operation is emitted only for a non-empty clip, in unscaled coordinates.
		if (!limitRect.isEmpty()) {
			RectOp rectOp = new RectOp();
			rectOp.setValues(new float[]{limitRect.getX(), limitRect.getY(), limitRect.getX() + limitRect.getWidth(),
					limitRect.getY() + limitRect.getHeight()});
			rectOp.hasParameters = true;
			this.operations.add(rectOp);
		}
	}

	/**
	 * Gets the layout with offset.
	 *
	 * @param transform The transform.
	 * @return The Transformation.
	 */
	private Transformation layoutWithOffset(Transformation transform) {
		// This repeats the connector layout for a label. It composes with the given transform
		// instead of endConnector, uses its own scales, subtracts the horizontal margins without
		// int truncation, and divides the clip by 0.75. It also overwrites startPoint and
		// endPoint.
		float scaleX = 3.3866665F;
		float scaleY = -3.3866665F;

		Matrix startMatrix = this.startConnector.getMatrix().copy();
		startMatrix.multiply(transform.getMatrix(), MatrixOrder.Prepend.ordinal());
		Transformation layout = new Transformation(startMatrix);

		float xs = layout.getOffsetX();
		float ys = layout.getOffsetY();
		float angle = layout.getRotation();
		float xd = layout.getScaleX();
		float yd = layout.getScaleY();

		if (angle == 90) {
			yd = -yd;
		} else if (angle == 270) {
			xd = -xd;
		} else if (angle % 90 != 0) {
			angle = angle / 90;
		}

		float x1 = NumberUtils.toFloat(this.context.getPage().getLayout().getMargins().getLeft()) / 0.75f;
		float y1 = NumberUtils.toFloat(this.context.getPage().getLayout().getOrigin().getY()) / 0.75f;
		float x2 = NumberUtils.toFloat(NumberUtils.fromFloat(this.context.getPage().getSize().getWidth()
				- this.context.getPage().getLayout().getMargins().getHorizontal()));
		float y2 = NumberUtils.toFloat(NumberUtils.fromFloat(this.context.getPage().getSize().getHeight()
				- this.context.getPage().getLayout().getMargins().getTop()));

		// Offsets are scaled by the fixed scale divided by 0.75.
		float ax = xs * (scaleX / 0.75F);
		float ay = ys * (scaleY / 0.75F);

		PathOp op = new PathOp();

		if (angle == 90) {
			this.startPoint = new Point(y2 - (y1 - ay), x2 - ax);
			this.endPoint = new Point(0, x1);
		} else if (angle == 0 && yd < 0 || angle == 180) {
			this.startPoint = new Point(ax - x1, (y2 - (y1 - ay)));
			this.endPoint = new Point(x2, 0);
		} else if (angle == 270) {
			float correction = this.context.getPage().getLayout().getMargins().getBottom() * MathUtils.abs(scaleY)
					- this.context.getPage().getLayout().getMargins().getRight() * MathUtils.abs(scaleX);
			this.startPoint = new Point(y1 - ay - correction, ax - x1);
			this.endPoint = new Point(0, 0);
		} else {
			this.startPoint = new Point(ax - x1, (y2 - (y1 - ay)));
			this.endPoint = new Point(x2, 0);
		}

		op.setValues(new float[]{this.startPoint.getX(), this.startPoint.getY(), this.endPoint.getX(), this.endPoint.getY()});
		op.hasParameters = true;
		this.operations.add(op);

		if (angle >= 360) {
			angle = angle / 360;
		}

		RotateOp rotateOp = new RotateOp();
		rotateOp.setAngle(TypeUtils.toInt(angle));
		rotateOp.hasParameters = true;
		this.operations.add(rotateOp);

		DashOp dashOp = new DashOp();
		dashOp.setValues(new float[]{0, xd * scaleX, 0, yd * scaleY});
		dashOp.setKind(2);
		dashOp.hasParameters = true;
		this.operations.add(dashOp);

		Bounds limitRect = Bounds.EMPTY.copy();

		if (!this.startConnector.getClipBounds().isEmpty()) {
			this.startConnector.getClipBounds().copyTo(limitRect);
			if (!transform.getClipBounds().isEmpty()) {
				ConnectorUtil.intersect(limitRect.copy(), transform.getClipBounds().copy()).copyTo(limitRect);
			}
		} else {
			transform.getClipBounds().copyTo(limitRect);
		}

		if (!limitRect.isEmpty()) {
			RectOp rectOp = new RectOp();
			rectOp.setValues(new float[]{limitRect.getX() / 0.75f, limitRect.getY() / 0.75f,
					(limitRect.getX() + limitRect.getWidth()) / 0.75f, (limitRect.getY() + limitRect.getHeight()) / 0.75f});
			rectOp.hasParameters = true;
			this.operations.add(rectOp);
		}

		// The composed transform is returned so that drawLabel can read its scales and rotation.
		return layout;
	}

	/**
	 * Adds the path mode.
	 *
	 * @param mode The mode.
	 */
	private void addPathMode(int mode) {
		// Three modes are used: 0 opens a segment run, 1 ends a segment list, and 2 ends a run
		// before a connector.
		ModeOp modeOp = new ModeOp();
		modeOp.setMode(mode);
		modeOp.hasParameters = true;
		this.operations.add(modeOp);
	}

	/**
	 * Adds the point.
	 *
	 * @param x The x.
	 * @param y The y.
	 */
	private void addPoint(float x, float y) {
		PointOp op = new PointOp();
		op.setValues(new float[]{x, y});
		op.hasParameters = true;
		this.operations.add(op);
	}

	/**
	 * Gets the first point.
	 *
	 * @param bounds The segments collection.
	 * @return The point.
	 */
	private Point getFirstPoint(SegmentList bounds) {
		// Only the first segment is consulted. Any type other than polyline or Bézier raises an
		// ArgumentException2 naming that type.
		PathSegment segment = bounds.getSegment(0);

		if (TypeUtils.isType(segment, PolylineSegment.class)) {
			return ((PolylineSegment) segment).getShape().getPoint1().toPoint();
		}

		if (TypeUtils.isType(segment, BezierSegment.class)) {
			return ((CadPoint) ((BezierSegment) segment).getPoints().get_Item(0)).toPoint();
		}

		throw new ArgumentException2(HandleUtils.concat(new String[]{"Only Polyline and Bezier segments are supported, but it is ",
				TypeNames.getType(segment).getName()}));
	}

	/**
	 * Gets the start transform matrix.
	 *
	 * @return The start transform matrix.
	 */
	public final Transformation getStartConnector() {
		// The stored reference is returned directly, so changes made through it affect later
		// layouts.
		return this.startConnector;
	}

	/**
	 * Gets the end transform matrix.
	 *
	 * @return The end transform matrix.
	 */
	public final Transformation getEndConnector() {
		return this.endConnector;
	}

	/**
	 * Gets the start path point.
	 *
	 * @return The start path point.
	 */
	public final Point getStartPoint() {
		// Holds the last laid-out start point, which after drawLabel comes from the label layout.
		return this.startPoint;
	}

	/**
	 * Gets the end path point.
	 *
	 * @return The end path point.
	 */
	public final Point getEndPoint() {
		return this.endPoint;
	}

	/**
	 * Gets value indicating if the path is ready.
	 *
	 * @return Value indicating if the path is ready.
	 */
	public final boolean isReady() {
		// true from ensureStyle until the next closeSubpath.
		return ready;
	}
}
