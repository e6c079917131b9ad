/*
 * Converts mail merge settings between keyword strings and integer codes. Each ...Of method maps a
 * keyword's position in the shared keywordIndex table to a code. Each ...Name method maps a code
 * back to a keyword, often in a camel-case or hyphenated spelling. Unknown keywords fall back to a
 * default code, while unknown codes either throw or give an empty string. A second table maps
 * address field display names to indices 0 to 29.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.core.model.words.internal.NameTable;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;

final class MailMergeTypes
{
	private static NameTable fieldNames;

	/**
	 * Both spellings of form letters give 1 and both of mailing labels give 2; unknown keywords
	 * also give 1.
	 */
	static int mainDocTypeOf(String keyword)
	{
		switch (keywordIndex.indexOf(keyword))
		{
			case 0:
				return 8;

			case 1:
				return 16;

			case 2:
				return 4;

			case 3:
				return 32;

			case 4:
				return 1;

			case 5:
				return 1;

			case 6:
				return 2;

			case 7:
				return 2;

			default:
				return 1;
		}
	}

	/**
	 * camelCase changes only the two hyphenated names; codes other than 1, 2, 4, 8, 16 and 32
	 * throw.
	 */
	static String mainDocTypeName(int mainDocType, boolean camelCase)
	{
		switch (mainDocType)
		{
			case 1:
			{
				if (camelCase)
					return "formLetters";
				else
					return "form-letters";
			}

			case 2:
			{
				if (camelCase)
					return "mailingLabels";
				else
					return "mailing-labels";

			}

			case 4:
			{
				return "envelopes";
			}

			case 8:
			{
				return "catalog";
			}

			case 16:
			{
				return "email";
			}

			case 32:
			{
				return "fax";
			}

			default:
				throw new IllegalStateException("Unknown mail merge main document type.");
		}
	}

	/**
	 * newDocument, new-document and unknown keywords give 0, printer 1, email 2 and fax 4.
	 */
	static int newDocTypeOf(String keyword)
	{
		switch (keywordIndex.indexOf(keyword))
		{
			case 8:
				return 0;

			case 9:
				return 0;

			case 1:
				return 2;

			case 10:
				return 1;

			case 3:
				return 4;

			default:
				return 0;
		}
	}

	/**
	 * Returns an empty string for 0 and unknown codes.
	 */
	static String newDocTypeName(int newDocType, boolean camelCase)
	{
		if (newDocType == 0)
			return "";

		switch (newDocType)
		{
			case 0:
			{
				if (camelCase)
					return "newDocument";
				else
					return "new-document";
			}

			case 1:
			{
				return "printer";
			}

			case 2:
			{
				return "email";
			}

			case 4:
			{
				return "fax";
			}

			default:
				return "";
		}
	}

	/**
	 * Each camel-case keyword and its legacy spelling share a code, e.g. query and QT both give 3;
	 * unknown keywords give -1.
	 */
	static int dataSourceTypeOf(String keyword)
	{
		switch (keywordIndex.indexOf(keyword))
		{
			case 11:
				return 1;

			case 12:
				return 1;

			case 13:
				return 5;

			case 14:
				return 5;

			case 15:
				return 4;

			case 16:
				return 4;

			case 17:
				return 3;

			case 18:
				return 3;

			case 19:
				return 2;

			case 20:
				return 2;

			case 21:
				return 0;

			case 22:
				return 0;

			default:
				return -1;
		}
	}

	/**
	 * camelCase picks the first spelling of each pair, otherwise the second; -1 and other unknown
	 * codes throw.
	 */
	static String dataSourceName(int dataSourceType, boolean camelCase)
	{
		switch (dataSourceType)
		{
			case 2:
			{
				if (camelCase)
					return "spreadsheet";
				else
					return "Excel";
			}

			case 0:
			{
				if (camelCase)
					return "textFile";
				else
					return "file";
			}

			case 3:
			{
				if (camelCase)
					return "query";
				else
					return "QT";
			}

			case 1:
			{
				if (camelCase)
					return "database";
				else
					return "Access";
			}

			case 5:
			{
				if (camelCase)
					return "native";
				else
					return "ODSO";
			}

			case 4:
			{
				if (camelCase)
					return "odbc";
				else
					return "ODBC";
			}

			default:
				throw new IllegalStateException("Unknown mail merge data source type.");
		}
	}

	/**
	 * Named keywords map to 0 to 9 except 7; other text is parsed by NumberFormatter2.parseIndex,
	 * and Integer.MIN_VALUE from it gives 7.
	 */
	static int dataFieldTypeOf(String keyword)
	{
		switch (keywordIndex.indexOf(keyword))
		{
			case 28:
				return 0;

			case 11:
				return 1;

			case 23:
				return 2;

			case 24:
				return 3;

			case 25:
				return 4;

			case 13:
				return 5;

			case 1:
				return 6;

			case 26:
				return 8;

			case 27:
				return 9;

			default:
			{
				int field = NumberFormatter2.parseIndex(keyword);
				if (field != Integer.MIN_VALUE)
					return field;
				return 7;
			}
		}
	}

	/**
	 * Code 7 is empty in both modes; without camelCase the code is returned as decimal text, e.g.
	 * 3 becomes "3".
	 */
	static String dataFieldName(int field, boolean camelCase)
	{
		if (field == 7)
			return "";
		else if (camelCase)
		{
			switch (field)
			{
				case 4:
				{
					return "document2";
				}

				case 3:
				{
					return "document1";
				}

				case 1:
				{
					return "database";
				}

				case 6:
				{
					return "email";
				}

				case 9:
				{
					return "master";
				}

				case 2:
				{
					return "addressBook";
				}

				case 5:
				{
					return "native";
				}

				case 8:
				{
					return "legacy";
				}

				case 0:
				{
					return "text";
				}

				default:
					return "";
			}
		}
		else
			return Integer.toString(field);
	}

	/**
	 * Only dbColumn and db-column give 0; every other keyword, known or not, gives 1.
	 */
	static int mergeFlagOf(String keyword)
	{
		switch (keywordIndex.indexOf(keyword))
		{
			case 29:
				return 0;

			case 30:
				return 0;

			case 31:
				return 1;

			case 34:
				return 1;

			case 33:
				return 1;

			case 32:
				return 1;

			case 35:
				return 1;

			default:
				return 1;
		}
	}

	/**
	 * Returns the db-column spelling only for 0.
	 */
	static String dbColumnKeyword(int column, boolean camelCase)
	{
		if (column == 1)
			return "";

		switch (column)
		{
			case 0:
			{
				if (camelCase)
					return "dbColumn";
				else
					return "db-column";
			}

			case 1:
			{
				return "null";
			}

			default:
				return "";
		}
	}

	/**
	 * Passes -1 as the fallback for an unknown name; fieldNameOf uses an empty string instead.
	 */
	static int fieldIndexOf(String name)
	{
		return fieldNames.lookupIndex(name, -1);
	}

	static String fieldNameOf(int field)
	{
		return fieldNames.lookupName(field, "");
	}

	/**
	 * Positions in this list are the case labels of every ...Of switch, so inserting or reordering
	 * entries shifts those mappings.
	 */
	private static final KeywordTable keywordIndex = new KeywordTable("catalog", "email", "envelopes", "fax", "formLetters", "form-letters", "mailingLabels", "mailing-labels", "newDocument", "new-document", "printer", "database", "Access", "native", "ODSO", "odbc", "ODBC", "query", "QT", "spreadsheet", "Excel", "textFile", "file", "addressBook", "document1", "document2", "legacy", "master", "text", "dbColumn", "db-column", "null", "address-block", "salutation", "mapped", "barcode");

	/**
	 * Runs once at class load.
	 */
	static 
	{
		fieldNames = new NameTable();

		fieldNames.add("Unique Identifier", 0);

		fieldNames.add("Courtesy Title", 1);

		fieldNames.add("First Name", 2);

		fieldNames.add("Middle Name", 3);

		fieldNames.add("Last Name", 4);

		fieldNames.add("Suffix", 5);

		fieldNames.add("Nickname", 6);

		fieldNames.add("Job Title", 7);

		fieldNames.add("Company", 8);

		fieldNames.add("Address 1", 9);

		fieldNames.add("Address 2", 10);

		fieldNames.add("City", 11);

		fieldNames.add("State", 12);

		fieldNames.add("Postal Code", 13);

		fieldNames.add("Country or Region", 14);

		fieldNames.add("Business Phone", 15);

		fieldNames.add("Business Fax", 16);

		fieldNames.add("Home Phone", 17);

		fieldNames.add("Home Fax", 18);

		fieldNames.add("E-mail Address", 19);

		fieldNames.add("Web Page", 20);

		fieldNames.add("Spouse Courtesy Title", 21);

		fieldNames.add("Spouse First Name", 22);

		fieldNames.add("Spouse Middle Name", 23);

		fieldNames.add("Spouse Last Name", 24);

		fieldNames.add("Spouse Nickname", 25);

		fieldNames.add("Phonetic Guide for First Name", 26);

		fieldNames.add("Phonetic Guide for Last Name", 27);

		fieldNames.add("Address 3", 28);

		fieldNames.add("Department", 29);
	}
}
