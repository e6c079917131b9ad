/*
 * Holds the options for a MutationObserver as a string-keyed map of objects and exposes them two
 * ways: as typed properties and as the full dictionary interface. Every typed getter reads one
 * fixed key ("attributeFilter", "attributes", "attributeOldValue", "characterData",
 * "characterDataOldValue", "childList", "subtree") from the shared options map and supplies a
 * default of null or false. Every typed setter writes that same key through set_Item. The
 * dictionary methods delegate straight to the same map, so a value written through either route
 * can be read back through the other. The copying constructor also rebuilds any "attributeFilter"
 * entry as a list of strings, so that getAttributeFilter can read it as an IGenericList.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.mutations;

import com.belvovio.comparison.internal.c.a.pd.internal.operators.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.IndexerAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ElementEnumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Initializes a {@link MutationObserver} object.
 */
@PublicApi
@ApiMarker
@DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "T:Aspose.Html.Dom.Mutations.MutationObserverInit")
public class MutationObserverInit implements IGenericDictionary<String, Object> {

    /**
     * The single store behind every member of the class. It is assigned once in each constructor
     * and is never replaced, so typed properties and raw dictionary access always see the same
     * entries, including keys outside the seven named options.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Mutations.MutationObserverInit.options")
    private final GenericDictionary<String, Object> options;

    /**
     * Represents the ordered list of attribute names for which to report “attributes” mutations,
     * or <b> null </b>.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.AttributeFilter")
    public final IGenericList<String> getAttributeFilter() {
        // Reads the "attributeFilter" entry typed as IGenericList and passes null, cast to
        // IGenericList, as the fallback. An instance that never had a filter set therefore gets
        // null back rather than an empty list. When the instance came from the copying
        // constructor, the entry is the ItemList of strings built there.
        return com.belvovio.comparison.internal.c.a.pd.internal.extensions.DictionaryExtensions.getValueOrDefault(String.class, Object.class, IGenericList.class, options, "attributeFilter", ElementCast.castAs(null, IGenericList.class));
    }

    /**
     * Stores the given list reference under "attributeFilter" through set_Item, the same write
     * path the dictionary indexer uses, so the getter above reads back what was stored here.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.AttributeFilter")
    public final void setAttributeFilter(IGenericList<String> value) {
        // The list is stored as given, with no conversion of its items. Only the copying
        // constructor turns filter items into strings.
        set_Item("attributeFilter", value);
    }

    /**
     * Represents the Boolean value that indicates whether to report “attributes” mutations to
     * attributes whose value in the previous snapshot was other than the newly recorded value.
     * If true, the previous value MUST be recorded.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.AttributeOldValue")
    public final boolean getAttributeOldValue() {
        // Same pattern as the other Boolean options: typed lookup of "attributeOldValue" as
        // Boolean with Boolean.valueOf(false) as the default, then unboxed. A missing key
        // therefore reads as false.
        return com.belvovio.comparison.internal.c.a.pd.internal.extensions.DictionaryExtensions.getValueOrDefault(String.class, Object.class, Boolean.class, options, "attributeOldValue", Boolean.valueOf(false)).booleanValue();
    }

    /**
     * Writes the flag under "attributeOldValue". Writing false still goes through set_Item, so it
     * stores an entry rather than relying on the getter's default.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.AttributeOldValue")
    public final void setAttributeOldValue(boolean value) {
        // Boxes the primitive before storing it, because the backing map holds Object values. The
        // getter then reads it back as Boolean.
        set_Item("attributeOldValue", Boolean.valueOf(value));
    }

    /**
     * Represents the Boolean value that indicates whether mutations to attributes’ values
     * MUST be observed.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.Attributes")
    public final boolean getAttributes() {
        // Looks up "attributes" typed as Boolean, supplies false as the fallback, and unboxes the
        // result to a primitive boolean.
        return com.belvovio.comparison.internal.c.a.pd.internal.extensions.DictionaryExtensions.getValueOrDefault(String.class, Object.class, Boolean.class, options, "attributes", Boolean.valueOf(false)).booleanValue();
    }

    /**
     * Stores the "attributes" flag through the shared indexer, keeping it under the same key the
     * getter reads.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.Attributes")
    public final void setAttributes(boolean value) {
        // The boxed value goes into options under "attributes", where the dictionary views and
        // iterator also expose it.
        set_Item("attributes", Boolean.valueOf(value));
    }

    /**
     * Represents the Boolean value that indicates whether mutations to character data MUST be
     * observed.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.CharacterData")
    public final boolean getCharacterData() {
        // Reads "characterData" as Boolean with a false default and unboxes it, the same way the
        // other flag getters do.
        return com.belvovio.comparison.internal.c.a.pd.internal.extensions.DictionaryExtensions.getValueOrDefault(String.class, Object.class, Boolean.class, options, "characterData", Boolean.valueOf(false)).booleanValue();
    }

    /**
     * Writes the "characterData" flag into the shared map through set_Item.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.CharacterData")
    public final void setCharacterData(boolean value) {
        // Boxes the flag so it can sit in the Object-valued map under "characterData".
        set_Item("characterData", Boolean.valueOf(value));
    }

    /**
     * Represents the Boolean value that indicates whether to report “characterData” mutations
     * to character data whose value in the previous snapshot was other than the newly recorded
     * value. If true, the previous value MUST be recorded.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.CharacterDataOldValue")
    public final boolean getCharacterDataOldValue() {
        // Typed lookup of "characterDataOldValue" with a false fallback, unboxed to a primitive
        // boolean.
        return com.belvovio.comparison.internal.c.a.pd.internal.extensions.DictionaryExtensions.getValueOrDefault(String.class, Object.class, Boolean.class, options, "characterDataOldValue", Boolean.valueOf(false)).booleanValue();
    }

    /**
     * Writes the "characterDataOldValue" flag through the common indexer path.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.CharacterDataOldValue")
    public final void setCharacterDataOldValue(boolean value) {
        // The boxed flag lands under "characterDataOldValue" and then reads back through the
        // getter above.
        set_Item("characterDataOldValue", Boolean.valueOf(value));
    }

    /**
     * Represents the Boolean value that indicates whether mutations to node’s children MUST be
     * observed.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.ChildList")
    public final boolean getChildList() {
        // Reads "childList" typed as Boolean, falls back to false, and unboxes the result.
        return com.belvovio.comparison.internal.c.a.pd.internal.extensions.DictionaryExtensions.getValueOrDefault(String.class, Object.class, Boolean.class, options, "childList", Boolean.valueOf(false)).booleanValue();
    }

    /**
     * Writes the "childList" flag into the shared options map.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.ChildList")
    public final void setChildList(boolean value) {
        // Boxes the flag and stores it under "childList" through set_Item.
        set_Item("childList", Boolean.valueOf(value));
    }

    /**
     * Gets the number of elements contained in the {@link com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericDictionary}.
     */
    @Override
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.Count")
    public final int size() {
        // Reports the count of entries held in options, not the number of named properties. Keys
        // added through addItem or set_Item under other names are counted as well.
        return options.size();
    }

    /**
     * Gets a value indicating whether the {@link com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericDictionary} is read-only.
     */
    @Override
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.IsReadOnly")
    public final boolean isReadOnly() {
        // Constant false. No mutating method here checks it before writing, so every add, set,
        // remove and clear reaches the backing map.
        return false;
    }

    /**
     * Gets the keys.
     */
    @Override
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.Keys")
    public final IGenericCollection<String> getKeys() {
        // Returns the key collection produced by the backing map. It lists whatever keys are
        // stored, in the map's own order.
        return options.getKeys();
    }

    /**
     * Represents the Boolean value that indicates whether mutations to node’s descendants MUST
     * be observed.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.Subtree")
    public final boolean getSubtree() {
        // Looks up "subtree" as Boolean with Boolean.valueOf(false) as the default, then unboxes
        // it.
        return com.belvovio.comparison.internal.c.a.pd.internal.extensions.DictionaryExtensions.getValueOrDefault(String.class, Object.class, Boolean.class, options, "subtree", Boolean.valueOf(false)).booleanValue();
    }

    /**
     * Writes the "subtree" flag through the same indexer used by all typed setters.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.Subtree")
    public final void setSubtree(boolean value) {
        // Boxes the flag and stores it under "subtree" in the shared map.
        set_Item("subtree", Boolean.valueOf(value));
    }

    /**
     * Gets the values.
     */
    @Override
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "origin", aliasMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", member = "P:Aspose.Html.Dom.Mutations.MutationObserverInit.Values")
    public final IGenericCollection<Object> getValues() {
        // Returns the value collection produced by the backing map. It holds the raw stored
        // objects, so Boolean options appear boxed and the filter appears as its list object.
        return options.getValues();
    }

    /**
     * Gets the element with the specified key.
     */
    @Override
    @IndexerAttribute
    @ApiMarker
    @DocReferenceAttribute(member = "I:Aspose.Html.Dom.Mutations.MutationObserverInit.Index")
    public final Object get_Item(String key) {
        // Raw lookup with no type and no default, unlike the typed getters. What happens for a
        // missing key is decided by the backing map's get_Item.
        return options.get_Item(key);
    }


    /**
     * The single write path behind every typed setter and the constructor's filter conversion.
     * Each typed property ends up here.
     */
    @Override
    @IndexerAttribute
    @ApiMarker
    @DocReferenceAttribute(member = "I:Aspose.Html.Dom.Mutations.MutationObserverInit.Index")
    public final void set_Item(String key, Object value) {
        // Delegates to the backing map's indexer setter, which decides how an existing key is
        // treated.
        options.set_Item(key, value);
    }

    /**
     * Initializes a new instance of the {@link MutationObserverInit} class.
     */
    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", aliasMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.#ctor", truncatedMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.#ctor", member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.#ctor()")
    public MutationObserverInit() {
        // Starts with an empty map, so every typed getter answers with its default (null for the
        // filter, false for each flag) until something is stored.
        options = new GenericDictionary<String, Object>();
    }

    /**
     * Initializes a new instance of the {@link MutationObserverInit} class.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.#ctor(IDictionary<string, object>)")
    public MutationObserverInit(IGenericDictionary<String, Object> options) {
        // Builds the backing map from the given dictionary first. The filter check below then
        // reads from the argument, and set_Item writes to this.options, so this assignment must
        // come before it.
        this.options = new GenericDictionary<String, Object>(options);
        // Only an "attributeFilter" entry is reshaped. Every other key keeps the value it was
        // copied with.
        if (options.containsKey("attributeFilter")) {
            // convert the attribute filter items to strings
            final ItemList<String> attributeFilterList = new ItemList<String>();
            // Treats the stored filter value as an IEnumerable. A value that is not one fails with
            // ClassCastException, and a null value fails with NullPointerException when iterator()
            // is called.
            Iterator iterator = ((IEnumerable) options.get_Item("attributeFilter")).iterator();
            // The try/finally makes sure the iterator is released even when converting an item
            // throws partway through.
            try {
                // Walks every item once, in the enumeration order of the source collection. An
                // empty source yields an empty string list rather than null.
                while (iterator.hasNext()) {
                    // Each item becomes its toString() form. For example, a source holding 1 and
                    // "class" yields the list "1", "class". A null item throws
                    // NullPointerException.
                    attributeFilterList.addItem(iterator.next().toString());
                }
            } finally {
                // Disposes the iterator only when it implements Disposable. Plain iterators are
                // left as they are.
                if (ElementCast.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Overwrites the copied filter entry with the string list, so getAttributeFilter's
            // IGenericList lookup finds an IGenericList of strings.
            set_Item("attributeFilter", attributeFilterList);
        }
    }

    /**
     * Adds the specified item.
     */
    @Override
    @ApiMarker
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Add(KeyValuePair<string, object>)")
    public final void addItem(KeyValuePair<String, Object> item) {
        // Unpacks the pair and adds key and value separately to the backing map. How a duplicate
        // key is handled is decided there.
        options.addItem(item.getKey(), item.getValue());
    }

    /**
     * Adds the specified key.
     */
    @Override
    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "none|  matchedAsWithOrder| matchedAsWithoutParams", aliasMatch = "", orderMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Add(#2)", nameMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Add", truncatedMatch = "", member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Add(string,object)")
    public final void addItem(String key, Object value) {
        // Adds a new entry directly to the backing map. This differs from set_Item, which is the
        // path the typed setters use.
        options.addItem(key, value);
    }

    /**
     * Clears this instance.
     */
    @Override
    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", aliasMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Clear", truncatedMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Clear", member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Clear()")
    public final void clear() {
        // Empties the backing map. Afterwards every typed getter returns its default again.
        options.clear();
    }

    /**
     * Check contains item.
     */
    @Override
    @ApiMarker
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Contains(KeyValuePair<string, object>)")
    public final boolean containsItem(KeyValuePair<String, Object> item) {
        // Passes a copy of the pair to the backing map's containsItem. The result therefore
        // depends on how that map compares key and value together.
        return options.containsItem(item.copy());
    }

    /**
     * Contains key.
     */
    @Override
    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "none|  matchedAsWithOrder| matchedAsWithoutParams", aliasMatch = "", orderMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.ContainsKey(#1)", nameMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.ContainsKey", truncatedMatch = "", member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.ContainsKey(string)")
    public final boolean containsKey(String key) {
        // True only when the key is stored. A flag that merely reads false through its default is
        // not reported as present.
        return options.containsKey(key);
    }

    /**
     * Copies to.
     */
    @Override
    @ApiMarker
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.CopyTo(KeyValuePair<string, object>[],int)")
    public void copyToTArray(KeyValuePair<String, Object>[] array, int arrayIndex) {
        // Copies the map's entries into the caller's array starting at arrayIndex. Any bounds
        // checks happen in the backing map.
        options.copyToTArray(array, arrayIndex);
    }

    /**
     * Returns an enumerator that iterates through the collection.
     */
    @Override
    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", aliasMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.GetEnumerator", truncatedMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.GetEnumerator", member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.GetEnumerator()")
    public final ElementEnumerator<KeyValuePair<String, Object>> iterator() {
        // Iterates the backing map's key/value pairs directly, so it yields exactly the entries
        // counted by size.
        return options.iterator();
    }

    /**
     * Removes the specified item.
     */
    @Override
    @ApiMarker
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Remove(KeyValuePair<string, object>)")
    public final boolean removeItem(KeyValuePair<String, Object> item) {
        // Removes the entry only as matched by the backing map against a copy of the given pair.
        // The returned flag comes from that map.
        return options.removeItem(item.copy());
    }

    /**
     * Removes the specified key.
     */
    @Override
    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "none|  matchedAsWithOrder| matchedAsWithoutParams", aliasMatch = "", orderMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Remove(#1)", nameMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Remove", truncatedMatch = "", member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.Remove(string)")
    public boolean removeItemByKey(String key) {
        // Removes by key alone and returns the backing map's result. A removed option then reads
        // as its default through the typed getter.
        return options.removeItemByKey(key);
    }

    /**
     * Tries the get value.
     */
    @Override
    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKinds = "none|  matchedAsWithOrder| matchedAsWithoutParams", aliasMatch = "", orderMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.TryGetValue(#2)", nameMatch = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.TryGetValue", truncatedMatch = "", member = "M:Aspose.Html.Dom.Mutations.MutationObserverInit.TryGetValue(string,object)")
    public final boolean tryGetValue(String key, Object[] value) {
        // Looks up key in the backing map and returns its success flag. The map also places any
        // found value into the supplied array, so the caller must pass an array with room for it.
        return options.tryGetValue(key, value);
    }
}
