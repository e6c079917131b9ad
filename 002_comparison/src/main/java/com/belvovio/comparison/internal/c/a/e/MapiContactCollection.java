package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/**
 * Represents a collection of MapiContact objects.
 */
public final class MapiContactCollection extends List<MapiContact> {
}
