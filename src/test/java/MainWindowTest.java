/*
 * Tests MainWindow's category work through the methods and events its menus use: opening .cat and
 * .cgl files, saving and reopening them, adding relations, switching and closing categories, the
 * recent-files list and printing. A fresh window is built after Dialogs.install for each test, so
 * the messages it shows are counted through Dialogs.seen, and files go to a JUnit temporary
 * folder. ISO starts with a # line, which becomes the category comment, and makes f and g inverse;
 * PATHS equates the two routes from A to C.
 */
import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The category jobs of the main window, through the calls its menus make. */
public class MainWindowTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  static final String ISO = "#An isomorphism\ncategory\nIso\nobjects\nA, B.\narrows\nf:A->B, g:B->A.\nrelations\ng*f = 1, f*g = 1.\n";
  static final String PATHS = "category\nPaths\nobjects\nA, B, C.\narrows\nf:A->B, g:B->C, h:A->C.\nrelations\ng*f = h.\n";

  MainWindow mw;

  @Before
  public void start() {
    Dialogs.install();
    mw = new MainWindow();
  }

  String file(String name, String text) throws IOException {
    return Ui.write(dir, name, text);
  }

  /**
   * Selecting the item and then sending the action event mirrors what the window gets when a user
   * picks from a Choice.
   */
  static void pick(MainWindow mw, java.awt.Choice choice, String item) {
    choice.select(item);
    mw.action(new Event(choice, Event.ACTION_EVENT, item), item);
  }

  @Test
  public void openingACatFileShowsItsTextAndGraph() throws IOException {
    String iso = file("iso.cat", ISO);
    mw.openCategory(iso, true);
    assertEquals("Iso", mw.cat.name);
    assertEquals("Iso", mw.categoryChoice.getSelectedItem());
    assertTrue(mw.catList.doesExist("Iso"));
    assertEquals("A, B.\n", mw.objectArea.getText());
    assertEquals("f:A->B, g:B->A.\n", mw.arrowArea.getText());
    assertEquals("g*f = 1, f*g = 1.\n", mw.relationArea.getText());
    assertEquals("An isomorphism", mw.commentArea.getText());
    Graph g = new Graph(mw.cat.gml);
    assertEquals("A", g.firstNode().getLabel());
    // The third node is the one for relations.
    assertTrue(g.nextNode(g.nextNode(g.firstNode())).getLabel().startsWith("relations\\n"));
    assertEquals(iso, mw.ini.getRecent(1));

    // Blank lines before the objects and arrows keywords are accepted.
    mw.openCategory(file("blank.cat", PATHS.replace("objects", "\nobjects").replace("arrows", "\narrows")), true);
    assertEquals("Paths", mw.cat.name);
    assertEquals("f:A->B, g:B->C, h:A->C.\n", mw.arrowArea.getText());
  }

  @Test
  public void aSavedCatFileReadsBackTheSame() throws IOException {
    mw.openCategory(file("paths.cat", PATHS), true);
    File out = new File(dir.getRoot(), "out.cat");
    mw.saveCategory(out.getPath(), false);
    MainWindow other = new MainWindow();
    other.openCategory(out.getPath(), true);
    assertEquals(mw.objectArea.getText(), other.objectArea.getText());
    assertEquals(mw.arrowArea.getText(), other.arrowArea.getText());
    assertEquals("g*f = h.\n", other.relationArea.getText());
    assertEquals(1, other.cat.num_rel);

    // A full disk: the failure is told and the category stays modified.
    other.cat.mod.dataAdded = true;
    // On Linux /dev/full fails every write as out of space, so the save error runs, and the
    // category marked as modified beforehand stays so.
    other.saveCategory("/dev/full", false);
    assertTrue(Dialogs.sawText("Unable to save file /dev/full"));
    assertTrue(other.cat.isModified());
  }

  @Test
  public void aCglFileKeepsItsGraphAndADraggedNodeIsSaved() throws IOException {
    mw.openCategory(file("paths.cat", PATHS), true);
    File cgl = new File(dir.getRoot(), "paths.cgl");
    // true saves the .cgl form, whose GML is read back unchanged and leaves the reopened category
    // unmodified.
    mw.saveCategory(cgl.getPath(), true);
    String saved = mw.cat.gml;

    MainWindow other = new MainWindow();
    other.openCategory(cgl.getPath(), true);
    assertEquals(saved, other.cat.gml);
    assertFalse(other.cat.isModified());

    Node a = other.graph_.firstNode();
    GraphCanvas c = other.graphCanvas_;
    // The press is given in screen coordinates through the canvas's view transform so that it
    // lands on the node.
    int x = (int) a.screen(c.viewTransform_).x, y = (int) a.screen(c.viewTransform_).y;
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, x + 40, y + 30, 1, false));
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x + 40, y + 30, 1, false));
    assertTrue(other.cat.isModified());
    File moved = new File(dir.getRoot(), "moved.cgl");
    other.saveCategory(moved.getPath(), true);

    MainWindow third = new MainWindow();
    third.openCategory(moved.getPath(), true);
    // a is the node just dragged; the saved position is its coordinates rounded to whole numbers,
    // and it differs from the first save by more than half a unit.
    assertEquals(Math.round(a.x), third.graph_.firstNode().x, 0);
    assertEquals(Math.round(a.y), third.graph_.firstNode().y, 0);
    assertNotEquals(new Graph(saved).firstNode().x, third.graph_.firstNode().x, 0.5);
  }

  @Test
  public void getRelAcceptsOnlyPathsWithTheSameEnds() throws IOException {
    mw.openCategory(file("paths.cat", PATHS), true);
    Category c = mw.cat;
    // h and g*f both run A to C, so the relation is added; it is stored with g*f as its left side,
    // though given second.
    mw.get_rel("h", "g*f", c);
    assertEquals(2, c.num_rel);
    assertEquals("g*f", c.path_to_string(c.rel_set[1].lhs));
    // Each is refused with one message: f*g does not compose since g ends at C and f starts at A,
    // x is no arrow, g starts at B, f and 1 do not share ends, and h = h is refused as well.
    String[][] bad = {{"f*g", "h"}, {"x", "h"}, {"g", "h"}, {"f", "1"}, {"h", "h"}};
    for (String[] b : bad) {
      mw.get_rel(b[0], b[1], c);
      assertEquals(b[0] + " = " + b[1], 2, c.num_rel);
    }
    assertEquals(bad.length, Dialogs.seen.size());
  }

  @Test
  public void pickingACategoryShowsIt() throws IOException {
    mw.openCategory(file("iso.cat", ISO), true);
    mw.openCategory(file("paths.cat", PATHS), true);
    assertEquals("Paths", mw.cat.name);
    pick(mw, mw.categoryChoice, "Iso");
    assertEquals("Iso", mw.cat.name);
    assertEquals("A, B.\n", mw.objectArea.getText());
    assertEquals("A", mw.graph_.firstNode().getLabel());
    assertEquals("f:A->B, g:B->A.\n", mw.arrowArea.getText());
  }

  @Test
  public void closingRemovesTheCategoryAfterTheSaveOffer() throws IOException {
    mw.openCategory(file("iso.cat", ISO), true);
    mw.openCategory(file("paths.cat", PATHS), true);
    // Paths is unmodified, so it closes without a dialog and Iso is shown again.
    mw.closeCategory();
    assertFalse(mw.catList.doesExist("Paths"));
    assertEquals(1, mw.categoryChoice.getItemCount());
    assertEquals("Iso", mw.cat.name);
    assertTrue(Dialogs.seen.isEmpty());

    // Once data counts as added, closing first offers a save dialog, then removes the last
    // category and clears the window.
    mw.cat.mod.dataAdded = true;
    mw.closeCategory();
    assertTrue(Dialogs.sawText("Category Name:"));
    assertTrue(mw.catList.isEmpty());
    assertNull(mw.cat);
    assertEquals("", mw.objectArea.getText());
  }

  @Test
  public void recentFilesPutTheLastFileFirst() throws IOException {
    String a = file("iso.cat", ISO), b = file("paths.cat", PATHS);
    // Adding a file again moves it back to the top, giving a then b; the menu lists the same order
    // and its second item opens b.
    mw.addRecentCat(a);
    mw.addRecentCat(b);
    mw.addRecentCat(a);
    assertEquals(a, mw.ini.getRecent(1));
    assertEquals(b, mw.ini.getRecent(2));
    assertEquals(a, mw.recentMenu.getItem(0).getLabel());
    mw.action(new Event(mw.recentMenu.getItem(1), Event.ACTION_EVENT, b), b);
    assertEquals("Paths", mw.cat.name);
  }

  @Test
  public void printingDrawsTheCategory() throws IOException {
    mw.openCategory(file("paths.cat", PATHS), true);
    BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    printCategory p = new printCategory(mw);
    p.printOAR(g);
    p.printObjects(false, g, 0);
    p.printArrows(g);
    // p.y must pass 150 once the three print calls have drawn the category into the 600 by 600
    // image.
    assertTrue(p.y > 150);
  }
}
