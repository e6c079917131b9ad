/*
 * XML element node that writes itself by string concatenation: the opening tag with its
 * attributes, then its children, then its text, then the closing tag, so text always follows child
 * markup. The two appendTo forms produce the same markup, one into slot 0 of a String array and
 * one into an ImageNode's markup field.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.ArrayList;
import java.util.Iterator;

class XmlElement2 extends XmlNode
{
    public final String text;
    ArrayList attributes;
    
    XmlElement2(final String tagName, final String text) {
        this.attributes = new ArrayList();
        this.tagName = tagName;
        // Null or empty text becomes "", so the closing step never prints "null".
        if (text == null || text.length() == 0) {
            this.text = "";
        }
        else {
            this.text = text;
        }
    }
    
    @Override
    void appendTo(final String[] array) {
        // Slot 0 is the accumulator shared across the recursion. The caller must seed it with a
        // string, since += on null would start the output with "null".
        array[0] += "<" + this.tagName;
        for (final StringPair stringPair : (ArrayList<StringPair>) this.attributes) {
            array[0] += " " + stringPair.first + "=\"" + stringPair.second + "\"";
        }
        array[0] += ">";
        final Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((XmlNode) iterator.next()).appendTo(array);
        }
        array[0] += this.text + "</" + this.tagName + ">";
    }
    
    @Override
    void appendTo(final ImageNode imageNode) throws Exception {
        imageNode.markup = imageNode.markup + "<" + this.tagName;
        for (final StringPair stringPair : (ArrayList<StringPair>) this.attributes) {
            imageNode.markup = imageNode.markup + " " + stringPair.first + "=\"" + stringPair.second + "\"";
        }
        imageNode.markup = imageNode.markup + ">";
        final Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((XmlNode) iterator.next()).appendTo(imageNode);
        }
        imageNode.markup = imageNode.markup + this.text + "</" + this.tagName + ">";
    }
}
