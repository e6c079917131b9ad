/*
 * Import options that start with a fixed 2480 by 3508 page size and copy it into a caller's
 * PageSize2 on request.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.graphics.PageSize2;

public class CgmImportOptions extends ImportOptions {
	private PageSize2 pageSize = new PageSize2();

	public CgmImportOptions() {
		super(1);

		pageSize = new PageSize2(2480f, 3508f);
	}

	public PageSize2 getPageSizeInternal() {
		return pageSize;
	}

	void copyPageSize(PageSize2 dest) {
		dest.copyFrom(pageSize);
	}
}
