/**
 * Checked exception whose only content is the message passed to Exception.
 */
public class ParseError extends Exception
{
    public ParseError(String s)
    {
	super(s);
    }
}
