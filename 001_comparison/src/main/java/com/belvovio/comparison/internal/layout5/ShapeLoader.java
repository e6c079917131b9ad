/*
 * Turns records into ComparisonElement objects and indexes them three ways. createItem reads the
 * key column and, when the expected count is positive, skips records that don't match it. It gives
 * each new element default properties and a running index, then walks the attribute columns from
 * column 1 on and maps each column name to a property through a fixed name table. Elements go into
 * itemsById by type id, into itemsByKey grouped by a number parsed from one text column, and into
 * shapes when a flag column is set. currentText and nextIndex carry over from one record to the
 * next.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.lang.ArrayCopy;
import com.belvovio.comparison.internal.layout5.common.lang.EmptyValues;
import com.belvovio.comparison.internal.layout5.common.support.FieldLookup;

/**
 * Creates ComparisonElement objects from records, mapping each named attribute column
 * to an element property.
 */
@SuppressWarnings("rawtypes")

class ShapeLoader {

    private ItemCollection<ComparisonElement> shapes;
    private CacheMap<Integer, ComparisonElement> itemsById;
    private CacheMap<Integer, ItemCollection<ComparisonElement>> itemsByKey;

    private final String[] attributeNames;
    /**
     * A name's position in this table is the case number applyAttribute switches on. Reordering
     * the names changes which property each column sets.
     */
    private static final FieldLookup attributeTable = new FieldLookup(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    private final DocumentContext context;
    private final int expectedCount;
    private int nextIndex;
    private String currentText;
    /**
     * Despite the name, this holds a column position found with indexOf; createItem uses it to
     * read the record key.
     */
    private final int keyHash;

    public ShapeLoader(DocumentContext context, String[] attributeNames, int expectedCount) {
        this.context = context;
        this.setItemsByKey(new CacheMap<Integer, ItemCollection<ComparisonElement>>());
        this.setItemsById(new CacheMap<Integer, ComparisonElement>());
        this.setShapes(new ItemCollection<ComparisonElement>());

        this.attributeNames = attributeNames;
        this.expectedCount = expectedCount;

        this.nextIndex = 0;
        this.keyHash = ArrayCopy.indexOf(this.attributeNames, StringDecoder.decode(new byte[]{}));
    }

    final ItemCollection<ComparisonElement> getShapes() {
        return shapes;
    }

    private void setShapes(ItemCollection<ComparisonElement> value) {
        shapes = value;
    }

    final CacheMap<Integer, ComparisonElement> getItemsById() {
        return itemsById;
    }

    private void setItemsById(CacheMap<Integer, ComparisonElement> value) {
        itemsById = value;
    }

    final CacheMap<Integer, ItemCollection<ComparisonElement>> getItemsByKey() {
        return itemsByKey;
    }

    private void setItemsByKey(CacheMap<Integer, ItemCollection<ComparisonElement>> value) {
        itemsByKey = value;
    }

    private void registerItem(ComparisonElement newObj) {
        // currentText is set only by case 6 and is never cleared, so a record without that column
        // reuses the previous record's value. A null or empty value keeps the element out of
        // itemsByKey.
        if (EmptyValues.isNullOrEmpty(currentText)) {
            return;
        }

        int idx = ValueMapper.parseIntOrZero(currentText);
        ItemCollection[] coll = {null};

        // Elements that parse to the same number share one collection: the first creates it and
        // later ones are appended.
        if (!getItemsByKey().tryGetValue(idx, coll)) {
            coll[0] = new ItemCollection<ComparisonElement>();
            coll[0].addItem(newObj);
            getItemsByKey().addItem(idx, (ItemCollection<ComparisonElement>) coll[0]);
        } else {
             (coll[0]).addItem(newObj);
        }
    }

    final ComparisonElement createItem(StringValueReader recValue) {
        // With expectedCount 3, a record whose key column holds 5 yields null and uses up no
        // index. With expectedCount 0 or less, every record is accepted.
        int recIdx = recValue.getIntAt(this.keyHash);
        if (this.expectedCount > 0 && recIdx != this.expectedCount) {
            return null;
        }

        ComparisonElement newObj = new ComparisonElement(this.context);
        newObj.setGeometry(new GeometryState());
        newObj.setProperty(TypeTags.booleanTag33.getKey(), true);
        newObj.setProperty(TypeTags.objectTag4.getKey(), (Object) new BooleanPair(false));
        // nextIndex grows only for accepted records, so the first three accepted records get 0, 1
        // and 2. ItemOrdering.run later overwrites this property with the sorted position.
        newObj.setProperty(TypeTags.integerTag1.getKey(), this.nextIndex);

        // Attributes are applied before registerItem, so a case 6 column in this record sets
        // currentText before the element is grouped.
        this.applyAttributes(recValue, newObj);
        this.registerItem(newObj);

        nextIndex++;
        this.getItemsById().addItem(newObj.getTypeId(), newObj);
        return newObj;
    }

    private void applyAttribute(String attrName, IndexedValueView valueGetter, ComparisonElement newObj) {
        switch (attributeTable.lookup(attrName)) {
            case 0: {
                int value = valueGetter.getCount();
                newObj.setTypedProperty(Integer.class, TypeTags.integerTag0.getKey(), value);
                break;
            }
            case 1: {
                // This column goes to the document context, not the element, so each record that
                // has it overwrites one shared value.
                this.context.setProperty(TypeCodes.textTag.getKey(), valueGetter.getText());
                break;
            }
            case 2: {
                newObj.setProperty(TypeTags.stringTag7.getKey(), valueGetter.getText());
                break;
            }
            case 3: {
                if (valueGetter.isEnabled()) {
                    int lineStyle = valueGetter.getCount();
                    // The same count is stored as the style extra value and as the element scale,
                    // and only when the column is enabled.
                    newObj.getStyle().setExtra(lineStyle);
                    newObj.setScale(lineStyle);
                }
                break;
            }
            case 4: {
                if (valueGetter.hasFlag()) {
                    // Only elements whose flag column is set join shapes; every accepted element
                    // still goes into itemsById.
                    this.getShapes().addItem(newObj);
                }
                break;
            }
            case 5: {
                newObj.setProperty(TypeTags.stringTag2.getKey(), valueGetter.getText());
                break;
            }
            case 6: {
                this.currentText = valueGetter.getText();
                break;
            }
            case 7: {
                newObj.setProperty(TypeTags.decimalTag52.getKey(), valueGetter.getUnitA().getSecondBounds());
                break;
            }
            case 8: {
                if (valueGetter.isEnabled()) {
                    newObj.setProperty(TypeTags.dateTag12.getKey(), valueGetter.getUnitB().getValue());
                }
                break;
            }
            case 9: {
                if (valueGetter.isEnabled()) {
                    newObj.setProperty(TypeTags.dateTag13.getKey(), valueGetter.getUnitB().getValue());
                }
                break;
            }
            case 10: {
                newObj.setProperty(TypeTags.stringTag100.getKey(),
                        GuidUtils.formatValue(valueGetter.getGuidValue().getGuid()));
                break;
            }
            // Names that are not in the table are ignored.
            default:
                break;
        }
    }

    private void applyAttributes(StringValueReader recValue, ComparisonElement newObj) {
        // The loop starts at 1, so the name at position 0 never maps to a property. One view
        // object is reused and moved to each column in turn.
        int colNum = 1;

        IndexedValueView valueGetter = new IndexedValueView(recValue);

        while (colNum < this.attributeNames.length) {
            valueGetter.setIndex(colNum);
            this.applyAttribute(this.attributeNames[colNum], valueGetter, newObj);
            colNum++;
        }
    }
}
