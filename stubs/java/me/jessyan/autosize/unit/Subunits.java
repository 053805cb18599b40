// Stand-in for AndroidAutoSize's Subunits (not served): the spare units a layout may use.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, MM
}
