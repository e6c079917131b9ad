package com.belvovio.comparison.internal.c.a.s;

/**
 Allows to set additional options for saving ISlide to SVG format.*/
public interface ISVGOptions extends ISaveOptions {
}
