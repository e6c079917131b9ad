/*
 * Represents a picture frame shape, pairing geometry shape behaviour with a PictureFillFormat for
 * its image and a PictureFrameLock for its lock flags. The width and height setters keep the
 * aspect ratio when that lock is set, and setShapeType accepts only the types in
 * allowedShapeTypes. render draws the frame in fixed passes of fill, outline, picture and effects,
 * inside an optional hyperlink.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.ms.System.EnumUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.Floats;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class PictureFrame extends GeometryShape implements IPictureFrame {
	final PictureFillFormat pictureFormat;

	/**
	 * Both constructors create the picture format with this frame as parent and install a fresh
	 * PictureFrameLock, which getPictureFrameLock later casts back.
	 */
	PictureFrame(IShapeParent parent_Immediate, PictureFrameBase props) {
		super(parent_Immediate, props);
		pictureFormat = new PictureFillFormat(this);
		this.setShapeLock(new PictureFrameLock());
	}

	PictureFrame(IShapeParent parent_Immediate) {
		super(parent_Immediate, new PictureFrameBase());
		pictureFormat = new PictureFillFormat(this);
		this.setShapeLock(new PictureFrameLock());
	}

	PictureFrameBase getFrameProps() {
		return (PictureFrameBase) super.getShapeProperties();
	}

	@Override
	public float getHeight() {
		return super.getHeight();
	}

	@Override
	public void setHeight(float value) {
		// With the aspect ratio locked, the width is rescaled first from the old ratio. Example:
		// at 200 by 100, setHeight(50) gives width (200/100)*50 = 100. The height > 0 check avoids
		// dividing by zero.
		if (!this.isLocked() && super.getHeight() > 0 && getPictureFrameLock().getAspectRatioLocked()) {
			super.setWidth((super.getWidth() / super.getHeight()) * value);
		}
		super.setHeight(value);
	}

	@Override
	public float getWidth() {
		return super.getWidth();
	}

	@Override
	public void setWidth(float value) {
		// Mirror of setHeight: at width 200 and height 100, setWidth(100) makes the height
		// (100/200)*100 = 50 before the width is stored.
		if (!this.isLocked() && super.getWidth() > 0 && getPictureFrameLock().getAspectRatioLocked()) {
			super.setHeight((super.getHeight() / super.getWidth()) * value);
		}
		super.setWidth(value);
	}

	@Override
	void render(Graphics2 g, RenderContext context, InterruptionToken token) {
		if (getHidden()) {
			return;
		}

		// Every path that begins a hyperlink also ends it, including the early return for NaN
		// coordinates below.
		if (getHyperlinkClick() != null) {
			g.beginHyperlink(getHyperlinkClick());
		}

		ShapeFrame frame = this.getFrame();
		float x = frame.getX();
		float y = frame.getY();
		float width = frame.getWidth();
		float height = frame.getHeight();
		// do not render frames with undefined coordinates
		if (Floats.isNaN(x) || Floats.isNaN(y) || Floats.isNaN(width) || Floats.isNaN(height)) {
			if (getHyperlinkClick() != null) {
				g.endHyperlink();
			}
			return;
		}
		g.setTransform(this.getTransform(frame));
		Shape[] childShapes = getShapes();
		ShapeGeometry geometry = getGeometry();
		ShapeElement[] elements;

		// A geometry id of -1 borrows the geometry of the first child GeometryShape whose id is
		// not -1; if none is found, the frame's own geometry is kept.
		if (geometry.getId() == -1) {
			for (int i = 0; i < childShapes.length; i++) {
				GeometryShape gs = TypeChecks.cast(childShapes[i], GeometryShape.class);
				if (gs != null) {
					if (gs.getGeometry().getId() != -1) {
						geometry = gs.getGeometry();
						break;
					}
				}
			}
		}
		elements = geometry.buildElements(this, x, y, width, height);
		// Effective effect data is loaded only when there are elements; with none it stays null
		// and is passed as such to hasFill, hasOutline and hasEffects.
		IEffectFormatEffectiveData effectData = elements.length > 0
				? this.loadEffectFormat().getEffective()
				: null;

		// In this first pass the fill format is drawn before the picture format, both with the
		// last flag true; the picture format is drawn again with false after the outline.
		if (this.hasFill(effectData)) {
			renderFormat(g, context, elements, frame, this.getFillFormat(), effectData, childShapes, true);
			renderFormat(g, context, elements, frame, this.getPictureFormat(), effectData, childShapes, true);
		}

		if (this.hasOutline(effectData)) {
			// The current smoothing state is saved so it can be restored after the two outline
			// passes.
			final boolean isSmoothingEnabled = g.getState();
			if (this.getPictureFormat().getPicture().getImage() != null) {
				String imgContentType = this.getPictureFormat().getPicture().getImage().getContentType();
				// Turn off smoothing unless the image is a metafile.
				if (!"image/x-emf".equals(imgContentType) && !"image/x-wmf".equals(imgContentType)) {
					g.setSmoothing(false);
				}
			}

			renderLine(g, context, elements, frame, this.getFillFormat(), childShapes);
			renderLine(g, context, elements, frame, this.getPictureFormat(), childShapes);

			// Restore anti-aliasing.
			g.setSmoothing(isSmoothingEnabled);
		}

		if (this.hasFill(effectData)) {
			renderFormat(g, context, elements, frame, this.getPictureFormat(), effectData, childShapes, false);
		}

		// render image effects
		if (this.hasEffects(effectData)) {
			renderEffects(g, context, elements, frame, childShapes);
		}

		if (getHyperlinkClick() != null) {
			g.endHyperlink();
		}

		// Reached only on the normal path after setTransform; the NaN early return exits before
		// setTransform.
		g.restore();
	}

	@Override
	public final IPictureFrameLock getPictureFrameLock() {
		return (IPictureFrameLock) super.getShapeLock();
	}

	@Override
	public int getShapeType() {
		return super.getShapeType();
	}

	@Override
	public void setShapeType(int value) {
		// Example: a value that is not a key of allowedShapeTypes throws PptxEditException naming
		// the type; accepted values go to the base setter.
		if (!allowedShapeTypes.containsKey(value)) {
			throw new PptxEditException(
					StringUtil.concat("Incorrect ShapeType value for PictureFrame specified: ", EnumUtil.getName(ShapeType.class, value)));
		}

		super.setShapeType(value);
	}

	@Override
	public final IPictureFillFormat getPictureFormat() {
		return pictureFormat;
	}

	@Override
	ShapeData getShapeProperties() {
		return getFrameProps();
	}

	@Override
	DataHolder getDefaultProps() {
		return getFrameProps();
	}

	static final Dictionary<Integer, Integer> allowedShapeTypes = PictureFrame.createShapeTypes(true, 1, 96, 97, 98, 99, 100, 101, 102, 103, 104);
}
