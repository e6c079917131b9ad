package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties2;
import com.belvovio.comparison.internal.document.render.core.agileencryption.RunProperties;
import com.belvovio.comparison.internal.document.render.core.util.StringHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OdfDocumentReader extends ModelBuilder {
    private final ProviderFactory fieldFactory;
    private static final Pattern hyperlinkPattern = Pattern.compile("\ufddfHYPERLINK \"(.*?)\"");

    public OdfDocumentReader(ProviderFactory fieldFactory, Context visualElement, ParagraphProperties2 content) {
        super(visualElement, content);
        this.fieldFactory = fieldFactory;
    }

    public TextParagraph toParagraph() {
        TextParagraph paragraph = new TextParagraph();
        paragraph.apply(((ParagraphProperties2) getHierarchy()).getNodeId());
        paragraph.apply(((ParagraphProperties2) getHierarchy()).getDate());
        paragraph.setWrapped(((ParagraphProperties2) getHierarchy()).isWrapped());
        paragraph.setJustified(((ParagraphProperties2) getHierarchy()).isJustified());
        paragraph.setKeepTogether(((ParagraphProperties2) getHierarchy()).isKeepTogether());
        paragraph.setIndentLevel(((ParagraphProperties2) getHierarchy()).getIndentLevel());
        if (((ParagraphProperties2) getHierarchy()).getSpaceBefore() != null) {
            paragraph.setSpaceBefore(StyleNode.toUnits(((ParagraphProperties2) getHierarchy()).getSpaceBefore()));
        }
        if (((ParagraphProperties2) getHierarchy()).getSpaceAfter() != null) {
            paragraph.setSpaceAfter(StyleNode.toUnits(((ParagraphProperties2) getHierarchy()).getSpaceAfter()));
        }
        if (((ParagraphProperties2) getHierarchy()).getLineSpacingExact() != null) {
            paragraph.setLineSpacing(StyleNode.toUnits(((ParagraphProperties2) getHierarchy()).getLineSpacingExact()));
        }
        if (((ParagraphProperties2) getHierarchy()).getDropCap() != null) {
            paragraph.setFormat((ParagraphStyle) this.fieldFactory.create(getContext(), ((ParagraphProperties2) getHierarchy()).getDropCap()).build());
        } else {
            paragraph.setFormat(ParagraphStyle.getDefault());
        }
        applyAlignment(paragraph);
        addTextRuns(paragraph);
        applyAttributes(((ParagraphProperties2) getHierarchy()).getRuns(), paragraph);
        return paragraph;
    }

    private void applyAlignment(TextParagraph paragraph) {
        if (((ParagraphProperties2) getHierarchy()).getRightBorder() != null) {
            switch (((ParagraphProperties2) getHierarchy()).getRightBorder().getValue()) {
                case 0:
                case 1:
                case 4:
                    paragraph.setAlignment(0);
                    return;
                case 2:
                    paragraph.setAlignment(1);
                    return;
                case 3:
                case 5:
                    paragraph.setAlignment(2);
                    return;
                default:
                    return;
            }
        }
    }

    private void addTextRuns(TextParagraph paragraph) {
        String text = ((ParagraphProperties2) getHierarchy()).getStyleName();
        if (text == null) {
            text = ((ParagraphProperties2) getHierarchy()).getLabel();
        }
        if (text == null) {
            text = StringHelper.EMPTY;
        }
        int last = 0;
        if (((ParagraphProperties2) getHierarchy()).getEntries().size() == 0) {
            paragraph.addRun(text, FontSettings.createDefaultLocale());
            return;
        }
        StringBuilder sb = new StringBuilder(text.length());
        String link = null;
        for (int i = 0; i < ((ParagraphProperties2) getHierarchy()).getEntries().size(); i++) {
            int index = ((ParagraphProperties2) getHierarchy()).getTabStops().length > i ? ((ParagraphProperties2) getHierarchy()).getTabStops()[i] : text.length();
            RunProperties entry = (RunProperties) ((ParagraphProperties2) getHierarchy()).getEntries().get_Item(i);
            if (entry.isHyperlink() && entry.isFieldResult() && entry.isFieldCode()) {
                // Field code run: remember its hyperlink target for the following run.
                Matcher matcher = hyperlinkPattern.matcher(text);
                if (matcher.find()) {
                    link = matcher.group(1);
                }
            } else {
                String tabText = text.substring(last, index);
                FontSettings font = new FontSettings();
                font.setBold(entry.isBold());
                font.setItalic(entry.isItalic());
                font.setUnderline(entry.isUnderline());
                font.setStrikethrough(entry.isStrikethrough());
                font.setSuperscript(entry.isSuperscript());
                font.setSubscript(entry.isSubscript());
                font.setFontName(entry.getFontName());
                font.setFontSize(entry.getFontSize());
                font.setColor(entry.getFontColor());
                font.setHidden(entry.isHidden());
                font.setFieldCode(entry.isFieldCode());
                font.setLanguage(getLocale(entry.getLanguageId()));
                if (entry.isHyperlink()) {
                    font.setHyperlink(StringHelper.isNullOrEmpty(link) ? tabText : link);
                }
                if (entry.getHighlightColor() != null) {
                    font.setHighlightColor(StyleNode.toColor(entry.getHighlightColor()));
                }
                if (!StringHelper.isNullOrEmpty(font.getFontName())) {
                    font.setFontName(StringHelper.replace(font.getFontName(), "\u0000", StringHelper.EMPTY));
                }
                paragraph.addRun(tabText, font);
                sb.append(tabText);
                link = null;
            }
            last = index;
        }
    }

    @Override
    public Object build() {
        return toParagraph();
    }
}
