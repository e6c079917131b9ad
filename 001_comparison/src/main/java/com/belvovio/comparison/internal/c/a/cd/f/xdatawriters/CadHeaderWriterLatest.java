/*
 * Has no overrides of its own, so it writes exactly what CadHeaderWriterExtended writes, including
 * the required versions and the light-list handle.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xdatawriters;

import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Header writer that behaves as its extended parent.
 */
public class CadHeaderWriterLatest extends CadHeaderWriterExtended {
    public CadHeaderWriterLatest(InputSource2 stream, CadImage image, ObjectContext context) {
        super(stream, image, context);
    }
}
