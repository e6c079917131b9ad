package com.belvovio.comparison.internal.layout5;

	class KeyMatcher implements Filter
	{
		private final ComparisonElement key;

		/** 
		 Initializes a new instance of the KeyMatcher class.
		 
		 @param key The key to match.
		*/
		public KeyMatcher(ComparisonElement key)
		{
			this.key = key;
		}

		/** 
		 Determines whether the specified key is same as this one this instance.
		 
		 @param other The key to compare.
		 @return <c>true</c> if same key is provided otherwise <c>false</c>.
		*/
		public final boolean isSameAs(ComparisonElement other)
		{
			if (key.getParent() == null || other.getParent() == null)
			{
				return false;
			}

			return !key.getParent().isSameNode(other.getParent()) && (key.getProperty(TypeTags.integerTag10.copy()) == other.getProperty(TypeTags.integerTag10.copy()));
		}

		/** 
		 Determines if 2 objects match according to current filter
		 
		 @param obj The first object
		 @return True if objects do match
		*/
		@Override
		public boolean matches(Object obj)
		{
			return this.isSameAs((ComparisonElement)obj);
		}
	}
