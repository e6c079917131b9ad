/*
 * ValueBase under defaultTag that keeps its text and a toggle flag in its own fields; the flag
 * starts false.
 */
package com.belvovio.comparison.internal.mail;

class TextOption2 extends ValueBase implements Toggleable{
	public TextOption2()
	{
		
		super(defaultTag);
	}
	
	public TextOption2(OwnerHandle owner, String text)
	{
		super(defaultTag, owner);
		
		// Runs after the base constructor, so the text is stored once the owner has been set.
		this.setText(text);
	}
	
	private String text;
	private boolean flag = false;
	
	@Override
	protected void setText(String value)
	{
		this.text = value;
	}
	
	@Override
	protected String getText()
	{
		return this.text;
	}

	@Override
	public boolean isFlag() {
		return flag;
	}

	@Override
	public void setFlag(boolean value) {
		this.flag = value;
	}
}
