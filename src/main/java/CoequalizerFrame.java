/*
 * Opens a window that checks whether a typed path is a coequalizer of two typed parallel paths, or
 * searches for every path that is one. The button handler validates the paths against the main
 * window's category, reverses them into the dual category held in cat, and then does one of two
 * things: it calls coequalizer once, or it lets generate_coequalizers walk candidate paths and
 * call coequalizer on each. coequalizer compares, object by object, the tree built by
 * makeEGammaTree with the one built by makeEPrimeTree. Both builders share the loop limit from
 * ed.ini and report overruns through endopassed, which the handler prints after each run.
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
import java.awt.event.ItemEvent;

public class CoequalizerFrame extends Frame {
    Panel panel1 = new Panel();
    XYLayout xYLayout1 = new XYLayout();
    Button coequalizer_button = new Button();
    Button close_button = new Button();
    TextArea viewbox = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
    TextField alphaPath = new TextField();
    TextField betaPath = new TextField();
    Label alphaLabel = new Label();
    Label betaLabel = new Label();
    MainWindow ed;
    /**
     * Replaced in the constructor by the dual of the main window's category; all tree building and
     * searching runs on this category, while the typed paths are parsed and checked against
     * ed.cat.
     */
    Category cat = new Category();
    Label coequalizerLabel = new Label();
    TextField coequalizerPath = new TextField();
    CheckboxControl search_checkbox = new CheckboxControl();
    ChoiceControl coequalizerChoice = new ChoiceControl();
    /**
     * Counts paths accepted during one search run; reset at the start of each run and read for the
     * summary line.
     */
    int numcoequalizers = 0;
    /**
     * Set during a search so that coequalizer prints no failure message for each rejected
     * candidate.
     */
    boolean supress_output = false;
    /**
     * Set by either tree builder when a path hits the loop or length limit, and cleared at the
     * start of each button press.
     */
    boolean endopassed = false;

    /**
     *  Constructor
     */
    public CoequalizerFrame(MainWindow ed) {
        this.ed = ed;
        cat = this.ed.cat.makeDual();
        
        // Menus stay disabled while this window is open; both ways of closing it re-enable them
        // before disposing.
        this.ed.enableMenus(false);

        try  {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        add(panel1);
        pack();
    }

    /**
     *  Close the frame on window destroy or Enter
     */
    public boolean handleEvent(Event e) {
        // Uses the older AWT event model: a window close or an Enter key press closes the frame.
        if (e.id == Event.WINDOW_DESTROY || e.key==Event.ENTER) {
            ed.enableMenus(true);
            hide();
            dispose();
            return true;
        } 
        return super.handleEvent(e);
    }

    /**
     *  Build graphical elements
     */
    private void jbInit() throws Exception {
        setBackground(Color.lightGray);
        setSize(new Dimension(453, 203));
        setTitle("GDCT: Coequalizer");
        panel1.setBackground(Color.lightGray);
        xYLayout1.setWidth(453);
        xYLayout1.setHeight(222);
        coequalizer_button.setLabel("Coequalizer?");
        coequalizer_button.addActionListener(new CoequalizerFrame_coequalizer_button_actionAdapter(this));
        close_button.setLabel("Close");
        alphaLabel.setText("First path:");
        betaLabel.setText("Second path:");
        coequalizerLabel.setText("Coequalizer path:");
        
        coequalizerChoice.addItem("Check all objects");
        // Item 0 is the all-objects entry, so object k sits at choice index k+1, and the default
        // selection is the first object. Example: with objects A and B, index 2 means B.
        for (int i=0; i<cat.numobj; i++) coequalizerChoice.addItem(cat.obj[i]);
        coequalizerChoice.select(1);
        
        search_checkbox.setLabel("Check All Paths");
        search_checkbox.addItemListener(new CoequalizerFrame_search_checkbox_itemAdapter(this));
        viewbox.setEditable(false);
        viewbox.setBackground(Color.white);
        close_button.addActionListener(new CoequalizerFrame_close_button_actionAdapter(this));
        panel1.setLayout(xYLayout1);
        panel1.add(coequalizer_button, new XYConstraints(9, 187, 84, 25));
        panel1.add(close_button, new XYConstraints(100, 187, -1, 25));
        panel1.add(viewbox, new XYConstraints(156, 9, 286, 204));
        panel1.add(alphaPath, new XYConstraints(9, 77, 138, 21));
        panel1.add(betaPath, new XYConstraints(8, 30, 138, 21));
        panel1.add(alphaLabel, new XYConstraints(10, 5, -1, 24));
        panel1.add(betaLabel, new XYConstraints(10, 54, 80, 22));
        panel1.add(coequalizerLabel, new XYConstraints(12, 133, 125, 20));
        panel1.add(coequalizerPath, new XYConstraints(9, 156, 138, 21));
        panel1.add(search_checkbox, new XYConstraints(11, 110, 133, 20));
        // The choice shares the path field's bounds; the checkbox handler shows one and hides the
        // other.
        panel1.add(coequalizerChoice, new XYConstraints(9, 156, 138, 21));
        coequalizerChoice.setVisible(false);
    }

    /**
     *  Compute coequalizer
     */
    void coequalizer_button_actionPerformed(ActionEvent e) {
        int list1[] = new int[ed.ini.getMAXWORD()];
        int list2[] = new int[ed.ini.getMAXWORD()];
        int list3[] = new int[ed.ini.getMAXWORD()];
        int revlist1[];
        int revlist2[];
        int revlist3[];

        endopassed = false; 
        // The coequalizer path is required only when a single path is checked, not when searching.
        if ((!search_checkbox.isChecked()) && (coequalizerPath.getText().length()==0 || !ed.cat.check_string(coequalizerPath.getText()))) {
            viewbox.append("Invalid coequalizer path.\n\n");
            return;
        }
        if (alphaPath.getText().length()==0 || !ed.cat.check_string(alphaPath.getText())) {
            viewbox.append("Invalid second path.\n\n");
            return;
        }

        if (betaPath.getText().length()==0 || !ed.cat.check_string(betaPath.getText())) {
            viewbox.append("Invalid first path.\n\n");
            return;
        }
        
        // convert all strings into arrays
        list1 = ed.cat.string_to_path(alphaPath.getText());
        list2 = ed.cat.string_to_path(betaPath.getText());
        list3 = ed.cat.string_to_path(coequalizerPath.getText());
        
        // verify composition
        if (list1[0]<0 && list2[0]<0) {
           	viewbox.append("Cannot check two identity paths on an unknown object.\n\n");
           	return;       	
        }
        
        // The code treats entry 1 of a path's first arrow as its codomain and entry 0 of its last
        // arrow as its domain. So when alpha is an identity, beta must start and end at the same
        // object.
        if (list1[0]<0 && (ed.cat.arr[list2[ed.cat.path_len(list2)-1]][0] != ed.cat.arr[list2[0]][1])) {
           	viewbox.append("Since alpha is an identity map, beta must have the same domain and codomain.\n\n");
           	return;
        }
        
        if (list2[0]<0 && (ed.cat.arr[list1[ed.cat.path_len(list1)-1]][0] != ed.cat.arr[list1[0]][1])) {
           	viewbox.append("Since beta is an identity map, alpha must have the same domain and codomain.\n\n");
           	return;
        }
        
        if (list1[0]>=0 && list2[0]>=0) {

            if (ed.cat.arr[list1[0]][1] != ed.cat.arr[list2[0]][1]) {
            	viewbox.append("The two paths must have the same codomain.\n\n");
            	return;
            }
            if (ed.cat.arr[list1[ed.cat.path_len(list1)-1]][0] != ed.cat.arr[list2[ed.cat.path_len(list2)-1]][0]) {
            	viewbox.append("The two paths must have the same domain.\n\n");
            	return;
            }
        }
        
        // swap alpha and beta in case alpha is id
        if (list1[0]<0)
        {
        	// Two identities were rejected above, so after this swap list1 is never an identity.
        	// That lets the check below index arr with list1[0].
        	int swap[] = list1;
        	list1 = list2;
        	list2 = swap;
        }
        if ((!search_checkbox.isChecked())) {
        	if (ed.cat.arr[list1[0]][1] != ed.cat.arr[list3[ed.cat.path_len(list3)-1]][0]) {
        		viewbox.append("The domain of the coequalizer path must be equal to the codomain of the two paths.\n\n");
            	return;
        	}
        }
 
        // convert all to opposite paths
        revlist1 = cat.reverse_path(list1);
        revlist2 = cat.reverse_path(list2);    	    	    		
        revlist3 = cat.reverse_path(list3);

        // if we are searching all paths
        if (search_checkbox.isChecked()) {
            int working_path[] = new int[ed.ini.getMAXARR()];
            int objusage[] = new int[cat.numobj];
            supress_output = true;
            numcoequalizers = 0;

            // search the opposite category
		    int obj2 = cat.arr[revlist1[cat.path_len(revlist1)-1]][0];
		    // Each chosen start object is searched separately, toward obj2, the domain of the
		    // reversed alpha. Only the object whose choice index is one more than obj1 runs, or
		    // every object when item 0 is selected.
		    for (int obj1 = 0; obj1 < cat.numobj; obj1++) {
                if ((obj1+1 == coequalizerChoice.getSelectedIndex()) || (coequalizerChoice.getSelectedItem().equals("Check all objects"))) {
                for (int i = 0; i < cat.numobj; i++) objusage[i] = 0;
                working_path[0] = -1;
    		    // Starts from the empty path with fresh visit counts; the success and failure
    		    // trees are also new for each start object, so a path reached from two starts is
    		    // tested again.
    		    generate_coequalizers(working_path, obj1, obj2, objusage, new HomTree(), new HomTree(), revlist1, revlist2, ed.ini.getMaxLoop());
                }
            }

            if (numcoequalizers == 0)     viewbox.append("No coequalizers found.\n");
            else if (numcoequalizers == 1)     viewbox.append("1 coequalizer found.\n");
            else viewbox.append(Integer.toString(numcoequalizers) + " coequalizers found.\n");
        }
        
        // if we are checking one path
        else {
            supress_output = false;
            coequalizer(revlist3, revlist1, revlist2);
        }

        if (endopassed) viewbox.append("WARNING: Endomorphism limit reached! Results may be inaccurate!\n\n");
        else viewbox.append("\n");
    }
    
    /**
     * returns true if the path in the paths string is a coequalizer for list1
     * and list2, otherwise false. Note: all paths are opposite paths!
     *
     */
    public boolean coequalizer(int revlist3[], int revlist1[], int revlist2[]) {
        int arrlist[] = new int[cat.numarr];
        int tmphomloc[] = new int[ed.ini.getMAXWORD()];
        int tmpobj;
        int tmpobj2;
    	HomTree treeout1;
    	HomTree treeout2;
        HomTree treeout3;
        HomTree treeprime;
        HomTree treetmp;
    	
    	// obtain the object we are traversing to
        tmpobj = cat.arr[revlist3[cat.path_len(revlist3)-1]][0]; 
        // tmpobj is the domain of the candidate's last arrow and tmpobj2 the codomain of its
        // first, by the same convention as the handler.
        tmpobj2 = cat.arr[revlist3[0]][1];
        
        // traverse through all objects
        for (int i = 0; i < cat.numobj; i++) {       	
			treeout1 = new HomTree();
	    	treeout2 = new HomTree();
            treeout3 = new HomTree();
            tmphomloc[0] = -1;

            // For object i, collects the composites of every bounded path from i with the
            // candidate. A false return means two paths gave the same composite, which ends the
            // check without any message.
            if (!makeEGammaTree(tmphomloc, treeout1, treeout2, i, tmpobj, ed.ini.getMaxLoop(), revlist3, treeout3))
                return false;
            	
            // traverse through the hom set of this arbitrary object i to tmpobj
            treeprime = new HomTree();
            treetmp = new HomTree();
            tmphomloc[0] = -1;
            // Collects the bounded paths from i to the candidate's codomain whose composites with
            // the reversed alpha and beta reduce to the same path.
            makeEPrimeTree(tmphomloc, treeprime, i, tmpobj2, ed.ini.getMaxLoop(), revlist1, revlist2, treetmp);
            // The candidate passes only if these two trees hold the same paths at every object;
            // the first object where they differ ends the check.
            if (!treeout1.isEqual(treeprime)) {
                if (!supress_output) {
                    viewbox.append("Problem at object " + cat.obj[i] + ".\n");
                    viewbox.append(coequalizerPath.getText() + " is not a coequalizer.\n");
                }
                return false;
            }
        }

        // This line is not guarded by supress_output, so a search lists each path it accepts.
        viewbox.append(cat.path_to_string(cat.reverse_path(revlist3)) + " is a coequalizer!\n");  // finished looping so it is indeed a coequalizer
        return true;
    }

    
    /**
     *  Generate coequalizers
     */
    public void generate_coequalizers(int inlist[], int w1, int w2, int objusage[], HomTree homtree, HomTree errortree, int revlist1[], int revlist2[], int endo) {
    	int templist3[] = new int[cat.numarr];
    	// Paths are reduced first so that the visited trees and the tests compare reduced forms.
    	int mylist[] = cat.reduce(inlist);
    	int tmpnum;
        int pathlength = cat.path_len(mylist);

        // Stop on a path seen before, or once w1 has been entered endo times on the current path.
        // A path cut there is left unmarked, so a shorter branch can still test it.
        if (homtree.containsPath(mylist) || errortree.containsPath(mylist) || objusage[w1]>=endo) {
            return;
        }
        
        // press onward..
        if ((pathlength > 0) && (cat.arr[mylist[0]][1] == w2))
            if (coequalizer(mylist, revlist1, revlist2)) {
                // Accepted and rejected paths go to separate trees, so neither is tested twice
                // within one start object's search.
                numcoequalizers++;
                homtree.addPath(mylist);
            }
            else errortree.addPath(mylist);
		
		// Grows the path one arrow at a time from w1 over the arrows all_arr returns, taking each
		// arrow's entry 1 as the next object.
		tmpnum = cat.all_arr(w1,templist3);
		if (tmpnum>0) {
            for (int i = 0; i < tmpnum; i++) {
                int tmpobj = cat.arr[templist3[i]][1];
                // objusage counts how often each object has been entered on the current branch and
                // is decremented after the call, so the limit applies per branch.
                objusage[tmpobj]++;
                if (mylist[0]==-2) mylist[0] = -1;  // strip the identity
                // Shifts the path and its terminator right by one and puts the new arrow first.
                // Example: [a, b, -1] becomes [c, a, b, -1], and the loop after the call moves it
                // back to [a, b, -1].
                for (int j = cat.path_len(mylist); j>=0; j--) mylist[j+1] = mylist[j];
                mylist[0] = templist3[i];
                generate_coequalizers(mylist, tmpobj, w2, objusage, homtree, errortree, revlist1, revlist2, endo);
			    for (int j=0; j<=pathlength; j++) mylist[j] = mylist[j+1];
                objusage[tmpobj]--;
            }
        }
    }
    
    /**
     *  Close button
     */
    void close_button_actionPerformed(ActionEvent e) {
        ed.enableMenus(true);
        hide();
        dispose();
    }
    
    /**
     * Recursive function for forming a tree for E' of coequalizer.
     *
     *
     */
    public void makeEPrimeTree(int pathstr[], HomTree homtree, int obj1, int obj2, int doendo, int revlist1[], int revlist2[], HomTree dualepath) {
		int contains = 0, leftarr[], rightarr[], tmpnum, temparr[];

        pathstr = cat.reduce(pathstr);
		int pathlength = cat.path_len(pathstr);
        if (pathstr[0]==-2) pathstr[0] = -1;

		// contains counts the arrows whose entry 1 equals the domain of the path's last arrow,
		// that is, how often the path returns to its start. For [f, g, h] with h leaving X and
		// only g ending at X, contains is 1.
		for (int i = 0; i<pathlength; i++)
            if (cat.arr[pathstr[i]][1] == cat.arr[pathstr[(pathlength)-1]][0]) contains+=1;
			
		// The length bound keeps the one-place shift below inside an array of MAXWORD entries;
		// hitting either bound sets endopassed.
		if (contains < doendo && (pathlength < (ed.ini.getMAXWORD() - 1))) {
		// continue only if there are endomorphisms left to check
		// AND the path is not TOO long

            boolean testdual=false;
            // dualepath records paths already expanded; a non-empty path seen before is skipped
            // along with its subtree.
            if (dualepath.containsPath(pathstr) && pathlength != 0) testdual=true;
		    if (!testdual) {               
		        dualepath.addPath(pathstr);
    			temparr = new int[cat.numarr];
    			tmpnum = cat.all_arr(obj1, temparr);

				if (pathlength < (ed.ini.getMAXWORD() - 1)) {
    				for (int i = 0; i < tmpnum; i++) {
                        // Same shift-and-restore as in the search: the new arrow goes to index 0
                        // and the path is moved back after the call.
                        for (int j = pathlength; j >= 0; j--) pathstr[j+1] = pathstr[j];
                        pathstr[0] = temparr[i];

    					makeEPrimeTree(pathstr, homtree, cat.arr[temparr[i]][1], obj2, doendo, revlist1, revlist2, dualepath);
				
                        for (int j=0; j <= pathlength ; j++)pathstr[j] = pathstr[j+1];
    				}				
				}
		
                // if endo in pathstr.arrlist, then
	    		// put this path into the hashtable
				if ((pathlength == 0 && obj1 == obj2) || (pathlength != 0 && cat.arr[pathstr[0]][1] == obj2)) {
                    // A path ending at obj2 is kept when its composites with the reversed alpha
                    // and beta reduce to the same path.
                    leftarr = cat.reduce(cat.append_path(pathstr, revlist1));
                    rightarr = cat.reduce(cat.append_path(pathstr, revlist2));
                    if (cat.equals(leftarr, rightarr)) homtree.addPath(pathstr);
	    		}
    		}
    	}
		else endopassed = true;
    }


    /**
     * Recursive function for forming the gamma tree of coequalizer.
     * Returns false if two paths give the same composite with revlist1.
     *
     */
    public boolean makeEGammaTree(int pathstr[], HomTree homtree, HomTree dualepath, int obj1, int obj2, int doendo, int revlist1[], HomTree prefixdual) {
		int contains = 0, temparr[], loweronarrlist[];
        int prefix[];

        pathstr = cat.reduce(pathstr);
		int pathlength = cat.path_len(pathstr);
        if (pathstr[0]==-2) pathstr[0] = -1;

		// Same return count and limit as in makeEPrimeTree.
		for (int i = 0; i<pathlength; i++) if (cat.arr[pathstr[i]][1] == cat.arr[pathstr[(pathlength)-1]][0] ) contains+=1;

		if (contains<doendo && (pathlength < (ed.ini.getMAXWORD() - 1))) {
			
			// check for prefix
	        prefix = cat.reduce(pathstr);
            boolean testprefix=true;
            // prefixdual serves as the visited set here; the empty path is always expanded.
            if (!prefixdual.containsPath(prefix) || pathlength == 0) {
                prefixdual.addPath(prefix);
                testprefix=false;
            }

            if (!testprefix) {
                temparr = new int[cat.numarr];
    	    	int tmpnum = 0;

                tmpnum = cat.all_arr(obj1, temparr);
            
    	    	for (int i = 0; i < tmpnum; i++) {
                    for (int j = pathlength; j >= 0; j--) pathstr[j+1] = pathstr[j];
                    pathstr[0] = temparr[i];

                    // A false from any branch is passed straight up, ending the whole build.
                    if (!makeEGammaTree(pathstr, homtree, dualepath, cat.arr[temparr[i]][1], obj2, doendo, revlist1, prefixdual))         		
                        return false; // let it bubble up, this one is invalid
            
                    for (int j=0; j <= pathlength ; j++)pathstr[j] = pathstr[j+1];
    	    	}
			
                // if endo in pathstr.arrlist, then
	        	// put this path into the hashtable
        	    if (((pathlength == 0 && obj1 == obj2) || (pathlength != 0 && cat.arr[pathstr[0]][1] == obj2))) {
                    boolean testdual=false;
                    // dualepath keeps the end paths already composed, so each is counted once.
                    if (dualepath.containsPath(pathstr)) {
                        testdual=true;
                    }

		            if (!testdual) {
                    	dualepath.addPath(pathstr);
		                temparr = cat.append_path(pathstr, revlist1);
			            loweronarrlist = cat.reduce(temparr);
    	            
                    	// The composite of each end path with the candidate must be new. A repeat
                    	// means two paths factor the same way, and the build returns false.
                    	if (homtree.containsPath(loweronarrlist)){                   
                	       	return false; // all g\alpha determined must be unique
    	            	}       
	                    else {
                    	   homtree.addPath(loweronarrlist);
                	    }
        	    	}
    	    	}
            }
    	}
		else endopassed = true;
        
        return true;
    }
    
    /**
     *  Search checkbox
     */
    void search_checkbox_itemStateChanged(ItemEvent e) {
        // Search mode replaces the path field with the object choice at the same spot and relabels
        // it.
        if (search_checkbox.isChecked()) {
            coequalizerLabel.setText("Coequalizer object:");
            coequalizerPath.setVisible(false);
            coequalizerChoice.setVisible(true);
        }
        else {
            coequalizerLabel.setText("Coequalizer path:");
            coequalizerPath.setVisible(true);
            coequalizerChoice.setVisible(false);
        }
    }
}


/**
 * Each adapter forwards one AWT listener call to the matching handler method on the frame.
 */
class CoequalizerFrame_search_checkbox_itemAdapter implements java.awt.event.ItemListener {
    CoequalizerFrame adaptee;

    CoequalizerFrame_search_checkbox_itemAdapter(CoequalizerFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void itemStateChanged(ItemEvent e) {
        adaptee.search_checkbox_itemStateChanged(e);
    }
}

class CoequalizerFrame_close_button_actionAdapter implements java.awt.event.ActionListener {
    CoequalizerFrame adaptee;

    CoequalizerFrame_close_button_actionAdapter(CoequalizerFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.close_button_actionPerformed(e);
    }
}

class CoequalizerFrame_coequalizer_button_actionAdapter implements java.awt.event.ActionListener {
    CoequalizerFrame adaptee;

    CoequalizerFrame_coequalizer_button_actionAdapter(CoequalizerFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.coequalizer_button_actionPerformed(e);
    }
}
