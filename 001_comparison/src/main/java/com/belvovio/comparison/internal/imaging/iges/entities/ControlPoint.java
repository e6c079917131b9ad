/*
 * Extends DrawableEntity with two double accessors, one for a start parameter and one for an end
 * parameter.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface ControlPoint extends DrawableEntity {

    double getStartParameter();

    double getEndParameter();
}
