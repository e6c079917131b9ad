/*
 * Returns the id at index from the session's id list, loading the list first when it is absent, or
 * null if it is still absent.
 */
package com.belvovio.comparison.internal.mail;

class IdLookup extends ImapCommandBase {
	private int index;

	@Override
	void perform() {
		ContextInfo s = getSession();
		if (s.getIdList() == null)
			new IdListCommand(this).runAndWait();
		setResult(s.getIdList() == null ? null : s.getIdList().getIdAt(index));
	}

}
