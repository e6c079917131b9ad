/*
 * Holds a user name, password and optional domain, and serves as both a credential lookup and a
 * credential factory. Both lookup methods ignore their arguments and return this same instance, so
 * one set of credentials answers for every host, port, request and authentication type.
 */
package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.core.lang.system.runtime.net.CredentialsByHost;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class NetworkCredentials implements CredentialsByHost,CredentialFactory {
	
	private String domain;
	private String userName;
	private String password;

	public NetworkCredentials(){}
	
	public NetworkCredentials(String userName,String password)
	{
		this.userName=userName;
		this.password=password;
	}
	
	public NetworkCredentials(String userName,String password,String domain)
	{
		this(userName, password);
		this.domain=domain;
	}
	
	public String getDomain() {
		// Unset fields read as StringUtils.EMPTY rather than null, so callers need no null checks.
		return (domain == null) ? StringUtils.EMPTY : domain;
	}

	public String getUserName() {
		return (userName == null) ? StringUtils.EMPTY : userName;
	}

	public String getPassword() {
		return (password == null) ? StringUtils.EMPTY : password;
	}

	/**
     * Returns these credentials for the given request and authentication type.
     */
	@Override
	public NetworkCredentials create(StreamReader request,String authType)
	{
		return this;
	}

	/**
	 * Returns the credentials for the resource.
	 */
	@Override
	public NetworkCredentials getCredential(String host,int port,String authType) {
		return this;
	}
	
	
}
