/*
 * Empty class marked with SerializableAttribute; it declares no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.system.SerializableAttribute;

@SerializableAttribute
public class TransparencySupporter
{
}
