/*
 * Tests whether a path is an equalizer of two paths with the same domain and codomain in a
 * category, or searches for such paths, and writes results to a read-only text area. The button
 * handler validates the paths and swaps alpha and beta so alpha is not an identity. It then calls
 * equalizer on the typed path, or runs generate_equalizers, which calls equalizer for each
 * candidate. equalizer compares, object by object, the trees built by makeEGammaTree and
 * makeEPrimeTree. The main window's menus stay disabled while this frame is open.
 */
import borland.jbcl.control.CheckboxControl;
import borland.jbcl.control.ChoiceControl;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

public class EqualizerFrame extends Frame {
  Panel panel1= new Panel();
  XYLayout xYLayout1 = new XYLayout();
  Button equalizer_button = new Button();
  Button close_button = new Button();
  TextArea viewbox = new TextArea("", 10, 10,
	  TextArea.SCROLLBARS_VERTICAL_ONLY);
  TextField alphaPath = new TextField();
  TextField betaPath = new TextField();
  Label alphaLabel = new Label();
  Label betaLabel = new Label();
  MainWindow ed;
  /**
   * Filled from ed.cat by copyCategory in the constructor; all path checks and searches here read
   * this category.
   */
  Category cat = new Category();
  Label equalizerLabel = new Label();
  TextField equalizerPath = new TextField();
  CheckboxControl search_checkbox = new CheckboxControl();
  ChoiceControl equalizerChoice = new ChoiceControl();

  int numequalizers = 0;
  /**
   * True during a search, so equalizer keeps quiet about failed candidates; successes are still
   * printed, which is how found equalizers get listed.
   */
  boolean supress_output = false;
  /**
   * Set when a tree builder cuts a walk at the loop or length limit; cleared on each button press
   * and reported as a warning at the end.
   */
  boolean endopassed = false;

  public EqualizerFrame(MainWindow edwin) {
    ed = edwin;

    cat.copyCategory(ed.cat);
    // Menus stay off while this frame is open; handleEvent and the Close button turn them back on.
    ed.enableMenus(false);
    try {
      jbInit();
    }
    catch(Exception e) {
        e.printStackTrace();
    }
    this.add(panel1);
    this.pack();
  }

  public boolean handleEvent(Event e) {
      // Closing the window or pressing Enter acts like the Close button.
      if (e.id == Event.WINDOW_DESTROY || e.key == KeyEvent.VK_ENTER) {
        ed.enableMenus(true);
        hide();
        dispose();
        return true;
      }
      return super.handleEvent(e);
  }

  private void jbInit() throws Exception {
    this.setBackground(Color.lightGray);
    this.setSize(new Dimension(453, 203));
    this.setTitle("GDCT: Equalizer");
    panel1.setBackground(Color.lightGray);
    xYLayout1.setWidth(453);
    xYLayout1.setHeight(222);
    equalizer_button.setLabel("Equalizer?");
    equalizer_button.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae){
        equalizer_button_actionPerformed(ae);
      }
    });
    close_button.setLabel("Close");
    alphaLabel.setText("First path:");
    betaLabel.setText("Second path:");
    equalizerLabel.setText("Equalizer path:");
    // Item 0 stands for all objects and item k for object k-1; item 1, the first object, is the
    // default.
    equalizerChoice.addItem("Check all objects");
    for (int i = 0; i < cat.numobj; i++)
    equalizerChoice.addItem(cat.obj[i]);
    equalizerChoice.select(1);
    search_checkbox.setLabel("Check All Paths");
    search_checkbox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ie) {
        search_checkbox_itemStateChanged(ie);
      }
    });
    viewbox.setEditable(false);
    viewbox.setBackground(Color.white);
    close_button.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae){
        close_button_actionPerformed(ae);
      }
    });
    panel1.setLayout(xYLayout1);
    panel1.add(equalizer_button, new XYConstraints(9, 187, 84, 25));
    panel1.add(close_button, new XYConstraints(100, 187, -1, 25));
    panel1.add(viewbox, new XYConstraints(156, 9, 286, 204));
    panel1.add(alphaPath, new XYConstraints(9, 77, 138, 21));
    panel1.add(betaPath, new XYConstraints(8, 30, 138, 21));
    panel1.add(alphaLabel, new XYConstraints(10, 5, -1, 24));
    panel1.add(betaLabel, new XYConstraints(10, 54, 80, 22));
    panel1.add(equalizerLabel, new XYConstraints(12, 133, 125, 20));
    panel1.add(equalizerPath, new XYConstraints(9, 156, 138, 21));
    panel1.add(search_checkbox, new XYConstraints(11, 110, 133, 20));
    // Shares equalizerPath's bounds; search_checkbox_itemStateChanged shows only one of the two at
    // a time.
    panel1.add(equalizerChoice, new XYConstraints(9, 156, 138, 21));
    equalizerChoice.setVisible(false);
  }

  void equalizer_button_actionPerformed(ActionEvent ae) {
    int alpha[] = new int[ed.ini.getMAXWORD()];
    int beta[] = new int[ed.ini.getMAXWORD()];
    int eq[] = new int[ed.ini.getMAXWORD()];
    endopassed = false;

    // In search mode no equalizer path is typed, so it is only checked when the checkbox is off.
    if (!(search_checkbox.isChecked()) && (equalizerPath.getText().length()==0 || !cat.check_string(equalizerPath.getText()))) {
      viewbox.append("Invalid equalizer path.\n"+"\n");
      return;
    }
    if (alphaPath.getText().length()==0 || !cat.check_string(alphaPath.getText())) {
      viewbox.append("Invalid second path.\n"+"\n");
      return;
    }
    if (betaPath.getText().length()==0 || !cat.check_string(betaPath.getText())) {
      viewbox.append("Invalid first path.\n"+"\n");
      return;
    }
    alpha = cat.string_to_path(alphaPath.getText());
    beta = cat.string_to_path(betaPath.getText());
    eq = cat.string_to_path(equalizerPath.getText());
    // A negative first entry is treated as an identity path; with two identities there is no arrow
    // to fix an object from.
    if(alpha[0] < 0 && beta[0] < 0) {
      viewbox.append("Cannot check two identity paths on an unknown object.\n"+"\n");
      return;
    }
    else if(alpha[0] < 0 && cat.arr[beta[cat.path_len(beta)-1]][0] != cat.arr[beta[0]][1]) {
      viewbox.append("Since alpha is an identity map, beta must have the same domain and codomain.\n"+"\n");
      return;
    }
    else if(beta[0] < 0 && cat.arr[alpha[cat.path_len(alpha)-1]][0] != cat.arr[alpha[0]][1]) {
      viewbox.append("Since beta is an identity map, alpha must have the same domain and codomain.\n"+"\n");
      return;
    }
    else if(alpha[0] >= 0 && beta[0] >= 0) {
      if (cat.arr[alpha[0]][1] != cat.arr[beta[0]][1]) {
        viewbox.append("The two paths must have the same codomain.\n"+"\n");
        return;
      }
      if (cat.arr[alpha[cat.path_len(alpha)-1]][0] != cat.arr[beta[cat.path_len(beta)-1]][0]) {
        viewbox.append("The two paths must have the same domain.\n"+"\n");
        return;
      }
    }
    // Keeps a non-identity in alpha, since the domain checks and the search below read alpha's
    // last arrow; beta may then be the identity.
    if (alpha[0] < 0) {
      int tmp[] = beta;
      beta = alpha;
      alpha = tmp;
    }
    if (!(search_checkbox.isChecked()) && cat.arr[alpha[cat.path_len(alpha)-1]][0] != cat.arr[eq[0]][1]) {
      viewbox.append("The codomain of the equalizer path must be equal to the domain of the two paths.\n"+"\n");
      return;
    }
    if (search_checkbox.isChecked()) {
      int path[] = new int[ed.ini.getMAXARR()];
      int visit[] = new int[cat.numobj];
      supress_output = true;
      numequalizers = 0;
      int dom = cat.arr[alpha[cat.path_len(alpha)-1]][0];
      for (int i = 0; i < cat.numobj; i++) {
	// Index 0 searches from every object, index k only from object k-1; for example, index 3 runs
	// just i = 2.
	if (i+1 == equalizerChoice.getSelectedIndex() || equalizerChoice.getSelectedItem().equals("Check all objects")) {
          for (int j = 0; j < cat.numobj; j++) visit[j] = 0;
          path[0] = -1;
          generate_equalizers(path, i, dom, visit, new HomTree(), new HomTree(), alpha, beta, ed.ini.getMaxLoop());
	}
      }
      if (numequalizers == 0) viewbox.append("No equalizers found."+"\n");
      else if (numequalizers == 1) viewbox.append("1 equalizer found."+"\n");
      else viewbox.append(Integer.toString(numequalizers) + " equalizers found."+"\n"); 
    }
    else {
      supress_output = false;
      equalizer(eq, alpha, beta);
    }
    if (endopassed) viewbox.append("WARNING: Endomorphism limit reached! Results may be inaccurate!\n"+"\n");
    else viewbox.append("\n");
  }

  /**
   * Returns true when, for every object i, makeEGammaTree accepts eq and its tree of joins with eq
   * equals the makeEPrimeTree tree of paths whose joins with alpha and with beta reduce to the
   * same path. The first object that fails makes it return false.
   */
  public boolean equalizer(int eq[], int alpha[], int beta[]) {
    int path[] = new int[cat.numarr];
    int buf[] = new int[ed.ini.getMAXWORD()];
    // Domain comes from eq's last entry and codomain from its first, as in the button handler's
    // checks.
    int dom = cat.arr[eq[cat.path_len(eq)-1]][0];
    int cod = cat.arr[eq[0]][1]; 

    for (int i = 0; i < cat.numobj; i++) {
      HomTree tree = new HomTree();
      HomTree tree2 = new HomTree();
      HomTree eqeptree = new HomTree();

      buf[0] = -1;
      // A false here ends the test without printing the problem message.
      if (!(makeEGammaTree(buf, tree, tree2, i, dom, ed.ini.getMaxLoop(), eq, eqeptree))) return false;
      HomTree rhstree = new HomTree();
      HomTree rhseptree = new HomTree();
      buf[0] = -1;
      makeEPrimeTree(buf, rhstree, i, cod, ed.ini.getMaxLoop(), alpha, beta, rhseptree);
      if (!(tree.isEqual(rhstree))) {
        if (!supress_output) {
          viewbox.append("Problem at object " + cat.obj[i] + "."+"\n");
          viewbox.append(equalizerPath.getText() + " is not an equalizer."+"\n");
        }
        return false;
      }
    }
    // Printed even when output is suppressed, so each equalizer a search finds shows up.
    viewbox.append(cat.path_to_string(eq)+" is an equalizer!\n");
    return true;
  }

  /**
   * Depth-first walk from obj that grows path one arrow at a time and tests each nonempty reduced
   * path ending at dom. prevfound and prevchecked hold reduced paths already tested, so a path
   * reached again by another route is skipped. visited counts entries into each object on the
   * current branch.
   */
  public void generate_equalizers(int path[], int obj, int dom, int visited[], HomTree prevfound, HomTree prevchecked, int alpha[], int beta[], int maxloop) {
    int arr_buf[] = new int[cat.numarr];
    int reduced[] = cat.reduce(path);
    int len = cat.path_len(reduced);
    
    // Also stops once obj has been entered maxloop times on this branch, which bounds walks around
    // cycles. A path cut there is left unmarked, so a shorter branch can still test it.
    if (prevfound.containsPath(reduced) || prevchecked.containsPath(reduced) || visited[obj] >= maxloop) {
      return;
    }
    if (len > 0 && cat.arr[reduced[0]][1] == dom) {
      if (equalizer(reduced, alpha, beta)) {
        numequalizers++;
        prevfound.addPath(reduced);
      }
      else {
        prevchecked.addPath(reduced);
      }
    }
    int numarr = cat.all_arr(obj, arr_buf);
    if (numarr <= 0) return;
    for (int i = 0; i < numarr; i++) {
      int dest = cat.arr[arr_buf[i]][1];
      // Raised before the recursive call and lowered after it, so it counts only the current
      // branch.
      visited[dest]++;
      if (reduced[0] == -2) reduced[0] = -1;
      // Shifting right and writing index 0 prepends the arrow in place; the loop after the call
      // shifts back for the next arrow.
      for (int j = cat.path_len(reduced); j >= 0; j--) reduced[j+1]=reduced[j];
      reduced[0] = arr_buf[i];
      generate_equalizers(reduced, dest, dom, visited, prevfound, prevchecked, alpha, beta, maxloop);
      for (int j = 0; j <= len; j++) reduced[j] = reduced[j+1];
      visited[dest]--;
    }
  }

  void close_button_actionPerformed(ActionEvent ae) {
    ed.enableMenus(true);
    hide();
    dispose();
  }

  /**
   * Collects into ep_prime_tree each path from cur_objnum, grown depth-first by prepending arrows,
   * that ends at obj and whose reduced joins with aleph and with beta are equal. eqeptree holds
   * paths already expanded, so none is walked twice.
   */
  public void makeEPrimeTree(int path[], HomTree ep_prime_tree, int cur_objnum, int obj, int maxloop, int aleph[], int beta[], HomTree eqeptree) {
    int arr_buf[];
    int pathlen, numarr;
    int loops, i, j;
    int reduced[] = cat.reduce(path);
    
    // loops counts entries whose codomain is the path's domain, that is, returns to the start
    // object; for example, A->B then B->A gives 1.
    loops = 0;
    pathlen = cat.path_len(reduced);
    if (reduced[0] == -2) reduced[0] = -1;
    for (i = 0; i < pathlen; i++) {
      if ((cat.arr[reduced[i]][1] == cat.arr[reduced[pathlen - 1]][0])) {
        loops++;
      }
    }
    // Hitting either limit cuts the branch and sets endopassed; longer paths are never added,
    // hence the warning.
    if (loops >= maxloop || pathlen >= (ed.ini.getMAXWORD()-1)) {
      endopassed = true;
      return;
    }
    if (eqeptree.containsPath(reduced) && pathlen != 0) return;
    eqeptree.addPath(reduced);
    arr_buf = new int[cat.numarr];
    numarr = cat.all_arr(cur_objnum, arr_buf);
    
    if (pathlen < (ed.ini.getMAXWORD()-1)) {
      for (j = 0; j < numarr; j++) {
        for (i = pathlen; i >= 0; i--) {
          reduced[i + 1] = reduced[i];
        }
        reduced[0] = arr_buf[j];
        makeEPrimeTree(reduced, ep_prime_tree, cat.arr[arr_buf[j]][1], obj, maxloop, aleph, beta, eqeptree);
        for (i = 0; i <= pathlen; i++) {
          reduced[i] = reduced[i + 1];
        }
      }
    }
    // Checked after the recursion: the empty path counts if the walk began at obj, and any other
    // path counts if its first entry ends at obj.
    if ((pathlen == 0 && cur_objnum == obj) || (pathlen != 0 && (cat.arr[reduced[0]][1] == obj))) {
      int alpha[] = cat.reduce(cat.append_path(reduced, aleph));
      int gam[] = cat.reduce(cat.append_path(reduced, beta));
      if (cat.equals(alpha, gam)) ep_prime_tree.addPath(reduced);
    }
  }
  
  /**
   * Like makeEPrimeTree, walks paths from cur_objnum and puts the reduced join with eq of each one
   * ending at obj into g_tree, with eqptree holding the paths used. Returns false once two
   * different paths give the same join, and each caller passes that false straight up; cuts at a
   * limit return true.
   */
  public boolean makeEGammaTree(int path[], HomTree g_tree, HomTree eqptree, int cur_objnum, int obj, int maxloop, int eq[], HomTree eqeptree) {
    int arr_buf[];
    int pathlen;
    int loops, i, j;
    int reduced[] = cat.reduce(path);
    int tmppath[];

    loops = 0;
    pathlen = cat.path_len(reduced);

    if (reduced[0] == -2) reduced[0] = -1;

    for (i = 0; i < pathlen; i++) {
     if ((cat.arr[reduced[i]][1] == cat.arr[reduced[pathlen - 1]][0])) {
      loops++;
     }  
    }
    if (loops >= maxloop || pathlen >= (ed.ini.getMAXWORD()-1)) {
      endopassed = true;
      return true;
    }
    tmppath = cat.reduce(reduced);
    if (eqeptree.containsPath(tmppath) && pathlen != 0) return true; 
    eqeptree.addPath(tmppath);
    arr_buf = new int[cat.numarr];
    int c = cat.all_arr(cur_objnum, arr_buf);
    for (i = 0; i < c; i++) {
      for (j = pathlen; j >= 0; j--) {
        reduced[j + 1] = reduced[j];
      }
      reduced[0] = arr_buf[i]; 
      if (!(makeEGammaTree(reduced, g_tree, eqptree, cat.arr[arr_buf[i]][1], obj, maxloop, eq, eqeptree))) return false;
      for (j = 0; j <= pathlen; j++) {
        reduced[j] = reduced[j + 1];
      }
    }
    if ((pathlen == 0 && cur_objnum == obj) || (pathlen != 0 && (cat.arr[reduced[0]][1] == obj))) {
      // Skipping paths already joined means only a second, different path whose join already
      // exists counts as a clash.
      if (!(eqptree.containsPath(reduced))) {
        eqptree.addPath(reduced);
        int ptc[] = cat.reduce(cat.append_path(reduced, eq));
        if (g_tree.containsPath(ptc)) return false;
        g_tree.addPath(ptc);
      }
    }
    return true;
  }	

  void search_checkbox_itemStateChanged(ItemEvent ie) {
    if (search_checkbox.isChecked()) {
      equalizerLabel.setText("Equalizer object:");
      equalizerPath.setVisible(false);
      equalizerChoice.setVisible(true);
    }
    else{
      equalizerLabel.setText("Equalizer path:");
      equalizerPath.setVisible(true);
      equalizerChoice.setVisible(false);
    }
  }

}
