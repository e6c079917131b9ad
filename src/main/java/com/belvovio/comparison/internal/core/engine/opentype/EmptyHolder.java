/*
 * Declares a class with no members, fields or behavior.
 */
package com.belvovio.comparison.internal.core.engine.opentype;

class EmptyHolder {}
