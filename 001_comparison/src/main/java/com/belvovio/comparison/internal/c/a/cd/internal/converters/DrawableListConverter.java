/*
 * Converts one drawable into a list of path elements under an export context, so a source can
 * produce zero, one or several results.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.converters;

import com.belvovio.comparison.internal.c.a.cd.internal.cadrender.ExportContext;
import com.belvovio.comparison.internal.c.a.cd.internal.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

import java.util.List;

public interface DrawableListConverter {
	List<PathElement> convertList(DwfWhipDrawable source, ExportContext context);
}
