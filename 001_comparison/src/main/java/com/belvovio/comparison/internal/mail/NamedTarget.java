/*
 * Text property under token04 whose value is the wrapped Target's string form, written without
 * quoting; a name argument is first wrapped in a new Target.
 */
package com.belvovio.comparison.internal.mail;

class NamedTarget extends TextProperty3 {

	private final Target target;

	public Target getTarget() {
		return target;
	}

	public NamedTarget(String name) {
		this(new Target(name));
	}

	public NamedTarget(Target target) {
		super(token04);
		this.target = target;

	}

	@Override
	protected boolean needsQuoting() {
		return false;
	}

	@Override
	protected String getValue() {
		return getTarget().toString();
	}
}
