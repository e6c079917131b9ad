/*
 * Holds a slide's transition settings: the effect value object, advance on click and after time,
 * speed, sound options, and one timing and one options object. setType is the central mutator. It
 * swaps in a TransitionValueBase subclass chosen by the numeric type and, for most types, presets
 * speed, a duration on the timing object and sometimes a direction, then calls the timing update.
 * getValue and getType read whichever value object setType last built. sameAs compares all
 * settings except the parent slide, comparing the sound by content hash, and equals delegates to
 * it.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;

public class SlideShowTransition implements ISlideShowTransition, IShapeParent {
    /**
     * Replaced by each setType call that matches a case, so a direction set on the old value
     * object does not carry over to the new one.
     */
    TransitionValueBase transitionValue;

    /**
     * The value object is built before the timing object, which receives this transition.
     * advanceOnClick, speed, advanceAfterTime and soundMode keep their declared defaults of true,
     * 0, 0 and -1.
     */
    SlideShowTransition(BaseSlide baseSlide) {
        this.parentSlide = baseSlide;
        this.transitionValue = new TransitionValueBase(0);
        this.timing = new TransitionTiming(this);
        this.options = new TransitionOptions();
    }

    final TransitionTiming getTiming() {
        return this.timing;
    }

    /**
     * Created once per transition and never reassigned, so every duration written by setType goes
     * to this same object.
     */
    private final TransitionTiming timing;

    final TransitionOptions getOptions() {
        return this.options;
    }

    private final TransitionOptions options;
    boolean advanceOnClick = true;
    /**
     * setType also writes this field, so a later setType call can overwrite a value given through
     * setSpeed.
     */
    int speed = 0;
    long advanceAfterTime = 0;
    /**
     * Null means no sound. In that case getSoundName and setSoundName throw, and sameAs requires
     * the other transition to have no sound either.
     */
    Audio sound;

    public final IAudio getSound() {
        return this.sound;
    }

    /**
     * value must be an Audio or null; any other IAudio implementation fails the cast with a
     * ClassCastException.
     */
    public final void setSound(IAudio value) {
        this.sound = (Audio) value;
    }

    private BaseSlide parentSlide;
    /**
     * Stored as given, with no range check; -1 is the starting value.
     */
    int soundMode = -1;

    public final int getSoundMode() {
        return this.soundMode;
    }

    public final void setSoundMode(int value) {
        this.soundMode = value;
    }

    private boolean soundLoop;

    public final boolean getSoundLoop() {
        return this.soundLoop;
    }

    public final void setSoundLoop(boolean value) {
        this.soundLoop = value;
    }

    public final boolean getAdvanceOnClick() {
        return this.advanceOnClick;
    }

    public final void setAdvanceOnClick(boolean value) {
        this.advanceOnClick = value;
    }

    public final long getAdvanceAfterTime() {
        return this.advanceAfterTime;
    }

    public final void setAdvanceAfterTime(long value) {
        this.advanceAfterTime = value;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final void setSpeed(int value) {
        this.speed = value;
    }

    /**
     * Returns the field reference itself, so changes made through it affect this transition until
     * a matching setType replaces the object.
     */
    public final ITransitionValueBase getValue() {
        return this.transitionValue;
    }

    /**
     * A setType value outside 0 to 56 leaves the value object in place, so this then still returns
     * the previous type.
     */
    public final int getType() {
        return this.transitionValue.type;
    }

    /**
     * Builds a new value object for value and applies that type's presets. For example, 1 gives an
     * OrientationTransition with speed 2, duration "1600" and direction 1. Values 0, 4, 10 and 14
     * set neither speed nor duration, so both keep what an earlier call left. Any value outside 0
     * to 56 matches no case and changes nothing before the final timing update.
     */
    public final void setType(int value) {
        switch (value) {
            case 0:
                this.transitionValue = new TransitionValueBase(0);
                break;

            case 1:
                this.transitionValue = new OrientationTransition(value);
                // The casts that follow construction in several cases are needed because the
                // field's declared type is TransitionValueBase.
                this.speed = 2;
                // Durations are passed as digit strings and land on the shared timing object; they
                // are replaced only by a later case that sets one.
                this.getTiming().setDuration("1600");
                ((OrientationTransition) this.transitionValue).setDirection((byte) 1);
                break;

            case 2:
                this.transitionValue = new OrientationTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("2500");
                break;

            case 3:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("800");
                break;

            // Only the value object changes here; speed and duration keep their earlier values, as
            // in cases 0, 10 and 14.
            case 4:
                this.transitionValue = new OrientationTransition(value);
                break;

            case 5:
                this.transitionValue = new EightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                break;

            // Only two cases use a speed other than 2: this one sets 0 and case 9 sets 1.
            case 6:
                this.transitionValue = new OptionalBlackTransition(value);
                this.speed = 0;
                this.getTiming().setDuration("100");
                break;

            // Same presets as case 3: an EmptyTransition with speed 2 and duration "800".
            case 7:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("800");
                break;

            case 8:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1200");
                break;

            case 9:
                this.transitionValue = new OptionalBlackTransition(value);
                this.speed = 1;
                this.getTiming().setDuration("700");
                break;

            case 10:
                this.transitionValue = new EmptyTransition(value);
                break;

            case 11:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                break;

            case 12:
                this.transitionValue = new EightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                break;

            case 13:
                // SideDirectionTransition gets direction 1 here and in case 36, and direction 3 in
                // case 22; cases 20 and 27 to 30 set none.
                this.transitionValue = new SideDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                ((SideDirectionTransition) this.transitionValue).setDirection(1);
                break;

            case 14:
                this.transitionValue = new EmptyTransition(value);
                break;

            case 15:
                this.transitionValue = new OrientationTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                ((OrientationTransition) this.transitionValue).setDirection((byte) 1);
                break;

            // SplitTransition is given an orientation rather than a direction.
            case 16:
                this.transitionValue = new SplitTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1500");
                ((SplitTransition) this.transitionValue).setOrientation((byte) 1);
                break;

            case 17:
                this.transitionValue = new CornerDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                break;

            case 18:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                break;

            // Identical presets to case 43: a WheelTransition with speed 2 and duration "1000".
            case 19:
                this.transitionValue = new WheelTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                break;

            // No direction is set, so the new object keeps whatever it starts with.
            case 20:
                this.transitionValue = new SideDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                break;

            case 21:
                this.transitionValue = new InOutTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1200");
                break;

            case 22:
                this.transitionValue = new SideDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("4000");
                ((SideDirectionTransition) this.transitionValue).setDirection(3);
                break;

            case 23:
                // LeftRightDirectionTransition uses direction 1 in cases 23, 24, 47, 54 and 55,
                // and direction 0 in cases 33 to 35, 44, 45 and 51 to 53.
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1100");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(1);
                break;

            case 24:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1200");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(1);
                break;

            case 25:
                this.transitionValue = new RippleTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1400");
                break;

            case 26:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("4400");
                break;

            case 27:
                this.transitionValue = new SideDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1200");
                break;

            case 28:
                this.transitionValue = new SideDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1600");
                break;

            case 29:
                this.transitionValue = new SideDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("2000");
                break;

            case 30:
                this.transitionValue = new SideDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1600");
                break;

            case 31:
                // OrientationTransition gets direction 1 in cases 1, 15, 31 and 32; cases 2 and 4
                // leave it unset.
                this.transitionValue = new OrientationTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1400");
                ((OrientationTransition) this.transitionValue).setDirection((byte) 1);
                break;

            case 32:
                this.transitionValue = new OrientationTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1500");
                ((OrientationTransition) this.transitionValue).setDirection((byte) 1);
                break;

            case 33:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("2000");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(0);
                break;

            case 34:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1600");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(0);
                break;

            case 35:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1600");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(0);
                break;

            case 36:
                this.transitionValue = new SideDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1300");
                ((SideDirectionTransition) this.transitionValue).setDirection(1);
                break;

            // The only case that sets two properties on the new value: direction 0 and pattern 1.
            case 37:
                this.transitionValue = new GlitterTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("3900");
                ((GlitterTransition) this.transitionValue).setDirection(0);
                ((GlitterTransition) this.transitionValue).setPattern(1);
                break;

            case 38:
                this.transitionValue = new InOutTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("900");
                ((InOutTransition) this.transitionValue).setDirection(0);
                break;

            case 39:
                this.transitionValue = new FlyThroughTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("800");
                ((FlyThroughTransition) this.transitionValue).setDirection(0);
                break;

            case 40:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                break;

            case 41:
                this.transitionValue = new ShredTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("3000");
                break;

            case 42:
                this.transitionValue = new RevealTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("3400");
                ((RevealTransition) this.transitionValue).setDirection(1);
                break;

            case 43:
                this.transitionValue = new WheelTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1000");
                break;

            case 44:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("2000");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(0);
                break;

            case 45:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("2000");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(0);
                break;

            case 46:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                // The longest preset duration of all cases.
                this.getTiming().setDuration("6000");
                break;

            case 47:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("2000");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(1);
                break;

            case 48:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("2000");
                break;

            case 49:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("2000");
                break;

            case 50:
                this.transitionValue = new EmptyTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("2000");
                break;

            case 51:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1250");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(0);
                break;

            case 52:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1250");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(0);
                break;

            case 53:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1250");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(0);
                break;

            case 54:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("1250");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(1);
                break;

            case 55:
                this.transitionValue = new LeftRightDirectionTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("3250");
                ((LeftRightDirectionTransition) this.transitionValue).setDirection(1);
                break;

            // The highest handled value. MorphTransition receives a morph type of 0 instead of a
            // direction.
            case 56:
                this.transitionValue = new MorphTransition(value);
                this.speed = 2;
                this.getTiming().setDuration("2000");
                ((MorphTransition) this.transitionValue).setMorphType(0);
                break;
        }

        // Runs for every value, matched or not, after the chosen case has written its duration.
        this.getTiming().update();
    }

    private boolean soundIsBuiltIn;

    public final boolean getSoundIsBuiltIn() {
        return this.soundIsBuiltIn;
    }

    public final void setSoundIsBuiltIn(boolean value) {
        this.soundIsBuiltIn = value;
    }

    /**
     * The name lives in the assigned sound's sniffed info, so swapping the sound through setSound
     * changes what this returns.
     */
    public final String getSoundName() {
        if (this.sound == null) {
            throw new PptxException(
                    "Sound property is not assigned. Sound property must be assigned to use the SoundName property.");
        }

        return this.sound.getSniffedInfo().getName();
    }

    /**
     * Writes into the Audio object's own sniffed info rather than into this transition.
     */
    public final void setSoundName(String value) {
        if (this.sound == null) {
            throw new PptxException(
                    "Sound property is not assigned. Sound property must be assigned to use the SoundName property.");
        }

        this.sound.getSniffedInfo().setName(value);
    }

    @Override
    public boolean equals(Object obj) {
        // Only SlideShowTransition instances get past this check; any other object compares
        // unequal.
        if (ObjectUtils.isInstanceOf(obj, SlideShowTransition.class)) {
            return sameAs((ISlideShowTransition) obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A fixed value keeps equal transitions hashing alike whatever fields sameAs compares.
        return 23454;
    }

    /**
     * another must be a SlideShowTransition or null, because the cast below requires the concrete
     * class.
     */
    final boolean sameAs(ISlideShowTransition another) {
        if (another == null)
            return false;

        final SlideShowTransition another1 = ((SlideShowTransition) another);

        // After this check either both sounds are null or both are set, so the content-hash
        // comparison below never dereferences a null sound on the other side.
        if (this.sound == null ^ another1.sound == null) // One has property set while the other does not.
            return false;

        // The clauses short-circuit in this order, so the value objects are compared first. The
        // sound clause passes outright when both sounds are null. parentSlide is not compared, so
        // transitions on different slides can be equal.
        return transitionValue.valueEquals(another1.transitionValue) &&
                advanceOnClick == another1.advanceOnClick &&
                speed == another1.speed &&
                advanceAfterTime == another1.advanceAfterTime &&
                (sound == null || sound.getContentHash() == another1.sound.getContentHash()) &&
                soundIsBuiltIn == another1.soundIsBuiltIn &&
                soundLoop == another1.soundLoop &&
                soundMode == another1.soundMode &&
                timing.equalsTiming(another1.timing) &&
                options.equalsOptions(another1.options);
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        // Returns the slide given at construction.
        return this.parentSlide;
    }
}
