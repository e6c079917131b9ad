/*
 * Empty marker interface implemented by Edge, visible only within this package.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

interface Element2
{
}
