/*
 * Holds a document's themes in a list and finds them by id, by number, style, format or weight
 * cell, by the text of the number cell, or by a full match against style references. Each lookup
 * scans the list in order and returns the first match, or null. ensureTheme loads a theme from a
 * resource named after a number when any lookup for that number fails, then adds it. The inner
 * view ties the base list's enabled state to whether this collection is active.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.core.visio.records.resources.streams.ResourceLoader;
import com.belvovio.comparison.internal.core.visio.records.runtime.lang.StringConverter;
import com.belvovio.comparison.internal.core.visio.records.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.visio.records.runtime.lang.collections.ListHelper;

import java.util.ArrayList;

class ThemeCollection extends Collection
{
    private ThemeBaseList baseList;

    ThemeCollection(ThemeBaseList baseList)
    {
        // The stored list is a view that wraps the given list, not the given list itself.
        this.baseList = new ThemeCollectionView(this, baseList);
    }

    ThemeBaseList getBaseList()
    {
        return this.baseList;
    }

    String getTitle()
    {
        return "Themes";
    }

    /**
     * Reparents the theme onto the view list, then appends it and returns whatever ListHelper.add
     * returns.
     */
    public int indexOf(Theme theme)
    {
        theme.getParentLink().setParent(getBaseList());
        return ListHelper.add(getItems(), theme);
    }

    public Theme getAt(int index)
    {
        return (Theme) getItems().get(index);
    }
    
    public Theme findById(int id)
    {
        for (Theme theme : (ArrayList<Theme>) getItems())
        {
            if (theme.getId() == id)
                return theme;
        }
        return null;
    }

    public Theme findByNumber(int number)
    {
        for (Theme theme : (ArrayList<Theme>) getItems())
        {
            if (theme.getNumberCell().getIntValue() == number)
                return theme;
        }
        return null;
    }    
        
    /**
     * Compares the text of the number cell, upper-casing both sides so case is ignored; name must
     * not be null because it is upper-cased.
     */
    public Theme findByName(String name)
    {
        for (Theme theme : (ArrayList<Theme>) getItems())
        {
            if (StringUtil.areEqual(StringConverter.convert(theme.getNumberCell().getText()).toUpperCase(), name.toUpperCase()))
                return theme;
        }
        return null;        
    }
    
    public Theme findByStyle(int style)
    {
        for (Theme theme : (ArrayList<Theme>) getItems())
        {
            if (theme.getStyleCell().getIntValue() == style)
                return theme;
        }
        return null;
    }
        
    public Theme findByFormat(int format)
    {
        for (Theme theme : (ArrayList<Theme>) getItems())
        {
            if (theme.getFormatCell().getIntValue() == format)
                return theme;
        }
        return null;        
    }

    public Theme findByWeight(int weight)
    {
        for (Theme theme : (ArrayList<Theme>) getItems())
        {
            if (theme.getWeightCell().getIntValue() == weight)
                return theme;
        }
        return null;
    }

    /**
     * All five values must match at once; a theme that matches only some of them is passed over.
     */
    public Theme findMatching(ShapeStyleRefs refs)
    {
        for (Theme theme : (ArrayList<Theme>) getItems())
        {
            if (theme.getId() == refs.getThemeId().getValue() 
                && theme.getNumberCell().getIntValue() == refs.getThemeNumber().getValue()
                && theme.getWeightCell().getIntValue() == refs.getThemeWeight().getValue()
                && theme.getFormatCell().getIntValue() == refs.getThemeFormat().getValue()
                && theme.getStyleCell().getIntValue() == refs.getThemeStyle().getValue())
                return theme;
        }
        return null;        
    }        

    /**
     * A theme is loaded when any one of the five lookups fails, so number 3 must be found as a
     * number, weight, format, style and id for nothing to load. The theme name is also the
     * resource stream name, and the loaded theme is appended through indexOf.
     */
    void ensureTheme(int number) throws Exception
    {
        Theme tNum = findByNumber(number);
        Theme tWeight = findByWeight(number);
        Theme tFormat = findByFormat(number);
        Theme tStyle = findByStyle(number);
        Theme tAlias = findById(number);

        if (tNum == null || tWeight == null || tFormat == null || tStyle == null || tAlias == null)
        {
            String themeName = Theme.getThemeName(number);
            Theme neiTheme = new Theme(this.getBaseList());
            neiTheme.name = themeName;
            ThemeLoader readerPair = new ThemeLoader(neiTheme, new XmlInput(ResourceLoader.getStream(themeName), false));
            readerPair.load();
            indexOf(neiTheme);
        }
    }

    /**
     * A base list that reports itself enabled exactly when its owning collection is active.
     */
    class ThemeCollectionView extends ThemeBaseList
    {
        private ThemeCollection owner;

        ThemeCollectionView(ThemeCollection parent, ThemeBaseList baseList)
        {
            super(parent.getTitle(), baseList);
            this.owner = parent;
        }

        @Override
        boolean isEnabled()
        {            
            return this.owner.isActive();
        }
    }
}
