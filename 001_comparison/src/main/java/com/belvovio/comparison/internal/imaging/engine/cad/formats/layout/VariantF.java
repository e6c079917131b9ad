/*
 * Declares VariantF, an empty subclass that behaves exactly like LayoutRenderer.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.formats.layout;

class VariantF extends LayoutRenderer {
}
