/*
 * Holds a mutable override that pairs a sender AddressEntry with an int classification and an
 * optional string id, all of which can be changed after construction.
 */
package com.belvovio.comparison.internal.mail;

public class ClassificationOverride {
	static final String DEFAULT_TEXT = Jf.a(new byte[]{});
	private String id;
	private int classifyAs;
	private AddressEntry sender;
	
	public ClassificationOverride() {
		
	}
	
	public ClassificationOverride(AddressEntry sender, int classifyAs) {
		// Delegates with a null id, so an override built this way has no id until setId is called.
		this(null, sender, classifyAs);
	}
	
	/**
	 * Assigns through the final setters rather than writing the fields directly.
	 */
	public ClassificationOverride(String id, AddressEntry sender, int classifyAs) {
		this.setId(id);
		this.setClassifyAs(classifyAs);
		this.setSender(sender);
	}
	
	public final String getId() {
		return id;
	}
	
	public final void setId(String value) {
		this.id = value;
	}
	
	public final int getClassifyAs() {
		return classifyAs;
	}
	
	public final void setClassifyAs(int value) {
		classifyAs = value;
	}
	
	public final AddressEntry getSender() {
		return sender;
	}
	
	public final void setSender(AddressEntry value) {
		sender = value;
	}
}
