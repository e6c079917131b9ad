/*
 * A read-only view of a style's display name, AWT color and ExtendedGuid renderer.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.libs.document.core.types.ExtendedGuid;

import java.awt.Color;

public interface DisplayStyle {

    String getDisplayName();

    Color getColor();

    ExtendedGuid getRenderer();
}
