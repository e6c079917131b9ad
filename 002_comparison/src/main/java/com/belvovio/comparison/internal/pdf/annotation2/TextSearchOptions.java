/*
 * Holds text search settings: whether the pattern is a regular expression, a search area, a few
 * boolean switches, and a flag settable only within the package.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class TextSearchOptions extends SearchOptionsBase {

    private boolean regularExpressionUsed;
    private boolean limitToPageBounds;
    private Rectangle2 area;
    private boolean useFontEngineEncoding;
    private boolean flag;
    
 
    boolean isFlagSet() {
        return flag;
    }
    
    void setFlagSet(boolean value) {
        flag = value;
    }

    
    public boolean isRegularExpressionUsed() {
		return regularExpressionUsed;
	}

     public boolean getLimitToPageBounds() {
		return limitToPageBounds;
	}
     
     public Rectangle2 getArea() {
         return area;
     }
     
     public boolean getUseFontEngineEncoding() {
		return useFontEngineEncoding;
	}

     public boolean isIgnoreShadowText() {
 		return useFontEngineEncoding;
 	}
 
     
     /**
      * Uses the default rectangle from Rectangle2.createDefault() as the area.
      */
     public TextSearchOptions(boolean regularExpressionUsed) {
		this.regularExpressionUsed = regularExpressionUsed;
        this.area = Rectangle2.createDefault();
    }
    
                
    /**
     * Takes the given area and always turns regular-expression matching off.
     */
    public TextSearchOptions(Rectangle2 area) {
		this.regularExpressionUsed = false;
        this.area = area;
    }

}
