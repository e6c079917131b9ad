package com.belvovio.comparison.internal.c.a.s;

/**
  The callback is designed to receive messages about issues occurred when loading source document.
 
*/
public interface IWarningCallback  {
	/**
	  The warn method receives informational message which describes the issue occurred during loading or converting and the warning type.
	  
	 
	 @param warningInfo - The warn method receives the issue description.
	 @see IWarningInfo
	*/
	int warning(IWarningInfo warningInfo);

}
