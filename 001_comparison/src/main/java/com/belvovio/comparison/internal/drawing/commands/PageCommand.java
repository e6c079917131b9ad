/*
 * Ends the current page on a PG command. It records whether the canvas's layer count is odd, sets
 * the page number to 1, finishes the page and resets the context's layers, in that order. The raw
 * command text is kept only for toString.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.imaging.vector.plotter.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.LayerBase;

public class PageCommand extends Value {
    private String label;

    @Override
    public String getName() {
        return "PG";
    }

    @Override
    public int parse(String commandName) {
        this.label = commandName;
        return 0;
    }

    @Override
    public void execute(Context context) {
        int layersCount = 0;
        // The layer count stays 0 when the canvas does not expose a LayerBase.
        LayerBase l = TypeUtils.findOfType(context.getCanvas(), LayerBase.class);
        if (l != null) {
            layersCount = l.getLayerCount();
        }
        // Only a positive odd count sets the flag: 3 gives true, while 0 or 4 give false.
        if (layersCount > 0 && layersCount % 2 == 1)
            context.setOdd(true);
        else
            context.setOdd(false);

        // The odd flag and page number are set before finishPage runs, and the layers are reset
        // only after it.
        context.setPageNumber(1);
        context.finishPage();
        context.getLayers().reset();
    }

    @Override
    public String toString() {
        return StringUtils.format("{0};", new Object[] { !StringUtils.isEmpty(label) ? label : "PG" });
    }
}
