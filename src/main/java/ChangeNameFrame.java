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

/**
 * Dialog frame to handle the components in order to change the name of
 * the category currently being edited.
 **/
public class ChangeNameFrame extends Frame 
{
  Category c = new Category();
  CategoryList l = new CategoryList();
  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Button okButton = new Button();
  Button cancelButton = new Button();
  Label label2 = new Label();
  Label label1 = new Label();
  TextField newNameField = new TextField();
  TextField currNameField = new TextField();
  MainWindow edit;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GBConstraintsEditor g = new GBConstraintsEditor();

  /**
   * Constructor for the frame.
   * @param cl List of all categories currently being edited.
   * @param m MainWindow instance to access data and the menu bar.
   **/
  public ChangeNameFrame(CategoryList cl, MainWindow m) {
    l = cl;
    edit = m;
    // Menus stay disabled while this frame is open. Every close path below re-enables them, so a
    // new close path must do the same.
    edit.enableMenus(false);
    //initialize the GUI components.
 
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Closing through the window frame re-enables the menus like Cancel does.
   */
  public boolean handleEvent(Event evt) {
    if (evt.id == Event.WINDOW_DESTROY) {
      edit.enableMenus(true);
      hide();
      dispose();
      return true;
    }
    
    return super.handleEvent(evt);
  }
    
  /**
   * Method to handle the action of any of the buttons.
   * @param evt Event triggered by pressing some component of the frame.
   * @param obj Object of the component being pressed.
   * @return boolean stating if event has been consumed or not.
   **/
  public boolean action(Event evt, Object obj) {
    // Unconsumed unless the exit button fired or the key code is 10, the newline character.
    if ((evt.target != exit) && (evt.key != 10)) {
      return false;
    }
    else {
      edit.enableMenus(true);
      hide();
      dispose();
      return true;
    }

  }

  /**
   * Initializes the GUI components on the frame.
   * @exception java.lang.Exception Handles the error that can occur 
   * initializing the components for the dialog.
   **/
  private void jbInit() throws java.lang.Exception {
    
    setTitle("CTDT: Change Category Name");
    setBackground(new Color(192, 192, 192));
    okButton.setLabel("OK");
    okButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		okButton_actionPerformed(e);
	    }
	});
    cancelButton.setLabel("Cancel");
    cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		cancelButton_actionPerformed(e);
	    }
      });
    label2.setText("Current Category Name:");
    label1.setText("New Category Name:");
    this.setLayout(gridBagLayout1);
    currNameField.setBackground(Color.white);
    this.add(okButton, g.getConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 16, 12, 0), 114, 8));
    this.add(cancelButton, g.getConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 8, 13, 15), 95, 8));
    this.add(label2, g.getConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 16, 0, 0), 0, 0));
    this.add(label1, g.getConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 16, 0, 0), 0, 0));
    this.add(newNameField, g.getConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 7, 0, 16), 121, 1));
    this.add(currNameField, g.getConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 7, 0, 16), 121, 0));
    CategoryNode tmp = l.head;
    currNameField.setEditable(false);
    // The category being renamed is whichever entry is selected in the main window's choice.
    currNameField.setText(edit.categoryChoice.getSelectedItem());
    String name = edit.categoryChoice.getSelectedItem();
    //Retrieve the category that is to be renamed.
    c = l.getNode(name);
    newNameField.setBackground(Color.white);
  }

  /**
   * Called when the OK button is pressed.
   * @param e Action event that occured by pressing button.
   **/
  void okButton_actionPerformed(ActionEvent e) {
    
    // OK closes the frame only when closeWindow accepts the new name.
    closeWindow();
  }

  /**
   * Called when the Cancel button is pressed.
   * @param e Action event that occured by pressing button.
   **/
  void cancelButton_actionPerformed(ActionEvent e) {

    edit.enableMenus(true);
    hide();
    dispose();
  }

  /**
   * closeWindow() closes the Category Name window
   **/

  public void closeWindow() {

    // An error dialog leaves this frame open. A name that is already open is rejected, including
    // the current name.
    if(newNameField.getText().equals("")) {
	new MessageDialog(this, "Error", "New category name must be filled in before it can replace existing category name", true);
    }
    else if(edit.catList.doesExist(newNameField.getText())) {
	new MessageDialog(this, "Error", "A category with the specified name is already opened", true);	
    }
    else {
      //Replace node with category that has a new name and update all other
      //components that hold header info with the category name.
	c.mod.nameChanged = true;
	c.name = newNameField.getText();
	// The stored node already carries the new name, so the match here is made by the new name.
	l.replaceNode(c);
	// The old label is read from the selection before it is removed. The new name is then added
	// and selected so the choice shows the renamed category.
	edit.categoryChoice.remove(edit.categoryChoice.getSelectedItem());
	edit.categoryChoice.add(c.name);
	edit.categoryChoice.select(c.name);
	edit.enableMenus(true);
	hide();
	dispose();
    }
  }
}
