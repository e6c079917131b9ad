/*
 * Empty interface that declares nothing for implementers to provide.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

public interface ICancelAddNew
{
}
