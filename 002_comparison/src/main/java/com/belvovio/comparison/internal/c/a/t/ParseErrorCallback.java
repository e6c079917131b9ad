package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ParseErrorBase;

/** 
 Provides callback function to handle parsing errors.
 You must derive from this class if you need to apply parsing error handler.
*/
public abstract class ParseErrorCallback extends ParseErrorBase
{
}
