package com.belvovio.comparison.internal.c.a.s;

/**
  Specifies information about the default view properties for the presentation.
 
*/
public interface IViewProperties  {
	/**
	  Gets identifier of a visual state at the time the presentation document was saved.
	  
	 
	 @return int32
	*/
	int getLastView();
	
	/**
	  Sets identifier of a visual state at the time the presentation document was saved.
	  
	 
	 @param value int32
	*/
	void setLastView(int value);

	/**
	  Gets the comments were visible when the presentation document was saved.
	  
	 
	 @return Byte
	*/
	byte getShowComments();
	
	/**
	  Sets the comments were visible when the presentation document was saved.
	  
	 
	 @param value Byte
	*/
	void setShowComments(byte value);

	/**
	  Gets the slide view properties.
	*/
	ICommonSlideViewProperties getSlideViewProperties();

	/**
	  Gets the notes view properties.
	*/
	ICommonSlideViewProperties getNotesViewProperties();

}
