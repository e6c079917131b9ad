/*
 * Runs a palette action as an asynchronous task: invoke calls apply on the stored holder and
 * palette, then passes the holder back through pushOutRefParams so a replaced array reaches the
 * caller.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.gif;

import com.belvovio.comparison.internal.c.a.i.IColorPalette;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.tasks.AsyncTask;
import com.belvovio.comparison.internal.core.graphics.imaging.system.IAsyncResult;

class PaletteActionTask extends AsyncTask<IAsyncResult> {
    int[][] argb;
    IColorPalette palette;
    GifImage.PaletteAction action;

    @Override
    public void invoke() {
        action.apply(argb, palette);
        action.pushOutRefParams(new Object[]{argb});
    }
}
