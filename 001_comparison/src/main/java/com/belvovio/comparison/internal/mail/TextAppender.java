package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;

/**
 A class for building strings.
 */
class TextAppender {

	/**
	 Initializes a new instance of the TextAppender class.
	 */
	public TextAppender() {
		builder = new TextBuffer();
		builder.initialize();
	}

	/**
	 Appends the specified character to the end of this instance.

	 @param value The chracater to append.
	 */
	public final void appendChar(char value) {
		builder.append(value);
	}

	/**
	 Appends the specified string to the end of the instance.

	 @param value The string to append.
	 */
	public final void appendString(String value){
		if(value==null) throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		builder.appendRange(value, 0, value.length());
	}

	/**
	 Appends the specified characters to the end of the instance.

	 @param value      The array of characters.
	 @param startIndex The first character to copy.
	 @param count      The count of characters to copy.
	 */
	public final void appendChars(char[] value, int startIndex, int count) {
		if(value==null) throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		if((startIndex< 0) ||(startIndex>value.length)) throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}));
		if((count< 0) ||(count>value.length)) throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}));
		if((value.length- startIndex)< count) throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}));
		builder.appendChars(value, startIndex, count);
	}

	/**
	 Gets the current length of the instance.
	 */
	public final int getLength() {
		return builder.length(false,false);
	}

	/**
	 Clears the underlying storage.
	 */
	public final void clear(){
		builder.clear();
	}

	private TextBuffer builder;
}
