package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;

/** 
 <p>Represents collection of tags related to presentation.
 Tag is a key value pair that can be associated with a presentation.</p>
*/
public interface ITagCollection extends IGenericCollection<KeyValuePair<String, String>> {


    /** 
     <p>Adds new tag with specified name and value to the tag collection.</p>
    */
    int add(String name, String value);


    /** 
     <p>Removes the tag with specified name from the tag collection.</p>
    */
    void remove(String name);


    /** 
     <p>Checks the entry with the name specified in the tag collection.</p>
    */
    boolean contains(String name);

    /**
     * Gets the names of all tags, the same names that add, remove, contains and get_Item take.
     */
    String[] getNamesOfTags();
    /**
     * Gets the value stored under the given tag name. Use contains to test whether the name is
     * present.
     */
    String get_Item(String name);
}
