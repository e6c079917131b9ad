package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.pdf.MarkerBase;

/**
 * Declares no members of its own beyond MarkerBase.
 */
public interface Anchor extends MarkerBase
{
}
