/*
 * Checks the round trip between a Category's arrays and its GML text. The helpers append an entry
 * to the category's arrays and then call the matching GMLEditor method with the category alone,
 * and describe flattens a parsed Graph into one string of node ids and labels followed by each
 * edge's label and ends, so whole graphs compare in one assert.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.Enumeration;
import org.junit.Test;

/**
 * A category's graph is kept as GML in Category.gml: GMLEditor edits the text, the graph is built
 * from it, and GraphEdit writes the graph as shown back in the shape GMLEditor edits.
 */
public class GraphEditTest {
  GraphCanvas canvas = new GraphCanvas();
  GMLEditor editor = new GMLEditor();

  /** A category whose GML holds its first object A, as a one-node graph written by GraphEdit. */
  Category start() {
    Category c = new Category();
    c.obj[c.numobj++] = "A";
    Graph g = new Graph();
    g.addNode(0, "A", 10, 20);
    c.gml = new GraphEdit(g, canvas).getGMLText();
    return c;
  }

  static void addObject(GMLEditor ed, Category c, String name) {
    c.obj[c.numobj++] = name;
    ed.addObject(c);
  }

  static void addArrow(GMLEditor ed, Category c, String name, int from, int to) {
    c.arrow[c.numarr] = name;
    c.arr[c.numarr][0] = from;
    c.arr[c.numarr][1] = to;
    c.numarr++;
    ed.addArrow(c);
  }

  static String describe(Graph g) {
    String s = "";
    for (Node n = g.firstNode(); n != null; n = g.nextNode(n)) s += n.id + ":" + n.getLabel() + " ";
    for (Enumeration e = g.getEdges(); e.hasMoreElements();) {
      Edge edge = (Edge) e.nextElement();
      s += edge.label + "(" + edge.tail_.getLabel() + "->" + edge.head_.getLabel() + ") ";
    }
    return s.trim();
  }

  @Test
  public void editedGmlParsesIntoNodesEdgesAndLabels() {
    Category c = start();
    addObject(editor, c, "B");
    addArrow(editor, c, "f", 0, 1);
    addArrow(editor, c, "g", 1, 1);
    editor.addRelation(c, "g*g = g");
    Graph g = new Graph(c.gml);
    // The relations get their own node after the objects, id 2, and its label holds a literal
    // backslash-n rather than a line break.
    assertEquals("0:A 1:B 2:relations\\ng*g = g f(A->B) g(B->B)", describe(g));
    assertTrue(g.isDirected());
  }

  @Test
  public void graphEditGivesBackTheGraphAsShownAndStaysEditable() {
    Category c = start();
    addObject(editor, c, "B");
    addArrow(editor, c, "f", 0, 1);
    editor.addRelation(c, "f = f");
    Graph g = new Graph(c.gml);
    canvas.setGraph(g);
    Node b = g.nextNode(g.firstNode());
    int x = (int) b.x, y = (int) b.y;
    // The press lands on B at its own coordinates, then the drag and release move it to (300,
    // 250).
    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, 300, 250, 1, false));
    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 300, 250, 1, false));

    String gml = new GraphEdit(g, canvas).getGMLText();
    assertTrue(gml.startsWith(GraphEdit.HEADER + "node ["));
    assertEquals(22, GraphEdit.HEADER.length());
    Graph again = new Graph(gml);
    assertEquals(describe(g), describe(again));
    assertEquals(10, again.firstNode().x, 0);
    assertEquals(20, again.firstNode().y, 0);
    assertEquals(300, again.nextNode(again.firstNode()).x, 0);
    assertEquals(250, again.nextNode(again.firstNode()).y, 0);

    c.gml = gml;
    addObject(editor, c, "C");
    addArrow(editor, c, "h", 1, 2);
    editor.addRelation(c, "h = h");
    // The new object C takes id 2 ahead of the relations node, and the new relation is listed
    // before the older f = f.
    assertEquals("0:A 1:B 2:C 3:relations\\nh = h, f = f f(A->B) h(B->C)", describe(new Graph(c.gml)));

    // Counts are lowered before each remove call: arrow h, object C and both relations go, leaving
    // the relations label with nothing after it.
    c.numarr = 1;
    editor.removeArrow(c);
    c.numobj = 2;
    c.num_rel = 0;
    editor.removeObject(c, "C");
    editor.removeRelation(c);
    assertEquals("0:A 1:B 2:relations\\n f(A->B)", describe(new Graph(c.gml)));
  }
}
