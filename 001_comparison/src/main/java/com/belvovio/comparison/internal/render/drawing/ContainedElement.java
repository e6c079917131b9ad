/*
 * Pairs a drawable element with the node it renders and the ElementContainer it is attached to.
 * The constructor stores the container first because attach is reached through getContainer(), and
 * stores the target last, so getTarget() is still null while attach runs.
 */
package com.belvovio.comparison.internal.render.drawing;

import com.belvovio.comparison.internal.vendor.base.markup.core.containers.ElementContainer;
import com.belvovio.comparison.internal.dom.Node2;

/**
 * Represents an element attached to a container.
 **/
public abstract class ContainedElement<T extends Node2> extends DrawableElement {
    private T target;
    private ElementContainer container;

    protected ContainedElement(T target, ElementContainer container) {
        setContainer(container);
        getContainer().attach(this);
        setTarget(target);
    }

    /**
     * Actual element to be rendered.
     **/
    public T getTarget() {
        return target;
    }

    private void setTarget(T value) {
        target = value;
    }

    public ElementContainer getContainer() {
        return container;
    }

    private void setContainer(ElementContainer value) {
        container = value;
    }
}
