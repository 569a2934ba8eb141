/**
 * Keeps the GML text held in a Category in step with its objects, arrows and relations by splicing
 * hand-built node and edge blocks into that string. A node block is found by matching the word
 * node and walking forward until the square brackets opened after it balance again. The editing
 * methods read p.gml into a local string and write the result back, so the counters numobj, numarr
 * and num_rel and the arrays obj, arrow, arr and rel_set must already hold the change.
 * removeObject finishes by calling removeArrow, which rebuilds every edge from arr.
 */
class GMLEditor{

		///////////
		// edits the gml text of a category
        ///////////

		IniSettings ini = new IniSettings();

        /**
         * The new node gets id numobj-1 and the last obj entry as label. An existing node holding
         * that id is bumped up by one, and the new block goes just before the last node found, so
         * that node stays last.
         */
        void addObject(Category p) {
	    int		i = 0, j =0;
			String gml = p.gml;
	    String	s = new String();
            String	temp_s = new String();
            int		temp = 0;
            int		cl = 0;
            String	temp1 = "node";
            int		temp1_len = 4;
            String	temp2 = "id ";
            int		id_len = 3;
		    int		obracket = 0;
		    int		cbracket = 0;

    		// temp ends as the start of the last node; with none it stays 0 and the new block goes
    		// in front of all the text.
    		for(i = 0; i < (gml.length() - temp1_len); i++){
	    	     if(temp1.equals(gml.substring(i,(i + temp1_len)))){
					    temp = i;


					    // Stops right after the bracket balancing the node's first '['; obracket
					    // == 0 keeps it going until that bracket opens.
					    for( i++; (obracket != cbracket) ||(obracket == 0); i++ ){

     						if(gml.charAt(i) == '['){
	    						obracket++;
					    	}
					    	if(gml.charAt(i) == ']'){
						    	cbracket++;
							    cl = i + 1;
					    	}

                            // looks for "id" and adds 1 to it if it is the last object's id
					    	if(temp2.equals(gml.substring(i,(i + id_len)) )){
	                            // mark start of the id number
						    	int id_start = i + id_len;

						    	// The id runs to the end of its line; with numobj 3, a line id 2
						    	// becomes id 3.
						    	while(gml.charAt(i) != '\n')
								    i++;
						    	int id_end = i;
				    		// compare number of objects to plus 1 to it.
					    	if(Integer.parseInt(gml.substring(id_start, id_end)) == p.numobj -1)
                                    gml = gml.substring(0, id_start)
                                    		+ (Integer.parseInt(gml.substring(id_start, id_end)) + 1)
                                    		+ gml.substring(id_end);
					    }
				    }
				    obracket = 0;
                    cbracket = 0;
			    }
		    }

		    temp_s = gml.substring(temp);
		    gml = gml.substring(0,temp);
            // The int casts truncate values in [0,350) and [0,325), so x lies in -175..174 and y
            // in -125..199.
            p.gml = gml+"node [\n"+"id "+(p.numobj-1)+"\n"+"label \""+p.obj[p.numobj - 1]+"\""+"\n"
			+"graphics ["+"\n"+"Image ["+ "\n"+"Type \"\""+"\n"+"Location \"\""+"\n"+"]"+"\n"
            +"center [" +"\n"+"x " + ((int)(Math.random() * 350) - 175)+"\n"+"y "+((int)(Math.random() * 325) - 125)
            +"\nz 0.0\n" +"]"+"\n"
            +"width 20.0"+"\n"+"height 20.0"+"\n"+"depth 20.0"+"\n"+"]"+"\n"
            +"vgj ["+"\n"+"labelPosition \"in\""+"\n"+"shape \"Oval\"" +"\n"+"]"+"\n"+"]"+"\n"+temp_s;
        }

        /**
         * Appends an edge for the newest arrow, arr[numarr-1]. Its label is that arrow's name
         * followed by every other arrow sharing its source and target: g added after f, both 0 to
         * 1, gives g,f.
         */
        void addArrow(Category p){

            int		i = 0, j = 0;
            int		patl = 0;
			String gml = p.gml;
            // The two clipped characters are taken to be the graph's closing ] and newline, which
            // are written back after the new edge.
            String temp_s = gml.substring(0, gml.length()-2); //clip off the last two characters
			String t = p.arrow[p.numarr - 1];

			int ktr = p.numarr - 1;
			for(i = 0; i < p.numarr; i++){
				if( (ktr != i) && (p.arr[ktr][0] == p.arr[i][0]) && (p.arr[ktr][1] == p.arr[i][1]) ){
					patl++;
					t += "," +p.arrow[i];
				}
			}

            temp_s = temp_s +"edge ["+ "\n"
								  	    +"linestyle \"solid\""  +"\n"
										+"label \""+ t + "\"\n"
						            	+"source "+p.arr[p.numarr - 1][0]+"\n"
										+"target "+p.arr[p.numarr - 1][1]+"\n";
			if(p.arr[p.numarr -1][0] == p.arr[p.numarr - 1][1]) {
			}

			p.gml = temp_s + "\n"+"]"+"\n"+"]"+"\n";
        }


		////////
		// add a relation
		////////

        void addRelation(Category p, String relation) {
	        	// Matches the characters relations, backslash and n (11 in all), the escaped break
	        	// in the relations node's label, not a real newline.
	        	String temp = "relations\\n";
		        int temp_len = 11;
		        String	s = new String(p.gml);
	            String	temp_s = new String();
	            String	temp_s2 = new String();
	            int		i = 0, j= 0;
	    	    for(i = 0; i < (s.length() - temp_len); i++){
	    	    	// An existing relations node gets the new relation right after the break with
	    	    	// a trailing comma, so adding r1 and then r2 leaves r2, r1 after the break.
	    	    	if(temp.equals(s.substring(i,(i+temp_len)))){
	    	    		p.gml = s.substring(0,(i+temp_len))
	    	    				+ relation + ", "
	    	    				+ s.substring((i+temp_len), s.length());
	    	    		return;
	    	    	}
	    	    }
                // Without such a node, one with id numobj holding only this relation is placed
                // after the first 22 characters of the text.
                temp_s2 = s.substring(22);
				temp_s = s.substring(0,22);
                p.gml = temp_s+"node [\n"+"id "+p.numobj+"\n"+"label \"relations\\n"+relation+"\""+"\n"
				+"graphics ["+ "\n"+"Image ["+ "\n"+"Type \"\""+"\n"+"Location \"\""+"\n"+"]"+"\n"
            	+"center [" +"\n"+"x " + ((int)(Math.random() * 350) - 175)+"\n"+"y "+((int)(Math.random() * 325) - 125)
            	+"\nz 0.0\n" +"]"+"\n"
            	+"width 20.0"+"\n"+"height 20.0"+"\n"+"depth 20.0"+"\n"+"]"+"\n"
            	+"vgj ["+"\n"+"labelPosition \"in\"" +"\n"+"shape \"Oval\"" +"\n"+"]"+"\n"+"]"+"\n"+temp_s2;
        }


        /**
         * Deletes the node whose label equals the given string, then rebuilds the edges.
         */
        void removeObject(Category p, String label){
	        int		i = 0, j = 0;
            int		cl = 0; //close location
            int		lblfnd = 0; // label found
            int		rmv = 0;    // to remove node
            String	temp = "node";
            int		temp_len = 4;
            String	label_s = "label \"" + label +"\"";
            // Seven characters for label and the opening quote, plus one for the closing quote.
            int		label_len = 8+label.length();
            String	temp2 = "id ";
            int		obracket = 0;
            int		cbracket = 0;
			String gml = p.gml;
            for(i = 0; i < (gml.length() - temp_len); i++){
	     		if(temp.equals(gml.substring(i,(i + temp_len)))){
		    		j = i;
                    for( i++; (obracket != cbracket) ||(obracket == 0); i++){
    					if(gml.charAt(i) == '['){
	    				obracket++;
                    }
		    		if(gml.charAt(i) == ']'){
	                    cbracket++;
		    	        cl = i+1;
		            }
                    //for label checking
                    if(lblfnd == 0){
	                    	// Once found, lblfnd stays 1, so every id in later node blocks is
	                    	// lowered by one (id 4 becomes id 3); the removed node's own id,
	                    	// written before its label, is untouched.
	                    	if(label_s.equals(gml.substring(i,(i + label_len)))){
	            				lblfnd = 1;
						        rmv = 1;
					       }
					}
                    else //for id updating
                    {
           			if(temp2.equals(gml.substring(i,(i + temp2.length())))){
                        int id_start = i+temp2.length();
						while(gml.charAt(i) != '\n'){
					    	i++;
					    }
						String temp3 = gml.substring(id_start, i);
						// subtract one from the id
                        temp3 = String.valueOf(Integer.parseInt(temp3) - 1);
			            gml = gml.substring(0,id_start)+temp3+gml.substring(i);
                   }
                   }
                }//end of for
                // Cuts from the start of node to just past its balancing bracket, and i returns to
                // j so scanning resumes at the text that moved up.
                if (rmv==1){
		    gml = gml.substring(0,j)
			    +gml.substring(cl);
        	    rmv = 0;
                    i = j;
            	    }
                obracket = 0;
                cbracket = 0;
                }//end of if
            }//end of outer for
            p.gml = gml;

            if(p.numarr > 0 )
				removeArrow(p);
		}

        /**
         * Discards every edge and writes one per arr entry, each labelled with its own name
         * followed by all arrows sharing its source and target; f and g both from 0 to 1 give f,g
         * and g,f.
         */
        void removeArrow(Category p) {
    		int		i = 0, j = 0;
            String	temp1 = "edge";
		    int		ko = 0;
    		int		num = 0;
			String	gml = p.gml;
            // skip everything before the first edge, or up to the closing bracket
            for(i = 0; !temp1.equals(gml.substring(i, (i+4))) && ((ko != num) || (ko == 0)); i++ ){
	    	    if(gml.charAt(i) == '['){
		            ko++;
                }
		        if(gml.charAt(i) == ']'){
		            num++;
                }
            }
    	    // The scan stopped at the first edge, or just past the bracket balancing the first '['
    	    // if none was met.
    	    p.gml = gml.substring(0,i);

			for(i = 0; i < p.numarr; i++){
				String t = p.arrow[i];
				int patl = 0;
				for(j = 0; j < p.numarr; j++){
					if( (i != j) && (p.arr[i][0] == p.arr[j][0]) && (p.arr[i][1] == p.arr[j][1]) ){
						patl++;
						t += "," +p.arrow[j];
					}
				}
				String temp_s = "edge [\n"
								  	    +"linestyle \"solid\""  +"\n"
										+"label \""+ t + "\"\n"
            					    	+"source "+p.arr[i][0]+"\n"
            						    +"target "+p.arr[i][1]+"\n"
                                ;
                p.gml += temp_s + "]";
			}
		    // Closes the graph block after the last edge.
		    p.gml += "\n]\n";
	   	}


        /**
         * Replaces the text after the word relations in the relations node's label with the list
         * from relnode_label, or with just the escaped break when num_rel is 0.
         */
        void removeRelation(Category p) {
	    		String temp1= "node";
	    		int	temp1_len = 4;
	    		int obracket = 0;
	    		int cbracket = 0;
	    	    String temp = "label \"relation";
		        int temp_len = 15;
		        int cl = 0;
		        int temp3 = 0;
            	String	gml = p.gml;
            	for(int i = 0; i < (gml.length() - temp1_len); i++ ){
					if(temp1.equals(gml.substring(i,(i+temp1_len)))){
		    	    	for( i++; (obracket != cbracket) || (obracket==0); i++){
						if(gml.charAt(i) == '['){
		    		    	obracket++;
 			            }
	 		            if(gml.charAt(i) == ']'){
	 	 	 	    		cbracket++;
	 		  	        }
	 		  	        // temp is label, a quote and relation, 15 characters; two more steps skip
	 		  	        // the s, so temp4 marks the backslash of the break.
	 		  	        if(temp.equals(gml.substring(i,(i+temp_len)))){
		            	    i += temp_len;
		            	    i++;
		            	    int temp4 = i;
				    		while(gml.charAt(i)!='\"')
				    			i++;
				    		// cl is the closing quote, which survives while the text from temp4 up
				    		// to it is replaced.
				    		cl=i;
		    	     		// With no relations left the label keeps only the break that addRelation
		    	     		// looks for.
		    	     		if( p.num_rel == 0 )
				       			p.gml = gml.substring(0,temp4) + "\\n"
				       						+ gml.substring(cl);
				    		else{
				        		p.gml    = gml.substring(0,temp4)
				        		 			+relnode_label(p)+ gml.substring(cl);
					    	}
		             	}
		     	}

  	        }//end of line looping
          obracket = 0;
          cbracket = 0;
        }////end of entire file looping
	}

      /**
       * Builds the relations label: an escaped break, then each relation as lhs arrow names joined
       * by *, an equals sign and the rhs names, or 1 when rhs starts with the identity code. f*g =
       * h and g*f = identity give the break then f*g = h,g*f = 1.
       */
      public String relnode_label(Category p){
		int i = 0, j = 0, ktr = 0;
                String t ="";
		int patl = 0;
		t = "\\n";

      //lhs to rhs
      for(i = 0; i < (p.num_rel-1); i++){
		// lhs and rhs hold arrow indices ended by -1, so each list needs that terminator.
		for( ktr = 0; p.rel_set[i].lhs[ktr] != -1; ktr++ )
	 	 if( ktr == 0  )
			   t += "" + p.arrow[p.rel_set[i].lhs[ktr]];
		 else
 			   t += "*" + p.arrow[p.rel_set[i].lhs[ktr]];

		 t += " = ";
		 ktr = 0;

		 if( p.rel_set[i].rhs[0] != ini.getIdentityCode() ){

		 		for( ktr = 0; p.rel_set[i].rhs[ktr] != -1; ktr++ )
	 	  		if( ktr == 0  )
			  		 t += "" + p.arrow[p.rel_set[i].rhs[ktr]];
               			else
				   	t += "*" + p.arrow[p.rel_set[i].rhs[ktr]];
		 }else
		 	t += "1";

  		patl++;
		t += ",";

  		// After every fifth relation a further escaped break starts a new line of the label.
  		if(patl == 5){
			patl = 0;
        	t += "\\n"; //line break
  		}
	}//end of for number of relation sets
        // With no relations only the leading break is returned; otherwise the loop leaves i at
        // num_rel-1 and the last relation is written without a comma.
        if( p.num_rel == 0 )
            return t;
 		for( ktr = 0; p.rel_set[i].lhs[ktr] != -1; ktr++ )
	 		if( ktr == 0  )
			   t += "" + p.arrow[p.rel_set[i].lhs[ktr]];
		 	else
 			   t += "*" + p.arrow[p.rel_set[i].lhs[ktr]];

		 t += " = ";
		 ktr = 0;
		 if( p.rel_set[i].rhs[ktr] != ini.getIdentityCode() ){
		 		for( ktr = 0; p.rel_set[i].rhs[ktr] != -1; ktr++ )
	 	 		if( ktr == 0  )
			  		 t += "" + p.arrow[p.rel_set[i].rhs[ktr]];
               	else
				   	t += "*" + p.arrow[p.rel_set[i].rhs[ktr]];
		 }
		 else
		 	t += "1";

        return t;
      }
}
