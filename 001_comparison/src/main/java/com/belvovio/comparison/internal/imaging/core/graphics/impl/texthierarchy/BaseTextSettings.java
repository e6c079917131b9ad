/*
 * Adds nothing to TextRenderSettings and keeps all its defaults.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.texthierarchy;

import com.belvovio.comparison.internal.imaging.core.graphics.impl.textrender.TextRenderSettings;

public class BaseTextSettings extends TextRenderSettings {
}
