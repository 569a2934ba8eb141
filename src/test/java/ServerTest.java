/*
 * Tests loading over HTTP: CategoryServer serves a folder of files on a free local port, the
 * settings point the window at it, and load drives the Load frame that loadFromServer opens, found
 * among the showing windows by its class-name prefix, by selecting a file in its list and firing
 * its button's listeners. The second test points at a port where nothing listens and expects only
 * an error message.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.Button;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Loading categories and functors from the server, through the Load frames the File menu opens. */
public class ServerTest {
  MainWindow mw;
  HttpServer server;

  @Before
  public void start() {
    Dialogs.install();
    mw = new MainWindow();
  }

  @After
  public void stop() {
    if (server != null) server.stop(0);
    Ui.closeWindows();
  }

  /**
   * Binding port 0 lets the system pick a free port; the socket is closed so the server can take
   * the port, or so that nothing listens on it in the second test.
   */
  static int freePort() throws Exception {
    ServerSocket s = new ServerSocket(0);
    int port = s.getLocalPort();
    s.close();
    return port;
  }

  /** Opens the Load frame of the kind, picks the file in its list and presses its OK. */
  void load(char kind, String name) {
    mw.loadFromServer(kind);
    Window frame = null;
    for (Window w : Window.getWindows())
      if (w.isShowing() && w.getClass().getName().startsWith("Load")) frame = w;
    assertNotNull(frame);
    List list = null;
    Button ok = null;
    for (java.awt.Component c : frame.getComponents()) {
      if (c instanceof List) list = (List) c;
      // The last button with action listeners is taken as OK.
      if (c instanceof Button && ((Button) c).getActionListeners().length > 0) ok = (Button) c;
    }
    int i = java.util.Arrays.asList(list.getItems()).indexOf(name);
    assertTrue(name + " not listed", i >= 0);
    list.select(i);
    for (ActionListener l : ok.getActionListeners()) l.actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
    assertFalse(frame.isDisplayable());
  }

  @Test
  public void categoriesAndFunctorsLoadFromTheServer() throws Exception {
    int port = freePort();
    server = CategoryServer.start(port, new File("../../stubs/server"));
    mw.ini.setServer("http://localhost:" + port + "/");
    // The kind letters used are c for .cat, g for .cgl, f for .fun and l for .fgl.
    load('c', "iso.cat");
    assertEquals("Iso", mw.cat.name);
    assertTrue(mw.cat.mod.downloadCat);
    assertEquals("g*f = 1, f*g = 1.\n", mw.relationArea.getText());
    mw.closeCategory();
    load('g', "iso.cgl");
    assertEquals("Iso", mw.cat.name);
    assertTrue(mw.cat.mod.downloadCat);
    assertEquals(132, mw.graph_.nextNode(mw.graph_.firstNode()).x, 0);
    load('f', "chain.fun");
    assertEquals("u |--> g*f\n", mw.functorArrowArea.getText());
    load('l', "tri.fgl");
    assertEquals("h |--> 1\n", mw.functorArrowArea.getText().substring(mw.functorArrowArea.getText().indexOf("h |")));
    // A single message is expected over all four loads; the recorded messages are shown if the
    // count differs.
    assertEquals(Dialogs.seen.toString(), 1, Dialogs.seen.size());
  }

  @Test
  public void anUnreachableServerIsReported() throws Exception {
    mw.ini.setServer("http://localhost:" + freePort() + "/");
    mw.loadFromServer('c');
    assertTrue(Dialogs.sawText("Unable to connect to"));
    assertTrue(mw.catList.isEmpty());
  }
}
