/*
 * Wraps a required PresentationContext and exposes its name map, which the notes readers use to
 * register a part under its item name.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.ArgumentNullException;

class StylesHolder
{
    private final PresentationContext stylesContext;
    
    /**
     * A null context throws ArgumentNullException here, so getStyles never dereferences null.
     */
    public StylesHolder(final PresentationContext stylesContext) {
        if (stylesContext == null) {
            throw new ArgumentNullException("stylesContext");
        }
        this.stylesContext = stylesContext;
    }
    
    public final PresentationContext getStylesContext() {
        return this.stylesContext;
    }
    
    public final Dictionary<String, AnimationContext> getStyles() {
        return this.stylesContext.getNameMap();
    }
}
