/*
 * Keeps one FontConfig, created when the class loads, whose ElementFactory starts as the
 * DefaultElementFactory instance and can be swapped at run time.
 */
package com.belvovio.comparison.internal.c.a.pd.e.fonts;

import com.belvovio.comparison.internal.pdf.factory.ElementFactory;
import com.belvovio.comparison.internal.pdf.factory.impl.DefaultElementFactory;

public class FontConfig
{
    private static final FontConfig instance;
    private ElementFactory settings;

    private FontConfig()
    {
        this.settings = DefaultElementFactory.getInstance();
    }

    public static FontConfig getInstance()
    {
        return FontConfig.instance;
    }

    public ElementFactory getSettings()
    {
        return this.settings;
    }

    /**
     * Stores value as given, with no null check; every caller of getInstance sees the change.
     */
    public void setSettings(final ElementFactory value)
    {
        this.settings = value;
    }

    static
    {
        instance = new FontConfig();
    }
}
