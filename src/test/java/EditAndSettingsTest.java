/*
 * Drives the main window's Edit and Settings frames by calling their handlers directly. Before
 * each test a category Iso is written to a temporary file and opened; it has two arrows that are
 * inverse to each other. Dialogs catches the modal messages so that tests can count or search
 * them. Stored settings are checked by reading gdct.ini back, and all windows are closed after
 * each test.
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

/** The Edit and Settings menus: each frame as the main window opens it. */
public class EditAndSettingsTest {
  /**
   * Each test gets a fresh directory, which is deleted afterwards.
   */
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  /**
   * Each section is a comma-separated list ended by a period; an arrow reads name:source->target,
   * and 1 on a relation's right side is the identity.
   */
  static final String ISO = "category\nIso\nobjects\nA, B.\narrows\nf:A->B, g:B->A.\nrelations\ng*f = 1, f*g = 1.\n";

  MainWindow mw;

  @Before
  public void start() throws IOException {
    // Dialogs is installed before the window opens, so messages raised while opening are caught
    // too.
    Dialogs.install();
    mw = new MainWindow();
    mw.openCategory(Ui.write(dir, "iso.cat", ISO), true);
  }

  @After
  public void closeWindows() {
    Ui.closeWindows();
  }

  <T extends Window> T menu(MenuItem item, Class<T> type) {
    return Ui.menu(mw, item, type);
  }

  static void enter(AddDataFrame f, String text) {
    f.dataInputField.setText(text);
    // Each call submits one entry from the input field, as its Enter handler would.
    f.CatMenuEnter(null);
  }

  /** What gdct.ini now holds for the key in the section. */
  static String stored(String section, String key) {
    IniFile f = new IniFile();
    // readIni must succeed before anything is read; setHeader picks the section that getItem looks
    // in.
    assertTrue(f.readIni("gdct.ini"));
    f.setHeader(section);
    return f.getItem(key);
  }

  @Test
  public void addDataExtendsTextGraphAndList() {
    AddDataFrame f = menu(mw.addDataItem, AddDataFrame.class);
    // The first menu is disabled while the frame is open and enabled again once it is done.
    assertFalse(mw.menuBar.getMenu(0).isEnabled());
    // The steps are objects, then arrows as name, source and target, then relations; entering A,
    // which already exists, adds nothing.
    enter(f, "C");
    enter(f, "A");
    f.doneButton_actionPerformed(null);
    enter(f, "h");
    enter(f, "B");
    // D is no object, so C, entered next, becomes the target of h.
    enter(f, "D");
    enter(f, "C");
    f.doneButton_actionPerformed(null);
    enter(f, "h*f*g");
    enter(f, "h");
    enter(f, "h");
    enter(f, "g");
    f.doneButton_actionPerformed(null);
    assertEquals("A, B, C.\n", mw.objectArea.getText());
    assertEquals("f:A->B, g:B->A, h:B->C.\n", mw.arrowArea.getText());
    assertEquals("g*f = 1, f*g = 1, h*f*g = h.\n", mw.relationArea.getText());
    // Three of the entries above raise a modal message, and each one is caught and counted.
    assertEquals(3, Dialogs.seen.size());
    Graph g = new Graph(mw.cat.gml);
    // The graph is rebuilt from the gml text; its third node is C and its fourth holds the
    // relations.
    assertEquals("C", g.nextNode(g.nextNode(g.firstNode())).getLabel());
    assertTrue(g.nextNode(g.nextNode(g.nextNode(g.firstNode()))).getLabel().contains("h*f*g = h"));
    assertSame(mw.cat, mw.catList.getNode("Iso"));
    assertTrue(mw.cat.isModified());
    assertTrue(mw.menuBar.getMenu(0).isEnabled());
  }

  @Test
  public void removeDataKeepsWhatOthersDependOn() {
    RemoveDataFrame f = menu(mw.removeDataItem, RemoveDataFrame.class);
    f.arrRemoveList.select(0);
    f.objRemoveList.select(1);
    f.relRemoveList.select(0);
    // One OK commits all three selections together.
    f.relRemoveList_okButton_actionPerformed(null);
    // f stays because f*g = 1 still uses it; B stays because f and g still start or end at it.
    assertTrue(f.statusArea.getText().contains("Arrow f NOT removed"));
    assertTrue(f.statusArea.getText().contains("Object B NOT removed"));
    assertEquals("f*g = 1.\n", mw.relationArea.getText());
    f.relRemoveList.select(0);
    f.arrRemoveList.select(0);
    f.arrRemoveList.select(1);
    f.objRemoveList.select(1);
    // Once the relation and both arrows go in the same action, B can go as well.
    f.relRemoveList_okButton_actionPerformed(null);
    assertEquals("A.\n", mw.objectArea.getText());
    // An empty section shows as an empty string, with no period.
    assertEquals("", mw.arrowArea.getText());
    assertEquals("", mw.relationArea.getText());
    Graph g = new Graph(mw.cat.gml);
    assertEquals("A", g.firstNode().getLabel());
    assertFalse(g.getEdges().hasMoreElements());
    assertTrue(mw.cat.isModified());

    // A relation added after all were removed goes into the one relations node.
    AddDataFrame a = menu(mw.addDataItem, AddDataFrame.class);
    // Pressing done with no entries skips the object step.
    a.doneButton_actionPerformed(null);
    enter(a, "i");
    enter(a, "A");
    enter(a, "A");
    a.doneButton_actionPerformed(null);
    enter(a, "i*i");
    enter(a, "i");
    a.doneButton_actionPerformed(null);
    // Splitting gives one more piece than there are matches, so this counts the relation labels in
    // the gml.
    assertEquals(1, mw.cat.gml.split("label \"relations").length - 1);
  }

  @Test
  public void changeNameRenamesEverywhere() {
    ChangeNameFrame f = menu(mw.changeNameItem, ChangeNameFrame.class);
    f.newNameField.setText("Iso");
    // Iso is already the name of an open category, so a message is shown and the name is kept.
    f.closeWindow();
    assertTrue(Dialogs.sawText("already opened"));
    f.newNameField.setText("Iso2");
    f.closeWindow();
    assertEquals("Iso2", mw.cat.name);
    assertEquals("Iso2", mw.categoryChoice.getSelectedItem());
    assertTrue(mw.catList.doesExist("Iso2"));
    assertTrue(mw.cat.isModified());
  }

  @Test
  public void graphSettingsApplyAtOnceAndAreStored() {
    SettingsGraphical s = menu(mw.graphSettingsItem, SettingsGraphical.class);
    double before = mw.scale_;
    s.scaleIncrease_itemStateChanged(null);
    // The scale doubles at once, without pressing OK.
    assertEquals(before * 2, mw.scale_, 0);
    assertEquals("Scale: " + mw.scale_, mw.scaleLabel_.getText());
    // The stored value is the double's string form.
    assertEquals("" + mw.scale_, stored("Category Graphical Settings", "scale"));
    s.showControls.setState(false);
    s.showControls_itemStateChanged(null);
    assertFalse(mw.t.isVisible());
    assertEquals("false", stored("Category Graphical Settings", "showControls"));
    mw.showControlsMenuItem.setState(true);
    // The main window's own menu item goes through action() and writes the same key, so both
    // controls share one setting.
    mw.action(new Event(mw.showControlsMenuItem, Event.ACTION_EVENT, null), null);
    assertTrue(mw.t.isVisible());
    assertEquals("true", stored("Category Graphical Settings", "showControls"));
  }

  @Test
  public void animationAndServerSettingsAreStored() {
    SettingsAnimation a = menu(mw.animationItem, SettingsAnimation.class);
    a.AChoice.select("Green");
    a.animationText.setText("3");
    a.okButton_actionPerformed(null);
    // The choice "Green" is stored in lower case, and the delay of 3 is stored as 3000.
    assertEquals("green", stored("Functor Animation Settings", "catAColor"));
    assertEquals("3000", stored("Functor Animation Settings", "delayTime"));
    assertTrue(mw.menuBar.getMenu(0).isEnabled());
    SettingsServer s = menu(mw.serverItem, SettingsServer.class);
    // One Enter in a field comes as a press and a release; only a second press closes the window.
    s.serverField.postEvent(new Event(s.serverField, 0, Event.KEY_PRESS, 0, 0, 10, 0));
    s.serverField.postEvent(new Event(s.serverField, 0, Event.KEY_RELEASE, 0, 0, 10, 0));
    assertTrue(s.isShowing());
    s.serverField.setText("http://localhost:8765/");
    s.okButton_actionPerformed(null);
    // The address is held by the ini object and written to the file.
    assertEquals("http://localhost:8765/", mw.ini.getServer());
    assertEquals("http://localhost:8765/", stored("Server Settings", "address"));
  }
}
