/*
 * Sets an element's objectTag24 flag pair and its flag byte together: a true pair goes with the
 * byte code mapped by mapFromLegacy, a false pair with mapToLegacy. updateDefault decides from the
 * element's listTag14 value. updateConditional needs the context's boolean flag pair to be
 * both-true while the element's own flag A pair is not.
 */
package com.belvovio.comparison.internal.layout5;

class FlagUpdater {
	static void updateDefault(ComparisonElement node) {
		if (node.get(TypeTags.listTag14.copy()).isTrue()) {
			node.setValue(TypeTags.objectTag24.copy(), (Object) new BooleanPair(true));
			node.setFlagByte(TokenCodeMap.mapFromLegacy(node.getBoundsB().getByteCode()));
		}
		else {
			node.setValue(TypeTags.objectTag24.copy(), (Object) new BooleanPair(false));
			node.setFlagByte(TokenCodeMap.mapToLegacy(node.getBoundsB().getByteCode()));
		}
	}

	static void updateConditional(ComparisonElement item) {
		BooleanPair value = (BooleanPair) item.getContext().readAs(BooleanPair.class,
				TypeCodes.booleanFlagKey.copy());
		if (BooleanPair.isBoth(value.copy()) && !BooleanPair.isBoth(item.getFlagA())) {
			item.setValue(TypeTags.objectTag24.copy(), (Object) new BooleanPair(true));
			item.setFlagByte(TokenCodeMap.mapFromLegacy(item.getBoundsB().getByteCode()));
		} else {
			item.setValue(TypeTags.objectTag24.copy(), (Object) new BooleanPair(false));
			item.setFlagByte(TokenCodeMap.mapToLegacy(item.getBoundsB().getByteCode()));
		}
	}
}
