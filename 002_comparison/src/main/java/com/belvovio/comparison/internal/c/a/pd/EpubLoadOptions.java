/*
 * Load options for EPUB input, with an A4 page size, fixed margins and two integer modes that
 * default to 0; the constructor sets load format code 2.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.geometry.PageSize2;

public final class EpubLoadOptions extends LoadOptions {

	private PageSize2 pageSize = new PageSize2(PageSize.getA4().getWidth(),
			PageSize.getA4().getHeight());
	private MarginInfo margin = new MarginInfo(90.0, 72.0, 90.0, 72.0);

	PageSize2 getPageSize() {
		return pageSize;
	}

	public MarginInfo getMargin() {
		return margin;
	}

	public int MarginsAreaUsageMode = 0;
	public int PageSizeAdjustmentMode = 0;

	public EpubLoadOptions() {
		// load format code for EPUB
		this.loadFormat = 2;
	}
}
