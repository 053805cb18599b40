/*
 * Declares no fields or methods, so an instance carries no data.
 */
package priteria.huaniupaipai.com.framework;

public class NoLoginStringBean {
}
