/*
 * Drives MainWindow by sending it action events for menu items, buttons and text fields, to build
 * categories and functors by typing and to open, save and reopen functor files in .fun and .fgl
 * form. Every test gets a fresh window built after Dialogs.install, so the messages it shows can
 * be counted through Dialogs.seen and searched with sawText, and the @After method closes the
 * windows through Ui. A functor file, as in FUN, holds the source category, then the target
 * category, then a functor section mapping objects and arrows.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Event;
import java.io.File;
import java.io.IOException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Creating categories and functors by typing, functor files, their display and animation. */
public class FunctorTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  static final String ARROW = "category\nArrow\nobjects\nX, Y.\narrows\nu:X->Y.\nrelations\n.\n";
  static final String CHAIN = "category\nChain\nobjects\nA, B, C.\narrows\nf:A->B, g:B->C.\nrelations\n.\n";
  /**
   * In FUN, u:X->Y must go to a path from F(X)=A to F(Y)=C; g*f is read right to left, f:A->B then
   * g:B->C, so it runs A to C and the file is accepted.
   */
  static final String FUN = ARROW + "\n" + CHAIN + "\nfunctor\n F\nobjects\nX |--> A, Y |--> C.\narrows\nu |--> g*f.\n";

  MainWindow mw;

  @Before
  public void start() {
    Dialogs.install();
    mw = new MainWindow();
  }

  @After
  public void closeWindows() {
    Ui.closeWindows();
  }

  String file(String name, String text) throws IOException {
    return Ui.write(dir, name, text);
  }

  /** Enter in a text field, or a click on a button, as the main window receives it. */
  void press(Component c, String text) {
    // Only a text field has its text set before the event; for a button the text travels only as
    // the event argument.
    if (c instanceof java.awt.TextField) ((java.awt.TextField) c).setText(text);
    mw.action(new Event(c, Event.ACTION_EVENT, text), text);
  }

  @Test
  public void aCategoryIsCreatedByTyping() {
    mw.action(new Event(mw.newCatItem, Event.ACTION_EVENT, null), null);
    // Next with the name still empty is refused with the first of the four messages counted below;
    // typing A twice then gives the second.
    press(mw.catNextButton, "");
    assertTrue(Dialogs.sawText("needs a name"));
    mw.categoryNameField.setText("T");
    press(mw.catNextButton, "");
    press(mw.catInputField, "A");
    press(mw.catInputField, "A");
    press(mw.catInputField, "B");
    press(mw.catNextButton, "");
    // Arrows go in as name, source, target; Z is not an object, so it is refused with the third
    // message and the A after it becomes g's target, giving g:B->A.
    for (String s : new String[] {"f", "A", "B", "g", "B", "Z", "A"}) press(mw.catInputField, s);
    press(mw.catNextButton, "");
    // Relations go in as left and right side: g*f runs A to A like 1, so g*f = 1 is kept, while f
    // (A to B) and g (B to A) differ in ends and give the fourth message.
    for (String s : new String[] {"g*f", "1", "f", "g"}) press(mw.catInputField, s);
    assertEquals(4, Dialogs.seen.size());
    press(mw.catNextButton, "");
    assertEquals("T", mw.cat.name);
    assertTrue(mw.cat.mod.createCat);
    assertSame(mw.cat, mw.catList.getNode("T"));
    assertEquals("T", mw.categoryChoice.getSelectedItem());
    assertEquals("A, B.\n", mw.objectArea.getText());
    assertEquals("f:A->B, g:B->A.\n", mw.arrowArea.getText());
    assertEquals("g*f = 1.\n", mw.relationArea.getText());
    // The graph holds A, B, then a node for the relations whose label contains a literal
    // backslash-n rather than a line break.
    Graph g = new Graph(mw.cat.gml);
    assertEquals("B", g.nextNode(g.firstNode()).getLabel());
    assertEquals("relations\\ng*f = 1", g.nextNode(g.nextNode(g.firstNode())).getLabel());
    assertTrue(mw.menuBar.getMenu(0).isEnabled());
  }

  @Test
  public void aFunctorIsCreatedByTypingAndSavedToReadBack() throws IOException {
    mw.openCategory(file("arrow.cat", "#one\n" + ARROW), true);
    mw.openCategory(file("chain.cat", "#two\n" + CHAIN), true);
    mw.action(new Event(mw.newFunItem, Event.ACTION_EVENT, null), null);
    mw.functorNameField.setText("F");
    mw.functorFromChoice.select("Arrow");
    mw.functorToChoice.select("Chain");
    press(mw.funNextButton, "");
    // A maps X; Z is not in Chain and is refused; C maps Y; f ends at B, not at F(Y)=C, and is
    // refused; g*f is accepted, so two messages in all.
    for (String s : new String[] {"A", "Z", "C", "f", "g*f"}) press(mw.functorInputField, s);
    assertEquals(2, Dialogs.seen.size());
    assertTrue(Dialogs.sawText("must end at C"));
    assertEquals("F", mw.fnode.f.name);
    assertEquals("F", mw.functorChoice.getSelectedItem());
    assertEquals("X |--> A\nY |--> C\n", mw.functorObjectArea.getText());
    assertEquals("u |--> g*f\n", mw.functorArrowArea.getText());

    String fun = new File(dir.getRoot(), "f.fun").getPath();
    mw.saveFunctor(fun, false);
    MainWindow other = new MainWindow();
    other.openFunctor(fun, true);
    assertEquals("F", other.fnode.f.name);
    assertEquals(mw.functorObjectArea.getText(), other.functorObjectArea.getText());
    assertEquals("u |--> g*f\n", other.functorArrowArea.getText());
    assertTrue(other.catList.doesExist("Arrow") && other.catList.doesExist("Chain"));
    assertTrue(other.catList.getNode("Chain").mod.functorCat);
    assertEquals("one", other.catList.getNode("Arrow").comment);
    assertEquals("two", other.catList.getNode("Chain").comment);
  }

  @Test
  public void aFunctorFileWithARejectedEntryIsNotRegistered() throws IOException {
    // Changing Y's image to Z, which Chain lacks, makes the whole file refused: one message, and
    // no functor in the list or the choice.
    mw.openFunctor(file("bad.fun", FUN.replace("Y |--> C", "Y |--> Z")), true);
    assertEquals(1, Dialogs.seen.size());
    assertTrue(Dialogs.sawText("Z is not an object of Category Chain"));
    assertTrue(mw.f_list.isEmpty());
    assertEquals(0, mw.functorChoice.getItemCount());
  }

  @Test
  public void anIdentityImageIsSavedAsOneAndReadBack() throws IOException {
    String iso = "category\nIso\nobjects\nA, B.\narrows\nf:A->B, g:B->A.\nrelations\ng*f = 1, f*g = 1.\n";
    // Iso's relation g*f = 1 makes u's image show as 1, and with Y mapped to A that image runs A
    // to A.
    String text = ARROW + "\n" + iso + "\nfunctor\n G\nobjects\nX |--> A, Y |--> A.\narrows\nu |--> g*f.\n";
    mw.openFunctor(file("g.fun", text), true);
    assertEquals("u |--> 1\n", mw.functorArrowArea.getText());
    String out = new File(dir.getRoot(), "out.fun").getPath();
    mw.saveFunctor(out, false);
    MainWindow other = new MainWindow();
    other.openFunctor(out, true);
    assertEquals("u |--> 1\n", other.functorArrowArea.getText());
  }

  @Test
  public void checkDomainAndCodomainRefuseAWrongPath() throws IOException {
    mw.openFunctor(file("f.fun", FUN), true);
    FunctorNode n = mw.fnode;
    // For arrow 0, u, the path must start at F(X)=A and end at F(Y)=C: g*f passes both checks,
    // while g starts at B, f ends at B and the empty path fails too, each refusal adding one
    // message.
    assertTrue(mw.check_domain(n.B.string_to_path("g*f"), 0, n.f, n.A, n.B));
    assertTrue(mw.check_codomain(n.B.string_to_path("g*f"), 0, n.f, n.A, n.B));
    assertFalse(mw.check_domain(n.B.string_to_path("g"), 0, n.f, n.A, n.B));
    assertFalse(mw.check_codomain(n.B.string_to_path("f"), 0, n.f, n.A, n.B));
    assertFalse(mw.check_codomain(n.B.string_to_path(""), 0, n.f, n.A, n.B));
    assertEquals(3, Dialogs.seen.size());
  }

  @Test
  public void anFglKeepsTheGraphsOfBothCategories() throws IOException {
    mw.openFunctor(file("f.fun", FUN), true);
    Node y = mw.functorFromGraph.nextNode(mw.functorFromGraph.firstNode());
    y.x = 321;
    String fgl = new File(dir.getRoot(), "f.fgl").getPath();
    // true asks for the graph form, so the positions in both categories' graphs are saved with the
    // functor.
    mw.saveFunctor(fgl, true);
    MainWindow other = new MainWindow();
    other.openFunctor(fgl, true);
    assertEquals(321, other.functorFromGraph.nextNode(other.functorFromGraph.firstNode()).x, 0);
    assertEquals("C", other.functorToGraph.nextNode(other.functorToGraph.nextNode(other.functorToGraph.firstNode())).getLabel());
    assertEquals("u |--> g*f\n", other.functorArrowArea.getText());
  }

  @Test
  public void theAnimationMarksEachImage() throws Exception {
    // With 300 ms per step, the check at 150 ms lands inside the first image, X to A, and the one
    // at 750 ms, past two full steps, expects u's image.
    mw.ini.setAnimationDelay(300);
    mw.openFunctor(file("f.fun", FUN), true);
    press(mw.animateButton, "");
    Thread.sleep(150);
    assertEquals(mw.ini.getAColor(), mw.functorFromGraph.firstNode().mark);
    assertEquals(mw.ini.getBColor(), mw.functorToGraph.firstNode().mark);
    assertEquals("F(X) = A", mw.animationLabel.getText());
    Thread.sleep(600);
    assertEquals("F(u) = g*f", mw.animationLabel.getText());
    // Edge 1 of Chain's graph is g, the second arrow of g*f, so it is marked as well.
    Edge g = (Edge) mw.functorToGraph.edges.elementAt(1);
    assertEquals(mw.ini.getBColor(), g.mark);
    press(mw.stopButton, "");
  }

  @Test
  public void theLayoutSettingArrangesAAndB() throws IOException {
    mw.openFunctor(file("f.fun", FUN), true);
    SettingsFuncGraphical s = new SettingsFuncGraphical(mw);
    // Handlers are called directly with a null event; A Only shows only the source panel and is
    // stored in the settings.
    s.aOnlyLayout_itemStateChanged(null);
    assertTrue(mw.funcPanel1.isVisible());
    assertFalse(mw.funcPanel2.isVisible());
    assertEquals("AOnly", mw.ini.getFunDisplayLayout());
    s.horizLayout_itemStateChanged(null);
    assertTrue(mw.funcPanel2.isVisible());
    assertEquals('h', mw.displayType);
    s.scaleIncreaseA_itemStateChanged(null);
    assertEquals(mw.functorFromScale, mw.ini.getCatAScale(), 0);

    // A start in A Only leaves B's panel never laid out; A B Vertical must still give it its half.
    mw.ini.setFunDisplayLayout("AOnly");
    MainWindow next = new MainWindow();
    // Showing the window gives both panels real widths, which are then compared within 30 pixels.
    next.setVisible(true);
    next.openFunctor(file("f.fun", FUN), true);
    new SettingsFuncGraphical(next).vertLayout_itemStateChanged(null);
    assertEquals(next.funcPanel1.getWidth(), next.funcPanel2.getWidth(), 30);
  }

  @Test
  public void closingAFunctorRemovesIt() throws IOException {
    mw.openFunctor(file("f.fun", FUN), true);
    mw.closeFunctor();
    assertTrue(mw.f_list.isEmpty());
    assertEquals(0, mw.functorChoice.getItemCount());
    assertNull(mw.fnode);
  }
}
