/*
 * Stand-in (stubs/) for the interface that Floggy's weaver adds to persistent classes. Only the
 * members that Veiculo implements are declared.
 */
package net.sourceforge.floggy.persistence.impl;

import java.io.IOException;

public interface __Persistable {

	int __getId();

	void __setId(int id);

	PersistableMetadata __getPersistableMetadata();

	byte[] __serialize() throws IOException;

	void __deserialize(byte[] bytes) throws IOException;

	void __delete();
}
