/*
 * Gives typed read access to the style properties of one StyledElement, optionally narrowed by an
 * int scope. Each view binds the element, the registry taken from the element's owner, a key
 * derived from the scope, and a storage object kept on the element per key, so views with equal
 * keys share it. A lookup turns a property id into a storage index through the registry and lets
 * the registry resolve the value. Typed getters wrap that value in a value class, decode it as an
 * enum int, or hand the view to a group object. Sub-views and the layout are cached per instance,
 * and NonNullIterable lists the ids whose storage slot is set.
 */
package com.belvovio.comparison.internal.pages;

import com.belvovio.comparison.internal.core.engine.shared.api.BasicEnumerator;
import com.belvovio.comparison.internal.core.engine.shared.api.collections.Enumerator;
import com.belvovio.comparison.internal.core.engine.shared.api.collections.ReadOnlyList;
import com.belvovio.comparison.internal.core.engine.shared.impl.values.BorderHolder;
import com.belvovio.comparison.internal.core.engine.shared.impl.values.EncodingHelper;
import com.belvovio.comparison.internal.core.engine.shared.impl.values.FontFaceValue;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.BoxPropertyValue;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.CombinedPropertyValue;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.PairedPropertyValue;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property100Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property153Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property15Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property212Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property214Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property258Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property26Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property272Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property3Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property71Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property92Value;
import com.belvovio.comparison.internal.core.engine.shared.impl.styles.SharedPropertyValue;
import com.belvovio.comparison.internal.core.engine.shared.impl.dom.StyledElement;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property101Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property111Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property203Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property215Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property238Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property240Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property241Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property260Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property271Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property273Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property283Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property286Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property288Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property290Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property291Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property4Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property69Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property70Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property91Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.enums.Property93Kind;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.AlphaGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.BetaGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.DeltaGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.EpsilonGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.EtaGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.GammaGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.IotaGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.KappaGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.LambdaGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.ThetaGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.groups.ZetaGroup;
import com.belvovio.comparison.internal.core.engine.shared.impl.storage.DocumentStyles;
import com.belvovio.comparison.internal.core.engine.shared.impl.properties.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.shared.impl.util.TypeHelper;
import com.belvovio.comparison.internal.core.engine.shared.impl.enumutil.EnumHelper;

import java.util.Iterator;

/**
 * Besides per-instance state, a static depth holder is kept, with one value shared by every
 * PageView.
 */
public class PageView extends com.belvovio.comparison.internal.core.engine.shared.impl.pages.LayoutRenderer
{
    /**
     * Must also implement BorderHolder, because storage is read and written through that cast.
     */
    private com.belvovio.comparison.internal.core.engine.shared.impl.dom.StyledElement context;
    /**
     * Every view on this element with the same key gets this same object from getStorage.
     */
    private com.belvovio.comparison.internal.core.engine.shared.impl.storage.DocumentStyles entries;
    private EncodingHelper holder;
    private com.belvovio.comparison.internal.core.engine.shared.impl.properties.PropertyRegistry factory;
    /**
     * Null for scope 0; otherwise the name of the OdfParseException enum constant whose value is
     * the scope.
     */
    private String key;
    /**
     * Created lazily by getHeader and reused afterwards.
     */
    private com.belvovio.comparison.internal.pages.PageView header = null;
    /**
     * Created lazily by getFooter and reused afterwards.
     */
    private com.belvovio.comparison.internal.pages.PageView footer = null;
    /**
     * Created on the first getLayout call and reused afterwards.
     */
    private com.belvovio.comparison.internal.core.engine.shared.impl.styles.CombinedPropertyValue layout = null;
    /**
     * Static, so the value is process-wide rather than per view; it starts at 0.
     */
    private static final com.belvovio.comparison.internal.core.engine.shared.impl.util.ValueHolder<Integer> depth = new com.belvovio.comparison.internal.core.engine.shared.impl.util.ValueHolder<Integer>((0));

    /**
     * Unscoped view, because scope 0 yields a null key.
     */
    public PageView(StyledElement context)
    {
        this(context, 0);
    }

    public PageView(StyledElement context, int scope)
    {
        this.context = context;
        // The registry is read from the owner right away, so the owner must be usable as an
        // EncodingHelper whose registry is a PropertyRegistry.
        holder = TypeHelper.<EncodingHelper>castAs(context.getOwner(), EncodingHelper.class);
        factory = (PropertyRegistry)holder.getRegistry();
        if (scope == 0)
        {
            key = null;
        }
        else
        {
            // Views built with the same nonzero scope produce the same key, and so they reach the
            // same storage.
            key = EnumHelper.getName(TypeHelper.typeOf(OdfParseException.class), scope);
        }

        // Storage is shared per element and scope key; create it on first use.
        entries = ((BorderHolder)context).getStorage(key);
        // A null key is an ordinary entry here, so every unscoped view of the element shares one
        // storage object.
        if (entries == null)
        {
            entries = factory.createStorage(context, key);
            ((BorderHolder)context).putStorage(key, entries);
        }

    }

    /**
     * Same as the one-argument constructor, so it gives the unscoped view.
     */
    public static com.belvovio.comparison.internal.pages.PageView of(StyledElement context)
    {
        return new com.belvovio.comparison.internal.pages.PageView(context);
    }

    /**
     * Looks only at this view's own storage slot for the id, so it reports whether a value is
     * stored under this key. getValue instead asks the registry to resolve the value.
     */
    public final boolean hasEntry(int type)
    {
        int index = factory.indexOf(type);
        return entries.getAt(index) != null;
    }

    /**
     * Resolves through the registry using this view's key and the element cast to BorderHolder.
     */
    @Override
    public FontFaceValue getValue(int type)
    {
        int index = factory.indexOf(type);
        return factory.resolveValue(TypeHelper.<BorderHolder>castAs(context, BorderHolder.class), key, index);
    }

    /**
     * The same lookup as getValue but with a caller-chosen key; passing null reads with the
     * unscoped key whatever this view's own scope is.
     */
    public FontFaceValue getValueFor(int type, String scope)
    {
        int index = factory.indexOf(type);
        return factory.resolveValue(TypeHelper.<BorderHolder>castAs(context, BorderHolder.class), scope, index);
    }

    /**
     * Unboxes the shared holder's value, which is 0 until setDepth is called.
     */
    public static int getDepth()
    {
        return (Integer)depth.get();
    }

    public static void setDepth(int value)
    {
        depth.set(value);
    }

    /**
     * Built with scope 4 on the first call and cached, so repeated calls return the same view
     * object.
     */
    public final com.belvovio.comparison.internal.pages.PageView getHeader()
    {
        if (header == null)
        {
            return header = createView(4);
        }
        else
        {
            return header;
        }

    }

    /**
     * Built with scope 3 on the first call and cached, like getHeader.
     */
    public final com.belvovio.comparison.internal.pages.PageView getFooter()
    {
        if (footer == null)
        {
            return footer = createView(3);
        }
        else
        {
            return footer;
        }

    }

    /**
     * Unlike the header and footer getters, this is not cached. Each call builds a new scope 9
     * view, although all of them share the element's storage for that key.
     */
    public final com.belvovio.comparison.internal.pages.PageView getBody()
    {
        return createView(9);
    }

    /**
     * A sub-view keeps this view's element and only changes the key, so a sub-view made from a
     * sub-view equals one made from the unscoped view.
     */
    private com.belvovio.comparison.internal.pages.PageView createView(int scope)
    {
        return new com.belvovio.comparison.internal.pages.PageView(context, scope);
    }

    /**
     * The typed getters follow three patterns. Some wrap getValue(id) in a value class. Some
     * decode the id as an int through getEnumValue, using the enum type that names its values.
     * Others pass this view to a group object that is built fresh on every call.
     */
    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property3Value getListA()
    {
        return new Property3Value(getValue(3));
    }

    public final int getIntA()
    {
        return getEnumValue(TypeHelper.typeOf(Property4Kind.class), 4);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property15Value getListB()
    {
        return new Property15Value(getValue(15));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.AlphaGroup getWrapperA()
    {
        return new AlphaGroup(this);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property26Value getListC()
    {
        return new Property26Value(getValue(26));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.BetaGroup getWrapperB()
    {
        return new BetaGroup(this);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.SharedPropertyValue getRangeA()
    {
        return new SharedPropertyValue(getValue(65));
    }

    public final int getIntB()
    {
        return getEnumValue(TypeHelper.typeOf(Property69Kind.class), 69);
    }

    public final int getIntC()
    {
        return getEnumValue(TypeHelper.typeOf(Property70Kind.class), 70);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property71Value getListD()
    {
        return new Property71Value(getValue(71));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.tree.ValueNode getNodeA()
    {
        return getNodeValue(72);
    }

    /**
     * Combines property 83 under this view's key with property 216 under the null key, so 216 is
     * always read unscoped. The object is cached, so the two lookups run only on the first call.
     */
    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.CombinedPropertyValue getLayout()
    {
        if (layout == null)
        {
            return layout = new CombinedPropertyValue(getValue(83), getValueFor(216, null));
        }
        else
        {
            return layout;
        }

    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.GammaGroup getWrapperC()
    {
        return new GammaGroup(this);
    }

    public final int getIntD()
    {
        return getEnumValue(TypeHelper.typeOf(Property291Kind.class), 291);
    }

    /**
     * Reads id 292 but decodes it with the same Property291Kind enum that getIntD uses for 291.
     */
    public final int getIntE()
    {
        return getEnumValue(TypeHelper.typeOf(Property291Kind.class), 292);
    }

    public final int getIntF()
    {
        return getEnumValue(TypeHelper.typeOf(Property91Kind.class), 91);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property92Value getListE()
    {
        return new Property92Value(getValue(92));
    }

    public final int getIntG()
    {
        return getEnumValue(TypeHelper.typeOf(Property93Kind.class), 93);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property100Value getListF()
    {
        return new Property100Value(getValue(100));
    }

    public final int getIntH()
    {
        return getEnumValue(TypeHelper.typeOf(Property101Kind.class), 101);
    }

    public final int getIntI()
    {
        return getEnumValue(TypeHelper.typeOf(Property111Kind.class), 111);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.DeltaGroup getWrapperD()
    {
        return new DeltaGroup(this);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.SharedPropertyValue getRangeB()
    {
        return new SharedPropertyValue(getValue(142));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.SharedPropertyValue getRangeC()
    {
        return new SharedPropertyValue(getValue(150));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.PairedPropertyValue getRangeD()
    {
        return new PairedPropertyValue(getValue(151));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property153Value getListG()
    {
        return new Property153Value(getValue(153));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.EpsilonGroup getWrapperE()
    {
        return new EpsilonGroup(this);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.ZetaGroup getWrapperF()
    {
        return new ZetaGroup(this);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.EtaGroup getWrapperG()
    {
        return new EtaGroup(this);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.BoxPropertyValue getBoxA()
    {
        return new BoxPropertyValue(getValue(173));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.BoxPropertyValue getBoxB()
    {
        return new BoxPropertyValue(getValue(174));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.BoxPropertyValue getBoxC()
    {
        return new BoxPropertyValue(getValue(175));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.BoxPropertyValue getBoxD()
    {
        return new BoxPropertyValue(getValue(176));
    }

    public final int getIntJ()
    {
        // Unlike the enum getters, this converts the raw value of a view lookup with
        // TypeHelper.toInt instead of using getEnumValue; getIntV does the same for id 284.
        return TypeHelper.toInt(getViewValue(187).getRawValue(), 13);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.ThetaGroup getWrapperH()
    {
        return new ThetaGroup(this);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.IotaGroup getWrapperI()
    {
        return new IotaGroup(this);
    }

    public final KappaGroup getWrapperJ()
    {
        return new KappaGroup(this);
    }

    public final int getIntK()
    {
        return getEnumValue(TypeHelper.typeOf(Property203Kind.class), 203);
    }

    /**
     * Ids 203, 204 and 205 are all decoded with Property203Kind.
     */
    public final int getIntL()
    {
        return getEnumValue(TypeHelper.typeOf(Property203Kind.class), 204);
    }

    public final int getIntM()
    {
        return getEnumValue(TypeHelper.typeOf(Property203Kind.class), 205);
    }

    /**
     * Returns the view lookup itself, without wrapping or decoding.
     */
    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.ValueView getNodeB()
    {
        return getViewValue(213);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property212Value getNodeC()
    {
        return new Property212Value(getValue(212));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property214Value getNodeD()
    {
        return new Property214Value(getValue(214));
    }

    public final int getIntN()
    {
        return getEnumValue(TypeHelper.typeOf(Property215Kind.class), 215);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.ValueView getNodeE()
    {
        return getViewValue(221);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.SharedPropertyValue getRangeE()
    {
        return new SharedPropertyValue(getValue(222));
    }

    public final int getIntO()
    {
        return getEnumValue(TypeHelper.typeOf(Property238Kind.class), 238);
    }

    public final int getIntP()
    {
        return getEnumValue(TypeHelper.typeOf(Property240Kind.class), 240);
    }

    public final int getIntQ()
    {
        return getEnumValue(TypeHelper.typeOf(Property241Kind.class), 241);
    }

    /**
     * Named like a list getter, but it returns a new LambdaGroup built around this view, as the
     * wrapper getters do.
     */
    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.LambdaGroup getListH()
    {
        return new LambdaGroup(this);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.groups.ValueView getNodeF()
    {
        return getViewValue(254);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property258Value getNodeG()
    {
        return new Property258Value(getValue(258));
    }

    public final int getIntR()
    {
        return getEnumValue(TypeHelper.typeOf(Property260Kind.class), 260);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.SharedPropertyValue getRangeF()
    {
        return new SharedPropertyValue(getValue(262));
    }

    public final int getIntS()
    {
        return getEnumValue(TypeHelper.typeOf(Property271Kind.class), 271);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.Property272Value getNodeH()
    {
        return new Property272Value(getValue(272));
    }

    public final int getIntT()
    {
        return getEnumValue(TypeHelper.typeOf(Property273Kind.class), 273);
    }

    public final int getIntU()
    {
        return getEnumValue(TypeHelper.typeOf(Property283Kind.class), 283);
    }

    public final int getIntV()
    {
        return TypeHelper.toInt(getViewValue(284).getRawValue(), 13);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.SharedPropertyValue getRangeG()
    {
        return new SharedPropertyValue(getValue(285));
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.PairedPropertyValue getNodeI()
    {
        return new PairedPropertyValue(getValue(287));
    }

    public final int getIntW()
    {
        return getEnumValue(TypeHelper.typeOf(Property286Kind.class), 286);
    }

    public final int getIntX()
    {
        return getEnumValue(TypeHelper.typeOf(Property290Kind.class), 290);
    }

    public final int getIntY()
    {
        return getEnumValue(TypeHelper.typeOf(Property288Kind.class), 288);
    }

    public final com.belvovio.comparison.internal.core.engine.shared.impl.styles.SharedPropertyValue getRangeH()
    {
        return new SharedPropertyValue(getValue(289));
    }

    /**
     * Covers only this view's own storage object, and each call returns a new iterable over it.
     */
    public final com.belvovio.comparison.internal.pages.PageView.NonNullIterable getItems()
    {
        return new NonNullIterable(entries, factory);
    }

    /**
     * Delegates to the storage's toString, so the text describes the whole storage shared under
     * this key.
     */
    public final String toText()
    {
        return entries.toString();
    }

    // Enumerates the property ids whose storage slot holds a value.
    private static class NonNullIterator implements Enumerator
    {
        private com.belvovio.comparison.internal.core.engine.shared.impl.storage.DocumentStyles entries;
        private com.belvovio.comparison.internal.core.engine.shared.impl.properties.PropertyRegistry factory;
        /**
         * The next slot to scan; hasNext moves it one past each slot it finds.
         */
        private int index = 0;
        /**
         * Taken from the registry once at construction, so the scan covers slots 0 to count minus
         * 1 as sized then.
         */
        private int count;
        /**
         * The id of the slot found by the last successful hasNext; it is 0 before any hasNext
         * call.
         */
        private int current;

        public NonNullIterator(DocumentStyles entries, PropertyRegistry factory)
        {
            this.entries = entries;
            this.factory = factory;
            this.count = factory.getCount();
        }

        /**
         * Clears both references, so the enumerator cannot be used again after dispose.
         */
        @Override
        public final void dispose()
        {
            entries = null;
            factory = null;
        }

		/**
		 * The advancing happens here, not in next. hasNext finds the next non-null slot from
		 * index, records its id and moves index past that slot, so callers must call it exactly
		 * once before each next. Example: with four slots set only at 1 and 3, the first call
		 * stores idAt(1) and sets index 2. The second stores idAt(3) and sets index 4. The third
		 * returns false.
		 */
		@Override
		public final boolean hasNext()
		{
		    for(int i = index; i < this.count; ++i)
		    {
		        if (entries.getAt(i) != null)
		        {
		            current = factory.idAt(i);
		            index = i + 1;
		            return true;
		        }
		    }
		
		    return false;
		}

        /**
         * Rewinds the scan to slot 0; current keeps the old id until the next hasNext.
         */
        @Override
        public final void reset()
        {
            index = 0;
        }

        public final Integer currentValue()
        {
            if (index == -1)
            {
                return 0;
            }
            else
            {
            	return current;
            }
        }
        
        /**
         * The view is read-only, so removal always throws.
         */
        @Override
        public void remove() { throw new UnsupportedOperationException(); }

        /**
         * Does not move the scan; it only returns the id recorded by the latest hasNext.
         */
        @Override
        public Object next() { return this.currentValue(); }
    }


    /**
     * Read-only sequence of the ids whose storage slot is set; every request builds an independent
     * NonNullIterator over the same storage and registry.
     */
    public static class NonNullIterable implements ReadOnlyList<Integer>
    {
        private DocumentStyles entries;
        private PropertyRegistry factory;

        public NonNullIterable(DocumentStyles entries, PropertyRegistry factory)
        {
            this.entries = entries;
            this.factory = factory;
        }

        @Override
        public final Enumerator<Integer> getEnumerator()
        {
            return new NonNullIterator(entries, factory);
        }
        
        @Override
        public BasicEnumerator getBasicEnumerator() { 
        	  // Gives the same kind of fresh NonNullIterator as getEnumerator.
        	  return this.getEnumerator();
        	}

        /**
         * A for-each loop calls hasNext once before each next, which matches the way
         * NonNullIterator advances.
         */
        @Override
        public Iterator iterator() { return this.getEnumerator(); }
    }

}
