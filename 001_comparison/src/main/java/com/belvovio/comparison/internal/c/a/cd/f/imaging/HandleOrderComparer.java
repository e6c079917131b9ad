/*
 * Orders CAD entities by a sort key taken from a SortentsTable, falling back to each entity's own
 * handle. The constructor reads the table's block and entity handle lists once and fills a map.
 * compareHandles then looks up both entities' keys in that map and compares them, and compare
 * adapts this to the raw Comparator interface.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.internal.common.Comparison;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Comparator;

public class HandleOrderComparer implements Comparator {
    /**
     * Maps a block handle to the parsed value of the entity handle at the same list position; it
     * is filled only in the constructor.
     */
    private Dictionary2<String, Long> handleToIndex = new Dictionary2<String, Long>();

    public HandleOrderComparer(SortentsTable table) {
    	ItemList blocks = table.getBlockHandles();
		ItemList entities = table.getEntityHandles();
		// Pairs are taken only up to the shorter list, so extra handles in either list are
		// ignored; with blocks A, B and entities 10, 5, 7, A maps to 16 and B maps to 5.
		int len = MathUtils
				.min(blocks.size(), entities.size());
		for (int i = 0; i < len; i++) {
			String block = (String) blocks.get_Item(i);
			String entity = (String) entities.get_Item(i);
			// When a block handle repeats, its first pairing is kept and later ones are skipped.
			if (false == this.handleToIndex.containsKey(block))
				this.handleToIndex.addItem(block,
						Long.valueOf(HandleParser.parse(entity, 16)));
		}
	
    }

	public final int compareHandles(CadEntityBase left, CadEntityBase right) {
        // handles without a sort entry are ordered by their own hexadecimal value
        Long[] def1 = { 0L };
        boolean lhsMissing = !this.handleToIndex.tryGetValue(left.getObjectHandle(), def1);
        long lhsIndex = def1[0];
        if (lhsMissing)
            lhsIndex = HandleParser.parse(left.getObjectHandle(), 16);
        Long[] def2 = { 0L };
        boolean rhsMissing = !this.handleToIndex.tryGetValue(right.getObjectHandle(), def2);
        long rhsIndex = def2[0];
        if (rhsMissing)
            rhsIndex = HandleParser.parse(right.getObjectHandle(), 16);
        return Comparison.compare(lhsIndex, rhsIndex);
    }

	@Override
	public int compare(Object first, Object second) {
		// Any argument that is not a CadEntityBase raises ClassCastException.
		return compareHandles((CadEntityBase)first, (CadEntityBase)second);
	}
}
