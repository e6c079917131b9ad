// Stand-in for the engine's special character node (type 26): a character with its own font,
// such as the marks that start, separate and end a field.
package com.belvovio.comparison.internal.css;

public class lJ extends DocNode {
    final eX font = new eX();
    String character = "";

    public lJ(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 26;
    }

    @Override
    protected void copyFields(DocNode source) {
        lJ s = (lJ) source;
        font.copyFrom(s.font);
        character = s.character;
    }

    @Override
    public String getText() {
        return character;
    }

    public eX vyg() {
        return font;
    }

    public eX getFont() {
        return font;
    }
}
