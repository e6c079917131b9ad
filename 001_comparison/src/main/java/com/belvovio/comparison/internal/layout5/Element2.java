/*
 * Describes one element of a document, identified by an integer type code that is parsed from its
 * type name. That code then drives equality, hashing and the derived text, category, kind code and
 * format. Factory methods build an element from a code by looking up its name and, in the by-code
 * variants, its first mapped kind. createAttached also registers the element with an owning
 * DocumentContext. Kind code and type kind are resolved lazily and cached, with 0 meaning not yet
 * resolved. Setting flag bits, attaching an owner or dropping the cache may schedule an
 * ElementUpdater action on the owner for elements of type kind 1.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.layout5.system.lang.Disposable;
import com.belvovio.comparison.internal.layout5.system.lang.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.lang.Guid;
import com.belvovio.comparison.internal.layout5.system.lang.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.lang.ItemList;
import com.belvovio.comparison.internal.layout5.system.lang.NameLookup;
import com.belvovio.comparison.internal.layout5.system.ops.Operators;

import java.util.Iterator;

public class Element2
{
    private String label;
    private boolean hidden;
    private boolean locked;
    private int mode;
    private boolean enabled;
    private String description;
    private String comment;
    private int typeCode;
    private String category;
    private Rules sourceInfo;
    private String text;
    private boolean dirty;
    private String bodyText;
    private int depth;
    private String alias;
    private boolean expanded;
    private String tag;
    private String format;
    private int level;
    private boolean selected;
    private ItemCollection<Revision2> children;
    private int order;
    /**
     * 0 means not resolved, and getKindCode then asks ValueTypeResolver; setTypeName always
     * overwrites this field.
     */
    private int kindCode;
    /**
     * 0 means not resolved, and getTypeKind fills it from the CodeMapper tests.
     */
    private int typeKind;
    private String typeName;
    private LazyParserHolder pattern;
    private DocumentContext owner;
    /**
     * Built lazily by getOrCreateCache and dropped whenever flagBits changes value.
     */
    private TreeReducer cache;
    private int flagBits;

    /**
     * The defaults are depth -1, expanded, enabled and an empty child list; the type code stays 0
     * until setTypeName runs.
     */
    Element2()
    {
        setDepth(-1);
        setExpanded(true);
        setChildren(new ItemCollection<Revision2>());
        setEnabled(true);
    }

    final boolean isEnabled()
    {
        return enabled;
    }

    final void setEnabled(boolean value)
    {
        enabled = value;
    }

    // Writes the code big-endian into bytes 12..15 of the descriptor
    private static Guid toDescriptor(int code)
    {
        byte[] bytes = {};
        bytes[12] = (byte) ((code & 0xff000000) >> 24);
        bytes[13] = (byte) ((code & 0x00ff0000) >> 16);
        bytes[14] = (byte) ((code & 0x0000ff00) >> 8);
        bytes[15] = (byte) (code & 0x000000ff);
        return new Guid(bytes);
    }

    /**
     * The owner is set before the type name so that setTypeName resolves the kind code against
     * this owner. The code is formatted in the current locale, and setTypeName parses that text
     * back into the type code.
     */
    static Element2 createAttached(DocumentContext owner, int code)
    {
        Element2 value = new Element2();
        value.setOwner(owner);
        value.setTypeName(IntFormatter.format(code, CultureInfo.getCurrentLocale()));
        // addElement indexes the element by its type code and sets its owner again.
        owner.getElements().addElement(value);
        return value;
    }

    public final CellTarget createRef()
    {
        CellTarget reference = new CellTarget();
        reference.setTypeName(this.getTypeName());
        reference.setElement(this);
        return reference;
    }

    public final CellTarget createRefChecked(boolean isChecked)
    {
        // Only elements of kind code 5 can yield a checked reference, and any other kind throws;
        // getKindCode may resolve the kind during this call.
        if (this.getKindCode() != 5)
        {
            throw new LicenseException(StringDecoder.decode(new byte[] {}));
        }
        else
        {
            CellTarget reference = new CellTarget();
            reference.setTypeName(this.getTypeName());
            reference.setElement(this);
            reference.setChecked(isChecked);

            return reference;
        }
    }

    public static Element2 createWithType(int kindCode, int typeCode, String label)
    {
        Element2 element = new Element2();
        element.setKindCode(kindCode);
        // The type name comes from looking up typeCode against IdElement, and setTypeName then
        // derives the code, text, category and kind from it.
        element.setTypeName(
                NameLookup.lookup(IdElement.class, typeCode, StringDecoder.decode(new byte[] {})));
        element.setLabel(label);
        return element;
    }

    public static Element2 createByCode(int typeCode, String label)
    {
        // The first value mapped for the code becomes the kind code; an empty result throws
        // instead of building an element.
        ItemList results = CodeMapper.createResultForId(typeCode).getValues();
        if (!results.hasValue())
        {
            throw new LicenseException(EmptyValues.buildMessage(new String[] {}));
        }
        else
        {
            return createWithType((int) results.getFirst(), typeCode, label);
        }
    }

    /**
     * Schedules an update on the owner only when flag bits are set, the type kind resolves to 1
     * and an owner exists. Otherwise it does nothing; for example, flagBits 2 with type kind 2
     * gives no action.
     */
    private void updateParent()
    {
        if (this.flagBits != 0)
        {
            if (this.getTypeKind() == 1)
            {
                if (this.owner != null)
                {
                    ElementUpdater.scheduleAction(this.owner, this);
                }
            }
        }
    }

    /**
     * Follows the same steps as createWithType, but the name is looked up against CodeElement and
     * mode is set to 0 explicitly.
     */
    public static Element2 createOtherType(int kindCode, int typeCode, String label)
    {
        Element2 element = new Element2();
        element.setMode(0);
        element.setKindCode(kindCode);
        element.setTypeName(NameLookup.lookup(CodeElement.class, typeCode, StringDecoder.decode(new byte[] {})));
        element.setLabel(label);
        return element;
    }

    public static Element2 createOtherByCode(int typeCode, String label)
    {
        // Uses the code-side mapping; as in createByCode, the first mapped value is the kind and
        // an empty result throws.
        ItemList kinds = CodeMapper.createResultForCode(typeCode).getValues();
        if (!kinds.hasValue())
        {
            throw new LicenseException(EmptyValues.buildMessage(new String[] {}));
        }
        else
        {
            return createOtherType((int) kinds.getFirst(), typeCode, label);
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        Element2 other = Operators.castOrNull(obj, Element2.class);
        // Equality uses only the type code, which matches hashCode; label, owner and every other
        // field are ignored.
        return other != null && IntFormatter.areEqual(this.getTypeCode(), other.getTypeCode());
    }

    public final String getLabel()
    {
        return this.label;
    }

    public final void setLabel(String value)
    {
        this.label = value;
    }

    public final void setHidden(boolean value)
    {
        this.hidden = value;
    }

    public final void setLocked(boolean value)
    {
        this.locked = value;
    }

    public final int getMode()
    {
        return this.mode;
    }

    public final void setMode(int value)
    {
        this.mode = value;
    }

    public final int getKindCode()
    {
        // A kind code of 0 is treated as unresolved and looked up from the owner and type code. If
        // the resolver also returns 0, the lookup repeats on every call.
        if (this.kindCode == 0)
        {
            this.kindCode = ValueTypeResolver.getInstance().resolve(this.getOwner(), this.getTypeCode());
        }
        return this.kindCode;
    }

    final void setKindCode(int value)
    {
        this.kindCode = value;
    }

    public final void setDescription(String value)
    {
        this.description = value;
    }

    public final void setComment(String value)
    {
        this.comment = value;
    }

    public final int getTypeKind()
    {
        if (this.typeKind != 0)
        {
            return typeKind;
        }
        int code = this.getTypeCode();

        // The first matching CodeMapper test wins, in the order plain, list, flag, block, giving
        // 1, 2, 4 and 3. When none matches, 0 is returned and not cached, so the tests run again
        // next time; setTypeKind(0) forces a fresh check.
        if (CodeMapper.isPlainCode(code))
        {
            typeKind = 1;
        }
        else if (CodeMapper.isListCode(code))
        {
            typeKind = 2;
        }
        else if (CodeMapper.isFlagCode(code))
        {
            typeKind = 4;
        }
        else if (CodeMapper.isBlockCode(code))
        {
            typeKind = 3;
        }
        return typeKind;
    }

    public final void setTypeKind(int value)
    {
        this.typeKind = value;
    }

    public final String getTypeName()
    {
        return this.typeName;
    }

    public final void setTypeName(String value)
    {
        this.typeName = value;
        // The field is assigned before the empty check, so an empty name is stored even though the
        // method then throws.
        if (EmptyValues.isEmpty(this.typeName))
        {
            throw new ComparisonException2(StringDecoder.decode(new byte[] {}));
        }

        // Every step after this derives from the parsed code: the descriptor text, the category
        // (MessageRegistry first, MessageCatalog when that is empty), the kind code and the
        // format.
        this.setTypeCode(IntFormatter.parse(this.typeName));
        this.setText(GuidUtils.formatValue(toDescriptor(this.getTypeCode()).copy()));
        this.setCategory(MessageRegistry.getInstance().getMessage(this.getTypeCode()));
        if (EmptyValues.isEmpty(this.getCategory()))
        {
            this.setCategory(MessageCatalog.getInstance().getMessage(this.getTypeCode()));
        }

        // Written to the field directly, which replaces any kind code set earlier through
        // setKindCode.
        this.kindCode = ValueTypeResolver.getInstance().resolve(this.getOwner(), this.getTypeCode());
        int index = LookupTable2.getInstance().reverseCode(this.getTypeCode());
        // A negative reverse index means no format: index 3 gives the text of 3, and index -1
        // gives null.
        this.setFormat(index >= 0 ? IntFormatter.toText(index) : null);
    }

    final int getTypeCode()
    {
        return this.typeCode;
    }

    private void setTypeCode(int value)
    {
        this.typeCode = value;
    }

    public final String getCategory()
    {
        return this.category;
    }

    final void setCategory(String value)
    {
        this.category = value;
    }

    public final String getPatternText()
    {
        return this.pattern != null ? this.pattern.toString() : null;
    }

    public final void setPatternText(String value)
    {
        if (value != null)
        {
            this.pattern = new LazyParserHolder(this, value);
            // compile runs here only when an owner exists and its options are active; otherwise it
            // is not called at this point.
            if (this.owner != null && this.owner.getOptions().isActive())
            {
                this.pattern.compile();
            }

            // A pattern replaces any body text and sets mode 2, and the owner, if any, is notified
            // through ElementUpdater.applyAction.
            this.setBodyText(null);
            this.setMode(2);
            if (this.owner != null)
            {
                ElementUpdater.applyAction(this.owner, this);
            }
        }
        else
        {
            this.pattern = null;
            // Only mode 2 is reset, so a mode that is set for another reason survives clearing the
            // pattern.
            if (this.getMode() == 2)
            {
                this.setMode(0);
            }
        }
    }

    final void setPattern(LazyParserHolder value)
    {
        this.pattern = value;
    }

    final LazyParserHolder getPattern()
    {
        return this.pattern;
    }

    final String getPatternDisplay()
    {
        return this.getPatternText();
    }

    public final void setSourceInfo(Rules value)
    {
        this.sourceInfo = value;
    }

    public final String getText()
    {
        return this.text;
    }

    public final void setText(String value)
    {
        this.text = value;
    }

    public final String getBodyText()
    {
        return this.bodyText;
    }

    final void setBodyText(String value)
    {
        this.bodyText = value;
    }

    public final void setDepth(int value)
    {
        this.depth = value;
    }

    final ItemCollection<RevisionSettings> collectChildItems()
    {
        // Only children that carry settings are returned, in child order; the result is sized to
        // the child count.
        ItemCollection<RevisionSettings> itemCollection = new ItemCollection<RevisionSettings>(this.getChildren().size());
        Iterator iterator = this.getChildren().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Revision2 child = (Revision2) iterator.next();
                if (child.getSettings() != null)
                {
                    itemCollection.addItem(child.getSettings());
                }
            }
        }
        finally
        {
            // release the iterator if it holds resources
            if (Operators.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        return itemCollection;
    }

    public final DocumentContext getOwner()
    {
        return this.owner;
    }

    final void setOwner(DocumentContext value)
    {
        this.owner = value;
        // Attaching an element that already has flag bits lets updateParent schedule its action on
        // the new owner.
        if (this.getFlagBits() != 0)
        {
            this.updateParent();
        }
    }

    public final void setAlias(String value)
    {
        this.alias = value;
    }

    public final boolean isExpanded()
    {
        return this.expanded;
    }

    public final void setExpanded(boolean value)
    {
        this.expanded = value;
    }

    final TreeReducer getOrCreateCache()
    {
        // Elements without flag bits never get a cache; otherwise one is built once through
        // RecordFactory and reused until resetCache clears it.
        if (this.getFlagBits() == 0)
        {
            return null;
        }

        TreeReducer reduceCache = this.cache;
        if (reduceCache == null)
        {
            reduceCache = RecordFactory.create(this);
            this.cache = reduceCache;
        }

        return reduceCache;
    }

    public final int getFlagBits()
    {
        return this.flagBits;
    }

    public final void setFlagBits(int value)
    {
        // Non-zero bits raise a level of 0 to 1. The cache is dropped, and updateParent runs, only
        // when the value actually changes. Example: with level 0, changing flags from 0 to 4 sets
        // level 1 and clears the cache; setting 4 again does nothing more.
        if (value != 0 && this.getLevel() == 0)
        {
            this.setLevel(1);
        }
        int oldValue = this.flagBits;
        this.flagBits = value;
        if (this.flagBits != oldValue)
        {
            this.resetCache();
        }
    }

    public final String getTag()
    {
        return this.tag;
    }

    public final void setTag(String value)
    {
        this.tag = value;
    }

    public final String getFormat()
    {
        return this.format;
    }

    public final void setFormat(String value)
    {
        this.format = value;
    }

    public final int getLevel()
    {
        return this.level;
    }

    public final void setLevel(int value)
    {
        this.level = value;
    }

    public final void setSelected(boolean value)
    {
        this.selected = value;
    }

    final void setChildren(ItemCollection<Revision2> value)
    {
        this.children = value;
    }

    ItemCollection<Revision2> getChildren()
    {
        return this.children;
    }

    public final void setOrder(int value)
    {
        this.order = value;
    }

    @Override
    public int hashCode()
    {
        // Hashes by type code, consistent with equals.
        return this.getTypeCode();
    }

    final boolean isDirty()
    {
        return this.dirty;
    }

    final void setDirty(boolean value)
    {
        this.dirty = value;
    }

    final boolean hasContent()
    {
        // Kind 5 never counts as content; otherwise non-empty body text or at least one child
        // does.
        if (this.getKindCode() == 5)
        {
            return false;
        }
        else if (!EmptyValues.isEmpty(this.getBodyText()))
        {
            return true;
        }
        else
        {
            return this.getChildren() != null && this.getChildren().size() > 0;
        }
    }

    final boolean matchesName(String name)
    {
        // Matches when either the normalized label or the normalized category equals name,
        // ignoring case. name itself is not normalized here; findMatching does that before
        // calling.
        return this.getLabel() != null && EmptyValues
                .equalsIgnoreCase(EmptyValues.normalize(this.getLabel()), name) ||
                this.getCategory() != null && EmptyValues
                        .equalsIgnoreCase(EmptyValues.normalize(this.getCategory()), name);
    }

    final boolean isPlainKind()
    {
        // Kind codes 1 and 6 count as plain.
        return this.getKindCode() == 1 || this.getKindCode() == 6;
    }

    final boolean isSpecialType()
    {
        // True when the type code lies in either of two inclusive ranges of 19 codes each.
        boolean inRange1 = (this.getTypeCode() >= 188744096) && (this.getTypeCode() <= 188744114);
        boolean inRange2 = (this.getTypeCode() >= 205521174) && (this.getTypeCode() <= 205521192);
        return inRange1 || inRange2;
    }

    private void resetCache()
    {
        // Dropping the cache also lets updateParent schedule the owner's action.
        this.cache = null;
        this.updateParent();
    }
}
