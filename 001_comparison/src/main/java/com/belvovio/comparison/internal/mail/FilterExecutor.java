/*
 * Lists mailbox entries for the session, narrows them to requested names and indexes, optionally
 * fetches each entry's value with a TopCommand, and sets the result to the entries that pass a
 * filter formula. execute drives the path: entries come from the session's UIDL map or, when that
 * yields null, from a ListRequest. Bit 0 of mode decides whether values are fetched, either spread
 * over pooled sessions or on this command's own connection. When criteria is set, it is written
 * out, reparsed into a Condition tree and evaluated per entry by matchesNode, matchesLeaf,
 * compareText and compareValues, whose case numbers are positions in operators.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.system.globalization.Options;
import com.belvovio.comparison.internal.core.api.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.core.api.mail.system.runtime.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.system.threading.Callback;
import com.belvovio.comparison.internal.core.api.mail.system.threading.Disposer;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.core.api.mail.system.xml.FilterParser;
import com.belvovio.comparison.internal.core.api.mail.system.xml.FormulaWriter;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.core.api.mail.util.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.core.api.mail.util.io.ByteStream;

class FilterExecutor extends ImapCommandBase
{
	/**
	 * Only bit 0 is read here; when set, execute fetches entry values, and getMode() then picks
	 * how.
	 */
	private int mode;
	/**
	 * Null means no filtering; the full narrowed collection stays as the result.
	 */
	private FilterCriteria criteria;
	private boolean needsPrepare;
	/**
	 * Passed unchanged to every TopCommand.
	 */
	private int precision;
	/**
	 * Assigned at the start of execute; the fetch helpers read the connection through it, so they
	 * work only after that point.
	 */
	private ContextInfo source;
	/**
	 * Working collection, replaced step by step by each narrowing pass.
	 */
	private EntryCollection items;
	private Iterable<String> fieldNames;
	private Iterable<Integer> indexes;
	
	/**
	 * Maps operator and field text to its position in this list; the switch cases in the matching
	 * methods depend on this order, so inserting or moving an entry shifts every case.
	 */
	private static final EncodingSelector operators = new EncodingSelector(
		StringDecoder.decode(new byte[] {}),
		"",
		"",
		"",
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		"=",
		"!=",
		"<",
		">=",
		">",
		"<=");
	
	@Override
	void execute()
	{
		source = this.getSession();
		
		// Preparation, when requested, runs before the connection is inspected.
		if (needsPrepare) 
		{
			new PrepareTask(this).runAndWait();
		}
		
		final MailConnection sc = (MailConnection) source.getConnection();
		// A null secure flag counts as not secure; without security, a non-empty name list is
		// rejected before any listing.
		if ((sc.getSecure() != null) && sc.getSecure())
		{
			new UidlCommand(this).runAndWait();
		}
		else if (fieldNames != null && hasItems(fieldNames))
		{
			throw new OperationException("Operation '{0}' is not supported", StringDecoder.decode(new byte[] {}));
		}
		
		// The UIDL map is tried first; a ListRequest is issued only when converting it gives null.
		items = UidlMap.toKeyValueList(source.getUidlMap());
		if (items == null)
		{
			// Fall back to listing the entries
			final ListRequest cmd = new ListRequest(this);
			cmd.runAndWait();
			EntryCollection result = cmd.getEntries();
			// A null listing becomes an empty collection, so the loops below never see null.
			if (result == null)
			{
				result = new EntryCollection();
			}
			items = result;
		}
		
		// Limit items to the requested names
		if ((fieldNames != null) && hasItems(fieldNames))
		{
			// Names not found are dropped silently; the result keeps the order of fieldNames.
			final EntryCollection tmp0 = new EntryCollection();
			for (String name : fieldNames)
			{
				final NamedEntry tmp1 = items.findByName(name);
				if (tmp1 != null)
				{
					tmp0.addItem(tmp1);
				}
			}
			items = tmp0;
		}
		
		// Limit items to the requested indexes
		if ((indexes != null) && hasItems(indexes))
		{
			// Index lookup runs on the collection already narrowed by name, so both filters must
			// be met.
			final EntryCollection tmp2 = new EntryCollection();
			for (int index : indexes)
			{
				final NamedEntry tmp3 = items.findByIndex(index);
				if (tmp3 != null)
				{
					tmp2.addItem(tmp3);
				}
			}
			items = tmp2;
		}
		
		// The mode field gates the fetch, but the branch is chosen by getMode(); any value other
		// than 0 or 1 throws UnexpectedValueException.
		if ((mode & 1) != 0)
		{
			switch (getMode())
			{
				case 0:
					applyCountMode();
					break;
				case 1:
					applyIndexMode();
					break;
				default:
					throw new UnexpectedValueException(
						"Unexpected value is discovered: {0}", EnumUtils.toString(IntFlagTypeB.class, getMode()));
			}
		}
		
		// The unfiltered result is set first and is replaced below only when criteria exist.
		setResult(items);
		
		if (criteria != null)
		{
			// Each entry triggers a full serialize-and-parse of the criteria inside matches.
			final EntryCollection tmp4 = new EntryCollection();
			for (NamedEntry item : items)
			{
				if (matches(item, criteria))
				{
					tmp4.addItem(item);
				}
			}
			setResult(tmp4);
		}
	}
	
	/**
	 * Deals entries round-robin over the sessions: with 5 entries and 2 sessions, the first gets
	 * entries 0, 2 and 4 and the second gets 1 and 3.
	 */
	private Dictionary2<ContextInfo, EmptyList<NamedEntry>> groupItems(
		EntryCollection items, final EmptyList<ContextInfo> sessions)
	{
		final Dictionary2<ContextInfo, EmptyList<NamedEntry>> map = new Dictionary2<ContextInfo, EmptyList<NamedEntry>>();
		// Starts at -1 so the first increment selects session 0.
		int position = -1;
		for (NamedEntry item : items)
		{
			position++;
			if (position >= sessions.size())
			{
				position = 0;
			}
			
			final ContextInfo key = sessions.get_Item(position);
			if (!map.containsKey(key))
			{
				map.addItem(key, new EmptyList<NamedEntry>());
			}
			map.get_Item(key).addItem(item);
		}
		return map;
	}
	
	private void applyCountMode()
	{
		// Session count is the smaller of the entry count and the connection's count: 3 entries
		// and a count of 10 acquire 3 sessions.
		final int count = items.size() < source.getConnection().getCount()
			? items.size()
			: source.getConnection().getCount();
		
		final EmptyList<ContextInfo> sessions = new EmptyList<ContextInfo>();
		try
		{
			// Acquired sessions go into the list one by one, so the finally block releases those
			// taken before any failure.
			for (int i = 0; i < count; ++i)
			{
				sessions.addItem(
					BitMask.cast(source.getConnection().acquire(false, null), ContextInfo.class));
			}
			
			final Dictionary2<Integer, Object> sent = new Dictionary2<Integer, Object>();
			final Dictionary2<Integer, NamedEntry> map = new Dictionary2<Integer, NamedEntry>();
			// All commands are started before any is awaited, so they run concurrently across
			// sessions; both dictionaries are keyed by the entry's own index.
			for (DictionaryEntry kvp : groupItems(items, sessions))
			{
				final ContextInfo session = (ContextInfo) kvp.getKey();
				for (NamedEntry item : (EmptyList<NamedEntry>) kvp.getValue())
				{
					final int index = item.getIndex();
					map.addItem(index, item);
					
					final TopCommand cmd =
						new TopCommand(session.getHandle(), index, precision);
					// Each command is limited to the time left on this command.
					cmd.setTimeoutOverride(getRemainingTime());
					sent.addItem(index, cmd.start(null, null));
				}
			}
			
			// Results are written back through the index-to-entry map.
			for (DictionaryEntry kvp : sent)
			{
				final TopCommand cmd = (TopCommand) kvp.getValue();
				cmd.await();
				map.get_Item((Integer) kvp.getKey()).setValue(cmd.getResult3());
			}
		}
		catch (RuntimeException ex)
		{
			// FormattedException passes through unchanged; any other runtime exception is wrapped
			// in ErrorCodeException.
			if (BitMask.isInstance(ex, FormattedException.class))
			{
				throw ex;
			}
			throw new ErrorCodeException("Operation failed.", ex);
		}
		finally
		{
			// Release is handed to Disposer rather than done inline; per-session release failures
			// are swallowed so the remaining sessions are still released.
			Disposer.schedule(
				new Callback()
				{
					@Override
					public void run(Object state)
					{
						for (ContextInfo item : sessions)
						{
							try
							{
								source.getConnection().release(new int[] { item.getId() });
							}
							catch (RuntimeException ex)
							{
								/* IGNORE :-) */
							}
						}
					}
				});
		}
	}
	
	/**
	 * Same start-all-then-await pattern as applyCountMode, but on this command's own connection,
	 * keyed by position in items and without a timeout override.
	 */
	private void applyIndexMode()
	{
		final Dictionary2<Integer, Object> sent = new Dictionary2<Integer, Object>();
		for (int i = 0; i < items.size(); ++i)
		{
			final TopCommand cmd =
				new TopCommand(this, items.get_Item(i).getIndex(), precision);
			sent.addItem(i, cmd.start(null, null));
		}

		for (DictionaryEntry kvp : sent)
		{
			final TopCommand cmd = (TopCommand) kvp.getValue();
			cmd.await();
			items.get_Item((Integer) kvp.getKey()).setValue(cmd.getResult3());
		}
	}
	
	/**
	 * Rejects a null item with ArgumentException before any parsing.
	 */
	final boolean matches(NamedEntry item, FilterCriteria criteria)
	{
		if (item == null)
		{
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		
		// Expression text built from the formula and parameter keys; parseCondition uses it to
		// pick the root condition.
		final String expression = StringUtils.format(StringDecoder.decode(new byte[] {}),
			new Object[] { Keys.FORMULA, Keys.PARAMETERS });
		
		final FilterParser parser = new FilterParser();
		ByteStream stream = new ByteStream();
		try
		{
			// The criteria are written under the FORMULA key into an in-memory stream.
			final FormulaWriter writer = FormulaWriter.create(stream);
			{
				writer.writeString(Keys.FORMULA);
				criteria.writeLeft(writer);
				writer.end();
			}
			writer.flush();
			// Rewinds after flushing so the parser reads from the start of what was written.
			stream.seek(0L, 0);
			parser.parse(stream);
			writer.close();
		}
		finally
		{
			// The stream is disposed even when writing or parsing throws.
			if (stream != null)
			{
				stream.dispose();
			}
		}
		
		return matchesNode(item, parser.parseCondition(expression));
	}
	
	/**
	 * Evaluates a condition tree recursively; a node with no properties, an unknown connector, or
	 * neither connector nor field yields false.
	 */
	private boolean matchesNode(NamedEntry item, Condition node)
	{
		if (item == null)
		{
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		if (node == null)
		{
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		
		// Default result
		boolean result = false;
		String operator;
		
		// A connector property takes precedence over a field property on the same node.
		if (node.getProperties() != null)
		{
			if (node.getProperties().getProperty(Keys.CONNECTOR) != null)
			{
				operator = node.getProperties().getProperty(Keys.CONNECTOR).asString();
				switch (operators.select(operator))
				{
					// Case 0 requires every child to match and stops at the first miss; case 1
					// stops at the first match. With no children both leave the result false.
					case 0:
						// Stops at the first child that does not match
						for (Object child : node.getChildren())
						{
							result = matchesNode(item, (Condition) child);
							if (!result)
							{
								break;
							}
						}
						break;
					case 1:
						// Stops at the first child that matches
						for (Object child : node.getChildren())
						{
							result = matchesNode(item, (Condition) child);
							if (result)
							{
								break;
							}
						}
						break;
					default:
						break;
				}
			}
			else if (node.getProperties().getProperty(Keys.FIELD) != null)
			{
				result = matchesLeaf(item, node);
			}
		}
		return result;
	}
	
	/**
	 * Compares one entry field against a value; a missing field, operator or value property throws
	 * ArgumentException, while an empty field or operator returns false.
	 */
	private boolean matchesLeaf(NamedEntry item, Condition node)
	{
		if (item == null)
		{
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		if (node == null)
		{
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		if (node.getProperties() != null)
		{
			// Ignore-case defaults to true when the property is absent.
			boolean ignoreCase = true;
			if (node.getProperties().getProperty(Keys.IGNORE_CASE) != null)
			{
				// The one-element array carries the parsed flag back, starting at true.
				final boolean[] ign = new boolean[] { true };
				BooleanParser.parse(
					node.getProperties().getProperty(Keys.IGNORE_CASE).asString(), ign);
				ignoreCase = ign[0];
			}
			
			final String field;
			if (node.getProperties().getProperty(Keys.FIELD) == null)
			{
				throw new ArgumentException(StringDecoder.decode(new byte[] {}));
			}
			else
			{
				field = node.getProperties().getProperty(Keys.FIELD).asString();
			}
			
			final String operator;
			if (node.getProperties().getProperty(Keys.OPERATOR) == null)
			{
				throw new ArgumentException(StringDecoder.decode(new byte[] {}));
			}
			else
			{
				operator = node.getProperties().getProperty(Keys.OPERATOR).asString();
			}
			
			final String value;
			if (node.getProperties().getProperty(Keys.VALUE) == null)
			{
				throw new ArgumentException(StringDecoder.decode(new byte[] {}));
			}
			else
			{
				value = node.getProperties().getProperty(Keys.VALUE).asString();
			}
			
			if (StringUtils.isNullOrEmpty(field) || StringUtils.isNullOrEmpty(operator))
			{
				return false;
			}
			
			// Cases 2 to 5 compare the text of created date, modified date, settings and title;
			// any other field throws OperationException.
			switch (operators.select(field))
			{
				case 2:
					return compareText(item.getCreatedDate().toString(), operator, value, ignoreCase);
				case 3:
					return compareText(item.getModifiedDate().toString(), operator, value, ignoreCase);
				case 4:
					return compareText(item.getSettings().toString(), operator, value, ignoreCase);
				case 5:
					return compareText(item.getTitle(), operator, value, ignoreCase);
				case 6:
					// A value shorter than 12 characters is compared with the locale's neutral
					// form; at 12 or more, the full locale is used. For example, a 5-character
					// value uses the neutral form.
					return compareValues(
						((value.length() < 12)
						? item.getLocale().getNeutral()
						: item.getLocale()).getName(),
						operator, AddressList.parse(value, Options.getDefault()).getName());
				default:
					throw new OperationException(
						StringUtils.format("Field '{0}' is not supported", new Object[] { field }));
			}
		}
		return false;
	}
	
	/**
	 * Cases 7 and 8 test for empty or non-empty text, 9 and 10 for containing or not containing
	 * the expression, and 11 and 12 for starting or not starting with it; a null field is treated
	 * as empty text from case 9 onward.
	 */
	private boolean compareText(String field, String operator, String expression,
		boolean ignoreCase)
	{
		// An operator outside cases 7 to 12 throws OperationException.
		switch (operators.select(operator))
		{
			case 7:
				return StringUtils.isNullOrEmpty(field);
			case 8:
				return !StringUtils.isNullOrEmpty(field);
			case 9:
				final String t1 = (field != null) ? field : "";
				final String t2 = (field != null) ? field : "";
				return ignoreCase
					? StringUtils.indexOf(t1, expression, CodePageUtils.getMaxCharLength()) != -1
					: StringUtils.indexOf(t2, expression, (short) 4) != -1;
			case 10:
				final String t3 = (field != null) ? field : "";
				final String t4 = (field != null) ? field : "";
				return ignoreCase
					? StringUtils.indexOf(t3, expression, CodePageUtils.getMaxCharLength()) == -1
					: StringUtils.indexOf(t4, expression, (short) 4) == -1;
			case 11:
				final String t5 = (field != null) ? field : "";
				final String t6 = (field != null) ? field : "";
				return ignoreCase
					? (StringUtils.startsWith(
						t5, expression, CodePageUtils.getMaxCharLength()))
					: (StringUtils.startsWith(t6, expression));
			case 12:
				final String t7 = (field != null) ? field : "";
				final String t8 = (field != null) ? field : "";
				return ignoreCase
					? (!StringUtils.startsWith(
						t7, expression, CodePageUtils.getMaxCharLength()))
					: (!StringUtils.startsWith(t8, expression));
			default:
				throw new OperationException(
					StringUtils.format("Operator '{0}' is not supported", new Object[] { operator }));
		}
	}
	
	/**
	 * An empty operator throws ArgumentException; cases 11 to 16 sit at the positions of '=',
	 * '!=', '<', '>=', '>' and '<=' in operators and call the matching AddressList comparison.
	 */
	private boolean compareValues(
		AddressList field, String operator, AddressList expression)
	{
		if (StringUtils.isNullOrEmpty(operator))
		{
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}

		switch (operators.select(operator))
		{
			case 11:
				return AddressList.isEqual(field, expression);
			case 12:
				return AddressList.isNotEqual(field, expression);
			case 13:
				return AddressList.isLess(field, expression);
			case 14:
				return AddressList.isGreaterOrEqual(field, expression);
			case 15:
				return AddressList.isGreater(field, expression);
			case 16:
				return AddressList.isLessOrEqual(field, expression);
			default:
				throw new OperationException(
					StringUtils.format("Operator '{0}' is not supported", new Object[] { operator }));
		}
	}
}
