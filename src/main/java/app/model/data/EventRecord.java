/*
 * Mutable record of one event: date, problem, mobile model, order type, company and repair method,
 * all kept in public fields that the constructor sets.
 */
package app.model.data;

import java.util.Date;

public class EventRecord {
    public Date date;
    public String repairMethod;
    public String problem;
    public String mobileModel;
    public String orderType;
    public String company;

    /**
     * The arguments come in a different order from the fields, and repairMethod is the last
     * argument.
     */
    public EventRecord(Date date, String problem, String mobileModel, String orderType, String company, String sourceUrl, String repairMethod) {
        this.date = date;
        this.repairMethod = repairMethod;
        this.problem = problem;
        this.mobileModel = mobileModel;
        this.orderType = orderType;
        this.company = company;
    }
}
