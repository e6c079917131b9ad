/*
 * Base for paint objects that a renderer installs by calling apply.
 */
package com.belvovio.comparison.internal.drawing.records;

abstract class PaintSource {

    abstract void apply(MetafileRenderer r);
}
