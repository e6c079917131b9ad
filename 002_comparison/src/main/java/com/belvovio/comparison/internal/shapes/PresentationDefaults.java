/*
 * Fills a presentation with default content: document properties, settings, one master with a
 * fixed set of shapes, one default slide, slide and notes sizes, and nine default paragraph
 * levels. The steps run in a set order. The master is added to the slide collection and
 * initialized before the default slide is created. The slide is initialized and given a layout
 * only at the very end, after every element in the text store has been initialized. The layout
 * applied is the one returned when the shape with code 11 was added to the master.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.runtime.system.DateValue;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StyleValue;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

import java.util.Iterator;

class PresentationDefaults {
    /**
     * Each call appends another master and another slide to their collections rather than
     * replacing existing ones.
     */
    static void applyDefaults(Presentation presentation) {
        presentation.getDocumentProperties().setPresentationFormat("Screen (4:3)");
        presentation.getDocumentProperties().setSharedDoc(false);
        ((DocumentProperties)presentation.getDocumentProperties()).copyStoreTo(StyleValue.ofValue(1.0D).toStyleValue());
        // Title, author and last-saved-by are all set to empty strings.
        presentation.getDocumentProperties().setTitle("");
        presentation.getDocumentProperties().setAuthor("");
        ((DocumentProperties)presentation.getDocumentProperties()).copyCreatedDateTo(DateValue.now().asDate());
        presentation.getDocumentProperties().setLastSavedBy("");
        ((DocumentProperties)presentation.getDocumentProperties()).copyModifiedDateTo(DateValue.EMPTY.asDate());
        presentation.getDocumentProperties().setNameOfApplication(DocumentProperties.getDefaultApplicationName());
        // The revision number starts at 1, and the application name and version come from
        // DocumentProperties' own helpers.
        presentation.getDocumentProperties().setRevisionNumber(1);
        ((DocumentProperties)presentation.getDocumentProperties()).setAppVersion(DocumentProperties.formatAppVersion());
        // Settings defaults are applied before the master is built.
        SettingsDefaults.apply(presentation.getSettings());
        // The master receives its shapes one at a time, in this order. Only the result of the code
        // 11 call is kept, for the layout applied at the end.
        SlideItem master = MasterSlideFactory.create(presentation);
        MasterShapes.addShape(master, (byte)0);
        MasterShapes.addShape(master, (byte)15);
        MasterShapes.addShape(master, (byte)31);
        MasterShapes.addShape(master, (byte)28);
        MasterShapes.addShape(master, (byte)32);
        MasterShapes.addShape(master, (byte)10);
        LayoutElement layoutElement = MasterShapes.addShape(master, (byte)11);
        MasterShapes.addShape(master, (byte)33);
        MasterShapes.addShape(master, (byte)34);
        MasterShapes.addShape(master, (byte)24);
        MasterShapes.addShape(master, (byte)26);
        ((SlideCollection2)presentation.getSlideCollection()).addSlide(master);
        // The master is initialized only after it has been added to the slide collection.
        master.initialize();
        // The default slide is added to the slide store now, but it is initialized and given its
        // layout only at the end of the method.
        Slide slide = DefaultSlideFactory.createDefaultSlide(presentation);
        ((SlideStore)presentation.getSlideStore()).addSlide(slide);
        // Slide size type 0 is set directly, and the notes size is fixed at 540 by 720.
        presentation.getSlideSize().setType(0);
        ((CustomStore)presentation.getNotesSize()).setSize(new SizeF(540.0F, 720.0F));
        int initialIndex = 0 - 1;
        // The default paragraph gets language en-US before any level is configured.
        presentation.getLayouts().getDefaultParagraph().getRunProperties().setLanguageId("en-US");
        // nine default paragraph levels, each indented 36 further than the previous one
        int level1 = 1;
        // Each level block first raises the level count to its level number and then fetches index
        // level minus one, so the index always lies inside the count just set. For level 1 that
        // means count 1 and index 0.
        int levelIndex = level1 - 1;
        ((ParagraphLevels)presentation.getLayouts()).setLevelCount(level1);
        // Level 1 sets run fill type 1 with scheme color 1, size 18, minimal kerning size 12, the
        // three font families, alignment 0, left margin 0 and tab size 72. Every later level
        // repeats these values and changes only the margin.
        Paragraph para = presentation.getLayouts().getLevel(levelIndex);
        para.getRunProperties().getFill().setFillType((byte)1);
        para.getRunProperties().getFill().getColor().setSchemeColor(1);
        para.getRunProperties().setFontHeight(18.0F);
        para.getRunProperties().setKerningMinimalSize(12.0F);
        para.getRunProperties().setLatinFont(new FontFamily("+mn-lt"));
        para.getRunProperties().setEastAsianFont(new FontFamily("+mn-ea"));
        para.getRunProperties().setComplexScriptFont(new FontFamily("+mn-cs"));
        para.setAlignment(0);
        // A margin of 0 fits the formula 36 times (level - 1), which gives every later margin.
        para.setMarginLeft(0.0F);
        para.setDefaultTabSize(72.0F);
        para.setRightToLeft((byte)0);
        para.setEastAsianLineBreak((byte)1);
        para.setLatinLineBreak((byte)0);
        para.setHangingPunctuation((byte)1);
        // Level 2 uses count 2, index 1 and margin 36.
        int level2 = 2;
        levelIndex = level2 - 1;
        ((ParagraphLevels)presentation.getLayouts()).setLevelCount(level2);
        para = presentation.getLayouts().getLevel(levelIndex);
        para.getRunProperties().getFill().setFillType((byte)1);
        para.getRunProperties().getFill().getColor().setSchemeColor(1);
        para.getRunProperties().setFontHeight(18.0F);
        para.getRunProperties().setKerningMinimalSize(12.0F);
        para.getRunProperties().setLatinFont(new FontFamily("+mn-lt"));
        para.getRunProperties().setEastAsianFont(new FontFamily("+mn-ea"));
        para.getRunProperties().setComplexScriptFont(new FontFamily("+mn-cs"));
        para.setAlignment(0);
        para.setMarginLeft(36.0F);
        para.setDefaultTabSize(72.0F);
        para.setRightToLeft((byte)0);
        para.setEastAsianLineBreak((byte)1);
        para.setLatinLineBreak((byte)0);
        para.setHangingPunctuation((byte)1);
        // Level 3 uses index 2 and margin 72, which is 36 times 2.
        int level3 = 3;
        levelIndex = level3 - 1;
        ((ParagraphLevels)presentation.getLayouts()).setLevelCount(level3);
        para = presentation.getLayouts().getLevel(levelIndex);
        para.getRunProperties().getFill().setFillType((byte)1);
        para.getRunProperties().getFill().getColor().setSchemeColor(1);
        para.getRunProperties().setFontHeight(18.0F);
        para.getRunProperties().setKerningMinimalSize(12.0F);
        para.getRunProperties().setLatinFont(new FontFamily("+mn-lt"));
        para.getRunProperties().setEastAsianFont(new FontFamily("+mn-ea"));
        para.getRunProperties().setComplexScriptFont(new FontFamily("+mn-cs"));
        para.setAlignment(0);
        para.setMarginLeft(72.0F);
        para.setDefaultTabSize(72.0F);
        para.setRightToLeft((byte)0);
        para.setEastAsianLineBreak((byte)1);
        para.setLatinLineBreak((byte)0);
        para.setHangingPunctuation((byte)1);
        // Level 4 uses index 3 and margin 108, which is 36 times 3.
        int level4 = 4;
        levelIndex = level4 - 1;
        ((ParagraphLevels)presentation.getLayouts()).setLevelCount(level4);
        para = presentation.getLayouts().getLevel(levelIndex);
        para.getRunProperties().getFill().setFillType((byte)1);
        para.getRunProperties().getFill().getColor().setSchemeColor(1);
        para.getRunProperties().setFontHeight(18.0F);
        para.getRunProperties().setKerningMinimalSize(12.0F);
        para.getRunProperties().setLatinFont(new FontFamily("+mn-lt"));
        para.getRunProperties().setEastAsianFont(new FontFamily("+mn-ea"));
        para.getRunProperties().setComplexScriptFont(new FontFamily("+mn-cs"));
        para.setAlignment(0);
        para.setMarginLeft(108.0F);
        para.setDefaultTabSize(72.0F);
        para.setRightToLeft((byte)0);
        para.setEastAsianLineBreak((byte)1);
        para.setLatinLineBreak((byte)0);
        para.setHangingPunctuation((byte)1);
        // Level 5 uses index 4 and margin 144.
        int level5 = 5;
        levelIndex = level5 - 1;
        ((ParagraphLevels)presentation.getLayouts()).setLevelCount(level5);
        para = presentation.getLayouts().getLevel(levelIndex);
        para.getRunProperties().getFill().setFillType((byte)1);
        para.getRunProperties().getFill().getColor().setSchemeColor(1);
        para.getRunProperties().setFontHeight(18.0F);
        para.getRunProperties().setKerningMinimalSize(12.0F);
        para.getRunProperties().setLatinFont(new FontFamily("+mn-lt"));
        para.getRunProperties().setEastAsianFont(new FontFamily("+mn-ea"));
        para.getRunProperties().setComplexScriptFont(new FontFamily("+mn-cs"));
        para.setAlignment(0);
        para.setMarginLeft(144.0F);
        para.setDefaultTabSize(72.0F);
        para.setRightToLeft((byte)0);
        para.setEastAsianLineBreak((byte)1);
        para.setLatinLineBreak((byte)0);
        para.setHangingPunctuation((byte)1);
        // Level 6 uses index 5 and margin 180.
        int level6 = 6;
        levelIndex = level6 - 1;
        ((ParagraphLevels)presentation.getLayouts()).setLevelCount(level6);
        para = presentation.getLayouts().getLevel(levelIndex);
        para.getRunProperties().getFill().setFillType((byte)1);
        para.getRunProperties().getFill().getColor().setSchemeColor(1);
        para.getRunProperties().setFontHeight(18.0F);
        para.getRunProperties().setKerningMinimalSize(12.0F);
        para.getRunProperties().setLatinFont(new FontFamily("+mn-lt"));
        para.getRunProperties().setEastAsianFont(new FontFamily("+mn-ea"));
        para.getRunProperties().setComplexScriptFont(new FontFamily("+mn-cs"));
        para.setAlignment(0);
        para.setMarginLeft(180.0F);
        para.setDefaultTabSize(72.0F);
        para.setRightToLeft((byte)0);
        para.setEastAsianLineBreak((byte)1);
        para.setLatinLineBreak((byte)0);
        para.setHangingPunctuation((byte)1);
        // Level 7 uses index 6 and margin 216.
        int level7 = 7;
        levelIndex = level7 - 1;
        ((ParagraphLevels)presentation.getLayouts()).setLevelCount(level7);
        para = presentation.getLayouts().getLevel(levelIndex);
        para.getRunProperties().getFill().setFillType((byte)1);
        para.getRunProperties().getFill().getColor().setSchemeColor(1);
        para.getRunProperties().setFontHeight(18.0F);
        para.getRunProperties().setKerningMinimalSize(12.0F);
        para.getRunProperties().setLatinFont(new FontFamily("+mn-lt"));
        para.getRunProperties().setEastAsianFont(new FontFamily("+mn-ea"));
        para.getRunProperties().setComplexScriptFont(new FontFamily("+mn-cs"));
        para.setAlignment(0);
        para.setMarginLeft(216.0F);
        para.setDefaultTabSize(72.0F);
        para.setRightToLeft((byte)0);
        para.setEastAsianLineBreak((byte)1);
        para.setLatinLineBreak((byte)0);
        para.setHangingPunctuation((byte)1);
        // Level 8 uses index 7 and margin 252.
        int level8 = 8;
        levelIndex = level8 - 1;
        ((ParagraphLevels)presentation.getLayouts()).setLevelCount(level8);
        para = presentation.getLayouts().getLevel(levelIndex);
        para.getRunProperties().getFill().setFillType((byte)1);
        para.getRunProperties().getFill().getColor().setSchemeColor(1);
        para.getRunProperties().setFontHeight(18.0F);
        para.getRunProperties().setKerningMinimalSize(12.0F);
        para.getRunProperties().setLatinFont(new FontFamily("+mn-lt"));
        para.getRunProperties().setEastAsianFont(new FontFamily("+mn-ea"));
        para.getRunProperties().setComplexScriptFont(new FontFamily("+mn-cs"));
        para.setAlignment(0);
        para.setMarginLeft(252.0F);
        para.setDefaultTabSize(72.0F);
        para.setRightToLeft((byte)0);
        para.setEastAsianLineBreak((byte)1);
        para.setLatinLineBreak((byte)0);
        para.setHangingPunctuation((byte)1);
        // Level 9 uses index 8 and margin 288, and the level count stays at 9 afterwards.
        int level9 = 9;
        levelIndex = level9 - 1;
        ((ParagraphLevels)presentation.getLayouts()).setLevelCount(level9);
        para = presentation.getLayouts().getLevel(levelIndex);
        para.getRunProperties().getFill().setFillType((byte)1);
        para.getRunProperties().getFill().getColor().setSchemeColor(1);
        para.getRunProperties().setFontHeight(18.0F);
        para.getRunProperties().setKerningMinimalSize(12.0F);
        para.getRunProperties().setLatinFont(new FontFamily("+mn-lt"));
        para.getRunProperties().setEastAsianFont(new FontFamily("+mn-ea"));
        para.getRunProperties().setComplexScriptFont(new FontFamily("+mn-cs"));
        para.setAlignment(0);
        para.setMarginLeft(288.0F);
        para.setDefaultTabSize(72.0F);
        para.setRightToLeft((byte)0);
        para.setEastAsianLineBreak((byte)1);
        para.setLatinLineBreak((byte)0);
        para.setHangingPunctuation((byte)1);
        // Handout printing defaults to true in the event handlers' view settings.
        presentation.getEventHandlers().setPrintHandout(true);

        // Every element in the text store is initialized before the default slide is initialized
        // and given its layout.
        Iterator elementIterator = presentation.getTextStore().itemIterator();
        while(elementIterator.hasNext()) {
            ((LayoutElement)elementIterator.next()).initialize();
        }

        // The slide is initialized first and then receives the layout kept from the code 11 shape.
        slide.initialize();
        slide.applyLayout(layoutElement);
    }
}
