/*
 * Declares an empty public class with no fields or methods.
 */
package priteria.huaniupaipai.com;

public class DataBindingInfo {
}
