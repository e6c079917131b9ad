/*
 * Declares what a layout step can reach: its options, state, cache, resources, document, and a
 * replaceable shape attribute source. The document and attribute-source getters may throw.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.LayoutOptions;

interface LayoutContext
{
    LayoutOptions getOptions();
    
    LayoutState getState();
    
    ShapeAttributeSource getShapeAttributeSource() throws Exception;
    
    void setShapeAttributeSource(final ShapeAttributeSource source);
    
    LayoutCache getCache();
    
    LayoutResources getResources();
    
    Document3 getDocument() throws Exception;
}
