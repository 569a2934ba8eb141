/*
 * Tests HomTree as a set of arrow paths, each an int array ended by -1: addPath reports whether a
 * path was new, containsPath matches whole paths only, and getFirstPath and getNextPath walk the
 * stored paths.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HomTreeTest {

  static String str(int[] p) {
    String s = "";
    for (int i = 0; p[i] != -1; i++) s += p[i] + " ";
    return s.trim();
  }

  @Test
  public void pathsAreStoredOnceAndFound() {
    HomTree t = new HomTree();
    assertTrue(t.addPath(new int[] {3, 5, -1}));
    assertFalse(t.addPath(new int[] {3, 5, -1}));
    assertTrue(t.addPath(new int[] {5, -1}));
    assertTrue(t.containsPath(new int[] {3, 5, -1}));
    assertTrue(t.containsPath(new int[] {5, -1}));
    assertFalse(t.containsPath(new int[] {3, -1}));
    assertFalse(t.containsPath(new int[] {4, 5, -1}));
  }

  @Test
  public void pathsComeBackInTrieOrder() {
    HomTree t = new HomTree();
    t.addPath(new int[] {2, -1});
    t.addPath(new int[] {1, 0, -1});
    t.addPath(new int[] {0, -1});
    t.addPath(new int[] {1, -1});
    // The order fits a tree keyed from each path's last entry backwards, with longer paths below a
    // node listed before it: under 0 comes 1 0, then 0 itself, then 1 and 2; likewise 6 1 comes
    // before 1.
    assertEquals("1 0", str(t.getFirstPath()));
    assertEquals("0", str(t.getNextPath()));
    assertEquals("1", str(t.getNextPath()));
    assertEquals("2", str(t.getNextPath()));

    // A later subtree whose node is a path with paths beneath it, reached by climbing.
    t = new HomTree();
    t.addPath(new int[] {5, 0, -1});
    t.addPath(new int[] {1, -1});
    t.addPath(new int[] {6, 1, -1});
    assertEquals("5 0", str(t.getFirstPath()));
    assertEquals("6 1", str(t.getNextPath()));
    assertEquals("1", str(t.getNextPath()));
  }

  @Test
  public void anEmptyTreeHasNoFirstPath() {
    assertEquals(-1, new HomTree().getFirstPath()[0]);
  }
}
