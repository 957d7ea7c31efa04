package com.valralix.earstudio.retrofit.response.routestopdata;

/**
 * Declares no fields, so any parsed JSON object leaves it empty.
 */
public class RouteStop {
}
