/*
 * Stand-in (stubs/) for Floggy's serialization helper. A string is a flag byte (0 = present,
 * 1 = null, as Veiculo does for its arrays) followed by its UTF form.
 */
package net.sourceforge.floggy.persistence.impl;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class SerializationHelper {

	public static String readString(DataInput in) throws IOException {
		if (in.readByte() == 0) {
			return in.readUTF();
		}
		return null;
	}

	public static void writeString(DataOutput out, String value) throws IOException {
		if (value == null) {
			out.writeByte(1);
		} else {
			out.writeByte(0);
			out.writeUTF(value);
		}
	}
}
