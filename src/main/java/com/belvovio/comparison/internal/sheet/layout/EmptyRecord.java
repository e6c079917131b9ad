/*
 * Declares a package-private class that has no members of its own.
 */
package com.belvovio.comparison.internal.sheet.layout;

class EmptyRecord { }
