/*
 * Builds the dual of the category that is current in the main window. A small dialog shows that
 * category's name and takes a name for the dual; OK or Enter runs ok, which calls makeDual.
 * makeDual copies the objects, swaps each arrow's ends, reverses every relation path and orders
 * each relation's sides with greater, then makes the result the main window's current, displayed
 * category. The main window's menus stay disabled from construction until one of the closing paths
 * calls enableMenus(true).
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
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DualCategoryFrame extends Frame{
  Category c = new Category();
  CategoryList l = new CategoryList();
  IniSettings ini = new IniSettings();
  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Button okButton = new Button();
  Button cancelButton = new Button();
  Label label2 = new Label();
  Label label1 = new Label();
  TextField nameField = new TextField();
  MainWindow edit;
  TextField categoryField = new TextField();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GBConstraintsEditor g = new GBConstraintsEditor();
  
  public DualCategoryFrame(MainWindow edit_frame)
  {
    edit = edit_frame;
    edit.enableMenus(false);
    try 
     {
      jbInit();
     }
    catch (Exception e) 
     {
      e.printStackTrace();
     }
  }
  
    public boolean handleEvent(Event e) 
  {
    
    // Closing the window, or any action event that reaches this handler, closes the frame without
    // creating a dual. Enter instead runs ok, and the event still goes on to the superclass.
    if (e.id == Event.WINDOW_DESTROY || e.id == Event.ACTION_EVENT)        
     {
      edit.enableMenus(true);
      hide();
      dispose();
      return true;
     }
    else if ( e.key == '\n' )
     {
      ok();
     }
     
    return super.handleEvent(e);
  }
  
  public boolean action(Event e, Object arg) 
  {
    if (e.target == exit)
    {
      edit.enableMenus(true);
      hide();
      dispose();
      return true;
    }
    else if ( e.key == '\n' )
     {
      ok();
      return false;
     }
   else
     return false;
    
  }

  
  //Component initialization
  private void jbInit() throws Exception 
  {
    this.setTitle("GDCT: Create Dual Category");
    this.setBackground(new Color(192, 192, 192));
    okButton.setLabel("OK");
    okButton.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
       {
        okButton_actionPerformed(e);
       }
    });
    cancelButton.setLabel("Cancel");
    label2.setText("Current Category:");
    this.setLayout(gridBagLayout1);
    categoryField.setBackground(Color.white);
    this.add(okButton, g.getConstraints(0,2,3,1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 16, 12, 0), 114, 8));
    this.add(cancelButton, g.getConstraints(3,2,1,1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 8, 13, 15), 95, 8));
    this.add(label2, g.getConstraints(0,0,1,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 16, 0, 0), 0, 0));
    this.add(label1, g.getConstraints(0,1,2,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 16, 0, 0), 0, 0));
    this.add(nameField, g.getConstraints(3,1,1,1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 7, 0, 16), 121, 1));
    this.add(categoryField, g.getConstraints(3,0,1,1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 8, 0, 16), 120, 2));
    
    // Reads edit.cat, so it relies on the constructor having stored edit first; the read-only
    // field shows which category the dual will come from.
    c = edit.cat;
    nameField.setBackground(Color.white);
    categoryField.setText(c.name);
    categoryField.setEditable(false);
    label1.setText("Dual Category Name:");
  }
  void okButton_actionPerformed(ActionEvent e) 
  {
  
    ok();
  }
  
  void ok()
  {
    // An empty name only shows an error dialog and leaves this frame open for another try.
    if (nameField.getText().equals(""))
     {
      MessageDialog md = new MessageDialog(this, "Error", "Dual category name must be filled in before dual category can be created", true);
     }
    else
     {
      makeDual(nameField.getText());   
      edit.enableMenus(true);
      hide();
      dispose();
     } 
   }

  public void makeDual(String name)
  {   
    // Scratch buffers for the reversed lhs and rhs, reused for every relation; a path plus its -1
    // terminator must fit in MAXWORD entries. Leftover entries from an earlier, longer path do no
    // harm, because copy_path stops at the terminator.
    int[] m = new int[ini.getMAXWORD()];
    int[] n = new int[ini.getMAXWORD()];
    Category C = c;
    
    Category C_dual = new Category();
    C_dual.name = name;
    C_dual.numobj = C.numobj;
    C_dual.numarr = C.numarr;
    C_dual.num_rel = C.num_rel;
    
    //make objects and arrows of C_dual equal to the objects 
    //and arrows of C with the lhs and rhs of each arrow switched
    for (int i = 0; i < C.numobj; i++)
    {
      C_dual.obj[i] = C.obj[i];
    }
    for (int i = 0; i < C.numarr; i++)
    {
      C_dual.arrow[i] = C.arrow[i];
      // An arrow from A to B in C becomes one from B to A in the dual, with the same label and
      // index.
      C_dual.arr[i][0] = C.arr[i][1];
      C_dual.arr[i][1] = C.arr[i][0];
    }
    //now transform relations from C so that they are correct in C_dual
    for (int i = 0; i < C.num_rel; i++)
     {
      
      //first reverse the order of the path in each lhs and rhs of the relations of C
      for (int j = path_len(C.rel_set[i].lhs)-1; j >= 0; j--)
       {
        // Example: lhs [3,1,4,-1] has length 3, so j runs 2,1,0 and m becomes [4,1,3,-1].
        m[path_len(C.rel_set[i].lhs)-1-j] = C.rel_set[i].lhs[j];
       }
      m[path_len(C.rel_set[i].lhs)] = -1;
      if (path_len(C.rel_set[i].rhs) != 0)
       {
        for (int j = path_len(C.rel_set[i].rhs)-1; j >= 0; j--)
         {
          n[path_len(C.rel_set[i].rhs)-1-j] = C.rel_set[i].rhs[j];
         }
        n[path_len(C.rel_set[i].rhs)] = -1;
       }
      else
       n[0]=C.rel_set[i].rhs[0];     
      
      Relation r = new Relation();
      //now if lhs > rhs, let new rel = lhs,rhs, else let new rel = rhs,lhs, and add too 
      //C_dual.rel_set[i]
      if (greater(m,n))
       {
        r.lhs = copy_path(r.lhs,m);
        r.rhs = copy_path(r.rhs,n);
       }
      else
       {
        r.lhs = copy_path(r.lhs,n);
        r.rhs = copy_path(r.rhs,m);
       }
      C_dual.rel_set[i] = r;
    }
    C_dual.mod.dualCat = true;
    edit.catList.insertNode(C_dual);
   
    C_dual.gml = edit.cat.gml;
    GMLEditor g = new GMLEditor();
    g.removeArrow(C_dual);
    g.removeRelation(C_dual);
    
    // From here on the dual is the current category: its graph and text are shown, and its name is
    // added to and selected in the category chooser.
    edit.cat = C_dual;
    edit.displayCategoryGraph(edit.cat.gml,edit.graph_);
    edit.setTitle("Category Theory Database Tools [ CTDT 1999 ]");
    edit.displayCategoryText(edit.cat);
    edit.textCardLayout.show(edit.textPanel, "displayPanel");
    edit.categoryChoice.add(edit.cat.name);
    edit.categoryChoice.select(edit.cat.name);
    
    validate();
  }//end of method

   public int path_len(int[] m)
  {
    int count = 0;
    // A first entry of -2 marks an empty path of length 0. Otherwise entries are counted up to the
    // -1 terminator, which must exist within the array.
    if (m[0] == -2)
     return count;
    while (m[count] != -1)
      count++;
    return count;
  }

  public boolean greater(int [] m, int [] n)
  {
    // A longer path is greater. At equal length, the first differing entry decides, and identical
    // paths give false. Example: [1,4] against [2,0] gives false, since n[0]=2 exceeds m[0]=1.
    if (path_len(m) > path_len(n))
      return true;
    else if (path_len(m) == path_len(n))
     {
      for (int i=0; i < path_len(m); i++)
       if (n[i] > m[i])
        return false;
       else if (n[i] < m[i])
        return true;
      return false;
     }
    else
     return false;
  }
   public int[] copy_path (int[] v, int[] w)
  {
   // Copies w into a fresh MAXWORD array, including the entry at index path_len(w), so an empty
   // path keeps its -2 marker at index 0.
   int [] m = new int[ini.getMAXWORD()];
    for (int i=0; i <= path_len(w); i++){
      m[i] = w[i];
    }
    return m;
  }
}
