/*
 * Builds a window that lists file names read from a server directory listing and records the one
 * the user selects. The constructor stores the main window, the caller's OK button and the
 * caller's list, and then calls jbInit. jbInit sets up the layout and calls CreateCatList, which
 * joins the server and getCglDir strings into fileURL and then calls ReadDirectory. ReadDirectory
 * scans each line of the listing for HREF tokens and adds their quoted targets to the shared list.
 * A window destroy, any action event, or a second Enter press hides and disposes the frame.
 */
import java.awt.BorderLayout;
import java.awt.Button;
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
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

public class LoadCGLFrame extends Frame
{
    /**
     * Empty until catLoadList_okButton_actionPerformed stores the selected item; it is public, so
     * it can be read from outside once that handler has run.
     */
    public String filename = new String();
    /**
     * Enter-press counter used by handleEvent; it rises from 0 to 1 and never resets, so after the
     * first Enter every further Enter closes the frame.
     */
    int check_enter=0;
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Overwritten by the caller's button in the constructor before jbInit, so the button created
     * here is never laid out.
     */
    Button okButton = new Button();
    /**
     * Overwritten by the caller's List; names are added to that same object, so the caller sees
     * them, and items it already contained are kept.
     */
    List catLoadList = new List();
    Button cancelButton = new Button();
    Label label1 = new Label();
    Label label2 = new Label();
    Label label3 = new Label();
    Label label4 = new Label();
    Label noteLabel = new Label();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GBConstraintsEditor g = new GBConstraintsEditor();
    /**
     * Written by CreateCatList and used by ReadDirectory, which therefore depends on CreateCatList
     * running first.
     */
    URL fileURL;
    InputStream input;
  	DataInputStream dataInput;
  	MainWindow edit;

  	//Construct the frame
  	public LoadCGLFrame(MainWindow app,Button OK,List catList) {
    	edit = app;
    	okButton = OK;
    	catLoadList = catList;
    	// Exceptions from jbInit, including those from reading the listing, are only printed, so
    	// construction completes even if the list stays empty.
    	try
    	{
      		jbInit();
    	}
    	catch(Exception e)
    	{
      		e.printStackTrace();
    	}
  	}

  	public boolean handleEvent(Event evt)
  	{
    	// Every ACTION_EVENT that reaches this frame closes it and returns true here, before
    	// action() or the superclass handler could see it.
    	if (evt.id == Event.WINDOW_DESTROY ||
    	    evt.id == Event.ACTION_EVENT) {
      		hide();
      		dispose();
      		return true;
    	}
    	// The first Enter key press only increments check_enter and the second closes the frame;
    	// a press of Enter never reaches the superclass.
    	if(evt.id == Event.KEY_PRESS)
    	switch(evt.key)
    	{
    		case 10: // ENTER
      			if(check_enter==0)
      				check_enter++;
      			else
      			{
				  	hide();
      				dispose();
      			}
      			return true;
    	}
    	return super.handleEvent(evt);
  	}

  	public boolean action(Event evt, Object what)
  	{
    	// Closes on an event from the exit button or one whose key equals ENTER; any other event
    	// gets false, which marks it as unhandled.
    	if(evt.target == exit || evt.key == Event.ENTER)
    	{
      		hide();
      		dispose();
      		return true;
    	}
    	return false;
  	}

  	//Component initialization
  	private void jbInit() throws Exception 
  	{
    	// Depends on edit already being set, which the constructor does before calling jbInit.
    	this.setTitle("GDCT: Load File from " + edit.ini.getServer());
    	this.setBackground(new Color(192, 192, 192));
    	this.setSize(new Dimension(397, 293));
    	cancelButton.setLabel("Cancel");
    	label1.setText("Files can only be loaded");
    	label2.setText("from the server when");
    	// The whole note ends on this label, and label4 gets no text, so it is added to the layout
    	// empty.
    	label3.setText("connected to the internet.");
    	noteLabel.setText("NOTE:");
    	this.setLayout(gridBagLayout1);
    	this.add(okButton, g.getConstraints(1,5,5,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,19,0,11),123,8));
    	this.add(catLoadList, g.getConstraints(0,0,1,8,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(9,7,14,0),14,139));
    	this.add(cancelButton, g.getConstraints(1,6,5,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(8,18,0,11),103,8));
    	this.add(noteLabel, g.getConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(9,16,0,0),0,0));
    	this.add(label1, g.getConstraints(1,1,3,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,16,0,0),-11,0));
    	this.add(label2, g.getConstraints(1,2,3,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,18,0,0),0,0));
    	this.add(label3, g.getConstraints(1,3,3,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,18,0,0),0,0));
    	this.add(label4, g.getConstraints(1,4,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,20,0,0),39,-1));
    	// Called after catLoadList is added, so the names appear in the list already in the frame;
    	// dialogs created on failure take this frame as parent.
    	CreateCatList();
  	}

  	void catLoadList_okButton_actionPerformed(ActionEvent e) 
  	{
    	// getSelectedItem gives null when nothing, or more than one item, is selected, so filename
    	// may be null afterwards.
    	filename = catLoadList.getSelectedItem();
  	}

  	public boolean CreateCatList()	
  	{
    	boolean check;
    	
	    try{
    	  // The server and getCglDir strings are joined as they are, with no separator added.
    	  fileURL = new URL(edit.ini.getServer()+edit.ini.getCglDir());
   	 	}catch(MalformedURLException e){}
    
    	// ReadDirectory fills catLoadList as it goes; its result is true only when the whole
    	// listing was read without an IOException.
    	check=ReadDirectory();

    	// Because check is false only after an IOException, this runs after ReadDirectory has
    	// already created a connection error dialog, and only if no name had been added before the
    	// failure and the caller's list was empty.
    	if(catLoadList.countItems()==0 && check==false)
    	{
	    	MessageDialog msg = new MessageDialog(this, "Error", 
            edit.ini.getServer()+edit.ini.getCglDir()+
            "contains no valid category files", true);
    	}
    	
    	// An empty but readable listing still returns true, with no dialog.
    	return check;

  	}

  	// Adds the file names of the HREF="..." links in the directory listing
  	public boolean ReadDirectory()
  	{
    	String name,t;

    	boolean check=false;
    	
    	try{
    		// An IOException while opening, reading or closing skips to the catch, so check stays
    		// false while names already added remain.
    		input = fileURL.openStream();
    		dataInput =  new DataInputStream(input);
    	
    		int i;
	      	
	      	while((t=dataInput.readLine())!=null)   
    		{  
      	  		// Default delimiters split on whitespace, so an HREF attribute becomes a separate
      	  		// token only when whitespace precedes it.
      	  		StringTokenizer stk = new StringTokenizer(t);  
      	  
				while(stk.hasMoreTokens())   
				{ 
        	  		t = stk.nextToken();
      	  			
      	  			// The match checks only the first two characters and is case-sensitive, so
      	  			// lowercase href tokens are ignored.
      	  			if(t.charAt(0)=='H' && t.charAt(1)=='R')
      	  			{
	        			// Starts just past the six characters HREF=" . For HREF="x.dat"> the scan
	        			// stops at the quote at index 11, and substring(6,11) gives x.dat.
	        			i=6;
				        int j=0;
				        char[] st = new char[50];
				        String NameTemp = new String();	
        
				        while(true)
				        {
				        	while(t.charAt(i)!='"')
				        	{
               				   	st[j] = t.charAt(i);
               					i++;
               					j++;
				        	}        
            
					        NameTemp = t.substring(6,i);       
				            name = NameTemp;
        
				            // Names beginning with ? are left out, as is any name the server
				            // string ends with; for a server string ending in up/, a link to up/
				            // is not listed.
				            if(!name.substring(0,1).equals("?") && !edit.ini.getServer().endsWith(name))
            	       			catLoadList.addItem(name);
        
				            break;
				        }
				  	}
      			}
			}    
     
     		dataInput.close();
     		// Set only once every line has been read and the stream closed.
     		check = true;
     	}catch(IOException e){
        	MessageDialog msg = new MessageDialog(this, "Error", 
            	"Unable to connect to " + edit.ini.getServer()+edit.ini.getCglDir(), true);
    	}
	
    	return check;
  	}

}
