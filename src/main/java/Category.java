class Category {
    IniSettings ini = new IniSettings();
    
    String name;
    
  //objects
    String obj[] = new String[ini.getMAXWORD()];
    int    numobj = 0;
    
  //arrows:
  //if arr = { 1, 3} then 1st arrow
  //starts at 1st object and finishes at the 3d
    int arr[][] = new int[ini.getMAXARR()][2];
    /**
     * arrow[k] is the name of the arrow whose source and target object indices are arr[k][0] and
     * arr[k][1].
     */
    String arrow[] = new String[ini.getMAXARR()];
    int    numarr = 0;

  //relations
  //lhs can be empty (represented by " -1 ", or " -2 ")
    Relation rel_set[]  = new Relation[ini.getMAXARR()];
    /**
     * Each relation's lhs and rhs are arrow-number paths ended by -1 or -2, as path_len reads
     * them.
     */
    int num_rel = 0;
    
  //comment
    String comment = new String();
    
    String filename = new String();
    String gml = new String();
    String originalGml = new String();
    CategoryModified mod = new CategoryModified();
    
    /**
     * A gml edit counts only when originalGml is non-empty.
     */
    public boolean isModified() {
    	if ((mod.downloadCat || mod.functorCat || mod.createCat || mod.dualCat || mod.downloadCat) ||
    			(mod.dataAdded || mod.dataRemoved || (!gml.equals(originalGml) && !originalGml.equals("")) || mod.nameChanged == true || mod.madeConfluent)) {
    		return true;
    	}
    	
    	return false;
    }
    
    public void copyCategory(Category newCategory) {
    	// A null argument leaves this category unchanged.
    	if (newCategory == null) return;
    	
    	name = new String( newCategory.name );
        numobj = newCategory.numobj;
        numarr = newCategory.numarr;
        num_rel = newCategory.num_rel;

        // obj and arr keep their arrays, so slots past the new counts keep their old contents.
        for( int i = 0; i < numobj; i++ ) {
            obj[ i ] = new String( newCategory.obj[ i ] );
        }

        for( int i = 0; i < numarr; i++ ) {
            arr[ i ][ 0 ] = newCategory.arr[ i ][0];
            arr[ i ][ 1 ] = newCategory.arr[ i ][1];
            arrow[ i ] = new String( newCategory.arrow[ i ] );
        }

        // A fresh array means no Relation is shared with newCategory.
        rel_set = new Relation[ ini.getMAXARR() ]; 
        for( int i = 0; i < num_rel; i++ ) {
        	
        	rel_set[ i ] = new Relation();
            int j = -1;
            // The do-while also copies the terminator, so each side keeps its -1 or -2 marker.
            do {
              j++;
              rel_set[ i ].rhs[ j ] = newCategory.rel_set[ i ].rhs[ j ];
            } while ( ( newCategory.rel_set[ i ].rhs[ j ] != -1 ) && 
                      ( newCategory.rel_set[ i ].rhs[ j ] != -2 ) );

            int m = -1;
            do {
              m++;
              rel_set[ i ].lhs[ m ] = newCategory.rel_set[ i ].lhs[ m ];
            } while ( ( newCategory.rel_set[ i ].lhs[ m ] != -1 ) &&
                      ( newCategory.rel_set[ i ].lhs[ m ] != -2 ) );
          }
        
        comment = new String(newCategory.comment);
        filename = new String(newCategory.filename);
        gml = new String(newCategory.gml);
        originalGml = new String(newCategory.originalGml);
        mod = newCategory.mod;
    }

  //checks if there is such an arrow in this category
    public boolean check_arr (String a)
    {
     int i;
     for (i = 0; i < numarr; i++)
      if (a.equals(arrow[i])) return true;
     return false;
    }

  //returns true if there is no such object in this category
    public boolean check_obj (String out)
    {
     int i;
     for (i = 0; i < numobj; i++)
      if (out.equals(obj[i])) return false;
     return true;
    }

  //checks if path is really path
    boolean check_path(int[] path)
    {
     int k;
     // path[k] must start where path[k+1] ends, so paths read right to left like composition.
     // Example {f,g}: the source of f equals the target of g. Empty and one-arrow paths pass.
     for (k = 0; k < path_len(path) - 1; k++) {
      int prev = path[k];
      int next = path[k+1];
      if (arr[prev][0] != arr[next][1]) return false;
     }
    return true;
    }
    
    //returns length of the path
    //using end-markers (-1 or -2)
    public int path_len(int[] rhs)
    {
      // The path must contain a -1 or -2 marker; otherwise indexing runs past the array.
      int k = 0;
      while ( (rhs[k] != -1) && (rhs[k] != -2) ) k++;
      return k;
    }


  //find first occurrence of lhs in path starting from index
    public int search(int[] lhs, int[] path, int index) {
      int k, j;
      int path_length=path_len(path);
      int lhs_length=path_len(lhs);
      boolean found = false;
      j=index;
      // Stops at the last start position where lhs still fits.
      while (j <= (path_length - lhs_length)) {
        if (lhs[0] == path[j]) {
          found = true;
          for (k=0; k < lhs_length; k++)
            found = found && (path[j+k] == lhs[k]);
        }
        if (found) break;
        j++;
      }
      if (found) return j;
      return -1;
    }

  //reduction of path wrt. all rel_set
  //a copy of path is returned even if no relation applies

    public int[] reduce(int[] path)
    {

     int path_length = path_len(path);
     boolean modified = true;
     // Work on a copy at least MAXWORD long, so the caller's path is untouched and can be
     // rewritten in place.
     int[] modifiedPath = copy_path(path);

     int j;
     for (int i=0; i < num_rel; i++) {
       int start=0, l_start, position;
       // Replaces the first lhs occurrence with rhs, shifts the tail left by difLen = lhs length -
       // rhs length, and ends it with -1. Example: {a,b,c,-1} with lhs {b,c}, rhs {d} gives
       // {a,d,-1}.
       if ((position = search(rel_set[i].lhs,modifiedPath,start)) != -1 ) { 
         for (l_start=position; l_start < position + path_len(rel_set[i].rhs); l_start++)
           modifiedPath[l_start] = rel_set[i].rhs[l_start-position];
         int m_length = path_len(modifiedPath);
         int ptrLhs = path_len(rel_set[i].lhs);
         int difLen = ptrLhs - path_len(rel_set[i].rhs);
         for (j=position + path_len(rel_set[i].lhs); j < m_length; j++){
           modifiedPath[j-difLen] = modifiedPath[j];				
         }
         // Setting i=-1 restarts at relation 0. The loop stops only when no lhs matches, which is
         // reached when every relation has lhs greater than rhs under greater().
         modifiedPath[j-difLen]=-1;
         //restart with the first relation
         i=-1;
       }
     }

    // j is the original length; a -2 left at that slot becomes -1.
    j=path_len(path);
    if (modifiedPath[j]==-2) modifiedPath[j]=-1;

    // An empty result is always stored as {-2,-1}.
    if ((modifiedPath[0] == -1) || (modifiedPath[0]==-2)) {
      modifiedPath[0]=-2;
      modifiedPath[1]=-1;
    }
    
    return modifiedPath;
  }


  //as name says...
  public int arrow_number(String str) {
    for (int i = 0; i < numarr; i++)
      if (arrow[i].equals(str)) return i;
    return -1;
  }

  //as name says...
  public int object_number(String obj_name) {
    for (int i = 0; i < numobj; i++)
      if (obj[i].equals(obj_name)) return i;
    return -1;
  }

  //makes arrow path from a '*'-separated string
//lhs can be empty (represented by " -1 ")
  int[] string_to_path(String str)
  {
     // Fixed capacity of MAXWORD, terminator included.
     int   path[] = new int[ini.getMAXWORD()];
     int i = 0, j=0;

     // An empty string gives the empty path {-1}.
     if (str.length() == 0) {
      path[ j ] = -1;
      return path;
     }

     String buf = new String();
     // Each '*' closes a name and the last character closes the final one. Example: "f*g" gives
     // {number of f, number of g, -1}.
     for (int k = 0; k < str.length(); k++) 
      if (str.charAt( k ) == '*') {
       buf = str.substring( i, k );
       path[ j ] = arrow_number( buf );
       j++;
       i = k+1;
      }
      else if (k == str.length() - 1) {
       buf = str.substring( i, k+1 );
       path[ j ] = arrow_number( buf );
       j++;
       i = k+1;
      }

     path[ j ] = -1;

     return path;
  }

  //path (array of integers) back to string
  public String path_to_string(int[] path)
  {
     int k, len = path_len(path);
     String str = new String();
     for (k=0; k < len; k++) {
      str = str + arrow[path[k]];
      if (k != len - 1) str = str + "*";
     }
     if (str.length() == 0) return new String("1"); //empty arrow
     return str;
  }

  //returns path2 followed by path1
  public int[] append_path(int[] path1, int[] path2)
  {
     // Exact size: both lengths plus one slot for path1's terminator, which the second loop
     // copies. Example: path1 {a,-1} and path2 {b,c,-1} give {b,c,a,-1}.
     int[] sum_path = new int[(path_len(path2) + path_len(path1) + 1)];
     int k, len1 = path_len(path2), len2 = path_len(path1);
     for (k = 0; k < len1; k++) sum_path[k] = path2[k];
     for (k = 0; k <= len2; k++) sum_path[ k+len1 ] = path1[k];
     return sum_path;
  }

  //compares two paths
  public boolean equals(int path1[], int path2[])
  {

   if (path_len(path1) != path_len(path2)) return false;
   // Two empty paths are equal whatever their markers.
   if (path_len(path1) == 0) return true;
   int k;
   for (k=0; k < path_len(path1); k++) if (path1[k] != path2[k]) return false;
   return true;
  }

//returns copy of path in argument
  public int[] copy_path(int[] path)
  {
    int co_len = path_len(path) + 1;
    if (co_len < ini.getMAXWORD()) co_len = ini.getMAXWORD();
    int[] copy = new int[co_len];
    for (int k = 0; k <= path_len(path); k++) copy[k] = path[k];
    // An empty path marked -2 also gets -1 right after it.
    if (copy[0] == -2) copy[1] = -1;
    
    return copy;
  }

//returns copy of the last subint arrows of path in argument
  public int[] copy_path(int[] path,int subint)
  {

    int[] copy = new int[ini.getMAXWORD()];
    int len = path_len(path);
    // A path no longer than subint is copied whole, with its own marker.
    if (len <= subint) {
       for (int k=0; k <= len; k++) copy[k] = path[k];
       return copy;
    }
    // Example: len 5, subint 2 copies path[3] and path[4] to slots 0 and 1, then puts -1 at slot
    // 2.
    for (int k=len-subint; k < len; k++) copy[k-len+subint] = path[k];
    copy[subint] = -1;
    return copy;
  }


  //checks if every arrow name in the string exists
  //(arrows are connected by '*')
  public boolean check_string(String str)
  {
     if (str.length() == 0) return false;
     if (str.equals("1")) return true;  //which is ok because of empty arrow

     int k, i = 0;
     boolean result = true;
     String buf = new String();
     for (k=0; k < str.length(); k++)
      if (str.charAt(k) == '*') {
       buf = str.substring( i, k );
       result = result && check_arr(buf);
       if (result == false) return false;
       i = k+1;
      }
      else if (k == str.length() - 1) {
       buf = str.substring( i, k+1 );
       result = result && check_arr(buf);
       if (result == false) return false;
       i = k+1;
      }
     return result;
  }

//compares if first path is "greater" than the second
//where "greater" means not smaller then or equal
//(to be consistent)
  public boolean greater(int path1[], int path2[])
  {

   // Shortlex order: longer paths are greater; equal lengths compare arrow numbers left to right,
   // e.g. {2,5} > {2,3}. Equal paths are not greater.
   if (path_len(path1) > path_len(path2)) return true;

   if (path_len(path1) == path_len(path2)) {
    // A lone identity-code arrow is never greater than another one-arrow path.
    if ((path_len(path1) == 1) && (path1[0] == ini.getIdentityCode())) return false;
    for (int i = 0; i < path_len(path1); i++) {
     if (path2[i] > path1[i]) return false;
     if (path2[i] < path1[i]) return true;
    }
    return false;
   }

   return false;
  }



  //creates dual category: as in standard definition
  //(symmetric relations for rel_set and changed arrows)
  public Category makeDual()
  {
    int[] full = new int[ini.getMAXWORD()];
    int[] right = new int[ini.getMAXWORD()];
    int i, j, k, n;

    Category dual = new Category();
    dual.name = name;
    dual.numobj = numobj;
    dual.numarr = numarr;
    dual.num_rel = num_rel;
    for (n = 0; n < numobj; n++) dual.obj[n] = obj[n];
    for (k = 0; k < numarr; k++) {
      dual.arrow[k] = arrow[k];
      // Each arrow's source and target are swapped; names and objects are the same String objects
      // as here.
      dual.arr[k][0] = arr[k][1];
      dual.arr[k][1] = arr[k][0];
    }

    for (i = 0; i < num_rel; i++) {
  /* reverse lhs into right and rhs into full */

      for (j = path_len(rel_set[i].lhs)-1; j >= 0; j--) right
          [path_len(rel_set[i].lhs) - 1 - j] = rel_set[i].lhs[j];
      right[path_len(rel_set[i].lhs)]=-1;//put marker

      for (j = path_len(rel_set[i].rhs)-1; j >= 0; j--) full
          [path_len(rel_set[i].rhs) - 1 - j] = rel_set[i].rhs[j];
      full[path_len(rel_set[i].rhs)]=-1;//put marker

      Relation buf = new Relation();
  // sort lhs and rhs
      if (greater(right,full)) {
   buf.lhs = copy_path(right);
   buf.rhs = copy_path(full);
      }
      else {
   buf.lhs = copy_path(full); 
   buf.rhs = copy_path(right); 
      }
      dual.rel_set[i] = buf;
    }
    return dual;
  }

//adds all arrows starting from object i to *targ
//return integer means number of such arrows
  public int all_arr(int i, int[] targ)
  {
     int k, j = 0;
     for (k = 0; k < numarr; k++)
      if (arr[k][0] == i) { targ[ j ] = k; j++; }
   return j;
  }

//makes reverse path of path from arguments
  public int[] reverse_path(int[] path)
  {
     int k;

     int len = path_len(path);
     if (len > ini.getMAXARR()) {
         int over = len;
     }
     // Sized exactly len+1 and always ends with -1, even when path ended with -2.
     int[] reverse = new int[ len+1 ];

     for (k = 0; k < len; k++)
      reverse[k] = path[len-k-1];
     reverse[len] = -1;

     return reverse;
  }
}
