/*
 * Lets the user pick fonts for four groups of text components in the MainWindow passed to the
 * constructor, and shows each group's current font beside its checkbox. jbInit builds a grey panel
 * of four checkbox and label rows above "Set Font" and "OK" buttons, filling each label through
 * fontProperties. On "Set Font", fontButton_actionPerformed walks the four checkboxes in order
 * and, for each one ticked, opens the shared FontChooser, applies its value to that group's
 * components, clears the box and refreshes the label. Closing the window or pressing OK hides and
 * disposes the frame.
 */
import borland.jbcl.control.FontChooser;
import borland.jbcl.layout.GridBagConstraints2;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SettingsText extends Frame {
    Category category = new Category();
    CategoryList categoryList = new CategoryList();
    int check_enter = 0;
    Button exit = new Button();
    /**
     * Editor window whose text areas are read for the labels and restyled by
     * fontButton_actionPerformed; the constructor replaces this initial value with its argument.
     */
    MainWindow ed = new MainWindow();
    Checkbox createCategoryBox = new Checkbox();
    Checkbox displayCategoryBox = new Checkbox();
    Checkbox createFunctorBox = new Checkbox();
    Checkbox displayFunctorBox = new Checkbox();
    Button fontButton = new Button();
    Button okButton = new Button();
    Label createCategoryLabel = new Label();
    Label displayCategoryLabel = new Label();
    Label createFunctorLabel = new Label();
    Label displayFunctorLabel = new Label();
    /**
     * One chooser is reused for every group, so its title and owner frame are reset before each
     * show.
     */
    FontChooser fontChooser1 = new FontChooser();
    Panel panel1 = new Panel();
    Label label1 = new Label();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
  //Construct the frame

  public SettingsText(MainWindow ed) {
      // Must be assigned before jbInit runs, because jbInit reads the editor's text areas to fill
      // the four font labels.
      this.ed = ed;
      try {
          // A failure while building the components is only printed, so the frame can still be
          // returned partly built.
          jbInit();
      } catch (Exception ex) {
          ex.printStackTrace();
      }

    // End of Construct the frame
  }


  public boolean handleEvent(Event e) {
      // Closing the window from its title bar hides and disposes it without applying anything
      // further.
      if (e.id == Event.WINDOW_DESTROY) {
          hide();
          dispose();
          return true;
      }
      return super.handleEvent(e);
  }

  public boolean action(Event e, Object arg) {
      // Uses the older event model: the exit button or an Enter key closes the frame, and
      // returning false lets any other action pass up to the parent.
      if (e.target == exit || e.key == Event.ENTER) {
          hide();
          dispose();
          return true;
      }
      return false;
  }

  //Component initialization
  private void jbInit() throws Exception  {
      setTitle("GDCT: Text Settings");
      setBackground(new Color(192,192,192));
      ed.objectArea.getFont();
      this.createCategoryBox.setLabel("Create Category Text");
      this.displayCategoryBox.setLabel("Display Category Text");
      this.createFunctorBox.setLabel("Create Functor Text");
      this.displayFunctorBox.setLabel("Display Functor Text");
      // Each label shows the font of one area of its group, used as that group's representative;
      // the same area is read again after a change.
      this.createCategoryLabel.setText(fontProperties(ed.viewbox));
      this.displayCategoryLabel.setText(fontProperties(ed.objectArea));
      this.createFunctorLabel.setText(fontProperties(ed.functorDisplayArea));
      this.displayFunctorLabel.setText(fontProperties(ed.functorObjectArea));
      this.panel1.setBackground(new Color(164,164,164));
      this.label1.setText("Text Areas:");
      this.panel1.setLayout(gridBagLayout1);
      this.okButton.setLabel("OK");
      this.okButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              okButton_actionPerformed(e);
          }
      });
      // Labels get a fixed plain 12-point Dialog font so the description keeps one look whatever
      // font it describes.
      this.createCategoryLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
      this.displayCategoryLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
      this.createFunctorLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
      this.displayFunctorLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
      this.fontButton.setLabel("Set Font");
      this.fontButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              fontButton_actionPerformed(e);
          }
      });
      this.setLayout(gridBagLayout2);
      add(fontButton, new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(8, 157, 10, 0), 85, 9));
      add(okButton, new GridBagConstraints2(1, 1, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(8, 6, 10, 11), 114, 9));
      // The panel spans both columns of row 0 with weight 1.0 and fill BOTH, so it takes any extra
      // space when the frame is resized while the buttons in row 1 keep their size.
      add(panel1, new GridBagConstraints2(0, 0, 2, 1, 1.0, 1.0,
              GridBagConstraints.CENTER, GridBagConstraints.BOTH,
              new Insets(7, 10, 0, 10), -4, 1));
      // Rows 1 to 4 of the panel each pair a checkbox in column 0 with its font label in column 3;
      // row 0 holds the "Text Areas:" heading.
      panel1.add(createCategoryBox, new GridBagConstraints2(0, 1, 3, 1, 0.0,
              0.0, GridBagConstraints.CENTER,
              GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
      panel1.add(label1, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST,
              GridBagConstraints.NONE, new Insets(2, 8, 0, 0), 0, 0));
      panel1.add(displayCategoryBox, new GridBagConstraints2(0, 2, 3, 1, 0.0,
              0.0, GridBagConstraints.CENTER,
              GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
      panel1.add(createCategoryLabel, new GridBagConstraints2(3, 1, 1, 1, 0.0,
              0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 239, -4));
      panel1.add(displayCategoryLabel, new GridBagConstraints2(3, 2, 2, 1, 0.0,
              0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, new Insets(0, 11, 0, 10), 244, -2));
      panel1.add(createFunctorBox, new GridBagConstraints2(0, 3, 2, 1, 0.0,
              0.0, GridBagConstraints.CENTER,
              GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
      panel1.add(displayFunctorBox, new GridBagConstraints2(0, 4, 2, 1, 0.0,
              0.0, GridBagConstraints.CENTER,
              GridBagConstraints.NONE, new Insets(0, 19, 16, 0), 0, 0));
      panel1.add(createFunctorLabel, new GridBagConstraints2(3, 3, 2, 1, 0.0,
              0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, new Insets(0, 11, 0, 11),
              243, -2));
      panel1.add(displayFunctorLabel, new GridBagConstraints2(3, 4, 1, 1, 0.0,
              0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, new Insets(0, 0, 16, 0),
              243, 0));
  }

// method to turn the description of a text area's font into a String that
// can then be made the value of the Labels used to tell the user what the font properties are.
  String fontProperties(TextArea textArea) {
      int count1=0,count2=0,count3=0,count4=0;
      String font;
      // Font.toString gives text such as
      // "java.awt.Font[family=Dialog,name=Dialog,style=plain,size=12]".
      font = textArea.getFont().toString();
      // Scans up to the first ']' and records, once only through the count3 flag, the index just
      // past the first comma; for the example above count2 lands on "name" and count1 stops on the
      // closing bracket.
      for (count1=0; font.charAt(count1) != ']' && count1 != font.length(); count1++){
          if (font.charAt(count1) == ',' && count3 == 0){
              count2 = count1 + 1;
              count3 = 1;
          }
      }
      // The example returns "[ name=Dialog,style=plain,size=12 ]"; if no comma comes before the
      // ']', count2 stays 0 and the text is taken from the start.
      return ("[ " + font.substring(count2,count1) + " ]");
  } // End of font properties

  // void action methods

  void okButton_actionPerformed(ActionEvent e) {
      // Nothing is applied here, since each font change already took effect when "Set Font" was
      // pressed.
      hide();
      dispose();
  }
  void fontButton_actionPerformed(ActionEvent e) {
  // The four blocks are independent ifs, so ticking several boxes opens the chooser once per
  // ticked box, in the order shown.
  if (createCategoryBox.getState()) {
      fontChooser1.setFrame(this);
      fontChooser1.setTitle("Create Category Font");
      fontChooser1.show();
      // The value is read right after show returns and applied to every component of the
      // category-creation group.
      ed.viewbox.setFont(fontChooser1.getValue());
      ed.categoryNameField.setFont(fontChooser1.getValue());
      ed.catInputField.setFont(fontChooser1.getValue());
      // Clearing the box stops a later press of "Set Font" from asking again for this group.
      createCategoryBox.setState(false);
      createCategoryLabel.setText(fontProperties(ed.viewbox));
      // Relays out the frame because the new label text can be longer or shorter than before.
      validate();
  }
  // Display-category group: the choice list and the object, arrow, relation and comment areas
  // share one font, and the label reads objectArea.
  if (displayCategoryBox.getState()) {
      fontChooser1.setFrame(this);
      fontChooser1.setTitle("Display Category Font");
      fontChooser1.show();
      ed.categoryChoice.setFont(fontChooser1.getValue());
      ed.objectArea.setFont(fontChooser1.getValue());
      ed.arrowArea.setFont(fontChooser1.getValue());
      ed.relationArea.setFont(fontChooser1.getValue());
      ed.commentArea.setFont(fontChooser1.getValue());
      displayCategoryBox.setState(false);
      displayCategoryLabel.setText(fontProperties(ed.objectArea));
      validate();
  }
  // Functor-creation group: input and name fields, both choice lists and the display area share
  // one font, and the label reads functorDisplayArea.
  if (createFunctorBox.getState()) {
      fontChooser1.setFrame(this);
      fontChooser1.setTitle("Create Category Font");
      fontChooser1.show();
      ed.functorInputField.setFont(fontChooser1.getValue());
      ed.functorToChoice.setFont(fontChooser1.getValue());
      ed.functorFromChoice.setFont(fontChooser1.getValue());
      ed.functorNameField.setFont(fontChooser1.getValue());
      ed.functorDisplayArea.setFont(fontChooser1.getValue());
      createFunctorBox.setState(false);
      createFunctorLabel.setText(fontProperties(ed.functorDisplayArea));
      validate();
  }
  // Functor-display group: the functor choice and the object and arrow areas share one font, and
  // the label reads functorObjectArea.
  if (displayFunctorBox.getState()) {
      fontChooser1.setFrame(this);
      fontChooser1.setTitle("Display Functor Font");
      fontChooser1.show();
      ed.functorChoice.setFont(fontChooser1.getValue());
      ed.functorObjectArea.setFont(fontChooser1.getValue());
      ed.functorArrowArea.setFont(fontChooser1.getValue());
      displayFunctorBox.setState(false);
      displayFunctorLabel.setText(fontProperties(ed.functorObjectArea));
      validate();
  }
 }
}
