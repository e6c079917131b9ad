/*
 * Sorts the parts of a presentation package into typed slots. addPart routes each part by its
 * content type, either into a list (slides, layouts, masters, notes, handouts, VML drawings, tags,
 * signatures) or into a single-part field. addParts feeds a whole collection through addPart and
 * then resolves the presentation-level parts. It requires that the presentation part was among the
 * parts added, and it reads that part's relationships to pick the table styles and theme parts. It
 * reads the package root relationships for the web settings part.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemCollection;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.documents.DocumentSource;
import com.belvovio.comparison.internal.c.a.s.c.io.ImageResource;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.options.TopologyRasterizer;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/** 
 Acts as a collection for Presentation OPC parts.
*/
public class PresentationPartCollector extends OpcPackage
	{
		/**
		 * Set only from content-type index 15 in addPart, and each later part of that type
		 * replaces the earlier one.
		 */
		private PackagePart2 classificationLabels;
        private void setClassificationLabels(PackagePart2 value) {
			this.classificationLabels = value;
		}
		
		/**
		 * Null until the first addPart or addParts call; each array getter below returns an empty
		 * array while its list is still null.
		 */
		private ItemList<PackagePart2> slides;
        public final PackagePart2[] getSlides()
		{
			return slides == null ? new PackagePart2[]{} : (PackagePart2[])slides.toArray(new PackagePart2[]{});
		}
		private ItemList<PackagePart2> slideLayouts;
        public final PackagePart2[] getSlideLayouts()
		{
			return slideLayouts == null ? new PackagePart2[]{} : (PackagePart2[])slideLayouts.toArray(new PackagePart2[]{});
		}
		private ItemList<PackagePart2> slideMasters;
        public final PackagePart2[] getSlideMasters()
		{
			return slideMasters == null ? new PackagePart2[]{} : (PackagePart2[])slideMasters.toArray(new PackagePart2[]{});
		}
		private ItemList<PackagePart2> notesSlides;
        public final PackagePart2[] getNotesSlides()
		{
			return notesSlides == null ? new PackagePart2[]{} : (PackagePart2[])notesSlides.toArray(new PackagePart2[]{});
		}
		private ItemList<PackagePart2> notesMasters;
        public final PackagePart2[] getNotesMasters()
		{
			return notesMasters == null ? new PackagePart2[]{} : (PackagePart2[])notesMasters.toArray(new PackagePart2[]{});
		}
		private ItemList<PackagePart2> handoutMasters;
        public final PackagePart2[] getHandoutMasters()
		{
			return handoutMasters == null ? new PackagePart2[]{} : (PackagePart2[])handoutMasters.toArray(new PackagePart2[]{});
		}
		private ItemList<PackagePart2> otherParts;
        public final PackagePart2[] getOtherParts()
		{
			return otherParts == null ? new PackagePart2[]{} : (PackagePart2[])otherParts.toArray(new PackagePart2[]{});
		}
		private ItemList<PackagePart2> vmlDrawings;
		private ItemList<PackagePart2> tags;
		private ItemList<PackagePart2> digitalSignatures;
        public final PackagePart2[] getDigitalSignatures()
		{
			return digitalSignatures == null ? new PackagePart2[]{} : (PackagePart2[])digitalSignatures.toArray(new PackagePart2[]{});
		}
		/**
		 * Holds the first extended-properties part added; later parts of that type are flagged
		 * dirty instead of replacing it.
		 */
		private PackagePart2 extendedProperties;
        public final PackagePart2 getCustomProperties()
		{
			return customProperties;
		}
		/**
		 * Holds the first core-properties part added; later duplicates are flagged dirty and
		 * otherwise ignored.
		 */
		private PackagePart2 coreProperties;
        public final PackagePart2 getCoreProperties()
		{
			return coreProperties;
		}
		/**
		 * Unlike extended and core properties, this field is overwritten by every later
		 * custom-properties part, so the last one added wins.
		 */
		private PackagePart2 customProperties;
        public final PackagePart2 getExtendedProperties()
		{
			return extendedProperties;
		}
		/**
		 * Overwritten by each presentation-properties part added, so the last one wins.
		 */
		private PackagePart2 presentationProperties;
        public final PackagePart2 getClassificationLabels()
		{
			return classificationLabels;
		}
		private PackagePart2 viewProperties;
        /** 
		 Gets presentation part (/ppt/presentation.xml)
        */
        public final PackagePart2 getPresentationPart()
		{
			return presentation;
		}

		/**
		 * Set by addPart for any part whose content type is a PresentationPart. addParts throws a
		 * PackageException if it is still null after all parts are added.
		 */
		private PackagePart2 presentation;
        /** 
		 Get table styles (/ppt/tableStyles.xml)
        */
        public final PackagePart2 getTableStyles()
		{
			return tableStyles;
		}

		/**
		 * Assigned only in addParts, never by addPart, so it stays null when parts are added one
		 * at a time.
		 */
		private PackagePart2 tableStyles;
        /** 
		 Gets part for the format theme.
        */
        public final PackagePart2 getTheme()
		{
			return theme;
		}

		/**
		 * addPart sets this from the first theme part only; addParts can later replace it with the
		 * target of the presentation's theme relationship.
		 */
		private PackagePart2 theme;
        /** 
		 Gets a comments author part.
        */
        public final PackagePart2 getCommentAuthors()
		{
			return commentAuthors;
		}

		private PackagePart2 commentAuthors;
        public final PackagePart2 getCustomXmlParts()
		{
			return customXmlParts;
		}

		private PackagePart2 customXmlParts;
        /** 
		 Gets presentation properties part.
        */
        public final PackagePart2 getPresentationProperties()
		{
			return presentationProperties;
		}

		/** 
		 Gets view properties part (/ppt/viewProps.xml)
        */
        public final PackagePart2 getViewProperties()
		{
			return viewProperties;
		}

        /** 
		 Gets part for the web settings.
        */
        public final PackagePart2 getWebSettings()
		{
			return webSettings;
		}

        /** 
		 Sets part for the web settings.
        */
        public final void setWebSettings(PackagePart2 value)
		{
			webSettings = value;
		}

		/**
		 * Assigned only through setWebSettings, which addParts calls when the root relationships
		 * contain a matching entry.
		 */
		private PackagePart2 webSettings;
		/**
		 * An entry's position in this list is its case number in the addPart switch. Inserting or
		 * reordering entries changes which field receives each part; for example, the slide type
		 * sits at position 5 and goes to slides.
		 */
		private static final NameIndex PART_TYPES = new NameIndex("application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.slide+xml",
			"application/vnd.openxmlformats-officedocument.vmlDrawing",
			"application/vnd.openxmlformats-officedocument.presentationml.tags+xml",
			"application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml",
			"application/vnd.openxmlformats-officedocument.extended-properties+xml",
			"application/vnd.openxmlformats-package.core-properties+xml",
			"application/vnd.openxmlformats-officedocument.custom-properties+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.presProps+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml",
			"application/vnd.openxmlformats-officedocument.theme+xml",
			"application/vnd.ms-office.classificationlabels+xml");
		
		/** 
		 Creates/loads empty collection
		*/
		public PresentationPartCollector()
		{
			this.initialize();
		}
		
		/** 
		 Creates/loads collection of parts from source document stream
		 
		 @param source Source document stream
		 @param isPackage Whether the document is a package
		 @param optimization Optimized parameters
		*/
		public PresentationPartCollector(ImageResource source, boolean isPackage, TopologyRasterizer optimization)
		{
			// Loading is handed to the inherited loadPartWithFlag, with isPackage and optimization
			// passed on unchanged.
			this.loadPartWithFlag(source, isPackage, optimization);
		}
		
		/** 
		 Creates/loads collection of parts from source document
		 
		 @param source Source document
		 @param optimization Optimized parameters
		*/
		public PresentationPartCollector(DocumentSource source, TopologyRasterizer optimization)
		{
			// Loading is handed to the inherited loadParts, with the document source and
			// optimization passed on unchanged.
			this.loadParts(source, optimization);
		}
		
		/** 
		 Creates/loads collection of parts from source document stream
		 
		 @param source Source document stream
		 @param optimization Optimized parameters
		*/
		public PresentationPartCollector(ImageResource source, TopologyRasterizer optimization)
		{
			// Loading is handed to the inherited loadPart, with the stream and optimization passed
			// on unchanged.
			this.loadPart(source, optimization);
		}
		
		/** 
		 Adds a collection of parts to the end of the collection.
		 
		 @param parts Specified parts.
		*/
		@Override
		public void addParts(ItemCollection<PackagePart2> parts)
		{
			// The lists are created here as well as in addPart, so they exist even when parts is
			// empty. In that case the presentation check below then throws unless an earlier call
			// already set the presentation part.
			if (this.otherParts == null)
			{
				this.otherParts = new ItemList<PackagePart2>();
			}
			
			if (this.slides == null)
			{
				this.slides = new ItemList<PackagePart2>();
			}
			
			if (this.slideLayouts == null)
			{
				this.slideLayouts = new ItemList<PackagePart2>();
			}
			
			if (this.slideMasters == null)
			{
				this.slideMasters = new ItemList<PackagePart2>();
			}
			
			if (this.notesSlides == null)
			{
				this.notesSlides = new ItemList<PackagePart2>();
			}
			
			if (this.notesMasters == null)
			{
				this.notesMasters = new ItemList<PackagePart2>();
			}
			
			if (this.handoutMasters == null)
			{
				this.handoutMasters = new ItemList<PackagePart2>();
			}
			
			if (this.vmlDrawings == null)
			{
				this.vmlDrawings = new ItemList<PackagePart2>();
			}
			
			if (this.tags == null)
			{
				this.tags = new ItemList<PackagePart2>();
			}
			
			if (this.digitalSignatures == null)
			{
				this.digitalSignatures = new ItemList<PackagePart2>();
			}
			
			// Every part goes through addPart, so the routing rules for single parts and whole
			// collections stay the same.
			Iterator<PackagePart2> enumerator2 = parts.getEnumerator();
			try
			{
				while (enumerator2.hasNext())
				{
					PackagePart2 part = enumerator2.next();
					this.addPart(part);
				}
			}
			finally
			{
				// Runs even if addPart throws; the enumerator is disposed only when it implements
				// Disposable.
				if (TypeChecks.isInstance(enumerator2, Disposable.class))
				{
					((Disposable)enumerator2).dispose();
				}
			}
			
			// Init main parts from the presentation part
			if (this.presentation == null)
			{
				// Thrown only after every part has been routed, so parts added before the failure
				// remain in the lists and fields.
				throw new PackageException("Can't find presentation part.");
			}
			
			// get TableStyles relationship
			PartRelation[] tableStylesRelationship = this.presentation.getRelationships().getByType(PresentationTableStylesContentType.relationshipType);
			// The first relationship of the table-styles type wins. Without one, the part at the
			// fixed path is looked up, and the getPart result is stored as it comes.
			if (tableStylesRelationship.length > 0)
			{
				this.tableStyles = this.getPart(tableStylesRelationship[0].getTarget());
			}
			else
			{
				// get part for the table styles
				this.tableStyles = this.getPart("/ppt/tableStyles.xml");
			}
			
			// get theme relationship
			PartRelation[] themeRelationship = this.presentation.getRelationships().getByType(ThemeContentType.relationshipType);
			// get part for the format theme
			if (themeRelationship.length > 0 && this.getPart(themeRelationship[0].getTarget()) != null)
			{
				// The theme from addPart is replaced only when the relationship target resolves to
				// a part. Otherwise the first theme part added is kept, or the field stays null.
				this.theme = this.getPart(themeRelationship[0].getTarget());
			}
			
			// Looked up on the package root relationships, not on the presentation part's own
			// relationships.
			PartRelation[] existingWebSettingsRelationship = this.getRootRelationships().getByType(JpegPart.relationshipType);
			if (existingWebSettingsRelationship.length > 0)
			{
				this.setWebSettings(this.getPart(existingWebSettingsRelationship[0].getTarget()));
				if (this.getWebSettings() != null)
				{
					// Guarded because getPart may return null for the relationship target; the
					// part found is flagged dirty.
					this.getWebSettings().setDirty(true);
				}
			}
		}
		
		/** 
		 Adds package part to collection of parts.
		 
		 @param part Part to add
		*/
		@Override
		public void addPart(PackagePart2 part)
		{
			// The same lazy creation as in addParts is repeated here, because addPart can also be
			// called on its own.
			if (this.otherParts == null)
			{
				this.otherParts = new ItemList<PackagePart2>();
			}
			
			if (this.slides == null)
			{
				this.slides = new ItemList<PackagePart2>();
			}
			
			if (this.slideLayouts == null)
			{
				this.slideLayouts = new ItemList<PackagePart2>();
			}
			
			if (this.slideMasters == null)
			{
				this.slideMasters = new ItemList<PackagePart2>();
			}
			
			if (this.notesSlides == null)
			{
				this.notesSlides = new ItemList<PackagePart2>();
			}
			
			if (this.notesMasters == null)
			{
				this.notesMasters = new ItemList<PackagePart2>();
			}
			
			if (this.handoutMasters == null)
			{
				this.handoutMasters = new ItemList<PackagePart2>();
			}
			
			if (this.vmlDrawings == null)
			{
				this.vmlDrawings = new ItemList<PackagePart2>();
			}
			
			if (this.tags == null)
			{
				this.tags = new ItemList<PackagePart2>();
			}
			
			if (this.digitalSignatures == null)
			{
				this.digitalSignatures = new ItemList<PackagePart2>();
			}
			
			// Only parts whose content type is a PresentationNamespacePart go through the index
			// switch; the else branches test the content type's class instead.
			if (TypeChecks.isOfType(part.getContentType(), PresentationNamespacePart.class))
			{
				// Example: a part reporting the notesMaster+xml type has index 3 and is appended
				// to notesMasters. A content type absent from PART_TYPES matches no case and lands
				// in no list, but it can still become the presentation part below.
				switch (PresentationPartCollector.PART_TYPES.indexOf(part.getContentType().getContentType()))
				{
					case 0:
						this.slideMasters.addItem(part);
						break;
					case 1:
						this.slideLayouts.addItem(part);
						break;
					case 2:
						this.notesSlides.addItem(part);
						break;
					case 3:
						this.notesMasters.addItem(part);
						break;
					case 4:
						this.handoutMasters.addItem(part);
						break;
					case 5:
						this.slides.addItem(part);
						break;
					case 6:
						this.vmlDrawings.addItem(part);
						break;
					case 7:
						this.tags.addItem(part);
						break;
					case 8:
						this.digitalSignatures.addItem(part);
						break;
					case 9:
						// The first part of this type wins; a duplicate is only flagged dirty and
						// is kept in no field.
						if (this.extendedProperties == null)
						{
							this.extendedProperties = part;
						}
						else
						{
							part.setDirty(true);
						}
						break;
					case 10:
						if (this.coreProperties == null)
						{
							this.coreProperties = part;
						}
						else
						{
							part.setDirty(true);
						}
						break;
					case 11:
						// No duplicate check here, so each later custom-properties part replaces
						// the previous one.
						this.customProperties = part;
						break;
					case 12:
						this.presentationProperties = part;
						break;
					case 13:
						this.viewProperties = part;
						break;
					case 14:
						// The first theme part wins here; later theme parts are dropped silently
						// and are not flagged dirty.
						if (this.theme == null)
						{
							this.theme = part;
						}
						break;
					case 15:
						this.setClassificationLabels(part);
						break;
				}
				// Checked after the switch and independently of it, so the last PresentationPart
				// seen becomes the presentation part.
				if (TypeChecks.isOfType(part.getContentType(), PresentationPart.class))
				{
					this.presentation = part;
				}
			}
			else if (TypeChecks.isOfType(part.getContentType(), ImagePart.class))
			{
				// Image parts are the only ones this method adds to otherParts.
				this.otherParts.addItem(part);
			}
			else if (TypeChecks.isOfType(part.getContentType(), VbaProjectPart.class))
			{
				this.commentAuthors = part;
			}
			else if (TypeChecks.isOfType(part.getContentType(), VbaProjectSignaturePart.class))
			{
				this.customXmlParts = part;
			}
			else if (part.getContentType() == null)
			{
				// A part without a content type is given an UnknownPart and is stored in no list
				// or field.
				part.setContentType(new UnknownPart());
			}
		}
	}
