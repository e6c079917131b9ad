/*
 * Holds contact-style string fields, a body text with a format code, a kind code and a category
 * list, either as private fields or through the inherited source property store. The BaseState
 * constructor binds to a store and snapshots it, the ApiContext constructor copies only the tags
 * present, and the ContainerReader constructor builds a detached instance from named cookies. Most
 * string accessors pass a tag and the cached field to the inherited lookupString/storeString
 * helpers. setSource attaches a store and pushes every cached field into it through
 * writeProperties. writeCookies goes the other way and emits one cookie per non-empty value.
 */
package com.belvovio.comparison.internal.ported.runtime.core;

import com.belvovio.comparison.internal.ported.runtime.core.impl.lang.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.lang.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Environment;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.text.ByteEncodings;
import com.belvovio.comparison.internal.ported.runtime.core.impl.text.ParamBuilder;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;

/**
 * While source is null, getKind and getCategories return the private fields. Once a store is
 * attached, both read the store on every call, so the fields can fall behind it.
 */
public final class EntityList extends StyleBase {
    private String name;
    private String email;
    private String phone;
    private String mobile;
    /**
     * The format code decides how writeCookies turns this into a plain body: 0 is used as is, 1
     * goes through HtmlTextConverter and 2 through Base64Codec.decode.
     */
    private String text;

    /**
     * Format of the text: 0, 1 (HTML) or 2.
     */
    private int format = 0;
    private String organization;
    private String address;
    private String city;
    private String region;
    private String postalCode;
    private String country;
    private String nickname;
    private String website;
    private String comment;
    private String url;
    private String alias;
    /**
     * setKind stores any int here, but the store-backed paths only ever produce 0, 1 or 2.
     */
    private int kind;
    private String description;
    /**
     * The BaseState and ApiContext constructors leave this null, never empty, when the tag is
     * missing or has no values.
     */
    private String[] categories;

    /**
     * Maps a lowercased part of an extra cookie to an index. In the ContainerReader constructor,
     * index 0 flags a comment entry, index 1 a mobile entry, and any other index flags neither.
     */
    private static final EncodingSelector selector = new EncodingSelector(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    /**
     * Creates new instance of EntityList
     */
    public EntityList() {
    }

    /**
     * Keeps the given store as source, so later getters read through it, and copies every property
     * into the fields once.
     */
    EntityList(BaseState source) {
        // Fails before any getString call would dereference a null store.
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}));
        this.source = source;
        this.name = source.getString(0x3A43001EL);
        this.email = source.getString(0x3A48001EL);
        this.phone = source.getString(0x3A0C001EL);
        this.mobile = source.getString(0x3A50001EL);
        // The format picks which body accessor supplies text. Any value other than 0, 1 or 2
        // leaves text null while format keeps that value.
        this.format = source.getBodyFormat();
        switch (this.format) {
            case 0:
                this.text = source.getBody();
                break;
            case 1:
                this.text = source.getHtmlBody();
                break;
            case 2:
                this.text = source.getEncodedBody();
                break;
        }
        this.organization = source.getString(0x3A0D001EL);
        // Address, country and website are named properties, so their 16-bit ids are turned into
        // full tags by getNamedPropertyTag before reading.
        this.address = source.getString(source.getNamedPropertyTag(0x8062));
        this.city = source.getString(0x3A10001EL);
        this.region = source.getString(0x3A4A001EL);
        this.postalCode = source.getString(0x3A07001EL);
        this.country = source.getString(source.getNamedPropertyTag(0x80D8));
        this.nickname = source.getString(0x3A00001EL);
        this.website = source.getString(source.getNamedPropertyTag(0x802B));
        this.comment = source.getString(0x3A51001EL);
        this.url = source.getString(0x3A4C001EL);
        this.alias = source.getString(0x3A49001EL);
        this.kind = readKind(source);
        this.description = source.getString(0x3A47001EL);
        // setCategories and writeProperties write tag 0x3A58101E plus one for a Unicode store,
        // giving 0x3A58101F, so a reader has to try both forms.
        PropertyValue categoriesAttribute = source.getProperties().getById(0x3A58101EL);
        if (categoriesAttribute == null) {
            // fall back to the other string type of the same tag
            categoriesAttribute = source.getProperties().getById(0x3A58101FL);
        }
        // A tag with zero values is treated like a missing tag. Otherwise each value becomes a
        // string, in the order the store lists them.
        if (categoriesAttribute != null && categoriesAttribute.getValues().size() > 0) {
            this.categories = new String[categoriesAttribute.getValues().size()];
            for (int ci = 0; ci < categoriesAttribute.getValues().size(); ci++) {
                this.categories[ci] = categoriesAttribute.getValues().get_Item(ci).toString();
            }
        }

    }

    /**
     * Creates new instance of EntityList
     */
    public EntityList(ApiContext context) {
        // Only tags the context contains are copied, so absent ones stay null and kind stays 0. No
        // source is set here, so the instance stays detached until setSource is called. The named
        // ids use full tags with the id in the high word, e.g. 0x8062 becomes 0x8062001E.
        if (context.containsId(0x3A43001EL))
            this.name = context.getById(0x3A43001EL).toString();
        if (context.containsId(0x3A48001EL))
            this.email = context.getById(0x3A48001EL).toString();
        if (context.containsId(0x3A0C001EL))
            this.phone = context.getById(0x3A0C001EL).toString();
        if (context.containsId(0x3A50001EL))
            this.mobile = context.getById(0x3A50001EL).toString();
        if (context.containsId(0x3A0D001EL))
            this.organization = context.getById(0x3A0D001EL).toString();
        if (context.containsId(0x8062001EL))
            this.address = context.getById(0x8062001EL).toString();
        if (context.containsId(0x3A10001EL))
            this.city = context.getById(0x3A10001EL).toString();
        if (context.containsId(0x3A4A001EL))
            this.region = context.getById(0x3A4A001EL).toString();
        if (context.containsId(0x3A07001EL))
            this.postalCode = context.getById(0x3A07001EL).toString();
        if (context.containsId(0x80D8001EL))
            this.country = context.getById(0x80D8001EL).toString();
        if (context.containsId(0x3A00001EL))
            this.nickname = context.getById(0x3A00001EL).toString();
        if (context.containsId(0x802B001EL))
            this.website = context.getById(0x802B001EL).toString();
        if (context.containsId(0x3A51001EL))
            this.comment = context.getById(0x3A51001EL).toString();
        if (context.containsId(0x3A4C001EL))
            this.url = context.getById(0x3A4C001EL).toString();
        if (context.containsId(0x3A49001EL))
            this.alias = context.getById(0x3A49001EL).toString();
        // The Int16 value is kept exactly as read, even if it is neither 1 nor 2.
        if (context.containsId(0x3A4D0002L))
            this.kind = context.getById(0x3A4D0002L).getInt16();
        if (context.containsId(0x3A47001EL))
            this.description = context.getById(0x3A47001EL).toString();
        // Unlike the BaseState constructor, only the 0x3A58101E form is tried here; a null result
        // leaves categories null.
        PropertyValue categoriesAttribute = context.getById(0x3A58101EL);
        if (categoriesAttribute != null && categoriesAttribute.getValues().size() > 0) {
            this.categories = new String[categoriesAttribute.getValues().size()];
            for (int ci = 0; ci < categoriesAttribute.getValues().size(); ci++) {
                this.categories[ci] = categoriesAttribute.getValues().get_Item(ci).toString();
            }
        }
    }

    /**
     * Values are applied through the setters. When two cookie names feed the same setter, the
     * later present one wins, because each match overwrites the previous assignment.
     */
    EntityList(ContainerReader cookies) {
        if (cookies.containsName(StringDecoder.decode(new byte[]{})))
            this.setName(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue());

        if (cookies.containsName(StringDecoder.decode(new byte[]{})))
            this.setName(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue());

        // Four candidate names feed the email, and the last one present decides the final value.
        if (cookies.containsName(StringDecoder.decode(new byte[]{})))
            this.setEmail(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue());

        if (cookies.containsName(StringDecoder.decode(new byte[]{})))
            this.setEmail(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue());

        if (cookies.containsName(StringDecoder.decode(new byte[]{})))
            this.setEmail(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue());

        if (cookies.containsName(StringDecoder.decode(new byte[]{})))
            this.setEmail(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue());

        if (cookies.containsName(StringDecoder.decode(new byte[]{}))) {
            // The replacements run innermost first: one pattern is removed, one becomes the
            // platform newline, and the next four become '.', ',', ':' and ';'.
            this.setText(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue(), StringDecoder.decode(new byte[]{}), StringUtils.EMPTY), StringDecoder.decode(new byte[]{}), Environment.getNewLine()), StringDecoder.decode(new byte[]{}), "."), StringDecoder.decode(new byte[]{}), ","), StringDecoder.decode(new byte[]{}), ":"), StringDecoder.decode(new byte[]{}), ";"));

            // Format stays 0 unless TextUtils detects HTML, in which case it becomes 1; this
            // constructor never selects format 2.
            if (TextUtils.isHtml(this.getText()))
                this.setFormat(1);
        }

        if (cookies.containsName(StringDecoder.decode(new byte[]{})))
            this.setAddress(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue());

        if (cookies.containsName(StringDecoder.decode(new byte[]{})))
            this.setAddress(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue());

        // Any present cookie of this name sets kind: 2 when StringUtils.equals with mode 5 reports
        // a match, 1 otherwise. With no such cookie, kind stays 0.
        if (cookies.containsName(StringDecoder.decode(new byte[]{})))
            if (StringUtils.equals(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue(), StringDecoder.decode(new byte[]{}), (short) 5))
                this.setKind(2);
            else
                this.setKind(1);

        // Here the first name takes precedence through else-if, unlike the earlier pairs where the
        // later match overwrites.
        if (cookies.containsName(StringDecoder.decode(new byte[]{}))) {
            this.setCategories(StringUtils.split(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue(), new char[]{}, (short) 1));
        } else if (cookies.containsName(StringDecoder.decode(new byte[]{}))) {
            this.setCategories(StringUtils.split(cookies.getByName(StringDecoder.decode(new byte[]{})).getEncodedValue(), new char[]{}, (short) 1));
        }

        Cookie[] extraCookies = cookies.getAllByName(StringDecoder.decode(new byte[]{}));
        if (extraCookies != null) {
            for (Cookie cookie : extraCookies) {
                // Entries without extras are skipped entirely and never reach the comment/mobile
                // assignment.
                if (cookie.getExtras() == null) {
                    continue;
                }

                // the parts of each entry decide whether it holds the comment or the mobile value
                boolean isComment = false, isMobile = false;
                // Every part is checked, so one entry can raise both flags.
                String[] values = RecordListReader.collectParts(cookie);
                for (String part : values) {
                    switch (selector.getIndex(StringUtils.toLowerInvariant(part))) {
                        case 0:
                            isComment = true;
                            break;
                        case 1:
                            isMobile = true;
                            break;
                    }
                }

                // An entry flagged both ways writes the same value to mobile and to comment.
                if (isMobile) {
                    this.setMobile(cookie.getEncodedValue());
                }

                if (isComment) {
                    this.setComment(cookie.getEncodedValue());
                }

                // An unflagged entry fills comment while comment is empty, and afterwards
                // overwrites mobile. With unflagged entries A, B, C, the comment ends as A and
                // mobile ends as C, since B is replaced.
                if (!isComment && !isMobile) {
                    if (StringUtils.isNullOrEmpty(this.getComment())) {
                        this.setComment(cookie.getEncodedValue());
                    } else {
                        this.setMobile(cookie.getEncodedValue());
                    }
                }
            }
        }
    }

    public final String getEmail() {
        // Passes the tag and the cached field to the inherited lookupString; the same pattern
        // serves most string getters below.
        return this.lookupString(0x3A48001EL, this.email);
    }

    public final void setEmail(String value) {
        // The field goes in as a one-element array so storeString can hand back a replacement;
        // whatever it leaves in the slot becomes the new field value.
        String[] wrap = new String[]{this.email};
        this.storeString(0x3A48001EL, value, wrap);
        this.email = wrap[0];
    }

    public final String getMobile() {
        return this.lookupString(0x3A50001EL, this.mobile);
    }

    public final void setMobile(String value) {
        String[] wrap = new String[]{this.mobile};
        this.storeString(0x3A50001EL, value, wrap);
        this.mobile = wrap[0];
    }

    public final String getPhone() {
        return this.lookupString(0x3A0C001EL, this.phone);
    }

    public final void setPhone(String value) {
        String[] wrap = new String[]{this.phone};
        this.storeString(0x3A0C001EL, value, wrap);
        this.phone = wrap[0];
    }

    /**
     * @return the text
     */
    public final String getText() {
        // Text and format never touch the store: the BaseState constructor reads the body once,
        // and setText does not write back.
        return this.text;
    }

    /**
     * @param value the text to set
     */
    public final void setText(String value) {
        this.text = value;
    }

    /**
     * @return the text format
     */
    final int getFormat() {
        return this.format;
    }

    /**
     * @param value the text format to set
     */
    final void setFormat(int value) {
        // No range check is made. writeCookies emits an empty body for any format other than 0, 1
        // or 2, because its switch has no default.
        this.format = value;
    }

    public final String getName() {
        return this.lookupString(0x3A43001EL, this.name);
    }

    public final void setName(String value) {
        String[] wrap = new String[]{this.name};
        this.storeString(0x3A43001EL, value, wrap);
        this.name = wrap[0];
    }

    public final String getOrganization() {
        return this.lookupString(0x3A0D001EL, this.organization);
    }

    public final void setOrganization(String value) {
        String[] wrap = new String[]{this.organization};
        this.storeString(0x3A0D001EL, value, wrap);
        this.organization = wrap[0];
    }

    public final String getAddress() {
        // Uses the named-property lookup keyed by the 16-bit id instead of a full tag, as do
        // country and website.
        return this.lookupStringByIndex(0x8062, this.address);
    }

    public final void setAddress(String value) {
        String[] wrap = new String[]{this.address};
        // The id is paired with the FieldKey3 guid, the same guid writeProperties uses for
        // address, country and website.
        this.storeStringByIndex(0x8062, value, StoreOptions.FieldKey3.getGuid(), wrap);
        this.address = wrap[0];
    }

    public final String getCity() {
        return this.lookupString(0x3A10001EL, this.city);
    }

    public final void setCity(String value) {
        String[] wrap = new String[]{this.city};
        this.storeString(0x3A10001EL, value, wrap);
        this.city = wrap[0];
    }

    public final String getRegion() {
        return this.lookupString(0x3A4A001EL, this.region);
    }

    public final void setRegion(String value) {
        String[] wrap = new String[]{this.region};
        this.storeString(0x3A4A001EL, value, wrap);
        this.region = wrap[0];
    }

    public final String getPostalCode() {
        return this.lookupString(0x3A07001EL, this.postalCode);
    }

    public final void setPostalCode(String value) {
        String[] wrap = new String[]{this.postalCode};
        this.storeString(0x3A07001EL, value, wrap);
        this.postalCode = wrap[0];
    }

    public final String getCountry() {
        return this.lookupStringByIndex(0x80D8, this.country);
    }

    public final void setCountry(String value) {
        String[] wrap = new String[]{this.country};
        this.storeStringByIndex(0x80D8, value, StoreOptions.FieldKey3.getGuid(), wrap);
        this.country = wrap[0];
    }

    public final String getNickname() {
        return this.lookupString(0x3A00001EL, this.nickname);
    }

    public final void setNickname(String value) {
        String[] wrap = new String[]{this.nickname};
        this.storeString(0x3A00001EL, value, wrap);
        this.nickname = wrap[0];
    }

    public final String getWebsite() {
        return this.lookupStringByIndex(0x802B, this.website);
    }

    public final void setWebsite(String value) {
        String[] wrap = new String[]{this.website};
        this.storeStringByIndex(0x802B, value, StoreOptions.FieldKey3.getGuid(), wrap);
        this.website = wrap[0];
    }

    public final String getComment() {
        return this.lookupString(0x3A51001EL, this.comment);
    }

    public final void setComment(String value) {
        String[] wrap = new String[]{this.comment};
        this.storeString(0x3A51001EL, value, wrap);
        this.comment = wrap[0];
    }

    public final String getUrl() {
        return this.lookupString(0x3A4C001EL, this.url);
    }

    public final void setUrl(String value) {
        String[] wrap = new String[]{this.url};
        this.storeString(0x3A4C001EL, value, wrap);
        this.url = wrap[0];
    }

    public final String getAlias() {
        return this.lookupString(0x3A49001EL, this.alias);
    }

    public final void setAlias(String value) {
        String[] wrap = new String[]{this.alias};
        this.storeString(0x3A49001EL, value, wrap);
        this.alias = wrap[0];
    }

    /**
     * @return the kind: 1, 2, or 0 when unset or unrecognized
     */
    public final int getKind() {
        // With a store attached, the store wins. A missing tag, or any value but 1 or 2, gives 0
        // whatever the field holds. Detached, the field is returned as set, so setKind(7) then
        // getKind() gives 7.
        if (this.source != null) {
            // One-element array used as the out-parameter that tryGetInt fills.
            int[] kindValue = new int[]{0};
            boolean found = this.source.tryGetInt(0x3A4D0002L, kindValue);
            int value = kindValue[0];
            if (found) {
                if (value == 1) {
                    return 1;
                }
                if (value == 2) {
                    return 2;
                }
            }
            return 0;
        }
        return this.kind;
    }

    public final void setKind(int value) {
        // The field always takes the value. A store gets 1 or 2 written as a 64-bit value, and any
        // other value removes the tag, so getKind then reports 0.
        this.kind = value;
        if (this.source != null) {
            if (this.kind == 2)
                this.source.setProperty(PropertyValue.fromInt64(0x3A4D0002L, 2L));
            else if (this.kind == 1)
                this.source.setProperty(PropertyValue.fromInt64(0x3A4D0002L, 1L));
            else
                this.source.getProperties().removeId(0x3A4D0002L);
        }
    }

    public final String getDescription() {
        return this.lookupString(0x3A47001EL, this.description);
    }

    public final void setDescription(String value) {
        String[] wrap = new String[]{this.description};
        this.storeString(0x3A47001EL, value, wrap);
        this.description = wrap[0];
    }

    public final String[] getCategories() {
        if (this.source != null) {
            // Both string forms of the tag are fetched and combined by BitMask.coalesce, matching
            // the fallback in the BaseState constructor.
            PropertyValue property = BitMask.coalesce(this.source.getProperties().getById(0x3A58101EL), this.source.getProperties().getById(0x3A58101FL));
            // Returns null without touching the field when nothing is stored. Otherwise the cached
            // array is rebuilt from the store on every call, so each call returns a new array.
            if (property == null || property.getValues().size() <= 0)
                return null;
            this.categories = new String[property.getValues().size()];
            for (int ci = 0; ci < property.getValues().size(); ci++) {
                this.categories[ci] = property.getValues().get_Item(ci).toString();
            }
            return this.categories;
        }
        return this.categories;
    }

    public final void setCategories(String[] value) {
        this.categories = value;
        // Only a non-empty array is written to a store; null or empty changes just the field.
        if (this.source != null && this.categories != null && this.categories.length > 0) {
            // Chooses the tag's last digit: 0x3A58101E + 1 = 0x3A58101F for a Unicode store.
            int delta = this.source.isUnicode() ? 1 : 0;
            IItemCollection collection = new EmptyList<>();
            String[] textArray1 = this.categories;
            for (String s : textArray1) {
                collection.addItem(s);
            }
            PropertyValue property = new PropertyValue(0x3A58101EL + delta, collection);
            this.source.setProperty(property);
        }
    }

    /**
     * Each value is read through its getter, so a store's values are used where the getter
     * consults it. Only address, mobile, comment, email, name, kind, country, text and categories
     * are written, in that order.
     */
    final void writeCookies(ContainerReader cookies) {
        if (!StringUtils.isNullOrEmpty(this.getAddress())) {
            Cookie cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(this.getAddress());
            cookies.addItem(cookie);
        }

        if (!StringUtils.isNullOrEmpty(this.getMobile())) {
            Cookie cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            // Mobile and comment are the only cookies here that also get an attributes string.
            cookie.setAttributes(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(this.getMobile());
            cookies.addItem(cookie);
        }

        if (!StringUtils.isNullOrEmpty(this.getComment())) {
            Cookie cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setAttributes(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(this.getComment());
            cookies.addItem(cookie);
        }

        if (!StringUtils.isNullOrEmpty(this.getEmail())) {
            Cookie cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(this.getEmail());
            cookies.addItem(cookie);
        }

        if (!StringUtils.isNullOrEmpty(this.getName())) {
            Cookie cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(this.getName());
            cookies.addItem(cookie);
        }

        // The numeric kind is turned into text by EnumUtils.toString over
        // IntegerTypeRegistration3; kind 0 produces no cookie.
        if (this.getKind() != 0) {
            Cookie cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(EnumUtils.toString(IntegerTypeRegistration3.class, this.getKind()));
            cookies.addItem(cookie);
        }

        if (!StringUtils.isNullOrEmpty(this.getCountry())) {
            Cookie cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(this.getCountry());
            cookies.addItem(cookie);
        }
        if (!StringUtils.isNullOrEmpty(this.getText())) {
            Cookie cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            // The cookie format is always 0, because the switch below first converts the body to
            // plain text.
            cookie.setFormat(0);
            String body = StringUtils.EMPTY;
            switch (this.getFormat()) {
                case 0:
                    body = this.getText();
                    break;
                case 1:
                    // The true flag is passed on to HtmlTextConverter.toPlainText unchanged.
                    body = (new HtmlTextConverter()).toPlainText(this.getText(), true);
                    break;
                case 2:
                    body = Base64Codec.decode(this.getText());
                    break;
            }
            cookie.setEncodedValue(body);
            cookies.addItem(cookie);
        }
        // With a store, each getCategories call here rebuilds the array from the store, and the
        // loop calls it again.
        if (this.getCategories() != null && this.getCategories().length > 0) {
            Cookie cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setFormat(0);
            // The guard above ensures at least one append, so the trailing character removed below
            // always exists.
            ParamBuilder extras = new ParamBuilder();
            for (String category : this.getCategories()) {
                extras.appendFormat(StringDecoder.decode(new byte[]{}), category);
            }
            // drop the trailing separator
            extras.remove(extras.getLength() - 1, 1);
            cookie.setEncodedValue(extras.toString());
            cookies.addItem(cookie);
        }
    }

    @Override
    void setSource(BaseState value) {
        // Assigning first matters, because writeProperties reads source and copies every cached
        // field into it, so values set while detached are kept.
        this.source = value;
        this.writeProperties();
    }

    private void writeProperties() {
        // Passing null to setSource fails here, after source has already been replaced.
        Preconditions.checkNotNull(this.source, StringDecoder.decode(new byte[]{}));
        ByteEncodings enc = this.source.getEncoding();
        PropertyType.setString(0x3A43001EL, this.name, this.source);
        PropertyType.setString(0x3A48001EL, this.email, this.source);
        PropertyType.setString(0x3A0C001EL, this.phone, this.source);
        PropertyType.setString(0x3A50001EL, this.mobile, this.source);
        PropertyType.setString(0x3A0D001EL, this.organization, this.source);
        PropertyType.setString(0x3A49001EL, this.alias, this.source);
        PropertyType.setString(0x3A00001EL, this.nickname, this.source);
        PropertyType.setString(0x3A51001EL, this.comment, this.source);
        PropertyType.setString(0x3A4C001EL, this.url, this.source);
        PropertyType.setString(0x3A47001EL, this.description, this.source);
        PropertyType.setString(0x3A10001EL, this.city, this.source);
        PropertyType.setString(0x3A4A001EL, this.region, this.source);
        PropertyType.setString(0x3A07001EL, this.postalCode, this.source);
        // increment is 1 for a Unicode store and 0 otherwise. It picks the category tag's last
        // digit and the type code 31 or 30, which are 0x1F and 0x1E, the same suffixes the plain
        // tags carry.
        int increment = this.source.isUnicode() ? 1 : 0;
        int address = increment == 1 ? 31 : 30;
        // Null or empty values are skipped, so no named property is created for them. The bytes
        // come from the store's own encoding.
        if (!StringUtils.isNullOrEmpty(this.address)) {
            this.source.setNamedProperty(address, enc.getBytes(this.address), 0x8062L, StoreOptions.FieldKey3.getGuid());
        }
        if (!StringUtils.isNullOrEmpty(this.country)) {
            this.source.setNamedProperty(address, enc.getBytes(this.country), 0x80D8L, StoreOptions.FieldKey3.getGuid());
        }
        if (!StringUtils.isNullOrEmpty(this.website)) {
            this.source.setNamedProperty(address, enc.getBytes(this.website), 0x802BL, StoreOptions.FieldKey3.getGuid());
        }
        // Kind 0 or any other value writes nothing here and, unlike setKind, leaves an existing
        // stored kind in place.
        if (this.kind == 2)
            this.source.setProperty(PropertyValue.fromInt64(0x3A4D0002L, 2L));
        else if (this.kind == 1)
            this.source.setProperty(PropertyValue.fromInt64(0x3A4D0002L, 1L));
        // Same conversion as setCategories: values are added in array order to a fresh collection
        // under the tag form the store's Unicode flag selects.
        if (this.categories != null && this.categories.length > 0) {
            IItemCollection collection = new EmptyList<>();
            String[] textArray1 = this.categories;
            for (String s : textArray1) {
                collection.addItem(s);
            }
            PropertyValue property = new PropertyValue(0x3A58101EL + increment, collection);
            this.source.setProperty(property);
        }
    }

    /**
     * Shares getKind's mapping: a tag that tryGetInt does not find, or any value but 1 or 2,
     * becomes 0.
     */
    private int readKind(BaseState source) {
        int[] kind = new int[]{0};
        boolean found = source.tryGetInt(0x3A4D0002L, kind);
        int value = kind[0];
        if (found) {
            if (value == 1) {
                return 1;
            }
            if (value == 2) {
                return 2;
            }
        }
        return 0;
    }
}
