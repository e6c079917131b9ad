package com.belvovio.comparison.internal.c.a.s;

/**
 * Math array factory.
 */
public class MathArrayFactory implements IMathArrayFactory {}
