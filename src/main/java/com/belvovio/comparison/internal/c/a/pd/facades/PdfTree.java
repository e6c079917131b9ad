/*
 * Holds only an empty public nested interface, IPdfTreeEnumerator, inside a package-private class.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

class PdfTree
{
    public interface IPdfTreeEnumerator
    {}
}
