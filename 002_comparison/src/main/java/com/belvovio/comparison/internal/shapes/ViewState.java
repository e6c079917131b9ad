/*
 * Carries the parsed view properties and a per-slide collapse map, held among the presentation's
 * event handlers between reading the view properties part and writing it back.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.core.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.engine.core.shapes.schema.ViewPropertiesElement;

class ViewState extends AbstractMarker {
    
    private ViewPropertiesElement viewProperties;
    
    public ViewPropertiesElement getViewProperties() {
        return viewProperties;
    }
    
    public void setViewProperties(ViewPropertiesElement value) {
        viewProperties = value;
    }
    
    /**
     * Stays null when the read found no slide references.
     */
    private Dictionary<IStyleSheet, Boolean> visibilityMap;
    
    public Dictionary<IStyleSheet, Boolean> getVisibilityMap() {
        return visibilityMap;
    }
    
    public void setVisibilityMap(Dictionary<IStyleSheet, Boolean> value) {
        visibilityMap = value;
    }
}
