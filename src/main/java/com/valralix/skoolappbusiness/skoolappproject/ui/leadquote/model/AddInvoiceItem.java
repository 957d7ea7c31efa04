/*
 * Holds one invoice line as a mutable bean: item name, rate, quantity, an operation string that
 * defaults to "+", and itemtotal and itemgst amounts, each read and written through plain
 * accessors with no calculation linking them.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model;

public class AddInvoiceItem {
    String itemname;
    Double rate;
    int Qty;
    String optype="+";
    /**
     * The chained assignment sets itemtotal to 0.0, then itemgst to the same value; rate, unlike
     * these, stays null until set.
     */
    Double itemtotal,itemgst=itemtotal=0.0;

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public Double getItemtotal() {
        return itemtotal;
    }

    public void setItemtotal(Double itemtotal) {
        this.itemtotal = itemtotal;
    }

    public Double getItemgst() {
        return itemgst;
    }

    public void setItemgst(Double itemgst) {
        this.itemgst = itemgst;
    }
}
