package com.belvovio.comparison.internal.c.a.pd.internal.state;

/**
 * Stand-in for the PDF engine's appearance state value, which stands nowhere in the tree: the value
 * type of AnnotationFlags' state map, which nothing in the build fills.
 */
public final class StateValue {
}
