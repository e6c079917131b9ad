package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/**
 * A collection of VCardUrl instances.
 */
public final class VCardUrlCollection extends List<VCardUrl> {

}
