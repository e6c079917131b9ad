/*
 * Public abstract command base with an empty constructor and no members.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.plt.datatype.e;

public abstract class PltBaseCommand extends e
{
    public PltBaseCommand()
    {
    }
}
