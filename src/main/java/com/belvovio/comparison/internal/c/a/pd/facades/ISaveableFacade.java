/*
 * Adds no members to IFacade; it only names a narrower type.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

public interface ISaveableFacade extends IFacade {}
