/*
 * Asks for a new functor name after the current one was found in use, as its label states. The
 * constructor lays the dialog out, centers it and shows it. OK walks edit.f_list, ignores an empty
 * name and rejects one already used. Otherwise it writes the name into the CatFunctor passed in,
 * which the caller shares, and closes.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class FuncNameDialog extends Dialog {
  Panel panel1 = new Panel();
  Label label1 = new Label();
  Label label2 = new Label();
  TextField nameField = new TextField();
  Button okButton = new Button();
  MainWindow edit;
  /**
   * Replaced by the constructor with the caller's functor, so setting func.name below changes the
   * caller's object.
   */
  CatFunctor func = new CatFunctor();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GBConstraintsEditor g = new GBConstraintsEditor();

  public FuncNameDialog(Frame parent, String title, boolean modal, MainWindow parentClass, CatFunctor inputFunctor) {
    super(parent, title, modal);
    edit = parentClass;
    func = inputFunctor;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
      this.add(panel1);
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    //Center the dialog on the screen
    pack();
    // Clamping to the screen keeps both offsets non-negative; for example, a 400-wide dialog on a
    // 1024-wide screen lands at x = 312.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    // With modal true, show() blocks until the OK handler disposes the dialog, so the new name is
    // in place when the constructor returns.
    show();
  }

  void jbInit() throws Exception {
    label2.setText("Enter a new functor name:");
    okButton.setLabel("OK");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    label1.setText("Current functor name is already in use by another functor");
    panel1.setLayout(gridBagLayout1);
    panel1.add(label2, g.getConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 14, 0, 0), -6, -3));
    panel1.add(nameField, g.getConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 152, 0));
    panel1.add(okButton, g.getConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 140, 15, 0), 75, 8));
    panel1.add(label1, g.getConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 14, 0, 3), 4, 0));
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
  }

  void cancel() {
    dispose();
  }

  void okButton_actionPerformed(ActionEvent e) {
    int match = 0;
    FunctorNode current = edit.f_list.head;
    // An empty field does nothing and leaves the dialog open.
    if(!nameField.getText().equals("")) {
      // Scans the whole list; match only records that some node's functor already has the name.
      while(current != null) {
        if(current.f.name.equals(nameField.getText()))
          match = 1;
        current = current.next;
      }
      if(match == 1) {
        // On a clash the field is cleared and the dialog stays open for another try.
        new MessageDialog(edit, "Error", "There is already a functor open with the name " +
          nameField.getText(), true);
        nameField.setText("");
        return;
      }
      func.name = nameField.getText();
      dispose();
      hide();
    }
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    dispose();
    hide();
  }
}
