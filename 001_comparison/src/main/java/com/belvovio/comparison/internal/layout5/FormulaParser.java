/*
 * Splits a formula into segments of plain text and marker codes by classifying each character
 * through KeywordRegistry. A new segment starts when the current one already holds markers and a
 * plain character arrives. Flags for codes 3, 4 and 5 are collected across the whole formula.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.text.TextBuilder;

class FormulaParser
{
    final TextRangeMapper parse(String formula)
    {
        // One-element arrays let the anonymous handler update these locals, which Java requires to
        // be effectively final.
        final boolean[] hasInt = {false};
        final boolean[] hasDouble = {false};
        final boolean[] hasBool = {false};
        final ItemCollection<TextRangeMapper.Segment> sequences = new ItemCollection<TextRangeMapper.Segment>();
        final TextBuilder[] buffer = new TextBuilder[] { new TextBuilder() };
        TextProperties scanner = new TextProperties(new QuoteScanner.CharHandler()
        {
            @Override
            public boolean onChar(char symbol, boolean withinToken)
            {
                // Characters inside a token are always treated as plain text (type 0).
                int type = withinToken ? 0 : KeywordRegistry.getInstance().classify(symbol);
                // For example, a, then a type 1 character, then b gives a segment with text a and
                // markers [1], and b opens a second segment.
                boolean startNewSequence = (sequences.size() >= 1
                        && sequences.getItem(sequences.size() - 1).getOffsets().size() > 0) && type == 0;
                final boolean breakRequired = startNewSequence;
                if (sequences.size() < 1 || breakRequired)
                {
                    if (sequences.size() > 0)
                    {
                        sequences.getItem(sequences.size() - 1).setText(buffer[0].toString());
                        buffer[0] = new TextBuilder();
                    }

                    sequences.addItem(new TextRangeMapper.Segment());
                }

                // Codes 1 and 2 are kept as markers; codes 3 to 5 only raise flags and are not
                // appended to the text.
                switch (type)
                {
                    case 1:
                    case 2:
                        sequences.getItem(sequences.size() - 1).getOffsets().addItem(type);
                        break;
                    case 3:
                        hasInt[0] = true;
                        break;
                    case 4:
                        hasDouble[0] = true;
                        break;
                    case 5:
                        hasBool[0] = true;
                        break;
                    default:
                        buffer[0].appendChar(symbol);
                        break;
                }

                return true;
            }
        });
        scanner.scan(formula);
        // The last segment's text is stored here because no later break stores it.
        if (sequences.size() > 0)
        {
            sequences.getItem(sequences.size() - 1).setText(buffer[0].toString());
        }

        return new TextRangeMapper(sequences, hasInt[0], hasDouble[0], hasBool[0]);
    }

}
