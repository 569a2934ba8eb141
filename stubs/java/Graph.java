// Stand-in for the graph class of the graph display library the program was written against,
// which can't be had: the nodes and edges read from GML text. Nodes keep their GML id, label and
// centre and are kept in id order; edges join them by their source and target ids.
import java.util.Enumeration;
import java.util.Vector;

public class Graph {
	Vector nodes = new Vector();
	Vector edges = new Vector();
	boolean directed = true;

	public Graph() {
	}

	public Graph(String gml) {
		Vector top = parse(gml);
		Vector graph = list(top, "graph");
		if (graph == null)
			graph = top;
		directed = !"0".equals(value(graph, "directed"));
		for (int i = 0; i < graph.size(); i += 2) {
			if (!"node".equals(graph.elementAt(i)) || !(graph.elementAt(i + 1) instanceof Vector))
				continue;
			Vector n = (Vector) graph.elementAt(i + 1);
			Vector center = list(list(n, "graphics"), "center");
			Node node = addNode((int) number(value(n, "id"), 0), value(n, "label"),
					number(value(center, "x"), 0), number(value(center, "y"), 0));
			node.width = number(value(list(n, "graphics"), "width"), 20);
			node.height = number(value(list(n, "graphics"), "height"), 20);
		}
		for (int i = 0; i < graph.size(); i += 2) {
			if (!"edge".equals(graph.elementAt(i)) || !(graph.elementAt(i + 1) instanceof Vector))
				continue;
			Vector e = (Vector) graph.elementAt(i + 1);
			Node tail = getNode((int) number(value(e, "source"), -1));
			Node head = getNode((int) number(value(e, "target"), -1));
			if (tail != null && head != null)
				addEdge(tail, head, value(e, "label"));
		}
	}

	public Node firstNode() { return nodes.isEmpty() ? null : (Node) nodes.elementAt(0); }

	public Node nextNode(Node n) {
		int i = nodes.indexOf(n) + 1;
		return i == 0 || i >= nodes.size() ? null : (Node) nodes.elementAt(i);
	}

	public Enumeration getEdges() { return edges.elements(); }
	public boolean isDirected() { return directed; }

	Node getNode(int id) {
		for (int i = 0; i < nodes.size(); i++)
			if (((Node) nodes.elementAt(i)).id == id)
				return (Node) nodes.elementAt(i);
		return null;
	}

	/** Adds a node, keeping the nodes in id order. */
	public Node addNode(int id, String label, double x, double y) {
		Node n = new Node(id, label, x, y);
		int i = 0;
		while (i < nodes.size() && ((Node) nodes.elementAt(i)).id <= id)
			i++;
		nodes.insertElementAt(n, i);
		return n;
	}

	public Edge addEdge(Node tail, Node head, String label) {
		Edge e = new Edge(tail, head, label);
		edges.addElement(e);
		return e;
	}

	// GML: a list of keys, each followed by a number, a quoted string or a bracketed list. A list
	// is kept as a Vector of key, value, key, value, ...

	static Vector parse(String gml) {
		return parseList(gml, new int[] {0});
	}

	/** Reads keys and values from pos[0] up to the closing bracket of the list or the end. */
	static Vector parseList(String s, int[] pos) {
		Vector list = new Vector();
		String key = null;
		String token;
		while ((token = token(s, pos)) != null && !token.equals("]")) {
			if (key == null)
				key = token;
			else {
				list.addElement(key);
				list.addElement(token.equals("[") ? (Object) parseList(s, pos) : token);
				key = null;
			}
		}
		return list;
	}

	/**
	 * The next token: a bracket, a quoted string without its quotes, a number or a word. A number
	 * ends where a letter starts, so GML whose lines were joined without breaks, as the program's
	 * file readers join them ("id 0label"), reads the same.
	 */
	static String token(String s, int[] pos) {
		int i = pos[0];
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
		if (i >= s.length())
			return null;
		int j = i + 1;
		char c = s.charAt(i);
		if (c == '"') {
			j = s.indexOf('"', i + 1);
			if (j == -1)
				j = s.length();
			pos[0] = j + 1;
			return s.substring(i + 1, j);
		}
		boolean number = Character.isDigit(c) || c == '-' || c == '+' || c == '.';
		if (c != '[' && c != ']')
			while (j < s.length() && (number ? "0123456789.".indexOf(s.charAt(j)) != -1 : Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_'))
				j++;
		pos[0] = j;
		return s.substring(i, j);
	}

	static Vector list(Vector l, String key) {
		for (int i = 0; l != null && i + 1 < l.size(); i += 2)
			if (key.equals(l.elementAt(i)) && l.elementAt(i + 1) instanceof Vector)
				return (Vector) l.elementAt(i + 1);
		return null;
	}

	static String value(Vector l, String key) {
		for (int i = 0; l != null && i + 1 < l.size(); i += 2)
			if (key.equals(l.elementAt(i)) && l.elementAt(i + 1) instanceof String)
				return (String) l.elementAt(i + 1);
		return "";
	}

	static double number(String s, double otherwise) {
		try {
			return Double.valueOf(s).doubleValue();
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
