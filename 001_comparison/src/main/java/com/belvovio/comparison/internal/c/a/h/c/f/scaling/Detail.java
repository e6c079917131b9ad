package com.belvovio.comparison.internal.c.a.h.c.f.scaling;

import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.nodes.LayoutRenderer;

/// 
/// Represents the SVG zoom event.
/// 
@Internal
@Exposed
public class Detail extends DomEvent {

    /**
     * Both fields are only read here; configure does not write them.
     */
    private LayoutRenderer source;
    private long auto_Detail;

    /// 
    /// Gets the source of the instance.
    /// 
    @Exposed
    public LayoutRenderer getSource() {
        return source;
    }

    /// 
    /// Gets the index of the current zoom level.
    /// 
    @Exposed
    public long getDetail() {
        // The zoom level index is kept as a long; configure takes it as its detail argument.
        return auto_Detail;
    }

    /// 
    /// Takes the event's type, source and zoom level index; the body is empty.
    /// 
    /// The type of the event.
    /// The source of the event.
    /// The index of the new zoom level.
    @Exposed
    public void configure(String type, LayoutRenderer source, long detail) {
    }
}
