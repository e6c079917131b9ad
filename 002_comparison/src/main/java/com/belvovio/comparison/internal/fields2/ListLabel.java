/*
 * Holds the label of a list paragraph as two pairs of label text and LabelNumber, a primary and an
 * alternate, chosen by the option passed to setLabel. It also holds a label run FontFormat that is
 * created on first use. Run attributes are read and written through the list level of the
 * paragraph's list format, and writes throw IllegalStateException when there is no level.
 * Inherited attributes come from the paragraph's direct attributes first. After that they come
 * from the list style link of the paragraph's style, then of its base style, and finally of the
 * style with identifier 0.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringArrayUtil;

public class ListLabel implements ElementContext
{
    ListLabel(Paragraph paragraph)
    {
        this.paragraph = paragraph;
        // The list format is captured once here, and every later run-attribute read or write goes
        // through its current list level.
        this.listFormat = paragraph.getFontFormat();
    }

    private Paragraph paragraph;
    private ParagraphListFormat listFormat;

    final void setLabel(String[] labelText, LabelNumber labelNumber, int acceptOption)
    {
        // Option 0 stores the primary label, any other value the alternate one.
        if (acceptOption == 0)
        {
            this.labelText = labelText;
            this.labelNumber = labelNumber;
        }
        else
        {
            this.altLabelText = labelText;
            this.altLabelNumber = labelNumber;
        }
    }

    final LabelNumber getLabelNumber()
    {
        return labelNumber;
    }

    final LabelNumber getAltLabelNumber()
    {
        return altLabelNumber;
    }

    private String[] labelText;
    private String[] altLabelText;
    private LabelNumber labelNumber;
    private LabelNumber altLabelNumber;

    /**
     * Built once with this label as its context and the paragraph's document, then cached and
     * returned on every later call.
     */
    public FontFormat getLabelRunFormat()
    {
        if (labelRunFormat == null)
            labelRunFormat = new FontFormat(this, paragraph.getDocument());
        return labelRunFormat;
    }

    private FontFormat labelRunFormat;

    final boolean hasLabelText()
    {
        return StringArrayUtil.isNotEmpty(labelText);
    }

    final boolean hasAltLabelText()
    {
        return StringArrayUtil.isNotEmpty(altLabelText);
    }

    final String[] getLabelStrings()
    {
        return labelText;
    }

    /**
     * Returns the same stored array as getLabelStrings, not a copy.
     */
    final String[] getLabelStringArray()
    {
        return labelText;
    }

    final String[] getAltLabelStrings()
    {
        return altLabelText;
    }

    public String getLabelString()
    {
        return StringArrayUtil.join(labelText);
    }

    /**
     * Yields 0 when no primary LabelNumber has been set, so 0 also stands for "no number".
     */
    public int getLabelValue()
    {
        if (labelNumber == null)
            return 0;
        return labelNumber.getNumber();
    }

    final int getAltLabelValue()
    {
        if (altLabelNumber == null)
            return 0;
        return altLabelNumber.getNumber();
    }

    final String getLabelTextValue()
    {
        return StringArrayUtil.join(labelText);
    }

    final String getAltLabelTextValue()
    {
        return StringArrayUtil.join(altLabelText);
    }

    /**
     * Falls back to 2 without a primary number; otherwise the trailing character comes from the
     * number's own list level.
     */
    final int getTrailingCharacter()
    {
        if (labelNumber == null)
            return 2;
        return labelNumber.getListLevel().getTrailingCharacter();
    }

    final int getAltTrailingCharacter()
    {
        if (altLabelNumber == null)
            return 2;
        return altLabelNumber.getListLevel().getTrailingCharacter();
    }

    final ListLevel getListLevel()
    {
        return listFormat.getListLevel();
    }

    /**
     * Reads straight from the list level's run attributes and gives null when the paragraph has no
     * list level.
     */
    @Override
    @Deprecated
    public Object getDirectRunAttr(int id)
    {
        ListLevel listLevel;
        if ((listLevel = listFormat.getListLevel()) != null)
            return listLevel.getRunAttrs().get(id);
        else
            return null;
    }

    @Override
    @Deprecated
    public Object fetchInheritedRunAttr(int id) throws Exception
    {
        // Ids 140, 80 and 300 never take the paragraph's direct value and go straight to the style
        // lookups below.
        if (id != 140 && id != 80 && id != 300)
        {
            boolean inhDirect = false;

            // For ids 60 and 70 the direct paragraph value is skipped when the level's number
            // style is 23, so the value comes from the styles.
            if (id == 60 || id == 70)
            {
                ListLevel listLevel;
                inhDirect = (listLevel = listFormat.getListLevel()) != null &&
                    listLevel.getNumberStyle() == 23;
            }

            Object ar;
            if (!inhDirect && (ar = paragraph.getDirectRunAttr(id)) != null)
            {
                // A direct value that is an AttrResolver is resolved against the paragraph style's
                // list style link instead of being returned as is.
                if (ar instanceof AttrResolver)
                    return ((AttrResolver)ar).resolve(paragraph.getStyle().getListStyleLink(), id);
                return ar;
            }
        }

        // Id 140 never uses the paragraph style's own link and falls through to the base style or
        // to style 0.
        if (paragraph.getStyle().getListStyleLink() != null && id != 140)
            return paragraph.getStyle().getListStyleLink().getRunAttr(id);

        Style2 style;
        if ((style = paragraph.getDocument().getStyles().getByName(paragraph.getStyle().getBaseStyleName())) != null &&
            style.getListStyleLink() != null)
            return style.getListStyleLink().getRunAttr(id);

        // Last resort, reached only when neither the paragraph style nor its base style has a list
        // style link; style 0 and its link must exist here.
        return paragraph.getDocument().getStyles().getByIdentifier(0).getListStyleLink().getRunAttr(id);
    }

    /**
     * Starts from a copy of the paragraph's run attributes for the given option and always drops
     * 140, 130 and 370; 80 and 300 go too unless inheritDirect is set. With a list level present,
     * number style 23 also drops 60 and 70, and inheritDirect copies the level's run attributes
     * into the result.
     */
    final RunProperties getLabelRunAttrs(boolean inheritDirect, int acceptOption) throws Exception
    {
        RunProperties attrs = paragraph.getRunAttrsCopy(acceptOption);
        attrs.remove(140);
        attrs.remove(130);
        attrs.remove(370);
        if (!inheritDirect)
        {
            attrs.remove(80);
            attrs.remove(300);
        }
        ListLevel listLevel;
        // Bit 8 of the option picks which list info to use, e.g. option 9 gives 9 & 8 = 8, so
        // true.
        if ((listLevel = paragraph.getListInfo((acceptOption & 8) != 0)) != null)
        {
            if (listLevel.getNumberStyle() == 23)
            {
                attrs.remove(70);
                attrs.remove(60);
            }
            if (inheritDirect)
            {
                listLevel.getRunAttrs().copyTo(attrs);
            }
        }
        return attrs;
    }

    @Override
    @Deprecated
    public void setRunAttr(int id, Object value)
    {
        // Writes land in the list level's run attributes, not the paragraph's; without a level the
        // change is refused.
        ListLevel listLevel;
        if ((listLevel = listFormat.getListLevel()) != null)
            listLevel.getRunAttrs().set(id, value);
        else
            rejectDirectAttrChange();
    }

    @Override
    @Deprecated
    public void removeRunAttr(int id)
    {
        ListLevel listLevel;
        if ((listLevel = listFormat.getListLevel()) != null)
            listLevel.getRunAttrs().remove(id);
        else
            rejectDirectAttrChange();
    }

    @Override
    @Deprecated
    public void clearRunAttrs()
    {
        ListLevel listLevel;
        if ((listLevel = listFormat.getListLevel()) != null)
            listLevel.getRunAttrs().clearRunAttrs();
        else
            rejectDirectAttrChange();
    }

    private static void rejectDirectAttrChange()
    {
        throw new IllegalStateException("Cannot change direct attributes on a list label. " +
            "Paragraph doesn't belong to a list.");
    }
}
