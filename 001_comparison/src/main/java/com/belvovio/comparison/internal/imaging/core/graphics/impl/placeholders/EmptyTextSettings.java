/*
 * Adds nothing to TextRenderSettings and keeps all its defaults.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.placeholders;

import com.belvovio.comparison.internal.imaging.core.graphics.impl.textrender.TextRenderSettings;

public class EmptyTextSettings extends TextRenderSettings {
}
