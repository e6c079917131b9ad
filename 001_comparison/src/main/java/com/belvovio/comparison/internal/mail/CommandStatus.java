/*
 * Pairs an integer status code with a description and derives its text form, its equality and its
 * hash code from that same text.
 */
package com.belvovio.comparison.internal.mail;

/** 
 
 Contains command status information, including status code and description.
 
*/
public class CommandStatus {
	protected int statusCode;
	protected String description;
	
	public CommandStatus(int statusCode, String description) {
		this.statusCode = statusCode;
		this.description = description;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public int getStatusCode() {
		return this.statusCode;
	}
	
	@Override
	public String toString() {
		// Boxes the status code and passes it to the format pattern together with the description.
		return com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format(Jf.a(new byte[]{}), new Object[]{com.belvovio.comparison.internal.mail.engine.core.util.lang.BitMask.box(this.getStatusCode()), this.getDescription()});
	}
	
	@Override
	public int hashCode() {
		// Hashing the same string that equals compares keeps hashCode consistent with equals.
		return this.toString().hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		CommandStatus other = com.belvovio.comparison.internal.mail.engine.core.util.lang.BitMask.safeCast(obj, CommandStatus.class);
		// When the cast helper gives null, the objects are treated as not equal.
		if (other == null) {
			return false;
		}
		
		return com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.equals(this.toString(), other.toString());
	}
}
