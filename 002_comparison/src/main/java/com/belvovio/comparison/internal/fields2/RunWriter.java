package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.MatchList;
import com.belvovio.comparison.internal.datetime.RegexMatch;
import com.belvovio.comparison.internal.datetime.RegexPattern;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.StringUtil;
import com.belvovio.comparison.internal.datetime.UnitConverter;
import java.util.Iterator;

final class RunWriter extends ContentWriter
{
    private DocumentWriter writer;

    // 0 writes footnote references, any other value endnote references.
    private int noteKind = 0;

    // Splits the run text into the parts that are written as separate elements.
    private static RegexPattern splitter = new RegexPattern("", 0);

/**
 Creates a run writer.

 @param writer
 The document writer the runs are written to.*/
    RunWriter(DocumentWriter writer)
    {
        this.writer = writer;
    }

    @Override
    final void writeRun(AbstractRevisionRun run)
                    throws Exception
    {
        String text = run.getText();

        if (run.getRunPr().contains(885))
        {
            writeCustomRun(this.writer, run);

            return;
        }

        if (!StringUtil.isNotEmpty(text))
        {
            return;
        }

        if (text.charAt(0) == '\u0001')
        {
            return;
        }

        // Each character goes into its own run.
        if (run.hasMatchingFormatting())
        {
            for (int i = 0; i < text.length(); ++i)
            {
                beginRun(run);

                WordprocessingXmlWriter newWriter = writer.getXmlWriter();

                String ffname = run.getRunPr().getSymbolFont().getName(writer.getDocument().getTheme());

                newWriter.writeElementWithAttributes("", "w:font", ffname, "w:char", UnitConverter.toHexString(text.charAt(i)));

                endRun(run.getRunPr());
            }

            return;
        }

        beginRun(run);

        MatchList parts = splitter.findAll(text);

        Iterator iterator = parts.iterator();
        while (iterator.hasNext())
        {
            RegexMatch part = (RegexMatch) iterator.next();

            String instructions;

            if (StringUtil.isNotEmpty(instructions = part.getGroups().get(10).getValue()))
            {
                boolean isDeletion = run.isDeleteRevision();

                WordprocessingXmlWriter newWriter = writer.getXmlWriter();

                String elemName = writer.isInFieldCode() ? (isDeletion ? "w:delInstrText" : "w:instrText")
                                : (isDeletion && !newWriter.useAlternateNames() ? "w:delText" : newWriter.useAlternateNames() ? "" : "");

                newWriter.startElement(elemName);

                // Leading or trailing spaces have to be preserved explicitly.
                if (instructions.charAt(0) == ' ' || instructions.charAt(instructions.length() - 1) == ' ')
                {
                    newWriter.writeXmlAttribute("xml:space", "preserve");
                }

                newWriter.writeString(instructions);

                newWriter.endElement();

                continue;
            }

            if (StringUtil.isNotEmpty(part.getGroups().get(1).getValue()))
            {
                String elementName = noteKind == 0 ? "w:footnoteRef" : "w:endnoteRef";

                writer.getXmlWriter().writeEmptyElement(elementName);

                continue;
            }

            if (StringUtil.isNotEmpty(part.getGroups().get(2).getValue()))
            {
                writer.getXmlWriter().writeEmptyElement("w:separator");

                continue;
            }

            if (StringUtil.isNotEmpty(part.getGroups().get(3).getValue()))
            {
                writer.getXmlWriter().writeEmptyElement("w:continuationSeparator");

                continue;
            }

            if (StringUtil.isNotEmpty(part.getGroups().get(4).getValue()))
            {
                writer.getXmlWriter().writeEmptyElement("w:annotationRef");

                continue;
            }

            if (StringUtil.isNotEmpty(part.getGroups().get(5).getValue()))
            {
                writer.getXmlWriter().writeEmptyElement("w:tab");

                continue;
            }

            if (StringUtil.isNotEmpty(part.getGroups().get(6).getValue()))
            {
                writer.getXmlWriter().writeEmptyElement("");

                continue;
            }

            String special;

            if (StringUtil.isNotEmpty(special = part.getGroups().get(7).getValue()))
            {
                char ch = special.charAt(0);

                int decimalSpace = run.getRunPr().getClearType();

                String clear = null;

                if (ch == (char) 0x0b && decimalSpace != 0)
                {
                    clear = BooleanConverter.clearTypeToString(decimalSpace);
                }

                if (ch == (char) 0x0b && decimalSpace == 0)
                {
                    writer.getXmlWriter().writeEmptyElement("");

                    continue;
                }

                writer.getXmlWriter().writeElementWithAttributes("", "w:type", BooleanConverter.breakTypeToString(ch, true), "w:clear", clear);

                continue;
            }

            if (StringUtil.isNotEmpty(part.getGroups().get(9).getValue()))
            {
                if (!text.startsWith(NodeNames.SOFT_HYPHEN))
                {
                    endRun(run.getRunPr());

                    beginRun(run);
                }

                writer.getXmlWriter().writeEmptyElement("w:softHyphen");
                continue;
            }

            if (StringUtil.isNotEmpty(part.getGroups().get(8).getValue()))
            {
                if (!text.startsWith(NodeNames.NO_BREAK_HYPHEN))
                {
                    endRun(run.getRunPr());

                    beginRun(run);
                }

                writer.getXmlWriter().writeEmptyElement("w:noBreakHyphen");
            }
        }

        endRun(run.getRunPr());
    }

    @Override
    final void beginRun(AbstractRevisionRun run)
                    throws Exception
    {
        writeRunProperties(run.getRunPr(), run, true);
    }

/**
 Opens the run element, together with its revision wrappers, and writes the run properties.

 @param properties
 The run properties.

 @param annotations
 The element the properties belong to.

 @param includeEffective
 If <c>true</c> the revision attributes of the run are written as well.*/
    final void writeRunProperties(RunProperties properties, ElementContext annotations, boolean includeEffective)
                    throws Exception
    {
        WordprocessingXmlWriter newWriter = writer.getXmlWriter();

        if (properties.hasInsertRevision())
        {
            newWriter.startRevision(properties.getInsertRevision(), writer.getRevisionOptions());
        }

        if (properties.hasDeleteRevision())
        {
            newWriter.startRevision(properties.getDeleteRevision(), writer.getRevisionOptions());
        }

        if (properties.hasMoveFromRevision())
        {
            newWriter.startRevision(properties.getMoveFromRevision(), writer.getRevisionOptions());
        }

        if (properties.hasMoveToRevision())
        {
            newWriter.startRevision(properties.getMoveToRevision(), writer.getRevisionOptions());
        }

        newWriter.startElement(newWriter.useAlternateNames() ? "" : "");

        {
            if (includeEffective)
            {
                newWriter.writeAttribute("", ValueParser.toAttributeValue(properties.get(30)));

                if (properties.isSet(40))
                {
                    String author;

                    // Only written when it differs from the writer's default.
                    if (!StringCompare.equals(author = ValueParser.toAttributeValue(properties.get(40)), newWriter.getDefaultRsid()))
                    {
                        newWriter.writeAttribute("w:rsidR", author);
                    }
                }
            }
        }

        RunPropertyWriter.write(properties, annotations, false, writer);
    }

/**
 Closes the run element and the revision wrappers opened for it.

 @param properties
 The run properties.*/
    @Override
    final void endRun(RunProperties properties)
                    throws Exception
    {
        WordprocessingXmlWriter newWriter = writer.getXmlWriter();

        newWriter.endElement();

        if (properties.hasDeleteRevision())
        {
            WordprocessingXmlWriter newWriter1 = newWriter;
            newWriter.endElement();
        }

        if (properties.hasInsertRevision())
        {
            WordprocessingXmlWriter newWriter1 = newWriter;
            newWriter.endElement();
        }

        if (properties.hasMoveFromRevision())
        {
            WordprocessingXmlWriter newWriter1 = newWriter;
            newWriter.endElement();
        }

        if (properties.hasMoveToRevision())
        {
            WordprocessingXmlWriter newWriter1 = newWriter;
            newWriter.endElement();
        }
    }

    final void setNoteKind(int value)
    {
        this.noteKind = value;
    }

}
