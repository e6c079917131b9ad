/*
 * Holds one character-level token: a type code, label, character, number, page number, text,
 * offset and an F bounds value, each reached only through its getter or setter. A new token starts
 * with type 0 and empty text, and its other fields stay at Java defaults until set.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.F;

public class CharToken {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    private char character;

    public char getChar() {
        return character;
    }

    public void setChar(char value) {
        character = value;
    }

    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int value) {
        number = value;
    }

    private String text;

    public void setText(String value) {
        text = value;
    }

    /**
     * Both the getter and the setter pass the value through aFB rather than storing or returning
     * the field as given.
     */
    private F bounds = new F();

    public F getBounds() {
        return bounds.aFB();
    }

    public void setBounds(F value) {
        bounds = value.aFB();
    }

    private int numberPage;

    public int getNumberPage() {
        return numberPage;
    }

    public void setNumberPage(int value) {
        numberPage = value;
    }

    private int offset;

    public void setOffset(int value) {
        offset = value;
    }

    public CharToken() {
        setType(0);
        setText("");
    }

}
