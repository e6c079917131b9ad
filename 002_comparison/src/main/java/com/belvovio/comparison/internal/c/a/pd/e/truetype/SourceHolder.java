/*
 * Contract for objects that expose the FontSource their font stream comes from.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

interface SourceHolder {
	/// <summary>
	/// Gets font stream source.
	/// </summary>
	FontSource getSource();
}
