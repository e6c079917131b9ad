/*
 * Maps small integer codes for page boxes, page modes, page layouts and form field types to PDF
 * name strings with a leading slash. Each of the four static tables is filled once from a list of
 * code/name pairs when the class loads. Each public getter looks up one table with
 * DictionaryHelper.getOrNull, so callers use the tables only through these static getters and no
 * instance is ever needed.
 */
package com.belvovio.comparison.internal.lib.core.html.imaging.pdf;

import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.collections.generic.ItemDictionary;
import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.collections.generic.Pair;
import com.belvovio.comparison.internal.c.a.h.f.xml.DictionaryHelper;

public class PdfNameTables
{
    /**
     * Java runs static initializers in source order, so these fields get their empty maps before
     * the static block fills them; moving the block above these declarations would let the
     * initializers replace the filled maps with empty ones.
     */
    private static ItemDictionary<Integer, String> pageBoxNames = new ItemMap<Integer, String>();
    private static ItemDictionary<Integer, String> pageModeNames = new ItemMap<Integer, String>();
    private static ItemDictionary<Integer, String> pageLayoutNames = new ItemMap<Integer, String>();
    private static ItemDictionary<Integer, String> fieldTypeNames = new ItemMap<Integer, String>();


    // Initializes the tables.
    static
    {
        // Each init method fills a different table, so the order of these four calls does not
        // affect the result.
        initPageBoxNames();
        initPageModeNames();
        initPageLayoutNames();
        initFieldTypeNames();
    }


    /**
     * Private so the class is used only through its static getters.
     */
    private PdfNameTables()
    {
    }


    /// <summary>
    /// Gets dictionary name of the specified page box value.
    /// </summary>
    /// <param name="code">Page box code.</param>
    /// <returns>A string representation of the value.</returns>
    public static String getPageBoxName(int code)
    {
        // Lookup is by key, so the order in which pairs were added has no effect: code 4 yields
        // "/ArtBox" and code 3 yields "/TrimBox", even though 4 was added first. No entry exists
        // for a code such as 5.
        return DictionaryHelper.getOrNull(pageBoxNames, code);
    }


    /// <summary>
    /// Gets dictionary name of the specified page mode value.
    /// </summary>
    /// <param name="code">Page mode code.</param>
    /// <returns>A string representation of the value.</returns>
    public static String getPageModeName(int code)
    {
        return DictionaryHelper.getOrNull(pageModeNames, code);
    }


    /// <summary>
    /// Gets dictionary name of the specified page layout value.
    /// </summary>
    /// <param name="code">Page layout code.</param>
    /// <returns>A string representation of the value.</returns>
    public static String getPageLayoutName(int code)
    {
        return DictionaryHelper.getOrNull(pageLayoutNames, code);
    }


    /// <summary>
    /// Gets dictionary name of the specified field type value.
    /// </summary>
    /// <param name="code">Field type code.</param>
    /// <returns>A string representation of the value.</returns>
    public static String getFieldTypeName(int code)
    {
        return DictionaryHelper.getOrNull(fieldTypeNames, code);
    }


    private static void initPageBoxNames()
    {
        // Builds a temporary list with an anonymous ElementList subclass whose instance
        // initializer adds the pairs, then copies them into pageBoxNames; the codes cover 0 to 4
        // with no gaps.
        DictionaryHelper.copyEntries(
                new ElementList<Pair<Integer, String>>(){
                    {
                        add(new Pair<Integer, String>(0,
                                "/MediaBox"));
                        add(new Pair<Integer, String>(1,
                                "/CropBox"));
                        add(new Pair<Integer, String>(2,
                                "/BleedBox"));
                        add(new Pair<Integer, String>(4,
                                "/ArtBox"));
                        add(new Pair<Integer, String>(3,
                                "/TrimBox"));
                    }
                },
                pageBoxNames,
                null);
    }


    private static void initPageModeNames()
    {
        // The codes cover 0 to 4 but are listed out of numeric order, which is harmless because
        // the table is keyed by code.
        DictionaryHelper.copyEntries(
                new ElementList<Pair<Integer, String>>(){
                {
                    add(new Pair<Integer, String>(3,
                            "/FullScreen"));
                    add(new Pair<Integer, String>(0,
                            "/UseNone"));
                    add(new Pair<Integer, String>(4,
                            "/UseOC"));
                    add(new Pair<Integer, String>(1,
                            "/UseOutlines"));
                    add(new Pair<Integer, String>(2,
                            "/UseThumbs"));
                }
            },
                pageModeNames,
                null);
    }


    private static void initPageLayoutNames()
    {
        // Six layouts with codes 0 to 5; code 0 maps to "/SinglePage" and code 1 to "/OneColumn".
        DictionaryHelper.copyEntries(
                new ElementList<Pair<Integer, String>>(){
                    {
                        add(new Pair<Integer, String>(1,
                                "/OneColumn"));
                        add(new Pair<Integer, String>(0,
                                "/SinglePage"));
                        add(new Pair<Integer, String>(2,
                                "/TwoColumnLeft"));
                        add(new Pair<Integer, String>(3,
                                "/TwoColumnRight"));
                        add(new Pair<Integer, String>(4,
                                "/TwoPageLeft"));
                        add(new Pair<Integer, String>(5,
                                "/TwoPageRight"));
                    }
                },
                pageLayoutNames,
                null);
    }


    private static void initFieldTypeNames()
    {
        // By numeric code, 0 is "/Btn", 1 is "/Tx", 2 is "/Ch" and 3 is "/Sig".
        DictionaryHelper.copyEntries(
                new ElementList<Pair<Integer, String>>(){
                    {
                        add(new Pair<Integer, String>(0, "/Btn"));
                        add(new Pair<Integer, String>(2, "/Ch"));
                        add(new Pair<Integer, String>(3, "/Sig"));
                        add(new Pair<Integer, String>(1, "/Tx"));
                    }
                },
                fieldTypeNames,
                null);
    }
}
