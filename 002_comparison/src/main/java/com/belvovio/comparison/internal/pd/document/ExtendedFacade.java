package com.belvovio.comparison.internal.pd.document;

/**
 * Represents the base interface for all pd facades that perform document-level or higher operations. 
 * */
public interface ExtendedFacade extends FacadeContract
{
}
