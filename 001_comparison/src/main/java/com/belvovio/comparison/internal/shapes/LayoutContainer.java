/*
 * Holds one LayoutState created at construction; it exposes no accessors.
 */
package com.belvovio.comparison.internal.shapes;

class LayoutContainer {
    private LayoutState state = new LayoutState();
    
    public LayoutContainer() {
    }
}
