/*
 * Empty class with no fields or methods.
 */
package com.cydania.cr.valralix.Model;

public class TabItem {
}
