package com.belvovio.comparison.internal.handlers;

import com.belvovio.comparison.internal.pdf.AssociatedPerson;

/**
 * Adds no members; ContextArgsHandler and its task wrapper use it as the argument type.
 */
public class ContextArgs extends AssociatedPerson {
}
