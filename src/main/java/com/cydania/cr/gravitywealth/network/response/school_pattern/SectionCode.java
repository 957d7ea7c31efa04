/*
 * Empty class with no fields or methods, so it carries no JSON data.
 */
package com.cydania.cr.gravitywealth.network.response.school_pattern;

public class SectionCode {
}
