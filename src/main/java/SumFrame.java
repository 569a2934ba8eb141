/*
 * Shows an AWT window that tests whether an object of the current category is a sum, either for
 * two typed injection paths or, in "Check all objects" mode, for every pair of paths from two
 * named source objects. The Sum? button runs sumButton_actionPerformed, which calls sum() once or
 * once per object; sum() parses or enumerates candidate injection pairs and passes each pair to
 * is_sum. is_sum checks every object n with three depth-first path searches: check_oneone,
 * makeHomTree and check_onto. These searches share one path encoding: arrays of arrow indices
 * ended by -1, with the newest arrow at index 0 and [-2,-1] standing for the identity. The flags
 * endopassed and supress_output carry loop-limit warnings and output muting across these calls.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SumFrame extends Frame {
  CategoryList categoryList = new CategoryList();
  /**
   * Counts Enter presses seen by handleEvent: the first press is only counted, and the second
   * closes the window.
   */
  int check_enter = 0;
  /**
   * Validation stage reached by sum() in single-object mode: 0 means nothing passed, 1 means the
   * object is valid, and 2 means the first path is also valid, so the second path may be checked.
   */
  int editoption = 0;
  /**
   * Set while "Check all objects" runs, so that is_sum does not print a "Problem at object" line
   * for every rejected pair.
   */
  boolean supress_output = false;
  /**
   * Set by any of the three searches when a path reaches the loop limit or the word length;
   * cleared at each Sum? click and reported at its end.
   */
  boolean endopassed = false;

  IniSettings ini= new IniSettings();
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout = new BorderLayout();

    MainWindow ed;
    /**
     * Filled from the main window's category in the constructor; the searches read cat.arr[x][0]
     * as the source object and cat.arr[x][1] as the target object of arrow x.
     */
    Category cat = new Category();
    Button okButton = new Button();
    Label objectLabel = new Label();
    Label alphaLabel = new Label();
    Label betaLabel = new Label();
    Choice objectChoice = new Choice();
	/**
	 * Name of the object being tested; in "Check all objects" mode the loop overwrites it before
	 * each call to sum().
	 */
	String objchr;
   
    /**
     * Menus of the main window stay disabled while this frame is open; every close path below
     * turns them back on before disposing.
     */
    public SumFrame(MainWindow ed) {

	this.ed=ed;
	cat.copyCategory(this.ed.cat);
	this.ed.enableMenus(false);
     	
	try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }//end constructor

    /**
     * A window close or a second Enter disposes the frame; returning true stops the event from
     * going further.
     */
    public boolean handleEvent(Event evt) {
        switch (evt.id) {
        case Event.WINDOW_DESTROY :
            ed.enableMenus(true);
            hide();
            dispose();
            return true;
        }
        if (evt.id == Event.KEY_PRESS && evt.key == Event.ENTER) { // allow both enter and return
            if (check_enter == 0) {
                check_enter++;
            } else {
                ed.enableMenus(true);
                hide();
                dispose();
            }
            return true;
        }
	
        return super.handleEvent(evt);
    }
	/**
	 * Closes on the exit button or on Enter; returning false leaves other actions to their own
	 * listeners.
	 */
	public boolean action(Event evt, Object arg){
	
	if(evt.target == exit || evt.key == Event.ENTER){
	     ed.enableMenus(true);
	     hide();
             dispose();
           
		return true;
	}
	return false;
	}

	
    /**
     * The choice gets "Check all objects" at index 0 and object i at index i+1, an offset that
     * sumButton_actionPerformed depends on. With no objects, the error dialog is shown but the
     * frame is still built.
     */
    private void jbInit() throws Exception {
        this.setTitle("GDCT: Sum Category");
        this.setBackground(new Color(192, 192, 192));
        okButton.setLabel("Close");
        objectLabel.setText("Object of Sum:");
        alphaLabel.setText("First injection:");
        betaLabel.setText("Second injection:");
        objectChoice.setBackground(Color.white);
        categoryLabel.setText("Current Category:");
        viewbox.setEditable(false);
    viewbox.setBackground(Color.white);
    sumButton.setLabel("Sum?");
    alphaField.setBackground(Color.white);
    betaField.setBackground(Color.white);
    sumButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        sumButton_actionPerformed(e);
      }
    });
    objectChoice.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        objectChoice_itemStateChanged(e);
      }
    });
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    this.setLayout(gridBagLayout);
    categoryField.setBackground(Color.white);
    // Column 0 holds labels, column 2 holds inputs, and column 3 holds the output area spanning
    // all five rows.
    this.add(okButton, constraintsEditor.getConstraints(2,4,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(7, 10, 8, 0),70,8));
    this.add(betaLabel, constraintsEditor.getConstraints(0,3,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 2, 0, 0),-14,2));
    this.add(alphaLabel, constraintsEditor.getConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 2, 0, 0),-5,8));
    this.add(objectLabel, constraintsEditor.getConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(9, 2, 0, 0),-5,4));
    this.add(objectChoice, constraintsEditor.getConstraints(2,1,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(7, 8, 0, 0),77,0));
    this.add(categoryField, constraintsEditor.getConstraints(2,0,1,1,1,0,GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL,new Insets(9, 8, 0, 1),79,2));
    this.add(categoryLabel, constraintsEditor.getConstraints(0,0,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15, 2, 0, 0),-10,0));
    this.add(viewbox, constraintsEditor.getConstraints(3,0,1,5,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(9, 17, 8, 6),177,-9));
    this.add(sumButton, constraintsEditor.getConstraints(0,4,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(7, 2, 8, 0),48,8));
    this.add(alphaField, constraintsEditor.getConstraints(2,2,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 7, 0, 0),82,3));
    this.add(betaField, constraintsEditor.getConstraints(2,3,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 7, 0, 0),83,3));

    categoryField.setEditable(false);
    categoryField.setText(cat.name);
  
    objectChoice.addItem("Check all objects");  
    for (int i = 0; i < cat.numobj; i++) {
      objectChoice.addItem( cat.obj[i]);
     } 
 	// only the "Check all objects" entry exists when the category is empty
 	if(objectChoice.getItemCount()>1){
 		objectChoice.select(1);
 	}
 	if(objectChoice.getItemCount()==1){
 		new MessageDialog(this,"Error","Can not perform sum, category has 0 Objects",true);
 	}	
    }

    /**
     * In "Check all objects" mode both fields must name objects; check_obj returning true means
     * the name is not found, as the error text shows.
     */
    void sumButton_actionPerformed(ActionEvent e) {

	endopassed = false;
	int sumTotal = 0;
	objchr = objectChoice.getSelectedItem();
	
	if (objchr.equals("Check all objects")) {
            if (cat.check_obj(alphaField.getText())) {
                viewbox.append("\n********ERROR********\n");
                viewbox.append(alphaField.getText() +
                               " is not an object of "  +
                               cat.name + ".\n");
                viewbox.append("***********************\n\n");
            }
            else
                if (cat.check_obj(betaField.getText())) {
                    viewbox.append("\n********ERROR********\n");
                    viewbox.append(betaField.getText() +
                                   " is not an object of "  +
                                   cat.name + ".\n");
                    viewbox.append("***********************\n\n");
                }
                else {
                    // Choice item n+1 is object n, because index 0 is the mode entry; for objects
                    // A and B, n=0 selects item 1 (A) and n=1 selects item 2 (B).
                    for (int n=0; n < cat.numobj; n++) {
			objchr = objectChoice.getItem(n+1);
			//Loops the sums
			sumTotal += sum();
                    } // end n-for loop

		    if (sumTotal == 0) viewbox.append("There is no sum of objects " +
						      alphaField.getText() + " and " +
						      betaField.getText() + ".\n");
		    else if (sumTotal == 1) viewbox.append("1 sum was found.\n");
		    else viewbox.append(Integer.toString(sumTotal) + " sums were found.\n");
		}
	}
	else sum();
	// The warning covers every search run by this click, since endopassed is cleared only at its
	// start.
	if (endopassed == true) viewbox.append("WARNING: Endomorpmism limit reached! Results may be inaccurate!\n\n");
	else viewbox.append("\n");
    }

    void okButton_actionPerformed(ActionEvent e) {
	ed.enableMenus(true);
	hide();
	dispose();
    }



    /**
     * Walks all paths leaving domain, extending a2 one arrow at a time. Each new reduced path
     * ending at codomain is precomposed with alpha and with beta. It returns false only when a
     * beta composite is already stored under its alpha composite, meaning two paths give the same
     * pair.
     */
    public boolean check_oneone(int path[], int domain, int codomain, HomTree homtree,
				int alpha[], int beta[], HomTree check_ala, int maxloop, 
				HomTree visited) {
        int loop = 0;
        int new_arr[] = new int[cat.numarr];
        int add1[]=new int[ini.getMAXWORD()];
        int add2[]=new int[ini.getMAXWORD()];
        int a2[] = cat.reduce(path);
        int length = cat.path_len(a2);
        int k,e,j;

        // reduce can return the identity as -2 at index 0; turning it into -1 makes it an empty
        // path for path_len and for prepending.
        if (a2[0] == -2)  // which is the new "identity arrow"
            a2[0] = -1;

        // Counts arrows whose target is the source of the path's first arrow, a2[length-1]. For
        // example, in [g,f,-1] with f from X and g ending at X, loop is 1. An empty path skips the
        // loop, so a2[-1] is never read.
        for (k=0; k<length; k++) {
            if (cat.arr[a2[k]][1] == cat.arr[a2[length-1]][0]) {
                loop++;
            }
        }
        // Branches past the loop limit or too long for a MAXWORD array are dropped and flagged,
        // but true is still returned, so truncation alone does not reject the sum.
        if ((loop < maxloop) && (length < ed.ini.getMAXWORD() - 1)) {
             

	    // visited keeps equal reduced paths from being explored twice; the empty start path is
	    // always explored.
	    if (!(visited.containsPath(a2)) || (length == 0) ) {
		
		// An empty path gets e=-1, so it never matches codomain here; is_sum enters the identity
		// beforehand instead.
		if (length == 0)
		    e = -1;
		else {
		    visited.addPath(a2);
		    e = cat.arr[a2[0]][1];
		}
		if ((e == codomain) && (check_ala.addPath(cat.reduce(a2)))) {
		    
		    // hom-set also added here:
		    add1 = cat.append_path(alpha, a2);
		    add1 = cat.reduce(add1);
		    add2 = cat.append_path(beta, a2);
		    add2 = cat.reduce(add2);
		    if (cat.path_len(add1) == 0) {
			add1[0] = -2;
			add1[1] = -1;
		    }
		    if (cat.path_len(add2) == 0) {
			add2[0] = -2;
			add2[1] = -1;
		    }
		    
		    // The alpha composite is the key, and the beta composite goes into the nested tree
		    // reached through homtree.prev after that add.
		    homtree.addPath(add1);
		    
		    if (homtree.prev.tree == null)
			homtree.prev.tree = new HomTree();
		    if (!homtree.prev.tree.addPath(add2))
			return false;
		}
	    
		// now try going through possible paths:
		e = cat.all_arr(domain, new_arr); // e = number of morphisms from domain
		// Prepends each arrow leaving the current end object by shifting the path and its
		// terminator one slot right, then recurses from that arrow's target. For example, [f,-1]
		// becomes [g,f,-1].
		for (j=0; j<e; j++) {
		    
		    k = cat.arr[new_arr[j]][1]; // new domain
		    for (int m=length; m>=0; m--)
			a2[m+1] = a2[m];
		    
		    a2[0] = new_arr[j];
		    if (!check_oneone(a2, k, codomain, homtree, alpha, beta,
				      check_ala, maxloop, visited))
                     return false;
		    // Length is recomputed from the extended a2, so the left shift moves the old arrows
		    // and the terminator back to their earlier slots.
		    length = cat.path_len(a2);
		    for (int m=0; m<length; m++)
			a2[m] = a2[m+1];
		}
	    }
	}
	else
	    endopassed = true;
	
        return true;
    }

    /**
     * Collects the reduced form of every non-empty path from the start object to codomain into
     * homtree and returns how many were added. Here domain is the current end of the path, and
     * hmcnt adds up the counts from the children plus one for this path if it ends at codomain.
     */
    public int makeHomTree(int path[], HomTree homtree, int domain, int codomain, int maxloop, HomTree visited) {
        int loop = 0; //loop counter for endo 'detection'
        int a2[] = cat.reduce(path);  // reduced path
        int length = cat.path_len(a2);
        int e;
        int j,k;
        int hmcnt=0; // number of hom-set members found
        if (a2[0] == -2)  // which is the new "identity arrow"
            a2[0] = -1;
         
        // Counts loops the same way as in check_oneone.
        for (j=0; j<length; j++) {
            if (cat.arr[a2[j]][1] == cat.arr[a2[length-1]][0]) {
                loop++;
            }
        }
        if ((loop < maxloop) && (length < ed.ini.getMAXWORD() - 1)) {
	  
	    int a4[] = cat.reduce(a2);
	    // Storing and testing the reduced form a4 keeps composites that reduce to the same path
	    // from being counted twice.
	    if (!(visited.containsPath(a4)) || (length == 0) ) {
		if (length != 0)
		    visited.addPath(a4);
		    
		int new_arr[] = new int[cat.numarr];
		if (length < ed.ini.getMAXWORD() - 1) {
		    e= cat.all_arr(domain, new_arr); // e = number of morphisms from domain
		    for (j=e-1; j>=0; j--) {
			k = cat.arr[new_arr[j]][1]; // new domain
			for (int m=cat.path_len(a2); m>=0; m--)
			    a2[m+1] = a2[m];
			 
			a2[0] = new_arr[j]; // new path
			hmcnt+=makeHomTree(a2, homtree, k, codomain, maxloop,
					   visited);
			// Uses the length from before the extension, so exactly the old arrows and the
			// terminator move back.
			for (int m=0; m<=length; m++)
			    a2[m] = a2[m+1];
		    }    
		}
		// The identity, with length 0, is never added here; callers add [-2,-1] themselves when
		// the source equals the target.
		if (domain == codomain) {
		    if (length != 0) { // if it's a NEW path
			hmcnt++; // signify a new hom thing
			homtree.addPath(a4);
		    }
		}
	    }
	}
        else
	    endopassed = true; // also return 0, showing no hom found
        return hmcnt;
    }

    /**
     * Requires every path from the source object to codomain to appear in hom_tree, and requires
     * veltree to equal the nested tree found through hom_tree.prev after that lookup. Unlike
     * check_oneone, reaching the loop limit returns false, so is_sum rejects the pair.
     */
    public boolean check_onto(int path[], int domain, int codomain, HomTree hom_tree, HomTree veltree, int maxloop, HomTree visited) {

        int loop = 0;
        int new_arr[] = new int[cat.numarr];
        int e;
        int a2[] = cat.reduce(path);
        if (a2[0] == -2)  // which is the new "identity arrow"
            a2[0] = -1;
        int length = cat.path_len(a2);
        int j,k;

        for (j=0; j<length; j++) {
            if (cat.arr[a2[j]][1] == cat.arr[a2[length-1]][0]) {
                loop++;
            }
        }
        if ((loop < maxloop) && (length < ed.ini.getMAXWORD() - 1)) {
	    
	    if (!(visited.containsPath(a2)) || (length == 0) ) {
		// An empty path ends where it starts, so the identity is checked whenever domain equals
		// codomain.
		if (length == 0)
		    e = domain;
		else {
		    visited.addPath(a2);
		    e = cat.arr[a2[0]][1];
		}
		if (e == codomain) {
		
		    //cut away identity
		    int a4[] = cat.reduce(a2);
		    if (a2[0] == -1) {
			a2[0] = -2;
			a2[1] = -1;
		    }
		    
		    if (!hom_tree.containsPath(a4)) {
			return false;
		    }
		    else {
			if (!veltree.isEqual(hom_tree.prev.tree))
			    return false;
			else
			    if (a2[0] == -2)
				a2[0] = -1;
		    }
		    
		}
	    
		// Extends and restores a2 in the same way as check_oneone, and stops at the first failing
		// branch.
		e = cat.all_arr(domain, new_arr);
		if (e>0) {
		    for (j=0; j<e; j++) {
			k = cat.arr[new_arr[j]][1]; // new domain
			for (int m=length; m>=0; m--)
			    a2[m+1] = a2[m];
			
			a2[0] = new_arr[j];
			if (!check_onto(a2, k, codomain, hom_tree, veltree, maxloop, visited)) {
			    return false;
			}
			else {
			    for (int m=0; m<=length; m++)
				a2[m] = a2[m+1];
			}
		    }
		}
	    }
	}
        else{
	    endopassed = true;
	    return false; // return false so that we will realize that we passed an endo
	}
	return true;
    }
	
    /**
     * Tests the pair at every object n using fresh trees. For n equal to domain, hom_desired is
     * seeded with reduced alpha as the key and reduced beta in its nested tree, and dos marks the
     * identity as seen, so that check_oneone pairs the identity with the injections.
     */
    public boolean is_sum(int domain, int alpha[], int beta[], int maxloop) {
	 
        int path[];// used to hold path
        path= new int[ini.getMAXWORD()];
        int hold[]; // used to hold reduced path
        hold = new int[2];
        int add1[]; // used for 'adding' paths together to check hom-sets
        int add2[]; //  "    "    "   "   "   "      "  "     "
    add1 = new int[ini.getMAXWORD()];
    add2 = new int[ini.getMAXWORD()];
            int n;
        for (n=0; n<cat.numobj; n++) {
            HomTree hom_desired = new HomTree(); // hom-set desired, in reduced form
            HomTree dos = new HomTree();
            HomTree veltree = new HomTree();
	    HomTree surtree = new HomTree();
            path[0]= -1;
            hold[0]= -2;
            hold[1]= -1;
	    if (n == domain) {

		// put the reduced alpha and beta paths into the tree
		add1 = cat.reduce(alpha);
		add2 = cat.reduce(beta);
				
		hom_desired.addPath(add1);
		hom_desired.prev.tree = new HomTree();
		hom_desired.prev.tree.addPath(add2);

		dos.addPath(hold); // add [id] to dos
	    }

            // Here check_oneone receives dos as its set of seen endpoints and surtree as its
            // visited set.
            if (!check_oneone(path, domain, n, hom_desired, alpha, beta, dos, maxloop, surtree)) {
                if (!supress_output)
		    viewbox.append("Problem at object "+cat.obj[n]+"\n");
		return false;
            }
            int hopehere; // object the path starts from

	    // The source of beta is the source of its last stored arrow, since arrows are prepended;
	    // an empty beta starts at domain. For example, beta=[g,f,-1] starts at cat.arr[f][0].
	    if (cat.path_len(beta) == 0)
		hopehere = domain;
            else
		hopehere = cat.arr[beta[cat.path_len(beta)-1]][0];
            path[0]= -1;
	    //makeHomTree collects the paths from hopehere into n

            makeHomTree(path, veltree, hopehere, n, maxloop, new HomTree());
	    
	    // makeHomTree never adds the empty path, so the identity is added here when the source is
	    // n itself.
	    if (hopehere == n)
		veltree.addPath(hold); // add identity arrow to veltree


	    // The source of alpha is found the same way; check_onto starts its walk from there.
	    if (cat.path_len(alpha) == 0)
		hopehere = domain;
	    else {
		hopehere = cat.arr[alpha[cat.path_len(alpha)-1]][0];
	    }
	    path[0]= -1;
	    HomTree sline = new HomTree();
	    // When no path leads from beta's source to n, check_onto is skipped for this object.
	    if (veltree.root.down!=null){
	    if (!check_onto(path, hopehere, n, hom_desired, veltree, maxloop, sline)) {
                if (!supress_output)
		    viewbox.append("Problem at object "+cat.obj[n]+"\n");
                return false;
            }
		}
        }

        return true;
    }	

    /**
     * Parsed injection paths for single-object mode; the "Check all objects" branch of sum() uses
     * local arrays with the same names instead.
     */
    int alpha[]=new int[ini.getMAXWORD()];
    int beta[]=new int[ini.getMAXWORD()];
    /**
     * Index of the object under test, set by sum() before is_sum runs.
     */
    int obj;
    TextField categoryField = new TextField();
    Label categoryLabel = new Label();
    TextArea viewbox = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
    Button sumButton = new Button();
    TextField alphaField = new TextField();
    TextField betaField = new TextField();
    GridBagLayout gridBagLayout = new GridBagLayout();
    GBConstraintsEditor constraintsEditor = new GBConstraintsEditor();


    /**
     * In "Check all objects" mode, in and im are object names. Every path from each of them to obj
     * is listed, identity included when a source is obj itself. Each of the na×nb pairs is then
     * tested, and the method returns how many distinct pairs pass. In the other mode it validates
     * the two typed paths, prints a verdict, and returns 0.
     */
    public int sum()
    {  
        String in = alphaField.getText();
        String im = betaField.getText();
        editoption=0;
		int sumCount = 0;
		if ( objectChoice.getSelectedItem().equals("Check all objects")){
		
            supress_output = true; // surpresses messages
            HomTree ala = new HomTree();
            HomTree ell = new HomTree();
            HomTree dos = new HomTree();
	    // This local array is first the empty start path for both searches, then reused as the
	    // identity [-2,-1].
	    int alpha[] = new int[ini.getMAXARR()];
	    int beta[] = new int[cat.numarr];
	    int pt1[] = new int[2];
	    int hold[] = new int[2];
	    obj = cat.object_number(objchr);
	    alpha[0] = -1;
	      int na = makeHomTree(alpha, ala, cat.object_number(in), obj,
			       ini.getMaxLoop(), dos);
	    alpha[0] = -1;
              int nb = makeHomTree(alpha, ell, cat.object_number(im), obj,
			       ini.getMaxLoop(), new HomTree());
             HomTree sum = new HomTree();

            alpha[0] = -2;
            alpha[1] = -1;
	    if (cat.object_number(in) == obj) {
		ala.addPath(alpha);
		na++;
	    }
	    if (cat.object_number(im) == obj) {
		ell.addPath(alpha);
		nb++;
	    }

            // getFirstPath and getNextPath step through the stored paths, with na and nb bounding
            // the loops.
            alpha = ala.getFirstPath();

            for (int a = 0; a < na; a++) {
		beta = ell.getFirstPath();
		for (int b = 0; b < nb; b++) {
		    if (is_sum(obj, alpha, beta, ini.getMaxLoop())) {
			sum.addPath(alpha);
			if (sum.prev.tree == null)
			    sum.prev.tree = new HomTree();
			// A pair is reported and counted only when its beta is new under that alpha in the sum
			// tree.
			if (sum.prev.tree.addPath(beta)) {
			viewbox.append(cat.obj[obj] + " is a sum with injections " +
				       cat.path_to_string(alpha) + " and " +
				       cat.path_to_string(beta) + ".\n");

			sumCount++;
			}
		    }
		    beta = ell.getNextPath();
		}
                 alpha = ala.getNextPath();
                 }
            supress_output = false;

        }  //end of if-statement checkall objects
     else{
     
            if (cat.check_obj(objchr)) {
                viewbox.append("\n********ERROR********\n");
                viewbox.append(objchr + " is not an object of "
                		                   + cat.name + ".\n");
                viewbox.append("***********************\n\n");
            }
            else
            {
                editoption=1;
                obj=cat.object_number(objchr);
            }

            if (editoption==1) {
                if (cat.check_string(in))
                {
                    alpha = cat.string_to_path(in);
                    if (cat.check_path(alpha))
                    {
                        // A negative first entry means an empty or identity path, which skips the
                        // check; otherwise the newest arrow must end at obj.
                        if ((alpha[0] >= 0) &&
                                (cat.arr[alpha[0]][1] != obj)) {
                            viewbox.append("\nFirst path must have codomain of " + cat.obj[obj]+"\n\n");
                        }
                        else
                            editoption=2;
                    }
                    else
                    {
                        viewbox.append("Invalid first path\n");
                    }
                }
                else
                {
                    viewbox.append("Invalid first path\n");
                }
            }
            if (editoption==2)
            {
                if (cat.check_string(im))
                {
                    // The codomain rule here matches the one for the first path; is_sum runs only
                    // when both paths pass.
                    beta = cat.copy_path(cat.string_to_path(im));
                    if (cat.check_path(beta))
                    {
                        if ((beta[0] >= 0) &&
                                (cat.arr[beta[0]][1] != obj))
                        { viewbox.append("\nSecond path must have codomain of "+
					 cat.obj[obj] + "\n");}
                        else
                        {
				if (is_sum(obj, alpha, beta, ini.getMaxLoop())) {
				    viewbox.append(cat.obj[obj]+" is a sum.\n");}
				else {
				    viewbox.append(cat.obj[obj]+" is not a sum.\n");}
                        }

                    }
                    else
                    {
                        viewbox.append("Invalid second path\n");
                    }
                }
                else{
		    viewbox.append("Invalid second path\n");
                }

            }
		}

		return sumCount;
		}
	
	

 /**
  * In "Check all objects" mode the fields take object names rather than injection paths, so the
  * labels change to match.
  */
 public void objectChoice_itemStateChanged(ItemEvent e) {
 	if (objectChoice.getSelectedItem().equals("Check all objects")){
        alphaLabel.setText("First object:");
        betaLabel.setText("Second object:");
        }
        else {
        	alphaLabel.setText("First injection:");
   		    betaLabel.setText("Second injection:");
   		}
        }
  
		}
