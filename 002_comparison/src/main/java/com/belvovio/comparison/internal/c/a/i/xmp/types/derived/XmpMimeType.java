package com.belvovio.comparison.internal.c.a.i.xmp.types.derived;

import com.belvovio.comparison.internal.c.a.i.xmp.types.basic.XmpText;

/*  Mime type definition
 */
public final class XmpMimeType extends XmpText {
}
