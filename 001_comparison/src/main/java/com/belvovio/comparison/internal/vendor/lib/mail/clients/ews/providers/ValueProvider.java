/*
 * An abstract base for objects that create values and resolve an effective value through a chain
 * of parents. Subclasses supply createValue, and each provider holds a session, an optional parent
 * ValueSource and a default value, all set through setters. Because resolveValue always defers to
 * a parent when one is set, a default set here takes effect only when the parent is null.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.providers;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.model.annotation.ExposedMarker;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.core.base.context.Session;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.core.errors.service.remote.ResolutionException;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.core.nodes.ValueSource;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.types.values.ProvidedValue;

@ExposedMarker
public abstract class ValueProvider {
	private ProvidedValue defaultValue;
	private Session session;
	private ValueSource parent;

	protected ValueProvider() {
		super();
	}

	public abstract ProvidedValue createValue();

	public Session getSession() {
		return this.session;
	}

	public void setSession(Session value) {
		this.session = value;
	}

	public ValueSource getParent() {
		return this.parent;
	}

	public void setParent(ValueSource value) {
		this.parent = value;
	}

	// Prefers the parent's value; falls back to the default when there is no parent.
	public ProvidedValue resolveValue() throws ResolutionException {
		// The default is returned as stored, so this yields null if setDefaultValue was never
		// called and there is no parent.
		if (getParent() != null)
			return getParent().resolveValue();
		else
			return this.defaultValue;
	}

	public void setDefaultValue(ProvidedValue value) {
		this.defaultValue = value;
	}
}
