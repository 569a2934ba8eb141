import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Prints the editor's current category to an AWT print job, as text (name, objects, arrows,
 * relations) or as the graph view. Each line moves y down by inc and nothing here resets y, so a
 * second print from the same instance starts lower on the page.
 */
public class printCategory extends Frame {
  MainWindow ed;
  Category c = new Category();
  int x = 50;
  int y = 50; //position of the text on the paper.
  int inc = 15; //increment the line of text
  private Matrix44 rotxMatrix_;
  private Matrix44 rotzMatrix_;

  //construct printCategory()
  public printCategory(MainWindow editor){
    ed = editor;
    // Takes the category reference once, so a category later assigned to ed.cat is not seen by
    // this instance.
    c = ed.cat;
  } // end of construct printCategory



    public void printTextCategory(){ //text of the category
      Properties props = new Properties();
      String title = new String ("Print Category(Text)");
      // getPrintJob returns null when the user cancels the print dialog, and then nothing is
      // printed.
      PrintJob pjob = getToolkit().getPrintJob(this, title, props);
      if(pjob!=null){
	Graphics pg = pjob.getGraphics();
	if(pg != null){
          pg.setFont(new Font("Serif",Font.PLAIN,14));
          printOAR(pg);
	  pg.dispose();
	}
	pjob.end();
      }
    } //end of printTextCategory

    public void printGraphicalCategory(){
     Properties props = new Properties();
     String title = new String ("Print Category(Graphical)");
     PrintJob pjob = getToolkit().getPrintJob(this, title, props);
     if(pjob!=null){
	Graphics pg = pjob.getGraphics();
	if(pg != null){
          pg.setFont(new Font("Serif",Font.PLAIN,14));
          printAxes(pg);
          // false picks the nodes that are not selected, so selected nodes are left off the
          // printout.
          printObjects(false, pg, 0);
          printArrows(pg);
	  pg.dispose();
	}
	pjob.end();
      }
  }




//prints the name, objects, arrows and relations of the category
    public void printOAR(Graphics pg){
      int z = 0; //counter
      pg.drawString("category",x,y);
      y = y + inc;
      pg.drawString("         "+c.name, x, y);//name of the category
      y = y + inc;
      pg.drawString("objects",x,y);

      String S1 = "         "; //leading space before text starts
      //searches for all the objects
      for (int i=0; i<c.numobj;i++){
        if ( i < c.numobj-1 ) { //if it's not last object add comma
          String C0 = S1.concat(c.obj[i]+", ");
          S1 = C0;
	 }//end of if
         if (i==c.numobj-1) { //add period if it is the last object
           String C0 = S1.concat(c.obj[i]+".\n");
	   S1 = C0;
	 } //end of second if
       }//end of for which searches for all the objects
     y = y + inc;
     pg.drawString(S1,x,y);

     y = y + inc;
     pg.drawString("arrows",x,y);

     String S2 = "         "; //leading space before text starts
     //searches for all the arrows
       for (int i=0; i<c.numarr;i++){
         if ( i < c.numarr-1 ) { //if it's not last arrow add comma
           String C0 = S2.concat("         "+(c.arrow[i]) +":"+(c.obj[c.arr[i][0]])+"->"+(c.obj[c.arr[i][1]])+", ");
            S2 = C0;
	 }//end of if
	 if (i==c.numarr-1) { //add period if it is the last arrow
           String C0 = S2.concat("         "+(c.arrow[i]) +":"+(c.obj[c.arr[i][0]])+"->"+(c.obj[c.arr[i][1]])+". ");
	   S2 = C0;
	 } //end of second if
   	 // Arrows go out four to a line, so 6 arrows give a line of 4 and a line of 2. After a flush
   	 // S2 is empty, but each item carries its own nine-space indent. With no arrows, nothing is
   	 // drawn under the heading.
   	 z++; // if counter is equal to 4 then print and reset z
         if(z==4 || (i==c.numarr-1))  { // print S2 if we have 4 items or if it's the last arrow
              z = 0; // reset z
               y=y+inc;
               pg.drawString(S2,x,y);
         S2 = new String(); // reset S2
	 }// end of if z==4, reset z and print line
       } //end of for which searches for all the arrows

     y = y + inc;
     pg.drawString("relations",x,y);
     printRelations(pg);
}//end of printOAR(Graphics pg)


    /**
     * lhs and rhs hold arrow indices ending at -1. An rhs whose first entry is the identity code
     * prints as "1". Every relation but the last ends with "," and the last ends with ".".
     */
    public void printRelations(Graphics pg){
      String S = new String(); //final string to be printed
      String S1 = ""; //for the string of arrows
      String S2 = "         "; // an extra space for paragraph indent
      S1 = S2;
      int w = 0; //counter
      int r;
      for (r=0; r<c.num_rel-1;r++){
	for(int l=0; c.rel_set[r].lhs[l]!= -1; l++){ //go down the list until you get to -1
          String S5 = S1.concat(""+(c.arrow[c.rel_set[r].lhs[l]]));
          S1 = S5;
	} //end of for
	String S4 = S1.concat(" = ");
	S1 = S4;
	if(c.rel_set[r].rhs[0] != ed.ini.getIdentityCode()){
	   for(int h=0; c.rel_set[r].rhs[h]!= -1; h++){ //go down the list until you get to -1
	      String S11 = S1.concat(""+(c.arrow[c.rel_set[r].rhs[h]]));
	      S1 = S11;
	   }//end of for
	}// end of if
	else{ //if identity then the rhs will have to be printed as 1
          String S3 = S1.concat("1");
          S1 = S3;
	} //end of else
        w++;
        String S12 = S1.concat(",");
        S1 = S12;
       if(w==4){ //if there've been four relations then start a new line
	 w = 0; //reset w
	 // A full group is flushed only when at least two relations remain, so the last one never
	 // stands alone. With 5 relations, r is 3 when w reaches 4, 3 < 3 fails, and all five share
	 // one line.
	 if (r < (c.num_rel-2)){
	 y = y + inc; //move y down another increment
	 pg.drawString(S1, x, y); //print the line
	 S1 = S2; //reset S1 to an single indent
	 }
       }//end of if w==4
      }//end of main for which runs until there are no more relations to be dealt with
      // The loop leaves r at num_rel-1, the last relation, and at 0 when there is only one.
      if(c.num_rel!=0){ //if there isn't zero relations then do the 'last one'
      for(int l=0; c.rel_set[r].lhs[l]!= -1; l++){ //go down the list until you get to -1
          String S5 = S1.concat(""+(c.arrow[c.rel_set[r].lhs[l]]));
          S1 = S5;
      }
      String S32 = S1.concat(" = ");
       S1 = S32;
       if(c.rel_set[r].rhs[0] != ed.ini.getIdentityCode()){
	   for(int h=0; c.rel_set[r].rhs[h]!= -1; h++){ //go down the list until you get to -1
	      String S11 = S1.concat(""+(c.arrow[c.rel_set[r].rhs[h]]));
	      S1 = S11;
           }//end of for
       }// end of if
       else{ //if identity then the rhs will have to be printed as 1
          String S33 = S1.concat("1");
          S1 = S33;
       } //end of else
       String S99 = S1.concat(".\n");
       S1= S99;
       y= y + inc;
       pg.drawString(S1, x, y);
    } //end of last if
    else{ //we have no relations so just end it with a period
      String S99 = S1.concat(".\n");
      S1= S99;
      y= y + inc;
      pg.drawString(S1, x, y);
    }
}//end of printRelations


  /**
   * Draws the x, y and z axes from (40,40) as lines of length 25, turned by the canvas's z
   * rotation and then its x rotation. Only the resulting x and y are used. The letter sits at
   * length 32, beyond the tip.
   */
  private synchronized void printAxes (Graphics g) {
      rotxMatrix_ = ed.graphCanvas_.rotxMatrix_;
      rotzMatrix_ = ed.graphCanvas_.rotzMatrix_;
      FontMetrics fm = g.getFontMetrics ();
      g.setColor (Color.black);

      DPoint3 dp = new DPoint3 ();
      dp.move (25.0, 0.0, 0.0);
      dp.transform (rotzMatrix_);
      dp.transform (rotxMatrix_);
      g.drawLine (40, 40, 40 + (int) dp.x, 40 + (int) dp.y);
      dp.move (32.0, 0.0, 0.0);
      dp.transform (rotzMatrix_);
      dp.transform (rotxMatrix_);
      String s = new String ("X");


      // Centres the letter on the point. With a width of 8 and an ascent of 10, x is 40+dp.x-4 and
      // the baseline is 40+dp.y+5.
      g.drawString (s, 40 + (int) (dp.x - fm.stringWidth (s) / 2.0), 40 + (int) (dp.y + fm.getAscent () / 2.0));

      dp.move (0.0, 25.0, 0.0);
      dp.transform (rotzMatrix_);
      dp.transform (rotxMatrix_);
      g.drawLine (40, 40, 40 + (int) dp.x, 40 + (int) dp.y);
      dp.move (0.0, 32.0, 0.0);
      dp.transform (rotzMatrix_);
      dp.transform (rotxMatrix_);
      s = new String ("Y");
      g.drawString (s, 40 + (int) (dp.x - fm.stringWidth (s) / 2.0), 40 + (int) (dp.y + fm.getAscent () / 2.0));

      dp.move (0.0, 0.0, 25.0);
      dp.transform (rotzMatrix_);
      dp.transform (rotxMatrix_);
      g.drawLine (40, 40, 40 + (int) dp.x, 40 + (int) dp.y);
      dp.move (0.0, 0.0, 32.0);
      dp.transform (rotzMatrix_);
      dp.transform (rotxMatrix_);
      s = new String ("Z");
      g.drawString (s, 40 + (int) (dp.x - fm.stringWidth (s) / 2.0), 40 + (int) (dp.y + fm.getAscent () / 2.0));
  }


    /**
     * draws the nodes contained in the graph (either those which are selected or
     * those which aren't).
     *
     * @param selected false to draw unselected nodes, true for selected nodes
     * @param g the graphics context in which to draw the graph
     *
     * @see Node
     */
    public synchronized void printObjects(boolean selected, Graphics g, int off) {
	// Walks the node list from firstNode through nextNode until null, drawing in black with the
	// canvas's view transform and quality.
	Node n = ed.graph_.firstNode();
	while (n != null) {
	    if (n.getSelected() == selected)
		n.draw (this, g, ed.graphCanvas_.viewTransform_, ed.graphCanvas_.quality_, Color.black);
	    n = ed.graph_.nextNode(n);
	}
    }


    /**
     * draws the edges contained in the graph.
     *
     * @param g the graphics context in which to draw the graph
     *
     * @see Edge
     */
    public void printArrows(Graphics g) {
	Enumeration e;
	e = ed.graph_.getEdges();
        Edge edge;

        boolean directed = ed.graph_.isDirected();
	while (e.hasMoreElements()) {
	    edge = (Edge)(e.nextElement());
            if (drawOpp(edge))
                edge.draw (g, ed.graphCanvas_.viewTransform_, ed.graphCanvas_.xyPlane_, true, false, ed.graphCanvas_.quality_,ed.graphCanvas_, 1, Color.black, true, null);
	}//end of while
   }//end of printArrows

   /**
    * Decides whether edge is printed. Edges are compared by head and tail labels, and the first
    * match in enumeration order decides. A same-direction match (edge itself included) returns
    * true, and a reverse one returns false. So of a pair a->b and b->a, only the one listed first
    * is printed. A self-loop matches both tests, and the same-direction test is checked first, so
    * it returns true.
    */
   public boolean drawOpp(Edge edge){
     boolean h=false;
     boolean t=false;

       Enumeration e = ed.graph_.getEdges();
       while (e.hasMoreElements()) {
	Edge edge1 = (Edge)(e.nextElement());
	 if (edge1.head_.getLabel().equals(edge.tail_.getLabel()) && (edge1.tail_.getLabel().equals(edge.head_.getLabel())))
		h = true;// if parallel edge in opposite direction
	      if (edge1.tail_.getLabel().equals(edge.tail_.getLabel()) && (edge1.head_.getLabel().equals(edge.head_.getLabel())))
		t = true;//if parallel edge in same direction
	       if(t == true) //break out of loop if parallel edge has same direction
		 return(true);
	       if(h==true) //break out of loop if parallel edge has opposite direction
		 return(false);
       } //end of while
     return(true);
   } //end of drawOpp

} //end of printCategory
