/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package priteria.huaniupaipai.com.framework.bean;

public class ShareToWxBean {
}
