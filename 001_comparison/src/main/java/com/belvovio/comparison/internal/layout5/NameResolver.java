/*
 * Resolves tag text to a FormatExpression holding a numeric code and a name. Text starting with
 * the prefix marker is parsed directly as a code; otherwise the element's type kind picks a
 * name-to-code table, with CodeMapper's general map as fallback, and then a search of the owner's
 * elements by name. Names for codes come from CodeMapper's id-to-name map, then an owner element's
 * category, then a formatted fallback. One-element arrays carry results back from the try-lookup
 * helpers.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.layout.text.base.Defaults;

class NameResolver extends TokenParser
{
	private static final String prefixMarker = StringDecoder.decode(new byte[] {});

	private static int codeOf(String s)
	{
		String xdigits = Defaults.EmptyValues.replace(s, prefixMarker, Defaults.EmptyValues.EMPTY);

		return Defaults.IntFormatter.parse(xdigits);
	}

	private static String resolveName(DocumentContext owner, int code)
	{
		// The fallback is built before the map lookups and is returned only when neither the map
		// nor the owner's elements know the code.
		String s = Defaults.PropertyWriter.format(Point2.class, code, StringDecoder.decode(new byte[] {}));

		String[] v = new String[] {null};
		boolean f = com.belvovio.comparison.internal.layout5.CodeMapper.getIdToNameMap().tryGetValue(code, v);
		String result = v[0];

		if (f)
		{
			return result;
		}
		else
		{
			com.belvovio.comparison.internal.layout5.Element2 e = owner.getElements().findByCode(code);
			return e != null ? e.getCategory() : s;
		}
	}

	@Override
	protected com.belvovio.comparison.internal.layout5.FormatExpression createToken(com.belvovio.comparison.internal.layout5.LazyParserHolder t, String c)
	{
		com.belvovio.comparison.internal.layout5.FormatExpression result = findMatch(t.getOwner(), c, true);
		// With update true, findMatch throws instead of returning null unless the element is
		// dirty, so this code-0 expression is only made for a dirty element of kind 1 or 2 with no
		// match.
		if (result == null)
		{
			result = new com.belvovio.comparison.internal.layout5.FormatExpression(0, c);
		}
		return result;
	}

	static com.belvovio.comparison.internal.layout5.FormatExpression findMatch(com.belvovio.comparison.internal.layout5.Element2 element, String s, boolean update)
	{
		if (Defaults.EmptyValues.startsWith(s, prefixMarker))
		{
			// The normalised code, not the parsed one, is both stored and used to resolve the
			// name.
			int code = com.belvovio.comparison.internal.layout5.CodeMapper.normalizeCode(codeOf(s));
			return new com.belvovio.comparison.internal.layout5.FormatExpression(code, resolveName(element.getOwner(), code));
		}

		com.belvovio.comparison.internal.layout5.FormatExpression r = null;
		// Only kinds 1 and 2 reach the name search below when their table lookups fail; any other
		// kind ends here.
		switch (element.getTypeKind())
		{
			case 1:
				{
					com.belvovio.comparison.internal.layout5.FormatExpression[] _r = new com.belvovio.comparison.internal.layout5.FormatExpression[] { r };
					boolean _result = tryFindWithExceptions(element.getOwner(), s, _r);
					r = _r[0];
					if (_result)
					{
						return r;
					}
					else
					{
						break;
					}
				}
			case 2:
				{
					com.belvovio.comparison.internal.layout5.FormatExpression[] _r = new com.belvovio.comparison.internal.layout5.FormatExpression[] { r };
					boolean _result = tryFindInTables(element.getOwner(), s, _r);
					r = _r[0];
					if (_result)
					{
						return r;
					}
					else
					{
						break;
					}
				}
			default:
				if (update)
				{
					throw new com.belvovio.comparison.internal.core.layout.text.errors.UnsupportedTypeException(StringDecoder.decode(new byte[] {}) + element);
				}
				return null;
		}

		// Find simple name
		com.belvovio.comparison.internal.layout5.Element2 info = element.getOwner().getElements().findByName(false, element.getTypeKind(), s);
		// The second search, with true as first argument, runs only when the first finds nothing.
		if (info == null)
		{
			info = element.getOwner().getElements().findByName(true, element.getTypeKind(), s);
		}

		if (info != null)
		{
			return new com.belvovio.comparison.internal.layout5.FormatExpression(com.belvovio.comparison.internal.layout5.CodeMapper.normalizeCode(info.getTypeCode()), s);
		}

		// A dirty element, or update false, returns null instead of throwing.
		if (!element.isDirty() && update)
		{
			throw new com.belvovio.comparison.internal.parser.errors.UnknownTagException(EMPTY_STRING);
		}

		return null;
	}

	private static boolean isEarlyFormat(DocumentContext owner)
	{
		// For example, format 10 from producer 2 with version 13 counts as early, version 14 does
		// not, and any format above 12 never does.
		if (owner.getFileInfo().getFormat() > 12)
		{
			return false;
		}
		if (owner.getFileInfo().getProducer() == 2)
		{
			return owner.getProperty(com.belvovio.comparison.internal.layout5.TypeCodes.VERSION.getKey()).intValue() < 14;
		}
		else
		{
			return true;
		}
	}

	private static boolean tryFindInTables(DocumentContext owner, String s, com.belvovio.comparison.internal.layout5.FormatExpression[] r)
	{
		Integer[] value = new Integer[] {0};
		boolean f = com.belvovio.comparison.internal.layout5.CodeMapper.getNameToIdTableA().tryGetValue(s, value);
		int result = value[0];

		if (f)
		{
			r[0] = new com.belvovio.comparison.internal.layout5.FormatExpression(result, resolveName(owner, result));
			return true;
		}
		else
		{
			value[0] = result;
			// Table A is tried first; the general name-to-id map is consulted only when it misses.
			f = com.belvovio.comparison.internal.layout5.CodeMapper.getNameToIdMap().tryGetValue(s, value);
			result = value[0];
			if (f)
			{
				r[0] = new com.belvovio.comparison.internal.layout5.FormatExpression(result, resolveName(owner, result));
				return true;
			}
			else
			{
				// On failure the holder is cleared to null so callers do not see a leftover
				// expression.
				r[0] = null;
				return false;
			}
		}
	}

	private static boolean tryFindWithExceptions(DocumentContext owner, String s, com.belvovio.comparison.internal.layout5.FormatExpression[] r)
	{
		Integer[] value = new Integer[] {0};
		boolean f = com.belvovio.comparison.internal.layout5.CodeMapper.getNameToIdTableB().tryGetValue(s, value);
		int result = value[0];

		if (f)
		{
			if (result != 188744967)
			{
				r[0] = new com.belvovio.comparison.internal.layout5.FormatExpression(result, resolveName(owner, result));
				return true;
			}
			else
			{
				// Early formats use a different code for this entry
				if (isEarlyFormat(owner))
				{
					// The substituted code is stored, but the name is still resolved from the code
					// found in table B.
					r[0] = new com.belvovio.comparison.internal.layout5.FormatExpression(188743709, resolveName(owner, result));
					return true;
				}
				else
				{
					r[0] = new com.belvovio.comparison.internal.layout5.FormatExpression(result, resolveName(owner, result));
					return true;
				}
			}
		}
		else
		{
			value[0] = result;
			// Same fallback as tryFindInTables: the general map is tried when table B misses, with
			// no special-casing.
			f = com.belvovio.comparison.internal.layout5.CodeMapper.getNameToIdMap().tryGetValue(s, value);
			result = value[0];
			if (f)
			{
				r[0] = new com.belvovio.comparison.internal.layout5.FormatExpression(result, resolveName(owner, result));
				return true;
			}
			else
			{
				r[0] = null;
				return false;
			}
		}
	}
}
