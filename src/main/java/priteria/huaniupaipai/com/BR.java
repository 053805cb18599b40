/*
 * Declares the single binding id constant _all, set to 0.
 */
package priteria.huaniupaipai.com;

public class BR {
  public static final int _all = 0;
}
