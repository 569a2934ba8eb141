/*
 * Walks the user through adding objects, arrows and equations to the main window's current
 * category. The field submenu holds the stage: 1 object names, 2 an arrow name, 3 and 4 its domain
 * and codomain, 5 and 6 the two sides of an equation. keyDown sends Enter to CatMenuEnter, and the
 * Done button advances from objects to arrows to equations and then calls end. Accepted objects
 * and arrows go into the Category at once and the graph is redrawn, while equations collect in
 * newRelations until finishing.
 */
import java.awt.BorderLayout;
import java.awt.Button;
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

public class AddDataFrame extends Frame {

  GBConstraintsEditor g;
  GridBagLayout gridBagLayout1;
  TextArea statusArea;
  TextField dataInputField;
  Button doneButton;
  Label label2;
  Label label1;
  Label dataInputLabel;
  TextField categoryField;

  MainWindow edit;
  /**
   * Same Category object as edit.cat when built; objects, arrows and relations are written into it
   * in place, and end hands it back to the main window.
   */
  Category cat;
  CategoryList l = new CategoryList();

  int check_enter = 0;
  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();

  int submenu;
  String temp;
  /**
   * Accepted equations as "lhs = rhs" joined by ", ". For example, after f*g = h and k = m it
   * reads "f*g = h, k = m"; empty means none were accepted.
   */
  String newRelations;

  public AddDataFrame( MainWindow edit) {
    super();
    submenu = 1;
    temp = new String();
    newRelations = new String();
    gridBagLayout1 = new GridBagLayout();
    g = new GBConstraintsEditor();
    this.edit = edit;
    cat = edit.cat;
    // The menus stay off until end, the window-close branch of handleEvent or the exit button
    // turns them back on.
    this.edit.enableMenus(false);
    try  {
      jbInit();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }
// Event Methods
  public boolean handleEvent(Event e) {
    if ((e.id == Event.WINDOW_DESTROY) )  { 
      edit.enableMenus(true);
      hide();
      dispose();
      return true;
    }
    return(super.handleEvent(e));
  }


  public boolean action(final Event e, Object o) {
    if (e.target == exit) {
      edit.enableMenus(true);
      hide();
      dispose();
      return true;
    }
    else if(e.key == '\n')  {
          return true;
      }
    return false;
  }


  private void jbInit() throws Exception {
    this.setTitle("GDCT: Add Data to Category");
    this.setBackground(new Color(192,192,192));
    categoryField = new TextField();
    label1 = new Label();
    dataInputField = new TextField();
    dataInputLabel = new Label();
    doneButton = new Button();
    statusArea = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
    label2 = new Label();

    label2.setText("Current Category:");
    this.setLayout(gridBagLayout1);
    categoryField.setBackground(Color.white);
    this.add(statusArea, g.getConstraints(0, 4, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 7, 8, 14, 16), 229, -54));
    this.add(label1, g.getConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 8, 0, 0), 14, -2));
    this.add(doneButton, g.getConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 6, 0, 15), 55, 7));
    this.add(dataInputField, g.getConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 11, 0, 0, 18), 143, 0));
    this.add(dataInputLabel, g.getConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 11, 8, 0, 0), 58, -1));
    this.add(categoryField, g.getConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 0, 0, 16), 145, 0));
    this.add(label2, g.getConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, 8, 0, 0), 0, -6));

    cat = edit.cat;
    categoryField.setEditable(false);
    categoryField.setText(cat.name);
    doneButton.setLabel("Done");
    doneButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        doneButton_actionPerformed(e);
      }
    });
    label1.setText("Add Status:");

  // Command Processing
        submenu = 1;
    dataInputLabel.setText("Object Name:");
    dataInputLabel.validate();
    doneButton.setLabel("Objects Complete");
    doneButton.validate();

    doneButton.setVisible(true);
    dataInputField.setVisible(true);
    dataInputLabel.setVisible(true);
    dataInputField.requestFocus();

  }


  /**
   * Finishes the session: the edited category replaces its entry in edit.catList, becomes edit.cat
   * and is shown as text before the frame closes.
   */
  void end() {
    edit.enableMenus(true);
    edit.catList.replaceNode(cat);
    edit.cat = cat;
    edit.displayCategoryText(edit.cat);  
    hide();
    dispose();
  }

  /**
   * Splits template on '*' and returns false, after an error dialog, at the first piece check_arr
   * reports missing from cat; "f*g" checks "f" then "g". An empty template, or one whose pieces
   * all exist, returns true, and a trailing '*' adds no empty piece.
   */
  public boolean check_string(String template, Category cat) {

    String[] temp = new String [edit.ini.getMAXARR()];
    int start = 0;
    int arrnum = 0;
    for (int i = 0; i < template.length(); i++) {
        if (template.charAt(i) == '*') {
                temp[arrnum] = template.substring(start, i);
                if (check_arr(temp[arrnum], cat)) {
                        MessageDialog message = new MessageDialog (  this, "Error", template + " is not an arrow of " + cat.name, true);
                        return false;
                }
                start = i+1;
                arrnum++;
        }
        else if (i == template.length()-1 ) {
                temp[arrnum] = template.substring(start, i+1);
                if (check_arr(temp[arrnum], cat)) {
                        MessageDialog message = new MessageDialog (  this, "Error", template + " is not an arrow of " + cat.name, true);
                        return false;
                }
                start = i+1;
                arrnum++;
        }
    }
    return true;
  }

  /**
   * Returns a new MAXWORD array holding path2's entries up to and including its terminator,
   * logging each to the object area. For example, {3,0,-1} copies three entries and logs arrows 3
   * and 0.
   */
  public int[] copy_path(int[] path1, int[] path2)
  {
  	int[] temp = new int [edit.ini.getMAXWORD()];
  	edit.objectArea.append("path = ");
    	for (int i = 0; i <= path_len(path2); i++)
    	{
       		temp[i] = path2[i];
         	edit.objectArea.append("i = "+i+", ");
         	if (i != path_len(path2)) {
            		edit.objectArea.append(cat.arrow[path2[i]]+"("+path2[i]+"), ");
         	}
    	}
    	edit.objectArea.append("\n");
    	return temp;
  }

  /**
   * Turns a '*'-separated template into arrow indices via arrow_number and ends the array with -1.
   * With f at 0 and g at 2, "f*g" gives {0,2,-1}, and an empty template gives just {-1}.
   */
  int[] string_to_path( String template, Category cat) {
    int[] temp = new int [edit.ini.getMAXWORD()];
    if (template.length() == 0) {
	temp[0] = -1;
	return temp;
    }
    String[] word = new String [edit.ini.getMAXARR()];
    int start = 0;
    int arrnum = 0;
    for (int i = 0; i < template.length(); i++)
    {
        if (template.charAt(i) == '*')
	{
                word[arrnum] = template.substring(start, i);
                temp[arrnum] = arrow_number(word[arrnum], cat);
                edit.objectArea.append("arr["+arrnum+"] = "+word[arrnum]+"\n");
                start = i+1;
                arrnum++;
        }
        else if (i == template.length()-1 )
	{
                word[arrnum] = template.substring(start, i+1);
                temp[arrnum] = arrow_number(word[arrnum], cat);
                edit.objectArea.append("arr["+arrnum+"] = "+word[arrnum]+"\n");
                start = i+1;
                arrnum++;
        }
    }
    edit.objectArea.append("arrnum = "+arrnum );
    temp[arrnum] = -1;
    for (int i = 0; temp[i] != -1; i++) edit.objectArea.append("temp["+i+"] = "+temp[i]+"\n");
    return temp;
  }

  /**
   * Counts entries before the first -1, while a leading -2 gives 0. For example, {0,2,-1} gives 2
   * and {-1} gives 0.
   */
  public int path_len(int[] q)
  {
    int i=0;
	if (q[i] == -2) return 0;
    while (q[i] != -1 ) i++;
    return i;
  }


  /**
   * Returns false as soon as an arrow of cat has this name, so true means the name is missing.
   */
  public boolean check_arr(String arrow, Category cat) {
    String temp = new String();
    for (int i = 0 ; i < cat.numarr; i++)
    {
          if (arrow.equals(cat.arrow[i])) return false;
    }
        return true;
  }


  /**
   * Returns the index of the first of the numarr arrows named temp, logged to the object area, or
   * -1 if none matches.
   */
  public int arrow_number(String temp, Category cat) {
    for (int i = 0 ; i < cat.numarr; i++) {
        if (cat.arrow[i].equals(temp)) {
                edit.objectArea.append("Arrow Num: "+i+"("+cat.arrow[i]+")\n");
                return i;
        }
    }
    return -1;
  }


  void cancelButton_actionPerformed(ActionEvent e) {
    hide();
    dispose();
  }

  /**
   * Advances from objects (1) to arrows (2), from arrows to equations (5), and from either
   * equation step (5 or 6) finishes. In stages 3 and 4 it does nothing, so a half-entered arrow
   * stays pending.
   */
  void doneButton_actionPerformed(ActionEvent e) {
      if (submenu == 1) { 
        dataInputLabel.setText("Arrow Name:");
        dataInputLabel.validate();
        doneButton.setLabel("Arrows Complete");
        doneButton.validate();
        submenu = 2;
        }
      else if (submenu == 2) {
        submenu = 5;
        dataInputLabel.setText("LHS of Equation:");
        dataInputLabel.validate();
        doneButton.setLabel("Relations Complete");
        doneButton.validate();
        }
      else if (submenu == 5 || submenu == 6) {
        // Collected equations are added through GMLEditor and the graph is redrawn from cat.gml
        // once, just before end closes the frame.
        cat.mod.dataAdded = true;
        if (!newRelations.equals("")) { 
          (new GMLEditor()).addRelation( cat, newRelations);
          edit.displayCategoryGraph( cat.gml, edit.graph_);
          edit.cat = cat;  
          edit.displayCategoryText(edit.cat);
          }
        end();
      }
}

  /**
   * Handles one Enter according to submenu: each stage checks the text, writes accepted data into
   * cat, updates the status log and label, and sets the next stage. Rejected input shows a modal
   * error and keeps the stage for a retry.
   */
  public void CatMenuEnter(Event e) {
    int found = 0;
    String check = new String();
    if (submenu == 1) 
    {
       check = dataInputField.getText();
        for (int i = 0; i < cat.numobj; i++) {
            if (check.equals(cat.obj[i])) found = 1;
        }
        if (found == 0)  {
                statusArea.append ("Object: " + dataInputField.getText()+"\n");
                dataInputField.setText("");
                    dataInputField.requestFocus();
                // Appends at index numobj and then counts it, so with 2 objects the new one goes
                // to obj[2] and numobj becomes 3.
                cat.obj[cat.numobj] = check;
                cat.numobj++;
                // The first object builds the graph from the whole category via GraphCategory;
                // each later one is added through GMLEditor and the graph is redrawn from cat.gml.
                if (cat.numobj == 1) // first object     
                        edit.GraphCategory(edit.graph_, edit.graphCanvas_, cat);   
                else {
                    (new GMLEditor()).addObject ( cat);
                    edit.displayCategoryGraph( cat.gml, edit.graph_);
                    edit.cat = cat;  
                    edit.displayCategoryText(edit.cat);
                    }
        }
        else {
                MessageDialog message = new MessageDialog (  this, "Error", "Multiple declaration of object " + check, true);
        }

        dataInputField.requestFocus();
        dataInputLabel.setText("Object Name:");
        dataInputLabel.validate();
        return;
    }    

    if (submenu == 2) {
        check = dataInputField.getText();
        for (int i = 0; i < cat.numarr; i++) {
            if (check.equals(cat.arrow[i]))
            { 
              found = 1;
            }
        }
        if (found == 0)  {
                statusArea.append (" Arrow: " + dataInputField.getText());
                dataInputField.setText("");
                // The name sits in slot numarr without raising numarr, so it is not yet counted.
                // Stages 3 and 4 fill arr[numarr][0] and [1], and stage 4 commits it.
                cat.arrow[cat.numarr] = check;
                submenu = 3; 
                dataInputLabel.setText("Domain of " + cat.arrow[cat.numarr] + ": ");
                dataInputLabel.validate();
                dataInputField.requestFocus();
                return;
        }
        else {
                MessageDialog message = new MessageDialog (  this, "Error", "Multiple declaration of arrow " + check, true);
                return;
        }
    }

    // With no objects this block is skipped, and since no later block matches stage 3, Enter does
    // nothing.
    if (submenu == 3 && cat.numobj != 0) {
        check = dataInputField.getText();
        for (int i = 0; i < (cat.numobj) ; i++) {
            if (cat.obj[i].equals(check)) {
                found = 1;
                cat.arr[cat.numarr][0] = i;
            }
        }
        if (found == 1)  {
                statusArea.append (":" + dataInputField.getText()+"->");
                dataInputField.setText("");
                submenu = 4;
                dataInputLabel.setText("CoDomain of " + cat.arrow[cat.numarr] + ": ");
                dataInputLabel.validate();
                dataInputField.requestFocus();
                return;
        }
        else {
                MessageDialog message = new MessageDialog (  this, "Error", "Invalid Domain Declaration. " +
                                "Domain " + check + " Not Found", true);
                dataInputLabel.setText("Domain of " + cat.arrow[cat.numarr] + ": ");
                dataInputLabel.validate();
                return;
        }
    }

    if (submenu == 4) {

        check = dataInputField.getText();
        for (int i = 0; i < (cat.numobj); i++) {
            if (cat.obj[i].equals(check)) {
                found = 1;
                cat.arr[cat.numarr][1] = i;
            }
        }
        if (found == 1)  {
                statusArea.append (dataInputField.getText()+"\n");
                dataInputField.setText("");
                // Counting the arrow only now commits it; addArrow then adds it to the graph, and
                // the stage returns to 2 for the next arrow name.
                cat.numarr++;
                (new GMLEditor()).addArrow ( cat);
                edit.displayCategoryGraph( cat.gml, edit.graph_);
                edit.cat = cat;  
                edit.displayCategoryText(edit.cat);
                dataInputField.requestFocus();
                dataInputLabel.setText("Arrow Name: ");
                dataInputLabel.validate();
                submenu = 2;
                return;
        }
        else {
                MessageDialog message = new MessageDialog (  this, "Error", "Invalid CoDomain Declaration. " +
                                "CoDomain " + check + " Not Found", true);
                dataInputLabel.setText("CoDomain of " + cat.arrow[cat.numarr] + ": ");
                dataInputLabel.validate();
                return;
        }
    }

    if (submenu == 5) {
        // The LHS is held in temp until the RHS arrives in stage 6.
        temp = dataInputField.getText();
        statusArea.append ("Relation: " + temp +" = ");
        dataInputField.setText("");
        submenu = 6;
        dataInputLabel.setText("RHS of equation :");
        dataInputLabel.validate();
        dataInputField.requestFocus();
    }
    else if (submenu == 6) {
        statusArea.append (dataInputField.getText()+"\n");
        // Comparing cat.num_rel before and after edit.get_rel tells whether the equation was
        // added; only then is "lhs = rhs" appended to newRelations.
        int num_rel = cat.num_rel;
        edit.get_rel(temp, dataInputField.getText(), cat);
        if (num_rel < cat.num_rel) {
          if (newRelations.equals("")) newRelations=temp+" = "+dataInputField.getText();
          else newRelations=newRelations+", "+temp+" = "+dataInputField.getText();
        }
        dataInputField.setText("");
        submenu = 5;
        dataInputLabel.setText("LHS of equation :");
        dataInputLabel.validate();
    }
    return;
  } 




  /**
   * Enter passes the field's text to CatMenuEnter. Returning false leaves every key, Enter
   * included, marked as not handled.
   */
  public boolean keyDown( Event e, int key) {
    if (e.key == '\n') {
      CatMenuEnter(e);
    }
    return false;
  }

}
