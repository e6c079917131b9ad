/*
 * Sends one command line through the task: the operation name, an optional argument, and CR LF.
 * The log entries stored as the result are read back as responses. processResponse joins their
 * texts into responseBuilder and records the code of the last entry.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.conversion.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;

abstract class ResponseOperation extends NamedAsyncOperation {
	private volatile int lastIndex = 0;

	private final ParamBuilder responseBuilder =  new ParamBuilder();

	protected ResponseOperation(String entryName, Connection2 layerConn) {
		this(entryName, layerConn, null);
	}

	protected ResponseOperation(String entryName, Connection2 layerConn, String argument) {
		super(entryName, layerConn, argument);
	}

	@Override
	public void processResponse() {
		// The result must hold at least one response; null or an empty array raises SmtpException.
		if (getResponses() == null || getResponses().length == 0) {
			throw new SmtpException("The server returned an unexpected response.");
		}

		// Cleared first so that a reused operation does not keep text from an earlier response.
		responseBuilder.setLength((int)0);
		for (SmtpLogEntry resp : getResponses()) {
			responseBuilder.append(resp.getText());
		}

		// For example, responses coded 250 and then 354 leave lastIndex at 354.
		lastIndex = getResponses()[getResponses().length - 1].getCode();
	}

	public final SmtpConnectJob getConnectJob() {
		return (SmtpConnectJob)super.getTask();
	}

	public SmtpClient getResultData() {
		return (SmtpClient)getTask().getClient();
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public String getResponseText() {
		return responseBuilder.toString();
	}

	public SmtpLogEntry[] getResponses() {
		// The result is cast to a log-entry array; setResponses stores it through setResult.
		return BitMask.castTo(getResult(), SmtpLogEntry[].class);
	}

	final void setResponses(SmtpLogEntry[] value) {
		setResult(value);
	}

	@Override
	public void sendRequest() {
		CommandBuilder builder =  new CommandBuilder();
		builder.appendString(getName());

		// The space and argument are written only when an argument is present, so with no argument
		// the line is just the name followed by CR LF.
		if (!StringUtils.isNullOrEmpty(getArgument())) {
			builder.appendChar(' ');
			builder.appendString(getArgument());
		}

		builder.appendBytes(NEWLINE);
		getTask().send(builder.toByteArray());

		// Marks the request as sent, which makes isFinished true so that resetCompletion can
		// signal completion.
		setCancelRequested(true);
	}
}
