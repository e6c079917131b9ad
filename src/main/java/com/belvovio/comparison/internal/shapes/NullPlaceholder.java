/*
 * Declares an empty class with no members.
 */
package com.belvovio.comparison.internal.shapes;

class NullPlaceholder {}
