/*
 * Abstract base for layout tables that adds nothing to LayoutElement itself.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

abstract class AbstractLayoutTable implements LayoutElement {
}
