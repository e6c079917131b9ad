/*
 * Redeclares toString from Object; implementers still inherit Object's version unless overriding.
 */
package com.belvovio.comparison.internal.c.a.pd;

public interface IAppointment {
    @Override
    String toString();
}
