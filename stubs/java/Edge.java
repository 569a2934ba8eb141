// Stand-in for the edge class of the graph display library the program was written against,
// which can't be had: an arrow from tail_ to head_ drawn flat as a line with an arrow head and its
// label; a loop is drawn as a small circle above its node.
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Edge {
	public Node tail_, head_;
	String label;
	/** The colour the edge is marked in, or null. */
	Color mark;

	Edge(Node tail, Node head, String label) {
		tail_ = tail;
		head_ = head;
		this.label = label;
	}

	public void draw(Graphics g, Matrix44 t, boolean xyPlane, boolean showLabel, boolean thick,
			int quality, GraphCanvas canvas, int lineWidth, Color color, boolean arrowHead, Font font) {
		if (font != null)
			g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(mark != null ? mark : color);
		DPoint3 a = tail_.screen(t), b = head_.screen(t);
		int[] ra = tail_.radii(fm);
		if (tail_ == head_) {
			int r = 12;
			int cx = (int) a.x, cy = (int) a.y - ra[1] - r + 4;
			g.drawOval(cx - r, cy - r, 2 * r, 2 * r);
			arrow(g, cx + r, cy + 2, cx + r, cy + 3);
			if (showLabel)
				g.drawString(label, cx - fm.stringWidth(label) / 2, cy - r - 2);
			return;
		}
		double dx = b.x - a.x, dy = b.y - a.y, len = Math.max(1.0, Math.sqrt(dx * dx + dy * dy));
		// Shifted a little to its left, so that arrows both ways between two nodes stay apart.
		double ox = dy / len * 4, oy = -dx / len * 4;
		int[] rb = head_.radii(fm);
		double sa = edgeOfOval(ra, dx, dy), sb = edgeOfOval(rb, dx, dy);
		int x1 = (int) (a.x + ox + dx * sa), y1 = (int) (a.y + oy + dy * sa);
		int x2 = (int) (b.x + ox - dx * sb), y2 = (int) (b.y + oy - dy * sb);
		g.drawLine(x1, y1, x2, y2);
		if (thick)
			g.drawLine(x1 + 1, y1 + 1, x2 + 1, y2 + 1);
		if (arrowHead)
			arrow(g, x1, y1, x2, y2);
		if (showLabel)
			g.drawString(label, (x1 + x2) / 2 + (int) (ox * 2), (y1 + y2) / 2 + (int) (oy * 2));
	}

	/** The fraction of (dx, dy) that lies inside an oval of radii r. */
	static double edgeOfOval(int[] r, double dx, double dy) {
		double k = Math.sqrt(dx * dx / (r[0] * r[0]) + dy * dy / (r[1] * r[1]));
		return k == 0 ? 0 : 1 / k;
	}

	static void arrow(Graphics g, int x1, int y1, int x2, int y2) {
		double ang = Math.atan2(y2 - y1, x2 - x1);
		for (int s = -1; s <= 1; s += 2)
			g.drawLine(x2, y2, x2 - (int) (9 * Math.cos(ang + s * 0.4)), y2 - (int) (9 * Math.sin(ang + s * 0.4)));
	}
}
