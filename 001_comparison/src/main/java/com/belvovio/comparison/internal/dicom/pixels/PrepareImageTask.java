/*
 * Async action that decodes its bounds and bytes through its PixelDecoder and hands the ints to
 * that decoder's pushResult; all three fields must be set before execute.
 */
package com.belvovio.comparison.internal.dicom.pixels;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class PrepareImageTask extends AsyncAction {
    Rect bounds;
    byte[] colors;
    WindowedPixelReader.RegionWriter.PixelDecoder callback;

    @Override
    public void execute() {
        callback.pushResult(callback.decodePixels(bounds, colors));
    }
}
