package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Int32;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * Represents an instance of page number stamp. The stamp shows the number of the page.
 */
public final class PageNumberStamp extends TextStamp {
    private String format;
    private int startingNumber = 1;
    private int numberingStyle;

    /**
     * Gets the starting number.
     */
    public int getStartingNumber() {
        return startingNumber;
    }

    /**
     * Initializes a new instance of the {@link PageNumberStamp} class with the
     * specified text format.
     *
     * @param format The text format. The symbol '#' is replaced with the
     *        current page number.
     */
    public PageNumberStamp(String format) {
        // No text is passed up; the value is set on each call to put.
        super((String) null);
        this.format = format;
        setHorizontalAlignment(2);
        setVerticalAlignment(3);
        setBottomMargin(10);
    }

    /**
     * Expects number >= 0; zero gives an empty string. Thousands become repeated "M", then three
     * decimal digits are looked up from lowest to highest and prepended. Example: 1994 gives "M",
     * then 4 "IV", 9 "XC", 9 "CM", so "MCMXCIV".
     */
    private String toRoman(int number) 
    {
        String romans = "";
            String[][] ranks = { {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX"}, 
                                    {"", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC"},
                                    {"", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM"}};
            for (;  number >= 1000; number -= 1000) 
            {
                romans += "M";
            }
            String digits = "";
            for (int i = 0; i < 3; i++) 
            {
                digits = ranks[ i ][ number % 10 ] + digits;
                number /= 10;
            }
            return romans + digits;
    }

    /**
     * Expects number >= 1. One letter is repeated once per full pass of the alphabet: 1 gives "A",
     * 26 "Z", 27 "AA", 28 "BB", 53 "AAA".
     */
    private String toLetters(int number) 
    {
        String letters = "";
            --number;
            int repeats = number / 26 + 1;
            char c = ( char ) ('A' + number % 26);
            for (int i = 1; i <= repeats; ++i) 
            {
                letters += TypeHelper.toText(c);
            }
            return letters;
    }

    private String formatNumber(int number) 
    {
            // Styles 0 decimal, 1 and 2 upper and lower Roman, 3 and 4 upper and lower letters;
            // any other value falls back to decimal.
            switch (getNumberingStyle()) 
            {
            case 0: return Int32.toString(number);
            case 1: return StringHelper.toUpper(toRoman(number));
            case 2: return StringHelper.toLower(toRoman(number));
            case 3: return StringHelper.toUpper(toLetters(number));
            case 4: return StringHelper.toLower(toLetters(number));
            default:
                return Int32.toString(number);
            }
    }

    /**
     Updates the value of the text based on the specified page.
     @param page The page.
     */
    @Override
    public void put( Page page )
    {
        // With startingNumber 1 the first page prints 1; with startingNumber 5, page 3 prints 7.
        int number = page.getNumber() + getStartingNumber() - 1;
            // Every '#' is replaced, and a format without '#' prints unchanged. The text is set
            // before super.put runs, so it sees this page's number.
            setValue(StringHelper.replace(format, "#", formatNumber(number)));
            super.put(page);
    }

    /**
     * Initializes a new instance of the {@link PageNumberStamp} class.
     */
    public PageNumberStamp() {
        // The default format "#" prints only the number.
        this("#");
    }

    /**
     * Gets the numbering style.
     */
    public int getNumberingStyle() {
        return numberingStyle;
    }

}
