package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;

import java.io.OutputStream;

/**
 Represents a presentation (.ppt or .pptx file).*/
public interface IPresentation extends IPresentationComponent, IDisposable {
    /**
     Gets the presentation header/footer manager.

     @return Presentation header/footer manager.*/
    IPresentationHeaderFooterManager getHeaderFooterManager();

    /**
     Gets a protection manager.

     @return Presentation protection manager.*/
    IProtectionManager getProtectionManager();

    /**
     Gets the collection of slides. See {@link ISlide}

     @return Slides collection.*/
    ISlideCollection getSlides();

    /**
     * Sections have a getter only; each ISection reports the slide it starts from.
     */
    ISectionCollection getSections();

    /**
     Gets the size of all slides in the presentation. {@link ISlideSize}

     @return Size of all slides in the presentation.*/
    ISlideSize getSlideSize();

    /**
     Gets the size for all notes slides and handout pages.

     @return Size for all notes slides and handout pages.*/
    INotesSize getNotesSize();

    /**
     Gets the collection of layout slides.

     @return Layout slides collection.*/
    IGlobalLayoutSlideCollection getLayoutSlides();

    /**
     Representing the collection of masters.

     @return A collection of masters.*/
    IMasterSlideCollection getMasters();

    /**
     Gets master notes slides manager.

     @return Master notes slides manager.*/
    IMasterNotesSlideManager getMasterNotesSlideManager();

    /**
     Gets master handout slides manager.

     @return Master handout slides manager.*/
    IMasterHandoutSlideManager getMasterHandoutSlideManager();

    /**
     Gets fonts manager.

     @return Fonts manager.*/
    IFontsManager getFontsManager();

    /**
     Gets presentation default text style {@link ITextStyle}.

     @return Presentation default text style.*/
    ITextStyle getDefaultTextStyle();

    /**
     Gets list of comment authors in the presentation.

     @return List of comment authors in presentation.*/
    ICommentAuthorCollection getCommentAuthors();

    /**
     Gets document properties.

     @return Document properties.*/
    IDocumentProperties getDocumentProperties();

    /**
     Gets images stored at the package.

     @return Images stored at the package.*/
    IImageCollection getImages();

    /**
     Gets audio samples embedded into presentation.*/
    IAudioCollection getAudios();

    /**
     Gets videos embedded into presentation.*/
    IVideoCollection getVideos();

    /**
     Gets a presentation custom data. See more
     {@link ICustomData}.

     @return Presentation custom data.*/
    ICustomData getCustomData();

    /**
     Gets VBA project.

     @return VBA project.*/
    IVbaProject getVbaProject();

    /**
     * Replaces the VBA project that getVbaProject returns.
     */
    void setVbaProject(IVbaProject value);

    /**
     Gets source presentation format.

     @return Source presentation format.*/
    int getSourceFormat();

    /**
     * Master theme, hyperlink queries and view properties have getters only on this interface.
     */
    IMasterTheme getMasterTheme();

    IHyperlinkQueries getHyperlinkQueries();

    IViewProperties getViewProperties();

    /**
     Gets/Sets the number of the first slide in the presentation.

     @return The number of the first slide in the presentation.*/
    int getFirstSlideNumber();

    /**
     * Pairs with getFirstSlideNumber; the value is an int, and this interface declares no range
     * for it.
     */
    void setFirstSlideNumber(int value);

    /**
     * Writes to the given stream using an int format code; this interface declares no overload
     * that takes ISaveOptions.
     */
    void save(OutputStream stream, int format);
}
