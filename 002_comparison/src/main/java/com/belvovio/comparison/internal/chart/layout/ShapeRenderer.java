/*
 * Draws one laid-out shape onto a Renderer: its border, its fill and then its text. The
 * constructor works out the shape's rotation or flip matrix from its shape type, flags and
 * rotation, and applies it to the canvas at once. It records in the rotated and flipped fields
 * which kind of transform it built. drawBorder and drawText later read those flags, so a renderer
 * must be constructed before drawShape is called. drawShape saves the canvas state, draws, and
 * restores it, but the constructor's transform is applied outside that save. drawText adjusts the
 * text frame for margins, small heights and indentation, and it may counter-rotate the text so it
 * stays upright.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.core.paint.Brush;
import com.belvovio.comparison.internal.chart.layout.framework.system.GarbageCollector;
import com.belvovio.comparison.internal.chart.layout.framework.system.drawing.Font;
import com.belvovio.comparison.internal.chart.layout.framework.system.drawing.FontHelper;
import com.belvovio.comparison.internal.chart.layout.framework.system.drawing.PointF;
import com.belvovio.comparison.internal.chart.layout.framework.system.drawing.RectangleF;
import com.belvovio.comparison.internal.chart.layout.framework.system.drawing.SizeF;
import com.belvovio.comparison.internal.chart.layout.framework.system.drawing.StringFormat;
import com.belvovio.comparison.internal.chart.layout.framework.system.drawing.drawing2d.GraphicsPath;
import com.belvovio.comparison.internal.chart.layout.framework.system.drawing.drawing2d.GraphicsState;
import com.belvovio.comparison.internal.chart.layout.framework.system.drawing.drawing2d.Matrix;

class ShapeRenderer {

	/**
	 * Set by dispose and never read back here.
	 */
	protected boolean disposed = false;

	/**
	 * Target canvas; the constructor changes its transform and each draw method saves and restores
	 * its state around its own changes.
	 */
	protected Renderer canvas;

	protected ShapeLayout shape;
	protected float left;
	protected float top;
	protected float extraRotation = 0F;
	/**
	 * Starts at the shape's origin, the same as left and top.
	 */
	protected float cursorX;
	protected float cursorY;

	/**
	 * Set by buildRotationTransform, buildAngleTransform, both flip builders and the
	 * rotate-about-centre cases; drawBorder uses it to offset gradient angles and drawText uses it
	 * to decide whether the shape's own angle is countered.
	 */
	protected boolean rotated = false;
	/**
	 * Set only by the two flip builders; drawText applies the source shape's flip signs only when
	 * this is true.
	 */
	protected boolean flipped = false;

	/**
	 * The transform is chosen once here and applied straight to the canvas, so everything drawn
	 * later through this renderer uses it. When no branch replaces the identity matrix, the
	 * identity is applied.
	 */
	ShapeRenderer(Renderer canvas, float left, float top, ShapeLayout shape) {
		this.canvas = canvas;
		this.shape = shape;
		this.left = left;
		this.top = top;
		this.cursorX = this.left;
		this.cursorY = this.top;
		Matrix transform = new Matrix();

		// Types 13, 2, 87 and 20 fall through to 2061 and share its rotate-about-centre branch.
		switch (this.shape.getShapeType()) {
		case 13:
		case 2:
		case 87:
		case 20:

		case 2061:
			if (shape.getRotation() != 0) {
				RectangleF bounds = new RectangleF(left, top, this.shape.getFrame().getWidth(),
						this.shape.getFrame().getHeight());
				// A frame with zero width or height gives a degenerate centre, so the bounding
				// frame is used instead.
				if (this.shape.getFrame().getHeight() == 0 || this.shape.getFrame().getWidth() == 0) {
					bounds = new RectangleF(this.shape.getBoundingFrame().getX(),
							this.shape.getBoundingFrame().getY(), this.shape.getBoundingFrame().getWidth(),
							this.shape.getBoundingFrame().getHeight());
				}

				// For example, bounds at (10, 20) and size 100 by 40 give a centre of (60, 40);
				// the rotation is done about that point in device units.
				PointF centre = new PointF(bounds.getX() + (bounds.getWidth() / 2),
						bounds.getY() + (bounds.getHeight() / 2));
				transform.translate(GeometryUtil.toDeviceUnits(centre.getX()),
						GeometryUtil.toDeviceUnits(centre.getY()));
				transform.rotate(shape.getRotation());
				transform.translate(-GeometryUtil.toDeviceUnits(centre.getX()),
						-GeometryUtil.toDeviceUnits(centre.getY()));
				this.rotated = true;
			}
			break;
		case 53:
			// Adding 180 changes the stored rotation on the shape itself, so drawBorder's gradient
			// compensation later sees the adjusted angle.
			if (!this.shape.isFlippedVertically()) {
				this.shape.setRotation(this.shape.getRotation() + 180);
				transform = buildAngleTransform(this.shape.getRotation());
			} else {
				if (this.shape.getRotation() > 0) {
					transform = buildAngleTransform(this.shape.getRotation());
				}
			}
			break;
		case 54:
			// Mirrors case 53 with the vertical-flip test inverted: here a vertically flipped
			// shape gets the extra 180 degrees.
			if (this.shape.isFlippedVertically()) {
				this.shape.setRotation(this.shape.getRotation() + 180);
				transform = buildAngleTransform(this.shape.getRotation());
			} else {
				if (this.shape.getRotation() > 0) {
					transform = buildAngleTransform(this.shape.getRotation());
				}
			}
			break;
		case 0:
		case 19:
			// An unflipped, unrotated shape keeps the identity matrix.
			if (!this.shape.isFlippedHorizontally() && !this.shape.isFlippedVertically()
					&& this.shape.getRotation() == 0) {
				break;
			}
			transform = buildFlipTransformUnrotated(this.shape);
			break;
		case 1:
			if (this.shape.embedded) {
				// The horizontal flag is saved in vertical because it may be forced on below; it
				// is restored once the matrix is built, so the change affects only this transform.
				boolean vertical = this.shape.isFlippedHorizontally();

				if (this.shape.sourceShape.owner instanceof BaseShape)
					if (!((BaseShape) this.shape.sourceShape.owner).isFlippedHorizontally())
						if (this.shape.isFlippedVertically())
							this.shape.setFlippedHorizontally(true);

				transform = buildFlipTransformUnrotated(this.shape);

				this.shape.setFlippedHorizontally(vertical);
			} else {
				// A shape at exactly 180 degrees that is flipped vertically gets no transform
				// here; negative angles get none either.
				if (this.shape.getRotation() > 0
						&& (this.shape.getRotation() != 180 || !this.shape.isFlippedVertically())) {
					if (!this.shape.embedded && !this.shape.linked) {
						transform = buildRotationTransform(this.shape);
					} else {
						transform = buildAngleTransform(shape.getRotation());
					}
				}
			}
			break;
		case 32:
			// Embedded shapes with rotated bounds go through the flip builder, and all others
			// rotate about the frame centre as in case 2061.
			if (this.shape.boundsRotated && this.shape.embedded) {
				if (!this.shape.isFlippedHorizontally() && !this.shape.isFlippedVertically()
						&& this.shape.getRotation() == 0) {
					break;
				}
				transform = buildFlipTransformUnrotated(this.shape);
				break;
			} else if (shape.getRotation() != 0) {
				RectangleF bounds = new RectangleF(left, top, this.shape.getFrame().getWidth(),
						this.shape.getFrame().getHeight());
				if (this.shape.getFrame().getHeight() == 0 || this.shape.getFrame().getWidth() == 0) {
					bounds = new RectangleF(this.shape.getBoundingFrame().getX(),
							this.shape.getBoundingFrame().getY(), this.shape.getBoundingFrame().getWidth(),
							this.shape.getBoundingFrame().getHeight());
				}

				PointF centre = new PointF(bounds.getX() + (bounds.getWidth() / 2),
						bounds.getY() + (bounds.getHeight() / 2));
				transform.translate(GeometryUtil.toDeviceUnits(centre.getX()),
						GeometryUtil.toDeviceUnits(centre.getY()));
				transform.rotate(shape.getRotation());
				transform.translate(-GeometryUtil.toDeviceUnits(centre.getX()),
						-GeometryUtil.toDeviceUnits(centre.getY()));
				this.rotated = true;
			}
			break;
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
			// Embedded shapes skip the dimension-swap offsets that buildFlipTransform adds.
			if (this.shape.embedded) {
				transform = buildFlipTransformUnrotated(this.shape);
				break;
			}

			transform = buildFlipTransform(this.shape);
			break;

		default:
			// Only positive rotations build a transform here; a zero or negative angle leaves the
			// identity matrix.
			if (this.shape.getRotation() > 0) {
				if (!this.shape.embedded && !this.shape.linked) {
					transform = buildRotationTransform(this.shape);
				} else {
					transform = buildAngleTransform(shape.getRotation());
				}
			}
		}

		this.canvas.applyTransform(transform);
	}

	/**
	 * Rotates about the shape's centre. When dimensions are swapped and the bounds are rotated,
	 * the centre's axes trade places and a correcting translation follows.
	 */
	private Matrix buildRotationTransform(ShapeLayout shape) {
		Matrix transform = new Matrix();

		float centreX;
		float centreY;

		if (!shape.hasSwappedDimensions()) {
			centreX = shape.getLeft() + (shape.getWidth() / 2.0F);
			centreY = shape.getTop() + (shape.getHeight() / 2.0F);
		} else if (shape.boundsRotated) {
			centreX = shape.getTop() + (shape.getHeight() / 2.0F);
			centreY = shape.getLeft() + (shape.getWidth() / 2.0F);
		} else {
			centreX = shape.getLeft() + (shape.getWidth() / 2.0F);
			centreY = shape.getTop() + (shape.getHeight() / 2.0F);
		}

		transform.rotateAt(shape.getRotation(),
				new PointF(GeometryUtil.toDeviceUnits(centreX), GeometryUtil.toDeviceUnits(centreY)));

		// For example, width 100 and height 40 give an extra offset of (-30, 30) before conversion
		// to device units.
		if (shape.hasSwappedDimensions() && shape.boundsRotated) {
			transform.translate(GeometryUtil.toDeviceUnits(shape.getHeight() / 2.0F - shape.getWidth() / 2.0F),
					GeometryUtil.toDeviceUnits(shape.getWidth() / 2.0F - shape.getHeight() / 2.0F));
		}

		this.rotated = true;

		return transform;
	}

	/**
	 * The bounds are ignored; an empty path is returned for the shape to fill in.
	 */
	GraphicsPath createEmptyTransform(RectangleF bounds) {
		return new GraphicsPath();
	}

	/**
	 * The shape adds its outline to the path; the brush comes from the shape's fill and the canvas
	 * state is restored afterwards.
	 */
	void drawFill(Renderer graphics, float left, float top, float width, float height) {
		GraphicsPath parentTransform = createEmptyTransform(new RectangleF(left, top, width, height));

		shape.buildPath(parentTransform);

		GraphicsState oldState = graphics.save();
		Brush brush = DrawingHelper.createBrush(shape.getFill());
		graphics.setRenderingHint(4, true);
		graphics.fillPath(brush, parentTransform);
		graphics.restore(oldState);
	}

	void drawBorder(Renderer graphics, float left, float top, float width, float height) {
		GraphicsPath parentTransform = createEmptyTransform(new RectangleF(left, top, width, height));
		GraphicsState oldState = graphics.save();
		graphics.setRenderingHint(4, true);
		// True when the line is visible and uses fill type 0 with a non-empty gradient; only then
		// is the gradient angle touched.
		boolean dash = !shape.getLine().isNone() && shape.getLine().getFillFormat().getFillType() == 0
				&& !shape.getLine().getFillFormat().getGradient().isEmpty();
		// Saved first because the gradient object belongs to the shape and would otherwise keep
		// the compensated angle after drawing.
		float originalAngle = shape.getLine().getFillFormat().getGradient().getAngle();

		// The gradient angle is temporarily compensated for the shape's own rotation.
		if (rotated && dash) {
			// For example, a gradient at 90 degrees on a shape rotated by 30 is drawn at 60, so
			// the canvas rotation brings it back to 90 on screen.
			shape.getLine().getFillFormat().getGradient()
					.setAngle(shape.getLine().getFillFormat().getGradient().getAngle() - shape.getRotation());
		}

		graphics.drawPath(DrawingHelper.createPen(shape.getLine(), parentTransform), parentTransform);
		graphics.restore(oldState);

		if (dash) {
			shape.getLine().getFillFormat().getGradient().setAngle(originalAngle);
		}
	}

	/**
	 * The border is drawn before the fill, so the fill paints over the inner half of the border
	 * stroke; the content is drawn last on top.
	 */
	void drawShape() throws Exception {
		new RectangleF(left, top, shape.getFrame().getWidth(), shape.getFrame().getHeight());
		GraphicsState oldState = canvas.save();
		canvas.setRenderingHint(4, true);

		if (!shape.getLine().isNone()) {
			drawBorder(canvas, this.left, this.top, shape.getFrame().getWidth(),
					shape.getFrame().getHeight());
		}

		if (!shape.getFill().isNone()) {
			drawFill(canvas, this.left, this.top, shape.getFrame().getWidth(),
					shape.getFrame().getHeight());
		}

		drawContent();
		canvas.restore(oldState);
	}

	RectangleF adjustBounds(RectangleF bounds) {
		return bounds;
	}

	void drawContent() throws Exception {
		// Passes the shape's frame object, which drawText then changes in place with its setters.
		drawText(this.shape.getFrame());
	}

	void drawText(RectangleF frame) throws Exception {
		// Text that is exactly one newline draws nothing.
		if (this.shape.getText().equals("\n")) {
			return;
		}

		// Stretched text is scaled so that its measured size fills the frame.
		if (this.shape.stretchText && this.shape.getShapeType() == 1) {
			GraphicsState parentState = canvas.save();
			canvas.setTextRenderingHint(4, false);
			SizeF frameSize = this.canvas.measureString(this.shape.getText(),
					this.shape.getFont(), Integer.MAX_VALUE,
					new StringFormat(StringFormat.getGenericTypographic()));
			Font font = shape.getFont();
			int size = font.getHeight();
			float ascent = (size * font.getFontFamily().getCellAscent(font.getStyle()))
					/ font.getFontFamily().getEmHeight(font.getStyle());
			float descent = (size * font.getFontFamily().getCellDescent(font.getStyle()))
					/ font.getFontFamily().getEmHeight(font.getStyle());
			float lineHeight = (size * font.getFontFamily().getLineSpacing(font.getStyle()))
					/ font.getFontFamily().getEmHeight(font.getStyle());

			// The descent is removed from the measured height so that the scaled text fills the
			// frame down to its baseline.
			frameSize.setHeight(frameSize.getHeight() - descent);
			Matrix transform = new Matrix();
			// For example, a 200 by 50 frame and text measured at 100 by 25 give scales of 2 and
			// 2.
			float xScale = frame.getWidth() / frameSize.getWidth();
			float yScale = frame.getHeight() / frameSize.getHeight();
			transform.scale(xScale, yScale);
			canvas.applyTransform(transform);

			frame.setY(frame.getY() - (descent * 0.7F));
			// Dividing by the scales returns the frame to the scaled coordinate space, so after
			// scaling it covers the original area.
			frame.setWidth(frame.getWidth() / xScale);
			frame.setHeight(frame.getHeight() / yScale);

			DrawingHelper.drawText(canvas, shape, frame,
					shape.getText(), shape.getTextOrientation(), shape.getFont(),
					shape.getTextFormat(), shape.getHorizontalAlignment(), shape.getVerticalAlignment(),
					shape.getWrapMode());
			canvas.restore(parentState);
			return;
		}

		// For example, left and right margins of 5 on a frame at x 0 and width 100 give x 5 and
		// width 90.
		frame.setX(frame.getX() + shape.getMargins().getLeft());
		frame.setWidth(frame.getWidth()
				- (shape.getMargins().getLeft() + shape.getMargins().getRight()));
		frame.setY(frame.getY() + shape.getMargins().getTop());
		frame.setHeight(frame.getHeight()
				- (shape.getMargins().getTop() + shape.getMargins().getBottom()));

		String wrappedString = FontHelper
				.resolveFontName(
						shape.getText(), shape.getFont());

		Font tempFont = new Font(wrappedString, shape.getFont().getSize(),
				shape.getFont().getStyle());
		int lineHeight = tempFont.getHeight();

		// A frame shorter than one line is grown to one line height about its centre unless the
		// vertical overflow mode is 2; for example, height 10 with line height 16 moves y up by 3
		// and sets height 16.
		if (frame.getHeight() < lineHeight
				&& shape.sourceShape
				.getTextVerticalOverflow() != 2) {
			float diff = (lineHeight - frame.getHeight()) / 2;
			frame = new RectangleF(frame.getX(), frame.getY() - diff,
					frame.getWidth(), lineHeight);
		}
		// A frame between one and a half and two lines tall may be grown to exactly two lines if
		// the wrapped text measures more than 1.5 and less than 2.5 heights of the letter A.
		if (frame.getHeight() > (lineHeight * 1.5F)
				&& frame.getHeight() < (2 * lineHeight)
				&& shape.getTextOrientation() != 3
				&& shape.getTextRotation() == 0.0D) {
			StringFormat format = new StringFormat(StringFormat.getGenericTypographic());
			SizeF frameSize = new SizeF(frame.getWidth(),
					2.1474836E09F);
			SizeF size = this.canvas.measureString(
					shape.getText(), shape.getFont(), frameSize, format);
			SizeF fontSize = this.canvas.measureString("A",
					shape.getFont(), new SizeF(2.1474836E09F,
							2.1474836E09F), format);

			if ((frame.getHeight() < fontSize.getHeight() * 2.5F) && (size.getHeight() > fontSize.getHeight() * 1.5F))
				if (size.getHeight() < fontSize.getHeight() * 2.5F) {
					// For example, line height 16 and frame height 28 give a diff of 2, so y moves
					// up by 2 and the height becomes 32.
					float diff = (2 * lineHeight - frame.getHeight()) / 2;
					frame = new RectangleF(frame.getX(),
							frame.getY() - diff,
							frame.getWidth(),
							2 * lineHeight);
				}
		}

		// Text turned a quarter turn needs at least one line height of width; the frame is widened
		// about its centre just as short frames are heightened above.
		if (shape.getRotation() == 0
				&& isRotatedNinety() && frame.getWidth() < lineHeight) {
			float diff = (lineHeight - frame.getWidth()) / 2;
			frame = new RectangleF(frame.getX() - diff, frame.getY(),
					lineHeight, frame.getHeight());
		}
		if (shape.indentLevel != 0) {
			// Each indent level moves the text 48 units right; level 2 shifts it by 96.
			frame.setX(frame.getX() + (shape.indentLevel * 48));
		}

		RectangleF originalDestination = adjustBounds(frame);
		GraphicsState parentState = null;

		// Counter the rotation and flips of the shape and its parent groups.
		if (shape.keepTextUpright()) {
			parentState = canvas.save();

			float determinant = 1F;
			double angle = 0.0;
			if (this.rotated) {
				angle = shape.sourceShape
						.getRotationAngle();
			}
			float x = originalDestination.getX()
					+ originalDestination.getWidth() / 2;
			float y = originalDestination.getY()
					+ originalDestination.getHeight() / 2;
			float xFlip = 1f;
			float yFlip = 1f;

			if (this.flipped)
			{
				if (shape.sourceShape
						.isFlippedHorizontally())
					xFlip = -xFlip;
				if (shape.sourceShape.isFlippedVertically()) {
					yFlip = -yFlip;
				}
			}

			// A single flip makes the determinant -1, which reverses the sign of the rotation
			// being countered.
			determinant = xFlip * yFlip;
			angle = determinant * angle;

			DrawingShape tempShape;
			// Walks up through each enclosing group. Each parent's flips toggle the running signs,
			// and its angle is added with the current determinant's sign.
			for (DrawingShape parentShape = shape.sourceShape; parentShape
					.isInGroup(); parentShape = tempShape) {
				tempShape = (DrawingShape) parentShape
						.getParentShape();

				if (tempShape
						.isFlippedHorizontally())
					xFlip = -xFlip;
				if (tempShape.isFlippedVertically()) {
					yFlip = -yFlip;
				}

				determinant = xFlip * yFlip;
				angle = angle
						+ determinant * tempShape
								.getRotationAngle();
			}

			// Keeps the accumulated angle within one turn; the sign is kept, so -370 becomes -10.
			angle = (float) (angle % 360.0);

			Matrix transform = new Matrix();
			transform.translate(GeometryUtil.toDeviceUnits(x),
					GeometryUtil.toDeviceUnits(y));
			// Rotates by the negated total and multiplies by the combined flip matrix, so the text
			// is drawn upright about its centre.
			transform.rotate(-(float) angle);
			transform.multiply(
					new Matrix(xFlip, 0F, 0F, yFlip, 0F, 0F),
					0);
			transform.translate(-GeometryUtil.toDeviceUnits(x), -GeometryUtil.toDeviceUnits(y));

			canvas.applyTransform(transform);
		}

		DrawingHelper.drawText(canvas, shape, originalDestination,
				shape.getText(), shape.getTextOrientation(),
				shape.getFont(), shape.getTextFormat(), shape.getHorizontalAlignment(),
				shape.getVerticalAlignment(), shape.getWrapMode());

		// The state saved before the counter-transform is restored only on this branch, which is
		// the only one that saved it.
		if (shape.keepTextUpright()) {
			canvas.restore(parentState);
		}
	}

	/**
	 * Text orientation 1 counts as 90 degrees, 0 as -90 and other values as 0, and the text
	 * rotation is compared with that. For example, orientation 0 with text rotation 0 gives 90 and
	 * returns true, and orientation 1 with rotation 90 gives 0 and returns false.
	 */
	private boolean isRotatedNinety() {
		if (shape.getTextOrientation() == 3) {
			return false;
		}

		int vert = 0;

		switch (shape.getTextOrientation()) {
		case 1:
			vert = 90;
			break;
		case 0:
			vert = -90;
			break;
		default:
			break;
		}
		int angle = Math.abs(vert - (int) shape.getTextRotation()) % 360;

		return angle == 90 || angle == 270;
	}

	/**
	 * Rotates by the given angle about the centre of the frame placed at this renderer's left and
	 * top; it ignores the flip flags.
	 */
	private Matrix buildAngleTransform(int angle) {
		Matrix transform = new Matrix();

		RectangleF bounds = new RectangleF(this.left, this.top,
				this.shape.getFrame().getWidth(),
				this.shape.getFrame().getHeight());

		PointF centre = new PointF(bounds.getX() + (bounds.getWidth() / 2),
				bounds.getY() + (bounds.getHeight() / 2));
		transform.translate(GeometryUtil.toDeviceUnits(centre.getX()),
				GeometryUtil.toDeviceUnits(centre.getY()));
		transform.rotate(angle);
		transform.translate(-GeometryUtil.toDeviceUnits(centre.getX()),
				-GeometryUtil.toDeviceUnits(centre.getY()));
		this.rotated = true;

		return transform;
	}

	/**
	 * Mirrors about the shape's centre: a scale of -1 with an offset of twice the centre maps x to
	 * 2c - x, so with c at 50 an x of 40 lands at 60.
	 */
	Matrix buildFlipTransform(ShapeLayout shape) {
		float centreX;
		float centreY;

		if (!shape.hasSwappedDimensions()) {
			centreX = shape.getLeft() + (shape.getWidth() / 2.0F);
			centreY = shape.getTop() + (shape.getHeight() / 2.0F);
		} else {
			centreX = shape.getTop() + (shape.getHeight() / 2.0F);
			centreY = shape.getLeft() + (shape.getWidth() / 2.0F);
		}

		Matrix transform = new Matrix(shape.isFlippedHorizontally() ? -1.0F : 1.0F,
				0.0F, 0.0F,

				shape.isFlippedVertically() ? -1.0F : 1.0F,

				shape.isFlippedHorizontally() ? GeometryUtil
						.toDeviceUnits(centreX * 2) : 0.0F,

				shape.isFlippedVertically() ? GeometryUtil
						.toDeviceUnits(centreY * 2) : 0.0F);

		this.flipped = true;

		// With exactly one flip the rotation sense is mirrored, so the angle is negated to keep
		// the turn the same on screen; two flips cancel and keep the angle as it is.
		transform
				.rotateAt(shape.isFlippedHorizontally() ^ shape.isFlippedVertically()
						? -shape.getRotation()
						: (float) shape.getRotation(),
						new PointF(
								GeometryUtil.toDeviceUnits(centreX),
								GeometryUtil.toDeviceUnits(centreY)));

		this.rotated = true;

		// Shapes that are neither linked nor embedded get the same swap correction as
		// buildRotationTransform. Linked or embedded shapes get an offset only at 270 degrees with
		// no flips.
		if (shape.hasSwappedDimensions()) {
			if (!shape.linked && !shape.embedded) {
				transform.translate(
						GeometryUtil
								.toDeviceUnits(shape.getHeight() / 2.0F
										- shape.getWidth() / 2.0F),
						GeometryUtil
								.toDeviceUnits(shape.getWidth() / 2.0F
										- shape.getHeight() / 2.0F));
			} else if (shape.getRotation() == 270
					&& !shape.isFlippedVertically() && !shape.isFlippedHorizontally()) {
				transform.translate(
						GeometryUtil
								.toDeviceUnits(shape.getHeight() / 2.0F
										- shape.getWidth() / 2.0F),

						GeometryUtil.toDeviceUnits(shape.getLeft()
								+ (shape.getWidth() / 2.0F)));
			}
		}

		return transform;
	}

	/**
	 * Same mirror-then-rotate matrix as buildFlipTransform without the swap offsets; embedded
	 * shapes always take their centre from the unswapped left, top, width and height.
	 */
	Matrix buildFlipTransformUnrotated(ShapeLayout shape) {
		float centreX;
		float centreY;

		if (!shape.embedded) {
			if (!shape.hasSwappedDimensions()) {
				centreX = shape.getLeft()
						+ (shape.getWidth() / 2.0F);
				centreY = shape.getTop()
						+ (shape.getHeight() / 2.0F);
			} else {
				centreX = shape.getTop()
						+ (shape.getHeight() / 2.0F);
				centreY = shape.getLeft()
						+ (shape.getWidth() / 2.0F);
			}
		} else {
			centreX = shape.getLeft() + (shape.getWidth() / 2.0F);
			centreY = shape.getTop() + (shape.getHeight() / 2.0F);
		}

		Matrix transform = new Matrix(shape.isFlippedHorizontally() ? -1.0F : 1.0F,
				0.0F, 0.0F,

				shape.isFlippedVertically() ? -1.0F : 1.0F,

				shape.isFlippedHorizontally() ? GeometryUtil
						.toDeviceUnits(centreX * 2) : 0.0F,

				shape.isFlippedVertically() ? GeometryUtil
						.toDeviceUnits(centreY * 2) : 0.0F);

		this.flipped = true;

		transform
				.rotateAt(shape.isFlippedHorizontally() ^ shape.isFlippedVertically()
						? -shape.getRotation()
						: (float) shape.getRotation(),
						new PointF(
								GeometryUtil.toDeviceUnits(centreX),
								GeometryUtil.toDeviceUnits(centreY)));
		this.rotated = true;

		return transform;
	}

	/**
	 * Suppresses finalization so finalize does not call dispose a second time.
	 */
	public void dispose() {
		setDisposed(true);
		GarbageCollector.suppressFinalize(this);
	}

	protected void setDisposed(boolean value) {
		if (!disposed) {
			disposed = true;
		}
	}

	@Override
	protected void finalize() throws Exception {
		dispose();
	}
}
