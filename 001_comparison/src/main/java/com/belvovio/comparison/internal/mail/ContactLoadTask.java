/*
 * Runs a ContactLoadOperation for contactId and contactName, waits for it to finish, and stores
 * the loaded attachment as the task result.
 */
package com.belvovio.comparison.internal.mail;

class ContactLoadTask extends BaseFetchTask
{
	private int contactId;
	private String contactName;

	@Override
	void execute()
	{
		ContactLoadOperation command = new ContactLoadOperation(this, contactId, contactName);

		command.runAndWait();

		setResult(command.getResultEntry());
	}
}
