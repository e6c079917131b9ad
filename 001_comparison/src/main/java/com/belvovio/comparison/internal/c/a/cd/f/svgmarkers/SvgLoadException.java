/*
 * A subclass of BinaryData that adds no members.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.objects.BinaryData;

public class SvgLoadException extends BinaryData {
}
