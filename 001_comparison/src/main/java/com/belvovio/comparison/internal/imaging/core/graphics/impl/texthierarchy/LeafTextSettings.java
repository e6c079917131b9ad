/*
 * Adds nothing beyond BaseTextSettings and keeps its defaults.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.texthierarchy;

public class LeafTextSettings extends BaseTextSettings {
}
