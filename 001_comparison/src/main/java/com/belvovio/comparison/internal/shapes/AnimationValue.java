/*
 * Stores one animated property as a plain bean: name, title, text, level, value type and
 * keyframes. level and valueType stay -1 until they are set. keyframes starts as an empty
 * NamedValueCollection and is handed out as the KeyframeList that AnimationBuilder walks in pairs.
 */
package com.belvovio.comparison.internal.shapes;

public class AnimationValue extends SlideElement implements AnimationProperties {
    String name;
    String title;
    String text;
    NamedValueCollection keyframes = new NamedValueCollection();
    int level = -1;
    int valueType = -1;

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String value) {
        name = value;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setTitle(String value) {
        title = value;
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final void setText(String value) {
        text = value;
    }

    @Override
    public final int getValueType() {
        return valueType;
    }

    @Override
    public final void setValueType(int value) {
        valueType = value;
    }

    @Override
    public final int getLevel() {
        return level;
    }

    @Override
    public final void setLevel(int value) {
        level = value;
    }

    @Override
    public final KeyframeList getKeyframes() {
        return keyframes;
    }
}
