package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.util.Match;
import com.belvovio.comparison.internal.util.MatchCollection;
import com.belvovio.comparison.internal.util.Regex;
import com.belvovio.comparison.internal.util.StringUtil;

import java.util.Iterator;

/**
 * 
 * Writes RevisionRun
 */
final class RunContentWriter extends ContentWriter
{
	private boolean isInstruction;
	private boolean isHidden;
	private boolean isDeleted;

    /**
     * Note type
     */
    private int noteType = 0;
	
	private DocumentContext context;
	private XmlWriter writer;
	private static Regex tokenizer = new Regex("",0);

    /**
     * Initializes a new instance of the RunContentWriter class
     * @param context
     */
    RunContentWriter(DocumentContext context)
	{
		this.context = context;
		writer = (XmlWriter)context.getWriter();
	}

    /**
     * Write field character
     * @param run
     * @throws Exception 
     */
    final void writeFieldCharacter(TextNode run) throws Exception
	{
		writeText(run);
	}

    /**
     * Write break.
     * @param run
     * @throws Exception 
     */
    final void writeBreak(BreakElement run) throws Exception
	{
		writeText(run);
	}

    /**
     * Writes the text property of the run. 
	 * Row text is split up into tokens.
	 * Each token is written as the element that matches it; text tokens depend on the instruction flag.
     * @param revisionRun
     * @throws Exception 
     */
    @Override
	final void writeText(AbstractRevisionRun revisionRun) throws Exception
	{
		String text = revisionRun.getText();

		if(revisionRun.getRunProperties().contains(885))
		{
			writeSpecialRun(context, revisionRun);	
			return;
		}

		if(!StringUtil.isNotEmpty(text))
			return;

		// text starting with this control character is not written
		if (text.charAt(0) == '\u0001')
            return;

		boolean isComplex = StringUtil.isComplexChar(text.charAt(0));

		boolean isSymbol = revisionRun.getRunProperties().contains(230);
		if (isComplex && isSymbol)
		{
			for (int i = 0; i < text.length(); i++)
			{
				writeRunStart(revisionRun);
				writer.writeElementWithAttributes("", "w:font", revisionRun.getRunProperties().getNameOther(), "w:char", CharUtil.toHexString(text.charAt(i)));
				RunContentWriter.this.endRun(revisionRun.getRunProperties());
			}
			return;
		}


		writeRunStart(revisionRun);

		MatchCollection matches = tokenizer.matches(text);
		Iterator iterator = matches.iterator();
		while (iterator.hasNext())
		{
			Match match = (Match) iterator.next();
			String value = match.getGroups().get(10).getValue();

			if (StringUtil.isNotEmpty(value) && StringUtil.isNotEmpty(value))
			{
				String tag;
				if (this.isInstruction)
					tag = this.isDeleted ? "w:delInstrText" : "w:instrText";
				else
					tag = this.isDeleted ? "w:delText" : (this.writer.isAlternateFormat() ? "" : "");

				this.writer.writeTextElement(tag, value);
				continue;
			}

			value = match.getGroups().get(1).getValue();
			if (StringUtil.isNotEmpty(value))
			{
				String tag = this.noteType == 0 ? "w:footnoteRef" : "w:endnoteRef";
				this.writer.writeEmptyElement(tag);
				continue;
			}

			value = match.getGroups().get(2).getValue();
			if (StringUtil.isNotEmpty(value))
			{
				writer.writeEmptyElement("w:separator");
				continue;
			}

			value = match.getGroups().get(3).getValue();
			if (StringUtil.isNotEmpty(value))
			{
				writer.writeEmptyElement("w:continuationSeparator");
				continue;
			}

			value = match.getGroups().get(4).getValue();
			if (StringUtil.isNotEmpty(value))
			{
				writer.writeEmptyElement("w:annotationRef");
				continue;
			}

			value = match.getGroups().get(5).getValue();
			if (StringUtil.isNotEmpty(value))
			{
				writer.writeEmptyElement("w:tab");
				continue;
			}

			value = match.getGroups().get(6).getValue();
			if (StringUtil.isNotEmpty(value))
			{
				writer.writeEmptyElement("");
				continue;
			}

            value = match.getGroups().get(7).getValue();
            if (StringUtil.isNotEmpty(value))
            {
                char type = value.charAt(0);
                int space = revisionRun.getRunProperties().getCharSpacing();
                String clear = null;

                if (type == '\u000b' && space != 0) clear = BooleanConverter.toClearString(space);

                if (type == '\u000b' && space == 0) this.writer.writeEmptyElement("");
                else this.writer.writeElementWithAttributes("", "w:type", BooleanConverter.toBreakType(type, false),
                        "w:clear", clear);
                continue;
            }

			value = match.getGroups().get(9).getValue();
			if (StringUtil.isNotEmpty(value))
			{
				if (!text.startsWith(NodeNames.SOFT_HYPHEN))
				{
					this.endRun(revisionRun.getRunProperties());
					this.writeRunStart(revisionRun);
				}
				writer.writeEmptyElement("w:softHyphen");
				continue;
			}

			value = match.getGroups().get(8).getValue();
			if (StringUtil.isNotEmpty(value))
			{
				if (!text.startsWith(NodeNames.NON_BREAKING_HYPHEN))
				{
                    endRun(revisionRun.getRunProperties());
					writeRunStart(revisionRun);
				}
				writer.writeEmptyElement("w:noBreakHyphen");
			}
		}
		endRun(revisionRun.getRunProperties());
	}

	@Override
	final void writeRunStart(AbstractRevisionRun run) throws Exception
	{
		startRun(run.getRunProperties(), run, false);
	}

    final boolean startRun(RunProperties r, ElementContext startPosition, boolean runRequired) throws Exception
	{
		isHidden = r.isHiddenText() || r.isHiddenMark();
		isDeleted = r.isDeletedText() || r.isDeletedMark();

		writer.startElement(writer.isAlternateFormat() ? "" : "");

		return BorderWriter.writeProperties(r, startPosition, false, context);
	}

	@Override
	final void endRun(RunProperties r)
	{
		writer.endElement(writer.isAlternateFormat() ? "" : "");

		if (isHidden) isHidden = false;
		if (isDeleted) isDeleted = false;
	}

    final void setInstruction(boolean instruction)
	{
		isInstruction = instruction;
	}

    final void setNoteType(int value)
	{
		noteType = value;
	}

}
