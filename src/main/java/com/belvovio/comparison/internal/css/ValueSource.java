/*
 * Supplies an ElementVisitor on request; creating it may throw any exception.
 */
package com.belvovio.comparison.internal.css;

interface ValueSource {
    ElementVisitor createVisitor() throws Exception;
}
