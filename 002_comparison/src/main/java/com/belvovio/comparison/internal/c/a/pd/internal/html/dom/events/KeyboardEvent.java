/*
 * Models a keyboard event whose key, code, location, modifier, repeat and composition values are
 * fixed when the event is built. There are two ways in. A caller can pass a plain string-to-object
 * dictionary to the public two-argument constructor, which wraps it in the nested init type.
 * Package code can call the static factories instead, which mark the init as trusted and name the
 * event keydown, keypress or keyup. The nested init reads each option from its dictionary by name
 * with a fixed default, and the private constructor copies those values once through private
 * setters, so from outside this class an event's keyboard state can only be read.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FactoryMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/// <summary>
/// The KeyboardEvent interface provides specific contextual information associated with keyboard devices. Each keyboard event references a key using an identifier.
/// </summary>
@DOMNameAttribute(name = "KeyboardEvent")
@com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "T:Aspose.Html.Dom.Events.KeyboardEvent")
public class KeyboardEvent extends UIEvent {
    // region Fields
    /// <summary>
    /// The device is in the left location.
    /// </summary>
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "F:Aspose.Html.Dom.Events.KeyboardEvent.DOM_KEY_LOCATION_LEFT")
    public static final long DOM_KEY_LOCATION_LEFT = 1;

    /// <summary>
    /// The device is on the number pad.
    /// </summary>
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "F:Aspose.Html.Dom.Events.KeyboardEvent.DOM_KEY_LOCATION_NUMPAD")
    public static final long DOM_KEY_LOCATION_NUMPAD = 3;

    /// <summary>
    /// The device is in the right position.
    /// </summary>
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "F:Aspose.Html.Dom.Events.KeyboardEvent.DOM_KEY_LOCATION_RIGHT")
    public static final long DOM_KEY_LOCATION_RIGHT = 2;

    /// <summary>
    /// The key activated is standard or as accessed by default.
    /// </summary>
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "F:Aspose.Html.Dom.Events.KeyboardEvent.DOM_KEY_LOCATION_STANDARD")
    public static final long DOM_KEY_LOCATION_STANDARD = 0;

    /**
     * Backing values for the read-only properties below. They are written only by the private
     * setters, and those are called only from the private init-based constructor. An event built
     * with the one-argument constructor keeps the Java defaults: false flags, null key and code,
     * and location 0.
     */
    private boolean auto_AltKey;
    private String auto_Code;
    private boolean auto_CtrlKey;
    private boolean auto_IsComposing;
    private String auto_Key;
    /**
     * Holds the key location as a long. Nothing here checks it against the four DOM_KEY_LOCATION
     * constants (0 to 3), so whatever value the init supplies is stored as given.
     */
    private long auto_Location;
    private boolean auto_MetaKey;
    private boolean auto_Repeat;
    private boolean auto_ShiftKey;

    // endregion
    // region Properties

    /// <summary>
    /// Returns true if the alt ("Option" or "Alt") key is active when the key event is generated.
    /// </summary>
    @DOMNameAttribute(name = "altKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.AltKey")
    public final boolean getAltKey() {
        return auto_AltKey;
    }

    /**
     * Private like every setter here, so the value can be assigned only during construction; it is
     * called exactly once, from the private init-based constructor.
     */
    @DOMNameAttribute(name = "altKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.AltKey")
    private void setAltKey(boolean value) {
        auto_AltKey = value;
    }

    /// <summary>
    /// Provides the current code for a key event specific to physical key on the keyboard.
    /// </summary>
    @DOMNameAttribute(name = "code")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.Code")
    public final String getCode() {
        // Null when the event was built with the one-argument constructor, because that path never
        // assigns it; the init-based path defaults it to the empty string instead.
        return auto_Code;
    }

    /**
     * Called once from the private constructor with the init's code entry, which is the empty
     * string when the dictionary has no code key.
     */
    @DOMNameAttribute(name = "code")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.Code")
    private void setCode(String value) {
        auto_Code = value;
    }

    /// <summary>
    /// Returns true if the control (Ctrl) key is active when the key event is generated.
    /// </summary>
    @DOMNameAttribute(name = "ctrlKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.CtrlKey")
    public final boolean getCtrlKey() {
        return auto_CtrlKey;
    }

    @DOMNameAttribute(name = "ctrlKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.CtrlKey")
    private void setCtrlKey(boolean value) {
        auto_CtrlKey = value;
    }

    /**
     * Mirrors the init's isComposing entry at construction time, and is false when that entry is
     * absent or when the one-argument constructor was used.
     */
    @DOMNameAttribute(name = "isComposing")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.IsComposing")
    public final boolean isComposing() {
        return auto_IsComposing;
    }

    @DOMNameAttribute(name = "isComposing")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.IsComposing")
    private void setComposing(boolean value) {
        auto_IsComposing = value;
    }

    /// <summary>
    /// Returns the value of the key pressed by the user.
    /// </summary>
    @DOMNameAttribute(name = "key")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.Key")
    public final String getKey() {
        // Like the code, this is null after the one-argument constructor but the empty string by
        // default on the init path, so callers comparing keys should allow for both.
        return auto_Key;
    }

    @DOMNameAttribute(name = "key")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.Key")
    private void setKey(String value) {
        auto_Key = value;
    }

    /// <summary>
    /// Returns the location of the key on the keyboard or other input device.
    /// </summary>
    @DOMNameAttribute(name = "location")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.Location")
    public final long getLocation() {
        // Compare the result against the DOM_KEY_LOCATION constants. For example, an init whose
        // location entry is 3 yields a value equal to DOM_KEY_LOCATION_NUMPAD, and an init with no
        // location entry yields the converted zero default.
        return auto_Location;
    }

    @DOMNameAttribute(name = "location")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.Location")
    private void setLocation(long value) {
        auto_Location = value;
    }

    /// <summary>
    /// Returns true if the meta key is active when the key event is generated.
    /// </summary>
    @DOMNameAttribute(name = "metaKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.MetaKey")
    public final boolean getMetaKey() {
        return auto_MetaKey;
    }

    @DOMNameAttribute(name = "metaKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.MetaKey")
    private void setMetaKey(boolean value) {
        auto_MetaKey = value;
    }

    /// <summary>
    /// Returns true if the key has been held down long enough to repeat.
    /// </summary>
    @DOMNameAttribute(name = "repeat")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.Repeat")
    public final boolean getRepeat() {
        // False unless the init dictionary held a true repeat entry; the factory methods below do
        // not set this flag themselves.
        return auto_Repeat;
    }

    @DOMNameAttribute(name = "repeat")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.Repeat")
    private void setRepeat(boolean value) {
        auto_Repeat = value;
    }

    /// <summary>
    /// Returns true if the shift key is active when the key event is generated.
    /// </summary>
    @DOMNameAttribute(name = "shiftKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.ShiftKey")
    public final boolean getShiftKey() {
        return auto_ShiftKey;
    }

    @DOMNameAttribute(name = "shiftKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "", alternateMatch = "", sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.ShiftKey")
    private void setShiftKey(boolean value) {
        auto_ShiftKey = value;
    }

    // endregion
    // region Constructor

    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(generated = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.Dom.Events.KeyboardEvent.#ctor(#1)", paramlessMatch = "M:Aspose.Html.Dom.Events.KeyboardEvent.#ctor", alternateMatch = "", sourceMember = "M:Aspose.Html.Dom.Events.KeyboardEvent.#ctor(string)")
    public KeyboardEvent(String type) {
        // Only the event type reaches the superclass, and no keyboard field is assigned. The event
        // therefore reports no active modifiers, no repeat or composition, location 0, and null
        // key and code.
        super(type);
    }

    /// <summary>
    /// Creates a keyboard event.
    /// </summary>
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.KeyboardEvent.#ctor(string,IDictionary<string, object>)")
    public KeyboardEvent(String type, IDictionary<String, Object> eventInitDict) {
        // Wraps the caller's dictionary in the nested init so its typed getters and defaults
        // apply, then delegates to the private constructor. Missing entries fall back to the empty
        // string, to false, or to the converted zero location.
        this(type, new KeyboardEventInit(eventInitDict));
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker
    @DOMConstructorAttribute
    @DocReferenceAttribute(generated = true, matchKind = "none| matchedAsWithoutParams", exactMatch = "", orderedMatch = "", paramlessMatch = "M:Aspose.Html.Dom.Events.KeyboardEvent.#ctor", alternateMatch = "", sourceMember = "M:Aspose.Html.Dom.Events.KeyboardEvent.#ctor(string,KeyboardEventInit)")
    @FieldAttribute
    private KeyboardEvent(String type, KeyboardEventInit eventInitDict) {
        // Java requires the superclass call first. The same init object is passed on, so the
        // superclass receives every entry, including the trusted flag that createEvent sets.
        super(type, eventInitDict);
        // Each value is read from the init exactly once here. Later changes to the init, such as
        // another setKey2 call, do not reach an event that has already been built.
        setKey(eventInitDict.getKey2());
        setCode(eventInitDict.getCode2());
        setLocation(eventInitDict.getLocation2());
        // The four modifier flags come from getters the init inherits from its superclass type;
        // the nested class below does not declare them.
        setCtrlKey(eventInitDict.getCtrlKey());
        setShiftKey(eventInitDict.getShiftKey());
        setAltKey(eventInitDict.getAltKey());
        setMetaKey(eventInitDict.getMetaKey());
        setRepeat(eventInitDict.getRepeat2());
        setComposing(eventInitDict.isComposing2());
    }

    // endregion
    // region Methods

    @HelperMarker
    @FactoryMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.KeyboardEvent.CreateEvent(string,KeyboardEventInit)")
    static Event createEvent(String type, KeyboardEventInit eventInit) {
        // Mutates the caller's init, so reusing one init for several factory calls leaves it
        // marked trusted. The flag is set before construction so that the superclass constructor
        // receives it.
        eventInit.setTrusted(true);
        return new KeyboardEvent(type, eventInit);
    }

    @HelperMarker
    @FactoryMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.KeyboardEvent.CreateKeyDownEvent(KeyboardEventInit)")
    static Event createKeyDownEvent(KeyboardEventInit eventInit) {
        // For example, createKeyDownEvent with an init whose key entry is "a" gives an event of
        // type keydown whose getKey() returns "a", built from an init now marked trusted.
        return createEvent("keydown", eventInit);
    }

    @HelperMarker
    @FactoryMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.KeyboardEvent.CreateKeyPressEvent(KeyboardEventInit)")
    static Event createKeyPressEvent(KeyboardEventInit eventInit) {
        // Same path as the key-down factory; only the event type string differs.
        return createEvent("keypress", eventInit);
    }

    @HelperMarker
    @FactoryMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.KeyboardEvent.CreateKeyUpEvent(KeyboardEventInit)")
    static Event createKeyUpEvent(KeyboardEventInit eventInit) {
        // Same path again, with the type keyup; all three factories share createEvent, so all of
        // them set the trusted flag.
        return createEvent("keyup", eventInit);
    }

    // endregion
    /// <summary>
    /// Defines constructor options for a new keyboard event.
    /// </summary>
    @HelperMarker
    @DocReferenceAttribute(sourceMember = "T:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit")
    static class KeyboardEventInit extends UIEvent.UIEventInit {
        /**
         * Looks up the code entry in this init's own dictionary as a String, and returns the empty
         * string when the entry is absent.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.Code")
        public final String getCode2() {
            return com.belvovio.comparison.internal.c.a.pd.internal.collections.DictionaryLookup.getValueOrDefault(String.class, Object.class, String.class, this, "code", StringConstants.EMPTY);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.Code")
        public final void setCode2(String code) {
            // Stores the value under the same key name the getter reads. The names must match
            // exactly, or the constructor never sees the stored value.
            set_Item("code", code);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.IsComposing")
        public final boolean isComposing2() {
            // Looks up isComposing as a Boolean with a false default, then unboxes it to the
            // primitive the event field stores.
            return com.belvovio.comparison.internal.c.a.pd.internal.collections.DictionaryLookup.getValueOrDefault(String.class, Object.class, Boolean.class, this, "isComposing", Boolean.valueOf(false)).booleanValue();
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.IsComposing")
        public final void setComposing2(boolean value) {
            // The boolean is boxed into the dictionary under isComposing, the same key the getter
            // above reads.
            set_Item("isComposing", value);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.Key")
        public final String getKey2() {
            // Returns the key entry as a String, or the empty string when it is absent; the
            // event's getKey returns this value unchanged.
            return com.belvovio.comparison.internal.c.a.pd.internal.collections.DictionaryLookup.getValueOrDefault(String.class, Object.class, String.class, this, "key", StringConstants.EMPTY);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.Key")
        public final void setKey2(String key) {
            set_Item("key", key);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.Location")
        public final long getLocation2() {
            // Falls back to the value ElementCast.convert produces from integer 0, boxed as a
            // Long. The lookup result is then unboxed to the primitive long that setLocation
            // expects.
            return com.belvovio.comparison.internal.c.a.pd.internal.collections.DictionaryLookup.getValueOrDefault(String.class, Object.class, Long.class, this, "location", Long.valueOf(ElementCast.convert(Integer.valueOf(0), 9))).longValue();
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.Location")
        public final void setLocation2(long location) {
            // The long is boxed into the dictionary, which matches the Long type the getter asks
            // the lookup for.
            set_Item("location", location);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.Repeat")
        public final boolean getRepeat2() {
            // Looks up repeat as a Boolean with a false default and unboxes it; an init that never
            // had setRepeat2 called therefore yields a non-repeating event.
            return com.belvovio.comparison.internal.c.a.pd.internal.collections.DictionaryLookup.getValueOrDefault(String.class, Object.class, Boolean.class, this, "repeat", Boolean.valueOf(false)).booleanValue();
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.Repeat")
        public final void setRepeat2(boolean value) {
            // Writes the repeat entry that getRepeat2 reads back; the two must keep the same key
            // name.
            set_Item("repeat", value);
        }

        @ApiMarker
        @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.KeyboardEvent.KeyboardEventInit.#ctor(IDictionary<string, object>)")
        public KeyboardEventInit(IDictionary<String, Object> eventInitDict) {
            // All storage comes from the superclass init built over the given dictionary; this
            // class adds only typed accessors for the keyboard entries.
            super(eventInitDict);
        }
    }
}
