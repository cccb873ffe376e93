/*
 * Carries one product of the pay data as AssetReader.jsonToMap builds it: five fields are fixed by
 * the constructor, and an order id stays null until setPay_order_id records one.
 */
package com.beldevia.natives;

/**
 * One product of the pay data. The price is in fen.
 */
public class MTPayData {

    private final String good_id;
    private final String good_name;
    private final int price;
    private final int virtual_currency;
    private final String pay_type;
    /**
     * The only mutable field; each set replaces the last, so it holds just the most recent order
     * id.
     */
    private String pay_order_id;

    public MTPayData(String good_id, String good_name, int price, int virtual_currency, String pay_type) {
        this.good_id = good_id;
        this.good_name = good_name;
        this.price = price;
        this.virtual_currency = virtual_currency;
        this.pay_type = pay_type;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public int getPrice() {
        return price;
    }

    public int getVirtual_currency() {
        return virtual_currency;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_order_id() {
        return pay_order_id;
    }

    public void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    @Override
    public String toString() {
        // Before any order id is set, the text shows pay_order_id=null.
        return "MTPayData{good_id=" + good_id + ", good_name=" + good_name + ", price=" + price
                + ", virtual_currency=" + virtual_currency + ", pay_type=" + pay_type
                + ", pay_order_id=" + pay_order_id + "}";
    }
}
