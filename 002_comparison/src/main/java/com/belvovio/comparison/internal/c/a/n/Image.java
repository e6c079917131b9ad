/*
 * An Image node holds raw image bytes together with its display size, original size, position
 * offsets, alignment, tags and alternative text. The public constructor reads a stream fully and,
 * when ImageIO can decode it, takes both the current and the original size from the pixel
 * dimensions. getFormat detects the format lazily with the codec r and caches it.
 * calculateInnerSize scales the image down to fit its parent while keeping the aspect ratio.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.ap.r;
import com.belvovio.comparison.internal.c.a.n.internal.ap.z;
import com.belvovio.comparison.internal.errors.i_2;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.system.drawing.ImageFormat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Represent image on the Page.
 */
public final class Image extends Node implements IOutlineElementChildNode, IPageChildNode {
	/**
	 * Stays null until getFormat first identifies the bytes; after that the cached value is
	 * returned.
	 */
	private ImageFormat format;
	private com.belvovio.comparison.internal.c.a.n.internal.am.B lastModifiedTime = new com.belvovio.comparison.internal.c.a.n.internal.am.B();
	private float width;
	private float height;
	private float originalWidth;
	private float originalHeight;
	private float horizontalOffset;
	private float verticalOffset;
	private String fileName;
	private byte[] bytes;
	private List<NoteTagCore> tags;
	private int alignment;
	private String alternativeTextTitle;
	private String alternativeTextDescription;
	private String hyperlinkUrl;
	private boolean sizeSetByUser;

	/**
	 * Initializes a new instance of the <see cref="Image"/> class for specified document with
	 * the image data read from the stream and the specified file name.
	 */
	public Image(Document document, String fileName, InputStream imageStream)
	{
		// this(document) sets up the node and an empty tag list before any image data is assigned.
		this(document);

		try {
			// Reads to the end of the stream but does not close it, so the caller keeps ownership.
			byte[] buffer = imageStream.readAllBytes();

			// Assign buffer property.
			this.setBytes(buffer);

			// An empty stream leaves bytes as a zero-length array and skips decoding, so the
			// width, height and original size all stay 0.
			if (this.getBytes  () != null && this.getBytes().length > 0) {
				ByteArrayInputStream stream = new ByteArrayInputStream(this.getBytes());

				try {
					BufferedImage decoded = ImageIO.read(stream);
					// ImageIO.read returns null when no installed reader recognises the data; the
					// image is then kept with a size of 0 instead of failing.
					if (decoded != null) {
						this.setSizeFromImage(decoded);
					}
				} catch (IOException ex) {
					throw new RuntimeException(ex);
				} finally {
					stream.close();
				}
			}
		} catch (IOException ex) {
			// Read failures surface as an unchecked RuntimeException, so the constructor declares
			// no checked exception.
			throw new RuntimeException(ex);
		}

		this.setFileName(fileName);
	}

	Image(Document document) {
		super(document, 7);

		this.setTagsInternal(new List<NoteTagCore>());
	}

	com.belvovio.comparison.internal.c.a.n.internal.am.B getLastModifiedTimeInternal() {
		return lastModifiedTime.H();
	}

	void setLastModifiedTimeInternal(com.belvovio.comparison.internal.c.a.n.internal.am.B value) {
		lastModifiedTime = value.H();
	}

	/**
	 * Gets or sets the image's width.
	 */
	public float getWidth() {
		return width;
	}

	public void setWidth(float value) {
		width = value;
	}

	/**
	 * Gets or sets the image's height.
	 */
	public float getHeight() {
		return height;
	}

	public void setHeight(float value) {
		height = value;
	}

	/**
	 * Gets original image width.
	 */
	public float getOriginalWidth() {
		return originalWidth;
	}

	void setOriginalWidth(float value) {
		originalWidth = value;
	}

	/**
	 * Gets original image height.
	 */
	public float getOriginalHeight() {
		return originalHeight;
	}

	void setOriginalHeight(float value) {
		originalHeight = value;
	}

	/**
	 * Gets or sets the horizontal offset.
	 */
	@Override
	public float getHorizontalOffset() {
		return horizontalOffset;
	}

	public void setHorizontalOffset(float value) {
		horizontalOffset = value;
	}

	/**
	 * Gets or sets the vertical offset.
	 */
	@Override
	public float getVerticalOffset() {
		return verticalOffset;
	}

	public void setVerticalOffset(float value) {
		verticalOffset = value;
	}

	/**
	 * Gets filename of image.
	 */
	public String getFileName() {
		return fileName;
	}

	void setFileName(String value) {
		fileName = value;
	}

	/**
	 * Gets format of image.
	 */
	public final ImageFormat getFormat() {
		// Only a successful detection is cached. When bytes are null or the i_2.i check returns 0,
		// null is returned and the next call tries again.
		if (format == null) {
			if (this.getBytes() == null || i_2
					.i(com.belvovio.comparison.internal.c.a.n.internal.am.e.b(com.belvovio.comparison.internal.c.a.n.internal.am.e.a(this.getBytes()))) == 0) {
				return null;
			}

			com.belvovio.comparison.internal.c.a.n.internal.au.m sourceStream = new com.belvovio.comparison.internal.c.a.n.internal.au.m(this.getBytes(), false);

			try {
				// The codec and its source stream are disposed in nested finally blocks, so both
				// are released even when r.a or p throws.
				r imageCodec = r.a(sourceStream);

				try {
					format = imageCodec.p();
				} finally {
					if (imageCodec != null) {
						imageCodec.dispose();
					}
				}
			} finally {
				if (sourceStream != null) {
					sourceStream.dispose();
				}
			}
		}

		return format;
	}

	/**
	 * Gets the image data.
	 */
	public byte[] getBytes() {
		return bytes;
	}

	void setBytes(byte[] value) {
		bytes = value;
	}

	List<NoteTagCore> getTagsInternal() {
		return tags;
	}

	private void setTagsInternal(List<NoteTagCore> tags) {
		this.tags = tags;
	}

	/**
	 * Gets or sets the image's alignment.
	 */
	@Override
	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int value) {
		alignment = value;
	}

	/**
	 * Gets the title of the image displayed in an alternative text.
	 */
	public final String getAlternativeTextTitle() {
		return alternativeTextTitle;
	}

	public final void setAlternativeTextTitle(String value) {
		alternativeTextTitle = value;
	}

	/**
	 * Gets the description of the image for an alternative text.
	 */
	public final String getAlternativeTextDescription() {
		return alternativeTextDescription;
	}

	public final void setAlternativeTextDescription(String value) {
		alternativeTextDescription = value;
	}

	/**
	 * Gets or sets the hyperlink for image.
	 */
	public String getHyperlinkUrl() {
		return hyperlinkUrl;
	}

	public void setHyperlinkUrl(String value) {
		hyperlinkUrl = value;
	}

	boolean isSizeSetByUser() {
		return sizeSetByUser;
	}

	void setSizeSetByUser(boolean value) {
		sizeSetByUser = value;
	}

	@Override
	public void accept(DocumentVisitor visitor) {
		// Image has no children, so the end call follows the start call directly.
		visitor.visitImageStart(this);
		visitor.visitImageEnd(this);
	}

	float calculateTagsWidth() {
		return db.a(this.getTagsInternal(), 11);
	}

	@Override
	com.belvovio.comparison.internal.c.a.n.internal.ap.M calculateInnerSize(com.belvovio.comparison.internal.c.a.n.internal.ap.M parentInnerSize) {
		// Each flag is true when the parent dimension exceeds Float.MIN_VALUE, the smallest
		// positive float, and the image is larger than that dimension. A parent dimension of zero
		// or less therefore never constrains the image.
		boolean widthFits = parentInnerSize.b() > Float.MIN_VALUE && this.getWidth() > parentInnerSize.b();
		boolean heightFits = parentInnerSize.c() > Float.MIN_VALUE && this.getHeight() > parentInnerSize.c();
		// A zero height makes ratio infinite when the width is positive, or NaN when the width is
		// also 0.
		float ratio = this.getWidth() / this.getHeight();

		// Example with a 400x300 parent: an 800x400 image overflows both dimensions, and its ratio
		// of 2 exceeds 400/300, so it is bound by width and becomes 400x200. A 300x600 image
		// overflows only the height and becomes 150x300 with ratio 0.5. A 200x100 image fits and
		// keeps its size.
		if (widthFits && (!heightFits || ratio > parentInnerSize.b() / parentInnerSize.c())) {
			return new com.belvovio.comparison.internal.c.a.n.internal.ap.M(parentInnerSize.b(), parentInnerSize.b() / ratio);
		} else if (heightFits) {
			return new com.belvovio.comparison.internal.c.a.n.internal.ap.M(parentInnerSize.c() * ratio, parentInnerSize.c());
		} else {
			return new com.belvovio.comparison.internal.c.a.n.internal.ap.M(this.getWidth(), this.getHeight());
		}
	}

	@Override
	z calculateRelativePosition() {
		return cD.b(this);
	}

	private void setSizeFromImage(BufferedImage img) {
		// The pixel dimensions become both the original and the current size, and the last
		// modified time is set from B.o().
		this.setOriginalWidth(img.getWidth());
		this.setWidth(img.getWidth());

		this.setOriginalHeight(img.getHeight());
		this.setHeight(img.getHeight());

		this.setLastModifiedTimeInternal(com.belvovio.comparison.internal.c.a.n.internal.am.B.o());
	}
}
