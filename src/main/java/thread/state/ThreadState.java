package thread.state;

import app.core.EntriesFactory;

import entries.EntryList;

public enum ThreadState {
	CPU_ACQUIRED,
	BLOCKING,
	PARKING,
	DORMANT,
	TERMINATED;

	/**
	 * All states in declaration order, built once when the class loads.
	 */
	private static final EntryList $ENTRIES = EntriesFactory.of(values());
}
