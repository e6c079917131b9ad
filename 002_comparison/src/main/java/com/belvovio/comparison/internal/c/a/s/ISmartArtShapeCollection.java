package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a Collection of SmartArt Shapes.</p>
*/
public interface ISmartArtShapeCollection extends IGenericCollection<ISmartArtShape> {
    /**
     * Gets the SmartArt shape at the given index of this collection.
     */
    ISmartArtShape get_Item(int index);


}
