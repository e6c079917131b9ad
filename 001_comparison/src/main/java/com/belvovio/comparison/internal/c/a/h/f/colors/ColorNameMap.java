/*
 * Builds a fixed, two-way table between color name strings and NamedColor constants, so code in
 * this class can turn a name into a color or a color back into its name. All the data is set up
 * once, when the class is first initialized: the two static maps are created first, then the
 * static block lists every name/color pair and hands the list to DictionaryHelper.copyEntries,
 * which fills both maps in a single step. Nothing is added after that, so the contents of both
 * maps are decided entirely by the pair list below.
 */
package com.belvovio.comparison.internal.c.a.h.f.colors;

import com.belvovio.comparison.internal.common.lib.graphics.core.runtime.util.ArrayHelper;
import com.belvovio.comparison.internal.common.lib.graphics.core.runtime.util.collections.generic.IMap;
import com.belvovio.comparison.internal.common.lib.graphics.core.runtime.util.collections.generic.ItemMap;
import com.belvovio.comparison.internal.common.lib.graphics.core.runtime.util.collections.generic.Pair;
import com.belvovio.comparison.internal.c.a.h.f.xml.DictionaryHelper;
import com.belvovio.comparison.internal.common.lib.graphics.core.bitmap.BitmapHelper;

/**
 * Holds only static state and a static initializer, so all of its work happens the first time the
 * JVM initializes the class, before any code can reach either map.
 */
public class ColorNameMap {

    /**
     * Keyed by the name string, with NamedColor values. It is built by BitmapHelper.createMap
     * rather than with a direct constructor, so how keys are compared and ordered is whatever that
     * factory's map does; this code relies on it only to store the pairs copied in below. It must
     * be declared above the static block, because Java forbids a static initializer from reading a
     * static field declared after it (an illegal forward reference).
     */
    private static final IMap<String, NamedColor> nameToColor = BitmapHelper.createMap();
    /**
     * Reverse direction, keyed by NamedColor with the name string as value. Going by the map
     * types, the pair ("Navy", NamedColor.Navy) belongs here as key NamedColor.Navy mapped to
     * "Navy", and in nameToColor as key "Navy" mapped to NamedColor.Navy. Like nameToColor, it has
     * to come before the static block so it already exists when that block runs.
     */
    private static final IMap<NamedColor, String> colorToName = new ItemMap<>();

    static {
        // The array holds raw Pair elements because Java does not allow creating an array of a
        // generic type such as Pair<String, NamedColor>. Each string is spelled exactly like its
        // constant's name, so "MedSeaGreen" pairs with NamedColor.MedSeaGreen and "DimGray" with
        // NamedColor.DimGray; a new entry should keep that match. The list is mostly alphabetical
        // but not fully, since DeepPink comes before the Dark names and Lime, LimeGreen and Linen
        // come before the Light names. Each name and each constant appears once, which keeps the
        // two maps exact inverses of each other; a repeated name or constant would break that
        // symmetry.
        Pair[] pairArr={
            new Pair<>("AliceBlue", NamedColor.AliceBlue),
            new Pair<>("AntiqueWhite", NamedColor.AntiqueWhite),
            new Pair<>("Aquamarine", NamedColor.Aquamarine),
            new Pair<>("Azure", NamedColor.Azure),
            new Pair<>("Beige", NamedColor.Beige),
            new Pair<>("Bisque", NamedColor.Bisque),
            new Pair<>("Black", NamedColor.Black),
            new Pair<>("BlanchedAlmond", NamedColor.BlanchedAlmond),
            new Pair<>("Blue", NamedColor.Blue),
            new Pair<>("BlueViolet", NamedColor.BlueViolet),
            new Pair<>("Brown", NamedColor.Brown),
            new Pair<>("BurlyWood", NamedColor.BurlyWood),
            new Pair<>("CadetBlue", NamedColor.CadetBlue),
            new Pair<>("Chartreuse", NamedColor.Chartreuse),
            new Pair<>("Chocolate", NamedColor.Chocolate),
            new Pair<>("Coral", NamedColor.Coral),
            new Pair<>("CornflowerBlue", NamedColor.CornflowerBlue),
            new Pair<>("Cornsilk", NamedColor.Cornsilk),
            new Pair<>("Crimson", NamedColor.Crimson),
            new Pair<>("Cyan", NamedColor.Cyan),
            new Pair<>("DeepPink", NamedColor.DeepPink),
            new Pair<>("DeepSkyBlue", NamedColor.DeepSkyBlue),
            new Pair<>("DimGray", NamedColor.DimGray),
            new Pair<>("DarkBlue", NamedColor.DarkBlue),
            new Pair<>("DarkCyan", NamedColor.DarkCyan),
            new Pair<>("DarkGoldenrod", NamedColor.DarkGoldenrod),
            new Pair<>("DarkGray", NamedColor.DarkGray),
            new Pair<>("DarkGreen", NamedColor.DarkGreen),
            new Pair<>("DarkKhaki", NamedColor.DarkKhaki),
            new Pair<>("DarkMagenta", NamedColor.DarkMagenta),
            new Pair<>("DarkOliveGreen", NamedColor.DarkOliveGreen),
            new Pair<>("DarkOrange", NamedColor.DarkOrange),
            new Pair<>("DarkOrchid", NamedColor.DarkOrchid),
            new Pair<>("DarkRed", NamedColor.DarkRed),
            new Pair<>("DarkSalmon", NamedColor.DarkSalmon),
            new Pair<>("DarkSeaGreen", NamedColor.DarkSeaGreen),
            new Pair<>("DarkSlateBlue", NamedColor.DarkSlateBlue),
            new Pair<>("DarkSlateGray", NamedColor.DarkSlateGray),
            new Pair<>("DarkTurquoise", NamedColor.DarkTurquoise),
            new Pair<>("DarkViolet", NamedColor.DarkViolet),
            new Pair<>("DodgerBlue", NamedColor.DodgerBlue),
            new Pair<>("Firebrick", NamedColor.Firebrick),
            new Pair<>("FloralWhite", NamedColor.FloralWhite),
            new Pair<>("ForestGreen", NamedColor.ForestGreen),
            new Pair<>("Gainsboro", NamedColor.Gainsboro),
            new Pair<>("GhostWhite", NamedColor.GhostWhite),
            new Pair<>("Gold", NamedColor.Gold),
            new Pair<>("Goldenrod", NamedColor.Goldenrod),
            new Pair<>("Gray", NamedColor.Gray),
            new Pair<>("Green", NamedColor.Green),
            new Pair<>("GreenYellow", NamedColor.GreenYellow),
            new Pair<>("Honeydew", NamedColor.Honeydew),
            new Pair<>("HotPink", NamedColor.HotPink),
            new Pair<>("IndianRed", NamedColor.IndianRed),
            new Pair<>("Indigo", NamedColor.Indigo),
            new Pair<>("Ivory", NamedColor.Ivory),
            new Pair<>("Khaki", NamedColor.Khaki),
            new Pair<>("Lavender", NamedColor.Lavender),
            new Pair<>("LavenderBlush", NamedColor.LavenderBlush),
            new Pair<>("LawnGreen", NamedColor.LawnGreen),
            new Pair<>("LemonChiffon", NamedColor.LemonChiffon),
            new Pair<>("Lime", NamedColor.Lime),
            new Pair<>("LimeGreen", NamedColor.LimeGreen),
            new Pair<>("Linen", NamedColor.Linen),
            new Pair<>("LightBlue", NamedColor.LightBlue),
            new Pair<>("LightCoral", NamedColor.LightCoral),
            new Pair<>("LightCyan", NamedColor.LightCyan),
            new Pair<>("LightGoldenrodYellow", NamedColor.LightGoldenrodYellow),
            new Pair<>("LightGray", NamedColor.LightGray),
            new Pair<>("LightGreen", NamedColor.LightGreen),
            new Pair<>("LightPink", NamedColor.LightPink),
            new Pair<>("LightSalmon", NamedColor.LightSalmon),
            new Pair<>("LightSeaGreen", NamedColor.LightSeaGreen),
            new Pair<>("LightSkyBlue", NamedColor.LightSkyBlue),
            new Pair<>("LightSlateGray", NamedColor.LightSlateGray),
            new Pair<>("LightSteelBlue", NamedColor.LightSteelBlue),
            new Pair<>("LightYellow", NamedColor.LightYellow),
            new Pair<>("Magenta", NamedColor.Magenta),
            new Pair<>("Maroon", NamedColor.Maroon),
            new Pair<>("MedAquamarine", NamedColor.MedAquamarine),
            new Pair<>("MedBlue", NamedColor.MedBlue),
            new Pair<>("MedOrchid", NamedColor.MedOrchid),
            new Pair<>("MedPurple", NamedColor.MedPurple),
            new Pair<>("MedSeaGreen", NamedColor.MedSeaGreen),
            new Pair<>("MedSlateBlue", NamedColor.MedSlateBlue),
            new Pair<>("MedSpringGreen", NamedColor.MedSpringGreen),
            new Pair<>("MedTurquoise", NamedColor.MedTurquoise),
            new Pair<>("MedVioletRed", NamedColor.MedVioletRed),
            new Pair<>("MidnightBlue", NamedColor.MidnightBlue),
            new Pair<>("MintCream", NamedColor.MintCream),
            new Pair<>("MistyRose", NamedColor.MistyRose),
            new Pair<>("Moccasin", NamedColor.Moccasin),
            new Pair<>("NavajoWhite", NamedColor.NavajoWhite),
            new Pair<>("Navy", NamedColor.Navy),
            new Pair<>("OldLace", NamedColor.OldLace),
            new Pair<>("Olive", NamedColor.Olive),
            new Pair<>("OliveDrab", NamedColor.OliveDrab),
            new Pair<>("Orange", NamedColor.Orange),
            new Pair<>("OrangeRed", NamedColor.OrangeRed),
            new Pair<>("Orchid", NamedColor.Orchid),
            new Pair<>("PaleGoldenrod", NamedColor.PaleGoldenrod),
            new Pair<>("PaleGreen", NamedColor.PaleGreen),
            new Pair<>("PaleTurquoise", NamedColor.PaleTurquoise),
            new Pair<>("PaleVioletRed", NamedColor.PaleVioletRed),
            new Pair<>("PapayaWhip", NamedColor.PapayaWhip),
            new Pair<>("PeachPuff", NamedColor.PeachPuff),
            new Pair<>("Peru", NamedColor.Peru),
            new Pair<>("Pink", NamedColor.Pink),
            new Pair<>("Plum", NamedColor.Plum),
            new Pair<>("PowderBlue", NamedColor.PowderBlue),
            new Pair<>("Purple", NamedColor.Purple),
            new Pair<>("Red", NamedColor.Red),
            new Pair<>("RosyBrown", NamedColor.RosyBrown),
            new Pair<>("RoyalBlue", NamedColor.RoyalBlue),
            new Pair<>("SaddleBrown", NamedColor.SaddleBrown),
            new Pair<>("Salmon", NamedColor.Salmon),
            new Pair<>("SandyBrown", NamedColor.SandyBrown),
            new Pair<>("SeaGreen", NamedColor.SeaGreen),
            new Pair<>("SeaShell", NamedColor.SeaShell),
            new Pair<>("Sienna", NamedColor.Sienna),
            new Pair<>("Silver", NamedColor.Silver),
            new Pair<>("SkyBlue", NamedColor.SkyBlue),
            new Pair<>("SlateBlue", NamedColor.SlateBlue),
            new Pair<>("SlateGray", NamedColor.SlateGray),
            new Pair<>("Snow", NamedColor.Snow),
            new Pair<>("SpringGreen", NamedColor.SpringGreen),
            new Pair<>("SteelBlue", NamedColor.SteelBlue),
            new Pair<>("Tan", NamedColor.Tan),
            new Pair<>("Teal", NamedColor.Teal),
            new Pair<>("Thistle", NamedColor.Thistle),
            new Pair<>("Tomato", NamedColor.Tomato),
            new Pair<>("Turquoise", NamedColor.Turquoise),
            new Pair<>("Violet", NamedColor.Violet),
            new Pair<>("Wheat", NamedColor.Wheat),
            new Pair<>("White", NamedColor.White),
            new Pair<>("WhiteSmoke", NamedColor.WhiteSmoke),
            new Pair<>("Yellow", NamedColor.Yellow),
            new Pair<>("YellowGreen", NamedColor.YellowGreen),
               };
        // Fills both lookup maps from the name/color pairs
        DictionaryHelper.copyEntries(ArrayHelper.asArray(pairArr),nameToColor,colorToName);
    }
}
