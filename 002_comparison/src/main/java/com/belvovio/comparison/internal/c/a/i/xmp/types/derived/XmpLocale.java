package com.belvovio.comparison.internal.c.a.i.xmp.types.derived;

import com.belvovio.comparison.internal.c.a.i.xmp.types.basic.XmpText;

/**
 * Represents a RFC 3066 language code.
 */
public final class XmpLocale extends XmpText {
}
