/*
 * Copies paragraph settings between a text style and a notes-style model in both directions.
 * applyStyle writes the notes style's base properties into the root level and each of its nine
 * level properties into the matching style level. applyStyleWithOptions reads the style's root and
 * existing levels out into the factories of the supplied notes style.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.NotesStyle;
import com.belvovio.comparison.internal.spreadsheet.model.ParagraphProperties2;

class StyleApplier
{
    public static void applyStyle(TextStyleSource style, NotesStyle notesStyle, ChartFormatSettings transformContext)
    {
        // A missing notes style leaves the target style unchanged.
        if (notesStyle == null)
            return;
        ParagraphFormatter.applyParagraphProperties(style.getRootLevel(), notesStyle.getBaseProperties(), transformContext);
        ParagraphProperties2[] allLevels = new ParagraphProperties2[]{
            notesStyle.getLevel0(),
            notesStyle.getLevel1(),
            notesStyle.getLevel2(),
            notesStyle.getLevel3(),
            notesStyle.getLevel4(),
            notesStyle.getLevel5(),
            notesStyle.getLevel6(),
            notesStyle.getLevel7(),
            notesStyle.getLevel8()
        };
        for (int i = 0; i < allLevels.length; i++)
        {
            // Only levels the notes style defines are written, and ensureLevel supplies the target
            // level. The cast requires style to be a StyleLayout in this path.
            if (allLevels[i] != null)
                ParagraphFormatter.applyParagraphProperties(((StyleLayout)style).ensureLevel(i), allLevels[i], transformContext);
        }
    }

    public static void applyStyleWithOptions(TextStyleSource style, NotesStyle.TextStyleSupplier notesStyle, PresentationExportContext context)
    {
        if (style == null)
            return;
        NotesStyle resultStyle = notesStyle.getStyle();
        ParagraphFormatter.extractParagraphProperties(style.getRootLevel(), resultStyle.getBaseFactory(), context);
        ParagraphProperties2.ParagraphPropertiesFactory[] allLevels = new ParagraphProperties2.ParagraphPropertiesFactory[]{
            resultStyle.getLevelFactory0(),
            resultStyle.getLevelFactory1(),
            resultStyle.getLevelFactory2(),
            resultStyle.getLevelFactory3(),
            resultStyle.getLevelFactory4(),
            resultStyle.getLevelFactory5(),
            resultStyle.getLevelFactory6(),
            resultStyle.getLevelFactory7(),
            resultStyle.getLevelFactory8()
        };
        for (int i = 0; i < allLevels.length; i++)
        {
            Paragraph paragraph = style.getLevel(i);
            // Levels the style lacks are skipped and leave their factories untouched.
            if (paragraph != null)
                ParagraphFormatter.extractParagraphProperties(paragraph, allLevels[i], context);
        }
    }
}
