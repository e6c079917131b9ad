/*
 * Adapts the font source's two page-loading entry points so that a missing position never reaches
 * the base class. Both overrides forward their arguments unchanged, except that a null
 * PointPosition is replaced by HtmlConstants.defaultInstance.
 */
package com.belvovio.comparison.internal.c.a.pd.e.rendering;

import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlConstants;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.fonts.FontSource;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.pages.PageDocument;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.positions.PointPosition;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.runtime.base.io.DataStream;

public abstract class BasePageLoader extends FontSource {
    @Override
    protected PageDocument loadFromBytes(byte[] data, PointPosition position, String password) {
        // A caller may pass null for position; the shared default is put in its place, and the
        // data and password are passed through as given.
        return super.loadFromBytes(data, position == null ? HtmlConstants.defaultInstance
                : position, password);
    }

    @Override
    protected PageDocument loadFromStream(DataStream stream, PointPosition position) {
        return super.loadFromStream(stream, position == null ? HtmlConstants.defaultInstance
                : position);
    }
}
