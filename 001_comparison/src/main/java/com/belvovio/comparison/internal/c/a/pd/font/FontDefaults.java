/*
 * Exposes one shared DefaultFont instance as a public constant.
 */
package com.belvovio.comparison.internal.c.a.pd.font;

import com.belvovio.comparison.internal.c.a.pd.font.defaults.DefaultFont;

public class FontDefaults {

    public static final DefaultFont DEFAULT = new DefaultFont();
}
