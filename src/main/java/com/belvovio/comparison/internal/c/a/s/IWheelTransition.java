package com.belvovio.comparison.internal.c.a.s;

/**
  Represents a "Wheel" Transition in Microsoft PowerPoint presentation. 
  
*/
public interface IWheelTransition extends ITransitionValueBase  {
	/**
	  Number of wheel spokes. 
	  
	 
	 @return UInt32
	*/
	long getSpokes();
	
	/**
	  Number of wheel spokes. 
	  
	 
	 @param value UInt32
	*/
	void setSpokes(long value);

}
