/*
 * Writes slide-record formatting into a StyleLayout. applyParagraphs turns tab stops, the default
 * tab size and five indent levels into the layout's base level 0 and levels 1–5. applyEntry walks
 * a ParagraphLevelEntry's master-style items and calls applyLevel for each. applyLevel builds a
 * ParagraphFormat for the level and subscribes the layout to its change events.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.BulletInfo;
import com.belvovio.comparison.internal.ppt.records.IndentLevel;
import com.belvovio.comparison.internal.shapes.records.LevelFormat;
import com.belvovio.comparison.internal.ppt.records.LevelListProperty;
import com.belvovio.comparison.internal.ppt.records.MasterStyleLevel;
import com.belvovio.comparison.internal.ppt.records.ParagraphIndentList;
import com.belvovio.comparison.internal.ppt.records.ParagraphProperties;
import com.belvovio.comparison.internal.ppt.records.SlideContainer;
import com.belvovio.comparison.internal.ppt.records.StyleLevelEntry;
import com.belvovio.comparison.internal.ppt.records.TabStop;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.system.Optional;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

import java.util.Iterator;

class TextStyleApplier
{
    static void applyParagraphs(StyleLayout style, ParagraphIndentList paragraphs)
    {
        if (paragraphs == null)
            return;
        if (paragraphs.getTabs() != null)
        {
            // The enumerator is disposed in finally when it supports Disposable, even if a tab
            // conversion throws.
            Iterator varEnum = paragraphs.getTabs().getTabEnumerator();
            try
            {
                while (varEnum.hasNext())
                {
                    TabStop item = (TabStop)varEnum.next();
                    // Each stop is added only to base level 0. The position argument is getTabType
                    // reduced by BitOps.reduce with 7 and divided by 8, and the type argument is
                    // getPosition passed through requireValidType.
                    double position = BitOps.reduce(item.getTabType(),7) / (double)8;
                    int type = ParagraphStyleConverter.requireValidType(item.getPosition());
                    style.getLevels()[0].getTabStops().createTab(position, type);
                }
            }
            finally
            {
                if (BitOps.isInstance(varEnum, Disposable.class))
                    ((Disposable)varEnum).dispose();
            }
        }
        // A missing default tab size is stored as NaN, which marks it as unset rather than zero.
        if (paragraphs.getDefaultTabSize() != null)
        {
            style.getLevels()[0].setDefaultTabSize(ParagraphStyleConverter.twipsToPoints(paragraphs.getDefaultTabSize()));
        }
        else
            style.getLevels()[0].setDefaultTabSize(Float.NaN);
        for (int i = 0; i < 5; i++)
        {
            IndentLevel item = paragraphs.getIndentLevel(i);
            // Record indent level i maps to layout level i + 1, created on demand.
            if (style.getLevels()[i + 1] == null)
                style.createLevel(i + 1);
            ParagraphStyleConverter.Indents varIndent = new ParagraphStyleConverter.Indents();
            varIndent.marginLeftTwips = item.getMarginLeft();
            varIndent.indentTwips = item.getIndent();
            // When exactly one of margin and indent is set in the record, the missing one is
            // filled from the level's current value converted back to twips by storeIndents. This
            // way a partial record keeps the other existing setting.
            if (style.getLevels()[i + 1] != null &&
                    !(ChecksumFormat.isUnset(varIndent.marginLeftTwips) && ChecksumFormat.isUnset(varIndent.indentTwips)))
            {
                ParagraphStyleConverter.Indents varIndentAbs = new ParagraphStyleConverter.Indents();
                varIndentAbs.marginLeft = style.getLevels()[i + 1].getMarginLeft();
                varIndentAbs.indent = style.getLevels()[i + 1].getIndent();
                ParagraphStyleConverter.storeIndents(varIndentAbs);
                if (ChecksumFormat.isUnset(item.getMarginLeft()))
                    varIndent.marginLeftTwips = varIndentAbs.marginLeftTwips;
                if (ChecksumFormat.isUnset(item.getIndent()))
                    varIndent.indentTwips = varIndentAbs.indentTwips;
            }
            // computeIndents turns the twip pair into the marginLeft and indent values stored on
            // the level.
            ParagraphStyleConverter.computeIndents(varIndent);
            style.getLevels()[i + 1].setMarginLeft(varIndent.marginLeft);
            style.getLevels()[i + 1].setIndent(varIndent.indent);
            // A level missing either indent value also takes a copy of the base level's tab stops
            // and default tab size.
            if (ChecksumFormat.isUnset(item.getMarginLeft()) || ChecksumFormat.isUnset(item.getIndent()))
            {
                style.getLevels()[i + 1].getTabStopsOrCreate().copyFrom((TabStopList)style.getLevels()[0].getTabStops());
                style.getLevels()[i + 1].setDefaultTabSize(style.getLevels()[0].getDefaultTabSize());
            }
        }
    }

    static void applyLevel(final StyleLayout style, int levelIndex, ParagraphProperties paragraphProps, LevelFormat levelFormat, BulletInfo characterProps, ShapeContext5 styleOwner)
    {
        style.getLevels()[levelIndex] = ParagraphStyleConverter.createParagraph(style, paragraphProps, levelFormat, characterProps, styleOwner);
        // The layout is notified whenever the new level changes. The delegate id joins the
        // layout's identity hash to a fixed string, so every listener made for the same layout has
        // the same id.
        style.getLevels()[levelIndex].events.addListener(new ParagraphFormat.ChangeListener() {
        
                            @Override
                            public String getDelegateId() {
                                return System.identityHashCode(style) + 
                                        "Aspose.Slides.TextStyle.StyleChanged_OldMode(Aspose.Slides.ParagraphFormat)";
                            }
                        
                            @Override
                            public void onChanged(ParagraphFormat par) {
                                style.onChanged(par);
                            }
                        
                    });
    }

    static void applyEntry(ParagraphLevelEntry entry)
    {
        StyleLayout style = entry.getLayout();
        MasterStyleLevel[] items = entry.getItems();
        // With no items or no layout there is nothing to apply; applyStyles creates the layout
        // before calling here.
        if (items.length < 1 || style == null)
            return;
        // The entry's record index becomes the layout's key.
        style.setKeys(new Optional<Integer>(Integer.valueOf(entry.getIndex())));
        SlideContainer slide = entry.getListOwner() != null ? BitOps.cast(entry.getListOwner().getGroupShape(), SlideContainer.class)
                : null;
        // Level list properties are looked up only when the list owner's group shape is a
        // SlideContainer; otherwise each level is applied without them.
        LevelListProperty levelProp = slide != null ? slide.findByIndex(entry.getIndex()) : null;
        for (int i = 0; i < 5; i++)
        {
            MasterStyleLevel entryStyle = items[i];
            LevelFormat levelProps = levelProp != null && levelProp.getEntries().size() > i ? ((StyleLevelEntry)levelProp.getEntries().get_Item(i)).getFormat() : null;
            // Stops at the first missing item, so no level after a gap is applied; item i goes to
            // layout level i + 1.
            if (entryStyle == null)
                break;
            applyLevel(style, i + 1, entryStyle.getParagraphProperties(), levelProps, entryStyle.getCharacterProperties(), entry.getStyleOwner());
            style.getLevel(i);
        }
    }
}
