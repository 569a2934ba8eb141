// Stand-in for the node class of the graph display library the program was written against,
// which can't be had: a labelled node at its GML centre, drawn flat as an oval with its label.
// A label may hold line breaks written as the two characters backslash and n.
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class Node {
	int id;
	String label;
	double x, y;
	double width = 20.0, height = 20.0, depth = 20.0;
	boolean selected;
	/** The colour the node is marked in, or null. */
	Color mark;

	Node(int id, String label, double x, double y) {
		this.id = id;
		this.label = label;
		this.x = x;
		this.y = y;
	}

	public boolean getSelected() { return selected; }
	public String getLabel() { return label; }

	String[] lines() {
		StringTokenizer st = new StringTokenizer(label.replace("\\n", "\n"), "\n");
		String[] lines = new String[Math.max(1, st.countTokens())];
		lines[0] = "";
		for (int i = 0; st.hasMoreTokens(); i++)
			lines[i] = st.nextToken();
		return lines;
	}

	/** Where the centre is drawn under the transform. */
	DPoint3 screen(Matrix44 t) {
		DPoint3 p = new DPoint3(x, y, 0.0);
		p.transform(t);
		return p;
	}

	/** Half the width and height of the oval around the label. */
	int[] radii(FontMetrics fm) {
		String[] lines = lines();
		int w = 0;
		for (int i = 0; i < lines.length; i++)
			w = Math.max(w, fm.stringWidth(lines[i]));
		return new int[] {Math.max((int) width / 2, w / 2 + 8), Math.max((int) height / 2, lines.length * fm.getHeight() / 2 + 4)};
	}

	public void draw(Component c, Graphics g, Matrix44 t, int quality, Color color) {
		FontMetrics fm = g.getFontMetrics();
		DPoint3 p = screen(t);
		int[] r = radii(fm);
		String[] lines = lines();
		g.setColor(selected ? Color.lightGray : Color.white);
		g.fillOval((int) p.x - r[0], (int) p.y - r[1], 2 * r[0], 2 * r[1]);
		g.setColor(mark != null ? mark : color);
		g.drawOval((int) p.x - r[0], (int) p.y - r[1], 2 * r[0], 2 * r[1]);
		int top = (int) p.y - lines.length * fm.getHeight() / 2 + fm.getAscent();
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], (int) p.x - fm.stringWidth(lines[i]) / 2, top + i * fm.getHeight());
	}
}
