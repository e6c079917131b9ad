package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.vendor.engine.render.formats.bitmapcodec.ByteStringConverter;

/**
 * The interface of Hpgl2 document block
 */
public interface Listener {

    /**
     * Gets the state of block
     *
     * @return the state
     */
    ByteStringConverter getState();

    /**
     * Set the active state of parser
     *
     * @param value Parser state
     */
    void setEnabled(boolean value);

    /**
     *  Reset the state the HP/GL-2 parser
     */
    void begin();
    
    /**
     * Reset the state the HP/GL-2 parser
     */
    void end();
}
