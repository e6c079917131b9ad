/*
 * Holds static fields shared across the program: a font table by name, lists of Slot entries by
 * name, a count and an initialized flag. Slot declares no members.
 */
package com.belvovio.comparison.internal.units.measure;

import com.belvovio.comparison.internal.c.a.cd.f.typefaces.Font2;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

public class FontRegistry
{
    private static Dictionary2<String, Font2> fontsByName = new Dictionary2<String, Font2>();
    private static Dictionary2<String, ItemList<Slot>> slotsByName = new Dictionary2<String, ItemList<Slot>>();
    private static int count = 0;
    private static boolean initialized = false;

    static class Slot {
    }
}
