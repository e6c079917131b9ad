/*
 * JsonElement that pairs a name with a JsonNode value and adds no behaviour.
 */
package com.belvovio.comparison.internal.mail;

class NamedValue extends JsonElement {
    public NamedValue(String name, JsonNode value) {
        super(name, value);
    }
}
