package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import com.belvovio.comparison.internal.c.a.opentype.FontSource;

interface SourceHolder {
	/// <summary>
	/// Gets font stream source.
	/// </summary>
	FontSource getSource();
}
