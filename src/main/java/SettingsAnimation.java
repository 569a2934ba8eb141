/*
 * Shows a settings frame where the user picks the colors for categories A and B and the
 * auto-animation delay in seconds. Initial values come from ed.ini and IniSettings, and OK writes
 * them back to ed.ini. The owner's menus are disabled while the frame is open. Window close, the
 * exit action, a successful OK and Cancel each re-enable the menus before hiding and disposing the
 * frame.
 */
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
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SettingsAnimation extends Frame {
   Category c = new Category();

   int check_enter = 0;
   Button exit = new Button();
   /**
    * Owner window, used for its menu switch, its objectArea and its ini settings object.
    */
   MainWindow ed;
   Button okButton = new Button();
   Label label2 = new Label();
   TextField animationText = new TextField();
   Label ALabel = new Label();
   Label BLabel = new Label();
   Choice AChoice = new Choice();
   Choice BChoice = new Choice();
   Button cancelButton = new Button();
   Panel panel1 = new Panel();
   Label label3 = new Label();
   Panel panel2 = new Panel();
   Label label1 = new Label();


   GridBagLayout gridBagLayout1 = new GridBagLayout();
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   GridBagLayout gridBagLayout3 = new GridBagLayout();
   GBConstraintsEditor g = new GBConstraintsEditor();


   /**
    * Menus are disabled before the layout is built. An exception from jbInit is printed and not
    * rethrown, so the frame is still constructed.
    */
   public SettingsAnimation(MainWindow ed) {
	  this.ed = ed;
	  this.ed.enableMenus(false); //menubar disable
	  try {jbInit();
	  }
	  catch (Exception e){e.printStackTrace();}
   }

   /**
    * Uses the old AWT event model. A window-destroy event re-enables the menus and returns true to
    * mark the event handled; any other event goes to the superclass.
    */
   public boolean handleEvent(Event event) {
	  if(event.id==Event.WINDOW_DESTROY){
		 ed.enableMenus(true); //enable menubar
		 hide();
		 dispose();
		 return true;
	  }
	  return super.handleEvent(event);
   }

   /**
    * Reacts only when the target is the exit button. It returns false for everything else, so the
    * event is not treated as handled here.
    */
   public boolean action (Event e, Object arg){
	  if(e.target == exit ){
	  ed.enableMenus(true); //enable menubar
	  hide();
	  dispose();
	  return true;}
	  return false;
   }


   private void jbInit() throws Exception {
	  this.setTitle("GDCT: Functor Animation Settings");
	  this.setBackground(new Color(192,192,192));

	  label2.setText("seconds");
	  ALabel.setText("Category A Color:");
	  BLabel.setText("Category B Color:");
	  cancelButton.setLabel("Cancel");
	  panel1.setBackground(new Color(164,164,164));
	  label3.setText("Auto Animation Speed:");
	  panel2.setBackground(new Color(164,164,164));
	  label1.setText("Animation Colors:");

	  panel2.setLayout(gridBagLayout1);
	  panel1.setLayout(gridBagLayout2);
	  cancelButton.addActionListener(new java.awt.event.ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			cancelButton_actionPerformed(e);
		 }
	  });
	  this.ed.objectArea.getFont();
	  okButton.setLabel("OK");
	  okButton.addActionListener(new java.awt.event.ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			okButton_actionPerformed(e);
		 }
	  });
	  this.setLayout(gridBagLayout3);

	  // Outer grid: row 0 holds panel1 in column 0 and panel2 spanning columns 1 and 2. Row 1 puts
	  // OK under column 1 and Cancel under column 2.
	  this.add(okButton, g.getConstraints(1,1,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(9, 13, 8, 0), 73, 7));
	  this.add(cancelButton, g.getConstraints(2,1,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(8, 20, 9, 6), 48, 7));
	  this.add(panel1, g.getConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10, 9, 0, 0), -48, 1));
	  panel1.add(label3, g.getConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 60, 0));
	  panel1.add(animationText, g.getConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(14, 17, 27, 0), 43, 2));
	  panel1.add(label2, g.getConstraints(1, 1, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 11, 23, 19), -6, 7));
	  this.add(panel2, g.getConstraints(1,0,2,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10, 11, 0, 7), -2, 8));
	  panel2.add(label1, g.getConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	  panel2.add(ALabel, g.getConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 0), -9, 0));
	  panel2.add(BLabel, g.getConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 8, 0), -10, 0));
	  panel2.add(AChoice, g.getConstraints(2, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 73, -3));
	  panel2.add(BChoice, g.getConstraints(2, 2, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 72, -4));

	   // Each Choice is filled and preselected once, after the layout is built, so a second call
	   // would add the four names again.
	   choiceInitial(AChoice,ed.ini.getAColor());
	   choiceInitial(BChoice,ed.ini.getBColor());
	   // The stored delay is in milliseconds, and integer division shows whole seconds, so 2500
	   // appears as 2. Selecting all the text lets typing replace it.
	   animationText.setText(""+(IniSettings.getAnimationDelay()/1000)+"");
	   animationText.selectAll();
	}

   /**
    * Appends the four color names, then selects the one equal to color. A color outside these four
    * selects nothing, leaving the Choice on its default item. The color must be non-null, since
    * equals is called on it.
    */
   void choiceInitial(Choice choice,Color color){
	  choice.add("Red");choice.add("Blue");
	  choice.add("Green");choice.add("Yellow");

	  if( color.equals( Color.red ))
	  choice.select("Red");
	  if( color.equals( Color.blue ))
	  choice.select("Blue");
	  if( color.equals( Color.green ))
	  choice.select("Green");
	  if( color.equals( Color.yellow ))
	  choice.select("Yellow");
   }

   void okButton_actionPerformed(ActionEvent e) {
	  try{
		  // Seconds are multiplied into milliseconds; entries above 2147483 overflow the int
		  // product. A non-integer entry throws here, before anything is stored, and the frame
		  // stays open.
		  int delay = Integer.parseInt(animationText.getText())*1000;
		  // Reverses choiceInitial's mapping. The Choice holds only these four names, so exactly
		  // one branch matches.
		  if( AChoice.getSelectedItem().equals("Red") )
			 ed.ini.setAColor( Color.red );
		  else if( AChoice.getSelectedItem().equals("Blue") )
			 ed.ini.setAColor( Color.blue );
		  else if( AChoice.getSelectedItem().equals("Green") )
			 ed.ini.setAColor( Color.green );
		  else if( AChoice.getSelectedItem().equals("Yellow") )
			 ed.ini.setAColor( Color.yellow );

		  // B's color is set independently of A's, so both categories may get the same color.
		  if( BChoice.getSelectedItem().equals("Red") )
			 ed.ini.setBColor( Color.red );
		  else if( BChoice.getSelectedItem().equals("Blue") )
			 ed.ini.setBColor( Color.blue );
		  else if( BChoice.getSelectedItem().equals("Green") )
			 ed.ini.setBColor( Color.green );
		  else if( BChoice.getSelectedItem().equals("Yellow") )
			 ed.ini.setBColor( Color.yellow );

		  // The delay is stored only after the parse succeeded and both colors were set. The menus
		  // are re-enabled and the frame closed only on this path.
		  ed.ini.setAnimationDelay(delay);
		  ed.enableMenus(true); //enable menubar
		  hide();
		  dispose();
	  }
	  catch(NumberFormatException ea){
	 new MessageDialog(this, "Error", "Animation speed must be an integer", true);

	   }
	}

   /**
    * Nothing is written to ed.ini, so edits made in the frame are discarded.
    */
   void cancelButton_actionPerformed(ActionEvent e) {
	 ed.enableMenus(true); //enable menubar
	 hide();
	 dispose();

   }


}
