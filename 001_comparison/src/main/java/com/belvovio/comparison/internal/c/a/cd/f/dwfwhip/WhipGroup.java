/*
 * Joins the Managed, Pathed and Bound interfaces and adds one method that accepts a WhipImage.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.imaging.core.metadata.Managed;
import com.belvovio.comparison.internal.imaging.core.metadata.Pathed;

public interface WhipGroup extends Managed, Pathed, Bound
{
    void accept(final WhipImage image);
}
