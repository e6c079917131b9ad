/*
 * Carries an image, save options and bounds, so that when execute receives an input source the
 * image is saved into it through saveToStream with those stored values.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.bridge.StreamAction;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class Image$4 extends StreamAction {
    ImageOptionsBase options;
    Rect bounds;
    Image image;

    @Override
    public void execute(final InputSource2 inputSource2) {
        this.image.saveToStream(inputSource2, this.options, this.bounds);
    }
}
