package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.internal.StyleMatcher;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;

import java.util.Iterator;

final class WordCounter extends NodeVisitor2 {

    private int spanLength;
    private int rangeStart;
    private int wordCount;
    private int paragraphCount;
    private int dotCount;
    private StringBuilder wordBuffer = new StringBuilder();
    private boolean inWord;
    private boolean inListItem;
    private WriterStack<Boolean> flagStack = new WriterStack<Boolean>();
    private boolean countEnabled;
    int syllableCount;

    @Override
    public int enterDocument(Document2 doc) throws Exception {
        Guard.check(doc);
        this.countEnabled = doc.getOptions().countHidden;
        return 0;
    }

    @Override
    public int leaveDocument(Document2 doc) throws Exception {
        finishWord();
        doc.getDocProperties().setRangeStart(rangeStart);
        doc.getDocProperties().setRangeEnd(rangeStart + spanLength);
        doc.getDocProperties().setWords(wordCount);
        doc.getDocProperties().setParagraphs(paragraphCount);
        return 2;
    }

    @Override
    public int enterField(FieldEntry node) {
        beginCount();
        return 0;
    }

    @Override
    public int leaveField(FieldEntry node) {
        endCount();
        return 0;
    }

    @Override
    public int enterComment(Comment node) {
        beginCount();
        return 0;
    }

    @Override
    public int leaveComment(Comment node) {
        endCount();
        return 0;
    }

    @Override
    public int enterSpan(SpanNode2 node) {
        enterSection();
        return 0;
    }

    @Override
    public int leaveSpan(SpanNode2 node) throws Exception {
        if (!isSkipping()) {
            advanceRange();
            finishWord();
        }
        exitSection();
        return 0;
    }

    @Override
    public int enterShape(Shape2 node) {
        enterSection();
        return 0;
    }

    @Override
    public int leaveShape(Shape2 node) {
        exitSection();
        return 0;
    }

    @Override
    public int enterTextXForm(TextXForm node) {
        beginCount();
        return 0;
    }

    @Override
    public int leaveLineFormat(LineFormat node) {
        endCount();
        return 0;
    }

    @Override
    public int visitFieldBoundary(FieldBoundaryNode node) {
        if (!node.getFlag()) {
            endCount();
        }
        return 0;
    }

    @Override
    public int enterBlock(BlockNode2 node) throws Exception {
        flagStack.push(Boolean.FALSE);

        if (!isSkipping() && node.hasContent()) {
            countRun(node);
        }
        return 0;
    }

    @Override
    public int leaveBlock(BlockNode2 node) throws Exception {
        if (!isSkipping()) {
            finishWord();

            if (isCountableRun(node)) {
                finishParagraph();
            }
        }

        flagStack.pop();
        return 0;
    }

    @Override
    public int leaveSection(Section node) throws Exception {
        if (!isSkipping()) {
            finishWord();
        }
        return 0;
    }

    @Override
    public int visitCharacter(CharacterNode node) throws Exception {
        if (StringFormatter.containsText(node.getText(), Character.toString('\u2002'))) // EnSpace
        {
            advanceRange();
            inWord = true;
        }

        if (StringFormatter.containsText(node.getText(), EmailEntry.WORD_BREAK_TEXT)) {
            advanceRange();
            finishWord();
        }

        return 0;
    }

    @Override
    public int enterLayout(LayoutProperties node) {
        if (node.getLevelItem().getType() == 8) {
            inListItem = true;
        }
        return 0;
    }

    @Override
    public int leaveLayout(LayoutProperties node) {
        if (inListItem) {
            inWord = true;
        }
        return 0;
    }

    @Override
    public int visitRun(TextRun3 node) throws Exception {
        if (!isSkipping() && !NodeComparerHelper.isExcluded((IndexedObjectStore) node, 130)) {
            String text = node.getRunProperties().isHidden() ? "" : node.getText();
            countText(text, node, node.getDocument());
        }
        return 0;
    }

    private void countText(String text, IndexedObjectStore values, Document3 doc) throws Exception {
        int level = (Integer) NodeComparerHelper.getProperty(values, 390, 0);
        FontOption fontOption = (FontOption) NodeComparerHelper.getProperty(values, 235, 0);
        SettingsState settings = doc.getSettingsState();
        String fontName = FontOption.resolveName(fontOption, settings);
        boolean styleMatches = StyleMatcher.matchesStyle(doc.getParagraphState(), fontName);

        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            if (ch == '.') {
                dotCount++;
            }

            if (isBreakChar(ch)) {
                finishWord();
            } else if (isSpaceChar(ch)) {
                spanLength++;
                finishWord();
            } else if (isDashChar(ch)) {
                advanceRange();
                finishWord();
            } else if (isWordChar(ch)) {
                advanceRange();
                if (isNotBullet(ch)) {
                    setTopFlag(true);
                    inListItem = false;

                    if (isSymbolCounted(ch, level, styleMatches)) {
                        finishWord();
                        inWord = true;
                        finishWord();
                    } else {
                        wordBuffer.append(ch);
                        inWord = true;
                    }
                }
            }
        }
    }

    private void advanceRange()
    {
        rangeStart++;
    }

    private void finishWord() throws Exception {
        if (inWord) {
            wordCount++;
            int syllables = countSyllables(wordBuffer.toString());
            syllableCount += syllables;
            wordBuffer.setLength(0);
            inWord = false;
        }
    }

    private void finishParagraph() {
        if (topFlag()) {
            paragraphCount++;
            setTopFlag(false);
        }
    }

    private static boolean hasNonEmptyText(BlockNode2 node) {
        Iterator<TextRun3> iter = node.getRuns().iterator();
        while (iter.hasNext()) {
            TextRun3 run = iter.next();
            if (run.getText().length() != 0) {
                return true;
            }
        }

        return false;
    }

    private static boolean isTextParagraph(ChildNode para) {
        if ("".equals(para.getChildText())) {
            return false;
        }

        if (para.getNodeKind() == 23) {
            if ("\uf0b7".equals(para.getChildText()) || "\uf0a8".equals(para.getChildText())) {
                return false;
            }
        }

        return true;
    }

    private static boolean isBreakChar(char ch) {
        switch (ch) {
            case '\f':
                return true;

            case '\u000e':
                return true;
        }

        return false;
    }

    private static boolean isSpaceChar(char ch) {
        if (ch == '\u2028') {
            return false;
        }

        return ListUtil.isSpace(ch) && isWordChar(ch);
    }

    private static boolean isDashChar(char ch) {
        switch (ch) {
            case '\u2013': //EnDash
                return true;
            case '\u2014': // EmDash
                return true;
            default:
                return false;
        }
    }

    private static boolean isWordChar(char ch) {
        switch (ch) {
            case '\f':
            case '\u000e':
                return false;
            case '\u200b'://ZWSP
            case '\u200C'://ZWNJ
            case '\u200D': //ZWJ
                return false;
            default:
                return true;
        }
    }

    private static boolean isNotBullet(char ch) {
        if (ch == '\u2022') //Bullet
        {
            return false;
        }
        return true;
    }

    private void enterSection() {
        if (countEnabled) {
            beginCount();
        }
    }

    private void exitSection() {
        if (countEnabled) {
            endCount();
        }
    }

    private static boolean isSymbolCounted(char ch, int styleIndex, boolean matchStyle) {
        if (ch == '\u2264') {
            return false;
        }

        if (ch == '\u2212') {
            return false;
        }

        boolean isWordPunct = TypeCast.isLetter(ch) && matchStyle && !NodeComparerHelper.isValidLevel(styleIndex);
        if (TypeCast.isPunct(ch) || isWordPunct) {
            return true;
        }

        return false;
    }

    private void countRun(BlockNode2 block) throws Exception {
        block.hasContent();
        DocNode entryMark;
        if (!hasNonEmptyText(block) && (entryMark = block.findNode(block.getDocument(), 8)) == null) {
            return;
        }

        ParaProperties pf = block.getProperties();
        String paragraphText = pf.getText();
        countText(paragraphText, block.getProperties(), block.getDocument());

        if (block.getProperties().getListKind() != 2) {
            spanLength++;
        }

        if (isTextParagraph(block.getParagraph().getChildNode())) {
            if (inWord && hasNonEmptyText(block)) {
                wordCount++;
                inWord = false;
            }
        }
    }

    private static int countSyllables(String word) throws Exception {
        HyphenDictionary dict = HyphenDictionaries.getDictionary(1033, null);
        if (dict == null) {
            return 0;
        }

        HyphenResult res = dict.hyphenate(word);
        int syllableCount = 1;
        for (int i : res.getBreakPoints()) {
            if (i != 0 && i % 2 == 1) {
                syllableCount++;
            }
        }

        return syllableCount;
    }

    private static boolean isCountableRun(BlockNode2 block) {
        if (block.getOwner() != null) {
            return true;
        }

        TextRun3 run = TypeCast.castOrNull(block.getFirstChild(), TextRun3.class);
        if (run == null) {
            return true;
        }

        if (!StringFormatter.equalsWith(run.getText(), EmailEntry.IGNORED_RUN_TEXT, StringCompareMode.ORDINAL)) {
            return true;
        }

        return false;
    }

    private boolean topFlag() {
        return flagStack.peek();
    }

    private void setTopFlag(boolean value) {
        flagStack.pop();
        flagStack.push(value);
    }
}
