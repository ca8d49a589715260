/*
 * Stand-in (stubs/) for Floggy's per-class metadata: it only names the record store of the class.
 */
package net.sourceforge.floggy.persistence.impl;

public class PersistableMetadata {

	private final String recordStoreName;

	public PersistableMetadata(String recordStoreName) {
		this.recordStoreName = recordStoreName;
	}

	public String getRecordStoreName() {
		return recordStoreName;
	}
}
