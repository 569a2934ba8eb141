//A trie where last field denotes whether the current node is the last node of the across linked list
//and the ispath field denotes whether the current node represents the end of a morph

public class HomTree {
	//To access user parameters
	public IniSettings ini;
	public HomNode root;
	public HomNode prev;
	public HomNode pos;
	protected int len;
	
	public HomTree(){
		ini = new IniSettings();
		len =-1;
		root = new HomNode();
		root.data = -1;
		// The root's across points to itself, so climbing from the top level ends at the root,
		// which is the only node with data -1.
		root.across = root;
		prev = root;
		pos = root;
	}
	
	//adds the arrow symbol a as a child of curr, keeping the children sorted
	public boolean addNode(HomNode curr, int a){
		HomNode temp = new HomNode();
		temp.data = a;
		
		// Children form a list sorted ascending by data. The last child's across points back to
		// the parent, and its last flag marks this. prev is left on the new or existing node so
		// the caller can descend from it.
		if(curr.down == null){
			curr.down = temp;
			temp.across = curr;
			temp.last = true;
		}
		else if(curr.down.data > a){
			temp.across = curr.down;
			curr.down = temp;
			temp.last = false;
		}
		else{
		HomNode t = curr.down;
			// Stops at the last sibling whose data is at most a.
			while((t.last == false)&&(a >= t.across.data))
				t = t.across;
			if(a == t.data){
				prev = t;
				return false;
			}
			temp.across = t.across;
			t.across = temp;
			temp.last = t.last;
			t.last = false;
		}
		prev = temp;
		return true;
	}
	
	//checks whether the a is the next HomTreeNode of curr
	public boolean containsNode(HomNode curr, int a){
		if((curr.down == null)||(curr.down.data > a))
			return false;
		HomNode t = curr.down;
		while((t.last == false)&&(a >= t.across.data))
			t = t.across;
		if(a == t.data){
			prev = t;
			return true;
		}
		else
			return false;		
	}
	
	//adds the given morph (path) to the trie and marks
	//the node that ends it as a path
	public boolean addPath(int[] morph){
		int l = 0;
		int j = 0;
		prev = root;
		
		// morph must hold a -1 within its length. It is stored reversed, so {3,5,-1} becomes the
		// path 5 then 3.
		while(morph[l] != -1)
			l++;
		
		int arr[] = new int[l+1];
		for(int i=0; i<l; i++){
			arr[i] = morph[l-i-1];
		}
		arr[l]=-1;
		// Walks the prefix already in the trie; addNode returns false for nodes that exist.
		while(j<l && addNode(prev, arr[j]) == false)
			j++;
		// An empty morph marks the root itself. Returns false when the whole path was already
		// marked.
		if(j>=l){
			if(prev.ispath == false){
				prev.ispath = true;
				return true;
			}
			else
				return false;
		}
		// addNode has just created the node for arr[j], so every later symbol gets a new node.
		j++;
		if(j>=l){
			prev.ispath = true;
			return true;
		}
		while(j<l&&arr[j]!=-1){
			addNode(prev, arr[j]);
			j++;
		}
		prev.ispath = true;
		return true;
	}
	
	//checks whether the path is present in the HomTree
	public boolean containsPath(int[] morph){
		int l = 0;
		int j = 0;
		prev = root;
		
		while(morph[l] != -1)
			l++;
		
		int arr[] = new int[l+1];
		for(int i=0; i<l; i++){
			arr[i] = morph[l-i-1];
		}
		arr[l]=-1;
		
		while(j<l && (containsNode(prev, arr[j])))
			j++;
		if(j>=l)
			return prev.ispath;
		else
			return false;
	}
	
	public boolean isEqual(HomTree h2){
		return equalSubtree(root, h2.root);
	}
	
	//checks whether the two subtrees are equal
	public boolean equalSubtree(HomNode h1, HomNode h2){
		if((h1.down == null)&&(h2.down == null))
			return true;
		else if((h1.down == null)||(h2.down == null))
			return false;
		
		HomNode l11, l12;
		l11 = h1.down;
		l12 = h2.down;
		
		// Comparing last flags in step makes sibling lists of different lengths unequal.
		while((l11.last == false)&&(l12.last == false)){
			if((l11.ispath != l12.ispath)||((l11.data) != (l12.data))||(l11.last != l12.last))
				return false;
			if(!equalSubtree(l11, l12))
				return false;
			l11 = l11.across;
			l12 = l12.across;
		}
		if((l11.ispath != l12.ispath)||((l11.data) != (l12.data))||(l11.last != l12.last))
			return false;
		if(!equalSubtree(l11, l12))
			return false;
		else
			return true;
	}
	
	//prints the HomTree
	public String printTree(Category cat){
		HomNode curr = root;
		if(curr.down == null)
			return "";
		String s = new String();
		int r = 0; //depth
		while(true){
			if(curr.down == null){
				while(curr.last){
					curr = curr.across;
					s = s + "U";
					r--;
				}
				curr = curr.across;
				if(curr.ispath)
					s = s + "P";
				if(curr.data == -2)
					s = s + "A ident  ";
				else if(curr.data != -1)
					s = s + "A"+cat.arrow[curr.data]+"  ";
				if(curr.tree != null)
					s = s + "(" + curr.tree.printTree(cat) +")  ";
				if((r <= 0)||(curr.data == -1))
					return s;
			}
			else{
				curr = curr.down;
				r++;
				if(curr.ispath)
					s = s + "P";
				if(curr.data == -2)
					s = s + "D ident  ";
				else if(curr.data != -1)
					s = s + "D"+cat.arrow[curr.data]+"  ";
				if(curr.tree != null)
					s = s + "(" + curr.tree.printTree(cat) +")  ";
			}
	
		}
	}
	
	//moves to the first path of the trie and returns it
	public int[] getFirstPath(){
		int[] a = new int[ini.getMAXWORD()];
		// len -1 means there is no current path, which makes getNextPath restart.
		len = 0;
		pos = root;
		if(pos.down == null){
			len = -1;
			a[0] = -1;
			return a;
		}
		while(pos.down != null){
			a[len] = pos.data;
			len++;
			pos = pos.down;
		}
		a[len] = pos.data;
		len++;
		while(pos.ispath == false){
			while((pos.ispath == false)&&(pos.last == true)){
				pos = pos.across;
				len--;
			}
			if(pos.ispath == false){
				pos = pos.across;
				while(pos.down != null){
					pos = pos.down;
					len++;
				}
			}
		}
		int i = 0;
		HomNode p = pos;
		while(p != root){
			a[i] = p.data;
			i++;
			// The last sibling's across is the parent. Reading from the leaf up to the root gives
			// the morph back in its original order.
			while(p.last == false)
				p = p.across;
			p = p.across;
		}
		a[i] = -1;
		return a;
	}
	
	//moves to the next path of the trie and returns it
	public int[] getNextPath(){
		if(len == -1)
			return getFirstPath();
		int[] a = new int[ini.getMAXWORD()];
		if(pos.last == false){
			pos = pos.across;
			while(pos.down != null){
				pos = pos.down;
			}
		}
		else{
			len--;
			pos = pos.across;
		}
		while(pos.ispath == false){
			while((pos.ispath == false)&&(pos.last == true)){
				len--;
				pos = pos.across;
			}
			if(pos.ispath == false){
				pos = pos.across;
				while(pos.down != null){
					pos = pos.down;
					len++;
				}
			}
		}
		
		int i = 0;
		HomNode p = pos;
		while(p != root){
			a[i] = p.data;
			i++;
			while(p.last == false)
				p = p.across;
			p = p.across;
		}
		a[i] = -1;
		return a;
	}
}
