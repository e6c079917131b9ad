package com.belvovio.comparison.internal.fields2;

/**
 * Adds nothing, so all behaviour comes from Field.
 */
public class GenericField extends Field
{
}
