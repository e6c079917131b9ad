/*
 * Reads the text of a tagged structure element by following its K entry to marked-content IDs and
 * scanning a content stream for the matching marked sequences. getText picks the content stream
 * and the MCIDs according to the shape of K. extractMarkedText collects the operand text of
 * text-showing operators between a BDC with that MCID and the next EMC. Lookup failures surface as
 * TextNotFoundException, with the cause logged at INFO level.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.operators.BDC;
import com.belvovio.comparison.internal.c.a.pd.operators.EMC;
import com.belvovio.comparison.internal.c.a.pd.operators.SetGlyphsPositionShowText;
import com.belvovio.comparison.internal.c.a.pd.operators.ShowText;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineName;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineStringArray;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineHexString;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.parameters.OperatorParameter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TextNotFoundException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Defines logical element which has a text. PDF keeps track of the logical ordering of a document's contents
 * using structural elements that can contain text.
 */

public class TextElement extends Element {

	private static final Logger logger = Logger.getLogger(TextElement.class.getName());
	
	static {
		// With parent handlers off, records reach only handlers attached to this logger itself.
		logger.setUseParentHandlers(false);
	}

	TextElement (PdfDictionary engineDict)
	{
		super(engineDict);
	}

	public TextElement (EngineAnnotation obj)
	{
		super(obj);
	}

	/**
	 * Gets the marked text of this element.
	 * If there is no marked text, throws an exception.
	 */
	public String getText()
	{
		// K is required; its absence raises IllegalStateException rather than
		// TextNotFoundException.
		if (!dict.containsKey("K"))
		{
			throw new IllegalStateException("Logical element does not contain K entry.");
		}

		PdfObject kEntry = dict.get("K");

		if (kEntry instanceof EngineName)
		{
			// A name K is used as the MCID string, with contents from this element's own Stm or
			// page.
			return extractMarkedText(getContentOperators(dict), kEntry.toString());
		}

		PdfDictionary mcDict = kEntry.asDictionary();
		if (mcDict != null && mcDict.containsKey("MCID"))
		{
			// A marked-content reference that has its own Stm or Pg uses that stream; otherwise
			// the element's own dictionary is used.
			return extractMarkedText(getContentOperators(mcDict.containsKey("Stm") || mcDict.containsKey("Pg") ? mcDict : dict),
				mcDict.get("MCID").toString());
		}

		EngineArray array = kEntry.asArray();
		// Each array entry is taken as an MCID against the page's Contents dictionary, read
		// directly rather than through getContentOperators, and the results are joined with no
		// separator.
		if (array != null && array.size() > 0)
		{
			StringBuilder builder = new StringBuilder();

			for (int i = 0; i < array.size(); i++)
			{
				 builder.append(extractMarkedText(
					new OperatorCollection(dict.get("Pg").asDictionary().get("Contents").asDictionary()),
					array.get(i).toString()));
			}

			return builder.toString();
		}

		// Reached for any other K, including an empty array.
		throw new TextNotFoundException();
	}

	private static OperatorCollection getContentOperators (PdfDictionary dictionary)
	{
		try
		{
			PdfDictionary contents;

			// Stm takes precedence over Pg.
			if (dictionary.containsKey("Stm"))
			{
				contents = dictionary.get("Stm").asDictionary();
			}
			else
			{
				contents = dictionary.get("Pg").asDictionary().get("Contents").asDictionary();
			}

			return new OperatorCollection(contents);
		}
		catch (IllegalStateException e)
		{
			// Missing entries show up as IllegalStateException and are turned into
			// TextNotFoundException.
			logger.log(Level.INFO, "Exception occur", e);
			throw new TextNotFoundException();
		}
	}

	private static String extractMarkedText (OperatorCollection operatorCollection, String mcid)
	{
		try
		{
			// foundMarked stays on from a matching BDC up to the next EMC of any kind, so text
			// after a nested EMC inside the sequence is not collected.
			boolean foundMarked = false;
			StringBuilder sb = new StringBuilder();
			
			for (Object o : operatorCollection)
			{
				Operator operator = (Operator) o;
				if (operator instanceof BDC)
				{
					// The second operand of BDC holds the property dictionary; MCIDs are compared
					// as strings.
					Object properties = ((OperatorParameter) operator.getParameters().get(1)).getValue();
					if (properties instanceof PdfDictionary && ((PdfDictionary) properties).containsKey("MCID")
						&& StringHelper.equals(((PdfDictionary) properties).get("MCID").toString(), mcid))
					{
						foundMarked = true;
					}
				}
				else if (operator instanceof EMC)
				{
					foundMarked = false;
				}
				else if ((operator instanceof ShowText || operator instanceof SetGlyphsPositionShowText)
							&& foundMarked)
				{
					// Array operands are flattened entry by entry; any other operand is appended
					// through its string form.
					if (((OperatorParameter) operator.getParameters().get(0)).getValue() instanceof EngineStringArray)
					{
						EngineStringArray stringArray = (EngineStringArray) ((OperatorParameter) operator.getParameters().get(0)).getValue();
						if (stringArray != null && stringArray.size() > 0)
						{
							StringBuilder sb1 = new StringBuilder();
							for (int i = 0; i < stringArray.size(); i++)
							{
								if (stringArray.get(i) instanceof EngineHexString)
								{
									sb1.append(((EngineHexString) stringArray.get(i)).getValue());
									// Skip the kerning value that follows a string
									if (i + 1 < stringArray.size() && stringArray.get(i + 1) instanceof EngineKerning)
									{
										i++;
									}
								}
								else
								{
									// Non-hex entries, including kerning not preceded by a hex
									// string, are appended through toString.
									sb1.append(stringArray.get(i).toString());
								}
							}
							sb.append(sb1);
						}
					}
					else
					{
						sb.append(operator.getParameters().get(0));
					}
				}
			}
			return sb.toString();
		}
		catch (IllegalStateException e)
		{
			logger.log(Level.INFO, "Exception occur", e);
			throw new TextNotFoundException();
		}
	}
}
