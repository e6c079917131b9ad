/*
 * Resolves formula tokens to integer codes for FormulaParser and detects separators using the
 * current culture. parseSubExpression first handles tokens that start with a fixed prefix. It
 * strips that prefix, parses the rest as an integer and maps it through CfTypeMapper.mapCode.
 * Otherwise it picks lookup tables by the source element's type (1 or 2), checking the
 * type-specific table before the shared common one. A token no table knows throws ParseException2,
 * unless the element is lenient, in which case it yields code 0.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.bundled.lib.fields.runtime.errors.ParseException2;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.IntParser;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.StringUtils;

class CharTokenReader extends FormulaParser {
    /**
     * Supplies the separator through its TextInfo; isSeparator fetches it again from the current
     * culture if it is ever null.
     */
    private CultureInfo charSet = CultureInfo.getCurrentCulture();

    public CharTokenReader(FormulaSource formulaSource) {
        super(formulaSource);
    }

    @Override
    public boolean isSeparator(char c) {
        if (charSet == null) {
            charSet = CultureInfo.getCurrentCulture();
        }
        // The char is wrapped as a String so it can be compared against the whole separator
        // string.
        String text = StringUtils.fromChars(new char[]{c});
        String separatorSet = charSet.getTextInfo().getSeparator();
        return StringUtils.areEqual(text, separatorSet);
    }

    @Override
    protected IntValue parseSubExpression(String string) {
        if (StringUtils.startsWith(string, StringDecoder.decode(new byte[]{}))) {
            String numberStr = StringUtils.replace(string,
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[0]));
            int charCode = IntParser.parse(numberStr);
            return new IntValue(CfTypeMapper.mapCode(charCode), string);
        }
        // Element types other than 1 and 2 consult no table and go straight to the
        // strict-or-lenient check below.
        if (source.getElement().getElementType() == 1) {
            if (CfTypeMapper.getFirstTypeCodes().hasKey(string)) {
                int val = (Integer) CfTypeMapper.getFirstTypeCodes().getItem(string);
                // Only this code is swapped, to 188743709, and only when the project counts as
                // legacy format. Otherwise it is returned unchanged, like every other code in the
                // table.
                if (val == 188744967) {
                    if (isLegacyFormat(source.getProject())) {
                        return new IntValue(188743709, string);
                    }
                    return new IntValue(val, string);
                }
                return new IntValue(val, string);
            }
            if (CfTypeMapper.getCommonCodes().hasKey(string)) {
                return new IntValue((Integer) CfTypeMapper.getCommonCodes().getItem(string), string);
            }
        } else if (source.getElement().getElementType() == 2) {
            if (CfTypeMapper.getSecondTypeCodes().hasKey(string)) {
                return new IntValue((Integer) CfTypeMapper.getSecondTypeCodes().getItem(string), string);
            }
            if (CfTypeMapper.getCommonCodes().hasKey(string)) {
                return new IntValue((Integer) CfTypeMapper.getCommonCodes().getItem(string), string);
            }
        }
        // Reached when no table matched. Strict elements fail with the parser's errorMessage, and
        // lenient ones get code 0 paired with the original text.
        if (!source.getElement().isLenient()) {
            throw new ParseException2(errorMessage);
        }
        return new IntValue(0, string);
    }

    /**
     * Legacy means a format version of at most 12 and, in addition, either a project file format
     * other than 2, or format 2 with the MarkKeys integer property below 14. Example: version 12,
     * format 2, property 13 gives true, while version 13 gives false whatever the other values
     * are.
     */
    private boolean isLegacyFormat(ProjectModel model) {
        if (model.getFormatInfo().getVersion() > 12) {
            return false;
        }
        if (model.getFormatInfo().getProjectFileFormat() == 2) {
            return model.getValue(MarkKeys.integerProperty).intValue() < 14;
        } else {
            return true;
        }
    }
}
