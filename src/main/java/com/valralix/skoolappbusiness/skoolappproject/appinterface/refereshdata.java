/*
 * Callback contract of three void methods, where only SortBy receives a string tag.
 */
package com.valralix.skoolappbusiness.skoolappproject.appinterface;

public interface refereshdata {
    void refereshschooldata();
    void favdata();
    void SortBy(String tabTag);
}
