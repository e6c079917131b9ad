/*
 * Declares nothing, so an instance is just a ContextHolder with the context its constructor sets
 * up.
 */
package com.belvovio.comparison.internal.css;

public class ExtendedContextHolder extends ContextHolder {

}
