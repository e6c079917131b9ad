/*
 * Contract for supplying a layout, an element count and a display style.
 */
package com.belvovio.comparison.internal.document.render;

interface ElementProvider {
    FileDescriptor getLayout();
    
    int getCount();
    
    DisplayStyle getElement();
}
