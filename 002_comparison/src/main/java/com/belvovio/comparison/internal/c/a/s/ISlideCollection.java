package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents collection of presentation slides.</p>
*/
public interface ISlideCollection extends IGenericCollection<ISlide> {
    /** 
     <p>Gets <c>ISlide</c> at int index.</p>
    */
    ISlide get_Item(int index) ;


    /** 
     <p>Adds a clone of an existing slide to the end of the collection.</p>
     @param slideSource The slide source (may belong to another presentation).
     @return Returns the added slide.
    */
    ISlide addClone(ISlide slideSource);


    /** 
     <p>Inserts a clone of an existing slide to the specified index slide collection.</p>
     @param position The position.
     @param sourceSlide The source slide.
     @return Returns the inserted slide.
    */
    ISlide insertClone(int position, ISlide sourceSlide);


    /** 
     <p>Inserts an empty slide with the specified layout to the specified index slide collection.</p>
     @param index Slide index.
     @param layoutSlide The layout slide.
     @return Returns an inserted slide.
    */
    ISlide insertEmptySlide(int index, ILayoutSlide layoutSlide);


    /** 
     <p>Removes the specified slide.</p>
     @param slide Slide to remove.
    */
    void remove(ISlide slide);


    /** 
     <p>Gets a list of <c>ISlide</c> objects in a new array.</p>
    */
    ISlide[] toArray();

    /**
     * Gets the position of the given slide in this collection, as an index of the kind get_Item
     * and insertClone take.
     */
    int indexOf(ISlide o);
}
