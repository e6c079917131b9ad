/*
 * Parser whose finish does nothing, so running it consumes no input.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

public class NullParser extends ParserBase {

    public NullParser(PclParser owner) {
        super(owner);
    }

    @Override
    public void finish() {

    }
}
