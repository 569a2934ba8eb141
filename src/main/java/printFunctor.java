import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.Properties;

/**
 * Prints a functor as text: the source category, the target category, then the functor's name and
 * its images of objects and arrows. y only grows, as in printCategory.
 */
public class printFunctor extends Frame{

	MainWindow ed;
	int x = 50;
        int y = 50; //position of the text on the paper.
	int inc = 15; //increment the line of text

    // ************************************************************
    // **            CONSTRUCT printFunctor()                    **
    // ************************************************************

    	public printFunctor(MainWindow editor) {
		super();
		ed=editor;
    	}

	/////////////////////////// for a functor ///////////////////////////////

    public void printTextFunctor(){ //text of the functor
      Properties props = new Properties();
      String title = new String ("Print Functor(Text)");
      PrintJob pjob = getToolkit().getPrintJob(this, title, props);
      if(pjob!=null){
	Graphics pg = pjob.getGraphics();
	if(pg != null){
          pg.setFont(new Font("Serif",Font.PLAIN,14));
	  printCat(pg, (ed.fnode.A)); //source category
	  String S = "";
	  // Drawing an empty string draws nothing; the y step after it leaves a blank line between the
	  // categories.
	  pg.drawString(S, x, y); //print the line
	  y = y + inc;
	  printCat(pg, (ed.fnode.B)); //target category
	  String S1 = "";
	  pg.drawString(S1, x, y); //print the line
	  y = y + inc;
	  printName(pg);
          printObjects(pg);
	  printArrows(pg);
	  pg.dispose();
	}
	pjob.end();
      } //end of if
    } //end of printTextFunctor

  public void printName(Graphics pg){
    pg.drawString("functor", x, y);
    y = y + inc;
    pg.drawString("         "+ed.fnode.f.name, x, y);//name of the functor
    y = y + inc;
  }//end of printName


public void printObjects(Graphics pg){
      String S = "         ";
      pg.drawString("objects", x, y);
      y = y + inc;
     for(int h=0; h<ed.fnode.A.numobj;h++){
        if (h < ed.fnode.A.numobj-1) { //if it's not last object add comma
          // f.obj[h] indexes B's objects, so an object a sent to x prints as "F(a) = x, ".
          String C0 = S.concat(""+ed.fnode.f.name+"(" +ed.fnode.A.obj[h]+")" +" = "+ed.fnode.B.obj[ed.fnode.f.obj[h]]+", ");
	  S = C0;
	} //end of if
        if (h==ed.fnode.A.numobj-1) { //add period if it is the last object
          String C0 = S.concat(""+ed.fnode.f.name+"(" +ed.fnode.A.obj[h]+")" +" = "+ed.fnode.B.obj[ed.fnode.f.obj[h]]+".\n");
	  S = C0;
	} //end of if
      } //end of for h
     pg.drawString(S, x, y);
     y = y + inc;
}//end of printObjects




/**
 * f.arr[h] holds indices of B's arrows ending at -1, with -2 in the first slot for an identity,
 * printed as "1". A composite prints with no separator, so images g then h give "gh". All images
 * go on one line, without the four-per-line split used for categories.
 */
public void printArrows(Graphics pg){

      String S = "";
      String S1 = "";
      int h=0;
      int l=0;
      pg.drawString("arrows", x, y);
      y = y + inc;
      // each image of an arrow ends with a comma except the last one
      S = "         ";
     for(h=0; h<ed.fnode.A.numarr-1;h++){
       String S5 = S.concat(""+ed.fnode.f.name+"(" +ed.fnode.A.arrow[h]+")" +" = ");
       S1 = S5;
       l=0;
       if(ed.fnode.f.arr[h][l] != -2){ //component is not an identity arrow
         while(ed.fnode.f.arr[h][l] != -1){ //while not at the end of the arrow list for the current arrow
           String S11 = S1.concat(""+ed.fnode.B.arrow[ed.fnode.f.arr[h][l]]);//print the current arrow
           S1 = S11;
           l++; //move on to the next arrow
	 }//end of while
       } //end of if
       else{ //identity arrow is printed as 1
         String S3 = S1.concat("1\n");
	 S1 = S3;
       }
       String S4 = S1.concat(", ");
       S = S4;
    } //end of for

    // After the loop h is numarr-1, the last arrow, which gets "." instead of ", ".
    if(ed.fnode.A.numarr!=0){
       String S5 = S.concat(""+ed.fnode.f.name+"(" +ed.fnode.A.arrow[h]+")" +" = ");
       S1 = S5;
       l=0;
       if(ed.fnode.f.arr[h][l] != -2){ //component is not an identity arrow
         while(ed.fnode.f.arr[h][l] != -1){ //while not at the end of the arrow list for the current arrow
           String S11 = S1.concat(""+ed.fnode.B.arrow[ed.fnode.f.arr[h][l]]);//print the current arrow
           S1 = S11;
           l++; //move on to the next arrow
	}//end of while
      } //end of if
       else{ //identity arrow is printed as 1
          String S3 = S1.concat("1\n");
	  S1 = S3;
       }

     String S4 = S1.concat(".");
     S1 = S4;
    } //end of if for adding the final period
    else{
    	String S4 = S.concat(".");
    	S1 = S4;
     } // end of else
    pg.drawString(S1, x, y);
    y = y + inc;
}


    /**
     * Lays out the category c the same way printCategory.printOAR does, using this instance's x, y
     * and inc.
     */
    public void printCat(Graphics pg, Category c){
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
   	 // Arrows go out four to a line; a shorter last group is flushed at the last arrow.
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
     printRelations(pg, c);
}//end of printCat(Graphics pg)


public void printRelations(Graphics pg, Category c){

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
         // As in printCategory, the last relation is never left alone on a line. With 5 relations
         // all five share one line.
         if (r < (c.num_rel-2)){
	   y = y + inc; //move y down another increment
	   pg.drawString(S1, x, y); //print the line
	   S1 = S2; //reset S1 to an single indent
	 }
       }//end of if w==4
    }//end of main for which runs until there are no more relations to be dealt with

     // r is num_rel-1 here, or 0 when there is only one relation.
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

}


} //end of class printFunctor
