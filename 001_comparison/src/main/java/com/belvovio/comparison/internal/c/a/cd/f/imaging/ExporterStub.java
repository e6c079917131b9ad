package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.MarkerD;

/**
 * Has no members; it only carries the MarkerD type.
 */
class ExporterStub implements MarkerD {
}
