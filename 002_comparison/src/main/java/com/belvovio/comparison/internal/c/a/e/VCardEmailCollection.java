package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

public final class VCardEmailCollection extends List<VCardEmail> {
}
