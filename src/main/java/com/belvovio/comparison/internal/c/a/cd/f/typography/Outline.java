package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * An empty public class with no fields or methods; instances carry no state.
 */
public class Outline {
}
