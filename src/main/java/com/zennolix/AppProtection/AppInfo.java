package com.zennolix.AppProtection;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

/**
 * A single app package information.
 */
public class AppInfo {

	/**
	 * Listener that does nothing.
	 */
	public static final RefreshListener EMPTY_LISTENER = new EmptyRefreshListener();

	/**
	 * Name comparator.
	 */
	public static final Comparator<AppInfo> NAME_COMPARATOR = new NameComparator();

	/**
	 * lastUpdate time comparator.
	 */
	public static final Comparator<AppInfo> DATE_COMPARATOR = new DateComparator();

	
	/**
	 * app pakage info.
	 */
	public Drawable icon = null;
	/**
	 * label is sorted by NameComparator and lastUpdate, as text, by DateComparator.
	 */
	public String label = null;
	public String packageName = null;
	public String lastUpdate = null;
	/**
	 * The list click listeners set this together with inserting or deleting the package's database
	 * row.
	 */
	public boolean locked = false;

}
