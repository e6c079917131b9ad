/*
 * Stores CSS-like rule text as a selector-to-block map and returns the joined declaration blocks
 * whose class selectors match given class names. parseDeclarations must fill the map before
 * selectStyles can find anything.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.lib.graphics.cad.runtime.collections.generic.KeyValuePair;

import java.util.Iterator;

public class StyleParser {
    private Dictionary2<String, String> declarations = new Dictionary2<>();

    public void parseDeclarations(String text) {
        // Splitting on '}' and then '{' turns "a{x}b{y}" into the rules a → x and b → y.
        String[] rules = StringUtils.split(text, '}');
        for (String rule : rules) {
            String[] parts = StringUtils.split(rule, '{');
            // Pieces without '{' are skipped, and the first block for a selector is kept while
            // later duplicates are ignored.
            if (parts.length > 1 && !this.declarations.containsKey(StringUtils.trim(parts[0]))) {
                this.declarations.addItem(StringUtils.trim(parts[0]), StringUtils.trim(parts[1]));
            }
        }
    }

    public String selectStyles(String classNames) {
        String[] names = StringUtils.split(classNames, ' ');
        StringBuilder builder = new StringBuilder();
        Iterator iterator = this.declarations.iterator();

        while (iterator.hasNext()) {
            KeyValuePair entry = (KeyValuePair) iterator.next();
            String selector = (String) entry.getKey();
            String[] selectors = StringUtils.split(selector, ',');
            // only class selectors are matched
            if (StringUtils.startsWith(selector, ".")) {
                for (String name : names) {
                    String className = StringUtils.format(".{0}", new Object[]{StringUtils.trim(name)});
                    for (String part : selectors) {
                        if (StringUtils.trim(StringUtils.replace(part, ",", "")).equals(className)) {
                            // One block is appended for each match; ".a,.b" with classes "a b"
                            // appends its block twice, each time followed by ';'.
                            builder.append((String) entry.getValue()).append(";");
                        }
                    }
                }
            }
        }
        return builder.toString();
    }
}
