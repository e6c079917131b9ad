package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

/**
 * Basic implementation of PltPlotProperties, for internal use
 *
 */
class PlotProperties extends PltPlotProperties
{
    /**
     * Initializes a new instance of the {@link PlotProperties} class.
     */
    public PlotProperties()
    {
        // Only runs the PltPlotProperties constructor, since this class declares no fields of its
        // own.
        super();

    }
}
