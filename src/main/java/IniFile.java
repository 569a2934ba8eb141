import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * The settings file in INI form: "[Section]" lines, each followed by its "key=value" lines.
 * Sections and keys keep the order in which they were first added. Items are added to and read
 * from the current section, chosen by addHeader or setHeader.
 */
public class IniFile {

	/** Section names; sections.elementAt(i) owns keys.elementAt(i) and values.elementAt(i). */
	private Vector sections = new Vector();
	private Vector keys = new Vector();
	private Vector values = new Vector();
	private int current = -1;

	/**
	 * Replaces the contents with those of the file. Returns false when it cannot be read.
	 */
	public boolean readIni(String filename) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(filename));
			sections.removeAllElements();
			keys.removeAllElements();
			values.removeAllElements();
			current = -1;
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				int eq = line.indexOf('=');
				if (line.startsWith("[") && line.endsWith("]"))
					addHeader(line.substring(1, line.length() - 1));
				else if (eq > 0 && current != -1)
					addItem(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Writes every section to the file. Returns false when it cannot be written.
	 */
	public boolean writeIni(String filename) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(filename));
			for (int i = 0; i < sections.size(); i++) {
				out.println("[" + sections.elementAt(i) + "]");
				Vector k = (Vector) keys.elementAt(i);
				Vector v = (Vector) values.elementAt(i);
				for (int j = 0; j < k.size(); j++)
					out.println(k.elementAt(j) + "=" + v.elementAt(j));
				out.println();
			}
			out.close();
			return !out.checkError();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Adds the section if it is missing and makes it current.
	 */
	public void addHeader(String header) {
		if (!setHeader(header)) {
			sections.addElement(header);
			keys.addElement(new Vector());
			values.addElement(new Vector());
			current = sections.size() - 1;
		}
	}

	/**
	 * Makes the section current; false when there is no such section.
	 */
	public boolean setHeader(String header) {
		int i = sections.indexOf(header);
		if (i == -1)
			return false;
		current = i;
		return true;
	}

	/**
	 * Sets the key in the current section, replacing its value if it is there.
	 */
	public void addItem(String key, String value) {
		if (current == -1)
			return;
		Vector k = (Vector) keys.elementAt(current);
		Vector v = (Vector) values.elementAt(current);
		int i = k.indexOf(key);
		if (i == -1) {
			k.addElement(key);
			v.addElement(value);
		} else
			v.setElementAt(value, i);
	}

	/**
	 * The value of the key in the current section, or "" when it is missing.
	 */
	public String getItem(String key) {
		if (current == -1)
			return "";
		int i = ((Vector) keys.elementAt(current)).indexOf(key);
		if (i == -1)
			return "";
		return (String) ((Vector) values.elementAt(current)).elementAt(i);
	}
}
