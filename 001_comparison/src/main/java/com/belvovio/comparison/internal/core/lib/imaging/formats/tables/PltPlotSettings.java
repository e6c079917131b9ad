/*
 * Public settings type with an empty constructor and no members.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.plt.datatype.i;

public class PltPlotSettings extends i
{
    public PltPlotSettings()
    {
    }
}
