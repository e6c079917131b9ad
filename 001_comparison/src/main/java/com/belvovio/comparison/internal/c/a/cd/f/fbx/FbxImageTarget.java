/*
 * Scene builder for FBX images that takes its scene straight from the image and routes line-cap
 * styling to the static DashPatterns setting shared by every builder.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fbx;

import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.SceneBuilder;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImage;

public class FbxImageTarget extends SceneBuilder {
    public FbxImageTarget(FbxImage fbxImage, int backgroundColor) {
        super(fbxImage.getScene(), fbxImage, backgroundColor);
    }

    @Override
    public void applyStyle(LineCaps caps) {
        DashPatterns.setCapSettings(caps);
    }
}
