/**
 * Thrown by CategoryList and FunctorList when a node is removed from an empty list.
 */
class EmptyListException extends Exception {

    EmptyListException() {
	super("The list is empty");
    }
}
