package com.belvovio.comparison.internal.c.a.s;

/**
 Presentation text.*/
public interface IPresentationText {
}
