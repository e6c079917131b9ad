/*
 * Types a polyline drawable as both IIgesDrawable and ElementVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables;

import com.belvovio.comparison.internal.c.a.cd.f.visitors.ElementVisitor;

public interface IPolyLine extends ElementVisitor, IIgesDrawable {
}
