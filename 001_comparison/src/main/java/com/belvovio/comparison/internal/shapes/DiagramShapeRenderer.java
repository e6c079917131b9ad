/*
 * Paints a diagram shape: applies flip and rotation about the frame's centre, fills and decorates
 * its rectangle, lays out the diagram's content, and paints the layout tree, inside a named group
 * when not already in a group. The layouted flag records whether layoutShape has run. paint and
 * ensureLayouted call layoutShape only while the flag is false. Both do nothing when any of the
 * frame's x, y, width or height is NaN.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.lib.drawing.DrawingPath;
import com.belvovio.comparison.internal.core.api.shapes.lib.geometry.PointF;
import com.belvovio.comparison.internal.core.api.shapes.lib.transform.AffineMatrix;
import com.belvovio.comparison.internal.system.array.FloatHelper;

final class DiagramShapeRenderer extends ByteCodes {
	public DiagramShapeRenderer(DiagramContainer shape) {
		super(shape);
	}

	public final DiagramContainer getShape() {
		return (DiagramContainer) super.getNode();
	}

	/**
	 * Set to true by layoutShape and changed freely by setLayouted. While it is false, the next
	 * paint or ensureLayouted rebuilds the layout through layoutShape.
	 */
	private boolean layouted;

	public final boolean isLayouted() {
		return layouted;
	}

	public final void setLayouted(boolean value) {
		layouted = value;
	}

	public final void ensureLayouted() {
		if (!layouted) {
			DiagramShape shape = super.getFrame();
			if (!FloatHelper.isNaN(shape.getX()) && !FloatHelper.isNaN(shape.getY())
					&& !FloatHelper.isNaN(shape.getWidth()) && !FloatHelper.isNaN(shape.getHeight()))
				layoutShape(shape);
		}
	}

	/**
	 * Paint the diagram shape
	 */
	@Override
	void paint(RenderTarget target, RenderState renderOptions, SafeAccessGuard safeAccessGuard) {
		if (super.getNode().isHidden())
			return;
		if (super.getNode().getClip() != null)
			target.beginClip(super.getNode().getClip());

		DiagramShape shape = super.getFrame();
		if (!FloatHelper.isNaN(shape.getX()) && !FloatHelper.isNaN(shape.getY())
				&& !FloatHelper.isNaN(shape.getWidth()) && !FloatHelper.isNaN(shape.getHeight())) {
			// Scaling an axis by -1 and translating by twice the centre mirrors about the centre.
			// For example, with centre x 50, x 10 maps to -10 + 100 = 90.
			AffineMatrix matrix = new AffineMatrix(
			        (shape.getFlipH() == 1) ? -1.0f : 1.0f, 0.0f, 0.0f,
			        (shape.getFlipV() == 1) ? -1.0f : 1.0f,
			        (shape.getFlipH() == 1) ? (shape.getCenterX() * 2.0f) : 0.0f,
			        (shape.getFlipV() == 1) ? (shape.getCenterY() * 2.0f) : 0.0f);
			if (!FloatHelper.isNaN(shape.getRotation())) {
				// a single flip mirrors the rotation direction
				float rotation = ((shape.getFlipH() == 1) ^
						(shape.getFlipV() == 1)) ? -shape.getRotation() : shape.getRotation();
				matrix.rotateAt(rotation, new PointF(shape.getCenterX(), shape.getCenterY()), 0);
			}

			target.pushTransform(matrix);
			DrawingPath path = new DrawingPath();
			// The frame's bounds rectangle serves as the path for the effects, the fill and the
			// final effect-context draw.
			path.addRectangle(shape.getBounds().toRectangleF());

			RenderScope scope = new RenderScope(shape.getShapeContext(), target.getGraphics(), path, this.getRenderContext(), renderOptions);
			RenderPaint paint = RenderPaint.create(scope, super.getNode().fillFormat);
			EffectContext effectContext = new EffectContext(scope, super.getNode().getStyle());
			// Effects are drawn before the fill and before the diagram content.
			paintEffects(target, renderOptions, path, paint, effectContext, shape, super.getNode().getFormat().getEffects());
			target.drawPath(path, null, paint);
			// When already laid out, only the store's frame, zero origin and size are refreshed
			// from the current frame. A moved or resized shape is therefore painted without
			// rebuilding the layout.
			if (isLayouted()) {
				DiagramLayoutStore layoutStore = this.getShape().getDiagramData().getLayoutStore();
				layoutStore.setFrame((ShapeFrame) shape);
				layoutStore.setPosition(SizeValue.EMPTY.copy());
				layoutStore.setSize((new SizeValue(shape.getWidth(), shape.getHeight())));
			}
			else
				this.layoutShape(shape);

			// Only a diagram not in a group opens a "Diagram" group. The endGroup below uses the
			// same test, so begin and end stay paired.
			if (!this.getShape().isInGroup())
				target.beginGroup("Diagram", ((DiagramShape) this.getShape().getFrameElement()).getBounds().toRectangleF(), this.getShape().getShapeName());
			this.getShape().getDiagramData().getLayoutStore().getRoot().paint(target, renderOptions, safeAccessGuard);
			// The second draw passes the effect context with no paint, after the content has been
			// painted.
			target.drawPath(path, effectContext, (RenderPaint) null);

			if (!this.getShape().isInGroup())
				target.endGroup();
			// Pops the transform pushed above. The clip is ended afterwards only under the same
			// condition that began it.
			target.popTransform();
		}

		if (super.getNode().getClip() != null)
			target.endClip();
	}

	/**
	 * Sets the flag first, then gives the store its frame, a zero origin and the frame size. Only
	 * when no cached layout exists are the drawing group's shapes cleared before the reset and
	 * rebuild, so old shapes are not kept alongside new ones. updateLayout runs in both cases.
	 */
	final void layoutShape(DiagramShape shape) {
		layouted = true;
		DiagramLayoutStore layoutStore = this.getShape().getDiagramData().getLayoutStore();
		layoutStore.setFrame((ShapeFrame) shape);
		layoutStore.setPosition(SizeValue.EMPTY.copy());
		layoutStore.setSize((new SizeValue(shape.getWidth(), shape.getHeight())));
		if (!this.getShape().isLayoutCached()) {
			this.getShape().getDrawing().getGroup().getShapes().clear();
			this.getShape().getDiagramData().resetLayout();
			this.getShape().getDiagramData().buildLayout();
		}

		this.getShape().updateLayout();
	}

	/**
	 * Returns early when there is no effect set or the path is empty. Each present effect gets its
	 * own renderer, in this fixed order: shape effect, glow, shadow, reflection, soft edge. A soft
	 * edge with radius 0 is skipped.
	 */
	final void paintEffects(RenderTarget target, RenderState renderOptions, DrawingPath path, RenderPaint paint, EffectContext effectContext, DiagramShape shape, EffectSet effectList) {
		if (effectList == null)
			return;
		if (path.getPointCount() == 0)
			return;
		if (effectList.getShapeEffect() != null) {
			new ShapeBuilder(effectList.getShapeEffect())
                                   .render(target, path, paint, effectContext, shape);
		}
		if (effectList.getGlow() != null) {
			new GlowRenderer(effectList.getGlow()).render(
			       target, path, paint, effectContext);
		}
		if (effectList.getShadow() != null) {
			new ShadowRenderer(effectList.getShadow()).render(
			        target, path, paint, effectContext);
		}
		if (effectList.getReflection() != null) {
			new ReflectionRenderer(effectList.getReflection())
                                  .render(target, path, paint, effectContext, shape);
		}
		if (effectList.getSoftEdge() != null && effectList.getSoftEdge().getRadius() != 0.0) {
			new SoftEdgeRenderer(effectList.getSoftEdge())
                                 .render(target, renderOptions, path, paint, effectContext);
		}
	}
}
