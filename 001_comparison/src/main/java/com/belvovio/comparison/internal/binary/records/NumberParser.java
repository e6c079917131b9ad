package com.belvovio.comparison.internal.binary.records;

class NumberParser {
    /**
     * defVal is returned only for a null string; any other string, even an unparsable one, goes to
     * NumberConverter.parseDouble.
     */
    public static double parseDoubleOrDefault(String str, double defVal) {
        if (str == null){
            return defVal;
        }
        
        return com.belvovio.comparison.internal.binary.records.common.conversion.NumberConverter.parseDouble(str);
    }
}
