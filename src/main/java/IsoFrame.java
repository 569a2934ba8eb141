/*
 * Provides an AWT window that tests for isomorphisms in the category held by the main window's
 * cat. The Iso? button picks one of three checks from the two checkboxes: two typed paths tested
 * as mutual inverses, one typed path searched for inverses, or chosen objects (or all objects)
 * compared. get_all_paths recursively enumerates reduced paths between two objects into a HomTree,
 * and is_iso pairs paths in both directions whose composites reduce to length zero. The includeid
 * and endopassed fields are reset per click and read or set by these helpers, and the menus stay
 * disabled while the window is open.
 */
import borland.jbcl.control.CheckboxControl;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

public class IsoFrame extends Frame {
 Panel panel1 = new Panel();
 XYLayout xYLayout1 = new XYLayout();
 Button iso = new Button();
 Button close = new Button();
 TextArea viewbox = new TextArea("", 10, 10, TextArea.SCROLLBARS_VERTICAL_ONLY);
 Choice choice1 = new Choice();
 Choice choice2 = new Choice();
 /**
  * Owner window; its cat supplies objects, arrows and path operations, and its ini supplies the
  * word-size and loop limits.
  */
 MainWindow ed;
 CheckboxControl checkbox1 = new CheckboxControl();
 CheckboxControl checkbox2 = new CheckboxControl();
 TextField path2 = new TextField();
 TextField path1 = new TextField();

	int maxpaths = 50;
	/**
	 * When false, is_iso skips a pair in which both paths have length zero, so identity pairs do
	 * not count as isomorphisms.
	 */
	boolean includeid = true;
	/**
	 * Set by get_all_paths whenever a branch is cut off at the loop limit; iso_actionPerformed
	 * reads it afterwards to append a warning.
	 */
	boolean endopassed = false;

	 /**
	  * Menus are disabled before layout; every close route re-enables them.
	  */
	 public IsoFrame(MainWindow ed) {
	  this.ed = ed;
	  ed.enableMenus(false);

	  try {
	   jbInit();
	  }
	  catch(Exception e) {
	   e.printStackTrace();
		}
	 add(panel1);
	 pack();
	}




	private void jbInit() throws Exception {
	 this.setTitle("GDCT: Isomorphism");
	 this.setBackground(new Color(192, 192, 192));
	 xYLayout1.setWidth(403);
	 xYLayout1.setHeight(187);
	 iso.setLabel("Iso?");
	 close.setLabel("Close");
	 checkbox1.setLabel("Specify first path");
	 checkbox1.addItemListener(new java.awt.event.ItemListener() {
	  public void itemStateChanged(ItemEvent e) {
	   checkbox1_itemStateChanged(e);
		 }
		});
		checkbox2.setLabel("Specify second path");
		checkbox2.addItemListener(new java.awt.event.ItemListener() {
		 public void itemStateChanged(ItemEvent e) {
		  checkbox2_itemStateChanged(e);
			}
		 }
		);
		panel1.setLayout(xYLayout1);
		panel1.add(iso, new XYConstraints(7, 152, 66, 25));
		panel1.add(close, new XYConstraints(81, 152, 61, 25));
		panel1.add(viewbox, new XYConstraints(152, 9, 242, 169));
		panel1.add(choice1, new XYConstraints(7, 65, 134, -1));
		panel1.add(choice2, new XYConstraints(7, 104, 135, -1));
		panel1.add(checkbox1, new XYConstraints(8, 9, 132, 20));
		panel1.add(checkbox2, new XYConstraints(8, 32, 131, 18));
		// The text fields sit at the same coordinates as the two choices, so the checkbox handlers
		// show exactly one control of each pair.
		panel1.add(path1, new XYConstraints(7, 65, 134, 21));
		panel1.add(path2, new XYConstraints(7, 104, 134, 21));
		path1.setVisible(false);
		path2.setVisible(false);
		viewbox.setEditable(false);
		viewbox.setBackground(Color.white);

		iso.addActionListener(new java.awt.event.ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			iso_actionPerformed(e);
		 }
		});


		close.addActionListener(new java.awt.event.ActionListener() {
		 public void actionPerformed(ActionEvent e) {
		  close_actionPerformed(e);
			}
		 }
		);

		// Index 0 is the "Check all objects" sentinel that checkboth compares against; object
		// names follow in cat order.
		choice1.addItem("Check all objects");
		choice2.addItem("Check all objects");

		for(int i = 0; i < ed.cat.numobj; i++) {
		 choice1.addItem(ed.cat.obj[i]);
		 choice2.addItem(ed.cat.obj[i]);
		 }

		choice1.select(0);
		choice2.select(0);

		// The second path can only be specified once the first one is.
		checkbox2.setEnabled(false);
	 }

	public boolean handleEvent(Event e) {
	 // A window-close request or Enter closes the frame. Every close path re-enables
	 // the menus disabled in the constructor.
	 if(e.id == Event.WINDOW_DESTROY || e.key == '\n') {
		ed.enableMenus(true);
		this.hide();
		this.dispose();
		return true;
		}
	 else
		return super.handleEvent(e);
	}

	/**
	 * Both flags are reset first because the helpers only ever set endopassed to true and
	 * checkboth sets includeid to false. With the first box unchecked, checkboth runs even if the
	 * second box is still checked.
	 */
	public void iso_actionPerformed(ActionEvent e) {
	 endopassed = false;
	 includeid = true;
	 if(checkbox1.isChecked() && checkbox2.isChecked())
		checkzero();
	 else if(checkbox1.isChecked() && !checkbox2.isChecked())
		checkone();
	 else
		checkboth();
	 if(endopassed)
		viewbox.append("WARNING: Endomorphism limit was passed! Results may be inaccurate!\n\n");
	}

	/**
	 * The paths must first parse and be nonempty, and the two end checks require the paths to run
	 * in opposite directions between the same objects. Both composites must then reduce to the
	 * empty path.
	 */
	public void checkzero() {
	 int[] path1, path2;
	 String string1, string2;

	 string1 = this.path1.getText();
	 string2 = this.path2.getText();

	 if(!ed.cat.check_string(string1))
		viewbox.append("Invalid first path.\n\n");
	 else if(!ed.cat.check_string(string2))
		viewbox.append("Invalid second path.\n\n");
	 else {
		path1 = ed.cat.string_to_path(string1);
		path2 = ed.cat.string_to_path(string2);
		if(ed.cat.path_len(path1) == 0)
		 viewbox.append("Invalid first path.\n\n");
		else if(ed.cat.path_len(path2) == 0)
		 viewbox.append("Invalid second path.\n\n");
		else if(ed.cat.arr[path1[0]][1] !=
		 ed.cat.arr[path2[ed.cat.path_len(path2)-1]][0])
		 viewbox.append("The codomain of first path must equal the domain of the second path.\n\n");
		else if(ed.cat.arr[path2[0]][1] !=
		 ed.cat.arr[path1[ed.cat.path_len(path1)-1]][0])
		 viewbox.append("The domain of first path must equal the codomain of the second path.\n\n");
		else {
		 // Composition is tested in both orders, since one empty composite alone gives only a
		 // one-sided inverse.
		 if(ed.cat.path_len(ed.cat.reduce(ed.cat.append_path(path1, path2)))==0 &&
		  ed.cat.path_len(ed.cat.reduce(ed.cat.append_path(path2, path1)))==0)
		 viewbox.append(string1 + " and " + string2 + " are mutually inverse!\n\n");
		 else
		 viewbox.append(string1 + " and " + string2 + " are not mutually inverse.\n\n");
		}
	 }
	}

	/**
	 * Every path in the opposite direction, up to the loop limit, is tried as an inverse, and each
	 * one that passes is printed.
	 */
	public void checkone() {
	 int[] word = new int[ed.ini.getMAXWORD()];
	 int[] module;
	 int[] candidate;
	 int i;
	 int count = 0;
	 int found = 0;
	 int x, y;
	 HomTree tree1 = new HomTree();
	 HomTree exclude = new HomTree();
	 String string;

	 string = path1.getText();
	 if(!ed.cat.check_string(string))
		viewbox.append("Invalid path.\n");
	 else {
		module = ed.cat.string_to_path(string);

	  if(ed.cat.path_len(module) == 0)
		viewbox.append("Invalid path.\n\n");
	  else {
		// x is read from the first arrow's index 1 and y from the last arrow's index 0, so the
		// enumeration runs from the typed path's codomain end back to its domain end.
		x = ed.cat.arr[module[0]][1];
		y = ed.cat.arr[module[ed.cat.path_len(module)-1]][0];
		word[0] = -1;
		// word[0] = -1 marks the empty start word; exclude records words already expanded so none
		// is explored twice.
		count = get_all_paths(word, tree1, x, y, ed.ini.getMaxLoop(), 0, exclude);

		candidate = tree1.getFirstPath();
		for(i = 0; i < count; i++) {
		 if(ed.cat.path_len(ed.cat.reduce(ed.cat.append_path
		  (module, candidate))) == 0 &&
		  ed.cat.path_len(ed.cat.reduce(ed.cat.append_path(candidate, module))) == 0) {
		   viewbox.append(string + " has inverse " + ed.cat.path_to_string(candidate) + ".\n\n");
		   found++;
		  }
		 candidate = tree1.getNextPath();
		}

		if(found == 0)
		 viewbox.append(string + " has no inverse.\n\n");
	  }
	 }
	}

	/**
	 * Uses the two choices. The sentinel means "every object", and with two named objects the
	 * identity pair stays reported because includeid is still true.
	 */
	public void checkboth() {
	 int i, j;
	 int count = 0;
	 HomTree tree1 = new HomTree();
	 HomTree exclude = new HomTree();
	 String string1;
	 String string2;

	 string1 = choice1.getSelectedItem();
	 string2 = choice2.getSelectedItem();
	 // Swapping moves any sentinel into string1. For example, "A" with "Check all objects" becomes
	 // string1 = sentinel and string2 = "A", which takes the one-object branch.
	 if(string2.equals("Check all objects")) {
		String temp = string1;
		string1 = string2;
		string2 = temp;
		}

	 if(string1.equals("Check all objects")) {
	  if(string2.equals("Check all objects")) { //check all objects: everything
		includeid = false; //with everything
		// j starts at i, so each unordered pair is tested once, including an object with itself.
		// With 3 objects that makes 6 calls.
		for(i = 0; i < ed.cat.numobj; i++)
		 for(j = i; j < ed.cat.numobj; j++)
		 {
		  count += is_iso(i, j, new HomTree(), new HomTree());
		 }
		if(count == 0)
		 viewbox.append("There are no nontrivial isomorphisms in this category.\n\n");
		 else
		 viewbox.append(Integer.toString(count) + " pairs of mutually inverse paths found.\n\n");
	  }
	  else { //check all objects: one object
		includeid = false; //with one
		i = ed.cat.object_number(string2);
		for(j = 0; j < ed.cat.numobj; j++)
		{
		 count += is_iso(j, i, new HomTree(), new HomTree());
		}
		if(count == 0)
		 viewbox.append("There are no objects isomorphic to " + string2 + ".\n\n");
		 else
		 viewbox.append(Integer.toString(count) + " pairs of mutually inverse paths found.\n\n");
	  }
	 }
	 else { //no "check all objects"
	  i = is_iso(ed.cat.object_number(string1), ed.cat.object_number(string2), tree1, exclude);
	  if(i == 0)
		viewbox.append("Objects " + string1 + " and " + string2 + " are not isomorphic.\n\n");
	  else
	   viewbox.append(Integer.toString(i) + " isomorphisms found.\n\n");
	 }
	}

	//returns the number of mutually inverse pairs of paths between x and y
	public int is_iso(int x, int y, HomTree tree1, HomTree msg)
	{
	 // Returns how many pairs were reported. Paths x→y go into tree1 and paths y→x go into msg,
	 // then every pair of the two sets is composed both ways.
	 int[] word = new int[ed.ini.getMAXWORD()];
	 int[] loop = new int[ed.cat.numobj];
	 int[] hold1 = new int[ed.ini.getMAXWORD()]; //to store each alleged path
	 int[] hold2 = new int[ed.ini.getMAXWORD()];
	 int i;
	 int count = 0;
	 int count2 = 0;
	 HomTree exclude = new HomTree();

	 word[0] = -1;
	 for(i = 0; i < ed.cat.numobj; i++)
	  loop[i] = 0;
	 count = get_all_paths(word, tree1, x, y, ed.ini.getMaxLoop(), 0, exclude);

	 word[0] = -1;
	 for(i = 0; i < ed.cat.numobj; i++)
	  loop[i] = 0;

	 exclude = new HomTree();
	 // A fresh exclude is needed because the first enumeration already filled the old one with
	 // visited words.
	 count2 = get_all_paths(word, msg, y, x, ed.ini.getMaxLoop(), 0, exclude);

	 HomTree exclude2 = new HomTree();

	 int num1 = 0;
	 word = tree1.getFirstPath();
	 for(i = 0; i < count; i++)
	 {
	  hold1 = msg.getFirstPath();
	  for(int j = 0; j < count2; j++)
	  {
	   // A pair is mutually inverse only when both composites reduce to the empty path.
	   if(ed.cat.path_len(	ed.cat.reduce( ed.cat.append_path(word, hold1)	)	) == 0 &&
		ed.cat.path_len(	ed.cat.reduce( ed.cat.append_path(hold1, word)	)	) == 0
		)
	   {
	    // exclude2 stores word with a nested tree (reached via prev.tree) for its partners, so a
	    // pair is printed only if both addPath calls accept it.
	    if(exclude2.addPath(word))
		 {
		  if(exclude2.prev.tree == null)
				exclude2.prev.tree = new HomTree();
		  if(exclude2.prev.tree.addPath(hold1)) {
				// The empty statement drops the identity pair when includeid is false; num1 is not
				// incremented for it.
				if(!includeid && ed.cat.path_len(word) == 0 && ed.cat.path_len(hold1) == 0)
		    ; // identity pair is not reported
				else {
	     viewbox.append(ed.cat.path_to_string(word)
	      + " and " + ed.cat.path_to_string(hold1) + " are mutually inverse.\n");
	     num1++;
					}
				} }
	  }
	  hold1 = msg.getNextPath();
	 }
	 word = tree1.getNextPath();
	}
	return num1;
	}

	/**
	 * Extends word one arrow at a time from object x and adds each path ending at y to tree1. It
	 * returns num1 plus the paths added in this call and its subcalls; msg holds words already
	 * expanded.
	 */
	public int get_all_paths(int[] word, HomTree tree1, int x, int y, int m, int num1, HomTree msg)
	{
	 int i, j;
	 int count = num1;
	 int count2 = 0;
	 int loops = 0;
	 int[] module;
	 int[] exclude;

	 // Only a top-level call can see -1 here, because recursive calls always put an arrow in
	 // word[0]. With x == y, the identity (-2, -1) is stored first.
	 if(word[0] == -1 && x == y)
	 {
	  word[0] = -2; //-2 symbolizes "idx of idxs 0 to -1"
	  word[1] = -1;
	  count++;
	  count2++;
	  tree1.addPath(word);
	 }

	 word = ed.cat.reduce(word); //to help avoid infinite loops
	 module = word;
	 int len = ed.cat.path_len(module);

			if(module[0] == -2) //in case module[] = -2
			 module[0] = -1; //always begin at front of word, not behind

	 // loops counts the arrows whose index-0 end equals the last arrow's index-1 end. For example,
	 // with m = 2, a path revisiting that object twice gives loops = 2 and is cut off.
	 for(i = 0; i < len; i++)
	  if(ed.cat.arr[module[i]][0] == ed.cat.arr[module[len-1]][1])
	   loops++;

	 if(loops >= m)
		endopassed = true;
	 else {
	  // The length guard keeps len+1 inside the word size, so the shift below never overruns. The
	  // empty word is let through even if msg holds it.
	  if(len < ed.ini.getMAXWORD()-1 && (!msg.containsPath(module) || len == 0)) {
	   if(len != 0)
		msg.addPath(module);

	   exclude = new int[ed.cat.numarr];
	   count2 = ed.cat.all_arr(x, exclude);
	   // Each arrow from all_arr(x) is prepended by shifting right, e.g. [p,q] becomes [a,p,q],
	   // and recursion continues from that arrow's index-1 end. The left shift afterwards restores
	   // module for the next arrow.
	   for(j = count2-1; j >= 0; j--)
	   {
		for(i = len; i >= 0; i--)
		 module[i+1] = module[i]; // shift right to prepend the next arrow
		module[0] = exclude[j];
		count = get_all_paths(module, tree1, ed.cat.arr[exclude[j]][1], y, m, count, msg);
		for(i = 0; i <= len; i++)
		 module[i] = module[i+1];
	   }

	   // The path is kept only when its first arrow ends at y. addPath rejects duplicates, which
	   // keeps count from growing twice.
	   if(len > 0 && ed.cat.arr[module[0]][1] == y)
		{
	    if(tree1.addPath(module))
		 count++;
			}
	  }
	 }

	return count;
	}

	/**
	 * Same teardown as handleEvent: restore the menus, then release the window.
	 */
	void close_actionPerformed(ActionEvent e) {
	 ed.enableMenus(true);
	 this.hide();
	 this.dispose();
	}

	void this_windowClosing(WindowEvent e) {
	 ed.enableMenus(true);
	 this.hide();
	 this.dispose();
	}

	/**
	 * Checking the first box swaps both choices out for typed paths, and path2 follows checkbox2.
	 * Unchecking restores both choices and disables checkbox2.
	 */
	void checkbox1_itemStateChanged(ItemEvent e) {
	 if(checkbox1.isChecked()) {
	  choice1.setVisible(false);
	  path1.setVisible(true);
	  checkbox2.setEnabled(true);
	  choice2.setVisible(false);
	  path2.setVisible(false);
	  if(checkbox2.isChecked())
		path2.setVisible(true);
	  else
		path2.setVisible(false);
	 }
	 else {
	  checkbox2.setEnabled(false);
	  choice1.setVisible(true);
	  path1.setVisible(false);
	  choice2.setVisible(true);
	  path2.setVisible(false);
	 }

	}

	void checkbox2_itemStateChanged(ItemEvent e) {
	 if(checkbox2.isChecked())
	  path2.setVisible(true);
	 else
	  path2.setVisible(false);
	}

}
