/*
 * Lets the user set the maximum endomorphism order held in the main window's ini settings through
 * getMaxLoop and setMaxLoop. Setup shows the current value and preselects the matching radio
 * button. When the value is not one of 10, 20, 30, 40 or 50, it selects Order = and puts the
 * number in the text field instead. OK turns the selected button into a number, stores it and
 * closes the frame. Cancel, the close box and Enter close the frame without saving. The main
 * window's menus are disabled while this frame is open.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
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

public class EndomorphismFrame extends Frame{
  Category c = new Category();
  CategoryList l = new CategoryList();
  /**
   * Counts Enter key presses seen by handleEvent: the first is swallowed and the second closes the
   * frame without saving.
   */
  int check_enter = 0;
  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Button okButton = new Button();
  Button cancelButton = new Button();
  CheckboxGroup orderGroup = new CheckboxGroup();
  /**
   * These labels double as keys: okButton_actionPerformed compares against the exact strings, so
   * renaming a box needs the same change there.
   */
  Checkbox orderOne = new Checkbox("Order 10", orderGroup, false);
  Checkbox orderOther = new Checkbox("Order = ", orderGroup, false);
  Checkbox orderTwo = new Checkbox("Order 20", orderGroup, false);
  Checkbox orderThree = new Checkbox("Order 30", orderGroup, false);
  TextField orderField = new TextField();
  MainWindow ed;
  Checkbox orderFour = new Checkbox("Order 40", orderGroup, false);
  Checkbox orderFive = new Checkbox("Order 50", orderGroup, false);
  Label label1 = new Label();
  Label label2 = new Label();
  Label titleLabel = new Label();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GBConstraintsEditor g = new GBConstraintsEditor();
  
  public EndomorphismFrame(MainWindow ed_frame)
  {
    ed = ed_frame;
    ed.enableMenus(false);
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
    if (e.id == Event.WINDOW_DESTROY)
     {
      ed.enableMenus(true);
      hide();
      dispose();
      return true;
     }
    else if (e.id == Event.KEY_PRESS && e.key == '\n')
     {
      if (check_enter == 0)
       {
        check_enter++;
       }
      else
       {
        ed.enableMenus(true);
        hide();
        dispose();
       }
      return true;
     }
    else if (e.target instanceof Choice)
     {
      return true;
     }
    else 
     return super.handleEvent(e);
  }
  
  public boolean action(Event e, Object arg) 
  {
    // Enter arriving as an action closes the frame at once, bypassing the two-press count in
    // handleEvent, and like exit it saves nothing.
    if (e.target == exit || e.key == '\n' )
    {
      ed.enableMenus(true);
      hide();
      dispose();
      return true;
    }
    else
     return false;
    
  }

  
  //Component initialization
  private void jbInit() throws Exception 
  {
    this.setTitle("GDCT: Endomorphism Order");
    this.setBackground(new Color(192, 192, 192));
    this.setSize(new Dimension(260, 300));
    okButton.setLabel("OK");
    okButton.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
       {
        okButton_actionPerformed(e);
       }
    });
    cancelButton.setLabel("Cancel");
    orderField.setBackground(Color.white);
    cancelButton.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
       {
        cancelButton_actionPerformed(e);
       }
    });
    // Shows the live setting, so ed must be set before jbInit runs.
    label1.setText("Current Order: " +  ed.ini.getMaxLoop());
    label2.setText("New Order:");
    titleLabel.setText("Max Order of Endomorphism:");
    this.setLayout(gridBagLayout1);
    this.add(okButton, g.getConstraints(0,8,2,1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(22, 10, 12, 0), 69, 8));
    this.add(cancelButton, g.getConstraints(2,8,5,1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(22, 15, 12, 13), 53, 8));
    this.add(titleLabel, g.getConstraints(0,0,5,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 10, 0, 0), 0, 0));
    this.add(label1, g.getConstraints(0,1,5,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 84, 0));
    this.add(label2, g.getConstraints(0,2,1,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    this.add(orderOne, g.getConstraints(1,2,3,1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(orderTwo, g.getConstraints(1,3,3,1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(orderThree, g.getConstraints(1,4,3,1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(orderFour, g.getConstraints(1,5,3,1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(orderFive, g.getConstraints(1,6,3,1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(orderOther, g.getConstraints(1,7,2,1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), -9, 0));
    this.add(orderField, g.getConstraints(3,7,3,1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 14, 0));
    // Runs after every checkbox is added, so that one box of the group is always selected;
    // okButton_actionPerformed relies on this when it calls getCurrent.
    selectTrueBox();
  }

  void selectTrueBox()
  {
    // Example: a stored order of 35 matches no fixed button, so Order = is selected and the field
    // shows 35.
    if (ed.ini.getMaxLoop() == 10)
     orderGroup.setSelectedCheckbox(orderOne);
    else if (ed.ini.getMaxLoop() == 20)
     orderGroup.setSelectedCheckbox(orderTwo);
    else if (ed.ini.getMaxLoop() == 30)
     orderGroup.setSelectedCheckbox(orderThree);
    else if (ed.ini.getMaxLoop() == 40)
     orderGroup.setSelectedCheckbox(orderFour);
    else if (ed.ini.getMaxLoop() == 50)
     orderGroup.setSelectedCheckbox(orderFive);
   else
    {
     orderGroup.setSelectedCheckbox(orderOther);
     orderField.setText(""+ ed.ini.getMaxLoop());
    }

  }
  void okButton_actionPerformed(ActionEvent e) 
  {
    // Only the selected box's label decides which branch runs; the text field is read only when
    // Order = is selected.
    String s = orderGroup.getCurrent().getLabel();
    
    if (s.equals("Order 10"))
     ed.ini.setMaxLoop(10);
    else if (s.equals("Order 20"))
     ed.ini.setMaxLoop(20);
    else if (s.equals("Order 30"))
     ed.ini.setMaxLoop(30);
    else if (s.equals("Order 40"))
     ed.ini.setMaxLoop(40);
    else if (s.equals("Order 50"))
     ed.ini.setMaxLoop(50);
    else 
    {
     try 
     {
      // Any text Integer.parseInt accepts is stored as is. On a parse failure the error dialog is
      // shown, the setting keeps its old value, and the frame still closes below.
      ed.ini.setMaxLoop(Integer.parseInt(orderField.getText()));
     }
    catch (NumberFormatException f)
     {
      MessageDialog md = new MessageDialog(this, "Error", "Endomorphism value must be an integer", true);
     }
    } 
    ed.enableMenus(true);
    hide();
    dispose();
  }

  void cancelButton_actionPerformed(ActionEvent e) 
  {
    // Cancel leaves the setting unchanged; it only restores the menus and closes the frame.
    ed.enableMenus(true);
    hide();
    dispose();
  }
}
