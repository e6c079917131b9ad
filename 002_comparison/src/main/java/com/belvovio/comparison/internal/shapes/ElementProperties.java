/*
 * Takes an immutable snapshot of animation target and timing settings from one of three source
 * element types, paired with an ElementBehavior. Each constructor checks both arguments for null
 * and then reads the same eighteen values through the source's getters. So all three sources yield
 * the same field set, and the getters expose part of it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.AnimationSetElement;
import com.belvovio.comparison.internal.spreadsheet.model.SmilAnimateAttributes;
import com.belvovio.comparison.internal.spreadsheet.model.SmilSetAttributes;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.ArgumentNullException;

class ElementProperties
{
    private final ElementBehavior behavior;
    private final String targetElement;
    /**
     * subItem, begin, end, restart and fillDefault are filled by every constructor, but no getter
     * in this class returns them.
     */
    private final String subItem;
    private final String attributeName;
    private final String to;
    private final String begin;
    private final String end;
    private final String dur;
    private final String repeatDur;
    private final String fill;
    private final int repeatCount;
    private final int restart;
    private final int restartDefault;
    private final int fillDefault;
    private final double accelerate;
    private final double decelerate;
    private final boolean autoReverse;
    private final int accumulate;
    private final int additive;
    
    /**
     * ArgumentNullException naming the missing argument is thrown before any field is assigned;
     * element is checked first, so when both are null the message names element.
     */
    public ElementProperties(final AnimationSetElement element, final ElementBehavior behavior) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        if (behavior == null) {
            throw new ArgumentNullException("behavior");
        }
        this.behavior = behavior;
        this.targetElement = element.getTargetElement();
        this.subItem = element.getSubItem();
        this.attributeName = element.getAttributeName();
        this.to = element.getTo();
        this.begin = element.getBegin();
        this.end = element.getEnd();
        this.dur = element.getDur();
        this.repeatDur = element.getRepeatDur();
        this.fill = element.getFill();
        this.repeatCount = element.getRepeatCount();
        this.restart = element.getRestart();
        this.restartDefault = element.getRestartDefault();
        this.fillDefault = element.getFillDefault();
        this.accelerate = element.getAccelerate();
        this.decelerate = element.getDecelerate();
        this.autoReverse = element.isAutoReverse();
        this.accumulate = element.getAccumulate();
        this.additive = element.getAdditive();
    }
    
    /**
     * Same copy as the AnimationSetElement constructor, reading from a SmilAnimateAttributes
     * source.
     */
    public ElementProperties(final SmilAnimateAttributes element, final ElementBehavior behavior) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        if (behavior == null) {
            throw new ArgumentNullException("behavior");
        }
        this.behavior = behavior;
        this.targetElement = element.getTargetElement();
        this.subItem = element.getSubItem();
        this.attributeName = element.getAttributeName();
        this.to = element.getTo();
        this.begin = element.getBegin();
        this.end = element.getEnd();
        this.dur = element.getDur();
        this.repeatDur = element.getRepeatDur();
        this.fill = element.getFill();
        this.repeatCount = element.getRepeatCount();
        this.restart = element.getRestart();
        this.restartDefault = element.getRestartDefault();
        this.fillDefault = element.getFillDefault();
        this.accelerate = element.getAccelerate();
        this.decelerate = element.getDecelerate();
        this.autoReverse = element.isAutoReverse();
        this.accumulate = element.getAccumulate();
        this.additive = element.getAdditive();
    }
    
    /**
     * Same copy again for a SmilSetAttributes source; any change to the field set has to be made
     * in all three constructors.
     */
    public ElementProperties(final SmilSetAttributes element, final ElementBehavior behavior) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        if (behavior == null) {
            throw new ArgumentNullException("behavior");
        }
        this.behavior = behavior;
        this.targetElement = element.getTargetElement();
        this.subItem = element.getSubItem();
        this.attributeName = element.getAttributeName();
        this.to = element.getTo();
        this.begin = element.getBegin();
        this.end = element.getEnd();
        this.dur = element.getDur();
        this.repeatDur = element.getRepeatDur();
        this.fill = element.getFill();
        this.repeatCount = element.getRepeatCount();
        this.restart = element.getRestart();
        this.restartDefault = element.getRestartDefault();
        this.fillDefault = element.getFillDefault();
        this.accelerate = element.getAccelerate();
        this.decelerate = element.getDecelerate();
        this.autoReverse = element.isAutoReverse();
        this.accumulate = element.getAccumulate();
        this.additive = element.getAdditive();
    }
    
    public final String getTargetElement() {
        return this.targetElement;
    }
    
    public final String getAttributeName() {
        return this.attributeName;
    }
    
    public final String getTo() {
        return this.to;
    }
    
    public final String getDur() {
        return this.dur;
    }
    
    public final String getRepeatDur() {
        return this.repeatDur;
    }
    
    public final String getFill() {
        return this.fill;
    }
    
    public final int getRepeatCount() {
        return this.repeatCount;
    }
    
    /**
     * Returns the value copied from the source's getRestartDefault.
     */
    public final int getCalcMode() {
        return this.restartDefault;
    }
    
    /**
     * Returns the value copied from the source's getAccelerate.
     */
    public final double getDuration() {
        return this.accelerate;
    }
    
    /**
     * Returns the value copied from the source's getDecelerate.
     */
    public final double getDelay() {
        return this.decelerate;
    }
    
    public final boolean isAutoReverse() {
        return this.autoReverse;
    }
    
    /**
     * Returns the value copied from the source's getAccumulate.
     */
    public final int getDirection() {
        return this.accumulate;
    }
    
    /**
     * Returns the value copied from the source's getAdditive.
     */
    public final int getInterpolation() {
        return this.additive;
    }
    
    public final ElementBehavior getBehavior() {
        return this.behavior;
    }
}
