/*
 * Gives subclasses one shared StateHandler owner, set once at construction.
 */
package com.belvovio.comparison.internal.fields;

abstract class HandlerBase<T> {

    protected StateHandler owner;

    protected HandlerBase(StateHandler owner) {
        this.owner = owner;
    }

}
