/*
 * Holds one slide's transition settings: the transition value object, advance-on-click and
 * advance-on-time flags, speed, advance time, sound data, a SlideTiming and extension data. They
 * are exposed through ConfigurableItem accessors; for example, isReadOnly reads the click flag,
 * getCount the speed and isLocked the sound loop. setType is the central mutator: it builds the
 * transition object through createTransition, takes a default speed and duration from getTiming,
 * pushes that duration into the SlideTiming and refreshes it. equalsTransition compares the
 * settings field by field, and copyFrom copies them from another instance.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.CssUtils;

/// <summary>
/// Represents a transition of a slide.
/// </summary>
public class SlideTransition extends ParentHolder<CadFormatReader> implements ConfigurableItem {
    /**
     * Replaced only by setType, for a type that createTransition knows, and by copyFrom.
     */
    TransitionValue transition;
    /**
     * Defaults to true; read by isReadOnly.
     */
    boolean advanceOnClick;
    int speed;
    /**
     * Read by getLength; setLength also turns advanceOnTime on.
     */
    long advanceTime;
    /**
     * While null, getName and setName throw; equalsTransition compares its checksum only when both
     * sides have a sound.
     */
    EmbeddedAudio sound;
    private boolean loopSound;
    private boolean stopOnClick;
    /**
     * Starts at -1 and is read and written through getIndex and setIndex.
     */
    int soundId;
    /**
     * Owned by this instance. setType writes its duration and refreshes it; copyFrom copies only
     * its duration.
     */
    private final SlideTiming animations;
    private final ExtensionData extensions;
    /**
     * Starts false by Java's default, so timed advance is off until setVisible or setLength runs.
     */
    private boolean advanceOnTime;

    SlideTransition(CadFormatReader slide) {
        super(slide);
        advanceOnClick = true;
        speed = 0;
        advanceTime = 0;
        soundId = -1;
        // The transition starts as a plain TransitionValue built with 0, the same object
        // createTransition returns for type 0.
        this.transition = new TransitionValue(0);
        this.animations = new SlideTiming(this);
        this.extensions = new ExtensionData();
    }

    /// <summary>
    /// Gets the slide transition timing.
    /// </summary>
    final SlideTiming getAnimations() {
        return this.animations;
    }

    final ExtensionData getExtensions() {
        return this.extensions;
    }

    /// <summary>
    /// Gets and sets the sound.
    /// </summary>
    @Override
    public final ImageData getFormat() {
        return this.sound;
    }

    @Override
    public final void setFormat(ImageData value) {
        // Any ImageData that is not an EmbeddedAudio throws ClassCastException here; null passes
        // the cast and clears the sound.
        this.sound = (EmbeddedAudio) value;
    }

    /// <summary>
    /// Gets and sets index of built-in sound effect.
    /// </summary>
    @Override
    public final int getIndex() {
        return this.soundId;
    }

    @Override
    public final void setIndex(int value) {
        this.soundId = value;
    }

    @Override
    public final boolean isRequired() {
        return this.stopOnClick;
    }

    @Override
    public final void setRequired(boolean value) {
        this.stopOnClick = value;
    }

    /// <summary>
    /// Gets and sets whether the slide advances when the user clicks the mouse.
    /// </summary>
    @Override
    public final boolean isReadOnly() {
        return this.advanceOnClick;
    }

    @Override
    public final void setReadOnly(boolean value) {
        this.advanceOnClick = value;
    }

    /// <summary>
    /// Gets and sets whether the slide advances after a given time.
    /// </summary>
    @Override
    public final boolean isVisible() {
        return this.advanceOnTime;
    }

    @Override
    public final void setVisible(boolean value) {
        this.advanceOnTime = value;
    }

    /// <summary>
    /// Gets and sets the time after which the slide advances; setting it also turns advancing after time on.
    /// </summary>
    @Override
    public final long getLength() {
        return this.advanceTime;
    }

    @Override
    public final void setLength(long value) {
        this.advanceTime = value;
        // Setting any length, even 0, enables timed advance; call setVisible(false) afterwards to
        // turn it off.
        this.setVisible(true);
    }

    /// <summary>
    /// Gets and sets the transition speed.
    /// </summary>
    @Override
    public final int getCount() {
        return this.speed;
    }

    @Override
    public final void setCount(int value) {
        this.speed = value;
    }

    /// <summary>
    /// Gets the transition value.
    /// </summary>
    @Override
    public final ElementSet getTarget() {
        return this.transition;
    }

    /// <summary>
    /// Gets or sets the transition type.
    /// </summary>
    @Override
    public final int getType() {
        return this.transition.type;
    }

    /**
     * The setter replaces the transition object before applying timing defaults, so getType
     * reflects the new type whenever createTransition returned an object, which it does for types
     * 0 through 56.
     */
    @Override
    public final void setType(int value) {
        TransitionValue slideSchemeElement = createTransition(value);
        // A null result, for a type outside 0 through 56, keeps the previous transition object.
        if (slideSchemeElement != null) {
            this.transition = slideSchemeElement;
        }
        int m_timeUnit = 0;
        // One-element arrays act as out parameters. When getTiming returns false it writes
        // nothing, so the old speed is written back unchanged and the duration stays unused.
        int[] tempVar = new int[1];
        tempVar[0] = this.speed;
        int[] tempVar2 = new int[1];
        tempVar2[0] = m_timeUnit;
        boolean timing = getTiming(value, tempVar, tempVar2);
        this.speed = tempVar[0];
        int m_duration = tempVar2[0];
        // For example, setType(2) leaves speed 2 and sets a 2500 ms duration, while setType(4)
        // keeps both the old speed and the old duration.
        if (timing) {
            this.animations.setDuration(CssUtils.fromMilliseconds(m_duration));
        }
        // Refresh runs on every call, even when no default timing applied.
        this.getAnimations().refresh();
    }

    /// <summary>
    /// Gets and sets whether the sound loops.
    /// </summary>
    @Override
    public final boolean isLocked() {
        return this.loopSound;
    }

    @Override
    public final void setLocked(boolean value) {
        this.loopSound = value;
    }

    /// <summary>
    /// Gets and sets name of sound effect.
    /// </summary>
    @Override
    public final String getName() {
        // The sound name lives on the sound's attributes, so there is nothing to read before a
        // sound is assigned.
        if ((this.sound == null)) {
            throw new InvalidOperationException("Sound property is not assigned. Sound property must be assigned to use the SoundName property.");
        }
        return this.sound.getAttributes().getLabel();
    }

    @Override
    public final void setName(String value) {
        if ((this.sound == null)) {
            throw new InvalidOperationException("Sound property is not assigned. Sound property must be assigned to use the SoundName property.");
        }
        this.sound.getAttributes().setLabel(value);
    }

    @Override
    public boolean equals(Object other) {
        // Any other class, including other ConfigurableItem implementations, is unequal without
        // reaching the cast in equalsTransition.
        if (TypeChecks.isInstanceOf(other, SlideTransition.class)) {
            return this.equalsTransition((ConfigurableItem) other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals whatever fields equalsTransition
        // compares, at the cost of putting all instances in one hash bucket.
        return 23454;
    }

    final boolean equalsTransition(ConfigurableItem other) {
        if (other == null) {
            return false;
        }
        // A ConfigurableItem of another class throws ClassCastException here.
        SlideTransition param = (SlideTransition) other;
        // The XOR returns false when exactly one side has a sound. When both sound fields are null
        // the checksum test is skipped; otherwise the two checksums are compared, which cannot
        // dereference null because the XOR already ruled out a single null.
        return ((this.sound == null) ^ (param.sound == null))
                ? false
                : this.transition.isSameAs(param.transition) && this.advanceOnClick == param.advanceOnClick
                && this.speed == param.speed && this.advanceTime == param.advanceTime
                && this.isVisible() == param.isVisible() && ((this.sound == null)
                || this.sound.getChecksum() == param.sound.getChecksum()) && this.loopSound == param.loopSound
                && this.stopOnClick == param.stopOnClick && this.soundId == param.soundId
                && this.animations.isEqualTo(param.animations) && this.extensions.matches(param.extensions);
    }

    final void copyFrom(ConfigurableItem other) {
        if (other == null) {
            return;
        }
        SlideTransition param = (SlideTransition) other;
        // The transition object and, below, the sound are shared by reference, not duplicated.
        this.transition = param.transition;
        this.speed = param.speed;
        this.advanceOnClick = param.advanceOnClick;
        this.advanceTime = param.advanceTime;
        // Copies the timed-advance flag through its setter, matching how equalsTransition reads it
        // through isVisible.
        this.setVisible(param.isVisible());
        this.stopOnClick = param.stopOnClick;
        this.loopSound = param.loopSound;
        this.soundId = param.soundId;
        this.sound = param.sound;
        // Only the extension content and the animation duration are carried over; no other
        // animation state is touched and no refresh runs.
        this.extensions.setContent(param.extensions.getContent());
        this.animations.setDuration(param.animations.getDuration());
    }

    /**
     * Builds the transition value subtype for a type and presets direction, side, mode, index or
     * value where a case needs it. It covers every type from 0 through 56 and returns null for any
     * other, for example 57 or a negative number.
     */
    static TransitionValue createTransition(int transitionType) {
        switch (transitionType) {
            case 0: {
                return new TransitionValue(0);
            }
            // These four types preset direction 1, while 2 and 4 below keep the constructor's
            // default direction.
            case 1:
            case 32:
            case 31:
            case 15: {
                TextDirectionElement element = new TextDirectionElement(transitionType);
                element.setDirection((byte) 1);
                return element;
            }
            case 2:
            case 4: {
                return new TextDirectionElement(transitionType);
            }
            case 25: {
                return new SimpleTransition(transitionType);
            }
            case 6: {
                // Type 9 below also builds a FlagElement, without presets.
                return new FlagElement(transitionType);
            }
            case 5:
            case 12: {
                return new PageContext(transitionType);
            }
            case 21: {
                return new IndexedNode(transitionType);
            }
            case 38: {
                IndexedNode node = new IndexedNode(transitionType);
                node.setIndex(0);
                return node;
            }
            case 16: {
                SideTransition side = new SideTransition(transitionType);
                side.setSide((byte) 1);
                return side;
            }
            case 39: {
                FlaggedValue flagged = new FlaggedValue(transitionType);
                flagged.setValue(0);
                return flagged;
            }
            case 19:
            case 43: {
                return new EffectTransition(transitionType);
            }
            // Types 13, 22 and 36 below also use ModeTransition but preset modes 1, 3 and 1; these
            // five keep the constructor's default mode.
            case 29:
            case 30:
            case 28:
            case 20:
            case 27: {
                return new ModeTransition(transitionType);
            }
            case 37: {
                VariantTransition variant = new VariantTransition(transitionType);
                variant.setMode(0);
                variant.setVariant(1);
                return variant;
            }
            case 17: {
                return new PlainTransition(transitionType);
            }
            case 9: {
                return new FlagElement(transitionType);
            }
            case 13: {
                ModeTransition mode = new ModeTransition(transitionType);
                mode.setMode(1);
                return mode;
            }
            case 22: {
                ModeTransition mode = new ModeTransition(transitionType);
                mode.setMode(3);
                return mode;
            }
            case 36: {
                ModeTransition mode = new ModeTransition(transitionType);
                mode.setMode(1);
                return mode;
            }
            case 41: {
                return new FixedTransition(transitionType);
            }
            case 56: {
                ConnectionSite site = new ConnectionSite(transitionType);
                site.setValue(0);
                return site;
            }
            case 42: {
                IndexedTransition indexed = new IndexedTransition(transitionType);
                indexed.setIndex(1);
                return indexed;
            }
            // These five preset mode 1, while the group below presets mode 0 on the same class.
            case 23:
            case 24:
            case 47:
            case 54:
            case 55: {
                OptionTransition option = new OptionTransition(transitionType);
                option.setMode(1);
                return option;
            }
            case 33:
            case 34:
            case 35:
            case 44:
            case 45:
            case 53:
            case 52:
            case 51: {
                OptionTransition option = new OptionTransition(transitionType);
                option.setMode(0);
                return option;
            }
            case 3:
            case 7:
            case 8:
            case 10:
            case 11:
            case 14:
            case 18:
            case 26:
            case 40:
            case 46:
            case 48:
            case 49:
            case 50: {
                // Thirteen types share IntegerKey with no preset.
                return new IntegerKey(transitionType);
            }
        }
        return null;
    }

    /**
     * Writes a default speed into transitionSpeed[0] and a duration into transitionDuration[0],
     * which setType converts as milliseconds, and returns true only when it wrote both. Types 0,
     * 4, 10 and 14, and any type outside 0 through 56, write nothing and return false. Each array
     * needs at least one element for the true cases.
     */
    static boolean getTiming(int transitionType, int[] transitionSpeed, int[] transitionDuration) {
        switch (transitionType) {
            case 0:
                return false;
            case 1:
            case 28:
            case 30:
            case 34:
            case 35: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 1600;
                return true;
            }
            case 2: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 2500;
                return true;
            }
            case 3:
            case 7:
            case 39: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 800;
                return true;
            }
            case 4:
            case 10:
            case 14: {
                return false;
            }
            case 5:
            case 11:
            case 12:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 40:
            case 43: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 1000;
                return true;
            }
            // Type 6 gets speed 0 with 100 ms and type 9 speed 1 with 700 ms; every other case
            // that returns true sets speed 2.
            case 6: {
                transitionSpeed[0] = 0;
                transitionDuration[0] = 100;
                return true;
            }
            case 8:
            case 21:
            case 24:
            case 27: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 1200;
                return true;
            }
            case 9: {
                transitionSpeed[0] = 1;
                transitionDuration[0] = 700;
                return true;
            }
            case 16:
            case 32: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 1500;
                return true;
            }
            case 22: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 4000;
                return true;
            }
            case 23: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 1100;
                return true;
            }
            case 25:
            case 31: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 1400;
                return true;
            }
            case 26: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 4400;
                return true;
            }
            case 29:
            case 33:
            case 44:
            case 45:
            case 47:
            case 48:
            case 49:
            case 50:
            case 56: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 2000;
                return true;
            }
            case 36: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 1300;
                return true;
            }
            case 37: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 3900;
                return true;
            }
            case 38: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 900;
                return true;
            }
            case 41: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 3000;
                return true;
            }
            case 42: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 3400;
                return true;
            }
            case 46: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 6000;
                return true;
            }
            case 51:
            case 52:
            case 53:
            case 54: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 1250;
                return true;
            }
            case 55: {
                transitionSpeed[0] = 2;
                transitionDuration[0] = 3250;
                return true;
            }
        }

        // Reached only for types outside 0 through 56.
        return false;
    }

}
