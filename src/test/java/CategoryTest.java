/*
 * Tests path handling on the category built by abc: converting between strings of arrow names and
 * int paths, checking that arrows meet, rewriting with relations, the ordering of paths, and the
 * dual. Each test builds a fresh category, so a relation one test adds never reaches another.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The path rules of Category that every tool rests on. Paths read right to left: in "g*f", f
 * comes first.
 */
public class CategoryTest {

  /** A -f-> B -g-> C with h: A -> C and the relation g*f = h. */
  static Category abc() {
    Category c = new Category();
    c.name = "C";
    // numobj and numarr count how many entries of obj and arrow are filled.
    c.obj[0] = "A"; c.obj[1] = "B"; c.obj[2] = "C"; c.numobj = 3;
    // arr[i][0] is the source object's index and arr[i][1] the target's, so f runs from A (0) to B
    // (1).
    c.arrow[0] = "f"; c.arr[0][0] = 0; c.arr[0][1] = 1;
    c.arrow[1] = "g"; c.arr[1][0] = 1; c.arr[1][1] = 2;
    c.arrow[2] = "h"; c.arr[2][0] = 0; c.arr[2][1] = 2;
    c.numarr = 3;
    Relation r = new Relation();
    r.lhs = c.string_to_path("g*f");
    r.rhs = c.string_to_path("h");
    // The post-increment stores the relation at the next free slot and counts it.
    c.rel_set[c.num_rel++] = r;
    return c;
  }

  @Test
  public void stringAndPathConvertBothWays() {
    Category c = abc();
    int[] p = c.string_to_path("g*f");
    // The path holds arrow indices in written order, g (1) then f (0), ended by -1; only three
    // entries are compared because the array can be longer.
    assertArrayEquals(new int[] {1, 0, -1}, java.util.Arrays.copyOf(p, 3));
    assertEquals("g*f", c.path_to_string(p));
    // The empty string gives a path that prints as "1", the identity.
    assertEquals("1", c.path_to_string(c.string_to_path("")));
    assertTrue(c.check_string("g*f"));
    assertFalse(c.check_string("g*x"));
  }

  @Test
  public void pathsComposeRightToLeft() {
    Category c = abc();
    assertTrue(c.check_path(c.string_to_path("g*f")));
    // In f*g, g runs first and ends at C (2), but f starts at A (0), so the path fails.
    assertFalse(c.check_path(c.string_to_path("f*g")));
  }

  @Test
  public void reduceRewritesWithRelations() {
    Category c = abc();
    int[] path = c.string_to_path("g*f");
    assertEquals("h", c.path_to_string(c.reduce(path)));
    // reduce returns its result separately and leaves the path it was given unchanged.
    assertEquals("g*f", c.path_to_string(path));
    assertEquals("h", c.path_to_string(c.reduce(c.string_to_path("h"))));
  }

  @Test
  public void reduceToIdentityGivesTheEmptyMarker() {
    Category c = abc();
    Relation r = new Relation();
    r.lhs = c.string_to_path("h");
    // A right side that starts with -2 is the identity; path_len counts it as length 0.
    r.rhs = new int[] {-2, -1};
    c.rel_set[c.num_rel++] = r;
    // Two rewrites take place: g*f becomes h by the first relation, then h becomes the identity by
    // this one.
    int[] reduced = c.reduce(c.string_to_path("g*f"));
    assertEquals(-2, reduced[0]);
    assertEquals(0, c.path_len(reduced));
  }

  @Test
  public void greaterIsShortlex() {
    Category c = abc();
    // The longer path is greater first: g*f has length 2, h has length 1.
    assertTrue(c.greater(c.string_to_path("g*f"), c.string_to_path("h")));
    assertFalse(c.greater(c.string_to_path("h"), c.string_to_path("g*f")));
    // For equal lengths the arrow index decides: h is 2 and g is 1.
    assertTrue(c.greater(c.string_to_path("h"), c.string_to_path("g")));
    assertFalse(c.greater(c.string_to_path("h"), c.string_to_path("h")));
  }

  @Test
  public void dualReversesArrowsAndRelationPaths() {
    Category d = abc().makeDual();
    // In the dual, f runs from B (1) to A (0).
    assertEquals(1, d.arr[0][0]);
    assertEquals(0, d.arr[0][1]);
    // g*f turns into f*g because arrow directions flip, and with the flipped arrows it still
    // composes.
    assertEquals("f*g", d.path_to_string(d.rel_set[0].lhs));
    assertEquals("h", d.path_to_string(d.rel_set[0].rhs));
    assertTrue(d.check_path(d.rel_set[0].lhs));
  }
}
