/*
 * Describes an operand type taken from a token. A type 4 token keeps the text from
 * TokenTypes.quotedText under code 5, and any other token gets its code from the TypeDefinition
 * registry.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.text.StringBuilder;

public final class OperandDescriptor extends ValueNode {
   
    public OperandDescriptor(CssToken token) {
        super(token);
        if (token.type == 4) {
            this.typeName = TokenTypes.quotedText(token);
            this.typeCode = 5;
        } else {
            this.typeCode = Registry.forClass(TypeDefinition.class).lookup(token);
        }
    }

   
    public OperandDescriptor(int type) {
        super(CssToken.empty());
        this.typeCode = 0;
    }

   
    private int typeCode;

   
    private String typeName;

   
    @Override
    protected final String describe() {
        StringBuilder r = new StringBuilder();
        // Code 5 prints the stored text in single quotes. Any other code, including 0 from the int
        // constructor, prints the registry's name for that code.
        if (this.typeCode == 5) {
            r.appendFormat("'{0}'", new Object[]{this.typeName});
        } else {
            KeywordResolver registry = Registry.forClass(TypeDefinition.class);
            r.append(registry.nameOf(this.typeCode));
        }
        return r.toString();
    }
}
