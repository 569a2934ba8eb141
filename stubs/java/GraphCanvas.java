// Stand-in for the graph canvas of the graph display library the program was written against,
// which can't be had: draws a Graph flat, each node at its GML centre times the scale, and lets
// the user select a node and drag it with the mouse. No 3D: the rotation matrices stay the
// identity, and viewTransform_ holds the scale and the shift that puts the graph on the canvas.
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;

public class GraphCanvas extends Canvas {
	static final int MARGIN = 60;

	public Matrix44 rotxMatrix_ = new Matrix44();
	public Matrix44 rotzMatrix_ = new Matrix44();
	public Matrix44 viewTransform_ = new Matrix44();
	public boolean xyPlane_ = true;
	public int quality_ = 1;

	Graph graph = new Graph();
	double scale = 1.0;
	double minX, minY, maxX, maxY;
	Node dragged;

	public GraphCanvas() {
		setBackground(Color.white);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				dragged = nodeAt(e.getX(), e.getY());
				unselectItems();
				if (dragged != null)
					dragged.selected = true;
				repaint();
			}

			public void mouseReleased(MouseEvent e) {
				if (dragged != null)
					update(true);
				dragged = null;
			}
		});
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				if (dragged == null)
					return;
				dragged.x = (e.getX() - viewTransform_.matrix[0][3]) / scale;
				dragged.y = (e.getY() - viewTransform_.matrix[1][3]) / scale;
				repaint();
			}
		});
	}

	public void setGraph(Graph graph) {
		this.graph = graph;
		update(true);
	}

	public Graph getGraph() { return graph; }

	public void setScale(double scale) {
		this.scale = scale;
		update(true);
	}

	/** Repaints; with true, the size of the drawing is worked out anew first. */
	public void update(boolean resize) {
		if (resize) {
			minX = minY = Double.MAX_VALUE;
			maxX = maxY = -Double.MAX_VALUE;
			for (Node n = graph.firstNode(); n != null; n = graph.nextNode(n)) {
				minX = Math.min(minX, n.x);
				maxX = Math.max(maxX, n.x);
				minY = Math.min(minY, n.y);
				maxY = Math.max(maxY, n.y);
			}
			if (graph.firstNode() == null)
				minX = minY = maxX = maxY = 0;
			invalidate();
			if (getParent() != null)
				getParent().validate();
		}
		repaint();
	}

	public void unselectItems() {
		for (Node n = graph.firstNode(); n != null; n = graph.nextNode(n))
			n.selected = false;
		repaint();
	}

	public Dimension getPreferredSize() {
		return new Dimension((int) ((maxX - minX) * scale) + 2 * MARGIN, (int) ((maxY - minY) * scale) + 2 * MARGIN);
	}

	/** Marks the nodes and edges with these labels in the colour, or clears every mark for null. */
	public void mark(String nodeLabel, String edgeLabel, Color color) {
		for (Node n = graph.firstNode(); n != null; n = graph.nextNode(n))
			if (color == null || n.label.equals(nodeLabel))
				n.mark = color;
		for (Enumeration en = graph.getEdges(); en.hasMoreElements();) {
			Edge e = (Edge) en.nextElement();
			if (color == null || ("," + e.label + ",").indexOf("," + edgeLabel + ",") != -1)
				e.mark = color;
		}
		repaint();
	}

	Node nodeAt(int x, int y) {
		FontMetrics fm = getFontMetrics(getFont());
		for (Node n = graph.firstNode(); n != null; n = graph.nextNode(n)) {
			DPoint3 p = n.screen(viewTransform_);
			int[] r = n.radii(fm);
			double dx = (x - p.x) / r[0], dy = (y - p.y) / r[1];
			if (dx * dx + dy * dy <= 1)
				return n;
		}
		return null;
	}

	public void paint(Graphics g) {
		if (dragged == null) {
			Dimension d = getSize(), pref = getPreferredSize();
			viewTransform_.matrix[0][0] = viewTransform_.matrix[1][1] = scale;
			viewTransform_.matrix[0][3] = Math.max(0, (d.width - pref.width) / 2) + MARGIN - minX * scale;
			viewTransform_.matrix[1][3] = Math.max(0, (d.height - pref.height) / 2) + MARGIN - minY * scale;
		}
		g.setFont(getFont());
		for (Enumeration e = graph.getEdges(); e.hasMoreElements();)
			((Edge) e.nextElement()).draw(g, viewTransform_, xyPlane_, true, false, quality_, this, 1, Color.black, graph.isDirected(), null);
		for (Node n = graph.firstNode(); n != null; n = graph.nextNode(n))
			n.draw(this, g, viewTransform_, quality_, Color.black);
	}
}
