/*
 * Keeps, per integer position, the highest marker type reported so far, and returns it on lookup,
 * failing when no marker was ever recorded there.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.IntMap;

final class MarkerTable {
	private com.belvovio.comparison.internal.crypto.internal.IntMap markers = new IntMap();

	final void updateMarker(int pos, int markerType) {
		if (!markers.containsKey(pos)) {
			markers.add(pos, markerType);
		}
		// A repeat update only raises the stored type; a lower value leaves it as it is.
		if (markerType > markers.get(pos)) {
			markers.set(pos, markerType);
		}
	}

	final int getMarkerType(int position) {
		final int markerType = markers.get(position);
		if (com.belvovio.comparison.internal.crypto.internal.IntMap.isMissingValue(markerType)) {
			throw new IllegalStateException("Marker type not found.");
		}
		return markerType;
	}
}
