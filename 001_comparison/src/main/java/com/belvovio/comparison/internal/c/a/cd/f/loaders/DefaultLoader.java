/*
 * Loads an image by passing the same stream and options to SyncLoader, then copies the options tag
 * onto the result when both options and tag are non-null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;

public class DefaultLoader implements LineProps {
    @Override
    public Image load(BinaryStream stream, DocumentNode options) {
        Image image = new SyncLoader().load(stream, options);
        if (options != null && options.getTag() != null) {
            image.setTag(options.getTag());
        }
        return image;
    }
}
