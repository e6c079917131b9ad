/*
 * Models an object shape that is either embedded, holding its own copy of the data bytes, or
 * linked, holding a path. Setting data clears the linked flag, and setting a non-empty long path
 * sets it. getLinkPathLong falls back to the short path. draw paints the background fill, then the
 * object image from the picture fill, then an outline. The wrappers at the end answer the base
 * class's format accessors with the typed holder and properties objects given to the super
 * constructor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.io.Artifact;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.ImageUtils;

public class OleObjectShape extends ChartBase implements IOleObject {
	private String objectName = "";
	private String objectProgId = "";
	String linkPathLong = "";
	/**
	 * Formatted form of linkPathLong; empty when the long path is cleared and null when formatting
	 * failed.
	 */
	private String linkPathFormatted = "";
	private String embeddedFileName;
	private String relativeLinkPath;
	private String className;
	PictureFillImpl objectShape;
	private boolean objectIcon;
	private boolean linked;
	/**
	 * Reset to true each time a non-empty long path is set.
	 */
	boolean updateAutomatic = true;
	private byte[] objectData;
	String objectTitle = "";
	private String linkPathShort;

	OleObjectShape(Nestable parent) {
		super(parent, new OleObjectHolder(), new OleObjectProperties());
		// The picture fill belongs to this shape and supplies the image bytes that draw renders.
		this.objectShape = new PictureFillImpl(this);
		this.objectShape.setPictureFillMode(1);
		this.elementListener = new ElementListener(this);
		this.effects = new ShapeEffects(this);
	}

	final OleObjectHolder getObjectFormat() {
		return (OleObjectHolder) super.getOleFormat();
	}

	final OleObjectProperties getObjectFrameFormat() {
		return (OleObjectProperties) super.getObjectFormatBase();
	}

	public final PictureFill getObjectShape() {
		return this.objectShape;
	}

	@Override
	public final String getObjectName() {
		return this.objectName;
	}

	public final void setObjectName(String value) {
		this.objectName = value;
	}

	@Override
	public final String getObjectProgId() {
		return this.objectProgId;
	}

	public final void setObjectProgId(String value) {
		this.objectProgId = value;
	}

	public final byte[] getObjectData() {
		return this.objectData;
	}

	public final void setObjectData(byte[] value) {
		// The old bytes are dropped first, so null just clears the data and leaves the linked flag
		// alone. Non-null input is copied into a new array of the same length and marks the object
		// as embedded.
		objectData = null;
		if (value != null) {
			setLinked(false);
			objectData = new byte[value.length];
			ArrayHelper.wrap(value).copyTo(ArrayHelper.wrap(objectData), 0);
		}
	}

	public final String getLinkPathLong() {
		// Unlinked objects report an empty path even if one is stored. For a linked object with an
		// empty long path and short path "a.xls", the result is "a.xls"; with both empty it is "".
		if (!isObjectLink())
			return "";

		if (!StringUtil.isNullOrEmpty(this.linkPathLong))
			return this.linkPathLong;
		else
			return !StringUtil.isNullOrEmpty(getLinkPathShort()) ? getLinkPathShort() : "";
	}

	public final void setLinkPathLong(String value) {
		// A non-empty path marks the object linked and turns automatic update back on. A
		// formatting failure is logged and leaves linkPathFormatted null instead of ending the
		// call. A null or empty path clears both stored forms but keeps the linked flag.
		if (!StringUtil.isNullOrEmpty(value)) {
			setLinked(true);
			this.linkPathLong = value;
			updateAutomatic = true;
			try {
				linkPathFormatted = Artifact.formatPath(this.linkPathLong);
			} catch (RuntimeException ignoredException) {
				ChecksumFormat.logException(ignoredException);
				linkPathFormatted = null;
			}
		} else {
			linkPathFormatted = "";
			this.linkPathLong = "";
		}
	}

	final void setRelativeLinkPath(String value) {
		this.relativeLinkPath = value;
	}

	public final String getEmbeddedFileName() {
		return this.embeddedFileName;
	}

	final void setEmbeddedFileName(String value) {
		this.embeddedFileName = value;
	}

	final void setClassName(String value) {
		this.className = value;
	}

	@Override
	public final boolean isObjectIcon() {
		return this.objectIcon;
	}

	public final void isObjectIcon(boolean value) {
		this.objectIcon = value;
	}

	@Override
	public final boolean isObjectLink() {
		return isLinkedObject();
	}

	final boolean isLinkedObject() {
		return this.linked;
	}

	final void setLinked(boolean value) {
		this.linked = value;
	}

	@Override
	void draw(BaseRenderer renderer, LayoutContext layoutContext) {
		// A hidden shape, or any invalid bound, ends the call before anything is drawn or flushed.
		if (getHidden()) {
			return;
		}

		CellRect cellRect = getBounds();
		float x = cellRect.getX();
		float y = cellRect.getY();
		float width = cellRect.getWidth();
		float height = cellRect.getHeight();
		if (BoundsChecker.isInvalid(x) || BoundsChecker.isInvalid(y) || BoundsChecker.isInvalid(width) || BoundsChecker.isInvalid(height)) {
			return;
		}
		renderer.setStroke(new StyleOptions());

		CellPaint paint = new CellPaint(cellRect, new StyleOptions(), null, getStyles(), layoutContext);
		Rect bounds = new Rect(x, y, width, height);

		// The background is filled first so the image and the outline paint over it.
		renderer.fillPath(bounds.toRectangle(), null, new ShapeFillHandler(paint, getFill()));

		// Draw image
		if (!ImageUtils.isMetafileBytes(objectShape.getOleObject().getData().getBinaryData())) {
			renderer.fillPath(bounds.toRectangle(), null, new ShapeFillHandler(paint, objectShape));
		} else {
			final TextShapeRenderer textShapeRenderer = BitOps.as(renderer, TextShapeRenderer.class);
			if (textShapeRenderer != null && !textShapeRenderer.shouldConvertMetafiles()) {
				// image as metafile
				textShapeRenderer.drawImage(objectShape.getOleObject().getData(), bounds.toRectangle(), null);
			} else {
				renderer.fillPath(bounds.toRectangle(), null, new ShapeFillHandler(paint, objectShape));
			}
		}

		// Draw Outline
		if (getLine().getStyle() != -1) {
			// A NaN width counts as zero. The outline grows by half the line width on each side,
			// so x=10 and width=100 with a 4-point line give x=8 and width=104.
			float outlineWidth = DoubleUtil.isNaN(getLine().getWidth()) ? 0.0f : (float) getLine().getWidth();
			Rect outlineRect = new Rect(x - outlineWidth / 2.0f, y - outlineWidth / 2.0f, width + outlineWidth, height + outlineWidth);
			renderer.fillPath(outlineRect, new BorderLine(paint, (ElementListener) getLine()), null);
		}

		renderer.flush();
	}

	@Override
	public final boolean getUpdateAutomatic() {
		return this.updateAutomatic;
	}

	final String getLinkPathShort() {
		return this.linkPathShort;
	}

	final void setLinkPathShort(String value) {
		this.linkPathShort = value;
	}

	// Wrappers

	@Override
	OleObjectBase getObjectFormatBase() {
		// Each wrapper returns the same typed holder or properties instance, so base-class code
		// and this class share one object.
		return getObjectFrameFormat();
	}

	@Override
	IOwner getOleFormat() {
		return getObjectFormat();
	}

	@Override
	ShapeWriter getOleFrameFormat() {
		return getObjectFrameFormat();
	}

	@Override
	ShapeTransferState getOleDataFormat() {
		return getObjectFormat();
	}
}
