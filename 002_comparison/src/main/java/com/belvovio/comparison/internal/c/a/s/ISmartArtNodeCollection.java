package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Collection of SmartArt nodes.</p>
*/
public interface ISmartArtNodeCollection extends IGenericCollection<ISmartArtNode> {
    /**
     * Gets the node at the given index. removeNode(int) takes an index into this same collection.
     */
    ISmartArtNode get_Item(int index);

    /**
     * <p>Adds a node to smartArt graphic</p>
     * @return the added node
     **/
    ISmartArtNode addNode();

    /**
     * <p>Removes a node from smartArt graphic</p>
     * @param index Index of node to remove
     **/
    void removeNode(int index);
    /**
     * <p>Removes a node from smartArt graphic</p>
     * @param smartArtNode The node to remove
     **/
    void removeNode(ISmartArtNode smartArtNode);
}
