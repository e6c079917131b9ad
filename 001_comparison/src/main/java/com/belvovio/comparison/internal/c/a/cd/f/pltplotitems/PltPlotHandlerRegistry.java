/*
 * Builds, once at class load, a static lookup table that pairs the type key of each of eleven PLT
 * plot item classes with a fresh handler instance. The static initializer calls the single
 * registration method, which replaces the table and then fills it one entry at a time. The table
 * is therefore complete before any other static member of the class is used. Each handler instance
 * is created once and shared by every lookup of its key.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pltplotitems;

import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotBezier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotBezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotChars;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotCombo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotRectangle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotWedge;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Maps each PLT plot item type to its handler.
 */
public final class PltPlotHandlerRegistry {
    /**
     * Keyed by the value TypeUtils.keyOf returns for a plot item class, not by the class object
     * itself, so lookups must build their key the same way.
     */
    private static Dictionary2<GeometryHandle, PltPlotItemHandler> handlers;

    static {
        // Runs exactly once, when the JVM initializes the class.
        registerHandlers();
    }

    private static void registerHandlers() {
        // A new table is assigned before any entry is added, so calling this again would discard
        // the earlier handler instances rather than add to them.
        handlers = new Dictionary2<>();

        handlers.addItem(TypeUtils.keyOf(PltPlotArc.class), new PltArcHandler());
        handlers.addItem(TypeUtils.keyOf(PltPlotBezier.class), new PltBezierHandler());
        handlers.addItem(TypeUtils.keyOf(PltPlotBezierCurve.class), new PltBezierCurveHandler());
        handlers.addItem(TypeUtils.keyOf(PltPlotChars.class), new PltCharsHandler());
        handlers.addItem(TypeUtils.keyOf(PltPlotCircle.class), new PltCircleHandler());
        handlers.addItem(TypeUtils.keyOf(PltPlotCombo.class), new PltComboHandler());
        handlers.addItem(TypeUtils.keyOf(PltPlotImage.class), new PltImageHandler());
        handlers.addItem(TypeUtils.keyOf(PltPlotLine.class), new PltLineHandler());
        handlers.addItem(TypeUtils.keyOf(PltPlotPoint.class), new PltPointHandler());
        handlers.addItem(TypeUtils.keyOf(PltPlotRectangle.class), new PltRectangleHandler());
        handlers.addItem(TypeUtils.keyOf(PltPlotWedge.class), new PltWedgeHandler());
    }
}
