/*
 * Runs a ContactByIdFetcher for contactId on this task's connection and blocks until it finishes.
 * It then stores the fetched list as the task result.
 */
package com.belvovio.comparison.internal.mail;

class ContactByIdTask extends BaseFetchTask
{
	private int contactId;

	@Override
	void execute()
	{
		ContactByIdFetcher command = new ContactByIdFetcher(this, contactId);

		command.runAndWait();

		setResult(command.getResult());
	}
}
