// Stand-in for the engine's field mark (also the base of the field start, separator and end
// marks), which knows the type of its field (FieldTypeNames codes, e.g. 88 HYPERLINK, 33 PAGE).
package com.belvovio.comparison.internal.css;

public abstract class cS extends lJ {
    int fieldType;

    protected cS(Document3<?> doc, int fieldType, String character) {
        super(doc);
        this.fieldType = fieldType;
        this.character = character;
    }

    @Override
    protected void copyFields(DocNode source) {
        super.copyFields(source);
        fieldType = ((cS) source).fieldType;
    }

    public int Cp() {
        return fieldType;
    }

    public int getFieldType() {
        return fieldType;
    }
}
