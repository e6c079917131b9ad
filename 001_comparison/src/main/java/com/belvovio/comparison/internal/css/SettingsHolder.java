/*
 * Extends ContextHolder with one eS instance made for each object, alongside the inherited
 * context.
 */
package com.belvovio.comparison.internal.css;

public class SettingsHolder extends ContextHolder {

    private eS settings = new eS();

}
