/*
 * Minimal base visitor that stores the stream passed to setStream; nothing in it assigns owner.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

abstract class ParserSupport implements ParserVisitor {
    protected PclParser owner;
    protected InputSource2 stream;

    @Override
    public void setStream(InputSource2 value) {
        stream = value;
    }
}
