/*
 * Holds one shared DrawingFormat, derived once at class initialization from
 * DrawingDefaults.getDefault().
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.drawing.DrawingDefaults;
import com.belvovio.comparison.internal.document.render.base.drawing.DrawingFormat;

class DefaultFormats {
	static final DrawingFormat defaultFormat = DrawingDefaults.getDefault().toFormat();
}
