/*
 * Metafile container used by CgmWriter for non-binary formats, with meta definitions reset as soon
 * as it is built.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cgm;

import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.CgmFile;

public class DefaultCgmFile extends CgmFile {
    public DefaultCgmFile() {
        resetMetaDefinitions();
    }
}
