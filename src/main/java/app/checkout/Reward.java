package app.checkout;

import java.util.Date;

/**
 * One reward (coupon) of the user, from USER_REWARDS: its type ("Discount" or a flat amount), the
 * order limits, the amount (a percentage for a discount), its text, how long it is valid and
 * whether it is in use.
 */
public class Reward {

    public String id;
    public String type;
    /**
     * Limits and amount are text. Callers must parse them before comparing them with order prices.
     */
    public String lowerLimit;
    public String upperLimit;
    public String amount;
    public String body;
    public Date validity;
    /**
     * Boxed, so a null value throws if it is unboxed in a condition.
     */
    public Boolean alreadyUsed;

    /**
     * @param id Reward document ID.
     * @param type "Discount", or the type of a flat reward.
     * @param lowerLimit Lowest order price it applies to.
     * @param upperLimit Highest order price it applies to.
     * @param amount Percentage off for a discount, otherwise the amount off.
     * @param body Reward text.
     * @param validity Date it is valid till.
     * @param alreadyUsed Whether it is applied to a cart item.
     */
    public Reward(String id, String type, String lowerLimit, String upperLimit, String amount, String body, Date validity, Boolean alreadyUsed) {
        this.id = id;
        this.type = type;
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
        this.amount = amount;
        this.body = body;
        this.validity = validity;
        this.alreadyUsed = alreadyUsed;
    }

}
