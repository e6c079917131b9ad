/*
 * A disposable holder for a RasterImage that disposes the image only when it owns it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.libs.graphics.cad.DisposableBase;
import com.belvovio.comparison.internal.libs.graphics.cad.ManagedImage;
import com.belvovio.comparison.internal.libs.graphics.cad.RasterImage;

class ManagedImageHolder extends DisposableBase implements ManagedImage
{
    private RasterImage image;
    private boolean ownsImage;

    @Override
    protected void releaseManagedResources()
    {
        // An owned image is disposed before the base class cleanup runs, and an image that is not
        // owned is left to its owner.
        if (ownsImage)
        {
            image.dispose();
        }
        super.releaseManagedResources();
    }
}
