/*
 * Turns the metafile bytes of an ImageShape into a positioned shape group, rendering each distinct
 * key once and caching the result. Every call wraps the cached group in a new group whose
 * transform maps the square, optionally narrowed by the image clip, onto the image's origin and
 * size.
 */
package com.belvovio.comparison.internal.metafile.bounds;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.core.api.imaging.formats.collections.StringMap;
import com.belvovio.comparison.internal.core.api.imaging.formats.drawing.Matrix2;
import com.belvovio.comparison.internal.core.api.imaging.formats.geometry.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.core.api.imaging.formats.paths.ImageShape;
import com.belvovio.comparison.internal.core.api.imaging.formats.utils.PathKeys;

public class PathResolver {
    /**
     * Keyed by the Integer from PathKeys.keyOf. The same cached group is added to every result
     * built from that key.
     */
    private final StringMap pathCache = new StringMap();

    public CadSettingsObject resolve(ImageShape image, ParseOptions options) {
        int key = PathKeys.keyOf(image.getData(), null);
        CadSettingsObject shape = (CadSettingsObject) pathCache.get_Item(Integer.valueOf(key));
        if (shape == null) {
            // shapes are built in a 21600 x 21600 coordinate space
            shape = PathRenderer.buildFromBytes(image.getData(), new Border(21600.0f, 21600.0f), options);
            pathCache.put_Item(Integer.valueOf(key), shape);
        }
        CadSettingsObject result = new CadSettingsObject();
        result.addChild(shape);
        Box l = new Box(0.0f, 0.0f, 21600.0f, 21600.0f);
        // The image clip transforms the full square, and the result is intersected with the
        // square. The rectangle becomes both the mapped area and a path node.
        if (!PathKeys.isEmpty(image.getClip())) {
            Box clipped = image.getClip().transform(l);
            clipped.intersectWith(l);
            l = clipped;
            result.addNode(CompositePath.fromRect(l));
        }
        // Every step is prepended, so a point is shifted by -l first, then scaled, then moved to
        // the image origin. Example: no clip, size 100 x 50 at (10,20) maps (21600,21600) to
        // (110,70).
        result.setTransform(new Matrix2());
        result.getTransform().translate(image.getOrigin().getX(), image.getOrigin().getY(), InsertMode.Prepend);
        result.getTransform().scale(image.getSize().getWidth() / l.getWidth(), image.getSize().getHeight() / l.getHeight(), InsertMode.Prepend);
        result.getTransform().translate(-l.getX(), -l.getY(), InsertMode.Prepend);
        result.setHyperlink(image.getHyperlink());
        return result;
    }
}
