package com.belvovio.comparison.model.elements;

/**
 * A marker interface for elements from {@link com.belvovio.comparison.model.elements} package which can be
 * compared in terms of Java interface hierarchy.
 */
public interface BaseElement
{
}
