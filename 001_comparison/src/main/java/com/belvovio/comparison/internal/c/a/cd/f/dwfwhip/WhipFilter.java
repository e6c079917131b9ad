package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters.KeyKind;

/**
 * Adds nothing to KeyKind, so any KeyKind method applies unchanged.
 */
public interface WhipFilter extends KeyKind
{
}
