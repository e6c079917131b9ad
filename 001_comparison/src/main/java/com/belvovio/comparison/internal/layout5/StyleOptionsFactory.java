/*
 * Gives the inherited graphics property applier a DefaultTagMap as its attribute source.
 */
package com.belvovio.comparison.internal.layout5;

class StyleOptionsFactory extends GraphicsPropertyApplier {
    @Override
    protected ParameterStore createAttributeSource() {
        return new DefaultTagMap();
    }
}
