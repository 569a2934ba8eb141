/*
 * Tests the two linked lists, one of categories and one of functors, which are both found by name
 * for removal. Lists are built by inserting in order and read back by walking from head along
 * next. Each test covers removal at the head, middle and tail, an absent name, and removal from an
 * empty list, which throws EmptyListException.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class CategoryListTest {

  static Category named(String name) {
    Category c = new Category();
    c.name = name;
    return c;
  }

  static CategoryList list(String... names) {
    CategoryList l = new CategoryList();
    for (String n : names) l.insertNode(named(n));
    return l;
  }

  static String names(CategoryList l) {
    String s = "";
    // Names are joined with no separator, so the one-letter names A, C and D read back as "ACD".
    for (CategoryNode n = l.head; n != null; n = n.next) s += n.cat.name;
    return s;
  }

  @Test
  public void removesHeadMiddleAndTail() throws EmptyListException {
    CategoryList l = list("A", "B", "C", "D");
    assertTrue(l.removeNode("B"));
    assertEquals("ACD", names(l));
    assertTrue(l.removeNode("A"));
    assertEquals("CD", names(l));
    assertTrue(l.removeNode("D"));
    assertEquals("C", names(l));
    // E lands right after C, which shows the list's end moved back to C when the tail D was
    // removed.
    l.insertNode(named("E"));
    assertEquals("CE", names(l));
    // An absent name on a non-empty list returns false rather than throwing.
    assertFalse(l.removeNode("X"));
    assertTrue(l.removeNode("C"));
    assertTrue(l.removeNode("E"));
    assertTrue(l.isEmpty());
  }

  @Test(expected = EmptyListException.class)
  public void removingFromAnEmptyListThrows() throws EmptyListException {
    new CategoryList().removeNode("A");
  }

  @Test
  public void functorListRemovesHeadMiddleAndTail() throws EmptyListException {
    FunctorList l = new FunctorList();
    for (String n : new String[] {"F", "G", "H"}) {
      CatFunctor f = new CatFunctor();
      f.name = n;
      // Each node carries a functor named F, G or H, and removal is asked for by those names; the
      // node's other arguments are null or new categories.
      l.insertNode(new FunctorNode(null, new Category(), new Category(), null, f), null);
    }
    assertTrue(l.removeNode("G"));
    // After G goes, the head links straight to H.
    assertEquals("H", l.head.next.f.name);
    assertTrue(l.removeNode("H"));
    // Removing the tail H leaves F as both head and tail.
    assertSame(l.head, l.tail);
    assertFalse(l.removeNode("X"));
    assertTrue(l.removeNode("F"));
    assertTrue(l.isEmpty());
    try {
      l.removeNode("F");
      fail();
    } catch (EmptyListException e) {
    }
  }
}
