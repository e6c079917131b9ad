package com.belvovio.comparison.internal.c.a.e;

/**
	Represents the call information.
*/
public class CallInformation
{

	/**
	 Gets the failure cause.
	*/
	public final int getFailureCause()
	{
		return this.failureCause;
	}
	private int failureCause;

	/**
	 Gets the call state.
	*/
	public final int getCallState()
	{
		return this.callState;
	}
	private int callState;

	/**
	 Get Session Initiation Protocol Response
	 @return SipResponse - SIP Response
	*/
	public final String getSIPResponse()
	{
		return this.sipResponse;
	}
	private String sipResponse;

	/**
	 Get Session Initiation Protocol Response Code
	 @return SipResponseCode - SIP Response Code
	*/
	public final int getSIPResponseCode()
	{
		return this.sipResponseCode;
	}
	private int sipResponseCode;

}
