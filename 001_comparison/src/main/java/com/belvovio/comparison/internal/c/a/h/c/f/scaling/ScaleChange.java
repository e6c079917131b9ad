package com.belvovio.comparison.internal.c.a.h.c.f.scaling;

import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Point2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;

/// 
/// Represents a Pinch(ScaleChange) event used for the zooming gesture in touches.
/// 
@Internal
@Exposed
public class ScaleChange extends DomEvent {

    /**
     * Returned as is by getTransform, so callers share this Rect with the event.
     */
    private Rect transform;
    /**
     * The previous and new fields form pairs: scale and position before this event, and scale and
     * centre point after it.
     */
    private float auto_PreviousScale;
    private Point2 previousPosition;
    /**
     * Scale between the two touches when the event was made; compare with auto_PreviousScale for
     * the change in zoom.
     */
    private float auto_NewScale;
    private Point2 newPosition;

    /// 
    /// Gets the transformation matrix which describes the most recent transformation.
    /// 
    @Exposed
    public Rect getTransform() {
        return transform;
    }

    /// 
    /// Gets the scale used before this event occurred.
    /// 
    @Exposed
    public float getPreviousScale() {
        return auto_PreviousScale;
    }

    /// 
    /// Gets the position before this event occurred.
    /// 
    @Exposed
    public Point2 getPreviousPosition() {
        return previousPosition;
    }

    /// 
    /// Gets the current scale between the two touches.
    /// 
    @Exposed
    public float getNewScale() {
        return auto_NewScale;
    }

    /// 
    /// Gets center coordinate of the two touches.
    /// 
    @Exposed
    public Point2 getNewPosition() {
        return newPosition;
    }

}
