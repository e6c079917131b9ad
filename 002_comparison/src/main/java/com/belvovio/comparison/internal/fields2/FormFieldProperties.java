/*
 * typed getters and setters over an AttributeSet of form field properties, each keyed by an
 * integer id. One static defaults instance, filled once in the static initializer, has an entry
 * for every key these accessors read, and newInstance hands back that instance. Getters go through
 * getValueOrDefault and cast the result, and every string setter rejects null through
 * CharUtil.checkNotNull, then cuts the value to a fixed maximum before storing it.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class FormFieldProperties extends AttributeSet
{
    /**
     * built once when the class loads and handed out by newInstance, so every caller of
     * newInstance gets this same object.
     */
    private static FormFieldProperties defaults;
    
    static {
        (FormFieldProperties.defaults = new FormFieldProperties()).add(21000, false);
        FormFieldProperties.defaults.add(21010, false);
        FormFieldProperties.defaults.add(21020, false);
        FormFieldProperties.defaults.add(21030, 20);
        FormFieldProperties.defaults.add(21040, true);
        FormFieldProperties.defaults.add(21050, 0);
        FormFieldProperties.defaults.add(21060, null);
        FormFieldProperties.defaults.add(21070, 0);
        FormFieldProperties.defaults.add(21080, true);
        FormFieldProperties.defaults.add(21090, "");
        FormFieldProperties.defaults.add(21100, "");
        FormFieldProperties.defaults.add(21110, "");
        FormFieldProperties.defaults.add(21112, false);
        FormFieldProperties.defaults.add(21120, "");
        FormFieldProperties.defaults.add(21130, "");
        FormFieldProperties.defaults.add(21132, false);
        FormFieldProperties.defaults.add(21140, "");
        FormFieldProperties.defaults.add(21150, "");
        FormFieldProperties.defaults.add(21160, 0);
        FormFieldProperties.defaults.add(21170, 0);
    }
    
    @Override
    protected final AttributeSet newInstance() {
        // returns the shared defaults rather than a new object, so repeated calls give the same
        // instance.
        return FormFieldProperties.defaults;
    }
    
    final String getName() {
        return (String)this.getValueOrDefault(21120);
    }
    
    final void setName(final String value) {
        CharUtil.checkNotNull(value, "value");
        // names longer than 20 characters are cut, e.g. a 25-character name keeps its first 20.
        this.set(21120, truncate(value, 20));
    }
    
    final boolean getEnabled() {
        return (boolean)this.getValueOrDefault(21080);
    }
    
    final void setEnabled(final boolean b) {
        this.set(21080, b);
    }
    
    final boolean getLocked() {
        return (boolean)this.getValueOrDefault(21000);
    }
    
    final void setLocked(final boolean b) {
        this.set(21000, b);
    }
    
    final String getEntryMacro() {
        return (String)this.getValueOrDefault(21090);
    }
    
    final void setEntryMacro(final String value) {
        CharUtil.checkNotNull(value, "value");
        // entry and exit macros share a 32-character cap.
        this.set(21090, truncate(value, 32));
    }
    
    final String getExitMacro() {
        return (String)this.getValueOrDefault(21100);
    }
    
    final void setExitMacro(final String value) {
        CharUtil.checkNotNull(value, "value");
        this.set(21100, truncate(value, 32));
    }
    
    final boolean getHelpTextEnabled() {
        return (boolean)this.getValueOrDefault(21112);
    }
    
    final void setHelpTextEnabled(final boolean b) {
        this.set(21112, b);
    }
    
    final String getHelpText() {
        return (String)this.getValueOrDefault(21110);
    }
    
    final void setHelpText(final String value) {
        CharUtil.checkNotNull(value, "value");
        // help text and the text-input default are capped at 255 characters, status text at 138
        // and the input format at 64.
        this.set(21110, truncate(value, 255));
    }
    
    final boolean getStatusTextEnabled() {
        return (boolean)this.getValueOrDefault(21132);
    }
    
    final void setStatusTextEnabled(final boolean b) {
        this.set(21132, b);
    }
    
    final String getStatusText() {
        return (String)this.getValueOrDefault(21130);
    }
    
    final void setStatusText(final String value) {
        CharUtil.checkNotNull(value, "value");
        this.set(21130, truncate(value, 138));
    }
    
    final int getTextInputLength() {
        return (int)this.getValueOrDefault(21160);
    }
    
    final void setTextInputLength(final int value) {
        this.set(21160, value);
    }
    
    final int getTextInputType() {
        return (int)this.getValueOrDefault(21170);
    }
    
    final void setTextInputType(final int value) {
        this.set(21170, value);
    }
    
    final String getTextInputDefault() {
        return (String)this.getValueOrDefault(21140);
    }
    
    final void setTextInputDefault(final String value) {
        CharUtil.checkNotNull(value, "value");
        this.set(21140, truncate(value, 255));
    }
    
    final String getTextInputFormat() {
        return (String)this.getValueOrDefault(21150);
    }
    
    final void setTextInputFormat(final String value) {
        CharUtil.checkNotNull(value, "value");
        this.set(21150, truncate(value, 64));
    }
    
    final boolean getChecked() {
        return (boolean)this.getValueOrDefault(21040);
    }
    
    final void setChecked(final boolean b) {
        this.set(21040, b);
    }
    
    final int getMaxLength() {
        return (int)this.getValueOrDefault(21030);
    }
    
    final void setMaxLength(final int value) {
        this.set(21030, value);
    }
    
    final boolean getCalcOnExit() {
        return (boolean)this.getValueOrDefault(21020);
    }
    
    final void setCalcOnExit(final boolean b) {
        this.set(21020, b);
    }
    
    final boolean getTabStop() {
        return (boolean)this.getValueOrDefault(21010);
    }
    
    final void setTabStop(final boolean b) {
        this.set(21010, b);
    }
    
    final int getCheckBoxSize() {
        return (int)this.getValueOrDefault(21050);
    }
    
    final void setCheckBoxSize(final int value) {
        this.set(21050, value);
    }
    
    final int getDropDownIndex() {
        return (int)this.getValueOrDefault(21070);
    }
    
    final void setDropDownIndex(final int value) {
        this.set(21070, value);
    }
    
    final DropDownItemCollection getDropDownItems() {
        DropDownItemCollection items;
        // the registered default for 21060 is null, so the first call creates an empty collection
        // and stores it, and later calls find that stored collection; callers can add items to it
        // directly.
        if ((items = (DropDownItemCollection)this.getValueOrDefault(21060)) == null) {
            items = new DropDownItemCollection();
            this.set(21060, items);
        }
        return items;
    }
    
    /**
     * keeps the first n characters when the string is longer than n, otherwise returns it
     * unchanged; e.g. n = 3 turns "abcdef" into "abc".
     */
    private static String truncate(final String s, final int n) {
        if (s.length() > n) {
            return s.substring(0, 0 + n);
        }
        return s;
    }
}
