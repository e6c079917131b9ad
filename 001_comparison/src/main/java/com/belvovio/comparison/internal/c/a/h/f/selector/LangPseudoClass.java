/*
 * Matches an element whose language, taken from its own lang, then xml:lang, then the configured
 * locale, fits any of the given language ranges. A language fits a range when it equals the range
 * or starts with it followed by '-'. The ranges are kept in the order given and are also written
 * back as the selector's argument list.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.interop.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.Disposable;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.collections.generic.ItemSet;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.text.CssStringBuilder;

import java.util.Iterator;

public class LangPseudoClass extends PseudoClass {
    /**
     * Language ranges from the selector argument, tried in order until one fits.
     */
    private ItemSet<String> languages;

    public LangPseudoClass(ItemSet<String> languages) {
        super("lang");
        this.languages = languages;
    }

    @Override
    public String toCssString() {
        // Joins the ranges with ", ". For example, en and fr give ":lang(en, fr)", and an empty
        // set gives ":lang()".
        CssStringBuilder stringBuilder = new CssStringBuilder();

        if (this.languages.size() != 0) {
            stringBuilder.append(this.languages.get_Item(0));

            for (int i = 1; i < this.languages.size(); ++i) {
                stringBuilder.append(", ").append(this.languages.get_Item(i));
            }
        }

        return StringUtils.concat(':', this.getClassName(), "(", stringBuilder, ')');
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        String lang;
        // Only the element's own attributes are read, not its ancestors'. A present but empty lang
        // stops the search and leads to no match.
        if (element.hasAttribute("lang")) {
            lang = element.getAttribute("lang");
        } else {
            // The xml:lang lookup uses whatever URI the document gives for the "xml" prefix.
            String xmlNamespaceUri = element.ownerDocument.lookupNamespaceURI("xml");
            if (element.hasAttributeNS(xmlNamespaceUri, "lang")) {
                lang = element.getAttributeNS(xmlNamespaceUri, "lang");
            } else {
                // With neither attribute present, the configured locale's language is used.
                lang = element.ownerDocument.getDocumentContext().getConfiguration().getLocale().getLanguage();
            }
        }
        if (StringUtils.isNullOrEmpty(lang)) {
            return false;
        } else {
            // Returns true on the first range that fits and false when none does. The finally
            // block releases a disposable enumerator on both paths.
            Iterator iterator = this.languages.getEnumerator();

            try {
                String languageRange;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    languageRange = (String) iterator.next();
                } while (!this.matchesLanguageRange(lang, languageRange));

                return true;
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }
        }
    }

    // Matches the exact range, or the range followed by a '-' subtag separator.
    private boolean matchesLanguageRange(String language, String languageRange) {
        // A language shorter than the range can never fit it.
        if (language.length() < languageRange.length()) {
            return false;
        } else if (language.length() == languageRange.length()) {
            return StringUtils.equalsWithComparison(language, languageRange, (short) 5);
        } else {
            // Example: "en-US" against "en" starts with the range and has '-' at index 2, so it
            // fits; "eng" has 'g' there, so it does not.
            return !StringUtils.startsWith(language, languageRange, (short) 5) ? false : language.charAt(languageRange.length()) == '-';
        }
    }
}
