package com.belvovio.comparison.internal.c.a.t;

/**
 Represents a work day.
 */
public class WorkDay {
}
