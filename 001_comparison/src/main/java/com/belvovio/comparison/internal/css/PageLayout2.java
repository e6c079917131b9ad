package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.PackedSize;

public class PageLayout2 {
	// data stored as width\height
	private long packedSize = 0;
	private int pageIndex;
	private boolean landscape;
	private EmptyResultFactory source;
	private boolean cached = false, resolved = false;

	PageLayout2(EmptyResultFactory pn) throws Exception {
		packedSize = PackedSize.pack(pn.getWidth(), pn.getHeight());
		pageIndex = ((StyleUtils) pn.getSettings()).getPageIndex();
		landscape = ((StyleUtils) pn.getSettings()).isLandscape();
		source = pn;
	}

	PageLayout2(long packedSize, int pageIndex) {
		this.packedSize = packedSize;
		this.pageIndex = pageIndex;
		// Landscape is derived from the packed size alone: true only when width is strictly
		// greater than height, so a square page counts as portrait.
		landscape = Float.intBitsToFloat((int) packedSize) > PackedSize.unpackHeight(packedSize);
	}

	/***
	 * Gets the paper width.
	 */
	public float getWidth() {
		// The low 32 bits of the packed value hold the width as raw float bits.
		return Float.intBitsToFloat((int) packedSize);
	}

	/***
	 * Gets the paper height.
	 */
	public float getHeight() {
		return PackedSize.unpackHeight(packedSize);
	}

	final long getPackedSize() {
		return packedSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public boolean isLandscape() {
		return landscape;
	}

}
