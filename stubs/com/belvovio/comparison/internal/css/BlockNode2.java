// Stand-in for the engine's paragraph node (type 8; also named jE): runs and other inline nodes
// with the paragraph formatting, list membership and the paragraph mark's font.
package com.belvovio.comparison.internal.css;

public class BlockNode2 extends bh<Node> {
    final ParagraphFormatting format = new ParagraphFormatting();
    final eX markFont = new eX();
    final ListFormat listFormat = new ListFormat();

    public BlockNode2(Document3<?> doc) {
        super(doc);
        format.owner = this;
    }

    @Override
    public int getNodeType() {
        return 8;
    }

    @Override
    protected void copyFields(DocNode source) {
        BlockNode2 s = (BlockNode2) source;
        format.copyFrom(s.format);
        markFont.copyFrom(s.markFont);
        listFormat.list = s.listFormat.list;
        listFormat.levelNumber = s.listFormat.levelNumber;
    }

    @Override
    protected DocNode copyTo(Document3<?> doc, boolean deep) {
        BlockNode2 copy = (BlockNode2) super.copyTo(doc, deep);
        if (copy.listFormat.list != null && doc != document) {
            copy.listFormat.list = doc.getLists().addCopy(copy.listFormat.list);
        }
        return copy;
    }

    public ParagraphFormatting getFormat() { return format; }
    public ParagraphFormatting getParagraphFormat() { return format; }
    public ParagraphFormatting getParagraphFormatting() { return format; }
    public ParagraphFormatting vyh() { return format; }

    /** The font of the paragraph mark. */
    public eX vTu() { return markFont; }

    /** The runs of the paragraph. */
    public iN<RunNode> getRuns() {
        return childrenOfType(21);
    }

    public iN<RunNode> vTt() {
        return getRuns();
    }

    /** The run at index, or null. */
    public RunNode getRun(int index) {
        return getRuns().get(index);
    }

    /** This paragraph. */
    public BlockNode2 getParagraph() {
        return this;
    }

    public boolean isListItem() {
        return listFormat.list != null;
    }

    public boolean vNs() {
        return isListItem();
    }

    public ListFormat getListFormat() { return listFormat; }
    public ListFormat vyi() { return listFormat; }

    /** The number shown for this list item: its position among the items of its list and level. */
    public ListLabel getListLabel() {
        int number = 0;
        if (isListItem()) {
            ChildNode level = listFormat.getListLevel();
            number = level.startAt;
            for (DocNode node : document.descendants()) {
                if (node == this) {
                    break;
                }
                if (node instanceof BlockNode2 && ((BlockNode2) node).listFormat.list == listFormat.list) {
                    int other = ((BlockNode2) node).listFormat.levelNumber;
                    if (other == listFormat.levelNumber) {
                        number++;
                    } else if (other < listFormat.levelNumber && level.restartAfterLevel >= other) {
                        number = level.startAt;
                    }
                }
            }
        }
        return new ListLabel(number);
    }

    /** The label of a list item. */
    public static class ListLabel {
        final int value;

        ListLabel(int value) {
            this.value = value;
        }

        public int getLabelValue() {
            return value;
        }
    }

    /** The list membership of a paragraph. */
    public static class ListFormat {
        hL list;
        int levelNumber;

        public hL getList() { return list; }
        public hL vNt() { return list; }
        public void setList(CssTermNode value) { list = (hL) value; }
        public void f(hL value) { list = value; }
        public int getListLevelNumber() { return levelNumber; }
        /** Takes the paragraph out of its list. */
        public void removeNumbers() { list = null; levelNumber = 0; }
        public void setListLevelNumber(int value) { levelNumber = value; }

        /** The level definition this paragraph uses. */
        public ChildNode getListLevel() {
            return list == null ? null : list.getLevels().get(Math.min(levelNumber, list.getLevels().getCount() - 1));
        }
    }

    /** The section holding this paragraph, or null. */
    public Section getParentSection() {
        return (Section) getAncestor(2);
    }

    /** True for the last paragraph of a section's body. */
    public boolean isEndOfSection() {
        return parent != null && parent.getNodeType() == 3 && parent.getLastChild() == this;
    }

    @Override
    public String getText() {
        return super.getText();
    }
}
