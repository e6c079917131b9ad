/*
 * Turns a FontEncoding code into a code page number by indexing a fixed nine-entry table filled
 * when the class loads.
 */
package com.belvovio.comparison.internal.font.metrics;

public class EncodingValues {
    private static String[] names = new String[] {"Roman-8", "ISO8859/1 Latin 1","ISO8859/2 Latin 2","ISO8859/9 Latin 5",
    		"PC-8 Code Page 437","ISO69: French","ISO6 ASCII","LEGAL", "Windows 3.1 Latin 1" };
    private static int[] codePages;
 
    static {
    	codePages = new int[9];
    	codePages[0] = 0xe3;
	    codePages[1] = 0x0e;
	    codePages[2] = 0x4e;
	    codePages[3] = 0xae;
	    codePages[4] = 0x155;
	    codePages[5] = 0x26;
	    codePages[6] = 0x15;
	    codePages[7] = 0x35;
	    codePages[8] = 0x275;
    }

    /**
     * There is no range check, so codes 0 to 8 work (1 returns 0x0e, which is 14) and any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public static int getCodePage(int fontencoding)
    {
        return codePages[fontencoding];
    }
}
