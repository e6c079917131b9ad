package com.belvovio.comparison.elements2.model;

/**
 * Size and pin position of a shape, compared as one "XForm" style value.
 */
public interface TransformAccessor extends PropertyAccessor {
    double getWidth();

    double getHeight();

    double getPinX();

    double getPinY();
}
