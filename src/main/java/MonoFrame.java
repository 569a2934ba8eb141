/*
 * Tests whether paths of a copied category are monomorphisms and reports the results in a text
 * area. With the checkbox set, generate_monos walks, for each object, the paths built by
 * prepending arrows found by all_arr, reduces each one, keeps the distinct ones in a HomTree and
 * tests every nonempty one with ismono. Otherwise the single path typed in the field is parsed and
 * tested. ismono hands each object other than the goal to check_mono, which builds the paths from
 * that object and fails when two distinct reduced paths give the same reduced composite with the
 * tested path. Both searches stop a branch at a loop or length limit and set endopassed.
 */
import borland.jbcl.control.CheckboxControl;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MonoFrame extends Frame {

  Panel panel1 = new Panel();
  XYLayout xYLayout1 = new XYLayout();
  Button mono_button = new Button();
  Button close_button = new Button();
  TextArea viewbox = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
  MainWindow ed;
  Category cat=new Category();
  Label monoLabel = new Label();
  TextField monoPath = new TextField();
  CheckboxControl allpaths_checkbox = new CheckboxControl();

  /**
   * Counts monomorphisms found during one all-paths run; reset at the start of that run.
   */
  int nummonos=0;
  /**
   * When true, ismono prints nothing on failure, so the all-paths run lists only the monomorphisms
   * it finds.
   */
  boolean supress_output=false;

  /**
   * Set when any branch was cut off by the loop or word-length limit; it triggers the warning
   * after a run.
   */
  boolean endopassed=false;

   public MonoFrame(MainWindow edit)
    {
   ed=edit;
   cat.copyCategory(ed.cat);
   // The main window's menus stay disabled until this frame closes by any of its closing paths,
   // each of which enables them again.
   ed.enableMenus(false);
   try  {
      jbInit();
   }
   catch(Exception e) {
      e.printStackTrace();
   }
   add(panel1);
   pack();
    }


   //-------------handles window closing and the Enter key-----------
   public boolean handleEvent(Event evt)
   {
      // Any event whose key is Enter closes the frame, not only key presses.
      if(evt.id == Event.WINDOW_DESTROY || evt.key == Event.ENTER) {
         ed.enableMenus(true);
         hide();
         dispose();
         return true;
      }
      else
         return super.handleEvent(evt);
   }




  //------------Component initialization----------------
  private void jbInit() throws Exception {
    this.setBackground(Color.lightGray);
    this.setSize(new Dimension(453, 203));
    this.setTitle("GDCT: Monomorphism");
    panel1.setBackground(Color.lightGray);
    xYLayout1.setWidth(453);
    xYLayout1.setHeight(203);
    mono_button.setLabel("Mono?");
    mono_button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mono_button_actionPerformed(e);
      }
    });
    close_button.setLabel("Close");
    monoLabel.setText("Monomorphism path:");
    allpaths_checkbox.setLabel("Check all paths");
    allpaths_checkbox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        allpaths_checkbox_itemStateChanged(e);
      }
    });
    viewbox.setEditable(false);
    viewbox.setBackground(Color.white);
    close_button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        close_button_actionPerformed(e);
      }
    });
    panel1.setLayout(xYLayout1);
    panel1.add(mono_button,         new XYConstraints(9, 169, 69, 25));
    panel1.add(close_button,        new XYConstraints(86, 169, 61, 25));
    panel1.add(viewbox,       new XYConstraints(156, 9, 286, 185));
    panel1.add(monoLabel,  new XYConstraints(8, 39, 125, 20));
    panel1.add(monoPath,        new XYConstraints(6, 64, 138, 21));
    panel1.add(allpaths_checkbox,   new XYConstraints(8, 10, 141, 24));
  }




//-------------------Generate all monomorphisms from the endos of current object-----------------------
   public void generate_monos(int arr[],int obj, HomTree homtree, int LOOPNUM)
   {

      int temp1[]=new int[cat.numarr];
      // The incoming path is reduced first, so the tree stores and tests reduced forms only.
      int newarr[]=cat.reduce(arr);

      int temploop=0;
      int i,j;
      int list2=cat.path_len(newarr);
      // A leading -2 is replaced by the -1 terminator before arrows are prepended in front of it.
      if (newarr[0]==-2) newarr[0]=-1;



      // Counts arrows whose second entry matches the first entry of the path's last arrow; this
      // count is compared with the loop limit below.
      for(i=0;i<list2;i++)
         if(cat.arr[newarr[i]][1]==cat.arr[newarr[list2-1]][0])
            temploop++;

      // Cutting the branch here keeps recursion finite in categories with endomorphism loops; for
      // example with a limit of 3, a path holding three such arrows is not extended.
      if(temploop>=LOOPNUM || list2>=ed.ini.getMAXWORD()-1)
      {
         endopassed=true;
         return;
      }


      // Check to stop infinite loops in some categories
      if(!homtree.containsPath(newarr))

      // If the tree doesn't already contain the endo add it



      {
         // Only a path not yet in the tree gets here, so each reduced path is tested and extended
         // once per starting object.
         homtree.addPath(newarr);

         if(list2>0)
         {
            //check for monomorphism and if found print
            if(ismono(newarr))
            {
               nummonos=nummonos+1;
               viewbox.append(cat.path_to_string(newarr)+" is a monomorphism!"+"\n");
            }
         }

         int num_arr=cat.all_arr(obj,temp1);

         if(num_arr>0)
         {
            for(i=0;i<num_arr;i++)
            {       // shift everything up one
               // Moves every entry, the -1 terminator included, up one slot to free index 0 for
               // the new arrow.
               for(j=cat.path_len(newarr);j>=0;j--)
               {
                  newarr[j+1]=newarr[j];
               }
               // add arrow to start of array
               newarr[0]=temp1[i];

               generate_monos(newarr,cat.arr[temp1[i]][1],homtree,LOOPNUM);
               // readjust the array to its orgional state
               for(j=0;j<=list2;j++)
               {
                  // Shifting back down, terminator included, restores the path so the next arrow
                  // in the loop is prepended to the same base.
                  newarr[j]=newarr[j+1];
               }
            }   // for(i=0..
         }   // if(num_arr...
      }   //if(!homtree.contains(...
   }




  void mono_button_actionPerformed(ActionEvent e) {

   // Cleared on each click so the warning reflects only this run.
   endopassed=false;

    if(allpaths_checkbox.isChecked())
      {
         int arradd[]=new int[ed.ini.getMAXARR()];
         int t_id[]=new int[cat.numobj];
         supress_output=true;

         nummonos=0;

         for(int i=0;i<cat.numobj;i++)
         {
      for(int j=0;j<cat.numobj;j++)
         t_id[j]=0;

      arradd[0]=-1;
      // Each object starts from the empty path with a fresh tree, so duplicates are only skipped
      // within one object's search.
      generate_monos(arradd,i, new HomTree(), ed.ini.getMaxLoop());
         }
         if(nummonos==1)
           viewbox.append("1 monomorphism found"+"\n");
         else
            viewbox.append(Integer.toString(nummonos)+" nontrivial monomorphisms found"+"\n");
      }
      else
         {
         supress_output=false;
      int buffer[] = new int[ed.ini.getMAXWORD()];
      // An empty or invalid path returns early, so neither the limit warning nor the trailing
      // blank line is printed.
      if(monoPath.getText().length()==0 || !cat.check_string(monoPath.getText())){
         viewbox.append("Invalid monomorphism path."+"\n"+"\n");
         return;
      }
      if(ismono(cat.string_to_path(monoPath.getText())))
            viewbox.append(monoPath.getText()+" is a monomorphism!"+"\n");

         }
      if(endopassed)
         viewbox.append("WARNING: Endomorphism limit reached! Results may be inaccurate!"+"\n"+"\n");
      else
         viewbox.append("\n");


   }

      boolean ismono(int arr[])
   {
      int temp[]=new int[ed.ini.getMAXWORD()];
      HomTree homtree;
      HomTree searchtree;
      HomTree look;
      // The goal is the first entry of the tested path's last arrow; every other object is checked
      // with new trees.
      int goal=cat.arr[arr[cat.path_len(arr)-1]][0];
      for(int i=0;i<cat.numobj;i++)
      {
         if(i!=goal)
         {
            homtree=new HomTree();
            searchtree=new HomTree();
            look=new HomTree();
            temp[0]=-1;

            // The first object that yields a collision ends the test with false; later objects are
            // not checked.
            if(!check_mono(homtree,searchtree,arr,temp,i,goal,look))
            {
          if(!supress_output)
          {
             viewbox.append("Problem at object "+cat.obj[i]+"."+"\n");
             viewbox.append(monoPath.getText()+" is not a monomorphism."+"\n");
          }
               return false;
            }
         }
      }
      return true;
   }

  void close_button_actionPerformed(ActionEvent e) {
    ed.enableMenus(true);
    hide();
    dispose();
  }

   public boolean check_mono(HomTree homtree,HomTree searchtree,int arr1[],int arr2[],int obj,int goal,HomTree look)
   {
      int temploop=0;
      int i,j;
      int arradd[]=cat.reduce(arr2);
      int list2=cat.path_len(arradd);
      if (arradd[0]==-2) arradd[0]=-1;

      for(i=0;i<list2;i++)
         if(cat.arr[arradd[i]][1]==cat.arr[arradd[list2-1]][0])
            temploop++;

      // Reaching a limit returns true, so a cut-off branch counts as no counterexample; this is
      // why endopassed triggers the inaccuracy warning.
      if(temploop>=ed.ini.getMaxLoop() || list2>=ed.ini.getMAXWORD()-1)
      {
         endopassed=true;
        return true;
      }

      // The look tree records reduced paths already expanded, so each one is extended only once
      // per check.
      int arradd2[]=cat.reduce(arradd);

      if(!look.containsPath(arradd2))
      {
         look.addPath(arradd2);

         int temp1[]=new int[cat.numarr];
         int num_arr=cat.all_arr(obj,temp1);

         if(list2<ed.ini.getMAXWORD()-1)
         {
            for(i=0;i<num_arr;i++)
            {

               for(j=list2;j>=0;j--)
               {
                  arradd[j+1]=arradd[j];
               }

           arradd[0]=temp1[i];

           // A false result from any deeper path is returned at once, skipping the remaining
           // arrows and the restore shift.
           if((check_mono(homtree,searchtree,arr1,arradd,cat.arr[arradd[0]][1],goal,look))==false)
               {
                  return false;
               }

               for(j=0;j<=list2;j++)
               {
                  arradd[j]=arradd[j+1];
               }
            }
         }

         // Only paths whose first arrow's second entry equals the goal are paired with the tested
         // path; the empty path is skipped.
         if((arradd[0]!=-1) && (cat.arr[arradd[0]][1]==goal))
         {
            // Add it to the tree homtree; addPath returns true if it wasnt there already
            // - reduce it as we go
            if(homtree.addPath(cat.reduce(arradd)))
            {
               // Add the composite with the orgional arrow to tree searchtree
               // If it was in there already, two different paths give the same
               // composite, so arr1 is not a monomorphism
               if(searchtree.addPath(cat.reduce(cat.append_path(arradd,arr1)))==false)
                  return false;
            }
         }
         // The orgional arr2 completed  has been passed so just continue
      }
   return true;
   }


  /**
   * The path label and field are hidden while all paths are checked, since the typed path is not
   * used then.
   */
  void allpaths_checkbox_itemStateChanged(ItemEvent e) {

   monoLabel.setVisible(!allpaths_checkbox.isChecked());
   monoPath.setVisible(!allpaths_checkbox.isChecked());

  }

} //--------end of class--------------
