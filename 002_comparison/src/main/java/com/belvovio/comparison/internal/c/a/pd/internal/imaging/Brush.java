package com.belvovio.comparison.internal.c.a.pd.internal.imaging;

import com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.SerializableAttribute;

/**
 * Defines objects used to fill the interiors of widget and paths.
 */
@SerializableAttribute
public abstract class Brush extends DisposableObject {

    /**
     * Defaults to 0 until set; setOpacity stores any float without a range check.
     */
    private float opacity;

    /**
     * Gets the opacity of the brushwork.

     *
     * @return float
     */
    public float getOpacity() {
        return opacity;
    }

    /**
     * Sets the opacity of the brushwork.
     */
    public void setOpacity(float value) {
        opacity = value;
    }
}
