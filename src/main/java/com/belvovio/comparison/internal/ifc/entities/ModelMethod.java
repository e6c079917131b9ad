/*
 * Method annotation with a required integer order, kept at runtime so reflection can read it;
 * every method in ModelImpl carries a distinct value.
 */
package com.belvovio.comparison.internal.ifc.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ModelMethod
{
    int order();
}
