/*
 * Extends ElementContext with visibility on, no clip, z-index 0 and a new identity-style
 * Transform, held in private fields.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.svg;

import com.belvovio.comparison.internal.imaging.core.graphics.impl.elements.ElementContext;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.transforms.Transform;

public class SvgElement extends ElementContext {
	private boolean visible = true;
	private Transform clip = null;
	private int zIndex = 0;
	private Transform transform = new Transform();
}
