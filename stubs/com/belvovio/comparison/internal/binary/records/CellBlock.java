// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a group of named ShapeSheet cells (a section row such as XForm, Fill, Line or a
// Character row). Cells are read from a loaded .vsdx by name and written back to VSDX XML; a cell
// is written only when it was read or set.
package com.belvovio.comparison.internal.binary.records;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class CellBlock {

    private final Map<String, Object> cells = new LinkedHashMap<>();
    private final Map<Object, Object> initial = new java.util.IdentityHashMap<>();
    private final java.util.Set<String> engineOnly = new java.util.HashSet<>();
    private final java.util.Set<String> always = new java.util.HashSet<>();

    protected final ad dbl(String name) {
        return (ad) cells.computeIfAbsent(name, n -> remember(new ad(0, Integer.MIN_VALUE), 0.0));
    }

    protected final be num(String name) {
        return (be) cells.computeIfAbsent(name, n -> remember(new be(0, Integer.MIN_VALUE), 0));
    }

    protected final ColorValue clr(String name) {
        return (ColorValue) cells.computeIfAbsent(name, n -> remember(new ColorValue("", Integer.MIN_VALUE), ""));
    }

    protected final Str2Value str(String name) {
        return (Str2Value) cells.computeIfAbsent(name, n -> remember(new Str2Value(), ""));
    }

    /** Marks cells the engine keeps that are no VSDX cells: they are neither read nor written. */
    protected final void engineOnly(String... names) {
        engineOnly.addAll(java.util.Arrays.asList(names));
    }

    /** Marks cells a reader needs: they are written even when they keep their default. */
    protected final void always(String... names) {
        always.addAll(java.util.Arrays.asList(names));
    }

    /** Replaces a cell with one made by the caller (the engine's cell setters). */
    protected final void put(String name, Object cell) {
        cells.put(name, cell);
    }

    private Object remember(Object cell, Object value) {
        initial.put(cell, value);
        return cell;
    }

    /** Reads every declared cell through the lookup; cells it has no value for keep their default. */
    void load(Function<String, String> lookup) {
        for (Map.Entry<String, Object> entry : cells.entrySet()) {
            String value = engineOnly.contains(entry.getKey()) ? null : lookup.apply(entry.getKey());
            if (value == null || value.isEmpty()) {
                continue;
            }
            Object cell = entry.getValue();
            try {
                if (cell instanceof ad) {
                    ((ad) cell).setValue(Double.parseDouble(value));
                } else if (cell instanceof be) {
                    ((be) cell).setValue((int) Double.parseDouble(value));
                } else if (cell instanceof ColorValue) {
                    ((ColorValue) cell).setValue(value);
                } else {
                    ((Str2Value) cell).setValue(value);
                }
                initial.remove(cell);
            } catch (NumberFormatException notANumber) {
                // A themed or formula-only value ("Themed", "#N/A") keeps the default.
            }
        }
    }

    /** Writes the cells that were read or changed, as VSDX Cell elements. */
    void write(StringBuilder xml) {
        for (Map.Entry<String, Object> entry : cells.entrySet()) {
            Object cell = entry.getValue();
            String value = valueOf(cell);
            if (engineOnly.contains(entry.getKey()) || value == null || value.isEmpty() || (!always.contains(entry.getKey()) && initial.containsKey(cell) && value.equals(String.valueOf(initial.get(cell))))) {
                continue;
            }
            xml.append("<Cell N=\"").append(entry.getKey()).append("\" V=\"").append(Xml.escape(value)).append("\"/>");
        }
    }

    private static String valueOf(Object cell) {
        if (cell instanceof ad) {
            return String.valueOf(((ad) cell).getValue());
        }
        if (cell instanceof be) {
            return String.valueOf(((be) cell).getValue());
        }
        if (cell instanceof ColorValue) {
            return ((ColorValue) cell).getValue();
        }
        return ((Str2Value) cell).getValue();
    }
}
