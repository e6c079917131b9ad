/*
 * Color made of four CssUnitValue channels that can be turned into an ArgbColor.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.helpers.TypeUtils;

@Internal
@Exposed
public class RgbaColor extends EventDispatcher {
    private final CssUnitValue red;
    private final CssUnitValue green;
    private final CssUnitValue blue;
    private final CssUnitValue alpha;

    /**
     * Parameters come alpha first, then red, green and blue, which differs from the getter order;
     * all four share one type, so a misordered call still compiles.
     */
    public RgbaColor(CssUnitValue alpha, CssUnitValue red, CssUnitValue green, CssUnitValue blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Exposed
    public CssUnitValue getRed() {
        return red;
    }

    @Exposed
    public CssUnitValue getGreen() {
        return green;
    }

    @Exposed
    public CssUnitValue getBlue() {
        return blue;
    }

    public CssUnitValue getAlpha() {
        return alpha;
    }

    /**
     * Each channel is read with getFloatValue(1) and rounded with TypeUtils.round. Only alpha is
     * scaled by 255 first, so an alpha of 0.5 becomes 127.5 before rounding, while a red of 200 is
     * rounded as it stands.
     */
    public ArgbColor toColor() {
        return ArgbColor.fromRgba(TypeUtils.round(this.getAlpha().getFloatValue(1) * 255.0F, 13), TypeUtils.round(this.getRed().getFloatValue(1), 13), TypeUtils.round(this.getGreen().getFloatValue(1), 13), TypeUtils.round(this.getBlue().getFloatValue(1), 13));
    }
}
