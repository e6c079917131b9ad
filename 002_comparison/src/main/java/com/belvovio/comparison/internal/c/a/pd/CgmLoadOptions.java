/*
 * Load options that set loadFormat to 0 and expose a page size along with a usePageSize flag.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.graphics.PageSize2;

public final class CgmLoadOptions extends LoadOptions {
	private PageSize2 pageSize = new PageSize2();

	boolean usePageSize = true;

	PageSize2 getPageSize() {
		return pageSize;
	}

	public CgmLoadOptions() {
		loadFormat = 0;
	}
}
