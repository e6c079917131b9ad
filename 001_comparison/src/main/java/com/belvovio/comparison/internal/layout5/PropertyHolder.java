/*
 * Holds one replaceable accessor as the target of a property writer.
 */
package com.belvovio.comparison.internal.layout5;

final class PropertyHolder<TEntity, T> implements PropertyWriter {
    private Accessor2<TEntity, T> target;

    public PropertyHolder(Accessor2<TEntity, T> aitem) {
        setTarget(aitem);
    }

    public final Accessor2<TEntity, T> getTarget() {
        return target;
    }

    public final void setTarget(Accessor2<TEntity, T> value) {
        target = value;
    }

}
