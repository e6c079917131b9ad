package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.exceptions.ParseException2;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.core.StringUtils;

/// <summary>
/// The "TextCase" function. This function takes a string value and an integer
/// from 0 to 3 selecting the case of the string being returned:
/// * 0 returns the string unchanged.<para/>
/// * 1 returns the string converted to all uppercase.<para/>
/// * 2 returns the string converted to all lowercase.<para/>
/// * 3 returns a string where the first letter of each word is capitalized.<para/>
/// </summary>
class TextCaseFunction extends FunctionBase {

    public TextCaseFunction() {
        super(StringDecoder.decode(new byte[] { }));
    }

    public int getCount() {
        return 2;
    }

    protected int computeCount() {
        return 3;
    }

    public Object convertValue(Object value) {
        String parameterOne;

        try {
            // check argument
            parameterOne = new Evaluator(getItems().getItem(0).getFunction()).evaluate(value).toString();

            Double parameterTwo = (Double) new Evaluator(getItems().getItem(1).getFunction()).evaluate(value);

            if (!(parameterTwo >= 0))
                throw new ParseException2();

            switch (BitUtils.toInt(parameterTwo, 14)) {
                case 0:
                    break;
                case 1:
                    return StringUtils.toUpper(parameterOne);

                case 2:
                    return StringUtils.toLower(parameterOne);

                case 3:
                    return toTitleCase(parameterOne);

                default:
                    throw new InvalidDataException(formatText());
            }
        } catch (Exception e) {
            throw new InvalidDataException(formatText());
        }

        return parameterOne;
    }

    public FunctionCopy copy() {
        return new TextCaseFunction();
    }
    
    private String toTitleCase(String input) {
    	String[] words = input.split(StringDecoder.decode(new byte[] { }));
    	
    	StringBuilder sb = new StringBuilder();
    	
    	for (String word : words) {
			
    		String lowercaseWord = word.toLowerCase();
    		sb.append(Character.toTitleCase(lowercaseWord.charAt(0)));
    		sb.append(lowercaseWord.substring(1));
    		sb.append(' ');
		}
    	
    	return sb.toString().trim();
    	
    	
    }
}
