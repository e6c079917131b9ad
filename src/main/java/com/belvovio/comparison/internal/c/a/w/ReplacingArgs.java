package com.belvovio.comparison.internal.c.a.w;

/**
 * Stores parameters for a Find and Replace operation. This object is provided to the callback handler when the user chooses callback-based Find and Replace.
 */
public class ReplacingArgs {
}
