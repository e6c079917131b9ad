/*
 * A package-private ActionMarker implementation that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.libs.graphics.cad.ActionMarker;

class DefaultActionMarker implements ActionMarker {
}
