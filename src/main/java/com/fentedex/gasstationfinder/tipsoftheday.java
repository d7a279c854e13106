package com.fentedex.gasstationfinder;

/** Module of the app that the given code names only as a field type; none of its members is called. */
public class tipsoftheday {
}
