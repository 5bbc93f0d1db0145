/*
 * Replacement of the MIDP-on-Android bridge: javax.microedition.rms.RecordStore.
 *
 * Each store is one file in the app's private files, so it lasts across runs:
 * <files dir>/rms/<application name>/<store name>.rms, names with characters other than letters,
 * digits, '_', '-' and a non-leading '.' escaped as %XXXX. The file is rewritten on every change.
 * Format (DataOutputStream): int next record id, int record count, then per record int id,
 * int length, the bytes. Record ids start at 1 in a fresh store and are never reused.
 * As in MIDP, opening a store that is already open gives the same object and counts the opens;
 * it stays open until closed as many times, and an open store cannot be deleted.
 */
package javax.microedition.rms;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.midlet.MIDlet;

public class RecordStore {

	private static final Object LOCK = new Object();
	private static final Map<File, RecordStore> OPEN = new HashMap<File, RecordStore>();
	private static String applicationName;

	private final String name;
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;
	private int openCount;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	/** Not MIDP: names the folder the stores of this application are kept in. */
	public static void setApplicationName(String name) {
		synchronized (LOCK) {
			applicationName = name;
		}
	}

	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary)
			throws RecordStoreException {
		File f = storeFile(recordStoreName);
		synchronized (LOCK) {
			RecordStore rs = OPEN.get(f);
			if (rs == null) {
				rs = new RecordStore(recordStoreName, f);
				if (f.exists()) {
					rs.load();
				} else if (createIfNecessary) {
					rs.save();
				} else {
					throw new RecordStoreNotFoundException("no record store " + recordStoreName);
				}
				OPEN.put(f, rs);
			}
			rs.openCount++;
			return rs;
		}
	}

	public static void deleteRecordStore(String recordStoreName) throws RecordStoreException {
		File f = storeFile(recordStoreName);
		synchronized (LOCK) {
			if (OPEN.containsKey(f)) {
				throw new RecordStoreException("record store is open: " + recordStoreName);
			}
			if (!f.exists()) {
				throw new RecordStoreNotFoundException("no record store " + recordStoreName);
			}
			if (!f.delete()) {
				throw new RecordStoreException("cannot delete record store " + recordStoreName);
			}
		}
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			byte[] copy = new byte[numBytes];
			if (numBytes > 0) {
				System.arraycopy(data, offset, copy, 0, numBytes);
			}
			int id = nextId;
			records.put(Integer.valueOf(id), copy);
			nextId++;
			save();
			return id;
		}
	}

	/** A record holding no bytes gives null, as in MIDP. */
	public byte[] getRecord(int recordId) throws RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			byte[] data = records.get(Integer.valueOf(recordId));
			if (data == null) {
				throw new InvalidRecordIDException("no record " + recordId + " in " + name);
			}
			return data.length == 0 ? null : (byte[]) data.clone();
		}
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			if (!records.containsKey(Integer.valueOf(recordId))) {
				throw new InvalidRecordIDException("no record " + recordId + " in " + name);
			}
			byte[] copy = new byte[numBytes];
			if (numBytes > 0) {
				System.arraycopy(newData, offset, copy, 0, numBytes);
			}
			records.put(Integer.valueOf(recordId), copy);
			save();
		}
	}

	public void closeRecordStore() throws RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			openCount--;
			if (openCount == 0) {
				OPEN.remove(file);
			}
		}
	}

	private void checkOpen() throws RecordStoreException {
		if (openCount <= 0) {
			throw new RecordStoreException("record store is not open: " + name);
		}
	}

	private void load() throws RecordStoreException {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			try {
				nextId = in.readInt();
				int count = in.readInt();
				for (int i = 0; i < count; i++) {
					int id = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					records.put(Integer.valueOf(id), data);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot read record store " + name + ": " + e);
		} catch (RuntimeException e) {
			throw new RecordStoreException("damaged record store " + name + ": " + e);
		}
	}

	private void save() throws RecordStoreException {
		File tmp = new File(file.getPath() + ".tmp");
		try {
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
			try {
				out.writeInt(nextId);
				out.writeInt(records.size());
				for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
					out.writeInt(e.getKey().intValue());
					out.writeInt(e.getValue().length);
					out.write(e.getValue());
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			tmp.delete();
			throw new RecordStoreException("cannot write record store " + name + ": " + e);
		}
		if (!tmp.renameTo(file)) {
			tmp.delete();
			throw new RecordStoreException("cannot write record store " + name);
		}
	}

	private static File storeFile(String recordStoreName) throws RecordStoreException {
		if (recordStoreName == null || recordStoreName.length() == 0 || recordStoreName.length() > 32) {
			throw new IllegalArgumentException("bad record store name: " + recordStoreName);
		}
		if (MIDlet.DEFAULT_ACTIVITY == null) {
			throw new RecordStoreException("no activity to keep record stores in");
		}
		String app;
		synchronized (LOCK) {
			app = applicationName == null ? "default" : applicationName;
		}
		File dir = new File(new File(MIDlet.DEFAULT_ACTIVITY.getFilesDir(), "rms"), safe(app));
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new RecordStoreException("cannot create " + dir);
		}
		return new File(dir, safe(recordStoreName) + ".rms");
	}

	/** Turns a name into a file name: anything but letters, digits, '_', '-', non-leading '.' as %XXXX. */
	private static String safe(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '_' || c == '-' || (c == '.' && i > 0)) {
				b.append(c);
			} else {
				b.append('%').append(String.format("%04x", Integer.valueOf(c)));
			}
		}
		return b.toString();
	}
}
