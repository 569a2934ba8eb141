import java.util.Enumeration;

/**
 * Writes a graph back as GML, with each node at its centre as now shown (after any dragging), in
 * the shape GMLEditor reads and edits: a header of 22 characters, the node blocks in id order as
 * GMLEditor.addObject writes one, the edge blocks as GMLEditor.addArrow writes one, then "]" and a
 * newline.
 */
class GraphEdit {

	/** GMLEditor.addRelation inserts the relations node right after these 22 characters. */
	static final String HEADER = "graph [\n   directed 1\n";

	Graph graph;
	GraphCanvas canvas;

	GraphEdit(Graph graph, GraphCanvas canvas) {
		this.graph = graph;
		this.canvas = canvas;
	}

	String getGMLText() {
		String gml = HEADER;
		for (Node n = graph.firstNode(); n != null; n = graph.nextNode(n)) {
			gml = gml + "node [\n" + "id " + n.id + "\n" + "label \"" + n.label + "\"" + "\n"
				+ "graphics [" + "\n" + "Image [" + "\n" + "Type \"\"" + "\n" + "Location \"\"" + "\n" + "]" + "\n"
				+ "center [" + "\n" + "x " + Math.round(n.x) + "\n" + "y " + Math.round(n.y)
				+ "\nz 0.0\n" + "]" + "\n"
				+ "width " + n.width + "\n" + "height " + n.height + "\n" + "depth " + n.depth + "\n" + "]" + "\n"
				+ "vgj [" + "\n" + "labelPosition \"in\"" + "\n" + "shape \"Oval\"" + "\n" + "]" + "\n" + "]" + "\n";
		}
		for (Enumeration e = graph.getEdges(); e.hasMoreElements();) {
			Edge edge = (Edge) e.nextElement();
			gml = gml + "edge [" + "\n" + "linestyle \"solid\"" + "\n" + "label \"" + edge.label + "\"\n"
				+ "source " + edge.tail_.id + "\n" + "target " + edge.head_.id + "\n" + "]" + "\n";
		}
		return gml + "]" + "\n";
	}
}
