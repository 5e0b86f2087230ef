package com.lorreza.view;

/**
 * Describes the mechanism for handling refreshing
 */
public enum PullToRefreshMode {
	/**
	 * Declaration order fixes ordinal() and values(); reordering changes both.
	 */
	ENABLED,
	PROGRESS,
	DISABLED;
}
