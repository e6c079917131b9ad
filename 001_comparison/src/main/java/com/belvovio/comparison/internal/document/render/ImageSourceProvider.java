package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.runtime.common.ImageBlob;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

class ImageSourceProvider extends ProviderBase {
    //<summary>
    //Creates an instance of shape provider.
    //</summary>
    //<param name="data">Shape data.</param>
    //<param name="shapes">Factory for default shapes.</param>
    public ImageSourceProvider(PictureFrame data, ShapeFactory shapes) {
        super(data, shapes);
    }
    
    //<summary>
    //Creates an image blob holding the picture bytes.
    // </summary>
    //<returns>Generated image blob instance.</returns>
    @Override
    protected ImageBlob createBlob(PictureFrame data) {
        // Every call generates a separate id, even for the same frame; the frame's bytes are
        // passed as they are.
        ImageBlob image = new ImageBlob();
        
        image.setId(ObjectId.generate());
        image.setContentType(this.getContentType());
        image.setData(data.getBytes());
        
        return image;
    }
    
    //<summary>
    //Gets the author of the picture frame.
    // </summary>
    //<param name="data">Picture frame shape settings.</param>
    @Override
    protected String getTitle(PictureFrame data) {
        // Title maps to the frame's author and description to its subject, matching where
        // ImageFrameBase stored them.
        return data.getAuthor();
    }
    
    //<summary>
    //Gets the subject of the picture frame.
    // </summary>
    //<param name="data">Picture frame shape settings.</param>
    @Override
    protected String getDescription(PictureFrame data) {
        return data.getSubject();
    }
}
