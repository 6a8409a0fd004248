/*
 * Enumerates five thread states and exposes them as a Kotlin EnumEntries list, built once from
 * values() and cached.
 */
package thread.state;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ThreadState {
	CPU_ACQUIRED,
	BLOCKING,
	PARKING,
	DORMANT,
	TERMINATED;

	private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries() {
		return ENTRIES;
	}
}
