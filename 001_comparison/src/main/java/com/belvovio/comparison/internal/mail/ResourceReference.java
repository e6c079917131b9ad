/*
 * Network credential with a user name, an empty password, and either a tag or a LayoutNode
 * handler. Each constructor sets one of these and leaves the other null. As a per-host credential
 * source it returns itself for the primary and secondary auth type names, whatever the host and
 * port.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.NetworkCredentials;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.net.CredentialsByHost;

public class ResourceReference extends NetworkCredentials implements CredentialsByHost {
	private String tag;
	private LayoutNode handler;

	public ResourceReference(String userName, String tag) {
		super(userName, "");
		this.tag = tag;
	}

	public ResourceReference(String userName, LayoutNode handler) {
		super(userName, "");
		this.handler = handler;
	}

	public final String getTag() {
		return tag;
	}

	public final LayoutNode getHandler() {
		return handler;
	}

	@Override
	public final NetworkCredentials getCredential(String host, int port, String authType) {
		// Any other authType gives null.
		if (!StringUtils.equals(authType, AuthTypes.getName(AuthTypes.PRIMARY))
				&& !StringUtils.equals(authType, AuthTypes.getName(AuthTypes.SECONDARY))) {
			return null;
		}
		return this;
	}

}
