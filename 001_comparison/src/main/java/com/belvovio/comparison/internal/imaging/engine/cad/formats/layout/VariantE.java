/*
 * Declares VariantE as a LayoutRenderer subclass with no added fields or overrides.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.formats.layout;

class VariantE extends LayoutRenderer {
}
