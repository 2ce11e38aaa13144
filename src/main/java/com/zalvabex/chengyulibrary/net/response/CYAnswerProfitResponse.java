/*
 * Holds a profit response on top of the CYBaseResponse status fields: amounts, descriptions and a
 * location code as strings, and profit and pop_withdraw_chance as ints. Each value sits behind a
 * bare getter and setter, with no validation.
 */
package com.zalvabex.chengyulibrary.net.response;

public class CYAnswerProfitResponse extends CYBaseResponse {

    private String amount;
    /**
     * profit is an int while amount and rem_amount are strings, so comparing or combining them
     * needs the caller to convert.
     */
    private int profit;
    private String rem_amount;
    private String profit_desc;
    private String location_code;
    /**
     * Defaults to 0 when never set, so a missing value and an explicit 0 read the same.
     */
    private int pop_withdraw_chance;

    public String getAmount() {
        return amount;
    }

    public String getLocation_code() {
        return location_code;
    }

    public int getProfit() {
        return profit;
    }

    public String getProfit_desc() {
        return profit_desc;
    }

    public String getRem_amount() {
        return rem_amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public void setProfit_desc(String profit_desc) {
        this.profit_desc = profit_desc;
    }

    public void setRem_amount(String rem_amount) {
        this.rem_amount = rem_amount;
    }

    public int getPop_withdraw_chance() {
        return pop_withdraw_chance;
    }

    public void setPop_withdraw_chance(int pop_withdraw_chance) {
        this.pop_withdraw_chance = pop_withdraw_chance;
    }
}
