// Stand-in for the ChainedException interface of the JBCL util library, which can't be had: an
// exception that carries a chain of earlier exceptions.
package borland.jbcl.util;

public interface ChainedException {
  ExceptionChain getExceptionChain();
}
