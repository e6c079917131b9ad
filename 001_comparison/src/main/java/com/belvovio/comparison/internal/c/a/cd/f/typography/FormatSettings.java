/*
 * Groups text formatting defaults: layout direction and alignment, a wrap mode, spacing settings,
 * a "US" region and a date format, all set by the constructor. The fields are private, and nothing
 * here reads or changes them after construction.
 */
package com.belvovio.comparison.internal.c.a.cd.f.typography;

import com.belvovio.comparison.internal.c.a.cd.f.ae.DateFormatting;
import com.belvovio.comparison.internal.c.a.cd.f.ae.LayoutMode;
import com.belvovio.comparison.internal.c.a.cd.f.ae.Region;
import com.belvovio.comparison.internal.c.a.cd.f.ae.SpacingSettings;
import com.belvovio.comparison.internal.c.a.cd.f.ae.WrapMode;

public class FormatSettings {
    private LayoutMode dir;
    private LayoutMode alignment;
    private WrapMode wrap;
    private SpacingSettings spacing;
    private Region locale;
    private DateFormatting dateFormat;
    public FormatSettings()
    {
        dir = LayoutMode.direction();
        alignment = LayoutMode.alignment();
        wrap = WrapMode.defaultMode();
        spacing = new SpacingSettings();
        locale = new Region("US");
        dateFormat = new DateFormatting();
    }
}
