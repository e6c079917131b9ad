/*
 * Reads serialized property sets from a byte array into a DocumentContext. The first item read
 * supplies up to three values by numeric property id, and each is copied only when its id is
 * present. The second item replaces the context's custom properties with its named entries. If the
 * name held in ENCODED_KEY is among them, that entry's bytes are decoded into a string value. Data
 * holding no items leaves the context untouched.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.as.Iterables;
import com.belvovio.comparison.internal.c.a.t.b.fA.Disposable;
import java.util.Iterator;
import java.util.Map;

class DocumentPropertiesLoader {

	private static final String ENCODED_KEY = StringDecoder.decode(new byte[] {});

	public final void load(DocumentContext context, byte[] data) {
		ItemCollectionReader reader = new ItemCollectionReader();
		reader.read(data);
		if (reader.getItems().size() >= 1) {
			PropertySetReader entry = (PropertySetReader) reader.getItems().get(0);
			Map propertyValues = entry.getById();
			if (propertyValues.containsKey(2)) {
				context.setValue(TypeCodes.propertyId2Key.copy(), (String) propertyValues.get(2));
			}
			if (propertyValues.containsKey(14)) {
				context.setValue(TypeCodes.propertyId14Key.copy(), (String) propertyValues.get(14));
			}
			if (propertyValues.containsKey(15)) {
				context.setValue(TypeCodes.propertyId15Key.copy(), (String) propertyValues.get(15));
			}
		}
		if (reader.getItems().size() >= 2) {
			PropertySetReader entry = (PropertySetReader) reader.getItems().get(1);
			EntryCollection entries = context.getCustomProperties();
			// Clearing first means custom properties from an earlier load are dropped rather than
			// merged with the new ones.
			entries.clear();
			Iterator iterator = entry.getByName().entrySet().iterator();
			try {
				while (iterator.hasNext()) {
					Map.Entry x = (Map.Entry) iterator.next();
					entries.createEntry((String) x.getKey(), x.getValue());
				}
			} finally {
				if (Iterables.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).close();
				}
			}
			if (entry.getByName().containsKey(ENCODED_KEY)) {
				context.setValue(TypeCodes.encodedValueKey.copy(),
						BinaryValueConverter.decodeString(Iterables.castTo(entry.getByName().get(ENCODED_KEY), byte[].class)));
			}
		}
	}
}
