/*
 * Callback contract with three no-argument methods plus SortBy, which receives a String menu id.
 */
package com.cydania.cr.valralix.appinterface;

public interface refereshdata {
    public void refereshleadata();
    public void refereshalldata();
    public void favdata();
    public void SortBy(String menuId);
}
