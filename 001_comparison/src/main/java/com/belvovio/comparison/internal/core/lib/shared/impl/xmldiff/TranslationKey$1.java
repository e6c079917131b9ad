/*
 * Supplies a fixed delegate identifier string for a string-input translation method.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.xmldiff;

class TranslationKey$1 extends TranslationKey.TranslationKeyBase {

    @Override
    public String getDelegateId() {
        return "Aspose.Shared.TestUtils.XmlUnit.XmlInput.TranslateString(System.Object,System.String)";
    }
}
