package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.core.DateTime;

/**
 * Author and time of the latest revision. Page fills this in from its own values when it is
 * created.
 */
public class RevisionSummary
{

	/**
	 * Gets the date and time when the latest revision was made to the document.
	 */
	DateTime getLastModifiedTimeInternal()
	{
		// Returned and stored as copies, so a caller's reference cannot change the stored time.
		return lastModifiedTime.copy();
	}

	/**
	 * Sets the date and time when the latest revision was made to the document.
	 */
	void setLastModifiedTimeInternal(DateTime value)
	{
		lastModifiedTime = value.copy();
	}

	private DateTime lastModifiedTime = new DateTime();

	/** Gets the author who last modified the document. */
	public String getAuthorMostRecent()
	{
		return authorMostRecent;
	}

	/** Sets the author who last modified the document. */
	public void setAuthorMostRecent(String value)
	{
		authorMostRecent = value;
	}

	private String authorMostRecent;
}
