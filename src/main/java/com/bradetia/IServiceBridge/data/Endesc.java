/*
 * Describes one column by index, name and SQL type name. The nested subclasses fix the type for
 * each kind of value, and all of them use index 0.
 */
package com.bradetia.IServiceBridge.data;

public class Endesc {
	private static final String ATTRIBUTE_TYPE_INTEGER = "INTEGER";
	/**
	 * Booleans share the INTEGER type, and dates and times are both declared as TEXT, matching the
	 * 1/0 and toString text values the binders produce.
	 */
	private static final String ATTRIBUTE_TYPE_BOOLEAN = ATTRIBUTE_TYPE_INTEGER;
	private static final String ATTRIBUTE_TYPE_FLOAT = "FLOAT";
	private static final String ATTRIBUTE_TYPE_DATE = "TEXT";
	private static final String ATTRIBUTE_TYPE_TIME = "TEXT";
	public final int idx;
	public final String name;
	public final String attr;
	
	public Endesc(int id, String nm, String atr){
		idx = id;
		name = nm;
		attr = atr;
	}

	public static class IntegerProperty extends Endesc {
		public IntegerProperty(String name) {
			super(0, name, ATTRIBUTE_TYPE_INTEGER);

		}
	}

	public static class BooleanProperty extends Endesc {
		public BooleanProperty(String name) {
			super(0, name, ATTRIBUTE_TYPE_BOOLEAN);

		}
	}

	public static class FloatProperty extends Endesc {
		public FloatProperty(String name) {
			super(0, name, ATTRIBUTE_TYPE_FLOAT);

		}
	}

	public static class DateProperty extends Endesc {
		public DateProperty(String name) {
			super(0, name, ATTRIBUTE_TYPE_DATE);

		}
	}

	public static class TimeProperty extends Endesc {
		public TimeProperty(String name) {
			super(0, name, ATTRIBUTE_TYPE_TIME);

		}
	}
}
