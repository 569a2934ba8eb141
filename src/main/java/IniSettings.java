/*
 * Keeps the program's preferences in static fields that every IniSettings instance shares, and
 * mirrors them into the sections of gdct.ini through the shared IniFile. The first instance built
 * either loads all six sections (internal limits, category graphics, functor graphics, animation,
 * server and recent files) or, when readIni reports failure, fills the IniFile with each section
 * from the built-in defaults. Most setters store the value, select the section with setHeader,
 * rebuild that section with its rewrite method when setHeader returns false, add the changed item
 * and write the whole file. A MessageDialog is shown when writeIni fails. Getters return the
 * in-memory fields.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

/** Holds the user's preferences that control the program behaviour and keeps
* them in the initialization file.
*/

public class IniSettings {
	/**
	 * Single IniFile shared by all instances; every read, rewrite and set method goes through it,
	 * so the section chosen by the last setHeader call is state they all share.
	 */
	public static IniFile iFile = new IniFile();
	private static String filename = "gdct.ini";
	/**
	 * Eight recent-file slots; index i holds the item named "recent" followed by i + 1, so index 0
	 * maps to "recent1".
	 */
	private static String[] recent = new String[8];

	/**
	 * Static flag, so only the first constructor call loads or builds the sections; later
	 * instances see the values already in the static fields.
	 */
	private static boolean firstInstance = true;

	/** Constructor
	* Reads the initialization file on first use, or writes the defaults if it cannot be read.
	*/
	public IniSettings() {
		if (firstInstance) {
			// Fills the slots with empty strings so getRecent never returns null, even in a branch
			// that does not set them.
			for (int i = 0; i < 8; i++ ) {
				recent[i] = new String();
			}
				
			// The six read methods run only when the whole file was read; each one rebuilds its
			// own section if it is missing, except readServerSettings.
			if ( iFile.readIni(filename) ) {
				readInternalSettings();
				readCatGraphicalSettings();
				readFunGraphicalSettings();
				readAnimationSettings();
				readServerSettings();
				readRecentFiles();
			}
			else {
				// Puts every default into the IniFile in memory only; nothing here calls writeIni,
				// so the file is first written by a later setter.
				rewriteInternalSettings();
				rewriteCatGraphicalSettings();
				rewriteFunGraphicalSettings();
				rewriteAnimationSettings();
				rewriteServerSettings();
				rewriteRecentFiles();
			}
		}
		// Set after both branches, so constructing another instance never reloads and never
		// overwrites values changed by setters.
		firstInstance = false;
	}

	/**
	 * Defaults for the internal limits; readInternalSettings replaces each one only when its item
	 * parses as an integer.
	 */
	private static int maxloop = 10;
	private static int MAXWORD = 50;
	private static int MAXARR = 100;
	private static int RELLEN = 30;
	/**
	 * Not stored in the file: setSeparator changes only the in-memory value, and the constructor
	 * never loads it.
	 */
	private static char separator = '*';
	private static int idCode = -2;
	private static String currentVersion = "Version 2.0";

	public int getMaxLoop() { return maxloop; }
	public int getMAXWORD() { return MAXWORD; }
	public int getMAXARR() { return MAXARR; }	
	public int getRELLEN() { return RELLEN; }
	public char getSeparator() { return separator; }
	public int getIdentityCode() { return idCode; }
	public String getCurrentVersion() { return currentVersion; }

	/**
	 * The field is assigned before the section check, so a rebuilt section already carries the new
	 * value; the item is then added and the whole file written.
	 */
	public void setMaxLoop( int maxloop ) {
		this.maxloop = maxloop;
		if ( !iFile.setHeader("Internal Settings") ) {
			rewriteInternalSettings();
		}
		iFile.addItem("endoLimit", Integer.toString( this.maxloop ));
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setMAXWORD( int MAXWORD ) {
		this.MAXWORD = MAXWORD;
		if ( !iFile.setHeader("Internal Settings") ) {
			rewriteInternalSettings();
		}
		iFile.addItem("maxObjects", Integer.toString( this.MAXWORD ));
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setMAXARR( int MAXARR ) {
		this.MAXARR = MAXARR;
		if ( !iFile.setHeader("Internal Settings") ) {
			rewriteInternalSettings();
		}
		iFile.addItem("maxArrows", Integer.toString( this.MAXARR ));
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setRELLEN( int RELLEN ) {
		this.RELLEN = RELLEN;
		if ( !iFile.setHeader("Internal Settings") ) {
			rewriteInternalSettings();
		}
		iFile.addItem("relationsLength", Integer.toString( this.RELLEN ));
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setSeparator(char c) {
		separator = c;
	}

	/**
	 * Each value is parsed in its own try block, so one bad item keeps its default while the
	 * others still load; for example, endoLimit=abc throws NumberFormatException, which is caught,
	 * and maxloop stays 10.
	 */
	public void readInternalSettings() {
		if ( !iFile.setHeader("Internal Settings") ) {
			rewriteInternalSettings();
		}
		try {
			maxloop = Integer.parseInt(iFile.getItem("endoLimit"));
		} catch (Exception e) {}
		try {
			MAXWORD = Integer.parseInt(iFile.getItem("maxObjects"));
		} catch (Exception e) {}
		try {
			MAXARR = Integer.parseInt(iFile.getItem("maxArrows"));
		} catch (Exception e) {}
		try {
			RELLEN = Integer.parseInt(iFile.getItem("relationsLength"));
		} catch (Exception e) {}
	}

	/**
	 * Writes the four limits plus maxRelations, which takes its value from MAXWORD;
	 * readInternalSettings never reads maxRelations back.
	 */
	public void rewriteInternalSettings() {
		iFile.addHeader("Internal Settings");
		iFile.addItem("endoLimit", Integer.toString( maxloop ));
		iFile.addItem("maxObjects", Integer.toString( MAXWORD ));
		iFile.addItem("maxArrows", Integer.toString( MAXARR ));
		iFile.addItem("maxRelations", Integer.toString( MAXWORD ));
		iFile.addItem("relationsLength", Integer.toString( RELLEN ));
	}

	//Category settings
	private static double catScale = 1.0;
	private static String catFontFace = "Helvetica";
	private static int catFontSize = 10;
	private static boolean showCatControls = true;
	private static boolean showCatComments = true;
	    
	public double getCatScale() { return catScale; }
	/**
	 * Builds a new plain Font on each call from the stored face and size; with the defaults this
	 * is Helvetica at size 10.
	 */
	public Font getCatFont() { return new Font( catFontFace, Font.PLAIN, catFontSize ); }
	public String getCatFontFace() { return catFontFace; }
	public int getCatFontSize() { return catFontSize; }
	public boolean checkCatComments() { return showCatComments; }
	public boolean checkCatControls() { return showCatControls; }

	/**
	 * If the section is missing, the whole section is rebuilt from the fields, which already hold
	 * the new scale, so the change is saved either way.
	 */
	public void setCatScale( double catscale ) {
		this.catScale = catscale;
		if ( iFile.setHeader("Category Graphical Settings") ) {
			iFile.addItem("scale", Double.toString( this.catScale ));
		} else {
			rewriteCatGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * Takes only the name and size of the given font; its style is not kept, and getCatFont always
	 * returns a plain font.
	 */
	public void setCatFont( Font ff ) {
		catFontFace = ff.getName();
		catFontSize = ff.getSize();
		if ( iFile.setHeader("Category Graphical Settings") ) {
			iFile.addItem("fontFace", this.catFontFace );
			iFile.addItem("fontSize", Integer.toString( this.catFontSize ));
		} else {
			rewriteCatGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCatFontFace( String name ) {
		catFontFace = name;
		if ( iFile.setHeader("Category Graphical Settings") ) {
			iFile.addItem("fontFace", this.catFontFace );
		} else {
			rewriteCatGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCatFontSize( int size ) {
		catFontSize = size;
		if ( iFile.setHeader("Category Graphical Settings") ) {
			iFile.addItem("fontSize", Integer.toString( this.catFontSize ));
		} else {
			rewriteCatGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * Stored as the text "true" or "false". When the section is missing, an error dialog appears
	 * before the section is rebuilt from the fields, and the file is still written afterwards.
	 */
	public void setCatComments( boolean comments ) {
		showCatComments = comments;

		if (iFile.setHeader("Category Graphical Settings")) {
			if ( !showCatComments )							
				iFile.addItem("showComments", "false");
			else
				iFile.addItem("showComments", "true");
		} else {
			new MessageDialog(new Frame(),"Error", "Unable to read category graphical settings.", true);
			rewriteCatGraphicalSettings();
		}
		if (!iFile.writeIni(filename))  {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * Same pattern as setCatComments, but for the showControls item.
	 */
	public void setCatControls( boolean controls ) {
		showCatControls = controls;
			if ( iFile.setHeader("Category Graphical Settings") ) {
				if ( !showCatControls )
					iFile.addItem("showControls", "false");
				else
					iFile.addItem("showControls", "true");
			} else {
				new MessageDialog(new Frame(),"Error", "Unable to read category graphical settings.", true);
				rewriteCatGraphicalSettings();
			}
			if (!iFile.writeIni(filename)) {
				new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
			}
		}

	/**
	 * Scale and font size are parsed inside try blocks and keep their old values on bad input;
	 * fontFace is copied as it is. Each flag is false only when its item equals "false" ignoring
	 * case: "FALSE" gives false, while "yes" or "0" gives true.
	 */
	public void readCatGraphicalSettings() {
		if ( iFile.setHeader("Category Graphical Settings") ) {
			try {
				catScale = Double.valueOf( iFile.getItem("scale") ).doubleValue(); } catch (Exception e) {}
			catFontFace = iFile.getItem("fontFace");
			try {
				catFontSize = (Integer.parseInt( iFile.getItem("fontSize") ));
			}
			catch (Exception e) {}
			if ( ( iFile.getItem("showComments")).toLowerCase().equals("false") )
				showCatComments = false;
			else
				showCatComments = true;

			if ( ( iFile.getItem("showControls")).toLowerCase().equals("false") )
				showCatControls = false;
			else
				showCatControls = true;

		} else {
			rewriteCatGraphicalSettings();
		}
	}

	/**
	 * Adds the header, then selects it so the following addItem calls follow setHeader, then
	 * writes all five category items from the current fields.
	 */
	public void rewriteCatGraphicalSettings() {
		iFile.addHeader("Category Graphical Settings");
		iFile.setHeader("Category Graphical Settings");
		iFile.addItem("scale", Double.toString( catScale ));
		iFile.addItem("fontFace", catFontFace );
		iFile.addItem("fontSize", Integer.toString( catFontSize ));
		if ( showCatComments )
			iFile.addItem("showComments", "true");
		else
			iFile.addItem("showComments", "false");
		if ( showCatControls )
			iFile.addItem("showControls", "true");
		else
			iFile.addItem("showControls", "false");
	}

	//	Functor Settings
	
	private static double catAScale = 1.0;
	/**
	 * Font and scale of the A side of the functor view, saved under catA keys in the Functor
	 * Graphical Settings section.
	 */
	private static String catAFontFace = "Helvetica";
	private static int catAFontSize = 10;

	private static double catBScale = 1.0;
	/**
	 * The B side, stored the same way under catB keys.
	 */
	private static String catBFontFace = "Helvetica";
	private static int catBFontSize = 10;

	private static boolean showFunComments = true;
	/**
	 * setFunDisplayLayout accepts only ABVertical, ABHorizontal, AOnly or BOnly, but
	 * readFunGraphicalSettings copies whatever displayLayout text the file holds.
	 */
	private static String funDisplayLayout = "ABVertical";
	private static boolean diagramDisplay = false;
	    
	public double getCatAScale() { return catAScale; }
	/**
	 * A new plain Font is built on every call, as in getCatFont.
	 */
	public Font getCatAFont() { return new Font( catAFontFace, Font.PLAIN, catAFontSize ); }
	public String getCatAFontFace() { return catAFontFace; }
	public int getCatAFontSize() { return catAFontSize; }

	public double getCatBScale() { return catBScale; }
	public Font getCatBFont() { return new Font( catBFontFace, Font.PLAIN, catBFontSize ); }
	public String getCatBFontFace() { return catBFontFace; }
	public int getCatBFontSize() { return catBFontSize; }

	public boolean getDiagramDisplay() { return diagramDisplay; }
	public boolean checkFunComments() { return showFunComments; }
	public String getFunDisplayLayout() { return funDisplayLayout; }

	/**
	 * Same pattern as setCatScale, applied to the catAScale item in the functor section.
	 */
	public void setCatAScale( double catAScale ) {
		this.catAScale = catAScale;
		if ( iFile.setHeader("Functor Graphical Settings") ) {
			iFile.addItem("catAScale", Double.toString( this.catAScale ));
		} else {
			rewriteFunGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCatAFont( Font ff ) {
		catAFontFace = ff.getName();
		catAFontSize = ff.getSize();
		if ( iFile.setHeader("Functor Graphical Settings") ) {
			iFile.addItem("catAFontFace", this.catAFontFace );
			iFile.addItem("catAFontSize", Integer.toString( this.catAFontSize ));
		} else {
			rewriteFunGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCatAFontFace( String name ) {
		catAFontFace = name;
		if ( iFile.setHeader("Functor Graphical Settings") ) {
			iFile.addItem("catAFontFace", this.catAFontFace );
		} else {
			rewriteFunGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCatAFontSize( int size ) {
		catAFontSize = size;
		if ( iFile.setHeader("Functor Graphical Settings") ) {
			iFile.addItem("catAFontSize", Integer.toString( this.catAFontSize ));
		} else {
			rewriteFunGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCatBScale( double catBScale ) {
		this.catBScale = catBScale;
		if ( iFile.setHeader("Functor Graphical Settings") ) {
			iFile.addItem("catBScale", Double.toString( this.catBScale ));
		} else {
			rewriteFunGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCatBFont( Font ff ) {
		catBFontFace = ff.getName();
		catBFontSize = ff.getSize();
		if ( iFile.setHeader("Functor Graphical Settings") ) {
			iFile.addItem("catBFontFace", this.catBFontFace );
			iFile.addItem("catBFontSize", Integer.toString( this.catBFontSize ));
		} else {
			rewriteFunGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCatBFontFace( String name ) {
		catBFontFace = name;
		if ( iFile.setHeader("Functor Graphical Settings") ) {
			iFile.addItem("catBFontFace", this.catBFontFace );
		} else {
			rewriteFunGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCatBFontSize( int size ) {
		catBFontSize = size;
		if ( iFile.setHeader("Functor Graphical Settings") ) {
			iFile.addItem("catBFontSize", Integer.toString( this.catBFontSize ));
		} else {
			rewriteFunGraphicalSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * The functor section has its own showComments item, separate from the category section's item
	 * with the same name, because the two sit under different headers.
	 */
	public void setFunComments( boolean comments ) {
		showFunComments = comments;
		if (iFile.setHeader("Functor Graphical Settings")) {
			if ( !showFunComments )							
				iFile.addItem("showComments", "false");
			else
				iFile.addItem("showComments", "true");
		} else {
			new MessageDialog(new Frame(),"Error", "Unable to read functor graphical settings.", true);
			rewriteFunGraphicalSettings();
		}
		if (!iFile.writeIni(filename))  {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * Uses the non-short-circuit | operator, so all four equals calls run, but the result matches
	 * ||. An unknown layout such as "Diagonal" leaves the field and the item unchanged, yet the
	 * file is still written.
	 */
	public void setFunDisplayLayout( String layout ) {
		if ( layout.equals("ABVertical") | layout.equals("ABHorizontal") | 
			 layout.equals("AOnly") | layout.equals("BOnly") )
			funDisplayLayout = layout;

		if (iFile.setHeader("Functor Graphical Settings")) {
			if ( layout.equals("ABVertical") | layout.equals("ABHorizontal") | 
				 layout.equals("AOnly") | layout.equals("BOnly") )						
				iFile.addItem("displayLayout", funDisplayLayout);
		} else {
			new MessageDialog(new Frame(),"Error", "Unable to read functor graphical settings.", true);
			rewriteFunGraphicalSettings();
		}
		if (!iFile.writeIni(filename))  {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * Stored as "true" or "false"; a missing section shows a read error and is rebuilt from the
	 * fields, new value included.
	 */
	public void setDiagramDisplay( boolean diagram ) {
		diagramDisplay = diagram;
		if (iFile.setHeader("Functor Graphical Settings")) {
			if ( !diagramDisplay )							
				iFile.addItem("diagramDisplay", "false");
			else
				iFile.addItem("diagramDisplay", "true");
		} else {
			new MessageDialog(new Frame(),"Error", "Unable to read functor graphical settings.", true);
			rewriteFunGraphicalSettings();
		}
		if (!iFile.writeIni(filename))  {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * The two sides are loaded the same way: scales and sizes inside try blocks, faces copied
	 * directly. showComments defaults to true unless the item is "false", while diagramDisplay
	 * defaults to false unless the item is "true", ignoring case for both.
	 */
	public void readFunGraphicalSettings() {
		if ( iFile.setHeader("Functor Graphical Settings") ) {
			try {
				catAScale = Double.valueOf( iFile.getItem("catAScale") ).doubleValue(); } catch (Exception e) {}
			catAFontFace = iFile.getItem("catAFontFace");
			try {
				catAFontSize = (Integer.parseInt( iFile.getItem("catAFontSize") ));
			} catch (Exception e) {}

			try {
				catBScale = Double.valueOf( iFile.getItem("catBScale") ).doubleValue(); } catch (Exception e) {}
			catBFontFace = iFile.getItem("catBFontFace");
			try {
				catBFontSize = (Integer.parseInt( iFile.getItem("catBFontSize") ));
			} catch (Exception e) {}

			if ( ( iFile.getItem("showComments")).toLowerCase().equals("false") )
				showFunComments = false;
			else
				showFunComments = true;
			
			funDisplayLayout = iFile.getItem("displayLayout");

			if ( ( iFile.getItem("diagramDisplay")).toLowerCase().equals("true") )
				diagramDisplay = true;
			else
				diagramDisplay = false;				

		} else {
			rewriteFunGraphicalSettings();
		}
	}

	/**
	 * Writes all nine functor items from the current fields, after adding and selecting the
	 * header.
	 */
	public void rewriteFunGraphicalSettings() {
		iFile.addHeader("Functor Graphical Settings");
		iFile.setHeader("Functor Graphical Settings");
		iFile.addItem("catAScale", Double.toString( catAScale ));
		iFile.addItem("catAFontFace", catAFontFace );
		iFile.addItem("catAFontSize", Integer.toString( catAFontSize ));
		iFile.addItem("catBScale", Double.toString( catBScale ));
		iFile.addItem("catBFontFace", catBFontFace );
		iFile.addItem("catBFontSize", Integer.toString( catBFontSize ));
		if ( showFunComments )
			iFile.addItem("showComments", "true");
		else
			iFile.addItem("showComments", "false");
		if ( diagramDisplay )
			iFile.addItem("diagramDisplay", "true");
		else
			iFile.addItem("diagramDisplay", "false");
		iFile.addItem("displayLayout", funDisplayLayout);
	}

	//	Animation settings

	private static int animationDelay = 2000;

	/**
	 * Colours are saved by name, and only red, blue, green and yellow have names.
	 */
	private static Color AColor = Color.blue;
	private static Color BColor = Color.blue;

	/**
	 * Static, so it can be called without creating an instance; it returns the static delay, 2000
	 * unless loaded or set.
	 */
	public static int getAnimationDelay() { return animationDelay; }
	public Color getAColor() { return AColor; }
	public Color getBColor() { return BColor; }

	public void setAnimationDelay( int delay ) {
		this.animationDelay = delay;
		if ( iFile.setHeader("Functor Animation Settings") ) {
			iFile.addItem("delayTime", Integer.toString( this.animationDelay ));
		} else {
			rewriteAnimationSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * Any colour other than the four named ones is saved as "red" while the field keeps the given
	 * colour; for example, Color.black gives catAColor=red on disk until the file is next loaded.
	 */
	public void setAColor( Color c ) {
		this.AColor = c;
		if ( iFile.setHeader("Functor Animation Settings") ) {
			if ( this.AColor.equals(Color.red)	)
				iFile.addItem("catAColor", "red");
			else if ( this.AColor.equals(Color.blue)	)
				iFile.addItem("catAColor", "blue");
			else if ( this.AColor.equals(Color.green)	)
				iFile.addItem("catAColor", "green");
			else if ( this.AColor.equals(Color.yellow)	)
				iFile.addItem("catAColor", "yellow");
			else
				iFile.addItem("catAColor", "red");
		} else {
			rewriteAnimationSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * Same mapping as setAColor, written to the catBColor item.
	 */
	public void setBColor( Color c ) {
		this.BColor = c;
		if ( iFile.setHeader("Functor Animation Settings") ) {
			if ( this.BColor.equals(Color.red)	)
				iFile.addItem("catBColor", "red");
			else if ( this.BColor.equals(Color.blue)	)
				iFile.addItem("catBColor", "blue");
			else if ( this.BColor.equals(Color.green)	)
				iFile.addItem("catBColor", "green");
			else if ( this.BColor.equals(Color.yellow)	)
				iFile.addItem("catBColor", "yellow");
			else
				iFile.addItem("catBColor", "red");
		} else {
			rewriteAnimationSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * The delay keeps its old value when delayTime does not parse as an integer.
	 */
	public void readAnimationSettings() {
		if ( iFile.setHeader("Functor Animation Settings") ) {
			try {
				animationDelay = (Integer.parseInt( iFile.getItem("delayTime") ));
			} catch (Exception e) {}

			// An unrecognised name leaves AColor at its previous value; matching ignores case, so
			// "Green" gives Color.green.
			if ( ( iFile.getItem("catAColor")).toLowerCase().equals("red") )
				AColor = Color.red;
			else
				if ( ( iFile.getItem("catAColor")).toLowerCase().equals("blue") )
					AColor = Color.blue;
				else
					if ( ( iFile.getItem("catAColor")).toLowerCase().equals("green") )
						AColor = Color.green;
					else
						if ( ( iFile.getItem("catAColor")).toLowerCase().equals("yellow") )
							AColor = Color.yellow;

			// These tests are separate rather than chained, but the four names are different, so
			// at most one matches and the result is the same as the chain used for AColor.
			if ( ( iFile.getItem("catBColor")).toLowerCase().equals("red") )
				BColor = Color.red;
			if ( ( iFile.getItem("catBColor")).toLowerCase().equals("blue") )
				BColor = Color.blue;
			if ( ( iFile.getItem("catBColor")).toLowerCase().equals("green") )
				BColor = Color.green;
			if ( ( iFile.getItem("catBColor")).toLowerCase().equals("yellow") )
				BColor = Color.yellow;
		} else {
			rewriteAnimationSettings();
		}
	}

	/**
	 * Uses the same name mapping as the setters, so a colour outside the four is saved as "red".
	 */
	public void rewriteAnimationSettings() {
		iFile.addHeader("Functor Animation Settings");
		iFile.setHeader("Functor Animation Settings");
		iFile.addItem("delayTime", Integer.toString( this.animationDelay ));
		if ( this.AColor.equals(Color.red)	)
			iFile.addItem("catAColor", "red");
		else if ( this.AColor.equals(Color.blue)	)
			iFile.addItem("catAColor", "blue");
		else if ( this.AColor.equals(Color.green)	)
			iFile.addItem("catAColor", "green");
		else if ( this.AColor.equals(Color.yellow)	)
			iFile.addItem("catAColor", "yellow");
		else
			iFile.addItem("catAColor", "red");

		if ( this.BColor.equals(Color.red)	)
			iFile.addItem("catBColor", "red");
		else if ( this.BColor.equals(Color.blue)	)
			iFile.addItem("catBColor", "blue");
		else if ( this.BColor.equals(Color.green)	)
			iFile.addItem("catBColor", "green");
		else if ( this.BColor.equals(Color.yellow)	)
			iFile.addItem("catBColor", "yellow");
		else
			iFile.addItem("catBColor", "red");
	}

	//	Server settings

	private static String server = "http://server.example/gdct/";
	/**
	 * Subdirectory names, each ending in a slash, stored under the catDirectory, cglDirectory,
	 * funDirectory and fglDirectory items of the Server Settings section.
	 */
	private static String catdir = "cat/";
	private static String cgldir = "cgl/";
	private static String fundir = "fun/";
	private static String fgldir = "fgl/";

	public String getServer() { return server; }
	public String getCatDir() { return catdir; }
	public String getCglDir() { return cgldir; }	
	public String getFunDir() { return fundir; }
	public String getFglDir() { return fgldir; }

	/**
	 * Same set-then-write pattern, using the address item of the Server Settings section.
	 */
	public void setServer( String server ) {
		this.server = server;
		if ( iFile.setHeader("Server Settings") ) {
			iFile.addItem("address", this.server );
		} else {
			rewriteServerSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCatDir( String catdir ) {
		this.catdir = catdir;
		if ( iFile.setHeader("Server Settings") ) {
			iFile.addItem("catDirectory", this.catdir );
		} else {
			rewriteServerSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setCglDir( String cgldir ) {
		this.cgldir = cgldir;
		if ( iFile.setHeader("Server Settings") ) {
			iFile.addItem("cglDirectory", this.cgldir );
		} else {
			rewriteServerSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setFunDir( String fundir ) {
		this.fundir = fundir;
		if ( iFile.setHeader("Server Settings") ) {
			iFile.addItem("funDirectory", this.fundir );
		} else {
			rewriteServerSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	public void setFglDir( String fgldir ) {
		this.fgldir = fgldir;
		if ( iFile.setHeader("Server Settings") ) {
			iFile.addItem("fglDirectory", this.fgldir );
		} else {
			rewriteServerSettings();
		}
		if ( !iFile.writeIni(filename) ) {
			new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
		}
	}

	/**
	 * When the section is missing, the fields keep their defaults and the section is not added to
	 * the IniFile here. When it is present, each item is copied as it is, with no checks.
	 */
	public void readServerSettings() {
		if ( iFile.setHeader("Server Settings") ) {
			server = iFile.getItem("address");
			catdir = iFile.getItem("catDirectory");
			cgldir = iFile.getItem("cglDirectory");
			fundir = iFile.getItem("funDirectory");
			fgldir = iFile.getItem("fglDirectory");
		}
	}

	/**
	 * Unlike the other rewrite methods, this one does not call setHeader after addHeader before
	 * adding the five server items.
	 */
	public void rewriteServerSettings() {
		iFile.addHeader("Server Settings");
		iFile.addItem("address", server);
		iFile.addItem("catDirectory", catdir);
		iFile.addItem("cglDirectory", cgldir);
		iFile.addItem("funDirectory", fundir);
		iFile.addItem("fglDirectory", fgldir);
	}

	/**
	 * Puts the text "none" into all eight items and clears the in-memory slots to empty strings,
	 * so the file and the array agree on "no entry".
	 */
	public void rewriteRecentFiles() {
		iFile.addHeader("Recent Files");
		iFile.setHeader("Recent Files");
		for ( int i = 1; i <= 8; i++ ) {
			iFile.addItem("recent"+i, "none");
			recent[i - 1] = "";
		}
	}

	/**
	 * When the section is missing, it is rebuilt and selected again before reading. Any value
	 * ending in "none" becomes empty: recent3=none sets recent[2] to "".
	 */
	public void readRecentFiles() {
		if ( !iFile.setHeader("Recent Files") ) {
			rewriteRecentFiles();
			iFile.setHeader("Recent Files");
		}
		for ( int i = 1; i <= 8; i++ ) {
			recent[i - 1] = iFile.getItem("recent" + Integer.toString( i ));
			if ( recent[i - 1].endsWith("none") )
				recent[i - 1] = "";
		}
	}

	/**
	 * Only n from 1 to 8 is stored; for example, n = 3 updates recent[2] and the item recent3,
	 * then writes the file. An out-of-range n may still rebuild the section in memory, but nothing
	 * is stored and the file is not written.
	 */
	public void setRecent( int n, String n0 ) {
		if ( !iFile.setHeader("Recent Files") ) {
			rewriteRecentFiles();
			iFile.setHeader("Recent Files");
		}
		if ( n >= 1 && n <= 8 ) {
			recent[n - 1] = n0;
			iFile.addItem("recent"+n, n0);
			if ( !iFile.writeIni(filename) ) {
				new MessageDialog(new Frame(),"Error", "Unable to write GDCT initialization file.", true);
			}
		}					
	}

	/**
	 * Answers from the array, not from the file; the setHeader call only changes which section the
	 * IniFile has selected. An n outside 1 to 8 gives a new empty string.
	 */
	public String getRecent( int n ) {
		iFile.setHeader("Recent Files");
		if ( n >= 1 && n <= 8 )
			return recent[n - 1];
		else
			return new String();
	}
}
