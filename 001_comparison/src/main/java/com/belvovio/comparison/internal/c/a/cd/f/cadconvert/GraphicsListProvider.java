/*
 * Declares a provider that turns one CAD entity, given its renderer and optional dimension
 * parameters, into a list of path elements rather than a single one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

import java.util.List;

public interface GraphicsListProvider {
	List<PathElement> buildGraphicsList(CadEntityBase entity, CadImageRenderer renderer, DimensionParams dimensionParams);
}
