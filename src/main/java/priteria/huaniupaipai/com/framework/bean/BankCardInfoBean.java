/*
 * Works out a bank name and a card type from a card number as soon as the object is constructed;
 * both getters then only return the stored results. The bank comes from matching the number
 * against the prefix table, and the card type comes from a fixed set of leading digits, so the two
 * are decided independently of each other.
 */
package priteria.huaniupaipai.com.framework.bean;

// Bank and card type looked up from the card number's leading digits (issuer prefix).
public class BankCardInfoBean {
    /**
     * Each row holds the bank name at index 0 and that bank's number prefixes from index 1 on; the
     * inner loop starts at 1 so the name is never treated as a prefix.
     */
    private static final String[][] BANKS = {
            {"工商银行", "622202", "622208", "621226", "621225", "955880"},
            {"建设银行", "622700", "621700", "436742"},
            {"农业银行", "622848", "622845", "622846", "95599"},
            {"中国银行", "621661", "621660", "621663", "601382"},
            {"招商银行", "622588", "621483", "621485", "621486", "622580", "95555", "439225", "439226"},
            {"交通银行", "622262", "622260", "601428"},
            {"兴业银行", "622908", "622909"},
            {"邮储银行", "621799", "622188", "621098", "622150", "622151"},
            {"中信银行", "622690", "622691", "621773"},
            {"光大银行", "622660", "622661", "622662"},
            {"浦发银行", "622521", "622522", "622518"},
            {"华夏银行", "622630", "622632"},
            {"广发银行", "622568", "621462"}};
    /**
     * Stays empty when no prefix matches, so getBankName never returns null.
     */
    private String bankName = "";
    private String cardType;

    public BankCardInfoBean(String cardNo) {
        // Only spaces are removed; other separators such as dashes stay in and stop a match. A
        // null cardNo throws NullPointerException here.
        String no = cardNo.replace(" ", "");
        // The loops do not stop at a match, so if several prefixes match, the last matching row in
        // the table wins. For example, "6222 0212 3456" becomes "622202123456", which starts with
        // the first row's "622202" and gets that row's name.
        for (String[] bank : BANKS) {
            for (int i = 1; i < bank.length; i++) {
                if (no.startsWith(bank[i])) {
                    bankName = bank[0];
                }
            }
        }
        // UnionPay 625/628 and the listed Visa prefixes are credit cards
        cardType = no.startsWith("625") || no.startsWith("628") || no.startsWith("4392") ? "信用卡" : "储蓄卡";
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }
}
