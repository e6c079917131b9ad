/*
 * Empty class with no fields or methods, only the implicit public constructor.
 */
package com.belvovio.comparison.internal.css;

public class NodeBuilderBase
{
}
