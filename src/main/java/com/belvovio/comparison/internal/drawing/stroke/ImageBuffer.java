/*
 * Holds image data: pixel bytes, a separate alpha byte array, a transparency flag, and a width and
 * height. The fields are final, but the arrays are stored and returned as given, so every holder
 * of them shares the same bytes.
 */
package com.belvovio.comparison.internal.drawing.stroke;

public class ImageBuffer {
	private final byte[] pixels;
	private final byte[] alpha;
	private final boolean transparent;
	private final int width;
	private final int height;

	public ImageBuffer(byte[] pixels, byte[] alpha, boolean transparent, int width, int height) {
		this.pixels = pixels;
		this.alpha = alpha;
		this.transparent = transparent;
		this.width = width;
		this.height = height;
	}

	public final byte[] getPixels() {
		return pixels;
	}

	public final byte[] getAlpha() {
		return alpha;
	}

	public final boolean isTransparent() {
		return transparent;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}
}
