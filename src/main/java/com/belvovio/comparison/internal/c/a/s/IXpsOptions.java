package com.belvovio.comparison.internal.c.a.s;

/**
  Options for rendering into XPS format.
 
*/
public interface IXpsOptions extends ISaveOptions  {}
