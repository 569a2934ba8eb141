/**
 * Purpose: This class represents a node in the categoryList.
 **/
class CategoryNode {
    Category cat;
    CategoryNode next;

    CategoryNode(Category c) {
      cat = c;
      next = null;
    }

    /**
     * Builds a node already linked ahead of n.
     */
    CategoryNode(Category c, CategoryNode n) {
      cat = c;
      next = n;
    }
    
    Category getObject() {
	return cat;
    }

    CategoryNode getnext() {
	return next;
    }
};
