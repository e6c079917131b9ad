package com.belvovio.comparison.internal.c.a.t;

/**
 * Defines additional opening and saving options for a project template file.
 */
public class SaveTemplateOptions
{
}
