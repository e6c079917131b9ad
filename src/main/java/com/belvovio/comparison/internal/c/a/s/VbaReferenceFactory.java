/*
 * Creates one shared instance eagerly in a private static field.
 */
package com.belvovio.comparison.internal.c.a.s;

public class VbaReferenceFactory implements IVbaReferenceFactory {
    private static final VbaReferenceFactory instance = new VbaReferenceFactory();

}
