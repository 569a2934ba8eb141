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
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs completion on a copy of the current category and lists each relation it adds. MainWindow's
 * category only changes when OK is pressed.
 */
public class MakeConfluentFrame extends Frame {

  Category cat=new Category();
  CategoryList l=new CategoryList();
  /**
   * The first Enter is swallowed and the second one closes the window.
   */
  int check_enter=0;
  /**
   * Holds every added relation as comma-separated "lhs = rhs". It is empty when nothing was added
   * or completion failed, and OK then skips all updates.
   */
  String newRelations=new String();
  IniSettings ini=new IniSettings();
  Button exit = new Button();


  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Button okButton = new Button();
  Button cancelButton = new Button();
  Label label2 = new Label();
  TextArea textArea1 = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
  MainWindow edit;
  TextField categoryField = new TextField();
  GridBagLayout gridBagLayout1 = new GridBagLayout();


  GBConstraintsEditor g = new GBConstraintsEditor();

  public MakeConfluentFrame (MainWindow edit) {
    this.edit = edit;
    // The frame works on a copy, so closing or Cancel discards the added relations.
    cat.copyCategory(edit.cat);

    // Menus stay disabled while this window is open, and every close path enables them again.
    edit.enableMenus(false);
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
      // Completion stopped part way, so OK must not commit its relations as confluent.
      newRelations="";
      textArea1.append("\nCompletion failed: " + e);
    }
  }

  public boolean handleEvent (Event evt) {
    // Either a window-close request or an action event closes the window.
    if(evt.id == Event.WINDOW_DESTROY || evt.id == Event.ACTION_EVENT ) {
      edit.enableMenus(true);
      hide();
      dispose();
      return true;
    }
    else if (evt.id == Event.KEY_PRESS && evt.key == Event.ENTER) {
      if(check_enter==0) {
        check_enter++;
      }
      else {
      edit.enableMenus(true);
        hide();
        dispose();
      }
      return true;
    }
    else
       return super.handleEvent(evt);
  }

  public boolean action (Event evt, Object arg) {
    if (evt.target==exit || evt.key == Event.ENTER) {
      edit.enableMenus(true);
      hide();
      dispose();
      return true;
    }
    else return false;

  }


  private void jbInit() throws Exception {
	this.setTitle("GDCT: Make Category Confluent");
   this.setBackground(new Color(192, 192, 192));

	okButton.setLabel("OK");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });

	cancelButton.setLabel("Cancel");
	cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
		  cancelButton_actionPerformed(e);
      }
    });

   label2.setText("Current Category:");
   this.setLayout(gridBagLayout1);
   categoryField.setBackground(Color.white);
   this.add(okButton, g.getConstraints(0, 2, 2, 1, 0.0, 0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(6, 17, 8, 0), 114, 8));
   this.add(cancelButton, g.getConstraints(2, 2, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 7, 8, 15), 95, 8));
   this.add(label2,g.getConstraints(0, 0, 1, 1, 0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 17, 0, 0), 0, 0));
   this.add(textArea1, g.getConstraints(0, 1, 3, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 17, 0, 15), 205, -72));
   this.add(categoryField, g.getConstraints(2, 0, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 16), 128, 2));


   textArea1.setBackground(Color.white);

   categoryField.setText(cat.name);
   categoryField.setEditable(false);

   // Completion runs during construction, so the results are already listed when the window
   // appears.
   make_confluent();
  }


  void okButton_actionPerformed(ActionEvent e) {

	  //create relations for GML
	  if(!newRelations.equals("")) {
		 // The flag, and the GML extended once with the whole batch of relations, are set before
		 // cat is copied into the displayed category, which stays the one in the list.
		 cat.mod.madeConfluent=true;
	     GMLEditor gmledit=new GMLEditor();
	     gmledit.addRelation(cat,newRelations);
	     edit.cat.copyCategory(cat);
	     edit.catList.replaceNode(edit.cat);

	     edit.displayCategoryGraph(cat.gml,edit.graph_);
	     edit.displayCategoryText(edit.cat);
	  }
	  edit.enableMenus(true);
	  hide();
	  dispose();
  }

  void cancelButton_actionPerformed(ActionEvent e) {
	  edit.enableMenus(true);
	  hide();
	  dispose();
  }

  //--------------------returns overlap of arrow1 and arrow2--------------------
   public int overlap(int arrow1[], int arrow2[]){
      //returns -1 when no overlap
      int overlap=0;
      // Returns the length of the longest prefix of arrow1 that equals a suffix of arrow2, trying
      // the longest first, or -1. Example: arrow1 [1,2,3] and arrow2 [0,1,2] give 2.
      int search_val1[]=new int[edit.ini.getMAXWORD()];
      int search_val2[]=new int[edit.ini.getMAXWORD()];
      int k;
      int min_length;

      if (path_len(arrow1)>path_len(arrow2)){
         min_length=path_len(arrow2);
      }
      else
         min_length=path_len(arrow1);

      for(int i=0;i<min_length;i++){
         // copy_path returns a new array, so the result must be reassigned; the -1 then cuts it to
         // the candidate length.
         search_val1=copy_path(search_val1,arrow1);
         search_val1[min_length-i]=-1;

         for(k=0;k<(min_length-i);k++){
           search_val2[k]=arrow2[path_len(arrow2)-min_length+k+i];
         }

         search_val2[k]=-1;

         if (equals (search_val1,search_val2)){
           overlap=min_length-i;
           return overlap;
         }
      }

     return -1;

}

   //------------------add a relation----------------
   public void add_relation(int arrow1[], int arrow2[]){

        // The pair is oriented by greater(), so lhs is always the larger word and every rewrite
        // moves down the degree ordering.
        Relation temp_rel=new Relation();
        int i,j;

        // The new relation goes at num_rel-1. make_confluent reads num_rel live, so the same pass
        // also visits it.
        cat.num_rel++;

        if(greater(arrow1,arrow2)) {
         temp_rel.lhs=copy_path(temp_rel.lhs,arrow1);
         temp_rel.rhs=copy_path(temp_rel.rhs,arrow2);
        }
        else
        {
         temp_rel.lhs=copy_path(temp_rel.lhs,arrow2);
         temp_rel.rhs=copy_path(temp_rel.rhs,arrow1);
        }
        cat.rel_set[cat.num_rel-1]=temp_rel;

        //-------find length of temp rel lhs------------------
        for(i=0;cat.rel_set[cat.num_rel-1].lhs[i]!=-1;i++);

           //-----find length of temp rel rhs--------------
        for(j=0;cat.rel_set[cat.num_rel-1].rhs[j]!=-1;j++);

        /* Group add relations for GML: after calculating all
           of the necessary relations, they can be added
           to the GML by the call to add new relations */

      this.textArea1.append("\nThe relation " +
                              path_to_string(cat.rel_set[cat.num_rel-1].lhs,cat));
      this.textArea1.append(" = " +
                               path_to_string(cat.rel_set[cat.num_rel-1].rhs,cat) +
                               " will be added to the set of relations.");

      if(newRelations.equals("")) {
         newRelations= path_to_string(cat.rel_set[cat.num_rel-1].lhs,cat) +
          " = " + path_to_string(cat.rel_set[cat.num_rel-1].rhs,cat);
      }
      else {
         newRelations=newRelations + ", " +
                           path_to_string(cat.rel_set[cat.num_rel-1].lhs,cat) +
                           " = " + path_to_string(cat.rel_set[cat.num_rel-1].rhs,cat);
      }
}
   //--------------------------reduce overlap-----------------------------
   public boolean reduce_overlap (Relation arrow1,Relation arrow2,int give_overlap) {
      //compare overlapping regions of arrow1 and arrow2
      int search_val1[];
      // Critical pair: with lhs1 = u·x and lhs2 = x·v, where x has give_overlap arrows, u·x·v
      // rewrites to rhs1·v (search_val1) and to u·rhs2 (search_val2). Differing normal forms
      // become a new relation.
      int search_val2[];
      int i;

      int a_temp[]=new int[edit.ini.getMAXWORD()];
      int b_temp[]=new int[edit.ini.getMAXWORD()];
      int a_ret_value[]=new int[edit.ini.getMAXWORD()];
      int b_ret_value[]=new int[edit.ini.getMAXWORD()];
      int b_temp_overlap[]=new int[edit.ini.getMAXWORD()];

      search_val1=append_path(
                       copy_path(a_temp,arrow1.rhs),
                       copy_sub (b_temp_overlap,arrow2.lhs,give_overlap,path_len(arrow2.lhs)-give_overlap));
      // append_path writes into its first argument, so each side needs its own buffer.
      search_val2=append_path(
                       copy_sub(b_temp,arrow1.lhs,0,path_len(arrow1.lhs)-give_overlap),
                       arrow2.rhs);


      if (search_val2[0]!=-2)
         for (i=0;search_val2[i]!=-1;i++);
      search_val2=reduce(b_ret_value,search_val2,cat);
      search_val1=reduce(a_ret_value,search_val1,cat);

      if (!equals(search_val2,search_val1)) {
         add_relation(search_val2,search_val1);
         return true;
      }

      return false;
}

   //--------------------------------reduce subpath--------------------------
   public boolean reduce_subpath (Relation arrow1, Relation arrow2, int location) {


	  // Critical pair: when lhs1 = u·lhs2·w, the word rewrites to rhs1 and to u·rhs2·w. A relation
	  // matched against itself at 0 gives equal sides and adds nothing.
	  int search_val1[];
      int search_val2[];
      int a_temp[]=new int[edit.ini.getMAXWORD()];
      int b_temp[]=new int[edit.ini.getMAXWORD()];
      int a_ret_value[]=new int[edit.ini.getMAXWORD()];
      int b_ret_value[]=new int[edit.ini.getMAXWORD()];
      int c_temp[]=new int[edit.ini.getMAXWORD()];

      search_val1=copy_path(a_temp,arrow1.rhs);

      search_val2=append_path( append_path(copy_sub (b_temp,arrow1.lhs,0,location),
                                           arrow2.rhs),
                               copy_sub (c_temp,arrow1.lhs,
                                             (location+path_len(arrow2.lhs)),
                                             (path_len(arrow1.lhs)-(location+path_len(arrow2.lhs)))));


      search_val1=reduce(a_ret_value,search_val1,cat);
      search_val2=reduce(b_ret_value,search_val2,cat);

      if (!equals(search_val1, search_val2)) {
         add_relation(search_val1,search_val2);
         return true;
      }
      else
         return false;
}

   //------------------make_confluent-------------------------------
   public void make_confluent () {
      //procedure takes a completely reduced category, and calculates all necessary
      //relations to make the set of reductions complete... adds them to the
      //category's relation set

      boolean complete=false;
      // Full passes over all pairs repeat until a pass adds no relation.
      int i,k;
      int loc;
      int l;

      int search_val1[]=new int[edit.ini.getMAXWORD()];
      int search_val2[]=new int[edit.ini.getMAXWORD()];

      while(complete==false) {
         complete=true;

         for(k=0;k<cat.num_rel;k++) {
            for(i=0;i<cat.num_rel;i++) {
               if( (loc=overlap(cat.rel_set[i].lhs,cat.rel_set[k].lhs)) !=-1) {
                  //procedure could turn up several possibilities
                  boolean check_it=false;
                  boolean match=true;

                  // Every shorter length down to 1 is tried too; only the lengths at which k's lhs
                  // suffix equals i's lhs prefix give a critical pair.
                  while(!check_it){
                     if(match && reduce_overlap(cat.rel_set[k],cat.rel_set[i],loc)) {
                        complete=false; //do not stop until no more relations are calculated
                     }

                     if(loc==1) {
                        check_it=true;
                     }
                     else {
                        loc--;
                        search_val1=copy_sub(search_val1,cat.rel_set[k].lhs,path_len(cat.rel_set[k].lhs)-loc,loc);
                        search_val2=copy_sub(search_val2,cat.rel_set[i].lhs,0,loc);

                        match=equals(search_val1,search_val2);
                     }
                  }
               }

               // Each match restarts the search one position later, so overlapping occurrences are
               // all visited.
               for(l=0;(loc=search(cat.rel_set[k].lhs,cat.rel_set[i].lhs,l))!=-1; l=++loc) {
                  if(reduce_subpath(cat.rel_set[i],cat.rel_set[k],loc))
                     complete=false;
               }
            }
         }
      }


	  // Only add_relation writes here, so empty text means no relation was added.
	  if(textArea1.getText().equals(""))
		  textArea1.appendText("No relations need to be added to the category");

      textArea1.appendText("\nThe set of reductions is now confluent...");
}

          //-----------------return true if arrays are equal----------------------
   public boolean equals (int arrow1[], int arrow2[]){

      if (path_len(arrow1)==path_len(arrow2)) {
         for(int i=0;i<path_len(arrow1);i++){
            if (arrow1[i]!=arrow2[i])
               return false;
         }
         return true;
      }
      else
         return false;
}

   /**
    * Returns the first index at or after start where search1 occurs in search2, or -1. A match
    * running into search2's -1 fails.
    */
   public int search (int search1[], int search2[], int start)
   //search second array for occurrence of first array beginning at 'start' loc
   {
     int find_val=0;
     int i;
     for(i=start;i<path_len(search2);i++) {
         if(search1[0]==search2[i]) {
            find_val=1;

            for(int j=0;j<path_len(search1);j++) {
                if(search2[i+j]!=search1[j])
                    find_val=0;
            }
         }

         if(find_val==1)
            break;
     }
     if(find_val==1)
      return i;
     else
      return -1;
}


	//-------------copy region of a path----------------
	public int[] copy_sub(int copy_to[], int copy_from[], int start, int len)
	{
     // Copies len entries from start and ends them with -1, so copy_to needs len+1 slots. len 0
     // gives an empty path.
     int j;

		for(j=0;j<len;j++) {
		   copy_to[j]=copy_from[start+j];
		}
     copy_to[j]=-1;


		return copy_to;
	}


   //-------------reduces a path according to the rewriting system...---------------
   public int[] reduce (int reduce_arr[], int input_arr[], Category cat)
   {
     // Applies the first relation whose lhs occurs, then restarts from relation 0 (i=-1). Example
     // with 1 2 -> 3: [0,1,2,4] gives [0,3,2,4], the tail shifts left by 2-1=1, and the result is
     // [0,3,4]. This relies on each lhs being greater than its rhs.
     int temp_arr[];
     int loc,k,j,length;
     int i;

     // copy_path allocates, so reduce_arr is never filled and callers must use the returned array.
     temp_arr=copy_path(reduce_arr, input_arr);

     for(i=0;i<cat.num_rel;i++) {
         if((loc=search(cat.rel_set[i].lhs,temp_arr,0))!=-1) {
            for(k=loc;k<(loc+path_len(cat.rel_set[i].rhs));k++) {
               temp_arr[k]=cat.rel_set[i].rhs[k-loc];
            }

            length=path_len(temp_arr)
                  -(path_len(cat.rel_set[i].lhs)-path_len(cat.rel_set[i].rhs));

            k=loc+path_len(cat.rel_set[i].lhs);
            for(j=k;j<length+(path_len(cat.rel_set[i].lhs)-path_len(cat.rel_set[i].rhs));j++) {
               temp_arr[j-(path_len(cat.rel_set[i].lhs)-path_len(cat.rel_set[i].rhs))]=
                                                                       temp_arr[j];
            }
            temp_arr[j-(path_len(cat.rel_set[i].lhs)-path_len(cat.rel_set[i].rhs))]=-1;
            i=-1;
         }
     }

     return temp_arr;
   }


   //------------appends path of arr2 onto path of arr1-----------
   public int[] append_path(int arr1[], int arr2[]) {
      // Appends arr2, including its -1, after arr1 in place. An arr2 marked empty with -2 leaves
      // arr1 unchanged.
      int i;
      int start;

      start=path_len(arr1);

      if(arr2[0]==-2) return arr1;
      else for(i=0;i<=path_len(arr2);i++)
          arr1[start+i]=arr2[i];

      return arr1;
   }

        //---------prints out a path of indeterminate length------------
   public String path_to_string (int path[], Category cat)
   {
     // The empty path prints as 1, and arrows are joined with * using the names in cat.arrow.
     String ps=new String();
     int j;

     if(path_len(path)==0){
        return "1";
     }
     else
       for(j=0;j<path_len(path);j++){
         if (j<(path_len(path)-1)) {
            ps = ps + cat.arrow[path[j]]+"*";
         }
         else
            ps = ps + cat.arrow[path[j]];
       }

     return ps;
   }


   //----------------the following functions are used by other funcs--------------------
   //---------------returns the path length of a given path-----------------------------
   public int path_len (int path[])
   {
      // A -2 in slot 0 marks an empty path. Otherwise the length is the index of the first -1,
      // which must exist.
      int k=0;
      if(path[0]==-2)
         return 0;
      while(path[k]!=-1)
         k++;

      return k;
   }
   //------------------copys a path from one variable to another--------------------------
  public int[] copy_path (int copy_to[],int copy_from[])
{
 // Copies through the terminator into a new MAXWORD array and never writes copy_to. A -2 marker is
 // kept.
 int c_temp[]=new int[edit.ini.getMAXWORD()];
   for(int i=0;i<=path_len(copy_from);i++)
     c_temp[i]=copy_from[i];

   return c_temp;
}
   //--returns true if arr1>arr2 in the degree ordering on a category, false if not-------
  public boolean greater (int arr1[],int arr2[])
{
   // Longer paths are greater, and equal lengths compare arrow indices left to right. Equal paths
   // are not greater. Example: [2,1] > [1,5].
   if(path_len(arr1)>path_len(arr2))
       return true;
   else if (path_len(arr1)==path_len(arr2))
   {
      for(int i=0;i<path_len(arr1);i++)
      {
         if(arr2[i]>arr1[i])
         return false;
         else if(arr2[i]<arr1[i])
         return true;
      }
      return false; //in case of equality
   }
   else
   return false;


}

}
