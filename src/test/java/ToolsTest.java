/*
 * Opens each tool from its menu item through Ui.menu, sets its fields, calls its button handler
 * directly and checks what it writes. The categories are small enough to work by hand: ISO has
 * inverse f and g, PROD and SUM a product P and a sum S of X and Y, EQ and COEQ an equalizer e and
 * a coequalizer q of f and g, TRI two unrelated paths from A to T, and in LOOP the relations force
 * a = 1, since a = a*(a*a) = a*a*a = 1. Each test starts a fresh window after Dialogs.install, and
 * the @After method closes the windows.
 */
import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.MenuItem;
import java.awt.Window;
import java.io.IOException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each tool, opened from the main window's menu on a small category whose answer is known, with
 * its output read from its own text area.
 */
public class ToolsTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  static final String ISO = "category\nIso\nobjects\nA, B.\narrows\nf:A->B, g:B->A.\nrelations\ng*f = 1, f*g = 1.\n";
  static final String PROD = "category\nProd\nobjects\nP, X, Y.\narrows\np:P->X, q:P->Y.\nrelations\n.\n";
  static final String SUM = "category\nSum\nobjects\nS, X, Y.\narrows\ni:X->S, j:Y->S.\nrelations\n.\n";
  static final String EQ = "category\nEq\nobjects\nE, A, B.\narrows\ne:E->A, f:A->B, g:A->B.\nrelations\nf*e = g*e.\n";
  static final String COEQ = "category\nCoeq\nobjects\nA, B, Q, D.\narrows\nf:A->B, g:A->B, q:B->Q, d:B->D.\nrelations\nq*f = q*g.\n";
  static final String TRI = "category\nTri\nobjects\nA, B, T.\narrows\na:A->T, b:B->T, c:A->B.\nrelations\n.\n";
  static final String LOOP = "category\nLoop\nobjects\nX.\narrows\na:X->X.\nrelations\na*a*a = 1, a*a = 1.\n";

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

  /**
   * Each opened category becomes the displayed one, so tools opened afterwards work on it.
   */
  void open(String name, String text) throws IOException {
    mw.openCategory(Ui.write(dir, name, text), true);
  }

  <T extends Window> T menu(MenuItem item, Class<T> type) {
    return Ui.menu(mw, item, type);
  }

  @Test
  public void monomorphisms() throws IOException {
    open("iso.cat", ISO);
    MonoFrame m = menu(mw.monoItem, MonoFrame.class);
    m.monoPath.setText("f");
    m.mono_button_actionPerformed(null);
    assertTrue(m.viewbox.getText().contains("f is a monomorphism!"));
    m.allpaths_checkbox.setState(true);
    m.mono_button_actionPerformed(null);
    // With every path searched, f and g are both found.
    assertTrue(m.viewbox.getText().contains("2 nontrivial monomorphisms found"));
    open("prod.cat", PROD);
    m = menu(mw.monoItem, MonoFrame.class);
    // x names no arrow of Prod.
    m.monoPath.setText("x");
    m.mono_button_actionPerformed(null);
    assertTrue(m.viewbox.getText().contains("Invalid monomorphism path."));
  }

  @Test
  public void isomorphisms() throws IOException {
    open("iso.cat", ISO);
    IsoFrame f = menu(mw.isoItem, IsoFrame.class);
    assertFalse(f.path1.isVisible() || f.path2.isVisible());
    f.checkbox1.setState(true);
    f.path1.setText("f");
    // g*f = 1 and f*g = 1 make g the inverse of f.
    f.iso_actionPerformed(null);
    assertTrue(f.viewbox.getText().contains("f has inverse g."));
    open("prod.cat", PROD);
    f = menu(mw.isoItem, IsoFrame.class);
    // No two arrows of Prod even compose, so none can have an inverse.
    f.iso_actionPerformed(null);
    assertTrue(f.viewbox.getText().contains("There are no nontrivial isomorphisms in this category."));
  }

  @Test
  public void equalizer() throws IOException {
    open("eq.cat", EQ);
    EqualizerFrame f = menu(mw.equalizerItem, EqualizerFrame.class);
    assertFalse(f.equalizerChoice.isVisible());
    f.alphaPath.setText("f");
    f.betaPath.setText("g");
    f.search_checkbox.setState(true);
    f.equalizer_button_actionPerformed(null);
    // The relation f*e = g*e makes e equalize f and g, and the search finds no other.
    assertTrue(f.viewbox.getText().contains("e is an equalizer!"));
    assertTrue(f.viewbox.getText().contains("1 equalizer found."));
    // e runs E to A while f runs A to B, so the pair is refused.
    f.betaPath.setText("e");
    f.equalizer_button_actionPerformed(null);
    assertTrue(f.viewbox.getText().contains("The two paths must have the same"));

    // An identity beside an endomorphism still needs an equalizer path that ends at their domain.
    open("endo.cat", "category\nEndo\nobjects\nE, A, X.\narrows\ne:E->A, f:A->A, x:X->E.\nrelations\n.\n");
    f = menu(mw.equalizerItem, EqualizerFrame.class);
    f.alphaPath.setText("f");
    f.betaPath.setText("1");
    // x ends at E, not at A, the domain of f and of 1, so it is refused.
    f.equalizerPath.setText("x");
    f.equalizer_button_actionPerformed(null);
    assertTrue(f.viewbox.getText(), f.viewbox.getText().contains("The codomain of the equalizer path must be equal"));

    // r*h first reaches e where A has been entered as often as the limit allows; e is still tested.
    open("cut.cat", "category\nCut\nobjects\nE, A, B.\narrows\nh:E->A, r:A->A, e:E->A, f:A->B, g:A->B.\nrelations\nr*h = e, f*e = g*e.\n");
    f = menu(mw.equalizerItem, EqualizerFrame.class);
    f.alphaPath.setText("f");
    f.betaPath.setText("g");
    f.search_checkbox.setState(true);
    f.equalizerChoice.select(1);
    // The loop limit is lowered only for this search and restored to 10 in finally, even if the
    // search throws.
    mw.ini.setMaxLoop(2);
    try {
      f.equalizer_button_actionPerformed(null);
    } finally {
      mw.ini.setMaxLoop(10);
    }
    assertTrue(f.viewbox.getText(), f.viewbox.getText().contains("1 equalizer found."));
  }

  @Test
  public void coequalizer() throws IOException {
    open("coeq.cat", COEQ);
    CoequalizerFrame f = menu(mw.coequalizerItem, CoequalizerFrame.class);
    assertFalse(f.coequalizerChoice.isVisible());
    f.alphaPath.setText("f");
    f.betaPath.setText("g");
    f.search_checkbox.setState(true);
    f.coequalizerChoice.select(0);
    // q*f = q*g makes q a coequalizer of f and g, and the search finds only it.
    f.coequalizer_button_actionPerformed(null);
    assertTrue(f.viewbox.getText(), f.viewbox.getText().contains("1 coequalizer found."));
    f.search_checkbox.setState(false);
    f.coequalizerPath.setText("q");
    f.coequalizer_button_actionPerformed(null);
    assertTrue(f.viewbox.getText(), f.viewbox.getText().contains("q is a coequalizer!"));
    // No relation makes d*f equal d*g, so d is refused.
    f.coequalizerPath.setText("d");
    f.coequalizer_button_actionPerformed(null);
    assertTrue(f.viewbox.getText(), f.viewbox.getText().contains("d is not a coequalizer."));
  }

  @Test
  public void productExistsOnlyWhereItDoes() throws IOException {
    open("prod.cat", PROD);
    ProductFrame f = menu(mw.productItem, ProductFrame.class);
    f.objectChoice.select(0);
    f.alphaField.setText("X");
    f.betaField.setText("Y");
    f.productButton_actionPerformed(null);
    // p and q are P's only arrows, to X and Y.
    assertTrue(f.viewbox.getText().contains("P is a product with projections p and q."));
    f.alphaField.setText("P");
    f.betaField.setText("X");
    f.productButton_actionPerformed(null);
    open("sum.cat", SUM);
    f = menu(mw.productItem, ProductFrame.class);
    f.objectChoice.select(0);
    f.alphaField.setText("X");
    f.betaField.setText("Y");
    // In Sum no object has arrows to both X and Y, so no product exists.
    f.productButton_actionPerformed(null);
    assertTrue(f.viewbox.getText().contains("There is no product of objects X and Y."));
  }

  @Test
  public void sumExistsOnlyWhereItDoes() throws IOException {
    open("sum.cat", SUM);
    SumFrame f = menu(mw.sumItem, SumFrame.class);
    f.objectChoice.select(0);
    f.alphaField.setText("X");
    f.betaField.setText("Y");
    f.sumButton_actionPerformed(null);
    assertTrue(f.viewbox.getText(), f.viewbox.getText().contains("1 sum was found."));
    open("prod.cat", PROD);
    f = menu(mw.sumItem, SumFrame.class);
    f.objectChoice.select(0);
    f.alphaField.setText("X");
    f.betaField.setText("Y");
    // In Prod no object receives arrows from both X and Y, so no sum exists.
    f.sumButton_actionPerformed(null);
    assertTrue(f.viewbox.getText().contains("There is no sum of objects X and Y."));
  }

  @Test
  public void initialAndTerminalObjects() throws IOException {
    open("prod.cat", PROD);
    InitialObjectFrame i = menu(mw.initialItem, InitialObjectFrame.class);
    // Every object is selected and checked at once; P has exactly one arrow to each object, its
    // identity, p and q, while X has none to Y.
    i.selectAllButton_actionPerformed(null);
    i.checkButton_objectList_actionPerformed(null);
    assertTrue(i.textArea1.getText().contains("P is an initial object!!"));
    assertTrue(i.textArea1.getText().contains("X NOT INITIAL..."));
    TerminalObjectFrame t = menu(mw.terminalItem, TerminalObjectFrame.class);
    t.selectAllButton_actionPerformed(null);
    t.checkButton_objectList_actionPerformed(null);
    assertTrue(t.textArea1.getText().contains("P NOT TERMINAL..."));
    open("sum.cat", SUM);
    t = menu(mw.terminalItem, TerminalObjectFrame.class);
    t.selectAllButton_actionPerformed(null);
    t.checkButton_objectList_actionPerformed(null);
    // Every object reaches S by exactly one arrow: i, j or the identity.
    assertTrue(t.textArea1.getText().contains("S is a terminal object!!"));
    open("tri.cat", TRI);
    t = menu(mw.terminalItem, TerminalObjectFrame.class);
    // Index 2 is T; A reaches it by a and by b*c, and no relation equates the two.
    t.objectList.select(2);
    t.checkButton_objectList_actionPerformed(null);
    assertTrue(t.textArea1.getText(), t.textArea1.getText().contains("b*c and a are both paths from object A"));
  }

  @Test
  public void dualReversesArrowsAndRelations() throws IOException {
    open("eq.cat", EQ);
    DualCategoryFrame f = menu(mw.dualItem, DualCategoryFrame.class);
    f.nameField.setText("EqOp");
    f.ok();
    assertEquals("EqOp", mw.cat.name);
    assertEquals("EqOp", mw.categoryChoice.getSelectedItem());
    assertEquals("e:A->E, f:B->A, g:B->A.\n", mw.arrowArea.getText());
    // Each path is reversed, f*e becoming e*f and g*e becoming e*g, and the two sides come out
    // swapped.
    assertEquals("e*g = e*f.\n", mw.relationArea.getText());
    Graph g = new Graph(mw.cat.gml);
    Edge e = (Edge) g.getEdges().nextElement();
    // The graph is rebuilt as well: the first edge, e, now runs A to E.
    assertEquals("A->E", e.tail_.getLabel() + "->" + e.head_.getLabel());
  }

  @Test
  public void makeConfluentAddsTheMissingRelation() throws IOException {
    open("loop.cat", LOOP);
    MakeConfluentFrame f = menu(mw.confluentItem, MakeConfluentFrame.class);
    // The frame reports the missing relation as soon as it opens, and OK adds it.
    assertTrue(f.textArea1.getText().contains("The relation a = 1 will be added"));
    f.okButton_actionPerformed(null);
    assertEquals("a*a*a = 1, a*a = 1, a = 1.\n", mw.relationArea.getText());
    // The same Category object stays registered under Loop.
    assertSame(mw.cat, mw.catList.getNode("Loop"));
    assertTrue(mw.cat.isModified());

    // a*b*a overlaps itself in one arrow, but not in two.
    open("aba.cat", "category\nAba\nobjects\nX.\narrows\na:X->X, b:X->X.\nrelations\na*b*a = 1.\n");
    f = menu(mw.confluentItem, MakeConfluentFrame.class);
    assertTrue(f.textArea1.getText(), f.textArea1.getText().contains("will be added"));

    // Completion of a*b*a = b*a*b never ends; what it added before it failed is not committed.
    open("braid.cat", "category\nBraid\nobjects\nX.\narrows\na:X->X, b:X->X.\nrelations\na*b*a = b*a*b.\n");
    f = menu(mw.confluentItem, MakeConfluentFrame.class);
    f.okButton_actionPerformed(null);
    assertEquals(1, mw.cat.num_rel);
    assertFalse(mw.cat.isModified());
  }

  @Test
  public void endomorphismLimitIsKept() throws IOException {
    EndomorphismFrame f = menu(mw.endoItem, EndomorphismFrame.class);
    f.orderGroup.setSelectedCheckbox(f.orderThree);
    // Order three sets the loop limit to 30 and order one to 10.
    f.okButton_actionPerformed(null);
    assertEquals(30, mw.ini.getMaxLoop());
    f = menu(mw.endoItem, EndomorphismFrame.class);
    f.orderGroup.setSelectedCheckbox(f.orderOne);
    f.okButton_actionPerformed(null);
    assertEquals(10, mw.ini.getMaxLoop());
  }

  @Test
  public void aToolWithoutACategoryOnlyTellsSo() {
    // These items all need a displayed category, and none is open in this test.
    MenuItem[] needCategory = {mw.monoItem, mw.isoItem, mw.equalizerItem, mw.coequalizerItem, mw.productItem,
        mw.sumItem, mw.initialItem, mw.terminalItem, mw.dualItem, mw.confluentItem, mw.addDataItem,
        mw.removeDataItem, mw.changeNameItem};
    for (MenuItem item : needCategory)
      mw.action(new Event(item, Event.ACTION_EVENT, item.getLabel()), item.getLabel());
    // Each item gives exactly one message.
    assertEquals(needCategory.length, Dialogs.seen.size());
    assertTrue(Dialogs.sawText("No category is displayed"));
  }
}
