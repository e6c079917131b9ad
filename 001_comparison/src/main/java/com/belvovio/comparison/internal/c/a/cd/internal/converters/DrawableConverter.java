/*
 * Converts a single drawable into one path element under an export context, and it also inherits
 * the list conversion contract.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.converters;

import com.belvovio.comparison.internal.c.a.cd.internal.cadrender.ExportContext;
import com.belvovio.comparison.internal.c.a.cd.internal.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

public interface DrawableConverter extends DrawableListConverter {
	PathElement convert(DwfWhipDrawable source, ExportContext context);
}
