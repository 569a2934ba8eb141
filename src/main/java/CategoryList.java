import java.awt.TextArea;

/**
 * Description of the Class for the list of categories currently open.
 **/
class CategoryList {

    CategoryNode head, tail;

    /**
     * Initializes variables to a null state.
     **/
    public void CategoryList() {
	tail = null;
	head = null;
    }

    /**
     * Initializes the category node and inserts it at the end of the current
     * list.
     * @param c category object to be represented in the node.
     **/
    public void insertNode(Category c) {

	// An empty list gets one node that is both head and tail.
	if(this.isEmpty()) {
	    head = tail = new CategoryNode(c);
	}
	else {
	    // Links the new node after the old tail, then moves tail onto it, so order is insertion
	    // order.
	    tail = (tail.next = new CategoryNode(c));
	}
    }

    /**
     * Prints out all of the currently open categories.
     * @param t Text area object to print the list to.
     **/
    public void getList(TextArea t) {
	CategoryNode current = head;
	int total = 0;
	
	t.append("\nOpen Categories\n");
	t.append("------------------\n");
	while(current != null) {
	    total++;
	    t.append(" - " + current.cat.name + "\n");
	    current = current.next;
	 }
	t.append("------------------\n\n");
    }

    /**
     * Replaces the node indicated with the cat object passed to this 
     * method.
     * @param c Category object to replace updated information in the
     * node.
     **/
    public void replaceNode(Category c) {

	CategoryNode current = head;
	
	// Every node with a matching name is replaced, not only the first.
	while(current != null) {
	    if(c.name.equals(current.cat.name))
		current.cat = c;
	    current = current.next;
	}
    }
    

    /**
     * Retrieves the Category object in the node that is specified by the
     * name passed to the method.
     * @param name Name of the category to be found.
     * @return Category specified by the name passed.
     **/
    public Category getNode(String name) {

	CategoryNode current = head;
	Category cat = null;
	
	while(current != null) {
	    if(name.equals(current.cat.name))
		return current.cat;
	    current = current.next;
	}
	// A missing name never yields null; the caller gets a new Category with an empty name.
	cat = new Category();
	cat.name = "";
	return cat;
    }

    /**
     * Removes the specific node specified by the name passed to the method.
     * @param name Name of the category to be removed.
     * @return True if successfully removed, else false.
     **/
    public boolean removeNode(String name) throws EmptyListException{

	CategoryNode current = null;
	CategoryNode temp = head;
	CategoryNode previous = null;
      

	if(isEmpty())
	    throw new EmptyListException();
	
	// The head is unlinked by moving head; if it was the only node, tail is cleared too.
	if(name.equals(head.cat.name)) {
	    if(head.equals(tail)) {
		tail = head = null;
	    }
	    else
		head = head.next;
	 return true;
	}
	
	// temp stays one node behind each candidate so a match can be unlinked. Only the first match
	// is removed.
	while(temp.next != null) {
	    if(name.equals(temp.next.cat.name)) {
	       //Keep the tail pointing at the last remaining node.
	       if(temp.next == tail)
		   tail = temp;
	       temp.next = temp.next.next;
	       return true;
	    }
		temp = temp.next;
	}
	return false;
    }
      
    /**
     * Determines if the list is empty.
     * @return True if empty, else false.
     **/ 

    public boolean isEmpty() {
	return head == null;
    }
    
    /**
     * Removes the head of the list and returns the category object that
     * it represents.
     **/
    public Category removeHead() {

	// The list must not be empty, or reading head.cat throws NullPointerException.
	Category c = head.cat;
	
      if(head.equals(tail)) 
	  {
	      tail = head = null;
	  }
    else
	head = head.next;
    
    return c;
}

    /**
     * Determines if the category specified by the name passed is currently
     * opened.
     * @param name Name of the category.
     * @return True if the category is currently opened, otherwise false.
     **/
    public boolean doesExist(String name) {

	if(head == null) {
	    return false;
	}
	CategoryNode tmp = head;

	while((tmp != null)) {
	    // Calling equals on the stored name means a null argument returns false instead of
	    // throwing.
	    if(tmp.cat.name.equals(name)) {
		    return true;
	    }
	    tmp = tmp.next;
	}
	return false;
    }
}
