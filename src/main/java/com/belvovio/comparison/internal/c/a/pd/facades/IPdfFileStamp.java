/*
 * Empty interface with no members, so it declares no contract of its own.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

public interface IPdfFileStamp {}
