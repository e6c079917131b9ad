/*
 * Checks whether a stream holds an aps XAML document and loads its pages into a DrawingPages. Both
 * methods read the same stored source.
 */
package com.belvovio.comparison.internal.drawing.pages;

import com.belvovio.comparison.internal.components.imaging.cad.engine.loaders.DocumentLoader;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.components.imaging.cad.engine.paths.PageCollection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.components.imaging.cad.engine.xaml.XamlElement;
import com.belvovio.comparison.internal.components.imaging.cad.engine.xaml.XamlElementList;
import com.belvovio.comparison.internal.components.imaging.cad.engine.xaml.XamlParser;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class DrawingReader {
    private InputSource2 source; 
    public DrawingReader(InputSource2 stream) {
        source = stream;
    }
    
    /**
     * True only when the root element is named aps in any letter case, it has exactly one Group
     * child, and that group has at least one Page. Any RuntimeException while parsing gives false
     * instead of propagating.
     */
    public final boolean isApsDocument()
    {
        try
        {
            XamlParser parser = new XamlParser();
            parser.load(source);
            XamlElement xaml = parser.getRoot();

            if (!"aps".equals(StringUtils.toLower(xaml.getName())))
            {
                return false;
            }

            XamlElementList xamlGroups = xaml.getElements("Group");

            if (xamlGroups.getCount()!= 1)
            {
                return false;
            }

            XamlElementList xamlPages = xamlGroups.getItem(0).getElements("Page");

            if (xamlPages.getCount()> 0)
            {
                return true;
            }

            return false;
        }
        catch (RuntimeException PlatformNotSupportedException)
        {
            return false;
        }
    }
    
    public final DrawingPages loadPages()
    {
        // The loader's result is cast to PageCollection and each item to Page2, so a different
        // result type ends in ClassCastException; the pages keep the collection's order and get
        // the default Kilometer unit.
        PageCollection resultApsPages = (PageCollection)(new DocumentLoader()).load(source);
        Page2[] pages = new Page2[resultApsPages.getCount()];

        for (int i = 0; i < resultApsPages.getCount(); i++)
        {
            pages[i] = (Page2)resultApsPages.getItem(i);
        }

        return DrawingPages.fromPages(pages);
    }
}
