/*
 * Filters reported differences and forwards only new ones to a ChangeHandler as FontInfo pairs.
 * Both report methods return at once when the handler is disabled and drop pairs whose names match
 * ignoring case. Both also share processedNamePairs, so a name already paired by one method
 * suppresses the same pair in the other. Field reports also remember object-number pairs. Runtime
 * exceptions thrown while recording or forwarding a pair are logged at INFO and not rethrown.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.fonts.FontResource;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.fonts.FontNameParser;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.objectrefs.PdfIndirectRef;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.fontutils.Flags;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.StringFormatter;

import java.util.logging.Level;
import java.util.logging.Logger;

class DiffReporter implements DiffListener
{
	private final static Logger LOGGER = Log.getLogger(DiffReporter.class.getName());
    /**
     * Maps the first reference's object number to the second's, so a repeat of an already handled
     * pair is skipped before any names are read.
     */
    private final Dictionary2<Integer, Integer> processedIdPairs;
    private final Dictionary2<String, String> processedNamePairs;
    private final ChangeHandler diffSink;

    public DiffReporter(ChangeHandler diffSink)
    {
        processedIdPairs = new Dictionary2<Integer, Integer>();
        processedNamePairs = new Dictionary2<String, String>();
        this.diffSink = diffSink;
    }

    @Override
	public void reportFieldChange(PdfIndirectRef fieldRef1, PdfIndirectRef fieldRef2, PdfDictionaryType dictType)
    {
        if (!this.diffSink.isEnabled())
            return;

        // A pair that points at one object number is not reported.
        if (fieldRef1.getObjectNumber() == fieldRef2.getObjectNumber())
            return;

        if (this.processedIdPairs.containsKey(fieldRef1.getObjectNumber()) &&
                this.processedIdPairs.get_Item(fieldRef1.getObjectNumber()) == fieldRef2.getObjectNumber())
            return;

		String fieldName1 = extractFieldName(fieldRef1);
		String fieldName2 = extractFieldName(fieldRef2);

        // A name is empty when the reference has no dictionary, and such pairs are not reported.
        if (fieldName1.length() == 0 || fieldName2.length() == 0)
        {
            return;
        }

		if (StringFormatter.compare(fieldName1, fieldName2, true) == 0)
        {
            return;
        }

        if (this.processedNamePairs.containsKey(fieldName1))
        {
			if (StringFormatter.compare(fieldName2, this.processedNamePairs.get_Item(fieldName1), true) == 0)
            {
                return;
            }
        }

        try
        {
            // The id pair is recorded before the check below, so a pair dropped there is still
            // skipped by the id check on a later call.
            this.processedIdPairs.addItem(fieldRef1.getObjectNumber(), fieldRef2.getObjectNumber());

            // When fieldName1 is already paired with a different name, only the first pairing is
            // kept and reported, and this one is dropped.
            if (this.processedNamePairs.containsKey(fieldName1))
            {
                return;
            }

            this.processedNamePairs.addItem(fieldName1, fieldName2);

			FontInfo fi1;
			FontInfo fi2;
            fi1 = new FontInfo(dictType, fieldRef1);
            fi2 = new FontInfo(dictType, fieldRef2);

            this.diffSink.onChange(fi1, fi2);
        }
        catch (RuntimeException ex)
        {
            LOGGER.log(Level.INFO, "Exception occur.", ex);
        }
    }

    @Override
	public void reportNodeChange(FontResource oldNode, FontResource newNode)
    {
        if (!this.diffSink.isEnabled())
            return;

        // If only newNode is present, it is reported as an addition with a null old side. A
        // missing newNode, or both missing, reports nothing. None of these cases touches
        // processedNamePairs.
        if (oldNode == null || newNode == null)
		{
			if (newNode != null)
			{
				FontInfo fi = new FontInfo(Flags.toFontObject(newNode));

				this.diffSink.onChange(null, fi);
			}
			return;
		}

		// Keys are font names compared ignoring case, so "Arial" and "ARIAL" count as equal and
		// are not reported.
		String key1 = extractNodeKey(oldNode);
		String key2 = extractNodeKey(newNode);
		if (StringFormatter.compare(key1, key2, true) == 0)
        {
            return;
        }
        if (this.processedNamePairs.containsKey(key1))
        {
			if (StringFormatter.compare(key2, this.processedNamePairs.get_Item(key1), true) == 0)
            {
                return;
            }
        }

        try
        {
            this.processedNamePairs.addItem(key1, key2);

            FontInfo fi1;
			FontInfo fi2;
            fi1 = new FontInfo(Flags.toFontObject(oldNode));
            fi2 = new FontInfo(Flags.toFontObject(newNode));

            this.diffSink.onChange(fi1, fi2);
        }
        catch (RuntimeException ex)
        {
            LOGGER.log(Level.INFO, "Exception occur.", ex);
        }
    }

	private String extractFieldName(PdfIndirectRef fieldRef)
    {
		String key = fieldRef.getDictionary() != null ? fieldRef.getDictionary().getBaseFont().getName() : StringFormatter.EMPTY;

        // A '+' at index 6 marks a six-character subset prefix in front of the name.
        if (key.length() > 6 && '+' == key.charAt(6))
        {
			// The one-element arrays act as output slots for splitSubsetName. The name after the
			// prefix arrives in remainder[0] and replaces the key, while tokens is not read
			// afterward.
			String[] tokens = new String[1];
			String[] remainder = { null };
            FontNameParser.splitSubsetName(key, tokens, remainder);
            key = remainder[0];
        }

        return key;
    }

	private String extractNodeKey(FontResource node)
    {
		return Flags.getFontName(node.getFont());
    }

}
