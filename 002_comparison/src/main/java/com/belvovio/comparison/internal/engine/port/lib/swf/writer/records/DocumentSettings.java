/*
 * Holds one set of option values whose defaults are fixed in the field initializers: twelve
 * boolean flags, four integers, a byte array, a title, a font name and five dictionaries. Every
 * field has a getter, and byteValue is the only one with a setter. The class itself therefore
 * never changes any other value after construction. The dictionaries are handed out as the stored
 * instances.
 */
package com.belvovio.comparison.internal.engine.port.lib.swf.writer.records;

import com.belvovio.comparison.internal.engine.port.lib.collections.Dictionary;

public class DocumentSettings {
    private boolean flagA = true;
    private boolean flagB = true;
    private int intA = 0;
    private boolean flagC = true;
    private int byteValue = 0;
    private int intB = 0;
    private boolean flagD = true;
    private boolean flagE = true;
    private boolean flagF = true;
    private boolean flagG = true;
    private boolean flagH = true;
    private boolean flagI = true;
    /**
     * flagJ is the only flag that starts false; the other eleven start true.
     */
    private boolean flagJ = false;
    private boolean flagK = true;
    private boolean flagL = true;
    /**
     * data and title have no initializer and nothing in this class assigns them, so getData and
     * getTitle return null.
     */
    private byte[] data;
    private String title;
    private String fontName = "Arial";
    /**
     * Each dictionary is created empty once per instance, and its getter returns that same object,
     * so entries a caller adds are seen by every later call to the getter.
     */
    private Dictionary listOne = new Dictionary();
    private Dictionary listTwo = new Dictionary();
    private Dictionary listThree = new Dictionary();
    private Dictionary listFour = new Dictionary();
    private Dictionary listFive = new Dictionary();
    /**
     * getImportLimit returns this default of 95 unchanged; PageRecord.registerImage passes
     * getSettings().getImportLimit() to FieldRecord.prepare as the encoding option for image data
     * it has to convert.
     */
    private int importLimit = 95;

    public final boolean isFlagA() {
        return this.flagA;
    }

    public final boolean isFlagB() {
        return this.flagB;
    }

    public final int getIntA() {
        return this.intA;
    }

    public final boolean isFlagC() {
        return this.flagC;
    }

    public final boolean isFlagD() {
        return this.flagD;
    }

    public final boolean isFlagE() {
        return this.flagE;
    }

    public final boolean isFlagF() {
        return this.flagF;
    }

    public final boolean isFlagG() {
        return this.flagG;
    }

    public final boolean isFlagH() {
        return this.flagH;
    }

    public final boolean isFlagI() {
        return this.flagI;
    }

    public final boolean isFlagJ() {
        return this.flagJ;
    }

    public final boolean isFlagK() {
        return this.flagK;
    }

    public final boolean isFlagL() {
        return this.flagL;
    }

    public final int getByteValue() {
        return this.byteValue;
    }

    /**
     * Only this setter exists, so byteValue is the one setting that can move away from its default
     * of 0.
     */
    public final void setByteValue(final int value) {
        this.byteValue = value;
    }

    public final int getIntB() {
        return this.intB;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getFontName() {
        return this.fontName;
    }

    public final Dictionary getListOne() {
        return this.listOne;
    }

    public final Dictionary getListTwo() {
        return this.listTwo;
    }

    public final Dictionary getListThree() {
        return this.listThree;
    }

    public final Dictionary getListFour() {
        return this.listFour;
    }

    public final Dictionary getListFive() {
        return this.listFive;
    }

    public final int getImportLimit() {
        return this.importLimit;
    }
}
