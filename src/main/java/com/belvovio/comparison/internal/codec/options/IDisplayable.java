package com.belvovio.comparison.internal.codec.options;

/**
 * An object that tells whether it is displayable.
 */
public interface IDisplayable {

    /**
     * The interface fixes no default, so each implementation decides the answer.
     */
    boolean isDisplayable();
}
