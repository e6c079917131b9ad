package com.belvovio.comparison.internal.c.a.s;

/**
  The WarningInfo class provides warning information to WarningCallback interface implementation. While loading this information is used as method argument.
 
*/
public interface IWarningInfo  {}
