/*
 * Parses comma-separated formula parts, turning each sub-expression into an IntValue that holds
 * the first run of digits and the name resolved for that number.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.lang.CharClassifier;
import com.belvovio.comparison.internal.fields.runtime.lang.EnumFormatter;
import com.belvovio.comparison.internal.fields.runtime.lang.IntParser;
import com.belvovio.comparison.internal.fields.runtime.text.TextBuilder;

class NameListParser extends FormulaParser {
    public NameListParser(FormulaSource source) {
        super(source);
    }

    @Override
    public boolean isSeparator(char symbol) {
        return CharClassifier.matches(symbol, ',');
    }

    /**
     * Skips leading non-digits, then reads digits until the first non-digit or the end, so
     * "[123]x" yields 123. The input must contain a digit, since the first loop stops only at one
     * and has no length check.
     */
    @Override
    protected IntValue parseSubExpression(String context) {
        int pointer = 0;
        TextBuilder content = new TextBuilder();
        while(!CharClassifier.isDigit(context.charAt(pointer))) {
            pointer++;
        }
        while(context.length() > pointer) {
            if(CharClassifier.isDigit(context.charAt(pointer))) {
                content.append(context.charAt(pointer));
                pointer++;
            }
            else {
                break;
            }
        }
        int item = IntParser.parse(content.toString());
        String offset = this.expect(item);
        return new IntValue(item, offset);
    }
    
    /**
     * Resolution order: an entry in the CfTypeMapper type map wins, then a field found in the
     * project's calendar settings, and only then the formatted FieldNames text, which is built
     * first on every call.
     */
    private String expect(int objectIndex) {
        String expectedQuestion = EnumFormatter.format(FieldNames.class, objectIndex, StringDecoder.decode(new byte[] { 0x67 }));
        if (CfTypeMapper.getTypeMap().containsKey(objectIndex)) {
            return (String) CfTypeMapper.getTypeMap().get(objectIndex);
        }
        FieldRecord field = this.source.getProject().getCalendarSettings().findField(objectIndex);
        if (field != null) {
            return field.getFieldName();
        }
        return expectedQuestion;
    }
}
