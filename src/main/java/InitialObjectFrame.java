/*
 * A window that tests whether chosen objects of the main window's current category are initial.
 * The frame lists the category's objects, and Check Object(s) runs initial_object for each
 * selected one. That method seeds path, route and per-object path tables, then calls check_initial
 * recursively along every arrow. A result counts only if each reached object has a single path up
 * to reduction and every object is reached. The main window's menus are disabled while the frame
 * is open, and each close route re-enables them.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InitialObjectFrame extends Frame {
    /**
     * Replaced by the main window's category in jbInit, so all checks read edit.cat as it was when
     * the frame was built.
     */
    Category cat = new Category();
    CategoryList l = new CategoryList();
    
    /**
     * Counts Enter presses so that the first Enter is swallowed and only a second one closes the
     * frame.
     */
    int check_enter =0;
    boolean endomorphism = false;
    
    IniSettings ini = new IniSettings();
    
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    Button okButton = new Button();
    Button checkButton = new Button();
    Choice categoryChoice = new Choice();
    Label label2 = new Label();
    TextArea textArea1 = new TextArea("", 10, 10, TextArea.SCROLLBARS_VERTICAL_ONLY);
    MainWindow edit ;
    List objectList = new List();
    Label label1 = new Label();
    Button selectAllButton = new Button();
    TextField currentCategory = new TextField();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GBConstraintsEditor g = new GBConstraintsEditor();
    
    public InitialObjectFrame (CategoryList list, MainWindow edit){
	super();
	this.edit=edit;
	edit.enableMenus(false);
	try { jbInit(); } catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    
    /**
     * Closes on window destroy or on any ACTION_EVENT reaching this handler, always re-enabling
     * the main menus before disposing.
     */
    public boolean handleEvent(Event evt){
        if (evt.id == Event.WINDOW_DESTROY || evt.id == Event.ACTION_EVENT){
                edit.enableMenus(true);
                hide();
                dispose();
            return true;}
        if (evt.id == Event.KEY_PRESS && evt.key == '\n'){
            if (check_enter==0) check_enter++;
                else {
                    edit.enableMenus(true);
                    hide();
                    dispose(); };            return true;
        }
        return super.handleEvent(evt);
    }
    
    
    public boolean action (Event evt, Object what) {
	if (evt.target == exit || evt.key == '\n'){
            edit.enableMenus(true);
	    hide(); dispose(); 
	    return true;
        }
	return false;
    }
    
    private void jbInit() throws Exception {
        setTitle("GDCT: Check Category for Initial Object(s)");
        setBackground(new Color(-4144960));
        okButton.setLabel("Close");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        checkButton.setLabel("Check Object(s)");
        label2.setText("Current Category:");
        setLayout(gridBagLayout1);
                
        currentCategory.setBackground(Color.white);
        objectList.setBackground(Color.white);
        add(okButton, g.getConstraints(5, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9,8,10,9), 43, 8));
        add(checkButton, g.getConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,8,9,0), -9, 8));
        add(label2, g.getConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,7,0,0), 0, 2));
        add(textArea1, g.getConstraints(3, 1, 4, 3, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,7,0,21), 217, 138));
        add(objectList, g.getConstraints(0, 3, 2, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6,7,15,5), 14, 95));
        add(label1, g.getConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,7,0,0), 0, 0));
        add(selectAllButton, g.getConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,0,9,0), 31, 8));
        add(currentCategory, g.getConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,7,0,5), 117, 3));
        
        textArea1.setEditable(false);
        textArea1.setBackground(Color.white);
        categoryChoice.getSelectedItem();
        // Must run before the object list is filled below and before any check, since both read
        // cat.
        cat=edit.cat;
        setSize(new Dimension(490, 329));
        
        currentCategory.setEditable(false);
        currentCategory.setText(cat.name);
        selectAllButton.setLabel ("Select All");
        selectAllButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed (ActionEvent e)
            {
                selectAllButton_actionPerformed(e);
            }
        });
        checkButton.addActionListener(new ActionListener() 
            {
            public void actionPerformed (ActionEvent e)
            {
                checkButton_objectList_actionPerformed(e);
            }
        });
        
        label1.setText("Select Object(s) to Check:");
        int i;
        // List item k holds cat.obj[k], so a selected item's text maps back to its object number
        // through cat.object_number.
        for (i=0;i<cat.numobj;i++)
            objectList.addItem(""+cat.obj[i]);
        // With zero objects a modal error is shown, but the frame is still built with an empty
        // list.
        if (objectList.countItems()==0)
            new MessageDialog(this,"Error","Cannot test if initial object(s) exist, category has 0 objects",true);
        objectList.setMultipleSelections(true);
        objectList.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                checkButton_objectList_actionPerformed(e);
            }
        });
        
    }
    void okButton_actionPerformed(ActionEvent e) {
        edit.enableMenus(true);
	hide(); dispose();
    }
	
    void selectAllButton_actionPerformed(ActionEvent e) {
        int i;
        for (i=0;i<objectList.getItemCount();i++)
            objectList.select(i);
    }
    /**
     * Each selected object appends its own block of results to textArea1, in list order.
     * Afterwards every item is deselected and the view scrolls to the top.
     */
    void checkButton_objectList_actionPerformed(ActionEvent e) {
        textArea1.setText("");
        if (objectList.getItemCount()==0) return;
	int i;
        for (i=0;i<objectList.getItemCount();i++){
            String selobj="";
            try{
                // throws once i passes the number of selected items
                selobj = objectList.getSelectedItems()[i];
		int n = cat.object_number(selobj);
		initial_object(n);
            }
            catch(ArrayIndexOutOfBoundsException err){}}
        
        for (i=0;i<objectList.getItemCount();i++){
            objectList.deselect(i);
        }
        textArea1.setCaretPosition(0);
    }
    
    //------------------------------------------------------------------------
    // follow every path out of the object; false if two different paths
    // lead to the same object
    //-----------------------------------------------------------------------
    public boolean check_initial(int [] path, int obj, int [] route, int [][] initialPaths, String ib)
    {
        // all_arr fills arr_out with the arrow indices leaving obj and returns how many there are.
        int [] arr_out = new int[edit.ini.getMAXARR()]; 
        int [] path_fix = new int[edit.ini.getMAXWORD()]; 
        int [] path_reduced = new int[edit.ini.getMAXWORD()];
        
        boolean same=false;
        
	// route lists the objects visited from the start, with the start at index 0. A match at index
	// i means obj was already reached after i arrows, so the current path ends in a loop.
	for (int i = 0; i < cat.path_len(route)-1; i++)
	    if (route[i] == obj){ // check for commuting paths
                int [] p=cat.copy_path(path);
                int [] q=cat.copy_path(path);
                
                // path stores the newest arrow at index 0. The entries from L-i to L (L =
                // path_len) are moved to the front, so q keeps only the i oldest arrows, the ones
                // that first reached obj. For example, L=3 and i=1 copies q[2] to q[0] and q[3] to
                // q[1].
                for (int j = cat.path_len(q)-i; j <= cat.path_len(q); j++) // add the loop
                    q[j+i-cat.path_len(q)] = q[j]; 
                
                
                p=cat.reduce(p); // reduce both paths
                q=cat.reduce(q);
                
		// If the looped path and the loop-free path reduce to different words, the object has two
		// distinct paths to obj. The search stops and false propagates up.
		if (!cat.equals(p,q)) {
                    textArea1.appendText("\n"+ib+" NOT INITIAL...\n"+cat.path_to_string(p));
                    textArea1.appendText(" and "+cat.path_to_string(q)+" are both paths to object "+cat.obj[obj]+"\n");
                    return false;
                }
		else
		if (cat.path_len(path) > 1) // ignore the only allowable identity
		    same = true;
            }
	
	// Once a loop has been confirmed to reduce to the same path, exploration stops here. This
	// keeps the recursion from following the loop forever.
	if (!same)
	    {
		// compare this path with any path already found to the object
		if (initialPaths[obj][0] == -1){
		    path_fix = cat.copy_path(path);
		    path_reduced=cat.reduce(path_fix);
		    initialPaths[obj]=cat.copy_path(path_reduced);
		}
                else{
                    path_fix = cat.copy_path(path);
                    path_reduced=cat.copy_path(initialPaths[obj]);
                    path_fix=cat.reduce(path_fix); // reduce both paths
                    path_reduced=cat.reduce(path_reduced);
                    
                    if (!cat.equals(path_fix,path_reduced)) {
                        textArea1.appendText("\n"+ib+" NOT INITIAL...\n"+cat.path_to_string(path_fix));
                        textArea1.appendText(" and "+cat.path_to_string(path_reduced)+" are both paths to object "+cat.obj[obj]+"\n");
                        return false;
                    }
                }
		
		// Each outgoing arrow is tried in turn. path and route are extended before the recursive
		// call and restored after it, so they are shared across the whole depth-first search.
		int num  = cat.all_arr(obj,arr_out);
		for (int i=0; i<num; i++) { //For any arrows out
		    int idx = arr_out[i]; // Idx is the arrow in question
		    int succ = cat.arr[idx][1];  // SUCC is the target of the arrow in question
		    
		    // Starting at z = path_len also moves the end entry up, so the path array needs room
		    // for one more slot.
		    for (int z = cat.path_len(path); z >=0; z--) // shift path down to add new arrow
			path[z+1] = path[z];
		    path[0] = idx;
		    
		    // The new end marker is written first, then succ fills the slot at the old length,
		    // extending route by one object.
		    route[cat.path_len(route)+1] = -1;
		    route[cat.path_len(route)]  = succ;
		    
		    // A failure anywhere below ends the whole search at once. The message has already been
		    // written by the level that found it.
		    if (!check_initial(path,succ,route,initialPaths,ib))
			return false; // pass down circuit information - look for duplicates
		    
		    for (int z = 0; z < cat.path_len(path); z++)
			path[z] = path[z+1]; // close the gap (ie, remove the arrow)
		    
		    // Drops succ from route so the next arrow out of obj starts from the same route.
		    route[cat.path_len(route)-1] = -1; // remove the last route node	
		}
	    }
	return true;
    }
    
    
    //------------------------------------------------------------------------
    // Check if object is intial
    //------------------------------------------------------------------------
    public void initial_object(int ib_num)
    {
	// Both arrays hold an empty sequence at the start: path has no arrows and route holds only the
	// starting object.
	int [] path = new int[edit.ini.getMAXWORD()];
	int [] route =  new int[edit.ini.getMAXWORD()];
	int [][] initialPaths = new int[edit.ini.getMAXWORD()][edit.ini.getMAXARR()];
	
        textArea1.append("-----------------------------\n");
	textArea1.append("Object: "+cat.obj[ib_num]+"\n");
	
	path[0]=-1;
	route[0] = ib_num;
	route[1] = -1;
	
        int i;
	for (i = 0; i < cat.numobj; i++) 
	    initialPaths[i][0] = -1; // these arrays must be big enough...
        
        // Marks the start object as already reached, so the final scan does not report it. It is
        // also kept apart from the -1 "unreached" mark.
        initialPaths[ib_num][0] = -2;
        initialPaths[ib_num][1] = -1;
	if (check_initial(path,ib_num,route,initialPaths, cat.obj[ib_num]))
	    {
		// Setting i to numobj+1 ends the loop at the first unreached object, and the loop's i++
		// then leaves it at numobj+2. Only a full pass leaves i equal to numobj. For example, with
		// 4 objects and none unreached, i ends at 4 and the success line is printed.
		for (i = 0; i < cat.numobj; i++)
		    if (initialPaths[i][0] == -1){
                        textArea1.appendText("\n"+cat.obj[ib_num] +" NOT INITIAL...\nno path to object "+cat.obj[i]+"\n");
			i = cat.numobj+1;
		    }
		
		if (i == cat.numobj)
		    textArea1.appendText("\n"+cat.obj[ib_num] +" is an initial object!!\n");
	    }
    }
    
}
