/*
 * Lists the entries that match a pattern under a scope through ListCommand2, with offset, limit
 * and order, and stores the list as the result. When detail expansion is requested, it looks up
 * each found entry again with ListCommand and stores the resolved list instead.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class SearchOperation extends BaseFetchTask
{
	private final String searchKey;
	private String pattern;
	private final boolean expandResults;
	private int offset = 0;
	private int limit = 0;
	private boolean descending;

	public SearchOperation(Connection2 session, String scope, String template, boolean resolveDetails, int start, int count)
	{
		super(StringDecoder.decode(new byte[] {}), session);
		this.searchKey = scope;
		this.pattern = template;
		this.expandResults = resolveDetails;
		this.offset = start;
		this.limit = count;
	}

	public final void setDescending(boolean value)
	{
		this.descending = value;
	}

	@Override
	void execute()
	{
		String msgPattern;
		if (pattern == null)
		{
			msgPattern = "";
		}
		else
		{
			msgPattern = pattern;
		}

		// A null or blank pattern becomes "%", and the field itself is overwritten, so later runs
		// use that value too.
		if ("".equals(StringUtils.trim(msgPattern)))
		{
			pattern = "%";
		}

		ListCommand2 command = new ListCommand2(this, searchKey, pattern, descending, offset, limit);
		command.runAndWait();
		setResult(command.getResults());
		if (expandResults)
		{
			SynchronizedList resolved = new SynchronizedList();
			for (ParseState found : command.getResults())
			{
				try
				{
					ListCommand command2 = new ListCommand(this, found.getName());
					command2.runAndWait();
					ParseState entry = command2.getResult2();
					// A lookup that returns nothing or throws MimeException keeps the original
					// entry, so the resolved list has one entry per found entry, in the same
					// order.
					if (entry == null)
					{
						entry = found;
					}

					resolved.add(entry);
				}
				catch (MimeException ex)
				{
					resolved.add(found);
				}
			}

			setResult(resolved);
		}
	}
}
