package com.belvovio.comparison.internal.c.a.e;

/**
 Represents rule to override message classification for specified sender.
*/
public class ClassificationOverride {

	static final String defaultTag = Iu.a(new byte[]{});
	private String id;
	private int classifyAs;
	private MailAddress sender;

	/**
	 Gets the identifier of item.
	 */
	public final String getId() {
		return this.id;
	}

	public final void setId(String value) {
		this.id = value;
	}

	/**
	 Gets the classification type for specified sender.
	 
	 {@link ClassificationType}
	 */
	public final int getClassifyAs() {
		return this.classifyAs;
	}

	public final void setClassifyAs(int value) {
		this.classifyAs = value;
	}

	/**
	 Gets the address of sender.
	 */
	public final MailAddress getSender() {
		return this.sender;
	}

	public final void setSender(MailAddress value) {
		this.sender = value;
	}

	public ClassificationOverride() {
	}

	/**
	 Initializes a new instance of the {@link ClassificationOverride} class.
	 
	 @param sender The address of sender.
	 @param classifyAs The classification type for specified sender.
	 */
	public ClassificationOverride(MailAddress sender, int classifyAs) {
		this(null, sender, classifyAs);
	}

	/**
	 Initializes a new instance of the {@link ClassificationOverride} class.
	 
	 @param id The identifier of item to override classification.
	 @param sender The address of sender.
	 @param classifyAs The classification type for specified sender.
	 */
	public ClassificationOverride(String id, MailAddress sender, int classifyAs) {
		setId(id);
		setClassifyAs(classifyAs);
		setSender(sender);
	}
}
