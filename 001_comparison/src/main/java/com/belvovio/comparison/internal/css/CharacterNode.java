/*
 * A node that holds one character and reports node type 26. It hands visitor.a(this)'s result to
 * cum, and builds the String form once in the constructor so that getText returns the same String
 * on every call.
 */
package com.belvovio.comparison.internal.css;

public class CharacterNode extends hp {
    private char character;
    private String text;

    CharacterNode(bW document, char character, aKh changeEvent)
    {
        super(document, changeEvent);
        this.character = character;
        this.text = Character.toString(character);
    }

    @Override
    public int getNodeType() { return 26; }

    final char getCharacter()
    {
        return this.character;
    }

    @Override
    public boolean a(cj visitor) throws Exception {
        return cum(visitor.a(this));
    }

    // This method returns the actual character.

    @Override
    public String getText()
    {
        return text;
    }
}
