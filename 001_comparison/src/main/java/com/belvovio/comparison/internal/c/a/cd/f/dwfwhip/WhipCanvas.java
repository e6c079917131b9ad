/*
 * Declares no members of its own; it only joins Owned, Positioned, Valued, Coded, Mimed and
 * Pathless into one type, so an implementation must satisfy all six.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Coded;
import com.belvovio.comparison.internal.imaging.core.metadata.Mimed;
import com.belvovio.comparison.internal.imaging.core.metadata.Owned;
import com.belvovio.comparison.internal.imaging.core.metadata.Pathless;
import com.belvovio.comparison.internal.c.a.cd.impl.dwftraits.Positioned;
import com.belvovio.comparison.internal.imaging.core.metadata.Valued;

public interface WhipCanvas extends Owned, Positioned, Valued, Coded, Mimed, Pathless
{
}
