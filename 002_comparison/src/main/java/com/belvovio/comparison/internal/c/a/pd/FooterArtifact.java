package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfDictionary;

/**
 * Represents footer artifacts in the document.
 */
    public class FooterArtifact extends Artifact
    {
        /**
         * Initializes a new instance of the {@link FooterArtifact} class.
         */
        public FooterArtifact()
        {
            // Creates a standalone footer that is not attached to any artifact collection.
            super(0, 0);
            this.verticalAlignment = 3;
        }

        /**
         * Initializes a new instance of the {@link FooterArtifact} class by previously process artifact data.
         *
         * @param owner       The collection of artifacts.
         * @param context     The type of the artifact. See {@link Artifact.ArtifactContext}.
         * @param _contents   The contents of the artifact.
         * @param _properties The properties of the artifact.
         */
        FooterArtifact(ArtifactCollection owner, Artifact.ArtifactContext context, ErrorList<Operator> _contents, PdfDictionary _properties)
        {
            // Used when wrapping artifact data already parsed from the page, with its contents and
            // properties kept.
            super(owner, context, _contents, _properties);
        }

        /**
         * Creates new instance of the artifact with the same subtype.
         *
         * @return Returns a new instance of the artifact.
         */
        @Override
        Artifact instantiate()
        {
            // Returns a fresh, empty footer of the same subtype, not a copy of this one.
            return new FooterArtifact();
        }
    }
