/*
 * Section that exposes only the slide it starts from.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ISection {
    ISlide getStartedFromSlide();
}
