package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.email.system.collections.generic.List;

/**
 * Represents a collection of MapiContact objects.
 */
public final class MapiContactCollection extends List<MapiContact> {
}
