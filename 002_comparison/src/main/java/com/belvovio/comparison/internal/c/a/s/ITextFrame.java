package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents text frame, the container for the text of a shape.</p>
*/
public interface ITextFrame extends ISlideComponent{
	/** 
	 <p>Gets the collection of paragraphs in the text frame.</p>
	*/
	IParagraphCollection getParagraphs();

	/** 
	 <p>Gets the text of the text frame.</p>
	*/
	String getText();

	/** 
	 <p>Sets the text.</p>
	*/
	void setText(String value);


	/** 
	 <p>Gets the text frame format structure</p>
	*/
	ITextFrameFormat getTextFrameFormat();

}
