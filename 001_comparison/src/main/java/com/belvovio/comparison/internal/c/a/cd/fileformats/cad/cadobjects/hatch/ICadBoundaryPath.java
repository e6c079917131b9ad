/*
 * Empty marker type that lets polyline and edge boundary paths share one list.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public interface ICadBoundaryPath {
}
