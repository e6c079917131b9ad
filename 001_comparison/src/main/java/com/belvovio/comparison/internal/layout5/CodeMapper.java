/*
 * Maps integer ids and codes through static lookup tables, and reads typed values out of layout
 * cells. The tables are built once, when the class is initialized, by private builder methods, and
 * are then exposed through getters. getCellValue reads a cell by index, and findValueByName finds
 * the first cell whose key equals the formatted id. Both hand the cell to readValue, which picks a
 * getter from the cell element's kind code. createResultForId and createResultForCode both resolve
 * a value through the shared ValueTypeResolver and wrap the outcome in an ItemList.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.core.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.core.ItemList;
import com.belvovio.comparison.internal.layout5.system.core.Settings;
import com.belvovio.comparison.internal.layout5.system.globalization.Locales;
import com.belvovio.comparison.internal.layout5.system.lang.Iterables;
import java.util.Iterator;

class CodeMapper {

	/**
	 * Maps ids to their names.
	 */
    private static final CacheMap<Integer, String> idToNameMap = buildIdToNameMap();

	/**
	 * Maps normalized codes to the codes they are remapped to.
	 */
    private static final CacheMap<Integer, Integer> codeRemapTable = buildCodeRemapTable();

	/**
	 * Maps names to their ids.
	 */
    private static final IntegerMap<String, Integer> nameToIdMap = buildNameToIdMap();

	/**
	 * Second map of names to ids.
	 */
    private static final CacheMap<String, Integer> nameToIdTableA = buildNameToIdTableA();

	/**
	 * Third map of names to ids.
	 */
    private static final CacheMap<String, Integer> nameToIdTableB = buildNameToIdTableB();

	/**
	 * Maps byte values to ids.
	 */
    private static final IntegerMap<Byte, Integer> byteToIdMap = buildByteToIdMap();

    /**
     * Returns a one-element list holding the resolved value on success, and an empty list when
     * resolution fails.
     */
    static ItemList<Integer> createResultForId(int id) {
        return lookupIntValue(id);
    }

    /**
     * Takes the same resolution path as createResultForId; only the parameter's name differs.
     */
    static ItemList<Integer> createResultForCode(int code) {
        return lookupIntValue(code);
    }

    /**
     * Returns null when the node has no bounds or the flag pair's left value is true. Otherwise it
     * returns the cell's value, or EmptyValues.EMPTY when no cell exists at that index.
     */
    static Object getCellValue(LayoutNode node, int index) {
        // Because of short-circuiting, the property is read only when bounds are non-empty. The
        // cast requires the stored property to be a BooleanPair.
        if (node.getBounds().size() != 0
                && !((BooleanPair)node.getProperty(
                		BooleanPair.class,
                		TypeTags.objectTag4.getKey())).getLeft()) {
        	
            CellTarget cell = node.getBounds().getCellAt(index);
            if (cell != null) {
                return readValue(cell);
            }
            return EmptyValues.EMPTY;
        }
        return null;
    }

    /**
     * Unlike getCellValue, a set flag or empty bounds yields EmptyValues.EMPTY here rather than
     * null.
     */
    static Object findValueByName(PropertyBag bag, int id) {
        if (((BooleanPair)bag.getProperty(
        		BooleanPair.class,
        		PropertyKeys.flagTag.getKey())).getLeft()
                || bag.getBounds().size() == 0) {
            return EmptyValues.EMPTY;
        }
        // Formatting with the invariant locale keeps the key text the same whatever the current
        // locale is.
        String key = IntFormatter.format(
        		id,
        		Locales.getInvariant());

        // This is a linear scan: the first cell whose key matches wins, and later cells with the
        // same key are never read.
        Iterator iterator = bag.getBounds().iterator();
        try {
            CellTarget cell;
            do {
                if (!iterator.hasNext()) {
					return EmptyValues.EMPTY;
				}

                cell = (CellTarget)iterator.next();
            } while (!EmptyValues.areEqual(cell.getKey(), key));

            // The finally block still runs after this return, so the iterator is disposed on every
            // exit path, including the not-found return and exceptions.
            return readValue(cell);
        } finally {
            // Dispose the iterator when it supports it
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).dispose();
            }
        }
    }

    private static ItemList<Integer> lookupIntValue(int value) {
        // The one-element array acts as an out parameter for tryResolve; its value is used only
        // when tryResolve reports success.
        int[] result = new int[] {0};
        boolean found = ValueTypeResolver.getInstance().tryResolve(null, value, result);
        int resolved = result[0];
        return found ? new ItemList<>(resolved) : new ItemList<>();
    }

    private static Object readValue(CellTarget cell) {
        // Null cells short-circuit to the shared empty cell value before the element is inspected.
        if (cell.isNull()) {
            return CellTarget.empty();
        }

        Element2 element = cell.getElement();

        // A missing element is treated as kind 0, which falls to the default branch and returns
        // the raw value.
        switch (element != null ? element.getKindCode() : 0) {
            case 1:
            case 6:
                // Kinds 1 and 6 both convert the cell's value bits, passing 15 as the second
                // argument.
                return Iterables.convert(cell.getValueBits(), 15);
            case 2:
            case 4:
            case 7:
                return cell.getStart();
            case 3:
                // Kind 3 returns the converted length of the detail's spec rather than a value
                // stored on the cell itself.
                return Converters.convert(cell.getDetail().getSpec().getLength());
            case 5:
                return cell.getFlags();
            case 8:
                return cell.getSymbol();
            default:
                return cell.getRaw();
        }
    }

	// Maps variant codes onto their base code
	public static int normalizeCode(int code) {
		// For example, 188744963 and 188744965 both become 188743715, while any code not listed is
		// returned unchanged.
		switch (code) {
			case 188744963:
			case 188744965:
				return 188743715;
			case 188744964:
			case 188744966:
				return 188743716;
			case 188744967:
				return 188743709;
			default:
				return code;
		}
	}

	/**
	 * Applies the same normalization as normalizeCode inline and then looks up the remap table.
	 * For example, 188744967 becomes 188743709 and that key's entry is returned; any code without
	 * an entry yields 0.
	 */
	public static int mapCode(int code) {
		int normalizedCode = code;

		// First apply normalization
		if (normalizedCode == 188744965 || normalizedCode == 188744963) {
			normalizedCode = 188743715;
		}
		if (normalizedCode == 188744966 || normalizedCode == 188744964) {
			normalizedCode = 188743716;
		}
		if (normalizedCode == 188744967) {
			normalizedCode = 188743709;
		}

		// Then look up the remapped code, defaulting to 0
		return MapUtils.getValueOrDefault(codeRemapTable, normalizedCode, 0).intValue();
	}

	public static CacheMap<Integer, String> getIdToNameMap() {
		return idToNameMap;
	}

	public static IntegerMap<String, Integer> getNameToIdMap() {
		return nameToIdMap;
	}


	public static IntegerMap<String, Integer> getNameToIdTableA() {
		return nameToIdTableA;
	}

	public static IntegerMap<String, Integer> getNameToIdTableB() {
		return nameToIdTableB;
	}

	/**
	 * Runs during static initialization, with three helpers filling the same map one after
	 * another.
	 */
	private static CacheMap<Integer, String> buildIdToNameMap() {
		CacheMap<Integer, String> map = new CacheMap<>();
		addBaseIdNames(map);
		addMoreIdNames(map);
		addExtraIdNames(map);
		return map;
	}

	/**
	 * The remap table is filled by two helpers in sequence, and mapCode reads it after
	 * normalization.
	 */
	private static CacheMap<Integer, Integer> buildCodeRemapTable() {
		CacheMap<Integer, Integer> map = new CacheMap<>();
		addBaseCodeRemaps(map);
		addExtraCodeRemaps(map);
		return map;
	}

	private static IntegerMap<String, Integer> buildNameToIdMap() {
		// Name keys are matched with the comparer from Settings, so lookups follow that comparer
		// rather than the map's default key matching.
		IntegerMap<String, Integer> map = new CacheMap<>(Settings.getComparer());

		// Each name is produced by EncodedStrings.decode at class load, and sixteen name/id pairs
		// are added in this order.
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748742);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748835);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748769);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748764);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748743);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748739);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748738);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748805);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748765);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748766);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748842);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748865);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748748);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748750);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748745);
		map.addItem(EncodedStrings.decode(new byte[]{}), (int) 37748744);

		return map;
	}
}
