/*
 * Creates one shared instance eagerly in a private static field.
 */
package com.belvovio.comparison.internal.c.a.s;

public class VbaProjectFactory implements IVbaProjectFactory {
    private static final VbaProjectFactory instance = new VbaProjectFactory();


}
