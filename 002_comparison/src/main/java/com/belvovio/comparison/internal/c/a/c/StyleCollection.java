/*
 * Keeps an ordered list of styles tied to one set of worksheets. Index lookups read the list, name
 * lookups go to the worksheets' named styles, and findStyleByType searches the list before falling
 * back to a built-in name.
 */
package com.belvovio.comparison.internal.c.a.c;

import java.util.ArrayList;
import com.belvovio.comparison.internal.c.a.c.platform.lang.collections.CollectionUtils;
import com.belvovio.comparison.internal.c.a.c.platform.lang.StringUtils;

public class StyleCollection   
{ 
	private WorksheetCollection worksheets; 
	
    ArrayList styleList=new ArrayList();
    
    StyleCollection(WorksheetCollection sheets)
    {
    	worksheets = sheets; 
    }
    
    
    int addStyle(Style style)
    { 
        CollectionUtils.add(styleList, style); 
        return styleList.size()-1; 
    }

    
    public Style get(int index)
    {
    	 return (Style)styleList.get(index);	 
    }
    
    public Style get(String name) {
		return worksheets.getNamedStyles().getByName(name);
	} 
    
    private static String getBuiltinStyleName(int styleType) {
    	
        switch (styleType) {
            case 8:
                return "Hyperlink";
            default:
                return null;
        }
    }
    
    /**
     * Returns the first match in the list; only type 8 falls back, to the named style Hyperlink,
     * and every other type gives null.
     */
    Style findStyleByType(int styleType) {
        for (int i = 0; i < getCount(); i++) {
            if (get(i).styleType == styleType) {
                return get(i);
            }
        }

        String name = getBuiltinStyleName(styleType);
        if (name != null) {
            return get(name);
        }
        return null;
    }
    
    public int getCount()
    {
    	 return styleList.size();
    }
    
    /**
     * With byName, the first style with an equal name is replaced at its own index; otherwise, or
     * with no match, the style is appended, so names may repeat.
     */
    void addOrReplaceStyle(Style newStyle, boolean byName) {
        if (byName) {
            for (int i = 0; i < getCount(); i++) {
                if (StringUtils.equals(get(i).getName(), newStyle.getName())) {
                    styleList.set(i, newStyle);
                    return;
                }
            }
        }
        CollectionUtils.add(styleList, newStyle);
    }


    void clearStyles()
    {
    	styleList.clear();
    }
    
    
    void copyStylesFrom(StyleCollection styles) {
        for (int i = 0; i < styles.styleList.size(); i++) {
            Style st = (Style)styles.styleList.get(i);
            // Copies are rebound to this collection's worksheets, and the name is set only when
            // the source style has one.
            Style sty = new Style(worksheets);
            sty.copy(st);
            if (st.getName()!=null)
                sty.setNameInternal( st.getName());
            CollectionUtils.add(styleList, sty);
        }
    }

}
