/*
 * Stand-in (stubs/) for Floggy's persistence implementation, which PersistableManager.getInstance()
 * loads by this name. Each object is one record of the MIDP RecordStore that its metadata names,
 * and its record id is the object's id. find reads the records in id order; the filter and
 * comparator are not applied, since every caller passes null.
 */
package net.sourceforge.floggy.persistence.impl;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

import net.sourceforge.floggy.persistence.Comparator;
import net.sourceforge.floggy.persistence.Filter;
import net.sourceforge.floggy.persistence.FloggyException;
import net.sourceforge.floggy.persistence.ObjectSet;
import net.sourceforge.floggy.persistence.Persistable;
import net.sourceforge.floggy.persistence.PersistableManager;

public class PersistableManagerImpl extends PersistableManager {

	public int save(Persistable persistable) throws FloggyException {
		__Persistable p = (__Persistable) persistable;
		RecordStore rs = open(p);
		try {
			byte[] bytes = p.__serialize();
			if (p.__getId() == -1) {
				p.__setId(rs.addRecord(bytes, 0, bytes.length));
			} else {
				rs.setRecord(p.__getId(), bytes, 0, bytes.length);
			}
			return p.__getId();
		} catch (Exception e) {
			throw new FloggyException(e.getMessage());
		} finally {
			close(rs);
		}
	}

	public void delete(Persistable persistable) throws FloggyException {
		__Persistable p = (__Persistable) persistable;
		RecordStore rs = open(p);
		try {
			rs.deleteRecord(p.__getId());
			p.__delete();
			p.__setId(-1);
		} catch (Exception e) {
			throw new FloggyException(e.getMessage());
		} finally {
			close(rs);
		}
	}

	public ObjectSet find(Class persistableClass, Filter filter, Comparator comparator)
			throws FloggyException {
		RecordStore rs = null;
		try {
			rs = open((__Persistable) persistableClass.newInstance());
			Vector found = new Vector();
			for (int id = 1; id < rs.getNextRecordID(); id++) {
				byte[] bytes;
				try {
					bytes = rs.getRecord(id);
				} catch (InvalidRecordIDException deleted) {
					continue;
				}
				__Persistable p = (__Persistable) persistableClass.newInstance();
				p.__deserialize(bytes);
				p.__setId(id);
				found.addElement(p);
			}
			return new FoundSet(found);
		} catch (FloggyException e) {
			throw e;
		} catch (Exception e) {
			throw new FloggyException(e.getMessage());
		} finally {
			close(rs);
		}
	}

	public ObjectSet find(Class persistableClass, Filter filter, Comparator comparator,
			boolean lazy) throws FloggyException {
		return find(persistableClass, filter, comparator);
	}

	/**
	 * Floggy's load reads the stored object with that id into persistable, and its deleteAll
	 * methods delete stored objects; in this stub all four always throw.
	 */
	public void load(Persistable persistable, int id) throws FloggyException {
		throw new FloggyException("load is not part of this stand-in");
	}

	public void load(Persistable persistable, int id, boolean lazy) throws FloggyException {
		throw new FloggyException("load is not part of this stand-in");
	}

	public void deleteAll() throws FloggyException {
		throw new FloggyException("deleteAll is not part of this stand-in");
	}

	public void deleteAll(Class persistableClass) throws FloggyException {
		throw new FloggyException("deleteAll is not part of this stand-in");
	}

	public boolean isPersisted(Persistable persistable) {
		return ((__Persistable) persistable).__getId() != -1;
	}

	private static RecordStore open(__Persistable p) throws FloggyException {
		try {
			return RecordStore.openRecordStore(p.__getPersistableMetadata().getRecordStoreName(), true);
		} catch (Exception e) {
			throw new FloggyException(e.getMessage());
		}
	}

	private static void close(RecordStore rs) {
		try {
			if (rs != null) {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
		}
	}

	/** The objects that find read, in record id order. */
	static class FoundSet implements ObjectSet {
		private final Vector objects;

		FoundSet(Vector objects) {
			this.objects = objects;
		}

		public int size() {
			return objects.size();
		}

		public Persistable get(int index) {
			return (Persistable) objects.elementAt(index);
		}

		public int getId(int index) {
			return ((__Persistable) objects.elementAt(index)).__getId();
		}

		/**
		 * Floggy's ObjectSet fills the given object with the entry at index; this stub always
		 * throws.
		 */
		public void get(int index, Persistable persistable) throws FloggyException {
			throw new FloggyException("get into an object is not part of this stand-in");
		}
	}
}
