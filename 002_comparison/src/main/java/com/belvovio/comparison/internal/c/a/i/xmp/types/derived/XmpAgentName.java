package com.belvovio.comparison.internal.c.a.i.xmp.types.derived;

import com.belvovio.comparison.internal.c.a.i.xmp.types.basic.XmpText;

/**
 * Defined by XMP to enable a person's name to be located following the rules of their native written language.
 */
public final class XmpAgentName extends XmpText {

}
