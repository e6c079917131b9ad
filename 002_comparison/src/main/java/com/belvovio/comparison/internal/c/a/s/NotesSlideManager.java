package com.belvovio.comparison.internal.c.a.s;

/**
 * Holds at most one notes slide for its parent slide.
 */
public final class NotesSlideManager implements INotesSlideManager, IShapeParent
{
	private NotesSlide notesSlide;
	private final Slide parentSlide;

	/** 
	 Gets notes for the current slide.
	 
	 @return  Notes slide or null if does not exist.
	*/
	@Override
	public final INotesSlide getNotesSlide()
	{
		return notesSlide;
	}


	/** 
	 Creates new notes slide.
	 
	 @return  Notes slide.
	 
	 # Remarks
	 <blockquote>
	If notes slide already exist return it.
	</blockquote>
	
	 </br>
	*/
	@Override
	public final INotesSlide addNotesSlide()
	{
		// A notes slide without a notes text frame gets a notes placeholder added rather than
		// being replaced, so its existing shapes are kept.
		if ((notesSlide == null) || (notesSlide.getNotesTextFrame() == null))
		{
			// Create master notes slide if required
			NotesMasterManager notesMaster = (NotesMasterManager)getParentSlide().getPresentation().getMasterNotesSlideManager();
			if ((notesMaster.getMasterNotesSlide() == null))
			{
				notesMaster.setDefaultMasterNotesSlide();
				((NotesMasterManager)notesMaster).initDefaultMaster();
				// Initialize the override theme of the new master
				notesMaster.getMasterNotesSlide().getThemeManager().setOverrideThemeEnabled(false);
				// The default theme is loaded into the new master's override theme while the
				// override is disabled.
				DefaultThemeLoader.load(notesMaster.getMasterNotesSlide().getThemeManager().getOverrideTheme());
				notesMaster.getMasterNotesSlide().getThemeManager().setOverrideThemeEnabled(true);
			}

			// Create notes slide
			if (notesSlide == null)
			{
				setNotesSlide(new NotesSlide(this));
			}
			else
			{
				NotesSlidePlaceholders.addNotesPlaceholder(notesSlide, "Notes Placeholder 2");
			}
		}

		return notesSlide;
	}

	final void setNotesSlide(NotesSlide value)
	{
		notesSlide = value;
		if (value != null)
		{
			// Points the notes slide back at this manager's slide. A null value just clears the
			// field.
			notesSlide.parentSlide = getParentSlide();
		}
	}

	NotesSlideManager(Slide parentSlideImmediate)
	{
		this.parentSlide = parentSlideImmediate;
	}

	@Override
	public final IShapeParent getParent_Immediate()
	{
		return parentSlide;
	}
	
	final Slide getParentSlide()
	{
		return parentSlide;
	}
}
