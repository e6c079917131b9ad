/*
 * Adds a public target string to the fields inherited from OdfParseException.
 */
package com.belvovio.comparison.internal.registry.model;

public class AccessorAnnotation extends OdfParseException
{
   public String target;
}
