/*
 * Extends the page layout contract with offsets, visibility, frame, text style and a block style,
 * which is the only writable property added here; withOptions takes a GraphicsState2 and returns a
 * FullLayoutService, so calls can be chained.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.engine.core.html.framework.styles.BlockStyle;
import com.belvovio.comparison.internal.engine.core.html.framework.styles.Frame;
import com.belvovio.comparison.internal.engine.core.html.framework.styles.Offsets;
import com.belvovio.comparison.internal.engine.core.html.framework.styles.TextStyle;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsState2;

public interface FullLayoutService extends PageLayoutService {
    FullLayoutService withOptions(GraphicsState2 options);

    Offsets getOffsets();

    boolean isVisible();

    Frame getFrame();

    TextStyle getTextStyle();

    BlockStyle getBlockStyle();

    void setBlockStyle(BlockStyle value);
}
