/*
 * Lists the two layer modes, None and Layer.
 */
package com.belvovio.comparison.internal.lib.rendering.cad.options.svg;

/**
 * Layer modes.
 */
public enum LayerMode {
    None,
    Layer,
}
