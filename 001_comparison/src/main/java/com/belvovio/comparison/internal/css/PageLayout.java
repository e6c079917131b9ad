/*
 * Holds a page entry with its name, order, type code, aid value, allowed names, two item lists and
 * size fields, and gives static per-lang lookups for default margins, line height and a
 * page-length flag value. Instances are built through the constructor, then adjusted through
 * setters or combined with merge. isAllowed checks names against the list passed in, and
 * buildXPath joins the type code and aid value into a query string. PageMargins is the fixed
 * result that pageSizeFor returns.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.util.ArrayList;

class PageLayout
{
    private String aidValue;
    private String typeCode;
    private String name;
    private ArrayList<String> allowedNames;
    private ArrayList<String> items;
    /**
     * Both lists start empty; merge replaces secondaryItems with the other page's list object, so
     * the two pages then share one list.
     */
    private ArrayList<String> secondaryItems;
    private int order;
    private int indent;
    private int spacing;
    private int height;
    private int width;
    
    /**
     * Exact values are matched first. The first two constructor arguments become width and height
     * and the last two become top and bottom, so 1049 gives width 1701, height 850, and top and
     * bottom 1134.
     */
    static PageMargins pageSizeFor(final int lang) {
        switch (lang) {
            case 1026:
            case 1029:
            case 1036:
            case 1043:
            case 1044:
            case 1045:
            case 1050:
            case 1053:
            case 1055:
            case 2060:
            case 2067:
            case 4108: {
                return new PageMargins(1417, 1417, 1417, 1417);
            }
            case 1032:
            case 1037:
            case 2052: {
                return new PageMargins(1800, 1800, 1440, 1440);
            }
            case 1033:
            case 2057:
            case 3081:
            case 4105:
            case 5129: {
                return new PageMargins(1440, 1440, 1440, 1440);
            }
            case 1040:
            case 2064: {
                return new PageMargins(1134, 1134, 1417, 1134);
            }
            case 1041: {
                return new PageMargins(1701, 1701, 1985, 1701);
            }
            case 1046:
            case 2058:
            case 2070:
            case 3082:
            case 11274:
            case 13322: {
                return new PageMargins(1701, 1701, 1417, 1417);
            }
            case 1030: {
                return new PageMargins(1134, 1134, 1701, 1701);
            }
            case 1031:
            case 2055:
            case 3079:
            case 4103:
            case 5127: {
                return new PageMargins(1417, 1417, 1417, 1134);
            }
            case 1049:
            case 1092: {
                return new PageMargins(1701, 850, 1134, 1134);
            }
            case 1058: {
                return new PageMargins(1417, 850, 850, 850);
            }
            case 1063: {
                return new PageMargins(1701, 567, 1701, 1134);
            }
            // Unlisted values are grouped by their low eight bits. 6153 & 0xFF is 9, so it gets
            // 1440 on every side like the listed 1033. A value that fits no group gets 1417 on
            // every side.
            default: {
                if ((lang & 0xFF) == 0x9) {
                    return new PageMargins(1440, 1440, 1440, 1440);
                }
                if ((lang & 0xFF) == 0x7) {
                    return new PageMargins(1417, 1417, 1417, 1134);
                }
                if ((lang & 0xFF) == 0xA) {
                    return new PageMargins(1701, 1701, 1417, 1417);
                }
                return new PageMargins(1417, 1417, 1417, 1417);
            }
        }
    }
    
    /**
     * Only 1033 gets 720; every other value gets 708, including values that share its low byte.
     */
    static int defaultLineHeight(final int lang) {
        switch (lang) {
            case 1033: {
                return 720;
            }
            default: {
                return 708;
            }
        }
    }
    
    /**
     * Maps lang to 1 or 9 through unitsFor and returns CharScript.getFlags for that number.
     */
    static long pageLengthFor(final int lang) {
        final int units = unitsFor(lang);
        return CharScript.getFlags(units);
    }
    
    /**
     * Four exact values map to 1; everything else maps to 9, with no masking.
     */
    private static int unitsFor(final int lang) {
        switch (lang) {
            case 1031:
            case 1041:
            case 1049:
            case 5129: {
                return 1;
            }
            default: {
                return 9;
            }
        }
    }
    
    /**
     * allowedNames is stored as given and must be non-null before isAllowed runs; spacing and
     * width stay 0 until their setters are called.
     */
    PageLayout(final String name, final int order, final String typeCode, final String aidValue, final ArrayList<String> allowedNames, final int indent, final int height) {
        this.setName(name);
        this.order = order;
        this.typeCode = typeCode;
        this.aidValue = aidValue;
        this.allowedNames = allowedNames;
        this.setIndent(indent);
        this.setHeight(height);
        this.items = new ArrayList<String>();
        this.secondaryItems = new ArrayList<String>();
    }
    
    /**
     * Appends the other page's name and adds its order: "A" with order 1 merged with "B" with
     * order 2 leaves "AB" and 3. This page's items, sizes and codes are kept.
     */
    void merge(final PageLayout page) {
        this.setName(this.getName() + page.getName());
        this.order = this.getOrder() + page.getOrder();
        this.secondaryItems = page.getSecondaryItems();
    }
    
    boolean isAllowed(final String name) { return this.allowedNames.contains(name);
    }
    
    ArrayList<String> getItems() { return this.items;
    }
    
    ArrayList<String> getSecondaryItems() { return this.secondaryItems;
    }
    
    /**
     * typeCode fills {0} and aidValue fills {1}, so the aid value ends up inside single quotes in
     * the attribute test.
     */
    String buildXPath() { return StringFormatter.format("{0}-//*[@aid='{1}']", this.typeCode, this.aidValue);
    }
    
    String getName() { return this.name;
    }
    
    void setName(final String value) { this.name = value;
    }
    
    int getOrder() { return this.order;
    }
    
    int getIndent() { return this.indent;
    }
    
    void setIndent(final int value) { this.indent = value;
    }
    
    int getSpacing() { return this.spacing;
    }
    
    void setSpacing(final int value) { this.spacing = value;
    }
    
    int getWidth() { return this.width;
    }
    
    void setWidth(final int value) { this.width = value;
    }
    
    int getHeight() { return this.height;
    }
    
    void setHeight(final int value) { this.height = value;
    }
    
    /**
     * Fields are set only by the constructor and exposed only through getters, so a returned
     * instance cannot be changed.
     */
    static final class PageMargins
    {
        private int top;
        private int bottom;
        private int width;
        private int height;

        PageMargins(final int width, final int height, final int topMargin, final int bottomMargin) {
            this.width = width;
            this.height = height;
            this.top = topMargin;
            this.bottom = bottomMargin;
        }

        final int getWidth() { return this.width;
        }

        final int getHeight() { return this.height;
        }

        final int getTop() { return this.top;
        }

        final int getBottom() { return this.bottom;
        }
    }
}
